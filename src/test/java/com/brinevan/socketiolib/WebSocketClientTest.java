/*
 * Drives WebSocketClient against a local ChairSocketServer whose URL goes into the "chair.socket"
 * property. Robolectric builds a real WebSocketService and registers its binder, so the client's
 * bindService reaches it. The registered EventsListener counts down a latch on connected and
 * queues every pushed SocketModel. The connect answers are collected as strings that name the
 * caller. The test shows that two connects made before the service is bound still answer the first
 * caller, and that state pushed by the server arrives with its key, value and name.
 */
package com.brinevan.socketiolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brinevan.socketiolib.callback.ActionListener;
import com.brinevan.socketiolib.callback.EventsListener;
import com.brinevan.socketiolib.model.SocketModel;
import com.chairstub.socket.ChairSocketServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSocketClientTest {
    private ChairSocketServer server;

    @After
    public void tearDown() {
        // server is null when the test failed before creating it, hence the guard.
        System.clearProperty("chair.socket");
        if (server != null) server.close();
    }

    @Test
    public void connectsWithTokenAndDeliversPushedState() throws Exception {
        server = new ChairSocketServer(0);
        System.setProperty("chair.socket", server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands bindService the binder of a service it created.
        WebSocketService service = Robolectric.buildService(WebSocketService.class).create().get();
        // Without this registration, the client's bind request would find no service to connect
        // to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                service.onBind(new Intent()));

        CountDownLatch connected = new CountDownLatch(1);
        BlockingQueue<SocketModel> models = new LinkedBlockingQueue<>();
        WebSocketClient client = WebSocketClient.getInstance(app);
        client.registerListener(new EventsListener() {
            @Override
            public void connecting() {
            }

            @Override
            public void connected() {
                connected.countDown();
            }

            @Override
            public void disconnected(boolean isResponseDisconnect) {
            }

            @Override
            public void message(String eventType, SocketModel socketModel) {
                models.add(socketModel);
            }
        });
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Two connects before the service is bound: the first caller is answered too.
        client.connect("token-1", answer(results, "first"));
        client.connect("token-1", answer(results, "second"));
        // Runs the main-thread work that the connects queued, such as delivering the service
        // binding.
        shadowOf(Looper.getMainLooper()).idle();

        // The latch is counted down only by connected(), so this waits up to 10 s for the socket
        // to open.
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        // Only the first caller's answer is checked here, and "first ok" shows that it was not
        // dropped by the second connect.
        assertEquals("first ok", results.poll(5, TimeUnit.SECONDS));
        assertTrue(client.isConnected());

        // The three values pushed for the serial number come back as the model's key, value and
        // name, in that order.
        server.push("SN0001", "2816@knead", "3", "knead");
        SocketModel model = models.poll(5, TimeUnit.SECONDS);
        assertEquals("2816@knead", model.getKey());
        assertEquals("3", model.getValue());
        assertEquals("knead", model.getName());

        // Ends the session and then releases the client once the checks are done.
        client.disconnect();
        client.onDestroy();
    }

    /**
     * Tags each answer with the caller's name, giving "first ok" or "second fail:<message>", so
     * the queue shows who was answered and how.
     */
    private static ActionListener answer(BlockingQueue<String> results, String caller) {
        return new ActionListener() {
            @Override
            public void onSuccess() {
                results.add(caller + " ok");
            }

            @Override
            public void onFailure(String message) {
                results.add(caller + " fail:" + message);
            }
        };
    }
}
