/*
 * Watches socket updates for one status key and closes the screen when it reads "1". It also
 * offers a delayed step that either starts the adjustment screen or closes, depending on
 * isToAdjust. The constructor registers with the shared SocketDataObserver, so onDestory must be
 * called to unregister and to cancel a pending delay.
 */
package com.telbetia.project.ui.presenter;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IScanShoulderView7506;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ScanShoulderPresenter7506 implements SocketDataObserver.SocketReceive {
    IScanShoulderView7506 mView;
    /**
     * Read when the toAdjust timer fires, to choose startToAdjust over closeActivity; it is reset
     * to false with isScanOk and onAdjust after each tick.
     */
    private boolean isToAdjust;
    private boolean isScanOk;
    private boolean onAdjust;
    /**
     * Holds the subscription of the latest toAdjust timer so onDestory can cancel it before it
     * fires.
     */
    private Disposable mDisposable;

    public ScanShoulderPresenter7506(IScanShoulderView7506 mView) {
        this.mView = mView;
        SocketDataObserver.getInst().registerObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String parameter = socketModel.getKey();
        String value = socketModel.getValue();
        // Only the key "2816@Byte15Bit5" with value "1" is acted on; any other key or value is
        // ignored.
        if (parameter.equals("2816@Byte15Bit5")) {
            if (value.equals("1")) {
                isScanOk = true;
                mView.closeActivity();
            }
        }
    }

    /**
     * Waits 200 ms on an io thread and delivers the tick on the main thread, where the view may be
     * touched.
     */
    public void toAdjust() {
        // delay
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isToAdjust) {
                            mView.startToAdjust();
                        } else {
                            mView.closeActivity();
                        }
                        isScanOk = false;
                        isToAdjust = false;
                        onAdjust = false;
                        // The timer emits once, so disposing here only releases the handle; a
                        // later dispose from onDestory then does nothing.
                        mDisposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void onDestory() {
        // Unregistering first stops socket updates from reaching a view being torn down;
        // mDisposable is still null if toAdjust never ran.
        SocketDataObserver.getInst().removeObserver(this);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
