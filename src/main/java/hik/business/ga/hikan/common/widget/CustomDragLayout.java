/*
 * Turns vertical drags on an inner handle image into height changes of this layout, then snaps the
 * height when the finger lifts. onTouchEvent claims a gesture only if it starts inside the
 * handle's on-screen bounds. Each move then feeds the change in raw Y to updateLayoutParams, which
 * clamps the height between minHeight and maxHeight. On release, the total drag distance picks one
 * of two outcomes: restore to the last resting height, or snap to maxHeight or minHeight. Those
 * limits come from setChoiceLayoutHeight, so it must run before any drag; until then both are 0.
 */
package hik.business.ga.hikan.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hik.business.ga.hikan.common.R;
import hik.business.ga.hikan.common.util.HeightAnim;

public class CustomDragLayout extends RelativeLayout {
    //按下拖动区域是否是拖动状态
    private boolean isDragging = false;
    //按下时原始 y 坐标
    private float initY = 0;
    // 上次移动位置
    private float preY = -1f;
    //当前位置
    private float curY = 0;
    //最小高度
    private int minHeight = 0;
    /**
     * Largest allowed height in pixels, set by setChoiceLayoutHeight; a drag or snap never goes
     * above it.
     */
    private int maxHeight = 0;
    /**
     * 上下文对象
     */
    private Context context = null;
    //整个屏幕高度
    private int wholeHeight = 0;
    /**
     * 父容器头部选中高度
     */
    private int choiceHeight = 0;
    /**
     * 预览surface的高度
     */
    private int surfaceHeight = 0;
    /**
     * toolbar工具条高度
     */
    private int toolbarHeight = 0;

    /**
     * Height the layout last snapped to; a short drag animates back to this value.
     */
    private int currentHeight = 0;
    //系统的最小滑动距离
    private int touchSlop = 0;

    /**
     * Layout params shared by updateLayoutParams and operateLayoutParams; they are re-read from
     * the view each time before use.
     */
    private ViewGroup.LayoutParams lp = null;

    private ImageView dragArea;

    /**
     * 自定义可滑动的上下拖拽布局
     *
     * @param context
     */
    public CustomDragLayout(Context context) {
        super(context);
        initData(context);
        initView();
    }

    /**
     * 自定义可滑动的上下拖拽布局
     *
     * @param context
     * @param attrs
     */
    public CustomDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
        initView();
    }

    /**
     * 自定义可滑动的上下拖拽布局
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CustomDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
        initView();
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    private void initData(Context context) {
        //获取当前屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        // Outside the layout editor the context must be an Activity or this cast throws; in edit
        // mode the metrics stay unfilled.
        if (!this.isInEditMode()) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        //获取整个屏幕高度
        wholeHeight = dm.heightPixels;
        //通过ViewConfiguration获取touchSlop
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 初始化视图布局
     */
    private void initView() {
        // Passing this with attachToRoot true adds the inflated content to this layout, so the
        // handle is looked up among its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_drag_history_video, this, true);
        dragArea = (ImageView) view.findViewById(R.id.dragArea);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 对拖拽区域的上下触摸事件判断
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = true;
        //取出当前事件
        int action = event.getAction();

        // Raw Y is in screen coordinates, so it can be compared with getLocationOnScreen and stays
        // stable while this view's own height changes under the finger.
        curY = event.getRawY();
        Log.i("CustomDragLayout", curY + "");
        //移动位置 y 值
        int delta = (int) (curY - preY);

        // preY is -1 between gestures and is reset on up and cancel, so delta only tracks real
        // motion once preY holds the previous position.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //获取拖动区域位置
                int[] topArr = new int[2];
                dragArea.getLocationOnScreen(topArr);
                float dragAreaUpY = topArr[1];
                float dragAreaDownY = dragAreaUpY + dragArea.getHeight();

                // Touches outside the handle leave isDragging false, so the method returns false
                // for this down event and the framework sends no more events of this gesture here.
                if (curY >= dragAreaUpY && curY <= dragAreaDownY) {
                    isDragging = true;
                    dragArea.setImageResource(R.drawable.drag_bar_over);
                    initY = curY;
                    preY = curY;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Sets preY and initY on a move only if no drag has recorded them, so the next
                // move gives a proper delta.
                if (preY == -1f) {
                    preY = event.getRawY();
                    initY = preY;
                }
                updateLayoutParams(delta);
                break;
            case MotionEvent.ACTION_UP:
                //移动距离 y 值
                int moveDelta = (int) (curY - initY);
                // Negative moveDelta means the finger went up and positive means it went down;
                // startAnimation uses the sign and size to choose the final height.
                startAnimation(moveDelta);
                preY = -1f;
                isDragging = false;
                dragArea.setImageResource(R.drawable.drag_bar);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel resets the drag state and handle image but starts no animation, so the
                // height stays where the last move left it.
                preY = -1f;
                isDragging = false;
                dragArea.setImageResource(R.drawable.drag_bar);
                break;
            default:
                break;
        }
        //不在拖动状态时不消费该事件
        if (!isDragging) {
            // Returning true only while dragging keeps later events of a handle gesture here and
            // lets other touches pass through.
            res = false;
        }
        return res;
    }

    /**
     * 设置选择布局高度
     *
     * @param cHeight       选择item高度
     * @param sHeight       预览SurfaceView高度
     * @param toolbarHeight
     */
    public void setChoiceLayoutHeight(int cHeight, int sHeight, int toolbarHeight) {
        choiceHeight = cHeight;
        surfaceHeight = sHeight;
        this.toolbarHeight = toolbarHeight;

        int statusBarHeight = 0;
        // The status bar height is read from the platform dimension resource; if it is not found
        // it counts as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // Example: screen 1920, choice 100, toolbar 150, status bar 60 gives maxHeight 1610; with
        // a surface of 600, minHeight is 1010.
        maxHeight = wholeHeight - choiceHeight - toolbarHeight - statusBarHeight;
        minHeight = maxHeight - surfaceHeight;
        // The layout is taken to start fully expanded, so an early short drag restores to
        // maxHeight.
        currentHeight = maxHeight;
    }

    /**
     * 改变布局的 params 参数
     *
     * @param delta
     */
    private void updateLayoutParams(int delta) {
        //获取 点击区域 所在布局的高度
        lp = CustomDragLayout.this.getLayoutParams();

        // Subtracting delta makes an upward finger move (negative delta) grow the layout; e.g.
        // height 1500, delta -40 gives 1540, then the clamp keeps it in [minHeight, maxHeight].
        int newHeight = lp.height;
        //依 delta 值变化高度
        newHeight -= delta;
        //进行极限判断
        if (!(newHeight <= maxHeight)) {
            newHeight = maxHeight;
        }
        //进行极限判断
        if (!(newHeight >= minHeight)) {
            newHeight = minHeight;
        }

        lp.height = newHeight;
        setLayoutParams(lp);
        // Storing the current Y makes the next delta incremental rather than measured from the
        // gesture start.
        preY = curY;
    }

    /**
     * 动画效果：自动向上或向下偏移
     *
     * @param distance 移动的距离，是大于 0 或者小于 0
     */
    private void startAnimation(final int distance) {
        //==================移动距离在一定的范围内，则自动恢复至原位置，超过一定范围，则进行移动==================
        if (distance >= -250 && distance <= 250) {
            // Drags within 250 pixels either way only restore; e.g. -120 restores to
            // currentHeight, while -300 snaps to maxHeight and +300 to minHeight.
            operateLayoutParams(distance, false);
        } else {
            operateLayoutParams(distance, true);
        }

    }

    /**
     * 对高度进行操作  恢复原高度或者进行高度的变化
     *
     * @param distance
     * @param changeOrRestore
     */
    private void operateLayoutParams(final int distance, boolean changeOrRestore) {
        //动画效果
        lp = CustomDragLayout.this.getLayoutParams();
        int fromHeight = lp.height;
        int toHeight = 0;
        // A snap also updates currentHeight, so the next short drag restores to the new resting
        // height.
        if (changeOrRestore) {
            if (distance <= 0) {
                toHeight = maxHeight;
                currentHeight = maxHeight;
            } else {
                toHeight = minHeight;
                currentHeight = minHeight;
            }
        } else {
            // Restore path: animate from the dragged height back to the last resting height.
            toHeight = currentHeight;
        }
        // A target of 0, as when setChoiceLayoutHeight was never called, starts no animation.
        if (toHeight != 0) {
            HeightAnim animation = new HeightAnim(CustomDragLayout.this, fromHeight, toHeight);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setDuration(200);
            // This resolves to View.startAnimation(Animation), not the private int overload above,
            // because the argument is an Animation.
            startAnimation(animation);
        }
    }

}
