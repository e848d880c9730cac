// Stand-in for the app's own server (reached through ServiceCore.BASE_URL): a loopback HTTP server
// answering POST /nongzuoye/<area>/<name> with {"code":0,"msg":...,"jsonResult":...}, its state
// in memory. Each area's paths are registered by its *Api class. GET /files/<name> serves the
// files it keeps (uploads, and the seed's placeholder pictures).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private static final String ROOT = "/nongzuoye/";
    private static final String FILES = "/files/";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(ROOT, this::serve);
        http.createContext(FILES, this::serveFile);
        http.setExecutor(pool);
    }

    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.store.loadSeed("/stubserver/seed.json", "http://127.0.0.1:" + s.http.getAddress().getPort() + FILES);
            MainApi.register(s);
            AccountApi.register(s);
            ShopApi.register(s);
            OrderApi.register(s);
            LectureApi.register(s);
            FarmApi.register(s);
            ApplyApi.register(s);
            WalletApi.register(s);
            ForumApi.register(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of a path such as "user/login". */
    public synchronized void on(String path, Handler h) {
        if (handlers.containsKey(path)) throw new IllegalStateException("path registered twice: " + path);
        handlers.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length()).replaceAll("^/+|/+$", "");
        JSONObject answer = new JSONObject(true);
        try {
            Handler h;
            synchronized (this) {
                h = handlers.get(path);
            }
            if (!"POST".equals(ex.getRequestMethod())) throw new Refusal(405, "POST only: " + path);
            if (h == null) throw new Refusal(404, "no such path: " + path);
            Request r = new Request(path, ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Object result;
            synchronized (store) { // one handler at a time over the state
                result = h.handle(r);
            }
            answer.put("code", 0);
            if (result instanceof Reply) {
                answer.put("msg", ((Reply) result).msg);
                answer.put("jsonResult", ((Reply) result).jsonResult);
            } else {
                answer.put("msg", "success");
                answer.put("jsonResult", result);
            }
        } catch (Refusal f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("msg", "server error: " + e);
        }
        byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange ex) throws IOException {
        byte[] bytes = "GET".equals(ex.getRequestMethod()) ? store.file(ex.getRequestURI().getPath().substring(FILES.length())) : null;
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }
}
