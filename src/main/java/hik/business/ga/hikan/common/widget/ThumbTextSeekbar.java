/*
 * Draws a text label above a SeekBar at the horizontal position of the current progress. init sets
 * the text size and adds top padding of 1.5 text heights so the label has room. setThumbText and
 * setThumbTextColor change what onDraw paints and request a redraw.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * SeekBar with a text above its thumb that moves with it (e.g. the sensitivity level's name).
 * The text is grey until setThumbTextColor marks the shown value as the current setting.
 */
public class ThumbTextSeekbar extends SeekBar {

    private static final int COLOR_TEXT_UNSET = Color.GRAY;
    private static final int COLOR_TEXT_SET = 0xFF1E88E5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mThumbText = "";

    public ThumbTextSeekbar(Context context) {
        super(context);
        init();
    }

    public ThumbTextSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(COLOR_TEXT_UNSET);
        // 顶部留出文字的位置
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (mTextPaint.getTextSize() * 1.5f),
                getPaddingRight(), getPaddingBottom());
    }

    public void setThumbText(String text) {
        // Null is stored as an empty string, and onDraw draws nothing for empty text.
        mThumbText = text == null ? "" : text;
        invalidate();
    }

    /**
     * 文字改为已设置的颜色
     */
    public void setThumbTextColor() {
        // Changes the colour in one direction only: no method here sets the grey unset colour
        // again.
        mTextPaint.setColor(COLOR_TEXT_SET);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mThumbText.isEmpty()) {
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Position is the progress fraction of the padded width. Width 400, padding 20 on each
        // side, and progress 30 of 100 give 20 + 360 * 0.3 = 128. With max 0 the label stays at
        // the left padding, which avoids a division by zero.
        float x = getPaddingLeft() + (getMax() > 0 ? available * getProgress() / (float) getMax() : 0);
        // With centre alignment the text's middle sits on x. A baseline one text size from the top
        // keeps the text inside the extra top padding.
        canvas.drawText(mThumbText, x, mTextPaint.getTextSize(), mTextPaint);
    }
}
