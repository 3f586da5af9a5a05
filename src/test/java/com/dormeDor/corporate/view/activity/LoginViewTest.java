/*
 * Tests LoginView under Robolectric with the StubBackend rule answering the app's HTTP calls. Each
 * test builds the activity, enters a phone number, ticks the checkbox and taps login, then reads
 * the SMS code that PhoneAuthProvider logged and types it into the code field. Results are read
 * from the next started activity, toast text, view visibility, SessionManager values and
 * CorporateDatabaseHelper rows. Most steps finish on later looper turns, so the helpers poll with
 * StubBackend.runUntil and must run in order: signIn, sentCode, typeCode, then pick for each sheet
 * that opens.
 */
package com.dormedor.corporate.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.AccountModel;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.db.CorporateDatabaseHelper;
import backend.StubBackend;
import backend.StubServer;
import session.SessionManager;

/**
 * The login (SplashView's next screen) against the stub backend and the phone sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {

    /**
     * Compared with the class name of the component in the intent LoginView starts.
     */
    private static final String MAIN_VIEW = MainView.class.getName();

    /**
     * Serves the backend replies for every test and supplies runUntil, which polls a condition
     * until it holds.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Kept so a test can recreate the activity; signIn replaces it with a fresh controller on each
     * call.
     */
    private ActivityController<LoginView> controller;
    /**
     * Must be re-read from controller.get() after every recreate, because the old instance is
     * destroyed.
     */
    private LoginView login;

    @Test
    public void oneAccountAndOneBusinessGoStraightToMainView() throws Exception {
        // This number is expected to resolve to exactly one account and one business, so no sheet
        // opens and the login goes straight on.
        signIn("6900000002");
        typeCode(sentCode());

        // Polled rather than read at once, because the login continues after the code is entered.
        assertEquals(MAIN_VIEW, waitForStartedActivity().getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(login);
        assertEquals(8, session.getAccountId());
        assertEquals(23, session.getBusinessId());
        assertEquals(102, session.getInt("user_id"));
        assertTrue(session.isLoggedIn());
        // A new helper reads the same database the login wrote, so the rows it saved can be
        // counted.
        CorporateDatabaseHelper db = new CorporateDatabaseHelper(login);
        assertEquals(1, db.getAccounts().size());
        assertEquals(23, db.getBusinesses().get(0).getBusinessID());
        // the chosen account's Firebase project is the one the app then uses
        assertEquals("Olive Grove Hotels8", BaseApplication.getInstance().getDatabase().getDatabase().getApp().getName());
    }

    @Test
    public void severalAccountsAreChosenInTheAccountAndBusinessSheets() throws Exception {
        // This number yields two accounts, so the account sheet and then the business sheet must
        // each be answered.
        signIn("6900000001");
        typeCode(sentCode());

        // Row 0 of the account sheet and row 1 of the business sheet lead to the asserted account
        // 7 and business 22.
        pick("AccountBottomSheet", R.id.account_bottomsheet_recycler, 2, 0);
        pick("BusinessBottomSheet", R.id.business_bottomsheet_recycler, 2, 1);

        assertEquals(MAIN_VIEW, waitForStartedActivity().getComponent().getClassName());
        SessionManager session = SessionManager.getInstance(login);
        assertEquals(7, session.getAccountId());
        assertEquals(22, session.getBusinessId());
        assertEquals(101, session.getInt("user_id"));
        CorporateDatabaseHelper db = new CorporateDatabaseHelper(login);
        assertEquals(2, db.getAccounts().size());
        assertEquals(2, db.getBusinesses().size());
    }

    @Test
    public void anAccountOrABusinessSheetOpenWhenTheLoginIsRecreatedCloses() throws Exception {
        signIn("6900000001");
        typeCode(sentCode());
        // Waits until the sheet is really shown, so the recreate below tests a sheet that was
        // open.
        StubBackend.runUntil(() -> login.getSupportFragmentManager().findFragmentByTag("AccountBottomSheet") != null, "the account sheet");
        controller.recreate();
        login = controller.get();
        // After recreation the sheet is expected to be gone rather than restored.
        StubBackend.runUntil(() -> login.getSupportFragmentManager().findFragmentByTag("AccountBottomSheet") == null, "the account sheet closed");

        // signIn builds a new controller, so this second pass repeats the flow on a fresh activity
        // to test the business sheet the same way.
        signIn("6900000001");
        typeCode(sentCode());
        pick("AccountBottomSheet", R.id.account_bottomsheet_recycler, 2, 0);
        StubBackend.runUntil(() -> login.getSupportFragmentManager().findFragmentByTag("BusinessBottomSheet") != null, "the business sheet");

        controller.recreate();
        login = controller.get();
        StubBackend.runUntil(() -> login.getSupportFragmentManager().findFragmentByTag("BusinessBottomSheet") == null, "the sheet closed");
    }

    @Test
    public void unknownPhoneNumberShowsTheServersErrorAndStays() throws Exception {
        signIn("6900000009");
        // The error toast appears only after the server answers, so the test polls for it.
        StubBackend.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the error toast");

        assertEquals("This phone number is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_phone).getVisibility());
        // A null next activity means the login stayed on its own screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailingStatusInAnOkAnswerShowsAnErrorAndStays() throws Exception {
        // Overrides the lookup route so HTTP 200 carries an envelope whose own status is 404; the
        // app is expected to go by the envelope status and show a generic error.
        backend.server().post("apis.backend.example/v5/api/UserExist.php/",
                request -> StubServer.Reply.json(200, StubServer.envelope(404, "No such user", null)));
        signIn("6900000002");
        StubBackend.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "the error toast");

        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsTheSignInError() throws Exception {
        signIn("6900000002");
        String smsCode = sentCode();
        // Chooses a code that can never equal the sent one: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        typeCode(smsCode.equals("000000") ? "111111" : "000000");
        StubBackend.runUntil(() -> "Verification Failed, Invalid credentials".equals(ShadowToast.getTextOfLatestToast()),
                "the sign-in error");

        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneNumberIsRefused() {
        // An empty number is refused before any request, so no waiting is needed and the code
        // field stays GONE.
        signIn("");

        assertEquals(login.getString(R.string.phone_validation_alert_1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.login_otp).getVisibility());
    }

    @Test
    public void storedSessionSkipsTheLogin() {
        // The session and the account row are written before the activity is built, because the
        // stored session is expected to be acted on at startup.
        SessionManager session = SessionManager.getInstance(BaseApplication.getInstance());
        AccountModel account = new AccountModel();
        account.setAccountID(7);
        account.setAccountName("Harbour Foods");
        account.setFirebaseApplicationIDAndroid("1:100000000007:android:0000000000000007");
        account.setFirebaseAPIKeyAndroid("stand-in-key-7");
        account.setFirebaseProjectID("harbour-foods");
        new CorporateDatabaseHelper(BaseApplication.getInstance()).insertAccount(account);
        session.setAccountId(7);
        session.setBusinessSelected(true);

        login = Robolectric.buildActivity(LoginView.class).setup().get();

        // The login is skipped: MainView starts and LoginView finishes without any input.
        assertEquals(MAIN_VIEW, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The expected Firebase app name is the account name followed by its id, here id 7,
        // matching the pattern in the first test.
        assertEquals("Harbour Foods7", BaseApplication.getInstance().getDatabase().getDatabase().getApp().getName());
    }

    @Test
    public void registrationOpenedWithoutCallTypeShowsTheLoginForm() {
        // The registered flag is expected to make LoginView open RegistrationView at startup.
        SessionManager.getInstance(BaseApplication.getInstance()).setRegistered(true);
        login = Robolectric.buildActivity(LoginView.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationView.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent so RegistrationView sees exactly the extras LoginView
        // sent, which carry no call type.
        RegistrationView registration = Robolectric.buildActivity(RegistrationView.class, next).setup().get();

        assertEquals(registration.getString(R.string.login_button2),
                registration.<Button>findViewById(R.id.registration_button).getText().toString());
    }

    /**
     * Builds a fresh LoginView on each call; the checkbox is ticked every time before the tap, and
     * idle runs the work the click posted.
     */
    private void signIn(String phone) {
        controller = Robolectric.buildActivity(LoginView.class).setup();
        login = controller.get();
        login.<EditText>findViewById(R.id.login_phone).setText(phone);
        login.<CheckBox>findViewById(R.id.login_checkbox).setChecked(true);
        login.findViewById(R.id.login_button).performClick();
        idle();
    }

    /**
     * The code the sign-in stand-in logged as sent, once the screen shows the code entry.
     */
    private String sentCode() throws InterruptedException {
        // Waits for both the visible code field and at least one log entry under the
        // PhoneAuthProvider tag.
        StubBackend.runUntil(() -> login.findViewById(R.id.login_otp).getVisibility() == View.VISIBLE
                && !ShadowLog.getLogsForTag(PhoneAuthProvider.TAG).isEmpty(), "the SMS code");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(PhoneAuthProvider.TAG);
        // Takes the last entry, since earlier sign-ins in the same test leave older codes in the
        // log.
        String message = logs.get(logs.size() - 1).msg;
        // The code is the text after the last ": ", so a message ending in ": 123456" gives
        // "123456".
        return message.substring(message.lastIndexOf(": ") + 2);
    }

    private void typeCode(String code) {
        // No button is tapped: the tests rely on entering the text alone to start verification.
        login.<EditText>findViewById(R.id.login_otp).setText(code);
        idle();
    }

    /**
     * Taps row position of the sheet's list, once the sheet shows with rows rows.
     */
    private void pick(String tag, int recyclerId, int rows, int position) throws InterruptedException {
        StubBackend.runUntil(() -> login.getSupportFragmentManager().findFragmentByTag(tag) != null, tag);
        DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(tag);
        // The list lives in the sheet's dialog window, not in the activity's view tree.
        RecyclerView recycler = sheet.getDialog().findViewById(recyclerId);
        // Measured 1080 wide and at most 1920 high, then laid out by hand; without a layout the
        // RecyclerView has no view holders and findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
        // Checks the row count before tapping, so a wrong list fails here rather than at a wrong
        // choice.
        assertEquals(rows, recycler.getAdapter().getItemCount());
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Advances the main looper clock by 300 ms so delayed work posted after the tap also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private Intent waitForStartedActivity() throws InterruptedException {
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        StubBackend.runUntil(() -> shadowOf(login).peekNextStartedActivity() != null, "MainView");
        return shadowOf(login).getNextStartedActivity();
    }

    private static void idle() {
        // Runs only tasks that are due now; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
