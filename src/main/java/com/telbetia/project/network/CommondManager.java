/*
 * Sends chair commands and device queries to a backend through the shared RetrofitManager and
 * turns each reply into calls on a callback the caller supplies. Every request follows the same
 * steps: build the event or query, set the URI, HTTP method and JSON body on the RetrofitManager
 * singleton, then pass it a Subscriber that receives the reply. A reply counts as success only
 * when its error code string equals "0". The serial number held by DataManager identifies the
 * chair in command, token and state requests, and getOnline is where that serial is stored.
 * sendShortCommond also drives ShowLoadingObserver so that listening screens show and hide a
 * loading indicator.
 */
package com.telbetia.project.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.ShowLoadingObserver;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.base.callback.GetOnlineCallback;
import com.melrirex.base.callback.GetStateCallback;
import com.melrirex.base.callback.GetTokenCallback;
import com.melrirex.base.callback.GetUpdataCallback;
import com.melrirex.base.callback.NormalCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.Event.Event;
import com.melrirex.base.network.Event.UpdataEvent;
import com.melrirex.base.network.RetrofitManager;
import com.melrirex.base.network.bean.BeanOnline;
import com.melrirex.base.network.bean.BeanStateInfo;
import com.melrirex.base.network.bean.BeanToken;
import com.melrirex.base.network.bean.BeanUpdata;
import com.melrirex.base.utils.CommonUtil;

import rx.Subscriber;

public class CommondManager {
    /**
     * Created on first use by getInst; mLock guards that creation.
     */
    private static CommondManager mInst;
    private static Object mLock = new Object();

    private CommondManager() {
    }

    // 描述：用于获取唯一类
    public static CommondManager getInst ( ) {
        if (mInst == null) {// 如果类没有实例化
            synchronized (mLock) {// 如果多个线程同时实例化单例，可能创建出不同的对象
                // 所以加同步锁，进行加锁操作
                if (mInst == null) {
                    // Only the first thread to take the lock while the field is still null gets
                    // here, so every caller gets this one object.
                    mInst = new CommondManager();
                }
            }
        }
        return mInst;
    }


    /**
     * Sends a command without reporting back: success or failure only reaches the log. The method
     * is synchronized on the singleton, so this method and sendShortCommond cannot interleave
     * their setup calls on the shared RetrofitManager.
     */
    public synchronized void sendCommond(String key, String value) {

        Log.e("sendCommond","key==" + key + "------value===" + value);
        Event event = new Event();
        event.setSn(DataManager.getInst().getmSn());
        event.setProgram(key);
        event.setParams(value);
        // The transaction id is the current time in milliseconds followed by the key. For example,
        // a clock reading of 1234 and key "AB" give "1234AB". The id is unique only if the same
        // key is not sent twice within one millisecond.
        event.setTransactionId(System.currentTimeMillis() + key);

        RetrofitManager mRetrofitManager = RetrofitManager.getInstance();
        // The shared manager gets this request's URI, POST method and event body, and then
        // receives the event again together with the subscriber.
        mRetrofitManager.setUri("/api/device-gw/v1/chair/cmd");
        mRetrofitManager.setMethod("post");
        mRetrofitManager.setJsonBody(event);
        mRetrofitManager.sendCommondEvent(event, new Subscriber<BaseResponse>( ) {

            @Override
            public void onStart ( ) {
                super.onStart();
            }

            @Override
            public void onCompleted ( ) {
            }

            @Override
            public void onError (Throwable e) {
                Log.e("fhb_sendCommondEvent", "sendCommondEvent --- 失败");
            }

            @Override
            public void onNext (BaseResponse baseResponse) {
                Log.e("fhb_sendCommondEvent", "sendCommondEvent --- 成功 ---= " + baseResponse);
                // "0" is the only success code checked. The branch does nothing, so the outcome
                // shows only in the log line above.
                if (baseResponse.getErrCode().equals("0")) {
                    //执行成功
                }

            }
        });

    }

    /**
     * Sends a command under the fixed program code "0701" and reports the result to callback. A
     * null callback returns at once: nothing is sent and no loading indicator is shown. Loading is
     * shown before dispatch, and both onError and onNext cancel it again.
     */
    public synchronized void sendShortCommond(String value, final NormalCallback callback) {

        Log.e("SendCommond7506","key==0701------value===" + value);
        if(callback == null)
            return;
        ShowLoadingObserver.getInst().noticeShowLoading();
        Event event = new Event();
        event.setSn(DataManager.getInst().getmSn());
        event.setProgram("0701");
        event.setParams(value);
        // Uses the same id scheme as sendCommond: the milliseconds followed by "0701".
        event.setTransactionId(String.valueOf(System.currentTimeMillis())+"0701");

        RetrofitManager mRetrofitManager = RetrofitManager.getInstance();
        mRetrofitManager.setUri("/api/device-gw/v1/chair/cmd");
        mRetrofitManager.setMethod("post");
        mRetrofitManager.setJsonBody(event);
        mRetrofitManager.sendCommondEvent(event, new Subscriber<BaseResponse>( ) {

            @Override
            public void onStart ( ) {
                super.onStart();
            }

            @Override
            public void onCompleted ( ) {
            }

            @Override
            public void onError (Throwable e) {
                // Loading is cancelled before onFailure, so the callback runs with the indicator
                // already hidden. The message passed on is a fixed network-failure text rather
                // than the exception.
                ShowLoadingObserver.getInst().noticeCancleLoading();
                callback.onFailure("网络请求失败,请检查网络");
                Log.e("fhb_sendCommondEvent", "sendCommondEvent --- 失败1");
            }

            @Override
            public void onNext (BaseResponse baseResponse) {

                // Any code other than "0" passes the server's own error message to onFailure. Only
                // "0" hands the whole response to onSuccess.
                if (!baseResponse.getErrCode().equals("0")) {
                    Log.e("fhb_sendCommondEvent", "sendCommondEvent --- 失败");
                    callback.onFailure(baseResponse.getErrMsg());
                }else{
                    Log.e("fhb_sendCommondEvent", "sendCommondEvent --- 成功 ---= " + baseResponse);
                    callback.onSuccess(baseResponse);
                }
                // Runs only after onFailure or onSuccess has returned, so the indicator stays up
                // while the callback runs.
                ShowLoadingObserver.getInst().noticeCancleLoading();
            }
        });

    }

    /**
     * Requests a token for the serial that DataManager holds when the URI is built, so the serial
     * set by getOnline must already be there. A null callback means no request is made. The string
     * argument is passed to getTokenEvent unchanged.
     */
    public void getToken(String context, final GetTokenCallback callback) {

        if(callback == null)
            return;
        RetrofitManager mRetrofitManager = RetrofitManager.getInstance();
        mRetrofitManager.setUri("/api/device-gw/v1/token?sn="+ DataManager.getInst().getmSn() );
        mRetrofitManager.setMethod("get");
        mRetrofitManager.setJsonBody(null);
        mRetrofitManager.getTokenEvent(context, new Subscriber<BaseResponse<BeanToken>>( ) {

            @Override
            public void onCompleted ( ) {
            }

            @Override
            public void onError (Throwable e) {
                Log.e("onError",""+e.toString());
                callback.onGetTokenFailure();
            }

            @Override
            public void onNext (BaseResponse<BeanToken> baseResponse) {
                Log.e("fhb", "GETTOKEN --- 成功 ---= " + baseResponse);
                // A null response and any code other than "0" both go to onGetTokenFailure, so
                // each reply produces exactly one of the two callbacks.
                if (baseResponse != null && baseResponse.getErrCode().equals("0")) {
                    callback.onGetTokenSuccess(baseResponse);
                }else{
                    callback.onGetTokenFailure();
                }
            }
        });

    }


    /**
     * Queries state for the given program value and serial. program must be non-null, because
     * replace is called on it for logging. The URI gets the value encoded by
     * CommonUtil.stringToUTF, while getStateEvent receives the raw value.
     */
    public void getState(String program, final GetStateCallback callback) {

        if(callback == null)
            return;
        RetrofitManager mRetrofitManager = RetrofitManager.getInstance();
        Log.e("Url==","/api/device-gw/v1/chair/ncheck?params="+program+"&sn="+ DataManager.getInst().getmSn());
        // Only logs a comma-escaped form. The value actually placed in the URI comes from
        // stringToUTF on the next line.
        Log.e("replace",""+program.replace(",","%2C"));
        mRetrofitManager.setUri("/api/device-gw/v1/chair/ncheck?params="+ CommonUtil.stringToUTF(program) +"&sn="+ DataManager.getInst().getmSn());
        mRetrofitManager.setMethod("get");
        mRetrofitManager.setJsonBody(null);
        mRetrofitManager.getStateEvent(DataManager.getInst().getmSn(),program, new Subscriber<BaseResponse<BeanStateInfo>>( ) {

            @Override
            public void onCompleted ( ) {
            }

            @Override
            public void onError (Throwable e) {
                Log.e("onError",""+e.toString());
                callback.onStateFailure();
            }

            @Override
            public void onNext (BaseResponse<BeanStateInfo> baseResponse) {
                Log.e("fhb", "GETSTATE --- 成功 ---= " + baseResponse);
                // Follows the same rule as getToken: a null response or a code other than "0"
                // counts as failure.
                if (baseResponse != null && baseResponse.getErrCode().equals("0")) {
                    callback.onGetStateSuccess(baseResponse);
                }else{
                    callback.onStateFailure();
                }
            }
        });

    }


    /**
     * Looks up a chair by macOrCode, sending check as the isMac flag. On success it saves the
     * returned serial both in preferences under CHAIR_SN and in DataManager. From then on, that
     * serial is the one used by sendCommond, sendShortCommond, getToken and getState.
     */
    public void getOnline(Context context,String macOrCode,int check, final GetOnlineCallback callback) {

        if(callback == null)
            return;
        RetrofitManager mRetrofitManager = RetrofitManager.getInstance();
        mRetrofitManager.setUri("/api/device-gw/v1/chair/status?param="+macOrCode+"&isMac="+check);
        mRetrofitManager.setMethod("get");
        mRetrofitManager.setJsonBody(null);
        mRetrofitManager.getOnlineEvent(macOrCode, check  ,   new Subscriber<BaseResponse<BeanOnline>>( ) {
            @Override
            public void onCompleted ( ) {
            }

            @Override
            public void onError (Throwable e) {
                Log.e("onError",""+e.toString());
                callback.onGetOnlineFailure();
            }

            @Override
            public void onNext (BaseResponse<BeanOnline> baseResponse) {
                Log.e("fhb", "GETONLINE --- 成功 ---= " + baseResponse);
                // Success needs code "0" and a non-empty serial in the data. An empty serial is
                // reported as failure, and nothing is saved.
                if (baseResponse.getErrCode().equals("0")&&!TextUtils.isEmpty(baseResponse.getData().getSn())) {
                    //保存SN
                    PreferenceWrapper mPWrapper = new PreferenceWrapper();
                    mPWrapper.setStringValueAndCommit("CHAIR_SN",baseResponse.getData().getSn());
                    // DataManager is updated before the callback, so onGetOnlineSuccess already
                    // sees the new serial.
                    DataManager.getInst().setmSn(baseResponse.getData().getSn());
                    callback.onGetOnlineSuccess(baseResponse);

                }else{
                    callback.onGetOnlineFailure();
                }
            }
        });

    }

    /**
     * Posts the Android id, app version code and SDK level to the upgrade endpoint. The result
     * goes through the callback's onGetOnlineSuccess and onGetOnlineFailure methods. A null
     * callback sends nothing.
     */
    public void getUpdata( final Context context,final GetUpdataCallback callback){
        if(callback == null)
            return;
        UpdataEvent event = new UpdataEvent();
        event.setPhoneid(CommonUtil.getAndroidId(context));
        // Both versions are sent as strings. For example, version code 12 becomes "12", and SDK
        // level 30 becomes "30".
        event.setAppversion(String.valueOf(CommonUtil.getVersionCode(context)));
        event.setSystype(2);
        event.setMac("");
        event.setSysversion(String.valueOf(Build.VERSION.SDK_INT));
        RetrofitManager mRetrofitManager = RetrofitManager.getInstance();
        mRetrofitManager.setUri("/api/client-upgrade/v1/app/upgrade");
        mRetrofitManager.setMethod("post");
        mRetrofitManager.setJsonBody(event);
        mRetrofitManager.upDataEvent( event,   new Subscriber<BaseResponse<BeanUpdata>>( ) {
            @Override
            public void onCompleted ( ) {
            }

            @Override
            public void onError (Throwable e) {
                Log.e("onError",""+e.toString());
                callback.onGetOnlineFailure();
            }

            @Override
            public void onNext (BaseResponse<BeanUpdata> baseResponse) {
                Log.e("fhb", "GETONLINE --- 成功 ---= " + baseResponse);
                // Success needs code "0" and non-null data. Any other reply, including one with
                // empty data, goes to onGetOnlineFailure.
                if (baseResponse.getErrCode().equals("0")&&baseResponse.getData()!= null) {
                    callback.onGetOnlineSuccess(baseResponse);

                }else{
                    callback.onGetOnlineFailure();
                }
            }
        });

    }

}
