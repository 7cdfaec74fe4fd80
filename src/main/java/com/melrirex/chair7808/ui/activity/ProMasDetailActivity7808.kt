/*
 * Shows the detail screen of a running massage program: four gear panels display values from the
 * cached device state, and a tab row switches which panel is visible. initView looks up the views,
 * wires the tab row and the time view, and finally calls updateView, which needs every panel field
 * already set. Each MQTT-driven refresh calls updateView again; it redraws the panels and title,
 * then schedules a 500 ms check that leaves the screen when no automatic program is running. A
 * picked time is turned into a "timeSet" command for the device.
 */
package com.melrirex.chair7808.ui.activity

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melrirex.base.utils.CommonUtil
import com.melrirex.base.utils.DownTimer
import com.melrirex.base.utils.StringUtils
import com.melrirex.chair7808.R
import com.melrirex.chair7808.bean.Device7808StateBean
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.interfaces.OnTimeChoose
import com.melrirex.chair7808.manager.DataManager
import com.melrirex.chair7808.utils.Activity7808Utils
import com.melrirex.chair7808.view.MoveLayout
import com.melrirex.chair7808.widget.LayoutBody7808
import com.melrirex.chair7808.widget.LayoutFunctionView7808
import com.melrirex.chair7808.widget.LayoutGears5_7808
import com.melrirex.chair7808.widget.LayoutGears6_7808
import com.melrirex.chair7808.widget.ViewTvTime
import com.telleno.skautils.utilcode.util.ActivityUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class ProMasDetailActivity7808 : BaseMqtt7808Activity(), View.OnClickListener,
    MoveLayout.OnChooseAction, OnTimeChoose {
    /**
     * Four tab labels handed to the move layout; their order matches the positions 0 to 3 that
     * onChoose handles.
     */
    private val name = arrayOf("3D", "力度", "速度", "气压强度")
    private var mTime: Long = 0
    private val INTERVAL: Long = 1000
    private var mTimer: DownTimer? = null
    private lateinit var mLl3D: RelativeLayout
    private lateinit var mLlStrong: RelativeLayout
    private var mName = ""
    private lateinit var mLlSpeed: RelativeLayout
    private lateinit var mLlAir: RelativeLayout
    private lateinit var mLayout: MoveLayout
    private lateinit var mLayoutFunction: LayoutFunctionView7808
    private lateinit var mLayoutBody7808: LayoutBody7808
    private lateinit var mScroll: ScrollView
    private lateinit var mTvTime: ViewTvTime

    lateinit var myHandler: MyHandler

    override fun setLayoutId(): Int {
        return R.layout.activity_pro_massage_detail_7808
    }

    /**
     * 初始化标题栏
     */
    override fun initTitleBar() {
        super.initTitleBar()
        titleBar.setGreenBackBotton()
        titleBar.setTitle(GlobalCache.autoProgramName)
        setBackGround(R.mipmap.bg)
        setmName("ProMasDetailActivity7506")
    }

    /**
     * 初始化布局
     *
     * @param layoutId
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        initView()
        setTimeListener(this)
    }

    private fun initView() {
        Log.e("is7506a", "ProMasDetailActivity7506")
        // Throws a NullPointerException if the activity was started without a "name" extra.
        mName = intent.getStringExtra("name")!!
        mLl3D = findViewById(R.id.layout_3d_7506)
        mLlStrong = findViewById(R.id.linear_strong_7506)
        mLlSpeed = findViewById(R.id.linear_speed_7506)
        mLlAir = findViewById(R.id.linear_strong_air_7506)
        mTvTime = findViewById(R.id.showTime_7506)
        mLayoutBody7808 = findViewById(R.id.layout_body_view_7506)
        mLayoutFunction = findViewById(R.id.activity_pro_mas_functionview_7506)
        mScroll = findViewById(R.id.activity_detail_scroll_7506)
        mLayout = findViewById(R.id.detail_move_layout_7506)
        mLayout.setData(name)
        mLayout.setScollView(mScroll)
        mLayout.setAction(this)
        // These four fields look up the same ids as the RelativeLayout fields above, so each panel
        // has two references: one for visibility, one for its gear value.
        mLayout3D = findViewById(R.id.layout_3d_7506)
        mLayoutStrong = findViewById(R.id.linear_strong_7506)
        mLayoutSpeed = findViewById(R.id.linear_speed_7506)
        mLayoutAir = findViewById(R.id.linear_strong_air_7506)
        // Each gear view gets a type from 1 to 4, in the same order as the tab labels.
        mLayout3D.setType(1)
        mLayoutStrong.setType(2)
        mLayoutSpeed.setType(3)
        mLayoutAir.setType(4)
        mTvTime.setOnClickListener(this)
        myHandler = MyHandler(this)
        // Must come after the four gear fields are assigned, because updateView calls them and
        // reading an unset lateinit field throws.
        updateView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the two custom views get their own cleanup once the
        // activity is torn down.
        mLayoutBody7808.onDestory()
        mLayoutFunction.onDestory()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.showTime_7506 -> {
                // A rapid repeat tap returns early, so at most one time dialog opens per burst of
                // taps.
                if (CommonUtil.isFastClick()) {
                    return
                }
                showDialog()
            }
         }
    }

    override fun onPause() {
        super.onPause()
        // Records in the global cache that this screen has gone to the background.
        GlobalCache.isHandOutProMasDetailActivity = true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Opens the professional massage screen and then finishes this one.
        Activity7808Utils.startProfessionMassaActivity(this)
        finish()
    }

    /**
     * Highlights the chosen tab and shows only its panel; for example, position 2 leaves only the
     * speed panel visible. Any position outside 0 to 3 changes the tab color but leaves visibility
     * as it was.
     */
    override fun onChoose(position: Int) {
        mLayout.setTectColor(position)
        when (position) {
            0 -> {
                mLlStrong.setVisibility(View.GONE)
                mLl3D.setVisibility(View.VISIBLE)
                mLlSpeed.setVisibility(View.GONE)
                mLlAir.setVisibility(View.GONE)
            }


            1 -> {
                mLlStrong.setVisibility(View.VISIBLE)
                mLl3D.setVisibility(View.GONE)
                mLlSpeed.setVisibility(View.GONE)
                mLlAir.setVisibility(View.GONE)
            }


            2 -> {
                mLlStrong.setVisibility(View.GONE)
                mLl3D.setVisibility(View.GONE)
                mLlSpeed.setVisibility(View.VISIBLE)
                mLlAir.setVisibility(View.GONE)
            }


            3 -> {
                mLlStrong.setVisibility(View.GONE)
                mLl3D.setVisibility(View.GONE)
                mLlSpeed.setVisibility(View.GONE)
                mLlAir.setVisibility(View.VISIBLE)
            }


        }
    }

    private fun stop() {
    }

    private lateinit var mLayoutStrong: LayoutGears5_7808
    private lateinit var mLayout3D: LayoutGears6_7808
    private lateinit var mLayoutSpeed: LayoutGears5_7808
    private lateinit var mLayoutAir: LayoutGears5_7808

    /**
     * Only the six exact strings from "5 : 00" to "30 : 00" send a command, carrying the minutes
     * as text, so "15 : 00" sends "15"; any other string sends nothing.
     */
    override fun onTimeListener(time: String) {
        if (time == "5 : 00") {
            DataManager.dataManager.sendCommond("timeSet", "5")
        } else if (time == "10 : 00") {
            DataManager.dataManager.sendCommond("timeSet", "10")
        } else if (time == "15 : 00") {
            DataManager.dataManager.sendCommond("timeSet", "15")
        } else if (time == "20 : 00") {
            DataManager.dataManager.sendCommond("timeSet", "20")
        } else if (time == "25 : 00") {
            DataManager.dataManager.sendCommond("timeSet", "25")
        } else if (time == "30 : 00") {
            DataManager.dataManager.sendCommond("timeSet", "30")
        }

    }

    /**
     * Runs messages on the thread that created it, which is the UI thread when built in initView.
     * Only what == 1 is handled: its obj must be an Int, which goes to the 3D panel, and a
     * different obj type throws ClassCastException.
     */
    inner class MyHandler(mProMasDetailActivity: ProMasDetailActivity7808) : Handler() {
        var mProMasDetailActivityWeakReference: WeakReference<ProMasDetailActivity7808>

        override fun handleMessage(msg: Message) {
            // Drops the message when the weak reference to the activity has been cleared.
            if (mProMasDetailActivityWeakReference.get() != null) {
                when (msg.what) {
                    1 -> mLayout3D.setShow(msg.obj as Int)
                }
            }
        }

        init {
            mProMasDetailActivityWeakReference = WeakReference<ProMasDetailActivity7808>(
                mProMasDetailActivity
            )
        }
    }

    /**
     * Pushes each cached device field through StringUtils.getValue into its gear panel, then sets
     * the title from the cached program name. Each call also starts its own one-shot Timer, so
     * several MQTT updates in a row schedule several of the checks below.
     */
    fun updateView() {
        val deviceStatusBean: Device7808StateBean = GlobalCache.deviceStatusBean
        mLayout3D.setShow(
            StringUtils.getValue(
                deviceStatusBean.get_3DPosIconBean()
            )
        )
        mLayoutStrong.setShow(
            StringUtils.getValue(
                deviceStatusBean.getMassageStrength()
            )
        )
        mLayoutSpeed.setShow(
            StringUtils.getValue(
                deviceStatusBean.getMassageSpeed()
            )
        )
        mLayoutAir.setShow(StringUtils.getValue(deviceStatusBean.getAirIntensity()))
        // Prefixing the empty string turns a null program name into the text "null" instead of
        // passing null to setTitle.
        val s = "" + GlobalCache.autoProgramName
        titleBar.setTitle(s)

        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside run ends the Timer after this single run, so it fires once.
                timer.cancel()
                // After 500 ms, leave this page once no program is running any more
                if (!isFinishShow) {
                    // This block runs on the Timer thread, not the UI thread.
                    LogUtils.e("___detialggg+===" + GlobalCache.isHandProgram())
                    if (!GlobalCache.getIsautoProgram()) {
                        if (GlobalCache.isHandProgram() == false) {
                            // When no hand program is running either, the handler waits a further
                            // 500 ms on its thread. It then goes back to Home7808Activity7808, but
                            // only if this screen is still the top activity, so a screen the user
                            // has already left is not closed.
                            myHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    if (ActivityUtils.getTopActivity() == this@ProMasDetailActivity7808) {
                                        ActivityUtils.finishToActivity(
                                            Home7808Activity7808::class.java,
                                            false
                                        )
                                    }
                                }
                            }, 500)
                        } else {
                            // When a hand program is running, this posts an event for subscribers
                            // on that channel, opens the advanced massage screen and finishes this
                            // one.
                            LiveEventBus.get<Any>("关闭专业按摩列表页").post(0)
                            Activity7808Utils.startAdvancedMassageActivity(this@ProMasDetailActivity7808)
                            finish()
                        }
                    }
                }

            }
        }, 500)

    }

    /**
     * Runs the base class handling first, then refreshes this screen from the updated cache.
     */
    override fun changeViewByMqttMessage() {
        super.changeViewByMqttMessage()
        updateView()
    }
}
