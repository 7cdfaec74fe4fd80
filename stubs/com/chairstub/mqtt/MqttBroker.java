// Starts a real MQTT broker (moquette, embedded) on 127.0.0.1 at a free port, for the chair stand-ins and the app.
package com.chairstub.mqtt;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

public class MqttBroker {
    private final Server server = new Server();
    private final int port;

    /** A broker on the given port, or on a free one for 0; it accepts any user name and password. */
    public MqttBroker(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
        }
        this.port = port;
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        server.startServer(new MemoryConfig(p));
    }

    /** The broker's address as the apps' clients take it ("tcp://127.0.0.1:PORT"). */
    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    public void stop() {
        server.stopServer();
    }
}
