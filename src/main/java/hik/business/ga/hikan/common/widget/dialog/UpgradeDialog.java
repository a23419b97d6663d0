/*
 * An upgrade prompt with confirm/cancel buttons wired to a DialogOnClickListener, and it is not
 * cancelable. Views are bound in the constructor. Each click calls the listener and then
 * dismisses, unless setDialogNotDismiss was called.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hik.business.ga.hikan.common.R;

/**
 * app升级dialog
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener{

    private TextView tvPrompt;

    private Button btnConfirm;
    private Button btnCancel;
	private DialogOnClickListener listener;
	private boolean notDismiss = false;
	
	public UpgradeDialog(Context context, DialogOnClickListener listener) {
		super(context, R.style.custom_dialog);
		this.listener = listener;
		setContentView(R.layout.dialog_app_upgrade);
		initView();
	}
	
	private void initView() {
		tvPrompt = (TextView) findViewById(R.id.tvPrompt);
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		setCanceledOnTouchOutside(false);
		// With both flags off, the back key and outside taps do not close the dialog.
		setCancelable(false);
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
	 * A one-way switch: after this call no button click dismisses the dialog, so the listener must
	 * close it itself.
	 */
	public void setDialogNotDismiss() {
		this.notDismiss = true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A null listener makes both buttons do nothing, and since back is disabled too, the
		// dialog then stays until dismissed in code.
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
