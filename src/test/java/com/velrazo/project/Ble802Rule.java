package com.velrazo.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chairstub.ble.Chair802;
import com.clj.fastble.BleManager;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.observer.BleDataObserver;
import com.velrazo.project.observer.CloseObserver;
import com.velrazo.project.ui.activity.ChooseActivity;
import com.velrazo.project.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the 802 tests: a fresh controller, the chair stand-in installed, the home screen
 * opened from the chooser, and waiting for the BLE traffic that runs on background threads.
 */
class Ble802Rule {
    /**
     * One chair per rule. pickChair looks for its name, ZM-802, as the text to click in the scan
     * list.
     */
    final Chair802 chair = new Chair802("ZM-802", "00:11:22:33:44:55");
    /**
     * Set by setUp and null until it runs.
     */
    BluetoothDevice device;

    void setUp() throws Exception {
        // The fields are set to null before BleManager.init, so init and install run against fresh
        // state rather than objects left over from an earlier test.
        reset(BleController.class, "mInst");
        reset(BleDataObserver.class, "mInst");
        reset(CloseObserver.class, "mInst");
        reset(BleManager.class, "sInstance");
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        device = ChairBle.install(RuntimeEnvironment.getApplication(), chair);
    }

    void tearDown() {
        chair.setInRange(false);
        BleController.getInst().connectBreak();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        // Throws NoSuchFieldException when the name is not declared on that class, which fails
        // setUp. Passing null as the target in set works only because these fields are static.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Chooser -> 802: the home screen the chooser opens. */
    HomeActivity openHome() {
        return openHomeController().get();
    }

    ActivityController<HomeActivity> openHomeController() {
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class).setup().get();
        // getNextStartedActivity consumes the intent. If the click started nothing, intent is null
        // and the check below throws a NullPointerException.
        choose.findViewById(R.id.choose_802).performClick();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        if (!HomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the chooser opened " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** Waits for the next start of an activity of this type, dropping the starts of other screens. */
    static Intent nextOf(Class<? extends Activity> type) {
        // A one-slot array, because the lambda cannot assign a local variable. Every intent
        // drained that is not of the wanted type is lost to later calls.
        final Intent[] found = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = next()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that was started last from the application. */
    static Intent next() {
        // Returns null once every started intent has been taken.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (50 ms steps) while background threads work, until done or 5 s. */
    static void waitFor(String what, BooleanSupplier done) {
        // The deadline is wall-clock time, but idleMainLooper advances Robolectric's simulated
        // clock by 50 ms each round. Each round also sleeps at least 20 ms of real time, so 5 s
        // allow at most 250 rounds, about 12.5 s of simulated time, which is enough for the
        // chair's timers driven by SystemClock.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs the tasks already due, so callbacks posted by the work that just finished run
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the fast-click guards (500 ms, 1 s, wall clock) pass. */
    static void pause() {
        try {
            // This sleeps real time, not looper time, because the guards read the wall clock. 1100
            // ms clears the longest guard, 1 s.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view showing text in the dialog shown last. */
    static void clickInDialog(String text) {
        // Throws a NullPointerException when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!click(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        ShadowLooper.idleMainLooper();
    }

    static boolean click(View view, String text) {
        // A depth-first search for the first shown TextView (buttons included) with exactly this
        // text. If performClick finds no listener it returns false and the search goes on to the
        // following views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Up to the connect: power icon, permission, scan list, pick the chair. */
    void pickChair(HomeActivity home) {
        home.findViewById(R.id.title_power_close).performClick();
        ShadowLooper.idleMainLooper();
        // The first tap on the power icon, with nothing connected, is expected to show an alert.
        // Its positive button leads on to the permission request.
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Zero is PackageManager.PERMISSION_GRANTED, so a new int array reports every permission
        // as granted. Robolectric does not call onRequestPermissionsResult itself, so it is called
        // by hand here.
        int[] granted = new int[asked.length];
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked, granted);
        // The click is retried each round, because the chair's row appears only after the scan
        // list dialog opens and the scan result arrives.
        waitFor("the chair in the device list", () -> ShadowDialog.getLatestDialog() != null
                && click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chair.getName()));
        // The text of the dialog's confirm button.
        clickInDialog("确定");
    }

    /** Up to power on: power icon, permission, scan list, pick the chair, connect, power. */
    void connectAndPowerOn(HomeActivity home) {
        pickChair(home);
        waitFor("the connection", () -> BleController.getInst().getConnectState() == BleController.CONNECT_SUCCEED);
        waitFor("keep-alive frames", () -> chair.getKeepAlives() > 0);
        // Without this pause the fast-click guards would drop the second tap on the same icon.
        pause();
        home.findViewById(R.id.title_power_close).performClick();
        // Both sides must agree: the chair has taken the power code, and BleController has read it
        // back from a status frame.
        waitFor("power on", () -> chair.isOn() && BleController.getInst().getIsOn());
    }
}
