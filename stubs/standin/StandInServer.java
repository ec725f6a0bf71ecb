// Stand-in for the servers the app talks to over HTTP, run on this machine by the start and the
// tests: the channel-id server (GET getChannelId/...?appid=&p=), the unified SDK's server (POST
// verifyToken, order, report) and the game's page (GET index.html). It answers from what it is
// sent and keeps what it was sent (requests()).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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

    private String channelId(String query) throws JSONException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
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
                return out.put("data", new JSONObject().put("order_id", orderId).put("order_data", orderData.toString()));
            case "report":
                return out;
            default:
                return out.put("code", 404).put("msg", "no such api: " + path);
        }
    }
}
