/*
 * Keeps one MQTT client for the app. buildClient closes any old client, creates a new
 * MqttAndroidClient with a random client id, and connects on a one-shot executor using the account
 * and password set earlier through setMqttMsg. A successful connect stops any reconnect task,
 * subscribes to the up and back topics for curSn, and sends two status queries. Incoming messages
 * go out on the "mqtt数据的接收" LiveEventBus channel. A failed connect or a lost connection starts a
 * reconnect task that rebuilds the client every 2 seconds until a retry limit. Connection state
 * goes out as 0, 1 or 2 on "mqtt连接状态".
 */
package com.melrirex.base.mqtt

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.base.Constant.Hosts
import com.melrirex.base.bean.PublishBean
import com.melrirex.base.bean.ReceiveMassageBean
import com.melrirex.base.utils.NetUtil
import com.telleno.skautils.utilcode.util.SkaUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttManager private constructor() {

    companion object {
        //获取单例
        val instance = MqttManager()
    }

    private val TAG = "MqttManager_TAG"

    /**
     * Stops a second reconnect task from starting. It is set when a task starts and cleared when a
     * connect succeeds or the task gives up.
     */
    var isReconnect = false

    /**
     * 清空数据
     */
    fun clearData() {
        // Resetting the retry counter before closing gives the next failure a full set of
        // attempts.
        reCount = 0
        closeMQTTAndReconnect()
    }


    var curSn: String? = null//订阅的sn
    private var isSoftAp = false

    fun setIsSoftAp(isSoft: Boolean) {
        isSoftAp = isSoft
    }

    private var mqttConnectOptions: MqttConnectOptions? = null

    private var mqttAccount: String? = null
    private var mqttPsw: String? = null

    private var mqttAndroidClient: MqttAndroidClient? = null
    private lateinit var mGson: Gson
    private val iMqttActionListener = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken) {
            LogUtils.i("${TAG}connect-onSuccess")
            // The reconnect task is stopped first so it cannot rebuild the client that has just
            // connected. Only then are the flags reset and the topics subscribed.
            closeReconnectTask()
            isReconnect = false
            reCount = 0
            subscribeToTopic()//连接成功就订阅主题
        }

        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
            LogUtils.i("${TAG}connect-onFailure-${exception.message}")
            // startReconnectTask returns at once if a task is already running, so repeated
            // failures share one task.
            startReconnectTask("onFailure")
        }
    }



    private val mqttCallback = object : MqttCallback {
        override fun messageArrived(topic: String, message: MqttMessage) {
            //接收消息 subscribe
            LogUtils.i("messageArrived-$topic")
            val receiveMassageBean = ReceiveMassageBean()
            receiveMassageBean.topic = topic
            receiveMassageBean.message = message
            // The raw MqttMessage is posted unchanged, so receivers decode the payload themselves.
            LiveEventBus.get<Any>("mqtt数据的接收").post(receiveMassageBean)
        }

        override fun connectionLost(cause: Throwable) {
            //连接断开，可以做重连
            LogUtils.i("${TAG}close-connectionLost-${cause}")
            // closeMQTT clears this callback before disconnecting, so a client that was closed on
            // purpose no longer reports here.
            startReconnectTask("connectionLost")
        }

        override fun deliveryComplete(token: IMqttDeliveryToken) {
            //发布，推送消息
            try {
                LogUtils.i("${TAG}deliveryComplete-${token.message.toString()}")
            } catch (e: MqttException) {
                e.printStackTrace()
            }

        }
    }

    private var clientId: String? = null

    fun isConnect(): Boolean {
        // Returns false when NetUtil reports no network, even if the client still says it is
        // connected.
        if (!NetUtil.instance.hasNet()){
            return false
        }
        mqttAndroidClient?.let {
            return it.isConnected
        }
        return false
    }

    /**
     * 连接构建
     */
    fun buildClient() {
        // Posts 1 (connecting) before closing the old client and building a new one.
        LiveEventBus.get<Any>("mqtt连接状态").post(1)
        closeMQTTAndReconnect()
        buildMQTTClient()
    }

    /**
     * MQTT连接初始化
     */
    private fun buildMQTTClient() {
        // Math.random() is in [0,1), so the id is in 10000..99999. For example, 0.5 gives
        // (4.5+1)*10000 = 55000 and "android55000". Each rebuild changes the back topic, because
        // that topic includes the id.
        val id = ((Math.random() * 9 + 1) * 10000).toInt()
        clientId = "android" + id
        /**
         * MQTT服务器地址，以"tcp://"开头
         */
        val MQTT_HOST = Hosts.get("mqtt", "tcp://mqtt.broker.example:1883")
        // A new client is made on every build. Callers close the previous one first through
        // closeMQTT.
        mqttAndroidClient = MqttAndroidClient(SkaUtils.getContext(), MQTT_HOST, clientId!!)

        mqttAndroidClient!!.setCallback(mqttCallback)

        // MQTT的连接设置
        mqttConnectOptions = MqttConnectOptions()

        // 设置连接超时时间 单位为秒
        mqttConnectOptions!!.connectionTimeout = 10
        // 设置会话心跳时间 单位为秒
        mqttConnectOptions!!.keepAliveInterval = 20
        // 设置是否清空session
        mqttConnectOptions!!.isCleanSession = true
        // mGson is a lateinit set only here, so the public publish needs a build to have run
        // first.
        mGson = Gson()
        /**
         * 真正的连接
         */
        doClientConnection()

    }

    /**
     * 设置帐号密码
     *
     * @param mqttAccount 帐号
     * @param mqttPsw     密码
     */
    fun setMqttMsg(mqttAccount: String?, mqttPsw: String?) {
        this.mqttAccount = mqttAccount

        this.mqttPsw = mqttPsw
    }

    private var reconnectPool: ScheduledExecutorService? = null//重连任务
    private var pool: ScheduledExecutorService? = null//连接服务器

    /**
     * 断线开始任务
     * 需要开启个子线程进行重连任务
     */
    private fun startReconnectTask(string: String) {
        if (isReconnect) {
            return
        }
        isReconnect = true
        LogUtils.e("$TAG==FromWherer===${string}")
        // A new single-thread scheduler is made on each start. It runs at once and then every 2000
        // ms.
        reconnectPool = Executors.newSingleThreadScheduledExecutor()
        reconnectPool?.scheduleAtFixedRate({
            // reCount starting at 0 is raised to 1..6 over six runs, each of which rebuilds the
            // client. On the seventh run, at about 12 s, 6 > 5, so 0 is posted and the task shuts
            // itself down and resets.
            if (reCount > 5) {
                LogUtils.e("disconnecggg==startReconnectTask=reconnectPool")
                LiveEventBus.get<Any>("mqtt连接状态").post(0)
                reconnectPool?.shutdownNow()
                isReconnect = false
                reCount = 0
            } else {
                reCount++
                LogUtils.e(TAG + "==startReconnectTask=" + reCount)
                // The connect is asynchronous, so a later onSuccess can shut this pool down
                // through closeReconnectTask.
                closeMQTT()
                LiveEventBus.get<Any>("mqtt连接状态").post(1)
                buildMQTTClient()
            }
        }, 0, 2000L, TimeUnit.MILLISECONDS
        )
    }

    /**
     * 关闭断线重连
     */
    @Synchronized
    private fun closeReconnectTask() {
        // This method and doClientConnection are both synchronized on the instance.
        if (reconnectPool != null) {
            reconnectPool?.shutdownNow()
            reconnectPool = null
        }
    }

    private var reCount = 0

    /**
     * 连接客户端
     */
    @Synchronized
    private fun doClientConnection() {

        // Without credentials this returns before connecting and no listener fires, but a running
        // reconnect task keeps counting.
        if (TextUtils.isEmpty(mqttAccount) || TextUtils.isEmpty(mqttPsw)) {
            LogUtils.e("${TAG}账号密码空退出")
            return
        }

        mqttConnectOptions?.userName = mqttAccount
        mqttConnectOptions?.password = mqttPsw?.toCharArray()

        // shutdown after execute still lets the queued connect run, and then the thread ends.
        pool = Executors.newScheduledThreadPool(1)
        pool?.execute {
            try {
                // The result arrives later on iMqttActionListener, not here.
                mqttAndroidClient?.connect(mqttConnectOptions, null, iMqttActionListener)
            } catch (e: MqttException) {
                e.printStackTrace()
            }
        }
        pool?.shutdown()
    }

    /**
     * 订阅第一个信息   唯一标识 订阅指定SN以及自己的clientId,
     * 订阅后自动返回触发一个指令
     */
    private fun subscribeToTopic() {
        try {

            // With curSn "A1" and clientId "android55000", the topics are "cmd/up/A1" and
            // "cmd/back/A1/android55000". A null curSn is put in as the text "null".
            val topic = arrayOf(
                "cmd/up/$curSn",
                "cmd/back/$curSn/${clientId}"
            )//接收主题

            // The QoS values match the topics by index, so both topics use QoS 2.
            val qosTopic = intArrayOf(2, 2)//主题的等级
            //自己写的退订
            mqttAndroidClient?.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    LogUtils.i("${TAG}unsubscribe-success")

                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    LogUtils.i("${TAG}unsubscribe-failed-${exception}")

                }
            })
            //自己写的订阅
            mqttAndroidClient?.subscribe(topic, qosTopic, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                    LogUtils.e("${TAG}订阅主题成功")
                    // 2 means subscribed. The two queries that follow ask the device to report its
                    // status.
                    LiveEventBus.get<Any>("mqtt连接状态").post(2)
                    /**
                     * 返回的状态
                     */
                    publish("runningStatusQuery", "")
                    publish("allStatusQuery", "00")

                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    LogUtils.e("disconnecggg==startReconnectTask=onFailure")
                    // A failed subscribe posts 0 but starts no reconnect.
                    LiveEventBus.get<Any>("mqtt连接状态").post(0)
                }
            })

        } catch (e: MqttException) {
            e.printStackTrace()
            LiveEventBus.get<Any>("mqtt连接状态").post(0)
        }
    }


    /**
     * 发送
     */
    private fun publish(topic: String, qos: Int, content: String) {
        // With no client the message is dropped silently.
        if (mqttAndroidClient == null) {
            return
        }
        // Kotlin's toByteArray encodes the content as UTF-8.
        val msg = content.toByteArray()
        val message = MqttMessage(msg)
        message.qos = qos
        try {
            LogUtils.e("${TAG}发送：${topic} : ${qos} : ${content}")

            mqttAndroidClient?.publish(topic, message, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken) {
                }

                override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                    // A failed publish is only logged and is not retried.
                    LogUtils.i("$TAG" + "sendMQTT-failed:")
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }

    }

    /**
     * 统一发布
     */
    @JvmOverloads
    fun publish(func: String?, model: String?, addition: String? = null) {
        // Builds a PublishBean with the current clientId and curSn, serialises it with Gson and
        // sends it at QoS 2. For example, publish("allStatusQuery", "00") with curSn "A1" goes to
        // "cmd/down/A1".
        LogUtils.e("sendCommondFinal:code=$func==model=$model==addition=$addition")
        val publishBean = PublishBean()
        publishBean.functionCode = func
        publishBean.modelValue = model
        publishBean.clientId = clientId
        publishBean.sn = curSn
        publishBean.additionalValue = addition
        publish(
            "cmd/down/" + curSn,  //发布信息的主题
            2,
            mGson.toJson(publishBean)
        )
    }

    /**
     * 关闭重连任务及连接
     */
    fun closeMQTTAndReconnect() {
        // The reconnect task is stopped first so it cannot build a new client just after this
        // close.
        closeReconnectTask()
        closeMQTT()
    }

    fun closeMQTT() {
        LogUtils.i(TAG + "closeMQTT-" + "_---${mqttAndroidClient == null}")
        if (mqttAndroidClient != null) {
            try {
                // If any step throws, the exception is caught and the field keeps the old client,
                // because the null assignment is skipped.
                mqttAndroidClient!!.unregisterResources()
                mqttAndroidClient!!.setCallback(null)
                mqttAndroidClient!!.disconnect()
                LogUtils.i(TAG + "closeMQTT-" + mqttAndroidClient!!.clientId)
                mqttAndroidClient = null

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

}
