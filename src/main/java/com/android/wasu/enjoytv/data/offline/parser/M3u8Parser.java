/*
 * Downloads a remote m3u8 playlist synchronously with OkHttp and writes a local copy under the
 * task's series path. The copy keeps only the target duration, media sequence and EXTINF tags, and
 * each segment line is cut down to its bare file name. parseTask sends the request and, on
 * success, passes the body to saveM3u8File. saveM3u8File also calls saveTaskTs, which appends one
 * TaskTsBean built from the URL that DownloadUrlFactory returns. All state comes from the
 * constructor, so one instance serves one playlist URL.
 */
package com.android.wasu.enjoytv.data.offline.parser;

import android.text.TextUtils;

import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskTsBean;
import com.android.wasu.enjoytv.utils.DownloadUrlFactory;
import com.classic.core.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：解析m3u8,保存ts的路径
 */
public class M3u8Parser implements TaskParser {
    private OkHttpClient client;
    private String url;
    /**
     * Local playlist file name, which already carries the .m3u8 suffix.
     */
    private String m3u8Name;
    private String prefix;
    private static final String SUFFIX_NAME = ".m3u8";

    public M3u8Parser(OkHttpClient client, String url, String m3u8Name) {
        this.client = client;
        this.url = url;
        this.m3u8Name = m3u8Name + SUFFIX_NAME;
        this.prefix = getPrefix(url);
    }

    @Override
    public boolean parseTask(TaskBean task) {
        boolean result = false;
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        try {
            // execute blocks the calling thread until the server responds.
            Response response = call.execute();
            int originStatus = task.getStatus();
            // A task whose status is 4 or 5 is not parsed and reports false, though the response
            // is still closed below.
            if (originStatus != 5 && originStatus != 4) {
                if (response.isSuccessful()) {
                    String m3u8Str = response.body().string();
                    // If the local playlist cannot be written, the whole parse reports false.
                    if (!saveM3u8File(task, m3u8Str, url)) {
                        return result;
                    }
                    result = true;
                }
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean saveM3u8File(TaskBean task, String m3u8Str, String m3u8Url) {
        boolean result = false;

        // Input lines are split on "\n" only, and every kept line is written back with a "\r\n"
        // ending between a fixed header and a closing ENDLIST tag.
        Scanner scanner = new Scanner(m3u8Str).useDelimiter("\n");
        StringBuffer sb = new StringBuffer();

        sb.append("#EXTM3U").append("\r\n");
        sb.append("#EXT-X-VERSION:3").append("\r\n");

        while (scanner.hasNext()) {
            String nextLine = scanner.next();
            if (nextLine.contains("#EXT-X-TARGETDURATION")) {
                sb.append(nextLine).append("\r\n");
            } else if (nextLine.contains("#EXT-X-MEDIA-SEQUENCE")) {
                sb.append(nextLine).append("\r\n");
            } else if (nextLine.contains("#EXTINF")) {
                sb.append(nextLine).append("\r\n");
            } else if (nextLine.contains(".ts")) {
                String tsName = getFileName(nextLine);
                sb.append(tsName).append("\r\n");
            }
        }

        sb.append("#EXT-X-ENDLIST");

        String createUrl = DownloadUrlFactory.createUrl(url);
        LogUtil.d("M3u8Parser", "下载地址：" + createUrl);
        // The task entry is recorded before the file is written, so it is added even when the
        // write below fails.
        saveTaskTs(task, createUrl);

        File file = new File(task.getSeriesPath(), m3u8Name);
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            PrintWriter printWriter = new PrintWriter(file, "utf-8");
            printWriter.print(sb.toString());
            printWriter.flush();
            printWriter.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
        }
        return result;
    }

    /**
     * Adds exactly one TaskTsBean to the task per call and sets the task's complete name to that
     * same file name.
     */
    private void saveTaskTs(TaskBean task, String targetUrl) {
        TaskTsBean taskTs = new TaskTsBean();
        taskTs.setTaskId(task.getSeriesId());
        taskTs.setTsPath(task.getSeriesPath());
        taskTs.setTsName(getFileName(targetUrl));
        taskTs.setTsUrl(targetUrl);

        task.setCompleteTsName(getFileName(targetUrl));
        task.getTaskList().add(taskTs);
    }

    private String getFileName(String tsUrl) {
        String name;
        if (!TextUtils.isEmpty(tsUrl)) {
            String tempName = tsUrl.substring(tsUrl.lastIndexOf("/") + 1);
            // strip the query string, if any
            int end = tempName.lastIndexOf("?");
            name = end >= 0 ? tempName.substring(0, end) : tempName;
        } else {
            name = "" + System.currentTimeMillis();
        }
        return name;
    }

    private String getPrefix(String url) {
        // When the URL has no "/", end is 0 and the prefix is empty.
        int end = url.lastIndexOf("/") + 1;
        return url.substring(0, end);
    }
}
