/*
 * Runs RetrofitManager against a local CloudServer under Robolectric. Before each call, the test
 * sets the URI, method and JSON body, then passes a Subscriber that puts the answer into an
 * AtomicReference. await runs the main looper until an answer arrives or 5 s pass. The three calls
 * are ordered: an online query, then a posted command, then a state query that shows the effect of
 * that command.
 */
package com.melrirex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.chairstub.cloud.CloudServer;
import com.melrirex.base.network.BaseResponse;
import com.melrirex.base.network.Event.Event;
import com.melrirex.base.network.RetrofitManager;
import com.melrirex.base.network.bean.BeanOnline;
import com.melrirex.base.network.bean.BeanStateInfo;
import com.melrirex.base.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class BaseCloudTest {
    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and the app finds the server through the
        // chair.cloud property.
        cloud = new CloudServer().start(0);
        System.setProperty("chair.cloud", cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Clearing the property keeps this server's URL from leaking into later tests.
        System.clearProperty("chair.cloud");
    }

    /** The request follows uri/method/jsonBody as the callers set them: a posted command changes the state the GET answers. */
    @Test
    public void commandPostedThenStateAndOnlineAnswerThroughSubscriber() {
        // Registers the chair as online, so the online query can answer with its SN.
        cloud.addChair("SN7506", "A0B1C2D3E4F5", true);
        RetrofitManager rm = RetrofitManager.getInstance();

        // The MAC goes in the query with isMac=1, matching the MAC the chair was registered with.
        rm.setUri("/api/device-gw/v1/chair/status?param=A0B1C2D3E4F5&isMac=1");
        rm.setMethod("get");
        rm.setJsonBody(null);
        AtomicReference<BaseResponse<BeanOnline>> online = new AtomicReference<>();
        rm.getOnlineEvent("A0B1C2D3E4F5", 1, subscriber(online));
        assertEquals("SN7506", await(online).getData().getSn());

        Event event = new Event();
        event.setSn("SN7506");
        event.setProgram("0701");
        event.setParams("1");
        event.setTransactionId("1");
        rm.setUri("/api/device-gw/v1/chair/cmd");
        rm.setMethod("post");
        rm.setJsonBody(event);
        AtomicReference<BaseResponse> cmd = new AtomicReference<>();
        rm.sendCommondEvent(event, subscriber(cmd));
        // An errCode of "0" means the cloud accepted the command.
        assertEquals("0", await(cmd).getErrCode());

        // The params value passes through CommonUtil.stringToUTF before being joined into the
        // query.
        rm.setUri("/api/device-gw/v1/chair/ncheck?params=" + CommonUtil.stringToUTF("2816@STATUS_RUNNING") + "&sn=SN7506");
        rm.setMethod("get");
        rm.setJsonBody(null);
        AtomicReference<BaseResponse<BeanStateInfo>> state = new AtomicReference<>();
        rm.getStateEvent("SN7506", "2816@STATUS_RUNNING", subscriber(state));
        // The first response entry for the asked key reads 1, which follows from the 0701 command
        // posted with params 1.
        BeanStateInfo.ExtData running = await(state).getData().getCmdRsps().get(0);
        assertEquals("2816@STATUS_RUNNING", running.getKey());
        assertEquals("1", running.getValue());
    }

    /**
     * The subscriber keeps the last value it receives and rethrows any error as an AssertionError.
     */
    private static <T> Subscriber<T> subscriber(AtomicReference<T> into) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T t) {
                into.set(t);
            }
        };
    }

    /**
     * Polls for up to 5 s, idling the main looper on each pass so that work posted there can run.
     */
    private static <T> T await(AtomicReference<T> ref) {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
        // If nothing arrives, the test fails with "no answer" instead of a NullPointerException.
        assertTrue("no answer", ref.get() != null);
        return ref.get();
    }
}
