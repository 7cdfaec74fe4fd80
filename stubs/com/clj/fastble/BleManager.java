// Stand-in for FastBle's BleManager (com.clj.fastble), not the original library: the calls the app makes, done with Android's Bluetooth LE API.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scans, connects, discovers services, subscribes to notifications, writes and reads. Every
 * callback of the app is delivered on the main thread. init must be called once with the
 * application before anything else.
 */
public class BleManager {
    private static final long SCAN_TIMEOUT = 10000;
    private static final long CONNECT_TIMEOUT = 10000;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static BleManager sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, Link> mLinks = new HashMap<>();
    private final List<BleDevice> mScanResults = new ArrayList<>();
    private final Runnable mScanTimeout = this::cancelScan;
    private Context mContext;
    private ScanCallback mScanCallback;
    private BleScanCallback mBleScanCallback;

    public static synchronized BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    public void init(Application app) {
        mContext = app;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized void scan(final BleScanCallback callback) {
        final BluetoothLeScanner scanner = isBlueEnable() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null || mScanCallback != null) {
            mMain.post(() -> callback.onScanStarted(false));
            return;
        }
        mBleScanCallback = callback;
        mScanResults.clear();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                mMain.post(() -> found(this, result));
            }
        };
        mMain.post(() -> callback.onScanStarted(true));
        scanner.startScan(mScanCallback);
        mMain.postDelayed(mScanTimeout, SCAN_TIMEOUT);
    }

    private synchronized void found(ScanCallback scan, ScanResult result) {
        if (scan != mScanCallback) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        for (BleDevice known : mScanResults) {
            if (known.getMac().equals(device.getAddress())) {
                return;
            }
        }
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        BleDevice bleDevice = new BleDevice(device, name != null ? name : device.getName());
        mScanResults.add(bleDevice);
        mBleScanCallback.onScanning(bleDevice);
    }

    public synchronized void cancelScan() {
        if (mScanCallback == null) {
            return;
        }
        mMain.removeCallbacks(mScanTimeout);
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
        mScanCallback = null;
        final BleScanCallback callback = mBleScanCallback;
        final List<BleDevice> results = new ArrayList<>(mScanResults);
        mMain.post(() -> callback.onScanFinished(results));
    }

    public synchronized BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        Link old = mLinks.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        Link link = new Link(bleDevice, callback);
        mLinks.put(bleDevice.getMac(), link);
        mMain.post(callback::onStartConnect);
        link.gatt = bleDevice.getDevice().connectGatt(mContext, false, link, BluetoothDevice.TRANSPORT_LE);
        mMain.postDelayed(link.timeout, CONNECT_TIMEOUT);
        return link.gatt;
    }

    public synchronized boolean isConnected(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : mLinks.get(bleDevice.getMac());
        return link != null && link.connected;
    }

    public synchronized void disconnect(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : mLinks.get(bleDevice.getMac());
        if (link != null && link.gatt != null) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    private synchronized Link connectedLink(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : mLinks.get(bleDevice.getMac());
        return link != null && link.connected ? link : null;
    }

    public void notify(BleDevice bleDevice, String service, String characteristic, final BleNotifyCallback callback) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic ch = link == null ? null : link.find(service, characteristic);
        if (ch == null || !link.gatt.setCharacteristicNotification(ch, true)) {
            mMain.post(() -> callback.onNotifyFailure(new BleException("notify: characteristic not available")));
            return;
        }
        link.notifyCallbacks.put(ch.getUuid(), callback);
        BluetoothGattDescriptor config = ch.getDescriptor(CLIENT_CONFIG);
        if (config != null) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            link.gatt.writeDescriptor(config);
        } else {
            mMain.post(callback::onNotifySuccess);
        }
    }

    public void stopNotify(BleDevice bleDevice, String service, String characteristic) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic ch = link == null ? null : link.find(service, characteristic);
        if (ch != null) {
            link.notifyCallbacks.remove(ch.getUuid());
            link.gatt.setCharacteristicNotification(ch, false);
        }
    }

    /**
     * The whole array goes out as a single characteristic write; FastBle's write by default splits
     * data longer than 20 bytes into packets and sends them one after another, but this stub never
     * splits.
     */
    public void write(BleDevice bleDevice, String service, String characteristic, byte[] data, final BleWriteCallback callback) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic ch = link == null ? null : link.find(service, characteristic);
        if (ch == null || data == null) {
            mMain.post(() -> callback.onWriteFailure(new BleException("write: device not connected")));
            return;
        }
        synchronized (link) {
            link.writeCallbacks.put(ch.getUuid(), callback);
            ch.setValue(data);
            ch.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            if (!link.gatt.writeCharacteristic(ch)) {
                mMain.post(() -> callback.onWriteFailure(new BleException("write: refused")));
            }
        }
    }

    public void read(BleDevice bleDevice, String service, String characteristic, final BleReadCallback callback) {
        Link link = connectedLink(bleDevice);
        BluetoothGattCharacteristic ch = link == null ? null : link.find(service, characteristic);
        if (ch == null) {
            mMain.post(() -> callback.onReadFailure(new BleException("read: device not connected")));
            return;
        }
        link.readCallbacks.put(ch.getUuid(), callback);
        if (!link.gatt.readCharacteristic(ch)) {
            link.readCallbacks.remove(ch.getUuid());
            mMain.post(() -> callback.onReadFailure(new BleException("read: refused")));
        }
    }

    private synchronized void drop(Link link) {
        if (mLinks.get(link.device.getMac()) == link) {
            mLinks.remove(link.device.getMac());
        }
        link.close();
    }

    /** One GATT connection and the callbacks registered on it. */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<UUID, BleWriteCallback> writeCallbacks = new HashMap<>();
        final Map<UUID, BleReadCallback> readCallbacks = new HashMap<>();
        final Runnable timeout = () -> fail("connect timeout");
        volatile BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean active;
        boolean ended;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic find(String service, String characteristic) {
            BluetoothGattService s = gatt.getService(UUID.fromString(service));
            return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
        }

        void close() {
            mMain.removeCallbacks(timeout);
            connected = false;
            if (gatt != null) {
                gatt.close();
            }
        }

        void fail(String why) {
            if (ended || connected) {
                return;
            }
            ended = true;
            drop(this);
            mMain.post(() -> callback.onConnectFail(device, new BleException(why)));
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (gatt == null) {
                    gatt = g;
                }
                mMain.post(() -> {
                    if (!ended && !g.discoverServices()) {
                        fail("service discovery failed");
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (connected) {
                    ended = true;
                    drop(this);
                    final boolean byApp = active;
                    mMain.post(() -> callback.onDisConnected(byApp, device, g, status));
                } else {
                    fail("connect failed, status " + status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            if (ended || connected) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail("service discovery failed, status " + status);
                return;
            }
            mMain.removeCallbacks(timeout);
            connected = true;
            mMain.post(() -> callback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            final BleWriteCallback cb = writeCallbacks.get(ch.getUuid());
            final byte[] value = ch.getValue();
            if (cb != null) {
                mMain.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // This always reports packet 1 of 1 with the full value, whereas FastBle
                        // passes the current and total packet counts of a split write.
                        cb.onWriteSuccess(1, 1, value);
                    } else {
                        cb.onWriteFailure(new BleException("write failed, status " + status));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, final byte[] value, final int status) {
            final BleReadCallback cb = readCallbacks.remove(ch.getUuid());
            if (cb != null) {
                mMain.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onReadSuccess(value);
                    } else {
                        cb.onReadFailure(new BleException("read failed, status " + status));
                    }
                });
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            onCharacteristicRead(g, ch, ch.getValue(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, final byte[] value) {
            final BleNotifyCallback cb = notifyCallbacks.get(ch.getUuid());
            if (cb != null) {
                mMain.post(() -> cb.onCharacteristicChanged(value));
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            onCharacteristicChanged(g, ch, ch.getValue());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            final BleNotifyCallback cb = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
            if (cb != null) {
                mMain.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onNotifySuccess();
                    } else {
                        cb.onNotifyFailure(new BleException("notify failed, status " + status));
                    }
                });
            }
        }
    }
}
