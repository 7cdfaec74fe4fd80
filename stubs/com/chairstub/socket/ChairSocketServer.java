// Stand-in for the cloud's socket.io push server (chair state events), not the original service.
package com.chairstub.socket;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * socket.io server on 127.0.0.1 (protocol of socket.io-client 1.x) that accepts clients carrying a
 * "token" query and pushes chair state on the "event" channel as
 * {data:{key,value,name},eventType,sn,timestamp}.
 */
public class ChairSocketServer implements Closeable {
    /** eventType of a chair state change. */
    public static final int EVENT_STATE = 1;

    private final SocketIOServer server;
    private final int port;

    public ChairSocketServer(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = s.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAuthorizationListener(data -> {
            String token = data.getSingleUrlParam("token");
            return token != null && !token.isEmpty();
        });
        server = new SocketIOServer(config);
        server.start();
        this.port = port;
    }

    /** Base URL for the "chair.socket" setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Sends one state change of chair sn to every connected client. */
    public void push(String sn, String key, String value, String name) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("key", key);
        data.put("value", value);
        data.put("name", name);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("data", data);
        event.put("eventType", EVENT_STATE);
        event.put("sn", sn);
        event.put("timestamp", String.valueOf(System.currentTimeMillis()));
        server.getBroadcastOperations().sendEvent("event", event);
    }

    @Override
    public void close() {
        server.stop();
    }
}
