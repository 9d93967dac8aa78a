/*
 * Stand-in for the app's backend (api.service.example), which can't be had here. It answers the endpoints
 * that the app's jobs call from its own state, seeded by stubs/backend.properties. The app reaches it through
 * the JVM proxy setting (http.proxyHost / http.proxyPort), so requests arrive with their absolute URLs.
 */
package stub;

import app.flow.CharTable;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend implements HttpHandler {

    public final Properties settings = new Properties();
    public final Map<Long, Map<String, Object>> users = new HashMap<>();
    public final Map<String, Map<String, Object>> tokens = new HashMap<>();
    /** Each request as "path token". */
    public final List<String> requests = new ArrayList<>();
    public final Gson gson = new Gson();
    public long lastId = 1000;
    public HttpServer server;

    public Backend(String settingsFile) throws IOException {
        try (FileReader in = new FileReader(settingsFile)) {
            settings.load(in);
        }
        for (String name : settings.stringPropertyNames()) {
            settings.setProperty(name, System.getProperty(name, settings.getProperty(name)));
        }
    }

    /** Starts on a free port of this machine and points the JVM's HTTP proxy at it. */
    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("X-Authorization");
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        for (int b; (b = in.read()) != -1; ) {
            received.write(b);
        }
        byte[] answer;
        int code = 200;
        if (path.startsWith("/download/")) {
            answer = new byte[Integer.parseInt(settings.getProperty("download.size"))];
            Arrays.fill(answer, (byte) 'A');
        } else {
            Map<String, Object> result;
            synchronized (this) {
                requests.add(path + " " + token);
                Map<String, Object> user = tokens.get(token);
                Map<String, Object> body = received.size() > 0 && received.toByteArray()[0] == '{'
                        ? gson.fromJson(received.toString("UTF-8"), Map.class) : new HashMap<String, Object>();
                if (path.startsWith("/openapi/") && user == null) {
                    code = 401;
                    result = result("FAIL", "请先登录", null);
                } else {
                    result = answer(path, exchange.getRequestURI().getQuery(), body, user, received.size());
                }
            }
            if (result == null) {
                code = 404;
                result = result("FAIL", "no such endpoint: " + path, null);
            }
            answer = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public Map<String, Object> answer(String path, String query, Map<String, Object> body, Map<String, Object> user,
                                      int received) {
        switch (path) {
            case "/hoaxApp/fake": {
                String channel = query == null ? "" : query.replace("title=", "");
                boolean review = Arrays.asList(settings.getProperty("review.channels").split(",")).contains(channel);
                return result("SUCCESS", null, review ? "1" : "0");
            }
            case "/user/init": {
                if (!"open".equals(settings.getProperty("user.registration"))) {
                    return result("FAIL", "新用户注册已关闭", null);
                }
                Map<String, Object> created = new HashMap<>();
                created.put("id", ++lastId);
                created.put("username", "user" + lastId);
                created.put("device", body.get("device"));
                created.put("noPassCount", Integer.parseInt(settings.getProperty("user.noPassCount")));
                created.put("newbieTaskReceived", Boolean.parseBoolean(settings.getProperty("user.newbieTaskReceived")));
                created.put("weChatBound", Boolean.parseBoolean(settings.getProperty("user.weChatBound")));
                created.put("phone", settings.getProperty("user.phone"));
                created.put("balance", Double.parseDouble(settings.getProperty("user.balance")));
                users.put(lastId, created);
                return result("SUCCESS", null, created);
            }
            case "/login": {
                Map<String, Object> found = body.get("userid") == null ? null : users.get(((Number) body.get("userid")).longValue());
                if (found == null) {
                    return result("FAIL", "用户不存在", null);
                }
                long time = ((Number) body.get("time")).longValue();
                char separator = CharTable.chars[(int) (time & 6)];
                if (!md5Hex(found.get("id") + "" + separator + found.get("username") + separator + time).equals(body.get("sign"))) {
                    return result("FAIL", "签名错误", null);
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, found);
                return result("SUCCESS", null, newToken);
            }
            case "/version/info": {
                Map<String, Object> version = new HashMap<>();
                version.put("type", Integer.parseInt(settings.getProperty("version.type")));
                version.put("ver", Integer.parseInt(settings.getProperty("version.ver")));
                version.put("url", settings.getProperty("version.url"));
                version.put("context", settings.getProperty("version.context"));
                return result("SUCCESS", null, version);
            }
            case "/openapi/ad/screenshot/submit":
            case "/openapi/ad/hp/submit":
                return result("SUCCESS", "已收到 " + received + " 字节", received);
            case "/openapi/ad/no/pass/count":
                return result("SUCCESS", null, user.get("noPassCount"));
            case "/openapi/user/info":
                return result("SUCCESS", null, user);
            case "/openapi/notice/activity/1": {
                String url = settings.getProperty("notice.url");
                return result("SUCCESS", null, url.isEmpty() ? null : url);
            }
            case "/openapi/user/stats/install":
                user.put("installReported", true);
                return result("SUCCESS", null, true);
            case "/openapi/ad/tpos/cpl/accept":
                if (user.put("cplAccepted", true) != null) {
                    return result("FAIL", "您已接取过该任务", null);
                }
                return result("SUCCESS", "接取任务成功", null);
            case "/openapi/loan/apply": {
                double amount = ((Number) body.get("amount")).doubleValue();
                double balance = (Double) user.get("balance");
                if (((String) user.get("phone")).isEmpty()) {
                    return result("FAIL", "请先绑定手机", "UNBIND_PHONE");
                } else if (amount > 0 && amount <= balance) {
                    user.put("balance", balance - amount);
                    return result("SUCCESS", "提现申请成功", "SUCCESS");
                }
                return result("FAIL", "余额不足, 当前余额 " + balance + " 元", "FAIL");
            }
            default:
                return null;
        }
    }

    public static Map<String, Object> result(String status, String msg, Object data) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", status);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
