/*
 * Keeps one shared Bluetooth LE session with a device through FastBle. Scanning stops at the first
 * device that reports a name. Connecting retries up to ten times, 200 ms apart, and a successful
 * connection starts notifications, a read and a 300 ms link poll. Each notification becomes a hex
 * string and passes through distributeData, which cancels pending command repeats, decodes status
 * frames into fields and BleDataObserver events, and starts a periodic acknowledgement write.
 * Outgoing commands go through the sendSingleData variants, which write once and may repeat until
 * the device echoes the command, while connectBreak tears down the timers, notifications and retry
 * counters.
 */
package com.velrazo.project.ble;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.velrazo.project.observer.BleDataObserver;
import com.melrirex.base.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Its fields are read and written from FastBle callbacks, Handler runnables and RxJava io-thread
 * observers alike.
 */
public class BleController {

    /**
     * Created on the first getInst call and reused afterwards.
     */
    private static BleController mInst = null;
    /**
     * Index 0 is passed as the service UUID to every read, write and notify call; index 1 is the
     * characteristic for writes and reads, index 2 the one for notifications.
     */
    public static final String[] ZXUUIDS = {
            "0000fff0-0000-1000-8000-00805f9b34fb",
            "8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3",
            "0734594a-a8e7-4b1a-a6b1-cd5243059a57"};
    private BleDevice mBleDevice;
    /**
     * These codes are stored in mConnectState through setConnect and are also passed to
     * noticeConnectStateChange.
     */
    public static int CONNECT_SUCCEED = 1;
    public static int CONNECT_ING = 2;
    public static int CONNECT_FAIL = 3;
    public static int CONNECT_BREAK = 5;
    public static int SCANNING = 6;
    private int mConnectState;
    /**
     * Reset when a scan starts and set once a named device is seen; onScanFinished reports a null
     * device when it is still false.
     */
    private boolean hasTarget;
    private boolean isConnectSucceed;
    /**
     * Command last sent with repeat on; a ten-character frame whose characters 6 and 7 equal it
     * stops the repeat loop.
     */
    private static String sendCommandCache;
    /**
     * Consecutive retry counts for connect failures and for unexpected disconnects, each capped at
     * 10 and reset on success and in stopAllWrite.
     */
    private int repeatCount = 0;
    private int repeatCount2 = 0;
    private Disposable mDisposableConnect;
    /**
     * Resends done by the current repeat loop; the loop stops after 10.
     */
    private int repeatSendCount = 0;
    /**
     * True while an acknowledgement loop is treated as running; distributeData starts a new loop
     * only when it is false.
     */
    private boolean isOnReplyOk = false;
    private boolean isON = false;
    /**
     * Last frame decoded; synBleState skips a frame identical to it.
     */
    private String mData;
    /**
     * Set by connectBreak and cleared on connect success, so the link poll reports a lost link
     * only once per connection.
     */
    private boolean hasPowerOff;
    private Disposable disposable;
    private Disposable disposableReply;
    /**
     * Set when the link dropped without a local request; while set, connect start and success are
     * not announced, so a reconnect is silent to observers.
     */
    private boolean isUnknowBreak;
    private boolean mShoulderAdjust = true;
    private boolean mIsScanning = false;

    /**
     * Last values read from two fields of the status frame; "-1" makes the first status frame
     * always count as a change.
     */
    private String mScanData = "-1";
    private String mScanAdjustData = "-1";
    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }
    public boolean getIsHome() {
        return isHome;
    }

    private boolean isHome = true;
    /**
     * skillResult comes from status frames, AutoResult and AirResult from skill frames; -1 until
     * such a frame arrives.
     */
    private int skillResult = -1;
    private int AutoResult = -1;
    private int AirResult = -1;
    /**
     * Driven by frames starting with "7BB304383032" in mayBeCanclepeat and cleared in
     * stopAllWrite.
     */
    private boolean isReseting;
    /**
     * Mode name and command code picked from the last skill frame; they keep their old values when
     * no flag matches.
     */
    private String autoName;
    private String autoCommond;

    private BleController() {
    }

    public static BleController getInst() {
        if (mInst == null) {
            mInst = new BleController();
        }
        return mInst;
    }

    /**
     * Only records the code; observers are notified separately by the callers.
     */
    public void setConnect(int code) {
        mConnectState = code;
    }

    public int getConnectState() {
        return mConnectState;
    }

    public boolean getIsCanAdjust() {
        return mShoulderAdjust;
    }

    public void setIsCanAdjust(boolean isCanAdjust) {
        mShoulderAdjust = isCanAdjust;
    }

    public boolean getIsReseting() {
        return isReseting;
    }

    public boolean getIsScanning() {
        return mIsScanning;
    }

    public void setIsScanning(boolean isScanning) {
        mIsScanning = isScanning;
    }

    public boolean getIsOn() {
        return isON;
    }

    public void setIsOn(boolean on) {
        isON = on;
    }

    /**
     * Any device with a non-null name is taken as the target: it is reported and the scan is
     * cancelled.
     */
    public void scanDevice() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                //强制设置
                hasTarget = false;
                // Observers hear of the scan start before the state switches to SCANNING.
                BleDataObserver.getInst().noticeStarScan();
                setConnect(SCANNING);
                Log.e("scanDevice+Started","onScanStarted");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {

                Log.e("scanDevice+Scaning",bleDevice.getName() + "");
                if (bleDevice.getName() != null) {
                    hasTarget = true;
                    BleDataObserver.getInst().noticeDeviceFind(bleDevice);
                   stopScan();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // An empty result fires both noticeNoDeviceFind here and noticeDeviceFind(null)
                // below, since hasTarget is then still false.
                if(scanResultList == null || scanResultList.size() == 0) {
                    BleDataObserver.getInst().noticeNoDeviceFind();
                }
                if (!hasTarget) {
                    BleDataObserver.getInst().noticeDeviceFind(null);
                }
                Log.e("scanDevice+Finished",scanResultList.size() + "");
            }
        });
    }

    public BleDevice getDevice() {
        return mBleDevice;
    }

    public boolean isConnectSucceed() {
        return isConnectSucceed;
    }

    /**
     * Each attempt reuses this method, so retries and reconnects share the same callback logic and
     * counters.
     */
    public void connectDevice(final BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                setConnect(CONNECT_ING);
                // During a silent reconnect the CONNECT_ING notice is held back.
                if(!isUnknowBreak) {
                    BleDataObserver.getInst().noticeConnectStateChange(CONNECT_ING);
                }
                Log.e("connectDevice","onStartConnect");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                isConnectSucceed = false;
                setConnect(CONNECT_FAIL);
                // Failures 1 to 10 each schedule a retry after 200 ms; the eleventh consecutive
                // failure clears the device and reports CONNECT_FAIL.
                if(repeatCount < 10) {
                    repeatCount++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connectDevice(bleDevice);
                        }
                    },200);

                }else {
                    mBleDevice = null;
                    BleDataObserver.getInst().noticeConnectStateChange(CONNECT_FAIL);
                }
                Log.e("connectDevice","onConnectFail+" + exception.toString());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

                Log.e("connectDevice","onConnectSuccess");
                setConnect(CONNECT_SUCCEED);
                isConnectSucceed = true;
                repeatCount = 0;
                repeatCount2 = 0;
                // mBleDevice must be set before readData, getDataNotify and notifyConntet, because
                // all three address it.
                mBleDevice = bleDevice;
                if(!isUnknowBreak) {
                    BleDataObserver.getInst().noticeConnectStateChange(CONNECT_SUCCEED);
                }
                // Clearing this lets the new link poll detect the next drop.
                hasPowerOff = false;
                readData();
                getDataNotify();
                notifyConntet();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e("connectDevice","onDisConnected+" + isActiveDisConnected);
                isConnectSucceed = false;
                setConnect(CONNECT_BREAK);
                // A drop not requested locally while Bluetooth is still on is retried silently up
                // to ten times, 200 ms apart; an active disconnect or Bluetooth being off goes
                // straight to a full break.
                if(!isActiveDisConnected && BleManager.getInstance().isBlueEnable()) {
                    // isUnknowBreak is only cleared on the active-disconnect path, so after a
                    // silent reconnect succeeds the CONNECT_SUCCEED notice stays suppressed.
                    isUnknowBreak = true;
                    if(repeatCount2 < 10) {
                        repeatCount2++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice(bleDevice);
                            }
                        },200);

                    }else {
                        connectBreak();
                    }
                }else  {
                    Log.e("connectDevice222","onDisConnected+" + isActiveDisConnected);
                    isUnknowBreak = false;
                   connectBreak();
                }

            }
        });
    }

    /**
     * Disconnects before clearing mBleDevice, since disconnect reads that field.
     */
    public void connectBreak() {
        if(mBleDevice != null) {
            disconnect();
            mBleDevice = null;
        }
        // Setting hasPowerOff keeps the link poll from calling connectBreak again.
        hasPowerOff = true;
        if(mDisposableConnect != null)
            mDisposableConnect.dispose();
        BleController.getInst().setConnect(BleController.CONNECT_BREAK);
        BleDataObserver.getInst().noticePowerOff();
        BleController.getInst().stopScan();
        BleController.getInst().stopNotify();
        // stopAllWrite also cancels the repeat and acknowledgement loops and resets both retry
        // counters.
        BleController.getInst().stopAllWrite();
        BleDataObserver.getInst().noticeConnectStateChange(CONNECT_BREAK);
    }

    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    public void disconnect() {
        BleManager.getInstance().disconnect(mBleDevice);
    }

    /**
     * Polls the link every 300 ms on an io thread, starting immediately; any earlier poll is
     * disposed first so only one runs.
     */
    public void notifyConntet() {
        if(mDisposableConnect != null)
            mDisposableConnect.dispose();
        Observable.interval(0, 300, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposableConnect = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // A lost link with no break recorded runs connectBreak, marks the break as
                        // unexpected and ends this poll.
                        if (!BleManager.getInstance().isConnected(mBleDevice) && !hasPowerOff) {
                            Log.e("Noticififif","aaaa"+hasPowerOff);
                            BleController.getInst().connectBreak();
                            isUnknowBreak = true;
                            if(mDisposableConnect != null)
                                mDisposableConnect.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Subscribes to notifications on the characteristic at index 2; each packet is converted by
     * HexUtils.getHexString over the whole array and handed to distributeData.
     */
    private void getDataNotify() {
        BleManager.getInstance().notify(
                mBleDevice,
                ZXUUIDS[0],
                ZXUUIDS[2],
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {

                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        String resultData = HexUtils.getHexString(data, 0, data.length, false);
                        distributeData(resultData);
                    }

                });
    }

    public void stopNotify() {
        BleManager.getInstance().stopNotify(mBleDevice, ZXUUIDS[0], ZXUUIDS[2]);
    }

    /**
     * Writes to the characteristic at index 1; successes are logged and failures are ignored.
     */
    public void writeDatas(byte[] data) {
        BleManager.getInstance().write(
                mBleDevice,
                ZXUUIDS[0],
                ZXUUIDS[1],
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.e("onWriteSuccess",Arrays.toString(justWrite));
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });
    }


    /**
     * The acknowledgement loop is stopped first so its writes do not interleave with the command.
     */
    public synchronized void sendSingleData(final String data, final boolean isRepeat) {
        Log.e("sendSingleData", data);
        stopReplyOk();
        Observable.timer(0,TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // RxJava calls onSubscribe on the subscribing thread, and disposing here
                        // cancels the timer, so the command is written synchronously and onNext
                        // never runs.
                        singleDataOption(data,isRepeat);
                        disposable.dispose();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes after ti milliseconds on an io thread; singleDataOption is always called with true,
     * so the repeat loop starts whatever isRepeat says.
     */
    public synchronized void sendSingleData(final String data, long ti, boolean isRepeat) {
        Log.e("sendSingleData", data);
        stopReplyOk();
        Observable.timer(ti,TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        singleDataOption(data,true);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes once synchronously in onSubscribe like the two-argument sendSingleData, but never
     * caches or repeats the command; isRepeat has no effect.
     */
    public synchronized void sendLongclickSingleData(final String data, boolean isRepeat) {
        Log.e("sendLongSingleData", data);
        stopReplyOk();
        Observable.timer(1,TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        writeDatas(HexUtils.hexToByte(CommonUtil.toSingleCommand(data)));
                        disposable.dispose();
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The command is converted by CommonUtil.toSingleCommand and then to bytes; without repeat the
     * cache is cleared so a late echo cannot cancel a newer repeat.
     */
    private void singleDataOption(final String data, boolean isRepeat) {
        writeDatas(HexUtils.hexToByte(CommonUtil.toSingleCommand(data)));
        if (isRepeat) {
            sendCommandCache = data;
            repeat(data);
        } else {
            sendCommandCache = null;
        }
    }

    /**
     * Repeat cancellation runs before decoding, and the raw hex reaches observers after the fields
     * are updated.
     */
    public void distributeData(final String data) {
        mayBeCanclepeat(data);
        synBleState(data);
        BleDataObserver.getInst().noticeGetData(data);
        Log.e("distributeData",isOnReplyOk+"");
        if (!isOnReplyOk) {
            Log.e("distributeData222","setIsOnReplyOk");
            sendReplyOk();
        }
    }


    /**
     * Only clears the flag; a running acknowledgement loop is not disposed, and the next frame
     * starts a new one.
     */
    public void setIsOnReplyOk() {
        Log.e("setIsOnReplyOk","setIsOnReplyOk");
        isOnReplyOk = false;
    }

    /**
     * Does nothing until a loop has been created; setting the flag keeps incoming frames from
     * restarting acknowledgements until something clears it.
     */
    public void stopReplyOk() {
        if(disposableReply != null) {
            isOnReplyOk = true;
            disposableReply.dispose();

        }
    }
    //状态同步 技能 手动设置 伸展位置
    private void synBleState(final String data) {
        // Three frame kinds are told apart by prefix; other frames only update mData.
        if(mData == null || !mData.equals(data)) {
            mData = data;
            Log.e("getDatas00", mData);
            if(mData.startsWith("7BB10E")) {//状态
                // Scanning follows HexUtils.getByteInPosition(data,4,4), and only when that value
                // changes.
                if(!mScanData.equals(HexUtils.getByteInPosition(data,4,4))) {
                    mScanData = HexUtils.getByteInPosition(data,4,4);
                    if(mScanData.equals("1")) {
                        setIsScanning(true);
                    }else {
                        setIsScanning(false);
                    }
                }

                // The adjust notice fires only when the value changes to "1"; other changes just
                // update the stored value.
                if(!mScanAdjustData.equals(HexUtils.getByteInPosition(data,4,6)) ) {
                    mScanAdjustData = HexUtils.getByteInPosition(data,4,6);
                    if(mScanAdjustData.equals("1")) {
                        BleDataObserver.getInst().noticeShoulderAdjust(1);
                    }
                }
                byte[] array = HexUtils.hexToByte(data);
                // Java bytes are signed, so a byte of 0x80 adds -128; for bytes 0x02 and 0x03
                // skillResult is 5.
                skillResult = array[5] + array[6];
                // Power-off is announced only on a change from on to off, not for every off frame.
                if(HexUtils.getByteInPosition(array[3],0).equals("1")) {
                    isON = true;
                }else {
                    if(isON) {
                        isON = false;
                        Log.e("onPowerOffaaa11","onPowerOff");
                        BleDataObserver.getInst().noticePowerOff();
                    }
                }
                //这里关机添加了一个通知
            }else if(mData.startsWith("7BB210")) {//技能
                // AutoResult sums bytes 5, 6 and 10 as signed values, and AirResult is byte 7.
                byte[] array = HexUtils.hexToByte(data);
                AutoResult = array[5] + array[6] + array[10];
                AirResult = array[7];
                Log.e("changeeee",array[5]+"=="+array[6]+"==="+array[10]);
                // The checks run in this order and the first matching flag wins, so two set flags
                // yield the earlier mode.
                if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,6,2))) {
                    autoName = "上班族"; autoCommond = "10";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,6,3))) {
                    autoName = "低头族"; autoCommond = "11";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,6,4))) {
                    autoName = "开车族"; autoCommond = "12";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,6,5))) {
                    autoName = "高跟族"; autoCommond = "13";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,5,4))) {
                    autoName = "清晨唤醒"; autoCommond = "0C";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,10,0))) {
                    autoName = "午间小休"; autoCommond = "14";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,5,5))) {
                    autoName = "舒眠模式"; autoCommond = "0D";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,10,1))) {
                    autoName = "女王美体"; autoCommond = "15";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,10,2))) {
                    autoName = "男士健体"; autoCommond = "16";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,5,1))) {
                    autoName = "老年模式"; autoCommond = "09";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,5,3))) {
                    autoName = "速按放松"; autoCommond = "0B";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,6,1))) {
                    autoName = "深度放松"; autoCommond = "0F";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,10,3))) {
                        autoName = "久坐释压"; autoCommond = "17";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,5,0))) {
                    autoName = "全身舒展"; autoCommond = "08";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,6,0))) {
                    autoName = "运动恢复"; autoCommond = "0E";
                }else if(CommonUtil.isOpera(HexUtils.getByteInPosition(data,5,2))) {
                    autoName = "泰式拉伸"; autoCommond = "0A";
                }
                // Sent for every new skill frame, even when no flag matched and the name and code
                // are left from before.
                BleDataObserver.getInst().noticeDataChange("2",AutoResult,skillResult,AirResult,autoName,autoCommond);

            }else if(mData.startsWith("7BB304383032")) {
                setIsScanning(false);
                if(isON) {
                    BleDataObserver.getInst().noticePowerOff();
                    isON = false;
                }
            }

        }
    }

    /**
     * For a frame "0102030A04" characters 6 and 7 are "0A"; if the cached command is "0A", the
     * repeat loop stops and the acknowledgement loop may be started again.
     */
    private void mayBeCanclepeat(String data) {
        if(data.length() == 10) {
            if(sendCommandCache != null) {
                if(data.substring(6,8).equals(sendCommandCache)) {
                    Log.e("mayBeCanclepeat",sendCommandCache+"");
                    isOnReplyOk = false;
                    if(disposable != null)
                        disposable.dispose();
                }
            }
        }
        //重置状态
        if(data.startsWith("7BB304383032")) {
            // Characters 12 and 13 equal to "01" end the reset and "00" starts it; any other value
            // leaves isReseting unchanged.
            if(data.substring(12,14).equals("01")) {
                isReseting = false;
            }else if (data.substring(12,14).equals("00")) {
                isReseting = true;
            }
        }
    }

    /**
     * Clearing isOnReplyOk here lets the next incoming frame start a fresh acknowledgement loop.
     */
    public void stopAllWrite() {
        isReseting = false;
        if(disposableReply != null) {
            isOnReplyOk = false;
            disposableReply.dispose();
        }
        if(disposable != null)
            disposable.dispose();
        setConnect(CONNECT_BREAK);
        repeatCount = 0;
        repeatCount2 = 0;
    }

    /**
     * The flag is set before subscribing, so frames arriving meanwhile do not start a second loop.
     */
    public synchronized void sendReplyOk() {
        isOnReplyOk = true;//设置正在发送sendReplyOk;
        // The first acknowledgement goes out after 500 ms and then every 500 ms until the
        // disposable is disposed.
        Observable.interval(500, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposableReply = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.e("sendReplyOk","sendReplyOk");
                        writeDatas(HexUtils.hexToByte("7BA001001C"));
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Any earlier repeat loop is disposed, so only the latest command is resent.
     */
    private void repeat(final String data) {
        Log.e("repeatdata000",data);
        repeatSendCount = 0;
        if(disposable != null)
            disposable.dispose();
        // Resends run at 1000, 1200 and so on up to 2800 ms, ten in all; the tick at 3000 ms ends
        // the loop and clears isOnReplyOk.
        Observable.interval(1000, 200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(repeatSendCount<10) {
                            Log.e("repeatdata111",data);
                            writeDatas(HexUtils.hexToByte(CommonUtil.toSingleCommand(data)));
                            repeatSendCount++;
                        } else {
                            disposable.dispose();
                            isOnReplyOk = false;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Reads the characteristic at index 1 once; the result is only logged.
     */
    public void readData() {
        BleManager.getInstance().read(
                mBleDevice,
                ZXUUIDS[0],
                ZXUUIDS[1],
                new BleReadCallback() {

                    @Override
                    public void onReadSuccess(byte[] data) {
                        Log.e("readData",Arrays.toString(data)+"");
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        Log.e("readData",exception.toString()+"");
                    }
                });
    }

    public void stopLong() {
    }
}
