/*
 * A modal dialog with one text field for a friend's remark name and a confirm and a cancel button.
 * Each button first calls the matching callback of the listener passed to the constructor, if
 * there is one, and then dismisses the dialog, so the callback can still read the input through
 * getEtContent. Callers can prefill the field, set its hint or clear it before showing.
 */
package hik.business.ga.hikan.usercenter.friend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.usercenter.R;

/**
 * 修改好友备注名dialog：确认/取消先回调listener，再关闭
 */
public class ModifyNickNameDialog extends Dialog implements View.OnClickListener {

    private EditText etNickName;
    /**
     * May be null; onClick checks it before each callback, so a null listener only closes the
     * dialog.
     */
    private DialogOnClickListener listener;

    public ModifyNickNameDialog(Context context, DialogOnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.listener = listener;
        setContentView(R.layout.hik_uc_dialog_modify_nick_name);
        etNickName = (EditText) findViewById(R.id.etNickName);
        Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Trimmed text of the input, "" when empty.
     */
    public String getEtContent() {
        return etNickName.getText().toString().trim();
    }

    public void setEtContent(String content) {
        etNickName.setText(content);
        // Puts the cursor after the new text, so typing appends; for "Tom" the selection lands at
        // 3.
        etNickName.setSelection(etNickName.getText().length());
    }

    public void setHint() {
        etNickName.setHint(R.string.hik_uc_nick_name_hint);
    }

    public void clearContent() {
        etNickName.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnConfirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            // Dismissed only after the callback returns.
            dismiss();
        } else if (id == R.id.btnCancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }
}
