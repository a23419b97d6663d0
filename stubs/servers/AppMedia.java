/*
 * Part of the replacement of the TV operator's app server (see AppServer): the files it hands out
 * besides its API answers. Images are small one-colour PNGs (colour from the name), videos are an
 * HLS playlist of one MPEG-TS segment of null packets, apps are placeholder bytes and web pages a
 * plain HTML page. A segment goes out as a real server sends a large file over a link: the part a
 * Range header asks for, in chunks of 8 packets a quarter of a second apart.
 */
package servers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

class AppMedia {

    static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.4f, 0.8f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** name.m3u8: a playlist of name.ts; name.ts: 64 MPEG-TS null packets. */
    static byte[] media(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".m3u8")) {
            String ts = name.substring(0, name.length() - 5) + ".ts";
            return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:10.0,\n" + ts + "\n#EXT-X-ENDLIST\n").getBytes("UTF-8");
        }
        byte[] ts = new byte[188 * 64];
        Arrays.fill(ts, (byte) 0xff);
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1f;
            ts[i + 2] = (byte) 0xff;
            ts[i + 3] = 0x10;
        }
        return ts;
    }

    static final int CHUNK = 188 * 8;
    static final long CHUNK_MS = 250;

    /** Sends the segment, or the part "Range: bytes=first-[last]" asks for (206; 416 past its end), chunk by chunk. */
    static void sendSegment(HttpExchange ex, byte[] ts, String type) throws IOException {
        int first = 0;
        int last = ts.length - 1;
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range.matches()) {
            long from = Long.parseLong(range.group(1));
            long to = range.group(2).isEmpty() ? last : Math.min(last, Long.parseLong(range.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + ts.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            first = (int) from;
            last = (int) to;
            ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + ts.length);
        }
        ex.sendResponseHeaders(range.matches() ? 206 : 200, last - first + 1);
        try (OutputStream out = ex.getResponseBody()) {
            for (int at = first; at <= last; at += CHUNK) {
                if (at > first) {
                    Thread.sleep(CHUNK_MS);
                }
                out.write(ts, at, Math.min(CHUNK, last + 1 - at));
                out.flush();
            }
        } catch (IOException | InterruptedException gone) {
            // the client stopped reading (a paused or cancelled download)
            ex.close();
        }
    }

    static byte[] file(String path) throws IOException {
        if (path.endsWith(".html")) {
            return ("<html><head><meta charset=\"UTF-8\"><title>" + path + "</title></head><body><h1>"
                    + path + "</h1></body></html>").getBytes("UTF-8");
        }
        return ("placeholder package " + path).getBytes("UTF-8");
    }
}
