/*
 * Shows lessons as a grid of cards in a RecyclerView, with a text filter over the lesson
 * descriptions. The Filter sets filteredLessons and query, and then redraws the grid. Each row
 * bind reads both fields, so the filtered rows show their matching text highlighted. A bind fills
 * the title, a due-days label, a participation or score badge and a thumbnail. Tapping a card
 * sends a "lesson_view" event to the listener given to the constructor.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import androidx.core.content.ContextCompat;

import session.SessionManager;

import app.course.Lesson;

import app.image.ImageLoader;

import app.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LessonGridAdapter extends RecyclerView.Adapter<LessonGridAdapter.LessonViewHolder> implements Filterable {
    /**
     * Full, unfiltered list. The filter always searches this list, not the current result.
     */
    private List<Lesson> lessons;
    /**
     * List the grid actually shows. Item count and bind positions both index into this list, not
     * into lessons.
     */
    private List<Lesson> filteredLessons;
    private LessonClickListener listener;
    /**
     * Last published filter text. bind highlights its first match in each title.
     */
    private String query;
    private ImageLoader imageLoader;
    private Context context;


    public LessonGridAdapter(Context context, List<Lesson> courseDetailHolders, LessonClickListener courseClickListener) {
        this.context = context;
        this.listener = courseClickListener;
        this.lessons = courseDetailHolders;
        // Both fields hold the caller's list itself, not a copy. So before any filter runs,
        // changes the caller makes to that list show through on the next redraw.
        filteredLessons = courseDetailHolders;
        imageLoader = new ImageLoader(context);
        SessionManager.getInstance(context);

        // An empty query matches every title at index 0 with zero length. bind then sets a
        // zero-width span, so no highlight appears.
        query = "";
    }

    @Override
    public android.widget.Filter getFilter() {
        return new android.widget.Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Kept local here; publishResults stores it in the field that bind reads to
                // highlight titles after filtering.
                String filterQuery = constraint.toString();
                List<Lesson> resultList;
                // An empty constraint restores the full list rather than scanning it.
                if (filterQuery.isEmpty()) {
                    resultList = lessons;
                } else {
                    List<Lesson> filteredList = new ArrayList<>();
                    for (Lesson row : lessons) {
                        // case-insensitive match on the lesson description
                        if (row.getDescription().toLowerCase().contains(filterQuery.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs after performFiltering finishes. Storing the text here, together with
                // the new list, keeps the highlight in step with the rows shown.
                query = constraint.toString();
                filteredLessons = (ArrayList<Lesson>) results.values;
                // Redraws every row, because the new list may differ in both size and order.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredLessons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LessonViewHolder holder, int position) {
        holder.bind(filteredLessons.get(position), position, listener);
    }

    @NonNull
    @Override
    public LessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so RecyclerView adds the card itself and sizes it by the parent's
        // layout params.
        View viewItem = layoutInflater.inflate(R.layout.item_lesson_grid, parent, false);

        return new LessonViewHolder(viewItem);
    }


    class LessonViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView lessonsView;
        private TextView durationView;
        private TextView titleView;
        private TextView percentView;

        public LessonViewHolder(View viewHolder) {
            super(viewHolder);

            thumbnail = (ImageView) viewHolder.findViewById(R.id.item_lesson_image);
            TextView validityView = (TextView) viewHolder.findViewById(R.id.item_lesson_validity);
            titleView = (TextView) viewHolder.findViewById(R.id.item_lesson_title);
            lessonsView = (TextView) viewHolder.findViewById(R.id.item_lesson_lessons);
            durationView = (TextView) viewHolder.findViewById(R.id.item_lesson_duration);
            TextView newView = (TextView) viewHolder.findViewById(R.id.item_lesson_new);
            percentView = (TextView) viewHolder.findViewById(R.id.item_lesson_complete_percent);

        }

        /**
         * Parses a yyyy-MM-dd due date and returns CommonUtils' day-difference string from now. If
         * parsing fails, the input text is returned unchanged, so the label then shows the raw
         * date.
         */
        private String toDaysLeft(final String dueDate) {
            String daysLeft = dueDate;
            try {
                // A fixed locale keeps digit parsing the same whatever the device language is.
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).parse(dueDate);
                daysLeft = CommonUtils.dayDifferenceString(Calendar.getInstance().getTime(), date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return daysLeft;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(final Lesson lesson, final int position, final LessonClickListener listener) {

            // highlight the part of the title that matches the current search query
            String titleString = lesson.getDescription().toLowerCase(Locale.getDefault());
            String queryString = query.toLowerCase(Locale.getDefault());
            // Example: description "Fire Safety" with query "safe" gives the lowercase title "fire
            // safety". startPos is 5 and endPos is 9, so "Safe" is highlighted. Only the first
            // occurrence is highlighted.
            if (titleString.contains(queryString)){
                int startPos = titleString.indexOf(queryString);
                int endPos   = startPos + queryString.length();

                Spannable spanText = new SpannableString(lesson.getDescription());
                Object highlightSpan = new BackgroundColorSpan(Color.YELLOW);
                spanText.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.titleView.setText(spanText, TextView.BufferType.SPANNABLE);

            }else {
                this.titleView.setText(lesson.getDescription());
            }
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);

            // The due-days label shows only while progress is under 100, the end date is
            // non-empty, and the day string is not "0". In every other case it is hidden.
            if(lesson.getProgressPercentage()<100){
                if(lesson.getEndDate().length() == 0){
                    this.durationView.setVisibility(View.GONE);
                }else{
                    String dueDays = this.toDaysLeft(lesson.getEndDate());

                    // Compares against the returned string, not a number, because toDaysLeft may
                    // return unparsed text.
                    if("0".equalsIgnoreCase(dueDays)){
                        this.durationView.setVisibility(View.GONE);
                    }else{

                        String daysLeft = context.getString(R.string.days_left)+" "+dueDays;
                        this.durationView.setText(daysLeft);
                        this.durationView.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                this.durationView.setVisibility(View.GONE);
            }

            // The lessons-count view is hidden on every bind.
            this.lessonsView.setVisibility(View.GONE);

            // At 0 percent no badge is shown.
            if(lesson.getProgressPercentage() > 0){
                String percentCompleted;
                // Example: progress 100, havingQuestion 1 and score 80 give "<score_title> 80%" in
                // green. Progress 100 with score -1 falls back to "<participation_title> 100%" in
                // the primary color.
                if(lesson.getProgressPercentage()>=100 && lesson.getHavingQuestion() == 1 && lesson.getProgressScore() != -1){
                    percentCompleted = context.getString(R.string.score_title)+" "+lesson.getProgressScore()+"%";
                    this.percentView.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
                }else{
                    percentCompleted = context.getString(R.string.participation_title)+" "+lesson.getProgressPercentage()+"%";
                    this.percentView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
                this.percentView.setText(percentCompleted);
                this.percentView.setVisibility(View.VISIBLE);
            }else{
                this.percentView.setVisibility(View.GONE);
            }

            if (lesson.getImage().length() == 0) {
                // no image: rotate through the bundled default pictures
                switch (position % 4) {
                    case 0:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_1), this.thumbnail);
                        break;
                    case 1:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_2), this.thumbnail);
                        break;
                    case 2:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_3), this.thumbnail);
                        break;
                    case 3:
                        imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_lesson_4), this.thumbnail);
                        break;

                }
            } else {
                imageLoader.loadUrl(lesson.getImage(), this.thumbnail);
            }

            // Setting the listener on every bind replaces the one left from the lesson this
            // recycled view showed before.
            itemView.setOnClickListener(view -> {
                onLessonClick(listener, lesson, view);
            });
        }

        private void onLessonClick(LessonClickListener lessonClickListener, Lesson lesson, View view) {
            // Receivers read index 0 as the event name and index 1 as the Lesson.
            lessonClickListener.onEvent(new Object[]{"lesson_view", lesson});
        }

    }

    /**
     * Events arrive as an untyped array, so the receiver must cast each element by position.
     */
    public interface LessonClickListener {
        void onEvent(Object[] params);
    }


}
