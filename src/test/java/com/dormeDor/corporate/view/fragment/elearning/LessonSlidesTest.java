/*
 * Takes lessons slide by slide inside MainView under Robolectric and checks the progress counter,
 * quiz popups and toasts, and the slide progress rows that reach the stub server. Every test
 * clears local state with SyncManager.initializeAll(true) before and after it. It then syncs the
 * E-Learning module and walks Course Categories, Food Safety and Cold Chain to the lesson. Delayed
 * UI steps are advanced by idling the main looper in wait, and slides are reached as page
 * fragments of the slide ViewPager. Quiz options are picked by their text, so their shuffled order
 * does not matter.
 */
package com.dormedor.corporate.view.fragment.elearning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.view.activity.MainView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.preferences.PreferenceHelper;
import app.sync.SyncManager;
import backend.StubBackend;

/**
 * Taking a lesson from its course's lesson list: user 101 signed in to account 7, business 21
 * (app 3). Lesson 111 "Receiving chilled goods" has a paragraph slide and a one-answer quiz ("5 C"
 * right, two tries).
 */
@RunWith(RobolectricTestRunner.class)
public class LessonSlidesTest {

    /**
     * Stub server for each test; the tests read its learningSlideProgress table and rewrite its
     * learningSlides table.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    private MainView main;

    @Before
    public void signIn() {
        // Clears first, so the sign-in is done on a device with no stored tables or sync cursors.
        freshDevice();
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    /** The app's own clearing of every table and sync cursor (the answers stay out of other tests). */
    @After
    public void freshDevice() {
        SyncManager.initializeAll(true);
    }

    /** The texts of one view of each row, each row bound as the list binds it. */
    private static List<String> texts(RecyclerView recycler, int textId) {
        // Reads every adapter position, each in its own bound holder, including rows that are not
        // on screen.
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Unlike the other test classes, there is no null or visibility check: a row without
            // the text view throws instead of giving "".
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the row showing name, scrolled into view. */
    private void tap(RecyclerView list, int nameId, String name) throws InterruptedException {
        // This overload takes the list itself, so lists found inside a slide page can be used; it
        // waits until a row shows name.
        StubBackend.runUntil(() -> texts(list, nameId).contains(name), name);
        int position = texts(list, nameId).indexOf(name);
        list.scrollToPosition(position);
        StubBackend.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, name + " in view");
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void tap(int recyclerId, int nameId, String name) throws InterruptedException {
        // Waits only for the list to exist and leaves the row wait to the overload above.
        StubBackend.runUntil(() -> main.findViewById(recyclerId) != null, name + "'s list");
        tap((RecyclerView) main.findViewById(recyclerId), nameId, name);
    }

    /** Lets the screen's delayed steps (pager set-up, popups) run. */
    private static void wait(int millis) {
        // Advances the main looper's clock by millis, running the posted and delayed tasks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the E-Learning module from the app's start and waits for its sync's end, back on its features. */
    private void syncLearning() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        // Waiting for the flag to rise first keeps a flag that is still false before the sync
        // starts from passing the next wait on unsynced data.
        StubBackend.runUntil(() -> PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status"), "the sync's start");
        StubBackend.runUntil(() -> !PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status"), "the sync's end");
        // Back from the module's screen to the drawer's feature list, where the next tap picks a
        // feature.
        main.findViewById(R.id.toolbar_elearning_back).performClick();
    }

    /** Syncs the E-Learning module, then opens the lesson from the lesson list of Cold Chain. */
    private void openLesson(String lesson) throws InterruptedException {
        syncLearning();
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "Course Categories");
        tap(R.id.course_category_recycler, R.id.item_course_category_title, "Food Safety");
        tap(R.id.course_recycler, R.id.item_course_title, "Cold Chain");
        tap(R.id.lesson_list_recycler, R.id.item_lesson_title, lesson);
        StubBackend.runUntil(() -> {
            // Idles 100 ms on each poll so the slide screen's delayed set-up can run until its
            // layout is visible.
            wait(100);
            return main.findViewById(R.id.slide_parent_sub_layout) != null
                    && main.findViewById(R.id.slide_parent_sub_layout).getVisibility() == View.VISIBLE;
        }, "the lesson's slides");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The page of the slide at index. */
    private View slide(int index) {
        ViewPager pager = main.findViewById(R.id.slide_parent_view_pager);
        // Returns null when the pager has not created that page's view yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** Picks the quiz's option (shown shuffled) and submits it. */
    private void answer(String option) throws InterruptedException {
        // Slide 1 is the quiz page; the option is matched by its text, whatever position the
        // shuffle gave it.
        tap((RecyclerView) slide(1).findViewById(R.id.slide_mcq_recycler), R.id.item_slide_mcq_option, option);
        main.findViewById(R.id.slide_submit).performClick();
        // Gives the result popup time to appear before it is read.
        wait(100);
    }

    private static PopupWindow popup() {
        // The most recent popup window the application has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    /** The user's progress row of the slide on the server, or null. */
    private JsonObject serverProgress(int slideId) {
        // Scans the whole table on each call, so a row uploaded after an earlier lookup is found;
        // null means no row yet for user 101 and that slide.
        for (JsonElement element : backend.server().table("learningSlideProgress")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("UserID").getAsInt() == 101 && row.get("SlideID").getAsInt() == slideId) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aLessonsSlidesAreAnsweredAndItsProgressReachesTheServer() throws InterruptedException {
        openLesson("Receiving chilled goods");
        assertEquals("Receiving chilled goods", text(R.id.toolbar_elearning_title));
        // The counter reads current slide over slide count: 1/2 for this two-slide lesson.
        assertEquals("1/2", text(R.id.slide_progress_count));
        assertEquals("Check the temperature of every chilled delivery before you sign for it.",
                ((TextView) slide(0).findViewById(R.id.slide_paragraph)).getText().toString());

        // the lesson's tags
        main.findViewById(R.id.toolbar_elearning_notification).performClick();
        // The tag sheet is a child of the fragment tagged SlideParentView, not of the activity.
        androidx.fragment.app.FragmentManager sheets = main.getSupportFragmentManager().findFragmentByTag("SlideParentView").getChildFragmentManager();
        StubBackend.runUntil(() -> sheets.findFragmentByTag("tagBottomSheet") != null && sheets.findFragmentByTag("tagBottomSheet").getView() != null,
                "the tag sheet");
        androidx.fragment.app.DialogFragment tags = (androidx.fragment.app.DialogFragment) sheets.findFragmentByTag("tagBottomSheet");
        assertEquals(java.util.Arrays.asList("Temperature", "Blanch"),
                texts(tags.getView().findViewById(R.id.tag_bottomsheet_recycler), R.id.item_tag_title));
        // Dismissed so the submit tap below reaches the slide screen.
        tags.dismiss();

        // the paragraph is read: on to the quiz
        main.findViewById(R.id.slide_submit).performClick();
        // Submitting the paragraph moves the counter to the second slide.
        StubBackend.runUntil(() -> "2/2".equals(text(R.id.slide_progress_count)), "the quiz");
        assertEquals("Below which temperature must chilled goods arrive?",
                ((TextView) slide(1).findViewById(R.id.slide_question)).getText().toString());

        // a wrong answer takes one of its two tries
        answer("8 C");
        assertEquals("Wrong answer", popupText(R.id.elearning_question_popup_title));
        assertEquals("Tries: 1/2", popupText(R.id.elearning_question_popup_max_try));
        assertEquals("Hint: Colder than a cellar", popupText(R.id.elearning_question_popup_description));
        // The popup is closed before the next answer is chosen.
        popup().getContentView().findViewById(R.id.elearning_question_popup_close).performClick();

        // the right one ends the lesson, whose progress the server keeps (a second past the sync's
        // cursor, which counts whole seconds, so the next sync brings it)
        Thread.sleep(1000);
        answer("5 C");
        // A second of looper time lets the completion toast and the return to the lesson list run.
        wait(1000);
        assertEquals("Lesson completed", ShadowToast.getTextOfLatestToast());
        StubBackend.runUntil(() -> serverProgress(1102) != null, "the lesson's progress on the server");
        // The quiz slide, 1102, is stored as correct on its second attempt, and the lesson's other
        // slide, 1101, has a row with isCorrect 0.
        assertEquals(1, serverProgress(1102).get("isCorrect").getAsInt());
        assertEquals(2, serverProgress(1102).get("SlideAttempt").getAsInt());
        assertEquals(0, serverProgress(1101).get("isCorrect").getAsInt());
        StubBackend.runUntil(() -> main.findViewById(R.id.lesson_list_recycler) != null, "the lesson list again");

        // the next lesson opens with none of this one's answers (its one slide stays unchecked)
        tap(R.id.lesson_list_recycler, R.id.item_lesson_title, "Fridge temperatures");
        wait(1000);
        // The next lesson shows its own single slide at 1/1.
        assertEquals("1/1", text(R.id.slide_progress_count));
        assertEquals("Read the fridge thermometer twice a day.", ((TextView) slide(0).findViewById(R.id.slide_paragraph)).getText().toString());

        // the next sync brings the lesson's score (its one question answered right) to this month's dashboard
        syncLearning();
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "Dashboard");
        StubBackend.runUntil(() -> main.findViewById(R.id.average_score_count) != null, "the dashboard");
        assertEquals("100%", text(R.id.average_score_count));
    }

    @Test
    public void aWrongAnswerPastItsTriesIsNotGradedAndTheLessonEnds() throws InterruptedException {
        openLesson("Receiving chilled goods");
        main.findViewById(R.id.slide_submit).performClick();
        StubBackend.runUntil(() -> "2/2".equals(text(R.id.slide_progress_count)), "the quiz");
        answer("8 C");
        answer("12 C");
        // Two wrong answers have used up both tries.
        assertEquals("Tries: 2/2", popupText(R.id.elearning_question_popup_max_try));

        // a third answer, even the right one, is not graded
        answer("5 C");
        assertEquals("Lesson completed", ShadowToast.getTextOfLatestToast());
        StubBackend.runUntil(() -> serverProgress(1102) != null, "the lesson's progress on the server");
        // The right third answer is stored as not correct, and the attempt count stays at 2.
        assertEquals(0, serverProgress(1102).get("isCorrect").getAsInt());
        assertEquals(2, serverProgress(1102).get("SlideAttempt").getAsInt());
    }

    @Test
    public void eachKindOfSlideOpensAndFilledGapsAreGraded() throws InterruptedException {
        openLesson("Transport");
        // This lesson has five slides, one of each kind the test walks through.
        assertEquals("1/5", text(R.id.slide_progress_count));

        // the image, video and PDF slides are read (the PDF is not on the server)
        for (String next : new String[]{"2/5", "3/5", "4/5"}) {
            main.findViewById(R.id.slide_submit).performClick();
            // Each submit waits for the counter before the next one, so every tap lands on the
            // next slide.
            StubBackend.runUntil(() -> next.equals(text(R.id.slide_progress_count)), next);
        }
        // The PDF slide reports its failed open with a toast, which may come after the counter has
        // moved.
        StubBackend.runUntil(() -> "The PDF could not be opened".equals(ShadowToast.getTextOfLatestToast()), "the PDF's error");

        // the gaps filled from the option keyboard, in order
        assertEquals("Chilled goods arrive below ____ and frozen below ____.",
                ((TextView) slide(3).findViewById(R.id.slide_fill_blank)).getText().toString());
        tap(R.id.slide_option_recycler, R.id.item_slide_option_title, "5 C");
        // The gaps fill in tap order: 5 C goes into the first, -18 C into the second.
        tap(R.id.slide_option_recycler, R.id.item_slide_option_title, "-18 C");
        main.findViewById(R.id.slide_submit).performClick();
        // 1100 ms lets the screen's delayed move to the drag slide run before the counter is
        // checked.
        wait(1100);
        StubBackend.runUntil(() -> "5/5".equals(text(R.id.slide_progress_count)), "the drag slide");

        // the drag slide grades only once every option is in a group
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Milk", "Ice cream")),
                new java.util.HashSet<>(texts(main.findViewById(R.id.slide_option_recycler), R.id.item_slide_option_title)));
        // Submitting before any option is in a group shows the popup instead of grading.
        main.findViewById(R.id.slide_submit).performClick();
        wait(100);
        assertEquals("Drag every option into a group first", popupText(R.id.elearning_question_popup_description));
    }

    @Test
    public void aLessonOfOneDragSlideWithProgressReopensThatSlide() throws InterruptedException {
        // Fridge temperatures' one slide, which the user has progress on, becomes the drag slide
        JsonArray slides = backend.server().table("learningSlides");
        // The loop finds the drag slide to copy (1305) and the array index of the slide to replace
        // (1201).
        JsonObject drag = null;
        int fridges = -1;
        for (int i = 0; i < slides.size(); i++) {
            int id = slides.get(i).getAsJsonObject().get("SlideID").getAsInt();
            if (id == 1305) drag = slides.get(i).getAsJsonObject().deepCopy();
            if (id == 1201) fridges = i;
        }
        drag.addProperty("SlideID", 1201);
        drag.addProperty("LessonID", 112);
        // The copy keeps the drag slide's content but takes 1201's id and lesson 112, replacing
        // that slide in place so the user's progress on 1201 now belongs to a drag slide.
        slides.set(fridges, drag);

        openLesson("Fridge temperatures");
        // The lesson still opens on its one slide at 1/1.
        assertEquals("1/1", text(R.id.slide_progress_count));
    }
}
