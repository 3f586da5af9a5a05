package heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

/**
 * Has no state, so one instance serves every container. It builds HeartbeatInfoImpl from the
 * container's Context and HeartBeatConsumer set.
 */
final class HeartbeatComponent implements ComponentFactory {

  private final static HeartbeatComponent INSTANCE = new HeartbeatComponent();

  private HeartbeatComponent() {
  }

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return new HeartbeatInfoImpl(container.get(Context.class), container.setOf(HeartBeatConsumer.class));
  }
}
