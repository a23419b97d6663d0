/*
 * Builds the load-more footer as a horizontal row holding a small ProgressBar and a TextView, and
 * redraws it from the inherited status each time the adapter binds it. Loading shows the spinner
 * with its text. Fail and end hide the spinner and show their own text. The default status hides
 * the whole row but keeps its space.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.loadmore;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's load-more footer: a small spinner with "loading", a tap-to-retry text on failure and
 * "no more" at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        // 12 dp in pixels for the current display, e.g. 24 px at density 2; the text gets half of
        // it as a gap after the spinner.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progress);
        TextView text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        // convert finds the spinner at child 0 and the text at child 1, so this order must stay.
        layout.addView(text);
        return layout;
    }

    @Override
    public void convert(View view) {
        ViewGroup layout = (ViewGroup) view;
        View progress = layout.getChildAt(0);
        TextView text = (TextView) layout.getChildAt(1);
        switch (getLoadMoreStatus()) {
            case STATUS_LOADING:
                layout.setVisibility(View.VISIBLE);
                // The spinner is made visible again because an earlier fail or end status may have
                // hidden it.
                progress.setVisibility(View.VISIBLE);
                text.setText("正在加载...");
                break;
            case STATUS_FAIL:
                layout.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                text.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                layout.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                text.setText("没有更多了");
                break;
            default:
                // INVISIBLE rather than GONE keeps the footer's height while it shows nothing.
                layout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
