// Backend stand-in: the app's own server can't be had, so this small HTTP server (JDK httpserver, no
// framework) speaks the protocol the client code reads. Every reply is the BaseData envelope
// {status, errorMessage, secret, data}; data of a logged-in session is AES-encrypted with the key
// handed out at login (secret 1). State lives in memory, seeded from data/seed.json at start.
// Each module's endpoints are registered by its *Api class.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** One endpoint: turns a request into a reply. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** A logged-in client: the account it logged in as and the AES key of its replies. */
    public static class Session {
        public final String id;
        public final JsonObject account;
        public final String secretKey;

        Session(String id, JsonObject account, String secretKey) {
            this.id = id;
            this.account = account;
            this.secretKey = secretKey;
        }
    }

    /** A request: form fields (AES-wrapped "auth" fields already opened), uploaded files, session. */
    public static class Req {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final Session session;

        Req(String path, Map<String, String> params, Map<String, byte[]> files, Session session) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.session = session;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A reply: envelope status, message and data (any object Gson can write). */
    public static class Reply {
        final String status;
        final String message;
        final Object data;
        final boolean plain;
        final byte[] raw;

        Reply(String status, String message, Object data, boolean plain, byte[] raw) {
            this.status = status;
            this.message = message;
            this.data = data;
            this.plain = plain;
            this.raw = raw;
        }

        public static Reply ok(Object data) {
            return new Reply("success", null, data, false, null);
        }

        /** A success reply whose data is sent unencrypted (secret 0). */
        public static Reply plain(Object data) {
            return new Reply("success", null, data, true, null);
        }

        /** A reply whose data is already encrypted by the handler (secret 1). */
        public static Reply sealed(String status, String encrypted) {
            return new Reply(status, "sealed", encrypted, true, null);
        }

        public static Reply error(String message) {
            return new Reply("error", message, null, true, null);
        }

        public static Reply file(byte[] bytes) {
            return new Reply(null, null, null, true, bytes);
        }
    }

    public final State state;
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final PrivateKey privateKey;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public Backend() throws Exception {
        state = State.load();
        String pem = new String(read(Backend.class.getResourceAsStream("/rsa_private_key.pem")), StandardCharsets.UTF_8)
                .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        MainApi.register(this);
        ToolsApi.register(this);
        MessageApi.register(this);
        DataApi.register(this);
        MarketApi.register(this);
        MineApi.register(this);
        RechargeApi.register(this);
        MemberApi.register(this);
        PlanApi.register(this);
        DialApi.register(this);
        ZonesApi.register(this);
        ManagerApi.register(this);
        // after the customers' and plans' modules, whose lists it reads at start
        MemberDetailApi.register(this);
        // after the customers' module, whose list it extends
        WxCusApi.register(this);
        // after the zones' module, whose device catalog it extends
        ShopApi.register(this);
        // after the customers' module, whose customers and announcements it extends
        OpenSeaApi.register(this);
    }

    /** Registers an endpoint that needs a logged-in session. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Registers an endpoint that answers without a session. */
    public void onOpen(String path, Handler handler) {
        handlers.put(path, handler);
        open.add(path);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Session newSession(JsonObject account) {
        Session s = new Session(randomKey() + randomKey(), account, randomKey());
        sessions.put(s.id, s);
        return s;
    }

    public String randomKey() {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public String rsaDecrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    public static String aes(int mode, String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=2" into a map. */
    public static Map<String, String> query(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object body;
        try {
            body = answer(ex);
        } catch (Exception e) {
            e.printStackTrace();
            body = envelope("error", "服务器错误: " + e.getMessage(), 0, null);
        }
        byte[] bytes;
        if (body instanceof byte[]) {
            bytes = (byte[]) body;
        } else {
            bytes = ((String) body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        Map<String, byte[]> files = new HashMap<>();
        byte[] raw = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(raw, type, params, files);
        } else if (raw.length > 0) {
            params.putAll(query(new String(raw, StandardCharsets.UTF_8)));
        }
        Session session = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                    session = sessions.get(kv[1]);
                }
            }
        }
        Handler handler = handlers.get(path);
        if (handler == null) {
            return envelope("error", "未知接口: " + path, 0, null);
        }
        if (session == null && !open.contains(path)) {
            return envelope("unlogin", "登录已过期", 0, null);
        }
        // The AES-wrapped requests send their fields as JSON in "auth", encrypted with the session key.
        if (session != null && params.containsKey("auth") && !open.contains(path)) {
            String json;
            try {
                json = aes(Cipher.DECRYPT_MODE, params.get("auth"), session.secretKey);
            } catch (Exception e) {
                return envelope("secret_error", "密钥错误", 0, null);
            }
            JsonObject fields = gson.fromJson(json, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        Reply reply;
        synchronized (state) {
            reply = handler.handle(new Req(path, params, files, session));
        }
        if (reply.raw != null) {
            return reply.raw;
        }
        if ("sealed".equals(reply.message)) {
            return envelope(reply.status, null, 1, reply.data);
        }
        if (reply.data == null || reply.plain || session == null) {
            return envelope(reply.status, reply.message, 0, reply.data);
        }
        String encrypted = aes(Cipher.ENCRYPT_MODE, gson.toJson(reply.data), session.secretKey);
        return envelope(reply.status, reply.message, 1, encrypted);
    }

    public String envelope(String status, String message, int secret, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) {
            o.addProperty("errorMessage", message);
        }
        o.addProperty("secret", secret);
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return gson.toJson(o);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the stand-in: java backend.Backend [port] (0 or none: a free port). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        int actual = new Backend().start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + actual);
    }
}
