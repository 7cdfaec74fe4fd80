/*
 * Runs the 7808Core app end to end under Robolectric, on top of Chair7808TestBase's broker, cloud
 * and MQTT chair. Each test reaches an online home, acts through views with tap, and then waits on
 * both sides. awaitChair waits for the command to reach the chair, and await waits for the screen
 * to follow. When the app starts a screen, follow opens it. Chair reports made with chair.set
 * drive the flows that the app itself starts, such as detail, scan, anti-pinch and program end.
 */
package com.melrirex.chair7808;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.chair7808.ui.activity.AdvancedMassageActivity7808;
import com.melrirex.chair7808.ui.activity.AntiPinchDialogActivity;
import com.melrirex.chair7808.ui.activity.AttitudeAdjustmentActivity7808;
import com.melrirex.chair7808.ui.activity.Home7808Activity7808;
import com.melrirex.chair7808.ui.activity.ProMasDetailActivity7808;
import com.melrirex.chair7808.ui.activity.ProfessionalMassageActivity7808;
import com.melrirex.chair7808.ui.activity.ScanShoulderActivity7808;
import com.melrirex.chair7808.ui.activity.ShouldersAdjustmentActivity7808;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/**
 * Robolectric instruments the classes under the listed package as well, so its shadows apply to
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Jobs7808Test extends Chair7808TestBase {

    /** The app's views drop a second tap within 500 ms. */
    static void tap(View v) throws InterruptedException {
        // Waiting 550 ms, just over the 500 ms window, keeps two taps in a row from being dropped.
        Thread.sleep(550);
        v.performClick();
    }

    /** SN -> online check -> MQTT account -> broker -> subscribed; the chair's state arrives. */
    @Test
    public void homeGoesOnlineOverMqtt() throws Exception {
        Home7808Activity7808 home = onlineHome();
        // The Wi-Fi title icon is selected and the no-network banner is gone once the home is
        // online.
        assertTrue(home.findViewById(R.id.title_wifi).isSelected());
        assertEquals(View.GONE, home.findViewById(R.id.home_tv_nonet).getVisibility());
    }

    /** The app's network callback hears the network go: banner up, MQTT dropped; its return reconnects. */
    @Test
    public void networkLossAndReturn() throws Exception {
        Home7808Activity7808 home = onlineHome();
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        Network net = cm.getActiveNetwork();
        NetworkCapabilities internet = cm.getNetworkCapabilities(net);
        // These are the callbacks the app registered, so calling them stands for the system's
        // network reports.
        Set<ConnectivityManager.NetworkCallback> callbacks = shadowOf(cm).getNetworkCallbacks();
        assertFalse(callbacks.isEmpty());
        // Each callback first hears the network available. The capabilities are then emptied, and
        // the loss is reported.
        for (ConnectivityManager.NetworkCallback c : callbacks) c.onAvailable(net);
        shadowOf(cm).setNetworkCapabilities(net, ShadowNetworkCapabilities.newInstance());
        for (ConnectivityManager.NetworkCallback c : callbacks) c.onLost(net);
        await(() -> home.findViewById(R.id.home_tv_nonet).getVisibility() == View.VISIBLE);
        await(() -> !home.findViewById(R.id.title_wifi).isSelected());

        // Restores the INTERNET capabilities saved earlier, so the app sees a usable network when
        // it is reported available again.
        shadowOf(cm).setNetworkCapabilities(net, internet);
        for (ConnectivityManager.NetworkCallback c : callbacks) c.onAvailable(net);
        await(() -> home.findViewById(R.id.home_tv_nonet).getVisibility() == View.GONE);
        await(() -> home.findViewById(R.id.title_wifi).isSelected());
    }

    /** The title's power button switches the chair on and off. */
    @Test
    public void titlePowerSwitchesTheChair() throws Exception {
        Home7808Activity7808 home = onlineHome();
        View power = home.findViewById(R.id.title_power_close);
        tap(power);
        // The first tap powers the chair on (runningStatus 1), and the second powers it off (0).
        awaitChair("runningStatus", "1");
        await(power::isSelected);
        tap(power);
        awaitChair("runningStatus", "0");
        await(() -> !power.isSelected());
    }

    /** A professional program runs on the chair and its detail opens by itself; gears, timer, pause. */
    @Test
    public void programRunsAndDetailFollowsTheChair() throws Exception {
        Home7808Activity7808 home = onlineHome();
        tap(home.findViewById(R.id.title_power_close));
        awaitChair("runningStatus", "1");
        // Waits on the title bar's power button, so the screen shows the chair as on before the
        // program list is opened.
        await(() -> home.titleBar.findViewById(R.id.title_power_close).isSelected());
        tap(home.findViewById(R.id.linear_professional_massage_7506));
        ProfessionalMassageActivity7808 list = follow(ProfessionalMassageActivity7808.class);
        RecyclerView programs = list.findViewById(R.id.recyclerView); // first page: 大师精选, 舒眠模式, ...
        // The first page of the list holds four programs.
        await(() -> programs.getChildCount() == 4);
        // The second program is sent to the chair as autoProgram 6.
        tap(programs.getChildAt(1));
        awaitChair("autoProgram", "6");
        ProMasDetailActivity7808 detail = follow(ProMasDetailActivity7808.class);
        assertEquals("舒眠模式", detail.getIntent().getStringExtra("name"));
        // Waits for the cloud's recorded events to include EC0004.
        await(() -> cloud.events().toString().contains("EC0004"));

        ViewGroup strength = detail.findViewById(R.id.linear_strong_7506);
        // One press of the add button moves strength to 2 on the chair, and the image for gear 2
        // shows.
        tap(strength.findViewById(R.id.iv_gears5_add));
        awaitChair("massageStrength", "2");
        await(() -> strength.findViewById(R.id.iv_gears5_2).getVisibility() == View.VISIBLE);

        // The chair first reports 03:00, so a later 15:00 can only come from the dialog.
        chair.set("timeRemaining", "03:00");
        tap(detail.findViewById(R.id.showTime_7506));
        Dialog timer = ShadowDialog.getLatestDialog();
        timer.findViewById(R.id.dialog_ok).performClick(); // the wheel stands at 15 : 00
        awaitChair("timeRemaining", "15:00");

        View pause = detail.findViewById(R.id.iv_switch);
        tap(pause);
        // The pause button sends runningStatus 2.
        awaitChair("runningStatus", "2");
        await(pause::isSelected);
    }

    /** Switching the chair off from a program's detail screen brings the app back home. */
    @Test
    public void chairOffReturnsHome() throws Exception {
        Home7808Activity7808 home = onlineHome();
        tap(home.findViewById(R.id.title_power_close));
        awaitChair("runningStatus", "1");
        // The chair starts program 3 by itself, and the app opens the detail screen without any
        // tap.
        chair.set("autoProgram", "3");
        ProMasDetailActivity7808 detail = follow(ProMasDetailActivity7808.class);
        await(() -> detail.findViewById(R.id.title_power_close).isSelected());
        tap(detail.findViewById(R.id.title_power_close));
        awaitChair("runningStatus", "0");
        await(detail::isFinishing);
        // Only the detail screen finishes; the home stays open below it.
        assertFalse(home.isFinishing());
    }

    /** The chair's time left counts down; at 00 : 00 the end dialog shows and the program ends on the chair. */
    @Test
    public void countdownEndsTheProgram() throws Exception {
        Home7808Activity7808 home = onlineHome();
        tap(home.findViewById(R.id.title_power_close));
        awaitChair("runningStatus", "1");
        // Program 3 with ten seconds left.
        chair.set("autoProgram", "3", "timeRemaining", "00:10");
        ProMasDetailActivity7808 detail = follow(ProMasDetailActivity7808.class);
        // The label reaching 00 : 08 shows that the app counts down the time the chair reported.
        await(() -> ((TextView) detail.findViewById(R.id.showTime_7506)).getText().toString().equals("00 : 08"));
        // When the time runs out, the app ends the program on the chair with autoProgram 0.
        awaitChair("autoProgram", "0");
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing() && end.findViewById(R.id.dialog_finish_ok) != null);
    }

    /** Advanced massage stops the running auto program first, then techniques and air bags reach the chair. */
    @Test
    public void advancedMassageAfterStoppingTheProgram() throws Exception {
        Home7808Activity7808 home = onlineHome();
        tap(home.findViewById(R.id.title_power_close));
        awaitChair("runningStatus", "1");
        chair.set("autoProgram", "6", "timeRemaining", "15:00");
        // Waits until the app's cache knows that program 6 is running, because advanced massage
        // must stop it first.
        await(() -> "6".equals(com.melrirex.chair7808.cache.GlobalCache.INSTANCE.getDeviceStatusBean().getAutoProgram()));
        tap(home.findViewById(R.id.linear_high_massage));
        // Confirming the dialog stops the program before the advanced screen opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        awaitChair("autoProgram", "0");
        AdvancedMassageActivity7808 advanced = follow(AdvancedMassageActivity7808.class);

        tap(advanced.findViewById(R.id.fragment_mt_tv_knead));
        awaitChair("knead", "1");
        ((RadioButton) advanced.findViewById(R.id.tabright)).setChecked(true);
        tap(advanced.findViewById(R.id.fragment_air_shoulder));
        awaitChair("airCellShoulder", "1");
        await(() -> advanced.findViewById(R.id.fragment_air_shoulder).isSelected());
    }

    /** The function row's LED and posture screen's back-up and zero gravity reach the chair. */
    @Test
    public void functionRowAndPosture() throws Exception {
        Home7808Activity7808 home = onlineHome();
        tap(home.findViewById(R.id.title_power_close));
        awaitChair("runningStatus", "1");
        chair.set("autoProgram", "3");
        ProMasDetailActivity7808 detail = follow(ProMasDetailActivity7808.class);
        View led = detail.findViewById(R.id.layout_function_tv_led);
        tap(led);
        awaitChair("ledIcon", "1");
        await(led::isSelected);

        // The posture entry opens the attitude adjustment screen.
        tap(detail.findViewById(R.id.layout_function_tv_zttj));
        AttitudeAdjustmentActivity7808 posture = follow(AttitudeAdjustmentActivity7808.class);
        tap(posture.findViewById(R.id.chairup));
        awaitChair("backPosAdjust", "1");
        await(() -> posture.findViewById(R.id.chairup).isSelected());
        tap(posture.findViewById(R.id.ll_zero1));
        awaitChair("zeroGravity", "1");
        await(() -> posture.findViewById(R.id.iv_zero1).isSelected());
    }

    /** The chair's shoulder scan opens the scan screen, then adjustment; up and confirm reach the chair. */
    @Test
    public void shoulderScanAndAdjust() throws Exception {
        Home7808Activity7808 home = onlineHome();
        tap(home.findViewById(R.id.title_power_close));
        awaitChair("runningStatus", "1");
        // A scan report of 3 from the chair opens the scan screen.
        chair.set("shoulderDetectCheck", "3");
        ScanShoulderActivity7808 scan = follow(ScanShoulderActivity7808.class);
        // shoulderDetectFlag 1 moves on to adjustment and closes the scan screen.
        chair.set("shoulderDetectFlag", "1");
        ShouldersAdjustmentActivity7808 adjust = follow(ShouldersAdjustmentActivity7808.class);
        await(scan::isFinishing);
        tap(adjust.findViewById(R.id.img_shoulder_up));
        awaitChair("yPos", "1");
        tap(adjust.findViewById(R.id.img_shoulder_ok));
        awaitChair("shoulderDetectFlag", "0");
        // Checked with no wait, so confirming must finish the screen within the tap.
        assertTrue(adjust.isFinishing());
    }

    /** The chair's anti-pinch alarm opens its screen; releasing clears it and the screen closes. */
    @Test
    public void antiPinchRelease() throws Exception {
        onlineHome();
        // The chair's alarm opens the anti-pinch screen, which follow then picks up.
        chair.set("antiPinchCheck", "1");
        AntiPinchDialogActivity pinch = follow(AntiPinchDialogActivity.class);
        tap(pinch.findViewById(R.id.tv_jiechu));
        awaitChair("antiPinchCheck", "0");
        await(pinch::isFinishing);
    }

    /** The first back press only warns. */
    @Test
    public void backOnceWarns() throws Exception {
        Home7808Activity7808 home = onlineHome();
        // Calls onKeyDown directly with a back key-down event, as the system would deliver it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press only shows this toast and leaves the home open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
