/*
 * Shows one course's details and its lessons, and starts a lesson at a slide chosen from its saved
 * progress. The Course arrives through newInstance and is kept in a field. onViewCreated opens
 * LearningDbHelper and gets activity-scoped view models, then either fills in the course header,
 * observes lesson updates, wires the back and description toggles and builds the lesson list, or,
 * with no course, asks the navigation view model to go back. Tapping a lesson loads its slides,
 * counts slide progress, and passes the start index, the slides and the lesson name to setThreads
 * on the navigation view model.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.LessonRecyclerAdapter;

import app.elearning.db.LearningDbHelper;

import app.course.Course;
import app.course.Lesson;
import app.course.Slide;

import app.image.ImageLoader;
import app.preferences.PreferenceHelper;
import app.util.KeyboardUtils;

import common.Resource;

import java.util.ArrayList;

public class LessonView extends Fragment {
    @BindView(R.id.lesson_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.toolbar_elearning_back)
    ImageView back;
    @BindView(R.id.toolbar_elearning_title)
    TextView title;

    @BindView(R.id.toolbar_elearning_search)
    ImageView search;

    @BindView(R.id.lesson_course_image)
    ImageView courseImage;

    @BindView(R.id.lesson_course_title)
    TextView courseTitle;
    @BindView(R.id.lesson_course_lessons)
    TextView courseLessons;

    @BindView(R.id.lesson_course_description_layout)
    ConstraintLayout courseDescriptionLayout;
    @BindView(R.id.lesson_course_description)
    TextView courseDescription;
    @BindView(R.id.lesson_course_description_show)
    TextView courseDescriptionShow;
    @BindView(R.id.lesson_course_description_arrow)
    ImageView courseDescriptionArrow;
    @BindView(R.id.lesson_course_duration)
    TextView courseDuration;
    @BindView(R.id.lesson_list_title)
    TextView lessonListTitle;

    @BindView(R.id.lesson_list_recycler)
    RecyclerView recycler;

    private Course course;

    /**
     * Starts false, so the first tap on either toggle shows the description.
     */
    private boolean descriptionExpanded;

    private ArrayList<Lesson> lessons = new ArrayList<>();
    private LearningDbHelper database;
    private ChatViewModel navigationViewModel;
    private FormViewModel elearningViewModel;

    private LessonView(Object[] threads) {
        // Only threads[0] is read, and it must be a Course; it is kept in a field, not in the
        // arguments.
        this.course = (Course) threads[0];
    }

    /**
     * Used when the system recreates the fragment. The course is then null and the user is sent
     * back.
     */
    public LessonView() {
    }

    public static LessonView newInstance(Object[] threads) {
        return new LessonView(threads);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_lesson, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        PreferenceHelper.getInstance(requireContext());

        initDatabase();
        initViewModels();

        // initViewModels must have run, because the no-course branch sends its back request
        // through navigationViewModel.
        if (course != null) {
            bindCourseDetails();
            observeViewModel();
            setupListeners();
            setupLessonList();
        }
        else {
            navigationViewModel.requestBack();
        }
    }

    private void initDatabase() {
        if(this.database == null) this.database = new LearningDbHelper(requireContext());
        ensureDatabaseOpened();
    }

    private void ensureDatabaseOpened() {
        if(!database.isDatabaseReady()) {
            try {
                database.openDatabase();
            }
            catch (SQLException error) {
                error.printStackTrace();
            }
        }
    }

    private void initViewModels() {
        if(getActivity() == null) return;

        this.navigationViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
        this.elearningViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
    }

    private void bindCourseDetails() {
        // The toolbar title shows the back label next to the back arrow.
        this.title.setText(R.string.back);
        this.back.setImageResource(R.drawable.back);

        this.courseTitle.setText(course.getCourseName());
        // An empty image URL shows the bundled default image instead of loading one.
        if(course.getCourseImage().length() == 0) {
            this.courseImage.setImageResource(R.drawable.default_course_image);
        }
        else {
            ImageLoader loader = new ImageLoader(requireContext());
            loader.loadUrl(course.getCourseImage(), courseImage);
        }

        // This header choice uses the course's stored lesson count; setupLessonList sets it again
        // afterwards from the lessons actually in the database, and that later result is the one
        // that stays.
        if (course.getTotalLessons() > 0) {
            lessonListTitle.setText(getString(R.string.lesson_list_title));
            lessonListTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            recycler.setVisibility(View.VISIBLE);
        }
        else {
            lessonListTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            lessonListTitle.setText(getString(R.string.lesson_list_alert));
            recycler.setVisibility(View.GONE);
        }

        // For example, 3 lessons give "3 " followed by the suffix string.
        String lessons = course.getTotalLessons() + " " + getString(R.string.lesson_count_suffix);
        this.courseLessons.setText(lessons);

        // The description layout is hidden only for an exactly empty description.
        if(course.getCourseDescription().equals("")) {
            this.courseDescriptionLayout.setVisibility(View.GONE);
        }
        else {
            this.courseDescriptionLayout.setVisibility(View.VISIBLE);
            this.courseDescription.setText(course.getCourseDescription());
        }
    }

    private void observeViewModel() {
        // Any non-null value, true or false, rebuilds the lesson list.
        elearningViewModel.getReviewed().observe(getViewLifecycleOwner(), this::onLessonsChanged);
    }

    private void setupLessonList() {
        // Reloading first means the new adapter starts with the current lessons; each call creates
        // a fresh adapter over the same list.
        updateLessonList();

        LessonRecyclerAdapter adapter = new LessonRecyclerAdapter(requireContext(), lessons, LessonView.this::onLessonAction);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);
    }

    private void updateLessonList() {
        this.lessons.clear();
        // The same list object is refilled, so it stays the one the adapter holds.
        this.lessons.addAll(this.database.getCourseLessons(this.course.getCourseId(), false));

        if(lessons.size() > 0) {
            lessonListTitle.setText(getString(R.string.lesson_list_title));
            lessonListTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            recycler.setVisibility(View.VISIBLE);
        }
        else {
            lessonListTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            lessonListTitle.setText(getString(R.string.lesson_list_alert));
            recycler.setVisibility(View.GONE);
        }
    }

    private void onLessonsChanged(Resource resource) {
        Boolean updated = (Boolean) resource.getData();
        if(updated == null) return;

        if(isAdded()) {
            setupLessonList();
        }
    }

    private void onLessonAction(Object[] resource) {
        String action = (String) resource[0];
        // position indexes lessons, the list the adapter was built on.
        int position = (Integer) resource[1];

        if(action.equals("view")) {
            openLesson(lessons.get(position));
        }
    }

    private void openLesson(Lesson lesson) {
        ArrayList<Slide> slideArrayList = new ArrayList<>(this.database.getCourseSlides(lesson.getLessonId(), true));
        if(slideArrayList.size() > 0) {
            // The sequence becomes the number of this lesson's slides that have progress, which
            // serves as the index of the next slide.
            lesson.setSequence(database.countSlideProgressesInLesson(lesson.getLessonId()));
            // Drag and Block slides are resumed from an earlier slide
            if(lesson.getSequence() >= slideArrayList.size()) {
                // Every slide has progress: reopen the last slide, or the one before it (if any)
                // when the last is Drag or Block. For example, 5 slides ending in Drag gives index 3.
                String type = slideArrayList.get(slideArrayList.size() - 1).getType();
                if(type.equals("Drag") || type.equals("Block")) {
                    navigationViewModel.setThreads(new Object[] { Math.max(slideArrayList.size() - 2, 0), slideArrayList, lesson.getName() });
                }
                else {
                    navigationViewModel.setThreads(new Object[] { slideArrayList.size() - 1, slideArrayList, lesson.getName() });
                }
            }
            else {
                // For example, with 6 slides of which 3 have progress, slide 3 is next: if it is
                // Drag or Block the lesson opens at 1, otherwise at 3. With 1 done and slide 1 a
                // Drag, 1 - 2 is negative, so 0 is used; with none done and slide 0 a Drag, both
                // tries are negative and 0 is used.
                String type = slideArrayList.get(lesson.getSequence()).getType();
                int sequence;
                if(type.equals("Drag") || type.equals("Block")) {
                    sequence = lesson.getSequence() - 2;
                    if (sequence < 0) {
                        sequence = lesson.getSequence() - 1;
                    }
                }
                else {
                    sequence = lesson.getSequence();
                }

                if (sequence >= 0) {
                    // setThreads receives the start index, the slide list and the lesson name, in
                    // that order.
                    navigationViewModel.setThreads(new Object[]{sequence, slideArrayList, lesson.getName()});
                }
                else {
                    navigationViewModel.setThreads(new Object[]{lesson.getSequence(), slideArrayList, lesson.getName()});
                }
            }
        }
        else {
            // A lesson with no slides does not open; only a toast is shown.
            showToast(getString(R.string.no_slides_alert));
        }
    }

    private void setupListeners() {
        this.back.setOnClickListener(this::onBackClicked);

        this.courseDescriptionShow.setOnClickListener(this::toggleDescription);
        // The label and the arrow flip the same flag, so both stay in step.
        this.courseDescriptionArrow.setOnClickListener(this::toggleDescriptionArrow);
    }

    private void onBackClicked(View view) {
        navigationViewModel.requestBack();
    }

    private void toggleDescription(View view) {
        if(descriptionExpanded) {
            descriptionExpanded = false;

            courseDescription.setVisibility(View.GONE);
            // Collapsed is shown by a 270-degree arrow and expanded by 90 degrees.
            courseDescriptionArrow.setRotation(270);
        }
        else {
            descriptionExpanded = true;

            courseDescription.setVisibility(View.VISIBLE);
            courseDescriptionArrow.setRotation(90);
        }
    }

    private void toggleDescriptionArrow(View view) {
        if(descriptionExpanded) {
            descriptionExpanded = false;

            courseDescription.setVisibility(View.GONE);
            courseDescriptionArrow.setRotation(270);
        }
        else {
            descriptionExpanded = true;

            courseDescription.setVisibility(View.VISIBLE);
            courseDescriptionArrow.setRotation(90);
        }
    }

    /**
     * Shows a short toast through KeyboardUtils; requireContext means it needs the fragment to be
     * attached.
     */
    public void showToast(String message) {
        KeyboardUtils.showToast(requireContext(), message, Toast.LENGTH_SHORT);
    }
}
