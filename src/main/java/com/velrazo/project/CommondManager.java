/*
 * Builds program start and end events for UikitManager and asks a backend whether an app upgrade
 * is available, through one lazily created shared instance. The program methods put a named
 * Program into an Event with a type code and only log the UI kit's callback result. The upgrade
 * check fills an UpdataEvent, configures the shared RetrofitManager, subscribes, and passes the
 * response to the caller's callback.
 */
package com.velrazo.project;

import android.content.Context;
import android.util.Log;

import com.brinevan.project.uikit.UikitManager;
import com.brinevan.project.uikit.bean.Event;
import com.brinevan.project.uikit.bean.Program;
import com.brinevan.project.uikit.callback.EndProgramCallback;
import com.brinevan.project.uikit.callback.StartProgramCallback;
import com.melrirex.base.callback.GetUpdataCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.Event.UpdataEvent;
import com.melrirex.base.network.RetrofitManager;
import com.melrirex.base.network.bean.BeanUpdata;
import com.melrirex.base.utils.CommonUtil;

import rx.Subscriber;

public class CommondManager {
    private CommondManager() {
    }

    /**
     * volatile so that a thread passing the unlocked null check sees a fully built instance under
     * double-checked locking.
     */
    private static volatile CommondManager mInst;
    private static Object mLock = new Object();

    public static CommondManager getInst() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (mInst == null) {
            synchronized (mLock) {
                if (mInst == null) {
                    mInst = new CommondManager();
                }
            }
        }
        return mInst;
    }


    /**
     * 启动程序
     */
    public void startProgramEvent(int value) {
        Program program = new Program();
        // A value of 3 gives "program_value_3"; endProgramEvent builds the name the same way, so
        // equal values give matching names.
        program.setProgram("program_value_" + value);
        // Only the start event sets a type on the Program; the end event leaves it unset.
        program.setType("1");
        Event event = new Event();
        event.setType("EC0004");
        event.setEventValues(program);
        UikitManager.startProgramEvent(event, new StartProgramCallback() {
            @Override
            public void onStartProgramSuccess(Event event) {
                Log.i("uikit", "onStartProgramSuccess --- 启动程序成功 --- event = " + event);
            }

            @Override
            public void onStartProgramFailure() {
                Log.i("uikit", "onStartProgramFailure --- 启动程序失败");
            }
        });
    }

    /**
     * 结束程序
     */
    public void endProgramEvent(int value) {
        Program program = new Program();
        program.setProgram("program_value_" + value);
        Event event = new Event();
        event.setType("EC0005");
        event.setEventValues(program);
        UikitManager.endProgramEvent(event, new EndProgramCallback() {
            @Override
            public void onEndProgramSuccess(Event event) {
                Log.i("uikit", "onEndProgramSuccess --- 结束程序成功 --- event = " + event);
            }

            @Override
            public void onEndProgramFailure() {
                Log.i("uikit", "onEndProgramFailure --- 结束程序失败");
            }
        });
    }

    //版本升级
    public void getUpdata(Context context, GetUpdataCallback callback) {
        // With no callback there is nowhere to report a result, so no request is sent.
        if (callback == null) {
            return;
        }
        UpdataEvent upDataEvent = new UpdataEvent();
        String deviceId = "imei";
        upDataEvent.setPhoneid(deviceId);
        String versionCode = String.valueOf(CommonUtil.getVersionCode(context));
        upDataEvent.setAppversion(versionCode);
        upDataEvent.setSystype(2);
        String mac = "mac";
        upDataEvent.setMac(mac);
        String sysversion = "28";
        upDataEvent.setSysversion(sysversion);

        // RetrofitManager is a shared instance configured by setters, so path, method and JSON
        // body must all be set before upDataEvent is called.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/api/client-upgrade/v1/app/upgrade");
        retrofitManager.setMethod("post");
        retrofitManager.setJsonBody(upDataEvent);
        retrofitManager.upDataEvent(upDataEvent, new Subscriber<BaseResponse<BeanUpdata>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // Errors are logged and reported as failure; onCompleted does nothing, so only
                // onNext can report success.
                Log.e("onError", "" + e.toString());
                callback.onGetOnlineFailure();
            }

            @Override
            public void onNext(BaseResponse<BeanUpdata> beanUpdataBaseResponse) {
                Log.e("fhb","GETONLINE --- 成功 ---= "+beanUpdataBaseResponse);
                // Success needs both an error code of exactly "0" and non-null data; any other
                // code, or null data, goes to onGetOnlineFailure.
                if (beanUpdataBaseResponse.getErrCode().equals("0")
                        &&
                        beanUpdataBaseResponse.getData() != null) {
                    callback.onGetOnlineSuccess(beanUpdataBaseResponse);
                } else {
                    callback.onGetOnlineFailure();
                }
            }
        });
    }
}
