// Stand-in for the online converter at https://www.cleverpdf.com that WordToPdfFragment uses, which
// can't be reached from here. Same four endpoints and JSON; it really converts a Word .docx (its
// paragraphs' text laid out on PDF pages). Runs on 127.0.0.1 inside the test or launcher JVM.
package com.peldevo.stub;

import com.peldevo.pdfedit.utils.CommonUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /pdf/uploadFiles (multipart, the file in any part with a file name) →
 * {"STATUS":"0","url":"upload/N/name","index":N};
 * POST /pdf/doProcess.do (fields url, index, pid, oid, status, pwd) starts converting upload N →
 * {"STATUS":"0","url":...,"index":N};
 * GET /pdf/fetchStatus?index=N → {"STATUS":"0","url":""} until the PDF exists, then
 * {"STATUS":"0","url":"pdf/download/N.pdf"}; {"STATUS":"1"} for an unknown index or a failed conversion;
 * GET /pdf/download/N.pdf → the PDF.
 */
public class ConverterServer {
    private final HttpServer server;
    private final File dir;
    private final AtomicLong nextIndex = new AtomicLong(1);
    private final Map<Long, File> uploads = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> failed = new ConcurrentHashMap<>();

    private ConverterServer(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        // Uploads are numbered from 1 on every start: a result an earlier start left would answer for a new upload.
        File[] old = dir.listFiles();
        for (File file : old == null ? new File[0] : old) file.delete();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pdf/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 that keeps its files in dir. */
    public static ConverterServer start(File dir) throws IOException {
        return new ConverterServer(dir);
    }

    /** "http://127.0.0.1:port", the value for the setting "server:https://www.cleverpdf.com". */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/pdf/uploadFiles")) {
                upload(exchange);
            } else if (path.equals("/pdf/doProcess.do")) {
                process(exchange);
            } else if (path.equals("/pdf/fetchStatus")) {
                status(exchange);
            } else if (path.startsWith("/pdf/download/")) {
                download(exchange, path.substring("/pdf/download/".length()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, Object> form = form(exchange);
        for (Object value : form.values()) {
            if (value instanceof Part) {
                Part part = (Part) value;
                long index = nextIndex.getAndIncrement();
                String name = new File(part.fileName).getName();
                File file = new File(dir, index + "-" + name);
                Files.write(file.toPath(), part.bytes);
                uploads.put(index, file);
                json(exchange, "{\"STATUS\":\"0\",\"url\":\"upload/" + index + "/" + name + "\",\"index\":" + index + "}");
                return;
            }
        }
        json(exchange, "{\"STATUS\":\"1\"}");
    }

    private void process(HttpExchange exchange) throws IOException {
        Map<String, Object> form = form(exchange);
        long index = number(form.get("index"));
        File source = uploads.get(index);
        if (source == null) {
            json(exchange, "{\"STATUS\":\"1\"}");
            return;
        }
        new Thread(() -> convert(index, source)).start();
        json(exchange, "{\"STATUS\":\"0\",\"url\":\"" + form.get("url") + "\",\"index\":" + index + "}");
    }

    private void status(HttpExchange exchange) throws IOException {
        long index = number(query(exchange).get("index"));
        if (!uploads.containsKey(index) || failed.containsKey(index)) {
            json(exchange, "{\"STATUS\":\"1\"}");
        } else if (result(index).exists()) {
            json(exchange, "{\"STATUS\":\"0\",\"url\":\"pdf/download/" + index + ".pdf\"}");
        } else {
            json(exchange, "{\"STATUS\":\"0\",\"url\":\"\"}");
        }
    }

    private void download(HttpExchange exchange, String name) throws IOException {
        File file = new File(dir, "result-" + new File(name).getName());
        if (!file.exists()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/pdf", Files.readAllBytes(file.toPath()));
    }

    private File result(long index) {
        return new File(dir, "result-" + index + ".pdf");
    }

    /** The .docx's paragraphs, one a line, written as a PDF; the result appears only when complete. */
    private void convert(long index, File source) {
        StringBuilder text = new StringBuilder();
        try (InputStream in = new FileInputStream(source); XWPFDocument document = new XWPFDocument(in)) {
            for (XWPFParagraph paragraph : document.getParagraphs()) {
                if (text.length() > 0) text.append('\n');
                text.append(paragraph.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed.put(index, true);
            return;
        }
        File partial = new File(dir, "partial-" + index + ".pdf");
        if (!CommonUtils.createPdfWithText(text.toString(), partial.getPath()) || !partial.renameTo(result(index))) {
            failed.put(index, true);
        }
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    private static class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The body's fields: multipart/form-data (a file part becomes a Part) or url-encoded. */
    private static Map<String, Object> form(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> map = new HashMap<>();
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            return map;
        }
        // Bytes as ISO-8859-1 chars, one to one, so the parts can be cut with indexOf.
        String data = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        int start = data.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int next = data.indexOf("\r\n" + delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = data.indexOf("\r\n\r\n", headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = data.substring(headersStart, headersEnd);
                byte[] content = data.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (name != null) {
                    map.put(name, fileName != null ? new Part(fileName, content) : new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next + 2;
        }
        return map;
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return new String(headers.substring(from, headers.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
