/*
 * Answers heartbeat checks by reading a HeartbeatStorage from a provider and merging its per-tag
 * and global flags into one result. The static component declares a required Context and a
 * HeartBeatConsumer set that may be empty; HeartbeatComponent passes both to the first
 * constructor.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartbeatInfoImpl implements HeartbeatInfo{
    private final Provider<HeartbeatStorage> storageProvider;
    private final static ThreadFactory threadFactory = HeartbeatThreadFactory.getInstance();

    /**
     * Wraps StorageProvider in Lazy so the storage is first fetched on first use. The pool allows
     * at most one thread, keeps no idle core thread, lets an idle worker end after 30 seconds and
     * queues extra tasks without a bound.
     */
    HeartbeatInfoImpl(
            Context context, Set<HeartBeatConsumer> heartbeatProviders) {
        this(
                new Lazy(StorageProvider.create(context)),
                heartbeatProviders,
                new ThreadPoolExecutor(
                        0,
                        1,
                        30 /*keepAliveTime*/,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        threadFactory));
    }

    HeartbeatInfoImpl(
            Provider<HeartbeatStorage> storageProvider,
            Set<HeartBeatConsumer> heartbeatProviders,
            Executor executor) {
        this.storageProvider = storageProvider;
    }

    /**
     * Needs a Context and any number of HeartBeatConsumer instances. The set may be empty.
     */
    public static Component<HeartbeatInfo> heartbeatComponent() {
        return Component
                .builder(HeartbeatInfo.class)
                .add(Dependency.required(Context.class))
                .add(Dependency.setOf(HeartBeatConsumer.class))
                .factory(HeartbeatComponent.getInstance())
                .build();
    }


    /**
     * Both checks use the same timestamp, so they judge the same moment. The combined case is
     * tested first because each single check would also match it; with only one flag true, the
     * result is GLOBAL or SDK, and NONE when neither is true.
     */
    @Override
    public HeartbeatResult checkHeartbeat(String heartbeatTag) {
        long currentTime = System.currentTimeMillis();
        boolean hasSdkHeartbeat = storageProvider.get().hasSdkHeartbeat(heartbeatTag, currentTime);
        boolean hasGlobalHeartbeat = storageProvider.get().hasGlobalHeartbeat(currentTime);

        if (hasSdkHeartbeat && hasGlobalHeartbeat) {
            return HeartbeatResult.COMBINED;
        }

        if (hasGlobalHeartbeat) {
            return HeartbeatInfo.HeartbeatResult.GLOBAL;
        }

        if (hasSdkHeartbeat) {
            return HeartbeatInfo.HeartbeatResult.SDK;
        }

        return HeartbeatInfo.HeartbeatResult.NONE;
    }
}
