/*
 * Lazily creates one process-wide manager that builds the Retrofit ApiService and rebuilds it when
 * the configured cloud host changes. getData then runs a caller's Observable on the io scheduler
 * and delivers results on the main thread. When given an RxLifecycle owner, it also ends the
 * stream with that owner.
 */
package com.melrirex.networklib;

import com.melrirex.base.Constant.Hosts;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理（单例）
 */
public class RetrofitManager {
    private static final String BASE_URL = "http://cloud.example/";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile RetrofitManager mInstance;
    private ApiService mApiService;
    private String mBaseUrl;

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

    /**
     * 云端地址由 Hosts 的 "cloud" 决定，地址变化时重新创建
     */
    public synchronized ApiService getApiService() {
        String url = Hosts.get("cloud", BASE_URL);
        // The host is compared on every call, so a new "cloud" value takes effect on the next
        // call. ApiService references obtained earlier keep the old base URL.
        if (mApiService == null || !url.equals(mBaseUrl)) {
            mBaseUrl = url;
            mApiService = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return mApiService;
    }

    /**
     * 请求在io线程执行，结果回到主线程；activity不为空时随其生命周期结束
     */
    public <T> void getData(Observable<T> observable, RxObserver<T> observer, RxAppCompatActivity activity) {
        // bindToLifecycle makes the stream complete at the lifecycle event paired with the point
        // of subscription, so the observer then gets onComplete instead of further items.
        subscribe(activity == null ? observable : observable.compose(activity.<T>bindToLifecycle()), observer);
    }

    public <T> void getData(Observable<T> observable, RxObserver<T> observer, RxFragment fragment) {
        subscribe(fragment == null ? observable : observable.compose(fragment.<T>bindToLifecycle()), observer);
    }

    private <T> void subscribe(Observable<T> observable, RxObserver<T> observer) {
        Observable<T> o = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (observer == null) {
            // Empty handlers still subscribe so the request runs, and the error handler keeps a
            // failure from going to RxJava's global error handler.
            o.subscribe(t -> { }, e -> { });
        } else {
            o.subscribe(observer);
        }
    }
}
