package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's servers (the quiz API, the scratch-card game host, the stats host and the
 * ad config server), which can't be had here. It keeps each user's balance, level and withdrawals
 * in memory and answers the paths the app calls, on 127.0.0.1. The app is pointed at it with the
 * system property api.host=http://127.0.0.1:PORT.
 */
public class BackendStandIn {
    /** One user, known by the token the login gave. */
    public static class User {
        public final String token;
        public double money;
        public int level = 1;
        public int rightNum;
        public int rightNumToday;
        public int scratchCents;
        public final List<JSONObject> withdrawals = new ArrayList<>();

        User(String token) {
            this.token = token;
        }
    }

    public final Map<String, User> users = new HashMap<>();
    /** Unit configs that the ad config server gives, by unit id. */
    public final Map<String, JSONObject> adUnits = new HashMap<>();
    /** The newest app version the server knows; 0 means no upgrade. */
    public int latestVersionCode;
    private final HttpServer server;

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** A user as a WeChat login would create it; its token. */
    public synchronized String login(String code) {
        String token = "t_" + UUID.randomUUID().toString().replace("-", "");
        users.put(token, new User(token));
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        JSONObject reply;
        synchronized (this) {
            reply = answer(exchange.getRequestURI().getPath(), q);
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject reply(int code, String message, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static JSONObject data(Object list) {
        JSONObject data = new JSONObject();
        data.put("list", list);
        return data;
    }

    private static JSONObject status(User user) {
        JSONObject s = new JSONObject();
        s.put("money", user.money);
        s.put("level", user.level);
        s.put("right_num", user.rightNum);
        s.put("right_num_today", user.rightNumToday);
        s.put("hongbao_need_num", 10 - user.rightNum % 10);
        s.put("hongbao_speed", user.rightNum % 10 * 10);
        s.put("next_level", user.level + 1);
        s.put("next_level_need_num", 1);
        s.put("fullname", "用户" + user.token.substring(2, 8));
        return s;
    }

    private JSONObject answer(String path, Map<String, String> q) {
        switch (path) {
            case "/qa/questions.do":
                return questions(q);
            case "/plm/units.do":
                return units(q);
            case "/qa/marquee.do":
                return reply(1, "ok", data(marquee()));
            case "/index/version.do":
                return version(q);
            case "/active/activeReport.do": {
                User user = users.get(q.get("token"));
                JSONObject level = new JSONObject();
                level.put("level", user == null ? 1 : user.level);
                return reply(1, "ok", level);
            }
            default:
                break;
        }
        User user = users.get(q.get("token"));
        if (user == null) {
            return reply(10001, "请先登录", null);
        }
        JSONObject reply;
        switch (path) {
            case "/qa/answer.do":
                reply = submitAnswer(user, q);
                break;
            case "/cash/cashOut.do":
                reply = withdraw(user, Double.parseDouble(q.get("money")), q.get("id"));
                break;
            case "/cash/record.do":
                reply = reply(1, "ok", data(user.withdrawals));
                break;
            case "/task/receive.do": {
                double money = parseMoney(q.get("money"));
                user.money += money * Math.max(1, parseInt(q.get("doubles")));
                reply = reply(1, "ok", null);
                break;
            }
            case "/user/logoff.do":
                users.remove(user.token);
                reply = reply(1, "ok", null);
                break;
            default:
                reply = reply(404, "unknown path " + path, null);
        }
        if (users.containsKey(user.token)) {
            reply.put("user_status", status(user));
        }
        return reply;
    }

    /** pnum questions from level on, one a level: "a + b = ?" with the sum as the right answer. */
    private JSONObject questions(Map<String, String> q) {
        int level = parseInt(q.get("level"));
        int count = parseInt(q.get("pnum"));
        JSONArray list = new JSONArray();
        for (int l = level; l < level + count; l++) {
            JSONObject question = new JSONObject();
            question.put("id", String.valueOf(l));
            question.put("level", String.valueOf(l));
            int a = l % 9 + 1;
            int b = l % 7 + 2;
            question.put("q_title", a + " + " + b + " = ?");
            boolean rightIsA = l % 2 == 1;
            question.put("q_option_a", String.valueOf(rightIsA ? a + b : a + b + 1));
            question.put("q_option_b", String.valueOf(rightIsA ? a + b - 1 : a + b));
            question.put("right_answer", rightIsA ? "A" : "B");
            question.put("can_double", 1);
            list.add(question);
        }
        return reply(1, "ok", data(list));
    }

    /** A right answer pays its money (0.1 yuan when none is given) times the doubling, and moves the level on. */
    private JSONObject submitAnswer(User user, Map<String, String> q) {
        if ("1".equals(q.get("judge"))) {
            double money = parseMoney(q.get("money"));
            user.money += (money > 0 ? money : 0.1) * Math.max(1, parseInt(q.get("doubles")));
            user.rightNum++;
            user.rightNumToday++;
        }
        user.level = Math.max(user.level, parseInt(q.get("level")) + 1);
        JSONObject result = new JSONObject();
        result.put("force_type", 0);
        return reply(1, "ok", data(result));
    }

    private JSONObject withdraw(User user, double money, String configId) {
        JSONObject record = new JSONObject();
        record.put("id", String.valueOf(user.withdrawals.size() + 1));
        record.put("moneyTxt", money + "元");
        record.put("createtime", String.valueOf(System.currentTimeMillis()));
        if (money <= 0 || money > user.money) {
            return reply(2, "余额不足", null);
        }
        user.money -= money;
        record.put("stat", "2");
        record.put("statusTxt", "提现成功");
        user.withdrawals.add(record);
        return reply(1, "提现成功", null);
    }

    private List<JSONObject> marquee() {
        List<JSONObject> list = new ArrayList<>();
        for (User user : users.values()) {
            for (JSONObject w : user.withdrawals) {
                JSONObject line = new JSONObject();
                line.put("headimage", "");
                line.put("title", status(user).getString("fullname") + "提现" + w.getString("moneyTxt"));
                list.add(line);
            }
        }
        return list;
    }

    private JSONObject version(Map<String, String> q) {
        JSONObject info = new JSONObject();
        boolean update = latestVersionCode > parseInt(q.get("version_code"));
        info.put("version_update", update);
        info.put("desc", update ? "新版本 " + latestVersionCode : "");
        info.put("url", update ? url() + "/app.apk" : "");
        info.put("force", 0);
        return reply(1, "ok", data(info));
    }

    private JSONObject units(Map<String, String> q) {
        JSONArray list = new JSONArray();
        for (String unitId : q.get("unit_ids").split(",")) {
            JSONObject unit = adUnits.get(unitId);
            if (unit != null) {
                list.add(unit);
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        return reply;
    }

    /** An ad unit the config server gives: one waterfall level of the given adapters. */
    public void addAdUnit(String unitId, String... adapterClasses) {
        JSONObject unit = new JSONObject();
        unit.put("unit_id", unitId);
        JSONArray waterfall = new JSONArray();
        int n = 0;
        for (String adapter : adapterClasses) {
            JSONObject placement = new JSONObject();
            placement.put("level", 1);
            placement.put("class_name", adapter);
            placement.put("appId", "1001");
            placement.put("pid", String.valueOf(2000 + n++));
            placement.put("price", "1.5");
            waterfall.add(placement);
        }
        unit.put("waterfall", waterfall);
        adUnits.put(unitId, unit);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static double parseMoney(String value) {
        try {
            return Double.parseDouble(value.replace("元", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn server = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in on " + server.url());
        System.out.println(JSON.toJSONString(server.adUnits));
    }
}
