/*
 * Returns HeartbeatStorage.getInstance for the saved Context on each get call; HeartbeatInfoImpl
 * wraps it in Lazy, so it runs at first use.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.inject.Provider;

final class StorageProvider implements Provider<Object> {
  private final Context context;

  private StorageProvider(Context context) {
    this.context = context;
  }

  public static Provider<Object> create(Context context) {
    return new StorageProvider(context);
  }

  @Override
  public Object get() {
    return HeartbeatStorage.getInstance(context);
  }
}
