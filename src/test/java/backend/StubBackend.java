package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

/**
 * Test rule: runs the stub backend (stubs/backend) for one test and points the app's servers at
 * it through the ServerUrl setting (system property backend.url).
 */
public class StubBackend extends ExternalResource {

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        System.setProperty("backend.url", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("backend.url");
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /**
     * Runs the main looper until done holds (answers and images arrive on other threads and are
     * posted to it); fails after 20 seconds.
     */
    public static void runUntil(BooleanSupplier done, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
