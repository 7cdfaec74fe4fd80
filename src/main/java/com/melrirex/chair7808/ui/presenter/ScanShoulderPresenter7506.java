/*
 * Registers with the socket observer and closes the scan view once the chair reports Byte15Bit5 as
 * 1. toAdjust waits 200 ms, then either opens the adjust screen or closes, depending on
 * isToAdjust. It then clears all three flags. onDestory unregisters the observer.
 */
package com.melrirex.chair7808.ui.presenter;

import com.brinevan.socketiolib.model.SocketModel;
import com.melrirex.chair7808.observer.SocketDataObserver;
import com.melrirex.chair7808.ui.iview.IScanShoulderView7506;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ScanShoulderPresenter7506 implements SocketDataObserver.SocketReceive {
    IScanShoulderView7506 mView;
    private Disposable mDisposable;
    private boolean isScanOk;
    private boolean isToAdjust;
    private boolean onAdjust;

    public ScanShoulderPresenter7506(IScanShoulderView7506 view){
        mView=view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String key = socketModel.getKey();
        String value = socketModel.getValue();
        if (key.equals("2816@Byte15Bit5")) {
            if (value.equals("1")){
                // isScanOk is set before the view closes; toAdjust later resets it to false.
                isScanOk=true;
                mView.closeActivity();
            }
        }
    }

    public void toAdjust(){
        // Observable.timer emits once after 200 ms on an RxJava scheduler thread rather than the
        // caller's thread, so the view callbacks in onNext run on that thread.
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept so onNext can dispose of the subscription after
                        // its single emission.
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isToAdjust){
                            mView.startToAdjust();
                        }else {
                            mView.closeActivity();
                        }
                        // The flags are reset after the view call, so a later toAdjust starts with
                        // all of them false.
                        isScanOk=false;
                        isToAdjust=false;
                        onAdjust=false;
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

    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
    }
}
