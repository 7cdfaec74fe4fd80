/*
 * Connects socket pushes about the massage program to the screen: the presenter registers with
 * SocketDataObserver in its constructor and gets every key/value update through onRceiveSocket. An
 * auto-program code stored in DataManager is turned into a (group, item) position and a display
 * name for the view. Manual-program and knead updates instead start a 200 ms timer that re-checks
 * DataManager on the main thread before opening the advanced screen. The owner must call onDestory
 * to unregister and stop a pending timer, because registration happens at construction.
 */
package com.telbetia.project.ui.presenter.presenter_7506l;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IProfessionalMassageView7506;
import com.melrirex.base.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Each socket key handled here carries the prefix "2816@"; updates with any other key are ignored.
 */
public class ProfessionalMassagePresenter7506l implements SocketDataObserver.SocketReceive {

    IProfessionalMassageView7506 mView ;
    /**
     * Starts empty, so the first auto-program value that is not itself empty is always handled.
     */
    private String lastValue = "";
    /**
     * Holds the timer from the most recent toActivity call; a new call overwrites it.
     */
    private Disposable mDisposable;

    /**
     * Registers straight away, so socket callbacks can reach the view before initData has run.
     */
    public ProfessionalMassagePresenter7506l(IProfessionalMassageView7506 view){
        this.mView = view;
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * Each branch re-reads "2816@program_auto" and calls equals on it, so the stored value must
     * not be null. Example: "10" gives noticeChange(1,1) and the fourth name below. "0" or any
     * code not listed calls no noticeChange, and name stays empty.
     */
    public void initData(){
        String name="";
        if (DataManager.getInst().getValue("2816@program_auto") .equals("17")){
            mView.noticeChange(0,0);
            name = "\u9178\u75db\u68c0\u6d4b";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("9")){
            mView.noticeChange(1,0);
            name = "\u4e0a\u73ed\u65cf";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("10")){
            mView.noticeChange(1,1);
            name = "\u4f4e\u5934\u65cf";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("11")){
            mView.noticeChange(1,2);
            name = "\u5f00\u8f66\u65cf";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("12")){
            mView.noticeChange(1,3);
            name = "\u9ad8\u8ddf\u65cf";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("18")){
            mView.noticeChange(2,0);
            name = "\u80a9\u9888\u5475\u62a4";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("19")){
            mView.noticeChange(2,1);
            name = "\u810a\u67f1\u653e\u677e";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("20")){
            mView.noticeChange(2,2);
            name = "\u8170\u81c0\u517b\u62a4";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("21")){
            mView.noticeChange(2,3);
            name = "\u7ea4\u817f\u5065\u8db3";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("5")){
            mView.noticeChange(3,0);
            name = "\u6e05\u6668\u5524\u9192";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("13")){
            mView.noticeChange(3,1);
            name = "\u5348\u95f4\u5c0f\u4f11";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("6")){
            mView.noticeChange(3,2);
            name = "\u8212\u7720\u6a21\u5f0f";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("14")){
            mView.noticeChange(4,0);
            name = "\u5973\u738b\u7f8e\u4f53";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("15")){
            mView.noticeChange(4,1);
            name = "\u7537\u58eb\u5065\u4f53";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("2")){
            mView.noticeChange(4,2);
            name = "\u8001\u5e74\u6a21\u5f0f";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("4")){
            mView.noticeChange(5,0);
            name = "\u901f\u6309\u653e\u677e";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("8")){
            mView.noticeChange(5,1);
            name = "\u6df1\u5ea6\u653e\u677e";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("16")){
            mView.noticeChange(5,2);
            name = "\u4e45\u5750\u91ca\u538b";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("1")){
            mView.noticeChange(6,0);
            name = "\u5168\u8eab\u8212\u5c55";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("7")){
            mView.noticeChange(6,1);
            name = "\u8fd0\u52a8\u6062\u590d";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("3")){
            mView.noticeChange(6,2);
            name = "\u6cf0\u5f0f\u62c9\u4f38";
        }else if (DataManager.getInst().getValue("2816@program_auto") .equals("0")){

        }
        // Runs on every path, so the view gets an empty name when no code matched.
        mView.getName(name);
    }

    /**
     * Dispatches on the key. Only the auto-program branch drops repeated values; manual and knead
     * updates start a new timer each time they are non-zero.
     */
    @Override
    public void onRceiveSocket(SocketModel socketModel) {
        String key = socketModel.getKey();
        String value = socketModel.getValue();
        if (key.equals("2816@program_auto")){
            // A repeated value returns before startDetail, so the detail screen is not opened
            // again for the same push. lastValue also records "0", so the sequence "5", "0", "5"
            // opens the detail twice.
            if (lastValue.equals(socketModel.getValue())){
                return;
            }
            lastValue = value;
            if (!value.equals("0")){
                // "0" means no auto program, so no detail screen is started; initData still runs
                // to refresh the view.
                mView.startDetail(CommonUtil.getAutoName(value));
            }
            initData();
        }else if (key.equals("2816@program_hand")){
            if (!value.equals("0")){
                toActivity();
            }
        }else if (key.equals("2816@knead")){
            if (!value.equals("0")){
                toActivity();
            }
        }else if (key.equals("2816@STATUS_RUNNING")){
            // Paused only for the value "3"; every other running state is passed as false.
            mView.isPause(value.equals("3")?true:false);
        }
    }

    /**
     * The check uses DataManager's values at the end of the 200 ms delay, not the socket value
     * that started it. startAdvance runs only if the auto program is then "0" and the manual or
     * knead value is non-zero.
     */
    private void toActivity(){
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
                        String hand_value = DataManager.getInst().getValue("2816@program_hand");
                        String knead_value = DataManager.getInst().getValue("2816@knead");
                        if (DataManager.getInst().getValue("2816@program_auto") .equals("0")
                                && (!hand_value.equals("0") || !knead_value.equals("0"))){
                            mView.startAdvance();
                        }
                        // The timer emits a single tick, so the subscription is disposed after its
                        // one use.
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

    /**
     * Disposing the pending timer keeps startAdvance from reaching the view after it is destroyed.
     */
    public void onDestory(){
        SocketDataObserver.getInst().removeObserver(this);
        if (mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }
}
