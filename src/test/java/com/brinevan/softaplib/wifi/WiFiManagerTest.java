/*
 * Exercises WiFiManager on Robolectric's WifiManager shadow. Scan results are placed on the
 * shadow, connecting writes a configured network, and PhoneWifi.join sets the connection info and
 * sends the network state change broadcast. The listeners append to one list, so the final
 * assertion checks both which callbacks ran and their order.
 */
package com.brinevan.softaplib.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WiFiManagerTest {

    /** The singleton keeps the Application it was made with; each Robolectric test has a new one. */
    @Before
    @After
    public void forgetInstance() {
        // Running both before and after each test means a failed test cannot hand a stale instance
        // to the next one.
        ReflectionHelpers.setStaticField(WiFiManager.class, "sInstance", null);
    }

    @Test
    public void scansAndJoinsWpa2Network() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager system = app.getSystemService(WifiManager.class);
        WiFiManager manager = WiFiManager.getInstance(app);
        // The receivers must be registered before the scan and the join, or their broadcasts would
        // not reach the manager.
        manager.registerBroadcastReceivers(app);
        List<String> events = new ArrayList<>();
        // Records only the first result's SSID, since one network is in range.
        manager.setOnWifiScanResultsListener(results -> events.add("scan:" + results.get(0).SSID));
        manager.setOnWifiConnectListener(new OnWifiConnectListener() {
            @Override
            public void onWiFiPreConnect(boolean isFinished) {
                events.add("pre:" + isFinished);
            }

            @Override
            public void onWiFiConnectSuccess(String SSID) {
                // The SSID may arrive wrapped in quotes, so they are stripped before recording.
                events.add("joined:" + SSID.replaceAll("\"", ""));
            }

            @Override
            public void onWiFiConnectFailure(String SSID) {
                events.add("failed:" + SSID);
            }
        });

        ScanResult home = PhoneWifi.network("HomeNet", "[WPA2-PSK-CCMP][ESS]");
        shadowOf(system).setScanResults(Collections.singletonList(home));
        manager.startScan();
        // Lets the scan-results broadcast be delivered so the scan listener fires.
        shadowOf(Looper.getMainLooper()).idle();
        // The capabilities string "[WPA2-PSK-CCMP][ESS]" is read as WPA2.
        assertEquals(SecurityModeEnum.WPA2, manager.getSecurityMode(home));

        manager.connectWPA2Network(home.SSID, "secret");
        WifiConfiguration config = system.getConfiguredNetworks().get(0);
        // The configuration wraps both the SSID and the key in double quotes, as WifiConfiguration
        // expects for plain text values.
        assertEquals("\"HomeNet\"", config.SSID);
        assertEquals("\"secret\"", config.preSharedKey);

        PhoneWifi.join("HomeNet");
        shadowOf(Looper.getMainLooper()).idle();

        // The exact list shows the order scan, then pre-connect finished, then joined, with no
        // failure in between.
        assertEquals(List.of("scan:HomeNet", "pre:true", "joined:HomeNet"), events);
        manager.onDestory(app);
    }
}
