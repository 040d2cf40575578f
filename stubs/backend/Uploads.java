// Stand-in for the REST backend (not available here): its file store. Uploaded files (multipart
// form posts) are kept in memory and served back by URL, beside the sample data's pictures.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's stored files: each one is served by GET under {@value #PATH} of the server's
 * address. A multipart form post ({@link #readForm}) stores its file parts here; the handler gets
 * the form's text parts as fields and each file part as the URL of the stored file. The pictures
 * that data files name as {@value #DATA_URL}NAME are the files of {@link #PICTURES}, served the same way.
 */
final class Uploads {

    /** Path prefix of the stored files. */
    static final String PATH = "/upload/";
    /** How a data file names a stored file: {@link DataStore} puts the server's address in its place. */
    static final String DATA_URL = "http://127.0.0.1/upload/";
    /** The sample data's pictures, by name. */
    static final Path PICTURES = Paths.get("stubs/backend/upload");

    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static volatile String baseUrl = "http://127.0.0.1/";

    private Uploads() {
    }

    /** The server address the URLs of stored files start with ("http://127.0.0.1:PORT/"). */
    static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Stores the bytes under a new name keeping the file's extension; returns its URL. */
    static String save(String fileName, byte[] bytes) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && dot < fileName.length() - 1) {
            ext = fileName.substring(dot).toLowerCase();
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, bytes);
        return baseUrl + PATH.substring(1) + name;
    }

    /** The stored bytes of a URL made by {@link #save} (or of a sample picture), or null. */
    static byte[] get(String url) {
        int at = url == null ? -1 : url.indexOf(PATH);
        return at < 0 ? null : file(url.substring(at + PATH.length()));
    }

    /** A data file's text with its stored files' addresses on this server. */
    static String local(String json) {
        return json.replace(DATA_URL, baseUrl + PATH.substring(1));
    }

    /** The stored file of a name, else the sample picture of that name, or null. */
    private static byte[] file(String name) {
        byte[] bytes = files.get(name);
        Path picture = PICTURES.resolve(name);
        try {
            return bytes != null || name.contains("/") || !Files.isRegularFile(picture) ? bytes : Files.readAllBytes(picture);
        } catch (IOException e) {
            return null;
        }
    }

    static boolean isForm(String contentType) {
        return contentType != null && contentType.toLowerCase().startsWith("multipart/form-data");
    }

    /** Answers GET /upload/name with the stored file, or 404. */
    static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] bytes = file(name);
        if (bytes == null || !"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /**
     * Reads a multipart/form-data body: text parts become string fields, file parts (those with a
     * filename) are stored and become the URL of the stored file, with "NAME.fileName" holding the
     * name they were sent with. An empty file part gives no field.
     */
    static JSONObject readForm(String contentType, InputStream in) throws IOException {
        JSONObject form = new JSONObject(true);
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return form;
        }
        byte[] body = readAll(in);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name != null) {
                    if (fileName == null) {
                        form.put(name, new String(content, StandardCharsets.UTF_8));
                    } else if (content.length > 0) {
                        form.put(name, save(fileName, content));
                        form.put(name + ".fileName", fileName);
                    }
                }
            }
            at = next;
        }
        return form;
    }

    private static String attribute(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
