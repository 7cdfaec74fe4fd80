/*
 * Process-wide event bus: objects posted to one serialized PublishSubject reach every subscriber
 * whose requested class matches. The register overloads filter by type, move delivery to a given
 * scheduler or the Android main thread, and return a Disposable that callers hand to unregister
 * when done. Subscribers see only events posted after they subscribe.
 */
package com.brinevan.socketiolib.rxbus;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * RxJava  Bus简单的处理
 */
public class RxBus {
    /**
     * Serialized so post can be called from several threads at once without breaking the subject's
     * rule of sequential calls.
     */
    private final Subject<Object> mBus;

    private RxBus() {
        // A PublishSubject replays nothing, so an event posted while no one is subscribed is
        // dropped.
        mBus = PublishSubject.create().toSerialized();
    }

    /**
     * The nested holder creates the instance on first call, and class initialization guarantees it
     * is created once.
     */
    public static RxBus get() {
        return Holder.BUS;
    }

    public void post(Object o) {
        mBus.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        // ofType filters by instanceof and casts, so asking for a supertype also receives subclass
        // events; Object.class receives everything.
        return mBus.ofType(tClass);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }


    public boolean hasObservers() {
        return mBus.hasObservers();
    }

    /**
     * 注册
     *
     * @param eventType           类型
     * @param consumer            处理
     * @param backgroundScheduler 调度
     * @param <T>                 传递的数据值
     */
    public <T> Disposable register(Class<T> eventType, Scheduler backgroundScheduler, Consumer<T> consumer) {
        // observeOn moves only the consumer calls onto the scheduler, so post returns without
        // waiting for them.
        return toObservable(eventType)
                .observeOn(backgroundScheduler)
                .subscribe(consumer);
    }

    /**
     * Without onError, an exception from the consumer goes to RxJava's global error handler; here
     * it goes to onError, and either way that subscription ends.
     */
    public <T> Disposable register(Class<T> eventType, Scheduler backgroundScheduler, Consumer<T> consumer, Consumer<Throwable> onError) {
        return toObservable(eventType)
                .observeOn(backgroundScheduler)
                .subscribe(consumer, onError);
    }

    public <T> Disposable register(Class<T> eventType, Scheduler backgroundScheduler, Consumer<T> consumer, Consumer<Throwable> onError, Action onComplete) {
        return toObservable(eventType)
                .observeOn(backgroundScheduler)
                .subscribe(consumer, onError, onComplete);
    }

    public <T> Disposable register(Class<T> eventType, Scheduler backgroundScheduler, Consumer<T> consumer, Consumer<Throwable> onError, Action onComplete, Consumer<Disposable> onSubscribe) {
        return toObservable(eventType)
                .observeOn(backgroundScheduler)
                .subscribe(consumer, onError, onComplete, onSubscribe);
    }


    /**
     * 注册
     *
     * @param eventType 类型
     * @param consumer  处理
     * @param <T>       传递的数据值
     */
    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer) {
        // Delivers on the Android main thread, so consumers may touch UI but must not block.
        return toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer, Consumer<Throwable> onError) {
        return toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, onError);
    }

    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer, Consumer<Throwable> onError, Action onComplete) {
        return toObservable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, onError, onComplete);
    }

    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer, Consumer<Throwable> onError, Action onComplete, Consumer<Disposable> onSubscribe) {
        return toObservable(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, onError, onComplete, onSubscribe);
    }


    public void unregister(Disposable disposable) {
        // Null or already disposed subscriptions are skipped, so calling unregister twice does
        // nothing.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }


    private static class Holder {
        private static final RxBus BUS = new RxBus();
    }
}
