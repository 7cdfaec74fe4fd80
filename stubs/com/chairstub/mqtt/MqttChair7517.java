// Stand-in for the model 7517 massage chair on MQTT (its function codes and reports), not the original device firmware.
package com.chairstub.mqtt;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the 7517 commands from cmd/down/SN ({"functionCode", "modelValue", "additionalValue",
 * "clientId"}), applies them to its state, answers {"cmdResult": "success"} on cmd/back/SN/CLIENT_ID
 * and reports on cmd/up/SN as {"sn", "functions": {NAME: {"modelValue"}}}: while on, every function;
 * while off, the reset flag and the power-off values (child lock, anti-pinch, posture).
 */
public class MqttChair7517 extends MqttChairLink {
    /** Reported while on; all rest at 0 except these. */
    private static final String[] FUNCTIONS = {"runningStatus", "autoProgram", "shoulderDetectCheck", "seatStatus",
            "xyzHandType", "knockHandType", "airCellShoulder", "airCellHand", "airCellWholebody", "airCellSeat",
            "airCellLegFoot", "handScroll", "handScrollButton", "footWheel", "footWheelButton", "heatBack", "kneeHeat",
            "airIntensity", "3DStrengthLevel", "xyzSpeedLevel", "knockSpeedLevelIcon", "timeRemaining", "yStatus", "yPos",
            "yRange", "xPos", "antiPinchCheck", "projectMode"};
    /** Kept when the chair goes off (its posture). */
    private static final String[] POSTURE = {"zeroGravity", "backLegPosAdjust", "legPosAdjust", "legPosAdjustX"};
    /** Technique code -> sent value -> the levels it steps through (then off). */
    private static final Map<String, Map<String, String[]>> TECHNIQUES = Map.of(
            "xyzHandType", Map.of("1", new String[]{"2", "3"}, "4", new String[]{"5"}, "6", new String[]{"7", "8"}),
            "knockHandType", Map.of("1", new String[]{"2", "3"}, "4", new String[]{"5", "6"}, "7", new String[]{"8", "9"}));

    private boolean childLock;

    /** Joins the broker as the chair with this SN, switched off. */
    public MqttChair7517(String brokerUri, String sn) throws MqttException {
        super(brokerUri, sn);
    }

    /** The child lock is switched on the chair itself (reported while off). */
    public void setChildLock(boolean on) {
        synchronized (this) {
            childLock = on;
        }
        worker.execute(this::report);
    }

    /** Reports a fault code ("0" when cleared), as its own message. */
    public void fault(String code) {
        worker.execute(() -> send("cmd/up/" + sn, "{\"sn\":\"" + sn + "\",\"functions\":{\"fault\":{\"modelValue\":\"" + code + "\"}}}"));
    }

    @Override
    void apply(String code, String value, String extra) {
        Map<String, String[]> technique = TECHNIQUES.get(code);
        switch (code) {
            case "runningStatus":
                String now = state.get("runningStatus");
                if (value.equals("0")) powerOff();
                else if (value.equals("1") && now.equals("0")) powerOn();
                else if (value.equals("5") && !now.equals("0")) state.put("runningStatus", now.equals("2") ? "1" : "2");
                else if (value.equals("4")) endProgram();
                return;
            case "autoProgram":
                endProgram();
                state.put("autoProgram", value);
                state.put("shoulderDetectCheck", "4");
                state.put("timeRemaining", "15");
                return;
            case "heatBack":
            case "kneeHeat":
            case "handScroll":
            case "footWheel":
                toggle(code);
                if (code.equals("handScroll")) state.put("handScrollButton", state.get(code));
                if (code.equals("footWheel")) state.put("footWheelButton", state.get(code));
                return;
            case "airCellShoulder":
            case "airCellHand":
            case "airCellWholebody":
            case "airCellSeat":
            case "airCellLegFoot":
                toggle(code);
                return;
            case "airIntensity":
            case "3DStrengthLevel":
            case "xyzSpeedLevel":
            case "knockSpeedLevelIcon":
                state.put(code, extra);
                return;
            case "timeAdjust":
                state.put("timeRemaining", extra);
                return;
            case "yStatus":
                state.put("yStatus", value);
                step("yPos", value.equals("2") ? 1 : -1, 16);
                return;
            case "xStatus":
                step("xPos", value.equals("2") ? 1 : -1, 2);
                return;
            case "zeroGravity":
                state.put(code, value.equals("3") ? (state.get(code).equals("1") ? "2" : "1") : value);
                return;
            case "antiPinchCheck":
                if (value.equals("2")) state.put(code, "0");
                return;
            case "shoulderDetectCheck":
                state.put(code, value.equals("1") ? "4" : "3");
                return;
        }
        if (technique != null && technique.containsKey(value)) {
            String[] levels = technique.get(value);
            int at = java.util.Arrays.asList(levels).indexOf(state.get(code));
            state.put(code, at + 1 < levels.length ? levels[at + 1] : "0");
        } else {
            state.put(code, value);
        }
    }

    private void toggle(String function) {
        state.put(function, "1".equals(state.get(function)) ? "0" : "1");
    }

    private void step(String function, int d, int highest) {
        state.put(function, String.valueOf(Math.max(0, Math.min(highest, Integer.parseInt(state.get(function)) + d))));
    }

    private void powerOn() {
        for (String f : FUNCTIONS) state.put(f, "0");
        state.put("runningStatus", "1");
        state.put("seatStatus", "1");
        state.put("airIntensity", "3");
        state.put("3DStrengthLevel", "3");
        state.put("xyzSpeedLevel", "3");
        state.put("knockSpeedLevelIcon", "3");
        state.put("yPos", "8");
        state.put("xPos", "1");
    }

    /** Off: only the posture is kept (level at first). */
    @Override
    void powerOff() {
        state.keySet().retainAll(java.util.Arrays.asList(POSTURE));
        for (String f : POSTURE) state.putIfAbsent(f, "0");
        state.put("runningStatus", "0");
    }

    /** The running program and techniques stop; the chair stays on. */
    private void endProgram() {
        for (String f : FUNCTIONS) {
            if (!f.equals("runningStatus") && !f.equals("seatStatus") && !f.startsWith("airIntensity") && !f.startsWith("3D")
                    && !f.startsWith("xyzSpeed") && !f.startsWith("knockSpeed") && !f.equals("yPos") && !f.equals("xPos")) {
                state.put(f, "0");
            }
        }
    }

    @Override
    void report() {
        Map<String, Object> functions = new LinkedHashMap<>();
        synchronized (this) {
            if (state.get("runningStatus").equals("0")) {
                functions.put("runningStatus", value("0"));
                functions.put("resetSucccessFlag", value("1"));
                functions.put("powerOffChildLock", value(childLock ? "1" : "0"));
                functions.put("powerOffPinch", value("0"));
                functions.put("powerOffZeroGravity", value(state.get("zeroGravity")));
                // the chair reports the back position inverted while off
                functions.put("powerOffBackPos", value(state.get("backLegPosAdjust").equals("1") ? "0" : "1"));
                functions.put("powerOffLegPosY", value(state.get("legPosAdjust")));
                functions.put("powerOffLegPosX", value(state.get("legPosAdjustX")));
            } else {
                state.forEach((k, v) -> functions.put(k, value(v)));
            }
        }
        publishFunctions(functions);
    }

    private static Map<String, String> value(String v) {
        return Map.of("modelValue", v);
    }
}
