// Stand-in for a massage chair on MQTT (the 7808/7517 topic scheme), not the original device firmware.
package com.chairstub.mqtt;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Takes each command from cmd/down/SN ({"functionCode", "modelValue", "clientId"}), applies it to its
 * state, answers {"cmdResult": "success"} on cmd/back/SN/CLIENT_ID and reports the whole state on
 * cmd/up/SN as {"sn": SN, "functions": {NAME: {"modelValue": VALUE}}}. A query (a code ending in
 * "Query") changes nothing and only reports.
 */
public class MqttChair implements MqttCallback {
    /** Toggle commands: code -> {the value that toggles, the reported function, its highest value}. */
    private static final Map<String, String[]> CYCLES = new LinkedHashMap<>();
    /** Step commands: code -> {reported function, value that steps up, value that steps down, lowest, highest}. */
    private static final Map<String, String[]> STEPS = new LinkedHashMap<>();

    static {
        for (String f : new String[]{"knead", "knock", "shiasu", "swedish"}) CYCLES.put(f, new String[]{"3", f, "2"});
        CYCLES.put("tuina", new String[]{"3", "tuina", "1"});
        CYCLES.put("flap", new String[]{"3", "flapStatus", "2"});
        CYCLES.put("handProgram", new String[]{"3", "handProgram", "1"});
        CYCLES.put("heatWaist", new String[]{"2", "heatWaistLevelRank", "3"});
        CYCLES.put("kneeHeat", new String[]{"3", "heatKneeLevelRank", "3"});
        CYCLES.put("footScrollSenior", new String[]{"3", "footWheelIcon", "1"});
        CYCLES.put("led", new String[]{"12", "ledIcon", "1"});
        for (String f : new String[]{"airCellShoulder", "airCellHip", "airCellHand", "airCellleg", "airCellWholebody"}) {
            CYCLES.put(f, new String[]{"2", f, "1"});
        }
        STEPS.put("kneadSpeed", new String[]{"massageStrength", "1", "0", "1", "5"});
        STEPS.put("knockSpeed", new String[]{"massageSpeed", "1", "0", "1", "5"});
        STEPS.put("airIntensityAdjust", new String[]{"airIntensity", "1", "0", "1", "5"});
        STEPS.put("4D", new String[]{"3DPosIcon", "1", "0", "1", "5"});
        STEPS.put("xStatus", new String[]{"xPos", "2", "1", "0", "3"});
        STEPS.put("yStatus", new String[]{"yPos", "1", "2", "0", "10"});
    }

    private final String sn;
    private final MqttClient client;
    private final Map<String, String> state = new LinkedHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    /** Joins the broker as the chair with this SN, switched off. */
    public MqttChair(String brokerUri, String sn) throws MqttException {
        this.sn = sn;
        powerOff();
        client = new MqttClient(brokerUri, "chair-" + sn, new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions o = new MqttConnectOptions();
        o.setCleanSession(true);
        o.setUserName("chair");
        o.setPassword(sn.toCharArray());
        client.connect(o);
        client.subscribe("cmd/down/" + sn, 2);
    }

    /** The value the chair reports for a function now. */
    public synchronized String get(String function) {
        return state.get(function);
    }

    /** The chair changes by itself (e.g. anti-pinch, shoulder scan): sets the values and reports the state. */
    public void set(String... functionValuePairs) {
        synchronized (this) {
            for (int i = 0; i + 1 < functionValuePairs.length; i += 2) state.put(functionValuePairs[i], functionValuePairs[i + 1]);
        }
        worker.execute(this::report);
    }

    public void close() {
        worker.shutdownNow();
        try {
            client.disconnect();
            client.close();
        } catch (MqttException ignored) {
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        JsonObject cmd = gson.fromJson(new String(message.getPayload(), StandardCharsets.UTF_8), JsonObject.class);
        String code = cmd.has("functionCode") && !cmd.get("functionCode").isJsonNull() ? cmd.get("functionCode").getAsString() : "";
        String value = cmd.has("modelValue") && !cmd.get("modelValue").isJsonNull() ? cmd.get("modelValue").getAsString() : "";
        String clientId = cmd.has("clientId") && !cmd.get("clientId").isJsonNull() ? cmd.get("clientId").getAsString() : "";
        worker.execute(() -> {
            if (!code.endsWith("Query")) apply(code, value);
            send("cmd/back/" + sn + "/" + clientId, "{\"cmdResult\":\"success\",\"functionCode\":\"" + code + "\"}");
            report();
        });
    }

    private synchronized void apply(String code, String value) {
        String[] cycle = CYCLES.get(code), step = STEPS.get(code);
        if (code.equals("runningStatus")) {
            String now = state.get("runningStatus");
            if (value.equals("0")) powerOff();
            else if (value.equals("1")) state.put("runningStatus", "1");
            else if (value.equals("5") && (now.equals("1") || now.equals("2"))) state.put("runningStatus", now.equals("1") ? "2" : "1");
            else if (value.equals("4")) endProgram();
        } else if (code.equals("autoProgram")) {
            endProgram();
            state.put("autoProgram", value);
            state.put("runningStatus", "1");
            state.put("timeRemaining", state.get("timeSet") + ":00");
        } else if (code.equals("timeSet")) {
            state.put("timeSet", value);
            state.put("timeRemaining", value + ":00");
        } else if (code.equals("antiPinchCheck") && value.equals("2")) {
            state.put("antiPinchCheck", "0");
        } else if (code.equals("shoulderDetectCheck") && value.equals("1")) {
            state.put("shoulderDetectCheck", "0");
            state.put("shoulderDetectFlag", "0");
        } else if (cycle != null && cycle[0].equals(value)) {
            int next = number(state.get(cycle[1])) + 1;
            state.put(cycle[1], String.valueOf(next > Integer.parseInt(cycle[2]) ? 0 : next));
            if (!cycle[1].equals(code)) state.put(code, state.get(cycle[1]));
        } else if (step != null) {
            int now = number(state.get(step[0])), d = value.equals(step[1]) ? 1 : value.equals(step[2]) ? -1 : 0;
            state.put(step[0], String.valueOf(Math.max(Integer.parseInt(step[3]), Math.min(Integer.parseInt(step[4]), now + d))));
        } else {
            state.put(code, value);
        }
        state.put("runningStatusQuery", state.get("runningStatus"));
    }

    /** Off: every function back to its resting value. */
    private void powerOff() {
        state.clear();
        state.put("runningStatus", "0");
        state.put("runningStatusQuery", "0");
        state.put("autoProgram", "0");
        state.put("timeSet", "15");
        state.put("timeRemaining", "00:00");
        for (String f : new String[]{"antiPinchCheck", "shoulderDetectCheck", "shoulderDetectFlag", "zeroGravity", "xPos", "yPos"}) {
            state.put(f, "0");
        }
        for (String[] c : CYCLES.values()) state.put(c[1], "0");
        for (String[] s : STEPS.values()) state.put(s[0], s[3]);
    }

    /** The running program (auto or hand techniques) stops; the chair stays on. */
    private void endProgram() {
        state.put("autoProgram", "0");
        for (String[] c : CYCLES.values()) state.put(c[1], "0");
        state.put("timeRemaining", "00:00");
    }

    private void report() {
        Map<String, Object> functions = new LinkedHashMap<>();
        synchronized (this) {
            state.forEach((k, v) -> functions.put(k, Map.of("modelValue", v)));
        }
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("sn", sn);
        up.put("timestamp", System.currentTimeMillis());
        up.put("functions", functions);
        send("cmd/up/" + sn, gson.toJson(up));
    }

    private void send(String topic, String json) {
        try {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /** Start from the command line: MqttChair BROKER_URI SN ... (one chair per SN). */
    public static void main(String[] args) throws MqttException {
        for (int i = 1; i < args.length; i++) new MqttChair(args[0], args[i]);
        System.out.println("Chair stand-ins for " + String.join(", ", java.util.Arrays.copyOfRange(args, 1, args.length)) + " on " + args[0]);
    }
}
