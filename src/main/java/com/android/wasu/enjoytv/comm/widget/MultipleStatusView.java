/*
 * Keeps one of several full-size child views on screen. The content is the layout's own children,
 * and the other views are loading, empty, error and no-network views built in code on first use.
 * Each show method builds its view once, adds it over the content, then hides every other child.
 * statusViews tells the added views apart from the content, so showContent knows which children to
 * reveal. The error and no-network views pass taps to whatever retry listener is set when the tap
 * happens.
 */
package com.android.wasu.enjoytv.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches between its content (the children from the layout, if any) and loading, empty, error
 * and no-network views that it builds itself. The error and no-network views run the retry
 * listener when tapped.
 */
public class MultipleStatusView extends FrameLayout {
    /**
     * Holds only views added through add; any child not in this list counts as content.
     */
    private final List<View> statusViews = new ArrayList<>();
    private View loadingView, emptyView, errorView, noNetworkView;
    /**
     * Read at tap time, so a listener set after a view was built still gets its taps; while it is
     * null, taps do nothing.
     */
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(getContext()));
            layout.addView(label("加载中..."));
            // Built once and reused; later calls only switch visibility.
            loadingView = add(layout, false);
        }
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) emptyView = add(label("暂无数据"), false);
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = add(label("加载失败，点击重试"), true);
        show(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) noNetworkView = add(label("网络不可用，点击重试"), true);
        show(noNetworkView);
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Registers the view as a status view and adds it to fill the whole layout; with retry true, a
     * tap runs onRetryClickListener.
     */
    private View add(View view, boolean retry) {
        if (retry) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) onRetryClickListener.onClick(v);
                }
            });
        }
        statusViews.add(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Shows the given status view alone, or the content when it is null. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = statusViews.contains(child);
            // Example: with two content children and the error view built, show(errorView) leaves
            // only the error view VISIBLE, while show(null) makes both content children VISIBLE
            // and every status view GONE.
            child.setVisibility((status == null ? !isStatus : child == status) ? VISIBLE : GONE);
        }
    }
}
