package backend;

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
        public int signedDays;
        public int signVideosToday;
        /** 1 when the operators want this user prompted to withdraw today. */
        public int forceType;
        /** The withdraw prompt after an answer: 1 today's, 2 the next day's, 0 none. */
        public int forceAnswerType;
        /** A notice for the operators to show this user once, with their next reply (code 20003). */
        public String notice;
        public final List<JSONObject> withdrawals = new ArrayList<>();
        /** The multiple each answered question was paid at. */
        public final Map<String, Integer> paidAnswers = new HashMap<>();
        public final Map<String, Boolean> claimedTasks = new HashMap<>();

        User(String token) {
            this.token = token;
        }
    }

    public final Map<String, User> users = new HashMap<>();
    /** Unit configs that the ad config server gives, by unit id. */
    public final Map<String, JSONObject> adUnits = new HashMap<>();
    /** The weather service: the weather now, by city. */
    public final Map<String, String> weather = new HashMap<>();
    /** The city that the IP lookup gives for this machine; null when it finds none. */
    public String ipCity;
    /** The newest app version the server knows; 0 means no upgrade. */
    public int latestVersionCode;
    private final List<String[]> bank = new ArrayList<>();
    private final HttpServer server;

    public BackendStandIn(int port) throws IOException {
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/backend/questions.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                bank.add(line.split("\\|"));
            }
        }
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
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/bg/home_bg.mp3")) {
            byte[] music = music();
            exchange.sendResponseHeaders(200, music.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(music);
            }
            return;
        }
        String page;
        String reply;
        synchronized (this) {
            page = page(path);
            reply = page != null ? page : answer(path, q).toJSONString();
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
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

    private JSONObject status(User user) {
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
        s.put("version_up", latestVersionCode > 0 ? 1 : 0);
        s.put("force_type", user.forceType);
        return s;
    }

    private JSONObject answer(String path, Map<String, String> q) {
        switch (path) {
            case "/qa/questions.do":
                return questions(q);
            case "/plm/units.do":
                return units(q);
            case "/weather/now.do": {
                JSONObject now = new JSONObject();
                now.put("weather", weather.get(q.get("city")));
                return now.get("weather") == null ? reply(0, "no weather for this city", null) : reply(1, "ok", now);
            }
            case "/ip/city.do": {
                JSONObject city = new JSONObject();
                city.put("city", ipCity);
                return ipCity == null ? reply(0, "city unknown", null) : reply(1, "ok", city);
            }
            case "/qa/marquee.do":
                return reply(1, "ok", data(marquee()));
            case "/index/version.do":
                return version(q);
            case "/user/wxlogin.do": {
                JSONObject token = new JSONObject();
                token.put("token", login(q.get("code")));
                return reply(1, "ok", token);
            }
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
            case "/cash/retry.do": {
                JSONObject failed = record(user, q.get("id"));
                if (failed == null || !"5".equals(failed.getString("stat"))) {
                    reply = reply(2, "订单状态错误", null);
                } else {
                    failed.put("stat", "1");
                    failed.put("statusTxt", "打款中");
                    failed.remove("resonTxt");
                    reply = reply(1, "ok", null);
                }
                break;
            }
            case "/cash/speed.do": {
                JSONObject pending = record(user, q.get("id"));
                JSONObject progress = new JSONObject();
                int speed = pending == null ? 0 : pending.getIntValue("speed");
                progress.put("speed", speed);
                progress.put("rv_num", (100 - speed) / 20);
                reply = reply(pending == null ? 2 : 1, "ok", data(progress));
                break;
            }
            case "/cash/record.do":
                reply = reply(1, "ok", data(user.withdrawals));
                break;
            case "/task/receive.do": {
                String code = q.get("code");
                JSONObject pending = "92".equals(code) ? record(user, q.get("id")) : null;
                if (pending != null) {
                    // One speed-up video watched for a pending withdrawal.
                    pending.put("speed", Math.min(100, pending.getIntValue("speed") + 20));
                    if (pending.getIntValue("speed") == 100) {
                        pending.put("stat", "2");
                        pending.put("statusTxt", "提现成功");
                    }
                } else if ("sign".equals(code)) {
                    if (++user.signVideosToday == user.signedDays % 7 + 1) {
                        user.signedDays++;
                    }
                } else if (!user.claimedTasks.containsKey(code)) {
                    user.claimedTasks.put(code, true);
                    user.money += parseMoney(q.get("money")) * Math.max(1, parseInt(q.get("doubles")));
                }
                reply = reply(1, "ok", null);
                break;
            }
            case "/user/logoff.do":
            case "/user/logout.do":
                users.remove(user.token);
                reply = reply(1, "ok", null);
                break;
            case "/task/signin.do":
                reply = reply(1, "ok", data(sign(user)));
                break;
            case "/task/list.do":
                reply = reply(1, "ok", data(tasks(user)));
                break;
            case "/cash/tasks.do":
                reply = reply(1, "ok", data(guideTasks(user)));
                break;
            case "/cash/config.do":
                reply = reply(1, "ok", data(cashConfig(user)));
                break;
            case "/cash/predict.do": {
                JSONObject predict = new JSONObject();
                predict.put("speed", Math.min(100, user.rightNum * 10));
                predict.put("money", "0.3");
                predict.put("rv_num", Math.max(0, 10 - user.rightNum));
                predict.put("cash_id", 1);
                reply = reply(1, "ok", data(predict));
                break;
            }
            case "/chat/list.do": {
                JSONObject chat = new JSONObject();
                JSONObject group = new JSONObject();
                group.put("peoples", users.size());
                chat.put("object", group);
                JSONArray messages = new JSONArray();
                JSONObject welcome = new JSONObject();
                welcome.put("type", "welcome");
                welcome.put("content", "欢迎加入同城红包群");
                messages.add(welcome);
                chat.put("list", messages);
                reply = reply(1, "ok", chat);
                break;
            }
            case "/qa/lucy.do":
                user.money += parseMoney(q.get("money"));
                reply = reply(1, "ok", null);
                break;
            case "/guagua/info.do": {
                JSONObject card = new JSONObject();
                card.put("money", 10 + user.rightNum % 5 * 10);
                card.put("user_money", user.scratchCents);
                reply = reply(1, "ok", data(card));
                break;
            }
            case "/guagua/receive.do":
                user.scratchCents += parseInt(q.get("money"));
                reply = reply(1, "ok", null);
                break;
            case "/guagua/cash_out.do": {
                int cents = parseInt(q.get("money"));
                if (cents < 30 || cents > user.scratchCents) {
                    reply = reply(2, "余额不足", null);
                } else {
                    user.scratchCents -= cents;
                    reply = reply(1, "提现成功", null);
                }
                break;
            }
            default:
                reply = reply(404, "unknown path " + path, null);
        }
        if (users.containsKey(user.token)) {
            reply.put("user_status", status(user));
            if (user.notice != null) {
                reply.put("code", 20003);
                reply.put("message", user.notice);
                user.notice = null;
            }
        }
        return reply;
    }

    /** Today's sign-in: a day is signed by watching as many videos as its number. */
    private JSONObject sign(User user) {
        int today = user.signedDays % 7 + 1;
        boolean done = user.signVideosToday >= today;
        JSONObject status = new JSONObject();
        status.put("days", user.signedDays);
        status.put("finish_today", done ? 1 : 0);
        JSONArray days = new JSONArray();
        for (int day = 1; day <= 7; day++) {
            JSONObject item = new JSONObject();
            item.put("day", day);
            item.put("need_num", day);
            item.put("speed_num", day <= user.signedDays ? day : day == today ? user.signVideosToday : 0);
            days.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("status", status);
        result.put("list", days);
        return result;
    }

    private JSONArray tasks(User user) {
        JSONArray list = new JSONArray();
        String[][] tasks = {{"answer10", "答对10题", "0.5", "10"}, {"answer30", "答对30题", "1", "30"}};
        for (String[] t : tasks) {
            int need = Integer.parseInt(t[3]);
            JSONObject task = new JSONObject();
            task.put("code", t[0]);
            task.put("title", t[1]);
            task.put("money", t[2]);
            task.put("finish_num", String.valueOf(Math.min(need, user.rightNum)));
            task.put("num", t[3]);
            task.put("task_stat", user.claimedTasks.containsKey(t[0]) ? 3 : user.rightNum >= need ? 2 : 1);
            list.add(task);
        }
        return list;
    }

    /** The withdraw guide's tasks: answer enough questions, then withdraw the amount once. */
    private JSONArray guideTasks(User user) {
        JSONArray list = new JSONArray();
        String[][] tasks = {{"1", "30", "0.3"}, {"2", "100", "1"}, {"3", "300", "5"}};
        for (String[] t : tasks) {
            int need = Integer.parseInt(t[1]);
            boolean done = false;
            for (JSONObject record : user.withdrawals) {
                done |= t[0].equals(record.getString("cash_id"));
            }
            JSONObject task = new JSONObject();
            task.put("code", "guide" + t[0]);
            task.put("type", "1");
            task.put("cash_id", Integer.parseInt(t[0]));
            task.put("point", t[1]);
            task.put("right_num", String.valueOf(Math.min(need, user.rightNum)));
            task.put("hongbao_need_num", Math.max(0, need - user.rightNum));
            task.put("money", t[2] + "元");
            task.put("stat", done ? 3 : user.rightNum >= need ? 2 : 1);
            list.add(task);
        }
        return list;
    }

    private JSONArray cashConfig(User user) {
        JSONArray list = new JSONArray();
        String[] amounts = {"0.3", "1", "5", "10", "20", "50"};
        for (int i = 0; i < amounts.length; i++) {
            JSONObject item = new JSONObject();
            item.put("id", String.valueOf(i + 1));
            item.put("money", amounts[i]);
            item.put("title", amounts[i] + "元");
            double need = Double.parseDouble(amounts[i]);
            item.put("rate", (int) Math.min(100, user.money * 100 / need));
            item.put("stat", 1);
            item.put("errorTxt", "");
            item.put("lables", new JSONArray());
            list.add(item);
        }
        return list;
    }

    /** The web pages, or null for an API path. The lucky draw hands its prize to the app's bridge. */
    private String page(String path) {
        switch (path) {
            case "/web/lucy.do":
                return "<html><body><h3>幸运抽奖</h3><button id='draw' onclick='androidNative.deliver(JSON.stringify("
                        + "{code:\"lucy\",money:\"0.3\",type:\"1\",cashId:1,finish:2}))'>抽奖</button></body></html>";
            case "/web/ranking.do": {
                StringBuilder html = new StringBuilder("<html><body><h3>排行榜</h3><ol>");
                for (User user : users.values()) {
                    html.append("<li>").append(status(user).getString("fullname")).append(' ').append(user.money).append("元</li>");
                }
                return html.append("</ol></body></html>").toString();
            }
            case "/index/article.do":
                return "<html><body><h3>隐私政策</h3></body></html>";
            case "/index/userAgreement.do":
                return "<html><body><h3>用户协议</h3></body></html>";
            default:
                return null;
        }
    }

    /** pnum questions from level on, one a level, from the question bank (questions.txt beside this file). */
    private JSONObject questions(Map<String, String> q) {
        int level = parseInt(q.get("level"));
        int count = parseInt(q.get("pnum"));
        JSONArray list = new JSONArray();
        for (int l = level; l < level + count; l++) {
            String[] line = bank.get((l - 1) % bank.size());
            JSONObject question = new JSONObject();
            question.put("id", String.valueOf(l));
            question.put("level", String.valueOf(l));
            question.put("q_title", line[0]);
            question.put("q_option_a", line[1]);
            question.put("q_option_b", line[2]);
            question.put("right_answer", line[3]);
            question.put("can_double", 1);
            list.add(question);
        }
        return reply(1, "ok", data(list));
    }

    /** A right answer pays its money (0.1 yuan when none is given) times the doubling, and moves the level on. */
    private JSONObject submitAnswer(User user, Map<String, String> q) {
        if ("1".equals(q.get("judge"))) {
            double money = parseMoney(q.get("money"));
            int multiple = Math.max(1, parseInt(q.get("doubles")));
            Integer paid = user.paidAnswers.get(q.get("id"));
            if (paid == null) {
                user.rightNum++;
                user.rightNumToday++;
                paid = 0;
            }
            if (multiple > paid) {
                user.money += (money > 0 ? money : 0.1) * (multiple - paid);
                user.paidAnswers.put(q.get("id"), multiple);
            }
        }
        user.level = Math.max(user.level, parseInt(q.get("level")) + 1);
        JSONObject result = new JSONObject();
        result.put("force_type", user.forceAnswerType);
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
        // Only the smallest amount pays at once; larger ones wait for the user to speed them up.
        boolean instant = money <= 0.3;
        record.put("stat", instant ? "2" : "1");
        record.put("statusTxt", instant ? "提现成功" : "审核中");
        record.put("cash_id", configId);
        user.withdrawals.add(record);
        return reply(1, "提现成功", null);
    }

    private static JSONObject record(User user, String id) {
        for (JSONObject record : user.withdrawals) {
            if (record.getString("id").equals(id)) {
                return record;
            }
        }
        return null;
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
        addAdUnit(unitId, 1, adapterClasses);
    }

    /** Adds a level of the given adapters to a unit the config server gives; level 0 is bidding. */
    public void addAdUnit(String unitId, int level, String... adapterClasses) {
        JSONObject unit = adUnits.get(unitId);
        if (unit == null) {
            unit = new JSONObject();
            unit.put("unit_id", unitId);
            unit.put("waterfall", new JSONArray());
            adUnits.put(unitId, unit);
        }
        JSONArray waterfall = unit.getJSONArray("waterfall");
        for (String adapter : adapterClasses) {
            JSONObject placement = new JSONObject();
            placement.put("level", level);
            placement.put("class_name", adapter);
            placement.put("appId", "1001");
            placement.put("pid", String.valueOf(2000 + waterfall.size()));
            placement.put("price", "1.5");
            waterfall.add(placement);
        }
    }

    /** The background music: a second of a soft 440 Hz tone, as 8 kHz 16-bit mono WAV. */
    private static byte[] music() {
        int samples = 8000;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (4000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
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
    }
}
