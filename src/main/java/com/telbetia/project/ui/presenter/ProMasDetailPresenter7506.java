/*
 * Keeps the professional-massage detail screen in step with the device. Each socket push is
 * matched by key and becomes a view call for the name, time, air intensity, 3D level, strength,
 * speed, pause, scan or adjust. The constructor registers with SocketDataObserver, and onDestory
 * unregisters and cancels the pending close timer. When program_auto becomes "0", closeActivity
 * waits 200 ms and then either closes the screen or hands over to the advance screen, depending on
 * the cached hand and knead values.
 */
package com.telbetia.project.ui.presenter;

import android.util.Log;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.ui.iview.IProMasDetailView7506;
import com.melrirex.base.callback.GetStateCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanStateInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 专业按摩详情
 */

public class ProMasDetailPresenter7506 implements SocketDataObserver.SocketReceive {
    IProMasDetailView7506 mView;
    private Disposable mDisposable;

    public ProMasDetailPresenter7506(IProMasDetailView7506 iView) {
        mView = iView;
        SocketDataObserver.getInst().registerObserver(this);
    }

    public void getTime() {
        // Queries the single time key and caches the first entry of the response.
        CommondManager.getInst().getState("2817@STATUS_TIME", new GetStateCallback() {
            @Override
            public void onGetStateSuccess(BaseResponse<BeanStateInfo> response) {
                if (response.getData().getCmdRsps() != null) {
                    // Assumes the list has at least one entry; an empty list makes get(0) throw.
                    DataManager.getInst().putKeyValue(response.getData().getCmdRsps().get(0).getKey(), response.getData().getCmdRsps().get(0).getValue());
                    String timeValue = response.getData().getCmdRsps().get(0).getValue();
                    // The split uses the first colon, so "12:30" gives "12" and "30"; a value
                    // without a colon makes substring throw.
                    String hour = timeValue.substring(0, timeValue.indexOf(":"));
                    String min = timeValue.substring(timeValue.indexOf(":") + 1);
                    // The view is updated only when neither part is "0" or "00". "0:45" and
                    // "12:00" are cached but not shown.
                    if (!hour.equals("0") && !hour.equals("00") && !min.equals("0") && !min.equals("00")) {
                        mView.getTime(hour, min);
                    }
                }
            }

            @Override
            public void onStateFailure() {

            }
        });
    }

    @Override
    public synchronized void onRceiveSocket(SocketModel model) {
        Log.e("closeActivity11", "" + model.getKey());
        String value = model.getValue();
        if (model.getKey().equals("2816@program_auto")) {
            // The name is updated first. For "0", getName returns early and closeActivity runs;
            // otherwise the time is fetched again.
            getName(value);
            if (value.equals("0")) {
                closeActivity();
            } else {
                getTime();
            }
        } else if (model.getKey().equals("2817@inflate_intensity")) {
            // Integer.valueOf throws NumberFormatException on a non-numeric value, so these keys
            // must carry decimal strings.
            mView.getAir(Integer.valueOf(model.getValue()));
        } else if (model.getKey().equals("2816@STATUS_RUNNING")) {
            mView.isPause(value.equals("3"));
        } else if (model.getKey().equals("2817@3D_flex_level")) {
            mView.get3D(Integer.valueOf(model.getValue()));
        } else if (model.getKey().equals("2817@knead_degree")) {
            mView.getStrength(Integer.valueOf(model.getValue()));
        } else if (model.getKey().equals("2817@knock_speed")) {
            mView.getSpeed(Integer.valueOf(model.getValue()));
        } else if (model.getKey().equals("2816@Byte15Bit4")) {
            // Each "1" starts a scan; "0" is ignored.
            if (value.equals("1")) {
                mView.startToScan();
            }
        } else if (model.getKey().equals("2816@Byte15Bit6")) {
            if (value.equals("1")) {
                mView.startAdjust();
            }
        }
    }

    /**
     * Maps "1" to "21" to fixed labels. Any other non-"0" value sends an empty name, and "0" sends
     * nothing.
     */
    private void getName(String value) {
        if (value.equals("0"))
            return;
        String name = "";
        if (value.equals("1")) {
            name = "全身舒展";
        } else if (value.equals("2")) {
            name = "老年模式";
        } else if (value.equals("3")) {
            name = "泰式拉伸";
        } else if (value.equals("4")) {
            name = "速按放松";
        } else if (value.equals("5")) {
            name = "清晨唤醒";
        } else if (value.equals("6")) {
            name = "舒眠模式";
        } else if (value.equals("7")) {
            name = "运动恢复";
        } else if (value.equals("8")) {
            name = "深度放松";
        } else if (value.equals("9")) {
            name = "上班族";
        } else if (value.equals("10")) {
            name = "低头族";
        } else if (value.equals("11")) {
            name = "开车族";
        } else if (value.equals("12")) {
            name = "高跟族";
        } else if (value.equals("13")) {
            name = "午间小休";
        } else if (value.equals("14")) {
            name = "女王美体";
        } else if (value.equals("15")) {
            name = "男士健体";
        } else if (value.equals("16")) {
            name = "久坐释压";
        } else if (value.equals("17")) {
            name = "酸痛检测";
        } else if (value.equals("18")) {
            name = "肩颈呵护";
        } else if (value.equals("19")) {
            name = "脊柱放松";
        } else if (value.equals("20")) {
            name = "腰臀养护";
        } else if (value.equals("21")) {
            name = "纤腿健足";
        }
        mView.getName(name);
    }

    private void closeActivity() {
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Reads the cache after the delay. If both values are "0", the screen
                        // closes; otherwise the advance screen starts.
                        String hand = DataManager.getInst().getValue("2816@program_hand");
                        String advance = DataManager.getInst().getValue("2816@knead");
                        Log.e("closeActivity", hand + "==" + advance);
                        if (hand.equals("0") && advance.equals("0")) {
                            mView.closeActivity();
                        } else {
                            mView.startAdvance();
                        }
                        // The timer emits once, so it is disposed after its first tick.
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
     * Disposes only the last close timer, since each closeActivity call overwrites mDisposable.
     */
    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
