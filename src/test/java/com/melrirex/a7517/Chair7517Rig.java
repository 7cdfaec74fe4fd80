package com.melrirex.a7517;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chairstub.cloud.CloudServer;
import com.chairstub.mqtt.MqttBroker;
import com.chairstub.mqtt.MqttChair7517;
import com.example.reslib.utils.PreferenceWrapper;
import com.melrirex.a7517.activity.MainActivity7517;
import com.melrirex.a7517.bean.MassageArmchair;
import com.melrirex.a7517.fragment.AutoMassageFragment;
import com.melrirex.a7517.widget.pathlayoutmanager.PathLayoutManager;
import com.melrirex.a7517.mqtt.MqttManager;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Cloud, broker and 7517 chair stand-ins on 127.0.0.1, and the 7517 home started against them. */
class Chair7517Rig implements AutoCloseable {
    static final String SN = "SN7517";
    final CloudServer cloud;
    final MqttBroker broker;
    final MqttChair7517 chair;
    ActivityController<MainActivity7517> controller;

    Chair7517Rig() throws Exception {
        broker = new MqttBroker(0);
        chair = new MqttChair7517(broker.uri(), SN);
        cloud = new CloudServer().start(0);
        cloud.addChair(SN, "A1B2C3D4E5F6", true);
        cloud.setBroker(broker.uri(), "app", "secret");
        System.setProperty("chair.cloud", cloud.url());
        System.setProperty("chair.mqtt", broker.uri());
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
        MassageArmchair.setInstance(null);
    }

    /** Opens the 7517 home as the chooser does; with sn, the chair is already set up. */
    MainActivity7517 open(String sn, boolean firstIn) {
        if (sn != null) new PreferenceWrapper().setStringValueAndCommit("CHAIR_SN_7517", sn);
        new PreferenceWrapper().setBooleanValueAndCommit("first_in", firstIn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity7517.class).putExtra("first_in", firstIn);
        controller = Robolectric.buildActivity(MainActivity7517.class, intent).setup();
        return controller.get();
    }

    /** Opens the home with the chair set up and waits until the chair's state has arrived. */
    MainActivity7517 connected() {
        MainActivity7517 a = open(SN, false);
        await(() -> MqttManager.getInstance().isConnect() && MassageArmchair.getInstance().getRunningStatus() == 0
                && MassageArmchair.getInstance().getDeviceOffBean() != null);
        return a;
    }

    /** Powers the chair on from the title bar and waits for it. */
    void powerOn() {
        click(R.id.iv_power);
        await(() -> "1".equals(chair.get("runningStatus")) && MassageArmchair.getInstance().getDeviceStatusBean() != null);
    }

    /** Turns the main carousel until the item is in the middle, then taps it. */
    void carousel(int position) {
        RecyclerView rv = page().getView().findViewById(R.id.rlv_main);
        ((PathLayoutManager) rv.getLayoutManager()).smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A tap acts only on the item that the page has taken as selected.
        Fragment main = page();
        await(() -> rv.findViewHolderForAdapterPosition(position) != null && selected(main) == position);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static int selected(Fragment main) {
        try {
            java.lang.reflect.Field f = main.getClass().getDeclaredField("currentPos");
            f.setAccessible(true);
            return f.getInt(main);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(main.getClass().getName(), e);
        }
    }

    /** Sends the running program from the carousel's first item (office, model 1) and waits for its page. */
    void runProgram() {
        carousel(0);
        await(() -> page() instanceof AutoMassageFragment);
    }

    void click(int id) {
        View v = page().getView().findViewById(id);
        (v != null ? v : controller.get().findViewById(id)).performClick();
        idle();
    }

    Fragment page() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fr_content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    @Override
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        MqttManager.getInstance().disconnect();
        chair.close();
        broker.stop();
        cloud.stop();
    }
}
