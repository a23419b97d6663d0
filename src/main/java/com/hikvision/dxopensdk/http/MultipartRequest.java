/*
 * Builds a multipart/form-data POST body in memory when the request is constructed, then hands it
 * to the Volley request as one byte entity. Text params come first, each as a text/plain part,
 * then each file as an application/octet-stream part under fileKey, all separated by a generated
 * boundary. Each file is read fully into memory, so the body holds the whole of every file plus
 * the part headers.
 */
package com.hikvision.dxopensdk.http;

import com.hikvision.http.VolleyCallBack;
import com.hikvision.http.VolleyRequest;

import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * POST multipart/form-data: the text params, then every file as a part named fileKey (same name repeated for a list).
 */
public class MultipartRequest<T> extends VolleyRequest<T> {

    public MultipartRequest(String url, String fileKey, File file, Map<String, String> params, VolleyCallBack<T> callBack) {
        // A null file becomes an empty list, so the body then holds only the params and the
        // closing boundary.
        this(url, fileKey, file == null ? Collections.<File>emptyList() : Collections.singletonList(file), params, callBack);
    }

    public MultipartRequest(String url, String fileKey, List<File> files, Map<String, String> params, VolleyCallBack<T> callBack) {
        super(Method.POST, url, callBack);
        // Boundary is the nanosecond clock in hex after a fixed prefix; a clock value of 255, for
        // example, gives "----DXMultipartff".
        String boundary = "----DXMultipart" + Long.toHexString(System.nanoTime());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each part is --boundary, its headers, a blank line, the value and a CRLF,
                    // all encoded as UTF-8.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
                            + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (File file : files) {
                    // getName() gives the file name without its directories; with several files
                    // the same part name is repeated.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks; n is the count actually read, so the last short chunk
                    // is written exactly.
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    // This CRLF ends the file data before the next boundary line.
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing boundary has two trailing dashes and is written even when there are no
            // params and no files.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // A missing or unreadable file makes the constructor throw, so no request object is
            // created.
            throw new IllegalArgumentException("cannot read the files to upload", e);
        }
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        // The content type carries the same boundary the parts use, which is how the receiver
        // splits them.
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        setHttpEntity(entity);
    }
}
