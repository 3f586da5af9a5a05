/*
 * Shows courses as grid cards and lets the list be narrowed by a text query. The adapter keeps the
 * full list and a shown list. The Filter it returns builds a new shown list of courses whose names
 * contain the query, ignoring case, then swaps that list in and stores the query. Each row's bind
 * reads the stored query to highlight the match in the title, fills the badge, image and lesson
 * count, and sends clicks to the listener with the chosen course.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import app.image.ImageLoader;
import app.course.Course;
import session.SessionManager;

public class CourseGridRecyclerAdapter extends RecyclerView.Adapter<CourseGridRecyclerAdapter.CourseGridViewHolder> implements Filterable {
    private List<Course> courses;
    /**
     * Starts as the very same list object as courses, not a copy, and is replaced only in
     * publishResults; getItemCount and onBindViewHolder read positions from it.
     */
    private List<Course> filteredCourses;
    private Context context;
    private ImageLoader imageLoader;
    private SessionManager settings;
    private ItemClickListener clickListener;
    /**
     * Last query published by the filter, empty until the first filter run; an empty query
     * highlights nothing.
     */
    private String filterText;

    public CourseGridRecyclerAdapter(Context context, List<Course> courses, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.courses = courses;
        filteredCourses = courses;
        imageLoader = new ImageLoader(context);
        settings = SessionManager.getInstance(context);

        filterText = "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter's worker thread, so it only reads courses and builds a fresh
                // list; the shown list is swapped later, in publishResults.
                String query = charSequence.toString();

                List<Course> result;
                // An empty query returns the full list object itself, so clearing the search
                // restores every course in its original order.
                if (query.isEmpty()) {
                    result = courses;
                } else {
                    ArrayList<Course> filteredList = new ArrayList<>();
                    for (Course data : courses) {
                        // Substring match on the lower-cased name and query: for query "SAF", the
                        // name "Fire Safety" matches because "fire safety" contains "saf".
                        if (data.getCourseName().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(data);
                        }
                    }

                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and rebinds every row, so highlights follow the latest
                // query as well as the row count. The query is kept on the adapter because bind
                // reads it again to place the highlight on each title.
                filterText = charSequence.toString();
                filteredCourses = (ArrayList<Course>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ItemClickListener {
        void onItemClick(Object[] o);
    }

    @Override
    public int getItemCount() {
        return filteredCourses.size();
    }

    @Override
    public void onBindViewHolder(CourseGridViewHolder holder, int position) {
        holder.bind(filteredCourses.get(position), position, clickListener);
    }

    @Override
    public CourseGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_grid, viewGroup, false);
        return new CourseGridViewHolder((view));
    }

    class CourseGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_image)
        ImageView courseImage;
        @BindView(R.id.item_course_validity)
        TextView courseValidity;
        @BindView(R.id.item_course_title)
        TextView courseTitle;
        @BindView(R.id.item_course_lessons)
        TextView courseLessons;
        @BindView(R.id.item_course_duration)
        TextView courseDuration;
        @BindView(R.id.item_course_new)
        TextView courseNew;
        @BindView(R.id.item_course_complete_percent)
        TextView courseCompletePercent;

        private CourseGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(final Course course, int position, final ItemClickListener clickListener) {
            // Only the first occurrence is highlighted: with the name "Basic Safety Basics" and
            // the query "bas", indexOf gives 0 and endPos 3, so the span covers "Bas" at the
            // start. An empty query gives a zero-width span at 0, which shows no colour.
            String text = course.getCourseName().toLowerCase(Locale.getDefault()); // this is the text that will be searched
            String query = filterText.toLowerCase(Locale.getDefault());
            if (text.contains(query)) {
                int startPos = text.indexOf(query);
                int endPos = startPos + query.length();

                // The span is applied to the original name, not the lower-cased copy, so the title
                // keeps its own capitals while the indices come from the lower-cased text.
                Spannable spanText = new SpannableString(course.getCourseName());

                // set color to span
                BackgroundColorSpan bcs = new BackgroundColorSpan(Color.YELLOW);
                spanText.setSpan(bcs, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                courseTitle.setText(spanText, TextView.BufferType.SPANNABLE);
            } else {
                courseTitle.setText(course.getCourseName());
            }

            courseTitle.setEllipsize(TextUtils.TruncateAt.END);

            // A sort order of zero or less hides the badge; for 3 the badge reads the days_left
            // string, a space, then 3.
            if (course.getSortOrder() <= 0) {
                courseNew.setVisibility(View.GONE);
            } else {
                String newText = context.getString(R.string.days_left) + " " + course.getSortOrder();
                courseNew.setText(newText);
                courseNew.setVisibility(View.VISIBLE);
            }

            // An empty image string falls back to the bundled default drawable instead of loading
            // from a URL.
            if (course.getCourseImage().length() == 0) {
                imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_course_image), courseImage);
            } else {
                imageLoader.loadUrl(course.getCourseImage(), courseImage);
            }

            // The row index count takes precedence over the lesson count. For user type 11 it uses
            // the collection suffix, singular when the count is exactly 1; other user types always
            // get the sub-course suffix.
            if (course.getRowIndex() > 0) {
                if (settings.getUserType() == 11) {
                    String text2 = course.getRowIndex() + " " + context.getString(R.string.collections_count_suffix);

                    if (course.getRowIndex() == 1) {
                        text2 = course.getRowIndex() + " " + context.getString(R.string.collection_count_suffix);
                    }

                    courseLessons.setText(text2);
                    courseLessons.setVisibility(View.VISIBLE);
                } else {
                    String text2 = course.getRowIndex() + " " + context.getString(R.string.sub_course_count_suffix);
                    courseLessons.setText(text2);
                    courseLessons.setVisibility(View.VISIBLE);
                }
            } else if (course.getTotalLessons() > 0) {
                String text2 = course.getTotalLessons() + " " + context.getString(R.string.lessons_count_suffix);

                if (course.getTotalLessons() == 1) {
                    text2 = course.getTotalLessons() + " " + context.getString(R.string.lesson_count_suffix);
                }

                courseLessons.setText(text2);
                courseLessons.setVisibility(View.VISIBLE);
            } else {
                courseLessons.setText(context.getString(R.string.lesson_list_alert));
                courseLessons.setVisibility(View.VISIBLE);
            }

            // Duration and completion percent are hidden on every bind, whatever the course holds.
            courseDuration.setVisibility(View.GONE);

            course.getCompletionPercent();
            courseCompletePercent.setVisibility(View.GONE);

            // The listener is set again on each bind so that a recycled holder reports the course
            // it shows now rather than an earlier one.
            itemView.setOnClickListener((v) -> notifyClick(clickListener, course, v));
        }

        private void notifyClick(final ItemClickListener listener, Course course, View v) {
            // The payload is a two-element array: the tag "view" followed by the course.
            listener.onItemClick(new Object[]{"view", course});
        }
    }
}
