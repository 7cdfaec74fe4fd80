/*
 * Bridges the app and a massage chair. It asks a REST gateway whether a chair is online and
 * remembers the returned SN. It sends commands over MQTT, reporting some of them as analytics
 * events tagged with the saved SN. It mirrors reported function values into
 * GlobalCache.deviceStatusBean, which analysisDeviceStatusBean fills field by field and clearData
 * resets. The companion holds the lazily built instance and helpers that create files or folders
 * under external storage.
 */
package com.melrirex.chair7808.manager

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.example.reslib.utils.PreferenceWrapper
import com.melrirex.base.callback.GetOnlineCallback
import com.melrirex.base.mqtt.MqttManager
import com.melrirex.base.network.BaseResponse
import com.melrirex.base.network.RetrofitManager
import com.melrirex.base.network.bean.BeanOnline
import com.melrirex.base.utils.StringUtils
import com.melrirex.chair7808.bean.TempDevice7808StateBean
import com.melrirex.chair7808.cache.GlobalCache
import com.melrirex.networklib.dataCollect.bean.BaseEventBean
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import java.io.File
import java.io.IOException
import rx.Subscriber

/**
 * The constructor is private, so instances come only from the companion's dataManager getter.
 */
class DataManager private constructor() {

    /**
     * 清除链接设备的缓存
     */
    fun clearData() {
        // Acts on the same GlobalCache.deviceStatusBean that analysisDeviceStatusBean writes into,
        // so later reports start from whatever clearData leaves behind.
        GlobalCache.deviceStatusBean.clearData()
    }

    /**
     * Queries the online status of the chair and stores its SN on success.
     */
    fun getOnline(context: Context?, params: String?, isMac: Int, callback: GetOnlineCallback?) {
        // With no callback there is nowhere to report the outcome, so the method returns before
        // any network setup.
        if (callback == null) {
            return
        }
        // This is the base network RetrofitManager, a different class from the networklib
        // RetrofitManager used by uploadDataCollect; uri, method and jsonBody are assigned on the
        // returned instance before getOnlineEvent runs.
        val retrofitManager: RetrofitManager =
            com.melrirex.base.network.RetrofitManager.getInstance()
        // params goes into the query string as is; for example, params "ABC123" and isMac 1 give
        // "/api/device-gw/v1/chair/status?param=ABC123&isMac=1".
        retrofitManager.uri = "/api/device-gw/v1/chair/status?param=$params&isMac=$isMac"
        retrofitManager.method = "get"
        // A null body matches the GET method set above.
        retrofitManager.jsonBody = null
        retrofitManager.getOnlineEvent(params, isMac, object : Subscriber<BaseResponse<BeanOnline>>() {
            // Completion needs no action, because both outcomes are reported from onError or
            // onNext.
            override fun onCompleted() {}

            // A failed request or parse lands here and becomes a plain failure callback; the
            // Throwable is only logged and never reaches the callback.
            override fun onError(e: Throwable) {
                Log.e("onError", "" + e.toString())
                callback.onGetOnlineFailure()
            }

            // Success needs both errCode "0" and a non-empty data.sn. For a null response, "0" ==
            // null is false, so control falls through to onGetOnlineFailure.
            override fun onNext(program: BaseResponse<BeanOnline>?) {
                Log.e("devlog", "GETONLINE --- 成功 ---= $program")
                if ("0" == program?.errCode) {
                    // TextUtils.isEmpty treats both a null and a zero-length sn as empty, so a
                    // response with a null data object also ends in failure.
                    if (!TextUtils.isEmpty(program?.data?.sn)) {
                        // The SN is saved under CHAIR_SN_7808 before the callback fires, so code
                        // reacting to onGetOnlineSuccess can already read it back, as the
                        // three-argument sendCommond does.
                        PreferenceWrapper().setStringValueAndCommit("CHAIR_SN_7808", program?.data?.sn)
                        // The same SN is copied into GlobalCache and then into the MQTT manager;
                        // the preference and both copies are written before the callback.
                        GlobalCache.mSn = program?.data?.sn.toString()
                        MqttManager.instance.curSn = program?.data?.sn
                        // program!! cannot throw here, because the errCode comparison already
                        // proved program non-null.
                        callback.onGetOnlineSuccess(program!!)
                        // Returning keeps control from reaching the failure callback below, so
                        // each response leads to exactly one callback.
                        return
                    }
                }
                // Reached for a non-"0" errCode, an empty or null SN, or a null response.
                callback.onGetOnlineFailure()
            }
        })
    }

    /**
     * Publishes code with an empty model string; the result is true on every call, independent of
     * what publish does.
     */
    fun sendCommond(code: String?): Boolean {
        MqttManager.instance.publish(code, "", null)
        return true
    }

    /**
     * Same as the one-argument form, except that the caller's model is passed instead of an empty
     * string; it also returns true unconditionally.
     */
    fun sendCommond(code: String?, model: String?): Boolean {
        MqttManager.instance.publish(code, model, null)
        return true
    }

    /**
     * Publishes first, then overwrites bean.sn and uploads the bean, so the analytics event goes
     * out after the command and any sn the caller set on the bean is replaced.
     */
    fun sendCommond(code: String?, model: String?, bean: BaseEventBean): Boolean {
        MqttManager.instance.publish(code, model, null)
        // The SN is read from "CHAIR_SN_7808", the key getOnline writes; it falls back to "" when
        // the key is absent.
        bean.sn = PreferenceWrapper().getStringValue("CHAIR_SN_7808", "")
        // uploadDataCollect returns nothing, so this method returns true regardless of the
        // upload's outcome.
        uploadDataCollect(bean)
        return true
    }

    /**
     * Sends bean to the collectData endpoint of the networklib RetrofitManager's apiService;
     * nothing is returned to the caller.
     */
    fun uploadDataCollect(bean: BaseEventBean) {
        val retrofitManager: com.melrirex.networklib.RetrofitManager = com.melrirex.networklib.RetrofitManager.getInstance()
        // Both trailing arguments are null; the cast gives the second null the type
        // RxAppCompatActivity? so the call is checked against that parameter type.
        retrofitManager.getData(
            retrofitManager.apiService.collectData(bean),
            null, null as RxAppCompatActivity?
        )

    }

    /**
     * Copies every function present in functions into the same-named field of
     * GlobalCache.deviceStatusBean, passing each modelValue through StringUtils.nullStrToEmpty. A
     * null function leaves its cached field untouched. A report that carries only timeRemaining
     * therefore changes timeRemaining alone and keeps all other fields from earlier reports;
     * clearData is the way to drop them.
     */
    fun analysisDeviceStatusBean(functions: TempDevice7808StateBean.FunctionsBean) {
        // The LogUtils call reads the same modelValue only for logging; the stored value is
        // computed again in the assignment below.
        if (functions.timeRemaining != null) {
            LogUtils.e("initTime22==" + StringUtils.nullStrToEmpty(functions.timeRemaining?.modelValue))
            GlobalCache.deviceStatusBean.timeRemaining =
                StringUtils.nullStrToEmpty(functions.timeRemaining?.modelValue)
        }
        if (functions.runningStatusQuery != null) {
            GlobalCache.deviceStatusBean.runningStatusQuery =
                StringUtils.nullStrToEmpty(functions.runningStatusQuery?.modelValue)
        }
        if (functions.runningStatus != null) {
            GlobalCache.deviceStatusBean.runningStatus =
                StringUtils.nullStrToEmpty(functions.runningStatus?.modelValue)
        }
        if (functions.timeExpired != null) {
            GlobalCache.deviceStatusBean.timeExpired =
                StringUtils.nullStrToEmpty(functions.timeExpired?.modelValue)
        }
        if (functions.waringTone != null) {
            GlobalCache.deviceStatusBean.waringTone =
                StringUtils.nullStrToEmpty(functions.waringTone?.modelValue)
        }
        if (functions.resetSucccessFlag != null) {
            GlobalCache.deviceStatusBean.resetSucccessFlag =
                StringUtils.nullStrToEmpty(functions.resetSucccessFlag?.modelValue)
        }
        if (functions.wifiName != null) {
            GlobalCache.deviceStatusBean.wifiName = StringUtils.nullStrToEmpty(functions.wifiName?.modelValue)
        }
        if (functions.wifiSignal != null) {
            GlobalCache.deviceStatusBean.wifiSignal =
                StringUtils.nullStrToEmpty(functions.wifiSignal?.modelValue)
        }
        if (functions.wifiWay != null) {
            GlobalCache.deviceStatusBean.wifiWay = StringUtils.nullStrToEmpty(functions.wifiWay?.modelValue)
        }
        if (functions.wifiEnctyption != null) {
            GlobalCache.deviceStatusBean.wifiEnctyption =
                StringUtils.nullStrToEmpty(functions.wifiEnctyption?.modelValue)
        }
        if (functions.knead != null) {
            GlobalCache.deviceStatusBean.knead = StringUtils.nullStrToEmpty(functions.knead?.modelValue)
        }
        if (functions.swedish != null) {
            GlobalCache.deviceStatusBean.swedish = StringUtils.nullStrToEmpty(functions.swedish?.modelValue)
        }
        if (functions.knock != null) {
            GlobalCache.deviceStatusBean.knock = StringUtils.nullStrToEmpty(functions.knock?.modelValue)
        }
        if (functions.shiasu != null) {
            GlobalCache.deviceStatusBean.shiasu = StringUtils.nullStrToEmpty(functions.shiasu?.modelValue)
        }
        if (functions.flap != null) {
            GlobalCache.deviceStatusBean.flap = StringUtils.nullStrToEmpty(functions.flap?.modelValue)
        }
        if (functions.tuina != null) {
            GlobalCache.deviceStatusBean.tuina = StringUtils.nullStrToEmpty(functions.tuina?.modelValue)
        }
        // The first log records whether kneadAndKnock was present at all, the second its raw value
        // before it is stored.
        Log.e("kneadAndKnock", (functions.kneadAndKnock != null).toString())
        if (functions.kneadAndKnock != null) {
            Log.e("kneadAndKnock", "${functions.kneadAndKnock?.modelValue}")
            GlobalCache.deviceStatusBean.kneadAndKnock =
                StringUtils.nullStrToEmpty(functions.kneadAndKnock?.modelValue)
        }
        if (functions.handProgram != null) {
            GlobalCache.deviceStatusBean.handProgram =
                StringUtils.nullStrToEmpty(functions.handProgram?.modelValue)
        }
        if (functions.tuinaStatus != null) {
            GlobalCache.deviceStatusBean.tuinaStatus =
                StringUtils.nullStrToEmpty(functions.tuinaStatus?.modelValue)
        }
        if (functions.kneadStatus != null) {
            GlobalCache.deviceStatusBean.kneadStatus =
                StringUtils.nullStrToEmpty(functions.kneadStatus?.modelValue)
        }
        if (functions.swedishStatus != null) {
            GlobalCache.deviceStatusBean.swedishStatus =
                StringUtils.nullStrToEmpty(functions.swedishStatus?.modelValue)
        }
        if (functions.knockStatus != null) {
            GlobalCache.deviceStatusBean.knockStatus =
                StringUtils.nullStrToEmpty(functions.knockStatus?.modelValue)
        }
        if (functions.shiasuStatus != null) {
            GlobalCache.deviceStatusBean.shiasuStatus =
                StringUtils.nullStrToEmpty(functions.shiasuStatus?.modelValue)
        }
        // Status fields follow the same present-or-skip rule as the function fields above, so a
        // missing status keeps its previous cached value.
        if (functions.kneadAndKnockStatus != null) {
            GlobalCache.deviceStatusBean.kneadAndKnockStatus =
                StringUtils.nullStrToEmpty(functions.kneadAndKnockStatus?.modelValue)
        }
        if (functions.flapStatus != null) {
            GlobalCache.deviceStatusBean.flapStatus =
                StringUtils.nullStrToEmpty(functions.flapStatus?.modelValue)
        }
        if (functions.autoProgram != null) {
            GlobalCache.deviceStatusBean.autoProgram =
                StringUtils.nullStrToEmpty(functions.autoProgram?.modelValue)
        }
        if (functions.xStatus != null) {
            GlobalCache.deviceStatusBean.xStatus =
                StringUtils.nullStrToEmpty(functions.xStatus?.modelValue)
        }
        if (functions.legPosAdjust != null) {
            GlobalCache.deviceStatusBean.legPosAdjust =
                StringUtils.nullStrToEmpty(functions.legPosAdjust?.modelValue)
        }
        if (functions.legPosAdjustX != null) {
            GlobalCache.deviceStatusBean.legPosAdjustX =
                StringUtils.nullStrToEmpty(functions.legPosAdjustX?.modelValue)
        }
        if (functions.backPosAdjust != null) {
            GlobalCache.deviceStatusBean.backPosAdjust =
                StringUtils.nullStrToEmpty(functions.backPosAdjust?.modelValue)
        }
        if (functions.zeroGravity != null) {
            GlobalCache.deviceStatusBean.zeroGravity =
                StringUtils.nullStrToEmpty(functions.zeroGravity?.modelValue)
        }
        if (functions.yStatus != null) {
            GlobalCache.deviceStatusBean.yStatus = StringUtils.nullStrToEmpty(functions.yStatus?.modelValue)
        }
        if (functions.yPos != null) {
            GlobalCache.deviceStatusBean.yPos = StringUtils.nullStrToEmpty(functions.yPos?.modelValue)
        }
        if (functions.shoulderDetectCheck != null) {
            GlobalCache.deviceStatusBean.shoulderDetectCheck =
                StringUtils.nullStrToEmpty(functions.shoulderDetectCheck?.modelValue)
        }
        if (functions.shoulderDetectFlag != null) {
            // String concatenation turns a null modelValue into the text "null" in this log line,
            // while the stored field still goes through nullStrToEmpty.
            LogUtils.e("shoulderDetectFlag" + functions.shoulderDetectFlag?.modelValue)
            GlobalCache.deviceStatusBean.shoulderDetectFlag =
                StringUtils.nullStrToEmpty(functions.shoulderDetectFlag?.modelValue)
        }
        if (functions.kneadSpeed != null) {
            GlobalCache.deviceStatusBean.kneadSpeed =
                StringUtils.nullStrToEmpty(functions.kneadSpeed?.modelValue)
        }
        if (functions.knockSpeed != null) {
            GlobalCache.deviceStatusBean.knockSpeed =
                StringUtils.nullStrToEmpty(functions.knockSpeed?.modelValue)
        }
        if (functions.footScrollSenior != null) {
            GlobalCache.deviceStatusBean.footScrollSenior =
                StringUtils.nullStrToEmpty(functions.footScrollSenior?.modelValue)
        }
        if (functions.timeSet != null) {
            GlobalCache.deviceStatusBean.timeSet =
                StringUtils.nullStrToEmpty(functions.timeSet?.modelValue)
        }
        if (functions.heatFullBody != null) {
            GlobalCache.deviceStatusBean.heatFullBody =
                StringUtils.nullStrToEmpty(functions.heatFullBody?.modelValue)
        }
        if (functions.kneeHeat != null) {
            GlobalCache.deviceStatusBean.kneeHeat =
                StringUtils.nullStrToEmpty(functions.kneeHeat?.modelValue)
        }
        if (functions.heatWaist != null) {
            GlobalCache.deviceStatusBean.heatWaist =
                StringUtils.nullStrToEmpty(functions.heatWaist?.modelValue)
        }
        if (functions.footWheelButton != null) {
            GlobalCache.deviceStatusBean.footWheelButton =
                StringUtils.nullStrToEmpty(functions.footWheelButton?.modelValue)
        }
        if (functions.led != null) {
            GlobalCache.deviceStatusBean.led = StringUtils.nullStrToEmpty(functions.led?.modelValue)
        }
        if (functions.antiPinchCheck != null) {
            GlobalCache.deviceStatusBean.antiPinchCheck =
                StringUtils.nullStrToEmpty(functions.antiPinchCheck?.modelValue)
        }
        if (functions.footWheelIcon != null) {
            GlobalCache.deviceStatusBean.footWheelIcon =
                StringUtils.nullStrToEmpty(functions.footWheelIcon?.modelValue)
        }
        if (functions.ledIcon != null) {
            GlobalCache.deviceStatusBean.ledIcon =
                StringUtils.nullStrToEmpty(functions.ledIcon?.modelValue)
        }
        if (functions.heatLevelRank != null) {
            GlobalCache.deviceStatusBean.heatLevelRank =
                StringUtils.nullStrToEmpty(functions.heatLevelRank?.modelValue)
        }
        if (functions.heatKneeLevelRank != null) {
            GlobalCache.deviceStatusBean.heatKneeLevelRank =
                StringUtils.nullStrToEmpty(functions.heatKneeLevelRank?.modelValue)
        }
        if (functions.heatWaistLevelRank != null) {
            GlobalCache.deviceStatusBean.heatWaistLevelRank =
                StringUtils.nullStrToEmpty(functions.heatWaistLevelRank?.modelValue)
        }
        if (functions.airIntensityAdjust != null) {
            GlobalCache.deviceStatusBean.airIntensityAdjust =
                StringUtils.nullStrToEmpty(functions.airIntensityAdjust?.modelValue)
        }
        if (functions.xPos != null) {
            GlobalCache.deviceStatusBean.xPos = StringUtils.nullStrToEmpty(functions.xPos?.modelValue)
        }
        if (functions.massageStrength != null) {
            GlobalCache.deviceStatusBean.massageStrength =
                StringUtils.nullStrToEmpty(functions.massageStrength?.modelValue)
        }
        if (functions.massageSpeed != null) {
            GlobalCache.deviceStatusBean.massageSpeed =
                StringUtils.nullStrToEmpty(functions.massageSpeed?.modelValue)
        }
        if (functions.airIntensity != null) {
            GlobalCache.deviceStatusBean.airIntensity =
                StringUtils.nullStrToEmpty(functions.airIntensity?.modelValue)
        }
        if (functions.airCellShoulder != null) {
            GlobalCache.deviceStatusBean.airCellShoulder =
                StringUtils.nullStrToEmpty(functions.airCellShoulder?.modelValue)
        }
        if (functions.airCellHip != null) {
            GlobalCache.deviceStatusBean.airCellHip =
                StringUtils.nullStrToEmpty(functions.airCellHip?.modelValue)
        }
        if (functions.airCellHand != null) {
            GlobalCache.deviceStatusBean.airCellHand =
                StringUtils.nullStrToEmpty(functions.airCellHand?.modelValue)
        }
        // airCellleg and airCelllegStatus below use this exact casing on both the source and the
        // cache field, so renaming one side means renaming the other.
        if (functions.airCellleg != null) {
            GlobalCache.deviceStatusBean.airCellleg =
                StringUtils.nullStrToEmpty(functions.airCellleg?.modelValue)
        }
        if (functions.airCellFootSide != null) {
            GlobalCache.deviceStatusBean.airCellFootSide =
                StringUtils.nullStrToEmpty(functions.airCellFootSide?.modelValue)
        }
        if (functions.airCellWholebody != null) {
            GlobalCache.deviceStatusBean.airCellWholebody =
                StringUtils.nullStrToEmpty(functions.airCellWholebody?.modelValue)
        }
        if (functions.airCellFootStatus != null) {
            GlobalCache.deviceStatusBean.airCellFootStatus =
                StringUtils.nullStrToEmpty(functions.airCellFootStatus?.modelValue)
        }
        if (functions.airCelllegStatus != null) {
            GlobalCache.deviceStatusBean.airCelllegStatus =
                StringUtils.nullStrToEmpty(functions.airCelllegStatus?.modelValue)
        }
        if (functions.airCellHandStatus != null) {
            GlobalCache.deviceStatusBean.airCellHandStatus =
                StringUtils.nullStrToEmpty(functions.airCellHandStatus?.modelValue)
        }
        if (functions.airCellSeatStatus != null) {
            GlobalCache.deviceStatusBean.airCellSeatStatus =
                StringUtils.nullStrToEmpty(functions.airCellSeatStatus?.modelValue)
        }
        if (functions.airCellShoulderStatus != null) {
            GlobalCache.deviceStatusBean.airCellShoulderStatus =
                StringUtils.nullStrToEmpty(functions.airCellShoulderStatus?.modelValue)
        }
        // Unlike the property reads above, these two use explicit getter calls whose names need
        // backticks; the results land in _3DPosIconBean and _4d.
        if (functions.`get_$3DPosIcon`() != null) {
            GlobalCache.deviceStatusBean._3DPosIconBean =
                StringUtils.nullStrToEmpty(functions.`get_$3DPosIcon`()?.modelValue)
        }
        if (functions.`get_$4D`() != null) {
            GlobalCache.deviceStatusBean._4d =
                StringUtils.nullStrToEmpty(functions.`get_$4D`()?.modelValue)
        }

    }

    companion object {
        /**
         * Stays null until dataManager is first read.
         */
        private var mInst: DataManager? = null
        private val mLock = Any()
        @JvmStatic
        val dataManager: DataManager
            get() {
                // The null check runs outside the lock and the assignment inside
                // synchronized(mLock); once set, later reads skip the lock and return the stored
                // instance.
                if (mInst == null) {
                    synchronized(mLock) { mInst = DataManager() }
                }
                // mInst was assigned just above whenever it was null, so the !! sees a value.
                return mInst!!
            }
        /**
         * Rewritten on every getSDCardPath call rather than reused between calls.
         */
        private var SDPATH = ""
        /**
         * Builds the path by appending fileName right after getSDCardPath(), which already ends in
         * "/". A name containing a dot is taken as a file: "log.txt" gets createNewFile, while
         * "Log7506" has no dot and gets mkdir. The Boolean results of both calls are ignored, and
         * the File is returned either way.
         */
        fun createFile(fileName: String): File {
            val file = File(getSDCardPath() + fileName)
            println("创建了文件夹" + "" + getSDCardPath() + fileName)
            //是否是文件
            if (fileName.indexOf(".") != -1) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    // The IOException is printed and swallowed; the caller still receives the File
                    // and has to check exists() itself.
                    e.printStackTrace()
                }
                println("创建了文件")
            } else {
                // java.io.File.mkdir creates only the last path segment, so a name like "a/b"
                // needs "a" to exist already.
                file.mkdir()
                println("创建了文件夹")
            }
            return file
        }

        /**
         * 创建日志文件夹
         * */
        fun creatFile(): File {
            // Passes "Log7506" to createFile; since the name has no dot, the result is a directory
            // directly under the external storage root.
            return DataManager.createFile("Log7506")
        }

        fun getSDCardPath(): String {
            // Environment.getExternalStorageDirectory() is read fresh on each call, and the
            // trailing "/" lets createFile append names without a separator.
            SDPATH = Environment.getExternalStorageDirectory().toString() + "/"
            return SDPATH
        }
    }
}
