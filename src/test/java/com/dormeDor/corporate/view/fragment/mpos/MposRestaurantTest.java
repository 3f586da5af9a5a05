package com.dormedor.corporate.view.fragment.mpos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppPreferences;
import backend.StubBackend;
import data.SalesRepository;

/**
 * The restaurant tables from MainView's drawer (Point of Sale, Tables): a table added in the
 * add-table popup, listed free among all tables, takes an order for itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MposRestaurantTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;

    @Before
    public void signIn() {
        StubBackend.signIn(8, "Olive Grove Hotels", 23, "Olive Grove Chania", "4");
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setRestaurantModeEnable(true);
    }

    private Fragment openTables() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        StubBackend.runUntil(() -> modules.getAdapter().getItemCount() == 4, "the modules");
        modules.scrollToPosition(3);
        StubBackend.runUntil(() -> modules.findViewHolderForAdapterPosition(3) != null, "the module row");
        modules.findViewHolderForAdapterPosition(3).itemView.performClick();
        RecyclerView features = main.findViewById(R.id.feature_recycler);
        StubBackend.runUntil(() -> {
            for (int i = 0; i < features.getAdapter().getItemCount(); i++) {
                features.scrollToPosition(i);
                RecyclerView.ViewHolder row = features.findViewHolderForAdapterPosition(i);
                if (row != null && ((TextView) row.itemView.findViewById(R.id.item_nav_feature_name)).getText().toString().equals("Tables")) {
                    return row.itemView.performClick();
                }
            }
            return false;
        }, "the Tables feature");
        return screen("RestaurantHome");
    }

    private Fragment screen(String tag) throws InterruptedException {
        StubBackend.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isResumed(), tag);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void addTable(Fragment home, String number, String capacity) throws InterruptedException {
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
        addTable(home, "5", "6");
        assertEquals("Table Added", ShadowToast.getTextOfLatestToast());
        addTable(home, "5", "4");
        assertEquals("Table already exist", ShadowToast.getTextOfLatestToast());
        latestPopup().dismiss();

        ((ViewPager) home.getView().findViewById(R.id.restaurant_view_pager)).setCurrentItem(1);
        StubBackend.runUntil(() -> home.getChildFragmentManager().getFragments().size() == 2, "both table lists");
        RecyclerView all = home.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.selection_recycler);
        StubBackend.runUntil(() -> all.findViewHolderForAdapterPosition(0) != null, "the table");
        View table = all.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Table 5", ((TextView) table.findViewById(R.id.table_item_name)).getText().toString());
        assertEquals("Max : 6 people", ((TextView) table.findViewById(R.id.table_item_capacity)).getText().toString());
        assertEquals("Free", ((TextView) table.findViewById(R.id.table_item_status)).getText().toString());

        table.performClick();
        screen("ShortcutFragment");
        int id = new SalesRepository(main).getTableByName("Table 5").getId();
        assertEquals(id, AppPreferences.getInstance(main).getSelectedTableId());
    }
}
