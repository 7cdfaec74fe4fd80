/*
 * Process-wide HTTP client for the uikit ApiService. Each public method turns one ApiService call
 * into an Observable and subscribes the caller's Subscriber through toSubscribe, which runs the
 * request on the io scheduler and delivers results on the main thread. Every outgoing request
 * first passes one interceptor. It swaps in the current uikit host, adds the appId header and,
 * when a private key is registered, adds a signature over that request's path and body.
 */
package com.brinevan.project.uikit.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brinevan.project.uikit.UikitManager;
import com.brinevan.project.uikit.api.ApiService;
import com.brinevan.project.uikit.bean.Event;
import com.brinevan.project.uikit.bean.HealthData;
import com.brinevan.project.uikit.bean.UserInfo;
import com.brinevan.project.uikit.network.security.Sign;
import com.brinevan.project.uikit.util.Constants;
import com.melrirex.base.Constant.Hosts;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * http请求管理（单例）。ApiService 的地址在发送时换成 Hosts 的 "uikit" 地址（默认 Constants.API_SERVICE）；
 * 请求头带 appId，注册了私钥时带上对 uri + 请求体 的签名（取自每个请求本身；setUri / setJsonBody 的值不再参与签名）
 */
public class RetrofitManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RetrofitManager mInstance;
    private final ApiService mApiService;
    private String uri;
    private Object jsonBody;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Looked up on every request rather than once, so a changed uikit host takes effect on
            // the next call.
            HttpUrl host = HttpUrl.get(Hosts.get("uikit", Constants.API_SERVICE));
            Request request = chain.request();
            // Only scheme, host and port are replaced; the path and query that Retrofit built from
            // the base URL and the ApiService annotations are kept.
            Request.Builder builder = request.newBuilder()
                    .url(request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build())
                    .header("appId", UikitManager.getInstance().getAppId());
            String rsaPrivate = UikitManager.getInstance().getRsaPrivate();
            if (!TextUtils.isEmpty(rsaPrivate)) {
                // Signed over this request's own path and body, which concurrent calls can't overwrite
                Buffer body = new Buffer();
                // writeTo copies the body into the buffer without consuming the request. A
                // bodiless request signs an empty body, so the signed text is the path alone.
                if (request.body() != null) request.body().writeTo(body);
                // The signed text is the encoded path followed directly by the UTF-8 body, e.g.
                // "/user/register" joined with the JSON of the UserInfo.
                builder.header("sign", Sign.signature(rsaPrivate, request.url().encodedPath() + body.readUtf8()));
            }
            return chain.proceed(builder.build());
        }).build();
        // This base URL only shapes the request; the interceptor replaces its host before sending.
        // Retrofit requires it to end with "/".
        mApiService = new Retrofit.Builder()
                .baseUrl(Constants.API_SERVICE)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static RetrofitManager getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitManager.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitManager();
                }
            }
        }
        return mInstance;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setJsonBody(Object jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * 请求在io线程执行，结果回到主线程
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // Schedulers.from(main::post) uses Handler.post as an executor, so onNext, onError and
        // onCompleted all run on the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(main::post)).subscribe(subscriber);
    }

    public void userRegister(UserInfo userInfo, Subscriber<UserInfo> subscriber) {
        // The HTTP call starts only when toSubscribe subscribes, and each call here sends exactly
        // one request.
        toSubscribe(mApiService.userRegister(userInfo), subscriber);
    }

    public void loginEvent(Event event, Subscriber<Event> subscriber) {
        toSubscribe(mApiService.loginEvent(event), subscriber);
    }

    public void exitLoginEvent(Event event, Subscriber<Event> subscriber) {
        toSubscribe(mApiService.exitLoginEvent(event), subscriber);
    }

    public void startProgramEvent(Event event, Subscriber<Event> subscriber) {
        toSubscribe(mApiService.startProgramEvent(event), subscriber);
    }

    public void endProgramEvent(Event event, Subscriber<Event> subscriber) {
        toSubscribe(mApiService.endProgramEvent(event), subscriber);
    }

    public void collectEvent(Event event, Subscriber<Event> subscriber) {
        toSubscribe(mApiService.collectEvent(event), subscriber);
    }

    public void acheData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.acheData(healthData), subscriber);
    }

    public void thermometerData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.thermometerData(healthData), subscriber);
    }

    public void bloodOxygenData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.bloodOxygenData(healthData), subscriber);
    }

    public void bodyFatData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.bodyFatData(healthData), subscriber);
    }

    public void bloodPressureData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.bloodPressureData(healthData), subscriber);
    }

    public void heartRateData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.heartRateData(healthData), subscriber);
    }

    public void ecgData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.ecgData(healthData), subscriber);
    }

    public void bloodSugarData(HealthData healthData, Subscriber<HealthData> subscriber) {
        toSubscribe(mApiService.bloodSugarData(healthData), subscriber);
    }
}
