/*
 * Stands in for the app's backend server, which can't be had here: the HTTP API at
 * http://api.app.example/api/v1/... (ApiConstants.ApiUrls / ApiEndpoints / ApiRequests), the SMS
 * gateway behind it (codes go to this program's log), the hosts of the static pages, images and the
 * update APK (any /static/... path), and the endpoint of the in-house libraries' apiName-only
 * requests (analytics.add, feedback.add). One plain program over the JDK's own HTTP server; its
 * state lives in memory (BackendData). The app reaches it as its HTTP proxy (http.proxyHost /
 * http.proxyPort), so requests arrive in absolute form and are routed by path.
 */
package localbackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local backend server. Replies use the app's envelope
 * {"status_code":200,"description":"","data":...}; a refused call answers its HTTP status with the
 * same status_code and a description. Calls other than the SMS code, login and version need
 * "Authorization: jwt &lt;access_token&gt;".
 */
public class LocalBackend {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Folder of the served files, relative to the working directory (the project root). */
    private static final File STATIC_ROOT = new File("stubs/localbackend/static");

    private final BackendData data = new BackendData();
    private HttpServer server;
    private ExecutorService executor;
    private boolean logging;

    /** Starts a backend on the port (0 = a free port). */
    public static LocalBackend start(int port) throws IOException {
        LocalBackend backend = new LocalBackend();
        backend.server = HttpServer.create(new InetSocketAddress(port), 0);
        backend.executor = Executors.newCachedThreadPool();
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend.new Handler());
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS gateway's log: the last code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        return data.lastSmsCode(phone);
    }

    /** Sets the newest version record served by /api/v1/ver (its url serves the APK). */
    public void setLatestVersion(String build, String info, boolean force) {
        data.setLatestVersion(build, info, force);
    }

    /** The analytics.add uploads received, each as its parameters (events is a JSON array). */
    public List<Map<String, String>> getAnalyticsUploads() {
        return data.analyticsUploads();
    }

    /** The feedback.add requests received, each as its parameters (content, type). */
    public List<Map<String, String>> getFeedbacks() {
        return data.feedbacks();
    }

    /** Start command: port from args[0] (default 8090); logs each request line and the SMS codes. */
    public static void main(String[] args) throws IOException {
        LocalBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        backend.logging = true;
        System.out.println("LocalBackend listening on port " + backend.getPort()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.getPort() + ")");
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status;
            try {
                status = dispatch(exchange);
            } catch (BackendData.ApiException e) {
                status = sendError(exchange, e.status, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = sendError(exchange, 500, "Internal error: " + e);
            } finally {
                exchange.close();
            }
            if (logging) {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + exchange.getProtocol() + " -> " + status);
            }
        }
    }

    /** Routes one request by its path ("//" collapsed) and answers it; returns the HTTP status. */
    private int dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.US);
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("/{2,}", "/");
        if (path.startsWith("/static/")) {
            return serveStatic(exchange, method, path.substring("/static/".length()));
        }
        Map<String, String> params = readParams(exchange, uri);
        String apiName = apiName(path, params);
        if ("analytics.add".equals(apiName)) {
            return sendData(exchange, data.addAnalytics(params));
        } else if ("feedback.add".equals(apiName)) {
            return sendData(exchange, data.addFeedback(params));
        }
        if (!path.startsWith("/api/v1/")) {
            throw new BackendData.ApiException(404, "Not found: " + path);
        }
        String[] seg = path.substring("/api/v1/".length()).split("/");
        String route = seg[0] + (seg.length > 1 ? "/" + seg[1] : "");
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);

        if (post && "sms/captcha".equals(route)) {
            String phone = params.get("phone");
            String code = data.sendSmsCode(phone);
            if (logging) {
                System.out.println("[SMS] to " + phone + ": code " + code);
            }
            return sendData(exchange, new JSONObject());
        } else if (post && "login".equals(route)) {
            JSONObject body = data.login(params.get("phone"), params.get("captcha"));
            body.put("status_code", 200);
            body.put("description", "");
            return send(exchange, 200, body);
        } else if (get && "ver".equals(route)) {
            return sendData(exchange, data.version());
        }

        long uid = caller(exchange);
        if ("users".equals(seg[0]) && seg.length == 2) {
            if (get && "self".equals(seg[1])) {
                return sendData(exchange, data.self(uid));
            }
            if (post) {
                checkOwn(uid, seg[1]);
                return sendData(exchange, data.updateNickname(uid, params.get("nick")));
            }
        } else if ("lotteries".equals(seg[0])) {
            if (get && seg.length == 1) {
                return sendList(exchange, params, data.lotteries(), null);
            } else if (get && "lotteries/ref_time".equals(route) && seg.length == 2) {
                return sendList(exchange, params, data.lotteryTimes(uid), null);
            } else if (get && "lotteries/win_lists".equals(route) && seg.length == 2) {
                return sendList(exchange, params, data.winners(), null);
            } else if (get && seg.length == 2) {
                return sendData(exchange, data.openLottery(uid, seg[1]));
            } else if (post && seg.length == 3 && ("coin".equals(seg[2]) || "cash".equals(seg[2]))) {
                return sendData(exchange, data.claim(uid, seg[1], "cash".equals(seg[2])));
            }
        } else if (get && seg.length == 2 && "toplists".equals(seg[0])
                && ("coin".equals(seg[1]) || "cash".equals(seg[1]))) {
            return sendList(exchange, params, data.topList("cash".equals(seg[1])), null);
        } else if (get && "skus".equals(route)) {
            return sendList(exchange, params, data.skus(), "skus");
        } else if ("exchanges".equals(seg[0]) && seg.length == 2) {
            checkOwn(uid, seg[1]);
            if (get) {
                return sendList(exchange, params, data.exchanges(uid), null);
            } else if (post) {
                return sendData(exchange, data.exchange(uid, params.get("skuid"), params.get("cnt"),
                        params.get("remark"), params.get("devid")));
            }
        } else if ("userextras".equals(seg[0]) && seg.length == 2) {
            checkOwn(uid, seg[1]);
            if (get) {
                return sendData(exchange, data.extras(uid, params.get("paytype")));
            } else if (post) {
                return sendData(exchange, data.bindPayAccount(uid, params.get("alipay"), params.get("wechat")));
            }
        } else if ("withdrawals".equals(seg[0]) && seg.length == 2) {
            checkOwn(uid, seg[1]);
            if (get) {
                return sendList(exchange, params, data.withdrawals(uid), "records");
            } else if (post) {
                return sendData(exchange, data.withdraw(uid, params.get("paytype"), params.get("cash")));
            }
        } else if (post && "referral".equals(seg[0]) && seg.length == 2) {
            if ("sharelink".equals(seg[1])) {
                return sendData(exchange, data.shareLink(uid));
            }
            return sendData(exchange, data.enterReferral(uid, seg[1]));
        }
        throw new BackendData.ApiException(get || post ? 404 : 405, "No such call: " + method + " " + path);
    }

    /** The caller's user id from "Authorization: jwt &lt;token&gt;" (a bare token is taken too). */
    private long caller(HttpExchange exchange) {
        String token = token(exchange);
        if (token == null) {
            throw new BackendData.ApiException(401, "Authorization required");
        }
        Long uid = data.userIdForToken(token);
        if (uid == null) {
            throw new BackendData.ApiException(401, "Invalid token");
        }
        return uid;
    }

    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || header.trim().isEmpty()) {
            return null;
        }
        String[] parts = header.trim().split("\\s+", 2);
        return parts.length == 2 ? parts[1] : parts[0];
    }

    /** A user's own records only: the uid in the path must be the caller's. */
    private static void checkOwn(long uid, String pathUid) {
        if (!String.valueOf(uid).equals(pathUid)) {
            throw new BackendData.ApiException(403, "Forbidden");
        }
    }

    /**
     * The apiName of a library request: a path segment or an apiName/api/method parameter naming
     * analytics.add or feedback.add (e.g. /api/analytics.add).
     */
    private static String apiName(String path, Map<String, String> params) {
        for (String name : new String[]{"analytics.add", "feedback.add"}) {
            for (String segment : path.split("/")) {
                if (name.equals(segment)) {
                    return name;
                }
            }
            for (String key : new String[]{"apiName", "api", "method"}) {
                if (name.equals(params.get(key))) {
                    return name;
                }
            }
        }
        return null;
    }

    /** Query parameters merged with the body's (a JSON object of values, or a form). */
    private static Map<String, String> readParams(HttpExchange exchange, URI uri) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), params);
        String body = new String(readAll(exchange.getRequestBody()), UTF8).trim();
        if (body.startsWith("{")) {
            JSONObject json;
            try {
                json = JSON.parseObject(body);
            } catch (RuntimeException e) {
                throw new BackendData.ApiException(400, "Invalid JSON body");
            }
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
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

    // ---- replies --------------------------------------------------------------------------------

    private static int sendData(HttpExchange exchange, Object payload) throws IOException {
        JSONObject body = new JSONObject(true);
        body.put("status_code", 200);
        body.put("description", "");
        body.put("data", payload);
        return send(exchange, 200, body);
    }

    /**
     * A list reply: the array itself, or under the key the app reads it from (records, skus).
     * Paged when asked (page from 0, pageSize/size default 20); a page past the end is empty.
     */
    private static int sendList(HttpExchange exchange, Map<String, String> params, JSONArray list,
                                String key) throws IOException {
        String page = params.containsKey("page") ? params.get("page") : params.get("pageNo");
        if (page != null) {
            String sizeText = params.containsKey("pageSize") ? params.get("pageSize") : params.get("size");
            int size;
            int from;
            try {
                size = sizeText == null ? 20 : Math.max(1, Integer.parseInt(sizeText));
                from = Math.min(list.size(), Math.max(0, Integer.parseInt(page)) * size);
            } catch (NumberFormatException e) {
                throw new BackendData.ApiException(400, "Invalid page");
            }
            list = new JSONArray(list.subList(from, Math.min(list.size(), from + size)));
        }
        if (key == null) {
            return sendData(exchange, list);
        }
        JSONObject wrapper = new JSONObject(true);
        wrapper.put(key, list);
        return sendData(exchange, wrapper);
    }

    private static int sendError(HttpExchange exchange, int status, String description) throws IOException {
        JSONObject body = new JSONObject(true);
        body.put("status_code", status);
        body.put("description", description);
        return send(exchange, status, body);
    }

    private static int send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
        return status;
    }

    // ---- static files ---------------------------------------------------------------------------

    /**
     * Serves stubs/localbackend/static/&lt;rest&gt; (a folder's index.html) with Content-Length,
     * honouring "Range: bytes=a-b" (also "a-" and "-n") with 206.
     */
    private static int serveStatic(HttpExchange exchange, String method, String rest) throws IOException {
        readAll(exchange.getRequestBody());
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            throw new BackendData.ApiException(405, "Method not allowed");
        }
        File file = new File(STATIC_ROOT, rest);
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        String rootPath = STATIC_ROOT.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(rootPath) || !file.isFile()) {
            throw new BackendData.ApiException(404, "Not found: /static/" + rest);
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        int status = 200;
        Headers headers = exchange.getResponseHeaders();
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().toLowerCase(Locale.US).startsWith("bytes=") && !range.contains(",")) {
            String[] ends = range.trim().substring(6).split("-", -1);
            try {
                if (ends[0].trim().isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(ends[1].trim()));
                } else {
                    start = Long.parseLong(ends[0].trim());
                    if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                        end = Math.min(end, Long.parseLong(ends[1].trim()));
                    }
                }
            } catch (NumberFormatException e) {
                start = 0;
                end = length - 1;
            }
            if (start >= length || start > end) {
                headers.set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return 416;
            }
            status = 206;
            headers.set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        headers.set("Content-Type", contentType(file.getName()));
        headers.set("Accept-Ranges", "bytes");
        if ("HEAD".equals(method)) {
            headers.set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(status, -1);
            return status;
        }
        exchange.sendResponseHeaders(status, count > 0 ? count : -1);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            OutputStream out = exchange.getResponseBody();
            in.seek(start);
            byte[] buffer = new byte[8192];
            long left = count;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                left -= n;
            }
            out.close();
        } finally {
            in.close();
        }
        return status;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".js")) {
            return "application/javascript";
        } else if (lower.endsWith(".css")) {
            return "text/css";
        } else if (lower.endsWith(".json")) {
            return "application/json";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }
}
