/*
 * Lets the user adjust seat posture. Each button sends one DataManager command whose value "1" or
 * "0" picks the direction, and the reset and two zero-gravity buttons send zeroGravity with values
 * "5", "1" or "2". Highlights are not set on click; updateView repaints them from
 * GlobalCache.deviceStatusBean, once at setup and again after each MQTT-driven refresh. The screen
 * therefore follows what the device reports rather than what was tapped. Reset and zero-gravity
 * taps attach a seat event only when their icon is not already selected.
 */
package com.melrirex.chair7808.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrirex.chair7808.R
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.chair7808.manager.DataManager
import com.melrirex.networklib.dataCollect.bean.BaseEventBean
import com.melrirex.networklib.dataCollect.bean.SeatEventBean

class AttitudeAdjustmentActivity7808 : BaseMqtt7808Activity(), View.OnClickListener {
    /**
     * Holds the last zeroGravity value read in updateView. Any value other than "1", "2" or "5"
     * leaves all three mode icons cleared.
     */
    private var mZero: String? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_attitude_adjustment_7808
    }

    override fun initTitleBar() {
        super.initTitleBar()
        titleBar.setGreenBackBotton()
        titleBar.setTitle("姿态调节")
        setBackGround(R.mipmap.bg)
    }

    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        // Binds click listeners, then paints the initial selection from the cached device state.
        initView()
        updateView()
    }

    private val mIvAdjustViews: ArrayList<TextView> = ArrayList()

    private fun initView() {
        // 小腿伸展
        mIvAdjustViews.add(findViewById(R.id.chair_lift_leg))
        // 小腿放松
        mIvAdjustViews.add(findViewById(R.id.chair_lower_leg))
        // 脚部伸展
        mIvAdjustViews.add(findViewById(R.id.cahir_extension_leg))
        // 脚部收缩
        mIvAdjustViews.add(findViewById(R.id.chair_shrink_legs))
        // 上身收缩
        mIvAdjustViews.add(findViewById(R.id.chairdown))
        // 上身伸展
        mIvAdjustViews.add(findViewById(R.id.chairup))
        // 恢复初始
        findViewById<LinearLayout>(R.id.ll_reset).setOnClickListener(this)
        // 零重力1
        findViewById<LinearLayout>(R.id.ll_zero1).setOnClickListener(this)
        // 零重力2
        findViewById<LinearLayout>(R.id.ll_zero2).setOnClickListener(this)
        // 上身伸展
        findViewById<TextView>(R.id.chairup).setOnClickListener(this)
        // 上身收缩
        findViewById<TextView>(R.id.chairdown).setOnClickListener(this)
        // 脚部收缩
        findViewById<TextView>(R.id.chair_shrink_legs).setOnClickListener(this)
        // 脚部伸展
        findViewById<TextView>(R.id.cahir_extension_leg).setOnClickListener(this)
        // 小腿放松
        findViewById<TextView>(R.id.chair_lower_leg).setOnClickListener(this)
        // 小腿伸展
        findViewById<TextView>(R.id.chair_lift_leg).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            // 上身伸展
            R.id.chairup -> DataManager.dataManager.sendCommond("backPosAdjust", "1")
            R.id.chairdown ->  // 上身收缩
                DataManager.dataManager.sendCommond("backPosAdjust", "0")
            // 脚部收缩
            R.id.chair_shrink_legs -> DataManager.dataManager.sendCommond("legPosAdjustX", "0")
            // 小腿放松
            R.id.chair_lower_leg ->  // 小腿放松
                DataManager.dataManager.sendCommond("legPosAdjust", "0")
            // 小腿伸展
            R.id.chair_lift_leg -> DataManager.dataManager.sendCommond("legPosAdjust", "1")
            // 脚部伸展
            R.id.cahir_extension_leg -> DataManager.dataManager.sendCommond("legPosAdjustX", "1")
            //恢复初始
            R.id.ll_reset -> {
                val ivReset = findViewById<ImageView>(R.id.iv_reset)
                // A selected reset icon means the device already reports zeroGravity "5". In that
                // case the same command is sent without an event; an unselected icon adds a seat
                // event with model "2".
                if (ivReset.isSelected) {
                    // 关闭的时候发
                    DataManager.dataManager.sendCommond("zeroGravity", "5")
                } else {
                    val eventBean = createSeatEvent("2")
                    DataManager.dataManager.sendCommond("zeroGravity", "5", eventBean)
                }
            }
            // 零重力1
            R.id.ll_zero1 -> {
                val selected: ImageView = findViewById<ImageView>(R.id.iv_zero1)
                // Same pattern as reset, but zero1 and zero2 both tag their event with model "1".
                // For example, with the device reporting "2", tapping ll_zero2 sends zeroGravity
                // "2" with no event, while tapping ll_zero1 sends "1" with one.
                if (selected.isSelected) {
                    // 关闭的时候发
                    DataManager.dataManager.sendCommond("zeroGravity", "1")
                } else {
                    val eventBean = createSeatEvent("1")
                    DataManager.dataManager.sendCommond("zeroGravity", "1", eventBean)
                }
            }
            // 零重力2
            R.id.ll_zero2 -> {
                val view2 = findViewById<ImageView>(R.id.iv_zero2)
                if (view2.isSelected) {
                    // 关闭的时候发
                    DataManager.dataManager.sendCommond("zeroGravity", "2")
                }else{
                    val eventBean = createSeatEvent("1")
                    DataManager.dataManager.sendCommond("zeroGravity", "2",eventBean)
                }
            }
            else -> {}
        }
    }


    fun updateView() {

        mZero = GlobalCache.deviceStatusBean.getZeroGravity()
        var ivZero1: ImageView = findViewById(R.id.iv_zero1)
        // All three icons are cleared first, so at most one ends up selected; for example, mZero
        // "2" selects only iv_zero2.
        ivZero1.setSelected(false)
        var ivZero2: ImageView = findViewById(R.id.iv_zero2)
        ivZero2.setSelected(false)
        var ivReset: ImageView = findViewById(R.id.iv_reset)
        ivReset.setSelected(false)

        if (mZero != "0") {
            if (mZero == "1") {
                findViewById<ImageView>(R.id.iv_zero1).setSelected(true)
            } else if (mZero == "2") {
                findViewById<ImageView>(R.id.iv_zero2).setSelected(true)
            } else if (mZero == "5") {
                findViewById<ImageView>(R.id.iv_reset).setSelected(true)
            }
        }

        //小腿张开收缩
        var legPosAdjust = GlobalCache.deviceStatusBean.getLegPosAdjust()
        // Any legPosAdjust value other than "1" or "0", including null, clears both calf buttons.
        if (legPosAdjust == "1") {
            findViewById<TextView>(R.id.chair_lift_leg).setSelected(true)
            findViewById<TextView>(R.id.chair_lower_leg).setSelected(false)
        } else if (legPosAdjust == "0") {
            findViewById<TextView>(R.id.chair_lift_leg).setSelected(false)
            findViewById<TextView>(R.id.chair_lower_leg).setSelected(true)
        } else {
            findViewById<TextView>(R.id.chair_lift_leg).setSelected(false)
            findViewById<TextView>(R.id.chair_lower_leg).setSelected(false)
        }

        //脚部张开收缩 0，收缩1，张开
        var legPosAdjustX = GlobalCache.deviceStatusBean.getLegPosAdjustX()
        // Both foot buttons are cleared before the check, so an unknown legPosAdjustX leaves
        // neither selected.
        findViewById<TextView>(R.id.cahir_extension_leg).setSelected(false)
        findViewById<TextView>(R.id.chair_shrink_legs).setSelected(false)
        if (legPosAdjustX == "1") {
            findViewById<TextView>(R.id.cahir_extension_leg).setSelected(true)
            findViewById<TextView>(R.id.chair_shrink_legs).setSelected(false)
        } else if (legPosAdjustX == "0") {
            findViewById<TextView>(R.id.cahir_extension_leg).setSelected(false)
            findViewById<TextView>(R.id.chair_shrink_legs).setSelected(true)
        }


        //背部上下张开收缩 0，收缩1，张开
        var backPosAdjust = GlobalCache.deviceStatusBean.getBackPosAdjust()
        // Same clearing as the foot pair: "0" highlights chairdown, "1" highlights chairup, and
        // anything else highlights neither.
        findViewById<TextView>(R.id.chairdown).setSelected(false)
        findViewById<TextView>(R.id.chairup).setSelected(false)
        if (backPosAdjust == "0") {
            findViewById<TextView>(R.id.chairdown).setSelected(true)
            findViewById<TextView>(R.id.chairup).setSelected(false)
        } else if (backPosAdjust == "1") {
            findViewById<TextView>(R.id.chairdown).setSelected(false)
            findViewById<TextView>(R.id.chairup).setSelected(true)
        }
    }

    override fun changeViewByMqttMessage() {
        super.changeViewByMqttMessage()
        // Runs after super's handling in this MQTT refresh hook, so the highlights are rebuilt
        // from the current deviceStatusBean.
        updateView()
    }

    private fun createSeatEvent(model: String): BaseEventBean {
        val eventBean = BaseEventBean()
        // Every seat event carries type "EC0006" and a fixed device type string. Only the model
        // differs between callers: "2" for reset and "1" for the two zero-gravity modes.
        eventBean.type = "EC0006"
        val seat = SeatEventBean()
        seat.setModel(model)
        seat.setDeviceType("EC-7516A-OGD")
        eventBean.setEventValues(seat)
        return eventBean
    }

}
