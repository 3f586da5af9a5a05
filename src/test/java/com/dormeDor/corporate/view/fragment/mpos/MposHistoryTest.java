/*
 * Robolectric tests that start MainView, walk its module and feature drawers, and check the Point
 * of Sale transaction history, a ticket's detail and return-to-cart flow, the total sales report
 * chart and the targets chart against a stub server. Setup signs in and seeds the local catalogue
 * before each test, and each test then starts the activity itself through openModule, so the
 * seeded rows exist before any screen loads. Every wait goes through StubBackend.runUntil, which
 * repeats a condition until it holds. The helpers scroll rows into view first, because a
 * RecyclerView only binds holders for rows on screen.
 */
package com.dormedor.corporate.view.fragment.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.StubBackend;
import data.SalesRepository;
import model.CartItem;

/**
 * The mPOS transaction history from MainView's drawer (Point of Sale, Transactions): the POS web
 * API's statement for a range picked in the date-range picker, a ticket and its lines, and a line
 * returned to the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class MposHistoryTest {

    /**
     * Stub server per test; tests edit its posSales rows before opening a screen so that the
     * screen loads the edited rows.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Set by openModule, so every test must call openModule (directly or through openHistory)
     * before using it.
     */
    private MainView main;

    @Before
    public void signIn() {
        // Runs before each test, ahead of any activity start.
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        SalesRepository database = new SalesRepository(RuntimeEnvironment.getApplication());
        // Product 702 is the one the return test later expects in the cart, so these rows let a
        // returned ticket line resolve to a catalogue item.
        database.insertItem(20, 701, "5200000000701", 1, "Espresso", "Espresso", 1, "", 1, false, "701", "701", false, false, 0);
        database.insertItem(20, 702, "5200000000702", 1, "Croissant", "Croissant", 1, "", 1, false, "702", "702", false, false, 0);
        // of the price type of the business the module's sync stores
        database.insertPrice(702, 3, 3.0, false, "702", "2026-12-01");
    }

    /** Starts MainView, opens the Point of Sale module and its Transactions feature. */
    private Fragment openHistory() throws InterruptedException {
        openModule();
        return openFeature("Transactions", "TransactionHistoryFragment");
    }

    /** Starts MainView and opens the Point of Sale module. */
    private void openModule() throws InterruptedException {
        // setup() takes the activity through create, start and resume, and a new instance replaces
        // main on each call.
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // The tap below on adapter position 3 relies on exactly four modules arriving, with Point
        // of Sale last.
        StubBackend.runUntil(() -> modules.getAdapter().getItemCount() == 4, "the modules");
        // Scroll before waiting, since findViewHolderForAdapterPosition returns null for a row
        // that is not bound.
        modules.scrollToPosition(3);
        StubBackend.runUntil(() -> modules.findViewHolderForAdapterPosition(3) != null, "the module row");
        modules.findViewHolderForAdapterPosition(3).itemView.performClick();
    }

    /** Taps the Point of Sale feature of that name once the drawer shows it. */
    private Fragment openFeature(String name, String tag) throws InterruptedException {
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        // Each poll scans every row, scrolling each into view, and succeeds only when a row with
        // the matching name accepts the click; performClick returns false when no listener is
        // attached yet, so polling goes on.
        StubBackend.runUntil(() -> {
            for (int i = 0; i < features.getAdapter().getItemCount(); i++) {
                features.scrollToPosition(i);
                RecyclerView.ViewHolder row = features.findViewHolderForAdapterPosition(i);
                if (row != null && ((TextView) row.itemView.findViewById(R.id.item_nav_feature_name)).getText().toString().equals(name)) {
                    return row.itemView.performClick();
                }
            }
            // No matching clickable row yet, so runUntil polls again.
            return false;
        }, name);
        return screen(tag);
    }

    private Fragment screen(String tag) throws InterruptedException {
        // A fragment that is added but not yet resumed may have no view to read, so the wait also
        // requires isResumed.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row at position, scrolled into view. */
    private static android.view.View row(RecyclerView list, int position) throws InterruptedException {
        // Blocks until the row is bound, unlike status, which never waits.
        list.scrollToPosition(position);
        StubBackend.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, "row " + position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sold / return / returned label of a ticket line, "" while the line is off screen. */
    private static String status(RecyclerView lines, int position) {
        lines.scrollToPosition(position);
        RecyclerView.ViewHolder holder = lines.findViewHolderForAdapterPosition(position);
        // Returning "" instead of waiting lets status sit inside runUntil conditions, which just
        // retry until the holder is bound and the label matches.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.ticket_item_status)).getText().toString();
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    private static String text(RecyclerView list, int position, int id) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theHistoryListsTheServersSalesOfThePickedRange() throws InterruptedException {
        // The history opens on today's statement, which the stub server leaves empty unless a test
        // moves a sale to today.
        Fragment history = openHistory();
        RecyclerView list = history.getView().findViewById(R.id.previousTransactionList);
        // today has no sale
        StubBackend.runUntil(() -> list.getVisibility() == android.view.View.VISIBLE, "today's statement");
        assertEquals(0, list.getAdapter().getItemCount());

        // the filter answers only once the last (empty) page of today's statement is in
        StubBackend.runUntil(() -> {
            // The click is repeated on each poll because, per the comment above, the filter
            // ignores taps until the statement's last page is loaded.
            history.getView().findViewById(R.id.sales_search).performClick();
            return main.getSupportFragmentManager().findFragmentByTag("TimingsDialog") != null;
        }, "the date-range picker");
        DialogFragment picker = (DialogFragment) screen("TimingsDialog");
        // The dialog holds two child fragments, the FROM picker first and the TO picker second.
        StubBackend.runUntil(() -> picker.getChildFragmentManager().getFragments().size() == 2, "the FROM and TO pickers");
        ((DatePicker) picker.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.datePicker)).updateDate(2026, 11, 10);
        // The first press of the same button moves from the FROM picker to the TO picker; the
        // second press confirms the range.
        picker.getDialog().findViewById(R.id.selectTimingsButton).performClick();
        ((DatePicker) picker.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.datePicker)).updateDate(2026, 11, 12);
        // DatePicker months are zero-based, so month 11 shows as 12 in the dd/MM/yyyy start text.
        assertEquals("10/12/2026", ((TextView) picker.getDialog().findViewById(R.id.startTimeText)).getText().toString());
        picker.getDialog().findViewById(R.id.selectTimingsButton).performClick();

        // Both sales in the stub data fall inside the picked range, with ticket -42 listed above
        // -41.
        StubBackend.runUntil(() -> list.getAdapter().getItemCount() == 2, "the range's sales");
        assertEquals("Ticket : #2332-01-42", text(list, 0, R.id.orderIdText));
        assertEquals("Ticket : #2332-01-41", text(list, 1, R.id.orderIdText));
        assertEquals("€7.50", text(list, 1, R.id.totalPriceText));
        assertEquals("Joanne Kara", text(list, 1, R.id.customerNameText));
    }

    @Test
    public void aTicketShowsItsLinesAndALongPressReturnsALineToTheCart() throws InterruptedException {
        JsonObject sale = backend.server().table("posSales").get(0).getAsJsonObject();
        // Written in the dd/MM/yyyy date-and-time shape, the first sale lands in today's statement
        // and becomes the only row in the list.
        sale.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()) + " 09:15:00");
        Fragment history = openHistory();
        RecyclerView list = history.getView().findViewById(R.id.previousTransactionList);
        StubBackend.runUntil(() -> list.getAdapter().getItemCount() == 1, "today's sale");

        row(list, 0).performClick();
        Fragment detail = screen("TransactionDetailFragment");
        RecyclerView lines = detail.getView().findViewById(R.id.transaction_ticket_recycler);
        StubBackend.runUntil(() -> lines.getAdapter().getItemCount() == 2, "the ticket's lines");
        assertEquals("#2332-01-41", ((TextView) detail.getView().findViewById(R.id.sales_title)).getText().toString());
        assertEquals("Croissant", text(lines, 1, R.id.ticket_item_title));
        assertEquals("Sold", text(lines, 1, R.id.ticket_item_status));

        // A long press switches the lines' labels from Sold to Return, and only then does tapping
        // the label add the line to the cart.
        row(lines, 1).performLongClick();
        StubBackend.runUntil(() -> status(lines, 1).equals("Return"), "the return buttons");
        row(lines, 1).findViewById(R.id.ticket_item_status).performClick();

        assertEquals("Added to Cart", ShadowToast.getTextOfLatestToast());
        // A fresh repository read of the sales cart taken right after the tap; the discount check
        // at the end reuses this same list.
        java.util.ArrayList<CartItem> cart = new SalesRepository(main).getCartItems("sales");
        assertEquals(1, cart.size());
        assertEquals(702, cart.get(0).getProduct().getId());
        assertEquals("1", cart.get(0).getType());
        StubBackend.runUntil(() -> status(lines, 1).equals("Returned"), "the returned line");

        // the cart refunds the line's ticket price, with no discount
        openFeature("Sales", "ShortcutFragment");
        main.findViewById(R.id.shortcut_cart_button).performClick();
        Fragment sales = screen("SalesFragment");
        StubBackend.runUntil(() -> ((TextView) sales.getView().findViewById(R.id.cart_charge)).getText().toString()
                .equals("Charge €-3.00"), "the refund");
        assertEquals(0, cart.get(0).getDiscount(), 0);
    }

    @Test
    public void theTotalSalesReportChartsTheDaysSalesPerHour() throws InterruptedException {
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        // Both sales are moved to today, one in the morning and one in the evening, so the daily
        // report has two hourly points.
        backend.server().table("posSales").get(0).getAsJsonObject().addProperty("Date", today + " 09:15:00");
        backend.server().table("posSales").get(1).getAsJsonObject().addProperty("Date", today + " 18:40:00");
        openModule();
        Fragment report = openFeature("Total Sales", "ReportTotalSalesFragment");

        LineChart chart = report.getView().findViewById(R.id.report_sales_graph);
        StubBackend.runUntil(() -> chart.getData() != null, "the chart");
        // The total is the sum of both sales, and each point on the line is one sale's 7.50.
        assertEquals("Total Sales: € 15.00", ((TextView) report.getView().findViewById(R.id.report_sales_total_amount)).getText().toString());
        List<Entry> entries = chart.getData().getDataSetByIndex(0).getEntries();
        assertEquals(2, entries.size());
        assertEquals(7.5f, entries.get(1).getY(), 0.001f);
        // The x formatter shows the hour bucket, so a sale at 18:40 is plotted at 18:00.
        assertEquals("18:00", chart.getXAxis().getValueFormatter().getFormattedValue(entries.get(1).getX()));

        // the week, Sunday to Saturday, holds today's sales where weeks begin on Monday too
        Locale.setDefault(Locale.UK);
        main.openScreen("ReportTotalSalesFragment", new Object[]{"WEEKLY"});
        // The new report reuses the same tag, so this waits for a different instance; screen alone
        // could return the old resumed one.
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ReportTotalSalesFragment") != report, "the week's report");
        Fragment week = screen("ReportTotalSalesFragment");
        StubBackend.runUntil(() -> ((LineChart) week.getView().findViewById(R.id.report_sales_graph)).getData() != null, "the week's chart");
        assertEquals("Total Sales: € 15.00", ((TextView) week.getView().findViewById(R.id.report_sales_total_amount)).getText().toString());
    }

    @Test
    public void theTargetsChartDrawsThePeriodsTargetLine() throws InterruptedException {
        openModule();
        Fragment targets = openFeature("Targets", "ReportTargetsFragment");
        BarChart chart = targets.getView().findViewById(R.id.report_targets_graph);
        // Before any period is picked, the chart shows a single target line labelled with a target
        // of 150.
        assertEquals("Target = € 150", chart.getAxisLeft().getLimitLines().get(0).getLabel());

        // Choosing the one-week period replaces the target line rather than adding one, and turns
        // that button's text white.
        targets.getView().findViewById(R.id.report_target_1W).performClick();
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());
        assertEquals(1000f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
        assertEquals(android.graphics.Color.WHITE, ((TextView) targets.getView().findViewById(R.id.report_target_1W)).getCurrentTextColor());
        assertEquals(1, chart.getData().getDataSetCount());
    }
}
