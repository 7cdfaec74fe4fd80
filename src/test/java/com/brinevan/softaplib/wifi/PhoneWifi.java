package com.brinevan.softaplib.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The phone's Wi-Fi, played for the set-up tests through Robolectric's shadows: networks in range, the phone joining one. */
public final class PhoneWifi {
    private PhoneWifi() {
    }

    public static ScanResult network(String ssid, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = capabilities;
        return r;
    }

    /** Whether the app has asked the phone to join ssid. */
    public static boolean asked(String ssid) {
        for (WifiConfiguration c : wifi().getConfiguredNetworks()) if (c.SSID.equals("\"" + ssid + "\"")) return true;
        return false;
    }

    /** The phone is on ssid now, and tells the app so. */
    public static void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi()).setConnectionInfo(info);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(joined);
    }

    private static WifiManager wifi() {
        return RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
    }
}
