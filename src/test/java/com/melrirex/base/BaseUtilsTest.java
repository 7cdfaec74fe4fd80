/*
 * Checks three shared utilities under Robolectric: PreferenceWrapper storage, the DownTimer
 * countdown and the BLE single-command frame. The timer test advances the main looper's clock by
 * set amounts and records each callback, so the order and the values reported can be checked
 * exactly.
 */
package com.melrirex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.base.Constant.BleConstant;
import com.melrirex.base.utils.CommonUtil;
import com.melrirex.base.utils.DownTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    /** Preferences: the callers' defaults until set, then the stored value for every reader. */
    @Test
    public void preferencesDefaultUntilSetThenRoundTrip() {
        // Nothing has been stored yet, so each getter returns the default its caller passes.
        PreferenceWrapper pw = new PreferenceWrapper();
        assertEquals("1", pw.getStringValue("app", "1"));
        assertEquals(0, pw.getIntValue("save_count", 0));
        assertTrue(pw.getBooleanValue("first_in", true));

        pw.setStringValueAndCommit("app", "6");
        pw.setIntValueAndCommit("save_count", 3);
        pw.setBooleanValueAndCommit("first_in", false);
        // A second wrapper reads the values the first one committed, so all instances share one
        // store.
        PreferenceWrapper other = new PreferenceWrapper();
        assertEquals("6", other.getStringValue("app", "1"));
        assertEquals(3, other.getIntValue("save_count", 0));
        assertEquals(false, other.getBooleanValue("first_in", true));
    }

    /** Reports the total at once, then each interval; a pause holds the time; then onFinish. */
    @Test
    public void downTimerCountsPausesAndFinishes() {
        List<String> calls = new ArrayList<>();
        DownTimer timer = new DownTimer();
        timer.setTotalTime(3000);
        timer.setIntervalTime(1000);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                calls.add(String.valueOf(remainTime));
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        timer.start();
        // After 1000 ms, the calls are 3000 (reported at start) and 2000.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        timer.pause();
        // While paused, 5000 ms pass with no callback, and the remaining 2000 is held.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(List.of("3000", "2000"), calls);
        timer.resume();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Resuming counts 1000 and then calls onFinish. No 0 is reported, so the last interval
        // becomes the finish.
        assertEquals(List.of("3000", "2000", "1000", "finish"), calls);
        timer.start();
        // Restarting reports 3000 at once, and cancel stops the count, so 3000 stays the last
        // entry.
        timer.cancel();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals("3000", calls.get(calls.size() - 1));
    }

    /** A BLE frame is head + command + checksum: the code's own PONG frame is the frame of "00". */
    @Test
    public void singleCommandFrameCarriesTheChecksum() {
        // Framing ZERO with head and checksum must give exactly the bytes of PONG.
        assertEquals(BleConstant.PONG, CommonUtil.toSingleCommand(BleConstant.ZERO));
    }
}
