package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.SplashView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.StubBackend;
import session.SessionManager;

/**
 * The start command (README): runs the app as Android would, against the stub backend, and saves
 * a PNG of each screen it shows under target/screens/. Not a test (its name matches none of
 * Surefire's test patterns); run it with: mvn -B test -Dtest=StartCommand
 * Next screens are walked by adding steps to start().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartCommand {

    private static final File SCREENS = new File("target/screens");

    @Rule
    public final StubBackend backend = new StubBackend();

    private int shown;

    @Test
    public void start() throws Exception {
        // The device signed in before: the account and its app are stored (the seed's account 7).
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setAccountId(7);
        session.setAppId("3");

        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        View loading = splash.findViewById(R.id.loading_indicator);
        StubBackend.runUntil(() -> loading.getVisibility() == View.GONE, "the brand colour and logo");
        save(splash);

        Activity login = follow(splash);
        save(login);
    }

    /**
     * Waits until from starts its next screen, records which one, and starts it as Android would.
     */
    private Activity follow(Activity from) throws Exception {
        StubBackend.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        }, "the screen after " + from.getClass().getSimpleName());
        Intent next = shadowOf(from).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        System.out.println("START " + from.getClass().getSimpleName() + " started " + name);
        SCREENS.mkdirs();
        Files.write(new File(SCREENS, "started.txt").toPath(),
                (from.getClass().getName() + " -> " + name + "\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Draws the activity's window into target/screens/NN-Name.png.
     */
    private void save(Activity activity) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + file.getPath());
    }
}
