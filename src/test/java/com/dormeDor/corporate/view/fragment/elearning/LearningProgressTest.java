/*
 * Drives MainView under Robolectric against the stub backend to check the e-learning achievements,
 * the personal and manager dashboards, the events tabs, and which screens come back after the
 * activity is recreated. Each test signs in through signIn. Then openFeature builds the activity,
 * taps the E-Learning module, waits for the sync flag in PreferenceHelper to go on and back off,
 * and taps the named feature. The field main holds the live activity, and every view helper looks
 * views up through it, so it must be reassigned after each recreate. Lists are read by binding a
 * fresh holder for each adapter position, so rows that are not laid out are counted too.
 */
package com.dormedor.corporate.view.fragment.elearning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.preferences.PreferenceHelper;
import app.prefs.AppPreferences;
import backend.StubBackend;

/**
 * The e-learning achievements, dashboards and events from MainView: user 101 signed in to account
 * 7, business 21 (app 3).
 */
@RunWith(RobolectricTestRunner.class)
public class LearningProgressTest {

    /**
     * Tests read the stub server's tables through backend.server() to check what the app posted.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Set by openFeature and again after each recreate; null until a test opens MainView, so no
     * view helper may run before that.
     */
    private MainView main;

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
        // the display height the splash screen stores (lists in sheets take up to half of it)
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(context).setDisplayHeight(context.getResources().getDisplayMetrics().heightPixels);
    }

    /** The texts of one view of each row ("" where a row has none), each row bound as the list binds it. */
    private static List<String> texts(RecyclerView recycler, int textId) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> texts = new ArrayList<>();
        // The adapter null check ends the loop at once, so a list with no adapter yields an empty
        // list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, created with that position's view type, so mixed
            // row layouts find their own text view and rows off screen are read as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            // A missing or hidden text records an empty string, which keeps the result aligned
            // with adapter positions; rows [A, hidden, C] give [A, "", C].
            texts.add(text != null && text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    private List<String> shown(int recyclerId, int textId) {
        RecyclerView recycler = main.findViewById(recyclerId);
        // A missing or non-visible list reads as empty, so size conditions passed to runUntil can
        // wait on it without their own null checks.
        return recycler == null || recycler.getVisibility() != View.VISIBLE ? new ArrayList<>() : texts(recycler, textId);
    }

    private String text(int id) {
        // Throws if the id is absent or is not a TextView, so callers first wait for the screen
        // that holds it.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the row showing name, scrolled into view. */
    private void tap(int recyclerId, int nameId, String name) throws InterruptedException {
        // Waits for both the list and a row with that name, because the list is created and filled
        // after the tap that leads to it.
        StubBackend.runUntil(() -> main.findViewById(recyclerId) != null && texts(main.findViewById(recyclerId), nameId).contains(name), name);
        RecyclerView list = main.findViewById(recyclerId);
        // indexOf takes the first match, so with duplicate names the first row is tapped.
        int position = texts(list, nameId).indexOf(name);
        // Only laid-out rows have a holder, so the row is scrolled to and waited on before the
        // click; a row beyond the visible ones would otherwise return null.
        list.scrollToPosition(position);
        StubBackend.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, name + " in view");
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the E-Learning module (which syncs), waits for the sync's end, then opens the feature. */
    private ActivityController<MainView> openFeature(String feature) throws InterruptedException {
        // setup() takes the activity through create, start and resume before the drawer is used.
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        main = controller.get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        // Waiting for the flag to turn on first keeps the next wait from passing before the sync
        // has begun, while the flag is still false.
        StubBackend.runUntil(() -> PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status"), "the sync's start");
        StubBackend.runUntil(() -> !PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status"), "the sync's end");
        // Leaves the module's own screen so that the feature list shows for the tap that follows.
        main.findViewById(R.id.toolbar_elearning_back).performClick();
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, feature);
        // Returned so that tests can recreate the same activity later.
        return controller;
    }

    @Test
    public void achievementsShowTheUsersBadgesAndColleaguesAndABadgeOpensItsCourses() throws InterruptedException {
        openFeature("Achievements");
        // One badge row shows the achievements have loaded, so the assertions below read settled
        // data.
        StubBackend.runUntil(() -> shown(R.id.achievements_badge_recycler, R.id.item_badge_name).size() == 1, "my badges");

        // the badges the server counts as the user's, then the ones still to gain
        assertEquals("Maria Papadopoulou", text(R.id.user_name));
        assertEquals(Arrays.asList("Cold Chain Keeper"), shown(R.id.achievements_badge_recycler, R.id.item_badge_name));
        assertEquals(Arrays.asList("Achieved"), shown(R.id.achievements_badge_recycler, R.id.item_badge_progress));
        // The count follows the single earned badge listed above.
        assertEquals("1 Badges", text(R.id.achievements_badge_count));
        assertEquals(Arrays.asList("Top Listener"), shown(R.id.achievements_badge_new_recycler, R.id.item_badge_name));
        assertEquals(Arrays.asList("Specific score: 80"), shown(R.id.achievements_badge_new_recycler, R.id.item_badge_criteria));

        // the colleagues with their badge counts; one opens that colleague's badges
        main.findViewById(R.id.achievements_tab_2).performClick();
        assertEquals(Arrays.asList("Petros Pappas"), shown(R.id.achievements_group_recycler, R.id.item_user_title));
        assertEquals(Arrays.asList("2 badges achieved"), shown(R.id.achievements_group_recycler, R.id.item_user_description));
        // Tapping a colleague reloads the badge screen with that colleague's data; the wait needs
        // both the new name and two badges.
        tap(R.id.achievements_group_recycler, R.id.item_user_title, "Petros Pappas");
        StubBackend.runUntil(() -> "Petros Pappas".equals(text(R.id.user_name))
                && shown(R.id.achievements_badge_recycler, R.id.item_badge_name).size() == 2, "the colleague's badges");
        assertEquals("Area manager", text(R.id.user_description));
        assertEquals(Arrays.asList("Cold Chain Keeper", "Top Listener"), shown(R.id.achievements_badge_recycler, R.id.item_badge_name));
        // While a colleague's badges are shown, the tab bar is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.achievements_tab_layout).getVisibility());

        // a badge: the courses that earn it
        tap(R.id.achievements_badge_recycler, R.id.item_badge_name, "Cold Chain Keeper");
        StubBackend.runUntil(() -> main.findViewById(R.id.course_recycler) != null
                && shown(R.id.course_recycler, R.id.item_course_title).size() > 0, "the badge's courses");
        // The toolbar title switches to the badge's name on the course screen.
        assertEquals("Cold Chain Keeper", text(R.id.toolbar_elearning_title));
        assertEquals(Arrays.asList("Cold Chain"), shown(R.id.course_recycler, R.id.item_course_title));
    }

    /** Moves a dashboard from this month back to November 2026, the month of the seed's lesson progress. */
    private void showNovember2026() throws InterruptedException {
        Calendar now = Calendar.getInstance();
        // The loop runs once per month between now and the target, counting each as year*12+month;
        // now in March of the next year gives (Y+1)*12+2 − (Y*12+10) = 4 back taps. Zero or a
        // negative count taps nothing.
        for (int i = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2026 * 12 + Calendar.NOVEMBER); i > 0; i--) {
            // The title before the tap, kept so that the wait can tell when it has changed.
            String shown = text(R.id.month_selection_title);
            // a month's figures load before the next month may be asked for
            StubBackend.runUntil(() -> {
                // The tap sits inside the condition, so it is retried on each poll until one takes
                // effect, which the changed title shows.
                main.findViewById(R.id.month_selection_back).performClick();
                return !shown.equals(text(R.id.month_selection_title));
            }, "the month before " + shown);
        }
    }

    @Test
    public void theDashboardShowsTheUsersFiguresOfAMonth() throws InterruptedException {
        openFeature("Dashboard");
        // The badge count view being present shows the dashboard layout is in place.
        StubBackend.runUntil(() -> main.findViewById(R.id.badge_gained_count) != null, "the dashboard");
        showNovember2026();

        assertEquals("November 2026", text(R.id.month_selection_title));
        // one of the month's three assigned lessons completed; its score; the month's one event attended
        assertEquals("33%", text(R.id.average_participation_count));
        assertEquals("90%", text(R.id.average_score_count));
        assertEquals("100%", text(R.id.average_event_attendance_count));
        assertEquals("1", text(R.id.badge_gained_count));
        main.findViewById(R.id.month_selection_back).performClick();
        // The month before has no lesson progress, so participation falls to 0%.
        assertEquals("0%", text(R.id.average_participation_count));
    }

    @Test
    public void theManagerDashboardShowsTheTeamsFiguresAndTheUsersBehindThem() throws InterruptedException {
        openFeature("Manager Dashboard");
        StubBackend.runUntil(() -> main.findViewById(R.id.average_score_count) != null, "the manager dashboard");
        showNovember2026();
        // The score reaching 80% shows that the target month's figures have replaced those of the
        // months passed on the way.
        StubBackend.runUntil(() -> "80%".equals(text(R.id.average_score_count)), "the month's figures");

        // the managed unit's user completed one of the month's three lessons, scoring 80
        assertEquals("33%", text(R.id.average_participation_count));
        // Tapping participation opens the per-user breakdown.
        main.findViewById(R.id.average_participation_layout).performClick();
        StubBackend.runUntil(() -> main.findViewById(R.id.manager_dashboard_detail_recycler) != null
                && shown(R.id.manager_dashboard_detail_recycler, R.id.item_course_analytic_user_title).size() == 2, "the users");
        // by name: the user's own unit joins with no figure
        assertEquals(Arrays.asList("Maria Papadopoulou", "Petros Pappas"),
                shown(R.id.manager_dashboard_detail_recycler, R.id.item_course_analytic_user_title));
        // A unit with no figure shows -% rather than 0%, so a missing figure is told apart from a
        // zero one.
        assertEquals(Arrays.asList("-%", "33%"), shown(R.id.manager_dashboard_detail_recycler, R.id.item_course_analytic_user_description));
    }

    @Test
    public void theManagerDashboardsUsersAndALessonsSlidesComeBackWhenMainViewIsRecreated() throws InterruptedException {
        ActivityController<MainView> controller = openFeature("Manager Dashboard");
        StubBackend.runUntil(() -> main.findViewById(R.id.average_participation_layout) != null, "the manager dashboard");
        main.findViewById(R.id.average_participation_layout).performClick();
        StubBackend.runUntil(() -> main.findViewById(R.id.manager_dashboard_detail_recycler) != null, "the users");
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "Course Categories");
        tap(R.id.course_category_recycler, R.id.item_course_category_title, "Food Safety");
        tap(R.id.course_recycler, R.id.item_course_title, "Cold Chain");
        tap(R.id.lesson_list_recycler, R.id.item_lesson_title, "Receiving chilled goods");
        // Advances the main looper one second so that delayed work on the lesson screen runs
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubBackend.runUntil(() -> main.findViewById(R.id.slide_view_group) != null, "the lesson's slides");

        // recreate destroys and rebuilds the activity, restoring its fragments from saved state;
        // the old views are gone, so main is read again.
        controller.recreate();
        main = controller.get();
        // the slides' frame (after its delayed set-up), whose back closes it; the users' frame under it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubBackend.runUntil(() -> main.findViewById(R.id.slide_parent_view_group) != null, "the slides again");
        main.findViewById(R.id.toolbar_elearning_back).performClick();
        StubBackend.runUntil(() -> main.findViewById(R.id.slide_parent_view_group) == null, "the slides closed");
        // Flag 0 pops the entries above the named one but keeps it, which leaves the users' screen
        // on top.
        main.getSupportFragmentManager().popBackStack("ManagerDashBoardDetailView", 0);
        StubBackend.runUntil(() -> main.findViewById(R.id.manager_dashboard_detail_recycler) != null, "the users again");
    }

    /** The events page of tab, once the user has turned to it. */
    private Fragment eventsTab(int tab) throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.events_parent_view_pager);
        // The pager is turned first so that the page is the current one, as if the user had swiped
        // to it.
        pager.setCurrentItem(tab);
        // instantiateItem hands back the page object for that position, so the test holds the
        // fragment and can wait on its view.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        StubBackend.runUntil(() -> page.getView() != null, "events tab " + tab);
        return page;
    }

    private List<String> eventNames(Fragment page) {
        RecyclerView recycler = page.getView().findViewById(R.id.events_recycler);
        // A hidden list reads as empty, so a tab with no events gives an empty list.
        return recycler.getVisibility() != View.VISIBLE ? new ArrayList<>() : texts(recycler, R.id.item_event_name);
    }

    /** Taps the event's row and waits for its sheet. */
    private DialogFragment openEvent(Fragment page, String name) throws InterruptedException {
        StubBackend.runUntil(() -> eventNames(page).contains(name), name);
        RecyclerView recycler = page.getView().findViewById(R.id.events_recycler);
        // The position is looked up again on each poll and again for the click, so it follows the
        // row if the list is rebound in between.
        StubBackend.runUntil(() -> recycler.findViewHolderForAdapterPosition(eventNames(page).indexOf(name)) != null, name + " in view");
        recycler.findViewHolderForAdapterPosition(eventNames(page).indexOf(name)).itemView.performClick();
        // The sheet must exist and have its view before callers can reach its buttons.
        StubBackend.runUntil(() -> page.getChildFragmentManager().findFragmentByTag("eventDetailBottomSheet") != null
                && page.getChildFragmentManager().findFragmentByTag("eventDetailBottomSheet").getView() != null, "the event's sheet");
        return (DialogFragment) page.getChildFragmentManager().findFragmentByTag("eventDetailBottomSheet");
    }

    /** The user's registration of the event on the server, or null. */
    private JsonObject registration(int eventId) {
        // Scans the stub table in order for user 101's row of that event; the first match wins,
        // and null means nothing has been posted yet.
        for (JsonElement element : backend.server().table("learningEventRegistrations")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("UserID").getAsInt() == 101 && row.get("EventID").getAsInt() == eventId) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void anEventDateIsRegisteredAndCancelledOnTheServerAndAStartedEventIsJoined() throws InterruptedException {
        openFeature("Events");
        StubBackend.runUntil(() -> main.findViewById(R.id.events_parent_view_pager) != null, "the events");
        Fragment invited = eventsTab(0);
        StubBackend.runUntil(() -> eventNames(invited).size() > 0, "the invited events");
        assertEquals(Arrays.asList("Hygiene workshop"), eventNames(invited));
        // Each eventsTab call turns the pager, so tabs are read in the order 0, 2, 1.
        assertEquals(Arrays.asList("Fire drill"), eventNames(eventsTab(2)));
        assertEquals(Arrays.asList("Live Q&A"), eventNames(eventsTab(1)));

        // register for the workshop's first date: the server keeps it, the event moves to Registered
        DialogFragment sheet = openEvent(eventsTab(0), "Hygiene workshop");
        // The sheet's main button asks for a date before anything is registered.
        sheet.getView().findViewById(R.id.event_detail_bottomsheet_button).performClick();
        StubBackend.runUntil(() -> sheet.getChildFragmentManager().findFragmentByTag("selectEventDateBottomSheet") != null
                && sheet.getChildFragmentManager().findFragmentByTag("selectEventDateBottomSheet").getView() != null, "the dates");
        View dates = sheet.getChildFragmentManager().findFragmentByTag("selectEventDateBottomSheet").getView();
        RecyclerView dateList = dates.findViewById(R.id.event_date_select_bottomsheet_recycler);
        StubBackend.runUntil(() -> dateList.findViewHolderForAdapterPosition(0) != null, "the first date");
        // The first date row is selected and then confirmed; 11, asserted below, is that date's id
        // on the server.
        dateList.findViewHolderForAdapterPosition(0).itemView.performClick();
        dates.findViewById(R.id.event_date_select_bottomsheet_button).performClick();
        // Waits for both the server row and the invited tab emptying, so the reload after
        // registering has also happened.
        StubBackend.runUntil(() -> registration(1) != null && eventNames(invited).isEmpty(), "the registration");
        assertEquals(11, registration(1).get("EventDateTimeID").getAsInt());
        assertEquals(1, registration(1).get("IsRegistered").getAsInt());
        Fragment registered = eventsTab(1);
        StubBackend.runUntil(() -> eventNames(registered).size() == 2, "the registered events");
        assertEquals(Arrays.asList("Live Q&A", "Hygiene workshop"), eventNames(registered));

        // the workshop has not started: no joining; its registration is cancelled on the server
        DialogFragment workshop = openEvent(registered, "Hygiene workshop");
        workshop.getView().findViewById(R.id.event_detail_bottomsheet_button).performClick();
        // Before its start the same button only shows a toast and starts no activity.
        assertEquals("The event has not started yet", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        workshop.getView().findViewById(R.id.event_detail_bottomsheet_cancel).performClick();
        // Cancelling keeps the server row and sets IsRegistered to 0, so registration(1) stays
        // non-null here.
        StubBackend.runUntil(() -> registration(1).get("IsRegistered").getAsInt() == 0
                && eventNames(registered).size() == 1, "the cancelled registration");
        assertEquals(Arrays.asList("Live Q&A"), eventNames(registered));

        // the started event opens its link
        openEvent(registered, "Live Q&A").getView().findViewById(R.id.event_detail_bottomsheet_button).performClick();
        // peek leaves the started intent queued, so the getNext call below reads that same intent.
        StubBackend.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, "the joining link");
        assertEquals("https://meet.example/qa", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAchievementsAndABadgesCoursesComeBackAndAnEventsSheetClosesWhenMainViewIsRecreated() throws InterruptedException {
        ActivityController<MainView> controller = openFeature("Achievements");
        tap(R.id.achievements_badge_recycler, R.id.item_badge_name, "Cold Chain Keeper");
        StubBackend.runUntil(() -> main.findViewById(R.id.course_recycler) != null, "the badge's courses");
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "Events");
        StubBackend.runUntil(() -> main.findViewById(R.id.events_parent_view_pager) != null, "the events");
        // The event sheet is left open when the activity is recreated.
        openEvent(eventsTab(0), "Hygiene workshop");

        controller.recreate();
        main = controller.get();
        Fragment invited = eventsTab(0);
        // The sheet is looked up in the restored page's child manager, and its absence shows it
        // was not restored.
        StubBackend.runUntil(() -> invited.getChildFragmentManager().findFragmentByTag("eventDetailBottomSheet") == null, "the sheet closed");
        // the screens under it: the badge's courses, whose back leads to the achievements
        main.getSupportFragmentManager().popBackStack();
        StubBackend.runUntil(() -> main.findViewById(R.id.course_recycler) != null, "the badge's courses again");
        main.findViewById(R.id.toolbar_elearning_back).performClick();
        StubBackend.runUntil(() -> main.findViewById(R.id.achievements_view_group) != null, "the achievements again");
        assertEquals("Achievements", text(R.id.toolbar_elearning_title));
    }
}
