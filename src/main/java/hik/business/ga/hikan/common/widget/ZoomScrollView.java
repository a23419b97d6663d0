/*
 * A ScrollView that stretches one child, found through the zoomId attribute, when the user drags
 * down while scrolled to the top, and springs it back when the finger lifts. onFinishInflate looks
 * up the child and registers the view as its own touch listener. The first touch records the
 * child's measured size as the rest size. Moves scale the child's layout params while keeping its
 * aspect ratio, and replyImage animates them back to the rest size.
 */
package hik.business.ga.hikan.common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import hik.business.ga.hikan.common.R;

public class ZoomScrollView extends ScrollView implements View.OnTouchListener {

	private final String TAG = "ZoomScrollView";
	
	private int zoomId;
	
	private float mFirstPosition = 0;
	private Boolean mScaling = false;
	
	private View dropZoomView = null;
	private int dropZoomViewWidth = 0;
	private int dropZoomViewHeight = 0;
	
	/**
	 * True until the first touch, which captures the child's measured size; later size changes are
	 * not re-read.
	 */
	private boolean firstMeasure = true;
	
	public ZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	public ZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public ZoomScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void initView() {
		setOnTouchListener(this);
		dropZoomView = findViewById(zoomId);
	}
	/*
	 * 获取配置
	 */
	private void init(AttributeSet attrs) {
		TypedArray t = getContext().obtainStyledAttributes(attrs,R.styleable.ZoomScrollView);
		zoomId = t.getResourceId(R.styleable.ZoomScrollView_zoomId, -1);
		t.recycle();
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewGroup.LayoutParams lp = dropZoomView.getLayoutParams();
		if (firstMeasure) {
			dropZoomViewWidth = dropZoomView.getMeasuredWidth();
			dropZoomViewHeight = dropZoomView.getMeasuredHeight();
			firstMeasure = false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:			//按下
			break;
		case MotionEvent.ACTION_MOVE:			//移动
			// A stretch starts only at scroll offset 0, and the finger position there becomes the
			// origin; once scaling starts, the origin stays fixed for the rest of the gesture.
			if (!mScaling) {
				if (getScrollY() == 0) {
					mFirstPosition = event.getY();
				} else {
					break;
				}
			}
			// A 100 px drag gives a distance of 60; with a 300x150 child, the width becomes 360
			// and the height becomes 360 * 150/300 = 180.
			int distance = (int) ((event.getY() - mFirstPosition) * 0.6);		//滚动距离乘以系数0.6，会感觉伸缩的果冻有弹性
			if (distance < 0) {			//当前移动的位置在原点上方，不做放大处理
				break;
			}
			mScaling = true;
			lp.width = dropZoomViewWidth + distance;
			lp.height = (int) ((dropZoomViewWidth + distance) * (((dropZoomViewHeight + 0.0) / dropZoomViewWidth)));
			dropZoomView.setLayoutParams(lp);
			// Consuming the move keeps the ScrollView from scrolling while the child is stretched.
			return true;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:				//放开
			if (mScaling) {
				mScaling = false;
				replyImage();
			}
			break;
		default:
			break;
		}
		return false;
	}
	//伸缩的动画
	public void replyImage() {
		// Animates from the current params size back to the rest size over 200 ms; at value 0.5, a
		// width of 360 returning to 300 is 330.
		final ViewGroup.LayoutParams lp = dropZoomView.getLayoutParams();
		final float w = dropZoomView.getLayoutParams().width;
	    final float h = dropZoomView.getLayoutParams().height;
	    final float newW = dropZoomViewWidth;
	    final float newH = dropZoomViewHeight;
	    
		ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            		float cVal = (Float) animation.getAnimatedValue();
            		lp.width = (int) (w - (w - newW) * cVal);
            		lp.height = (int) (h - (h - newH) * cVal);
            		dropZoomView.setLayoutParams(lp);
            }
        });
        anim.start();
    }
}
