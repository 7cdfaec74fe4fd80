/*
 * Gives a host app one entry point for reporting a user registration, session and program events,
 * and health readings to a server, and keeps an app id and a private-key string in a lazily
 * created singleton. Each static reporting method gets the RetrofitManager instance, sets a path
 * and a JSON body on it, then calls the matching RetrofitManager method with an RxJava Subscriber.
 * That Subscriber logs any returned item and passes it to the caller's success callback, or calls
 * the failure callback on error. The static methods do not read the appId or rsaPrivate fields.
 */
package com.brinevan.project.uikit;

import com.brinevan.project.uikit.bean.Event;
import com.brinevan.project.uikit.bean.HealthData;
import com.brinevan.project.uikit.bean.UserInfo;
import com.brinevan.project.uikit.callback.AcheDataCallback;
import com.brinevan.project.uikit.callback.BloodOxygenCallback;
import com.brinevan.project.uikit.callback.BloodPressureCallback;
import com.brinevan.project.uikit.callback.BloodSugarCallback;
import com.brinevan.project.uikit.callback.BodyFatCallback;
import com.brinevan.project.uikit.callback.CollectEventCallback;
import com.brinevan.project.uikit.callback.EcgCallback;
import com.brinevan.project.uikit.callback.EndProgramCallback;
import com.brinevan.project.uikit.callback.ExitLoginEventCallback;
import com.brinevan.project.uikit.callback.HeartRateCallback;
import com.brinevan.project.uikit.callback.LoginEventCallback;
import com.brinevan.project.uikit.callback.StartProgramCallback;
import com.brinevan.project.uikit.callback.ThermometerCallback;
import com.brinevan.project.uikit.callback.UserRegisterCallback;
import com.brinevan.project.uikit.network.RetrofitManager;
import com.brinevan.project.uikit.util.UikitLog;

import rx.Subscriber;

/**
 * sdk管理类
 */

public class UikitManager {
    /**
     * Volatile makes any thread that reads a non-null reference also see the fully constructed
     * object, which the unsynchronized first check in getInstance depends on.
     */
    private static volatile UikitManager mInstance = null;

    /**
     * Starts as an empty string, not null, so getAppId returns "" until registerSdkWithAppId is
     * called.
     */
    private String appId;
    /**
     * Holds the private-key string passed to registerSdkWithRsaPrivate; it is "" until that call
     * and is overwritten by each later call.
     */
    private String rsaPrivate;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UikitManager() {
        appId = "";
        rsaPrivate = "";
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static UikitManager getInstance() {
        if (mInstance == null) {
            synchronized (UikitManager.class) {
                if (mInstance == null) {
                    mInstance = new UikitManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册sdk
     * @param appId 注册sdk的appid
     */
    public void registerSdkWithAppId(String appId) {
        // Replaces any earlier value without checks, so passing null makes getAppId return null
        // from then on.
        this.appId = appId;
    }

    /**
     * 获取注册sdk的appid
     * @return
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 注册sdk
     * @param rsaPrivate 私钥
     */
    public void registerSdkWithRsaPrivate(String rsaPrivate) {
        // Stored as given, with no format check; the last call wins.
        this.rsaPrivate = rsaPrivate;
    }

    /**
     * 获取注册sdk的私钥
     * @return
     */
    public String getRsaPrivate() {
        return rsaPrivate;
    }

    /**
     * 用户注册
     * @param userInfo
     * @param callback
     */
    public static void userRegister(final UserInfo userInfo, final UserRegisterCallback callback) {
        // The path and body below are set on this instance before the request method runs, so this
        // order of calls must be kept.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/userInfo");
        retrofitManager.setJsonBody(userInfo);
        // The Subscriber captures callback, so callback must be non-null or the onError or onNext
        // handler throws a NullPointerException.
        retrofitManager.userRegister(userInfo, new Subscriber<UserInfo>() {
            // Completion is ignored; success is reported only from onNext, so a stream that
            // completes without emitting an item calls neither callback method.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped, so the caller learns only that the request failed, not
                // why.
                callback.onRegisterFailure();
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // The item logged and passed on is the server's response object, which shadows the
                // userInfo parameter inside this method.
                UikitLog.i("用户注册 --- userInfo = " + userInfo);
                callback.onRegisterSuccess(userInfo);
            }
        });
    }

    /**
     * 登录事件
     * @param event
     * @param callback
     */
    public static void loginEvent(final Event event, final LoginEventCallback callback) {
        // Same pattern as userRegister, with the /dc/v1/events path and an Event body.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/events");
        retrofitManager.setJsonBody(event);
        // All five event methods post to the same path; only the RetrofitManager method called and
        // the callback type differ.
        retrofitManager.loginEvent(event, new Subscriber<Event>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error, including one thrown while the request is being built or its response
                // is parsed, ends up here as a bare failure signal.
                callback.onLoginFailure();
            }

            @Override
            public void onNext(Event userEvent) {
                // Logs the Event returned by the server, not the event that was sent.
                UikitLog.i("登录事件 --- event = " + userEvent);
                callback.onLoginSuccess(userEvent);
            }
        });
    }

    /**
     * 退出登录事件
     * @param event
     * @param callback
     */
    public static void exitLoginEvent(final Event event, final ExitLoginEventCallback callback) {
        // Same path as loginEvent; only exitLoginEvent on RetrofitManager and the
        // ExitLoginEventCallback differ.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/events");
        retrofitManager.setJsonBody(event);
        retrofitManager.exitLoginEvent(event, new Subscriber<Event>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onExitLoginFailure();
            }

            @Override
            public void onNext(Event userEvent) {
                UikitLog.i("退出登录事件 --- event = " + userEvent);
                callback.onExitLoginSuccess(userEvent);
            }
        });
    }

    /**
     * 启动程序事件
     * @param event
     * @param callback
     */
    public static void startProgramEvent(final Event event, final StartProgramCallback callback) {
        // Same /dc/v1/events path and body setup as the other event methods.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/events");
        retrofitManager.setJsonBody(event);
        retrofitManager.startProgramEvent(event, new Subscriber<Event>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onStartProgramFailure();
            }

            @Override
            public void onNext(Event userEvent) {
                UikitLog.i("启动程序事件 --- event = " + userEvent);
                callback.onStartProgramSuccess(userEvent);
            }
        });
    }

    /**
     * 结束程序事件
     * @param event
     * @param callback
     */
    public static void endProgramEvent(final Event event, final EndProgramCallback callback) {
        // Same /dc/v1/events path and body setup as the other event methods.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/events");
        retrofitManager.setJsonBody(event);
        retrofitManager.endProgramEvent(event, new Subscriber<Event>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onEndProgramFailure();
            }

            @Override
            public void onNext(Event userEvent) {
                UikitLog.i("结束程序事件 --- event = " + userEvent);
                callback.onEndProgramSuccess(userEvent);
            }
        });
    }

    /**
     * 用户收藏事件
     * @param event
     * @param callback
     */
    public static void collectEvent(final Event event, final CollectEventCallback callback) {
        // Same /dc/v1/events path and body setup as the other event methods.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/events");
        retrofitManager.setJsonBody(event);
        retrofitManager.collectEvent(event, new Subscriber<Event>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onCollectFailure();
            }

            @Override
            public void onNext(Event userEvent) {
                UikitLog.i("收藏事件 --- event = " + userEvent);
                callback.onCollectSuccess(userEvent);
            }
        });
    }

    /**
     * 酸痛数据
     * @param healthData
     * @param callback
     */
    public static void acheData(final HealthData healthData, final AcheDataCallback callback) {
        // The seven health-data methods share the /dc/v1/healthData path and the HealthData body
        // type; only the RetrofitManager method and the callback differ.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        // The Subscriber's type parameter must match the HealthData type that
        // RetrofitManager.acheData delivers.
        retrofitManager.acheData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onAcheDataFailure();
            }

            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("酸痛数据 --- healthData = " + userHealthData);
                callback.onAcheDataSuccess(userHealthData);
            }
        });
    }

    /**
     * 体温数据
     * @param healthData
     * @param callback
     */
    public static void thermometerData(final HealthData healthData, final ThermometerCallback callback) {
        // Same /dc/v1/healthData setup as acheData.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        retrofitManager.thermometerData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onThermometerFailure();
            }

            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("体温数据 --- healthData = " + userHealthData);
                callback.onThermometerSuccess(userHealthData);
            }
        });
    }

    /**
     * 血氧数据
     * @param healthData
     * @param callback
     */
    public static void bloodOxygenData(final HealthData healthData, final BloodOxygenCallback callback) {
        // Same /dc/v1/healthData setup as acheData.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        retrofitManager.bloodOxygenData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onBloodOxygenFailure();
            }

            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("血氧数据 --- healthData = " + userHealthData);
                callback.onBloodOxygenSuccess(userHealthData);
            }
        });
    }

    /**
     * 体脂数据
     * @param healthData
     * @param callback
     */
    public static void bodyFatData(final HealthData healthData, final BodyFatCallback callback) {
        // Same /dc/v1/healthData setup as acheData.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        retrofitManager.bodyFatData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onBodyFatFailure();
            }

            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("体脂数据 --- healthData = " + userHealthData);
                callback.onBodyFatSuccess(userHealthData);
            }
        });
    }

    /**
     * 血压数据
     * @param healthData
     * @param callback
     */
    public static void bloodPressureData(final HealthData healthData, final BloodPressureCallback callback) {
        // Same /dc/v1/healthData setup as acheData.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        retrofitManager.bloodPressureData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onBloodPressureFailure();
            }

            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("血压数据 --- healthData = " + userHealthData);
                callback.onBloodPressureSuccess(userHealthData);
            }
        });
    }

    /**
     * 心率数据
     * @param healthData
     * @param callback
     */
    public static void heartRateData(final HealthData healthData, final HeartRateCallback callback) {
        // Same /dc/v1/healthData setup as acheData.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        retrofitManager.heartRateData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onHeartRateFailure();
            }

            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("心率数据 --- healthData = " + userHealthData);
                callback.onHeartRateSuccess(userHealthData);
            }
        });
    }

    /**
     * 心电数据
     * @param healthData
     * @param callback
     */
    public static void ecgData(final HealthData healthData, final EcgCallback callback) {
        // Same /dc/v1/healthData setup as acheData.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        retrofitManager.ecgData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onEcgFailure();
            }

            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("心电数据 --- healthData = " + userHealthData);
                callback.onEcgSuccess(userHealthData);
            }
        });
    }

    /**
     * 血糖数据
     * @param healthData
     * @param callback
     */
    public static void bloodSugarData(final HealthData healthData, final BloodSugarCallback callback) {
        // Same /dc/v1/healthData setup as acheData.
        RetrofitManager retrofitManager = RetrofitManager.getInstance();
        retrofitManager.setUri("/dc/v1/healthData");
        retrofitManager.setJsonBody(healthData);
        // As in the other methods, the anonymous Subscriber is created once per call, so each
        // request reports only to the callback passed with it.
        retrofitManager.bloodSugarData(healthData, new Subscriber<HealthData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports failure without the cause.
                callback.onBloodSugarFailure();
            }

            // If the server's response yields more than one item, onNext runs once for each, so
            // the success callback can fire more than once for a single call.
            @Override
            public void onNext(HealthData userHealthData) {
                UikitLog.i("血糖数据 --- healthData = " + userHealthData);
                callback.onBloodSugarSuccess(userHealthData);
            }
        });
    }
}
