/*
 * Reports the progress of a device scan, each device it finds, changes in a device's bond, and any
 * error as a message.
 */
package callbacks;

import android.bluetooth.BluetoothDevice;

/**
 * Told by app.bluetooth.BluetoothConnection of a device scan and of bonding.
 */
public interface DiscoveryCallback {
    void onDiscoveryStarted();

    void onDiscoveryFinished();

    void onDeviceFound(BluetoothDevice device);

    void onBonded(BluetoothDevice device);

    void onUnbonded(BluetoothDevice device);

    void onError(String message);
}
