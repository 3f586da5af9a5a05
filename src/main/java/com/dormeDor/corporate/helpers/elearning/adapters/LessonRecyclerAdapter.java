/*
 * Shows lessons in a RecyclerView, one inflated item_lesson row per entry. onCreateViewHolder
 * inflates a row and binds its views. onBindViewHolder passes the lesson at that position to the
 * holder's bind, which fills in the title, the days left, the progress or score and the image,
 * then sets a click that reports the position to the listener. The context, the list and a single
 * ImageLoader are shared by every row; the list is stored as passed, not copied, so its current
 * size drives getItemCount.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.course.Lesson;
import app.image.ImageLoader;
import app.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LessonRecyclerAdapter extends RecyclerView.Adapter<LessonRecyclerAdapter.LessonViewHolder> {
    private Context context;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount; changes to it show on
     * screen only after the caller notifies the adapter.
     */
    private List<Lesson> lessons;
    private OnItemClickListener listener;
    private ImageLoader imageLoader;

    public LessonRecyclerAdapter(Context context, List<Lesson> lessons, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.lessons = lessons;
        // One loader per adapter, used by every holder for both URL images and default drawables.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        holder.bind(lessons.get(position), position, listener);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lesson, parent, false);
        return new LessonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    /**
     * A click arrives as an Object array holding the tag "view" followed by the adapter position
     * as an Integer.
     */
    public interface OnItemClickListener {
        void onItemClick(Object[] args);
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_lesson_image) ImageView lessonImage;
        @BindView(R.id.item_lesson_title) TextView lessonTitle;
        @BindView(R.id.item_lesson_duration) TextView lessonDuration;
        @BindView(R.id.item_lesson_progress) TextView lessonProgress;

        private LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final Lesson lesson, int position, OnItemClickListener listener) {

            lessonTitle.setText(lesson.getName());

            // An empty end date hides the duration line; getEndDate must not return null, since
            // length() is called on it.
            if (lesson.getEndDate().length() == 0) {
                lessonDuration.setVisibility(View.GONE);
            } else {
                String days = formatDaysLeft(lesson.getEndDate());

                // A result of "0" hides the line. If parsing failed, formatDaysLeft returns the
                // raw date string, which is then shown after the days-left label.
                if ("0".equalsIgnoreCase(days)) {
                    lessonDuration.setVisibility(View.GONE);
                } else {
                    days = context.getString(R.string.days_left) + " " + days;
                    lessonDuration.setText(days);
                    lessonDuration.setVisibility(View.VISIBLE);
                }
            }

            // Zero or negative progress makes the line INVISIBLE, which keeps its space in the
            // layout, unlike GONE.
            if (lesson.getProgressPercentage() > 0) {
                String percent;
                // The score replaces participation only when progress is at least 100,
                // havingQuestion is 1 and the score is not -1. For example, progress 100 with
                // score 80 shows the score label and "80%" in appGreen, while progress 60 shows
                // the participation label and "60% " in colorPrimary.
                if (lesson.getProgressPercentage() >= 100 && lesson.getHavingQuestion() == 1 && lesson.getProgressScore() != -1) {
                    percent = context.getString(R.string.score_title) + " " + lesson.getProgressScore() + "%";
                    lessonProgress.setText(percent);
                    lessonProgress.setVisibility(View.VISIBLE);
                    lessonProgress.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                } else {
                    percent = context.getString(R.string.participation_title) + " " + lesson.getProgressPercentage() + "% ";
                    lessonProgress.setText(percent);
                    lessonProgress.setVisibility(View.VISIBLE);
                    lessonProgress.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            } else {
                lessonProgress.setVisibility(View.INVISIBLE);
            }

            if (lesson.getImage().length() == 0) {
                // Lessons without an image cycle through four default drawables by position:
                // position 5 gives 5 % 4 == 1 and so default_lesson_2. Bound positions are never
                // negative, so one of the four cases always matches.
                switch (position % 4) {
                    case 0:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_1), lessonImage);
                        break;
                    case 1:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_2), lessonImage);
                        break;
                    case 2:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_3), lessonImage);
                        break;
                    case 3:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_4), lessonImage);
                        break;
                }
            } else {
                imageLoader.loadUrl(lesson.getImage(), lessonImage);
            }

            // Captures the position from this bind call; the listener receives that value, not the
            // holder's current adapter position.
            itemView.setOnClickListener(v -> notifyItemClick(listener, position, v));
        }

        private void notifyItemClick(OnItemClickListener listener, int position, View v) {
            listener.onItemClick(new Object[]{"view", position});
        }

        /**
         * Parses the date as yyyy-MM-dd with a UK locale and asks CommonUtils.dayDifferenceString
         * for the gap from now to that date. On a ParseException the stack trace is printed and
         * the input string is returned unchanged.
         */
        private String formatDaysLeft(String sourceDate) {
            try {
                SimpleDateFormat sourceSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                Date source_date = sourceSdf.parse(sourceDate);
                Date current_date = Calendar.getInstance().getTime();
                sourceDate = CommonUtils.dayDifferenceString(current_date, source_date);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            return sourceDate;
        }
    }
}
