/*
 * Robolectric UI tests that drive MainView's Point of Sale module against the StubBackend rule's
 * seeded server and check both the screens and the SalesRepository the app writes to. Most tests
 * start from syncedHome: it opens the module, waits for the sync to store the seed's customers,
 * then stops back on the sales home. Screens are reached by fragment tag and waited on with
 * StubBackend.runUntil. List rows are found by scrolling position by position until a text view
 * matches. Delayed UI work is released by moving the main looper's clock on. The fields main and
 * database are the shared state. main only exists after openFeature, and database is reopened
 * before each test.
 */
package com.dormedor.corporate.view.fragment.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.chat.ChatViewModel;
import app.prefs.AppPreferences;
import backend.StubBackend;
import data.SalesRepository;
import model.CartItem;
import model.Customer;
import model.StockItem;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The selling side of the Point of Sale module from MainView's drawer (user 101 in account 8,
 * business 23): the catalogue sync from the POS web API stub, the sales home, the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class MposSellingTest {

    /**
     * A new rule instance serves each test; backend.server() exposes the seed tables, so any
     * change to them must happen before openFeature starts the module's sync.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Null until openFeature builds the activity, so text, screen, clickFeature and cartBeside may
     * only run after it.
     */
    private MainView main;
    /**
     * The same local store the app fills during sync, so tests can assert its contents directly
     * and seed cart or inventory rows without the UI.
     */
    private SalesRepository database;

    @Before
    public void signIn() {
        // Sign-in happens before any activity exists; openFeature builds MainView afterwards and
        // waits for four module rows.
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        // Built on the application context because main does not exist yet at this point.
        database = new SalesRepository(RuntimeEnvironment.getApplication());
    }

    private Fragment screen(String tag) throws InterruptedException {
        // Waiting for the resumed state, not mere presence, means the fragment's views are in
        // place before callers look them up; the tag also labels a timeout.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        // The fragment is looked up again after the wait, so the caller gets whatever fragment
        // holds the tag at that moment.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Starts MainView, opens the Point of Sale module and in it the drawer feature of that name. */
    private Fragment openFeature(String name, String tag) throws InterruptedException {
        // A fresh Object that no other code can see, so the synchronized block never stops anyone
        // and the module's sync runs freely.
        return openFeature(name, tag, new Object());
    }

    /**
     * As openFeature, holding that lock from the module's tap on (the stub server answers no one
     * while its own lock is held, so the sync the module starts goes on until the test lets go).
     */
    private Fragment openFeature(String name, String tag, Object held) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its layout exists when
        // the module list is read.
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // Four modules are expected, and position 3, the last, is the Point of Sale module tapped
        // below.
        StubBackend.runUntil(() -> modules.getAdapter().getItemCount() == 4, "the modules");
        modules.scrollToPosition(3);
        // Scrolling only requests a layout; the view holder exists after a later layout pass, so
        // it is polled for rather than read at once.
        StubBackend.runUntil(() -> modules.findViewHolderForAdapterPosition(3) != null, "the module row");
        // The lock is held from the module tap until the feature screen is open; with
        // backend.server() as the lock, the sync the tap starts cannot get answers before the
        // block exits.
        synchronized (held) {
            modules.findViewHolderForAdapterPosition(3).itemView.performClick();
            // The module tap first lands on SettingsFragment, and the drawer features are only
            // looked up after it is resumed.
            screen("SettingsFragment");
            return clickFeature(name, tag);
        }
    }

    /** The drawer feature of that name in the open module, and the screen it opens. */
    private Fragment clickFeature(String name, String tag) throws InterruptedException {
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        // At least four features must be bound before the scan, or the loop could end before the
        // wanted row exists.
        StubBackend.runUntil(() -> features.getAdapter().getItemCount() >= 4, "the features");
        // Every row is scrolled to, waited for and compared by name; a match is clicked but the
        // scan goes on to the end. If no name matches, screen(tag) times out with the tag as its
        // label.
        for (int i = 0; i < features.getAdapter().getItemCount(); i++) {
            // A final copy of the index for the lambda below.
            int position = i;
            features.scrollToPosition(position);
            StubBackend.runUntil(() -> features.findViewHolderForAdapterPosition(position) != null, "the feature row");
            android.view.View row = features.findViewHolderForAdapterPosition(position).itemView;
            if (((TextView) row.findViewById(R.id.item_nav_feature_name)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        return screen(tag);
    }

    /** The sync icon of the sales home (the module started the sync), until the sync has stored the seed's customers. */
    private void sync() throws InterruptedException {
        // On the sales home this icon opens the sync screen; it does not restart the sync the
        // module already began.
        main.findViewById(R.id.sales_sync).performClick();
        screen("SyncFragment");
        // Both checks are needed: customers can be stored while the sync is still marked in
        // progress, and three is the seed's customer count.
        StubBackend.runUntil(() -> database.getCustomers(1).size() == 3
                && !AppPreferences.getInstance(main).isSyncInProgress(), "the sync");
    }

    @Test
    public void syncStoresTheCatalogueAndCustomersAndShowsItsTimings() throws InterruptedException {
        // today's last sale on the server
        JsonObject sale = new JsonObject();
        // The seeded sale's fields match what the module reads from the posSales table.
        sale.addProperty("ClientID", 54788);
        sale.addProperty("StoreID", 2332);
        sale.addProperty("InvoiceNo", "2332-01-81");
        sale.addProperty("ReceiptCode", "R-0081");
        // The date is today's day, month and year plus a fixed time, so the sale counts as today's
        // whatever day the test runs.
        sale.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()) + " 00:05:00");
        // Empty customer fields and no lines; only the sale's codes and date matter here.
        sale.addProperty("CustomerName", "");
        sale.addProperty("CustomerPhone", "");
        sale.add("Lines", new JsonArray());
        // Added before openFeature, so the first sync the module starts already sees this sale.
        backend.server().table("posSales").add(sale);
        // Passing the server as the lock keeps the module's sync waiting until the Sales screen is
        // open, so the icon is caught mid-sync.
        openFeature("Sales", "ShortcutFragment", backend.server());
        // the sync the module started: its icon pulses (its end is only shown once the looper runs)
        ImageView icon = main.findViewById(R.id.sales_sync);
        // The lock is released by now, but the end of the sync only shows once the main looper
        // runs, so the icon still pulses here.
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getAnimation());
        assertNotNull(icon.getDrawable());
        // Waits for the sync the module started to finish storing customers and clear its
        // in-progress flag.
        sync();

        // Products come in pages; the two pages together hold the seed's seven products, the same
        // count searchedProducts waits for.
        assertEquals(7, database.getProductsPage(1).size() + database.getProductsPage(2).size());
        assertEquals(4, database.getCategories(1).size());
        // Looked up by barcode; the 0.001 delta absorbs double rounding of the 1.8 price.
        assertEquals(1.8, database.findProductByCode("5200000000104").getPrice(), 0.001);
        // Page 1 of category 3's products: its first product carries one add-on category.
        assertEquals(1, database.getProducts(1, 3).get(0).getAddOnCategories().size());
        // The seeded sale's codes end in 81, and the stored last ticket is expected one above
        // that.
        assertEquals(82, AppPreferences.getInstance(main).getLastTicket());
        TextView priceTime = main.findViewById(R.id.product_price_db_time);
        // The timing text is set after delayed posts, so each poll moves the looper's clock on by
        // a whole second.
        StubBackend.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return priceTime.getText().toString().startsWith("Inserted product price in");
        }, "the price timing");

        // the customer list shows the synced customers
        clickFeature("Customers", "CustomerListFragment");
        StubBackend.runUntil(() -> {
            // Fifty milliseconds per poll lets the list's delayed first page arrive before the
            // count label is read.
            idle(50);
            return text(R.id.customer_list_count).equals("(Customers: 3)");
        }, "the customers");
    }

    /** The row of a list whose text view (by id) shows that text, scrolled into view. */
    static View row(RecyclerView list, int textId, String text) throws InterruptedException {
        // the lists show their first page after a short delay on the main looper's clock
        StubBackend.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A null adapter and an empty list both mean the first page is not there yet.
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, "the list");
        // The adapter count is read on every pass, so pages that load during the scan are also
        // searched; the first matching row wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            // Each position gets its own label, so a timeout names the row that never bound.
            StubBackend.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                return row;
            }
        }
        // Reached only when no bound row's text view equals the text.
        throw new AssertionError("no row " + text);
    }

    private void waitText(int id, String expected) throws InterruptedException {
        // A runUntil timeout is caught and turned into assertEquals, so the failure reports the
        // expected and actual text instead of just the label.
        try {
            StubBackend.runUntil(() -> text(id).equals(expected), expected);
        } catch (AssertionError e) {
            assertEquals(expected, text(id));
        }
    }

    private String text(int id) {
        // Assumes the id belongs to a TextView in main's current layout.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aCustomerFoundByTheFilterIsCalledFromItsRow() throws InterruptedException {
        // Customers are only stored by the sync, so the list needs the synced home first.
        syncedHome();
        clickFeature("Customers", "CustomerListFragment");
        StubBackend.runUntil(() -> {
            idle(50);
            return text(R.id.customer_list_count).equals("(Customers: 3)");
        }, "the customers");
        ((EditText) main.findViewById(R.id.customer_list_edit)).setText("Petrakis");
        StubBackend.runUntil(() -> {
            idle(50);
            return text(R.id.customer_list_count).equals("(Customers: 1)");
        }, "the filtered customer");
        // The row is found by the customer's full name, then its call helper view.
        View call = row(main.findViewById(R.id.customer_list_recycler), R.id.customer_item_name, "Giorgos Petrakis")
                .findViewById(R.id.customer_item_call_helper_view);
        // isShown checks the view and all of its ancestors, so a call control hidden anywhere up
        // the tree fails here.
        assertTrue(call.isShown());
        call.performClick();
        // Robolectric records the started intent instead of launching it; its data must be a tel:
        // URI with the customer's number.
        assertEquals("tel:99234567", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** After the sync, back on the sales home. */
    private void syncedHome() throws InterruptedException {
        // The two-argument openFeature takes no held lock, so the sync runs straight through.
        openFeature("Sales", "ShortcutFragment");
        sync();
        // Stopping leaves the sync screen, and the wait confirms the app is back on the sales
        // home.
        main.findViewById(R.id.stop_sync_button).performClick();
        screen("ShortcutFragment");
    }

    @Test
    public void theCategoryTabListsEveryCategoryOfTheServer() throws InterruptedException {
        syncedHome();
        ((ViewPager) main.findViewById(R.id.shortcut_view_pager)).setCurrentItem(1);
        RecyclerView categories = main.findViewById(R.id.category_recycler);
        // the server's sixth category, past a page of five
        row(categories, R.id.relatedName, "Snacks");
        assertEquals(4, categories.getAdapter().getItemCount());
    }

    @Test
    public void theSalesHomeControlsShowTheirImagesAndTheCartButtonHoldsItsCount() throws InterruptedException {
        syncedHome();
        // Each of the four home controls must have a drawable set.
        for (int id : new int[]{R.id.sales_logo, R.id.sales_search, R.id.sales_barcode, R.id.cart_button_image}) {
            assertNotNull(((ImageView) main.findViewById(id)).getDrawable());
        }
        // Inserted straight into the repository; the €3.60 expected later is 2 × the 1.80 price
        // asserted for code ...104 in the sync test.
        database.addToCart(null, 104, 2, 0, "", "0", 100, 0);
        // The sales home is opened again so its cart button is read after the direct insert.
        clickFeature("Sales", "ShortcutFragment");
        // The button counts cart lines, not units: one line shows "1".
        waitText(R.id.cart_button_title, "1");
        View cart = main.findViewById(R.id.shortcut_cart_button);
        // The count's text view sits directly inside the cart button, so tapping that button is
        // tapping the control that shows the count.
        assertSame(cart, main.findViewById(R.id.cart_button_title).getParent());
        cart.performClick();
        screen("SalesFragment");
        waitText(R.id.cart_charge, "Charge €3.60");
    }

    /** From the sales home's category tab, a category's product into the cart, and on to the cart. */
    private Fragment addFromCategory(String category, String product) throws InterruptedException {
        addToCart(category, product);
        // From the product screen, the search bottom bar leads on to the cart.
        main.findViewById(R.id.search_product_bottom_bar).performClick();
        return screen("SalesFragment");
    }

    /** From the sales home's category tab, a category's product into the cart. */
    private void addToCart(String category, String product) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.shortcut_view_pager)).setCurrentItem(1);
        // A category tap opens its product list; the row's parentLayout takes the tap rather than
        // the row view itself.
        row(main.findViewById(R.id.category_recycler), R.id.relatedName, category).performClick();
        screen("ProductFragment");
        row(main.findViewById(R.id.product_recycler), R.id.productNameText, product)
                .findViewById(R.id.parentLayout).performClick();
        // The toast is the only sign the add happened on this screen.
        assertEquals("Added To Cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductOfACategoryGoesToTheCartWhereQuantityAndBillDiscountChangeTheTotal() throws InterruptedException {
        syncedHome();
        addFromCategory("Bakery", "Croissant");
        // One Croissant at 1.80.
        waitText(R.id.cart_charge, "Charge €1.80");
        row(main.findViewById(R.id.sales_recycler), R.id.product_item_name, "Croissant")
                .findViewById(R.id.product_item_plus_helper_view).performClick();
        waitText(R.id.cart_charge, "Charge €3.60");

        // A 10% bill discount: 3.60 × 0.90 = 3.24.
        cartMenu(R.id.cart_menu_bottomsheet_discount);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.discount_popup_edit)).setText("10");
        popup.findViewById(R.id.discount_popup_submit).performClick();
        waitText(R.id.cart_charge, "Charge €3.24");
        // The bill line keeps the undiscounted subtotal while the charge shows the discounted
        // total.
        assertEquals("€3.60", text(R.id.bill_price));

        // the emptied cart reloads and keeps one swipe helper, with the drawing of its buttons
        RecyclerView cart = main.findViewById(R.id.sales_recycler);
        // Deleting the only product empties the cart, and the wait checks the repository, not the
        // screen.
        cartMenu(R.id.cart_menu_bottomsheet_delete_product);
        StubBackend.runUntil(() -> database.getCartItems("sales").isEmpty(), "the emptied cart");
        // Two decorations, the swipe helper and the drawing of its buttons; another helper
        // attached on reload would raise the count.
        assertEquals(2, cart.getItemDecorationCount());
    }

    /** The cart menu (phone) of the cart screen, and one of its rows. */
    private void cartMenu(int item) throws InterruptedException {
        // On the cart screen this id is the menu button; on the sales home the same id opens the
        // scanner.
        main.findViewById(R.id.sales_barcode).performClick();
        Fragment sales = screen("SalesFragment");
        // The bottom sheet lives in the cart fragment's child manager, and its view must exist
        // before a row can be tapped.
        StubBackend.runUntil(() -> sales.getChildFragmentManager().findFragmentByTag("CartMenuBottomSheet") != null
                && sales.getChildFragmentManager().findFragmentByTag("CartMenuBottomSheet").getView() != null, "the cart menu");
        sales.getChildFragmentManager().findFragmentByTag("CartMenuBottomSheet").getView().findViewById(item).performClick();
    }

    /** Runs the main looper's clock on by that many milliseconds. */
    private static void idle(long millis) {
        // Only the main looper's clock moves; posts due within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aScannedCodeAddsItsProductOnceAndAnUnknownCodeIsRefused() throws InterruptedException {
        syncedHome();
        main.findViewById(R.id.sales_barcode).performClick();
        Fragment scanner = screen("ScannerFragment");
        // The clock is moved on before each scan so that the work left from the previous step has
        // run.
        idle(300);
        // Scanning the barcode of product 104 must add it to the cart.
        ZXingScannerView.scan("5200000000104");
        StubBackend.runUntil(() -> database.isProductInCart(104), "the scanned product in the cart");
        idle(300);
        // One line in the cart, shown on the cart button.
        assertEquals("1", text(R.id.cart_button_title));

        TextView alert = scanner.getView().findViewById(R.id.scanner_alert);
        // 1100 ms pass before each further scan, so each scan result is taken on its own.
        idle(1100);
        // A code not in the synced catalogue raises the alert, not a cart line.
        ZXingScannerView.scan("4006381333931");
        StubBackend.runUntil(() -> alert.getVisibility() == View.VISIBLE, "the alert");
        assertEquals("PRODUCT DOESN'T EXISTS !!", alert.getText().toString());
        idle(1100);
        // Scanning the first code again is refused with a different message.
        ZXingScannerView.scan("5200000000104");
        StubBackend.runUntil(() -> alert.getVisibility() == View.VISIBLE, "the second alert");
        assertEquals("Product already added", alert.getText().toString());
        // Still one line after two scans of the same code.
        assertEquals(1, database.getCartItems("sales").size());
    }

    @Test
    public void aParkedCartComesBackFromTheSavedOrders() throws InterruptedException {
        syncedHome();
        addFromCategory("Bakery", "Koulouri");
        // Saving moves the cart into saved orders: the sales cart empties and one saved order
        // exists.
        main.findViewById(R.id.cart_save).performClick();
        assertTrue(database.getCartItems("sales").isEmpty());
        assertEquals(1, database.getSavedOrders().size());

        cartMenu(R.id.cart_menu_bottomsheet_saved_orders);
        screen("SavedOrderFragment");
        // The parked order's row shows an empty status text.
        row(main.findViewById(R.id.saved_order_recycler), R.id.saved_order_item_status, "").performClick();
        // Restoring moves the order back rather than copying it, as the two asserts below show.
        main.findViewById(R.id.saved_order_bottom_bar).performClick();
        screen("ShortcutFragment");
        assertEquals("Koulouri", database.getCartItems("sales").get(0).getProduct().getName());
        assertTrue(database.getSavedOrders().isEmpty());
    }

    @Test
    public void theChargeStepFindsTheCustomerByPhone() throws InterruptedException {
        syncedHome();
        addFromCategory("Bakery", "Croissant");
        main.findViewById(R.id.cart_charge).performClick();
        screen("CustomerFragment");
        ((EditText) main.findViewById(R.id.customer_phone)).setText("99123456");
        waitText(R.id.customer_name, "Eleni");
        main.findViewById(R.id.customer_submit).performClick();
        screen("SelectPaymentFragment");

        // The model is taken at activity scope from main; the first element of the event's content
        // is the chosen customer.
        Object[] reactions = new ViewModelProvider(main).get(ChatViewModel.class).getReactions().getValue().peekContent();
        Customer customer = (Customer) reactions[0];
        assertEquals("99123456", customer.getPhone());
        assertEquals("Markou", customer.getSurName());
    }

    @Test
    public void theProductMenuRefusesAnAddOnCategoryWithNoOptionAndAQuantityOutsideOneToHundred() throws InterruptedException {
        // freddoEspressoMenu runs syncedHome itself.
        View menu = freddoEspressoMenu();

        // Applying with an add-on category but no option chosen is refused by toast, and product
        // 103 stays out of the cart.
        menu.findViewById(R.id.product_menu_bottomsheet_apply).performClick();
        assertEquals("Select Freddo extras", ShadowToast.getTextOfLatestToast());
        assertFalse(database.isProductInCart(103));

        // The quantity starts at 1, so minus would reach 0 and is refused.
        menu.findViewById(R.id.product_menu_bottomsheet_qty_minus_helper_view).performClick();
        assertEquals("Quantity cannot be 0", ShadowToast.getTextOfLatestToast());
        // 99 taps: 1 + 99 = 100, the top of the allowed range.
        for (int i = 1; i < 100; i++) {
            menu.findViewById(R.id.product_menu_bottomsheet_qty_plus_helper_view).performClick();
        }
        TextView quantity = menu.findViewById(R.id.product_menu_bottomsheet_qty);
        assertEquals("100", quantity.getText().toString());
        // One more tap is refused and the quantity stays at 100.
        menu.findViewById(R.id.product_menu_bottomsheet_qty_plus_helper_view).performClick();
        assertEquals("Quantity cannot be more than 100", ShadowToast.getTextOfLatestToast());
        assertEquals("100", quantity.getText().toString());
    }

    @Test
    public void theProductMenusDiscountRefusesALoneDecimalPoint() throws InterruptedException {
        freddoEspressoMenu().findViewById(R.id.product_menu_bottomsheet_discount_layout).performClick();

        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.discount_popup_edit)).setText(".");
        popup.findViewById(R.id.discount_popup_submit).performClick();
        assertEquals("Invalid discount", ShadowToast.getTextOfLatestToast());
        // The popup stays open after a refused discount.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void anOpenPricedProductFromTheSearchRefusesALoneDecimalPointAsItsPrice() throws InterruptedException {
        // Index 4 of the seeded product table, flagged open-priced before the sync so the stored
        // product carries the flag.
        backend.server().table("posProducts").get(4).getAsJsonObject().addProperty("isVariablePrice", true);  // Koulouri
        syncedHome();
        main.findViewById(R.id.sales_search).performClick();
        // Tapping an open-priced product opens the quantity popup, whose field asks for its price.
        row(searchedProducts(), R.id.search_product_item_name, "Koulouri").performClick();

        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.quantity_insert_popup_quantity)).setText(".");
        // A lone decimal point as the price is refused with the "Enter a price" toast.
        popup.findViewById(R.id.quantity_insert_popup_submit).performClick();
        assertEquals("Enter a price", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** The product menu of Freddo Espresso (Coffee, Cold Coffee) on the synced sales home. */
    private View freddoEspressoMenu() throws InterruptedException {
        // Calls syncedHome itself, so tests using this helper must not call it first.
        syncedHome();
        ((ViewPager) main.findViewById(R.id.shortcut_view_pager)).setCurrentItem(1);
        // Coffee has subcategories, so its tap opens the subcategory screen before the product
        // list.
        row(main.findViewById(R.id.category_recycler), R.id.relatedName, "Coffee").performClick();
        screen("SubCategoryFragment");
        row(main.findViewById(R.id.sub_category_recycler), R.id.relatedName, "Cold Coffee").performClick();
        Fragment products = screen("ProductFragment");
        row(main.findViewById(R.id.product_recycler), R.id.productNameText, "Freddo Espresso")
                .findViewById(R.id.parentLayout).performClick();
        // The product menu is a bottom sheet in the product fragment's child manager; its view
        // must exist before it is used.
        StubBackend.runUntil(() -> products.getChildFragmentManager().findFragmentByTag("ProductMenuBottomSheet") != null
                && products.getChildFragmentManager().findFragmentByTag("ProductMenuBottomSheet").getView() != null, "the product menu");
        return products.getChildFragmentManager().findFragmentByTag("ProductMenuBottomSheet").getView();
    }

    /** The product search, once it lists both pages of the synced products. */
    private RecyclerView searchedProducts() throws InterruptedException {
        // Used both from the sales search and from the stock count's "New", which open the same
        // search screen.
        screen("SearchProductFragment");
        RecyclerView list = main.findViewById(R.id.search_product_recycler);
        StubBackend.runUntil(() -> {
            idle(50);
            // Seven products across both pages; waiting for all seven means later rows are already
            // loaded.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 7;
        }, "both pages of products");
        return list;
    }

    @Test
    public void theSearchFindsAProductByNameAndPutsItInTheCart() throws InterruptedException {
        syncedHome();
        main.findViewById(R.id.sales_search).performClick();
        RecyclerView list = searchedProducts();
        ((EditText) main.findViewById(R.id.search_product_edit)).setText("koul");
        StubBackend.runUntil(() -> list.getAdapter().getItemCount() == 1, "the search");
        row(list, R.id.search_product_item_name, "Koulouri").performClick();
        assertEquals("Added To Cart", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.search_product_bottom_bar).performClick();
        screen("SalesFragment");
        // The cart holds only the Koulouri just added.
        waitText(R.id.cart_charge, "Charge €0.90");
    }

    @Test
    public void aPinnedCategoryShowsOnTheShortcutTabUntilUnpinned() throws InterruptedException {
        syncedHome();
        ((ViewPager) main.findViewById(R.id.shortcut_view_pager)).setCurrentItem(1);
        RecyclerView categories = main.findViewById(R.id.category_recycler);
        // The helper view in a category row toggles its pin; one tap stores one shortcut item.
        row(categories, R.id.relatedName, "Drinks").findViewById(R.id.add_category_helper_view).performClick();
        assertEquals(1, database.getShortcutItems().size());

        // The sales home is reopened so the shortcut tab reloads with the pinned category.
        clickFeature("Sales", "ShortcutFragment");
        StubBackend.runUntil(() -> main.findViewById(R.id.selection_recycler) != null, "the shortcut tab");
        // row fails if the pinned category is missing from the shortcut tab.
        row(main.findViewById(R.id.selection_recycler), R.id.relatedName, "Drinks");

        ((ViewPager) main.findViewById(R.id.shortcut_view_pager)).setCurrentItem(1);
        // The same helper tapped again unpins, leaving no shortcut items.
        row(main.findViewById(R.id.category_recycler), R.id.relatedName, "Drinks")
                .findViewById(R.id.add_category_helper_view).performClick();
        assertTrue(database.getShortcutItems().isEmpty());
    }

    /** The stock-taking list's "New", and those products tapped in its product search. */
    private void newStockCount(String... products) throws InterruptedException {
        // The stock count list's "New" opens the product search in inventory mode.
        clickFeature("Stock Count", "InventoryFragment");
        main.findViewById(R.id.addNewStockLayout).performClick();
        RecyclerView list = searchedProducts();
        for (String product : products) {
            // Each tap adds the product to the inventory cart, not the sales cart.
            row(list, R.id.search_product_item_name, product).performClick();
        }
    }

    @Test
    public void aNewStockCountFromTheStockTakingListIsSubmittedFromTheProductSearchAndLeavesTheSalesCart() throws InterruptedException {
        syncedHome();
        // A sales cart line is added first to show that the stock count keeps its own cart.
        addFromCategory("Bakery", "Croissant");
        newStockCount("Koulouri");
        // In inventory mode the search bar offers submission instead of a charge.
        waitText(R.id.checkout_price, "Submit stock count");
        assertEquals("1 item", text(R.id.checkout_item));

        // The bottom bar now submits the count and returns to the stock list.
        main.findViewById(R.id.search_product_bottom_bar).performClick();
        assertEquals("STOCK ADDED SUCCESSFULLY !!", ShadowToast.getTextOfLatestToast());
        screen("InventoryFragment");
        // With a null filter the single stored count is expected, holding just Koulouri.
        ArrayList<StockItem> counts = database.searchItems(null);
        assertEquals(1, counts.size());
        assertEquals(1, counts.get(0).getProducts().size());
        assertEquals("Koulouri", counts.get(0).getProducts().get(0).getProduct().getName());
        // Submitting clears only the inventory cart; the Croissant remains in the sales cart.
        assertTrue(database.getCartItems("inventory").isEmpty());
        assertEquals("Croissant", database.getCartItems("sales").get(0).getProduct().getName());
    }

    @Test
    public void theStockTakingListShowsTheCountsNewestFirstWithTheirProducts() throws InterruptedException {
        syncedHome();
        ArrayList<CartItem> lines = new ArrayList<>();
        // Both products are looked up by barcode from the synced catalogue, four units each.
        for (String code : new String[]{"5200000000104", "5200000000105"}) {
            CartItem line = new CartItem();
            line.setProduct(database.findProductByCode(code));
            line.setQuantity(4);
            lines.add(line);
        }
        // A copy of the first line alone makes an earlier, one-product count; the second count
        // holds both lines.
        database.insertInventory(12345, 2332, new ArrayList<>(lines.subList(0, 1)));
        database.insertInventory(12345, 2332, lines);

        clickFeature("Stock Count", "InventoryFragment");
        assertEquals("Stock Taking", text(R.id.sales_title));
        RecyclerView list = main.findViewById(R.id.previousTransactionList);
        // The count with order id "2" is the later insert and the newest.
        View newest = row(list, R.id.orderIdText, "2");
        assertEquals(2, list.getAdapter().getItemCount());
        // The label counts products, not units: two lines show "2 items".
        assertEquals("2 items", ((TextView) newest.findViewById(R.id.totalPriceText)).getText().toString());
        // The place text is the signed-in business's name plus a fixed suffix.
        assertEquals("Olive Grove Chania Cafe", ((TextView) newest.findViewById(R.id.orderPlaceText)).getText().toString());
        // more_icon expands the count's product list.
        newest.findViewById(R.id.more_icon).performClick();
        // The row is found again after the expand, since the list may rebind it, and then its
        // nested product list is searched.
        View product = row(row(list, R.id.orderIdText, "2").findViewById(R.id.orderedProductsList),
                R.id.product_item_name, lines.get(1).getProduct().getName());
        // The quantity of 4 set when the line was made.
        assertEquals("4", ((TextView) product.findViewById(R.id.product_item_quantity)).getText().toString());
    }

    /** POS Settings' desktop switch on a tablet-sized screen, then the synced sales home. */
    private void tabletHome() throws InterruptedException {
        // POS Settings opens SettingsFragment, where the desktop switch shows on this screen size.
        openFeature("POS Settings", "SettingsFragment");
        assertEquals(View.VISIBLE, main.findViewById(R.id.desktop_switch).getVisibility());
        // The switch stores the tablet flag in preferences, which the layout below follows.
        main.findViewById(R.id.desktop_switch).performClick();
        assertTrue(AppPreferences.getInstance(main).isTablet());

        clickFeature("Sales", "ShortcutFragment");
        sync();
        main.findViewById(R.id.stop_sync_button).performClick();
        screen("ShortcutFragment");
    }

    /** On a tablet, the view of the cart MainView shows beside the current screen. */
    private View cartBeside() {
        // The fragment in the cart container beside the current screen, read again on each call.
        return main.getSupportFragmentManager().findFragmentById(R.id.cart_container).getView();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletAStockCountIsSubmittedFromTheInventoryCartBesideTheSearch() throws InterruptedException {
        tabletHome();
        // addToCart rather than addFromCategory: on a tablet the cart is already beside the
        // screen.
        addToCart("Bakery", "Croissant");
        newStockCount("Water", "Koulouri");
        // The side cart must switch to the inventory cart: two lines and the submit label.
        StubBackend.runUntil(() -> cartBeside() != null
                && ((RecyclerView) cartBeside().findViewById(R.id.sales_recycler)).getAdapter().getItemCount() == 2
                && ((TextView) cartBeside().findViewById(R.id.cart_charge)).getText().toString().equals("Submit stock count"),
                "the stock count beside");

        // On the tablet the side cart's own button submits the count.
        cartBeside().findViewById(R.id.cart_charge).performClick();
        assertEquals("STOCK ADDED SUCCESSFULLY !!", ShadowToast.getTextOfLatestToast());
        screen("InventoryFragment");
        // On the stock list the cart container is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.cart_container).getVisibility());
        ArrayList<StockItem> counts = database.searchItems(null);
        assertEquals(1, counts.size());
        assertEquals(2, counts.get(0).getProducts().size());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.previousTransactionList)).getAdapter().getItemCount());
        assertTrue(database.getCartItems("inventory").isEmpty());
        // Only the inventory cart is cleared; the sales line stays.
        assertEquals("Croissant", database.getCartItems("sales").get(0).getProduct().getName());
        // back on the sales home, the sales cart beside it again
        clickFeature("Sales", "ShortcutFragment");
        // Back on the sales home, the side cart shows the sales cart again, at 1.80.
        StubBackend.runUntil(() -> cartBeside() != null
                && ((TextView) cartBeside().findViewById(R.id.cart_charge)).getText().toString().equals("Charge €1.80"),
                "the sales cart beside");
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletTheCartBesideTheSalesScreensShowsTheAddedProductsAndTakesThemToThePayment() throws InterruptedException {
        tabletHome();
        addToCart("Bakery", "Croissant");
        View cart = cartBeside();
        TextView charge = cart.findViewById(R.id.cart_charge);
        StubBackend.runUntil(() -> charge.getText().toString().equals("Charge €1.80"), "the cart beside");
        // the cart menu is a drop-down here, not a bottom sheet
        cart.findViewById(R.id.sales_barcode).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The discount row opens another popup, which then becomes the latest one.
        menu.findViewById(R.id.cart_menu_popup_discount).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.discount_popup_edit)).setText("50");
        popup.findViewById(R.id.discount_popup_submit).performClick();
        StubBackend.runUntil(() -> charge.getText().toString().equals("Charge €0.90"), "the discount");

        charge.performClick();
        screen("CustomerFragment");
        // The customer screen hides the side cart.
        assertEquals(View.GONE, main.findViewById(R.id.cart_container).getVisibility());
        ((EditText) main.findViewById(R.id.customer_phone)).setText("99123456");
        waitText(R.id.customer_name, "Eleni");
        main.findViewById(R.id.customer_submit).performClick();
        Fragment select = screen("SelectPaymentFragment");
        // MposPaymentTest's helpers tap the first payment mode and return the popup it opens,
        // whose controls are the cash ones.
        MposPaymentTest.tapMode(select, 0);
        View cash = MposPaymentTest.popup();
        // Paying the exact amount, then moving on to the payment screen.
        cash.findViewById(R.id.cash_popup_exact).performClick();
        cash.findViewById(R.id.cash_popup_next).performClick();
        // The payment screen's next finishes the sale: a success toast, and the sales cart is
        // emptied.
        screen("PaymentFragment").getView().findViewById(R.id.payment_next).performClick();
        assertEquals("Payment Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(database.getCartItems("sales").isEmpty());
    }
}
