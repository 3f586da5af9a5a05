/*
 * Receives one call for each adapter state: off, on, and the two transitions between them.
 */
package callbacks;

/**
 * Told by app.bluetooth.BluetoothConnection when the Bluetooth adapter changes state.
 */
public interface StateCallback {
    void onStateOff();

    void onTurningOff();

    void onStateOn();

    void onTurningOn();
}
