package com.android.wasu.enjoytv.data.offline.manager;

import com.classic.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Response;

/**
 * 封装Call，返回下载的文件File
 */
public abstract class DownloadCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;
    private CallBackListener callBackListener;

    public DownloadCallBack(String destFileDir, String destFileName,
                            CallBackListener callBackListener) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        this.callBackListener = callBackListener;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        return saveFile(response);
    }

    /**
     * Appends instead of overwriting when the server answers 206: it seeks to the current file
     * length, so a partial file grows from where it stopped, matching the Range start sent by
     * DownloadTask. Any other answer carries the full body, so the file is written from the start.
     */
    public synchronized File saveFile(Response response) throws IOException {
        byte[] buf = new byte[4096];
        int len = 0;
        InputStream is = null;
        RandomAccessFile f = null;
        File file;
        try {
            is = response.body().byteStream();
            // Called before any byte is written. For a ranged response the length is only the
            // remaining part, and OkHttp gives -1 when it is unknown.
            callBackListener.onStart(response.body().contentLength());
            File dir = new File(destFileDir);
            if (!dir.exists()) dir.mkdirs();
            file = new File(dir, destFileName);

            f = new RandomAccessFile(file, "rw");
            long length = f.length();
            if (response.code() != 206) {
                f.setLength(0);
                length = 0;
            }
            f.seek(length);
            while ((len = is.read(buf)) != -1) {
                f.write(buf, 0, len);
                //通知或更新下载进度
                callBackListener.onDownloading(len);
                // Checked after the write, so the chunk already on disk is also counted. Breaking
                // out still returns the file, so a stopped download reaches onResponse like a
                // success.
                if (callBackListener.isCancle()) break;
            }
        } finally {
            // Close errors are ignored so that both streams are always attempted and the file is
            // still returned.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                }
            }
        }
        return file;
    }
}
