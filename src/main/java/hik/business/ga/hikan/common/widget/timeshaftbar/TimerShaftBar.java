package hik.business.ga.hikan.common.widget.timeshaftbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Playback time bar: an hour scale of one day under a fixed centre cursor, with the recorded
 * spans drawn on it. Dragging scrolls the day, pinching zooms; when the finger lifts after a drag
 * the listener gets the time under the cursor. While the player plays, setPlayCalendar moves it.
 */
public class TimerShaftBar extends View implements TimerShaftInterface {

    /**
     * 时间轴事件监听
     */
    public interface TimerShaftBarListener {
        /** 手指按下时间轴 */
        void onTimerShaftBarDown();

        /** 拖动结束，游标所在的时间 */
        void onTimerShaftBarPosChanged(Calendar calendar);
    }

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** 默认一屏显示的小时数 */
    private static final int DEFAULT_VISIBLE_HOURS = 4;
    /** 最大放大时一屏显示的分钟数 */
    private static final int MIN_VISIBLE_MINUTES = 15;
    /** 可选刻度间隔(分钟) */
    private static final int[] STEPS_MINUTES = {1, 5, 10, 30, 60, 120, 240};

    private static final int COLOR_CLOUD_RECORD = 0xFF64B5F6;
    private static final int COLOR_DEVICE_RECORD = 0xFF81C784;
    private static final int COLOR_CURSOR = 0xFFFB8C00;
    protected static final int COLOR_SCALE_DEFAULT = 0xFF666666;

    private final ArrayList<TimerShaftRegionItem> mItems = new ArrayList<>();
    /** 游标(中线)处的时间 */
    private long mCursorTime;
    /** 可拖动范围：这一天的0点 */
    private long mDayStart;
    private float mPxPerHour;
    /** 是否跟随播放器更新游标；拖动后直到播放器重新开始播放前不跟随 */
    private boolean mFollowPlayer = true;
    private boolean mTouching;
    private boolean mMoved;
    private float mLastX;
    private TimerShaftBarListener mListener;

    private final ScaleGestureDetector mScaleDetector;
    private final Paint mRegionPaint = new Paint();
    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat mScaleFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat mCursorFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScalePaint.setStrokeWidth(dp(1));
        mTextPaint.setTextSize(dp(10));
        mCursorPaint.setColor(COLOR_CURSOR);
        mCursorPaint.setStrokeWidth(dp(2));
        mCursorPaint.setTextSize(dp(10));
        mCursorPaint.setTextAlign(Paint.Align.CENTER);
        setScaleColor(COLOR_SCALE_DEFAULT);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mPxPerHour = clampScale(mPxPerHour * detector.getScaleFactor());
                mMoved = false;
                invalidate();
                return true;
            }
        });
        setPlayTime(System.currentTimeMillis());
    }

    @Override
    public void setPlayCalendar(Calendar playCalendar) {
        if (playCalendar == null || mTouching || !mFollowPlayer) {
            return;
        }
        setPlayTime(playCalendar.getTimeInMillis());
        invalidate();
    }

    /**
     * 设置录像片段；游标不在这些片段所在的那一天时移到第一个片段的开始
     */
    @Override
    public void setTimeShaftItems(ArrayList<TimerShaftRegionItem> timeShaftItems) {
        mItems.clear();
        if (timeShaftItems != null) {
            mItems.addAll(timeShaftItems);
        }
        if (!mItems.isEmpty()) {
            long first = mItems.get(0).getStartTime();
            long dayStart = startOfDay(first);
            if (dayStart != mDayStart || mCursorTime < dayStart || mCursorTime >= dayStart + DAY) {
                mDayStart = dayStart;
                mCursorTime = first;
            }
        }
        invalidate();
    }

    /**
     * 播放器已按新位置开始播放：重绘并重新跟随播放时间，不触发监听
     */
    @Override
    public void setRefereshPlayTimeWithPlayer() {
        mFollowPlayer = true;
        invalidate();
    }

    @Override
    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        mListener = listener;
    }

    /** 刻度和刻度文字的颜色 */
    protected void setScaleColor(int color) {
        mScalePaint.setColor(color);
        mTextPaint.setColor(color);
        invalidate();
    }

    private void setPlayTime(long time) {
        mCursorTime = time;
        mDayStart = startOfDay(time);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private float clampScale(float pxPerHour) {
        float min = getWidth() / 24f;
        float max = getWidth() * 60f / MIN_VISIBLE_MINUTES;
        return Math.max(min, Math.min(max, pxPerHour));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(60), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPxPerHour = clampScale(mPxPerHour > 0 ? mPxPerHour : (float) w / DEFAULT_VISIBLE_HOURS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || mPxPerHour <= 0) {
            return;
        }
        float center = width / 2f;
        float pxPerMs = mPxPerHour / HOUR;
        long leftTime = mCursorTime - (long) (center / pxPerMs);
        long rightTime = mCursorTime + (long) (center / pxPerMs);
        float scaleTop = mTextPaint.getTextSize() + dp(4);

        // 录像片段
        for (TimerShaftRegionItem item : mItems) {
            if (item.getEndTime() < leftTime || item.getStartTime() > rightTime) {
                continue;
            }
            mRegionPaint.setColor(item.getRecordType() == 1 ? COLOR_CLOUD_RECORD : COLOR_DEVICE_RECORD);
            float left = center + (item.getStartTime() - mCursorTime) * pxPerMs;
            float right = center + (item.getEndTime() - mCursorTime) * pxPerMs;
            canvas.drawRect(Math.max(left, 0), scaleTop, Math.min(right, width), height, mRegionPaint);
        }

        // 刻度：小刻度间隔不小于8dp，带文字的大刻度间隔不小于60dp，只画当天范围
        long minorStep = stepAtLeast(dp(8), pxPerMs);
        long labelStep = stepAtLeast(dp(60), pxPerMs);
        long offset = TimeZone.getDefault().getOffset(mCursorTime);
        long first = Math.max(leftTime, mDayStart);
        long tick = first - Math.floorMod(first + offset, minorStep);
        if (tick < first) {
            tick += minorStep;
        }
        long last = Math.min(rightTime, mDayStart + DAY);
        for (; tick <= last; tick += minorStep) {
            float x = center + (tick - mCursorTime) * pxPerMs;
            boolean major = Math.floorMod(tick + offset, labelStep) == 0;
            canvas.drawLine(x, scaleTop, x, scaleTop + (major ? dp(12) : dp(6)), mScalePaint);
            if (major) {
                String label = tick == mDayStart + DAY ? "24:00" : mScaleFormat.format(new Date(tick));
                canvas.drawText(label, x - mTextPaint.measureText(label) / 2, mTextPaint.getTextSize(), mTextPaint);
            }
        }

        // 游标及其时间
        canvas.drawLine(center, scaleTop, center, height, mCursorPaint);
        canvas.drawText(mCursorFormat.format(new Date(mCursorTime)), center, height - dp(4), mCursorPaint);
    }

    private static long stepAtLeast(float px, float pxPerMs) {
        for (int minutes : STEPS_MINUTES) {
            if (minutes * MINUTE * pxPerMs >= px) {
                return minutes * MINUTE;
            }
        }
        return STEPS_MINUTES[STEPS_MINUTES.length - 1] * MINUTE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mMoved = false;
                mLastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onTimerShaftBarDown();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // 剩下的手指继续拖动
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && mPxPerHour > 0) {
                    float dx = event.getX() - mLastX;
                    if (dx != 0) {
                        long time = mCursorTime - (long) (dx * HOUR / mPxPerHour);
                        mCursorTime = Math.max(mDayStart, Math.min(mDayStart + DAY - 1000, time));
                        mMoved = true;
                        invalidate();
                    }
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                mTouching = false;
                if (mMoved) {
                    mFollowPlayer = false;
                    if (mListener != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(mCursorTime);
                        mListener.onTimerShaftBarPosChanged(calendar);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                return true;
            default:
                return true;
        }
    }
}
