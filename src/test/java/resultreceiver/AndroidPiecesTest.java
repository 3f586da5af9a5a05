/*
 * Robolectric tests that each exercise one helper on its own: a ResultReceiver written to a Parcel
 * and read back, EmptyRecyclerView toggling its empty view, RecyclerPositionFinder on a scrolled
 * list, DebouncedSearch with the main looper's clock moved by hand, and the SettingsStore and
 * PreferenceHelper singletons. The tests share only the application context. The preference test
 * resets both singletons itself, so a store built on another test's application can't carry over.
 */
package resultreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.preferences.PreferenceHelper;
import app.recycler.RecyclerPositionFinder;
import app.search.DebouncedSearch;
import app.storage.SettingsStore;
import com.dormeDor.materialfilepicker.widget.EmptyRecyclerView;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first commit's Android helpers that no screen of this part calls: each one's job. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidPiecesTest {

    /**
     * Robolectric's application for the current test; every helper below is built on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aReceiverReadBackFromAParcelDeliversResultsToTheOriginal() {
        // Filled by the original's onReceiveResult, first the result code and then the bundle's
        // count, so the expected list is [7, 3].
        List<Integer> received = new ArrayList<>();
        // The constructor takes a Parcel; this one holds only a null binder and is rewound to
        // position 0 so reading starts at that binder.
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        ResultReceiver original = new ResultReceiver(empty) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                received.add(resultCode);
                received.add(resultData.getInt("count"));
            }
        };
        Parcel parcel = Parcel.obtain();
        // Writing leaves the parcel's position at its end, so it must be rewound before CREATOR
        // reads it back, or the read would start past the data.
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        Bundle data = new Bundle();
        data.putInt("count", 3);
        // Calling the copy's receiver must land in the original's onReceiveResult, which is what
        // the assertion checks.
        copy.receiver.onResult(7, data);
        assertEquals(List.of(7, 3), received);
    }

    /**
     * Adapter of blank rows whose count a test may change and then announce with
     * notifyDataSetChanged.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Rows(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // Each row is exactly 100 pixels high, which the position finder test's scroll
            // arithmetic depends on.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void emptyRecyclerViewShowsItsEmptyViewOnlyWhileTheListIsEmpty() {
        EmptyRecyclerView list = new EmptyRecyclerView(context, null);
        Rows rows = new Rows(0);
        list.setAdapter(rows);
        View emptyView = new View(context);
        // The empty view is attached after an adapter with no rows, so it must be shown at once,
        // without any data change.
        list.setEmptyView(emptyView);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        rows.count = 2;
        // The change notice reaches the list's observer; with two rows the empty view must then be
        // GONE.
        rows.notifyDataSetChanged();
        assertEquals(View.GONE, emptyView.getVisibility());
    }

    @Test
    public void recyclerPositionFinderGivesTheFirstPartlyVisibleRow() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new Rows(50));
        // Measure and layout at 200 by 300 pixels put rows 0 to 2 on screen; without a layout pass
        // the list has no children and scrollBy would move nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);
        // After 250 pixels rows 0 and 1 lie wholly above the top and row 2 sits at -50..50.
        list.scrollBy(0, 250);
        // rows are 100 pixels high: row 2 spans 200..300, half of it still shows
        assertEquals(2, RecyclerPositionFinder.create(list).findFirstVisiblePosition());
    }

    @Test
    public void debouncedSearchDeliversOnlyTheLastTextAfterTheDelay() {
        EditText field = new EditText(context);
        ProgressBar progress = new ProgressBar(context);
        // Starting hidden makes the later VISIBLE check prove that typing showed it.
        progress.setVisibility(View.GONE);
        List<String> queries = new ArrayList<>();
        // 300 is the delay in milliseconds after the last text change.
        DebouncedSearch.create(field, progress).configure(queries::add, 300);
        field.setText("pa");
        field.setText("pallet");
        // The progress bar appears as soon as the text changes, before any query is delivered.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // At 299 ms after the last edit nothing has been delivered yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(List.of(), queries);
        // The 300th millisecond delivers only "pallet"; the earlier "pa" never arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("pallet"), queries);
    }

    @Test
    public void preferenceStoresSaveTheirValuesAndNotifyTheListener() throws Exception {
        // both stores are process-wide singletons: start them on this test's application
        for (Class<?> store : new Class<?>[] {SettingsStore.class, PreferenceHelper.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            // set(null, null) clears the static field, so the next getInstance builds a fresh
            // store.
            instance.set(null, null);
        }
        SettingsStore.getInstance(context).saveString("chat_user", "u7");
        SettingsStore.getInstance(context).saveBoolean("chat_muted", true);
        // SettingsStore writes to a private shared-preferences file; the test reads that file
        // directly to see the values were stored.
        assertEquals("u7", context.getSharedPreferences("richreachchat", Context.MODE_PRIVATE).getString("chat_user", null));
        assertEquals(true, context.getSharedPreferences("richreachchat", Context.MODE_PRIVATE).getBoolean("chat_muted", false));

        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        List<String> changed = new ArrayList<>();
        // The listener gets the key of each put, in call order.
        preferences.setListener(changed::add);
        // Keys never written read back as false and as the empty string.
        assertFalse(preferences.getBoolean("synced"));
        assertEquals("", preferences.getString("course"));
        preferences.putString("course", "c-12");
        preferences.putBoolean("synced", true);
        preferences.putLong("last_sync", 99L);
        assertEquals("c-12", preferences.getString("course"));
        assertEquals(true, preferences.getBoolean("synced"));
        // The long is checked in the helper's preferences file itself rather than through the
        // helper.
        assertEquals(99L, context.getSharedPreferences("richreachelearning", Context.MODE_PRIVATE).getLong("last_sync", 0));
        // One notification per put, carrying its key, in the order the puts were made.
        assertEquals(List.of("course", "synced", "last_sync"), changed);
    }
}
