/*
 * Shows a modal dialog with a preset picture and a name field, and reports the user's choice
 * through a DialogOnClickListener. The constructor builds the views at once, so setPresetPic,
 * clearEditText and getPresetName work before show(). The listener reads the typed name through
 * getPresetName from inside onConfirm.
 */
package hik.business.ga.hikan.devicevideo.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;

/**
 * <p>输入预置点名称的dialog</p>
 */
public class CustomAddPresetDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private DialogOnClickListener listener;

    private ImageView ivPresetPic; //预置点图片
    private EditText etPresetName; //预置点名称
    private Button btnComfirm; //确定按钮
    private Button btnCancel; //取消

    public CustomAddPresetDialog(Context context, DialogOnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_add_preset);
        ivPresetPic = (ImageView) findViewById(R.id.ivDialogPresetPic);
        etPresetName = (EditText) findViewById(R.id.etDialogPresetName);
        btnComfirm = (Button) findViewById(R.id.btnDialogConfirm);
        btnCancel = (Button) findViewById(R.id.btnDialogCancel);
        btnComfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Touching outside does not close the dialog, but the back key does, and that path
        // dismisses without calling onConfirm or onCancel.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void setPresetPic(Bitmap bmp) {
        // A null bitmap leaves the previously shown image in place.
        if (bmp != null) {
            ivPresetPic.setImageBitmap(bmp);
        }
    }

    public String getPresetName() {
        // Because of the trim, a name made only of spaces comes back as an empty string, which
        // onClick rejects.
        String presetName = etPresetName.getText().toString().trim();
        if (TextUtils.isEmpty(presetName)) {
            presetName = "";
        }
        return presetName;
    }

    public void clearEditText() {
        if (etPresetName != null) {
            etPresetName.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnDialogConfirm) {
            // An empty name shows a toast and keeps the dialog open; onConfirm runs before
            // dismiss, so the listener can still read the field.
            if (TextUtils.isEmpty(getPresetName())) {
                ToastUtil.showToast(context, R.string.toast_error_preset_name_none);
            } else if (listener != null) {
                listener.onConfirm();
                dismiss();
            }
        } else if (i == R.id.btnDialogCancel) {
            if (listener != null) {
                listener.onCancel();
                dismiss();
            }

        }
    }

}
