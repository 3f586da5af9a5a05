/*
 * Runs the mPOS payment flow end to end under Robolectric, against a fresh StubBackend and a local
 * SQLite store that signIn seeds with one store, two items and their prices. Each test fills the
 * sales cart, builds MainView, clicks the fourth module row and waits for the sync that click
 * starts. It then posts a customer to the shared ChatViewModel so the payment-mode screen opens.
 * Taps on modes, popups and PaymentFragment's next button drive the payment. Results are read back
 * as toasts, the first packing sheet's reference and raw rows of the sale tables, and any terminal
 * a test starts is stopped after it.
 */
package com.dormedor.corporate.view.fragment.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.chat.ChatViewModel;
import app.prefs.AppPreferences;
import backend.StubBackend;
import data.SalesRepository;
import model.Customer;
import terminal.TerminalDevice;

/**
 * The mPOS payment from MainView: the payment modes the charge step's customer opens (total of
 * the "sales" cart), then cash with change, card and mixed through the card terminal stand-in,
 * sKash through the gateway stand-in and a credit note; each paid sale is saved with its lines,
 * the cart emptied and the ticket number moved on.
 */
@RunWith(RobolectricTestRunner.class)
public class MposPaymentTest {

    /**
     * A JUnit rule, so each test runs inside its own StubBackend; the SKASH QR test reads the
     * server's stored payments through it.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Set by openPayment; a second openPayment in the same test replaces it with a newly built
     * activity.
     */
    private MainView main;
    /**
     * Built in signIn over the application context and queried directly by the assertions, apart
     * from MainView.
     */
    private SalesRepository database;
    /**
     * Null unless a test starts a terminal, which is how stopTerminal knows whether there is one
     * to stop.
     */
    private TerminalDevice terminal;

    @Before
    public void signIn() {
        // Sign-in state must exist before openPayment builds MainView; the arguments are passed as
        // they stand.
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        database = new SalesRepository(RuntimeEnvironment.getApplication());
        // Store 2332 is the prefix of the expected ticket references 2332-01-43 and 2332-01-44.
        database.insertStore(2332, "Chania store", "CH", "", "", "Chania", "", "", "", "Maria", 0, 0, "", "", "Greece", "",
                "", false, "", 1, "", "");
        // With the prices below (701 at 2.5, 702 at 3.0), two 701s and one 702 give 2 × 2.50 +
        // 3.00 = 8.00, the total most tests assert.
        database.insertItem(20, 701, "5200000000701", 1, "Espresso", "Espresso", 1, "", 1, false, "701", "701", false, false, 0);
        database.insertItem(20, 702, "5200000000702", 1, "Croissant", "Croissant", 1, "", 1, false, "702", "702", false, false, 0);
        // of the price type of the business the module's sync stores
        database.insertPrice(701, 3, 2.5, false, "701", "2026-12-01");
        database.insertPrice(702, 3, 3.0, false, "702", "2026-12-01");
        // the sync found 2332-01-42 as the last invoice
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNextInvoiceNumber(43);
    }

    @After
    public void stopTerminal() throws IOException {
        // Guarded because only the card and mixed tests start a terminal; an IOException from stop
        // is passed on.
        if (terminal != null) terminal.stop();
    }

    /** Two espressos and a croissant (8.00), or a returned croissant (-3.00), in the sales cart. */
    private void fillCart(boolean returnOnly) {
        if (returnOnly) {
            // A single line of item 702 with quantity 1 and the flag argument "1"; the credit-note
            // test expects this cart to total €-3.00.
            database.addToCart(null, 702, 1, 0, "", "1", 1, 0);
        } else {
            // Two espressos on one line and a croissant on another, which is why saved sales
            // report 2 lines rather than 3.
            database.addToCart(null, 701, 2, 0, "", "0", 100, 0);
            database.addToCart(null, 702, 1, 0, "", "0", 100, 0);
        }
    }

    /** MainView with the Point of Sale module, then the payment modes as CustomerFragment's submit opens them. */
    private Fragment openPayment() throws InterruptedException {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the module list is read.
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // Waits for four module rows; the module opened is the one at adapter position 3, scrolled
        // to first because findViewHolderForAdapterPosition returns null for a row that is not
        // bound.
        StubBackend.runUntil(() -> modules.getAdapter().getItemCount() == 4, "the modules");
        modules.scrollToPosition(3);
        StubBackend.runUntil(() -> modules.findViewHolderForAdapterPosition(3) != null, "the module row");
        modules.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The module click starts a sync; the wait needs both three synced customers and the
        // in-progress flag cleared, so payment starts only after that sync has finished.
        StubBackend.runUntil(() -> database.getCustomers(1).size() == 3
                && !AppPreferences.getInstance(main).isSyncInProgress(), "the sync the module started");
        Customer customer = new Customer();
        customer.setFirstName("Joanne");
        customer.setSurName("Kara");
        customer.setPhone("69400001");
        // Posting the customer to the activity-scoped view model stands for the customer screen's
        // submit; SelectPaymentFragment opening is the awaited result.
        viewModel().setReactions(new Object[]{customer});
        return screen("SelectPaymentFragment");
    }

    /**
     * ViewModelProvider keyed on the activity returns the same instance on every call, so values
     * set here are the ones MainView's fragments observe.
     */
    private ChatViewModel viewModel() {
        return new ViewModelProvider(main).get(ChatViewModel.class);
    }

    private Fragment screen(String tag) throws InterruptedException {
        // Polls until the tagged fragment exists and is resumed, so callers only touch views of a
        // fully shown screen; the tag also names the wait.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void tapMode(Fragment select, int position) throws InterruptedException {
        RecyclerView modes = select.getView().findViewById(R.id.select_payment_recycler);
        // The mode row must be bound before it can be clicked, since an unbound position has no
        // view holder.
        StubBackend.runUntil(() -> modes.findViewHolderForAdapterPosition(position) != null, "the payment modes");
        modes.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static View popup() throws InterruptedException {
        // Robolectric reports the last popup shown; requiring isShowing keeps an earlier,
        // dismissed popup from being used.
        StubBackend.runUntil(() -> latestPopup() != null && latestPopup().isShowing(), "the popup");
        return latestPopup().getContentView();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private String lastTicket() {
        // Null before any sale; after the second sale the cash test expects 2332-01-44 here, so
        // index 0 holds the newest sheet.
        return database.getPackingSheets().isEmpty() ? null : database.getPackingSheets().get(0).getReference();
    }

    /** The saved sale's cash, card and change and its number of lines. */
    private String savedSale(String reference) {
        // Reads the sale tables with plain SQL, so assertions see the stored columns as written.
        SQLiteDatabase db = database.getReadableDatabase();
        try (Cursor sale = db.rawQuery("SELECT cash_amount, card_amount, change_amount, id FROM tbl_pos_sale WHERE reference = ?",
                new String[]{reference})) {
            // A reference with no sale leaves the cursor empty, and the reads below then throw
            // instead of returning null.
            sale.moveToFirst();
            // Column 3 of the sale row, its id, keys the count of its lines.
            try (Cursor lines = db.rawQuery("SELECT COUNT(*) FROM tbl_pos_sale_line WHERE sale_id = ?", new String[]{sale.getString(3)})) {
                lines.moveToFirst();
                return sale.getDouble(0) + "/" + sale.getDouble(1) + "/" + sale.getDouble(2) + " lines " + lines.getInt(0);
            }
        }
    }

    @Test
    public void cashAtLeastTheTotalGivesChangeSavesTheSaleEmptiesTheCartAndMovesTheTicketOn() throws InterruptedException {
        fillCart(false);
        Fragment select = openPayment();
        // 2 × 2.50 + 3.00 = 8.00, shown with the euro sign and two decimals.
        assertEquals("€8.00", text(select, R.id.select_payment_total));

        tapMode(select, 0);
        View cash = popup();
        ((EditText) cash.findViewById(R.id.cash_popup_edit)).setText("5");
        // 5 is below the 8.00 total, so the popup refuses it with a toast and no screen opens.
        cash.findViewById(R.id.cash_popup_next).performClick();
        assertEquals("Enter complete amount", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.cash_popup_edit)).setText("10");
        // Change follows the typed amount before next is tapped: 10 − 8.00 = 2.00.
        assertEquals("€2.00", ((TextView) cash.findViewById(R.id.cash_popup_change)).getText().toString());
        cash.findViewById(R.id.cash_popup_next).performClick();

        Fragment payment = screen("PaymentFragment");
        assertEquals("€8.00", text(payment, R.id.payment_total));
        assertEquals("€2.00", text(payment, R.id.change_total));
        // Only this tap saves the sale; the popup's next just carries the amounts to
        // PaymentFragment.
        payment.getView().findViewById(R.id.payment_next).performClick();

        assertEquals("Payment Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("2332-01-43", lastTicket());
        // Cash 10, card 0, change 2, and both cart lines copied to the sale's lines.
        assertEquals("10.0/0.0/2.0 lines 2", savedSale("2332-01-43"));
        assertTrue(database.getCartItems("sales").isEmpty());

        // the next sale takes the next ticket
        fillCart(false);
        // A new MainView and sync; the invoice counter the first sale moved on carries over.
        tapMode(openPayment(), 0);
        View next = popup();
        // Exact fills in the total, so there is no change and no refusal toast.
        next.findViewById(R.id.cash_popup_exact).performClick();
        next.findViewById(R.id.cash_popup_next).performClick();
        screen("PaymentFragment").getView().findViewById(R.id.payment_next).performClick();
        assertEquals("2332-01-44", lastTicket());
    }

    @Test
    public void anSkashPaymentWithStorageAllowedIsSavedAsItsScreenOpens() throws InterruptedException {
        fillCart(false);
        // Mode 1 is the card mode, whose pinned items the next steps copy.
        tapMode(openPayment(), 1);
        screen("PaymentFragment");
        // the card payment's amounts, handed on as an SKASH payment over the sales home
        Object[] skash = viewModel().getPinnedItems().getValue().peekContent().clone();
        skash[1] = "SKASH";
        main.openScreen("ShortcutFragment", null);
        screen("ShortcutFragment");
        // Storage is granted before the post, as the test's case is a payment with storage
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewModel().setPinnedItems(skash);
        StubBackend.runUntil(() -> "Payment Successful".equals(ShadowToast.getTextOfLatestToast()), "the payment");
        // Saved with the whole 8.00 in the card column and no cash or change.
        assertEquals("0.0/8.0/0.0 lines 2", savedSale(lastTicket()));
        // The sales home is still the resumed screen after the save.
        screen("ShortcutFragment");
    }

    @Test
    public void aCardGoesThroughTheTerminalWhichMayDeclineIt() throws InterruptedException, IOException {
        fillCart(false);
        Fragment select = openPayment();
        tapMode(select, 1);
        Fragment payment = screen("PaymentFragment");
        payment.getView().findViewById(R.id.payment_next).performClick();
        // With the terminal setting off, next refuses with a toast and saves nothing.
        assertEquals("Please enable payment terminal from settings", ShadowToast.getTextOfLatestToast());

        terminal = TerminalDevice.start();
        AppPreferences settings = AppPreferences.getInstance(main);
        settings.setPaymentTerminalEnable(true);
        settings.setPaymentTerminalIp("127.0.0.1");
        settings.setPaymentTerminalPort(terminal.port());
        terminal.setOutcome("Card declined");
        // The same PaymentFragment is tapped again after the settings change, so they are read at
        // tap time.
        payment.getView().findViewById(R.id.payment_next).performClick();
        StubBackend.runUntil(() -> "Card declined".equals(ShadowToast.getTextOfLatestToast()), "the declined card");
        // The first request carries the full 8.00 total with two decimals.
        assertEquals("PAY 2 8.00 978", terminal.requests().get(0));
        // A declined card saves no sale, so there is no packing sheet yet.
        assertNull(lastTicket());

        terminal.setOutcome("APPROVED");
        // The retry on the same screen still takes ticket 43, because the declined attempt used no
        // number.
        payment.getView().findViewById(R.id.payment_next).performClick();
        StubBackend.runUntil(() -> lastTicket() != null, "the paid sale");
        assertEquals("0.0/8.0/0.0 lines 2", savedSale("2332-01-43"));
        assertTrue(database.getCartItems("sales").isEmpty());
    }

    @Test
    public void aMixedPaymentSendsOnlyTheCardPartToTheTerminal() throws InterruptedException, IOException {
        // Here the terminal is configured before MainView is built, unlike in the card test.
        terminal = TerminalDevice.start();
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        settings.setPaymentTerminalEnable(true);
        settings.setPaymentTerminalIp("127.0.0.1");
        settings.setPaymentTerminalPort(terminal.port());
        fillCart(false);
        Fragment select = openPayment();
        select.getView().findViewById(R.id.mixed_payment).performClick();
        select.getView().findViewById(R.id.mixed_payment).performClick();
        View mixed = popup();
        ((EditText) mixed.findViewById(R.id.mixed_popup_cash)).setText("3");
        ((EditText) mixed.findViewById(R.id.mixed_popup_card)).setText("5");
        // 3 cash + 5 card = 8.00, the full total.
        mixed.findViewById(R.id.mixed_popup_next).performClick();

        screen("PaymentFragment").getView().findViewById(R.id.payment_next).performClick();
        StubBackend.runUntil(() -> lastTicket() != null, "the paid sale");
        // Only the 5.00 card part reaches the terminal; the 3.00 cash part lands in the cash
        // column.
        assertEquals("PAY 2 5.00 978", terminal.requests().get(0));
        assertEquals("3.0/5.0/0.0 lines 2", savedSale("2332-01-43"));
    }

    @Test
    public void aScannedSkashQrStaysUnpaidUntilTheGatewaySaysPaid() throws InterruptedException {
        // Permission and gateway settings are in place before openPayment, so they apply when the
        // code is scanned.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        settings.setSkashMerchantId(4411);
        settings.setSkashCertificate("cert-2332");
        fillCart(false);
        openPayment();

        // the camera scanner hands its code to MainView
        main.onCodeScanned("QR-5521");
        // Waits for exactly one stored payment that has gained a Polls property.
        StubBackend.runUntil(() -> backend.server().table("skashPayments").size() == 1
                && backend.server().table("skashPayments").get(0).getAsJsonObject().has("Polls"), "a poll of the payment");
        JsonObject payment = backend.server().table("skashPayments").get(0).getAsJsonObject();
        assertEquals("QR-5521", payment.get("ScannedQR").getAsString());
        // The 8.00 cart total, sent as a two-decimal string.
        assertEquals("8.00", payment.get("Amount").getAsString());
        // While the gateway reports no payment, the flow does not reach PaymentFragment.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PaymentFragment"));

        // Changing Status on the stored record is what lets the sale appear; the wait below
        // depends on it.
        payment.addProperty("Status", 1);
        StubBackend.runUntil(() -> lastTicket() != null, "the paid sale");
        assertEquals("0.0/8.0/0.0 lines 2", savedSale("2332-01-43"));
    }

    @Test
    public void aNegativeCartIsPaidWithACreditNoteSavedLikeCash() throws InterruptedException {
        fillCart(true);
        Fragment select = openPayment();
        // The single return line totals €-3.00.
        assertEquals("€-3.00", text(select, R.id.select_payment_total));
        RecyclerView modes = select.getView().findViewById(R.id.select_payment_recycler);
        // A negative total leaves a single payment mode.
        assertEquals(1, modes.getAdapter().getItemCount());

        tapMode(select, 0);
        Fragment payment = screen("PaymentFragment");
        assertEquals("Credit Note", text(payment, R.id.sales_title));
        payment.getView().findViewById(R.id.payment_next).performClick();
        assertEquals("2332-01-43", lastTicket());
        // Saved like cash: -3.0 in the cash column, no card or change, one line.
        assertEquals("-3.0/0.0/0.0 lines 1", savedSale("2332-01-43"));
    }
}
