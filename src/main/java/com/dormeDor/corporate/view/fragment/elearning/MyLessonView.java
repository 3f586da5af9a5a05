/*
 * Shows a two-column grid of lessons for one lesson type, read from the local learning database,
 * with a month picker shown only for type 2. Loading runs as a chain of LessonLoader tasks: page 1
 * replaces the list, each later page is appended, and the chain ends on an empty page, on a reload
 * request or when the fragment isn't visible. Loads start only from a shared FormViewModel
 * position event that matches lessonType, or from month navigation. Grid clicks go out through the
 * activity-scoped ChatViewModel, and search text from the FormViewModel filters the adapter.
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

import app.elearning.db.LearningDbHelper;
import app.course.Course;
import app.course.Lesson;
import app.course.Slide;
import app.preferences.PreferenceHelper;
import app.sync.ProgressFragment;
import common.Resource;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.LessonGridAdapter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class MyLessonView extends ProgressFragment
{
    @BindView(R.id.my_lesson_view_group) ConstraintLayout viewGroup;

    @BindView(R.id.my_lesson_toolbar) ConstraintLayout toolbar;
    @BindView(R.id.toolbar_elearning_back) ImageView back;
    @BindView(R.id.toolbar_elearning_title) TextView title;
    @BindView(R.id.toolbar_elearning_search) ImageView search;

    @BindView(R.id.my_lesson_recycler) RecyclerView recycler;
    @BindView(R.id.my_lesson_empty_title) TextView emptyTitle;
    @BindView(R.id.my_lesson_progress) ProgressBar progressBar;

    @BindView(R.id.my_lesson_month_selection_layout) ConstraintLayout monthSelectionLayout;
    @BindView(R.id.my_lesson_month_selection_back) ImageView monthBack;
    @BindView(R.id.my_lesson_month_selection_title) TextView monthTitle;
    @BindView(R.id.my_lesson_month_selection_forward) ImageView monthForward;

    /**
     * Both view models come from the activity's provider, so values set here are seen by anything
     * else observing that activity's models; they stay null if no activity is attached in
     * initViewModels.
     */
    private ChatViewModel navigationViewModel;
    private FormViewModel lessonViewModel;

    private LearningDbHelper database;
    private LessonGridAdapter adapter;

    /**
     * True from a loader's onPreExecute until its chain of pages ends; the month buttons are
     * ignored meanwhile.
     */
    private boolean isLoading;
    /**
     * Set when a refresh event arrives so that later-page loaders of a running chain stop
     * appending; a page-1 result with rows clears it again.
     */
    private boolean reloadRequested;
    /**
     * Year and zero-padded month of calendar, built by updateMonth; only type 2 calls updateMonth,
     * so other types pass this initial value to the query.
     */
    private String monthKey = "";

    /**
     * Month being viewed; starts at the current date and moves one month at a time in updateMonth.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * 0, 1 or 2 selects the "type_my_lesson_assigned", "type_my_lesson_progress" or
     * "type_my_lesson_completed" query in LessonLoader; any other value loads nothing.
     */
    private int lessonType;

    /**
     * Backing list handed to the adapter; loaders change it in place and notify the adapter after
     * each change.
     */
    private ArrayList<Lesson> lessons = new ArrayList<>();

    public MyLessonView()
    {
    }

    /**
     * subTitle is not stored. A lessonType set here would be lost if the system recreates the
     * fragment through the public constructor; the arguments written by newInstance let
     * onViewCreated restore it in that case.
     */
    private MyLessonView(String subTitle, int lessonType)
    {
        this.lessonType = lessonType;
    }

    public static MyLessonView newInstance(String subTitle, int lessonType)
    {
        MyLessonView fragment = new MyLessonView(subTitle, lessonType);
        Bundle args = new Bundle();
        args.putInt("lesson_type", lessonType);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViewModels()
    {
        if(getActivity() != null){
            navigationViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            lessonViewModel =  new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    /**
     * The shared toolbar is always hidden here. For type 2, updateMonth(null) fills the month
     * title and monthKey without starting a load.
     */
    private void setupToolbar()
    {
        toolbar.setVisibility(View.GONE);

        if(lessonType == 2){
            updateMonth(null);
            monthSelectionLayout.setVisibility(View.VISIBLE);
        }else{
            monthSelectionLayout.setVisibility(View.GONE);
        }
    }

    private void setupRecycler()
    {
        // Clicks on grid items arrive as Object arrays in onAdapterItemClick.
        adapter = new LessonGridAdapter(requireContext(),lessons, this::onAdapterItemClick);
        recycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void setMonthClickListeners()
    {
        monthBack.setOnClickListener(this::onPreviousMonthClick);
        monthForward.setOnClickListener(this::onNextMonthClick);
    }

    private void initDatabase()
    {
        // The helper is created once and kept across view recreations; openDatabase still runs
        // each time.
        if(database == null)
            database = new LearningDbHelper(requireContext());

        openDatabase();
    }

    private void openDatabase()
    {
        // Opens only when not ready; an SQLException is printed and swallowed, leaving the
        // database unopened.
        if(!database.isDatabaseReady()){
            try{
                database.openDatabase();
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
    }

    private void observeViewModel()
    {
        // Both observers are tied to the view lifecycle, so they stop with the view and are
        // registered again on the next onViewCreated.
        lessonViewModel.getPosition().observe(getViewLifecycleOwner(), this::onLessonsRefresh);
        lessonViewModel.getLabel().observe(getViewLifecycleOwner(), this::onSearchQuery);
    }

    /**
     * A null action only refreshes the title and key; true moves forward one month and false back
     * one. Forward is refused, with nothing changed, once calendar has reached the current month;
     * backward has no limit.
     */
    private void updateMonth(Boolean action)
    {
        if(action != null){
            if(action){
                if(isPastMonth()){
                    calendar.add(Calendar.MONTH,1);
                }else{
                    return;
                }
            }else{
                calendar.add(Calendar.MONTH,-1);
            }
        }

        // Calendar.MONTH is zero-based, so it indexes the month-name array from DateFormatSymbols
        // directly.
        String monthTitleText = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
        monthTitle.setText(monthTitleText);

        // Example: month index 2 gives monthValue 3, so the key ends in "-03"; month index 10
        // gives "-11".
        int monthValue = calendar.get(Calendar.MONTH) + 1;
        if(monthValue < 10){
            monthKey = calendar.get(Calendar.YEAR) + "-" + "0" + monthValue;
        }else{
            monthKey = calendar.get(Calendar.YEAR) + "-" + monthValue;
        }

        // Only real navigation reloads; the null call from setupToolbar does not.
        if(action != null)
            new LessonLoader(1).execute();
    }

    /**
     * Picks a start index from the count of saved slide progresses and passes {start index,
     * slides, lesson name} to navigationViewModel.setThreads; with no slides it only shows a
     * toast.
     */
    private void openLessonSlides(Lesson lesson)
    {
        ArrayList<Slide> slides = new ArrayList<>(database.getCourseSlides(lesson.getLessonId(), true));
        if(slides.size() > 0){
            lesson.setSequence(database.countSlideProgressesInLesson(lesson.getLessonId()));
            // Every slide has progress: reopen at the last slide, or two before the end when the
            // last is Drag or Block. Example: 6 slides ending in Block start at 4; a single Block
            // slide starts at 0 through the Math.max clamp.
            if(lesson.getSequence() >= slides.size()){
                String sectionTitle = slides.get(slides.size()-1).getType();
                boolean isQuiz = sectionTitle.equals("Drag") || sectionTitle.equals("Block");
                if(isQuiz){
                    int slideValue = Math.max(slides.size()-2, 0);
                    navigationViewModel.setThreads(new Object[]{slideValue,slides, lesson.getName()});
                }else{
                    int slideValue = slides.size()-1;
                    navigationViewModel.setThreads(new Object[]{slideValue,slides, lesson.getName()});
                }
            }else{
                String sectionTitle = slides.get(lesson.getSequence()).getType();
                int slideValue;
                // Example: sequence 3 on a Drag slide starts at 1; sequence 1 gives -1 and falls
                // back to 0; sequence 0 gives -2, then -1, and the check below falls back to
                // sequence 0.
                boolean isQuiz = sectionTitle.equals("Drag") || sectionTitle.equals("Block");
                if(isQuiz){
                    slideValue = lesson.getSequence()-2;
                    if(slideValue < 0)
                        slideValue = lesson.getSequence()-1;
                }else{
                    slideValue = lesson.getSequence();
                }

                if(slideValue >= 0){
                    navigationViewModel.setThreads(new Object[]{slideValue,slides,lesson.getName()});
                }else{
                    navigationViewModel.setThreads(new Object[]{lesson.getSequence(),slides,lesson.getName()});
                }
            }
        }else{
            showToast(getString(R.string.no_slides_alert));
        }
    }

    // listeners
    private void onAdapterItemClick(Object[] object)
    {
        // object[0] is a tag and object[1] the clicked Course or Lesson; other tags are ignored.
        // The shared description is cleared before either path.
        String tag = (String) object[0];
        if(tag.equals("course_view")){
            lessonViewModel.setDescription("");
            Course course = (Course) object[1];
            navigationViewModel.setLocations(new Object[]{course});
        }else if(tag.equals("lesson_view")){
            lessonViewModel.setDescription("");
            Lesson lesson = (Lesson) object[1];
            openLessonSlides(lesson);
        }
    }

    private void onLessonsRefresh(Resource resource)
    {
        // Reacts only to positions equal to lessonType. reloadRequested makes any later-page
        // loader still running stop appending, and the new page-1 load replaces the list.
        Integer position = (Integer) resource.getValue();

        if(position != null){
            if(lessonType == position){
                resource.getFlag();
                reloadRequested = true;
                new LessonLoader(1).execute();
            }
        }
    }

    private void onSearchQuery(Resource resource)
    {
        // Null search words are ignored; otherwise the adapter's filter applies the word to the
        // grid.
        String searchWord = (String) resource.getValue();
        if(searchWord != null){
            if(adapter != null)
                adapter.getFilter().filter(searchWord);
        }
    }

    private void onPreviousMonthClick(View view)
    {
        // Ignored while a loader chain runs, so month and monthKey can't change under a running
        // query.
        if(!isLoading)
            updateMonth(false);
    }

    private void onNextMonthClick(View view)
    {
        if(!isLoading)
            updateMonth(true);
    }

    // utilities
    private boolean isPastMonth()
    {
        // True when the viewed month is before the current month. selectedMonth is built from now
        // and currentMonth from calendar, both set to the 1st at 01:01:01, so year and month
        // decide the comparison.
        Calendar selectedMonth = Calendar.getInstance();
        selectedMonth.set(selectedMonth.get(Calendar.YEAR), selectedMonth.get(Calendar.MONTH),1,1,1,1);

        Calendar currentMonth = Calendar.getInstance();
        currentMonth.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),1,1,1,1);

        return currentMonth.getTimeInMillis() < selectedMonth.getTimeInMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.elearning_fragment_my_lesson, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            // Restores lessonType after recreation; the field's present value is the fallback when
            // the key is absent.
            lessonType = getArguments().getInt("lesson_type", lessonType);
        }
        // Views must be bound before setupToolbar touches them, the database opened before any
        // loader queries it, and view models fetched before observeViewModel attaches to them.
        ButterKnife.bind(this, view);

        PreferenceHelper.getInstance(requireContext());

        setupToolbar();
        initDatabase();
        initViewModels();
        setupRecycler();
        setMonthClickListeners();
        observeViewModel();
    }

    // database loaders
    private class LessonLoader extends AsyncTask<Void, Void, ArrayList<Lesson>>
    {
        /**
         * Page number handed to getLessons, starting at 1; each successful page starts a new
         * loader with the next number.
         */
        private int pageType;

        LessonLoader(int pageType)
        {
            this.pageType = pageType;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected ArrayList<Lesson> doInBackground(Void... voids)
        {
            // Runs off the main thread and reads lessonType and monthKey as they stand when it
            // runs.
            ArrayList<Lesson> lessons = new ArrayList<>();

            switch (lessonType){
                case 0:
                    lessons.addAll(database.getLessons(pageType, "type_my_lesson_assigned", monthKey));
                    break;
                case 1:
                    lessons.addAll(database.getLessons(pageType, "type_my_lesson_progress", monthKey));
                    break;
                case 2:
                    lessons.addAll(database.getLessons(pageType, "type_my_lesson_completed", monthKey));
                    break;
            }
            return lessons;
        }

        @Override
        protected void onPostExecute(ArrayList<Lesson> lessons)
        {
            super.onPostExecute(lessons);
            if(pageType == 1){
                // Page 1 replaces the list. An empty first page, or isVisible() being false, shows the
                // empty title and ends the chain.
                if(lessons.size() > 0 && isVisible()){
                    MyLessonView.this.lessons.clear();
                    MyLessonView.this.lessons.addAll(lessons);
                    adapter.notifyDataSetChanged();
                    emptyTitle.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);

                    // Starts the next page; reloadRequested is cleared so that page isn't stopped
                    // by the request this page answered.
                    pageType+=1;
                    reloadRequested = false;
                    new LessonLoader(pageType).execute();
                }else{
                    // Ending the chain here lets the month buttons work again.
                    isLoading = false;
                    emptyTitle.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
            }else{
                // Later pages append. The chain stops on a reload request, when isVisible() is false, or
                // on an empty page.
                if(reloadRequested || !isVisible()){
                    isLoading = false;
                }else{
                    if(lessons.size() > 0){
                        // Example: with 10 rows shown and 6 new ones, rows 10 to 15 are reported
                        // as inserted.
                        int lastIndex = MyLessonView.this.lessons.size();
                        MyLessonView.this.lessons.addAll(lessons);
                        adapter.notifyItemRangeInserted(lastIndex, lessons.size());
                        pageType+=1;
                        reloadRequested = false;
                        new LessonLoader(pageType).execute();
                    }else{
                        isLoading = false;
                    }
                }
            }
        }
    }
}
