/*
 * A dialog for entering a verification code. Confirm with blank input shows a toast; otherwise it
 * calls the listener's onConfirm and dismisses. Cancel calls onCancel and dismisses. Views are
 * bound in the constructor, and the entered text is kept across dismissals until clearEditText is
 * called.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.business.ga.hikan.common.R;
import hik.business.ga.hikan.common.util.ToastUtil;

/**
 * 自定义校验码dialog
 */
public class CustomVerifyCodeDialog extends Dialog implements View.OnClickListener {

    private EditText etVerifyCode;
    private Button btnConfirm;
    private Button btnCancel;
    private Context context;
    private DialogOnClickListener listener;

    public CustomVerifyCodeDialog(Context context, DialogOnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_verify_code);
        initView();
    }

    public void setListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setCanceledOnTouchOutside(false);

        setCancelable(true);
    }

    /**
     * Returns the trimmed text, so input of only spaces counts as empty and triggers the toast on
     * confirm.
     */
    public String getVerifyCode() {
        String text = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        return text;
    }

    public void clearEditText() {
        if (etVerifyCode != null) {
            etVerifyCode.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnConfirm) {
            // 点击确认按钮
            if (TextUtils.isEmpty(getVerifyCode())) {
                ToastUtil.showToast(context, R.string.toast_msg_verify_code_none);
            } else if (listener != null) {
                // Runs before dismiss so the listener can read getVerifyCode; with a null
                // listener, a non-empty code leaves the dialog open.
                listener.onConfirm();
                dismiss();
            }
        } else if (id == R.id.btnCancel) {
            // 点击取消按钮
            if (listener != null) {
                // With a null listener, cancel does nothing.
                listener.onCancel();
                dismiss();
            }
        }
    }
}
