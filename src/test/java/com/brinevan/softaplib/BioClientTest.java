/*
 * Tests BioClient's socket link to a local ChairAccessPoint and the calls it makes on its
 * IConnectListener. The listener pushes each call into a queue, and the tests poll that queue with
 * timeouts, so a missing call ends as null rather than a hang. The first test sends AT commands
 * and checks what the access point stored and returned. The second test points the client at a
 * port that no longer listens and expects a failure.
 */
package com.brinevan.softaplib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.chairstub.ap.ChairAccessPoint;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BioClientTest {
    /**
     * The access point reports these bytes. AT+GETMAC must return them unchanged, and the online
     * list receives their hex form "001A2B3C4D5E".
     */
    private static final byte[] MAC = {0x00, 0x1A, 0x2B, 0x3C, 0x4D, 0x5E};

    /** Records the listener calls: "connected", "failed", or the bytes of a message. */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final IConnectListener listener = new IConnectListener() {
        @Override
        public void onConnectionSuccess() {
            events.add("connected");
        }

        @Override
        public void onConnectionFailed() {
            events.add("failed");
        }

        @Override
        public void onMessage(byte[] message) {
            events.add(message);
        }
    };

    @Test
    public void setsWlanAndReadsMacFromAccessPoint() throws Exception {
        List<String> online = new CopyOnWriteArrayList<>();
        // online::add gathers the device ids the access point reports as online.
        // try-with-resources closes the access point even when an assertion fails.
        try (ChairAccessPoint ap = new ChairAccessPoint(0, MAC, online::add)) {
            BioClient client = new BioClient(listener);
            client.setConnectAddress("127.0.0.1", ap.getPort());
            client.connect();
            assertEquals("connected", events.poll(5, TimeUnit.SECONDS));
            assertTrue(client.isConnected());

            // After Java unescaping, the text sent is AT+SETWLAN=Home\,Net,p\$w\\d$. The escaped
            // comma stays inside the SSID, giving "Home,Net". The password becomes p$w\d, and the
            // unescaped trailing $ is not stored.
            client.sendMsg("AT+SETWLAN=Home\\,Net,p\\$w\\\\d$");
            assertTrue(new String((byte[]) events.poll(5, TimeUnit.SECONDS)).contains("OK"));
            assertEquals("Home,Net", ap.getSsid());
            assertEquals("p$w\\d", ap.getPassword());
            assertEquals(List.of("001A2B3C4D5E"), online);

            client.sendMsg("AT+GETMAC");
            assertArrayEquals(MAC, (byte[]) events.poll(5, TimeUnit.SECONDS));

            // A disconnect asked for by the caller is not reported as a failure.
            client.disconnect();
            // Nothing arrives within 500 ms, so neither "failed" nor a message follows the
            // requested disconnect.
            assertNull(events.poll(500, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    public void reportsFailureWhenNothingListens() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port. Closing the socket right away leaves
        // that port with nothing listening.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        BioClient client = new BioClient(listener);
        client.setConnectAddress("127.0.0.1", port);
        client.connect();
        // The failed connect is reported through the listener within 5 s rather than thrown.
        assertEquals("failed", events.poll(5, TimeUnit.SECONDS));
        assertFalse(client.isConnected());
    }
}
