package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's servers (the quiz API, the scratch-card game host, the stats host and the
 * ad config server), which can't be had here. It keeps each user's balance, level and withdrawals
 * in memory and answers the paths the app calls, on 127.0.0.1. The app is pointed at it with the
 * system property api.host=http://127.0.0.1:PORT. Money is kept in cents and sent as exact yuan.
 */
public class BackendStandIn {
    /** Right answers to each level. */
    static final int ANSWERS_PER_LEVEL = 5;
    /** Right answers to each red packet: the answer that completes them offers one. */
    static final int ANSWERS_PER_PACKET = 10;
    /**
     * The withdraw by watching videos: the task code that reports a video, the videos each withdraw
     * needs, the seconds between videos, its cash id, its amount and how often a day it pays.
     */
    static final int WATCH_TASK = 91, WATCH_VIDEOS = 5, WATCH_GAP_SECONDS = 30, WATCH_CASH_ID = 7, WATCH_CENTS = 30, WATCH_TIMES_A_DAY = 5;

    /** One user, known by their WeChat account; a sign-in gives a token for it. */
    public static class User {
        public final String account;
        public final int number;
        public int cents;
        /** The question level the user has reached, which the active report gives back. */
        public int level = 1;
        public int rightNum;
        public int rightNumToday;
        public int scratchCents;
        /** The run of consecutive signed days (up to 7), the date of the last, and today's sign-in videos. */
        public int signedDays;
        public LocalDate lastSignDate;
        public int signVideosToday;
        /** The day that the daily counts are for. */
        public LocalDate today = LocalDate.now();
        /** Videos watched toward the next withdraw by watching videos, and those withdraws today. */
        public int watchedVideos;
        public int watchCashoutsToday;
        /** 1 when the operators want this user prompted to withdraw today. */
        public int forceType;
        /** The withdraw prompt after an answer: 1 today's, 2 the next day's, 0 none. */
        public int forceAnswerType;
        /** A notice for the operators to show this user once, with their next reply (code 20003). */
        public String notice;
        /**
         * An account code for the operators to send this user once, with their next reply: 20002
         * shows the notice, 20001 and 20004 close the app.
         */
        public int accountCode;
        public final List<JSONObject> withdrawals = new ArrayList<>();
        /** The multiple each answered question was paid at. */
        public final Map<String, Integer> paidAnswers = new HashMap<>();
        public final Map<String, Boolean> claimedTasks = new HashMap<>();
        /** Red packets offered and not opened yet: their amount in cents, by code. */
        public final Map<String, Integer> packets = new HashMap<>();

        User(String account, int number) {
            this.account = account;
            this.number = number;
        }
    }

    /** Signed-in users, by token. */
    public final Map<String, User> users = new HashMap<>();
    /** Users, by WeChat account. */
    public final Map<String, User> accounts = new HashMap<>();
    /** How many users were ever made: each one's number, so no two share a name. */
    private int usersMade;
    /** Right answers a new user needs for the first withdrawal, which the new-user gift counts down. */
    public int firstWdNum = 10;
    /** Unit configs that the ad config server gives, by unit id. */
    public final Map<String, JSONObject> adUnits = new HashMap<>();
    /** The weather service: the weather now, by city. */
    public final Map<String, String> weather = new HashMap<>();
    /** The city that the IP lookup gives for this machine; null when it finds none. */
    public String ipCity;
    /** The newest app version the server knows; 0 means no upgrade. */
    public int latestVersionCode;
    /** Whether the newest version must be installed. */
    public boolean latestVersionForced;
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

    /**
     * Signs in the WeChat account that gave the code (the WeChat stand-in's codes start with the
     * account, up to a '.'), making its user the first time; a new token for it.
     */
    public synchronized String login(String code) {
        String account = code.split("\\.")[0];
        User user = accounts.get(account);
        if (user == null) {
            user = new User(account, ++usersMade);
            accounts.put(account, user);
        }
        String token = "t_" + UUID.randomUUID().toString().replace("-", "");
        users.put(token, user);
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
        s.put("money", yuan(user.cents));
        s.put("level", 1 + user.rightNum / ANSWERS_PER_LEVEL);
        s.put("right_num", user.rightNum);
        s.put("right_num_today", user.rightNumToday);
        s.put("hongbao_need_num", ANSWERS_PER_PACKET - user.rightNum % ANSWERS_PER_PACKET);
        // Full while an offered packet waits to be opened.
        s.put("hongbao_speed", user.packets.isEmpty() ? user.rightNum % ANSWERS_PER_PACKET * 100 / ANSWERS_PER_PACKET : 100);
        s.put("next_level", 2 + user.rightNum / ANSWERS_PER_LEVEL);
        s.put("next_level_need_num", ANSWERS_PER_LEVEL - user.rightNum % ANSWERS_PER_LEVEL);
        s.put("reward_money", yuan(reward(user)));
        s.put("first_wd_num", firstWdNum);
        int ready = 0;
        for (Object task : tasks(user)) {
            ready += ((JSONObject) task).getIntValue("task_stat") == 2 ? 1 : 0;
        }
        s.put("task_num", ready);
        s.put("fullname", name(user));
        s.put("version_up", latestVersionCode > 0 ? 1 : 0);
        s.put("force_type", user.forceType);
        return s;
    }

    private static String name(User user) {
        return "用户" + (1000 + user.number);
    }

    /** What a right answer pays at the user's level, in cents: 30 at level 1, 5 less each level up, at least 1. */
    private static int reward(User user) {
        return Math.max(1, 30 - 5 * (user.rightNum / ANSWERS_PER_LEVEL));
    }

    /** A new day: the daily counts start again; a missed day, or a full week, ends the run of signed days. */
    private static void roll(User user) {
        LocalDate today = LocalDate.now();
        if (!today.equals(user.today)) {
            user.today = today;
            user.rightNumToday = 0;
            user.signVideosToday = 0;
            user.watchCashoutsToday = 0;
        }
        if (user.lastSignDate != null && user.lastSignDate.isBefore(today)
                && (user.signedDays >= 7 || user.lastSignDate.isBefore(today.minusDays(1)))) {
            user.signedDays = 0;
        }
    }

    private JSONObject answer(String path, Map<String, String> q) {
        switch (path) {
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
            case "/index/version.do":
                return version(q);
            case "/user/wxlogin.do":
                // Signed in, the reply goes on as every reply to a signed-in user does, with the status.
                q.put("token", login(q.get("code")));
                break;
            default:
                break;
        }
        User user = users.get(q.get("token"));
        JSONObject reply;
        if (user != null) {
            roll(user);
        }
        if (path.equals("/qa/questions.do")) {
            reply = questions(q);
        } else if (path.equals("/qa/marquee.do")) {
            reply = reply(1, "ok", data(marquee()));
        } else if (path.equals("/active/activeReport.do")) {
            JSONObject level = new JSONObject();
            level.put("level", user == null ? 1 : user.level);
            reply = reply(1, "ok", level);
        } else if (user == null) {
            return reply(10001, "请先登录", null);
        } else {
            reply = userAnswer(user, path, q);
        }
        if (user != null && users.containsKey(q.get("token"))) {
            reply.put("user_status", status(user));
            if (user.accountCode != 0) {
                reply.put("code", user.accountCode);
                reply.put("message", user.notice);
                user.accountCode = 0;
                user.notice = null;
            } else if (user.notice != null) {
                reply.put("code", 20003);
                reply.put("message", user.notice);
                user.notice = null;
            }
        }
        return reply;
    }

    /** The replies to the paths that need a signed-in user. */
    private JSONObject userAnswer(User user, String path, Map<String, String> q) {
        JSONObject reply;
        switch (path) {
            case "/qa/answer.do":
                reply = submitAnswer(user, q);
                break;
            case "/cash/cashOut.do":
                reply = withdraw(user, cents(q.get("money")), q.get("id"));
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
                if (String.valueOf(WATCH_TASK).equals(code)) {
                    user.watchedVideos++;
                } else if (pending != null) {
                    // One speed-up video watched for a pending withdrawal.
                    pending.put("speed", Math.min(100, pending.getIntValue("speed") + 20));
                    if (pending.getIntValue("speed") == 100) {
                        pending.put("stat", "2");
                        pending.put("statusTxt", "提现成功");
                    }
                } else if ("sign".equals(code)) {
                    // Today's day is signed once its videos are watched: day n of the run needs n.
                    if (!LocalDate.now().equals(user.lastSignDate) && ++user.signVideosToday >= user.signedDays + 1) {
                        user.signedDays++;
                        user.lastSignDate = LocalDate.now();
                    }
                } else if (!user.claimedTasks.containsKey(code)) {
                    user.claimedTasks.put(code, true);
                    user.cents += cents(q.get("money")) * Math.max(1, parseInt(q.get("doubles")));
                }
                reply = reply(1, "ok", null);
                break;
            }
            case "/user/wxlogin.do": {
                JSONObject token = new JSONObject();
                token.put("token", q.get("token"));
                reply = reply(1, "ok", token);
                break;
            }
            case "/user/logout.do":
                users.remove(q.get("token"));
                reply = reply(1, "ok", null);
                break;
            case "/user/logoff.do":
                users.values().removeIf(signedIn -> signedIn == user);
                accounts.remove(user.account);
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
                predict.put("speed", Math.min(100, user.watchedVideos * 100 / WATCH_VIDEOS));
                predict.put("money", yuan(WATCH_CENTS).toPlainString());
                predict.put("rv_num", Math.max(0, WATCH_VIDEOS - user.watchedVideos));
                predict.put("cashout_times", Math.max(0, WATCH_TIMES_A_DAY - user.watchCashoutsToday));
                predict.put("middle_time", WATCH_GAP_SECONDS);
                predict.put("task_id", WATCH_TASK);
                predict.put("cash_id", WATCH_CASH_ID);
                reply = reply(1, "ok", data(predict));
                break;
            }
            case "/chat/list.do":
                reply = reply(1, "ok", chat(user));
                break;
            case "/qa/lucy.do": {
                // Only a packet that was offered pays, and only once.
                Integer packet = user.packets.remove(q.get("code"));
                if (packet == null) {
                    reply = reply(2, "红包已领取", null);
                } else {
                    user.cents += packet;
                    reply = reply(1, "ok", null);
                }
                break;
            }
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
        return reply;
    }

    /**
     * The group chat: its members are the app's users; its messages, a welcome to this user, then
     * each member's paid withdrawals, told by that member (this user's own as sent by them).
     */
    private JSONObject chat(User user) {
        JSONObject group = new JSONObject();
        group.put("peoples", accounts.size());
        JSONArray messages = new JSONArray();
        messages.add(message("welcome", "欢迎" + name(user) + "加入同城红包群"));
        for (User member : accounts.values()) {
            for (JSONObject w : member.withdrawals) {
                if ("2".equals(w.getString("stat"))) {
                    messages.add(message(member == user ? "msg_txt_to" : "msg_txt_from", "我提现了" + w.getString("moneyTxt")));
                }
            }
        }
        JSONObject chat = new JSONObject();
        chat.put("object", group);
        chat.put("list", messages);
        return chat;
    }

    private static JSONObject message(String type, String content) {
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("content", content);
        return message;
    }

    /** Today's sign-in: a day is signed by watching as many videos as its number in the run. */
    private JSONObject sign(User user) {
        boolean done = LocalDate.now().equals(user.lastSignDate);
        JSONObject status = new JSONObject();
        status.put("days", user.signedDays);
        status.put("finish_today", done ? 1 : 0);
        JSONArray days = new JSONArray();
        for (int day = 1; day <= 7; day++) {
            JSONObject item = new JSONObject();
            item.put("day", day);
            item.put("need_num", day);
            item.put("speed_num", day <= user.signedDays ? day : day == user.signedDays + 1 && !done ? user.signVideosToday : 0);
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
            item.put("rate", Math.min(100, user.cents * 100 / cents(amounts[i])));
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
                for (User user : accounts.values()) {
                    html.append("<li>").append(name(user)).append(' ').append(yuan(user.cents).toPlainString()).append("元</li>");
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
            question.put("can_double", Integer.parseInt(line[4]));
            list.add(question);
        }
        return reply(1, "ok", data(list));
    }

    /**
     * A right answer pays the money the app sends times the doubling, and moves the level on; the
     * answer that completes a red packet's right answers offers the packet.
     */
    private JSONObject submitAnswer(User user, Map<String, String> q) {
        JSONObject result = new JSONObject();
        if ("1".equals(q.get("judge"))) {
            int multiple = Math.max(1, parseInt(q.get("doubles")));
            Integer paid = user.paidAnswers.get(q.get("id"));
            if (paid == null) {
                user.rightNum++;
                user.rightNumToday++;
                paid = 0;
                if (user.rightNum % ANSWERS_PER_PACKET == 0) {
                    // Each packet is worth less than the one before: 1元, 0.5元, 0.33元, ...
                    int packetCents = Math.max(1, 100 * ANSWERS_PER_PACKET / user.rightNum);
                    JSONObject packet = new JSONObject();
                    packet.put("code", "hb" + user.rightNum);
                    packet.put("money", yuan(packetCents).toPlainString());
                    packet.put("type", "2");
                    packet.put("type2_num", ANSWERS_PER_PACKET);
                    packet.put("force", 1);
                    user.packets.put(packet.getString("code"), packetCents);
                    result.put("hongbao", packet);
                }
            }
            if (multiple > paid) {
                user.cents += cents(q.get("money")) * (multiple - paid);
                user.paidAnswers.put(q.get("id"), multiple);
            }
        }
        user.level = Math.max(user.level, parseInt(q.get("level")) + 1);
        result.put("force_type", user.forceAnswerType);
        return reply(1, "ok", data(result));
    }

    private JSONObject withdraw(User user, int cents, String configId) {
        JSONObject record = new JSONObject();
        record.put("id", String.valueOf(user.withdrawals.size() + 1));
        record.put("moneyTxt", yuan(cents).toPlainString() + "元");
        record.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (cents <= 0 || cents > user.cents) {
            return reply(2, "余额不足", null);
        }
        if (String.valueOf(WATCH_CASH_ID).equals(configId)) {
            if (user.watchedVideos < WATCH_VIDEOS || user.watchCashoutsToday >= WATCH_TIMES_A_DAY) {
                return reply(2, "今天的提现次数已用完或视频未看完", null);
            }
            user.watchedVideos = 0;
            user.watchCashoutsToday++;
        }
        user.cents -= cents;
        // Only the smallest amount pays at once; larger ones wait for the user to speed them up.
        boolean instant = cents <= 30;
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
        for (User user : accounts.values()) {
            for (JSONObject w : user.withdrawals) {
                JSONObject line = new JSONObject();
                line.put("headimage", "");
                line.put("title", name(user) + "提现" + w.getString("moneyTxt"));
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
        info.put("force", latestVersionForced ? 1 : 0);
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

    /** An amount in yuan, as the app sends it ("0.3", "1元"), in cents; 0 when there is none. */
    private static int cents(String value) {
        try {
            return new BigDecimal(value.replace("元", "")).movePointRight(2).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Cents as exact yuan: 30 is 0.3, 1000 is 10. */
    private static BigDecimal yuan(int cents) {
        return new BigDecimal(BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString());
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn server = new BackendStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in on " + server.url());
    }
}
