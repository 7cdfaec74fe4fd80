/*
 * Runs the 802 chair's app flows under Robolectric against the chair from Ble802Rule and a
 * CloudServer, with a fresh pair for each test. setUp starts the cloud and publishes its URL in
 * chair.uikit before the rule's own setup, and tearDown undoes both in reverse order. Tests drive
 * screens by clicks and touch events, follow started activities with nextOf and open, and poll the
 * chair's recorded state or the cloud's events with waitFor. They call pause between commands.
 * connectedHome yields a home that is connected and powered on, manualMassage goes from there into
 * manual massage, and hasEvent searches the cloud's events by type and program.
 */
package com.velrazo.project;

import static com.velrazo.project.Ble802Rule.nextOf;
import static com.velrazo.project.Ble802Rule.open;
import static com.velrazo.project.Ble802Rule.pause;
import static com.velrazo.project.Ble802Rule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chairstub.cloud.CloudServer;
import com.velrazo.project.ble.BleController;
import com.velrazo.project.ble.BleService;
import com.velrazo.project.ui.activity.AdvancedMassageActivity;
import com.velrazo.project.ui.activity.AttitudeAdjustmentActivity;
import com.velrazo.project.ui.activity.HomeActivity;
import com.velrazo.project.ui.activity.MusicActivity;
import com.velrazo.project.view.LongClickImageView;
import com.velrazo.project.ui.activity.ProMasDetailActivity;
import com.velrazo.project.ui.activity.ProfessionalMassageActivity;
import com.velrazo.project.ui.activity.ScanShoulderActivity;
import com.velrazo.project.ui.activity.ShouldersAdjustmentActivity;
import com.velrazo.project.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The 802's jobs, from the chooser through the app's own screens, against the chair stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Ble802JobsTest {
    /**
     * The rule is set up and torn down by hand in the Before and After methods, not through a
     * JUnit rule annotation. JUnit creates a new instance for each test, so each test gets its own
     * rule.
     */
    private final Ble802Rule rule = new Ble802Rule();
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer().start(0);
        // The property exists for the rule's whole lifetime: it is set before rule.setUp and
        // cleared only after rule.tearDown.
        System.setProperty("chair.uikit", cloud.url());
        rule.setUp();
    }

    @After
    public void tearDown() {
        rule.tearDown();
        cloud.stop();
        System.clearProperty("chair.uikit");
    }

    /**
     * Shared start for tests that need a live chair: connect and power on through the home screen,
     * then pause before the caller's first command.
     */
    private HomeActivity connectedHome() {
        HomeActivity home = rule.openHome();
        rule.connectAndPowerOn(home);
        pause();
        return home;
    }

    /** Power icon -> permission -> scan list -> connect -> keep-alive -> power on; link break -> home alert. */
    @Test
    public void scanConnectPowerAndLinkBreak() {
        // The controller is kept, not just the activity, so the link-break intent can later be
        // delivered to this same home with newIntent.
        ActivityController<HomeActivity> homeController = rule.openHomeController();
        HomeActivity home = homeController.get();
        rule.connectAndPowerOn(home);
        // The first service the app started must be BleService.
        assertEquals(BleService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        waitFor("power icon on", () -> home.findViewById(R.id.title_power_close).isSelected());

        pause();
        home.findViewById(R.id.linear_attitude_adjustment).performClick();
        AttitudeAdjustmentActivity attitude = open(AttitudeAdjustmentActivity.class, nextOf(AttitudeAdjustmentActivity.class));
        // Dropping the chair while the posture screen is on top must start HomeActivity with
        // isbreak set to BREAK and close the posture screen.
        ChairBle.leave(rule.device, rule.chair);
        android.content.Intent back = nextOf(HomeActivity.class);
        assertEquals("BREAK", back.getStringExtra("isbreak"));
        waitFor("attitude screen closed", attitude::isFinishing); // finished on the link's thread just after the start
        // Delivering the intent to the existing home is what raises the alert. The click inside
        // waitFor is retried until the dialog offers the sure text to tap.
        homeController.newIntent(back);
        waitFor("link-break alert", () -> Ble802Rule.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                home.getString(R.string.sure)));
    }

    /** A link break seen while the home is on top shows the alert there. */
    @Test
    public void linkBreakAlertOnTheHome() {
        HomeActivity home = connectedHome();
        // With the home already on top, no new intent is delivered, so the wait first checks that
        // a dialog exists before tapping it.
        ChairBle.leave(rule.device, rule.chair);
        waitFor("link-break alert", () -> ShadowDialog.getLatestDialog() != null
                && Ble802Rule.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.sure)));
    }

    /** Error path: a chair gone between scan and connect -> retries end in the failure toast, spinner gone. */
    @Test
    public void connectFailureEndsWithToastAndNoSpinner() {
        HomeActivity home = rule.openHome();
        // With the chair out of range, the pick still goes ahead, but the connection attempts
        // cannot succeed.
        rule.chair.setInRange(false);
        rule.pickChair(home);
        // Idles in one-second steps while the state is not CONNECT_FAIL or the spinner still
        // shows. It stops once both have changed, or after 200 steps, and the asserts below then
        // decide the outcome.
        for (int s = 0; s < 200 && BleController.getInst().getConnectState() != BleController.CONNECT_FAIL
                || home.kProgressHUD.isShowing() && s < 200; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(home.getString(R.string.device_link_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(home.kProgressHUD.isShowing());
    }

    /** A program on each of the 5 pages -> chair runs it, cloud gets start/end events -> detail (time, 3D, pause, end -> advanced). */
    @Test
    public void professionalProgramsAndDetail() {
        HomeActivity home = connectedHome();
        home.findViewById(R.id.linear_professional_massage).performClick();
        ProfessionalMassageActivity pro = open(ProfessionalMassageActivity.class, nextOf(ProfessionalMassageActivity.class));
        // The three arrays are parallel: round i taps tab i, then that page's program image, and
        // expects codes[i] to be running on the chair.
        int[] tabs = {R.id.tv_name1, R.id.tv_name2, R.id.tv_name3, R.id.tv_name4, R.id.tv_name5};
        int[] pages = {R.id.zy_masa_iv_office, R.id.zy_masa_iv_noon, R.id.zy_masa_iv_old, R.id.zy_masa_iv_long, R.id.zy_masa_iv_tai};
        String[] codes = {"10", "14", "09", "17", "0A"};
        // The program assumed to be running before the first tap. Each round expects an end event
        // for the previous program, so round one looks for the end of 08 and the start of 10.
        String running = "08";
        android.content.Intent detail = null;
        for (int i = 0; i < pages.length; i++) {
            String was = running;
            int seen = rule.chair.getKeepAlives();
            // Requires at least two keep-alives after the count taken here, so a fresh status
            // exchange has happened before the tap.
            waitFor("status frames", () -> rule.chair.getKeepAlives() > seen + 1);
            pro.findViewById(tabs[i]).performClick();
            // Idles so the tab switch has shown its page before the page's image is tapped.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            pro.findViewById(pages[i]).performClick();
            String code = codes[i];
            waitFor("program " + code + " on the chair", () -> code.equals(rule.chair.getProgram()));
            waitFor("start and end events", () -> hasEvent("EC0004", code) && hasEvent("EC0005", was));
            // Each round's detail intent replaces the last one, so the detail opened after the
            // loop is that of the fifth program, 0A.
            detail = nextOf(ProMasDetailActivity.class);
            assertEquals(code, detail.getStringExtra("code"));
            running = code;
        }
        ProMasDetailActivity screen = open(ProMasDetailActivity.class, detail);
        TextView time = screen.findViewById(R.id.showTime);
        waitFor("time left", () -> time.getText().toString().startsWith("1"));
        // The 3D level is read before the tap, so the check works whatever level the program
        // started at.
        int level = rule.chair.getLevel3d();
        screen.findViewById(R.id.iv_gears6_add).performClick();
        waitFor("3D up", () -> rule.chair.getLevel3d() == level + 1);
        pause();
        // The same switch pauses and resumes; its selected state marks the paused state.
        screen.findViewById(R.id.imgSwitch).performClick();
        waitFor("paused", () -> !rule.chair.isRunning() && screen.findViewById(R.id.imgSwitch).isSelected());
        pause();
        screen.findViewById(R.id.imgSwitch).performClick();
        waitFor("running", () -> rule.chair.isRunning());
        // Sixteen minutes of main-looper time lets the program run out. The detail screen must
        // then start advanced massage and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        nextOf(AdvancedMassageActivity.class);
        assertTrue(screen.isFinishing());
    }

    /** From manual massage: the first frame (no program) counts, so a tap sends the program and its events. */
    @Test
    public void programFromManualMassage() {
        HomeActivity home = connectedHome();
        manualMassage(home);
        pause();
        home.findViewById(R.id.linear_professional_massage).performClick();
        ProfessionalMassageActivity pro = open(ProfessionalMassageActivity.class, nextOf(ProfessionalMassageActivity.class));
        int seen = rule.chair.getKeepAlives();
        waitFor("status frames", () -> rule.chair.getKeepAlives() > seen + 1);
        pro.findViewById(R.id.zy_masa_iv_office).performClick();
        waitFor("program 10 on the chair", () -> "10".equals(rule.chair.getProgram()));
        // Manual massage leaves no program on the chair, so the end event expected is for 00,
        // which hasEvent turns into program_value_0.
        waitFor("start and end events", () -> hasEvent("EC0004", "10") && hasEvent("EC0005", "00"));
    }

    /** Advanced massage opened from the home, knead tapped: the chair runs manual massage. */
    private AdvancedMassageActivity manualMassage(HomeActivity home) {
        home.findViewById(R.id.linear_high_massage).performClick();
        AdvancedMassageActivity advanced = open(AdvancedMassageActivity.class, nextOf(AdvancedMassageActivity.class));
        advanced.findViewById(R.id.fragment_mt_tv_knead).performClick();
        // Manual mode shows as kneading at level 1 while the chair reports no program at all.
        waitFor("knead level 1, manual mode", () -> rule.chair.getSkillLevel("27") == 1 && rule.chair.getProgram() == null);
        return advanced;
    }

    /**
     * Parses the code as hex and looks for an event of the given type whose eventValues map holds
     * program_value_ plus the decimal number. For example, 0A gives program_value_10 and 10 gives
     * program_value_16. A code that is not hex throws NumberFormatException. The type is compared
     * first, so eventValues is read only for events of that type.
     */
    private boolean hasEvent(String type, String code) {
        String program = "program_value_" + Integer.parseInt(code, 16);
        for (Map<String, Object> event : cloud.events()) {
            if (type.equals(event.get("type")) && program.equals(((Map<?, ?>) event.get("eventValues")).get("program"))) {
                return true;
            }
        }
        return false;
    }

    /** Advanced massage, technique tab (knead), air tab (shoulder), long-press head up. */
    @Test
    public void advancedMassage() {
        AdvancedMassageActivity advanced = manualMassage(connectedHome());
        View headUp = advanced.findViewById(R.id.headup);
        pause();
        // The long click starts the hold, and the ACTION_UP below ends it before the tab switch.
        headUp.performLongClick();
        waitFor("head up", () -> rule.chair.getReceived().contains("21"));
        headUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        advanced.findViewById(R.id.tabright).performClick();
        // findViewById can return null until the air tab is built, so the wait checks for null
        // before isShown.
        waitFor("air tab", () -> advanced.findViewById(R.id.fragment_air_shoulder) != null
                && advanced.findViewById(R.id.fragment_air_shoulder).isShown());
        pause();
        advanced.findViewById(R.id.fragment_air_shoulder).performClick();
        waitFor("shoulder air", () -> rule.chair.isAirArea("3F"));
    }

    /** Function row: foot roller, heat, LED reach the chair and light up; music and posture open their screens. */
    @Test
    public void functionRow() {
        HomeActivity home = connectedHome();
        home.findViewById(R.id.linear_high_massage).performClick();
        AdvancedMassageActivity advanced = open(AdvancedMassageActivity.class, nextOf(AdvancedMassageActivity.class));
        View row = advanced.findViewById(R.id.fragment_massage_layout_function);
        row.findViewById(R.id.layout_function_tv_jdgl).performClick();
        // Each function must both reach the chair and leave its own text selected.
        waitFor("foot roller", () -> rule.chair.isRoller() && row.findViewById(R.id.layout_function_tv_jdgl).isSelected());
        pause();
        row.findViewById(R.id.layout_function_tv_ybwg).performClick();
        waitFor("heat", () -> rule.chair.isHeat() && row.findViewById(R.id.layout_function_tv_ybwg).isSelected());
        pause();
        row.findViewById(R.id.layout_function_tv_led).performClick();
        waitFor("LED", () -> rule.chair.isLed() && row.findViewById(R.id.layout_function_tv_led).isSelected());
        pause();
        row.findViewById(R.id.layout_function_tv_music).performClick();
        MusicActivity music = open(MusicActivity.class, nextOf(MusicActivity.class));
        pause();
        music.findViewById(R.id.music_add).performClick();
        // Volume 4 rests on the level being 3 before the tap, the starting level that musicVolume
        // also waits for.
        waitFor("music on, the other functions unchanged", () -> rule.chair.getVolume() == 4 && row.findViewById(R.id.layout_function_tv_music).isSelected());
        pause();
        row.findViewById(R.id.layout_function_tv_zttj).performClick();
        // The test only checks that posture starts AttitudeAdjustmentActivity; that screen is not
        // opened.
        nextOf(AttitudeAdjustmentActivity.class);
    }

    /** The body figure flicks the running technique's own view: acupressure, then Swedish. */
    @Test
    public void bodyFigureShowsTheRunningTechnique() {
        // Inflated on its own without an activity, so the frames pushed through BleDataObserver
        // below are its only input in this test.
        View body = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_air_pressure_massage, null);
        com.velrazo.project.observer.BleDataObserver.getInst().noticeGetData("7BB10E000000000800000000000000000000");
        // Idling runs any work the frame posted to the main looper before the visibilities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each frame must leave exactly one of the two technique views visible, and the other
        // INVISIBLE.
        assertEquals(View.VISIBLE, body.findViewById(R.id.zhiya).getVisibility());
        assertEquals(View.INVISIBLE, body.findViewById(R.id.swedish).getVisibility());
        com.velrazo.project.observer.BleDataObserver.getInst().noticeGetData("7BB10E000000000002000000000000000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, body.findViewById(R.id.swedish).getVisibility());
        assertEquals(View.INVISIBLE, body.findViewById(R.id.zhiya).getVisibility());
    }

    /** Posture: back up, zero gravity 1. */
    @Test
    public void posture() {
        HomeActivity home = connectedHome();
        home.findViewById(R.id.linear_attitude_adjustment).performClick();
        AttitudeAdjustmentActivity attitude = open(AttitudeAdjustmentActivity.class, nextOf(AttitudeAdjustmentActivity.class));
        attitude.findViewById(R.id.chairup).performClick();
        // Back up must arrive as move 34. Zero gravity 1 must arrive as posture 3A and also select
        // its icon.
        waitFor("back up", () -> "34".equals(rule.chair.getMove()));
        attitude.findViewById(R.id.ll_zero1).performClick();
        waitFor("zero gravity 1", () -> "3A".equals(rule.chair.getPosture()) && attitude.findViewById(R.id.iv_zero1).isSelected());
    }

    /** Music volume up shows the next level. */
    @Test
    public void musicVolume() {
        connectedHome();
        // Built directly with no intent once the home is connected, so the starting level comes
        // from the chair; the wait expects level 3.
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        waitFor("volume 3 shown", () -> music.findViewById(R.id.iv_music3).getVisibility() == View.VISIBLE);
        music.findViewById(R.id.music_add).performClick();
        waitFor("volume 4", () -> rule.chair.getVolume() == 4 && music.findViewById(R.id.iv_music4).getVisibility() == View.VISIBLE);

        pause();
        LongClickImageView sub = music.findViewById(R.id.music_sub);
        sub.setmDelayMillis(60000); // one step for the hold
        // A press with no release: with the long delay set above, the wait expects exactly one
        // step down, to 3, while the button is held.
        sub.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("held: volume 3", () -> rule.chair.getVolume() == 3);
        pause();
        // The release comes 3000 ms after the press's event time.
        sub.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 1, 1, 0));
        pause();
        assertEquals(3, rule.chair.getVolume()); // the release after a hold is no step of its own
    }

    /** After power on the chair scans the shoulders: scan screen, then adjust screen, confirm ends it. */
    @Test
    public void shoulderScanAndAdjust() {
        HomeActivity home = rule.openHome();
        rule.connectAndPowerOn(home);
        home.findViewById(R.id.linear_high_massage).performClick();
        open(AdvancedMassageActivity.class, nextOf(AdvancedMassageActivity.class));
        // Started activities are taken in order: advanced massage, then the shoulder scan, then
        // the adjust screen, whose start must finish the scan screen.
        ScanShoulderActivity scan = open(ScanShoulderActivity.class, nextOf(ScanShoulderActivity.class));
        ShouldersAdjustmentActivity adjust = open(ShouldersAdjustmentActivity.class, nextOf(ShouldersAdjustmentActivity.class));
        assertTrue(scan.isFinishing());
        // The long click starts the hold, and the ACTION_UP after the wait ends it before
        // confirming.
        adjust.findViewById(R.id.img_shoulder_up).performLongClick();
        waitFor("shoulder up", () -> rule.chair.getReceived().contains("21"));
        adjust.findViewById(R.id.img_shoulder_up).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pause();
        adjust.findViewById(R.id.img_shoulder_ok).performClick();
        // Confirming must both end the chair's adjusting state and finish the screen.
        waitFor("adjust confirmed", () -> !rule.chair.isShoulderAdjusting() && adjust.isFinishing());
    }

    /** The user agreement page loads its address in the web view. */
    @Test
    public void agreementPage() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The only requirement on the web view is that its last loaded URL contains agreement.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("agreement"));
    }

    /** Back once shows the hint and stays; a second back within 2 s leaves the app. */
    @Test
    public void exitOnDoubleBack() {
        HomeActivity home = rule.openHome();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only shows the hint toast and leaves the home running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // Replaces the security manager so that System.exit turns into a SecurityException
        // carrying its status. Both permission checks allow everything, so the test can still
        // restore the old manager afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second back returned without calling System.exit.
            throw new AssertionError("the second back did not leave the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The old manager is restored on every path, so later code exits as before.
            System.setSecurityManager(before);
        }
        // Exit threw before anything after it ran, so the home must have been finished before
        // System.exit was called.
        assertTrue(home.isFinishing());
    }

    /** The MainActivity test screen scans when not connected. */
    @Test
    public void mainActivityScans() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No connection is made first, so tapping the profession image must start a scan.
        main.findViewById(R.id.activity_home_iv_profession).performClick();
        waitFor("scan started", () -> BleController.getInst().getConnectState() == BleController.SCANNING);
    }
}
