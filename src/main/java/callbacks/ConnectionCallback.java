/*
 * Reports one socket's life to a listener: success, each line read, loss or a failed attempt with
 * the device and a message, and other errors as text alone.
 */
package callbacks;

import android.bluetooth.BluetoothDevice;

/**
 * Told by app.bluetooth.BluetoothConnection of its socket: connected, lines read, lost or failed.
 */
public interface ConnectionCallback {
    void onConnected(BluetoothDevice device);

    void onLine(String line);

    void onConnectionLost(BluetoothDevice device, String message);

    void onConnectFailed(BluetoothDevice device, String message);

    void onError(String message);
}
