package com.telbetia.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinevan.socketiolib.WebSocketService;
import com.chairstub.cloud.CloudServer;
import com.chairstub.socket.ChairSocketServer;
import com.example.reslib.utils.PreferenceWrapper;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.ui.activity.HomeActivity7506;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Home7506Test {
    static final String SN = "SN7506T";
    static CloudServer cloud;
    static ChairSocketServer socket;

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

    /** Waits, running the main looper, until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The chooser's state for model "app" with the chair SN: then the model's home, as the chooser opens it. */
    static HomeActivity7506 home(String app, String sn) throws InterruptedException {
        new PreferenceWrapper().setStringValueAndCommit("app", app);
        new PreferenceWrapper().setStringValueAndCommit("CHAIR_SN", sn);
        Application a = RuntimeEnvironment.getApplication();
        shadowOf(a).setComponentNameAndServiceForBindService(new ComponentName(a, WebSocketService.class),
                Robolectric.buildService(WebSocketService.class).create().get().onBind(new Intent()));
        Intent intent = new Intent(a, HomeActivity7506.class).putExtra("is7506L", !app.equals("2"));
        return Robolectric.buildActivity(HomeActivity7506.class, intent).setup().get();
    }

    @Before
    public void powerOff() {
        cloud.state(SN).put("2816@STATUS_RUNNING", "0");
        cloud.state(SN).put("2816@program_auto", "0");
    }

    /** T1: SN -> online -> state -> token -> socket; the 2 s poll and pushed state reach DataManager and the running bar. */
    @Test
    public void homeGoesOnlineAndFollowsTheChair() throws Exception {
        HomeActivity7506 home = home("2", SN);
        await(() -> DataManager.getInst().isInitSucceed() && DataManager.getInst().isConnectSocket());
        assertEquals("0", DataManager.getInst().getValue("2816@STATUS_RUNNING"));

        cloud.state(SN).put("2816@STATUS_RUNNING", "1");
        cloud.state(SN).put("2816@program_auto", "9");
        ShadowLooper.idleMainLooper(Duration.ofSeconds(2));
        await(() -> DataManager.getInst().isOpen());
        ShadowLooper.idleMainLooper(Duration.ofMillis(500));
        await(() -> home.findViewById(R.id.home_rl_running).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) home.findViewById(R.id.home_tv_running)).getText().toString().contains("上班族"));

        socket.push(SN, "2817@knead_degree", "4", "knead_degree");
        await(() -> DataManager.getInst().getValue("2817@knead_degree").equals("4"));
    }

    /** T1: without an SN the home asks for the network set-up first. */
    @Test
    public void homeWithoutSnAsksForNetworkSetUp() throws Exception {
        home("2", "");
        assertEquals("请先配置网络", ShadowToast.getTextOfLatestToast());
    }
}
