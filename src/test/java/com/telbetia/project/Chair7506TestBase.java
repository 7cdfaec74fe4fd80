package com.telbetia.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.brinevan.socketiolib.WebSocketService;
import com.chairstub.cloud.CloudServer;
import com.chairstub.socket.ChairSocketServer;
import com.example.reslib.utils.PreferenceWrapper;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.ui.activity.HomeActivity7506;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the cloud and socket stand-ins with one provisioned 7506 chair, and opens screens as the app does. */
public abstract class Chair7506TestBase {
    static final String SN = "SN7506T";
    static CloudServer cloud;
    static ChairSocketServer socket;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        cloud = new CloudServer().start(0);
        cloud.addChair(SN, "A0B1C2D3E4F5", true);
        socket = new ChairSocketServer(0);
        System.setProperty("chair.cloud", cloud.url());
        System.setProperty("chair.socket", socket.getUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        cloud.stop();
        socket.close();
    }

    @Before
    public void freshChair() {
        Map<String, String> s = cloud.state(SN);
        s.put("2816@STATUS_RUNNING", "0");
        s.put("2816@program_auto", "0");
        s.put("2816@Byte1Bit4", "1"); // movement ready, the chair may be switched on
        DataManager.getInst().clearMap();
        DataManager.getInst().setInitSucceed(false);
        DataManager.getInst().setmUpdataBean(null); // each test is a new launch
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Waits, running the main looper, until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The chooser's result for model "app" (2 = 7506, 3 = 7506L, 4 = 7507) with the chair's SN: the model's home. */
    HomeActivity7506 home(String app, String sn) {
        new PreferenceWrapper().setStringValueAndCommit("app", app);
        new PreferenceWrapper().setStringValueAndCommit("CHAIR_SN", sn);
        Application a = RuntimeEnvironment.getApplication();
        shadowOf(a).setComponentNameAndServiceForBindService(new ComponentName(a, WebSocketService.class),
                Robolectric.buildService(WebSocketService.class).create().get().onBind(new Intent()));
        return open(new Intent(a, HomeActivity7506.class).putExtra("is7506L", !app.equals("2")));
    }

    /** The home of model "app", online, with the socket joined. */
    HomeActivity7506 onlineHome(String app) throws InterruptedException {
        HomeActivity7506 home = home(app, SN);
        await(() -> DataManager.getInst().isInitSucceed() && DataManager.getInst().isConnectSocket());
        return home;
    }

    /** Starts the activity the intent names, as Android would for startActivity. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started for the given class, or with an action when cls is null (others skipped). */
    Intent started(Class<?> cls) throws InterruptedException {
        Application a = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(() -> {
            if (found[0] != null) return true;
            Intent i;
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (cls == null ? i.getAction() != null : i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The chair's state in the cloud once a command has reached it. */
    static void awaitChair(String key, String value) throws InterruptedException {
        await(() -> value.equals(cloud.state(SN).get(key)));
    }

    /** Lets the home's 2 s state poll run once. */
    static void poll() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Home online with the chair switched on from the title. */
    HomeActivity7506 poweredHome(String app) throws Exception {
        HomeActivity7506 home = onlineHome(app);
        home.findViewById(R.id.title_power_close).performClick();
        awaitChair("2816@STATUS_RUNNING", "1");
        poll();
        await(() -> DataManager.getInst().isOpen());
        return home;
    }

    static void click(android.view.View v) throws InterruptedException {
        Thread.sleep(600); // the screens drop taps closer than 500 ms
        v.performClick();
    }

    static String title(Activity a) {
        return ((android.widget.TextView) a.findViewById(R.id.title_name)).getText().toString();
    }

}
