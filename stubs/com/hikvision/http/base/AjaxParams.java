// Stand-in for the camera maker's com.hikvision.http.base.AjaxParams: request parameters (text fields
// and file parts) turned into an httpcore HttpEntity, url-encoded form or multipart/form-data when a file part is present.
package com.hikvision.http.base;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, InputStream> fileParams = new LinkedHashMap<String, InputStream>();
    private final Map<String, String> fileNames = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream, String fileName) {
        if (key != null && stream != null) {
            fileParams.put(key, stream);
            fileNames.put(key, fileName);
        }
    }

    public HttpEntity getEntity() {
        try {
            if (fileParams.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : urlParams.entrySet()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                return new StringEntity(sb.toString(), ContentType.create("application/x-www-form-urlencoded", UTF8));
            }
            String boundary = "----AjaxParams" + Long.toHexString(System.nanoTime());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes(UTF8));
            }
            for (Map.Entry<String, InputStream> e : fileParams.entrySet()) {
                String name = fileNames.get(e.getKey()) == null ? "nofilename" : fileNames.get(e.getKey());
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + name
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
                InputStream in = e.getValue();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                in.close();
                out.write("\r\n".getBytes(UTF8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
            ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
            entity.setContentType("multipart/form-data; boundary=" + boundary);
            return entity;
        } catch (IOException e) {
            throw new IllegalStateException("cannot build request entity", e);
        }
    }
}
