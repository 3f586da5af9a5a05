/*
 * Runs the restaurant tables flow under Robolectric with restaurant mode switched on. MainView
 * opens the Point of Sale module, the drawer's Tables feature opens RestaurantHome, and its pager
 * holds my tables as child fragment 0 and all tables as child fragment 1. Tests seed tables and
 * sales straight into SalesRepository, then act through clicks, popups and synthetic touch swipes,
 * and check both the screens and the stored rows. Each swipe event is followed by a draw of the
 * list, which runs its swipe callback. Ordering tests sync the catalogue, fill the cart from a
 * category, place the order, and pay it through the charge step.
 */
package com.dormedor.corporate.view.fragment.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.prefs.AppPreferences;
import backend.StubBackend;
import data.SalesRepository;

/**
 * The restaurant tables from MainView's drawer (Point of Sale, Tables): a table added in the
 * add-table popup, listed free among all tables, takes an order for itself; a swiped table splits
 * and a swiped child table merges; a split table whose child table took an order is among my
 * tables, where the child's orders open; a table's cart places its order; the table's order is
 * paid one item, then the rest, and the table closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MposRestaurantTest {

    /**
     * Wraps each test in its own StubBackend.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Set by openTables; tableOrders later reopens Tables on this same activity.
     */
    private MainView main;

    @Before
    public void signIn() {
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        // Set before any test builds MainView in openTables.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setRestaurantModeEnable(true);
    }

    private Fragment openTables() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // Same module path as the payment tests: four module rows, the opened one at adapter
        // position 3, scrolled to first so its view holder is bound.
        StubBackend.runUntil(() -> modules.getAdapter().getItemCount() == 4, "the modules");
        modules.scrollToPosition(3);
        StubBackend.runUntil(() -> modules.findViewHolderForAdapterPosition(3) != null, "the module row");
        modules.findViewHolderForAdapterPosition(3).itemView.performClick();
        return tablesFeature();
    }

    /** The drawer's Tables feature of the open Point of Sale module. */
    private Fragment tablesFeature() throws InterruptedException {
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        // The lambda is retried until it returns true: each pass scrolls through the feature rows
        // and clicks the bound row named Tables; performClick returns true only when a click
        // listener ran.
        StubBackend.runUntil(() -> {
            for (int i = 0; i < features.getAdapter().getItemCount(); i++) {
                features.scrollToPosition(i);
                RecyclerView.ViewHolder row = features.findViewHolderForAdapterPosition(i);
                if (row != null && ((TextView) row.itemView.findViewById(R.id.item_nav_feature_name)).getText().toString().equals("Tables")) {
                    return row.itemView.performClick();
                }
            }
            // No bound row matched on this pass, so runUntil polls again.
            return false;
        }, "the Tables feature");
        // RestaurantHome is what the Tables click opens; it is returned only after the sync wait
        // below.
        Fragment home = screen("RestaurantHome");
        // the module's sales sync reloads both table lists when it ends: the steps begin after it
        StubBackend.runUntil(() -> !AppPreferences.getInstance(main).getSyncStatus(), "the sales sync's end");
        return home;
    }

    private Fragment screen(String tag) throws InterruptedException {
        // Polls until the tagged fragment exists and is resumed, then returns it.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void addTable(Fragment home, String number, String capacity) throws InterruptedException {
        // The sales_barcode button on the restaurant home opens the add-table popup; the caller
        // checks the outcome by its toast.
        home.getView().findViewById(R.id.sales_barcode).performClick();
        StubBackend.runUntil(() -> latestPopup() != null && latestPopup().isShowing(), "the add-table popup");
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.add_table_popup_number)).setText(number);
        ((EditText) popup.findViewById(R.id.add_table_popup_capacity)).setText(capacity);
        popup.findViewById(R.id.add_table_popup_next).performClick();
    }

    @Test
    public void anAddedTableIsListedFreeAndTakesAnOrder() throws InterruptedException {
        Fragment home = openTables();
        // Table 5 seating 6 is new, so it is added.
        addTable(home, "5", "6");
        assertEquals("Table Added", ShadowToast.getTextOfLatestToast());
        // The same number with another capacity is refused, so a table number is unique whatever
        // its capacity.
        addTable(home, "5", "4");
        assertEquals("Table already exist", ShadowToast.getTextOfLatestToast());
        // Dismissed before the list tab is used.
        latestPopup().dismiss();

        ((ViewPager) home.getView().findViewById(R.id.restaurant_view_pager)).setCurrentItem(1);
        // Page 1 is all tables; the home then holds two child fragments, my tables at 0 and all
        // tables at 1.
        StubBackend.runUntil(() -> home.getChildFragmentManager().getFragments().size() == 2, "both table lists");
        RecyclerView all = home.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.selection_recycler);
        StubBackend.runUntil(() -> all.findViewHolderForAdapterPosition(0) != null, "the table");
        View table = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Table 5", ((TextView) table.findViewById(R.id.table_item_name)).getText().toString());
        // The capacity of 6 entered above, as the row shows it.
        assertEquals("Max : 6 people", ((TextView) table.findViewById(R.id.table_item_capacity)).getText().toString());
        assertEquals("Free", ((TextView) table.findViewById(R.id.table_item_status)).getText().toString());

        // Tapping a free table opens the sales home and stores that table as the selected one.
        table.performClick();
        screen("ShortcutFragment");
        // The id is read from the repository, so the check does not depend on insert order.
        int id = new SalesRepository(main).getTableByName("Table 5").getId();
        assertEquals(id, AppPreferences.getInstance(main).getSelectedTableId());
    }

    /** The all-tables tab of the restaurant home, with its rows. */
    private RecyclerView allTables(Fragment home) throws InterruptedException {
        ((ViewPager) home.getView().findViewById(R.id.restaurant_view_pager)).setCurrentItem(1);
        StubBackend.runUntil(() -> home.getChildFragmentManager().getFragments().size() == 2, "both table lists");
        RecyclerView all = home.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.selection_recycler);
        StubBackend.runUntil(() -> all.findViewHolderForAdapterPosition(0) != null, "the table");
        // the pager's turn to the page settles on the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return all;
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // the list draws, and its swipe callback with it
        list.draw(new Canvas(Bitmap.createBitmap(Math.max(1, list.getWidth()), Math.max(1, list.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A finger swipes the row left past the swipe callback's button width and lifts, so the row's
     * button stays open; then it taps the button.
     */
    private static void swipeOpenAndTapButton(RecyclerView list, int position) throws InterruptedException {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger lands 5 px inside the row's right edge.
        float start = row.getRight() - 5;
        touch(list, MotionEvent.ACTION_DOWN, start, y);
        // Eight moves of 40 px drag the finger 320 px left, and the lift at start − 320 ends the
        // drag there.
        for (int step = 1; step <= 8; step++) {
            touch(list, MotionEvent.ACTION_MOVE, start - 40 * step, y);
        }
        touch(list, MotionEvent.ACTION_UP, start - 320, y);
        // The clock runs 1 s so the released row settles before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_MOVE, start, y);
        // DOWN and UP 20 px inside the right edge tap the button the swipe left open.
        touch(list, MotionEvent.ACTION_DOWN, row.getRight() - 20, y);
        touch(list, MotionEvent.ACTION_UP, row.getRight() - 20, y);
    }

    private static String status(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // An unbound row reads as an empty status, so waits that compare it keep polling instead
        // of failing.
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.table_item_status)).getText().toString();
    }

    @Test
    public void aSwipedTableSplitsIntoChildTablesAndASwipedChildMergesThemBack() throws InterruptedException {
        SalesRepository tables = new SalesRepository(RuntimeEnvironment.getApplication());
        // Parent id 0 makes Table 5 a top-level table with 6 seats; the child-table test passes a
        // parent's id in this place.
        tables.insertTable("Table 5", 6, 0, false, false);
        RecyclerView all = allTables(openTables());

        // The swipe on the only row leads to the split popup.
        swipeOpenAndTapButton(all, 0);
        StubBackend.runUntil(() -> latestPopup() != null && latestPopup().isShowing(), "the split popup");
        PopupWindow split = latestPopup();
        ((EditText) split.getContentView().findViewById(R.id.split_table_popup_edit)).setText("7");
        split.getContentView().findViewById(R.id.split_table_popup_submit).performClick();
        // 7 child tables exceed Table 5's 6 seats, so the split is refused and the same popup is
        // used again.
        assertEquals("Maximum of 6 table allowed", ShadowToast.getTextOfLatestToast());
        ((EditText) split.getContentView().findViewById(R.id.split_table_popup_edit)).setText("2");
        split.getContentView().findViewById(R.id.split_table_popup_submit).performClick();
        // Comparing against split waits for a different popup, since split stays the latest until
        // the child popup shows.
        StubBackend.runUntil(() -> latestPopup() != split && latestPopup().isShowing(), "the child table popup");
        PopupWindow child = latestPopup();
        RecyclerView children = child.getContentView().findViewById(R.id.child_table_popup_recycler);
        StubBackend.runUntil(() -> children.findViewHolderForAdapterPosition(1) != null, "both child rows");
        ((EditText) children.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_table_item_capacity)).setText("2");
        ((EditText) children.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.child_table_item_capacity)).setText("3");
        // The two child rows take 2 and 3 seats.
        child.getContentView().findViewById(R.id.child_table_popup_submit).performClick();

        // the capacity left over goes to a third child table
        StubBackend.runUntil(() -> status(all, 0).equals("Splitted"), "the split table");
        // 6 − 2 − 3 = 1 seat is left over and becomes Table 5C; children are lettered A, B, C
        // after the parent's name.
        int parent = tables.getTableByName("Table 5").getId();
        StringBuilder split3 = new StringBuilder();
        for (model.ChildTableItem table : tables.getChildTables(parent)) {
            split3.append(table.getName()).append(':').append(table.getCapacity()).append(' ');
        }
        assertEquals("Table 5A:2 Table 5B:3 Table 5C:1 ", split3.toString());

        // the children show under the table; a swiped child merges them back into it
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        StubBackend.runUntil(() -> {
            // the row redraws on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView childRows = all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.table_item_recycler);
            // A bound position 2 means all three children are shown.
            return childRows.isShown() && childRows.findViewHolderForAdapterPosition(2) != null;
        }, "the child rows");
        // Swiping child row 1 (Table 5B) and tapping its button merges every child back, not only
        // that one.
        swipeOpenAndTapButton(all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.table_item_recycler), 1);
        StubBackend.runUntil(() -> status(all, 0).equals("Free"), "the merged table");
        // No child tables remain under the parent.
        assertTrue(tables.getChildTables(parent).isEmpty());
    }

    @Test
    public void aSplitTableWhoseChildTookAnOrderIsAmongMyTablesWhereTheChildsOrdersOpen() throws InterruptedException {
        SalesRepository tables = new SalesRepository(RuntimeEnvironment.getApplication());
        tables.insertTable("Table 5", 6, 0, false, false);
        int parent = tables.getTableByName("Table 5").getId();
        // Two children of 3 seats each make Table 5 a split table without using the split popup.
        tables.insertTable("Table 5A", 3, parent, false, false);
        tables.insertTable("Table 5B", 3, parent, false, false);
        int child = tables.getTableByName("Table 5A").getId();
        // the child table's order, as its cart places it
        tables.insertSale(System.currentTimeMillis(), "", "", 1.8, "Placed", child);
        tables.updateOrderStatus(child, 0, true, false);

        Fragment home = openTables();
        StubBackend.runUntil(() -> home.getChildFragmentManager().getFragments().size() == 2, "both table lists");
        // Child fragment 0 is my tables; the split table is there because its child 5A has an
        // order.
        RecyclerView mine = home.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.selection_recycler);
        StubBackend.runUntil(() -> status(mine, 0).equals("Splitted"), "the split table among my tables");
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        StubBackend.runUntil(() -> {
            // the row redraws on the next frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView childRows = mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.table_item_recycler);
            // Position 0 bound is enough, as only Table 5A is tapped.
            return childRows.isShown() && childRows.findViewHolderForAdapterPosition(0) != null;
        }, "the child rows");
        ((RecyclerView) mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.table_item_recycler))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        // The child's own orders open, titled with the child's name, and its placed order is
        // listed.
        Fragment orders = screen("SavedOrderFragment");
        assertEquals("Table 5A", ((TextView) orders.getView().findViewById(R.id.sales_title)).getText().toString());
        MposSellingTest.row(orders.getView().findViewById(R.id.saved_order_recycler), R.id.saved_order_item_status, "Placed");
    }

    /** Runs the main looper's clock on by that many milliseconds. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A free table of all tables tapped opens the sales home for its order; the POS catalogue sync
     * the module started is awaited on its progress screen, and a category's product goes to the cart.
     */
    private Fragment orderForTable(int position, String category, String product) throws InterruptedException {
        // Builds a new MainView through openTables, so the table at that position is tapped on the
        // all-tables tab.
        RecyclerView all = allTables(openTables());
        all.findViewHolderForAdapterPosition(position).itemView.performClick();
        screen("ShortcutFragment");
        // The sales_sync button opens SyncFragment; the test waits there for three customers and a
        // cleared in-progress flag before stopping.
        main.findViewById(R.id.sales_sync).performClick();
        screen("SyncFragment");
        SalesRepository database = new SalesRepository(main);
        StubBackend.runUntil(() -> database.getCustomers(1).size() == 3
                && !AppPreferences.getInstance(main).isSyncInProgress(), "the sync");
        // The stop button returns to the sales home.
        main.findViewById(R.id.stop_sync_button).performClick();
        screen("ShortcutFragment");
        ((ViewPager) main.findViewById(R.id.shortcut_view_pager)).setCurrentItem(1);
        // Page 1 of the sales home lists categories; the row with the matching name is clicked.
        MposSellingTest.row(main.findViewById(R.id.category_recycler), R.id.relatedName, category).performClick();
        screen("ProductFragment");
        // Clicking the product's parentLayout puts it in the cart.
        MposSellingTest.row(main.findViewById(R.id.product_recycler), R.id.productNameText, product)
                .findViewById(R.id.parentLayout).performClick();
        // The bottom bar opens the cart, SalesFragment.
        main.findViewById(R.id.search_product_bottom_bar).performClick();
        return screen("SalesFragment");
    }

    @Test
    public void aTablesCartPlacesItsOrderAsTheTablesSavedOrder() throws InterruptedException {
        SalesRepository tables = new SalesRepository(RuntimeEnvironment.getApplication());
        tables.insertTable("Table 5", 6, 0, false, false);
        // The id is read before ordering so the checks below look up this table's orders.
        int table = tables.getTableByName("Table 5").getId();
        Fragment cart = orderForTable(0, "Bakery", "Croissant");
        TextView charge = cart.getView().findViewById(R.id.cart_charge);
        // A table's cart charges as Place order; the 1.80 croissant price comes from the sync, as
        // this test inserts no price.
        StubBackend.runUntil(() -> charge.getText().toString().equals("Place order €1.80"), "the order's total");
        // For a table's cart the save button reads Add more.
        assertEquals("Add more", ((TextView) cart.getView().findViewById(R.id.cart_save)).getText().toString());

        // Placing moves the cart into the table's saved order, so the cart is empty afterwards.
        charge.performClick();
        assertTrue(tables.getCartItems("sales").isEmpty());
        assertEquals(1, tables.getTableOrders(table).size());
        model.SavedOrder order = tables.getTableOrders(table).get(0);
        assertEquals("Placed", order.getStatus());
        // One croissant at 1.8, compared within 0.001.
        assertEquals(1.8, order.getTotal(), 0.001);
        assertEquals("Croissant", order.getItems().get(0).getProduct().getName());
        assertEquals("Placed", order.getItems().get(0).getStatus());
        // A placed order marks the table occupied.
        assertTrue(tables.getTable(table).isOccupied());
    }

    /** The table's orders, as a tap on the table in all tables opens them. */
    private Fragment tableOrders() throws InterruptedException {
        // Reopens Tables on the current activity rather than building a new MainView, then waits
        // for the table to show Occupied.
        RecyclerView all = allTables(tablesFeature());
        StubBackend.runUntil(() -> status(all, 0).equals("Occupied"), "the occupied table");
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        return screen("SavedOrderFragment");
    }

    /** The charge step and a cash payment of the exact amount, from the customer screen on. */
    private void payCash(String total) throws InterruptedException {
        // Callers must already be on the customer screen; its submit leads to the payment modes,
        // whose total is checked before paying.
        screen("CustomerFragment").getView().findViewById(R.id.customer_submit).performClick();
        Fragment select = screen("SelectPaymentFragment");
        assertEquals(total, ((TextView) select.getView().findViewById(R.id.select_payment_total)).getText().toString());
        RecyclerView modes = select.getView().findViewById(R.id.select_payment_recycler);
        StubBackend.runUntil(() -> modes.findViewHolderForAdapterPosition(0) != null, "the payment modes");
        // Mode 0 is cash, and exact pays the total, so there is no change.
        modes.findViewHolderForAdapterPosition(0).itemView.performClick();
        StubBackend.runUntil(() -> latestPopup() != null && latestPopup().isShowing(), "the cash popup");
        latestPopup().getContentView().findViewById(R.id.cash_popup_exact).performClick();
        latestPopup().getContentView().findViewById(R.id.cash_popup_next).performClick();
        screen("PaymentFragment").getView().findViewById(R.id.payment_next).performClick();
        assertEquals("Payment Successful", ShadowToast.getTextOfLatestToast());
        // After payment the sales home is the resumed screen again.
        screen("ShortcutFragment");
    }

    @Test
    public void aTablesOrderIsPaidOneItemThenTheRestAndTheTableCloses() throws InterruptedException {
        SalesRepository tables = new SalesRepository(RuntimeEnvironment.getApplication());
        tables.insertTable("Table 5", 6, 0, false, false);
        int table = tables.getTableByName("Table 5").getId();
        // another table's order, which is not this table's bill
        tables.insertTable("Table 6", 2, 0, true, false);
        tables.insertSale(System.currentTimeMillis(), "", "", 4.0, "Placed", tables.getTableByName("Table 6").getId());
        orderForTable(0, "Bakery", "Croissant");
        MposSellingTest.row(main.findViewById(R.id.sales_recycler), R.id.product_item_name, "Croissant");
        // Add more keeps the croissant in the cart and returns to the sales home for a second
        // product.
        main.findViewById(R.id.cart_save).performClick();
        screen("ShortcutFragment");
        ((ViewPager) main.findViewById(R.id.shortcut_view_pager)).setCurrentItem(1);
        MposSellingTest.row(main.findViewById(R.id.category_recycler), R.id.relatedName, "Bakery").performClick();
        screen("ProductFragment");
        MposSellingTest.row(main.findViewById(R.id.product_recycler), R.id.productNameText, "Koulouri")
                .findViewById(R.id.parentLayout).performClick();
        main.findViewById(R.id.search_product_bottom_bar).performClick();
        TextView charge = screen("SalesFragment").getView().findViewById(R.id.cart_charge);
        // 1.80 croissant + 0.90 koulouri = 2.70.
        StubBackend.runUntil(() -> charge.getText().toString().equals("Place order €2.70"), "the order's total");
        charge.performClick();

        // the table's order, its items, and one item paid
        Fragment orders = tableOrders();
        assertEquals("Table 5", ((TextView) orders.getView().findViewById(R.id.sales_title)).getText().toString());
        // Order 1 of Table 5, found by its Placed status.
        MposSellingTest.row(orders.getView().findViewById(R.id.saved_order_recycler), R.id.saved_order_item_status, "Placed").performClick();
        Fragment items = screen("SavedOrderItemFragment");
        assertEquals("Table 5 (Order 1)", ((TextView) items.getView().findViewById(R.id.sales_title)).getText().toString());
        MposSellingTest.row(items.getView().findViewById(R.id.saved_order_item_recycler), R.id.saved_order_item_name, "Koulouri").performClick();
        // Tapping an item opens a confirmation dialog; its positive button takes that item alone
        // to the charge step.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the koulouri's 0.90 is charged.
        payCash("€0.90");
        model.SavedOrder order = tables.getTableOrders(table).get(0);
        // One of two items paid leaves the order Partially Paid.
        assertEquals("Partially Paid", order.getStatus());

        // the rest of the table's bill
        orders = tableOrders();
        MposSellingTest.row(orders.getView().findViewById(R.id.saved_order_recycler), R.id.saved_order_item_status, "Partially Paid");
        // A partly paid order's button offers Pay for the rest.
        assertEquals("Pay", ((TextView) orders.getView().findViewById(R.id.saved_order_pay)).getText().toString());
        orders.getView().findViewById(R.id.saved_order_pay).performClick();
        // 2.70 − 0.90 = 1.80 remains.
        payCash("€1.80");
        assertEquals("Paid", tables.getTableOrders(table).get(0).getStatus());

        // all paid: the table closes and is free again
        orders = tableOrders();
        TextView close = orders.getView().findViewById(R.id.saved_order_pay);
        // With everything paid, the same button reads Close table.
        StubBackend.runUntil(() -> close.getText().toString().equals("Close table"), "the paid order");
        close.performClick();
        screen("RestaurantHome");
        // Closing removes the table's orders and frees it.
        assertTrue(tables.getTableOrders(table).isEmpty());
        assertFalse(tables.getTable(table).isOccupied());
    }
}
