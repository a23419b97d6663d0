/*
 * Turns a playback URL into a download URL. cityId is fixed to "hangzhou", so createUrl always
 * takes createHangZhou: swap port 5543 for 5544 in the host part, then replace lbvod_ip with
 * http_ip and .m3u8? with .ts?.
 */
package com.android.wasu.enjoytv.utils;

import com.classic.core.utils.StringUtil;

public class DownloadUrlFactory {

    public static String createUrl(String orgUrl) {
        String cityId = "hangzhou";

        return "nanchang".equals(cityId) ? createNanChan(orgUrl) : createHangZhou(orgUrl);
    }

    private static String createHangZhou(String orgUrl) {
        String url = replacePort(orgUrl, "5543", "5544");
        // replacePort returns an empty string when it cannot locate the host part; the original
        // URL is then used unchanged.
        if (StringUtil.isEmpty(url)) {
            url = orgUrl;
        }
        return url.replace("lbvod_ip", "http_ip")
                .replace(".m3u8?", ".ts?");
    }

    private static String createNanChan(String orgUrl) {
        String url = orgUrl.replace("vod", "download");
        return url.replace(".m3u8?", "?");
    }

    private static String replacePort(String url, String oldPort, String port) {
        String newUrl = "";
        int beginIndex = url.indexOf("//");
        if (beginIndex >= 2) {
            int endIndex = url.indexOf("/", beginIndex + 2);
            if (endIndex >= 5) {
                String middle = url.substring(beginIndex, endIndex);
                middle = middle.replace(oldPort, port);
                newUrl = url.substring(0, beginIndex) + middle + url.substring(endIndex);
            }
        }
        return newUrl;
    }
}
