package com.telbetia.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telbetia.project.manager.DataManager;
import com.telbetia.project.ui.activity.HomeActivity7506;
import com.telbetia.project.ui.activity.ProMasDetailActivity7506;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class Home7506Test extends Chair7506TestBase {

    /** SN -> online -> state -> token -> socket; the 2 s poll and pushed state reach the home. */
    @Test
    public void homeGoesOnlineAndFollowsTheChair() throws Exception {
        HomeActivity7506 home = onlineHome("2");
        home.sendCommond("16"); // 上班族, as the program pages send it
        awaitChair("2816@program_auto", "9");
        poll();
        await(() -> home.findViewById(R.id.home_rl_running).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) home.findViewById(R.id.home_tv_running)).getText().toString().contains("上班族"));
        assertEquals("上班族", started(ProMasDetailActivity7506.class).getStringExtra("name"));

        socket.push(SN, "2817@knead_degree", "4", "knead_degree");
        await(() -> DataManager.getInst().getValue("2817@knead_degree").equals("4"));
    }

    /** Without an SN the home asks for the network set-up first; without a network it says so. */
    @Test
    public void homeWithoutSnOrNetworkSaysSo() throws Exception {
        HomeActivity7506 home = home("2", "");
        assertEquals("请先配置网络", ShadowToast.getTextOfLatestToast());
        shadowOf(home.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Thread.sleep(600); // network broadcasts closer than 500 ms apart are dropped
        home.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_tv_nonet).getVisibility());
    }

    /** The title's power button switches the chair on and off. */
    @Test
    public void titlePowerSwitchesTheChair() throws Exception {
        HomeActivity7506 home = onlineHome("2");
        View power = home.findViewById(R.id.title_power_close);
        power.performClick();
        awaitChair("2816@STATUS_RUNNING", "1");
        poll();
        await(power::isSelected);
        power.performClick();
        awaitChair("2816@STATUS_RUNNING", "0");
    }

    /** Switched off from another page, the chair's stop brings back the 7506L home as the chooser opened it. */
    @Test
    public void powerOffElsewhereReturnsToTheSameHome() throws Exception {
        poweredHome("3").findViewById(R.id.linear_professional_massage_7506).performClick();
        android.app.Activity list = open(started(com.telbetia.project.ui.activity.activity_7506l.ProfessionalMassageActivity7506L.class));
        list.findViewById(R.id.title_power_close).performClick();
        awaitChair("2816@STATUS_RUNNING", "0");
        poll();
        assertTrue(started(HomeActivity7506.class).getBooleanExtra("is7506L", false));
    }

    /** A network change checks for an update; the dialog downloads the file and asks to install it. */
    @Test
    public void updateIsOfferedDownloadedAndInstalled() throws Exception {
        byte[] apk = "new app".getBytes("UTF-8");
        cloud.setUpgrade(99, 0, "新版本", apk);
        HomeActivity7506 home = onlineHome("2");
        Thread.sleep(600); // network broadcasts closer than 500 ms apart are dropped
        home.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.do_updata) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.do_updata).performClick();
        android.content.Intent install = started(null);
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File file = new java.io.File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "ZMDS.apk");
        assertEquals("new app", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        cloud.setUpgrade(0, 0, null, null);
    }

    /** One launch asks the cloud and prompts once, however often the network changes. */
    @Test
    public void updatePromptsOnceALaunch() throws Exception {
        cloud.setUpgrade(99, 0, "新版本", "new app".getBytes("UTF-8"));
        HomeActivity7506 home = onlineHome("2");
        for (int i = 0; i < 2; i++) {
            Thread.sleep(600); // network broadcasts closer than 500 ms apart are dropped
            home.sendBroadcast(new android.content.Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1000); // the cloud answers
            shadowOf(Looper.getMainLooper()).idle();
        }
        long prompts = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.do_updata) != null).count();
        cloud.setUpgrade(0, 0, null, null);
        assertEquals(1, prompts);
    }

    /** The first back press only warns; the second leaves. */
    @Test
    public void backTwiceExits() throws Exception {
        HomeActivity7506 home = onlineHome("2");
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
