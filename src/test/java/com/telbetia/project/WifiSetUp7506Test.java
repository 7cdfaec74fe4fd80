/*
 * Drives the 7506 Wi-Fi setup from start to finish. The phone's scan list holds the chair's access
 * point and a home router. The test taps the title's Wi-Fi icon, picks and joins the access point,
 * then picks the router, types its password and joins that network too. The access point records
 * the router credentials it is handed and is built with cloud::markOnline as its callback. At the
 * end the app must hold the chair's SN in DataManager and in preferences, and the After method
 * removes the access point and the two properties the test set.
 */
package com.telbetia.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.brinevan.softaplib.wifi.PhoneWifi;
import com.brinevan.softaplib.wifi.WiFiManager;
import com.chairstub.ap.ChairAccessPoint;
import com.example.reslib.utils.PreferenceWrapper;
import com.telbetia.project.manager.DataManager;
import com.telbetia.project.ui.activity.HomeActivity7506;
import com.telbetia.project.ui.activity.SoftApOldActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WifiSetUp7506Test extends Chair7506TestBase {
    /**
     * Created inside the test and stays null if the test fails before that point, which the After
     * method checks.
     */
    private ChairAccessPoint ap;

    @After
    public void closeAccessPoint() throws Exception {
        if (ap != null) ap.close();
        // The address properties are removed so that a later test in the same JVM does not point
        // at this closed port.
        System.clearProperty("chair.ap.ip");
        System.clearProperty("chair.ap.port");
    }

    /** From the title's Wi-Fi icon, the chair's access point gets the router, and the chair's SN comes back by its MAC. */
    @Test
    public void wifiSetUpThroughTheAccessPointGivesTheSn() throws Exception {
        // Clears WiFiManager's static instance before the screen opens, so nothing held in it from
        // before this test is reused.
        ReflectionHelpers.setStaticField(WiFiManager.class, "sInstance", null);
        cloud.addChair("SN7506NEW", "0A1B2C3D4E5F", false);
        // Port 0 is passed and the bound port is read back through getPort below. The six MAC
        // bytes are the same hex as the MAC registered for SN7506NEW just above, so both refer to
        // one chair.
        ap = new ChairAccessPoint(0, new byte[]{0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F}, cloud::markOnline);
        System.setProperty("chair.ap.ip", "127.0.0.1");
        System.setProperty("chair.ap.port", String.valueOf(ap.getPort()));
        Context app = RuntimeEnvironment.getApplication();
        // Android gates Wi-Fi scan results on location being enabled, so GPS is switched on in the
        // shadow before the list is filled.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanResult chair = PhoneWifi.network("OGA-7506AP", "[ESS]");
        ScanResult router = PhoneWifi.network("HomeNet", "[WPA2-PSK-CCMP][ESS]");
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(chair, router));

        HomeActivity7506 home = home("2", "");
        home.findViewById(R.id.title_wifi).performClick();
        SoftApOldActivity softAp = open(started(SoftApOldActivity.class));
        await(() -> softAp.findViewById(R.id.softap_btn_confirm) != null);
        // First round: the chair's own network is chosen and confirmed. The app asks to join it,
        // the test completes the join by hand, and the password field then appears for the second
        // round.
        softAp.onItemClick(chair);
        softAp.findViewById(R.id.softap_btn_confirm).performClick();
        await(() -> PhoneWifi.asked("OGA-7506AP"));
        PhoneWifi.join("OGA-7506AP");
        await(() -> softAp.findViewById(R.id.softap_tv_input_pwd).getVisibility() == android.view.View.VISIBLE);

        // Second round: the router and its password are what the access point must end up holding,
        // as the asserts at the end check.
        softAp.onItemClick(router);
        ((EditText) softAp.findViewById(R.id.softap_tv_input_pwd)).setText("homepass1");
        softAp.findViewById(R.id.softap_btn_confirm).performClick();
        await(() -> PhoneWifi.asked("HomeNet"));
        PhoneWifi.join("HomeNet");
        // Both conditions are awaited together, so the asserts run only once DataManager holds the
        // new SN and reports its init as done.
        await(() -> "SN7506NEW".equals(DataManager.getInst().getmSn()) && DataManager.getInst().isInitSucceed());
        assertEquals("HomeNet", ap.getSsid());
        assertEquals("homepass1", ap.getPassword());
        assertEquals("SN7506NEW", new PreferenceWrapper().getStringValue("CHAIR_SN", ""));
    }
}
