/*
 * Shows a two-column grid of e-learning courses, or, for the sub-course type, a mixed grid of
 * courses and lessons, based on the view-type string passed at construction. onViewCreated binds
 * the views, opens the local learning database, sets up the toolbar for the type, fetches the
 * activity-scoped ChatViewModel and starts an AsyncTask. That task queries the database off the
 * main thread and then refills the grid's backing list on the main thread. Taps on grid items, the
 * back arrow and the notification icon are forwarded to ChatViewModel, and text typed in the
 * search bar filters whichever adapter was created.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sync.ProgressFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.CourseGridRecyclerAdapter;
import com.dormedor.corporate.helpers.elearning.adapters.SearchableRecyclerAdapter;

import app.db.CorporateDatabaseHelper;

import java.util.ArrayList;

import app.elearning.db.LearningDbHelper;

import app.course.BadgeCourse;
import app.course.Course;
import app.course.CourseNameComparator;
import app.course.Lesson;
import app.course.MixedNameComparator;
import app.course.Note;
import app.course.Slide;

import app.preferences.PreferenceHelper;

import app.util.KeyboardUtils;

import app.chat.ChatViewModel;

/**
 * Extends ProgressFragment for its setProgressBarVisible helper, which both load tasks call around
 * each query.
 */
public class CourseView extends ProgressFragment {

    /**
     * Backing list for the sub-course grid; it holds both Course and Lesson objects, which is why
     * its element type is Object. SubCourseLoadTask clears and refills it in place.
     */
    private ArrayList<Object> subCourseItems = new ArrayList<>();
    /**
     * Backing list for the plain course grid, cleared and refilled in place by CourseListLoadTask.
     */
    private ArrayList<Course> courseItems = new ArrayList<>();
    private CourseGridRecyclerAdapter courseAdapter;
    private SearchableRecyclerAdapter itemAdapter;
    /**
     * Expected to be one of type_new_course, type_my_course, type_completed_course, type_category,
     * type_badge or type_sub_course; it chooses the toolbar setup, the query and which grid is
     * built. The empty string from the no-argument constructor matches none of them, so no title
     * is set and the list stays empty.
     */
    private String viewType;
    private String pageTitle;
    /**
     * The three ids are each filled only for their own view type; the others stay 0.
     */
    private int categoryId;
    private int subCourseId;
    private int badgeId;
    /**
     * Score shown in the badge requirement text when requirementType is "Specific score"; it is
     * set only for the badge type.
     */
    private int badgeScore = 0;
    private String requirementType = "";
    /**
     * Created once in initRepository and shared with the load tasks, which call it from their
     * background threads.
     */
    private LearningDbHelper repository;

    /**
     * Scoped to the hosting activity, so other fragments of that activity get the same instance;
     * it stays null if the fragment had no activity when initViewModel ran.
     */
    private ChatViewModel viewModel;

    @BindView(R.id.course_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_toolbar_layout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.toolbar_elearning_search_layout)
    ConstraintLayout searchLayout;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_search)
    ImageView search;
    @BindView(R.id.toolbar_elearning_notification)
    ImageView notification;
    @BindView(R.id.toolbar_elearning_notification_count)
    TextView notificationCount;
    @BindView(R.id.toolbar_elearning_search_et)
    EditText searchEt;
    @BindView(R.id.toolbar_elearning_search_close)
    ImageView searchClose;
    @BindView(R.id.course_recycler)
    RecyclerView recycler;
    @BindView(R.id.course_empty_title)
    TextView emptyTitle;
    @BindView(R.id.badge_requirement_layout)
    ConstraintLayout badgeRequirementLayout;
    @BindView(R.id.badge_requirement_description)
    TextView badgeRequirementDescription;
    @BindView(R.id.course_progress)
    ProgressBar progressBar;

    /**
     * Public no-argument constructor for the framework; it gives viewType "" and a null page
     * title.
     */
    public CourseView() {
        this(new Object[]{"", null});
    }

    /**
     * Unpacks a positional array: index 0 is the view type, 1 the page title, 2 the sub-course,
     * category or badge id, and for badges 3 the requirement type and 4 the score. Numbers must be
     * boxed Integers and the array long enough for the type, or the cast or index throws. For
     * example {"type_badge", title, 7, "Specific score", 80} sets badgeId 7 and badgeScore 80.
     */
    private CourseView(Object[] args) {
        viewType = (String) args[0];
        pageTitle = (String) args[1];
        if (viewType.equals("type_sub_course")) {
            subCourseId = (int) args[2];
        } else if (viewType.equals("type_category")) {
            categoryId = (int) args[2];
        } else if (viewType.equalsIgnoreCase("type_badge")) {
            badgeId = (int) args[2];
            requirementType = (String) args[3];
            badgeScore = (int) args[4];
        }
    }

    /**
     * Only path that passes arguments; they are kept in fields, not in a Bundle.
     */
    public static CourseView newInstance(Object[] args) {
        return new CourseView(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because every later step writes to the bound views.
        ButterKnife.bind(this, view);
        PreferenceHelper.getInstance(requireContext());
        // Opens the database before the load task started below needs it.
        initRepository();
        applyToolbarForType();
        initViewModel();
        setupListeners();
        // Only the sub-course type uses the mixed course-and-lesson adapter; every other type uses
        // the course adapter. The grid is built after the task starts, which still works because
        // onPostExecute is delivered on the main thread only after this method returns, so the
        // adapter exists by then.
        if (viewType.equals("type_sub_course")) {
            loadSubCourses();
            setupItemGrid();
        } else {
            loadCourses();
            setupCourseGrid();
        }
    }

    private void setupCourseGrid() {
        // The adapter reports item actions through onCourseAction; the grid shows two columns per
        // row.
        courseAdapter = new CourseGridRecyclerAdapter(requireContext(), courseItems, this::onCourseAction);
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(courseAdapter);
    }

    private void setupItemGrid() {
        // The adapter reports item actions through onItemAction, over the shared mixed list.
        itemAdapter = new SearchableRecyclerAdapter(requireContext(), subCourseItems, this::onItemAction);
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(itemAdapter);
    }

    private void initViewModel() {
        // Skipped when the fragment is not attached, leaving viewModel null.
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        }
    }

    /**
     * Search is offered for every type. The navigation types get a back arrow and the caller's
     * title, the my-course and completed-course types get fixed titles plus the notification icon
     * and unseen count, and only the badge type reveals the requirement panel.
     */
    private void applyToolbarForType() {
        search.setVisibility(View.VISIBLE);
        switch (viewType) {
            case "type_new_course":
            case "type_category":
            case "type_sub_course":
                back.setImageResource(R.drawable.back);
                title.setText(pageTitle);
                break;
            case "type_my_course":
                notification.setVisibility(View.VISIBLE);
                title.setText(getString(R.string.my_course_title));
                updateNotificationCount();
                break;
            case "type_completed_course":
                notification.setVisibility(View.VISIBLE);
                title.setText(getString(R.string.completed_course_title));
                updateNotificationCount();
                break;
            case "type_badge":
                back.setImageResource(R.drawable.back);
                title.setText(pageTitle);
                String defaultRequirementText = String.format(getString(R.string.badge_completion_requirement), pageTitle);
                // A case-insensitive match on "Specific score" uses the score text, formatted with
                // badgeScore and then the title, for example 80 and the badge name. Any other
                // requirement type falls back to the completion text, formatted with the title
                // alone.
                String requirementText = requirementType.equalsIgnoreCase("Specific score")
                        ? String.format(getString(R.string.badge_specific_score_requirement), badgeScore, pageTitle)
                        : defaultRequirementText;
                badgeRequirementDescription.setText(requirementText);
                badgeRequirementLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles course adapter callbacks, where args[0] is an action string and args[1] the Course;
     * only "view" is acted on. Clearing the search box first also resets the adapter filter
     * through the text watcher, and then the course goes to viewModel.setLocations.
     */
    private void onCourseAction(Object[] args) {
        String type = (String) args[0];
        Course course = (Course) args[1];
        if (type.equals("view")) {
            searchEt.setText("");
            viewModel.setLocations(new Object[]{course});
        }
    }

    /**
     * Handles mixed adapter callbacks: "course_view" passes a Course to the view model as
     * onCourseAction does, "lesson_view" resumes a Lesson at its next slide, and any other action
     * is ignored.
     */
    private void onItemAction(Object[] args) {
        String type = (String) args[0];
        if (type.equals("course_view")) {
            searchEt.setText("");
            Course course = (Course) args[1];
            viewModel.setLocations(new Object[]{course});
        } else if (type.equals("lesson_view")) {
            searchEt.setText("");
            Lesson lesson = (Lesson) args[1];
            openNextSlide(lesson);
        }
    }

    /**
     * The my-course and completed-course views send requestDrawerOpen; all others send
     * requestBack.
     */
    private void onBackClick(View view) {
        if (viewType.equals("type_my_course") || viewType.equals("type_completed_course")) {
            viewModel.requestDrawerOpen();
        } else {
            viewModel.requestBack();
        }
    }

    /**
     * Swaps the toolbar for the search bar and clears any earlier query before showing the
     * keyboard on the field.
     */
    private void onSearchClick(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchEt.setText("");
        KeyboardUtils.showKeyboard(getActivity(), searchEt);
    }

    /**
     * Restores the toolbar; clearing the text fires afterTextChanged with an empty string, which
     * resets the active filter.
     */
    private void onSearchCloseClick(View view) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        searchEt.setText("");
    }

    private void onNotificationClick(View view) {
        viewModel.requestLoadingFailed();
    }

    /**
     * Opens the database only if it is not ready yet; an SQLException is printed and not rethrown,
     * so view setup carries on.
     */
    private void syncRepository() {
        if (!repository.isDatabaseReady()) {
            try {
                repository.openDatabase();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setupListeners() {
        back.setOnClickListener(this::onBackClick);
        search.setOnClickListener(this::onSearchClick);
        searchClose.setOnClickListener(this::onSearchCloseClick);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only one adapter is built for a given view type, so the null checks skip the
                // adapter that was never created.
                if (courseAdapter != null) {
                    courseAdapter.getFilter().filter(s.toString());
                }

                if (itemAdapter != null) {
                    itemAdapter.getFilter().filter(s.toString());
                }
            }
        });
        notification.setOnClickListener(this::onNotificationClick);
    }

    /**
     * Works out where to resume a lesson. It loads the lesson's slides, uses the count of recorded
     * slide progresses as the next index, steps back when the slide there (or the last slide, if
     * all have progress) is Drag or Block, and posts {position, slides, lesson name} through
     * viewModel.setThreads. A lesson with no slides shows a toast instead.
     */
    private void openNextSlide(final Lesson lesson) {
        ArrayList<Slide> lessonSlides = new ArrayList<>(repository.getCourseSlides(lesson.getLessonId(), true));
        if (lessonSlides.size() > 0) {
            // Stores the progress count on the Lesson itself, so the caller's object is changed
            // too.
            lesson.setSequence(repository.countSlideProgressesInLesson(lesson.getLessonId()));
            // All slides have progress. With 5 slides and a last slide of type Drag or Block, the
            // position is 3; otherwise it is the last index, 4. The max keeps a one-slide lesson
            // at 0.
            if (lesson.getSequence() >= lessonSlides.size()) {
                String type = lessonSlides.get(lessonSlides.size() - 1).getType();
                boolean isQuiz = type.equals("Drag") || type.equals("Block");
                if (isQuiz) {
                    viewModel.setThreads(new Object[]{Math.max(lessonSlides.size() - 2, 0), lessonSlides, lesson.getName()});
                } else {
                    viewModel.setThreads(new Object[]{(lessonSlides.size() - 1), lessonSlides, lesson.getName()});
                }
            } else {
                String type = lessonSlides.get(lesson.getSequence()).getType();
                boolean isQuiz = type.equals("Drag") || type.equals("Block");
                // Drag and Block slides are opened two positions back, or one if that is out of range
                int pos = isQuiz ? lesson.getSequence() - 2 : lesson.getSequence();
                // Traced: sequence 3 on a Drag slide gives 1, sequence 1 on a Drag slide gives -1
                // and falls back to 0, and sequence 3 on any other type stays 3.
                if (pos < 0) {
                    pos = lesson.getSequence() - 1;
                }

                // Only sequence 0 on a Drag or Block slide reaches the else branch, where the
                // fallback would still be -1, so index 0 is used.
                if (pos >= 0) {
                    viewModel.setThreads(new Object[]{pos, lessonSlides, lesson.getName()});
                } else {
                    viewModel.setThreads(new Object[]{lesson.getSequence(), lessonSlides, lesson.getName()});
                }
            }
        } else {
            showToast(getString(R.string.no_slides_alert));
        }
    }

    /**
     * Reads the unseen count from a new CorporateDatabaseHelper on each call; the badge shows the
     * number only when it is above zero and is hidden otherwise.
     */
    private void updateNotificationCount() {
        int count = new CorporateDatabaseHelper(requireContext()).getUnseenNotificationCount();
        if (count > 0) {
            notificationCount.setText(String.valueOf(count));
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.GONE);
        }
    }

    private void loadCourses() {
        // Not silent, so the progress bar shows while the query runs.
        new CourseListLoadTask(false).execute();
    }

    private void loadSubCourses() {
        new SubCourseLoadTask(false).execute();
    }

    private void initRepository() {
        // Creates the helper only once, so a recreated view reuses it; the database is then
        // checked and opened if needed.
        if (repository == null) {
            repository = new LearningDbHelper(requireContext());
        }

        syncRepository();
    }

    /**
     * Loads the courses for the current view type off the main thread and publishes them into
     * courseItems on the main thread.
     */
    private class CourseListLoadTask extends AsyncTask<Void, Void, ArrayList<Course>> {

        /**
         * When true, onPreExecute leaves the progress bar hidden; onPostExecute hides it either
         * way.
         */
        private boolean silent;

        CourseListLoadTask(boolean silent) {
            this.silent = silent;
        }

        @Override
        protected ArrayList<Course> doInBackground(Void... voids) {
            ArrayList<Course> results = new ArrayList<>();
            // The my, completed and new course types expand the bookmark notes saved under their
            // type name, passing each note's position as the id to getCourses with an empty type.
            // The badge type expands each BadgeCourse link the same way. Category and sub-course
            // query directly by id with the view type. Any other type leaves the list empty.
            switch (viewType) {
                case "type_my_course":
                    for (Note note : repository.getCourseBookmarks("type_my_course")) {
                        results.addAll(repository.getCourses(note.getPosition(), ""));
                    }
                    break;
                case "type_completed_course":
                    for (Note note : repository.getCourseBookmarks("type_completed_course")) {
                        results.addAll(repository.getCourses(note.getPosition(), ""));
                    }
                    break;
                case "type_category":
                    results.addAll(repository.getCourses(categoryId, viewType));
                    break;
                case "type_badge":
                    for (BadgeCourse badgeCourse : repository.getBadgeCourses(badgeId)) {
                        results.addAll(repository.getCourses(badgeCourse.getCourseId(), ""));
                    }
                    break;
                case "type_new_course":
                    for (Note note : repository.getCourseBookmarks("type_new_course")) {
                        results.addAll(repository.getCourses(note.getPosition(), ""));
                    }
                    break;
                case "type_sub_course":
                    results.addAll(repository.getCourses(subCourseId, viewType));
                    break;
            }

            // Sorting after merging gives the results of the separate per-id queries a single
            // order.
            results.sort(new CourseNameComparator());
            return results;
        }

        @Override
        protected void onPostExecute(ArrayList<Course> results) {
            super.onPostExecute(results);
            setProgressBarVisible(progressBar, false);
            // Refilled in place, so the list object handed to the adapter stays the same.
            courseItems.clear();
            courseItems.addAll(results);
            // An empty result hides the grid and shows the empty title without notifying the
            // adapter.
            if (courseItems.size() == 0) {
                emptyTitle.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                emptyTitle.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                courseAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!silent) {
                setProgressBarVisible(progressBar, true);
            }
        }
    }

    /**
     * Loads the sub-course's child courses and lessons together for the mixed grid.
     */
    private class SubCourseLoadTask extends AsyncTask<Void, Void, ArrayList<Object>> {

        private boolean silent;

        SubCourseLoadTask(boolean silent) {
            this.silent = silent;
        }

        @Override
        protected ArrayList<Object> doInBackground(Void... voids) {
            ArrayList<Object> results = new ArrayList<>();
            // Courses are added before lessons, but the final order comes from the
            // MixedNameComparator sort over both kinds, not from the order they were added.
            results.addAll(repository.getCourses(subCourseId, viewType));
            results.addAll(repository.getCourseLessons(subCourseId, false));
            results.sort(new MixedNameComparator());
            return results;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> results) {
            super.onPostExecute(results);
            setProgressBarVisible(progressBar, false);
            // Same in-place refill and empty handling as the course task, but on subCourseItems
            // and itemAdapter.
            subCourseItems.clear();
            subCourseItems.addAll(results);
            if (subCourseItems.size() == 0) {
                emptyTitle.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                emptyTitle.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                itemAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!silent) {
                setProgressBarVisible(progressBar, true);
            }
        }
    }
}
