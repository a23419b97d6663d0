/*
 * Offers a third-party APK for download. start shows a confirmation dialog, and confirming with a
 * non-empty URL downloads the file with FileDownloader into the app's APK directory while a
 * DownLoadDialog shows progress. On completion the package installer is opened for the file and
 * the URL is saved in the app's preferences; on failure a toast appears. Dismissing the progress
 * dialog, including with the back key, pauses the task.
 */
package com.android.wasu.enjoytv.comm.downloadapk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.wasu.enjoytv.WasuApplication;
import com.classic.core.utils.SDcardUtilNew;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadThirdPartyApkUtil {
    public static void start(Context context, String url, String msg) {
        // Final so the anonymous listener can dismiss this same dialog.
        final DownLoadThirdPartyApkDialog dialog = new DownLoadThirdPartyApkDialog(context, msg);
        dialog.setOkText("前往下载");
        dialog.setListener(new DownLoadThirdPartyApkDialog.DownloadApkClickListener() {
            @Override
            public void okClick() {
                dialog.dismiss();
                // A null or empty URL only closes the dialog, and nothing is downloaded.
                if (!TextUtils.isEmpty(url)) {
                    downloadApk(context,url);
                }
            }

            @Override
            public void cancleClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Ignores url and returns a fixed name, so every download here targets the same file.
     */
    private static String getAppName(String url) {
        return "vr.apk";
    }

    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes the file URI to the system package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    private static void downloadApk(final Context context, final String url) {

        // The target path never changes, so any file left from an earlier download is deleted and
        // the new one is written from scratch.
        File file = new File(SDcardUtilNew.getApkDir() + File.separator + getAppName(url));
        if (file.exists()) {
            file.delete();
        }

        final DownLoadDialog dialog = new DownLoadDialog(context);
        // The false flag makes setPath treat the path as a file rather than a directory. Progress
        // callbacks are capped at 300 per download, and speed is refreshed at most every 400 ms.
        final BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(SDcardUtilNew.getApkDir() + File.separator + getAppName(url), false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The progress dialog appears only when the library reports the task
                        // pending, not when start is called.
                        dialog.show();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        dialog.setSpeed(task.getSpeed());
                        // totalBytes becomes the bar's max, so the bar is full when soFarBytes
                        // equals totalBytes.
                        dialog.setProgressBar(totalBytes, soFarBytes);
                        dialog.setTotal(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dialog.dismiss();
                        // getTargetFilePath is the path given to setPath above.
                        installApk(context, new File(task.getTargetFilePath()));
                        // 记录VR的下载地址
                        WasuApplication.getSpUtil().putStringValue("apk_vr_download_url", url);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dialog.dismiss();
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        // Registered after the task is built so that the listener can reference it. Touching
        // outside cannot close the dialog, but the back key still dismisses it and so pauses the
        // task.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                task.pause();
            }
        });
        // The download runs asynchronously, and all UI updates happen in the listener callbacks.
        task.start();
    }
}
