/*
 * Shows live timings for each stage of a data sync: the network request and the database insert
 * for categories, products, product prices and customer info. The fragment reads stored
 * millisecond timestamps from AppPreferences and turns each start/end pair into a label. A label
 * is green with the total seconds once both ends are set, red with a running count while only the
 * start is set, and hidden otherwise. While the fragment is resumed, a Timer ticks once a second
 * on its own thread and posts each refresh to the Handler. The stop button forwards to the
 * activity-scoped ChatViewModel.
 */
package com.dormedor.corporate.view.fragment.mpos.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.content.ContextCompat;

import app.chat.ChatViewModel;

import app.prefs.AppPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class SyncFragment extends Fragment {

    /**
     * Taken from getContext() in onViewCredited and used only to resolve the green and red label
     * colors on each refresh.
     */
    private Context context;
    /**
     * Source of every timestamp and of the page number. It is assigned in onViewCreated, which
     * runs before onResume starts the timer, so the first tick always finds it set.
     */
    private AppPreferences syncStore;
    /**
     * Shared by all four "Syncing ... page N" labels, so any request label that is running shows
     * this same page number.
     */
    private int currentPage;
    private ChatViewModel viewModel;
    /**
     * Millisecond timestamps for the network calls; a value of 0 or below counts as "not recorded"
     * in every check in refreshSyncLabels.
     */
    private long categoryRequestStart,categoryRequestEnd,
            productRequestStart,productRequestEnd,
            productPriceRequestStart,productPriceRequestEnd,
            customerRequestStart,customerRequestEnd;

    /**
     * Millisecond timestamps for the database inserts, read and tested under the same "greater
     * than 0" rule as the request times.
     */
    private long categoryInsertStart,categoryInsertEnd,
            productInsertStart,productInsertEnd,
            productPriceInsertStart,productPriceInsertEnd,
            customerInsertStart,customerInsertEnd;

    @BindView(R.id.stop_sync_button)
    Button stopSync;
    @BindView(R.id.category_response_time)
    TextView categoryResponseTime;
    @BindView(R.id.category_db_time)
    TextView categoryDBTime;
    @BindView(R.id.product_response_time)
    TextView productResponseTime;
    @BindView(R.id.product_db_time)
    TextView productDBTime;
    @BindView(R.id.product_price_response_time)
    TextView productPriceResponseTime;
    @BindView(R.id.product_price_db_time)
    TextView productPriceDBTime;
    @BindView(R.id.customer_info_response_time)
    TextView customerInfoResponseTime;
    @BindView(R.id.customer_info_db_time)
    TextView customerInfoDBTime;

    /**
     * A new Timer is built on every onResume, because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private Timer timer;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; label updates run there instead of on the Timer thread.
     */
    private Handler handler = new Handler();

    /**
     * Public for the fragment manager; other callers create instances through newInstance.
     */
    public SyncFragment() {
    }

    /**
     * Re-reads all sixteen timestamps and the page on every call, so values written elsewhere
     * between ticks appear on the next refresh.
     */
    private void loadSyncTimes() {
        currentPage = syncStore.getCurrentPage();

        categoryRequestStart = syncStore.getCategoryCallStartTime();
        categoryRequestEnd = syncStore.getCategoryCallEndTime();

        productRequestStart = syncStore.getProductCallStartTime();
        productRequestEnd = syncStore.getProductCallEndTime();

        productPriceRequestStart = syncStore.getProductPriceCallStartTime();
        productPriceRequestEnd = syncStore.getProductPriceCallEndTime();

        customerRequestStart = syncStore.getCustomerCallStartTime();
        customerRequestEnd = syncStore.getCustomerCallEndTime();

        categoryInsertStart = syncStore.getCategoryDbStartTime();
        categoryInsertEnd = syncStore.getCategoryDbEndTime();

        productInsertStart = syncStore.getProductDbStartTime();
        productInsertEnd = syncStore.getProductDbEndTime();

        productPriceInsertStart = syncStore.getProductPriceDbStartTime();
        productPriceInsertEnd = syncStore.getProductPriceDbEndTime();

        customerInsertStart = syncStore.getCustomerDbStartTime();
        customerInsertEnd = syncStore.getCustomerDbEndTime();
    }

    /**
     * When getActivity() returns null, viewModel stays unset.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            // Scoping the provider to the activity yields the same ChatViewModel instance that
            // other fragments of that activity get.
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);

            this.viewModel.requestMuted();
        }
    }

    /**
     * Applies the same three-way rule to each of the eight labels. Example: a request start of
     * 1,000,000 and an end of 1,045,500 gives (45,500 / 1000) = 45, because integer division drops
     * the half second, so the label reads "Synced category in 45 seconds" in green.
     */
    private void refreshSyncLabels() {
        loadSyncTimes();

        // Read once per refresh, so every running label measures against the same instant.
        long now = Calendar.getInstance().getTimeInMillis();

        if (categoryRequestStart > 0 && categoryRequestEnd > 0){

            long diffSeconds = (categoryRequestEnd - categoryRequestStart) / 1000;
            String diff = "Synced category in "+diffSeconds+" seconds";

            categoryResponseTime.setText(diff);

            categoryResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            categoryResponseTime.setVisibility(View.VISIBLE);
        } else if (categoryRequestStart > 0){

            // Only the start is set, so the stage is still running. Example: now is 12,300 ms past
            // the start, which gives "..12 seconds" in red; the count grows by about one on each
            // tick.
            long diffSeconds = (now - categoryRequestStart) / 1000;
            String diff = "Syncing category page "+currentPage+" .."+diffSeconds+" seconds";
            categoryResponseTime.setText(diff);

            categoryResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            categoryResponseTime.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a stage that never started takes no space in the
            // layout.
            categoryResponseTime.setVisibility(View.GONE);
        }

        if (categoryInsertStart > 0 && categoryInsertEnd > 0){

            long diffSeconds = (categoryInsertEnd - categoryInsertStart) / 1000;
            String diff = "Inserted category in "+diffSeconds+" seconds";

            categoryDBTime.setText(diff);

            categoryDBTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            categoryDBTime.setVisibility(View.VISIBLE);
        } else if (categoryInsertStart > 0){

            long diffSeconds = (now - categoryInsertStart) / 1000;
            // Insert labels carry no page number, unlike the request labels.
            String diff = "Inserting category  .."+diffSeconds+" seconds";
            categoryDBTime.setText(diff);

            categoryDBTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            categoryDBTime.setVisibility(View.VISIBLE);
        } else {
            categoryDBTime.setVisibility(View.GONE);
        }


        if (productRequestStart > 0 && productRequestEnd > 0){

            long diffSeconds = (productRequestEnd - productRequestStart) / 1000;
            String diff = "Synced product in "+diffSeconds+" seconds";

            productResponseTime.setText(diff);

            productResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            productResponseTime.setVisibility(View.VISIBLE);
        } else if (productRequestStart > 0){

            long diffSeconds = (now - productRequestStart) / 1000;
            String diff = "Syncing product page "+currentPage+" .."+diffSeconds+" seconds";
            productResponseTime.setText(diff);

            productResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            productResponseTime.setVisibility(View.VISIBLE);
        } else {
            productResponseTime.setVisibility(View.GONE);
        }



        if (productInsertStart > 0 && productInsertEnd > 0){

            long diffSeconds = (productInsertEnd - productInsertStart) / 1000;
            String diff = "Inserted product in "+diffSeconds+" seconds";

            productDBTime.setText(diff);

            productDBTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            productDBTime.setVisibility(View.VISIBLE);
        } else if (productInsertStart > 0){

            long diffSeconds = (now - productInsertStart) / 1000;
            String diff = "Inserting product  .."+diffSeconds+" seconds";
            productDBTime.setText(diff);

            productDBTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            productDBTime.setVisibility(View.VISIBLE);
        } else {
            productDBTime.setVisibility(View.GONE);
        }



        if (productPriceRequestStart > 0 && productPriceRequestEnd > 0){

            long diffSeconds = (productPriceRequestEnd - productPriceRequestStart) / 1000;
            String diff = "Synced product price in "+diffSeconds+" seconds";

            productPriceResponseTime.setText(diff);

            productPriceResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            productPriceResponseTime.setVisibility(View.VISIBLE);
        } else if (productPriceRequestStart > 0){

            long diffSeconds = (now - productPriceRequestStart) / 1000;
            String diff = "Syncing product price page "+currentPage+" .."+diffSeconds+" seconds";
            productPriceResponseTime.setText(diff);

            productPriceResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            productPriceResponseTime.setVisibility(View.VISIBLE);
        } else {
            productPriceResponseTime.setVisibility(View.GONE);
        }



        if (productPriceInsertStart > 0 && productPriceInsertEnd > 0){

            long diffSeconds = (productPriceInsertEnd - productPriceInsertStart) / 1000;
            String diff = "Inserted product price in "+diffSeconds+" seconds";

            productPriceDBTime.setText(diff);

            productPriceDBTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            productPriceDBTime.setVisibility(View.VISIBLE);
        } else if (productPriceInsertStart > 0){

            long diffSeconds = (now - productPriceInsertStart) / 1000;
            String diff = "Inserting product price  .."+diffSeconds+" seconds";
            productPriceDBTime.setText(diff);

            productPriceDBTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            productPriceDBTime.setVisibility(View.VISIBLE);
        } else {
            productPriceDBTime.setVisibility(View.GONE);
        }



        if (customerRequestStart > 0 && customerRequestEnd > 0){

            long diffSeconds = (customerRequestEnd - customerRequestStart) / 1000;
            String diff = "Synced customer info in "+diffSeconds+" seconds";

            customerInfoResponseTime.setText(diff);

            customerInfoResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            customerInfoResponseTime.setVisibility(View.VISIBLE);
        } else if (customerRequestStart > 0){

            long diffSeconds = (now - customerRequestStart) / 1000;
            String diff = "Syncing customer info page "+currentPage+" .."+diffSeconds+" seconds";
            customerInfoResponseTime.setText(diff);

            customerInfoResponseTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            customerInfoResponseTime.setVisibility(View.VISIBLE);
        } else {
            customerInfoResponseTime.setVisibility(View.GONE);
        }



        if (customerInsertStart > 0 && customerInsertEnd > 0){

            long diffSeconds = (customerInsertEnd - customerInsertStart) / 1000;
            String diff = "Inserted customer in "+diffSeconds+" seconds";

            customerInfoDBTime.setText(diff);

            customerInfoDBTime.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            customerInfoDBTime.setVisibility(View.VISIBLE);
        } else if (customerInsertStart > 0){

            long diffSeconds = (now - customerInsertStart) / 1000;
            String diff = "Inserting customer  .."+diffSeconds+" seconds";
            customerInfoDBTime.setText(diff);

            customerInfoDBTime.setTextColor(ContextCompat.getColor(context, R.color.appRed));
            customerInfoDBTime.setVisibility(View.VISIBLE);
        } else {
            customerInfoDBTime.setVisibility(View.GONE);
        }
    }

    /**
     * Takes no arguments, and no arguments bundle is set.
     */
    public static SyncFragment newInstance() {
        return new SyncFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before setupStopButton and before any refresh, since the bound view fields are
        // null until this call.
        ButterKnife.bind(this, view);

        context = getContext();

        this.syncStore = AppPreferences.getInstance(context);

        initViewModel();

        // The listener is attached on every new view, because a recreated view comes with a fresh
        // button.
        setupStopButton();
    }

    private void setupStopButton() {
        this.stopSync.setOnClickListener(e -> onStopClicked(e));
    }

    private void onStopClicked(View view) {
        // Only signals the shared view model; the fragment does not change any sync state itself.
        this.viewModel.requestBack();
    }

    /**
     * Delay 0 and period 1000 give an immediate first refresh and then one about every second.
     * Timer.schedule uses fixed delay, so late ticks are not made up.
     */
    private void startRefreshTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread; posting hands the view
                // updates to the handler's thread.
                handler.post(() -> {
                    refresh();
                });
            }
        }, 0, 1000);
    }

    private void refresh() {
        refreshSyncLabels();
    }

    private void stopRefreshTimer() {
        // Stops future ticks; a refresh already posted to the handler is not removed and may still
        // run once after the pause.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with stopRefreshTimer in onPause, so the labels update only while the fragment is
        // resumed.
        startRefreshTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopRefreshTimer();
    }
}
