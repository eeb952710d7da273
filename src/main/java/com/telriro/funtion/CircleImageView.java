/*
 * Clips an ImageView's drawing to a centred circle; clipToCircle is shared with CircleNetworkImage
 * so both round their content the same way.
 */
package com.telriro.funtion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it.
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipToCircle(this, canvas);
		super.onDraw(canvas);
	}

	/** Limits the drawing of the view to the largest circle that fits it. */
	static void clipToCircle(View view, Canvas canvas) {
		Path circle = new Path();
		// For a 100 by 60 view the circle is centred at (50, 30) with radius 30, so the outer 20
		// pixels on each side are never drawn.
		circle.addCircle(view.getWidth() / 2f, view.getHeight() / 2f,
				Math.min(view.getWidth(), view.getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(circle);
	}
}
