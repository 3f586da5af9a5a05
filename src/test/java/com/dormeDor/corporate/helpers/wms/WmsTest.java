/*
 * Drives MainView under Robolectric against the stub backend to check the warehouse side of the
 * app. A tapped transfer notification, or the drawer's Warehouse module, leads to a WMS sync. The
 * tests then read row counts through WmsRepository and the document numbers that the transfer and
 * stock-taking tabs bind. Each test keeps the same order: reach a screen, poll until the WMS
 * location update time is stored, set a day on the activity's LeavePeriodViewModel, then poll the
 * tab lists. waitFor is the only clock driver here, moving the main looper on in 10 ms steps while
 * real time passes.
 */
package com.dormedor.corporate.helpers.wms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chat.LeavePeriodViewModel;
import app.db.CorporateDatabaseHelper;
import app.store.WmsRepository;
import backend.StubBackend;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.Constant;
import com.dormedor.corporate.view.activity.MainView;
import com.dormedor.corporate.view.fragment.corporate.CorporateNotificationView;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferInfoFragment;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.SessionManager;
import telritec.TelriTecFragment;
import wms.AppInit;

/**
 * The WMS screens and sync in MainView against the stub backend, after the login of user 101 to account 8,
 * business 23 (app 4), whose warehouse has a transfer waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class WmsTest {

    /**
     * As a JUnit rule, the stub backend is set up around every test, before signIn runs.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    private SessionManager session;
    private AppInit prefs;
    private CorporateDatabaseHelper database;

    @Before
    public void signIn() {
        // signIn returns the database helper that tapTheTransferNotification later polls for a
        // stored notification count.
        database = StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        // Both singletons are fetched for the same application, so the polling conditions read the
        // very session and preferences the app writes to.
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        prefs = AppInit.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper, its clock going on with the real one, until done holds; fails after
     * 20 seconds.
     */
    private static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        // The deadline is wall-clock time, 20 000 ms from now, because idleFor only moves the
        // shadow looper clock and could never reach it.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advancing the main looper by 10 ms runs the callbacks and delayed tasks due by then.
            // The real sleep after it lets work on other threads go on before the condition is
            // checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static Fragment screen(MainView mainView) {
        return mainView.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static long value(LiveData<Long> total) throws InterruptedException {
        // A one-element array is used because the lambda cannot assign a local; null means no
        // value has arrived yet.
        Long[] value = new Long[1];
        // observeForever needs no lifecycle owner. The observer is never removed, so it stays
        // attached for the rest of the test.
        total.observeForever(count -> value[0] = count);
        // LiveData delivers on the main thread, so the looper idling inside waitFor is what lets
        // the first value in.
        waitFor(() -> value[0] != null, "the count");
        return value[0];
    }

    /** MainView after the corporate sync, with the warehouse transfer notification tapped. */
    private MainView tapTheTransferNotification() throws Exception {
        // setup() takes the activity through create, start and resume. The wait below then needs
        // at least one stored notification and sync_status back to false.
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
        waitFor(() -> database.getNotificationCount() > 0 && !session.getBoolean("sync_status"),
                "the corporate sync");
        // The list screen is opened by its tag rather than through the drawer.
        mainView.openScreen(Constant.CORPORATE_NOTIFICATION_FRAGMENT_TAG, null);
        waitFor(() -> screen(mainView) instanceof CorporateNotificationView, "the notification list");
        // The view is looked up only after the wait, since requireView throws until the fragment
        // has a view.
        RecyclerView list = screen(mainView).requireView().findViewById(R.id.corporate_notification_recycler);
        // Both checks are needed: the adapter can count one item before layout has made a holder
        // for position 0, and the click below needs that holder.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null,
                "the warehouse notification");

        // Callers go on to wait for the transfer screen and for the WMS sync that follow this tap.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return mainView;
    }

    @Test
    public void aWarehouseTransferNotificationPullsTheWarehouseIntoThePhone() throws Exception {
        MainView mainView = tapTheTransferNotification();
        // The WMS sync counts as finished once its location update time is stored; the sync flag
        // is then expected to be false.
        waitFor(() -> !prefs.getString("wms_transaction_location_update_time").isEmpty(), "the WMS sync");

        assertFalse(prefs.getBoolean("wms_sync_status"));
        WmsRepository repository = new WmsRepository(mainView);
        // Each total comes through value, which waits for the LiveData's first emission; the
        // trailing notes say which table each count covers.
        assertEquals(7, value(repository.loadTotalA()));  // transaction headers
        assertEquals(11, value(repository.loadTotalB()));  // lines
        assertEquals(1, value(repository.loadTotalC()));  // bays
        assertEquals(3, value(repository.loadTotalD()));  // packages
    }

    /** The document numbers a transfer list tab shows, each row bound as the list binds it. */
    private static List<String> documents(Fragment tab, int listId) {
        RecyclerView recycler = tab.requireView().findViewById(listId);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> documents = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound directly rather than read off the screen. This counts
            // every adapter row, including rows outside the laid-out area, and the list needs no
            // measuring.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // A row layout without receiptBinText would make getText throw here.
            documents.add(((TextView) holder.itemView.findViewById(R.id.receiptBinText)).getText().toString());
        }
        return documents;
    }

    @Test
    public void theTransfersOfAChosenDaySplitIntoIncompleteAndCompleted() throws Exception {
        MainView mainView = tapTheTransferNotification();
        // The screen must be resumed, not only present, before its child tabs are read below.
        waitFor(() -> screen(mainView) instanceof TransferFragment && screen(mainView).isResumed(), "the transfer screen");
        waitFor(() -> !prefs.getString("wms_transaction_location_update_time").isEmpty(), "the WMS sync");

        // Only year, month and day are set; the time of day stays that of now.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        // Getting the view model with the activity as owner reaches the same instance that
        // fragments scoped to MainView would get.
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodADate(day);

        // The child fragment list is taken once; index 0 is treated as the incomplete tab and 1 as
        // the completed one, as the test name orders them.
        List<Fragment> tabs = screen(mainView).getChildFragmentManager().getFragments();
        // Waiting for one row in each tab covers both lists being refilled after the date change.
        waitFor(() -> documents(tabs.get(0), R.id.recycler).size() == 1 && documents(tabs.get(1), R.id.recycler).size() == 1, "both tabs");
        assertEquals(Arrays.asList("TWL-1001"), documents(tabs.get(0), R.id.recycler));
        assertEquals(Arrays.asList("TWL-1000"), documents(tabs.get(1), R.id.recycler));

        // The same Calendar is reused for the next day. Only the first tab is waited on, and its
        // empty view must then show.
        day.set(2024, Calendar.MARCH, 6);
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodADate(day);
        waitFor(() -> documents(tabs.get(0), R.id.recycler).isEmpty(), "an empty day");
        assertEquals(View.VISIBLE, tabs.get(0).requireView().findViewById(R.id.emptyView).getVisibility());
    }

    /** Taps the drawer row of that name in the list. */
    private static void tap(MainView mainView, int recyclerId, int nameId, String name) throws InterruptedException {
        RecyclerView recycler = mainView.findViewById(recyclerId);
        // The row is searched again after the wait, since the list may have rebound its children
        // in between.
        waitFor(() -> rowNamed(recycler, nameId, name) != null, name);
        rowNamed(recycler, nameId, name).performClick();
    }

    private static View rowNamed(RecyclerView recycler, int nameId, String name) {
        // Only attached children are searched, so a row outside the laid-out area is never found
        // and tap runs into the 20 second timeout.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(nameId);
            // contentEquals compares against the CharSequence as shown, with no toString on it.
            if (text != null && name.contentEquals(text.getText())) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void stockTakingFromTheDrawerListsTheDaysCountsInBothTabs() throws Exception {
        // Unlike the transfer tests, this one reaches the WMS screen through the drawer rather
        // than through a notification.
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();

        // opening the Warehouse module starts the WMS sync
        tap(mainView, R.id.module_recycler, R.id.item_nav_module_name, "Warehouse");
        // tap waits up to 20 seconds for this feature row to appear after the module tap.
        tap(mainView, R.id.feature_recycler, R.id.item_nav_feature_name, "Stock Taking");
        waitFor(() -> screen(mainView) instanceof TelriTecFragment && screen(mainView).isResumed(), "the stock taking screen");
        waitFor(() -> !prefs.getString("wms_transaction_location_update_time").isEmpty(), "the WMS sync");
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        // Stock taking is given the period C date, where the transfer tests set period A.
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodCDate(day);

        List<Fragment> tabs = screen(mainView).getChildFragmentManager().getFragments();
        // These tabs keep their list under R.id.recyclerView, not R.id.recycler as on the transfer
        // tabs.
        waitFor(() -> documents(tabs.get(0), R.id.recyclerView).size() == 1, "the incomplete count");
        assertEquals(Arrays.asList("PST-2001"), documents(tabs.get(0), R.id.recyclerView));
        // the Completed tab gets the day too: no count completed, its empty note shows
        waitFor(() -> tabs.get(1).requireView().findViewById(R.id.emptyView).getVisibility() == View.VISIBLE, "the empty note");
        assertTrue(documents(tabs.get(1), R.id.recyclerView).isEmpty());
    }

    @Test
    public void aTransfersItemCountOpensItsItemsMovedAndPending() throws Exception {
        MainView mainView = tapTheTransferNotification();
        waitFor(() -> screen(mainView) instanceof TransferFragment && screen(mainView).isResumed(), "the transfer screen");
        waitFor(() -> !prefs.getString("wms_transaction_location_update_time").isEmpty(), "the WMS sync");
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodADate(day);
        // The first tab's list is held so the wait can watch for its first holder.
        RecyclerView incomplete = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler);
        waitFor(() -> incomplete.findViewHolderForAdapterPosition(0) != null, "the open transfer");

        // The click goes to the itemsLayout inside the row, not to the row itself; the next wait
        // expects the item info screen.
        incomplete.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemsLayout).performClick();
        waitFor(() -> screen(mainView) instanceof TransferInfoFragment && screen(mainView).isResumed(), "the item info");
        TextView moved = screen(mainView).requireView().findViewById(R.id.movedCountText);
        // The wait is on the moved count text, since the counts are filled in after the screen
        // resumes; the pending text is then read once.
        waitFor(() -> moved.getText().toString().equals("1 Item(s)"), "the counts");

        TextView pending = screen(mainView).requireView().findViewById(R.id.pendingCountText);
        assertEquals("1 Item(s)", pending.getText().toString());
        RecyclerView items = screen(mainView).requireView().findViewById(R.id.recycler);
        // The item list holds two rows.
        assertEquals(2, items.getAdapter().getItemCount());
    }
}
