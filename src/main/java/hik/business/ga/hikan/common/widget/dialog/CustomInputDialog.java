/*
 * A dialog with a text input and confirm/cancel buttons that forwards each button press to a
 * DialogOnClickListener. The layout and click handlers are set up in the constructor, so the input
 * setters and getInputText work before show. Clicks never dismiss the dialog; the listener reads
 * getInputText and decides when to close it.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hik.business.ga.hikan.common.R;
import hik.business.ga.hikan.common.widget.InputEdit;

/**
 * 自定义输入框dialog
 */
public class CustomInputDialog extends Dialog implements View.OnClickListener {

    private InputEdit etInput;
    private TextView tvTips;
    private Button btnConfirm;
    private Button btnCancel;
    private Context context;
    private DialogOnClickListener listener;

    public CustomInputDialog(Context context, DialogOnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_input);
        initView();
    }

    private void initView() {
        etInput = (InputEdit) findViewById(R.id.etInput);
        tvTips = (TextView) findViewById(R.id.tvTips);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        etInput.setHintContent(R.string.dialog_input_hint);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Taps outside are ignored, while the back key still cancels.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 设置输入类型
     *
     * @param type
     */
    public void setInputEditType(int type) {
        etInput.setInputType(type);
    }

    /**
     * Returns the input trimmed of surrounding whitespace, so "  ab " gives "ab" and blank input
     * gives an empty string.
     */
    public String getInputText() {
        String text = etInput.getInputText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        return text;
    }

    public void clearInputEdit() {
        etInput.clearEdit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a null listener, both buttons do nothing.
        if (id == R.id.btnConfirm) {
            // 点击确认按钮
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.btnCancel) {
            // 点击取消按钮
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
