package com.melrirex.chair7808;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WifiSetUp7808Test extends Chair7808TestBase {

    static ScanResult network(String ssid, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = capabilities;
        return r;
    }

    /** Plays the phone's Wi-Fi: once the app has asked to join ssid, the phone is on it. */
    static void joinWhenAsked(String ssid) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        await(() -> {
            for (WifiConfiguration c : wifi.getConfiguredNetworks()) if (c.SSID.equals("\"" + ssid + "\"")) return true;
            return false;
        });
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) wifi.removeNetwork(c.networkId);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(joined);
    }

    /** M11: from the home's Wi-Fi icon, the chair's open AP gets the router; the SN comes back by MAC and MQTT connects. */
    @Test
    public void wifiSetUpEndsInAnMqttConnection() throws Exception {
        ReflectionHelpers.setStaticField(WiFiManager.class, "sInstance", null);
        cloud.addChair("SN7808NEW", "0A1B2C3D4E60", false);
        MqttChair newChair = new MqttChair(broker.uri(), "SN7808NEW");
        try (ChairAccessPoint ap = new ChairAccessPoint(0, new byte[]{0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x60}, cloud::markOnline)) {
            System.setProperty("chair.ap.ip", "127.0.0.1");
            System.setProperty("chair.ap.port", String.valueOf(ap.getPort()));
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            ScanResult router = network("HomeNet", "[WPA2-PSK-CCMP][ESS]");
            shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(network("OGAWATECH-WIFI", "[ESS]"), router));

            Home7808Activity7808 home = home("");
            home.findViewById(R.id.title_wifi).performClick();
            SoftApActivity softAp = follow(SoftApActivity.class);
            softAp.onItemClick(router);
            ((EditText) softAp.findViewById(R.id.softap_tv_input_pwd)).setText("homepass1");
            softAp.findViewById(R.id.softap_btn_confirm).performClick();
            joinWhenAsked("OGAWATECH-WIFI");
            joinWhenAsked("HomeNet");
            await(() -> ShadowDialog.getLatestDialog() instanceof SoftApDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.softap_dialog_btn).performClick();
            await(softAp::isFinishing);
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
