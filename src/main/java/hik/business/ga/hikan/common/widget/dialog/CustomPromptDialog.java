/*
 * A prompt dialog with a message and confirm/cancel buttons whose texts and cancel visibility
 * callers can change. Each click calls the DialogOnClickListener and then dismisses, unless
 * setDialogNotDismiss was called. Views are bound in the constructor, so every setter works before
 * show.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hik.business.ga.hikan.common.R;

/**
 * 自定义提示dialog
 */
public class CustomPromptDialog extends Dialog implements View.OnClickListener{

    private TextView tvPrompt;

    private Button btnConfirm;
    private Button btnCancel;
	private DialogOnClickListener listener;
	/**
	 * Once set by setDialogNotDismiss it is never reset, so the dialog stays open after every
	 * later click and the caller must dismiss it.
	 */
	private boolean notDismiss = false;
	
	public CustomPromptDialog(Context context, DialogOnClickListener listener) {
		super(context, R.style.custom_dialog);
		this.listener = listener;
		setContentView(R.layout.dialog_prompt);
		initView();
	}
	
	private void initView() {
		tvPrompt = (TextView) findViewById(R.id.tvPrompt);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	}
	
	/**
	 * 设置提示
	 * @param resId
	 */
	public void setPromptText(int resId) {
		tvPrompt.setText(resId);
	}
	/**
	 * 设置提示
	 * @param msg
	 */
	public void setPromptText(String msg) {
        // Null is ignored and the previous text stays.
        if (msg != null) {
            tvPrompt.setText(msg);
        }
	}
	/**
	 * 设置取消按钮可见
	 */
	public void setCancelBtnVisible() {
        if (btnCancel != null) {
            btnCancel.setVisibility(View.VISIBLE);
        }
	}
	/**
	 * 设置取消按钮隐藏
	 */
	public void setCancelBtnGone() {
        if (btnCancel != null) {
            btnCancel.setVisibility(View.GONE);
        }
	}
	/**
	 * 设置确定按钮的文本
	 * @param resId
	 */
	public void setConfirmBtnText(int resId) {
		btnConfirm.setText(resId);
	}
	/**
	 * 设置确定按钮的文本
	 * @param msg
	 */
	public void setConfirmBtnText(String msg) {
        if (msg != null) {
            btnConfirm.setText(msg);
        }
	}
	/**
	 * 设置回调接口
	 * @param listener
	 */
	public void setListener(DialogOnClickListener listener) {
		this.listener = listener;
	}
	/**
	 * 设置确定按钮的标题
     * @param rid
     */
	public void setBtnConfirmText(int rid){
        // Same effect as setConfirmBtnText(int).
        btnConfirm.setText(rid);
    }

	/**
	 * 设置取消按钮的标题
	 * @param rid
     */
	public void setBtnCancelText(int rid){
        btnCancel.setText(rid);
    }

	public void setDialogNotDismiss() {
		this.notDismiss = true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dismissal happens only after the listener returns and only when a listener is set; with
		// a null listener, clicks neither call back nor close the dialog.
		if (id == R.id.btnConfirm) {
			// 点击确认按钮
			if (listener != null) {
				listener.onConfirm();
				if (!notDismiss) {
					dismiss();
				}
			}
		} else if (id == R.id.btnCancel) {
			// 点击取消按钮
			if (listener != null) {
				listener.onCancel();
				if (!notDismiss) {
					dismiss();
				}
			}
		}
	}

}
