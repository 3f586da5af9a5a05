/*
 * Hosts a lesson's slides in a pager, one SlideView per slide, with a toolbar, a progress bar and
 * count, an option keyboard and a bottom navigation row. newInstance takes an array holding the
 * start index, the slide list and the lesson title. onViewCreated shows the spinner, opens the
 * lesson database, gets the activity-scoped view models and sets up the toolbar and listeners.
 * After 250 ms it builds the pager, and after another 250 ms it moves to the start slide.
 * currentIndex is the shared position that progress, swipe rules and answers all read.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.FragmentTabAdapter;
import com.dormedor.corporate.helpers.elearning.customview.CustomSlideOptionKeyboard;
import com.dormedor.corporate.helpers.elearning.customview.CustomViewPager;
import com.dormedor.corporate.helpers.elearning.customview.SwipeDirection;

import app.elearning.db.LearningDbHelper;

import app.course.Slide;
import app.course.TagAssociation;

import java.util.ArrayList;

import app.preferences.PreferenceHelper;
import app.util.CommonUtils;
import app.util.KeyboardUtils;

import common.Resource;

public class SlideParentView extends Fragment
{
    @BindView(R.id.slide_parent_view_group) ConstraintLayout viewGroup;
    @BindView(R.id.slide_toolbar) ConstraintLayout slideToolbar;
    @BindView(R.id.toolbar_elearning_back) ImageView back;
    @BindView(R.id.toolbar_elearning_title) TextView title;
    @BindView(R.id.toolbar_elearning_notification) ImageView tag;
    @BindView(R.id.toolbar_elearning_title2) TextView title2;
    @BindView(R.id.slide_progress) SeekBar slideProgress;
    @BindView(R.id.slide_progress_count) TextView slideProgressCount;
    @BindView(R.id.slide_parent_tab_layout) TabLayout tabLayout;
    @BindView(R.id.slide_parent_view_pager) CustomViewPager viewPager;
    @BindView(R.id.slide_option_keyboard) CustomSlideOptionKeyboard slideOptionKeyboard;
    @BindView(R.id.slide_previous) ImageView slidePrevious;
    @BindView(R.id.slide_submit) ImageView slideSubmit;
    @BindView(R.id.slide_parent_progress) ProgressBar progressBar;
    @BindView(R.id.slide_parent_sub_layout) ConstraintLayout subLayout;
    @BindView(R.id.slide_bottom_nav_layout) ConstraintLayout navLayout;

    /**
     * Holds one entry per slide, all null at first; submitting puts a Resource holding the current
     * index into that slot and sends the whole list to setRows.
     */
    private ArrayList<Object> answers = new ArrayList<>();
    private ArrayList<Slide> slides = new ArrayList<>();
    private ArrayList<TagAssociation> tags = new ArrayList<>();

    private FragmentTabAdapter pagerAdapter;
    private LearningDbHelper lessonDatabase;

    private FormViewModel slideViewModel;
    private ChatViewModel navigationViewModel;

    private String lessonTitle;
    /**
     * Position of the shown slide; it starts at the index passed to newInstance and follows
     * onPageSelected once the first load is done.
     */
    private int currentIndex;
    /**
     * Last position reported by onPageScrolled, passed to setTotal on each page selection.
     */
    private int scrollState;
    /**
     * True until showCurrentSlide runs, so that page selections fired while the pager is built do
     * not overwrite the start index.
     */
    private boolean isFirstLoad = true;
    private final Handler layoutHandler = new Handler();
    /**
     * Kept as a field so that onDestroyView can cancel the delayed pager build if the view goes
     * away before it runs.
     */
    private final Runnable layoutRunnable = () -> initializeLayout();
    /**
     * Highest slide index reached; updateProgress raises it.
     */
    private int furthestIndex;

    public SlideParentView() {
    }

    // Constructor
    private SlideParentView(Object[] data) {
        // Initialize objects
        this.currentIndex = (int) data[0];
        // data[0] must be an Integer start index, data[1] a list of Slide and data[2] the lesson
        // title; a value of another type throws ClassCastException here.
        this.furthestIndex = (int) data[0];

        this.slides.clear();
        this.slides.addAll((ArrayList) data[1]);

        // Initialize strings
        this.lessonTitle = (String) data[2];

        // Initialize answers
        for (Slide s : slides)
            this.answers.add(null);
    }

    // Load fragments table
    private void loadSlides() {
        // Clear adapter
        pagerAdapter.clearFragments();

        // Load slides and results
        int fragmentIndex = 0;

        // Gives each SlideView its own position together with the full slide list; e.g. three
        // slides give instances for 0, 1 and 2 with blank titles. Afterwards the offscreen limit
        // keeps every slide alive, and the jump to the start slide waits 250 ms.
        for (Slide s : slides) {
            // Initialize fragments
            SlideView fragmentInstance = SlideView.newInstance(new Object[]{fragmentIndex, slides});

            // Add to adapter
            pagerAdapter.addFragment(fragmentInstance, "");

            // Iterate index
            fragmentIndex++;
        }

        // Notify adapter event
        pagerAdapter.notifyDataSetChanged();

        // Keep all slides loaded
        viewPager.setOffscreenPageLimit(slides.size());

        // Show the current slide after a short delay
        viewPager.postDelayed(() -> showCurrentSlide(), 250);
    }

    // Private methods
    private void initDatabase() {
        // Initialize object
        if (lessonDatabase == null)
            lessonDatabase = new LearningDbHelper(requireContext());

        // Open database
        ensureDatabaseReady();
    }

    /**
     * If getActivity() is null both view models stay null, and the later calls on them throw.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            navigationViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            slideViewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    /**
     * Runs before the pager exists and reads tags for the start slide's lesson from the database
     * opened in initDatabase. The tag icon shows only when that lesson has tag associations. With
     * no slides it returns before the tags and progress are set.
     */
    private void setupToolbar() {
        // Set toolbar texts
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        title.setText(lessonTitle);

        // Set toolbar icons
        back.setImageResource(R.drawable.back);

        if (slides.isEmpty()) return;

        // Load lesson tags
        tags.clear();
        tags.addAll(lessonDatabase.getTagAssociations(slides.get(currentIndex).getLessonId(), "lesson"));

        if (tags.size() > 0) {
            tag.setImageResource(R.drawable.ic_tag);
            tag.setVisibility(View.VISIBLE);
        } else
            tag.setVisibility(View.GONE);

        // Update progress
        updateProgress();
    }

    /**
     * Jumps to the start slide, then clears isFirstLoad so that later selections update
     * currentIndex. Drag, Block and Option slides allow only LEFT swipes, and every other type
     * allows all directions. setLoading(true) hides the spinner and shows the content.
     */
    private void showCurrentSlide() {
        viewPager.setCurrentItem(currentIndex);

        isFirstLoad = false;
        updateProgress();

        slideViewModel.setPageNumber(currentIndex);

        switch (slides.get(currentIndex).getType()) {
            case "Drag":
            case "Block":
            case "Option":
                viewPager.setAllowedSwipeDirection(SwipeDirection.LEFT);
                break;

            default:
                viewPager.setAllowedSwipeDirection(SwipeDirection.ALL);
        }

        // Hide progress and show content
        setLoading(true);

        // A lesson resumed at an index above 0 offers the popup whose button jumps back to slide
        // 0.
        if (currentIndex > 0)
            showResetPopup();
    }

    /**
     * Non-null data in the printed result marks the form as sent and asks the navigation model to
     * go back; null data does nothing.
     */
    private void onSubmitResult(Resource<Boolean> result) {
        if (result.getData() != null) {
            slideViewModel.markSent();

            navigationViewModel.requestBack();
        }
    }

    /**
     * Confirmed data advances the pager one page with animation; null data leaves it in place.
     */
    private void onNextResult(Resource<Boolean> result) {
        // Move to the next slide
        if (result.getData() != null)
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1), true);
    }

    /**
     * Runs 250 ms after onViewCreated; with no slides, neither the pager nor the system UI is set
     * up and the spinner stays visible.
     */
    private void initializeLayout() {
        if (slides.isEmpty()) return;
        setupPager();
        updateSystemUi();
    }

    // Click methods
    private void onBackClicked(View a) {
        navigationViewModel.requestBack();
    }

    /**
     * On the first page the previous button leaves the lesson instead of moving.
     */
    private void onPreviousClicked(View a) {
        if (viewPager.getCurrentItem() == 0)
            navigationViewModel.requestBack();
        else // Go to previous page
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * Records the answer slot and pushes the list; e.g. at index 2, slot 2 becomes a Resource
     * holding 2. onTitleClicked does exactly the same.
     */
    private void onSlideSubmitClicked(View a) {
        answers.set(currentIndex, new Resource<>(currentIndex));
        slideViewModel.setRows(answers);
    }

    private void onTagClicked(View a) {
        if (tags.size() > 0)
            openTagSheet();
    }

    private void onTitleClicked(View a) {
        answers.set(currentIndex, new Resource<>(currentIndex));
        slideViewModel.setRows(answers);
    }

    // Navigation layout methods
    private void hideNavLayout() {
        // Set visibility
        navLayout.setVisibility(View.GONE);
    }

    // Keyboard animation methods
    private void hideOptionKeyboard() {
        // Hide keyboard
        slideOptionKeyboard.setVisibility(View.GONE);
    }

    /**
     * Slides the keyboard to its resting position, or down by its own height, over 250 ms. When
     * hiding, a call delayed by the same 250 ms sets it GONE so that the slide-out can be seen.
     * The visibility checks skip the animation when the keyboard is already in the requested
     * state.
     */
    private void animateOptionKeyboard(boolean isVisible) {
        // Animate scrolling here
        if (isVisible) {
            if (slideOptionKeyboard.getVisibility() != View.VISIBLE) {
                // Set visible here
                slideOptionKeyboard.setVisibility(View.VISIBLE);

                // Animate scrolling here
                slideOptionKeyboard.clearAnimation();
                slideOptionKeyboard.animate()
                        .translationY(0)
                        .setDuration(250);

            }
        } else // Set gone
            if (slideOptionKeyboard.getVisibility() != View.GONE) {

                // Animate scrolling here
                slideOptionKeyboard.clearAnimation();
                slideOptionKeyboard.animate()
                        .translationY(slideOptionKeyboard.getHeight())
                        .setDuration(250);

                // Hide once the animation is done
                new Handler().postDelayed(() -> hideOptionKeyboard(), 250);
            }
    }

    // Reset popup methods
    private static void dismissPopup(PopupWindow popup, View v1) {
        popup.dismiss();
    }

    /**
     * Jumps to the first slide and closes the popup.
     */
    private void resetAndDismiss(PopupWindow popup, View v1) {
        viewPager.setCurrentItem(0);
        popup.dismiss();
    }

    /**
     * Puts the lesson title in the popup; close only dismisses it, while the button resets to
     * slide 0 and then dismisses it.
     */
    private void setupResetPopup(View v1, PopupWindow popupWindow) {
        // Initialize objects
        TextView title = v1.findViewById(R.id.elearning_slide_reset_title);
        ImageView close = v1.findViewById(R.id.elearning_slide_reset_close);
        Button done = v1.findViewById(R.id.elearning_slide_reset_button);

        // Set texts and click listeners
        title.setText(lessonTitle);

        close.setOnClickListener(a -> dismissPopup(popupWindow, a));
        done.setOnClickListener(a -> resetAndDismiss(popupWindow, a));
    }

    // Handler methods
    private void goToPreviousPage() {
        // Go to previous page
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * The parameter is the position captured by updateSystemUi, not the field. The forward step is
     * skipped when that position was 0, because the earlier back step could not move below 0. E.g.
     * from 3 the pager goes back to 2 and then forward to 3.
     */
    private void advancePageIfNotFirst(int currentIndex) {
        // Set current item
        if (currentIndex != 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void restorePreviousPage() {
        // Go to previous page
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    private void restoreNextPage(int currentIndex) {
        // Set current item
        if (currentIndex != 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    // Factory methods
    public static SlideParentView newInstance(Object[] data) {
        return new SlideParentView(data);
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed.
     */
    private void observeViewModels() {
        slideViewModel.getPrinted().observe(getViewLifecycleOwner(), a -> onSubmitResult(a));
        slideViewModel.getConfirmed().observe(getViewLifecycleOwner(), a -> onNextResult(a));
    }

    /**
     * Opens the database only when it is not already ready; an SQLException is printed and not
     * rethrown.
     */
    private void ensureDatabaseReady() {
        if (!lessonDatabase.isDatabaseReady())
            try {
                lessonDatabase.openDatabase();
            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    private void bindClickListeners() {
        // Back
        back.setOnClickListener(a -> onBackClicked(a));

        // Previous
        slidePrevious.setOnClickListener(a -> onPreviousClicked(a));

        // Submit
        slideSubmit.setOnClickListener(a -> onSlideSubmitClicked(a));

        // Tag
        tag.setOnClickListener(a -> onTagClicked(a));

        // Title 2
        title2.setOnClickListener(a -> onTitleClicked(a));
    }

    /**
     * Creates the adapter on the child fragment manager so that the SlideViews belong to this
     * fragment. It then registers the page listener and fills the pager.
     */
    private void setupPager() {
        // Initialize adapters
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());

        // Set adapters
        viewPager.setAdapter(pagerAdapter);

        // Set listeners
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetInPixels) {
                // Remember the scrolled position
                scrollState = position;
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // Reapplies the swipe rule of the slide at currentIndex on every scroll-state
                // change.
                switch (slides.get(currentIndex).getType()) {
                    case "Drag":
                    case "Block":
                    case "Option":
                        viewPager.setAllowedSwipeDirection(SwipeDirection.LEFT);
                        break;

                    default:
                        viewPager.setAllowedSwipeDirection(SwipeDirection.ALL);
                }
            }

            @Override
            public void onPageSelected(int state) {
                // During the first load, a selection only reports currentIndex. After that, moving
                // forward first reports the old index; e.g. going from 2 to 3 calls
                // setMaxPages(2). Then currentIndex takes the new position and progress is
                // refreshed.
                if (!isFirstLoad) {
                    if (currentIndex < state)
                        slideViewModel.setMaxPages(currentIndex);

                    currentIndex = state;
                    updateProgress();
                }
                slideViewModel.setPageNumber(currentIndex);
                // Receives the last scrolled position, not a slide count.
                slideViewModel.setTotal(scrollState);
            }
        });

        // Load slides
        loadSlides();
    }

    /**
     * Showing moves the row back to x 0 over 250 ms; hiding moves it left by its height plus 20 at
     * once, then sets it GONE on a later message loop turn.
     */
    private void setNavVisible(boolean isVisible) {
        if (isVisible) {
            // Set visibility
            navLayout.setVisibility(View.VISIBLE);

            // Animate scrolling here
            navLayout.clearAnimation();
            navLayout.animate()
                    .translationX(0)
                    .setDuration(250);
        } else // Set gone
        {
            // Animate scrolling here
            navLayout.clearAnimation();
            navLayout.animate()
                    .translationX(-(navLayout.getHeight() + 20))
                    .setDuration(0);

            new Handler().postDelayed(() -> hideNavLayout(), 0);
        }
    }

    /**
     * true means loading is done, so it hides the spinner and shows the content; false shows the
     * spinner.
     */
    private void setLoading(boolean value) {
        if (value) {
            progressBar.setVisibility(View.GONE);
            subLayout.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            subLayout.setVisibility(View.GONE);
        }
    }

    /**
     * true always shows title2, as landscape uses it. Otherwise title2 shows only on the last
     * slide; e.g. with 5 slides it shows only at index 4.
     */
    private void setSubmitVisible(boolean value) {
        if (value)
            title2.setVisibility(View.VISIBLE);

        else // Check if current index is the last
            if ((currentIndex + 1) == slides.size())
                title2.setVisibility(View.VISIBLE);

            else
                title2.setVisibility(View.GONE);
    }

    /**
     * Does nothing before the keyboard is bound; the animation runs on a later message loop turn
     * through the view's queue.
     */
    private void setKeyboardVisible(boolean isVisible) {
        // Set keyboard visibility
        if (slideOptionKeyboard != null)
            slideOptionKeyboard.post(() -> animateOptionKeyboard(isVisible));
    }

    private void showResetPopup() {
        // Show alert popup
        KeyboardUtils.showPopup(getActivity(), viewGroup.getRootView(),
                R.layout.e_learning_slide_reset_popup,
                R.id.elearning_slide_reset_popup_view_group,
                (v, w) -> setupResetPopup(v, w),
                3, false);
    }

    /**
     * Opens the tag sheet with the tags loaded in setupToolbar and EmptyTagSheetCallback.INSTANCE
     * as its callback.
     */
    private void openTagSheet() {
        TagBottomSheet.newInstance(tags, EmptyTagSheetCallback.INSTANCE).show(getChildFragmentManager(), "tagBottomSheet");
    }

    /**
     * Landscape hides the system bars in sticky immersive mode, shows title2 and hides the nav
     * row. Portrait restores the bars, leaves title2 to the last-slide rule and shows the nav row.
     * Both then step the pager back one page after 100 ms and forward again after 200 ms.
     */
    private void updateSystemUi() {
        // Hide system bars in landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);

            // Set submit title
            setSubmitVisible(true);

            // Hide navigation layout
            setNavVisible(false);

            // Step back and forward again to refresh the current page
            int currentIndex = viewPager.getCurrentItem();

            // Go to previous
            new Handler().postDelayed(() -> goToPreviousPage(), 100);

            // Restore position
            new Handler().postDelayed(() -> advancePageIfNotFirst(currentIndex), 200);
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            // Set submit title
            setSubmitVisible(false);

            // Show navigation layout
            setNavVisible(true);

            // Step back and forward again to refresh the current page
            int currentIndex = viewPager.getCurrentItem();

            // Go to previous
            new Handler().postDelayed(() -> restorePreviousPage(), 100);

            // Restore position
            new Handler().postDelayed(() -> restoreNextPage(currentIndex), 200);
        }
    }

    /**
     * Progress is (index + 1) * 100 / size in integer division; e.g. index 1 of 3 gives 200 / 3 =
     * 66 and the text '2/3'. On the last slide title2 reads slide_submit3. Option slides hide the
     * keyboard and Drag and Block slides show it; both pass the index and keyboard to setValues
     * and request orientation false. Paragraph, Pdf, Image and Video slides request true and hide
     * the keyboard, and other types change neither.
     */
    private void updateProgress() {
        // Track the furthest visited slide
        if (currentIndex > furthestIndex)
            furthestIndex = currentIndex;

        int progress = ((currentIndex + 1) * 100) / slides.size();
        slideProgress.setProgress(progress);

        // Set progress text
        String progressText = (currentIndex + 1) + "/" + slides.size();
        slideProgressCount.setText(progressText);

        // Set submit button
        if ((currentIndex + 1) == slides.size())
            title2.setText(R.string.slide_submit3);
        else
            title2.setText(R.string.slide_submit);

        switch (slides.get(currentIndex).getType()) {
            case "Option":

                // Hide keyboard
                setKeyboardVisible(false);

                // Load values and set keyboard suggestions
                slideViewModel.setValues(new Object[]{currentIndex, slideOptionKeyboard});

                // Update orientation setting
                CommonUtils.setScreenOrientation(getActivity(), false);

                break;

            case "Drag":
            case "Block":

                // Show keyboard
                setKeyboardVisible(true);

                // Load values and set keyboard suggestions
                slideViewModel.setValues(new Object[]{currentIndex, slideOptionKeyboard});

                // Update orientation setting
                CommonUtils.setScreenOrientation(getActivity(), false);

                break;

            case "Paragraph":
            case "Pdf":
            case "Image":
            case "Video":

                // Update orientation setting
                CommonUtils.setScreenOrientation(getActivity(), true);

                // Hide keyboard
                setKeyboardVisible(false);

                break;
        }

        // Update submit visibility
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setSubmitVisible(true);
        else
            setSubmitVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.elearning_fragment_slide_parent, container, false);
    }

    /**
     * Clears the max page in the activity-scoped model, which outlives this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        slideViewModel.setMaxPages(null);

        // Reset orientation
        CommonUtils.setScreenOrientation(getActivity(), false);
    }

    /**
     * initDatabase must run before setupToolbar, which queries tags, and initViewModels must run
     * before observeViewModels. The pager is built only after the 250 ms delay.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind to UI
        ButterKnife.bind(this, view);

        // Initialize preference
        PreferenceHelper.getInstance(requireContext());

        // Show progress until slides load
        setLoading(false);

        // Initialize objects
        initDatabase();
        initViewModels();

        // Initialize views
        setupToolbar();

        // Set listeners here
        bindClickListeners();
        observeViewModels();

        // Load slides
        layoutHandler.postDelayed(layoutRunnable, 250);
    }

    /**
     * Removes the pending pager build so that it cannot run against views that are gone.
     */
    @Override
    public void onDestroyView() {
        layoutHandler.removeCallbacks(layoutRunnable);
        super.onDestroyView();
    }

    /**
     * Reached when the activity handles the rotation itself and this fragment survives it; the
     * orientation-dependent layout is applied again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSystemUi();
    }
}
