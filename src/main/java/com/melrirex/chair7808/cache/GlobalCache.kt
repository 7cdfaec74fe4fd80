/*
 * GlobalCache is a process-wide singleton that holds the one Device7808StateBean the activities
 * read. It derives running, pause and program flags from that bean's string fields. Activities
 * call deviceStatusBean getters directly, so they see whatever the writer last stored there. The
 * connection and init flags are plain fields whose setters store the value and log it verbosely.
 * Status checks wrap their reads in try/catch and fall back to false or an empty name, so a bad
 * field does not throw to the caller.
 */
package com.melrirex.chair7808.cache

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.example.reslib.utils.PreferenceWrapper
import com.melrirex.base.network.bean.BeanUpdata
import com.melrirex.base.utils.StringUtils
import com.melrirex.chair7808.bean.Device7808StateBean
import java.util.UUID

object GlobalCache {
    private const val TAG = "GlobalCache"
    /**
     * This is a val, so one bean instance is shared for the whole process, and updates have to
     * change it in place rather than replace it.
     */
    val deviceStatusBean = Device7808StateBean()



    /**
     * True only for runningStatus "1" or "2". Status "2" also counts as paused in isPause, so both
     * flags can be true at once.
     */
    val isOpen: Boolean
        get() = try {
            "1" == deviceStatusBean.runningStatus || "2" == deviceStatusBean.runningStatus
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /**
     * 手动模式是否运行
     */
    fun isHandProgram(): Boolean {
        return deviceStatusBean?.hasAdvanceProgramRunning() ?: false
    }

    fun getHasProgramRunning(): Boolean {
        try {
            // True when either the manual (advanced) program or an automatic program is running.
            // isHandProgram is checked first, and an exception from either check yields false.
            return isHandProgram() || getIsautoProgram()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 自动模式是否运行
     */
    fun getIsautoProgram(): Boolean {
        return try {
            val autoProgram = deviceStatusBean!!.getAutoProgram()
            // An auto program counts as running only when StringUtils.getValue turns the stored
            // program string into a number above zero. An exception here yields false.
            StringUtils.getValue(autoProgram) > 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 是否是暂停状态
     */
    val isPause: Boolean
        get() = try {
            // Statuses "0", "2" and "4" read as paused; any other value, including null, gives
            // false.
            deviceStatusBean.runningStatus == "0" || deviceStatusBean.runningStatus == "2" || deviceStatusBean.runningStatus == "4"
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }


    /**
     * APP是否是手动发出流程
     */
    var isHandOutAdvancedMassageActivity: Boolean = false
        set(value) {
            field = value
            LogUtils.v(TAG, "isHandOutAdvancedMassageActivity:" + field)
        }

    /**
     * APP是否是手动发出流程
     */
    var isHandOutProMasDetailActivity: Boolean = false
        set(value) {
            field = value
            LogUtils.v(TAG, "isHandOutProMasDetailActivity:" + field)
        }

    /**
     * 上次的自动程序
     */
    var lastAutoProgram: Int = 0
        set(value) {
            field = value
            LogUtils.v(TAG, "lastAutoProgram:" + field)
        }

    /**
     * 是否是初始化操作完成的
     */
    var isInitSucceed: Boolean = false
        set(value) {
            field = value
            LogUtils.v(TAG, "isInitSucceed:" + field)
        }
    /**
     * 是否连接上Socket
     */
    var isConnectSocket: Boolean = false
        set(value) {
            field = value
            LogUtils.v(TAG, "isConnectSocket:" + field)
        }

    /**
     * 是否连接上Mqtt
     */
    var isMqttConnect: Boolean = false
        set(value) {
            field = value
            LogUtils.v(TAG, "isMqttConnect:" + field)
        }
    /**
     * Filled on first use: a read while the field is empty stores an uppercase random UUID, and
     * later reads return that same one until a caller sets a new value. Setting "" makes the next
     * read generate a fresh UUID.
     */
    var uuid: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = UUID.randomUUID().toString().toUpperCase()
            }
            return field
        }
        set(value) {
            field = value
        }

    val autoProgramName: String
        get() {
            try {
                // A name is looked up only while getIsautoProgram() is true; otherwise, or if the
                // lookup throws, the result is an empty string.
                if (getIsautoProgram()) {
                    val autoProgram = deviceStatusBean!!.getAutoProgram()
                    return getAutoName(autoProgram)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

    private fun getAutoName(value: String): String {
        val pref = PreferenceWrapper()
        // The "app" preference defaults to "1". parseInt throws on a non-numeric value, which
        // autoProgramName catches and turns into "".
        val app = pref.getStringValue("app", "1")
        val appInt: Int = Integer.parseInt(app)
        when (value) {
            "1" -> {
                return "全身舒展"
            }
            "2" -> {
                return "老年养身"
            }
            "3" -> {
                return "泰式拉伸"
            }
            "4" -> {
                return "速按放松"
            }
            "5" -> {
                return "清晨唤醒"
            }
            "6" -> {
                return "舒眠模式"
            }
            "7" -> {
                return "运动恢复"
            }
            "8" -> {
                return "深度放松"
            }
            "9" -> {
                return "上班族"
            }
            "10" -> {
                return "低头族"
            }
            "11" -> if (appInt == 4) {
                return "驾车族"
            } else {
                return "开车族"
            }
            "12" -> {
                return "高跟族"
            }
            "13" -> {
                return "午间小休"
            }
            "14" -> {
                return "女王美体"
            }
            "15" -> {
                return "男士健体"
            }
            "16" -> {
                return "久坐释压"
            }
            "17" -> {
                return "大师精选"
            }
            "18" -> {
                return "肩颈重点"
            }
            "19" -> {
                return "背部舒缓"
            }
            "20" -> {
                return "腰臀呵护"
            }
            "21" -> {
                return "腿部放松"
            }
        }
        // Codes outside "1" to "21", such as "0" or "22", fall through to an empty name.
        return ""
    }


    /**
     * 更新信息
     */
    var mUpdataBean: BeanUpdata? = null
        set(value) {
            field = value
            // Logs only whether the bean is null, not its contents.
            LogUtils.v(TAG, "mUpdataBean:" + (field == null))
        }

    /**
     * 设备序列号
     */
    var mSn: String = ""
        set(value) {
            field = value
            LogUtils.v(TAG, "mSn:" + field)
        }
}
