/*
 * Rounds a Volley NetworkImageView by applying CircleImageView's clip before the image draws, so
 * images loaded by url show as circles.
 */
package com.telriro.funtion;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView drawn inside the largest circle that fits it.
 */
public class CircleNetworkImage extends NetworkImageView {

	public CircleNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CircleImageView.clipToCircle(this, canvas);
		super.onDraw(canvas);
	}
}
