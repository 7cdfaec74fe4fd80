// Stand-in for the chair cloud (device gateway, app upgrade, MQTT account, data collection, uikit /dc/v1), not the original service.
package com.chairstub.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Keeps chairs by SN and MAC with their state map, answers the app from that state, applies the 7506
 * commands ("0701" with a command code) to the state keys, records the events and health data sent
 * to it, and serves the app upgrade with a file to download.
 */
public class CloudServer {
    private static final String RUN = "2816@STATUS_RUNNING", AUTO = "2816@program_auto", HAND = "2816@program_hand",
            KNEAD = "2816@knead", TIME = "2817@STATUS_TIME", ICON_HAND = "2817@icon_hand", ICON_KNEAD = "2817@icon_knead";
    /** Command code -> the on/off keys it switches together. */
    private static final Map<String, String[]> SWITCHES = Map.of(
            "78", new String[]{"2816@Byte11Bit0", "2817@Byte3Bit0"},
            "85", new String[]{"2816@Byte10Bit0", "2816@Byte13Bit0", "2816@Byte13Bit1"},
            "93", new String[]{"2816@Byte12Bit0"},
            "72", new String[]{"2816@Byte9Bit0", "2817@Byte12Bit5"},
            "73", new String[]{"2816@Byte9Bit1", "2817@Byte12Bit3"},
            "74", new String[]{"2816@Byte9Bit2", "2817@Byte12Bit2"},
            "75", new String[]{"2816@Byte9Bit3", "2817@Byte12Bit1"},
            "76", new String[]{"2816@Byte9Bit4", "2817@Byte12Bit0"},
            "79", new String[]{"2816@Byte9Bit5", "2816@Byte9Bit0", "2816@Byte9Bit1", "2816@Byte9Bit2", "2816@Byte9Bit3",
                    "2816@Byte9Bit4", "2817@Byte12Bit5", "2817@Byte12Bit3", "2817@Byte12Bit2", "2817@Byte12Bit1", "2817@Byte12Bit0"});
    /** Command code -> level key, step, highest level (lowest is 0). */
    private static final Object[][] STEPS = {
            {"64", "2817@knead_degree", 1, 5}, {"65", "2817@knead_degree", -1, 5},
            {"66", "2817@knock_speed", 1, 5}, {"67", "2817@knock_speed", -1, 5},
            {"68", "2817@inflate_intensity", 1, 5}, {"69", "2817@inflate_intensity", -1, 5},
            {"40", "2817@3D_flex_level", 1, 5}, {"41", "2817@3D_flex_level", -1, 5},
            {"37", "2817@width", 1, 3}, {"36", "2817@width", -1, 3},
            {"38", "2817@movement_point", 1, 10}, {"39", "2817@movement_point", -1, 10}};
    /** Command code -> key and value it sets (posture); 57 resets them. */
    private static final String[][] SETS = {
            {"51", "2816@lift_back", "1"}, {"52", "2816@lift_back", "2"}, {"53", "2816@lift_leg", "1"},
            {"54", "2816@lift_leg", "2"}, {"55", "2816@flex_leg", "1"}, {"56", "2816@flex_leg", "2"},
            {"58", "2816@zero-g", "1"}, {"59", "2816@zero-g", "2"}};
    /** Technique code -> program_hand values it steps through (43 steps knead instead). */
    private static final Map<String, String[]> HANDS = Map.of("42", new String[]{"10"}, "44", new String[]{"61", "62"},
            "45", new String[]{"41", "42"}, "46", new String[]{"31", "32"}, "47", new String[]{"21", "22"},
            "48", new String[]{"51", "52"});

    /** One chair as the cloud knows it. */
    public static class Chair {
        public final String sn, mac;
        public volatile boolean online;
        public volatile String token;
        final Map<String, String> state = new LinkedHashMap<>();
        long remainMs, since;

        Chair(String sn, String mac) {
            this.sn = sn;
            this.mac = mac;
        }
    }

    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().create();
    private final Map<String, Chair> chairs = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> users = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> health = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String brokerUri = "", brokerUser = "app", brokerPassword = UUID.randomUUID().toString();
    private int upgradeVersion, upgradeForce;
    private String upgradeNotice;
    private byte[] upgradeFile;

    public CloudServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A chair the cloud knows; a chair not yet on the network is offline until markOnline. */
    public Chair addChair(String sn, String mac, boolean online) {
        Chair c = new Chair(sn, mac);
        c.online = online;
        for (String k : new String[]{RUN, AUTO, HAND, KNEAD, ICON_HAND, ICON_KNEAD, "2816@Byte15Bit0", "2816@Byte15Bit1",
                "2816@Byte15Bit4", "2816@Byte15Bit5", "2816@Byte15Bit6", "2816@Byte7Bit6", "2816@Byte1Bit4"}) c.state.put(k, "0");
        for (String[] keys : SWITCHES.values()) for (String k : keys) c.state.put(k, "0");
        levels(c.state);
        for (String[] s : SETS) c.state.put(s[1], "0");
        c.state.put(TIME, "00:00");
        chairs.put(sn, c);
        return c;
    }

    /** The chair with this MAC has joined the network (the access-point stand-in calls this after Wi-Fi set-up). */
    public void markOnline(String mac) {
        Chair c = byMac(mac);
        if (c != null) c.online = true;
    }

    /** The chair's state now (timer applied); put into it to change what the chair reports. */
    public Map<String, String> state(String sn) {
        Chair c = chairs.get(sn);
        synchronized (c) {
            tick(c);
            return c.state;
        }
    }

    /** Data-collection events (networklib and uikit), in the order received. */
    public List<Map<String, Object>> events() {
        return events;
    }

    public List<Map<String, Object>> users() {
        return users;
    }

    public List<Map<String, Object>> healthData() {
        return health;
    }

    /** The broker the MQTT account answers point at, with its credentials. */
    public void setBroker(String uri, String user, String password) {
        brokerUri = uri;
        brokerUser = user;
        brokerPassword = password;
    }

    /** The app version on offer: apps with a lower version code get it, with the file at /files/app.apk. */
    public void setUpgrade(int versionCode, int isforce, String notice, byte[] file) {
        upgradeVersion = versionCode;
        upgradeForce = isforce;
        upgradeNotice = notice;
        upgradeFile = file;
    }

    private Chair byMac(String mac) {
        for (Chair c : chairs.values()) if (c.mac.equalsIgnoreCase(mac)) return c;
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) for (String p : uri.getRawQuery().split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        @SuppressWarnings("unchecked")
        Map<String, Object> body = text.isEmpty() ? new LinkedHashMap<>() : gson.fromJson(text, LinkedHashMap.class);
        Object answer;
        switch (uri.getPath()) {
            case "/api/device-gw/v1/chair/status": {
                Chair c = "1".equals(q.get("isMac")) ? byMac(String.valueOf(q.get("param"))) : chairs.get(q.get("param"));
                answer = c == null || !c.online ? fail("设备不在线") : ok(Map.of("sn", c.sn, "mac", c.mac));
                break;
            }
            case "/api/device-gw/v1/token": {
                Chair c = chairs.get(q.get("sn"));
                if (c != null && c.online) c.token = UUID.randomUUID().toString();
                answer = c == null || !c.online ? fail("设备不在线") : ok(Map.of("token", c.token));
                break;
            }
            case "/api/device-gw/v1/chair/ncheck":
                answer = ncheck(chairs.get(q.get("sn")), String.valueOf(q.get("params")));
                break;
            case "/api/device-gw/v1/chair/cmd":
                answer = command(chairs.get(String.valueOf(body.get("sn"))), String.valueOf(body.get("program")),
                        String.valueOf(body.get("params")), body.get("transactionId"));
                break;
            case "/api/client-upgrade/v1/app/upgrade": {
                boolean newer = upgradeFile != null && upgradeVersion > Integer.parseInt(String.valueOf(body.get("appversion")));
                Map<String, Object> up = new LinkedHashMap<>();
                up.put("isupgrade", newer ? 1 : 0);
                up.put("isforce", upgradeForce);
                up.put("appversion", newer ? String.valueOf(upgradeVersion) : body.get("appversion"));
                up.put("notice", upgradeNotice);
                up.put("url", newer ? url() + "/files/app.apk" : null);
                answer = ok(up);
                break;
            }
            case "/files/app.apk":
                send(ex, upgradeFile == null ? 404 : 200, upgradeFile == null ? new byte[0] : upgradeFile, "application/vnd.android.package-archive");
                return;
            case "/api/device-gw/v1/mqtt/account": {
                URI broker = URI.create(brokerUri.isEmpty() ? "tcp://127.0.0.1:1883" : brokerUri);
                answer = !chairs.containsKey(q.get("sn")) ? fail("设备不存在") : ok(Map.of("username", brokerUser,
                        "password", brokerPassword, "host", broker.getHost(), "port", broker.getPort()));
                break;
            }
            case "/api/data-collect/v1/events":
                answer = ok(Map.of("id", record(events, body)));
                break;
            case "/dc/v1/events":
                record(events, body);
                answer = body;
                break;
            case "/dc/v1/healthData":
                record(health, body);
                answer = body;
                break;
            case "/dc/v1/userInfo":
                answer = register(body);
                break;
            default:
                send(ex, 404, new byte[0], "text/plain");
                return;
        }
        send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Object ncheck(Chair c, String params) {
        if (c == null || !c.online) return fail("设备不在线");
        List<Map<String, String>> rsps = new ArrayList<>();
        synchronized (c) {
            tick(c);
            if (params.equals("all") || params.equals("0B00")) {
                c.state.forEach((k, v) -> rsps.add(Map.of("key", k, "value", v)));
            } else {
                for (String k : params.split(",")) if (c.state.containsKey(k)) rsps.add(Map.of("key", k, "value", c.state.get(k)));
            }
        }
        return ok(Map.of("cmdRsps", rsps));
    }

    private Object command(Chair c, String program, String code, Object transactionId) {
        if (c == null || !c.online) return fail("设备不在线");
        synchronized (c) {
            tick(c);
            if (program.equals("0701")) apply(c, code);
            else c.state.put(program, code);
        }
        return ok(transactionId);
    }

    /** What a 7506 command code does to the chair's state. */
    private void apply(Chair c, String code) {
        Map<String, String> s = c.state;
        int n = code.matches("\\d+") ? Integer.parseInt(code) : -1;
        if (code.equals("1") && !s.get(RUN).equals("1")) {
            if (s.get(RUN).equals("0")) c.remainMs = 15 * 60_000L;
            run(c, "1");
        } else if (code.equals("2") && !s.get(RUN).equals("0")) {
            run(c, s.get(RUN).equals("1") ? "3" : "1");
        } else if (code.equals("4")) {
            s.replaceAll((k, v) -> "0");
            levels(s);
            c.remainMs = 0;
        } else if (code.equals("5")) {
            s.put(AUTO, "0");
        } else if (n >= 8 && n <= 28) {
            s.put(AUTO, String.valueOf(n - 7));
            s.put(HAND, "0");
            s.put(KNEAD, "0");
            if (s.get(RUN).equals("0")) c.remainMs = 15 * 60_000L;
            run(c, "1");
        } else if (n >= 110 && n <= 115) {
            c.remainMs = 5 * 60_000L * (n - 109);
            c.since = System.currentTimeMillis();
        } else if (code.equals("43")) {
            manual(c, KNEAD, s.get(KNEAD).equals("0") ? "1" : s.get(KNEAD).equals("1") ? "2" : "0");
        } else if (HANDS.containsKey(code)) {
            String[] v = HANDS.get(code);
            String cur = s.get(HAND);
            manual(c, HAND, cur.equals(v[0]) && v.length > 1 ? v[1] : cur.equals(v[0]) || cur.equals(v[v.length - 1]) ? "0" : v[0]);
        } else if (SWITCHES.containsKey(code)) {
            String[] keys = SWITCHES.get(code);
            String to = s.get(keys[0]).equals("1") ? "0" : "1";
            for (String k : keys) s.put(k, to);
        } else if (code.equals("34")) {
            boolean fixed = s.get("2816@Byte15Bit0").equals("1"), interval = s.get("2816@Byte15Bit1").equals("1");
            s.put("2816@Byte15Bit0", !fixed && !interval ? "1" : "0");
            s.put("2816@Byte15Bit1", fixed ? "1" : "0");
        } else if (code.equals("57")) {
            for (String[] set : SETS) s.put(set[1], "0");
        } else if (code.equals("101")) {
            s.put("2816@Byte15Bit4", "0");
            s.put("2816@Byte15Bit6", "0");
            s.put("2816@Byte15Bit5", "1");
        } else {
            for (Object[] step : STEPS) if (step[0].equals(code)) {
                int v = Integer.parseInt(s.get((String) step[1])) + (Integer) step[2];
                s.put((String) step[1], String.valueOf(Math.max(0, Math.min((Integer) step[3], v))));
            }
            for (String[] set : SETS) if (set[0].equals(code)) s.put(set[1], set[2]);
        }
    }

    private static void levels(Map<String, String> s) {
        for (Object[] step : STEPS) s.put((String) step[1], step[1].equals("2817@movement_point") ? "5" : "2");
    }

    /** A hand technique or knead runs the chair in manual mode. */
    private void manual(Chair c, String key, String value) {
        c.state.put(key, value);
        c.state.put(key.equals(HAND) ? ICON_HAND : ICON_KNEAD, value);
        if (!value.equals("0")) {
            c.state.put(AUTO, "0");
            if (c.state.get(RUN).equals("0")) c.remainMs = 15 * 60_000L;
            if (!c.state.get(RUN).equals("3")) run(c, "1");
        }
    }

    /** Running ("1") counts the time down from now; paused ("3") keeps what is left. */
    private void run(Chair c, String to) {
        tick(c);
        c.since = System.currentTimeMillis();
        c.state.put(RUN, to);
    }

    /** Brings the time left up to now and ends the massage when it has run out. */
    private void tick(Chair c) {
        long now = System.currentTimeMillis();
        if (Objects.equals(c.state.get(RUN), "1")) {
            c.remainMs = Math.max(0, c.remainMs - (now - c.since));
            c.since = now;
            if (c.remainMs == 0) { // as the power-off command leaves it
                c.state.replaceAll((k, v) -> "0");
                levels(c.state);
            }
        }
        long sec = (c.remainMs + 999) / 1000;
        c.state.put(TIME, String.format("%02d:%02d", sec / 60, sec % 60));
    }

    private Object register(Map<String, Object> user) {
        for (Map<String, Object> u : users) if (u.get("uuid") != null && u.get("uuid").equals(user.get("uuid"))) return u;
        user.put("userId", "u" + (users.size() + 1));
        users.add(user);
        return user;
    }

    private static int record(List<Map<String, Object>> list, Map<String, Object> body) {
        list.add(body);
        return list.size();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", "0");
        m.put("errMsg", "");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = ok(null);
        m.put("errCode", "1");
        m.put("errMsg", msg);
        return m;
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Start from the command line: CloudServer PORT [SN,MAC ...] (chairs given are online). */
    public static void main(String[] args) throws IOException {
        CloudServer cloud = new CloudServer().start(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) cloud.addChair(args[i].split(",")[0], args[i].split(",")[1], true);
        System.out.println("Cloud stand-in at " + cloud.url());
    }
}
