// Stand-in for a massage chair on MQTT (the 7808/7517 topic scheme), not the original device firmware.
package com.chairstub.mqtt;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes each command from cmd/down/SN ({"functionCode", "modelValue", "clientId"}), applies it to its
 * state, answers {"cmdResult": "success"} on cmd/back/SN/CLIENT_ID and reports the whole state on
 * cmd/up/SN as {"sn": SN, "functions": {NAME: {"modelValue": VALUE}}}. A query (a code ending in
 * "Query") changes nothing and only reports.
 */
public class MqttChair extends MqttChairLink {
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

    /** Joins the broker as the chair with this SN, switched off. */
    public MqttChair(String brokerUri, String sn) throws MqttException {
        super(brokerUri, sn);
    }

    @Override
    void apply(String code, String value, String extra) {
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
    @Override
    void powerOff() {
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

    @Override
    void report() {
        Map<String, Object> functions = new LinkedHashMap<>();
        synchronized (this) {
            state.forEach((k, v) -> functions.put(k, Map.of("modelValue", v)));
        }
        publishFunctions(functions);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Start from the command line: MqttChair BROKER_URI SN ... (one chair per SN). */
    public static void main(String[] args) throws MqttException {
        for (int i = 1; i < args.length; i++) new MqttChair(args[0], args[i]);
        System.out.println("Chair stand-ins for " + String.join(", ", java.util.Arrays.copyOfRange(args, 1, args.length)) + " on " + args[0]);
    }
}
