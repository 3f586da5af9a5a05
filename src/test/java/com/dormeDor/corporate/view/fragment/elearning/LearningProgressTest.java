package com.dormedor.corporate.view.fragment.elearning;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.preferences.PreferenceHelper;
import backend.StubBackend;

/**
 * The e-learning achievements, dashboards and events from MainView: user 101 signed in to account
 * 7, business 21 (app 3).
 */
@RunWith(RobolectricTestRunner.class)
public class LearningProgressTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    /** The texts of one view of each row ("" where a row has none), each row bound as the list binds it. */
    private static List<String> texts(RecyclerView recycler, int textId) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            texts.add(text != null && text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    private List<String> shown(int recyclerId, int textId) {
        RecyclerView recycler = main.findViewById(recyclerId);
        return recycler == null || recycler.getVisibility() != View.VISIBLE ? new ArrayList<>() : texts(recycler, textId);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tap(int recyclerId, int nameId, String name) throws InterruptedException {
        StubBackend.runUntil(() -> main.findViewById(recyclerId) != null && texts(main.findViewById(recyclerId), nameId).contains(name)
                && ((RecyclerView) main.findViewById(recyclerId)).getChildCount() == texts(main.findViewById(recyclerId), nameId).size(), name);
        RecyclerView list = main.findViewById(recyclerId);
        list.getChildAt(texts(list, nameId).indexOf(name)).performClick();
    }

    /** Opens the E-Learning module (which syncs), waits for the sync's end, then opens the feature. */
    private void openFeature(String feature) throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        StubBackend.runUntil(() -> PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status"), "the sync's start");
        StubBackend.runUntil(() -> !PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status"), "the sync's end");
        main.findViewById(R.id.toolbar_elearning_back).performClick();
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, feature);
    }

    @Test
    public void achievementsShowTheUsersBadgesAndColleaguesAndABadgeOpensItsCourses() throws InterruptedException {
        openFeature("Achievements");
        StubBackend.runUntil(() -> shown(R.id.achievements_badge_recycler, R.id.item_badge_name).size() == 1, "my badges");

        // the badges the server counts as the user's, then the ones still to gain
        assertEquals("Maria Papadopoulou", text(R.id.user_name));
        assertEquals(Arrays.asList("Cold Chain Keeper"), shown(R.id.achievements_badge_recycler, R.id.item_badge_name));
        assertEquals(Arrays.asList("Achieved"), shown(R.id.achievements_badge_recycler, R.id.item_badge_progress));
        assertEquals("1 Badges", text(R.id.achievements_badge_count));
        assertEquals(Arrays.asList("Top Listener"), shown(R.id.achievements_badge_new_recycler, R.id.item_badge_name));
        assertEquals(Arrays.asList("Specific score: 80"), shown(R.id.achievements_badge_new_recycler, R.id.item_badge_criteria));

        // the colleagues with their badge counts; one opens that colleague's badges
        main.findViewById(R.id.achievements_tab_2).performClick();
        assertEquals(Arrays.asList("Petros Pappas"), shown(R.id.achievements_group_recycler, R.id.item_user_title));
        assertEquals(Arrays.asList("2 badges achieved"), shown(R.id.achievements_group_recycler, R.id.item_user_description));
        tap(R.id.achievements_group_recycler, R.id.item_user_title, "Petros Pappas");
        StubBackend.runUntil(() -> "Petros Pappas".equals(text(R.id.user_name))
                && shown(R.id.achievements_badge_recycler, R.id.item_badge_name).size() == 2, "the colleague's badges");
        assertEquals("Area manager", text(R.id.user_description));
        assertEquals(Arrays.asList("Cold Chain Keeper", "Top Listener"), shown(R.id.achievements_badge_recycler, R.id.item_badge_name));
        assertEquals(View.GONE, main.findViewById(R.id.achievements_tab_layout).getVisibility());

        // a badge: the courses that earn it
        tap(R.id.achievements_badge_recycler, R.id.item_badge_name, "Cold Chain Keeper");
        StubBackend.runUntil(() -> main.findViewById(R.id.course_recycler) != null
                && shown(R.id.course_recycler, R.id.item_course_title).size() > 0, "the badge's courses");
        assertEquals("Cold Chain Keeper", text(R.id.toolbar_elearning_title));
        assertEquals(Arrays.asList("Cold Chain"), shown(R.id.course_recycler, R.id.item_course_title));
    }
}
