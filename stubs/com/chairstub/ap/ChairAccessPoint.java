// Stand-in for the chair's Wi-Fi access point (TCP AT commands for network set-up), not the device's own firmware.
package com.chairstub.ap;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Listens on 127.0.0.1. "AT+SETWLAN=ssid,pwd$" (with "\\", "\," and "\$" escaped) stores the router,
 * reports the chair's MAC (12 upper-case hex digits) to onNetwork as joined and answers "OK";
 * "AT+GETMAC" answers the 6 raw MAC bytes.
 */
public class ChairAccessPoint implements Closeable {
    private static final String SETWLAN = "AT+SETWLAN=";
    private static final String GETMAC = "AT+GETMAC";

    private final ServerSocket server;
    private final byte[] mac;
    private final Consumer<String> onNetwork;
    private volatile String ssid;
    private volatile String password;

    public ChairAccessPoint(int port, byte[] mac, Consumer<String> onNetwork) throws IOException {
        this.server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        this.mac = mac.clone();
        this.onNetwork = onNetwork;
        Thread t = new Thread(this::accept, "chair-ap");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getMac() {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "chair-ap-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            StringBuilder buf = new StringBuilder();
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.append(new String(b, 0, n, StandardCharsets.ISO_8859_1));
                while (handle(buf, out)) {
                    // next command in the buffer
                }
            }
        } catch (IOException ignored) {
            // the phone closed the connection
        }
    }

    /** Handles one complete command at the start of buf; false when more bytes are needed. */
    private boolean handle(StringBuilder buf, OutputStream out) throws IOException {
        String s = buf.toString();
        if (s.startsWith(GETMAC)) {
            buf.delete(0, GETMAC.length());
            out.write(mac);
            out.flush();
            return true;
        }
        if (s.startsWith(SETWLAN)) {
            StringBuilder field = new StringBuilder();
            String first = null;
            for (int i = SETWLAN.length(); i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\' && i + 1 < s.length()) {
                    field.append(s.charAt(++i));
                } else if (c == '\\') {
                    return false;
                } else if (c == ',' && first == null) {
                    first = field.toString();
                    field.setLength(0);
                } else if (c == '$') {
                    buf.delete(0, i + 1);
                    if (first == null) {
                        out.write("ERROR".getBytes(StandardCharsets.UTF_8));
                        return true;
                    }
                    ssid = utf8(first);
                    password = utf8(field.toString());
                    if (onNetwork != null) onNetwork.accept(getMac());
                    out.write("OK".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    return true;
                } else {
                    field.append(c);
                }
            }
            return false;
        }
        if (s.isEmpty() || GETMAC.startsWith(s) || SETWLAN.startsWith(s)) return false;
        buf.deleteCharAt(0);
        return true;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
