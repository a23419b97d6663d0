/*
 * A loading dialog with a spinning image and a prompt text. show starts the loading animation on
 * the image, and dismiss clears it before closing. The layout is set in the constructor, so the
 * prompt can be set before show.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.ga.hikan.common.R;

/**
 * 自定义loading加载框
 */
public class CustomLoadingDialog extends Dialog {

	private ImageView ivLoading;
	private TextView tvLoadingText;
	private Context context;
	private Animation anim_2;
	
	public CustomLoadingDialog(Context context) {
		super(context, R.style.custom_dialog);
		this.context = context;
		setContentView(R.layout.dialog_loading);
		initView();
	}
	
	private void initView() {
		ivLoading = (ImageView) findViewById(R.id.ivLoading);
		tvLoadingText = (TextView) findViewById(R.id.tvLoadingText);
		
		anim_2 = AnimationUtils.loadAnimation(context, R.anim.dialog_loading_animation);
		
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	}
	
	public void setPromptText(int resId) {
		tvLoadingText.setText(resId);
	}
	
	public void setPromptText(String msg) {
        // A null message leaves the current text in place.
        if (msg != null) {
            tvLoadingText.setText(msg);
        }
	}
	
	/**
	 * 显示
	 */
	@Override
	public void show() {
		super.show();
		ivLoading.startAnimation(anim_2);
	}
	
	/**
	 * 关闭
	 */
	@Override
	public void dismiss() {
		// Clearing the animation before dismiss stops it running on the hidden image; the next
		// show restarts it.
		ivLoading.clearAnimation();
		super.dismiss();
	}
	
}
