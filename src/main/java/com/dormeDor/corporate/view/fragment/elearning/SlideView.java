/*
 * Displays and grades one slide of a lesson inside a fragment, and picks its layout from the
 * slide's type. Paragraph, Image, Video and Pdf slides are shown and counted as viewed, while
 * Option, Drag and Block slides are graded against answers parsed from the slide's JSON. Every
 * page observes the same activity-scoped FormViewModel streams and acts only on values that carry
 * its own slideIndex, so loading, unloading, keyboard hand-over and submission are all driven from
 * outside the fragment. Attempts live in a SlideAttempt that is rebuilt from the slide and any
 * stored row, written through LearningDbHelper by saveProgress, and capped by the slide's max plus
 * bonus attempts. When a slide is finished the page calls markConfirmed to move on, or, on the
 * last slide, shows a completion toast and calls markPrinted.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.chat.ChatViewModel;
import app.chat.FormViewModel;

import app.course.Answer;
import app.course.Lesson;
import app.course.Question;
import app.course.QuizOption;
import app.course.Slide;
import app.course.SlideAttempt;
import app.course.ToggleItem;

import app.elearning.db.LearningDbHelper;
import api.client.ServerUrl;
import app.image.ImageLoader;
import app.preferences.PreferenceHelper;
import app.util.KeyboardUtils;
import common.Resource;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dormedor.corporate.helpers.elearning.adapters.SlideMcqOptionRecyclerAdapter;
import com.dormedor.corporate.helpers.elearning.adapters.SlideOptionRecyclerAdapter;
import com.dormedor.corporate.helpers.elearning.customview.CustomSlideOptionKeyboard;
import com.dormedor.corporate.helpers.elearning.customview.FillBlankEditText;
import com.dormedor.corporate.helpers.elearning.customview.ZoomableScrollView;

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

/**
 * Fragment for a single slide page; it must be created through newInstance so that slideIndex, the
 * full slide list and the current slide are set before onViewCreated runs.
 */
public class SlideView extends Fragment {

    /**
     * Taken from getContext in onViewCreated and used afterwards by the player, the PDF adapter,
     * toasts and the download task; it is null before the view exists.
     */
    private Context context;
    private ImageLoader imageLoader;
    private CircularProgressDrawable loadingAnimation;
    private FormViewModel viewModel;
    private LearningDbHelper database;
    /**
     * Position of this page in slides. Every view-model handler compares incoming indices with it,
     * and it decides whether finishing a slide moves on with markConfirmed or ends the lesson with
     * markPrinted.
     */
    private int slideIndex;
    private Slide slide;
    /**
     * Attempt record for this slide, rebuilt in onSlideLoaded and onSlideProgressSaved; grading in
     * checkAnswer reads and increments it, so it has to be set before a submit arrives.
     */
    private SlideAttempt progress;
    /**
     * Normalised type such as "Video", set by setupSlideType; it is empty until then, so any type
     * check made earlier falls through.
     */
    private String slideType = "";
    private SlideOptionRecyclerAdapter leftAdapter;
    private SlideOptionRecyclerAdapter rightAdapter;
    private SlideMcqOptionRecyclerAdapter mcqAdapter;
    private SimpleExoPlayer player;
    /**
     * Playback state saved by releasePlayer and restored by initVideoPlayer, so a video resumes
     * where it stopped after a pause or an unload.
     */
    private int windowIndex = 0;
    private long resumePosition = 0;
    private boolean playWhenReady = true;
    private PlayerStateLogger playerListener;
    /**
     * Row of the chosen option when only one answer is correct; -1 means none, and
     * setupMcqRecycler resets it to that.
     */
    private int selectedMcqIndex = -1;
    /**
     * Option labels shared by the MCQ list and the Drag and Block keyboards; each ToggleItem's
     * checked flag records whether it is selected.
     */
    private ArrayList<ToggleItem> options = new ArrayList<>();
    private CustomSlideOptionKeyboard keyboard;
    private ArrayList<Slide> slides = new ArrayList<>();
    /**
     * One entry per placeholder in the Block question, added in order by loadFillBlankText and
     * overwritten with the typed text by checkBlockAnswers.
     */
    private ArrayList<Answer> blanks = new ArrayList<>();

    /**
     * Leaves slide null, so a fragment created this way, as the framework does when it recreates
     * one, skips all setup in onViewCreated.
     */
    public SlideView() {
    }

    /**
     * Builds the player only when none exists, so the two calls from setupSlideType and
     * onSlideLoaded do not create two players. The saved window, position and play-when-ready are
     * applied before prepare so playback resumes where releasePlayer stopped it; on first use they
     * are window 0, position 0 and autoplay.
     */
    private void initVideoPlayer() {
        if (player == null) {
            // Create a track selector
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
            trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                            .setMaxVideoSizeSd()
            );

            // Create player
            player = new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(trackSelector)
                    .build();

            // Set player to view
            slideVideo.setPlayer(player);

            // logs the player events for debugging sake
            playerListener = new PlayerStateLogger();

            // Create media item
            MediaItem mediaItem = MediaItem.fromUri(slide.getAttachment());

            // Add media item and add listener
            player.setMediaItem(mediaItem);
            player.addListener(playerListener);

            // Restore the saved playback state
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(
                    windowIndex,
                    resumePosition
            );

            // Prepare the player
            player.prepare();
        }
    }

    /**
     * Handles the MCQ adapter's callback: args[0] is the event name and, for "select", args[1] is
     * the tapped row. With more than one correct answer each tap toggles its row, like check
     * boxes; with a single answer the rows act as a radio group. Other events are ignored.
     */
    private void onOptionSelected(ArrayList answers, Object[] args) {
        String event = (String) args[0];
        if (event.equals("select")) {
            int pos = (int) args[1];
            if (answers.size() > 1) {
                options.get(pos).setChecked(!options.get(pos).isChecked());
                mcqAdapter.notifyItemChanged(pos);
            } else {
                // Radio mode: unchecks the previous row, if there is one, and checks the new row.
                // Tapping the row already chosen changes nothing. Example: tapping row 2 and then
                // row 4 leaves row 2 unchecked, row 4 checked and selectedMcqIndex at 4.
                int oldPos = selectedMcqIndex;
                if (oldPos != pos) {
                    if (oldPos != -1) {
                        options.get(oldPos).setChecked(false);
                        // selectedMcqIndex still equals oldPos at this point, so this refreshes
                        // the row that was just unchecked.
                        mcqAdapter.notifyItemChanged(selectedMcqIndex);
                    }
                    selectedMcqIndex = pos;
                    options.get(pos).setChecked(true);
                    mcqAdapter.notifyItemChanged(selectedMcqIndex);
                }
            }
        }
    }

    /**
     * Error handler given to the PDF adapter in showPdf; it shows the same toast as a failed
     * adapter build.
     */
    private void onPdfError(Throwable throwable) {
        showToast(getString(com.dormedor.corporate.generic.R.string.pdf_error_alert));
    }

    private static void onLeftOptionSelected(Object[] args) {
    }

    private static void onRightOptionSelected(Object[] args) {
    }

    private void onSlideStatusChanged(ArrayList rows) {
        // Rows are indexed by slide position. Only the page whose slideIndex matches both the row
        // position and the row value grades its answer, once per submit (the whole list is sent
        // again on each later submit).
        if (rows.size() > slideIndex) {
            Object row = rows.get(slideIndex);
            if (row != null) {
                // The row's data is cast to Integer; a null value skips grading for this page.
                Integer index = (Integer) ((Resource) row).getData();
                if (index != null && index == slideIndex) {
                    checkAnswer();
                }
            }
        }
    }

    /**
     * Receives the shared custom keyboard: args[0] is the page index it is meant for and args[1]
     * is the keyboard. Only the matching page takes it, and only Block and Drag slides use it; a
     * null keyboard is ignored and the previous one is kept.
     */
    private void onKeyboardReady(Resource keys) {
        Object[] args = (Object[]) keys.getValue();
        int pos = (int) args[0];
        if (pos == slideIndex) {
            CustomSlideOptionKeyboard kb = (CustomSlideOptionKeyboard) args[1];
            if (kb != null) {
                keyboard = kb;
                if (slideType.equals("Block")) {
                    // For Block slides, setup runs first so the keyboard is wired to the
                    // fill-blank view; resetBlockAnswers then reloads the text and hands the
                    // options back unchecked.
                    setupBlockKeyboard();
                    resetBlockAnswers();
                } else if (slideType.equals("Drag")) {
                    // For Drag slides both columns are emptied, so every option starts on the
                    // keyboard again.
                    setupOptionKeyboard();
                    clearDragOptions();
                }
            }
        }
    }

    /**
     * Runs when this page is reported as loaded. It rebuilds progress from the slide and, when the
     * database already holds a row for this slide, replaces it with the first stored row, so
     * attempt counts and correctness carry over between visits. It then loads the media or options
     * the type needs.
     */
    private void onSlideLoaded(Resource slideIndexResource) {
        Integer slideIndex = (Integer) slideIndexResource.getValue();
        if (slideIndex != null && slideIndex == this.slideIndex) {
            progress = new SlideAttempt();
            progress.setSlideId(slide.getSlideId());
            progress.setLessonId(slide.getLessonId());
            progress.setCourseId(slide.getCourseId());
            progress.setSlideMaxAttempt(slide.getMaxAttempt());
            progress.setSlideBonusAttempt(slide.getBonusAttempt());
            if (database.hasSlideProgress(progress.getSlideId(), "progress_slide")) {
                progress = database.getSlideProgresses(slide.getSlideId(), "progress_slide").get(0);
            }

            // Load image if slide type is Image
            if (slideType.equals("Image")) {
                // One spinner drawable serves as the placeholder for both the inline and the
                // full-screen image while they load the same attachment.
                loadingAnimation.setStrokeWidth(5f);
                loadingAnimation.setCenterRadius(30f);
                loadingAnimation.start();
                imageLoader.loadWithProgressDrawable(slide.getAttachment(), slideImage, loadingAnimation);
                imageLoader.loadWithProgressDrawable(slide.getAttachment(), slideImageFull, loadingAnimation);
            }

            // Load video if slide type is Video
            if (slideType.equals("Video")) {
                // initVideoPlayer does nothing if setupSlideType has already created the player.
                initVideoPlayer();
            }

            // If a PDF file url is provided, load the PDF
            if (slideType.equalsIgnoreCase("Pdf")) {
                // Loads the PDF from the files-directory cache or starts a download; the pager is
                // made visible at once and fills in when its adapter is set.
                loadPdf();
                slidePdf.setVisibility(View.VISIBLE);
            }

            // If there is multipple answer for mcq, prompt user
            if (slideType.equalsIgnoreCase("Option")) {
                // Options are rebuilt on each load, so repeated visits do not stack duplicate
                // rows. The alert appears only when the answer JSON lists more than one answer,
                // which is also the condition that puts onOptionSelected in toggle mode.
                options.clear();
                ArrayList<Answer> answers = (new Gson()).fromJson(slide.getAnswer(), new TypeToken<ArrayList<Answer>>() {
                }.getType());
                if (answers.size() > 1) {
                    slideAlert.setText(com.dormedor.corporate.generic.R.string.mcq_multiple_anwer_alert);
                    slideAlert.setVisibility(View.VISIBLE);
                } else {
                    slideAlert.setVisibility(View.GONE);
                }
                // Load the options
                ArrayList<QuizOption> items = (new Gson()).fromJson(slide.getOptions(), new TypeToken<ArrayList<QuizOption>>() {
                }.getType());
                for (QuizOption item : items) {
                    options.add(new ToggleItem(item.getOption(), false));
                }

                // Shuffling happens before the adapter is built, so the row positions the adapter
                // reports index into this shuffled list.
                Collections.shuffle(options);
                setupMcqRecycler();
            }
        }
    }

    /**
     * Frees what onSlideLoaded took for this page: the image requests and spinner, the player
     * (after saving its position), or the PDF adapter. Indices for other pages are ignored.
     */
    private void onSlideUnloaded(Resource slideIndexResource) {
        Integer slideIndex = (Integer) slideIndexResource.getValue();
        if (slideIndex != null && slideIndex == this.slideIndex) {
            // Dispose the image if slide type is Image
            if (slideType.equals("Image")) {
                loadingAnimation.stop();
                imageLoader.clear(slideImage);
                imageLoader.clear(slideImageFull);
            }

            // Release the player if slide type is Video
            if (slideType.equals("Video")) {
                releasePlayer();
            }

            // Detach the PDF adapter if slide type is Pdf
            if (slideType.equalsIgnoreCase("Pdf")) {
                slidePdf.setAdapter(null);
            }
        }
    }

    /**
     * Same progress rebuild as onSlideLoaded, followed by saveProgress; it records the slide's
     * current attempt state without grading anything.
     */
    private void onSlideProgressSaved(Resource slideIndexResource) {
        Integer slideIndex = (Integer) slideIndexResource.getValue();
        if (slideIndex != null && slideIndex == this.slideIndex) {
            // Initialize progress with slide data
            progress = new SlideAttempt();
            progress.setSlideId(slide.getSlideId());
            progress.setLessonId(slide.getLessonId());
            progress.setCourseId(slide.getCourseId());
            progress.setSlideMaxAttempt(slide.getMaxAttempt());
            progress.setSlideBonusAttempt(slide.getBonusAttempt());
            if (database.hasSlideProgress(progress.getSlideId(), "progress_slide")) {
                progress = database.getSlideProgresses(slide.getSlideId(), "progress_slide").get(0);
            }
            // Save slide progress to database
            saveProgress();
        }
    }

    /**
     * Runs one second after the correct-answer popup opens. It dismisses the popup, then moves to
     * the next slide, or on the last slide shows the completion toast and calls markPrinted.
     * Example: with 5 slides, index 4 is the last because 4 + 1 is not below 5.
     */
    private void onPopupDismissedNext(final PopupWindow dialog) {
        dialog.dismiss();
        if ((slideIndex + 1) < slides.size()) {
            viewModel.markConfirmed();
        } else {
            // Mark lesson as completed
            showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
            viewModel.markPrinted();
        }
    }

    /**
     * A Handler made without a looper argument posts to the calling thread's looper, here the main
     * thread, so the dismissal and navigation run on the UI thread 1000 ms later.
     */
    private void dismissPopupDelayed(View container, final PopupWindow dialog) {
        Handler handler = new Handler();
        handler.postDelayed(() -> SlideView.this.onPopupDismissedNext(dialog), 1000);
    }

    /**
     * Close-button action for the question popup; it only dismisses and does not advance, so the
     * learner stays on the slide and can try again.
     */
    private static void dismissPopup(final PopupWindow dialog, final View container) {
        dialog.dismiss();
    }

    /**
     * Fills the question popup. When title is the incorrect-answer text, it shows the hint and two
     * attempt counters. Any other title, such as the choose-one or fill-all-gaps message, is shown
     * as the description under the generic title with the hint area hidden.
     */
    private void bindQuestionPopup(String title, View container, final PopupWindow dialog) {
        TextView questionTitle = container.findViewById(com.dormedor.corporate.generic.R.id.elearning_question_popup_title);
        TextView questionDescription = container.findViewById(com.dormedor.corporate.generic.R.id.elearning_question_popup_description);
        ImageView questionClose = container.findViewById(com.dormedor.corporate.generic.R.id.elearning_question_popup_close);
        ConstraintLayout questionHint = container.findViewById(com.dormedor.corporate.generic.R.id.elearning_question_popup_hint_layout);
        TextView questionMaxTry = container.findViewById(com.dormedor.corporate.generic.R.id.elearning_question_popup_max_try);
        TextView questionBonusTry = container.findViewById(com.dormedor.corporate.generic.R.id.elearning_question_popup_bonus_try);
        // Set popup close click listener
        questionClose.setOnClickListener(v -> dismissPopup(dialog, v));
        // Set dialog data and display
        if (title.equalsIgnoreCase(getString(com.dormedor.corporate.generic.R.string.incorrect_answer_alert))) {
            questionTitle.setText(title);
            questionHint.setVisibility(View.VISIBLE);
            // Splits the used attempts between the two counters, filling the bonus counter first
            // and giving the rest to the max counter. Example: with bonus 1, max 2 and 2 attempts
            // used, the lines read 1/1 and 1/2; with 1 attempt used they read 1/1 and 0/2.
            int maxtry = progress.getSlideAttempt();
            int bonustry = 0;

            if (maxtry > slide.getBonusAttempt()) {
                bonustry = maxtry - slide.getBonusAttempt();
                maxtry = slide.getBonusAttempt();
            }
            questionBonusTry.setText(getString(com.dormedor.corporate.generic.R.string.bonus_try_text_prefix) + maxtry + "/" + slide.getBonusAttempt());
            questionMaxTry.setText(getString(com.dormedor.corporate.generic.R.string.max_try_text_prefix) + bonustry + "/" + slide.getMaxAttempt());
            questionDescription.setText(getString(com.dormedor.corporate.generic.R.string.hint_text_prefix) + slide.getHint());
        } else {
            questionTitle.setText(getString(com.dormedor.corporate.generic.R.string.elearning_question_popup_title));
            questionHint.setVisibility(View.GONE);
            questionDescription.setText(title);
        }
    }

    /**
     * The cache file name is the last path segment of the attachment URL, placed in the app's
     * files directory. Example: a URL ending in /docs/intro.pdf is looked up as intro.pdf there.
     */
    private void loadPdf() {
        Uri uri = Uri.parse(slide.getAttachment());
        File file = new File(context.getFilesDir() + "/" + uri.getLastPathSegment());
        if (file.exists()) {
            showPdf(file.getPath());
        } else {
            // AsyncTask.execute runs doInBackground off the main thread; showPdf is called from
            // onPostExecute once the download finishes.
            new PdfDownloadTask().execute(slide.getAttachment());
        }
    }

    /**
     * Builds a pager adapter for the file with no off-screen pages kept and render quality 1. A
     * failure while building and a later render error both end in the same toast.
     */
    private void showPdf(String filepath) {
        try {
            PDFPagerAdapter adapter = new PDFPagerAdapter.Builder(context)
                    .setPdfPath(filepath)
                    .setOffScreenSize(0)
                    .setRenderQuality(1f)
                    .setErrorHandler(throwable -> SlideView.this.onPdfError(throwable))
                    .create();
            slidePdf.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(com.dormedor.corporate.generic.R.string.pdf_error_alert));
        }
    }

    /**
     * Factory to use: args[0] is this page's index and args[1] is the ArrayList of slides for the
     * lesson.
     */
    public static SlideView newInstance(Object[] args) {
        return new SlideView(args);
    }

    /**
     * Copies the references into slides, so later additions or removals in the caller's list do
     * not change the slide count used for navigation, then picks the current slide. An index
     * outside the list throws here.
     */
    private SlideView(Object[] args) {
        slideIndex = (int) args[0];
        slides.clear();
        slides.addAll((ArrayList<Slide>) args[1]);
        slide = slides.get(slideIndex);
    }

    /**
     * Observers are tied to the view lifecycle, so they deliver only while the view is started and
     * stop when it is destroyed. Because this runs before setupSlideType in onViewCreated,
     * slideType is already set when the first value arrives. All pages share these streams, which
     * is why every handler checks the index.
     */
    private void observeViewModel() {
        viewModel.getRows().observe(getViewLifecycleOwner(), rows -> {
            onSlideStatusChanged(rows);
        });

        viewModel.getValues().observe(getViewLifecycleOwner(), keys -> {
            onKeyboardReady(keys);
        });

        viewModel.getPageNumber().observe(getViewLifecycleOwner(), slideIndexResource -> {
            onSlideLoaded(slideIndexResource);
        });

        viewModel.getTotal().observe(getViewLifecycleOwner(), slideIndexResource -> {
            onSlideUnloaded(slideIndexResource);
        });

        viewModel.getMaxPages().observe(getViewLifecycleOwner(), slideIndexResource -> {
            onSlideProgressSaved(slideIndexResource);
        });
    }

    /**
     * Opens the helper's database if it is not ready yet; an SQLException is only logged.
     */
    private void ensureDatabaseOpen() {
        if (!database.isDatabaseReady()) {
            try {
                database.openDatabase();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }
        }
    }

    /**
     * Grades or records this slide when a submit reaches this page. Content types (Paragraph,
     * Image, Video, Pdf) are saved and passed at once. Question types first check that the slide
     * is not already correct and that attempts remain; if either check fails, a toast explains why
     * and the page advances anyway, or ends the lesson on the last slide. A Video is paused first
     * so it stops playing before the page changes.
     */
    private void checkAnswer() {
        // If the slide type is Video, pause the video
        if (slideType.equals("Video") && player != null) {
            player.pause();
        }
        switch (slideType) {
            case "Paragraph":
            case "Image":
            case "Video":
            case "Pdf":
                saveProgress();
                // slideIndex + 1 below the slide count means another slide follows; otherwise this
                // is the last slide and the lesson ends.
                if ((slideIndex + 1) < slides.size()) {
                    viewModel.markConfirmed();
                } else {
                    // mark lesson as completed
                    showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
                    viewModel.markPrinted();
                }
                break;
            case "Option":
                // Validate and save answer
                if (progress.getIsCorrect() == 0) {
                    if (hasAttemptsLeft()) {
                        // Get selected items
                        ArrayList<ToggleItem> selectedItems = new ArrayList<>();
                        for (ToggleItem item : options) {
                            if (item.isChecked()) {
                                selectedItems.add(item);
                            }
                        }
                        if (selectedItems.size() > 0) {
                            ArrayList<Answer> answerItems = (new Gson()).fromJson(slide.getAnswer(), new TypeToken<ArrayList<Answer>>() {
                            }.getType());
                            ArrayList<ToggleItem> correctAnswers = new ArrayList<>();
                            for (Answer answer : answerItems) {
                                correctAnswers.add(new ToggleItem(answer.getAnswer(), false));
                            }
                            // Marks each expected answer whose label matches a selected option.
                            // The result is correct only if every expected answer is matched and
                            // the number selected equals the number expected, so extra picks fail.
                            // Example: with answers A and B, selecting A and B passes, A alone
                            // leaves B unmatched, and A, B and C fails because 3 is not 2.
                            for (ToggleItem selectedItem : selectedItems) {
                                for (int i = 0; i < correctAnswers.size(); i++) {
                                    ToggleItem answer = correctAnswers.get(i);
                                    if (selectedItem.getLabel().equals(answer.getLabel())) {
                                        answer.setChecked(true);
                                        correctAnswers.set(i, answer);
                                        break;
                                    }
                                }
                            }
                            boolean done = true;
                            for (ToggleItem item : correctAnswers) {
                                if (!item.isChecked()) {
                                    done = false;
                                    break;
                                }
                            }
                            done = (selectedItems.size() != correctAnswers.size()) ? false : done;
                            if (done) {
                                progress.setIsCorrect(1);
                                progress.setSlideAttempt(progress.getSlideAttempt() + 1);
                                saveProgress();
                                // Display corrent popup
                                showCorrectPopup();
                            } else {
                                // A wrong answer uses one attempt, is saved, and clears every
                                // checked option so the next try starts empty.
                                progress.setSlideAttempt(progress.getSlideAttempt() + 1);
                                saveProgress();
                                for (int i = 0; i < options.size(); i++) {
                                    options.get(i).setChecked(false);
                                }
                                if (mcqAdapter != null) {
                                    mcqAdapter.notifyDataSetChanged();
                                }
                                // Display incorrect popup
                                showIncorrectPopup(getString(com.dormedor.corporate.generic.R.string.incorrect_answer_alert));
                            }
                        } else {
                            // Submitting with nothing selected shows a prompt and uses no attempt.
                            showIncorrectPopup(getString(com.dormedor.corporate.generic.R.string.choose_one_answer_alert));
                        }
                    } else {
                        showToast(getString(com.dormedor.corporate.generic.R.string.no_attemps_left_alert));
                        if ((slideIndex + 1) < slides.size()) {
                            viewModel.markConfirmed();
                        } else {
                            showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
                            viewModel.markPrinted();
                        }
                    }
                } else {
                    showToast(getString(com.dormedor.corporate.generic.R.string.already_attempted_alert));
                    if ((slideIndex + 1) < slides.size()) {
                        viewModel.markConfirmed();
                    } else {
                        showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
                        viewModel.markPrinted();
                    }
                }
                break;
            case "Drag":
                // Validate and save answer
                if (progress.getIsCorrect() == 0) {
                    if (hasAttemptsLeft()) {
                        // checkDragAnswers counts failed attempts and shows its own popups, so
                        // only success is recorded here; an incomplete sort uses no attempt.
                        if (checkDragAnswers()) {
                            progress.setIsCorrect(1);
                            progress.setSlideAttempt(progress.getSlideAttempt() + 1);
                            saveProgress();
                            // Display corrent popup
                            showCorrectPopup();
                        }
                    } else {
                        showToast(getString(com.dormedor.corporate.generic.R.string.no_attemps_left_alert));
                        if ((slideIndex + 1) < slides.size()) {
                            viewModel.markConfirmed();
                        } else {
                            showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
                            viewModel.markPrinted();
                        }
                    }
                } else {
                    showToast(getString(com.dormedor.corporate.generic.R.string.already_attempted_alert));
                    if ((slideIndex + 1) < slides.size()) {
                        viewModel.markConfirmed();
                    } else {
                        showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
                        viewModel.markPrinted();
                    }
                }
                break;
            case "Block":
                // Validate and save answer
                if (progress.getIsCorrect() == 0) {
                    if (hasAttemptsLeft()) {
                        // checkBlockAnswers counts wrong answers and shows its own popups, so only
                        // success is recorded here; unfilled gaps use no attempt.
                        if (checkBlockAnswers()) {
                            progress.setIsCorrect(1);
                            progress.setSlideAttempt(progress.getSlideAttempt() + 1);
                            saveProgress();
                            // Display corrent popup
                            showCorrectPopup();
                        }
                    } else {
                        showToast(getString(com.dormedor.corporate.generic.R.string.no_attemps_left_alert));
                        if ((slideIndex + 1) < slides.size()) {
                            viewModel.markConfirmed();
                        } else {
                            showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
                            viewModel.markPrinted();
                        }
                    }
                } else {
                    showToast(getString(com.dormedor.corporate.generic.R.string.already_attempted_alert));
                    if ((slideIndex + 1) < slides.size()) {
                        viewModel.markConfirmed();
                    } else {
                        showToast(getString(com.dormedor.corporate.generic.R.string.lesson_completed_alert));
                        viewModel.markPrinted();
                    }
                }
                break;
        }
    }

    /**
     * Empties both category columns, so after the keyboard arrives every option starts unsorted.
     */
    private void clearDragOptions() {
        if (leftAdapter != null) {
            leftAdapter.setItems(new ArrayList<>());
            leftAdapter.notifyDataSetChanged();
        }
        if (rightAdapter != null) {
            rightAdapter.setItems(new ArrayList<>());
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a Block slide to its unfilled state. It reloads the question with blank markers,
     * runs the view's setup again, unchecks all options and passes them to the keyboard. It needs
     * keyboard to be set, which onKeyboardReady ensures before calling it.
     */
    private void resetBlockAnswers() {
        if (slideType.equalsIgnoreCase("Block")) {
            loadFillBlankText();
            slideFillBlank.setup();
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setChecked(false);
            }
            keyboard.setOptions(options, slideType);
        }
    }

    /**
     * Saves play-when-ready, position and window before releasing, so initVideoPlayer can resume
     * there, then nulls the player so it will be rebuilt. A second call does nothing because
     * player is null.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            resumePosition = player.getCurrentPosition();
            windowIndex = player.getCurrentWindowIndex();
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    /**
     * Builds the two single-column drop targets. Each recycler gets the drag listener created by
     * its own adapter, and checkDragAnswers later reads each adapter's items as that column's
     * contents.
     */
    private void setupDragRecyclers() {
        // Setup the Right Category
        rightAdapter = new SlideOptionRecyclerAdapter(new ArrayList<>(), args -> onRightOptionSelected(args));

        // Initialize and configure Right Recycler
        int rightNumberOfColumns = 1;
        GridLayoutManager rightLayoutManager = new GridLayoutManager(getContext(), rightNumberOfColumns);
        slideCategoryDivisionRightRecycler.setLayoutManager(rightLayoutManager);
        slideCategoryDivisionRightRecycler.setItemAnimator(new DefaultItemAnimator());
        slideCategoryDivisionRightRecycler.setAdapter(rightAdapter);
        slideCategoryDivisionRightRecycler.setOnDragListener(rightAdapter.createDragListener());

        // Setup the Left Category
        leftAdapter = new SlideOptionRecyclerAdapter(new ArrayList<>(), args -> onLeftOptionSelected(args));

        // Initialize and configure Left Recycler
        int leftNumberOfColumns = 1;
        GridLayoutManager leftLayoutManager = new GridLayoutManager(getContext(), leftNumberOfColumns);
        slideCategoryDivisionLeftRecycler.setLayoutManager(leftLayoutManager);
        slideCategoryDivisionLeftRecycler.setItemAnimator(new DefaultItemAnimator());
        slideCategoryDivisionLeftRecycler.setAdapter(leftAdapter);
        slideCategoryDivisionLeftRecycler.setOnDragListener(leftAdapter.createDragListener());
    }

    /**
     * Gives the Drag options to the keyboard. Options are parsed from the slide only when the list
     * is empty, so repeated calls reuse the same items, though each call reshuffles them. Without
     * a keyboard nothing happens, and onKeyboardReady calls this again once one arrives. Parse
     * errors are only logged.
     */
    private void setupOptionKeyboard() {
        if (keyboard != null) {
            try {
                if (options.size() == 0) {
                    ArrayList<QuizOption> items = (new Gson()).fromJson(slide.getOptions(), new TypeToken<ArrayList<QuizOption>>() {
                    }.getType());
                    for (QuizOption item : items) {
                        options.add(new ToggleItem(item.getOption(), false));
                    }
                }

                Collections.shuffle(options);
                // Pass options to keyboard
                keyboard.setOptions(options, slideType);
                keyboard.setListener(new CustomSlideOptionKeyboard.SlideOptionListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onBack() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like setupOptionKeyboard, but also hands the keyboard an input connection created by
     * the fill-blank field and the field itself before passing the options.
     */
    private void setupBlockKeyboard() {
        if (keyboard != null) {
            try {
                if (options.size() == 0) {
                    ArrayList<QuizOption> items = (new Gson()).fromJson(slide.getOptions(), new TypeToken<ArrayList<QuizOption>>() {
                    }.getType());
                    for (QuizOption item : items) {
                        options.add(new ToggleItem(item.getOption(), false));
                    }
                }

                Collections.shuffle(options);
                InputConnection ic = slideFillBlank.onCreateInputConnection(new EditorInfo());
                keyboard.setInputConnection(ic);
                keyboard.setFillBlankView(slideFillBlank);
                // Set custom keyboard attributes and listener
                keyboard.setOptions(options, slideType);
                keyboard.setListener(new CustomSlideOptionKeyboard.SlideOptionListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onBack() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the correct-answer popup; its callback receives the popup view and window and
     * schedules the delayed dismissal that advances the page.
     */
    private void showCorrectPopup() {
        KeyboardUtils.showPopup(getActivity(), viewGroup.getRootView(), com.dormedor.corporate.generic.R.layout.elearning_correct_question_popup, com.dormedor.corporate.generic.R.id.elearning_correct_correct_question_popup_view_group, (v, p) -> dismissPopupDelayed(v, p), 3, true);
    }

    /**
     * Shows the question popup, and its callback fills it with title through bindQuestionPopup.
     * Unlike the correct-answer popup, closing it does not advance.
     */
    private void showIncorrectPopup(String title) {
        KeyboardUtils.showPopup(getActivity(), viewGroup.getRootView(), com.dormedor.corporate.generic.R.layout.elearning_question_popup, com.dormedor.corporate.generic.R.id.elearning_question_popup_view_group, (v, p) -> bindQuestionPopup(title, v, p), 3, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
    }

    /**
     * Clones the paragraph layout's constraints, clears one constraint on each of the image, video
     * and PDF views and sets their heights to 0, which ConstraintLayout treats as
     * match-constraint, then applies the set. It runs only when a description is shown.
     */
    private void setParagraphConstraints() {
        ConstraintSet set = new ConstraintSet();
        set.clone(paragraphLayout);
        set.clear(slideImage.getId(), 4);
        set.constrainHeight(slideImage.getId(), 0);
        set.clear(slideVideo.getId(), 4);
        set.constrainHeight(slideVideo.getId(), 0);
        set.clear(slidePdf.getId(), 4);
        set.constrainHeight(slidePdf.getId(), 0);
        set.applyTo(paragraphLayout);
    }

    /**
     * Writes progress unless the lesson already stands at 100 percent, in which case nothing is
     * stored. The lesson is the first row returned for the lesson id, or a new Lesson when there
     * is none. After writing, the percentage is slides with progress over slides in the lesson,
     * capped and truncated. Example: 3 progress rows in an 8-slide lesson give 3 / 8 * 100 = 37.5,
     * stored as 37; 10 rows are capped to 8, giving 100.
     */
    private void saveProgress() {
        Lesson lesson = new Lesson();
        ArrayList<Lesson> lessonRows = database.getCourseLessons(progress.getLessonId(), true);
        if (lessonRows.size() > 0) {
            lesson = lessonRows.get(0);
        }
        if (lesson.getProgressPercentage() < 100) {
            if (database.hasSlideProgress(progress.getSlideId(), "progress_slide")) {
                database.updateSlideProgressRecord(progress);
            } else {
                database.insertSlideProgress(progress);
            }
            // A lesson with no counted slides leaves the percentage unchanged, which also avoids
            // dividing by zero.
            int lessonSlideCountRows = database.countSlidesInLesson(lesson.getLessonId());
            if (lessonSlideCountRows > 0) {
                double slideProgressCountRows = database.countSlideProgressesInLesson(lesson.getLessonId());
                slideProgressCountRows = ((int) slideProgressCountRows > lessonSlideCountRows) ? lessonSlideCountRows : slideProgressCountRows;
                if (slideProgressCountRows > 0) {
                    lesson.setProgressPercentage((int) ((double) slideProgressCountRows / (double) lessonSlideCountRows * 100));
                }
            }
        }
    }

    /**
     * Landscape hides the status and navigation bars with sticky immersive mode; Video and Pdf
     * slides keep the content layout, and every other type shows only the full-screen image.
     * Portrait restores the bars, hides the full image and shows either the content layout or the
     * scrollable question area by type; an unknown type keeps the current visibility.
     */
    private void updateLayoutForOrientation() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            int flagFullscreenLayoutFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(flagFullscreenLayoutFlags);
            // Set layout visibility according to slide type
            if (slideType.equals("Video") || slideType.equals("Pdf")) {
                slideScrollView.setVisibility(View.GONE);
                paragraphLayout.setVisibility(View.VISIBLE);
                slideImageFull.setVisibility(View.GONE);
            } else {
                slideScrollView.setVisibility(View.GONE);
                paragraphLayout.setVisibility(View.GONE);
                slideImageFull.setVisibility(View.VISIBLE);
            }
        } else {
            int visibility = View.SYSTEM_UI_FLAG_VISIBLE;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(visibility);
            slideImageFull.setVisibility(View.GONE);
            // Set layout visibility according to slide type
            switch (slideType) {
                case "Paragraph":
                case "Pdf":
                case "Image":
                case "Video":
                    paragraphLayout.setVisibility(View.VISIBLE);
                    slideScrollView.setVisibility(View.GONE);
                    break;
                case "Option":
                case "Drag":
                case "Block":
                    paragraphLayout.setVisibility(View.GONE);
                    slideScrollView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Returns true only when every option is placed and each expected item sits in its own column.
     * Answers typed left belong to the left column, right to the right, and any other type is
     * ignored. Example: left expects A and B and right expects C; placing A, B | C passes, while A
     * | B, C has the right total but B is missing on the left, so one attempt is used and the
     * incorrect popup shows.
     */
    private boolean checkDragAnswers() {
        boolean complete = false;
        try {
            // Load actual slide answers
            ArrayList<Answer> answerItems = (new Gson()).fromJson(slide.getAnswer(), new TypeToken<ArrayList<Answer>>() {
            }.getType());
            ArrayList<String> leftOptions = new ArrayList<>();
            ArrayList<String> rightOptions = new ArrayList<>();
            for (Answer answer : answerItems) {
                // Map answer options according to answer type
                if (answer.getType().equalsIgnoreCase("left")) {
                    leftOptions.add(answer.getAnswer());
                } else {
                    if (answer.getType().equalsIgnoreCase("right")) {
                        rightOptions.add(answer.getAnswer());
                    }
                }
            }

            // Convert answers to ToggleItems
            ArrayList<ToggleItem> leftCorrectAnswers = new ArrayList<>();
            for (String option : leftOptions) {
                leftCorrectAnswers.add(new ToggleItem(option, false));
            }

            // Convert answers to ToggleItems
            ArrayList<ToggleItem> rightCorrectAnswers = new ArrayList<>();
            for (String option : rightOptions) {
                rightCorrectAnswers.add(new ToggleItem(option, false));
            }

            // Get selected left options
            ArrayList<String> leftSelectedOptions = new ArrayList<>();
            for (ToggleItem option : leftAdapter.getItems()) {
                leftSelectedOptions.add(option.getLabel());
            }

            // Get selected right options
            ArrayList<String> rightSelectedOptions = new ArrayList<>();
            for (ToggleItem option : rightAdapter.getItems()) {
                rightSelectedOptions.add(option.getLabel());
            }

            // Totals are compared first; with fewer items placed than expected, the drag-all popup
            // shows and no attempt is used.
            if ((leftSelectedOptions.size() + rightSelectedOptions.size()) == (leftOptions.size() + rightOptions.size())) {
                // Validate if selected options are correct
                for (ToggleItem option : leftCorrectAnswers) {
                    for (String selected : leftSelectedOptions) {
                        if (option.getLabel().equals(selected)) {
                            option.setChecked(true);
                            break;
                        }
                    }
                }

                for (ToggleItem option : rightCorrectAnswers) {
                    for (String selected : rightSelectedOptions) {
                        if (option.getLabel().equals(selected)) {
                            option.setChecked(true);
                            break;
                        }
                    }
                }

                // Check if all items for left category has been sorted
                boolean leftComplete = true;
                for (ToggleItem item : leftCorrectAnswers) {
                    if (!item.isChecked()) {
                        leftComplete = false;
                        break;
                    }
                }

                // Check if all items for right category has been sorted
                boolean rightComplete = true;
                for (ToggleItem item : rightCorrectAnswers) {
                    if (!item.isChecked()) {
                        rightComplete = false;
                        break;
                    }
                }

                // Check if all items in columns has been correctly sorted
                complete = leftComplete && rightComplete;

                // Display incorrect popup if answer is incorrect
                if (!complete) {
                    progress.setSlideAttempt(progress.getSlideAttempt() + 1);
                    saveProgress();
                    showIncorrectPopup(getString(com.dormedor.corporate.generic.R.string.incorrect_answer_alert));
                }
            } else {
                // Display message popup if all options are not dragged to categories
                showIncorrectPopup(getString(com.dormedor.corporate.generic.R.string.drag_all_option_alert));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is reported in the popup and the method returns false.
            showIncorrectPopup("Error: " + e.getMessage());
        }

        return complete;
    }

    /**
     * Reads each blank span's current text from the fill-blank field, stores the filled texts into
     * blanks by position, then checks each one against the expected answer that has the same
     * getCorrectFor key.
     */
    private boolean checkBlockAnswers() {
        boolean complete = true;
        int index = 0;
        for (FillBlankEditText.BlankSpan blank : slideFillBlank.getSpans()) {
            int start = slideFillBlank.getEditableText().getSpanStart(blank);
            int end = slideFillBlank.getEditableText().getSpanEnd(blank);
            String fullText = slideFillBlank.getEditableText().toString();
            String selectedText = fullText.substring(start, end);
            // "____" is the text loadFillBlankText puts in place of each marker, so a span still
            // showing it has not been filled, and the whole check stops as incomplete.
            if (selectedText.equals("____")) {
                complete = false;
                break;
            }
            try {
                // If there are more spans than recorded blanks, the lookup throws, the error is
                // only logged and that span's text is not stored.
                Answer answer = blanks.get(index);
                answer.setAnswer(fullText.substring(start, end));
                blanks.set(index, answer);
                index++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (complete) {
            try {
                ArrayList<Answer> answerItems = (new Gson()).fromJson(slide.getAnswer(), new TypeToken<ArrayList<Answer>>() {
                }.getType());
                boolean correct = true;
                // A blank passes when an expected answer with its key has the same text. A
                // different expected answer for that key fails it at once, and a blank whose key
                // matches no expected answer also fails. Example: if key k1 expects "cat", typing
                // "cat" passes and "dog" fails, and one failing blank fails the whole slide.
                for (Answer answer : blanks) {
                    boolean selectedCorrect = false;
                    for (Answer correctAnswer : answerItems) {
                        if (answer.getCorrectFor().equals(correctAnswer.getCorrectFor())) {
                            if (answer.getAnswer().equals(correctAnswer.getAnswer())) {
                                selectedCorrect = true;
                            } else {
                                // A mismatching answer for the same blank fails the check
                                selectedCorrect = false;
                                break;
                            }
                        }
                    }
                    if (!selectedCorrect) {
                        correct = false;
                        break;
                    }
                }

                // Display incorrect popup if answer is incorrect
                if (!correct) {
                    progress.setSlideAttempt(progress.getSlideAttempt() + 1);
                    saveProgress();
                    showIncorrectPopup(getString(com.dormedor.corporate.generic.R.string.incorrect_answer_alert));
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showIncorrectPopup("Error: " + e.getMessage());
            }
        } else {
            // Display message popup if not all gaps are filled
            showIncorrectPopup(getString(com.dormedor.corporate.generic.R.string.fill_all_gaps_alert));
        }

        return false;
    }

    /**
     * True while the used attempts are below max plus bonus. Example: max 2 and bonus 1 allow
     * three graded tries; after the third failure the count is 3, which is not below 3, so later
     * submits only advance.
     */
    private boolean hasAttemptsLeft() {
        return (slide.getMaxAttempt() + slide.getBonusAttempt()) > progress.getSlideAttempt();
    }

    /**
     * Creates the helper once per fragment instance and opens it; this must happen before anything
     * reads progress.
     */
    private void initDatabase() {
        if (database == null) {
            database = new LearningDbHelper(getContext());
        }
        ensureDatabaseOpen();
    }

    /**
     * Parses the first question, records one blank per marker found in its text, and shows the
     * text with each marker and the character after it replaced by four underscores. Each recorded
     * placeholder is that same two-character piece, so blanks follow the same order as the
     * underscores. An empty question list leaves both the view and blanks untouched.
     */
    private void loadFillBlankText() {
        ArrayList<Question> questionRows = (new Gson()).fromJson(slide.getQuestion(), new TypeToken<ArrayList<Question>>() {
        }.getType());
        if (questionRows.size() > 0) {
            blanks.clear();
            // Get text and replace placeholder with _
            String text = questionRows.get(0).getQuestion();
            int start = text.indexOf("\u2751");
            while (start >= 0) {
                String placeholder = text.substring(start, start + 2);
                blanks.add(new Answer("", "", placeholder));
                start = text.indexOf("\u2751", ++start);
            }
            // The bracket pattern matches one character from its class, which includes any digit,
            // so a marker followed by a digit becomes "____".
            String question = questionRows.get(0).getQuestion()
                    .replaceAll("[\u2751][\\d{1}]", "____");
            // Set question to view
            slideFillBlank.setText(question);
        }
    }

    /**
     * Parses the answer list once and hands it to the option callback, where its size decides
     * between toggle and radio mode. The single-choice index is reset because the options were
     * just rebuilt.
     */
    private void setupMcqRecycler() {
        selectedMcqIndex = -1;
        ArrayList<Answer> answers = (new Gson()).fromJson(slide.getAnswer(), new TypeToken<ArrayList<Answer>>() {
        }.getType());

        mcqAdapter = new SlideMcqOptionRecyclerAdapter(context, options, args -> onOptionSelected(answers, args));

        // Initialize and configure MCQ Recycler
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        slideMcqRecycler.setLayoutManager(layoutManager);
        slideMcqRecycler.setItemAnimator(new DefaultItemAnimator());
        slideMcqRecycler.setAdapter(mcqAdapter);
    }

    /**
     * Both view models come from the activity's store, so every slide page shares one
     * FormViewModel and its streams. Without an activity, viewModel stays null.
     */
    private void initViewModels() {
        if (getActivity() != null) {
            ChatViewModel chatViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel = new ViewModelProvider(getActivity()).get(FormViewModel.class);
        }
    }

    /**
     * Normalises the type to an initial capital followed by lower case, so "VIDEO" or "video"
     * becomes "Video" and the string cases here and elsewhere match. It then shows only the layout
     * parts that type needs and fills them; an unknown type changes nothing.
     */
    private void setupSlideType() {
        slideType = slide.getType()
                .substring(0, 1)
                .toUpperCase() + slide.getType()
                .substring(1)
                .toLowerCase();

        // Build slide view
        switch (slideType) {
            case "Option":
                paragraphLayout.setVisibility(View.GONE);
                slideFillBlankLayout.setVisibility(View.GONE);
                slideCategoryDivisionLayout.setVisibility(View.GONE);
                // Only the first question entry is shown.
                ArrayList<Question> questionRows = (new Gson()).fromJson(slide.getQuestion(), new TypeToken<ArrayList<Question>>() {
                }.getType());
                if (questionRows.size() > 0) {
                    slideQuestion.setText(questionRows.get(0).getQuestion());
                }
                mcqLayout.setVisibility(View.VISIBLE);
                slideQuestion.setVisibility(View.VISIBLE);
                break;
            case "Paragraph":
                paragraphLayout.setVisibility(View.VISIBLE);
                mcqLayout.setVisibility(View.GONE);
                slideFillBlankLayout.setVisibility(View.GONE);
                slideCategoryDivisionLayout.setVisibility(View.GONE);
                if (slide.getDescription().length() == 0) {
                    paragraphScroll.setVisibility(View.GONE);
                } else {
                    setParagraphConstraints();
                    paragraphScroll.setVisibility(View.VISIBLE);
                    slideParagraph.setText(slide.getDescription());
                }
                break;
            case "Pdf":
                paragraphLayout.setVisibility(View.VISIBLE);
                mcqLayout.setVisibility(View.GONE);
                slideFillBlankLayout.setVisibility(View.GONE);
                slideCategoryDivisionLayout.setVisibility(View.GONE);
                break;
            case "Drag":
                paragraphLayout.setVisibility(View.GONE);
                mcqLayout.setVisibility(View.GONE);
                slideFillBlankLayout.setVisibility(View.GONE);
                // The question text comes from getText, and the two column titles come from the
                // first and second question entries, each set only if that entry exists.
                slideQuestion.setText(slide.getText());
                // Load question
                ArrayList<Question> dragQuestions = (new Gson()).fromJson(slide.getQuestion(), new TypeToken<ArrayList<Question>>() {
                }.getType());
                if (dragQuestions.size() > 0)
                    slideCategoryDivisionLeftTitle.setText(dragQuestions.get(0).getQuestion());
                if (dragQuestions.size() > 1)
                    slideCategoryDivisionRightTitle.setText(dragQuestions.get(1).getQuestion());
                // Set up adapters for left and right column
                setupOptionKeyboard();
                setupDragRecyclers();
                slideQuestion.setVisibility(View.VISIBLE);
                slideCategoryDivisionLayout.setVisibility(View.VISIBLE);
                break;
            case "Block":
                paragraphLayout.setVisibility(View.GONE);
                mcqLayout.setVisibility(View.GONE);
                slideCategoryDivisionLayout.setVisibility(View.GONE);
                slideQuestion.setText(slide.getText());
                // Follows the same order as resetBlockAnswers: the text is loaded, then the view
                // is set up, then the keyboard is connected to it.
                loadFillBlankText();
                slideFillBlank.setup();
                setupBlockKeyboard();
                slideFillBlank.requestFocus();
                slideQuestion.setVisibility(View.VISIBLE);
                slideFillBlankLayout.setVisibility(View.VISIBLE);
                break;
            case "Image":
                paragraphLayout.setVisibility(View.VISIBLE);
                mcqLayout.setVisibility(View.GONE);
                slideFillBlankLayout.setVisibility(View.GONE);
                slideCategoryDivisionLayout.setVisibility(View.GONE);
                if (slide.getDescription().length() == 0) {
                    paragraphScroll.setVisibility(View.GONE);
                } else {
                    setParagraphConstraints();
                    paragraphScroll.setVisibility(View.VISIBLE);
                    slideParagraph.setText(slide.getDescription());
                }
                slideImage.setVisibility(View.VISIBLE);
                break;
            case "Video":
                paragraphLayout.setVisibility(View.VISIBLE);
                mcqLayout.setVisibility(View.GONE);
                slideFillBlankLayout.setVisibility(View.GONE);
                slideCategoryDivisionLayout.setVisibility(View.GONE);
                if (slide.getDescription().length() == 0) {
                    paragraphScroll.setVisibility(View.GONE);
                } else {
                    setParagraphConstraints();
                    paragraphScroll.setVisibility(View.VISIBLE);
                    slideParagraph.setText(slide.getDescription());
                }
                // The player is built here, and the later call from onSlideLoaded reuses it.
                initVideoPlayer();
                slideVideo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.dormedor.corporate.generic.R.layout.elearning_fragment_slide, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy releases the player as well; if onPause already released it, player is null
        // and this does nothing.
        if (slideType.equals("Video")) {
            releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video slides release the player on pause and save the position, so a later load resumes
        // from there.
        if (slideType.equals("Video")) {
            releasePlayer();
        }
    }

    /**
     * Uses the stored context, so it only works after onViewCreated has run.
     */
    public void showToast(String message) {
        KeyboardUtils.showToast(context, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Setup order: views are bound first, and a fragment without a slide stops there. The context
     * comes before the image loader and spinner that need it, the database before any progress
     * read, and the view model before its streams are observed and before setupSlideType, whose
     * layout then gets the orientation adjustments.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (slide == null) return;
        context = getContext();
        PreferenceHelper.getInstance(context);
        imageLoader = new ImageLoader(context);
        loadingAnimation = new CircularProgressDrawable(context);
        initDatabase();
        initViewModels();
        observeViewModel();
        setupSlideType();
        setupTouchListener();
        updateLayoutForOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the orientation layout again when the fragment is kept through a configuration
        // change instead of being recreated.
        updateLayoutForOrientation();
    }

    /**
     * Downloads a PDF attachment into the files directory off the main thread; it is an inner
     * class so it can reach context, the progress bar and showPdf.
     */
    class PdfDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... url) {
            String filepath = "";
            try {
                // The request goes to the address that ServerUrl.of builds from the attachment,
                // while the cache file name still comes from the attachment string itself.
                URL uri = new URL(ServerUrl.of(url[0]));
                HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
                connection.setDoInput(true);
                connection.connect();
                // Any response other than 200 leaves filepath empty.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    Uri parsedUri = Uri.parse(url[0]);
                    File file = new File(context.getFilesDir() + "/" + parsedUri.getLastPathSegment());
                    // Skip the download if the file is already stored
                    if (file.exists()) {
                        return file.getPath();
                    }
                    InputStream input = connection.getInputStream();
                    FileOutputStream output = new FileOutputStream(file);

                    byte[] bytes = new byte[2024];
                    int size;
                    try {
                        // Copies the stream chunk by chunk into the cache file until read returns
                        // no more bytes.
                        while ((size = input.read(bytes)) > 0) {
                            output.write(bytes, 0, size);
                        }
                    } catch (IOException e) {
                        // On a read or write error the partial file is closed and deleted, so
                        // loadPdf will not later find it as a cached copy. The error is then
                        // rethrown to the outer catch, and the result stays empty.
                        try {
                            output.close();
                        } finally {
                            file.delete();
                        }
                        throw e;
                    }

                    output.close();
                    filepath = file.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return filepath;
        }

        @Override
        protected void onPostExecute(String filepath) {
            super.onPostExecute(filepath);
            slideProgressBar.setVisibility(View.GONE);
            showPdf(filepath);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            slideProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it only logs playback state changes,
     * mapping states 1 to 4 to the padded labels below and any other value to the unknown label.
     */
    private static class PlayerStateLogger implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int i) {
            String statusString;
            switch (i) {
                case 1:
                    statusString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case 2:
                    statusString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case 3:
                    statusString = "ExoPlayer.STATE_READY     -";
                    break;
                case 4:
                    statusString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    statusString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(SlideView.class.getName(), "changed state to " + statusString);
        }
    }

    /**
     * View fields bound by ButterKnife in onViewCreated; they are null before that, so every
     * method that uses them must run after the view is created.
     */
    @BindView(com.dormedor.corporate.generic.R.id.slide_progress_bar)
    ProgressBar slideProgressBar;
    @BindView(com.dormedor.corporate.generic.R.id.slide_view_group)
    ConstraintLayout viewGroup;
    @BindView(com.dormedor.corporate.generic.R.id.slide_question)
    TextView slideQuestion;
    @BindView(com.dormedor.corporate.generic.R.id.slide_image)
    ImageView slideImage;
    @BindView(com.dormedor.corporate.generic.R.id.slide_image_full)
    ImageView slideImageFull;
    @BindView(com.dormedor.corporate.generic.R.id.slide_video)
    PlayerView slideVideo;
    @BindView(com.dormedor.corporate.generic.R.id.exo_fullscreen_icon)
    ImageView fullscreenButton;
    @BindView(com.dormedor.corporate.generic.R.id.slide_paragraph_layout)
    ConstraintLayout paragraphLayout;
    @BindView(com.dormedor.corporate.generic.R.id.slide_paragraph_scroll)
    ZoomableScrollView paragraphScroll;
    @BindView(com.dormedor.corporate.generic.R.id.slide_paragraph)
    TextView slideParagraph;
    @BindView(com.dormedor.corporate.generic.R.id.slide_alert)
    TextView slideAlert;
    @BindView(com.dormedor.corporate.generic.R.id.slide_scroll_view)
    NestedScrollView slideScrollView;
    @BindView(com.dormedor.corporate.generic.R.id.slide_mcq_layout)
    ConstraintLayout mcqLayout;
    @BindView(com.dormedor.corporate.generic.R.id.slide_pdf)
    VerticalPdfViewPager slidePdf;
    @BindView(com.dormedor.corporate.generic.R.id.slide_mcq_recycler)
    RecyclerView slideMcqRecycler;
    @BindView(com.dormedor.corporate.generic.R.id.slide_category_division_layout)
    ConstraintLayout slideCategoryDivisionLayout;
    @BindView(com.dormedor.corporate.generic.R.id.slide_category_division_left_title)
    TextView slideCategoryDivisionLeftTitle;
    @BindView(com.dormedor.corporate.generic.R.id.slide_category_division_right_title)
    TextView slideCategoryDivisionRightTitle;
    @BindView(com.dormedor.corporate.generic.R.id.slide_fill_blank)
    FillBlankEditText slideFillBlank;
    @BindView(com.dormedor.corporate.generic.R.id.slide_fill_blank_layout)
    ConstraintLayout slideFillBlankLayout;
    @BindView(com.dormedor.corporate.generic.R.id.slide_category_division_left_recycler)
    RecyclerView slideCategoryDivisionLeftRecycler;
    @BindView(com.dormedor.corporate.generic.R.id.slide_category_division_right_recycler)
    RecyclerView slideCategoryDivisionRightRecycler;
}
