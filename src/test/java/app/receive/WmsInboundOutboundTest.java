/*
 * Robolectric tests that sign in against StubBackend, open MainView, tap through its drawer to a
 * Warehouse feature, and drive that screen's pages and dialogs by clicking views. The helpers find
 * a drawer row by scrolling until it is bound, find a page or dialog by type in a fragment
 * manager, and read or tap list rows. Each step waits with runUntil for the condition it needs
 * rather than assuming the layout is done. The tests check the counts, labels and toasts after
 * receiving, reporting a problem, put-away, picking and packing. They also check that dialogs and
 * screens open when MainView is recreated either close or come back.
 */
package app.receive;

import static backend.StubBackend.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.inbound.AddQuantityDialog;
import app.packing.ItemPackFragment;
import app.packing.ItemsToPackFragment;
import app.picking.DroppedListFragment;
import app.picking.ItemPickFragment;
import app.picking.PickingListFragment;
import app.picking.PutAwayDialogFragment;
import app.picking.ReceiveItemFragment;
import app.scan.WarehouseScanSheet;
import app.stock.InTransitFragment;
import app.stock.ItemPutAwayFragment;
import app.stock.PutAwayFragment;
import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;
import app.warehouse.PickUpOrderModel;
import app.warehouse.ProductModel;
import app.warehouse2.OutboundQuantityDialog;
import backend.StubBackend;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.util.ArrayList;

/**
 * The WMS inbound and outbound screens from the Warehouse drawer, after the login of user 101 to
 * account 8, business 23: each works on its sample order and moves its rows between its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WmsInboundOutboundTest {

    /**
     * A JUnit rule, so a new StubBackend wraps each test.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Before
    public void signIn() {
        // Runs before each test, so every test starts signed in to the same account and business.
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
    }

    /** MainView with the Warehouse drawer feature of that name tapped, once its screen is up. */
    private static MainView open(String feature, String tag) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its drawer lists exist
        // before they are tapped.
        MainView mainView = Robolectric.buildActivity(MainView.class).setup().get();
        // The module is tapped first, because the feature list it fills is the one searched on the
        // next line.
        tap(mainView, R.id.module_recycler, R.id.item_nav_module_name, "Warehouse");
        tap(mainView, R.id.feature_recycler, R.id.item_nav_feature_name, feature);
        // The feature's screen is looked up by its fragment tag. The helper returns only once that
        // fragment is resumed, so callers can read its views at once.
        runUntil(() -> fragments(mainView).findFragmentByTag(tag) != null && fragments(mainView).findFragmentByTag(tag).isResumed(), feature);
        return mainView;
    }

    private static FragmentManager fragments(MainView mainView) {
        return mainView.getSupportFragmentManager();
    }

    /**
     * Finds a row among the recycler's attached children whose text view nameId shows name,
     * scrolling the list as needed, and clicks it.
     */
    private static void tap(MainView mainView, int recyclerId, int nameId, String name) throws InterruptedException {
        RecyclerView recycler = mainView.findViewById(recyclerId);
        // rows outside the drawer's fold are scrolled to, one row further each time
        int[] next = {0};
        // scrollTo always returns false, so the condition can only become true when rowNamed finds
        // the row. Each failed check scrolls one position further and wraps at the item count;
        // with 5 items it tries 0, 1, 2, 3, 4, 0 and so on. While the adapter is empty the &&
        // stops before the modulo, so no division by zero occurs.
        runUntil(() -> rowNamed(recycler, nameId, name) != null
                || recycler.getAdapter().getItemCount() > 0 && scrollTo(recycler, next[0]++ % recycler.getAdapter().getItemCount()), name);
        // The row is looked up again here because the lambda keeps no reference to it.
        rowNamed(recycler, nameId, name).performClick();
    }

    private static boolean scrollTo(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        // Returning false keeps the runUntil condition false, so the search continues after the
        // scroll.
        return false;
    }

    /**
     * Only the children currently attached to the recycler are checked. Rows that are not laid out
     * are never found, which is why tap scrolls.
     */
    private static View rowNamed(RecyclerView recycler, int nameId, String name) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(nameId);
            // contentEquals compares the characters of the shown text with name exactly, whatever
            // CharSequence type the TextView holds.
            if (text != null && name.contentEquals(text.getText())) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    /** The page of that type in a parent screen's pager, once its list is laid out. */
    private static <T extends Fragment> T page(Fragment parent, Class<T> type) throws InterruptedException {
        // Both the page and its view must exist, so callers can use requireView on the returned
        // page without waiting again.
        runUntil(() -> find(parent.getChildFragmentManager(), type) != null
                && find(parent.getChildFragmentManager(), type).getView() != null, type.getSimpleName());
        return find(parent.getChildFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Returns the first fragment that is an instance of type, subclasses included; the
            // result is null when none matches.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The dialog of that type once it shows. */
    private static <T extends Fragment> T shown(MainView mainView, Class<T> type) throws InterruptedException {
        // The dialog is searched in the activity's own fragment manager and must be resumed, so
        // its views are ready to click.
        runUntil(() -> find(fragments(mainView), type) != null && find(fragments(mainView), type).isResumed(), type.getSimpleName());
        return find(fragments(mainView), type);
    }

    private static RecyclerView list(Fragment page) {
        // Every list page used here keeps its rows in a RecyclerView with the id receiveItemList.
        return page.requireView().findViewById(R.id.receiveItemList);
    }

    /** The names and counts of a list's rows. */
    private static String rows(Fragment page) {
        // Builds the text from the adapter, not from the attached children, so rows that are off
        // screen are included too.
        RecyclerView recycler = list(page);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // A new holder of view type 0 is created and bound for each position, which assumes
            // every row uses view type 0 and has an itemCount view.
            RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
            recycler.getAdapter().bindViewHolder(holder, i);
            // Each row's count text ends with ';'. Two rows give, for example, "Single Unit(s) :
            // 0/3;Single Unit(s) : 3/3;", and an empty list gives "".
            rows.append(((TextView) holder.itemView.findViewById(R.id.itemCount)).getText()).append(';');
        }
        return rows.toString();
    }

    private static void tapRow(Fragment page, int position) throws InterruptedException {
        RecyclerView recycler = list(page);
        // Waits until the row at that position has been laid out, because
        // findViewHolderForAdapterPosition returns null before then.
        runUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null, "row " + position);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void click(Fragment fragment, int viewId, int times) {
        for (int i = 0; i < times; i++) {
            // Clicks are sent one after another with no waiting, so each click sees the state the
            // previous one left.
            fragment.requireView().findViewById(viewId).performClick();
        }
    }

    private static String text(Fragment fragment, int viewId) {
        return ((TextView) fragment.requireView().findViewById(viewId)).getText().toString();
    }

    private static void selectTab(Fragment parent, int position) throws InterruptedException {
        ((TabLayout) parent.requireView().findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Selecting a tab posts work to the main looper; idling it lets the pager change page
        // before the test continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedItemIsCountedIntoReceivedAndTheReceiptConfirmed() throws Exception {
        // The receiving screen starts with four items left to receive.
        MainView mainView = open("Receiving", "ITEM_RECEIVE_FRAGMENT_TAG");
        Fragment parent = fragments(mainView).findFragmentByTag("ITEM_RECEIVE_FRAGMENT_TAG");
        ItemReceiveFragment2 receiving = page(parent, ItemReceiveFragment2.class);
        ItemReceiveFragment received = page(parent, ItemReceiveFragment.class);
        assertEquals("4 item(s) left to receive", text(receiving, R.id.itemRemainingToReceiveBtn));

        // The camera permission is granted before the camera button is clicked, so the click opens
        // the scan sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        parent.requireView().findViewById(R.id.toolbar_wms_camera).performClick();
        shown(mainView, WarehouseScanSheet.class);
        // The scanned code belongs to an item of the receipt, so a quantity dialog for that item
        // follows.
        ZXingScannerView.scan("1234567890128");
        AddQuantityDialog count = shown(mainView, AddQuantityDialog.class);
        // three boxes are expected: a fourth is not counted
        click(count, R.id.boxItemAddIcon, 4);
        // Four add clicks leave the count at 3: the dialog stops at the expected amount.
        assertEquals("3", text(count, R.id.boxSettlementItemCountView));
        click(count, R.id.confirmButton, 1);

        // Waits for the received page to reach two rows, the row it already had plus the item just
        // confirmed.
        runUntil(() -> list(received).getAdapter().getItemCount() == 2, "the received item");
        assertEquals("3 item(s) left to receive", text(receiving, R.id.itemRemainingToReceiveBtn));
        // The received page lists one row with 0 of 3 units and one with 3 of 3.
        assertEquals("Single Unit(s) : 0/3;Single Unit(s) : 3/3;", rows(received));

        // The button on the received page is clicked only after switching to its tab.
        selectTab(parent, 1);
        click(received, R.id.itemRemainingToReceiveBtn, 1);
        PutAwayDialog2 confirmation = shown(mainView, PutAwayDialog2.class);
        assertEquals("Doc No. GRN-1001", text(confirmation, R.id.putAwayBinDetails));
        assertEquals("All items received", text(confirmation, R.id.successMessageText));
        // The received list is empty once the receipt is confirmed.
        assertEquals(0, list(received).getAdapter().getItemCount());
        click(confirmation, R.id.proceedButton, 1);
        // The proceed button's only visible effect here is this toast.
        assertEquals("View documents clicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProblemItemIsReportedWithAReasonAndAPhotoFromTheCamera() throws Exception {
        MainView mainView = open("Receiving", "ITEM_RECEIVE_FRAGMENT_TAG");
        Fragment parent = fragments(mainView).findFragmentByTag("ITEM_RECEIVE_FRAGMENT_TAG");
        ItemReceiveFragment2 receiving = page(parent, ItemReceiveFragment2.class);
        // Row 1 is the item the problem is reported for.
        tapRow(receiving, 1);
        click(shown(mainView, AddQuantityDialog.class), R.id.problematicItemText, 1);
        ExceptionBottomDialog report = shown(mainView, ExceptionBottomDialog.class);

        click(report, R.id.confirmButton, 1);
        // Confirming before a problem type is chosen is refused with a toast, and the sheet stays
        // open.
        assertEquals("Select problem", ShadowToast.getTextOfLatestToast());

        ((Spinner) report.requireView().findViewById(R.id.problemTypeSelector)).setSelection(1);
        // An activity is registered for ACTION_IMAGE_CAPTURE with the default category, so the
        // camera intent resolves in Robolectric and the app can start it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(mainView.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(mainView.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        RecyclerView images = report.requireView().findViewById(R.id.imageList);
        // Waits for the image list's first slot, the one that opens the camera.
        runUntil(() -> images.findViewHolderForAdapterPosition(0) != null, "the camera slot");
        click(report, R.id.confirmButton, 1);
        // A problem type alone is still refused: an image is also required.
        assertEquals("Select Issue image", ShadowToast.getTextOfLatestToast());
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The capture intent is taken from the activity's started-activity queue, then answered
        // with RESULT_OK and an empty Intent.
        Intent capture = shadowOf(mainView).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(mainView).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The image list grows to three entries once the result has been handled.
        runUntil(() -> images.getAdapter().getItemCount() == 3, "the photo");

        // The log is cleared so that the checks below see only the lines written by the
        // confirmation that follows.
        ShadowLog.clear();
        click(report, R.id.confirmButton, 1);
        PutAwayDialog exception = shown(mainView, PutAwayDialog.class);
        assertEquals("Items Successfully \n Added in Exception", text(exception, R.id.successMessageText));
        // Reporting the problem also lowers the items left to receive from 4 to 3.
        assertEquals("3 item(s) left to receive", text(receiving, R.id.itemRemainingToReceiveBtn));
        String answers = ShadowLog.getLogsForTag("ItemReceiveParentFragme").toString();
        assertTrue(answers, answers.contains("[1, 1]"));  // item 1, problem "Items damaged"
        assertTrue(answers, answers.contains(".jpg"));
    }

    @Test
    public void anItemIsPutAwayThroughInTransitIntoStored() throws Exception {
        MainView mainView = open("Put-away", "ITEM_PUT_AWAY_FRAGMENT_TAG");
        Fragment parent = fragments(mainView).findFragmentByTag("ITEM_PUT_AWAY_FRAGMENT_TAG");
        // Both pages are looked up before any tap, so they already exist when the counts move
        // between them.
        ItemPutAwayFragment putAway = page(parent, ItemPutAwayFragment.class);
        InTransitFragment inTransit = page(parent, InTransitFragment.class);
        tapRow(putAway, 1);
        AddQuantityDialog count = shown(mainView, AddQuantityDialog.class);
        // Here four clicks reach a count of 4, as the stored row "Boxes(s) : 4/4" confirms below.
        click(count, R.id.boxItemAddIcon, 4);
        click(count, R.id.confirmButton, 1);
        runUntil(() -> list(inTransit).getAdapter().getItemCount() == 2, "the item in transit");
        // One of the four items now waits in transit instead of being left to put away.
        assertEquals("3 item(s) left to put away", text(putAway, R.id.itemRemainingToReceiveBtn));

        selectTab(parent, 1);
        tapRow(inTransit, 1);
        count = shown(mainView, AddQuantityDialog.class);
        click(count, R.id.boxItemAddIcon, 4);
        click(count, R.id.confirmButton, 1);
        // The stored page has the same simple name as the receiving page, so its class is written
        // with its full package.
        app.stock.ItemReceiveFragment storedList = page(parent, app.stock.ItemReceiveFragment.class);
        runUntil(() -> list(storedList).getAdapter().getItemCount() == 1, "the stored item");
        assertEquals("Item successfully stored", ShadowToast.getTextOfLatestToast());
        assertEquals("Boxes(s) : 4/4;", rows(storedList));
        // Storing the item leaves only the row the in-transit list had before.
        assertEquals(1, list(inTransit).getAdapter().getItemCount());
    }

    @Test
    public void anInterruptedCameraRequestLeavesThePutAwayUp() throws Exception {
        MainView mainView = open("Put-away", "ITEM_PUT_AWAY_FRAGMENT_TAG");
        Fragment parent = fragments(mainView).findFragmentByTag("ITEM_PUT_AWAY_FRAGMENT_TAG");
        // Request code 1 with empty permission and result arrays stands for a request that ended
        // without an answer. The check below is that the screen is still resumed after it.
        parent.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(parent.isResumed());
    }

    @Test
    public void aPickUpOrdersItemIsPickedThenDropped() throws Exception {
        MainView mainView = open("Picking", "ITEM_PICK_FRAGMENT_TAG");
        Fragment parent = fragments(mainView).findFragmentByTag("ITEM_PICK_FRAGMENT_TAG");
        PickingListFragment picking = page(parent, PickingListFragment.class);
        ReceiveItemFragment picked = page(parent, ReceiveItemFragment.class);
        // a count changed, then cancelled, is put back
        tapRow(picking, 1);
        OutboundQuantityDialog cancelled = shown(mainView, OutboundQuantityDialog.class);
        // Two clicks change the count before it is cancelled.
        click(cancelled, R.id.palletItemAddIcon, 2);
        click(cancelled, R.id.cancelIcon, 1);
        // Waits until the cancelled dialog is gone, so the next tap opens a new one.
        runUntil(() -> find(fragments(mainView), OutboundQuantityDialog.class) == null, "the cancelled count");
        tapRow(picking, 1);
        OutboundQuantityDialog count = shown(mainView, OutboundQuantityDialog.class);
        // The reopened dialog shows 0, so the cancelled count was not kept.
        assertEquals("0", text(count, R.id.palletSettlementItemCountView));
        assertEquals("Forklift 3", text(count, R.id.equipmentNameText));
        // four boxes on hand: a fifth is not picked
        click(count, R.id.palletItemAddIcon, 5);
        assertEquals("4", text(count, R.id.palletSettlementItemCountView));
        // The picked value is boxes times units per box: 4 × 4 = 16.
        assertEquals("16", text(count, R.id.itemPickedValueText));  // four boxes of four units
        click(count, R.id.confirmButton, 1);
        runUntil(() -> list(picked).getAdapter().getItemCount() == 2, "the picked item");
        assertEquals("3 item(s) left to pick", text(picking, R.id.itemRemainingToReceiveBtn));

        selectTab(parent, 1);
        DroppedListFragment dropped = page(parent, DroppedListFragment.class);
        // Row 1 of the picked list is the item picked above.
        tapRow(picked, 1);
        click(shown(mainView, OutboundQuantityDialog.class), R.id.confirmButton, 1);
        runUntil(() -> list(dropped).getAdapter().getItemCount() == 1, "the dropped item");
        // The dropped list holds one row, with all 4 of 4 boxes.
        assertEquals("Boxes(s) : 4/4;", rows(dropped));

        // the order's first item shares item id 0 with the sample row: only the item leaves Picked
        selectTab(parent, 0);
        tapRow(picking, 0);
        count = shown(mainView, OutboundQuantityDialog.class);
        // Three clicks before the confirm. The lines below check which rows move rather than this
        // count.
        click(count, R.id.palletItemAddIcon, 3);
        click(count, R.id.confirmButton, 1);
        runUntil(() -> list(picked).getAdapter().getItemCount() == 2, "the first picked item");
        selectTab(parent, 1);
        tapRow(picked, 1);
        click(shown(mainView, OutboundQuantityDialog.class), R.id.confirmButton, 1);
        runUntil(() -> list(dropped).getAdapter().getItemCount() == 2, "the first dropped item");
        // After the second drop, the picked list again holds only its sample row with 0 of 3
        // units.
        assertEquals("Single Unit(s) : 0/3;", rows(picked));  // the sample row
    }

    @Test
    public void thePickingListStillMovesItsItemsAfterComingBackToIt() throws Exception {
        MainView mainView = open("Picking", "ITEM_PICK_FRAGMENT_TAG");
        // Opens another feature over the picking screen, so that the back press below returns to
        // the picking screen.
        tap(mainView, R.id.feature_recycler, R.id.item_nav_feature_name, "Outbound order");
        runUntil(() -> fragments(mainView).findFragmentByTag("OutboundItemInfoFragment") != null
                && fragments(mainView).findFragmentByTag("OutboundItemInfoFragment").isResumed(), "the outbound order");
        // Back pops the outbound order screen and resumes the picking screen found by its tag.
        mainView.getOnBackPressedDispatcher().onBackPressed();
        Fragment parent = fragments(mainView).findFragmentByTag("ITEM_PICK_FRAGMENT_TAG");
        runUntil(() -> parent.isResumed(), "back to the picking");
        // The pages are looked up again after the return, so the test works with the instances now
        // shown.
        PickingListFragment picking = page(parent, PickingListFragment.class);
        ReceiveItemFragment picked = page(parent, ReceiveItemFragment.class);
        tapRow(picking, 1);
        OutboundQuantityDialog count = shown(mainView, OutboundQuantityDialog.class);
        click(count, R.id.palletItemAddIcon, 4);
        click(count, R.id.confirmButton, 1);
        runUntil(() -> list(picked).getAdapter().getItemCount() == 2, "the picked item");
        // The same counts as on a first visit show that moving items still works after coming
        // back.
        assertEquals("3 item(s) left to pick", text(picking, R.id.itemRemainingToReceiveBtn));
    }

    @Test
    public void aPickUpOrdersItemIsPackedAndThePackConfirmed() throws Exception {
        MainView mainView = open("Packing", "ITEM_PACK_FRAGMENT_TAG");
        Fragment parent = fragments(mainView).findFragmentByTag("ITEM_PACK_FRAGMENT_TAG");
        ItemsToPackFragment toPack = page(parent, ItemsToPackFragment.class);
        app.packing.ItemReceiveFragment packed = page(parent, app.packing.ItemReceiveFragment.class);
        // Packing works like picking: four clicks and a confirm move the row to the packed page.
        tapRow(toPack, 1);
        OutboundQuantityDialog count = shown(mainView, OutboundQuantityDialog.class);
        click(count, R.id.palletItemAddIcon, 4);
        click(count, R.id.confirmButton, 1);
        runUntil(() -> list(packed).getAdapter().getItemCount() == 2, "the packed item");
        assertEquals("3 item(s) left to pack", text(toPack, R.id.itemRemainingToReceiveBtn));

        selectTab(parent, 1);
        tapRow(packed, 1);
        // Confirming the packed row opens the confirmation dialog instead of moving the row
        // further.
        click(shown(mainView, OutboundQuantityDialog.class), R.id.confirmButton, 1);
        app.packing.PutAwayDialog done = shown(mainView, app.packing.PutAwayDialog.class);
        assertEquals("Items picked from this location \nZone A, rack 2, bay 1", text(done, R.id.putAwayBinDetails));
        // The packed list keeps one row after the confirmation.
        assertEquals(1, list(packed).getAdapter().getItemCount());
        click(done, R.id.proceedButton, 1);
        // Proceed closes the confirmation; the test waits until it is gone from the fragment
        // manager.
        runUntil(() -> find(fragments(mainView), app.packing.PutAwayDialog.class) == null, "the closed confirmation");
    }

    @Test
    public void theConfirmationsAndTheExceptionAndScanSheetsOpenWhenMainViewIsRecreatedClose() throws Exception {
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        // Each dialog is shown straight on a freshly set-up MainView, with sample models, under
        // its own tag.
        app.packing.PutAwayDialog.newInstance(new PickUpOrderModel(1, "SO-1", 0, "Zone A", "Forklift 3", null), new ArrayList<>())
                .show(fragments(controller.get()), "packed");
        PutAwayDialog2.newInstance(new OrderSummary("GRN-1001", 0, "GRN-1001", null), new ArrayList<>())
                .show(fragments(controller.get()), "received");
        PickUpOrderModel order = new PickUpOrderModel(1, "SO-1", 0, "Zone A", "Forklift 3", null);
        PutAwayDialogFragment.newInstance(order, new ArrayList<>()).show(fragments(controller.get()), "picked");
        ItemsModel feta = new ItemsModel(1, 4, "Boxes", 0, new ProductModel(6, "Feta 1 kg", "", "Dairy"));
        OutboundQuantityDialog.newInstance(feta, order).show(fragments(controller.get()), "count");
        PutAwayDialog.newInstance(new OrderSummary("GRN-1001", 0, "GRN-1001", null), feta).show(fragments(controller.get()), "stored");
        ExceptionBottomDialog.newInstance(feta).show(fragments(controller.get()), "exception");
        WarehouseScanSheet scan = WarehouseScanSheet.newInstance();
        scan.setCallback(code -> { });
        scan.show(fragments(controller.get()), "scan");
        // Idling the main looper commits the pending show transactions before the activity is
        // recreated.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new one, so the checks below look at the
        // new instance's fragment manager.
        controller.recreate();
        for (String tag : new String[]{"packed", "received", "picked", "count", "stored", "exception", "scan"}) {
            // Each tag must disappear from the recreated activity, so none of these dialogs
            // survives recreation.
            runUntil(() -> fragments(controller.get()).findFragmentByTag(tag) == null, "the closed " + tag);
        }
    }

    @Test
    public void theItemInfoOfAnInboundAndOfAnOutboundOrderShowsItsTotals() throws Exception {
        MainView mainView = open("Inbound order", "InboundItemInfoFragment");
        Fragment inbound = fragments(mainView).findFragmentByTag("InboundItemInfoFragment");
        // The inbound order's totals: 18 boxes and 6 items left to receive. The leading space is
        // part of the shown text.
        assertEquals("Boxes (s) : 18", text(inbound, R.id.totalItemText));
        assertEquals(" 6 item(s) left to receive", text(inbound, R.id.itemRemainingToReceiveBtn));
        assertEquals("Received : ", text(inbound, R.id.receivingItemHeadingText));

        tap(mainView, R.id.feature_recycler, R.id.item_nav_feature_name, "Outbound order");
        runUntil(() -> fragments(mainView).findFragmentByTag("OutboundItemInfoFragment") != null
                && fragments(mainView).findFragmentByTag("OutboundItemInfoFragment").isResumed(), "the outbound order");
        Fragment outbound = fragments(mainView).findFragmentByTag("OutboundItemInfoFragment");
        // The outbound order totals 24 boxes, with 6 items left to pick and 6 item rows.
        assertEquals("Boxes (s) : 24", text(outbound, R.id.totalItemText));
        assertEquals(" 6 item(s) left to pick", text(outbound, R.id.itemRemainingToReceiveBtn));
        RecyclerView items = outbound.requireView().findViewById(R.id.itemsList);
        assertEquals(6, items.getAdapter().getItemCount());
    }

    @Test
    public void anItemInfoOpenWhenMainViewIsRecreatedKeepsItsBackButton() throws Exception {
        // Both item info screens are checked the same way, each in its own new activity.
        for (String tag : new String[]{"InboundItemInfoFragment", "OutboundItemInfoFragment"}) {
            ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
            // The screen is opened by tag with no argument, so the recreated screen must work
            // without one.
            controller.get().openScreen(tag, null);
            runUntil(() -> fragments(controller.get()).findFragmentByTag(tag) != null, tag);
            controller.recreate();
            runUntil(() -> fragments(controller.get()).findFragmentByTag(tag) != null
                    && fragments(controller.get()).findFragmentByTag(tag).isResumed(), "the recreated " + tag);
            ImageView back = fragments(controller.get()).findFragmentByTag(tag).requireView().findViewById(R.id.toolbar_wms_back);
            // A drawable on the back button shows that recreation set its image.
            assertTrue(back.getDrawable() != null);
            back.performClick();
            // The back click must remove the screen's fragment from the recreated activity.
            runUntil(() -> fragments(controller.get()).findFragmentByTag(tag) == null, "back from " + tag);
        }
    }
}
