// Stand-in for the camera maker's Artemis gateway SDK (com.hikvision.artemis.sdk): a plain HTTP GET of
// scheme + ArtemisConfig.host + path with the query parameters; answers the body, or null when the call fails.
package com.hikvision.artemis.sdk;

import android.util.Log;

import com.hikvision.artemis.sdk.config.ArtemisConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ArtemisHttpUtil {

    /** path: one entry, scheme ("https://") to the request path. */
    public static String doGetArtemis(Map<String, String> path, Map<String, String> querys, String accept, String contentType) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Map.Entry<String, String> target = path.entrySet().iterator().next();
        HttpURLConnection conn = null;
        try {
            StringBuilder url = new StringBuilder(target.getKey()).append(ArtemisConfig.host).append(target.getValue());
            if (querys != null && !querys.isEmpty()) {
                char sep = '?';
                for (Map.Entry<String, String> q : querys.entrySet()) {
                    url.append(sep).append(URLEncoder.encode(q.getKey(), "UTF-8")).append('=')
                            .append(q.getValue() == null ? "" : URLEncoder.encode(q.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
            // Unlike the real Artemis SDK, which signs each request with ArtemisConfig's appKey
            // and appSecret, this stub sends no signature headers; it sets only Accept and
            // Content-Type.
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (accept != null) conn.setRequestProperty("Accept", accept);
            if (contentType != null) conn.setRequestProperty("Content-Type", contentType);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("ArtemisHttpUtil", "GET failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
