/*
 * Runs the e-learning screens of MainView under Robolectric against the StubBackend rule, signing
 * in before each test. Each test walks the drawer with tap and polls with StubBackend.runUntil
 * until the e_learning_sync_status preference reads false and the wanted rows are bound. It then
 * compares row texts gathered by texts, which binds every adapter position to a fresh holder, so
 * rows off screen count too. Some tests edit the stub server's tables before MainView is built, so
 * the sync started by opening the module brings in the changed rows. The glossary test instead
 * writes the local learning database and replays the sync's end with syncEnds so the screen
 * reloads.
 */
package com.dormedor.corporate.view.fragment.elearning;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.course.Glossary;
import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;
import app.preferences.PreferenceHelper;
import backend.StubBackend;
import session.SessionManager;

/**
 * The e-learning module from MainView: user 101 signed in to account 7, business 21 (app 3).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCategoryViewTest {

    /**
     * A fresh stub backend for each test; oneDoneDragSlide and the My Lessons test edit its server
     * tables directly.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Set by each test, and again after a recreate, because the helpers look views up through it.
     */
    private MainView main;

    @Before
    public void signIn() {
        StubBackend.signIn(7, "Harbour Foods", 21, "Harbour Foods Piraeus", "3");
    }

    /** The texts of one view of each row ("" where a row has none), each row bound as the list binds it. */
    private static List<String> texts(RecyclerView recycler, int textId) {
        // Works from the adapter rather than the laid-out children, so positions scrolled out of
        // view are included; a null adapter gives an empty list.
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of its own view type, bound as the list would bind
            // it, but not attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            // A row whose type lacks textId or hides it yields "", so a sub-course row then a
            // lesson row give "Allergens: Nuts" and "" for the course title.
            texts.add(text != null && text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    /** Taps the row showing name, scrolled into view (the drawer lists more features than it shows). */
    private void tap(int recyclerId, int nameId, String name) throws InterruptedException {
        // Waits for the list and the name together, because the list may be built or refreshed
        // after the previous tap.
        StubBackend.runUntil(() -> main.findViewById(recyclerId) != null && texts(main.findViewById(recyclerId), nameId).contains(name), name);
        RecyclerView list = main.findViewById(recyclerId);
        int position = texts(list, nameId).indexOf(name);
        // A click needs an attached view, and only rows on screen have one, so the row is scrolled
        // to first.
        list.scrollToPosition(position);
        // The scroll is laid out later, so the holder is polled for until it is attached.
        StubBackend.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, name + " in view");
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the E-Learning module (which syncs) and its Course Categories, and waits for the sync's data. */
    private RecyclerView openCategories() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "Course Categories");
        // Reads the flag first so rows bound during the sync are not taken as the result; "2
        // Courses" is Food Safety's count once the sync's courses are in.
        StubBackend.runUntil(() -> !PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status")
                && main.findViewById(R.id.course_category_recycler) != null
                && texts(main.findViewById(R.id.course_category_recycler), R.id.item_course_category_description).contains("2 Courses"),
                "the categories once the sync has ended");
        return main.findViewById(R.id.course_category_recycler);
    }

    /** Makes the lesson one Drag slide (a copy of Transport's 1305, the eighth slide) on which the user has progress, changed later than any sync's cursor. */
    private void oneDoneDragSlide(int lessonId, int courseId) {
        // Adds one row to each table, the slide and the user's progress on it, with the same
        // slide, lesson and course ids so the two match.
        for (String table : new String[]{"learningSlides", "learningSlideProgress"}) {
            // Copies a template row, index 7 of the slides and index 0 of the progress, deeply so
            // that the table's own row stays unchanged.
            JsonObject row = backend.server().table(table).get(table.equals("learningSlides") ? 7 : 0).getAsJsonObject().deepCopy();
            // The new slide id is lessonId * 10 + 1: lesson 121 gets slide 1211 and lesson 215
            // gets slide 2151.
            row.addProperty("SlideID", lessonId * 10 + 1);
            row.addProperty("LessonID", lessonId);
            row.addProperty("CourseID", courseId);
            row.addProperty("LastUpdateDate", "2999-01-01 00:00:00");
            backend.server().table(table).add(row);
        }
    }

    /** Waits for the lesson's slides, opened at one of one. */
    private void waitForItsOnlySlide() throws InterruptedException {
        // The slide counter reading 1/1 shows that the lesson opened on its only slide.
        StubBackend.runUntil(() -> main.findViewById(R.id.slide_progress_count) != null
                && "1/1".equals(((TextView) main.findViewById(R.id.slide_progress_count)).getText().toString()), "the lesson's one slide");
    }

    @Test
    public void eLearningModuleSyncsTheCategoriesShownWithTheirCourseCounts() throws InterruptedException {
        RecyclerView grid = openCategories();

        // the deleted category stays out; a sub-course and a deleted course are not counted
        assertEquals(Arrays.asList("Customer Service", "Food Safety", "Onboarding"),
                texts(grid, R.id.item_course_category_title));
        // Onboarding's "" means its description view is hidden or absent; texts treats both the
        // same.
        assertEquals(Arrays.asList("1 Course", "2 Courses", ""),
                texts(grid, R.id.item_course_category_description));
    }

    @Test
    public void aCategoryListsItsCoursesWithTheirSubCoursesOrLessons() throws InterruptedException {
        openCategories();
        tap(R.id.course_category_recycler, R.id.item_course_category_title, "Food Safety");
        // Polls for a bound count as well as the list, so the rows checked are this category's
        // courses with their counts filled in.
        StubBackend.runUntil(() -> main.findViewById(R.id.course_recycler) != null
                && texts(main.findViewById(R.id.course_recycler), R.id.item_course_lessons).contains("3 Lessons"),
                "the category's courses with their counts");
        RecyclerView courses = main.findViewById(R.id.course_recycler);

        // its top-level courses by name; a course with a sub-course counts that, the other its lessons
        assertEquals("Food Safety", ((TextView) main.findViewById(R.id.toolbar_elearning_title)).getText().toString());
        assertEquals(Arrays.asList("Allergens", "Cold Chain"), texts(courses, R.id.item_course_title));
        // Allergens shows its one sub-course, while Cold Chain has none and shows its 3 lessons.
        assertEquals(Arrays.asList("1 Sub Courses", "3 Lessons"), texts(courses, R.id.item_course_lessons));
    }

    @Test
    public void aCourseListsTheLessonsDueToTheUser() throws InterruptedException {
        openCategories();
        tap(R.id.course_category_recycler, R.id.item_course_category_title, "Food Safety");
        tap(R.id.course_recycler, R.id.item_course_title, "Cold Chain");
        // Any bound lesson title means the course's lesson list has loaded.
        StubBackend.runUntil(() -> main.findViewById(R.id.lesson_list_recycler) != null
                && texts(main.findViewById(R.id.lesson_list_recycler), R.id.item_lesson_title).size() > 0, "the course's lessons");

        assertEquals("Cold Chain", ((TextView) main.findViewById(R.id.lesson_course_title)).getText().toString());
        // started and assigned ones by priority; not the future, unassigned or deleted ones
        assertEquals(Arrays.asList("Receiving chilled goods", "Fridge temperatures", "Transport"),
                texts(main.findViewById(R.id.lesson_list_recycler), R.id.item_lesson_title));
    }

    @Test
    public void myCoursesShowsTheCoursesAssignedToTheUserNewestFirst() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        // the module opens its first feature, My Courses, on the Assigned tab
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        // course_recycler is looked up inside the pager because the category screens use the same
        // id.
        StubBackend.runUntil(() -> main.findViewById(R.id.my_course_parent_view_pager) != null
                && main.findViewById(R.id.my_course_parent_view_pager).findViewById(R.id.course_recycler) != null
                && texts(main.findViewById(R.id.my_course_parent_view_pager).findViewById(R.id.course_recycler), R.id.item_course_title).size() > 0,
                "the assigned courses once the sync has ended");

        assertEquals(Arrays.asList("Handling Complaints", "Cold Chain"),
                texts(main.findViewById(R.id.my_course_parent_view_pager).findViewById(R.id.course_recycler), R.id.item_course_title));
    }

    @Test
    public void myCoursesComeBackWhenTheActivityIsRecreated() throws InterruptedException {
        // The controller is kept because recreate is called on it.
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        main = controller.get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        StubBackend.runUntil(() -> main.findViewById(R.id.my_course_parent_view_pager) != null, "my courses");

        // recreate replaces the activity instance, so main is fetched again instead of keeping the
        // destroyed one.
        controller.recreate();
        main = controller.get();
        // The new instance must rebuild the list, shown by its titles being bound again.
        StubBackend.runUntil(() -> main.findViewById(R.id.my_course_parent_view_pager) != null
                && main.findViewById(R.id.my_course_parent_view_pager).findViewById(R.id.course_recycler) != null
                && texts(main.findViewById(R.id.my_course_parent_view_pager).findViewById(R.id.course_recycler), R.id.item_course_title).size() > 0,
                "the assigned courses again");
        assertEquals(Arrays.asList("Handling Complaints", "Cold Chain"),
                texts(main.findViewById(R.id.my_course_parent_view_pager).findViewById(R.id.course_recycler), R.id.item_course_title));
    }

    @Test
    public void glossaryListsItsEntriesByLetter() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "Glossary");
        // Three titles are the first glossary's entries once the sync has ended.
        StubBackend.runUntil(() -> !PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status")
                && main.findViewById(R.id.glossary_dictionary_recycler) != null
                && texts(main.findViewById(R.id.glossary_dictionary_recycler), R.id.glossary_dictionary_title).size() == 3,
                "the glossary once the sync has ended");

        assertEquals(Arrays.asList("Allergen", "Blanch", "Danger zone"),
                texts(main.findViewById(R.id.glossary_dictionary_recycler), R.id.glossary_dictionary_title));

        // a second glossary is picked; a reload without it goes back to the first
        LearningDbHelper learning = new LearningDbHelper(main);
        Glossary bar = new Glossary();
        bar.setGlossaryId(2);
        bar.setGlossaryLanguageId(1);
        bar.setName("Bar terms");
        learning.insertGlossary(bar);
        // Replays the sync's end so the glossary screen reloads and finds both glossaries.
        syncEnds();
        TextView title = main.findViewById(R.id.glossary_title);
        // Waits for the title to be shown after the reload before tapping it to open the glossary
        // sheet.
        StubBackend.runUntil(() -> title.isShown(), "both glossaries");
        title.performClick();
        // The sheet is added to the child fragment manager of the fragment in main_container, not
        // to the activity's manager.
        FragmentManager glossary = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager();
        // Needs the sheet's view and row 1's holder attached, because the click goes through that
        // holder.
        StubBackend.runUntil(() -> glossary.findFragmentByTag("glossaryBottomSheet") != null && glossary.findFragmentByTag("glossaryBottomSheet").getView() != null
                && sheetRow(glossary, 1) != null, "the glossary sheet");
        // Row 1 is the second glossary, Bar terms.
        sheetRow(glossary, 1).itemView.performClick();
        StubBackend.runUntil(() -> "Bar terms".equals(title.getText().toString()), "the second glossary");
        // Marking it deleted and replaying the sync's end gives the reload without it.
        bar.setDeletedDate("2026-12-01 08:00:00");
        learning.updateGlossary(bar);
        syncEnds();
        // Three entries again mean the first glossary's list is back.
        StubBackend.runUntil(() -> texts(main.findViewById(R.id.glossary_dictionary_recycler), R.id.glossary_dictionary_title).size() == 3,
                "the first glossary again");
    }

    private static RecyclerView.ViewHolder sheetRow(FragmentManager glossary, int position) {
        // Looks the sheet up on each call, and the holder stays null until that row is laid out,
        // so callers poll this.
        RecyclerView rows = glossary.findFragmentByTag("glossaryBottomSheet").getView().findViewById(R.id.glossary_bottomsheet_recycler);
        return rows.findViewHolderForAdapterPosition(position);
    }

    /** The e-learning sync's end, as its service reports it. */
    private void syncEnds() {
        // Writes true then false, so the stored value changes and ends at false, which the waits
        // read as the sync having ended.
        PreferenceHelper.getInstance(main).putBoolean("e_learning_sync_status", true);
        PreferenceHelper.getInstance(main).putBoolean("e_learning_sync_status", false);
    }

    /** The inner list of row position of the training list, once bound. */
    private RecyclerView trainingRow(int position) {
        RecyclerView list = main.findViewById(R.id.my_training_recycler);
        // getChildAt counts attached children, not adapter positions, so it matches the position
        // only while all four rows are laid out from the top; callers wait for four children
        // first.
        return list.getChildAt(position).findViewById(R.id.view_holder_training_course_recycler);
    }

    @Test
    public void myTrainingShowsTheCoursesInProgressAndTheCategories() throws InterruptedException {
        main = Robolectric.buildActivity(MainView.class).setup().get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "My Training");
        // Four children are two title rows, each followed by its inner list; row 3's inner list
        // must have bound its three categories.
        StubBackend.runUntil(() -> !PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status")
                && main.findViewById(R.id.my_training_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.my_training_recycler)).getChildCount() == 4
                && texts(trainingRow(3), R.id.item_course_category_title).size() == 3, "the training lists once the sync has ended");

        // The inner list rows have no visible title view, so they give "".
        assertEquals(Arrays.asList("My Courses", "", "Course Categories", ""),
                texts(main.findViewById(R.id.my_training_recycler), R.id.view_holder_training_title_text));
        assertEquals(Arrays.asList("Cold Chain", "Handling Complaints"), texts(trainingRow(1), R.id.item_course_title));
        assertEquals(Arrays.asList("Customer Service", "Food Safety", "Onboarding"), texts(trainingRow(3), R.id.item_course_category_title));

        // a course opens its lessons
        trainingRow(1).getChildAt(0).performClick();
        StubBackend.runUntil(() -> main.findViewById(R.id.lesson_course_title) != null, "the course's lessons");
        assertEquals("Cold Chain", ((TextView) main.findViewById(R.id.lesson_course_title)).getText().toString());

        // a category its courses; "view all" of the categories the category grid
        main.getSupportFragmentManager().popBackStack();
        StubBackend.runUntil(() -> main.findViewById(R.id.my_training_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.my_training_recycler)).getChildCount() == 4
                && trainingRow(3).getChildCount() > 0, "the categories again");
        // Clicks the first category, Customer Service, whose courses include Handling Complaints.
        trainingRow(3).getChildAt(0).performClick();
        StubBackend.runUntil(() -> main.findViewById(R.id.course_recycler) != null
                && texts(main.findViewById(R.id.course_recycler), R.id.item_course_title).contains("Handling Complaints"), "the category's courses");
        main.getSupportFragmentManager().popBackStack();
        StubBackend.runUntil(() -> main.findViewById(R.id.my_training_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.my_training_recycler)).getChildCount() == 4, "My Training again");
        ((RecyclerView) main.findViewById(R.id.my_training_recycler)).getChildAt(2).findViewById(R.id.view_holder_training_title_view_all).performClick();
        StubBackend.runUntil(() -> main.findViewById(R.id.course_category_recycler) != null, "the category grid");
    }

    @Test
    public void aCourseWithSubCoursesListsThemWithItsLessons() throws InterruptedException {
        // Gives lesson 121 of course 12 one slide with the user's progress, so tapping it later
        // opens that slide.
        oneDoneDragSlide(121, 12);
        openCategories();
        tap(R.id.course_category_recycler, R.id.item_course_category_title, "Food Safety");
        tap(R.id.course_recycler, R.id.item_course_title, "Allergens");
        // Waits on the toolbar title and an item count of 2, because the same course_recycler id
        // first held the category's courses.
        StubBackend.runUntil(() -> "Allergens".equals(((TextView) main.findViewById(R.id.toolbar_elearning_title)).getText().toString())
                && ((RecyclerView) main.findViewById(R.id.course_recycler)).getAdapter().getItemCount() == 2, "the sub-courses and lessons");

        RecyclerView items = main.findViewById(R.id.course_recycler);
        // One sub-course row then one lesson row; each row shows only its own title, hence the ""
        // values.
        assertEquals(Arrays.asList("Allergens: Nuts", ""), texts(items, R.id.item_course_title));
        assertEquals(Arrays.asList("", "Reading labels"), texts(items, R.id.item_lesson_title));

        // a done lesson of one Drag slide reopens that slide
        tap(R.id.course_recycler, R.id.item_lesson_title, "Reading labels");
        waitForItsOnlySlide();
    }

    /** The lesson list of tab index of My Lessons. */
    private RecyclerView lessonTab(int index) {
        androidx.fragment.app.Fragment parent = main.getSupportFragmentManager().findFragmentByTag("MyLessonParentView");
        // Tabs are taken by their index in the child fragment manager's list and must already have
        // a view, so only tabs the pager has built can be read.
        return parent.getChildFragmentManager().getFragments().get(index).getView().findViewById(R.id.my_lesson_recycler);
    }

    @Test
    public void myLessonsListsAssignedStartedAndCompletedLessonsByMonth() throws InterruptedException {
        // Lesson 215 of course 21 gets one slide with progress; the final tap reopens it.
        oneDoneDragSlide(215, 21);
        // Starts at the current time; each matched lesson takes that time, then the calendar steps
        // back one month.
        java.util.Calendar month = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.UK);
        for (com.google.gson.JsonElement lesson : backend.server().table("learningLessons")) {
            int id = lesson.getAsJsonObject().get("LessonID").getAsInt();
            // Only lessons 214 and 215 change; whichever comes first in the table is completed
            // now, the other a month earlier.
            if (id == 214 || id == 215) {
                // completed this month and the month before (changed later than any sync's cursor)
                lesson.getAsJsonObject().addProperty("CompletionDate", format.format(month.getTime()));
                lesson.getAsJsonObject().addProperty("LastUpdateDate", "2999-01-01 00:00:00");
                month.add(java.util.Calendar.MONTH, -1);
            }
        }
        // Built only after the table edits, so the first sync brings them in.
        main = Robolectric.buildActivity(MainView.class).setup().get();
        tap(R.id.module_recycler, R.id.item_nav_module_name, "E-Learning");
        tap(R.id.feature_recycler, R.id.item_nav_feature_name, "My Lessons");
        StubBackend.runUntil(() -> !PreferenceHelper.getInstance(main).getBoolean("e_learning_sync_status")
                && main.getSupportFragmentManager().findFragmentByTag("MyLessonParentView") != null
                && texts(lessonTab(0), R.id.item_lesson_title).size() == 1, "the assigned lessons once the sync has ended");
        // Titles join category, course and lesson with two spaces, a dash and a space.
        assertEquals(Arrays.asList("Customer Service  - Handling Complaints  - Calming the caller"), texts(lessonTab(0), R.id.item_lesson_title));

        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.my_lesson_parent_view_pager);
        // Each tab is switched to before it is read, so the pager has built its fragment.
        pager.setCurrentItem(1);
        StubBackend.runUntil(() -> texts(lessonTab(1), R.id.item_lesson_title).size() == 1, "the lessons in progress");
        assertEquals(Arrays.asList("Customer Service  - Handling Complaints  - Refunds"), texts(lessonTab(1), R.id.item_lesson_title));

        // completed ones of the month shown, this month first
        pager.setCurrentItem(2);
        StubBackend.runUntil(() -> texts(lessonTab(2), R.id.item_lesson_title).size() == 1, "this month's completed lessons");
        assertEquals(Arrays.asList("Customer Service  - Handling Complaints  - Saying sorry"), texts(lessonTab(2), R.id.item_lesson_title));
        // The tab's back arrow moves the month shown back by one.
        main.getSupportFragmentManager().findFragmentByTag("MyLessonParentView").getChildFragmentManager().getFragments().get(2)
                .getView().findViewById(R.id.my_lesson_month_selection_back).performClick();
        StubBackend.runUntil(() -> texts(lessonTab(2), R.id.item_lesson_title).contains("Customer Service  - Handling Complaints  - Following up"),
                "last month's completed lessons");
        // Last month holds just the one completed lesson.
        assertEquals(1, texts(lessonTab(2), R.id.item_lesson_title).size());

        // a done lesson of one Drag slide reopens that slide
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // The one-element array lets the lambda pass out the holder it found, because a lambda
        // cannot assign a local variable.
        StubBackend.runUntil(() -> (row[0] = lessonTab(2).findViewHolderForAdapterPosition(0)) != null
                && ((TextView) row[0].itemView.findViewById(R.id.item_lesson_title)).getText().toString().endsWith("Following up"), "the lesson in view");
        row[0].itemView.performClick();
        waitForItsOnlySlide();
    }
}
