/*
 * Drives the 7808 Wi-Fi set-up from the home screen to a loaded device status under Robolectric. A
 * ChairAccessPoint on a free local port stands for the chair's open network; the app reaches it
 * through the chair.ap.ip and chair.ap.port system properties, and it is given cloud::markOnline
 * as its callback. The test answers the app's join requests through PhoneWifi in order, first the
 * chair's network and then the router. It finally checks what the access point received and what
 * the app stored. The finally block closes the MQTT chair and clears both properties so later
 * tests in the JVM don't inherit them.
 */
package com.melrirex.chair7808;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.brinevan.softaplib.wifi.PhoneWifi;
import com.brinevan.softaplib.wifi.WiFiManager;
import com.chairstub.ap.ChairAccessPoint;
import com.chairstub.mqtt.MqttChair;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.chair7808.cache.GlobalCache;
import com.melrirex.chair7808.ui.activity.Home7808Activity7808;
import com.melrirex.chair7808.ui.activity.SoftApActivity;
import com.telbetia.project.view.SoftApDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WifiSetUp7808Test extends Chair7808TestBase {

    /** From the home's Wi-Fi icon, the chair's open AP gets the router; the SN comes back by MAC and MQTT connects. */
    @Test
    public void wifiSetUpEndsInAnMqttConnection() throws Exception {
        // Resetting WiFiManager's static sInstance to null keeps any instance left by an earlier
        // test in the same JVM from carrying over.
        ReflectionHelpers.setStaticField(WiFiManager.class, "sInstance", null);
        // The chair starts offline (false), and its MAC 0A1B2C3D4E60 matches the six bytes given
        // to the access point below, so the cloud can find the chair by that MAC.
        cloud.addChair("SN7808NEW", "0A1B2C3D4E60", false);
        MqttChair newChair = new MqttChair(broker.uri(), "SN7808NEW");
        // Port 0 lets the access point pick a free port, which is read back with getPort for the
        // system property.
        try (ChairAccessPoint ap = new ChairAccessPoint(0, new byte[]{0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x60}, cloud::markOnline)) {
            System.setProperty("chair.ap.ip", "127.0.0.1");
            System.setProperty("chair.ap.port", String.valueOf(ap.getPort()));
            Context app = RuntimeEnvironment.getApplication();
            // Enables the GPS provider in the shadowed LocationManager so location reports as on
            // during set-up.
            shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            ScanResult router = PhoneWifi.network("HomeNet", "[WPA2-PSK-CCMP][ESS]");
            // The scan list holds the chair's open network ("[ESS]" with no security flags) and
            // the WPA2 router chosen below.
            shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(PhoneWifi.network("OGAWATECH-WIFI", "[ESS]"), router));

            Home7808Activity7808 home = home("");
            home.findViewById(R.id.title_wifi).performClick();
            SoftApActivity softAp = follow(SoftApActivity.class);
            softAp.onItemClick(router);
            ((EditText) softAp.findViewById(R.id.softap_tv_input_pwd)).setText("homepass1");
            softAp.findViewById(R.id.softap_btn_confirm).performClick();
            // The phone is asked to join the chair's network first, then the router; each join is
            // granted only after the matching request is seen.
            await(() -> PhoneWifi.asked("OGAWATECH-WIFI"));
            PhoneWifi.join("OGAWATECH-WIFI");
            await(() -> PhoneWifi.asked("HomeNet"));
            PhoneWifi.join("HomeNet");
            await(() -> ShadowDialog.getLatestDialog() instanceof SoftApDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.softap_dialog_btn).performClick();
            await(softAp::isFinishing);
            // Set-up counts as done once GlobalCache has initialised and reports running status
            // "0" for the new chair.
            await(() -> GlobalCache.INSTANCE.isInitSucceed() && "0".equals(GlobalCache.INSTANCE.getDeviceStatusBean().getRunningStatus()));
            assertEquals("HomeNet", ap.getSsid());
            assertEquals("homepass1", ap.getPassword());
            assertEquals("SN7808NEW", new PreferenceWrapper().getStringValue("CHAIR_SN_7808", ""));
            assertEquals(View.VISIBLE, home.findViewById(R.id.title_wifi).getVisibility());
        } finally {
            newChair.close();
            System.clearProperty("chair.ap.ip");
            System.clearProperty("chair.ap.port");
        }
    }
}
