package com.velrazo.project;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chairstub.ble.Chair802;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;

/**
 * Puts the 802 chair stand-in behind Robolectric's Bluetooth shadows: Bluetooth on, the chair in
 * the LE scan results, and each GATT connection to it served by the chair (while in range).
 * Used by the tests and the start command.
 */
public final class ChairBle {
    private ChairBle() {
    }

    public static BluetoothDevice install(Context context, final Chair802 chair) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(chair.getAddress());
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(chair.getName());
        shadowDevice.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            BluetoothGattService service = chair.newService();
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(service.getCharacteristic(Chair802.NOTIFY));
            shadowGatt.setGattCallback(chair.bridge(shadowGatt.getGattCallback()));
            if (chair.isInRange()) {
                new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(chair.getAddress()));
            }
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    /** The chair walks out of range: it stops answering and the open link drops. */
    public static void leave(BluetoothDevice device, Chair802 chair) {
        chair.setInRange(false);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        shadowOf(gatts.get(gatts.size() - 1)).notifyDisconnection(chair.getAddress());
    }
}
