/*
 * Shows one tab of the user's courses as a two-column grid, loaded from LearningDbHelper on an
 * AsyncTask. tabIndex picks the source: 0 gathers assigned courses across every bookmark and sorts
 * them newest first, 1 reads in-progress courses and 2 completed ones. The page listens to the
 * activity-scoped FormViewModel, reloading when the selected id equals its tabIndex and filtering
 * the adapter by the current title text. A course's view action is passed on to
 * ChatViewModel.setLocations. The repository is opened before the view models and recycler are set
 * up, because the load task reads it.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import app.course.Course;
import app.course.Note;

import app.elearning.db.LearningDbHelper;

import app.preferences.PreferenceHelper;

import app.sync.ProgressFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.CourseGridRecyclerAdapter;

import common.Resource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MyCourseView extends ProgressFragment {
    @BindView(R.id.course_view_group)
    ConstraintLayout viewGroup;
    @BindView(R.id.course_toolbar)
    ConstraintLayout toolbar;
    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;
    @BindView(R.id.toolbar_elearning_search)
    ImageView search;
    @BindView(R.id.course_recycler)
    RecyclerView recycler;
    @BindView(R.id.course_empty_title)
    TextView emptyTitle;
    @BindView(R.id.course_progress)
    ProgressBar progressBar;

    private ChatViewModel actionViewModel;
    private FormViewModel elearningViewModel;
    private CourseGridRecyclerAdapter courseAdapter;
    private LearningDbHelper courseRepository;
    /**
     * This list object is handed to the adapter and refilled in place by onPostExecute, never
     * replaced.
     */
    private ArrayList<Course> courses = new ArrayList<>();

    /**
     * Set by the private constructor and also stored under tab_index in the arguments, which
     * onViewCreated reads back, so the value survives when the fragment is rebuilt through the
     * public no-argument constructor.
     */
    private int tabIndex;

    public MyCourseView() {
    }

    private MyCourseView(String type, int tabIndex) {
        this.tabIndex = tabIndex;
    }

    private void loadCourses() {
        // Not silent, so the progress bar is shown while loading.
        new CourseLoadTask(false).execute();
    }

    private void prepareRepository() {
        // Created once and kept across reloads.
        if (courseRepository == null) {
            courseRepository = new LearningDbHelper(requireContext());
        }
        syncCourses();
    }

    private void setupRecycler() {
        // The task is started before courseAdapter is assigned. execute runs onPreExecute at once,
        // but onPostExecute, which uses the adapter, is posted to the main thread and runs only
        // after this method returns.
        loadCourses();
        // Each call, on creation and on every matching tab event, makes a new adapter over the
        // same courses list.
        courseAdapter = new CourseGridRecyclerAdapter(requireContext(), courses, this::onCourseAction);
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(courseAdapter);
    }

    private void initViewModels() {
        if (getActivity() != null) {
            actionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            elearningViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    private void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    private void onCourseAction(Object[] values) {
        // values[0] holds the action name and values[1] the Course; actions other than view are
        // ignored.
        String action = (String) values[0];
        Course course = (Course) values[1];
        if (action.equals("view")) {
            actionViewModel.setLocations(new Object[]{course});
        }
    }

    private void onTabEvent(Resource value) {
        // peekContent leaves the event unconsumed so sibling pages sharing the view model can see
        // it; only the page whose tabIndex matches consumes it and reloads. For example, selecting
        // page 2 makes pages 0 and 1 skip and page 2 reload.
        Integer tab = (Integer) value.peekContent();
        if (tab != null && tabIndex == tab) {
            value.getContentIfNotHandled();
            setupRecycler();
        }
    }

    private void onSearchQueryChanged(Resource value) {
        // Peeked, not consumed, so every page filters on the same query; skipped until an adapter
        // exists.
        String query = (String) value.peekContent();
        if (query != null && courseAdapter != null) {
            courseAdapter.getFilter().filter(query);
        }
    }

    public static MyCourseView newInstance(String type, int tabIndex) {
        MyCourseView fragment = new MyCourseView(type, tabIndex);
        Bundle args = new Bundle();
        args.putInt("tab_index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private void observeViewModels() {
        elearningViewModel.getSelectedId().observe(getViewLifecycleOwner(), this::onTabEvent);
        elearningViewModel.getTitle().observe(getViewLifecycleOwner(), this::onSearchQueryChanged);
    }


    private void syncCourses() {
        // Opens the database only if it is not already ready; an SQLException is printed and the
        // fragment carries on.
        if (!courseRepository.isDatabaseReady()) {
            try {
                courseRepository.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.elearning_fragment_course, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The stored argument wins; if the key is absent the current tabIndex is kept.
            tabIndex = getArguments().getInt("tab_index", tabIndex);
        }
        ButterKnife.bind(this, view);
        PreferenceHelper.getInstance(requireContext());
        hideToolbar();
        // Must precede setupRecycler, since the load task reads courseRepository.
        prepareRepository();
        initViewModels();
        setupRecycler();
        // Runs last, so onTabEvent and onSearchQueryChanged find the adapter and view models in
        // place; a selected id already held that matches tabIndex triggers one more load.
        observeViewModels();
    }


    /**
     * Inner task: it reads its fragment's tabIndex and courseRepository on a background thread and
     * writes results back on the main thread.
     */
    private class CourseLoadTask extends AsyncTask<Void, Void, ArrayList<Course>> {
        /**
         * When true, onPreExecute skips showing the progress bar; onPostExecute hides it either
         * way.
         */
        private boolean silent;

        CourseLoadTask(boolean silent) {
            this.silent = silent;
        }

        // Newest first; falls back to string comparison if a date can't be parsed
        private int compareByDate(Course course, Course t1) {
            // A new formatter is made per comparison. The arguments are swapped: if course was
            // updated later than t1, comparing t1's date with course's gives a negative result, so
            // course sorts first.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            try {
                return sdf.parse(t1.getLastUpdateDate()).compareTo(sdf.parse(course.getLastUpdateDate()));
            } catch (ParseException e) {
                return t1.getLastUpdateDate().compareToIgnoreCase(course.getLastUpdateDate());
            }
        }

        @Override
        protected ArrayList<Course> doInBackground(Void... voids) {
            ArrayList<Course> courses = new ArrayList<>();
            // Any other tabIndex matches no case and returns an empty list, which shows the empty
            // title.
            switch (tabIndex) {
                case 0:
                    //assigned courses
                    ArrayList<Note> bookmarks = courseRepository.getCourseBookmarks("type_my_course");
                    // Each bookmark's position is passed to getCourses, and the results are
                    // appended in bookmark order before the sort.
                    for(Note bookmark : bookmarks) {
                        courses.addAll(courseRepository.getCourses(bookmark.getPosition(), "type_my_course_assigned"));
                    }
                    // Only this tab is sorted; tabs 1 and 2 keep repository order.
                    courses.sort(this::compareByDate);
                    break;
                case 1:
                    // in progress courses
                    courses.addAll(courseRepository.getCourses(0, "type_my_course_progress"));
                    break;
                case 2:
                    //completed courses
                    courses.addAll(courseRepository.getCourses(0, "type_my_course_completed"));
                    break;
            }
            return courses;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!silent) {
                setProgressBarVisible(progressBar, true);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Course> courses) {
            super.onPostExecute(courses);
            // Hidden whether or not the task showed it.
            setProgressBarVisible(progressBar, false);
            MyCourseView.this.courses.clear();
            MyCourseView.this.courses.addAll(courses);
            courseAdapter.notifyDataSetChanged();
            // Reapplies the current title, so a query typed while loading also filters the new
            // list.
            Resource query = elearningViewModel.getTitle().getValue();
            if (query != null) {
                onSearchQueryChanged(query);
            }
            // Checks the unfiltered list, so a query that matches nothing still leaves the
            // recycler visible.
            if (MyCourseView.this.courses.size() == 0) {
                emptyTitle.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                emptyTitle.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
        }
    }

}
