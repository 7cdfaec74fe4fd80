package com.melrirex.networklib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.chairstub.cloud.CloudServer;
import com.melrirex.networklib.dataCollect.bean.BaseEventBean;
import com.melrirex.networklib.dataCollect.bean.ProgramEventBean;
import com.melrirex.networklib.networkBean.BaseResponseBean;
import com.melrirex.networklib.networkBean.DeviceStatusBean;
import com.melrirex.networklib.networkBean.MqttAccountBean;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworklibTest {
    /**
     * A new server is created for each test by setUp, so chairs and events recorded in one test
     * never leak into the next.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer().start(0);
        System.setProperty("chair.cloud", cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty("chair.cloud");
    }

    /** A 7808 collectData event reaches the cloud as DataManager.uploadDataCollect sends it. */
    @Test
    public void collectDataReachesTheCloud() {
        ProgramEventBean program = new ProgramEventBean();
        program.setProgram("4");
        BaseEventBean event = new BaseEventBean();
        event.setType("EC0004");
        event.setSn("SN7808");
        event.setEventValues(program);
        RetrofitManager rm = RetrofitManager.getInstance();
        // With a null observer, this test checks only what the server recorded. The cast picks the
        // getData overload that takes an RxAppCompatActivity.
        rm.getData(rm.getApiService().collectData(event), null, (RxAppCompatActivity) null);
        // 5 s deadline. If no event arrived by then, get(0) below throws, and the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (cloud.events().isEmpty() && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
        Map<String, Object> got = cloud.events().get(0);
        assertEquals("EC0004", got.get("type"));
        assertEquals("SN7808", got.get("sn"));
        // The bean's nested event values arrive at the server as a map, so the program "4" set
        // above is read under "program".
        assertEquals("4", ((Map<?, ?>) got.get("eventValues")).get("program"));
    }

    /** The MQTT account of a known chair comes back through onSuccess. */
    @Test
    public void mqttAccountAnswersThroughOnSuccess() {
        cloud.addChair("SN7517", "A0B1C2D3E4F5", true);
        // These broker credentials are what the account call should return, joined as "user1/pw1".
        cloud.setBroker("tcp://127.0.0.1:1883", "user1", "pw1");
        RetrofitManager rm = RetrofitManager.getInstance();
        AtomicReference<Object> got = new AtomicReference<>();
        rm.getData(rm.getApiService().getMqttAccount("SN7517"), new RxObserver<BaseResponseBean<MqttAccountBean>>(RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onSuccess(BaseResponseBean<MqttAccountBean> bean) {
                got.set(bean.getData().getUsername() + "/" + bean.getData().getPassword());
            }

            @Override
            public void onError(String errorInfo) {
                got.set("error " + errorInfo);
            }
        }, (RxAppCompatActivity) null);
        // await returns null on timeout, which fails this assertion just as a wrong answer would.
        assertEquals("user1/pw1", await(got));
    }

    /** Wi-Fi set-up polls the device status by MAC: an answer with errCode other than "0" goes to onError
     *  (the caller retries), and once the chair is online the SN comes through onSuccess. */
    @Test
    public void deviceStatusErrorsUntilTheChairIsOnline() {
        cloud.addChair("SN7517", "A0B1C2D3E4F5", false);
        // The cloud's error text for an offline chair is passed to onError unchanged.
        assertEquals("error 设备不在线", deviceStatus("A0B1C2D3E4F5"));
        // Marking the chair online by its MAC makes the same request succeed, as the set-up's
        // retries expect.
        cloud.markOnline("A0B1C2D3E4F5");
        assertEquals("SN7517", deviceStatus("A0B1C2D3E4F5"));
    }

    /**
     * Returns the chair's SN on success or "error " plus the message on failure, or null if
     * neither came within 5 s.
     */
    private static String deviceStatus(String mac) {
        RetrofitManager rm = RetrofitManager.getInstance();
        AtomicReference<Object> got = new AtomicReference<>();
        rm.getData(rm.getApiService().getDeviceStatus(mac, 1), new RxObserver<BaseResponseBean<DeviceStatusBean>>(RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onSuccess(BaseResponseBean<DeviceStatusBean> bean) {
                got.set(bean.getData().getSn());
            }

            @Override
            public void onError(String errorInfo) {
                got.set("error " + errorInfo);
            }
        }, (RxAppCompatActivity) null);
        return (String) await(got);
    }

    /**
     * Runs the main looper until the reference is set or 5 s have passed. It returns the value, or
     * null on timeout.
     */
    private static Object await(AtomicReference<Object> ref) {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
        return ref.get();
    }
}
