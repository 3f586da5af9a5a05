/*
 * Builds a real ComponentRuntime from the components under test plus a Context component and reads
 * their services back out. One test checks the user-agent string that gathers library names and
 * versions; the other checks how the heartbeat answers repeated checks for one tag and for a
 * second tag.
 */
package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;
import heartbeat.HeartbeatInfo;
import heartbeat.HeartbeatInfoImpl;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The library-version and heartbeat components, run in firebase-components' own container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseComponentsTest {

    /**
     * Appends the application context as a Context component so that components depending on
     * Context can resolve; Runnable::run does startup work on the calling thread.
     */
    private static ComponentRuntime runtime(Component<?>... components) {
        Context context = RuntimeEnvironment.getApplication();
        Component<?>[] all = Arrays.copyOf(components, components.length + 1);
        all[components.length] = Component.of(context, Context.class);
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), all);
    }

    @Test
    public void libraryComponentsCarryTheirNameAndVersionIntoTheVersionString() {
        ComponentRuntime runtime = runtime(
                LibraryComponents.libraryComponent("fire-core", "20.1.0"),
                LibraryComponents.contextComponent("fire-app", context -> context.getPackageName()),
                LibraryVersionInfo.getComponent());
        String versions = runtime.get(UserAgentPublisher.class).getUserAgent();
        // Compared as sets of space-separated name/version pairs, so their order in the string
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.1.0", "fire-app/" + RuntimeEnvironment.getApplication().getPackageName())),
                new HashSet<>(Arrays.asList(versions.split(" "))));
        // Only the shape of the version is fixed: three dot-separated numbers.
        assertTrue(VersionInfoProvider.getVersion().matches("\\d+\\.\\d+\\.\\d+"));
    }

    @Test
    public void heartbeatIsDueOncePerTagAndOnceGloballyEachDay() {
        HeartbeatInfo heartbeat = runtime(HeartbeatInfoImpl.heartbeatComponent()).get(HeartbeatInfo.class);
        // On a fresh runtime the first check of a tag is due for the tag and globally; the same
        // tag again gives NONE, and a new tag gives only SDK because the global beat is already
        // spent.
        assertEquals(HeartbeatInfo.HeartbeatResult.COMBINED, heartbeat.checkHeartbeat("fire-core"));
        assertEquals(HeartbeatInfo.HeartbeatResult.NONE, heartbeat.checkHeartbeat("fire-core"));
        assertEquals(HeartbeatInfo.HeartbeatResult.SDK, heartbeat.checkHeartbeat("fire-app"));
    }
}
