/*
 * Wraps an Android Bluetooth adapter for classic RFCOMM use: it discovers nearby devices, requests
 * bonding, opens a client socket, writes bytes and reads incoming text line by line. register must
 * run first, since it fetches the adapter that discovery, connecting and getBondedDevices rely on,
 * and it starts forwarding adapter on/off changes to the StateCallback. Connecting runs on a
 * ConnectThread, which on success stores the socket's streams in shared fields and starts a
 * ReadThread; both threads post their results to the main looper before calling the
 * ConnectionCallback. Discovery and bond results arrive through broadcast receivers that
 * unregister themselves when discovery finishes or a bond change completes.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import callbacks.ConnectionCallback;
import callbacks.DiscoveryCallback;
import callbacks.StateCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED;
import static android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_STARTED;
import static android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED;
import static android.bluetooth.BluetoothDevice.ACTION_FOUND;

public class BluetoothConnection {

	/**
	 * Registered by createBond; it acts only on bonding-to-bonded and bonded-to-none transitions,
	 * unregistering itself and reporting pendingDevice rather than the device carried in the
	 * intent. Any other pair of states is ignored and the receiver stays registered.
	 */
	private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

				// ERROR is the fallback when an extra is absent, and it matches neither branch
				// below.
				int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR),
						previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

				if(state == BluetoothDevice.BOND_BONDED && previousState == BluetoothDevice.BOND_BONDING) {
					context.unregisterReceiver(bondStateReceiver);

					if(discoveryCallback != null) {
						discoveryCallback.onBonded(pendingDevice);
					}
				}

				else if(state == BluetoothDevice.BOND_NONE && previousState == BluetoothDevice.BOND_BONDED) {
					context.unregisterReceiver(bondStateReceiver);

					if(discoveryCallback != null) {
						discoveryCallback.onUnbonded(pendingDevice);
					}
				}

			}

		}
	};

	/**
	 * Registered by register and removed by unregister; each of the four adapter states maps to
	 * one StateCallback method, and any other value, including the ERROR fallback, is ignored.
	 */
	private final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action != null) {
				if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

					if (null != stateCallback) {
						switch (state) {
							case BluetoothAdapter.STATE_OFF:
								stateCallback.onStateOff();
								break;
							case BluetoothAdapter.STATE_TURNING_OFF:
								stateCallback.onTurningOff();
								break;
							case BluetoothAdapter.STATE_ON:
								stateCallback.onStateOn();
								break;
							case BluetoothAdapter.STATE_TURNING_ON:
								stateCallback.onTurningOn();
								break;
						}
					}

				}
			}
		}
	};

	private DiscoveryCallback discoveryCallback;
	private ConnectionCallback connectionCallback;
	private StateCallback stateCallback;
	/**
	 * remoteDevice is the target of the latest connect and is passed to connection callbacks;
	 * pendingDevice is the target of the latest createBond and is what the bond receiver reports.
	 */
	private BluetoothDevice remoteDevice, pendingDevice;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * socket is created in the ConnectThread constructor; reader and outputStream are assigned
	 * only after socket.connect succeeds, so write does nothing before a connection exists.
	 */
	private BluetoothSocket socket;
	private BluetoothManager bluetoothManager;
	private BufferedReader reader;
	private Context context;
	private UUID serviceUuid;
	private boolean connected;
	private OutputStream outputStream;

	/**
	 * Every RFCOMM socket this class creates targets this one fixed service UUID.
	 */
	public BluetoothConnection(Context context) {
		init(context, UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
	}

	/**
	 * Starts with no callbacks, so every notification is dropped until a setter installs one; each
	 * call site checks for null.
	 */
	private void init(Context context, UUID serviceUuid) {
		this.context = context;
		this.serviceUuid = serviceUuid;
		this.connectionCallback = null;
		this.discoveryCallback = null;
		this.stateCallback = null;
	}

	public void createBond(BluetoothDevice device) {
		// Registered before the bond request so the resulting bond-state broadcast cannot arrive
		// before the receiver is listening.
		context.registerReceiver(this.bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));

		// make a pending reference for bond changed broadcast receiver
		this.pendingDevice = device;

		try {
			// createBond is looked up and invoked reflectively with no arguments; any failure,
			// whether the lookup or the call itself, goes to onError, and the bond receiver then
			// stays registered.
			Method method = device.getClass().getMethod("createBond", (Class[]) null);
			method.invoke(device, (Object[]) null);
		} catch (Exception e) {
			if(discoveryCallback != null) {
				discoveryCallback.onError(e.getMessage());
			}
		}

	}

	public void send(final byte[] bytes) {
		write(bytes);
	}

	/**
	 * Writes synchronously on the caller's thread; an IOException is reported as connection lost
	 * for remoteDevice instead of being thrown.
	 */
	public void write(byte[] bytes) {
		if(outputStream == null) {
			return;
		}
		try {
			outputStream.write(bytes);
		} catch (IOException error) {
			if(connectionCallback != null) {
				connectionCallback.onConnectionLost(remoteDevice, error.getMessage());
			}
		}
	}

	public void setStateCallback(StateCallback callback) {
		this.stateCallback = callback;
	}

	public void setConnectionCallback(ConnectionCallback callback) {
		this.connectionCallback = callback;
	}

	public void setDiscoveryCallback(DiscoveryCallback callback) {
		this.discoveryCallback = callback;
	}

	public void startDiscovery() {

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(ACTION_STATE_CHANGED);
		filter.addAction(ACTION_DISCOVERY_FINISHED);
		filter.addAction(ACTION_DISCOVERY_STARTED);

		// Each call registers discoveryReceiver again; it is removed only when a
		// discovery-finished broadcast arrives. bluetoothAdapter must already be set by register.
		context.registerReceiver(discoveryReceiver, filter);
		bluetoothAdapter.startDiscovery();

	}

	/**
	 * Each ACTION_FOUND reports one device, the adapter turning off is reported as an error, and
	 * discovery finishing unregisters this receiver before onDiscoveryFinished is called.
	 */
	private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {

			BluetoothDevice device;
			int state;
			String action = intent.getAction();
			if(action != null) {
				switch(action) {
					case ACTION_STATE_CHANGED:
						state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
						if(state == BluetoothAdapter.STATE_OFF) {
							if(discoveryCallback != null) {
								discoveryCallback.onError("Bluetooth turned off");
							}
						}
						break;
					case ACTION_DISCOVERY_STARTED:
						if(discoveryCallback != null) {
							discoveryCallback.onDiscoveryStarted();
						}
						break;
					case ACTION_FOUND:
						device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						if(discoveryCallback != null) {
							discoveryCallback.onDeviceFound(device);
						}
						break;
					case ACTION_DISCOVERY_FINISHED:
						context.unregisterReceiver(discoveryReceiver);
						if (discoveryCallback != null) {
							discoveryCallback.onDiscoveryFinished();
						}
						break;
				}
			}

		}
	};


	public void connect(String address) {
		this.connect(address, false);
	}

	public void connect(String address, boolean insecure) {
		// getRemoteDevice only turns the address string into a device object; the actual
		// connection happens on a background thread.
		this.connectSocket(bluetoothAdapter.getRemoteDevice(address), insecure);
	}

	public void connectSocket(BluetoothDevice device, boolean insecure) {
		// Socket creation runs in the ConnectThread constructor on the caller's thread, so a
		// creation error reaches onError on this thread, while connect results arrive later on the
		// main thread.
		new ConnectThread(device, insecure).start();
	}

	/**
	 * Requires a prior connect call to have created the socket; a close failure is reported
	 * through onError rather than thrown.
	 */
	public void closeSocket() {
		try {
			socket.close();
		} catch (IOException error) {
			if(connectionCallback != null) {
				connectionCallback.onError(error.getMessage());
			}
		}
	}

	public void enable() {
		if(null != bluetoothAdapter && !bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}
	}

	public List<BluetoothDevice> getBondedDevices() {
		// Copies the adapter's bonded set into a new list, so the caller can change the list
		// without affecting the adapter.
		return new ArrayList<>(bluetoothAdapter.getBondedDevices());
	}

	public boolean isEnabled() {
		return null != bluetoothAdapter && bluetoothAdapter.isEnabled();
	}

	public void register() {
		// This is the only place bluetoothAdapter is assigned; if no BluetoothManager is available
		// it stays null, enable then does nothing and isEnabled returns false.
		bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		if(bluetoothManager != null) {
			this.bluetoothAdapter = bluetoothManager.getAdapter();
		}

		IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(adapterStateReceiver, stateChangeFilter);
	}

	public void unregister() {
		context.unregisterReceiver(adapterStateReceiver);
	}


	/**
	 * Blocks on reader until the stream ends or fails; each line, without its terminator, is
	 * posted to the main looper for onLine. End of stream exits without any callback, while an
	 * IOException clears connected and reports connection lost.
	 */
	private class ReadThread extends Thread {

		@Override
		public void run() {
			String line;
			try {

				// read incoming lines
				while ((line = reader.readLine()) != null) {
					// Copied into a final local so the posted lambda keeps this line rather than
					// the loop variable.
					final String bufferedLines = line;

					if(connectionCallback != null) {

						// notify main thread
						new Handler(Looper.getMainLooper()).post(() -> notifyLine(bufferedLines));
					}
				}
			}  catch (IOException error) {
				connected = false;

				if(connectionCallback != null) {
					new Handler(Looper.getMainLooper()).post(() -> notifyReadError(error));
				}
			}
		}

		private void notifyLine(String bufferedLines) {
			connectionCallback.onLine(bufferedLines);
		}

		private void notifyReadError(IOException error) {
			connectionCallback.onConnectionLost(remoteDevice, error.getMessage());
		}
	}

	/**
	 * socketFailed records that socket creation failed in the constructor, so run returns without
	 * touching the socket.
	 */
	private class ConnectThread extends Thread {

		private boolean socketFailed;

		ConnectThread(BluetoothDevice device, boolean insecure) {
			// remoteDevice is replaced even if socket creation then fails.
			remoteDevice = device;

			try {

				if(insecure) {
					// The insecure variant creates a socket whose link is not authenticated or
					// encrypted.
					socket = device.createInsecureRfcommSocketToServiceRecord(serviceUuid);
				} else {
					socket = device.createRfcommSocketToServiceRecord(serviceUuid);
				}

			} catch (IOException error) {
				socketFailed = true;
				if(connectionCallback != null) {
					connectionCallback.onError(error.getMessage());
				}
			}
		}

		public void run() {

			if(socketFailed) {
				return;
			}

			// cancel any running discovery before connecting
			bluetoothAdapter.cancelDiscovery();

			try {

				// Blocks until the remote side accepts or the attempt fails; streams and the
				// ReadThread are set up only after it returns, and connected becomes true before
				// onConnected is posted.
				socket.connect();
				outputStream = socket.getOutputStream();
				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				connected = true;

				// run a receiver-thread in background
				new ReadThread().start();

				// notify connection established
				if(connectionCallback != null) {

					// notify main thread
					new Handler(Looper.getMainLooper()).post(() -> notifyConnected());
				}

			} catch (IOException error) {

				// notify connection error
				if(connectionCallback != null) {
					new Handler(Looper.getMainLooper()).post(() -> notifyConnectFailed(error));
				}

				// forcefully close socket
				try {
					// After a failed connect the socket is closed; a close failure is posted after
					// onConnectFailed, and since both go to the same looper, they arrive in that
					// order.
					socket.close();
				} catch (IOException error2) {
					// notify connection error
					if (connectionCallback != null) {
						new Handler(Looper.getMainLooper()).post(() -> notifyCloseFailed(error2));
					}
				}
			}
		}

		private void notifyConnected() {
			connectionCallback.onConnected(remoteDevice);
		}

		private void notifyConnectFailed(IOException error) {
			connectionCallback.onConnectFailed(remoteDevice, error.getMessage());
		}

		private void notifyCloseFailed(IOException error2) {
			connectionCallback.onError(error2.getMessage());
		}
	}
}
