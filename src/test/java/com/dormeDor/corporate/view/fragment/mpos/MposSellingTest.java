package com.dormedor.corporate.view.fragment.mpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.prefs.AppPreferences;
import backend.StubBackend;
import data.SalesRepository;

/**
 * The selling side of the Point of Sale module from MainView's drawer (user 101 in account 8,
 * business 23): the catalogue sync from the POS web API stub, the sales home, the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class MposSellingTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;
    private SalesRepository database;

    @Before
    public void signIn() {
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        database = new SalesRepository(RuntimeEnvironment.getApplication());
    }

    private Fragment screen(String tag) throws InterruptedException {
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Starts MainView, opens the Point of Sale module and in it the drawer feature of that name. */
    private Fragment openFeature(String name, String tag) throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getAdapter().getItemCount() == 4, "the modules");
        modules.scrollToPosition(3);
        StubBackend.runUntil(() -> modules.findViewHolderForAdapterPosition(3) != null, "the module row");
        modules.findViewHolderForAdapterPosition(3).itemView.performClick();
        screen("SettingsFragment");
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        StubBackend.runUntil(() -> features.getAdapter().getItemCount() >= 4, "the features");
        for (int i = 0; i < features.getAdapter().getItemCount(); i++) {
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

    /** The sync icon of the sales home, until the sync has stored the seed's customers. */
    private void sync() throws InterruptedException {
        main.findViewById(R.id.sales_sync).performClick();
        screen("SyncFragment");
        StubBackend.runUntil(() -> database.getCustomers(1).size() == 3
                && !AppPreferences.getInstance(main).isSyncInProgress(), "the sync");
    }

    @Test
    public void syncStoresTheCatalogueAndCustomersAndShowsItsTimings() throws InterruptedException {
        // today's last sale on the server
        JsonObject sale = new JsonObject();
        sale.addProperty("ClientID", 54788);
        sale.addProperty("StoreID", 2332);
        sale.addProperty("InvoiceNo", "2332-01-81");
        sale.addProperty("ReceiptCode", "R-0081");
        sale.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()) + " 00:05:00");
        sale.addProperty("CustomerName", "");
        sale.addProperty("CustomerPhone", "");
        sale.add("Lines", new JsonArray());
        backend.server().table("posSales").add(sale);
        openFeature("Sales", "ShortcutFragment");
        sync();

        assertEquals(7, database.getProductsPage(1).size() + database.getProductsPage(2).size());
        assertEquals(3, database.getCategories(1).size());
        assertEquals(1.8, database.findProductByCode("5200000000104").getPrice(), 0.001);
        assertEquals(1, database.getProducts(1, 3).get(0).getAddOnCategories().size());
        assertEquals(82, AppPreferences.getInstance(main).getLastTicket());
        TextView priceTime = main.findViewById(R.id.product_price_db_time);
        StubBackend.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return priceTime.getText().toString().startsWith("Inserted product price in");
        }, "the price timing");
    }
}
