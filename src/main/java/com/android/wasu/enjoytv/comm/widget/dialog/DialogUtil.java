/*
 * Keeps static single instances of the common dialog and the progress dialog, so callers can show
 * and dismiss them without holding references. The common dialog is created once and kept until
 * dismissDialog clears it. The progress dialog is rebuilt whenever the requesting activity
 * changes, which is tracked through a weak reference.
 */
package com.android.wasu.enjoytv.comm.widget.dialog;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 弹窗对外提供
 *
 */

public class DialogUtil {
    private static CommonDialog commonDialog;
    private static ProgressDialog progressDialog;
    /**
     * Held weakly so this cached reference does not by itself keep the activity alive, and
     * compared by identity to decide reuse.
     */
    private static WeakReference<Activity> progressOwner;
    /**
     * The context and callback are used only when no instance exists. While one is cached, later
     * arguments are ignored until dismissDialog sets it to null.
     */
    public static void showDialog(Context context, CommonDialogCallback callPoint) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(context, callPoint);
        }
        commonDialog.show();
    }

    public static void dismissDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    /**
     * Nothing is shown for a finishing activity. The instance is reused only for the same activity,
     * so its first tip stays in use there.
     */
    public static void showProgressDialog(Activity context, String tip) {
        if (!context.isFinishing()) {
            // A cleared weak reference yields null, which never equals the non-null context, so a
            // collected owner also forces a new dialog.
            if (null == progressDialog || progressOwner == null || progressOwner.get() != context) {
                progressDialog = new ProgressDialog(context, tip);
                progressOwner = new WeakReference<Activity>(context);
            }
            progressDialog.show();
        }
    }

    /**
     * The instance is kept rather than set to null, so a later call from the same activity reuses
     * it.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
