/*
 * Drives the home screen from device state. It fetches a token and opens a program screen if one
 * is already running, loads state into DataManager at startup, checks whether the device is
 * online, and reacts to socket pushes. The constructor registers the presenter with
 * SocketDataObserver, and onDestory unregisters it. Socket updates for program and Byte keys set
 * the shared hasChange flag; changeRunningShow reads it 400 ms later on the main thread and
 * refreshes the running banner once per burst. All navigation goes through toActivity, where a
 * type code picks the screen.
 */
package com.telbetia.project.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinevan.socketiolib.model.SocketModel;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.network.CommondManager;
import com.telbetia.project.observer.SocketDataObserver;
import com.telbetia.project.observer.TimeObserver;
import com.telbetia.project.ui.iview.IHomeView7506;
import com.melrirex.base.callback.GetOnlineCallback;
import com.melrirex.base.callback.GetStateCallback;
import com.melrirex.base.callback.GetTokenCallback;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.bean.BeanOnline;
import com.melrirex.base.network.bean.BeanStateInfo;
import com.melrirex.base.network.bean.BeanToken;
import com.melrirex.base.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页 P层
 */

public class HomePresenter7506 implements SocketDataObserver.SocketReceive {
    /**
     * Receives every result; the callbacks and timers call it without a null check.
     */
    IHomeView7506 mView;
    private Disposable mDisposable;
    /**
     * Holds the most recent 400 ms banner timer; each changeRunningShow call overwrites it.
     */
    private Disposable mDisposableRunning;
    /**
     * Set by the socket handler and cleared only inside the delayed banner refresh, after it
     * redraws.
     */
    private boolean hasChange;//是否有更新的数据

    /**
     * Registration happens at once, so socket pushes can reach this presenter as soon as it
     * exists; pair every instance with onDestory.
     */
    public HomePresenter7506(IHomeView7506 mView) {
        this.mView = mView;
        SocketDataObserver.getInst().registerObserver(this);
    }

    /**
     * 获取token，成功后按当前运行的程序跳转
     */
    public void getToken() {
        Log.e("SockeStatus_Home1","token==getToken");
        // The token request is keyed by DataManager.getmSn().
        CommondManager.getInst().getToken(DataManager.getInst().getmSn(), new GetTokenCallback() {
            @Override
            public void onGetTokenSuccess(BaseResponse<BeanToken> response) {
                // Only errCode "0" counts as success; any other code is reported the same way as a
                // network failure.
                if (response.getErrCode().equals("0")) {
                    mView.getTokenSucceed(response.getData().getToken());
                    String autoCode=DataManager.getInst().getValue("2816@program_auto");
                    String handCode=DataManager.getInst().getValue("2816@program_hand");
                    String advanceCode=DataManager.getInst().getValue("2816@knead");
                    // An auto program takes priority: autoCode "5" leads to toActivity(1, "5"),
                    // which opens the detail screen. With auto "0" and hand "2", the advance
                    // screen opens. If all three keys are "0", the home screen stays.
                    if(!autoCode.equals("0")){
                        toActivity(1,autoCode);
                    }else if(!handCode.equals("0")||!advanceCode.equals("0")){
                        toActivity(2,"");
                    }
                } else {
                    mView.getTokenFail();
                }
            }

            @Override
            public void onGetTokenFailure() {
                mView.getTokenFail();
            }
        });
    }
     // 重连
    public void getreconnect() {
        // Same request as getToken, but it only forwards the new token. A non-zero errCode or a
        // failure is dropped silently, and no program screen is reopened.
        CommondManager.getInst().getToken(DataManager.getInst().getmSn(), new GetTokenCallback() {
            @Override
            public void onGetTokenSuccess(BaseResponse<BeanToken> response) {
                if (response.getErrCode().equals("0")) {
                    mView.getTokenSucceed(response.getData().getToken());
                }
            }

            @Override
            public void onGetTokenFailure() {
            }
        });
    }

    /**
     * 获取设备的全部状态并通知观察者
     */
    public void getDatas(boolean ifOnline) {
        // Requests every state key and republishes each changed one through SocketDataObserver as
        // if it had come over the socket. Every registered presenter, this one included, reacts to it.
        CommondManager.getInst().getState("all", new GetStateCallback() {
            @Override
            public void onGetStateSuccess(BaseResponse<BeanStateInfo> response) {
                // A null list publishes nothing and leaves the cache untouched.
                if (response.getData().getCmdRsps() != null) {
                    List<BeanStateInfo.ExtData> list = response.getData().getCmdRsps();
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Keys whose cached value already matches are skipped. For example, a
                        // cached "0" and a server "0" for program_auto send no notification, so
                        // listeners only see values that changed.
                        if (DataManager.getInst().getValue(list.get(i).getKey()).equals(list.get(i).getValue())) continue;
                        // The cache is written before noticeSocket, so observers that read
                        // DataManager in their handlers see the new value.
                        DataManager.getInst().putKeyValue(list.get(i).getKey(), list.get(i).getValue());
                        SocketModel socketModel = new SocketModel();
                        socketModel.setKey(list.get(i).getKey());
                        socketModel.setName(list.get(i).getKey());
                        socketModel.setValue(list.get(i).getValue());
                        SocketDataObserver.getInst().noticeSocket(socketModel);
                    }
                }
            }

            @Override
            public void onStateFailure() {
            }
        });
    }
    /**
     * 获取设备状态，保存到DataManager
     * @param isRefresh 为true时不通知页面
     */
    public void getDataAfterLine(boolean isRefresh,boolean isSoftAp) {
        // On success the whole map is cleared before it is refilled, so keys from an earlier load
        // do not survive.
        CommondManager.getInst().getState("0B00", new GetStateCallback() {
            @Override
            public void onGetStateSuccess(BaseResponse<BeanStateInfo> response) {
                if (response.getData().getCmdRsps() != null) {
                    DataManager.getInst().clearMap();
                    DataManager.getInst().setInitSucceed(true);
                    for (int i = 0; i < response.getData().getCmdRsps().size(); i++) {
                        DataManager.getInst().putKeyValue(response.getData().getCmdRsps().get(i).getKey(), response.getData().getCmdRsps().get(i).getValue());
                    }
                    // isRefresh true makes this a silent reload that only refreshes the cache.
                    if(!isRefresh){
                        mView.initSucceed();
                    }
                } else {
                    // With a null list the map is not cleared; only the init flag drops to false.
                    DataManager.getInst().setInitSucceed(false);
                    if(!isRefresh){
                        mView.initFail(isRefresh,isSoftAp);
                    }
                }
            }

            @Override
            public void onStateFailure() {
                DataManager.getInst().setInitSucceed(false);
                if(!isRefresh){
                    mView.initFail(isRefresh,isSoftAp);
                }
            }
        });
    }

    /**
     * 获取设备是否在线
     */
    public void getOnline(Context context, String domain) {
        CommondManager.getInst().getOnline(context, domain, 0, new GetOnlineCallback() {
            @Override
            public void onGetOnlineSuccess(BaseResponse<BeanOnline> response) {
                // errCode "0" means online; any other code, or a request failure, goes to
                // getOnlineFail.
                if(response.getErrCode().equals("0")){
                    mView.getOnlineSucceed();
                }else{
                    mView.getOnlineFail();
                }
            }

            @Override
            public void onGetOnlineFailure() {
                mView.getOnlineFail();
            }
        });
    }

    @Override
    public void onRceiveSocket(SocketModel model) {
        String key = model.getKey();
        String value = model.getValue();
        // For "0", toActivity(3) clears the banner and closes other screens, and isPause(false) is
        // still sent afterwards. Only "3" reports a pause.
        if (key.equals("2816@STATUS_RUNNING")) {
            if (value.equals("0")) {
                toActivity(3,"");
            }
            boolean isPause = value.equals("3");
            mView.isPause(isPause);
        }else if(key.equals("2816@program_auto")){
            // lastValue starts null, so the first push always passes. A repeated value such as "5"
            // followed by "5" is ignored, so the detail screen is not opened twice.
            if(value.equals(lastValue))
                return;
            lastValue=value;
            // An auto program change only marks the banner stale; the banner text itself is built
            // from DataManager later.
            hasChange=true;
            if(!value.equals("0")){
                toActivity(1,value);
            }
        }else if(key.equals("2816@program_hand")){
            hasChange=true;
        }else if(key.equals("2816@knead")){
            hasChange=true;
        }else if(key.equals("2816@Byte12Bit0")){
            hasChange=true;
        }else if(key.equals("2816@Byte11Bit0")){
            hasChange=true;
        }else if(key.equals("2816@Byte10Bit0")){
            hasChange=true;
        }else if(key.equals("2816@Byte9Bit0")){
            hasChange=true;
        }else if(key.equals("2816@Byte9Bit1")){
            hasChange=true;
        }else if(key.equals("2816@Byte9Bit2")){
            hasChange=true;
        }else if(key.equals("2816@Byte9Bit3")){
            hasChange=true;
        }else if(key.equals("2816@Byte9Bit5")){
            hasChange=true;
        }else if(key.equals("2817@movement_point")){
            // movement_point is only logged.
            Log.e("mPoint",""+value);
        }else if(key.equals("2817@STATUS_TIME") && !TextUtils.isEmpty(value)){
            // The value must contain ':', because indexOf returns -1 otherwise and substring
            // throws. "12:30" splits into "12" and "30" at the first colon.
            String minte=value.substring(0,value.indexOf(":"));
            String second=value.substring(value.indexOf(":")+1);
            Log.e("updatatime",minte+"=="+second);
            mView.updataTime(minte,second);
            // The split time is also broadcast through TimeObserver, so screens other than this
            // view are updated too.
            TimeObserver.getInst().noticeTimeChange(minte,second);

        }
        // This is checked after every key, so any push that arrives while hasChange is still true
        // schedules another timer.
        if(hasChange){
            changeRunningShow();
        }
    }
    /**
     * Last program_auto value seen on the socket; only onRceiveSocket compares against it.
     */
    private String lastValue;
    /**
     * After 200 ms, opens the advance screen only if the cached program_auto is "0" and the passed
     * value is not "0".
     */
    private void toAdvanceActivity(String value){
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long value1) {
                        String auto=DataManager.getInst().getValue("2816@program_auto");
                        if(auto.equals("0")&&!value.equals("0")){//没专程才去
                            toActivity(2,"");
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

    private void changeRunningShow(){
        // The timer runs on the io scheduler, and onNext is delivered on the main thread because
        // it calls view methods.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableRunning=d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // A timer that fires after an earlier one has already cleared the flag
                        // does nothing.
                        if(hasChange){
                            boolean isAuto=DataManager.getInst().isAutoRunning();
                            boolean isAdvance=DataManager.getInst().isAdvanceRunning();
                            // An auto program wins over advance; if neither is running, empty
                            // strings clear the banner.
                            if(isAuto){
                                String autoName= CommonUtil.getAutoName(DataManager.getInst().getAuto());
                                mView.showRunning("正在执行专业按摩:"+autoName,autoName);
                            }else if(isAdvance){
                                mView.showRunning("正在执行高级按摩","");
                            }else{
                                mView.showRunning("","");
                            }
                            hasChange=false;
                        }

                        // This disposes whatever the field holds, which is the most recently
                        // scheduled timer.
                        mDisposableRunning.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDisposableRunning.dispose();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Type 1 opens the detail screen unless value is "0", type 2 opens the advance screen, and
     * type 3 clears the banner and closes other screens. Any other type does nothing.
     */
    private void toActivity(int type,String value){
        if(type==1){
            if(!value.equals("0")){
                mView.toProMasDetailActivity(CommonUtil.getAutoName(value));
            }
        }else if(type==2){
            mView.toProAdvanceActivity();
        }else if(type==3){//显示停止正在运行
            mView.showRunning("","");
            mView.closeOther();
        }
    }

    /**
     * Only unregisters the observer; timers already scheduled are not disposed here.
     */
    public void onDestory() {
        SocketDataObserver.getInst().removeObserver(this);
    }

}
