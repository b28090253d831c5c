// Stand-in for the feedback server https://203.0.113.10:8080/scanserver/feedback/commit (FeedBackAct),
// which cannot be reached: a small HTTP server on 127.0.0.1 that takes the form POST with the fields
// problem and relation, appends each feedback to a file and answers {"code":200,"msg":"success"}
// (bean.BaseResult); a missing or empty field gets {"code":400,"msg":"<field> is required"}.
// The launcher and the tests start it and point the app at it with the SPUtils setting
// "server:https://203.0.113.10:8080" = origin() (utils.NetWorkHelper.resolve).
package com.peldevo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class FeedbackServer {

    public static final String PATH = "/scanserver/feedback/commit";

    private final HttpServer server;
    private final File store;

    private FeedbackServer(HttpServer server, File store) {
        this.server = server;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0: a free port); each accepted feedback is appended to store. */
    public static FeedbackServer start(int port, File store) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        FeedbackServer feedbackServer = new FeedbackServer(http, store);
        http.createContext(PATH, feedbackServer::handle);
        http.start();
        return feedbackServer;
    }

    /** "http://127.0.0.1:<port>", the value for the app's server setting. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File getStore() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code;
        String msg;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            msg = "POST only";
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String problem = form.get("problem");
            String relation = form.get("relation");
            if (problem == null || problem.trim().isEmpty()) {
                code = 400;
                msg = "problem is required";
            } else if (relation == null || relation.trim().isEmpty()) {
                code = 400;
                msg = "relation is required";
            } else {
                append(problem, relation);
                code = 200;
                msg = "success";
            }
        }
        byte[] body = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized void append(String problem, String relation) throws IOException {
        File dir = store.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        String entry = "time: " + LocalDateTime.now() + "\nproblem: " + problem + "\nrelation: " + relation + "\n\n";
        Files.write(store.toPath(), entry.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** An application/x-www-form-urlencoded body as name → value (the last value of a repeated name). */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Runs on its own: java com.peldevo.stub.FeedbackServer [port] [file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "feedback.txt");
        FeedbackServer feedbackServer = start(port, file);
        System.out.println("Feedback stand-in at " + feedbackServer.origin() + PATH + ", storing to " + file.getAbsolutePath());
    }
}
