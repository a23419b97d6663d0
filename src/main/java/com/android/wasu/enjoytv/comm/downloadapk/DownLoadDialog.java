/*
 * Shows an untitled progress dialog for an APK download, sized to 80% of the screen width on a
 * transparent window background, that a tap outside cannot close. Download callbacks push the bar
 * position, the speed and the byte counts into it through the three setters.
 */
package com.android.wasu.enjoytv.comm.downloadapk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.WindowUtil;

public class DownLoadDialog extends Dialog {

    private Context mContext;

    private ProgressBar progressBar;
    private TextView speed;
    private TextView total;

    public DownLoadDialog(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        mContext = context;
        initView();
        // Width example: on a 1080-px-wide screen this is (int)(1080 * 0.8) = 864 px, and the
        // height follows the content.
        getWindow().setLayout((int)(WindowUtil.getScreenWidth(context) * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initView() {
        View contentView = View.inflate(mContext, R.layout.apk_download_layout,null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.apk_progressbar);
        speed = (TextView) contentView.findViewById(R.id.apk_speed);
        total = (TextView) contentView.findViewById(R.id.apk_total);
        setContentView(contentView);
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max, which is
     * 100 by default.
     */
    public void setProgressBar(int max, int progress) {
        this.progressBar.setMax(max);
        this.progressBar.setProgress(progress);
    }

    public void setSpeed(int sp) {
        this.speed.setText(sp + "KB/s");
    }

    /**
     * Integer division truncates to whole mebibytes. For example, 5,767,168 of 10,485,760 bytes
     * shows "5M/10M", and anything under 1,048,576 bytes shows 0.
     */
    public void setTotal(int completeSize, int totalSize) {
        this.total.setText(completeSize/1024/1024 + "M/" + totalSize/1024/1024 + "M");
    }

}
