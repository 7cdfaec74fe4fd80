/*
 * Home screen for a massage chair that connects to the chair through MQTT and routes the user to
 * the massage, adjustment and network-setup screens. The chair serial number is read from
 * preferences in initView and copied into GlobalCache and MqttManager. Later steps read that
 * shared state. Connection runs as a chain: loadData checks the device is online, getMqttAccount_2
 * fetches credentials, and connectMqtt builds the MQTT client. Incoming MQTT state reaches
 * changeViewByMqttMessage, which shows or hides the running-program banner through showRunning.
 * The banner click reads the mRunning and mAutoName fields that showRunning leaves behind.
 */
package com.melrirex.chair7808.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.ljuns.logcollector.LogCollector

import com.blankj.utilcode.util.LogUtils
import com.brinevan.softaplib.wifi.WiFiManager
import com.example.reslib.utils.PreferenceWrapper
import com.example.reslib.utils.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.base.callback.GetOnlineCallback
import com.melrirex.base.mqtt.MqttManager
import com.melrirex.base.network.BaseResponse
import com.melrirex.base.network.bean.BeanOnline
import com.melrirex.base.utils.CommonUtil
import com.melrirex.base.utils.DebugUtils
import com.melrirex.base.utils.NetUtil
import com.melrirex.base.utils.StringUtils
import com.melrirex.base.utils.util.MiuiUtils
import com.melrirex.base.utils.util.OSUtils
import com.melrirex.chair7808.R
import com.melrirex.chair7808.bean.TempDevice7808StateBean
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.interfaces.OnAutoFinish
import com.melrirex.chair7808.manager.DataManager
import com.melrirex.chair7808.observer.SoftApSucceedObserver
import com.melrirex.chair7808.utils.Activity7808Utils
import com.melrirex.chair7808.viewmodel.HomeActivityViewModel
import com.melrirex.networklib.RetrofitManager
import com.melrirex.networklib.RxObserver
import com.melrirex.networklib.dataCollect.bean.BaseEventBean
import com.melrirex.networklib.dataCollect.bean.ProgramEventBean
import com.melrirex.networklib.networkBean.BaseResponseBean
import com.melrirex.networklib.networkBean.MqttAccountBean
import com.melrirex.widget.DataShowPopWindow

import io.reactivex.disposables.Disposable

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also implements the soft-AP success listener, so a finished network setup calls isSoftApOk and
 * triggers the MQTT credential fetch directly.
 */
class Home7808Activity7808 : BaseMqtt7808Activity(), View.OnClickListener,
    SoftApSucceedObserver.onSoftApLis {
    /**
     * Set to true once the MQTT account request finishes, whether it succeeded or failed.
     */
    private var alreadyOnlineState = false
    override fun initTitleBar() {
        super.initTitleBar()
        titleBar.setTitleNameGone()
        titleBar.setBackGone()
        titleBar.showWifi()
    }

    /**
     * MQTT credentials filled by getMqttAccount_2; connectMqtt builds a client only when both are
     * non-empty.
     */
    var mqttAccount: String? = null
    var mqttPsw: String? = null
    private var mSp: PreferenceWrapper? = null
    private var mSaveVersion = ""
    private var mSaveCount = 0
    private var mLlAuto: LinearLayout? = null
    private var mLlHand: LinearLayout? = null
    private var mLlAtti: LinearLayout? = null
    private var mTvNoNet: TextView? = null
    private var mIvWifi: ImageView? = null
    private var mRlRunning: RelativeLayout? = null
    private var mTvRunning: TextView? = null
    private var intentFilter: IntentFilter? = null
    private var alreadyRequestState = false
    /**
     * Restores the saved serial, binds the tiles and wires their clicks to onClick, starts log
     * capture and subscribes to bus events. Each bus observer is bound to this activity's
     * lifecycle, so it stops delivering after destroy.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        LiveEventBus.config().enableLogger(false)
        viewModel = ViewModelProvider(this).get(HomeActivityViewModel::class.java)
        mSp = PreferenceWrapper()
        mSaveVersion = mSp!!.getStringValue("save_version", "");
        mSaveCount = mSp!!.getIntValue("save_count", 0)
        val curSn: String = mSp!!.getStringValue(
            "CHAIR_SN_7808",
            ""
        )
        // An empty serial means the chair was never paired; loadData then does nothing and onClick
        // redirects every tap to network setup.
        GlobalCache.mSn = curSn
        MqttManager.instance.curSn = curSn
        mLlAuto = findViewById(R.id.linear_attitude_adjustment)
        mLlHand = findViewById(R.id.linear_high_massage)
        mLlAtti = findViewById(R.id.linear_professional_massage_7506)
        mTvNoNet = findViewById(R.id.home_tv_nonet)
        mIvWifi = findViewById(R.id.title_wifi)
        mRlRunning = findViewById(R.id.home_rl_running)
        mTvRunning = findViewById(R.id.home_tv_running)
        mLlAtti?.setOnClickListener(this)
        mLlHand?.setOnClickListener(this)
        mLlAuto?.setOnClickListener(this)
        mIvWifi?.setOnClickListener(this)
        mRlRunning?.setOnClickListener(this)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 100 identifies this storage request in the permission result.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                100
            )
        }



        // Log capture writes to the file returned by DataManager.creatFile().
        LogCollector.getInstance(application)
            .setCleanCache(true)
            .setTag("TEST")
            .setCacheFile(DataManager.creatFile())
            .setCleanCache(true)
            .start()
        SoftApSucceedObserver.getInst().registerObserver(this);
        // Any Int posted on this key restarts the online check and the MQTT connection.
        LiveEventBus
            .get("连接mqtt", Int::class.java)
            .observe(this, Observer {
                loadData()
            })
        LiveEventBus
            .get("网络状态", Boolean::class.java)
            .observe(this, Observer {
                Log.e("HOME_NET", it.toString() + "====")
                // Network changes are ignored while a soft-AP setup screen or the system Wi-Fi
                // settings are in front, so setup is not disturbed by its own Wi-Fi switching.
                if (CommonUtil.isActivityTop(
                        SoftApActivity::class.java, this
                    )
                ) {
                    return@Observer
                }
                if (CommonUtil.isActivityTop(
                        SoftApOldActivity::class.java, this
                    )
                ) {
                    return@Observer
                }
                val topname: String = CommonUtil.ActivityTop(this)
                if (topname.contains("WifiSettingsActivity")) {
                    return@Observer
                }
                // On true the banner hides and the connection chain reruns; on false MQTT data is
                // cleared and 0 is posted on the MQTT connection-state key.
                if (it) {
                    mTvNoNet!!.setVisibility(View.GONE)
                    loadData()
                } else {
                    mTvNoNet!!.setVisibility(View.VISIBLE)
                    MqttManager.instance.clearData()
                    LiveEventBus.get<Any>("mqtt连接状态").post(0)

                }
            })
        LiveEventBus
            .get("未配网时点击首页电源按钮", Int::class.java)
            .observe(this, Observer {
                toSoftAp()
            })
        // Sets the initial no-network banner, because the bus event only fires on later changes.
        if (NetUtil.instance.hasNet()) {
            mTvNoNet!!.setVisibility(View.GONE)
        } else {
            mTvNoNet!!.setVisibility(View.VISIBLE)
        }
    }

    /**
     * The Wi-Fi icon's selected state mirrors the connection, and the flag is kept in GlobalCache.
     * The running banner is hidden on every call, whether connected or not.
     */
    override fun refreshIcon(isConnect: Boolean) {
        Log.e("refreshIcon", "===$isConnect")
        mIvWifi?.setSelected(isConnect)
        GlobalCache.isInitSucceed = isConnect
        mRlRunning!!.visibility = View.GONE
    }


    /**
     * Waits 1000 ms on the main looper before building the overlay popup and its window
     * parameters. The overlay type is TYPE_APPLICATION_OVERLAY from Android O onward and
     * TYPE_SYSTEM_ALERT before that.
     */
    fun showInfo() {
        Handler().postDelayed({
            try {
                val view: DataShowPopWindow = DataShowPopWindow(this)
                val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                }
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                params.format = PixelFormat.RGBA_8888
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                params.gravity = Gravity.TOP or Gravity.RIGHT

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }, 1000)

    }

    override fun changeTime(bean: TempDevice7808StateBean.FunctionsBean) {
        super.changeTime(bean)
        LogUtils.e("homeChangeTime==")
    }

    /**
     * Rebuilds the banner from GlobalCache after each MQTT message. An auto program shows its name
     * and sets mRunning to 1. A hand program sets 2. Any other running program passes empty text,
     * and showRunning then hides the banner again.
     */
    override fun changeViewByMqttMessage() {
        super.changeViewByMqttMessage()
        titleBar.initData()

        if (!GlobalCache.getHasProgramRunning()) {
            mRlRunning!!.visibility = View.GONE
        } else {
            mRlRunning!!.visibility = View.VISIBLE
            if (GlobalCache.getIsautoProgram()) {
                val programName = GlobalCache.autoProgramName;
                showRunning(
                    "正在执行专业按摩:" + programName,
                    programName
                );
            } else if (GlobalCache.isHandProgram()) {
                showRunning(
                    "正在执行高级按摩",
                    ""
                );
            } else {
                showRunning(
                    "",
                    ""
                );
            }
        }
    }

    private lateinit var viewModel: HomeActivityViewModel
    /**
     * Returning to the home screen clears the soft-AP flag, so MQTT handling resumes normal mode.
     */
    override fun onResume() {
        super.onResume()
        MqttManager.instance.setIsSoftAp(false)
    }


    /**
     * Starts the connection chain only with a known serial. getOnline runs first, then the loading
     * indicator is shown, and the callbacks dismiss it.
     */
    override fun loadData() {
        super.loadData()
        if (!TextUtils.isEmpty(GlobalCache.mSn)) {
            getOnline()
           showloading()
        }
    }

    /**
     * Asks the device-status call whether the chair is online. On success it moves on to the MQTT
     * account. On failure it drops the loading indicator and toasts only if this screen is still
     * on top, so other screens are not interrupted.
     */
    fun getOnline() {
        DataManager.dataManager
            .getOnline(
                this,
                GlobalCache.mSn,
                0,
                object : GetOnlineCallback {
                    override fun onGetOnlineSuccess(beanBaseResponse: BaseResponse<BeanOnline>?) {
                        getMqttAccount_2()
                    }

                    override fun onGetOnlineFailure() {
                        cancleloading()
                        if (CommonUtil.isActivityTop(
                                Home7808Activity7808::class.java, this@Home7808Activity7808
                            )
                        ) {
                            ToastUtils.showShortToast(
                                this@Home7808Activity7808,
                                "未检测到设备在线，请检查设备是否通电，或配网后使用"
                            )
                        }
                    }
                })
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main_7808
    }

    /**
     * Without a serial, any click (after the fast-click guard) opens network setup. Otherwise each
     * tile opens its screen only when GlobalCache.isOpen reports the chair powered on, and debug
     * builds skip that check.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (GlobalCache.mSn.isNullOrEmpty()) {
            if (CommonUtil.isFastClick()) {
                return
            }
            toSoftAp()
            return
        }
        if (id == R.id.linear_attitude_adjustment) {
            if (DebugUtils.isDebug) {
                Activity7808Utils.startAttitudeAdjustmentActivity(this)
                return
            }
            if (GlobalCache.isOpen) {
                Activity7808Utils.startAttitudeAdjustmentActivity(this)
            } else {
                ToastUtils.showShortToast(this, "请先开机")
            }
        } else if (id == R.id.linear_professional_massage_7506) {
            if (DebugUtils.isDebug) {
                Activity7808Utils.startProfessionMassaActivity(this)
                return
            }
            if (GlobalCache.isOpen) {
                Activity7808Utils.startProfessionMassaActivity(this)
            } else {
                ToastUtils.showShortToast(this, "请先开机")
            }
        } else if (id == R.id.linear_high_massage) {
            if (DebugUtils.isDebug) {
                Activity7808Utils.startAdvancedMassageActivity(this)
                return
            }
            if (GlobalCache.isOpen) {
                // An auto program blocks entry to advanced massage. The notice dialog's close
                // callback stops the auto program, and stopAuto opens the screen once the chair
                // confirms.
                if (GlobalCache.getIsautoProgram()) {
                    showNoticeDialog(object : OnAutoFinish {
                        override fun onAutoClose() {
                            stopAuto()
                        }
                    })
                } else {
                    Activity7808Utils.startAdvancedMassageActivity(this)
                }
            } else {
                ToastUtils.showShortToast(this, "请先开机")
            }
        } else if (id == R.id.title_wifi) {
            if (CommonUtil.isFastClick()) {
                return
            }
            toSoftAp()

        } else if (id == R.id.home_rl_running) {
            // A paused program is resumed with runningStatus "5" before jumping to it. mRunning 1
            // opens the program detail with mAutoName; 0 and 2 both open advanced massage.
            if (GlobalCache.isPause) {
                DataManager.dataManager.sendCommond("runningStatus", "5")
            }
            Log.e("mRUNNING", mRunning.toString() + "====")
            if (mRunning === 1) {
                Activity7808Utils.startProMasDetailActivity(this, mAutoName)
            } else {
                Activity7808Utils.startAdvancedMassageActivity(this);
            }
        }
    }

    /**
     * Checks the prerequisites for pairing in order: Wi-Fi must be enabled, then the location
     * service must be on. Only when both hold does it call getPer(); each failure shows its own
     * toast instead.
     */
    private fun toSoftAp() {
        val wifiManager = WiFiManager.getInstance(this)
        if (!wifiManager.isWifiEnabled()) {
            ToastUtils.showShortToast(this, "请先打开wifi");
        } else {
            if (CommonUtil.isOPenGPS(this)) {
                getPer();
            } else {
                ToastUtils.showShortToast(this, "配网需要使用定位权限，请先开启定位服务");
            }
        }
    }

    /**
     * Every back press goes through the double-press exit check. The method returns false for all
     * keys and does not call super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //如果是返回键,退出应用程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click()
        }
        return false
    }

    /**
     * 双击返回键退出
     */
    private var isExit = false

    /**
     * Builds the analytics event attached to the stop command. Its type is "1" while an auto
     * program runs and "4" otherwise, and the other fields are fixed codes plus the session uuid.
     */
    private fun createEvent(): BaseEventBean {
        val baseEventBean = BaseEventBean()
        baseEventBean.type = "EC0004"
        val eventBean = ProgramEventBean()
        eventBean.status = "2";
        eventBean.uuid = GlobalCache.uuid
        if (GlobalCache.getIsautoProgram()) {
            eventBean.type = "1"
        } else {
            eventBean.type = "4"
        }
        eventBean.deviceType = "EC-7516A-OGD" //设备型号
        eventBean.version = "1" //版本号
        eventBean.program = "4"
        eventBean.source = "1"

        baseEventBean.eventValues = eventBean
        return baseEventBean
    }

    /**
     * Sends runningStatus "4" with the event and waits 3 s. It then polls the device status once a
     * second for up to 11 tries (index 0..10). The first reading other than 4 counts as success,
     * so the longest wait is 3 + 11 = 14 s. The loading indicator is dismissed on the main thread
     * either way.
     */
    private fun stopAuto() {
        // 结束自动程序后等待状态变化，成功则进入高级按摩
        val baseEventBean = createEvent()
        DataManager.dataManager.sendCommond("runningStatus", "4", baseEventBean)
        showloading()
        GlobalScope.launch {

            var checkResult = false
            delay(3000)
            for (index in 0..10) {
                delay((1000))
                if (StringUtils.getValue(GlobalCache.deviceStatusBean.runningStatusQuery) != 4) {
                    checkResult = true
                    break
                }
            }

            launch(Dispatchers.Main) {
                cancleloading()
            }
            if (checkResult) {
                Activity7808Utils.startAdvancedMassageActivity(this@Home7808Activity7808)
            }
        }

    }

    /**
     * The first press arms isExit and shows a toast, and a Timer disarms it after 2000 ms. A
     * second press at, say, 1500 ms finds isExit true and kills the process; a press at 2500 ms
     * only re-arms it.
     */
    private fun exitBy2Click() {
        if (isExit == false) {
            isExit = true
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            val tExit = Timer()
            tExit.schedule(object : TimerTask() {
                override fun run() {
                    isExit = false// 取消退出
                    tExit.cancel()
                }
            }, 2000)
        } else {
            System.exit(0)
        }


    }

    /**
     * On MIUI, a Wi-Fi disconnect is timed as a probe of whether the app may control Wi-Fi. If
     * disconnect returns true within 200 ms (e.g. 40 ms), setup opens directly. A false result or
     * a slower call (e.g. 350 ms) shows a dialog that leads to the MIUI permission editor instead.
     */
    override fun onPermissionSuccess() {
        super.onPermissionSuccess()
        if (OSUtils.isMiui()) {
            val currentTimeMillis = System.currentTimeMillis()
            val disconnect: Boolean =
                (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).disconnect()
            if (System.currentTimeMillis() - currentTimeMillis <= 200 && disconnect) {

                //可以开启wifi开关
                Activity7808Utils.startSoftApActivity(
                    this
                )
            } else {
                //不可以直接开启wifi开关
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle("请设置权限")
                    .setMessage("请开启WLAN权限，设置为始终运行，以便后续操作")
                    .setNegativeButton(
                        R.string.cancle
                    ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
                    .setPositiveButton(
                        R.string.confirm
                    ) { dialog: DialogInterface, id: Int ->
                        dialog.dismiss()
                        MiuiUtils.jumpToPermissionsEditorActivity(this)
                    }.show()
            }
        } else {
            Activity7808Utils.startSoftApActivity(
                this
            )

        }
    }

    /**
     * Filled by showRunning and read by the banner click: mRunning is 0 when hidden, 1 for a named
     * auto program, 2 for an unnamed one.
     */
    private var mAutoName: String? = null
    private var mRunning = 0
    /**
     * Empty show text hides the banner and resets mRunning to 0. Non-empty text with a name stores
     * the name and sets 1. Without a name it sets 2, and mAutoName keeps its previous value.
     */
    fun showRunning(show: String, name: String) {
        if (TextUtils.isEmpty(show)) {
            mRunning = 0
            mRlRunning!!.setVisibility(View.GONE)
        } else {
            if (TextUtils.isEmpty(name)) {
                mRunning = 2
            } else {
                mAutoName = name
                mRunning = 1
            }
            mRlRunning!!.setVisibility(View.VISIBLE)
            mTvRunning!!.setText(show)
        }
    }



    /**
     * Marks the socket as disconnected and clears MQTT data, so nothing held by MqttManager
     * outlives this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        GlobalCache.isConnectSocket = false
        MqttManager.instance.clearData()
    }

    /**
     * Called when soft-AP setup succeeds. It leaves soft-AP mode and requests MQTT credentials
     * without the online check that loadData performs.
     */
    override fun isSoftApOk() {
        MqttManager.instance.setIsSoftAp(false)
        getMqttAccount_2()
    }

    /**
     * Reads the serial from preferences again rather than GlobalCache.mSn, so a serial saved
     * during setup is picked up. With no serial it returns before showing loading.
     */
    fun getMqttAccount_2() {
        val sn = PreferenceWrapper().getStringValue(
            "CHAIR_SN_7808",
            ""
        )
        var rM = RetrofitManager.getInstance()
        if (TextUtils.isEmpty(sn)) return
        onShowLoading()
        rM.getData(
            rM.apiService.getMqttAccount(sn),
            object : RxObserver<BaseResponseBean<MqttAccountBean?>?>(this, true) {
                override fun onSuccess(mqttAccountBeanBaseResponseBean: BaseResponseBean<MqttAccountBean?>?) {
                    mqttAccount = mqttAccountBeanBaseResponseBean?.data?.username
                    mqttPsw = mqttAccountBeanBaseResponseBean?.data?.password
                    // Passing true suppresses the missing-credentials toast when the response
                    // carries no username or password.
                    connectMqtt(true)
                    cancleloading()
                    alreadyOnlineState = true
                }

                override fun onError(errMsg: String) {
                    cancleloading()
                    alreadyOnlineState = true
                }
            },
            this
        )
    }

    /**
     * Credentials go to MqttManager before buildClient, so the client is built with the latest
     * account. When either value is empty, a toast appears only for non-initial calls.
     */
    private fun connectMqtt(isInit: Boolean) {
        if (!TextUtils.isEmpty(mqttAccount) && !TextUtils.isEmpty(mqttPsw)) {
            MqttManager.instance.setMqttMsg(mqttAccount, mqttPsw)
            MqttManager.instance.buildClient()
        } else {
            if (!isInit) {
                ToastUtils.showShortToast(this, "暂无设备信息，请通过网络配置获取设备信息")
            }
        }

    }

    private var mCount = 0
    private var mDisposable: Disposable? = null
    private var isFirst = true
    private fun chekcUpData() {
        Handler().post(Runnable {
        })
    }
}
