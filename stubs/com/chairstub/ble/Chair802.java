// Stand-in for the model 802 massage chair's Bluetooth LE side (a device), not a real chair: takes the 7BA001 commands written to it and notifies the status frames of the state they set.
package com.chairstub.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The chair's GATT side: service fff0 with a write characteristic for commands and a notify
 * characteristic for frames. A command is 7B A0 01, a code byte and a checksum (low byte of the
 * sum of the bytes before it). Every write is answered with the echo of the command (7B B0 01 code
 * checksum, not for the keep-alive code 00) and a status report; the report also goes out every
 * 500 ms while notifications are on. A report is a status frame 7B B1 0E (power, running, shoulder
 * scan, techniques, width, strength, speed, air strength), a program frame 7B B2 10 (heat, foot
 * roller, music, posture, program, air areas, functions, volume, 3D, movement, time left) and,
 * while off, the reset frame 7B B3 04 "802" (00 resetting, 01 done).
 *
 * Power on starts program 08 for 15 minutes and a shoulder scan (1 s scanning, then an adjust
 * phase that ends with the confirm code 58 or after 10 s). Power off resets for 1 s.
 * {@link #bridge} puts the chair behind a client's BluetoothGattCallback.
 */
public class Chair802 {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    public static final UUID NOTIFY = UUID.fromString("0734594a-a8e7-4b1a-a6b1-cd5243059a57");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_MS = 1000, ADJUST_MS = 10000, RESET_MS = 1000, PROGRAM_MS = 15 * 60000;

    /** Program code -> {byte, bit} of the program frame. */
    private static final Map<String, int[]> PROGRAMS = new HashMap<>();
    /** Technique code -> {byte, bit of level 1, bit of level 2 (-1: one level)} of the status frame. */
    private static final Map<String, int[]> SKILLS = new HashMap<>();
    /** Air area code -> bit of byte 7 of the program frame. */
    private static final List<String> AIR_AREAS = Arrays.asList("3F", "40", "41", "42", "43");
    /** Movement code -> bit of byte 15 of the program frame. */
    private static final List<String> MOVES = Arrays.asList("35", "36", "37", "38", "33", "34");
    /** Posture code -> bit of byte 4 of the program frame. */
    private static final List<String> POSTURES = Arrays.asList("39", "3A", "3B");

    static {
        String[] p = {"10", "6.2", "11", "6.3", "12", "6.4", "13", "6.5", "0C", "5.4", "14", "10.0", "0D", "5.5",
                "15", "10.1", "16", "10.2", "09", "5.1", "0B", "5.3", "0F", "6.1", "17", "10.3", "08", "5.0",
                "0E", "6.0", "0A", "5.2"};
        for (int i = 0; i < p.length; i += 2) {
            String[] at = p[i + 1].split("\\.");
            PROGRAMS.put(p[i], new int[]{Integer.parseInt(at[0]), Integer.parseInt(at[1])});
        }
        SKILLS.put("27", new int[]{5, 1, 5, 2});
        SKILLS.put("29", new int[]{5, 5, 6, 0});
        SKILLS.put("28", new int[]{5, 3, 5, 4});
        SKILLS.put("2B", new int[]{6, 3, 6, 4});
        SKILLS.put("2A", new int[]{6, 1, 6, 2});
        SKILLS.put("2C", new int[]{5, 0, -1, -1});
    }

    private final String name;
    private final String address;
    private final List<String> received = new ArrayList<>();
    private boolean on;
    private boolean running;
    private String program;
    private final Map<String, Integer> skills = new HashMap<>();
    private final boolean[] airAreas = new boolean[5];
    private int area, width, strength, speed, airStrength, level3d, volume = 3;
    private boolean heat, roller, led, music;
    private int posture = -1, move = -1;
    private long leftMs, tickAt, scanAt = -1, adjustEnd = -1, offAt = -1;
    private boolean adjusting;
    private int keepAlives;
    private volatile boolean inRange = true;

    public Chair802(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** Out of range the chair stops answering and takes no new connection. */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public boolean isInRange() {
        return inRange;
    }

    /** The GATT service as a client discovers it. */
    public BluetoothGattService newService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    /**
     * A callback that passes every event on to the client's callback and, once the client has
     * enabled notifications, delivers the chair's frames as notifications: the answer to each
     * command written, and a status report every 500 ms while connected.
     */
    public BluetoothGattCallback bridge(final BluetoothGattCallback client) {
        return new BluetoothGattCallback() {
            private ScheduledExecutorService reports;

            private void deliver(BluetoothGatt gatt, List<byte[]> frames) {
                BluetoothGattService service = gatt.getService(SERVICE);
                BluetoothGattCharacteristic out = service == null ? null : service.getCharacteristic(NOTIFY);
                if (out == null || !inRange) {
                    return;
                }
                for (byte[] frame : frames) {
                    synchronized (out) {
                        out.setValue(frame);
                        client.onCharacteristicChanged(gatt, out, frame);
                    }
                }
            }

            private synchronized void report(final BluetoothGatt gatt, boolean start) {
                if (reports != null) {
                    reports.shutdownNow();
                    reports = null;
                }
                if (start) {
                    reports = Executors.newSingleThreadScheduledExecutor(r -> {
                        Thread t = new Thread(r, "chair802-reports");
                        t.setDaemon(true);
                        return t;
                    });
                    reports.scheduleAtFixedRate(() -> deliver(gatt, Chair802.this.report()), 0, 500, TimeUnit.MILLISECONDS);
                }
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState != BluetoothProfile.STATE_CONNECTED) {
                    report(gatt, false);
                }
                client.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                client.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                client.onDescriptorWrite(gatt, descriptor, status);
                if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                    report(gatt, Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE));
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
                client.onCharacteristicRead(gatt, ch, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
                byte[] written = ch.getValue();
                client.onCharacteristicWrite(gatt, ch, status);
                if (WRITE.equals(ch.getUuid()) && inRange) {
                    List<byte[]> answer = receive(written);
                    if (reports != null) {
                        deliver(gatt, answer);
                    }
                }
            }
        };
    }

    /** Codes (two hex digits) of the commands taken so far, keep-alives left out. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    public synchronized int getKeepAlives() {
        return keepAlives;
    }

    public synchronized boolean isOn() {
        return on;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Code of the running program, null in manual mode or when off. */
    public synchronized String getProgram() {
        return program;
    }

    public synchronized int getLevel3d() {
        return level3d;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized int getSkillLevel(String code) {
        Integer level = skills.get(code);
        return level == null ? 0 : level;
    }

    public synchronized boolean isAirArea(String code) {
        int i = AIR_AREAS.indexOf(code);
        return i >= 0 && airAreas[i];
    }

    public synchronized boolean isHeat() {
        return heat;
    }

    public synchronized boolean isRoller() {
        return roller;
    }

    public synchronized boolean isLed() {
        return led;
    }

    /** Posture code last taken (39 reset, 3A/3B zero gravity), null if none. */
    public synchronized String getPosture() {
        return posture < 0 ? null : POSTURES.get(posture);
    }

    /** Movement code last taken (33-38), null if none. */
    public synchronized String getMove() {
        return move < 0 ? null : MOVES.get(move);
    }

    public synchronized boolean isShoulderAdjusting() {
        advance();
        return adjusting;
    }

    /** The frames of a status report. */
    private synchronized List<byte[]> report() {
        advance();
        List<byte[]> frames = new ArrayList<>();
        frames.add(statusFrame());
        frames.add(programFrame());
        if (!on) {
            frames.add(resetFrame());
        }
        return frames;
    }

    /** Takes one written frame and returns the frames the chair answers with. */
    private synchronized List<byte[]> receive(byte[] frame) {
        List<byte[]> answer = new ArrayList<>();
        if (frame == null || frame.length != 5 || (frame[0] & 0xFF) != 0x7B || (frame[1] & 0xFF) != 0xA0
                || frame[2] != 0x01 || frame[4] != checksum(frame, 4)) {
            return answer;
        }
        String code = String.format("%02X", frame[3] & 0xFF);
        advance();
        if (code.equals("00")) {
            keepAlives++;
        } else {
            received.add(code);
            apply(code);
            answer.add(withChecksum(new byte[]{0x7B, (byte) 0xB0, 0x01, frame[3], 0}));
        }
        answer.addAll(report());
        return answer;
    }

    private void apply(String code) {
        long now = SystemClock.uptimeMillis();
        if (code.equals("01")) {
            on = !on;
            if (on) {
                startProgram("08", now);
                scanAt = now;
            } else {
                running = false;
                program = null;
                skills.clear();
                Arrays.fill(airAreas, false);
                heat = roller = led = music = adjusting = false;
                scanAt = adjustEnd = -1;
                offAt = now;
            }
            return;
        }
        if (!on) {
            return;
        }
        if (PROGRAMS.containsKey(code)) {
            startProgram(code, now);
        } else if (SKILLS.containsKey(code)) {
            int levels = SKILLS.get(code)[2] < 0 ? 2 : 3;
            skills.put(code, (getSkillLevel(code) + 1) % levels);
            manual(now);
        } else if (AIR_AREAS.contains(code)) {
            int i = AIR_AREAS.indexOf(code);
            airAreas[i] = !airAreas[i];
            manual(now);
        } else if (MOVES.contains(code)) {
            move = MOVES.indexOf(code);
            posture = -1;
        } else if (POSTURES.contains(code)) {
            posture = POSTURES.indexOf(code);
            move = -1;
        } else {
            switch (code) {
                case "02": running = !running; break;
                case "03": leftMs = (leftMs >= 30 * 60000 ? 5 : (leftMs / 60000 / 5 + 1) * 5) * 60000L; break;
                case "20": area = area == 1 ? 2 : 1; break;
                case "23": level3d = Math.min(6, level3d + 1); break;
                case "24": level3d = Math.max(0, level3d - 1); break;
                case "2D": strength = Math.min(5, strength + 1); break;
                case "2E": strength = Math.max(0, strength - 1); break;
                case "2F": speed = Math.min(5, speed + 1); break;
                case "30": speed = Math.max(0, speed - 1); break;
                case "31": width = Math.min(3, width + 1); break;
                case "32": width = Math.max(0, width - 1); break;
                case "44": airStrength = Math.min(5, airStrength + 1); break;
                case "45": airStrength = Math.max(0, airStrength - 1); break;
                case "47": roller = !roller; break;
                case "49": heat = !heat; break;
                case "4A": led = !led; break;
                case "4B": volume = Math.min(5, volume + 1); music = true; break;
                case "4C": volume = Math.max(0, volume - 1); music = volume > 0; break;
                case "58": adjusting = false; adjustEnd = -1; break;
                default: break;
            }
        }
    }

    private void startProgram(String code, long now) {
        program = code;
        skills.clear();
        Arrays.fill(airAreas, false);
        running = true;
        leftMs = PROGRAM_MS;
        tickAt = now;
        if (level3d == 0) {
            level3d = 3;
        }
        if (airStrength == 0) {
            airStrength = 3;
        }
    }

    private void manual(long now) {
        if (program != null || !running) {
            program = null;
            running = true;
            if (leftMs <= 0) {
                leftMs = PROGRAM_MS;
            }
            tickAt = now;
        }
    }

    /** Moves the clock on: time left, end of the massage, shoulder scan and adjust phases. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (on && running) {
            leftMs -= now - tickAt;
            if (leftMs <= 0) {
                leftMs = 0;
                running = false;
                program = null;
                skills.clear();
                Arrays.fill(airAreas, false);
            }
        }
        tickAt = now;
        if (scanAt >= 0 && now - scanAt >= SCAN_MS) {
            scanAt = -1;
            adjusting = true;
            adjustEnd = now + ADJUST_MS;
        }
        if (adjustEnd >= 0 && now >= adjustEnd) {
            adjusting = false;
            adjustEnd = -1;
        }
    }

    private byte[] resetFrame() {
        return withChecksum(new byte[]{0x7B, (byte) 0xB3, 0x04, 0x38, 0x30, 0x32,
                (byte) (SystemClock.uptimeMillis() - offAt < RESET_MS ? 0 : 1), 0});
    }

    private byte[] statusFrame() {
        byte[] f = new byte[18];
        f[0] = 0x7B;
        f[1] = (byte) 0xB1;
        f[2] = 0x0E;
        f[3] = (byte) ((on ? 1 : 0) | (running ? 2 : 0));
        f[4] = (byte) ((area == 1 ? 1 : 0) | (area == 2 ? 2 : 0) | (scanAt >= 0 ? 0x10 : 0)
                | (on && scanAt < 0 ? 0x20 : 0) | (adjusting ? 0x40 : 0));
        for (Map.Entry<String, Integer> e : skills.entrySet()) {
            int[] at = SKILLS.get(e.getKey());
            if (e.getValue() == 1) {
                f[at[0]] |= 1 << at[1];
            } else if (e.getValue() == 2) {
                f[at[2]] |= 1 << at[3];
            }
        }
        f[9] = (byte) ((width > 0 ? 1 << (width - 1) : 0) | (strength >= 1 && strength <= 3 ? 1 << (strength + 2) : 0));
        f[10] = (byte) ((strength >= 4 ? 1 << (strength - 4) : 0) | (speed >= 1 && speed <= 4 ? 1 << (speed + 1) : 0));
        f[11] = (byte) ((speed == 5 ? 1 : 0) | (airStrength > 0 ? 1 << airStrength : 0));
        f[16] = (byte) ((airAreas[4] ? 1 : 0) | (airAreas[3] ? 2 : 0) | (airAreas[2] ? 4 : 0)
                | (airAreas[0] ? 0x20 : 0));
        f[17] = checksum(f, 17);
        return f;
    }

    private byte[] programFrame() {
        byte[] f = new byte[20];
        f[0] = 0x7B;
        f[1] = (byte) 0xB2;
        f[2] = 0x10;
        f[3] = (byte) ((heat ? 0x31 : 0) | (roller ? 2 : 0) | (music ? 8 : 0));
        f[4] = (byte) (posture >= 0 ? 1 << posture : 0);
        if (program != null) {
            int[] at = PROGRAMS.get(program);
            f[at[0]] |= 1 << at[1];
        }
        for (int i = 0; i < airAreas.length; i++) {
            f[7] |= airAreas[i] ? 1 << i : 0;
        }
        f[8] = (byte) ((heat ? 1 : 0) | (roller ? 2 : 0) | (led ? 4 : 0));
        f[11] = (byte) (volume > 0 ? 1 << (volume - 1) : 0);
        f[12] = (byte) (level3d > 0 ? 1 << (level3d - 1) : 0);
        f[15] = (byte) (move >= 0 ? 1 << move : 0);
        long left = on ? leftMs : 0;
        f[17] = (byte) (left / 60000);
        f[18] = (byte) (left / 1000 % 60);
        f[19] = checksum(f, 19);
        return f;
    }

    private static byte checksum(byte[] f, int len) {
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += f[i] & 0xFF;
        }
        return (byte) sum;
    }

    private static byte[] withChecksum(byte[] f) {
        f[f.length - 1] = checksum(f, f.length - 1);
        return f;
    }
}
