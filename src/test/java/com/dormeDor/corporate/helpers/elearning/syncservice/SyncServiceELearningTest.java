/*
 * Drives the e-learning sync from the screens: each test signs in through StubBackend, opens
 * MainView and clicks the module row, then waits on preferences to know how far the sync got. A
 * run counts as finished when the status flag is off and the step cursors, keys named
 * "e_learning_" + step + "_update_time", are set. The assertions count rows through
 * LearningDbHelper. Between two syncs the tests edit the stub server's tables or make one route
 * fail, and then check what a second, cursor-based sync stores.
 */
package com.dormedor.corporate.helpers.elearning.syncservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import android.widget.TextView;

import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;
import app.preferences.PreferenceHelper;
import app.sync.SyncManager;
import backend.StubBackend;
import backend.StubServer;

/**
 * The e-learning sync from MainView: user 101 of account 7 opens the E-Learning module.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceELearningTest {

    /**
     * Each entry names one sync step whose cursor key is built from it; for example "slides" is
     * read as "e_learning_slides_update_time". The first and last tests loop over all fourteen
     * entries.
     */
    private static final String[] CURSORS = {"category", "course", "lesson", "slides", "slides_progress", "badge",
            "badge_user", "glossary", "event", "event_attended", "event_completed", "course_analytic",
            "course_manager_analytic", "tag"};

    @Rule
    public final StubBackend backend = new StubBackend();

    private CorporateDatabaseHelper corporate;
    private PreferenceHelper preferences;

    @Before
    public void signIn() {
        // a fresh device: the app's own clearing of every table and sync cursor
        SyncManager.initializeAll(true);
        corporate = StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
        preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens MainView and, once the user's unit is stored, the E-Learning module (which syncs). */
    private MainView openLearning() throws InterruptedException {
        MainView main = Robolectric.buildActivity(MainView.class).setup().get();
        // The wait needs the user's corporate row and a module list with more than one child. The
        // null check comes before the cast because findViewById returns null until the list is
        // inflated.
        StubBackend.runUntil(() -> !corporate.getCorporateUsers(101).isEmpty() && main.findViewById(R.id.module_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.module_recycler)).getChildCount() > 1, "the user's unit and the modules");
        RecyclerView modules = main.findViewById(R.id.module_recycler);
        // Every laid-out row whose name reads E-Learning is clicked. If none matches, nothing is
        // clicked and the caller's later wait fails after 20 seconds.
        for (int i = 0; i < modules.getChildCount(); i++) {
            if ("E-Learning".equals(((TextView) modules.getChildAt(i).findViewById(R.id.item_nav_module_name)).getText().toString())) {
                modules.getChildAt(i).performClick();
            }
        }
        return main;
    }

    /** Opens the E-Learning module and waits for its sync to have run every step. */
    private void syncedLearning() throws InterruptedException {
        openLearning();
        // The tag cursor is written by the last entry in CURSORS. It is checked together with the
        // flag because the flag can read false before the sync has begun.
        StubBackend.runUntil(() -> !preferences.getBoolean("e_learning_sync_status")
                && !preferences.getString("e_learning_tag_update_time").isEmpty(), "the sync's last step");
    }

    /** The server holds a copy of the first slide (SlideID 1103) changed after every cursor. */
    private void addSlideChangedLater() {
        // deepCopy makes the new row a separate object, so setting its SlideID and date does not
        // also change the first slide, which the first sync already stored.
        JsonObject slide = backend.server().table("learningSlides").get(0).getAsJsonObject().deepCopy();
        slide.addProperty("SlideID", 1103);
        // The date is later than any cursor the first sync can have stored, so the second sync's
        // "changed since" request is bound to include this row.
        slide.addProperty("LastUpdateDate", "2999-01-01 00:00:00");
        backend.server().table("learningSlides").add(slide);
    }

    @Test
    public void everyStepFillsItsTableAndMovesItsCursor() throws InterruptedException {
        syncedLearning();

        LearningDbHelper learning = new LearningDbHelper(RuntimeEnvironment.getApplication());
        // slides (one deleted), the user's slide progress, badges with their courses, every
        // colleague's badges, events with their dates, the user's registrations and attended
        // event, the progress of the user's unit and of the managed location, tags and their links
        assertEquals(Arrays.asList(9, 1, 2, 2, 2, 3, 4, 2, 1, 2, 1, 2, 2),
                Arrays.asList(learning.countCourseSlides(), learning.countSlideProgresses(), learning.countBadges(),
                        learning.countBadgeCourses(), learning.countBadgeUsers(), learning.countEvents(), learning.countEventDates(),
                        learning.countEventAttendances(), learning.countEventsCompleted(), learning.countCourseAnalytics(),
                        learning.countManagerAnalytics(), learning.countTags(), learning.countTagAssociations()));
        for (String step : CURSORS) {
            assertFalse(step, preferences.getString("e_learning_" + step + "_update_time").isEmpty());
        }

        // the next sync asks for the rows changed since each step's cursor: a slide changed later
        // comes, an old one edited without a new date does not
        addSlideChangedLater();
        backend.server().table("learningBadges").get(0).getAsJsonObject().addProperty("BadgeName", "Renamed");
        openLearning();
        // Ten is the nine slides stored by the first sync plus slide 1103, so reaching it shows
        // the second sync got through the slide step.
        StubBackend.runUntil(() -> !preferences.getBoolean("e_learning_sync_status") && learning.countCourseSlides() == 10,
                "the second sync");
        // getBadges still returns the first sync's name, because the renamed badge kept its old
        // update date and was not sent again.
        assertEquals("Cold Chain Keeper", learning.getBadges(1, false).get(0).getBadgeName());
    }

    @Test
    public void aFailedHomeCoursesCallKeepsTheStoredBookmarks() throws InterruptedException {
        syncedLearning();
        LearningDbHelper learning = new LearningDbHelper(RuntimeEnvironment.getApplication());
        int bookmarks = learning.countCourseBookmarks();
        assertTrue(bookmarks > 0);

        // the home course lists are down on the next sync; a slide changed later marks its end
        backend.server().post("backend.example/v5/api/courses/getAccountCoursesHome.php/",
                request -> StubServer.Reply.error(500, "down"));
        // The later slide is what lets the wait below tell that the second sync ran on past the
        // failed call: the count reaches ten.
        addSlideChangedLater();
        openLearning();
        StubBackend.runUntil(() -> !preferences.getBoolean("e_learning_sync_status") && learning.countCourseSlides() == 10,
                "the second sync");
        // The number of stored bookmarks is unchanged, so a failed home-course call does not
        // delete what the first sync stored.
        assertEquals(bookmarks, learning.countCourseBookmarks());
    }

    @Test
    public void anUnauthorisedAnswerEndsTheSync() throws InterruptedException {
        // the server no longer knows the device
        preferences.putBoolean("e_learning_session_expired", false);
        // Dropping the first row of the stub's apks table is what makes the server refuse the
        // device.
        backend.server().table("apks").remove(0);
        openLearning();
        StubBackend.runUntil(() -> preferences.getBoolean("e_learning_session_expired"), "the sync's end on 401");

        assertFalse(preferences.getBoolean("e_learning_sync_status"));
        LearningDbHelper learning = new LearningDbHelper(RuntimeEnvironment.getApplication());
        // No categories and no cursors: the sync ended on the refusal before it stored any step.
        assertEquals(0, learning.countCourseCategories());
        for (String step : CURSORS) {
            assertTrue(step, preferences.getString("e_learning_" + step + "_update_time").isEmpty());
        }
    }
}
