package com.melrirex.chair7808;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.chairstub.cloud.CloudServer;
import com.chairstub.mqtt.MqttBroker;
import com.chairstub.mqtt.MqttChair;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.chair7808.bean.Massage7808Armchair;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.ui.activity.AntiPinchDialogActivity;
import com.melrirex.chair7808.ui.activity.Home7808Activity7808;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the broker, the cloud and the chair stand-ins for one 7808Core chair, and opens screens as Android does. */
public abstract class Chair7808TestBase {
    static final String SN = "SN7808T";
    static MqttBroker broker;
    static CloudServer cloud;
    MqttChair chair;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        broker = new MqttBroker(0);
        cloud = new CloudServer().start(0);
        cloud.addChair(SN, "A0B1C2D3E4F6", true);
        cloud.setBroker(broker.uri(), "app", "secret");
        System.setProperty("chair.cloud", cloud.url());
        System.setProperty("chair.mqtt", broker.uri());
    }

    @AfterClass
    public static void stopStandIns() {
        cloud.stop();
        broker.stop();
    }

    @Before
    public void freshChairAndApp() throws Exception {
        chair = new MqttChair(broker.uri(), SN);
        GlobalCache.INSTANCE.getDeviceStatusBean().clearData();
        GlobalCache.INSTANCE.setLastAutoProgram(0);
        GlobalCache.INSTANCE.setHandOutProMasDetailActivity(false);
        GlobalCache.INSTANCE.setHandOutAdvancedMassageActivity(false);
        GlobalCache.INSTANCE.setInitSucceed(false);
        Massage7808Armchair.setInstance(null);
        AntiPinchDialogActivity.Companion.setShowAntiPinchDialog(false);
        Application a = RuntimeEnvironment.getApplication();
        shadowOf(a).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // Android's part of bindService: Paho's client binds MqttService.
        shadowOf(a).setComponentNameAndServiceForBindService(new ComponentName(a, MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
    }

    @After
    public void closeScreensAndChair() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        chair.close();
    }

    /** Waits, running the main looper with its clock in step, until the condition holds (15 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The chooser's result for 7808Core ("app" 6) with the chair's SN stored: the home. */
    Home7808Activity7808 home(String sn) {
        new PreferenceWrapper().setStringValueAndCommit("app", "6");
        new PreferenceWrapper().setStringValueAndCommit("CHAIR_SN_7808", sn);
        return open(new Intent(RuntimeEnvironment.getApplication(), Home7808Activity7808.class));
    }

    /** The home, online, with the MQTT client subscribed and the chair's state arrived. */
    Home7808Activity7808 onlineHome() throws InterruptedException {
        Home7808Activity7808 home = home(SN);
        await(() -> GlobalCache.INSTANCE.isInitSucceed() && "0".equals(GlobalCache.INSTANCE.getDeviceStatusBean().getRunningStatus()));
        return home;
    }

    /** The chair's value once a command has reached it. */
    void awaitChair(String function, String value) throws InterruptedException {
        await(() -> value.equals(chair.get(function)));
    }

    /** Starts the activity the intent names as Android would: the screen below stops. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) {
        try {
            if (!opened.isEmpty()) opened.get(opened.size() - 1).pause().stop();
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            // Android's part: the window manager shows the new window (Robolectric's leaves it hidden).
            c.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            ShadowLooper.idleMainLooper();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen of this class that the app started (earlier ones skipped), or fails. */
    <T extends Activity> T follow(Class<T> cls) throws InterruptedException {
        Application a = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return open(found[0]);
    }
}
