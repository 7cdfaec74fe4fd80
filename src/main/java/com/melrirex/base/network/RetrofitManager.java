/*
 * Singleton that sends cloud requests through Retrofit and RxJava 1. Each public call only chooses
 * the reply type. The HTTP verb, path and body come from the shared uri, method and jsonBody
 * fields, which callers set first. The service is built lazily and rebuilt when the cloud host
 * property changes. Replies are parsed with Gson on the IO scheduler and delivered on the main
 * thread.
 */
package com.melrirex.base.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrirex.base.Constant.Hosts;
import com.melrirex.base.network.Event.Event;
import com.melrirex.base.network.Event.UpdataEvent;
import com.melrirex.base.network.bean.BeanOnline;
import com.melrirex.base.network.bean.BeanStateInfo;
import com.melrirex.base.network.bean.BeanToken;
import com.melrirex.base.network.bean.BeanUpdata;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 云端接口（单例）。调用前先设置 uri（含查询参数）、method（"get"/"post"）和 jsonBody，
 * 请求按这三项发出，结果在主线程交给 Subscriber。
 */
public class RetrofitManager {
    /**
     * Fallback base URL, used unless the Hosts key "cloud" overrides it.
     */
    private static final String BASE_URL = "http://cloud.example/";
    /**
     * volatile so the double-checked locking in getInstance never returns a half-built instance.
     */
    private static volatile RetrofitManager mInstance;

    private final Gson mGson = new Gson();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Scheduler that runs subscriber callbacks by posting them to the main looper.
     */
    private final Scheduler mMainScheduler = Schedulers.from(mMainHandler::post);
    private ApiService mApiService;
    private String mBaseUrl;

    private String uri;
    private String method;
    private Object jsonBody;

    interface ApiService {
        @GET
        Observable<ResponseBody> get(@Url String url);

        @POST
        Observable<ResponseBody> post(@Url String url, @Body Object body);
    }

    private RetrofitManager() {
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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(Object jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * 椅子是否在线，按 MAC 或编码查 SN
     */
    public void getOnlineEvent(String macOrCode, int isMac, Subscriber<BaseResponse<BeanOnline>> subscriber) {
        // Only the reply type is chosen here; the request itself is built from uri, method and
        // jsonBody.
        request(new TypeToken<BaseResponse<BeanOnline>>() {}.getType(), subscriber);
    }

    public void getTokenEvent(String sn, Subscriber<BaseResponse<BeanToken>> subscriber) {
        request(new TypeToken<BaseResponse<BeanToken>>() {}.getType(), subscriber);
    }

    public void getStateEvent(String sn, String program, Subscriber<BaseResponse<BeanStateInfo>> subscriber) {
        request(new TypeToken<BaseResponse<BeanStateInfo>>() {}.getType(), subscriber);
    }

    public void sendCommondEvent(Event event, Subscriber<BaseResponse> subscriber) {
        // Raw BaseResponse, so Gson parses data without a declared type into its generic maps and
        // lists.
        request(BaseResponse.class, subscriber);
    }

    public void upDataEvent(UpdataEvent event, Subscriber<BaseResponse<BeanUpdata>> subscriber) {
        request(new TypeToken<BaseResponse<BeanUpdata>>() {}.getType(), subscriber);
    }

    /**
     * Synchronised so concurrent callers build at most one service per base URL.
     */
    private synchronized ApiService getApiService() {
        String url = Hosts.get("cloud", BASE_URL);
        if (mApiService == null || !url.equals(mBaseUrl)) {
            mBaseUrl = url;
            // Retrofit needs a base URL ending in '/', so one is appended when missing.
            mApiService = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .addConverterFactory(GsonConverterFactory.create(mGson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return mApiService;
    }

    /**
     * uri、method、jsonBody 在调用时读取，之后再改不影响这次请求
     */
    private <T> void request(final Type type, Subscriber<T> subscriber) {
        ApiService api = getApiService();
        // Anything other than "post", in any letter case and including null, sends a GET with no
        // body.
        Observable<ResponseBody> call = "post".equalsIgnoreCase(method)
                ? api.post(uri, jsonBody)
                : api.get(uri);
        call.map(body -> {
                    try {
                        return mGson.<T>fromJson(body.charStream(), type);
                    } finally {
                        // Closes the body even when parsing throws.
                        body.close();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(mMainScheduler)
                .subscribe(subscriber);
    }
}
