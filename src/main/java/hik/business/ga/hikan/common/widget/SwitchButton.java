/*
 * An ImageView that acts as a two-state switch. It draws one of four drawables for on or off,
 * resting or pressed, plus an optional disabled drawable. The attribute constructor reads these
 * drawables and the initial state from XML, shows the matching image and registers the view as its
 * own touch listener. Touches only swap between the resting and pressed image of the current
 * state. The state itself changes only through setButtonOn/setButtonOff or the background setters,
 * and setEnabled gates touch handling.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import hik.business.ga.hikan.common.R;

/**
 * 自定义切换按钮
 * 
 */
public class SwitchButton extends ImageView implements View.OnTouchListener {

	// 开启后的背景图片
	private Drawable mOnBgDrawable = null;
	// 开启后保持状态的图片
	private Drawable mOnStayBgDrawable = null;
	// 关闭后的背景图片
	private Drawable mOffBgDrawable = null;
	// 关闭后保持状态的图片
	private Drawable mOffStayBgDrawable = null;

	// 当前开关状态
	private boolean mButtonState = false;

	/**
	 * Mirrors the flag last passed to setEnabled; while it is false, onTouch consumes events
	 * without changing the image.
	 */
	private boolean mIsEnable = true;
	
	private Drawable mDisableBgDrawable = null;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Any exception while reading attributes is printed and swallowed, so init below still
		// registers the touch listener.
		try {
			TypedArray typeArray = context.obtainStyledAttributes(attrs,
					R.styleable.SwitchButton);

			if (typeArray != null) {
				mOnBgDrawable = typeArray.getDrawable(R.styleable.SwitchButton_onBg);
				mOnStayBgDrawable = typeArray.getDrawable(R.styleable.SwitchButton_onStayBg);
				mOffBgDrawable = typeArray.getDrawable(R.styleable.SwitchButton_offBg);
				mOffStayBgDrawable = typeArray.getDrawable(R.styleable.SwitchButton_offStayBg);
				mButtonState = typeArray.getBoolean(R.styleable.SwitchButton_buttonState, false);

				mDisableBgDrawable = typeArray.getDrawable(R.styleable.SwitchButton_disableBg);
				if (mButtonState) {
					setImageDrawable(mOnBgDrawable);
					mOnBgDrawable.setColorFilter(new ColorFilter());
				} else {
					setImageDrawable(mOffBgDrawable);
				}
				
				typeArray.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only this constructor calls init, so only views created with attributes react to
		// touches.
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		setOnTouchListener(this);
	}

	public boolean getButtonState() {
		return mButtonState;
	}

	/**
	 * Returns false when enabled so the event still reaches the view's own handling, such as click
	 * listeners; returns true when disabled so the event is consumed there.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (mIsEnable) {
			handleTouch(view, event);
			return false;
		}

		return true;
	}

	private void handleTouch(View view, MotionEvent event) {
		// Down shows the pressed image of the current state, and up or cancel restores its resting
		// image; no action here flips mButtonState.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mButtonState) { // 开启状态
				setImageDrawable(mOnStayBgDrawable);
			} else {
				setImageDrawable(mOffStayBgDrawable);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mButtonState) {
				setImageDrawable(mOnBgDrawable);
			} else {
				setImageDrawable(mOffBgDrawable);
			}
			break;
		default:
			break;
		}

	}

	public void setButtonOn() {
		setImageDrawable(mOnBgDrawable);
		
		mButtonState = true;
	}

	public void setButtonOnBg(int resourceID) {
		mOnBgDrawable = getContext().getResources().getDrawable(resourceID);
		setImageDrawable(mOnBgDrawable);

		mButtonState = true;
	}
	
	/**
	 * Shows the pressed on-image at once and marks the state on; the next up or cancel replaces it
	 * with the resting on-image.
	 */
	public void setButtonOnStayBg(int resourceID) {
		mOnStayBgDrawable = getContext().getResources().getDrawable(resourceID);
		setImageDrawable(mOnStayBgDrawable);

		mButtonState = true;
	}
	
	public void setButtonOffBg(int resourceID) {
		mOffBgDrawable = getContext().getResources().getDrawable(resourceID);
		setImageDrawable(mOffBgDrawable);

		mButtonState = false;
	}
	
	public void setButtonOffStayBg(int resourceID) {
		mOffStayBgDrawable = getContext().getResources().getDrawable(resourceID);
		setImageDrawable(mOffStayBgDrawable);

		mButtonState = false;
	}

	public void setButtonOff() {
		setImageDrawable(mOffBgDrawable);
		
		mButtonState = false;
	}

	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		mIsEnable = enable;
		
		// Disabling with no disable drawable keeps whatever image is shown; re-enabling redraws
		// the resting image of the current state.
		if (!mIsEnable && null != mDisableBgDrawable) {
			setImageDrawable(mDisableBgDrawable);
		} else if (mIsEnable) {
			if (mButtonState) {
				setImageDrawable(mOnBgDrawable);
			} else {
				setImageDrawable(mOffBgDrawable);
			}
		}
	}
	
}
