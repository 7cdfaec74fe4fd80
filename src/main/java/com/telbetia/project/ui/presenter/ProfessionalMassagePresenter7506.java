/*
 * Keeps the professional-massage menu in step with the cached program_auto value. initData turns
 * the running program into an index pair for noticeChange and a display name. A program_auto push
 * opens the detail screen and refreshes the pair. A program_hand or knead push schedules a 200 ms
 * check that opens the advance screen only when no auto program is running. The constructor
 * registers with SocketDataObserver, and onDestory unregisters and cancels the pending timer.
 */
package com.telbetia.project.ui.presenter;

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
 * 专业按摩
 */

public class ProfessionalMassagePresenter7506 implements SocketDataObserver.SocketReceive {
    IProfessionalMassageView7506 mView;
    private Disposable mDisposable;
    public ProfessionalMassagePresenter7506(IProfessionalMassageView7506 iView) {
        mView = iView;
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * For example, "13" sends (1, 1) with "午间小休", and "0" sends (-1, -1) with an empty name. A
     * value outside the listed ones calls no noticeChange, but getName("") still runs.
     */
    public void initData() {
        String name = "";
        if (DataManager.getInst().getValue("2816@program_auto").equals("9")) {
            mView.noticeChange(0, 0);
            name = "上班族";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("10")) {
            mView.noticeChange(0, 1);
            name = "低头族";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("11")) {
            mView.noticeChange(0, 2);
            name = "开车族";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("12")) {
            mView.noticeChange(0, 3);
            name = "高跟族";
        }
        else if (DataManager.getInst().getValue("2816@program_auto").equals("5")) {
            mView.noticeChange(1, 0);
            name = "清晨唤醒";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("13")) {
            mView.noticeChange(1, 1);
            name = "午间小休";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("6")) {
            mView.noticeChange(1, 2);
            name = "舒眠模式";
        }else if (DataManager.getInst().getValue("2816@program_auto").equals("14")){
            mView.noticeChange(2,0);
            name = "女王美体";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("15")){
            mView.noticeChange(2,1);
            name = "男士健体";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("2")){
            mView.noticeChange(2,2);
            name = "老年模式";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("4")){
            mView.noticeChange(3,0);
            name = "速按放松";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("8")){
            mView.noticeChange(3,1);
            name = "深度放松";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("16")){
            mView.noticeChange(3,2);
            name = "久坐释压";
        }else if (DataManager.getInst().getValue("2816@program_auto").equals("1")){
            mView.noticeChange(4,0);
            name = "全身舒展";
        }else if (DataManager.getInst().getValue("2816@program_auto").equals("7")) {
            mView.noticeChange(4, 1);
            name = "运动恢复";
        }
        else if (DataManager.getInst().getValue("2816@program_auto").equals("3")) {
            mView.noticeChange(4, 2);
            name = "泰式拉伸";
        } else if (DataManager.getInst().getValue("2816@program_auto").equals("0")) {
            mView.noticeChange(-1, -1);
        }
        mView.getName(name);
    }
    /**
     * Example: hand "1" with program_auto "0" starts the advance screen, while program_auto "7"
     * makes the check do nothing.
     */
    private void toActivity(){
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each call overwrites this field, so only the latest timer can be
                        // cancelled from onDestory.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        String hand = DataManager.getInst().getValue("2816@program_hand");
                        String advance = DataManager.getInst().getValue("2816@knead");
                        if(DataManager.getInst().getValue("2816@program_auto").equals("0")){
                            if ( !hand.equals("0") || !advance.equals("0")) {
                                mView.startAdvance();
                            }
                        }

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

    @Override
    public void onRceiveSocket(SocketModel model) {
        String value = model.getValue();
        if (model.getKey().equals("2816@program_auto")) {
            // Any non-"0" value opens the detail screen. initData always runs after, so "0" resets
            // the pair to (-1, -1).
            if (!value.equals("0")) {
                mView.startDetail(CommonUtil.getAutoName(value));
            }
            initData();
        }else if(model.getKey().equals("2816@program_hand")){
            // Only a non-"0" value schedules the check; switching hand or knead off does nothing
            // here.
            if (!value.equals("0")) {
                toActivity();
            }
        }else if(model.getKey().equals("2816@knead")){
            if (!value.equals("0")) {
                toActivity();
            }
        }else if(model.getKey().equals("2816@STATUS_RUNNING")){
            // Only "3" reports a pause.
            mView.isPause(value.equals("3"));
        }
    }
    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
