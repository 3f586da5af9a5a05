/*
 * Robolectric tests that take the Warehouse screens of MainView through whole transfer, waybill,
 * stock-count, sales-return and sales-order flows against StubBackend. After the user actions they
 * read the stub server's tables (wmsLines, wmsHeaders, wmsPackages) to check the fields each step
 * changed. Many steps wait for synced(), which reads the sync state AppInit stores, and lists are
 * filtered by day through the activity-scoped LeavePeriodViewModel. Other tests show that screens
 * opened through ChatViewModel come back when MainView is recreated, while sheets and the scanner
 * close. Each test ends by waiting for any running sync and emptying the Room database, so no rows
 * pass to the next test.
 */
package com.dormedor.corporate.helpers.wms;

import static backend.StubBackend.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.scan.WarehouseScanSheet;
import app.store.LedgerBundle;
import app.store.LedgerEntry;
import app.store.OrderBundle;
import app.store.OrderRecord;
import app.store.Product;
import app.store.ProductLabel;
import app.sync.SyncManager;
import app.warehouse.ItemEntry;
import backend.StubBackend;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;
import com.dormedor.corporate.helpers.wms.adapter.transfer.TransferLocationRecyclerAdapter;
import com.dormedor.corporate.helpers.wms.room.RoomDbWms;
import com.dormedor.corporate.view.fragment.wms.transfer.ProductQuantityBottomSheet;
import com.dormedor.corporate.view.fragment.wms.transfer.QuantityBottomSheet;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferLocationFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferPackingBottomSheet;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferSelectProductFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferSelectedProductFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferFragment;
import com.dormedor.corporate.view.fragment.wms.transfer.TransferInfoFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.sales.ui.SalesInfoFragment;
import app.sales.ui.SalesSummaryFragment;
import app.picking.ItemPickFragment;
import app.wms.SalesReturnTabsFragment;
import app.wms.transfer2.TransferWaybillDetailFragment;
import app.wms.transfer2.TransferWaybillTabsFragment;
import salesorder.SalesOrderTabsFragment;
import salesorder.SalesOrderWmsFragment;
import scanner.ScannerFragment;
import fragment.transfer.TransferTabsFragment;
import telritec.TelriTecFragment;
import telritec.TransferItemFragment;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import wms.AppInit;

/**
 * The WMS flows from the Warehouse module of MainView against the stub backend, after the login of
 * user 101 to account 8, business 23, whose warehouse has the open within-location transfer
 * TWL-1001 (document 1001: olive oil 4 of 12 moved, sea salt 0 of 30) and the stock count PST-2001
 * (document 2001: flour and rice, not counted yet), where user 101 is an approver; on 7 March, the
 * between-location transfer TBL-5001 (6 coffee and 4 tea, with a packed step) and the waybill
 * WB-6001 (5 tomatoes in package WB-6001_1), where user 101 holds every role.
 */
@RunWith(RobolectricTestRunner.class)
public class WmsFlowsTest {

    /**
     * A JUnit rule, so each test gets a new StubBackend whose server tables start from its sample
     * data.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * The app's stored settings; synced() and the cleanup after each test read the sync state from
     * it.
     */
    private AppInit prefs;

    @Before
    public void signIn() {
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        // Read after signIn, so it belongs to the signed-in application's settings.
        prefs = AppInit.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The rows these tests add or change stay out of the next test's wms_db, and a sync a test
     * started ends within it.
     */
    @After
    public void emptyTheWarehouseDatabase() throws InterruptedException {
        // Waits until no sync is running, so clearing the tables cannot race with a sync that is
        // still writing rows.
        runUntil(() -> !prefs.getBoolean("wms_sync_status"), "the WMS sync to end");
        // Room refuses database work on the main thread, so the tables are cleared on a new
        // thread, and join waits until that thread is done.
        Thread clear = new Thread(() -> RoomDbWms.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
    }

    private static Fragment screen(MainView mainView) {
        // The screen is whatever fragment main_container holds now, so it changes as the flow
        // moves on.
        return mainView.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private boolean synced() {
        // True only once a sync has stored a location update time and no sync is running. Before
        // the first sync the stored time is empty, so it is false.
        return !prefs.getString("wms_transaction_location_update_time").isEmpty() && !prefs.getBoolean("wms_sync_status");
    }

    /** Taps the drawer row of that name. */
    private static void tap(MainView mainView, int recyclerId, int nameId, String name) throws InterruptedException {
        RecyclerView recycler = mainView.findViewById(recyclerId);
        View[] row = new View[1];
        // The row is stored in a one-element array because the lambda cannot assign a local
        // variable. Unlike the drawer helper in the inbound tests, it does not scroll, so the row
        // must already be attached.
        runUntil(() -> (row[0] = rowWithText(recycler, nameId, name)) != null, name);
        row[0].performClick();
    }

    private static View rowWithText(RecyclerView recycler, int textId, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView view = recycler.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    /** MainView with the Warehouse module opened, its sync done and the transfers of 5 March shown. */
    private MainView openTheTransfersOfTheDay() throws Exception {
        // The day used by most tests here is 5 March.
        return openTheTransfersOf(5);
    }

    private MainView openTheTransfersOf(int dayOfMarch) throws Exception {
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
        tap(mainView, R.id.module_recycler, R.id.item_nav_module_name, "Warehouse");
        // Tapping the module opens the transfer list as its first screen.
        runUntil(() -> screen(mainView) instanceof TransferFragment && screen(mainView).isResumed(), "the transfer screen");
        // The day is set only after the sync, so the list is read from rows the sync has already
        // stored.
        runUntil(this::synced, "the WMS sync");
        Calendar day = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the current time.
        day.set(2024, Calendar.MARCH, dayOfMarch);
        // Setting the date in the activity's view model makes the transfer list show that day.
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodADate(day);
        return mainView;
    }

    private static RecyclerView list(Fragment tab) {
        // Each tab used here keeps its items in a RecyclerView with the id recyclerView.
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    /** The line on the stub server for that product (each product is in one document). */
    private JsonObject line(long productId) {
        // Returns the first row whose productId matches, or null when no row has it.
        for (JsonElement row : backend.server().table("wmsLines")) {
            if (row.getAsJsonObject().get("productId").getAsLong() == productId) return row.getAsJsonObject();
        }
        return null;
    }

    /** Taps the item row of that product name in the tab and enters the quantity in its sheet. */
    private static void enterQuantity(Fragment tab, String product, String quantity) throws InterruptedException {
        View[] row = new View[1];
        // Waits until the product's row is attached, then clicks its parentLayout rather than the
        // row itself.
        runUntil(() -> (row[0] = rowWithText(list(tab), R.id.productNameText, product)) != null, product);
        row[0].findViewById(R.id.parentLayout).performClick();
        QuantityBottomSheet[] sheet = new QuantityBottomSheet[1];
        // The sheet is searched in the tab's child fragment manager, under the tag the tab gives
        // it, and must have its view before it is filled in.
        runUntil(() -> (sheet[0] = (QuantityBottomSheet) tab.getChildFragmentManager()
                .findFragmentByTag("transferItemQuantityBottomSheet")) != null && sheet[0].getView() != null, "the quantity sheet");
        ((TextView) sheet[0].requireView().findViewById(R.id.boxSettlementItemCountView)).setText(quantity);
        sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void aWithinLocationTransferIsWorkedToItsEnd() throws Exception {
        MainView mainView = openTheTransfersOfTheDay();
        // The transfer list's first page is the incomplete tab, and its list is looked up by the
        // id recycler.
        RecyclerView incomplete = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler);
        runUntil(() -> incomplete.findViewHolderForAdapterPosition(0) != null, "the open transfer");
        incomplete.findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(() -> screen(mainView) instanceof TransferTabsFragment && screen(mainView).isResumed(), "the transfer's items");
        // The child fragments are read once, and these same page instances are used for the whole
        // test.
        List<Fragment> tabs = screen(mainView).getChildFragmentManager().getFragments();
        // The transfer opens with two lines still to transfer.
        runUntil(() -> list(tabs.get(0)).getAdapter().getItemCount() == 2, "the items to transfer");

        // more than the line's remaining 30 is refused
        enterQuantity(tabs.get(0), "Sea salt 500 g", "31");
        // The header gives sea salt 30 to move, none moved yet, so 31 is one too many.
        assertEquals("Quantity cannot be more than 30", ShadowToast.getTextOfLatestToast());
        // all of it: the line is transferred on the server, and after the sync it leaves the tab
        QuantityBottomSheet sheet = (QuantityBottomSheet) tabs.get(0).getChildFragmentManager().findFragmentByTag("transferItemQuantityBottomSheet");
        ((TextView) sheet.requireView().findViewById(R.id.boxSettlementItemCountView)).setText("30");
        sheet.requireView().findViewById(R.id.confirmButton).performClick();
        // Posting the line moves its version from 1 to 2 on the server, and its packSize becomes
        // 30.
        runUntil(() -> line(502).get("version").getAsInt() == 2, "the posted line");
        assertEquals(30, line(502).get("packSize").getAsInt());
        // The line leaves the tab only after the sync brings the change back.
        runUntil(() -> list(tabs.get(0)).getAdapter().getItemCount() == 1, "the synced line");

        enterQuantity(tabs.get(0), "Olive oil 1 l", "8");
        // Olive oil had 4 of 12 moved, so 8 completes it: 4 + 8 = 12.
        runUntil(() -> line(501).get("version").getAsInt() == 2 && line(501).get("packSize").getAsInt() == 12, "the second line");
        // The tab is empty and the sync is done only once both lines are transferred.
        runUntil(() -> list(tabs.get(0)).getAdapter().getItemCount() == 0 && synced(), "every line transferred");

        // the Completed tab confirms the transfer; it is closed and listed as completed
        ((ViewPager) screen(mainView).requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
        TextView confirm = tabs.get(1).requireView().findViewById(R.id.confirmButton);
        // The confirm button's alpha reaches 1 only when the transfer can be confirmed.
        runUntil(() -> confirm.getAlpha() == 1f, "the confirm button");
        confirm.performClick();
        runUntil(() -> screen(mainView) instanceof TransferFragment && screen(mainView).isResumed(), "back to the transfers");
        // The first header's size becomes 2 after the confirmation.
        assertEquals(2, backend.server().table("wmsHeaders").get(0).getAsJsonObject().get("size").getAsInt());
        runUntil(this::synced, "the WMS sync");
        Calendar day = Calendar.getInstance();
        // The date is set again after the sync, so the list is reloaded with the closed transfer.
        day.set(2024, Calendar.MARCH, 5);
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodADate(day);
        RecyclerView completed = screen(mainView).getChildFragmentManager().getFragments().get(1).requireView().findViewById(R.id.recycler);
        // The completed tab of 5 March then lists two transfers, the closed one among them.
        runUntil(() -> completed.getAdapter().getItemCount() == 2, "the closed transfer among the completed");
    }

    @Test
    public void theCameraButtonOpensTheScanSheetAndTheScanReachesTheTransfer() throws Exception {
        MainView mainView = openTheTransfersOfTheDay();
        RecyclerView incomplete = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler);
        runUntil(() -> incomplete.findViewHolderForAdapterPosition(0) != null, "the open transfer");
        incomplete.findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(() -> screen(mainView) instanceof TransferTabsFragment && screen(mainView).isResumed(), "the transfer's items");
        // The permission is granted so the camera button opens the scan sheet rather than asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        screen(mainView).requireView().findViewById(R.id.cameraButton).performClick();
        // The scan sheet is shown under the tag ActionBottomDialog, and the test waits until it is
        // resumed.
        runUntil(() -> mainView.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") instanceof WarehouseScanSheet
                && mainView.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").isResumed(), "the scan sheet");
        ZXingScannerView.scan("5200000000502");
        // The sheet closes once the code has been scanned.
        runUntil(() -> mainView.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") == null, "the scan");
        assertEquals("Scanned", ShadowToast.getTextOfLatestToast());
    }

    /** The open transfer of 7 March with that number opened from the transfer list; its tabs. */
    private List<Fragment> openTheTransfer(MainView mainView, String document, Class<?> tabsScreen) throws InterruptedException {
        RecyclerView incomplete = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler);
        View[] row = new View[1];
        // The row is found by the document number shown in receiptBinText, so the order of rows in
        // the list does not matter.
        runUntil(() -> (row[0] = rowWithText(incomplete, R.id.receiptBinText, document)) != null, document);
        row[0].performClick();
        // tabsScreen lets the same helper open a transfer's tabs or a waybill's tabs.
        runUntil(() -> tabsScreen.isInstance(screen(mainView)) && screen(mainView).isResumed(), "the transfer's tabs");
        return screen(mainView).getChildFragmentManager().getFragments();
    }

    private static void select(MainView mainView, int tab) {
        ((ViewPager) screen(mainView).requireView().findViewById(R.id.viewPager)).setCurrentItem(tab);
    }

    /** Taps the tab's package once the tab has its items, and Yes in the confirmation it asks. */
    private static void tapThePackage(Fragment tab, int items) throws InterruptedException {
        RecyclerView packages = tab.requireView().findViewById(R.id.packageRecycler);
        // Waits for the tab's items and for exactly one package row that has been laid out, so the
        // click hits the package.
        runUntil(() -> list(tab).getAdapter().getItemCount() == items && packages.getAdapter().getItemCount() == 1
                && packages.findViewHolderForAdapterPosition(0) != null, "the package");
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The package tap asks for confirmation, and confirm answers Yes.
        confirm();
    }

    private static void quantity(Fragment owner, String quantity) throws InterruptedException {
        QuantityBottomSheet[] sheet = new QuantityBottomSheet[1];
        // The sheet is searched in owner's child manager, which for the between-location transfer
        // and the waybill receipt is the screen rather than a tab.
        runUntil(() -> (sheet[0] = (QuantityBottomSheet) owner.getChildFragmentManager()
                .findFragmentByTag("transferItemQuantityBottomSheet")) != null && sheet[0].getView() != null, "the quantity sheet");
        ((TextView) sheet[0].requireView().findViewById(R.id.boxSettlementItemCountView)).setText(quantity);
        sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void aBetweenLocationTransferIsPickedPackedLoadedAndConfirmed() throws Exception {
        MainView mainView = openTheTransfersOf(7);
        List<Fragment> tabs = openTheTransfer(mainView, "TBL-5001", TransferTabsFragment.class);
        // This transfer has the packed step, so its screen has six tabs.
        assertEquals(6, tabs.size());

        // pick: all of each line
        row(tabs.get(0), "Coffee 250 g").performClick();
        // Coffee has 6 to pick, and the whole amount is picked.
        quantity(screen(mainView), "6");
        // Picking sets the line's status to 5, with packSize 6.
        runUntil(() -> line(901).get("status").getAsInt() == 5 && line(901).get("packSize").getAsInt() == 6, "the coffee picked");
        // Waits for the first sheet to close, so the next lookup by the same tag does not find it.
        runUntil(() -> screen(mainView).getChildFragmentManager().findFragmentByTag("transferItemQuantityBottomSheet") == null, "the sheet closed");
        row(tabs.get(0), "Tea 100 g").performClick();
        quantity(screen(mainView), "4");
        runUntil(() -> line(902).get("status").getAsInt() == 5, "the tea picked");
        // picked: both selected (a long press starts) and dropped at the packing zone
        select(mainView, 1);
        // Both picked lines must be shown and the sync finished before they are selected.
        runUntil(() -> list(tabs.get(1)).getAdapter().getItemCount() == 2 && synced(), "both picked");
        // A long press starts selection mode, and the plain click then adds the tea.
        row(tabs.get(1), "Coffee 250 g").performLongClick();
        row(tabs.get(1), "Tea 100 g").performClick();
        tabs.get(1).requireView().findViewById(R.id.confirmButton).performClick();
        confirm();
        // Dropping at the packing zone sets both lines' status to 2.
        runUntil(() -> line(901).get("status").getAsInt() == 2 && line(902).get("status").getAsInt() == 2, "the drop at packing");
        // pack: the coffee into the transfer's first package, the tea into it from the packing sheet
        select(mainView, 2);
        row(tabs.get(2), "Coffee 250 g").performLongClick();
        // With only the coffee selected, confirming creates the first package directly and sets
        // the line's status to 6.
        tabs.get(2).requireView().findViewById(R.id.confirmButton).performClick();
        runUntil(() -> line(901).get("status").getAsInt() == 6, "the first package");
        RecyclerView packages = tabs.get(2).requireView().findViewById(R.id.packageRecycler);
        // The tab keeps only the tea and shows the new package once the sync is done.
        runUntil(() -> list(tabs.get(2)).getAdapter().getItemCount() == 1 && packages.getAdapter().getItemCount() == 1 && synced(),
                "the coffee packed");
        // The newest package row is the last one in wmsPackages, and its reference is the document
        // number followed by _1.
        JsonObject created = backend.server().table("wmsPackages").get(backend.server().table("wmsPackages").size() - 1).getAsJsonObject();
        assertEquals("TBL-5001_1", created.get("reference").getAsString());
        row(tabs.get(2), "Tea 100 g").performLongClick();
        // Now that a package exists, confirming the tea opens the packing sheet instead of
        // creating a new package.
        tabs.get(2).requireView().findViewById(R.id.confirmButton).performClick();
        Fragment[] sheet = new Fragment[1];
        runUntil(() -> (sheet[0] = screen(mainView).getChildFragmentManager().findFragmentByTag("transferPackingBottomSheet")) != null
                && sheet[0].getView() != null, "the packing sheet");
        // Confirming the sheet puts the tea into that package.
        sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
        runUntil(() -> line(902).get("status").getAsInt() == 6, "the tea packed");
        assertEquals(created.get("entryId").getAsInt(), line(901).get("batchId").getAsInt());
        // Both lines now point to the same package through batchId, which equals the package's
        // entryId.
        assertEquals(created.get("entryId").getAsInt(), line(902).get("batchId").getAsInt());
        // packed: the package dropped at the loading zone, then loaded
        select(mainView, 3);
        // Two items: the packed tab lists both lines of its one package.
        tapThePackage(tabs.get(3), 2);
        // Dropping at the loading zone sets both lines' status to 3.
        runUntil(() -> line(901).get("status").getAsInt() == 3 && line(902).get("status").getAsInt() == 3, "the drop at loading");
        select(mainView, 4);
        tapThePackage(tabs.get(4), 2);
        // Loading sets both lines' status to 4.
        runUntil(() -> line(901).get("status").getAsInt() == 4 && line(902).get("status").getAsInt() == 4, "the loading");
        // loaded: the transfer is confirmed and closed
        select(mainView, 5);
        TextView confirm = tabs.get(5).requireView().findViewById(R.id.confirmButton);
        // Confirm becomes fully opaque only after every package is loaded.
        runUntil(() -> confirm.getAlpha() == 1f, "every package loaded");
        confirm.performClick();
        runUntil(() -> screen(mainView) instanceof TransferFragment && screen(mainView).isResumed(), "back to the transfers");
        // The sixth header, index 5, gets size 2 once the transfer is confirmed.
        assertEquals(2, backend.server().table("wmsHeaders").get(5).getAsJsonObject().get("size").getAsInt());
    }

    @Test
    public void aPackingOrQuantitySheetOpenWhenMainViewIsRecreatedCloses() throws Exception {
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        // A ledger bundle with an empty entry is enough for the packing sheet to be created.
        LedgerBundle box = new LedgerBundle();
        box.setLedgerEntry(new LedgerEntry());
        TransferPackingBottomSheet.newInstance(new ArrayList<>(), new ArrayList<>(Collections.singletonList(box)))
                .show(controller.get().getSupportFragmentManager(), "transferPackingBottomSheet");
        QuantityBottomSheet.newInstance(new OrderBundle(), new Product(), false)
                .show(controller.get().getSupportFragmentManager(), "transferItemQuantityBottomSheet");
        ProductQuantityBottomSheet.newInstance(new ProductLabel(), false)
                .show(controller.get().getSupportFragmentManager(), "transferProductQuantityBottomSheet");
        // Idling commits the three show transactions before recreating the activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        controller.recreate();
        for (String sheet : new String[]{"transferPackingBottomSheet", "transferItemQuantityBottomSheet", "transferProductQuantityBottomSheet"}) {
            // Each of the three sheet tags must be gone in the recreated activity.
            runUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag(sheet) == null, sheet + " closed");
        }
    }

    /** The screen that the navigation event opens in a fresh MainView comes back when it is recreated. */
    private static void comesBack(ActivityController<MainView> controller, Consumer<ChatViewModel> event, Class<?> type)
            throws InterruptedException {
        // The event is posted on the activity's ChatViewModel. A consumer that does nothing checks
        // the screen already shown.
        event.accept(new ViewModelProvider(controller.get()).get(ChatViewModel.class));
        runUntil(() -> type.isInstance(screen(controller.get())) && screen(controller.get()).isResumed(), type.getSimpleName());
        // After recreation the same screen type must be in main_container again and resumed.
        controller.recreate();
        runUntil(() -> type.isInstance(screen(controller.get())) && screen(controller.get()).isResumed(), type.getSimpleName() + " again");
    }

    @Test
    public void theTransferReturnAndPickingScreensComeBackWhenMainViewIsRecreated() throws Exception {
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        OrderBundle transfer = new OrderBundle();
        transfer.setOrder(new OrderRecord());
        transfer.getOrder().setKind("tbl");
        OrderBundle waybill = new OrderBundle();
        waybill.setOrder(new OrderRecord());
        waybill.getOrder().setKind("wb");
        // each opened over the home screen as the transfer list, a waybill's package, the sales list
        // and the drawer open it
        comesBack(controller, events -> events.setFileQueue(new Object[]{transfer}), TransferTabsFragment.class);
        comesBack(controller, events -> events.setExportQueue(new Object[]{waybill}), TransferWaybillTabsFragment.class);
        comesBack(controller, events -> events.setImportQueue(new Object[]{"", 4, waybill, 0}), TransferWaybillDetailFragment.class);
        comesBack(controller, events -> events.setDoneQueue(new Object[]{new OrderBundle()}), SalesReturnTabsFragment.class);
        // The picking screen is opened by its fragment tag, as the drawer opens it, without an
        // order.
        comesBack(controller, events -> controller.get().openScreen("ITEM_PICK_FRAGMENT_TAG", null), ItemPickFragment.class);

        // the picking screen has lost its order: a scanned item opens no quantity dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After recreation the picking screen has no order; the scan must neither open a dialog
        // nor take the screen away.
        screen(controller.get()).requireView().findViewById(R.id.toolbar_wms_camera).performClick();
        runUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") instanceof WarehouseScanSheet
                && controller.get().getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").isResumed(), "the scan sheet");
        ZXingScannerView.scan("1234567890128");
        runUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") == null, "the scan");
        // The screen is still resumed after the scan.
        assertTrue(screen(controller.get()).isResumed());
    }

    /** The first row of the transfer list's incomplete tab, the transfers of 5 March shown. */
    private static View theFirstTransfer(MainView mainView) throws InterruptedException {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        // The day is set on every call, so a list recreated since the last call shows 5 March
        // again.
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodADate(day);
        RecyclerView incomplete = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler);
        runUntil(() -> incomplete.findViewHolderForAdapterPosition(0) != null, "the open transfer");
        // Returns the row view itself; callers click it or one of its child views.
        return incomplete.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void theTransferStockAndSalesOrderScreensComeBackWhenMainViewIsRecreated() throws Exception {
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        // the transfer list with its tabs, and from the recreated list a within-location transfer's
        // tabs and its items
        tap(controller.get(), R.id.module_recycler, R.id.item_nav_module_name, "Warehouse");
        runUntil(this::synced, "the WMS sync");
        comesBack(controller, events -> { }, TransferFragment.class);
        // Clicking the row opens the transfer's tabs.
        theFirstTransfer(controller.get()).performClick();
        comesBack(controller, events -> { }, TransferTabsFragment.class);
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        runUntil(() -> screen(controller.get()) instanceof TransferFragment && screen(controller.get()).isResumed(), "back to the transfers");
        // Clicking the row's itemsLayout opens the transfer info instead of the tabs.
        theFirstTransfer(controller.get()).findViewById(R.id.itemsLayout).performClick();
        comesBack(controller, events -> { }, TransferInfoFragment.class);

        // the stock-count list with its tabs, and from the recreated list a count's tabs
        comesBack(controller, events -> controller.get().openScreen("TelriTecFragment", null), TelriTecFragment.class);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        // The stock-count list filters by its own date, set with setPeriodCDate.
        new ViewModelProvider(controller.get()).get(LeavePeriodViewModel.class).setPeriodCDate(day);
        RecyclerView counts = screen(controller.get()).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerView);
        runUntil(() -> counts.findViewHolderForAdapterPosition(0) != null, "the open count");
        counts.findViewHolderForAdapterPosition(0).itemView.performClick();
        comesBack(controller, events -> { }, TransferItemFragment.class);

        // a new transfer's source location and its products, and a sales order's stages and a
        // package's items, each opened as the app opens it
        comesBack(controller, events -> events.setOutboxQueue(new Object[]{"twl", "transfer_from"}), TransferLocationFragment.class);
        comesBack(controller, events -> events.setPendingQueue(new Object[]{"twl", new ItemEntry(3, "Bay", true),
                new ItemEntry(111, "B1", "LOC-111", "Bay B1", 0)}), TransferSelectProductFragment.class);
        OrderBundle order = new OrderBundle();
        order.setOrder(new OrderRecord());
        // An order with an empty record: the recreated tabs screen is rebuilt without its order,
        // and the test checks only that the screen type comes back.
        comesBack(controller, events -> events.setRetryQueue(new Object[]{order}), SalesOrderTabsFragment.class);
        comesBack(controller, events -> events.setFailedQueue(new Object[]{"", -1, order, new LedgerBundle()}), SalesOrderWmsFragment.class);

        // the barcode scanner open when MainView is recreated closes
        new ViewModelProvider(controller.get()).get(ChatViewModel.class).setUploads(new Object[]{"Product"});
        runUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ScannerFragment") instanceof ScannerFragment
                && controller.get().getSupportFragmentManager().findFragmentByTag("ScannerFragment").isResumed(), "the scanner");
        controller.recreate();
        // Unlike the screens above, the scanner must not come back after recreation.
        runUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ScannerFragment") == null, "the scanner closed");
    }

    @Test
    public void aFullResetEmptiesTheWarehouseTablesWhoseSyncTimesItClears() throws Exception {
        openTheTransfersOfTheDay();
        // The sync stored at least one role of the count.
        assertTrue(roles("PST-2001") > 0);
        // A full reset must empty the tables it clears the sync times of, and the count's roles go
        // with them.
        SyncManager.initializeAll(true);
        runUntil(() -> roles("PST-2001") == 0, "the emptied tables");
    }

    @Test
    public void aWaybillGoesInTransitAndItsItemsAreReceived() throws Exception {
        MainView mainView = openTheTransfersOf(7);
        List<Fragment> tabs = openTheTransfer(mainView, "WB-6001", TransferWaybillTabsFragment.class);

        // One item: the waybill's first tab lists the one line of its one package.
        tapThePackage(tabs.get(0), 1);
        // Starting the transit sets the tomatoes' status to 1; ending it sets it to 2.
        runUntil(() -> line(911).get("status").getAsInt() == 1, "the start of the transit");
        select(mainView, 1);
        tapThePackage(tabs.get(1), 1);
        runUntil(() -> line(911).get("status").getAsInt() == 2, "the end of the transit");

        // the package's receive screen: all 5 tomatoes received
        select(mainView, 2);
        RecyclerView packages = tabs.get(2).requireView().findViewById(R.id.packageRecycler);
        runUntil(() -> packages.findViewHolderForAdapterPosition(0) != null, "the package at the destination");
        // Clicking the package at the destination opens its receive screen.
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(() -> screen(mainView) instanceof TransferWaybillDetailFragment && screen(mainView).isResumed(), "the items to receive");
        Fragment receive = screen(mainView);
        row(receive, "Tomatoes 1 kg").performClick();
        quantity(receive, "5");
        // Receiving all 5 sets the status to 4, with packSize 5.
        runUntil(() -> line(911).get("status").getAsInt() == 4 && line(911).get("packSize").getAsInt() == 5, "the receipt");
        // The line leaves the receive list only after the sync.
        runUntil(() -> list(receive).getAdapter().getItemCount() == 0, "the synced receipt");
        receive.requireView().findViewById(R.id.backButton).performClick();

        // received: the waybill is confirmed and closed
        runUntil(() -> screen(mainView) instanceof TransferWaybillTabsFragment, "back to the waybill");
        select(mainView, 3);
        TextView confirm = tabs.get(3).requireView().findViewById(R.id.confirmButton);
        runUntil(() -> confirm.getAlpha() == 1f, "every item received");
        confirm.performClick();
        runUntil(() -> screen(mainView) instanceof TransferFragment && screen(mainView).isResumed(), "back to the transfers");
        // The seventh header, index 6, gets size 2 once the waybill is confirmed.
        assertEquals(2, backend.server().table("wmsHeaders").get(6).getAsJsonObject().get("size").getAsInt());
    }

    /** Types a code into the screen's scan input as a scanner does, and lets its pause pass. */
    private static void scanInto(Fragment screen, String code) {
        ((TextView) screen.requireView().findViewById(R.id.scanInput)).setText(code);
        // idleFor moves the main looper's clock on by 150 ms and runs what is due by then.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** Scans a location's code again while the screen's locations are still loading from wms_db. */
    private static void scanLocation(Fragment screen, String code) throws InterruptedException {
        runUntil(() -> {
            // The toast is reset on each try, so a "No Location Found" from an earlier try is not
            // read as this try's answer.
            ShadowToast.reset();
            scanInto(screen, code);
            // Stops on any other toast, and also when there is no toast, because equals(null) is
            // false.
            return !"No Location Found".equals(ShadowToast.getTextOfLatestToast());
        }, "the location " + code);
    }

    @Test
    public void aWithinLocationTransferIsCreatedFromScannedLocationsAndProducts() throws Exception {
        MainView mainView = openTheTransfersOfTheDay();
        // The edit icon opens the sheet of transfer types to create.
        screen(mainView).requireView().findViewById(R.id.editIcon).performClick();
        Fragment[] choices = new Fragment[1];
        runUntil(() -> (choices[0] = screen(mainView).getChildFragmentManager().findFragmentByTag("createTransferSelectionBottomSheet")) != null
                && choices[0].getView() != null, "the create sheet");
        RecyclerView options = choices[0].requireView().findViewById(R.id.transfer_selection_bottomsheet_recycler);
        runUntil(() -> options.findViewHolderForAdapterPosition(0) != null, "the new transfer choice");
        // The first option opens the source location screen.
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(() -> screen(mainView) instanceof TransferLocationFragment && screen(mainView).isResumed(), "the source location");

        // a code of no location is refused; a bay's barcode picks it
        scanInto(screen(mainView), "LOC-999");
        // An unknown code is refused at once, so one scan is enough for this check.
        assertEquals("No Location Found", ShadowToast.getTextOfLatestToast());
        // The known code is scanned again until the locations have loaded and it is accepted.
        scanLocation(screen(mainView), "LOC-111");
        runUntil(() -> screen(mainView) instanceof TransferSelectProductFragment && screen(mainView).isResumed(), "the products");
        Fragment products = screen(mainView);
        RecyclerView list = products.requireView().findViewById(R.id.select_product_recycler);
        // The bay holds two products.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, "the products at bay B1");

        scanInto(products, "5200000000999");
        // A code of no product is refused with a toast.
        assertEquals("No Product Found", ShadowToast.getTextOfLatestToast());
        scanInto(products, "5200000000503");
        ProductQuantityBottomSheet[] sheet = new ProductQuantityBottomSheet[1];
        runUntil(() -> (sheet[0] = (ProductQuantityBottomSheet) products.getChildFragmentManager()
                .findFragmentByTag("transferProductQuantityBottomSheet")) != null && sheet[0].getView() != null, "the quantity sheet");
        TextView count = sheet[0].requireView().findViewById(R.id.boxSettlementItemCountView);
        count.setText("13");
        sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
        // 13 is refused because at most 12 can be chosen.
        assertEquals("Quantity cannot be more than 12", ShadowToast.getTextOfLatestToast());
        count.setText("5");
        sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
        TextView next = products.requireView().findViewById(R.id.select_product_quantity);
        // The next button becomes fully opaque once a product has a quantity.
        runUntil(() -> next.getAlpha() == 1f, "the chosen product");
        next.performClick();
        // the chosen product's quantity, one more than in the sheet, then the target location
        runUntil(() -> screen(mainView) instanceof TransferSelectedProductFragment && screen(mainView).isResumed(), "the chosen quantities");
        RecyclerView chosen = screen(mainView).requireView().findViewById(R.id.selected_product_recycler);
        runUntil(() -> chosen.findViewHolderForAdapterPosition(0) != null, "the chosen product");
        // One add click raises the chosen 5 to 6, which the reorderLevel of 6 on the new line
        // confirms.
        chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.boxItemAddIcon).performClick();
        // The location button opens a second location screen, for the target.
        screen(mainView).requireView().findViewById(R.id.selected_product_location).performClick();
        runUntil(() -> screen(mainView) instanceof TransferLocationFragment && screen(mainView) != products
                && screen(mainView).isResumed(), "the target location");

        // the bin's barcode creates the transfer on the server; the flow closes and the sync brings it
        scanLocation(screen(mainView), "LOC-1111");
        runUntil(() -> screen(mainView) instanceof TransferFragment && screen(mainView).isResumed(), "back to the transfers");
        // The new header is the last row of wmsHeaders.
        JsonObject created = backend.server().table("wmsHeaders").get(backend.server().table("wmsHeaders").size() - 1).getAsJsonObject();
        assertEquals("B1", created.get("postcode").getAsString());
        assertEquals("N1", created.get("country").getAsString());
        // The new line is the last row of wmsLines.
        JsonObject line = backend.server().table("wmsLines").get(backend.server().table("wmsLines").size() - 1).getAsJsonObject();
        assertEquals(503, line.get("productId").getAsInt());
        assertEquals(6, line.get("reorderLevel").getAsInt());
        runUntil(this::synced, "the WMS sync");
        // Today's date, because the new transfer is created today.
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodADate(Calendar.getInstance());
        RecyclerView incomplete = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler);
        // After the sync, the incomplete tab lists one transfer for today.
        runUntil(() -> incomplete.getAdapter().getItemCount() == 1, "today's new transfer");
    }

    @Test
    public void aLocationPickedBeforeASearchLeavesTheNextPickToTheRowsShown() throws Exception {
        // Three bins whose postcodes N1, N2 and N3 are what the search matches.
        List<ItemEntry> bins = new ArrayList<>(Arrays.asList(new ItemEntry(1, "N1", "", "Bin 1", 0),
                new ItemEntry(2, "N2", "", "Bin 2", 1), new ItemEntry(3, "N3", "", "Bin 3", 2)));
        // The adapter's events are collected, so the test can wait for the one the search sends.
        List<Object[]> events = new ArrayList<>();
        TransferLocationRecyclerAdapter adapter = new TransferLocationRecyclerAdapter(RuntimeEnvironment.getApplication(), bins, events::add);
        // The third bin is picked before any search.
        adapter.updateSelection("select", 2, 2);
        // the search shows one row, N1; the third row picked before is not among them
        adapter.getFilter().filter("n1");
        // Filtering runs asynchronously, so the test waits for the update_character_list event the
        // adapter sends when it is done.
        runUntil(() -> events.stream().anyMatch(event -> "update_character_list".equals(event[0])), "the search");
        adapter.updateSelection("select", 0, 0);
        // Picking position 0 of the filtered rows verifies the first bin, the one shown.
        assertTrue(bins.get(0).isVerified());
        // The third bin, picked before the search, is no longer verified.
        assertFalse(bins.get(2).isVerified());
    }

    /** How many roles of the document are stored in wms_db. */
    private static int roles(String document) {
        // A one-element array carries the count out of the thread's lambda.
        int[] roles = new int[1];
        // The query runs on a new thread because Room refuses database work on the main thread.
        Thread read = new Thread(() -> {
            android.database.Cursor cursor = RoomDbWms.getInstance(RuntimeEnvironment.getApplication())
                    .query("SELECT COUNT(*) FROM inventory_item WHERE sku = ?", new Object[]{document});
            cursor.moveToFirst();
            roles[0] = cursor.getInt(0);
            cursor.close();
        });
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of returning a count that was never read.
            throw new AssertionError(e);
        }
        // Read after join, so the thread's write is visible here.
        return roles[0];
    }

    /** The stock count PST-2001 opened from the Stock Taking feature, its tabs shown. */
    private List<Fragment> openTheStockCount(MainView mainView, int roles) throws Exception {
        tap(mainView, R.id.module_recycler, R.id.item_nav_module_name, "Warehouse");
        // the count's list is read once its roles are stored, so its row carries them
        runUntil(() -> synced() && roles("PST-2001") == roles, "the WMS sync");
        // Stock Taking is among the attached feature rows, so tapping it needs no scroll.
        tap(mainView, R.id.feature_recycler, R.id.item_nav_feature_name, "Stock Taking");
        runUntil(() -> screen(mainView) instanceof TelriTecFragment && screen(mainView).isResumed(), "the stock taking screen");
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodCDate(day);
        // The count list's first page is read from its recyclerView.
        RecyclerView counts = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recyclerView);
        runUntil(() -> counts.findViewHolderForAdapterPosition(0) != null, "the open count");
        counts.findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(() -> screen(mainView) instanceof TransferItemFragment && screen(mainView).isResumed(), "the count's items");
        return screen(mainView).getChildFragmentManager().getFragments();
    }

    private static View row(Fragment tab, String product) throws InterruptedException {
        View[] row = new View[1];
        runUntil(() -> (row[0] = rowWithText(list(tab), R.id.productNameText, product)) != null, product);
        // Returns the row's parentLayout, the view that takes the click.
        return row[0].findViewById(R.id.parentLayout);
    }

    private static void count(Fragment tab, String product, String quantity) throws InterruptedException {
        // Waits for the previous sheet to close, so the lookup below finds the new one.
        runUntil(() -> tab.getChildFragmentManager().findFragmentByTag("stockTakingItemQuantityBottomSheet") == null, "the last sheet closed");
        row(tab, product).performClick();
        QuantityBottomSheet[] sheet = new QuantityBottomSheet[1];
        runUntil(() -> (sheet[0] = (QuantityBottomSheet) tab.getChildFragmentManager()
                .findFragmentByTag("stockTakingItemQuantityBottomSheet")) != null && sheet[0].getView() != null, "the count sheet");
        ((TextView) sheet[0].requireView().findViewById(R.id.boxSettlementItemCountView)).setText(quantity);
        sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void aStockCountIsCountedByACheckerAndApproved() throws Exception {
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
        List<Fragment> tabs = openTheStockCount(mainView, 1);

        // user 101 is no checker of this count yet: counting is refused
        row(tabs.get(0), "Flour 1 kg").performClick();
        // The refusal comes from the app before any sheet opens.
        assertEquals("Only a checker of this count may count", ShadowToast.getTextOfLatestToast());
        JsonObject checker = new JsonObject();
        checker.addProperty("AccountID", 8);
        checker.addProperty("BusinessID", 23);
        // LastUpdate is the current time in GMT, in the given pattern.
        java.text.SimpleDateFormat now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        now.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        checker.addProperty("LastUpdate", now.format(new java.util.Date()));
        checker.addProperty("productName", "Checker");
        checker.addProperty("sku", "PST-2001");
        checker.addProperty("packSize", 101);
        checker.addProperty("lotNumber", "6");
        // The row is added to the server's wmsEmployees table, and the next sync reads it.
        backend.server().table("wmsEmployees").add(checker);
        // Popping the back stack leaves the count. It is then opened again once the next sync has
        // stored two roles.
        mainView.getSupportFragmentManager().popBackStack();
        tabs = openTheStockCount(mainView, 2);

        count(tabs.get(0), "Flour 1 kg", "20");
        // Each count sets its line's status to 1, and the test waits for the sync before the next
        // count.
        runUntil(() -> line(601).get("status").getAsInt() == 1 && synced(), "the first count");
        count(tabs.get(0), "Rice 1 kg", "14");
        runUntil(() -> line(602).get("status").getAsInt() == 1 && synced(), "the second count");
        // The stored packSize is the counted 14.
        assertEquals(14, line(602).get("packSize").getAsInt());
        // tabs is reassigned above, so a final copy is needed for the lambda.
        List<Fragment> counted = tabs;
        runUntil(() -> list(counted.get(1)).getAdapter().getItemCount() == 2, "both counted");

        // the approver selects both (a long press starts) and approves them
        ((ViewPager) screen(mainView).requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // A long press starts selection mode, and the click adds the second row.
        row(tabs.get(1), "Flour 1 kg").performLongClick();
        row(tabs.get(1), "Rice 1 kg").performClick();
        tabs.get(1).requireView().findViewById(R.id.confirmButton).performClick();
        confirm();
        // Approval sets both lines' status to 2.
        runUntil(() -> line(601).get("status").getAsInt() == 2 && line(602).get("status").getAsInt() == 2 && synced(), "the approval");

        ((ViewPager) screen(mainView).requireView().findViewById(R.id.viewPager)).setCurrentItem(2);
        TextView confirm = tabs.get(2).requireView().findViewById(R.id.confirmButton);
        // Confirm becomes fully opaque once the count is approved.
        runUntil(() -> confirm.getAlpha() == 1f, "the approved count");
        confirm.performClick();
        runUntil(() -> screen(mainView) instanceof TelriTecFragment && screen(mainView).isResumed(), "back to the counts");
        // The third header, index 2, gets sortOrder 2.
        assertEquals(2, backend.server().table("wmsHeaders").get(2).getAsJsonObject().get("sortOrder").getAsInt());
    }

    /** MainView on the Sales feature, the sales of 5 March listed. */
    private MainView openTheSalesOfTheDay() throws Exception {
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
        tap(mainView, R.id.module_recycler, R.id.item_nav_module_name, "Warehouse");
        // the last of the module's features
        RecyclerView features = mainView.findViewById(R.id.feature_recycler);
        // The tap helper here does not scroll, so the last feature row is scrolled into view
        // first.
        features.scrollToPosition(features.getAdapter().getItemCount() - 1);
        tap(mainView, R.id.feature_recycler, R.id.item_nav_feature_name, "Sales");
        runUntil(() -> screen(mainView) instanceof SalesSummaryFragment && screen(mainView).isResumed(), "the sales screen");
        runUntil(this::synced, "the WMS sync");
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5);
        // The sales list filters by its own date, set with setPeriodBDate.
        new ViewModelProvider(mainView).get(LeavePeriodViewModel.class).setPeriodBDate(day);

        RecyclerView incomplete = screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rvSales);
        // Waits for the day's two sales and for the second row to be laid out, so either row can
        // be found.
        runUntil(() -> incomplete.getAdapter().getItemCount() == 2 && incomplete.findViewHolderForAdapterPosition(1) != null, "the day's sales");
        return mainView;
    }

    private static RecyclerView sales(MainView mainView) {
        // The sales list is the screen's first page and keeps its rows in rvSales.
        return screen(mainView).getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rvSales);
    }

    @Test
    public void theSalesOfADayListTheirOrdersAndAnOrdersItems() throws Exception {
        MainView mainView = openTheSalesOfTheDay();
        View order = rowWithText(sales(mainView), R.id.receiptBinText, "SO-3001");
        // Clicking the itemsLayout inside the row opens the order's item info, not its stages.
        order.findViewById(R.id.itemsLayout).performClick();
        runUntil(() -> screen(mainView) instanceof SalesInfoFragment && screen(mainView).isResumed(), "the order's items");
        TextView done = screen(mainView).requireView().findViewById(R.id.tvDoneCount);
        // Once loaded, one item is done and one pending.
        runUntil(() -> "1 Item(s)".contentEquals(done.getText()), "the delivered item");
        assertEquals("1 Item(s)", ((TextView) screen(mainView).requireView().findViewById(R.id.tvPendingCount)).getText().toString());
        // The item list has both items.
        assertEquals(2, ((RecyclerView) screen(mainView).requireView().findViewById(R.id.rvItems)).getAdapter().getItemCount());
    }

    @Test
    public void aSalesReturnIsReceivedDroppedAndPutAway() throws Exception {
        MainView mainView = openTheSalesOfTheDay();
        // Clicking the return's row opens its tabs.
        rowWithText(sales(mainView), R.id.receiptBinText, "GRN-4001").performClick();
        runUntil(() -> screen(mainView) instanceof SalesReturnTabsFragment && screen(mainView).isResumed(), "the return's items");
        List<Fragment> tabs = screen(mainView).getChildFragmentManager().getFragments();
        runUntil(() -> list(tabs.get(0)).getAdapter().getItemCount() == 2, "the items to receive");

        // the putter selects both (a long press starts) and drops them at the receiving zone
        row(tabs.get(0), "Olive oil 1 l").performLongClick();
        row(tabs.get(0), "Honey 450 g").performClick();
        tabs.get(0).requireView().findViewById(R.id.confirmButton).performClick();
        confirm();
        // The drop sets both lines' status to 1.
        runUntil(() -> line(801).get("status").getAsInt() == 1 && line(802).get("status").getAsInt() == 1 && synced(), "the drop");

        // the receiver puts each away in full
        ((ViewPager) screen(mainView).requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // The put-away tab lists both dropped items.
        runUntil(() -> list(tabs.get(1)).getAdapter().getItemCount() == 2, "the items to put away");
        for (String product : new String[]{"Olive oil 1 l", "Honey 450 g"}) {
            // Waits for the previous sheet to close, so the lookup below finds the new one.
            runUntil(() -> tabs.get(1).getChildFragmentManager().findFragmentByTag("salesReturnItemQuantityBottomSheet") == null, "the last sheet closed");
            row(tabs.get(1), product).performClick();
            QuantityBottomSheet[] sheet = new QuantityBottomSheet[1];
            runUntil(() -> (sheet[0] = (QuantityBottomSheet) tabs.get(1).getChildFragmentManager()
                    .findFragmentByTag("salesReturnItemQuantityBottomSheet")) != null && sheet[0].getView() != null, "the put-away sheet");
            TextView count = sheet[0].requireView().findViewById(R.id.boxSettlementItemCountView);
            // Olive oil is put away with 3 and honey with 2, each line's full amount.
            count.setText(product.startsWith("Olive") ? "3" : "2");
            sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
        }
        // Putting away sets both lines' status to 3.
        runUntil(() -> line(801).get("status").getAsInt() == 3 && line(802).get("status").getAsInt() == 3 && synced(), "the put-away");

        ((ViewPager) screen(mainView).requireView().findViewById(R.id.viewPager)).setCurrentItem(2);
        TextView confirm = tabs.get(2).requireView().findViewById(R.id.confirmButton);
        runUntil(() -> confirm.getAlpha() == 1f, "every item stored");
        confirm.performClick();
        runUntil(() -> screen(mainView) instanceof SalesSummaryFragment && screen(mainView).isResumed(), "back to the sales");
        // The fifth header, index 4, gets size 2 once the return is confirmed.
        assertEquals(2, backend.server().table("wmsHeaders").get(4).getAsJsonObject().get("size").getAsInt());
    }

    /** The package rows of a sales-order tab once it has its items: its group opened, the group's packages. */
    private static RecyclerView packagesOf(Fragment tab, int items) throws InterruptedException {
        RecyclerView groups = tab.requireView().findViewById(R.id.packageRecycler);
        // Waits for the tab's items and for a visible group list with one row, the order's only
        // package group.
        runUntil(() -> list(tab).getAdapter().getItemCount() == items && groups.getVisibility() == View.VISIBLE
                && groups.getChildCount() == 1, "the order's package group");
        // Clicking the group opens it and shows its packages.
        groups.getChildAt(0).performClick();
        RecyclerView[] packages = new RecyclerView[1];
        // The group must still be the only row, and its inner package list must be visible with
        // one package.
        runUntil(() -> groups.getChildCount() == 1 && (packages[0] = groups.getChildAt(0).findViewById(R.id.item_group_package_recycler))
                .getVisibility() == View.VISIBLE && packages[0].getChildCount() == 1, "the group's packages");
        return packages[0];
    }

    /** Yes in the confirmation the app asks. */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aSalesOrderIsPickedPackedLoadedAndDelivered() throws Exception {
        MainView mainView = openTheSalesOfTheDay();
        rowWithText(sales(mainView), R.id.receiptBinText, "SO-3001").performClick();
        runUntil(() -> screen(mainView) instanceof SalesOrderTabsFragment && screen(mainView).isResumed(), "the order's stages");
        ViewPager pager = screen(mainView).requireView().findViewById(R.id.viewPager);
        List<Fragment> tabs = screen(mainView).getChildFragmentManager().getFragments();
        // Seven pages: in stageOf this order uses the full list {0, 1, 2, 3, 4, 5, 6}, so each
        // page's position equals its stage.
        assertEquals(7, tabs.size());

        // the picker picks all 6 of the feta and drops them at packing (a long press starts)
        row(tabs.get(0), "Feta 1 kg").performClick();
        QuantityBottomSheet[] sheet = new QuantityBottomSheet[1];
        // The pick sheet is searched in the pick tab's child fragment manager.
        runUntil(() -> (sheet[0] = (QuantityBottomSheet) tabs.get(0).getChildFragmentManager()
                .findFragmentByTag("salesOrderItemQuantityBottomSheet")) != null && sheet[0].getView() != null, "the pick sheet");
        ((TextView) sheet[0].requireView().findViewById(R.id.boxSettlementItemCountView)).setText("6");
        sheet[0].requireView().findViewById(R.id.confirmButton).performClick();
        pager.setCurrentItem(1);
        row(tabs.get(1), "Feta 1 kg").performLongClick();
        // A long press selects the row, and the confirm button asks before dropping.
        tabs.get(1).requireView().findViewById(R.id.confirmButton).performClick();
        confirm();
        // The drop at packing sets the line's version to 2.
        runUntil(() -> line(702).get("version").getAsInt() == 2, "the drop at packing");

        // the packer packs it into the order's empty package
        pager.setCurrentItem(2);
        row(tabs.get(2), "Feta 1 kg").performLongClick();
        tabs.get(2).requireView().findViewById(R.id.confirmButton).performClick();
        // Packing sets the version to 6, and aisle 302 to the order's package.
        runUntil(() -> line(702).get("version").getAsInt() == 6 && line(702).get("aisle").getAsInt() == 302, "the packing");

        // the loader drops the package at loading and loads it, the deliverer delivers it
        String[] steps = {"the drop at loading", "the loading", "the delivery"};
        // The version each of the three package steps sets, in the same order as steps.
        int[] versions = {3, 4, 7};
        for (int step = 0; step < 3; step++) {
            // Steps 0, 1 and 2 use pages 3, 4 and 5.
            pager.setCurrentItem(3 + step);
            // Each of these tabs has one item and one package, which is clicked to start its step.
            packagesOf(tabs.get(3 + step), 1).getChildAt(0).performClick();
            // The item list is hidden on these tabs, so only the package list shows.
            assertEquals("a package tab lists packages only", View.GONE, tabs.get(3 + step).requireView().findViewById(R.id.recyclerView).getVisibility());
            confirm();
            // The version is copied to a local because the lambda cannot read the loop variable
            // step.
            int version = versions[step];
            runUntil(() -> line(702).get("version").getAsInt() == version, steps[step]);
        }

        // a delivered package shows its items
        pager.setCurrentItem(6);
        // The delivered page's check waits for 2 items; the package's item_package_view opens its
        // items.
        packagesOf(tabs.get(6), 2).getChildAt(0).findViewById(R.id.item_package_view).performClick();
        runUntil(() -> screen(mainView) instanceof SalesOrderWmsFragment && screen(mainView).isResumed(), "the package's items");
        runUntil(() -> rowWithText(list(screen(mainView)), R.id.productNameText, "Feta 1 kg") != null, "the package's feta");
        // Back returns from the package's items to the order's stages.
        mainView.getOnBackPressedDispatcher().onBackPressed();

        // once every item is delivered the order is confirmed and closed
        runUntil(() -> screen(mainView) instanceof SalesOrderTabsFragment && screen(mainView).isResumed(), "back to the order");
        ((ViewPager) screen(mainView).requireView().findViewById(R.id.viewPager)).setCurrentItem(6);
        // The stages screen is looked up again after going back, and its seventh page is read.
        Fragment delivered = screen(mainView).getChildFragmentManager().getFragments().get(6);
        TextView close = delivered.requireView().findViewById(R.id.confirmButton);
        // Close becomes fully opaque once every item is delivered.
        runUntil(() -> close.getAlpha() == 1f, "every item delivered");
        close.performClick();
        runUntil(() -> screen(mainView) instanceof SalesSummaryFragment && screen(mainView).isResumed(), "back to the sales");
        // The fourth header, index 3, gets size 2 once the order is closed.
        assertEquals(2, backend.server().table("wmsHeaders").get(3).getAsJsonObject().get("size").getAsInt());
    }
}
