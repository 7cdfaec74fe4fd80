/*
 * End-to-end tests of the 7517 home activity through Chair7517Rig, which runs a local cloud, an
 * MQTT broker and a test chair, and opens MainActivity7517 against them. Each test builds a fresh
 * rig in try-with-resources, so close tears down the activity and the servers even after a failed
 * assertion. Tests act only through taps, and then assert on the app side (current page, dialogs,
 * toasts, DataManager) and on the chair side (values read with rig.chair.get). Most tests start
 * from connected() and call powerOn() before any massage command.
 */
package com.melrirex.a7517;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.a7517.fragment.AreaMassageFragment;
import com.melrirex.a7517.fragment.AutoMassageFragment;
import com.melrirex.a7517.fragment.AutoProgramFragment;
import com.melrirex.a7517.fragment.AutoPageFragment;
import com.melrirex.a7517.fragment.CollectFragment;
import com.melrirex.a7517.fragment.FaultFragment;
import com.melrirex.a7517.fragment.LeadPageFragment;
import com.melrirex.a7517.fragment.MainFragment;
import com.melrirex.a7517.widget.ShutdownDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric instruments classes from the com.umeng package, and NATIVE graphics mode runs real
 * Android drawing code instead of Robolectric's stubs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJobsTest {

    /** Lead pages on first run, then SN -> MQTT account -> connect -> query; massage waits for power. */
    @Test
    public void firstRunThenConnectsAndGatesCommandsWhileOff() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            // With the chair already set up but firstIn true, the home opens on the lead pages.
            MainActivity7517 a = rig.open(Chair7517Rig.SN, true);
            assertTrue(rig.page() instanceof LeadPageFragment);
            rig.click(R.id.tv_experience);
            assertTrue(rig.page() instanceof MainFragment);
            // Tapping through the lead page stores first_in as false, so later launches skip it.
            assertFalse(new PreferenceWrapper().getBooleanValue("first_in", true));
            // Waits for the chair's off state to arrive, so the carousel tap below meets a chair
            // the app knows is off.
            Chair7517Rig.await(() -> com.melrirex.a7517.bean.MassageArmchair.getInstance().getDeviceOffBean() != null);
            rig.carousel(0);
            // With the chair off, the tap only shows the power tip.
            assertEquals(a.getString(R.string.power_tip), ShadowToast.getTextOfLatestToast());
            // Gives any command that was sent by mistake time to reach the chair before the checks
            // that none was.
            Thread.sleep(300);
            assertEquals("0", rig.chair.get("runningStatus"));
            // autoProgram was never written, so it reads as null.
            assertNull(rig.chair.get("autoProgram"));
        }
    }

    /** The chair's child lock (while off) and anti-pinch (while on) hold the app in a dialog until they clear. */
    @Test
    public void childLockAndAntiPinchDialogs() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            MainActivity7517 a = rig.connected();
            // The lock is raised while the chair is still off.
            rig.chair.setChildLock(true);
            Chair7517Rig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog lock = ShadowDialog.getLatestDialog();
            assertEquals(a.getString(R.string.child_lock), ((TextView) lock.findViewById(R.id.tv_tip)).getText().toString());
            rig.chair.setChildLock(false);
            // Clearing the lock on the chair closes the same dialog without any tap.
            Chair7517Rig.await(() -> !lock.isShowing());
            rig.powerOn();
            rig.chair.set("antiPinchCheck", "1");
            // Waits for a dialog other than the lock dialog, since getLatestDialog would otherwise
            // still return the closed one.
            Chair7517Rig.await(() -> ShadowDialog.getLatestDialog() != lock && ShadowDialog.getLatestDialog().isShowing());
            Dialog pinch = ShadowDialog.getLatestDialog();
            pinch.findViewById(R.id.tv_re_detect).performClick();
            // Re-detect closes the dialog and resets the chair's antiPinchCheck to "0".
            Chair7517Rig.await(() -> !pinch.isShowing() && "0".equals(rig.chair.get("antiPinchCheck")));
        }
    }

    /** Power on, pause and resume, then the shutdown dialog ends the massage, then powers off. */
    @Test
    public void powerPauseAndShutdownDialog() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            MainActivity7517 a = rig.connected();
            rig.powerOn();
            rig.click(R.id.iv_pause);
            Chair7517Rig.await(() -> a.findViewById(R.id.iv_pause).isSelected());
            // A pause shows as runningStatus "2" on the chair and a selected pause icon in the
            // app.
            assertEquals("2", rig.chair.get("runningStatus"));
            rig.click(R.id.iv_pause);
            Chair7517Rig.await(() -> !a.findViewById(R.id.iv_pause).isSelected());
            rig.runProgram();
            // With a program running, the power button opens the ShutdownDialog instead of
            // switching the chair off.
            rig.click(R.id.iv_power);
            Dialog shutdown = ShadowDialog.getLatestDialog();
            assertTrue(shutdown instanceof ShutdownDialog && shutdown.isShowing());
            shutdown.findViewById(R.id.tv_end_massage).performClick();
            // Ending the massage stops the program (autoProgram "0") and returns to the main page,
            // while the chair stays on with runningStatus "1".
            Chair7517Rig.await(() -> "0".equals(rig.chair.get("autoProgram")) && rig.page() instanceof MainFragment);
            assertEquals("1", rig.chair.get("runningStatus"));
            rig.click(R.id.iv_power);
            // The second power tap opens the dialog again, and its end-and-off button sets
            // runningStatus to "0".
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_end_massage_off).performClick();
            Chair7517Rig.await(() -> !a.findViewById(R.id.iv_power).isSelected());
            assertEquals("0", rig.chair.get("runningStatus"));
        }
    }

    /** A program from the carousel, and one from the auto program pages. */
    @Test
    public void autoProgramsFromCarouselAndPages() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            rig.powerOn();
            rig.runProgram();
            // The carousel's first item runs program 1.
            assertEquals("1", rig.chair.get("autoProgram"));
            rig.click(R.id.iv_home);
            rig.carousel(1);
            assertTrue(rig.page() instanceof AutoProgramFragment);
            // The auto program pages are added as child fragments after the page opens, so this
            // waits for the first one.
            Chair7517Rig.await(() -> !rig.page().getChildFragmentManager().getFragments().isEmpty());
            AutoPageFragment first = (AutoPageFragment) rig.page().getChildFragmentManager().getFragments().get(0);
            RecyclerView grid = first.getView().findViewById(R.id.rlv_common);
            // Lets the grid lay out its items so that position 2 has a view holder.
            Chair7517Rig.idle();
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            // The third grid item runs program 3, and its page title is the program_jcz string.
            Chair7517Rig.await(() -> "3".equals(rig.chair.get("autoProgram")) && rig.page() instanceof AutoMassageFragment);
            TextView title = rig.page().getView().findViewById(R.id.tv_title);
            assertEquals(rig.controller.get().getString(R.string.program_jcz), title.getText().toString());
        }
    }

    /** Area massage legs (21). */
    @Test
    public void areaMassage() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            rig.powerOn();
            // Carousel position 6 is the area massage page, and its legs button runs program 21.
            rig.carousel(6);
            assertTrue(rig.page() instanceof AreaMassageFragment);
            rig.click(R.id.tv_leg);
            Chair7517Rig.await(() -> rig.page() instanceof AutoMassageFragment);
            assertEquals("21", rig.chair.get("autoProgram"));
        }
    }

    /** Collect the running program (at most 10), run it from the favourites, delete it with a long press. */
    @Test
    public void favourites() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            MainActivity7517 a = rig.connected();
            rig.powerOn();
            // Ten saved entries fill the list, so collecting is refused with the collect_full
            // toast and the size stays 10.
            DataManager.getInst().setCollections(new java.util.ArrayList<>(java.util.List.of(2, 3, 4, 5, 6, 7, 8, 9, 10, 11)));
            rig.runProgram();
            rig.click(R.id.tv_collect);
            assertEquals(a.getString(R.string.collect_full), ShadowToast.getTextOfLatestToast());
            assertEquals(10, DataManager.getInst().getCollections().size());
            DataManager.getInst().setCollections(new java.util.ArrayList<>(java.util.List.of(5)));
            rig.click(R.id.tv_collect);
            // With one entry saved, collecting the running program 1 appends it after 5.
            assertEquals(java.util.List.of(5, 1), DataManager.getInst().getCollections());
            rig.click(R.id.iv_home);
            rig.carousel(7);
            assertTrue(rig.page() instanceof CollectFragment);
            RecyclerView list = rig.page().getView().findViewById(R.id.rlv_collect);
            // The first favourite is 5, so tapping it runs program 5.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Chair7517Rig.await(() -> "5".equals(rig.chair.get("autoProgram")));
            Chair7517Rig.await(() -> rig.page() instanceof AutoMassageFragment);
            rig.click(R.id.iv_home);
            rig.carousel(7);
            list = rig.page().getView().findViewById(R.id.rlv_collect);
            // The long press shows the delete icon on the second item (program 1). The idle lets
            // it appear before the tap, and deleting leaves only 5.
            list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
            Chair7517Rig.idle();
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
            assertEquals(java.util.List.of(5), DataManager.getInst().getCollections());
        }
    }

    /** A reported fault opens the fault page; after it clears, the next fault opens it again. */
    @Test
    public void faultPage() throws Exception {
        try (Chair7517Rig rig = new Chair7517Rig()) {
            rig.connected();
            // A fault code from the chair opens FaultFragment, which shows the code as sent.
            rig.chair.fault("E03");
            Chair7517Rig.await(() -> rig.page() instanceof FaultFragment);
            assertEquals("E03", ((TextView) rig.page().getView().findViewById(R.id.tv_fault_result)).getText().toString());
            rig.click(R.id.iv_back);
            // Clearing the fault with "0" first makes E05 a new fault, and a new fault opens the
            // fault page again.
            rig.chair.fault("0");
            rig.chair.fault("E05");
            Chair7517Rig.await(() -> rig.page() instanceof FaultFragment);
            assertEquals("E05", ((TextView) rig.page().getView().findViewById(R.id.tv_fault_result)).getText().toString());
        }
    }
}
