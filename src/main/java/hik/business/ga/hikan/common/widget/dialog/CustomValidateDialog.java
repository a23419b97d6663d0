/*
 * A dialog asking for a validation code that accepts only six uppercase letters before calling the
 * listener's confirm. Its layout is set in onCreate rather than in the constructor, so
 * etValidateCode and the buttons stay null until the dialog is first created, as by show. Confirm
 * with a bad code shows a toast and keeps the dialog open. A good code, or cancel, calls the
 * listener, clears the input and dismisses.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import hik.business.ga.hikan.common.R;
import hik.business.ga.hikan.common.widget.InputEdit;

/**
 * 自定义验证码弹窗
 */
public class CustomValidateDialog extends Dialog implements View.OnClickListener {

    public InputEdit etValidateCode;
    private Button btnOK;
    private Button btnCancel;
    private Context context;
    private DialogOnClickListener listener;

    public CustomValidateDialog(Context context, DialogOnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_validate_code);

        initView();
    }

    private void initView() {
        etValidateCode = (InputEdit) findViewById(R.id.etValidateCode);
        etValidateCode.setHintContent(R.string.validation_code);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setCanceledOnTouchOutside(false);

        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnOK) {
            // 点击确认按钮
            if (listener != null) {
                if (!checkValidateCode(etValidateCode.getInputText())) {
                    Toast.makeText(context, "验证码格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener runs before clearEdit so it can still read the text in
                    // etValidateCode.
                    listener.onConfirm();
                    etValidateCode.clearEdit();
                    dismiss();
                }
            }
        } else if (id == R.id.btnCancel) {
            // 点击取消按钮
            if (listener != null) {
                listener.onCancel();
                etValidateCode.clearEdit();
                dismiss();
            }
        }
    }

    private boolean checkValidateCode(String validateCode) {
        boolean res = false;
        // Matches exactly six characters from A to Z: "ABCDEF" passes, while "abcdef" and "ABC12D"
        // fail.
        if (validateCode.length() == 6 && validateCode.matches("^[A-Z]+$")) {
            res = true;
        }
        return res;
    }
}
