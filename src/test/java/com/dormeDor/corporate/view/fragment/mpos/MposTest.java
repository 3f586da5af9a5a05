/*
 * Robolectric tests that sign in through a stub backend, open MainView and reach the mPOS module
 * from its drawer, then drive its screens by clicks and typed text. Each test starts with
 * openModule, which builds the activity, clicks the module row and polls with StubBackend.runUntil
 * until the tagged fragment is resumed; openFeature then moves to a named drawer feature. The
 * tests check customer sync and search, settings stored in AppPreferences, and which screens and
 * sheets return or close after controller.recreate(). The controller and activity fields are
 * shared state, so a test must call openModule before touching them.
 */
package com.dormedor.corporate.view.fragment.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.ProductMenuBottomSheet;
import com.dormedor.corporate.helpers.mposhelper.bottomsheet.SortingBottomSheet;
import com.dormedor.corporate.view.activity.MainView;
import com.dormedor.corporate.view.fragment.mpos.history.TabletTransactionDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.db.CorporateDatabaseHelper;
import app.prefs.AppPreferences;
import app.store.OrderBundle;
import data.SalesRepository;
import backend.StubBackend;
import model.CategoryItem;
import model.Customer;
import model.Product;
import model.SavedOrder;
import model.Transaction;
import session.SessionManager;

/**
 * The mPOS module from MainView's drawer, with the session the login leaves: user 101 in account
 * 8, business 23 (app 4), whose role grants the Point of Sale module.
 */
@RunWith(RobolectricTestRunner.class)
public class MposTest {

    /**
     * As a JUnit rule it wraps every test method in this class.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Kept so a test can call recreate(); main must then be read again from it, since the old
     * activity reference no longer holds the shown screen.
     */
    private ActivityController<MainView> controller;
    private MainView main;

    @Before
    public void signIn() {
        // Runs before each test, so openModule always starts from a signed-in session.
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
    }

    /** Starts MainView, taps the drawer's Point of Sale module and waits for the screen it opens. */
    private Fragment openModule(String tag) throws InterruptedException {
        // setup() drives the activity through create, start and resume before any view lookup.
        controller = Robolectric.buildActivity(MainView.class).setup();
        main = controller.get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // Waits for exactly four module rows; index 3, the last one, is the module clicked below.
        StubBackend.runUntil(() -> modules.getAdapter().getItemCount() == 4, "the modules");
        // Scrolling binds the last row, because findViewHolderForAdapterPosition returns null for
        // a row with no bound holder.
        modules.scrollToPosition(3);
        StubBackend.runUntil(() -> modules.findViewHolderForAdapterPosition(3) != null, "the module row");
        modules.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Both checks are needed: a fragment can be found by tag before it is resumed and has its
        // view.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), "the screen");
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the drawer's feature of that name and waits for the screen it opens. */
    private Fragment openFeature(String name, String tag) throws InterruptedException {
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        // Only rows attached as children are searched, and every child whose text equals the name
        // exactly is clicked.
        StubBackend.runUntil(() -> features.getChildCount() >= 2, "the features");
        for (int i = 0; i < features.getChildCount(); i++) {
            TextView text = features.getChildAt(i).findViewById(R.id.item_nav_feature_name);
            if (text.getText().toString().equals(name)) {
                features.getChildAt(i).performClick();
            }
        }
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), "the screen");
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void customersListTheSyncedCustomersAndTheSearchNarrowsThem() throws InterruptedException {
        // Built on the application context, so it reads the rows the sync writes independently of
        // the activity.
        SalesRepository database = new SalesRepository(RuntimeEnvironment.getApplication());
        openModule("SettingsFragment");
        // the sync the module started, with no tap on its icon
        StubBackend.runUntil(() -> database.getCustomers(1).size() == 3
                && !AppPreferences.getInstance(main).isSyncInProgress(), "the sync");
        // Opened only after the sync has finished, so the list loads all three customers.
        openFeature("Customers", "CustomerListFragment");

        TextView count = main.findViewById(R.id.customer_list_count);
        // the first page shows after a 200 ms delay on the main looper's clock
        StubBackend.runUntil(() -> {
            // Advancing the clock 50 ms per poll lets the 200 ms delayed post run after about four
            // polls; idling without moving time would never reach it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return count.getText().toString().equals("(Customers: 3)");
        }, "the customers");
        ((EditText) main.findViewById(R.id.customer_list_edit)).setText("ann");
        // Typing filters the three synced customers down to the one matching the text.
        StubBackend.runUntil(() -> count.getText().toString().equals("(Customers: 1)"), "the search");
        RecyclerView list = main.findViewById(R.id.customer_list_recycler);
        StubBackend.runUntil(() -> list.getChildCount() == 1, "the row");
        // The single remaining row must carry the expected customer name.
        assertEquals("Anna Vlachou", ((TextView) list.getChildAt(0).findViewById(R.id.customer_item_name)).getText().toString());
    }

    @Test
    public void settingsSaveTheSkashAccountAndTheRestaurantMode() throws InterruptedException {
        openModule("SettingsFragment");
        AppPreferences preferences = AppPreferences.getInstance(main);
        assertEquals("Settings", ((TextView) main.findViewById(R.id.sales_title)).getText().toString());

        // The switch stores its state on the click itself, before any save, as the next assertion
        // shows.
        main.findViewById(R.id.restaurant_switch).performClick();
        assertTrue(preferences.isRestaurantModeEnable());
        ((EditText) main.findViewById(R.id.skash_certificate)).setText("cert-2332");
        ((EditText) main.findViewById(R.id.skash_merchant_id)).setText("4411");
        main.findViewById(R.id.settings_save).performClick();

        assertEquals("cert-2332", preferences.getSkashCertificate());
        // The merchant id typed as text is read back as the int 4411.
        assertEquals(4411, preferences.getSkashMerchantId());
    }

    @Test
    public void settingsComeBackWhenTheActivityIsRecreated() throws InterruptedException {
        openModule("SettingsFragment");

        // recreate() destroys and rebuilds the activity; the fragment manager must restore the
        // settings screen under the same tag.
        controller.recreate();
        main = controller.get();

        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SettingsFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("SettingsFragment").isResumed(), "the screen");
    }

    @Test
    public void theProductMenuAndTheSortSheetOpenWhenMainViewIsRecreatedClose() throws InterruptedException {
        openModule("SettingsFragment");
        // An empty product, position 0 and no-op listeners are enough, since the test only checks
        // that the sheets are gone afterwards.
        ProductMenuBottomSheet.newInstance(new Product(), 0, (type, data) -> { })
                .show(main.getSupportFragmentManager(), "ProductMenuBottomSheet");
        SortingBottomSheet.newInstance("", "", (order, field) -> { })
                .show(main.getSupportFragmentManager(), "SortingBottomSheet");
        // Runs the pending show() transactions so both sheets are really added before the
        // recreate.
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        main = controller.get();
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ProductMenuBottomSheet") == null
                && main.getSupportFragmentManager().findFragmentByTag("SortingBottomSheet") == null, "both sheets closed");
    }

    @Test
    public void theCartProductPaymentTicketReportTableAndWmsSalesScreensComeBackWhenMainViewIsRecreated() throws InterruptedException {
        openModule("SettingsFragment");
        SalesRepository tables = new SalesRepository(main);
        // The generated id is read back by name and stored as the selected table.
        tables.insertTable("Table 5", 6, 0, false, false);
        AppPreferences.getInstance(main).setSelectedTableId(tables.getTableByName("Table 5").getId());
        Customer customer = new Customer();
        // Each entry pairs a fragment tag with the arguments passed to openScreen, or null for
        // screens opened without any; both payment screens share one Customer.
        Object[][] screens = {
                {"SalesFragment", new Object[]{"inventory"}},
                {"SearchProductFragment", new Object[]{"sales"}},
                {"SubCategoryFragment", new Object[]{new CategoryItem()}},
                {"ProductFragment", new Object[]{new CategoryItem()}},
                {"SavedOrderItemFragment", new Object[]{1, new SavedOrder()}},
                {"SelectPaymentFragment", new Object[]{customer}},
                {"PaymentFragment", new Object[]{customer, "CARD", 5.0, 0.0}},
                {"TransactionDetailFragment", new Object[]{new Transaction()}},
                {"ReportTotalSalesFragment", new Object[]{"WEEKLY"}},
                {"RestaurantHome", null},
                {"SalesSummaryFragment", null},
                {"SalesInfoFragment", new Object[]{new OrderBundle()}}};
        // Opened in array order, each on top of the last, so the back stack runs from
        // SalesFragment at the bottom to SalesInfoFragment at the top.
        for (Object[] screen : screens) {
            main.openScreen((String) screen[0], (Object[]) screen[1]);
        }
        // the tablet's ticket, on top
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container,
                TabletTransactionDetailFragment.newInstance(new Object[]{new Transaction()}), "TabletTransactionDetailFragment")
                .addToBackStack("TabletTransactionDetailFragment").commit();
        // Commits the pending transactions so all thirteen screens are on the back stack before
        // the recreate.
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        main = controller.get();
        // each screen comes back as back leads to it, in its mode, the two pagers with their pages
        for (int i = screens.length; i >= 0; i--) {
            // Index screens.length stands for the tablet ticket pushed last; with twelve entries,
            // i=12 is the ticket, i=11 SalesInfoFragment and i=0 SalesFragment, matching the order
            // back reveals them.
            String tag = i == screens.length ? "TabletTransactionDetailFragment" : (String) screens[i][0];
            StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
            Fragment screen = main.getSupportFragmentManager().findFragmentByTag(tag);
            if (tag.equals("ReportTotalSalesFragment")) {
                String week = ((TextView) screen.requireView().findViewById(R.id.report_sales_sub_title)).getText().toString();
                // The restored weekly report subtitle must be two two-digit pairs split by " - ",
                // then a four-digit year.
                assertTrue(week, week.matches("\\d\\d/\\d\\d - \\d\\d/\\d\\d \\d{4}"));
            } else if (tag.equals("PaymentFragment")) {
                // without its sale the pay button does nothing
                screen.requireView().findViewById(R.id.payment_next).performClick();
            } else if (tag.equals("SalesFragment")) {
                // "Stock count" shows the "inventory" mode argument survived the recreate.
                assertEquals("Stock count", ((TextView) screen.requireView().findViewById(R.id.sales_title)).getText().toString());
            }
            // Both screens hold two child fragments; waiting until the second has a view shows the
            // pager's pages were restored too.
            if (tag.equals("RestaurantHome") || tag.equals("SalesSummaryFragment")) {
                StubBackend.runUntil(() -> screen.getChildFragmentManager().getFragments().size() == 2
                        && screen.getChildFragmentManager().getFragments().get(1).getView() != null, "the pages of " + tag);
            }
            // Popping uncovers the next screen down, which the following iteration waits on until
            // it resumes.
            main.getSupportFragmentManager().popBackStack();
        }
        // With every screen popped, the settings screen opened first must be resumed again.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SettingsFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("SettingsFragment").isResumed(), "the settings under them");
    }

    @Test
    public void settingsKeepNothingWhileARequiredFieldIsEmpty() throws InterruptedException {
        openModule("SettingsFragment");
        AppPreferences preferences = AppPreferences.getInstance(main);

        // Turning the terminal on while its IP field is emptied leaves a required field blank, so
        // the save below must keep none of the typed values.
        main.findViewById(R.id.payment_terminal_switch).performClick();
        ((EditText) main.findViewById(R.id.payment_terminal_ip)).setText("");
        ((EditText) main.findViewById(R.id.skash_certificate)).setText("cert-2332");
        ((EditText) main.findViewById(R.id.skash_merchant_id)).setText("4411");
        main.findViewById(R.id.settings_save).performClick();

        // The switch stays on even though the save kept nothing, since the click itself stored it.
        assertTrue(preferences.isPaymentTerminalEnable());
        // The certificate stays empty and the merchant id is not 4411, though both typed values
        // were filled in.
        assertEquals("", preferences.getSkashCertificate());
        assertFalse(preferences.getSkashMerchantId() == 4411);
    }
}
