/*
 * Stands in for the request parsing of the app's REST backend (part of the backend replacement,
 * see BackendServer): query strings, application/x-www-form-urlencoded and multipart/form-data.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class Forms {

    /** One field of a form; a file part also has a file name and a content type. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private Forms() {
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(key), decode(value));
        }
        return out;
    }

    /** Reads the body as a form of the kind its content type names; any other body gives no fields. */
    static Map<String, Part> body(String contentType, InputStream in) throws IOException {
        byte[] body = readAll(in);
        Map<String, Part> out = new LinkedHashMap<>();
        if (contentType == null) return out;
        String lower = contentType.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : query(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                out.put(e.getKey(), new Part(e.getKey(), null, null, e.getValue().getBytes(StandardCharsets.UTF_8)));
            }
        } else if (lower.startsWith("multipart/")) {
            String boundary = parameter(contentType, "boundary");
            if (boundary != null) multipart(body, boundary, out);
        }
        return out;
    }

    private static void multipart(byte[] body, String boundary, Map<String, Part> out) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return;
            start = skipLine(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) return;
            // The CRLF before the next delimiter belongs to the delimiter.
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd >= 0 && headersEnd < end) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                String disposition = null;
                String type = null;
                for (String line : headers.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String name = line.substring(0, colon).trim().toLowerCase();
                    if (name.equals("content-disposition")) disposition = line.substring(colon + 1).trim();
                    if (name.equals("content-type")) type = line.substring(colon + 1).trim();
                }
                String name = disposition == null ? null : parameter(disposition, "name");
                if (name != null) {
                    out.put(name, new Part(name, parameter(disposition, "filename"), type,
                            Arrays.copyOfRange(body, headersEnd + 4, end)));
                }
            }
            pos = next;
        }
    }

    /** The value of {@code key=value} or {@code key="value"} in a header like Content-Type. */
    private static String parameter(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int from) {
        for (int i = from; i < b.length; i++) {
            if (b[i] == '\n') return i + 1;
        }
        return b.length;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
