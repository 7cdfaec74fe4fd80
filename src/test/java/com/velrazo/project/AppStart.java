/*
 * Sets up the servers and Android shadows first, then opens the launcher activity and follows each
 * started activity by building it from its class name. At the end it measures, draws and saves the
 * screen it reached. The helpers click and collect walk the view tree depth first in child order.
 * click stops at the first TextView whose text equals the chosen model, and collect gathers the
 * visible texts in tree order.
 */
package com.velrazo.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.chairstub.ap.ChairAccessPoint;
import com.chairstub.ble.Chair802;
import com.chairstub.cloud.CloudServer;
import com.chairstub.mqtt.MqttBroker;
import com.brinevan.socketiolib.WebSocketService;
import com.chairstub.socket.ChairSocketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): runs the launcher activity of the manifest in Robolectric, lets the
 * splash delay pass, optionally taps a model on the chooser (-Dmodel=802|7506|7506L|7507|7517|7808Core),
 * then prints the screen reached with its texts and writes it to target/screen.png. It first starts
 * the stand-ins of stubs/ on 127.0.0.1 (cloud, socket.io server, MQTT broker, the chair's access point
 * and the 802 chair behind Robolectric's Bluetooth) and points the app's addresses at them.
 * Not a test: surefire runs it only when asked with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Every server is given port 0, and its address is read back through url, uri, getUrl or
        // getPort for the properties set below.
        CloudServer cloud = new CloudServer().start(0);
        // SN0001 is registered with the same MAC hex whose bytes the access point below is built
        // with, so both name one chair.
        cloud.addChair("SN0001", "A0B1C2D3E4F5", false);
        MqttBroker broker = new MqttBroker(0);
        // Links the cloud to the broker created just above, with chair as both user and password.
        cloud.setBroker(broker.uri(), "chair", "chair");
        ChairSocketServer socket = new ChairSocketServer(0);
        ChairAccessPoint accessPoint = new ChairAccessPoint(0,
                new byte[]{(byte) 0xA0, (byte) 0xB1, (byte) 0xC2, (byte) 0xD3, (byte) 0xE4, (byte) 0xF5},
                cloud::markOnline);
        // All addresses are set as system properties before the launcher activity is built, so
        // they are in place when the app's first screen starts.
        System.setProperty("chair.cloud", cloud.url());
        System.setProperty("chair.uikit", cloud.url());
        System.setProperty("chair.mqtt", broker.uri());
        System.setProperty("chair.socket", socket.getUrl());
        System.setProperty("chair.ap.ip", "127.0.0.1");
        System.setProperty("chair.ap.port", String.valueOf(accessPoint.getPort()));
        ChairBle.install(app, new Chair802("ZM-802", "00:11:22:33:44:55"));
        // Android's part: a network with internet, and the binders of the services the app binds.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network gets a capabilities object with NET_CAPABILITY_INTERNET, so a
        // connectivity check on it reports internet.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // Each bound service is built and created here, and its onBind result is registered for
        // its component, so bindService to MqttService or WebSocketService gets a binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.buildService(WebSocketService.class).create().get().onBind(new Intent()));
        // The launch intent comes from the manifest's launcher entry, so the first activity is
        // whichever one the manifest names there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity returns null if nothing was started, and open would then fail on
        // intent.getComponent().
        screen = open(shadowOf(app).getNextStartedActivity());
        String model = System.getProperty("model");
        // Without -Dmodel, or with an empty value, the chooser itself is the screen reported.
        if (model != null && !model.isEmpty()) {
            ViewGroup root = (ViewGroup) screen.getWindow().getDecorView();
            // The result is ignored. If no TextView shows exactly this text, nothing is tapped and
            // the next open gets whatever was started, possibly nothing.
            click(root, model);
            // Idling runs the work the click posted, so the model's activity is queued before it
            // is read.
            ShadowLooper.idleMainLooper();
            screen = open(shadowOf(app).getNextStartedActivity());
            // Another three seconds of looper time lets the chosen screen's delayed work run
            // before its texts are captured.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        View decor = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + texts);
        // The decor is measured and laid out at exactly 1080 by 1920 pixels, so it matches the
        // bitmap it is drawn into.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // With native graphics mode, ARGB_8888 holds the real drawn pixels. PNG is lossless, so
        // the quality value 100 does not change the output.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must exist, otherwise FileOutputStream throws and the run fails
        // after the texts were printed.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Resolves the activity class from the intent's component and builds it through setup: create,
     * start, resume and visible. The returned activity is therefore already shown. A missing class
     * throws ClassNotFoundException, and a class that is not an Activity throws
     * ClassCastException.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Compares characters with contentEquals, so any CharSequence type of text matches, and
     * Buttons count because Button extends TextView. It returns performClick's result, so a match
     * whose click returns false lets the search go on to later views.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Appends each visible non-empty text as [text] plus a space. A view that is not VISIBLE is
     * skipped together with its whole subtree, so texts inside a GONE or INVISIBLE container are
     * left out. Example: visible texts Hello and OK give "[Hello] [OK] ".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
