/*
 * Drives the 7506 function screens against the servers started by Chair7506TestBase. Each step
 * taps a view and then waits until the cloud's state map for the chair holds the expected key and
 * value. poll() runs the home's 2 s poll whenever the app must see the chair's new state before
 * the next step. Screens the app starts are caught with started() and brought up with open().
 * click() waits 600 ms before each tap because taps closer than 500 ms are dropped.
 */
package com.telbetia.project;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telbetia.project.ui.activity.AdvancedMassageActivity7506;
import com.telbetia.project.ui.activity.AttitudeAdjustmentActivity7506;
import com.telbetia.project.ui.activity.HomeActivity7506;
import com.telbetia.project.ui.activity.ProMasDetailActivity7506;
import com.telbetia.project.ui.activity.ScanShoulderActivity7506;
import com.telbetia.project.ui.activity.ShouldersAdjustmentActivity7506;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Functions7506Test extends Chair7506TestBase {

    /** A running program is stopped first; then techniques and air cells reach the chair. */
    @Test
    public void advancedMassageStopsProgramThenRunsTechniquesAndAir() throws Exception {
        // Model "2" is the 7506 in the base class's chooser mapping.
        HomeActivity7506 home = poweredHome("2");
        // Command "16" makes the cloud report program_auto "9", so a program is running when the
        // advanced button is tapped and the stop dialog appears.
        home.sendCommond("16");
        awaitChair("2816@program_auto", "9");
        poll();
        await(() -> !com.telbetia.project.manager.DataManager.getInst().getAuto().equals("0"));
        home.findViewById(R.id.linear_high_massage).performClick();
        // Confirming the dialog stops the program, which returns program_auto to "0" before the
        // advanced screen is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        awaitChair("2816@program_auto", "0");
        poll();
        AdvancedMassageActivity7506 advanced = open(started(AdvancedMassageActivity7506.class));
        click(advanced.findViewById(R.id.fragment_mt_tv_knead));
        awaitChair("2816@knead", "1");
        advanced.findViewById(R.id.tabright).performClick();
        // Idling the looper lets the air page's fragment create its views before the shoulder cell
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(advanced.findViewById(R.id.fragment_air_shoulder));
        awaitChair("2816@Byte9Bit0", "1");

        click(advanced.findViewById(R.id.chair_power_close));
        awaitChair("2816@STATUS_RUNNING", "0");
        poll();
        // Waiting until DataManager sees the chair off makes the next tap on the same toggle
        // switch it on, not off again.
        await(() -> !com.telbetia.project.manager.DataManager.getInst().isOpen());
        click(advanced.findViewById(R.id.chair_power_close)); // the same button switches it on again
        awaitChair("2816@STATUS_RUNNING", "1");
    }

    /** Posture buttons move the chair; reset and zero gravity. */
    @Test
    public void postureCommandsMoveTheChair() throws Exception {
        poweredHome("2").findViewById(R.id.linear_attitude_adjustment).performClick();
        AttitudeAdjustmentActivity7506 posture = open(started(AttitudeAdjustmentActivity7506.class));
        click(posture.findViewById(R.id.chairup));
        // "chairup" sets lift_back to "2"; the reset further down returns it to "0".
        awaitChair("2816@lift_back", "2");
        click(posture.findViewById(R.id.chair_foot_up));
        awaitChair("2816@lift_leg", "1");
        click(posture.findViewById(R.id.ll_reset));
        awaitChair("2816@lift_back", "0");
        click(posture.findViewById(R.id.ll_zero2));
        awaitChair("2816@zero-g", "2");
    }

    /** The chair's scan bit opens the scan screen once; its adjust bit opens adjust; confirm closes both. */
    @Test
    public void shoulderScanAndAdjustFollowTheChair() throws Exception {
        poweredHome("2").sendCommond("16");
        awaitChair("2816@program_auto", "9");
        // The detail screen is opened directly with the program name, as the program pages would
        // open it.
        open(new Intent(RuntimeEnvironment.getApplication(), ProMasDetailActivity7506.class).putExtra("name", "上班族"));
        // Setting the scan bit in the cloud and polling lets the app open the scan screen by
        // itself.
        cloud.state(SN).put("2816@Byte15Bit4", "1");
        poll();
        ScanShoulderActivity7506 scan = open(started(ScanShoulderActivity7506.class));
        // Two more polls follow, and then every started activity is drained; none may be the scan
        // screen again.
        poll();
        poll();
        Intent again;
        while ((again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(ScanShoulderActivity7506.class.getName(), again.getComponent().getClassName()); // opened once, not on every poll
        }

        // The scan bit is cleared and the adjust bit set together, so the next poll opens only the
        // adjust screen.
        cloud.state(SN).put("2816@Byte15Bit4", "0");
        cloud.state(SN).put("2816@Byte15Bit6", "1");
        poll();
        ShouldersAdjustmentActivity7506 adjust = open(started(ShouldersAdjustmentActivity7506.class));
        click(adjust.findViewById(R.id.img_shoulder_up));
        awaitChair("2817@movement_point", "6");
        click(adjust.findViewById(R.id.img_shoulder_ok));
        // OK writes Byte15Bit5 and finishes the adjust screen. After another poll the scan screen
        // finishes as well.
        awaitChair("2816@Byte15Bit5", "1");
        assertTrue(adjust.isFinishing());
        poll();
        await(scan::isFinishing);
    }
}
