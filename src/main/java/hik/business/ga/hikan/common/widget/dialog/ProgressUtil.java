package hik.business.ga.hikan.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import hik.business.ga.hikan.common.R;

/**
 * 进度条
 *
 */
public class ProgressUtil {

    /**
     * One shared dialog, so only one progress indicator exists at a time.
     */
    private static Dialog dialog = null;
    
    public static void showProgress(Context context, String content) {
        // An existing dialog of the same screen is shown again as is, and the new content is ignored.
        // New text takes effect only after cancelProgress.
        if (null != dialog && ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window already went away with its screen.
            }
            dialog = null;
        }
        if (null == dialog) {
            View v = LayoutInflater.from(context).inflate(R.layout.view_progress, null);
            TextView tv = (TextView) v.findViewById(R.id.tvProgress);
            tv.setText(content);
            
            dialog = new Dialog(context, R.style.loading_progress);
            dialog.setContentView(v);
            // The user cannot dismiss it; only cancelProgress closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } 
        
        WindowManager.LayoutParams winlp = dialog.getWindow().getAttributes();
        winlp.alpha = 0.8f;
        dialog.getWindow().setAttributes(winlp);
        dialog.show();
    }
    
    /**
     * 取消进度条显示
     */
    public static void cancelProgress() {
        if (null != dialog) {
            dialog.dismiss();
            // Cleared so the next showProgress builds a fresh dialog with its own context and
            // text.
            dialog = null;
        }
    }
}
