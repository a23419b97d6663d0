/*
 * Decides whether the server-reported version is newer than the installed one and, if so, shows
 * UpdateDialog. Confirming downloads the new APK with FileDownloader under a fixed name, shows
 * DownLoadDialog progress and opens the installer when done. check shows a toast when the app is
 * already up to date, while checkHome stays silent. Closing a forced update without pressing a
 * button finishes every activity in BaseActivityStack. Versions are compared numerically part by
 * part, so 1.10 counts as newer than 1.9.
 */
package com.android.wasu.enjoytv.comm.downloadapk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.wasu.enjoytv.data.home.bean.InitBean;
import com.classic.core.activity.BaseActivityStack;
import com.classic.core.utils.AppInfoUtil;
import com.classic.core.utils.SDcardUtilNew;
import com.classic.core.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class VersionUpdateUtil {

    /**
     * Fixed file name, so each update download overwrites the previous one.
     */
    private static String apkName = "wstv.apk";

    /**
     * Manual check. A null bean, a blank showVersion, or an equal or older server version all
     * produce the up-to-date toast.
     */
    public static void check(Context context, InitBean.UpdateBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getShowVersion())) {
            ToastUtil.showToast(context,"当前已是最新版本");
        } else {
            String versionName = AppInfoUtil.getVersionName(context);
            if (compareVersion(bean.getShowVersion(), versionName) <= 0) {
                ToastUtil.showToast(context,"当前已是最新版本");
            } else {
                startUpdate(context, bean);
            }
        }
    }

    /**
     * Same test as check, but with no toast when there is nothing to update.
     */
    public static void checkHome(Context context, InitBean.UpdateBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getShowVersion())) {
            String versionName = AppInfoUtil.getVersionName(context);
            if (compareVersion(bean.getShowVersion(), versionName) > 0) {
                startUpdate(context, bean);
            }
        }
    }

    /**
     * Returns -1, 0 or 1. Versions are split on dots, and the shorter one is padded with zeros.
     * For example, "2.0" vs "2" gives 0, and for "1.10" vs "1.9" the second parts give 10 > 9, so
     * the result is 1. The comparison stops at the first part that differs.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading digits: "3beta" gives 3, while "rc1" and "" give 0.
     */
    private static long versionPart(String s) {
        long n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    private static void startUpdate(Context context,InitBean.UpdateBean bean) {
        final UpdateDialog dialog = new UpdateDialog(context, bean);
        dialog.setListener(new UpdateDialog.ClickListener() {
            @Override
            public void okClick() {
                dialog.dismiss();
                // An empty URL only closes the dialog.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    downloadApk(context, bean.getUrl());
                }
            }

            @Override
            public void okCancle() {
                // Reached only for a forced update closed without a button. It finishes all
                // activities tracked by BaseActivityStack.
                BaseActivityStack.getInstance().finishAllActivity();
            }

            @Override
            public void cancleClcik() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


    private static void downloadApk(final Context context, String url) {

        // The path never changes, so a stale file is deleted before the new download starts.
        File file = new File(SDcardUtilNew.getApkDir() + File.separator + apkName);
        if (file.exists()) {
            file.delete();
        }

        final DownLoadDialog dialog = new DownLoadDialog(context);
        // Uses the same path flag, callback cap and speed interval as the third-party download.
        final BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(SDcardUtilNew.getApkDir() + File.separator + apkName, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The progress dialog is shown once the task is pending.
                        dialog.show();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        dialog.setSpeed(task.getSpeed());
                        dialog.setProgressBar(totalBytes, soFarBytes);
                        dialog.setTotal(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dialog.dismiss();
                        // Unlike the third-party download, nothing is written to preferences here.
                        installApk(context,new File(task.getTargetFilePath()));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dialog.dismiss();
                        ToastUtil.showToast(context, "下载失败，请重试");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        // Dismissing the dialog, for example with the back key, pauses the task. The partial file
        // stays on disk until the next downloadApk call deletes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                task.pause();
            }
        });
        task.start();
    }

}
