/*
 * Shared thread factory that names every thread it makes heartbeat-information-executor, which is
 * how the heartbeat pool's worker appears in thread dumps.
 */
package heartbeat;

import java.util.concurrent.ThreadFactory;

final class HeartbeatThreadFactory implements  ThreadFactory{

  private static final HeartbeatThreadFactory INSTANCE = new HeartbeatThreadFactory();

  private HeartbeatThreadFactory() {
  }

  public static ThreadFactory getInstance() {
    return INSTANCE;
  }
  @Override
  public Thread newThread(Runnable r) {
    return new Thread( r,  "heartbeat-information-executor");
  }
}
