/*
 * Shows a vertical list made of a bookmarked-courses block and a course-categories block, rebuilt
 * from the local learning database by a TrainingLoader task. onViewCreated opens the database,
 * fills the toolbar with a count of unseen notifications, fetches the activity-scoped view models
 * and starts the first load; each non-null deleted event from the shared FormViewModel starts
 * another. The loader builds header and content rows in the background, then swaps them into items
 * and installs a new adapter. Clicks on rows, the back button and the notification icon are
 * forwarded to the shared ChatViewModel.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import app.course.Category;
import app.course.CourseGroup;
import app.course.Course;
import app.course.Note;
import app.course.Section;
import app.db.CorporateDatabaseHelper;
import app.elearning.db.LearningDbHelper;
import app.preferences.PreferenceHelper;
import app.sync.ProgressFragment;
import common.Resource;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.TrainingListAdapter;

import java.util.ArrayList;

public class MyTrainingView extends ProgressFragment
{
    @BindView(R.id.my_training_view_group) ConstraintLayout viewGroup;
    @BindView(R.id.toolbar_elearning_back) ImageView back;
    @BindView(R.id.toolbar_elearning_title) TextView title;
    @BindView(R.id.toolbar_elearning_search) ImageView search;
    @BindView(R.id.toolbar_elearning_notification) ImageView notification;
    @BindView(R.id.toolbar_elearning_notification_count) TextView notificationCount;
    @BindView(R.id.my_training_recycler) RecyclerView myTrainingRecycler;
    @BindView(R.id.my_training_progress) ProgressBar progressBar;

    private FormViewModel trainingViewModel;
    private ChatViewModel navigationViewModel;

    private LearningDbHelper database;
    /**
     * Rows for the list: String[] headers, each followed by its CourseGroup or Section, except the
     * course header when there are no courses; onItemClick indexes into it by row position.
     */
    private ArrayList<Object> items = new ArrayList<>();

    public static MyTrainingView newInstance()
    {
        return new MyTrainingView();
    }

    private void initDatabase()
    {
        // Created once and kept across view recreations; openDatabase still runs each time.
        if(database == null)
            database = new LearningDbHelper(requireContext());

        openDatabase();
    }

    private void openDatabase()
    {
        // An SQLException is printed and swallowed, leaving the database unopened.
        if(!database.isDatabaseReady()){
            try{
                database.openDatabase();
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
    }

    private void initViewModels()
    {
        // Both come from the activity's provider, so they are shared with other fragments of that
        // activity; they stay null without an activity.
        if(getActivity() != null){
            navigationViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            trainingViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    private void setupToolbar()
    {
        // The badge is filled once here; reloads don't refresh it.
        title.setText(R.string.my_training_title);
        notification.setVisibility(View.VISIBLE);
        updateNotificationCount();
    }

    private void setClickListeners()
    {
        back.setOnClickListener(this::onBackClick);
        notification.setOnClickListener(this::onNotificationClick);
    }

    private void updateNotificationCount()
    {
        // A new helper is created on each call. Counts above zero show the badge with the number;
        // zero or less hides it.
        CorporateDatabaseHelper dbHelper = new CorporateDatabaseHelper(requireContext());
        int unseenNotificationCount = dbHelper.getUnseenNotificationCount();
        if(unseenNotificationCount > 0){
            notificationCount.setText(String.valueOf(unseenNotificationCount));
            notificationCount.setVisibility(View.VISIBLE);
        }else{
            notificationCount.setVisibility(View.GONE);
        }
    }

    private void observeCourses()
    {
        // Bound to the view lifecycle, so the observer goes with the view and is added again on
        // the next onViewCreated.
        trainingViewModel.getDeleted().observe(getViewLifecycleOwner(), this::onReloadEvent);
    }

    private void reloadData()
    {
        loadData();
    }

    private void loadData()
    {
        // Always non-silent, so every reload shows the progress bar.
        new TrainingLoader(false).execute();
    }

    // listeners
    private void onBackClick(View view)
    {
        navigationViewModel.requestDrawerOpen();
    }

    private void onNotificationClick(View view)
    {
        navigationViewModel.requestLoadingFailed();
    }

    private void onReloadEvent(Resource resource)
    {
        // Any non-null flag, true or false, triggers a reload, and only when isAdded() is true.
        Boolean boolValue = (Boolean) resource.getFlag();
        if(boolValue != null){
            if(isAdded()){
                reloadData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.elearning_fragment_training, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        PreferenceHelper.getInstance(requireContext());

        // initDatabase must run before reloadData queries it, and initViewModels before
        // observeCourses uses the training model.
        initDatabase();
        setupToolbar();
        initViewModels();
        observeCourses();
        setClickListeners();

        reloadData();
    }

    // database loaders
    private class TrainingLoader extends AsyncTask<Void, Void, ArrayList<Object>>
    {
        /**
         * When true, onPreExecute doesn't show the progress bar; onPostExecute hides it either
         * way. This class only creates loaders with false.
         */
        private boolean silent;

        TrainingLoader(boolean silent)
        {
            this.silent = silent;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if(!silent)
                setProgressBarVisible(progressBar, true);
        }

        @Override
        protected ArrayList<Object> doInBackground(Void... voids)
        {
            ArrayList<Object> subItems = new ArrayList<>();

            ArrayList<Course> myCourses = new ArrayList<>();
            // Each bookmark's position selects a set of courses; all of them are merged into one
            // list and then marked selected.
            ArrayList<Note> bookmarks = database.getCourseBookmarks("type_my_course");

            for (Note bookmark : bookmarks){
                ArrayList<Course> bookmarkedCourses = database.getCourses(bookmark.getPosition(), "type_home_my_course");

                myCourses.addAll(bookmarkedCourses);
            }

            for (int i = 0; i < myCourses.size(); i++){
                myCourses.get(i).setSelected(true);
            }

            // One group and one section are built, and only index 0 of each is read below.
            ArrayList<CourseGroup> courses = new ArrayList<>();
            courses.add(new CourseGroup(1, getString(R.string.my_course_title),myCourses));

            // loading course categories
            ArrayList<Category> categories = new ArrayList<>(database.getCourseCategories(0));
            ArrayList<Section> sections = new ArrayList<>();
            sections.add(new Section(1,getString(R.string.course_category_title),categories));

            // With courses the header is followed by the group row; without, the header carries
            // the no-course alert as a second string and no group row is added. Example: no
            // bookmarks gives three rows (course header, category header, section); with courses
            // there are four.
            if(courses.get(0).getCourses().size() > 0){
                subItems.add(new String[]{courses.get(0).getTitle()});
                subItems.add(courses.get(0));
            }else{
                subItems.add(new String[]{courses.get(0).getTitle(),getString(R.string.no_course_alert)});
            }

            // The category header and section are added even when no categories were found.
            subItems.add(new String[]{sections.get(0).getTitle()});
            subItems.add(sections.get(0));
            return subItems;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> subItems)
        {
            super.onPostExecute(subItems);
            // Stops if the fragment was detached or its view destroyed while loading, so views of
            // a gone layout are never touched; the progress bar is then left as it was.
            if(!isAdded() || getView() == null)
                return;
            setProgressBarVisible(progressBar, false);

            // A new adapter and layout manager are made on every load rather than notifying the
            // previous adapter.
            items.clear();
            items.addAll(subItems);
            TrainingListAdapter adapter = new TrainingListAdapter(requireContext(), items, this::onItemClick);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
            myTrainingRecycler.setLayoutManager(horizontalLayoutManager);
            myTrainingRecycler.setItemAnimator(new DefaultItemAnimator());
            myTrainingRecycler.setAdapter(adapter);
        }

        private void onItemClick(Object[] object)
        {
            // object[0] is the tag and object[1] a row index into items; object[2] is the header's
            // String[] for "view_all" and a grid position inside the row otherwise.
            String tag = (String) object[0];
            int index = (int) object[1];

            switch (tag){
                case "view_all":
                    String[] titles = (String[]) object[2];
                    // The header title picks the action by comparing it with string resources; a
                    // title matching none does nothing.
                    if(titles[0].equals(getString(R.string.my_course_title))){
                        navigationViewModel.setVoiceNotes(new Object[0]);
                    }else if(titles[0].equals(getString(R.string.course_category_title))){
                        navigationViewModel.requestDeleteConfirm();
                    }else if(titles[0].equals(getString(R.string.new_course_title))){
                        navigationViewModel.setGifResults(new Object[]{"type_new_course", getString(R.string.new_course_title), 0});
                    }else if(titles[0].equals(getString(R.string.most_viewed_courses))){
                        navigationViewModel.setGifResults(new Object[]{"type_new_course", getString(R.string.most_viewed_courses), 0});
                    }else if(titles[0].equals(getString(R.string.top_courses))){
                        navigationViewModel.setGifResults(new Object[]{"type_new_course", getString(R.string.top_courses), 0});
                    }
                    break;
                case "course_view":
                    int gridIndex = (int) object[2];
                    // The instanceof check skips an index that holds a header instead of a
                    // CourseGroup.
                    if(items.get(index) instanceof CourseGroup){
                        CourseGroup group = (CourseGroup) items.get(index);
                        navigationViewModel.setLocations(new Object[]{group.getCourses().get(gridIndex)});
                    }
                    break;
                case "category_view":
                    int categoryGridIndex = (int) object[2];
                    // Each entry of the Section is cast to Category to read the name and id sent
                    // with "type_category".
                    if(items.get(index) instanceof Section){
                        Section section = (Section) items.get(index);
                        navigationViewModel.setGifResults(new Object[]{"type_category",
                                ((Category) section.getLessons().get(categoryGridIndex)).getCategoryName(),
                                ((Category) section.getLessons().get(categoryGridIndex)).getCategoryId()
                        });
                    }
                    break;
            }
        }
    }
}
