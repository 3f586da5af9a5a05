/*
 * Drives the app's own activities through Robolectric, from splash to login, the account and
 * business sheets, the main screen and its corporate and chat screens, with StubBackend answering
 * their requests. Every step waits with StubBackend.runUntil for a visible condition, then save
 * renders the window into a PNG numbered by the shown counter, so the files sort in the order the
 * screens appeared. follow moves between activities by taking the intent the current one started,
 * pick handles the bottom sheets, and waitShown finds MainView's fragments by tag. The steps must
 * run in this order, since each screen is reached only through the one before it.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ConstantChat;
import com.dormedor.corporate.helpers.corporate.models.Constant;
import com.dormedor.corporate.view.activity.MainView;
import com.dormedor.corporate.view.activity.SplashView;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.db.CorporateDatabaseHelper;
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

    /**
     * Relative to the working directory; save and follow create it when missing and never clear
     * it.
     */
    private static final File SCREENS = new File("target/screens");

    /**
     * As a JUnit rule it wraps start(), so it is in place before the splash screen is built.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Count of saved screens, raised before each file is named, so the first file is 01.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        // The device signed in before: the account and its app are stored (the seed's account 7).
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setAccountId(7);
        session.setAppId("3");

        // setup() takes the activity through create, start and resume and makes it visible.
        SplashView splash = Robolectric.buildActivity(SplashView.class).setup().get();
        View loading = splash.findViewById(R.id.loading_indicator);
        // The splash is saved only once its loading indicator is GONE; the text names what is
        // awaited.
        StubBackend.runUntil(() -> loading.getVisibility() == View.GONE, "the brand colour and logo");
        save(splash);

        // Whatever activity the splash starts becomes the login screen here; follow does not
        // choose it.
        Activity login = follow(splash);
        save(login);

        // A user the stub backend knows (seed: user 101, accounts 7 and 8) signs in with the code
        // the phone sign-in stand-in sent, picks account 7 and then one of its two businesses.
        login.<EditText>findViewById(R.id.login_phone).setText("6900000001");
        login.<CheckBox>findViewById(R.id.login_checkbox).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        View code = login.findViewById(R.id.login_otp);
        // Both must hold: the code field shown, and at least one log line under
        // PhoneAuthProvider.TAG, which carries the code.
        StubBackend.runUntil(() -> code.getVisibility() == View.VISIBLE
                && !ShadowLog.getLogsForTag(PhoneAuthProvider.TAG).isEmpty(), "the SMS code");
        save(login);
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag(PhoneAuthProvider.TAG);
        // The latest log line is used, so a code logged earlier is not picked up.
        String message = sent.get(sent.size() - 1).msg;
        // The code is whatever follows the last ": ": for a message ending "code: 4821",
        // lastIndexOf gives 4 and substring(6) gives "4821". No button is tapped after entering
        // it; the next step only waits for the account sheet.
        login.<EditText>findViewById(R.id.login_otp).setText(message.substring(message.lastIndexOf(": ") + 2));

        // Row 0 of each sheet is tapped; the business sheet is awaited only after the account has
        // been chosen.
        pick(login, "AccountBottomSheet", R.id.account_bottomsheet_recycler, 0);
        pick(login, "BusinessBottomSheet", R.id.business_bottomsheet_recycler, 0);

        Activity main = follow(login);
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        // The adapter may still be null while the request is out, hence the null check before
        // counting.
        StubBackend.runUntil(() -> features.getAdapter() != null && features.getAdapter().getItemCount() > 0,
                "the modules and features the server grants");
        // its drawer holds them
        main.<DrawerLayout>findViewById(R.id.drawer_layout).openDrawer(GravityCompat.START, false);
        // The drawer was opened with animation off, so it is drawn fully open.
        save(main);

        // The corporate screens: home with the news feed once the corporate sync is in, the
        // bell's notifications, and the drawer's profile and settings; about is not among this
        // user's features and is opened the way the drawer opens it.
        MainView mainView = (MainView) main;
        // Closed without animation as well, so the later screenshots show the screens and not the
        // drawer.
        mainView.<DrawerLayout>findViewById(R.id.drawer_layout).closeDrawer(GravityCompat.START, false);
        RecyclerView feed = mainView.findViewById(R.id.news_feed_recycler);
        // Besides rows, the first news row's image must be set, since images arrive after the
        // list; findViewById returns the first matching view in the window.
        waitShown(mainView, Constant.CORPORATE_HOME_FRAGMENT_TAG, () -> feed.getAdapter().getItemCount() > 0
                && mainView.<ImageView>findViewById(R.id.item_news_feed_image).getDrawable() != null);
        // The toolbar bell opens the notifications screen, which is awaited until its list has
        // rows.
        mainView.findViewById(R.id.toolbar_elearning_notification).performClick();
        waitShown(mainView, Constant.CORPORATE_NOTIFICATION_FRAGMENT_TAG, () ->
                mainView.<RecyclerView>findViewById(R.id.corporate_notification_recycler).getChildCount() > 0);
        // Reads the app's local database directly, with the main activity as its context.
        CorporateDatabaseHelper database = new CorporateDatabaseHelper(mainView);
        // Profile is opened only once the database holds users for user 101.
        StubBackend.runUntil(() -> !database.getUsers(101).isEmpty(), "the account's users");
        mainView.openScreen("ProfileParentView", null);
        // A condition of true means being found and resumed is enough for these screens.
        waitShown(mainView, "ProfileParentView", () -> true);
        mainView.openScreen(Constant.CORPORATE_SETTINGS_FRAGMENT_TAG, null);
        waitShown(mainView, Constant.CORPORATE_SETTINGS_FRAGMENT_TAG, () -> true);
        mainView.openScreen(Constant.CORPORATE_ABOUT_US_FRAGMENT_TAG, null);
        waitShown(mainView, Constant.CORPORATE_ABOUT_US_FRAGMENT_TAG, () -> true);
        // the chat list, from the drawer's Chat module
        mainView.openScreen(ConstantChat.CHAT_FRAGMENT_TAG, null);
        waitShown(mainView, ConstantChat.CHAT_FRAGMENT_TAG, () -> true);
    }

    /**
     * Waits, the main looper's clock going on, until MainView shows the screen of that tag and
     * ready holds, then saves it under the screen's class name.
     */
    private void waitShown(MainView mainView, String tag, BooleanSupplier ready) throws Exception {
        // Each poll moves the main looper's clock 100 ms, so posted and delayed work keeps running
        // while the wait lasts.
        StubBackend.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment screen = mainView.getSupportFragmentManager().findFragmentByTag(tag);
            // A screen that is added but not yet resumed doesn't count.
            return screen != null && screen.isResumed() && ready.getAsBoolean();
        }, tag);
        // Looked up again after the wait; the file is named by the fragment's class, not by the
        // tag.
        Fragment screen = mainView.getSupportFragmentManager().findFragmentByTag(tag);
        save(screen.getClass().getSimpleName(), mainView.getWindow().getDecorView());
    }

    /**
     * Waits for the bottom sheet with that tag, saves it and taps the row at position.
     */
    private void pick(Activity activity, String tag, int listId, int position) throws Exception {
        // The activity must be a FragmentActivity, or this cast fails.
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        // The tag must name a DialogFragment whose Dialog already exists; before that there is no
        // sheet window to draw.
        StubBackend.runUntil(() -> fragments.findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog() != null, tag);
        Dialog sheet = ((DialogFragment) fragments.findFragmentByTag(tag)).getDialog();
        // Lets the sheet's pending work run before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's window is drawn over the activity's, in one image named by the tag.
        save(tag, activity.getWindow().getDecorView(), sheet.getWindow().getDecorView());
        RecyclerView list = sheet.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 300 ms of clock lets the work posted by the tap run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Waits until from starts its next screen, records which one, and starts it as Android would.
     */
    private Activity follow(Activity from) throws Exception {
        // peek only looks; the intent stays queued until getNextStartedActivity takes it below, so
        // a later follow from the same activity sees the next start.
        StubBackend.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        }, "the screen after " + from.getClass().getSimpleName());
        Intent next = shadowOf(from).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        // Printed, and appended to started.txt as "from -> to"; CREATE with APPEND keeps the lines
        // of earlier runs.
        System.out.println("START " + from.getClass().getSimpleName() + " started " + name);
        SCREENS.mkdirs();
        Files.write(new File(SCREENS, "started.txt").toPath(),
                (from.getClass().getName() + " -> " + name + "\n").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // Built from the very intent, so its extras reach the new activity.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Draws the activity's window into target/screens/NN-Name.png.
     */
    private void save(Activity activity) throws IOException {
        // Runs pending main-looper work first, so the drawing shows the current state.
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    /**
     * Draws the windows' views one over the other (a sheet over its activity).
     */
    private void save(String name, View root, View... over) throws IOException {
        // Sized to the root view, which must already be laid out: createBitmap throws for a width
        // or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Drawn after the root and in argument order, so each later view covers the ones before.
        for (View view : over) {
            view.draw(canvas);
        }
        SCREENS.mkdirs();
        // Pre-increment, then "%02d": the first file is 01-SplashView.png; past 99 the number
        // takes three digits.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shown, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + file.getPath());
    }
}
