/*
 * Holds the app's single MQTT client: initClient builds the Paho Android client and its options,
 * and connect, subscribe, publish and isConnect then use them, so initClient must be called first.
 * Outgoing commands are wrapped as JSON with this client's id and sent at QoS 2 on a background
 * pool. Incoming messages come back through the MqttCallbackExtended methods. Topics containing
 * "up" update the MassageArmchair singleton and then notify the device-state listeners, and topics
 * containing "back" map the command result to a status for the send callbacks. Connection changes
 * go to one optional connect listener.
 */
package com.melrirex.a7517.mqtt;

import android.content.Context;

import com.google.gson.Gson;
import com.melrirex.a7517.bean.DeviceOffBean;
import com.melrirex.a7517.bean.DeviceStateBean;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.bean.PublishBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MqttManager implements MqttCallbackExtended {
    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that single creation thread-safe.
     */
    private static class InstanceHolder {
        private static final MqttManager INSTANCE = new MqttManager();
    }

    public static MqttManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private MqttManager() {

    }

    private MqttAndroidClient mqttClient;
    /**
     * Runs connect and publish off the caller's thread, so those calls return at once.
     */
    private ScheduledExecutorService pool = Executors.newScheduledThreadPool(5);
    private MqttConnectOptions options;
    private Context mContext;
    private String clientId;
    private Gson mGson;
    /**
     * These are plain ArrayLists; messageArrived iterates them, so a listener that registers or
     * unregisters while being notified would throw ConcurrentModificationException.
     */
    private List<MqttDeviceStateListener> mDeviceStateListeners = new ArrayList<>();
    private List<MqttSendMsgCallback> mMsgSendCallbacks = new ArrayList<>();
    private MqttConnectListener mConnectListener;

    public void initClient(Context context) {
        // Math.random() is in [0,1), so the number is in 10000..99999; for example 0.5 gives 5.5 *
        // 10000 = 55000 and the id "android55000".
        clientId = "android" + (int) ((Math.random() * 9 + 1) * 10000);
        mContext = context.getApplicationContext();
        // The broker URI comes from Constant.Hosts under the key "mqtt", with a built-in fallback.
        mqttClient = new MqttAndroidClient(mContext, com.melrirex.base.Constant.Hosts.get("mqtt", "tcp://broker.example:1883"), clientId);
        // Registers this class as the callback, so connectionLost, messageArrived and
        // connectComplete all arrive here.
        mqttClient.setCallback(this);
        options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions across connections, and
        // connectComplete does not re-subscribe.
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        // In Paho these are in seconds: 500 for the connect timeout and 20 for keep-alive. The
        // reconnect delay cap is in milliseconds (3000), and at most 10 QoS 1/2 messages may be in
        // flight at once.
        options.setConnectionTimeout(500);
        options.setKeepAliveInterval(20);
        options.setMaxReconnectDelay(3000);
        options.setMaxInflight(10);
        mGson = new Gson();
    }

    public String getClientId() {
        return clientId;
    }

    public void setMqttConnectListener(MqttConnectListener listener) {
        mConnectListener = listener;
    }

    public void clearMqttConnectListener() {
        mConnectListener = null;
    }

    /**
     * 注册发送消息回调
     */
    public void registerMqttSendMsgCallback(MqttSendMsgCallback callback) {
        // The contains check stops duplicate registration, so each callback is told once per
        // message.
        if (!mMsgSendCallbacks.contains(callback)) mMsgSendCallbacks.add(callback);
    }

    /**
     * 解注册发送消息回调
     */
    public void unRegisterMqttSendMsgCallback(MqttSendMsgCallback callback) {
        mMsgSendCallbacks.remove(callback);
    }

    /**
     * 注册设备状态回调
     */
    public void registerMqttDeviceStateListener(MqttDeviceStateListener listener) {
        if (!mDeviceStateListeners.contains(listener)) mDeviceStateListeners.add(listener);
    }

    /**
     * 解注册设备状态回调
     */
    public void unRegisterMqttDeviceStateListener(MqttDeviceStateListener listener) {
        mDeviceStateListeners.remove(listener);
    }

    /**
     * 连接
     */
    public void connect(String username, String password) {
        // The options are changed in place before the async connect. A null password throws here
        // on the caller's thread, and the outcome is reported later through connectComplete or
        // connectionLost, not returned.
        options.setUserName(username);
        options.setPassword(password.toCharArray());
        pool.execute(() -> {
            try {
                mqttClient.connect(options);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 订阅
     *
     * @param topic        topic[]
     * @param qos          qos[]
     * @param subscription 订阅结果
     */
    public void subscribe(String[] topic, int[] qos, IMqttActionListener subscription) {
        try {
            // This runs on the caller's thread; the result reaches the given listener, with
            // mContext passed as the user context.
            mqttClient.subscribe(topic, qos, mContext, subscription);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void publish(String topic, int qos, String msg) {
        // While disconnected the message is dropped with no callback or error.
        if (!isConnect()) return;
        // getBytes uses the platform default charset, matching the decoding in messageArrived.
        MqttMessage message = new MqttMessage(msg.getBytes());
        message.setQos(qos);
        pool.execute(() -> {
            try {
                mqttClient.publish(topic, message);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 发布消息
     *
     * @param functionCode    功能码
     * @param modelValue      模式值
     * @param additionalValue 附加值
     */
    public void publish(String functionCode, String modelValue, String additionalValue) {
        PublishBean publishBean = new PublishBean();
        publishBean.setFunctionCode(functionCode);
        publishBean.setModelValue(modelValue);
        publishBean.setClientId(clientId);
        publishBean.setAdditionalValue(additionalValue);
        // The serial part comes from the bean's getSn, which this method does not set.
        String topic = "cmd/down/" + publishBean.getSn();
        publish(topic, 2, mGson.toJson(publishBean));
    }

    /**
     * 发布消息
     *
     * @param functionCode 功能码
     * @param modelValue   模式值
     */
    public void publish(String functionCode, String modelValue) {
        // The null additional value is left out of the JSON, because Gson skips null fields by
        // default.
        publish(functionCode, modelValue, null);
    }

    /**
     * 判断是否连接
     */
    public boolean isConnect() {
        return mqttClient.isConnected();
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // The listener is told directly here, because Paho does not call connectionLost for a
        // disconnect the client asks for.
        if (isConnect()) {
            try {
                mqttClient.disconnect();
                onConnectChange(false);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    private void onConnectChange(boolean isConnect) {
        // Copying to a local means a clear between the null check and the call cannot cause a
        // NullPointerException.
        MqttConnectListener listener = mConnectListener;
        if (listener != null) listener.onConnectStateChange(isConnect);
    }

    @Override
    public void connectionLost(Throwable throwable) {
        onConnectChange(false);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        String msg = new String(message.getPayload());
        // Routing is by substring and "up" is checked first, so a topic that contains both "up"
        // and "back" takes the device-state branch.
        if (topic.contains("up")) {
            // Fault, elecTime and heartbeat messages skip DeviceStateBean parsing, and only a
            // fault changes state, yet the listeners below are still notified for all three.
            if (msg.contains("fault") || msg.contains("elecTime") || msg.contains("heartbeat")) {
                if (msg.contains("fault")) {
                    // Each level is read as JSON text and parsed again; for example
                    // {"functions":{"fault":{"modelValue":"3"}}} yields "3". A missing key throws
                    // JSONException out of messageArrived.
                    String functions = new JSONObject(msg).getString("functions");
                    String fault = new JSONObject(functions).getString("fault");
                    String fault_modelValue = new JSONObject(fault).getString("modelValue");
                    MassageArmchair.getInstance().setFault(fault_modelValue);
                }
            } else {
                DeviceStateBean mDeviceStateBean = mGson.fromJson(msg, DeviceStateBean.class);
                DeviceStateBean.FunctionsBean.RunningStatusBean running_status = mDeviceStateBean.getFunctions().getRunningStatus();
                if (running_status != null) {
                    // A non-numeric modelValue throws NumberFormatException. A value of 0 also
                    // clears the stored state bean.
                    int running_modelValue = Integer.parseInt(running_status.getModelValue());//运行状态
                    MassageArmchair.getInstance().setRunningStatus(running_modelValue);
                    if (running_modelValue == 0) {
                        MassageArmchair.getInstance().setDeviceStatusBean(null);
                    }
                }

                // A reset re-reads the same payload as DeviceOffBean and forces the running status
                // to 0.
                if (mDeviceStateBean.getFunctions().getResetSucccessFlag() != null) {
                    MassageArmchair.getInstance().setRunningStatus(0);
                    DeviceOffBean deviceOffBean = mGson.fromJson(msg, DeviceOffBean.class);
                    MassageArmchair.getInstance().setDeviceStatusBean(null);
                    MassageArmchair.getInstance().setDeviceOffBean(deviceOffBean);
                }
                // This check runs after the reset check, so when both fields are present the state
                // bean is kept and the off bean is cleared, while the running status stays 0.
                if (mDeviceStateBean.getFunctions().getAutoProgram() != null) {
                    MassageArmchair.getInstance().setDeviceStatusBean(mDeviceStateBean);
                    MassageArmchair.getInstance().setDeviceOffBean(null);
                }

            }
            // Listeners get no arguments and read the MassageArmchair fields updated above.
            for (MqttDeviceStateListener l : mDeviceStateListeners) {
                l.onDeviceStateChange();
            }
        } else if (topic.contains("back")) {
            String cmdResult = new JSONObject(msg).getString("cmdResult");
            // 0 when the result is unknown
            int backStatus = 0;
            // getString throws on a missing key, so cmdResult is never null here; for example
            // "timeout" gives 3.
            switch (cmdResult) {
                case "success":
                    backStatus = MqttSendMsgCallback.SUCCESS;
                    break;
                case "fail":
                    backStatus = MqttSendMsgCallback.FAIL;
                    break;
                case "timeout":
                    backStatus = MqttSendMsgCallback.TIMEOUT;
                    break;
                case "offline":
                    backStatus = MqttSendMsgCallback.OFFLINE;
                    break;
                default:
                    break;
            }
            // Every registered callback gets the status; nothing ties it to a particular publish
            // call.
            for (MqttSendMsgCallback l : mMsgSendCallbacks) {
                l.sendMsgCallback(backStatus);
            }
        }
    }

    @Override
    public void connectComplete(boolean b, String s) {
        // This is called on the first connect and on each automatic reconnect, and both cases
        // report true.
        onConnectChange(true);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

    }

}
