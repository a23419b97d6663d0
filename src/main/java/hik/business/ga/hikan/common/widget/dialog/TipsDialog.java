/*
 * A one-button tips dialog showing a title. Pressing OK calls the listener's onConfirm if one is
 * set, then dismisses.
 */
package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hik.business.ga.hikan.common.R;

/**
 * Tips
 */
public class TipsDialog extends Dialog implements android.view.View.OnClickListener {

    TextView tvTipsTitle = null;
    Button btnOk = null;
    private DialogOnClickListener listener;

    public TipsDialog(Context context, DialogOnClickListener listener) {
        super(context, R.style.custom_dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_tips);

        findView();
    }

    private void findView() {
        tvTipsTitle = (TextView) findViewById(R.id.tvTipsTitle);
        btnOk = (Button) findViewById(R.id.btnOK);
        btnOk.setOnClickListener(this);
    }

    public void setTipsTitle(String title) {
        tvTipsTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Within this class only btnOk is wired to this handler, so each click here is an OK
        // press; dismiss runs even when the listener is null.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

}
