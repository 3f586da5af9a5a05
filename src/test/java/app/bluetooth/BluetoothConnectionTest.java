/*
 * Drives BluetoothConnection with the broadcasts a Bluetooth adapter sends and checks that each
 * one reaches the matching callback, in order. Every callback appends a short word to a shared
 * list, so the list's text records which callbacks fired and in what sequence.
 */
package app.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import callbacks.DiscoveryCallback;
import callbacks.StateCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothConnectionTest {

    /**
     * JUnit makes a new test object for each test method, so this list starts empty.
     */
    private final List<String> told = new ArrayList<>();

    @Test
    public void adapterStatesAndAScansDevicesReachTheirCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothConnection connection = new BluetoothConnection(app);
        connection.setStateCallback(new StateCallback() {
            @Override public void onStateOff() { told.add("off"); }
            @Override public void onTurningOff() { told.add("turning off"); }
            @Override public void onStateOn() { told.add("on"); }
            @Override public void onTurningOn() { told.add("turning on"); }
        });
        connection.setDiscoveryCallback(new DiscoveryCallback() {
            @Override public void onDiscoveryStarted() { told.add("started"); }
            @Override public void onDiscoveryFinished() { told.add("finished"); }
            @Override public void onDeviceFound(BluetoothDevice device) { told.add("found " + device.getAddress()); }
            @Override public void onBonded(BluetoothDevice device) { told.add("bonded"); }
            @Override public void onUnbonded(BluetoothDevice device) { told.add("unbonded"); }
            @Override public void onError(String message) { told.add(message); }
        });
        // Registered before any broadcast is sent; a receiver registered later would miss them and
        // the list would stay empty.
        connection.register();
        connection.startDiscovery();

        // A remote device built from an address is enough to carry in the found broadcast's extra.
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Only STATE_ON is sent, so onStateOn is the only state callback that should fire.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // Robolectric queues the broadcasts on the main looper; idling it delivers them, in the
        // order sent, before the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The bonded, unbonded and error callbacks must stay silent, since no such broadcast was
        // sent.
        assertEquals("[started, found 00:11:22:33:44:55, finished, on]", told.toString());
    }
}
