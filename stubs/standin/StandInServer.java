// Stand-in for the servers the app talks to over HTTP, run on this machine by the start and the
// tests: the channel-id server (GET getChannelId/...?appid=&p=), the unified SDK's server (POST
// verifyToken, order, report, fxAuth, antiAddiction), Meizu's servers (POST game/security/authinfo,
// game/submit/userinfo/{uid}; form posts), the 37 SDK's event collector (POST
// api/v1/gn/sqw/platform/commom_event_collect) and the game's page (GET index.html). It answers from what it is
// sent and keeps what it was sent (requests()).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> channelIds = new HashMap<>();
    private final AtomicInteger orders = new AtomicInteger();
    private final Map<String, String> birthdays = new HashMap<>();
    /** The channel's online config (roi_state, pay_debug_flag, ...), sent with each order's data. */
    public final JSONObject onlineConfig = new JSONObject();
    /** Paths that answer HTTP 500, to try error paths. */
    private final List<String> failing = Collections.synchronizedList(new ArrayList<>());

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Each request as "METHOD path?query body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void setChannelId(String appId, int channelId) {
        channelIds.put(appId, channelId);
    }

    /** Registers a real-name identity for a Meizu uid (birthday yyyy-MM-dd). */
    public void setIdentity(String uid, String birthday) {
        birthdays.put(uid, birthday);
    }

    public void fail(String path) {
        failing.add(path);
    }

    public void heal(String path) {
        failing.remove(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getQuery();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);
        int status = 200;
        String answer;
        try {
            if (failing.stream().anyMatch(path::startsWith)) {
                status = 500;
                answer = "{}";
            } else if (path.startsWith("getChannelId/")) {
                answer = channelId(query);
            } else if (path.equals("game/security/authinfo")) {
                answer = authInfo(form(body)).toString();
            } else if (path.startsWith("game/submit/userinfo/")) {
                answer = new JSONObject().put("code", 200).put("value", form(body).get("roleId")).toString();
            } else if (path.startsWith("api/v1/gn/sqw/platform/commom_event_collect")) {
                answer = new JSONObject().put("code", 0).put("msg", "ok").toString();
            } else if (path.equals("index.html")) {
                answer = "<html><body>game</body></html>";
            } else {
                answer = api(path, body.isEmpty() ? new JSONObject() : new JSONObject(body)).toString();
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"code\":1,\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private JSONObject authInfo(Map<String, String> params) throws JSONException {
        String birthday = birthdays.get(params.get("uid"));
        JSONObject value = new JSONObject().put("verified", birthday == null ? 0 : 1).put("verify_status", birthday == null ? 0 : 1);
        if (birthday != null) {
            value.put("age", Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()).put("birthday", birthday)
                    .put("oversea", false).put("id_type", 1).put("id", "****" + params.get("uid"));
        }
        return new JSONObject().put("code", 200).put("value", value);
    }

    private String channelId(String query) throws JSONException {
        Map<String, String> params = form(query);
        Integer id = channelIds.get(params.get("appid"));
        return id == null ? "{\"error\":\"unknown appid\"}" : new JSONObject().put("channelId", id).toString();
    }

    private JSONObject api(String path, JSONObject in) throws JSONException {
        JSONObject out = new JSONObject().put("code", 0).put("msg", "ok");
        switch (path) {
            case "verifyToken":
                if (in.optString("ptoken").isEmpty() || in.optString("puid").isEmpty()) {
                    return out.put("code", 1001).put("msg", "token invalid");
                }
                return out.put("data", new JSONObject().put("uid", in.getString("puid"))
                        .put("token", UUID.randomUUID().toString())
                        .put("ext", new JSONObject().put("puid", in.getString("puid")).toString()));
            case "order":
                String orderId = "O" + System.currentTimeMillis() + "-" + orders.incrementAndGet();
                JSONObject payData = new JSONObject().put("cp_order_id", in.optString("cpOrderId", orderId))
                        .put("product_id", in.optString("productId")).put("product_subject", in.optString("productName"))
                        .put("total_price", String.valueOf(in.optInt("realPayMoney"))).put("user_info", in.optString("ext"));
                JSONObject orderData = new JSONObject().put("order_id", orderId).put("money", in.optInt("realPayMoney"))
                        .put("pay_ext_data", in.optString("pay_ext_data")).put("pay_data", payData);
                for (java.util.Iterator<String> keys = onlineConfig.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    orderData.put(key, onlineConfig.get(key));
                }
                return out.put("data", new JSONObject().put("order_id", orderId).put("order_data", orderData.toString()));
            case "report":
            case "fxAuth":
                return out;
            case "antiAddiction":
                JSONObject pdata = new JSONObject(in.optString("pdata", "{}"));
                int age = Integer.parseInt(pdata.optString("age", "0"));
                return out.put("data", new JSONObject().put("age", age).put("adult", age >= 18));
            default:
                return out.put("code", 404).put("msg", "no such api: " + path);
        }
    }
}
