/*
 * Tests UikitManager's event, registration and health calls against a local CloudServer whose URL
 * is published in the "chair.uikit" system property before each test and cleared after it. Each
 * call gets a callback that writes into an AtomicReference. The success branch stores a field of
 * the returned bean, and the failure branch stores "failure", so a failed call shows up as a wrong
 * value rather than a timeout. await pumps the Robolectric main looper until the reference is
 * filled, which lets callbacks posted to the main thread run. Calls in one test are chained, so
 * each starts only after the previous one has answered.
 */
package com.brinevan.project.uikit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brinevan.project.uikit.bean.BloodPressure;
import com.brinevan.project.uikit.bean.Event;
import com.brinevan.project.uikit.bean.HealthData;
import com.brinevan.project.uikit.bean.Program;
import com.brinevan.project.uikit.bean.UserInfo;
import com.brinevan.project.uikit.callback.BloodPressureCallback;
import com.brinevan.project.uikit.callback.CollectEventCallback;
import com.brinevan.project.uikit.callback.EndProgramCallback;
import com.brinevan.project.uikit.callback.StartProgramCallback;
import com.brinevan.project.uikit.callback.UserRegisterCallback;
import com.brinevan.project.uikit.util.Constants;
import com.chairstub.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UikitManagerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps the recorded events and health data separate between
        // tests.
        cloud = new CloudServer().start(0);
        System.setProperty("chair.uikit", cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
        // Clearing the property keeps one test's server URL from leaking into the next test.
        System.clearProperty("chair.uikit");
    }

    /** The 802's start and end program events (EC0004, EC0005) reach the cloud and come back. */
    @Test
    public void startAndEndProgramEventsReachTheCloud() {
        // Both references start as null, which await treats as "no answer yet".
        AtomicReference<Object> started = new AtomicReference<>(), ended = new AtomicReference<>();
        UikitManager.startProgramEvent(programEvent(Constants.EVENT_ID_START_PROGRAM), new StartProgramCallback() {
            @Override
            public void onStartProgramSuccess(Event event) {
                started.set(event.getType());
            }

            @Override
            public void onStartProgramFailure() {
                started.set("failure");
            }
        });
        // If no callback runs within 5 s, await returns null and this assertion fails instead of
        // hanging.
        assertEquals("EC0004", await(started));
        // Sent only after the start event has answered, so the server records the start event
        // first and the end event second.
        UikitManager.endProgramEvent(programEvent(Constants.EVENT_ID_END_PROGRAM), new EndProgramCallback() {
            @Override
            public void onEndProgramSuccess(Event event) {
                ended.set(event.getType());
            }

            @Override
            public void onEndProgramFailure() {
                ended.set("failure");
            }
        });
        assertEquals("EC0005", await(ended));
        // Exactly the start and end events were recorded. Index 1 below is therefore the end
        // event.
        assertEquals(2, cloud.events().size());
        // The Program bean reaches the server as a map under "eventValues", still holding the
        // "program_value_3" set in programEvent.
        assertEquals("program_value_3", ((Map<?, ?>) cloud.events().get(1).get("eventValues")).get("program"));
    }

    /** Register a user, send an event and a health record. */
    @Test
    public void registerUserThenEventAndHealthRecord() {
        AtomicReference<Object> user = new AtomicReference<>(), collected = new AtomicReference<>(), health = new AtomicReference<>();
        UserInfo info = new UserInfo();
        info.setUuid("device-1");
        info.setLoginType(Constants.LOGIN_TYPE_MOBILE);
        // Registration runs first, and the server answers with the user id "u1".
        UikitManager.userRegister(info, new UserRegisterCallback() {
            @Override
            public void onRegisterSuccess(UserInfo userInfo) {
                user.set(userInfo.getUserId());
            }

            @Override
            public void onRegisterFailure() {
                user.set("failure");
            }
        });
        assertEquals("u1", await(user));

        // Reuses programEvent with the collect event type, so the payload is the same Program as
        // in the program events.
        UikitManager.collectEvent(programEvent(Constants.EVENT_ID_COLLECT), new CollectEventCallback() {
            @Override
            public void onCollectSuccess(Event event) {
                collected.set(event.getType());
            }

            @Override
            public void onCollectFailure() {
                collected.set("failure");
            }
        });
        assertEquals("EC0003", await(collected));

        BloodPressure pressure = new BloodPressure();
        pressure.setSystolic(120);
        pressure.setDiastolic(80);
        HealthData data = new HealthData();
        data.setType(Constants.HEALTH_DATA_BLOOD_PRESSURE);
        data.setHealthValues(pressure);
        UikitManager.bloodPressureData(data, new BloodPressureCallback() {
            @Override
            public void onBloodPressureSuccess(HealthData healthData) {
                health.set(healthData.getType());
            }

            @Override
            public void onBloodPressureFailure() {
                health.set("failure");
            }
        });
        assertEquals("bloodPressure", await(health));
        // The systolic value is set as the int 120 but is read back from the server's map as a
        // Long. The expected value must be 120L, because an Integer 120 would not equal it.
        assertEquals(120L, ((Map<?, ?>) cloud.healthData().get(0).get("healthValues")).get("systolic"));
    }

    /**
     * Builds an Event of the given type whose values are a Program fixed to "program_value_3". All
     * three event calls in this class use it.
     */
    private static Event programEvent(String type) {
        Program program = new Program();
        program.setProgram("program_value_3");
        Event event = new Event();
        event.setType(type);
        event.setEventValues(program);
        return event;
    }

    /**
     * Polls for up to 5 s. Each pass runs the main looper's queued tasks so that main-thread
     * callbacks can fire. Returns null if nothing arrived in time.
     */
    private static Object await(AtomicReference<Object> ref) {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
        return ref.get();
    }
}
