// Stand-in for the pull-to-refresh library (not the vendor's code): a view that wraps a
// scrollable view between a header and a footer label. Pulled down at its top it refreshes from
// the header, pulled up at its end from the footer; the labels show while pulling and hide on
// onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The library uses a mode to choose which ends may refresh, and by default only a pull down from
 * the start refreshes; this stub has no mode and refreshes from both ends.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements ILoadingLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final float pullDistance;
	private final int touchSlop;
	private OnRefreshListener<T> listener;
	private CharSequence pullLabel = "下拉刷新";
	private CharSequence releaseLabel = "松开刷新";
	private CharSequence refreshingLabel = "正在刷新...";
	private CharSequence lastUpdatedLabel = "";
	private float downY;
	private boolean refreshing;
	private boolean shownHeader;
	private boolean shownFooter;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = 60 * context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = label(context);
		refreshableView = createRefreshableView(context, attrs);
		footer = label(context);
		addView(header);
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return this;
	}

	public final boolean isShownHeader() {
		return shownHeader;
	}

	public final boolean isShownFooter() {
		return shownFooter;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		shownHeader = false;
		shownFooter = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pulling(event.getY() - downY)) {
			showPull(event.getY() - downY);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pulling(dy)) {
				showPull(dy);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.abs(dy) >= pullDistance && pulling(dy)) {
				refreshing = true;
				shownHeader = dy > 0;
				shownFooter = dy < 0;
				show(shownHeader ? header : footer, refreshingLabel);
				if (listener != null) {
					listener.onRefresh(this);
				}
				return true;
			}
			onRefreshComplete();
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		}
		return false;
	}

	/** A pull down at the top or a pull up at the end, past the touch slop. */
	private boolean pulling(float dy) {
		return (dy > touchSlop && isReadyForPullStart()) || (dy < -touchSlop && isReadyForPullEnd());
	}

	private void showPull(float dy) {
		show(dy > 0 ? header : footer, Math.abs(dy) >= pullDistance ? releaseLabel : pullLabel);
	}

	/**
	 * The library scrolls its loading layout into view as the finger moves and animates it back on
	 * completion; here the label simply appears, and onRefreshComplete hides it at once.
	 */
	private void show(TextView label, CharSequence text) {
		label.setText(lastUpdatedLabel.length() == 0 ? text : text + "\n" + lastUpdatedLabel);
		label.setVisibility(VISIBLE);
	}

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(android.view.Gravity.CENTER);
		label.setVisibility(GONE);
		return label;
	}
}
