// Stands for the parking back end, its image host and WeChat's sign-in API: one in-memory HTTP server on 127.0.0.1.
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StubServer {
    private static final long SESSION_IDLE = 30 * 60 * 1000L;

    private final HttpServer server;
    private final Backend backend;
    private final Map<String, String> sessionUser = new HashMap<>();
    private final Map<String, Long> sessionUsed = new HashMap<>();

    private StubServer(HttpServer server) throws IOException {
        this.server = server;
        this.backend = new Backend("http://127.0.0.1:" + port() + "/");
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String phone) {
        return backend.smsCode(phone);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Backend.Req r = new Backend.Req(ex.getRequestURI().getPath().replaceAll("/{2,}", "/"), ex.getRequestURI().getRawQuery(),
                readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
        String sid = cookie(ex.getRequestHeaders().getFirst("Cookie"));
        Long used = sid == null ? null : sessionUsed.get(sid);
        if (used != null && System.currentTimeMillis() - used > SESSION_IDLE) {
            sessionUser.remove(sid);
            sessionUsed.remove(sid);
        }
        r.user = sid == null ? null : sessionUser.get(sid);
        if (r.user != null) {
            sessionUsed.put(sid, System.currentTimeMillis());
        }
        int code = 200;
        Object out;
        Backend.Route route = backend.routes.get(r.path);
        if (route == null) {
            code = 404;
            out = "no such endpoint: " + r.path;
        } else if (r.user == null && !backend.open.contains(r.path)) {
            ex.getResponseHeaders().set("Location", "/login_toLogin");
            code = 302;
            out = "";
        } else {
            try {
                out = route.handle(r);
                if (out instanceof Backend.Reply) {
                    code = ((Backend.Reply) out).code;
                    out = ((Backend.Reply) out).body;
                }
            } catch (Exception e) {
                code = 500;
                out = String.valueOf(e);
            }
        }
        if (r.logout && sid != null) {
            sessionUser.remove(sid);
            sessionUsed.remove(sid);
        }
        if (r.login != null && !r.login.equals(r.user)) {
            String id = UUID.randomUUID().toString().replace("-", "");
            sessionUser.put(id, r.login);
            sessionUsed.put(id, System.currentTimeMillis());
            ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/; HttpOnly");
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
            type = bytes.length > 1 && bytes[1] == 'P' ? "image/png" : "image/jpeg";
        } else {
            if (out instanceof String) {
                type = "text/plain; charset=utf-8";
            }
            bytes = (out instanceof String || out instanceof JsonElement || out instanceof Number ? out.toString() : "null")
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String c : header.split(";")) {
                if (c.trim().startsWith("JSESSIONID=")) {
                    return c.trim().substring(11);
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
