// Stand-in for the camera maker's com.hikvision.http.HttpHeaderParser (Volley's toolbox parser, which
// needs Apache HttpClient's DateUtils): charset and cache entry from the response headers.
package com.hikvision.http;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {

    /** The charset named in Content-Type, or null when there is none. */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        // Volley's own parser falls back to ISO-8859-1 when Content-Type names no charset; this
        // stub returns null instead, so callers must supply their own default.
        return null;
    }

    /** Cache entry from Date, Cache-Control, Expires, Last-Modified and ETag; null when the response must not be cached. */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        long serverDate = parseDate(headers.get("Date"));
        long maxAge = -1;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        long expires = parseDate(headers.get("Expires"));
        long ttl = 0;
        if (maxAge >= 0) {
            ttl = now + maxAge * 1000;
        } else if (serverDate > 0 && expires >= serverDate) {
            ttl = now + (expires - serverDate);
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = serverDate;
        entry.lastModified = parseDate(headers.get("Last-Modified"));
        entry.ttl = ttl;
        entry.softTtl = ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        // Volley parses these headers with Apache DateUtils, which also accepts the RFC 1036 and
        // asctime forms; this stub takes only the RFC 1123 form, so other forms come back as 0.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
