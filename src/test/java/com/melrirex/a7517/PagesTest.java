/*
 * Drives the 7517 app's screens under Robolectric with a Chair7517Rig and checks that each screen
 * and the rig's chair agree. Each test opens the rig in try-with-resources, so it is closed even
 * when an assertion fails. It then brings the app to a connected state, and most tests also power
 * the chair on and run a program. Views are acted on by id, and Chair7517Rig.await waits until the
 * view state or the chair's value matches. touch turns coordinates into a down, move and up
 * gesture for the air slider and the timer's number picker.
 */
package com.melrirex.a7517;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.a7517.fragment.AdjustFragment;
import com.melrirex.a7517.fragment.BodyTypeFragment;
import com.melrirex.a7517.fragment.FactoryModeFragment;
import com.melrirex.a7517.fragment.FactoryPswFragment;
import com.melrirex.a7517.fragment.MainFragment;
import com.melrirex.a7517.fragment.SeniorMassageFragment;
import com.melrirex.a7517.fragment.ShoulderCheckFragment;
import com.melrirex.a7517.widget.TimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric instruments the classes under the listed package as well, so its shadows apply to
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest {

    /** A finger put down at (x, y) of the view and lifted there. */
    private static void touch(View v, float x, float y, float upY) {
        // All three events share the down time t, and their event times step by 50 ms so the
        // gesture stays in order.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move keeps x and goes to upY. When upY equals y, as for the air slider, this is a
        // press in place; otherwise it is a vertical drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, upY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, upY, 0));
        // Runs the queued main-thread work, so listeners started by the up event have run before
        // the caller checks anything.
        Chair7517Rig.idle();
    }

    /** Heat toggle, air slider and the 5-30 min timer on the running program's page. */
    @Test
    public void autoMassageControlsAndTimer() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            rig.powerOn();
            rig.runProgram();
            rig.click(R.id.tv_back_heat);
            // Waits for the toggle to show as selected before checking that the chair received
            // heatBack 1.
            Chair7517Rig.await(() -> rig.page().getView().findViewById(R.id.tv_back_heat).isSelected());
            assertEquals("1", rig.chair.get("heatBack"));
            View air = rig.page().getView().findViewById(R.id.asb_gas_lev);
            // Touches the slider's right edge (x = width). Because the test expects airIntensity
            // 4, the far end of this slider maps to 4.
            touch(air, air.getWidth(), air.getHeight(), air.getHeight());
            Chair7517Rig.await(() -> "4".equals(rig.chair.get("airIntensity")));
            rig.click(R.id.iv_bg_time);
            Dialog timer = ShadowDialog.getLatestDialog();
            assertTrue(timer instanceof TimeDialog);
            // The picker is confirmed without being moved, and the chair then gets 15, so the
            // dialog starts at 15.
            timer.findViewById(R.id.iv_confirm).performClick();
            Chair7517Rig.await(() -> "15".equals(rig.chair.get("timeRemaining")));
            rig.click(R.id.iv_bg_time);
            // Reuses the dialog found on the first opening, so the test relies on the page showing
            // the same TimeDialog instance again.
            View picker = timer.findViewById(R.id.npv_time_select);
            // Drags upward from 90% to 10% of the picker's height. The expected result shows that
            // this gesture moves the selection from 15 to 25.
            touch(picker, picker.getWidth() / 2f, picker.getHeight() * 0.9f, picker.getHeight() * 0.1f);
            timer.findViewById(R.id.iv_confirm).performClick();
            // Waits until the page's own time label shows 25, then checks that the chair holds the
            // same value.
            Chair7517Rig.await(() -> "25".equals(((TextView) rig.page().getView().findViewById(R.id.tv_time)).getText().toString()));
            assertEquals("25", rig.chair.get("timeRemaining"));
        }
    }

    /** Senior massage: y movement, a technique and an air cell on its sub-pages. */
    @Test
    public void seniorMassage() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            rig.powerOn();
            // Carousel position 2 leads to the senior massage page, which appears after the page
            // change is awaited.
            rig.carousel(2);
            Chair7517Rig.await(() -> rig.page() instanceof SeniorMassageFragment);
            rig.click(R.id.iv_up);
            // The up button must both send yPos 7 and show as selected before the test goes on.
            Chair7517Rig.await(() -> "7".equals(rig.chair.get("yPos")) && rig.page().getView().findViewById(R.id.iv_up).isSelected());
            // The first child fragment of the senior page holds the technique buttons.
            Fragment skills = rig.page().getChildFragmentManager().getFragments().get(0);
            skills.getView().findViewById(R.id.tv_knead).performClick();
            Chair7517Rig.await(() -> skills.getView().findViewById(R.id.iv_knead_lev).getVisibility() == View.VISIBLE);
            // Knead is sent as hand type 2.
            assertEquals("2", rig.chair.get("xyzHandType"));
            skills.getView().findViewById(R.id.tv_knock).performClick();
            android.widget.ImageView knock = skills.getView().findViewById(R.id.iv_knock_lev);
            Chair7517Rig.await(() -> knock.getVisibility() == View.VISIBLE);
            assertEquals("8", rig.chair.get("knockHandType")); // the first knock level shows the first level's image
            // Each getDrawable call returns a new Drawable, so the test compares constant states:
            // two drawables from the same resource share one.
            assertSame(knock.getContext().getDrawable(R.drawable.btn_gaoji_zt1).getConstantState(), knock.getDrawable().getConstantState());
            androidx.viewpager2.widget.ViewPager2 pager = rig.page().getView().findViewById(R.id.vp_senior);
            // Passing false jumps without smooth scrolling, so there is no animation to wait for.
            // idle then lets the second page's fragment be created.
            pager.setCurrentItem(1, false);
            Chair7517Rig.idle();
            // The air page is found by type, because the child manager now holds more than one
            // fragment.
            Fragment air = rig.page().getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.melrirex.a7517.fragment.GasSkillFragment).findFirst().get();
            air.getView().findViewById(R.id.tv_gas_neck).performClick();
            Chair7517Rig.await(() -> air.getView().findViewById(R.id.tv_gas_neck).isSelected());
            // The neck button is sent to the chair as airCellShoulder 1.
            assertEquals("1", rig.chair.get("airCellShoulder"));
        }
    }

    /** The seat adjusts while the chair is off; the buttons follow the chair's power-off report. */
    @Test
    public void adjustWhileOff() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            // The page type is asserted straight after the click, with no wait, so the switch to
            // AdjustFragment must be done by the time click returns.
            rig.click(R.id.iv_adjust);
            assertTrue(rig.page() instanceof AdjustFragment);
            rig.click(R.id.tv_zero_gravity);
            rig.click(R.id.iv_back_down);
            rig.click(R.id.iv_leg_up);
            // Both buttons must show as selected, so the test also checks what the screen shows
            // after each press.
            Chair7517Rig.await(() -> rig.page().getView().findViewById(R.id.iv_back_down).isSelected()
                    && rig.page().getView().findViewById(R.id.iv_leg_up).isSelected());
            assertEquals("1", rig.chair.get("zeroGravity"));
            assertEquals("1", rig.chair.get("backLegPosAdjust"));
            // The chair was never powered on and runningStatus is still 0, so the seat was
            // adjusted while the chair was off.
            assertEquals("0", rig.chair.get("runningStatus"));
        }
    }

    /** The chair's body scan and shoulder check open their pages; confirming ends the check. */
    @Test
    public void bodyTypeAndShoulderCheck() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            rig.powerOn();
            rig.runProgram();
            // A shoulderDetectCheck report of 3 from the chair opens the body type page.
            rig.chair.set("shoulderDetectCheck", "3");
            Chair7517Rig.await(() -> rig.page() instanceof BodyTypeFragment);
            // A following report of 5 replaces it with the shoulder check page.
            rig.chair.set("shoulderDetectCheck", "5");
            Chair7517Rig.await(() -> rig.page() instanceof ShoulderCheckFragment);
            rig.click(R.id.iv_sure);
            Chair7517Rig.await(() -> !(rig.page() instanceof ShoulderCheckFragment));
            // Confirming sends shoulderDetectCheck 4 to the chair and closes the check page.
            assertEquals("4", rig.chair.get("shoulderDetectCheck"));
        }
    }

    /** An empty seat during a program opens the body type page once, however often the chair reports it. */
    @Test
    public void emptySeatOpensOneBodyTypePage() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            rig.powerOn();
            rig.runProgram();
            // Two empty-seat reports are sent, the first together with shoulderDetectCheck 0. Both
            // would ask for the body type page.
            rig.chair.set("seatStatus", "0", "shoulderDetectCheck", "0");
            rig.chair.set("seatStatus", "0");
            Thread.sleep(500); // both reports arrive before the page is shown
            Chair7517Rig.await(() -> rig.page() instanceof BodyTypeFragment);
            // Counts the back stack entries named after BodyTypeFragment's class. The test relies
            // on the page being pushed under that name.
            androidx.fragment.app.FragmentManager fm = rig.controller.get().getSupportFragmentManager();
            int pages = 0;
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                if (BodyTypeFragment.class.getName().equals(fm.getBackStackEntryAt(i).getName())) pages++;
            }
            // Exactly one entry shows that the second report did not push a second page.
            assertEquals(1, pages);
        }
    }

    /** Language switch and the factory password gate (0592) to factory mode. */
    @Test
    public void languageAndFactoryMode() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            rig.click(R.id.iv_setting);
            // Settings, then the upper item, leads to the language choice.
            rig.click(R.id.iv_bg_upper);
            rig.click(R.id.tv_english);
            Chair7517Rig.idle();
            MainActivity7517 a = rig.controller.get();
            // The choice is stored as en_US under the language preference key.
            assertEquals("en_US", new PreferenceWrapper().getStringValue("language", ""));
            assertTrue(rig.page() instanceof MainFragment);
            // The app's string resources now resolve to English.
            assertEquals("Settings", a.getString(R.string.setting));
            assertEquals("Cancel", a.getString(R.string.cancle));
            rig.click(R.id.iv_setting);
            assertEquals("Settings", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            // A long press on view_long_click opens the factory password page.
            rig.page().getView().findViewById(R.id.view_long_click).performLongClick();
            Chair7517Rig.idle();
            // Entering 1234 is wrong, so the page stays on FactoryPswFragment.
            for (int id : new int[]{R.id.tv_psw_1, R.id.tv_psw_2, R.id.tv_psw_3, R.id.tv_psw_4}) rig.click(id);
            assertTrue(rig.page() instanceof FactoryPswFragment);
            // Four deletes clear the four digits that were entered, before the right code is
            // typed.
            for (int i = 0; i < 4; i++) rig.click(R.id.iv_delete);
            for (int id : new int[]{R.id.tv_psw_0, R.id.tv_psw_5, R.id.tv_psw_9, R.id.tv_psw_2}) rig.click(id);
            assertTrue(rig.page() instanceof FactoryModeFragment);
            assertEquals("1 Auto check", ((TextView) rig.page().getView().findViewById(R.id.tv_auto_check)).getText().toString());
            rig.click(R.id.tv_auto_check);
            // The auto check entry sends projectMode 1 to the chair.
            Chair7517Rig.await(() -> "1".equals(rig.chair.get("projectMode")));
        }
    }
}
