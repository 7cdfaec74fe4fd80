// Stand-in plumbing shared by the MQTT chair stand-ins (MqttChair, MqttChair7517), not the original device firmware.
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
 * A chair on the broker: starts switched off, takes each command from cmd/down/SN ({"functionCode",
 * "modelValue", "additionalValue", "clientId"}), applies it unless it is a query (a code ending in
 * "Query"), answers {"cmdResult": "success"} on cmd/back/SN/CLIENT_ID and then reports its state.
 */
abstract class MqttChairLink implements MqttCallback {
    final String sn;
    final Map<String, String> state = new LinkedHashMap<>();
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final MqttClient client;
    private final Gson gson = new Gson();

    /** Joins the broker as the chair with this SN, switched off. */
    MqttChairLink(String brokerUri, String sn) throws MqttException {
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

    /** Off: the chair's resting state. */
    abstract void powerOff();

    /** What a command does to the state (called with the chair's lock held). */
    abstract void apply(String code, String value, String extra);

    /** Publishes the state on cmd/up/SN. */
    abstract void report();

    /** The value the chair reports for a function now. */
    public synchronized String get(String function) {
        return state.get(function);
    }

    /** The chair changes by itself (e.g. anti-pinch, shoulder scan, seat): sets the values and reports the state. */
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
        String code = text(cmd, "functionCode"), value = text(cmd, "modelValue"), extra = text(cmd, "additionalValue");
        String clientId = text(cmd, "clientId");
        worker.execute(() -> {
            if (!code.endsWith("Query")) {
                synchronized (this) {
                    apply(code, value, extra);
                }
            }
            send("cmd/back/" + sn + "/" + clientId, "{\"cmdResult\":\"success\",\"functionCode\":\"" + code + "\"}");
            report();
        });
    }

    /** Sends {"sn", "timestamp", "functions"} on cmd/up/SN. */
    void publishFunctions(Map<String, Object> functions) {
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("sn", sn);
        up.put("timestamp", System.currentTimeMillis());
        up.put("functions", functions);
        send("cmd/up/" + sn, gson.toJson(up));
    }

    void send(String topic, String json) {
        try {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
