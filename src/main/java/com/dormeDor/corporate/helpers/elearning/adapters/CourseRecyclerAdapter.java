/*
 * Shows courses as cards whose size and text depend on whether each course is selected. A selected
 * course gets a wider card with a two-line title and count text that picks singular or plural.
 * Other courses get a narrower card with a one-line title and singular suffixes. Both paths set
 * the badge and image the same way, hide duration and completion percent, and send clicks to the
 * listener with the row position and course.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.image.ImageLoader;
import app.course.Course;
import session.SessionManager;

public class CourseRecyclerAdapter extends RecyclerView.Adapter<CourseRecyclerAdapter.CourseViewHolder> {
    /**
     * Used as given, not copied; items the caller adds or removes show only after the adapter is
     * notified.
     */
    private List<Course> courses;
    private Context context;
    private ImageLoader imageLoader;
    private SessionManager settings;
    private CourseClickListener clickListener;

    public CourseRecyclerAdapter(Context context, List<Course> courses, CourseClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.courses = courses;
        imageLoader = new ImageLoader(context);
        settings = SessionManager.getInstance(context);
    }

    public interface CourseClickListener {
        void onItemClick(Object[] o);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        holder.bind(courses.get(position), position, clickListener);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course, viewGroup, false);
        return new CourseViewHolder((view));
    }

    /**
     * Its view fields are set by ButterKnife.bind in the constructor, before any bind call uses
     * them.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_view_group)
        ConstraintLayout viewGroup;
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

        private CourseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every bind rewrites the title lines, card width, validity, count text and visibility in
         * both branches, because a recycled holder keeps whatever the previous course set.
         */
        void bind(final Course course, final int position, final CourseClickListener clickListener) {
            courseTitle.setText(course.getCourseName());
            courseTitle.setEllipsize(TextUtils.TruncateAt.END);

            // Zero or less hides the badge; for 2 the badge shows the days_left string, a space,
            // then 2.
            if (course.getSortOrder() <= 0) {
                courseNew.setVisibility(View.GONE);
            } else {
                String newText = context.getString(R.string.days_left) + " " + course.getSortOrder();
                courseNew.setText(newText);
                courseNew.setVisibility(View.VISIBLE);
            }

            // An empty image string uses the bundled default drawable.
            if (course.getCourseImage().length() == 0) {
                imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_course_image), courseImage);
            } else {
                imageLoader.loadUrl(course.getCourseImage(), courseImage);
            }


            // Widths are raw pixels, not density-independent units, so the card's physical size
            // varies between screens: 600 for a selected course, 400 otherwise.
            if (course.isSelected()) {
                // Card Width = 600px
                courseTitle.setMinLines(2);
                courseTitle.setMaxLines(2);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewGroup.getLayoutParams();
                layoutParams.width = 600;
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                viewGroup.setLayoutParams(layoutParams);

                // INVISIBLE keeps the validity view's space in the wider card, while the narrow
                // card uses GONE and drops that space.
                courseValidity.setVisibility(View.INVISIBLE);

                // The row index wins over the lesson count. User type 11 gets the collection
                // suffix, singular only for exactly 1; other user types always get the sub-course
                // suffix.
                if (course.getRowIndex() > 0) {
                    if (settings.getUserType() == 11) {
                        String text = course.getRowIndex() + " " + context.getString(R.string.collections_count_suffix);

                        if (course.getRowIndex() == 1) {
                            text = course.getRowIndex() + " " + context.getString(R.string.collection_count_suffix);
                        }

                        courseLessons.setText(text);
                        courseLessons.setVisibility(View.VISIBLE);
                    } else {
                        String text = course.getRowIndex() + " " + context.getString(R.string.sub_course_count_suffix);
                        courseLessons.setText(text);
                        courseLessons.setVisibility(View.VISIBLE);
                    }
                } else if (course.getTotalLessons() > 0) {
                    String text = course.getTotalLessons() + " " + context.getString(R.string.lessons_count_suffix);

                    if (course.getTotalLessons() == 1) {
                        text = course.getTotalLessons() + " " + context.getString(R.string.lesson_count_suffix);
                    }

                    courseLessons.setText(text);
                    courseLessons.setVisibility(View.VISIBLE);
                } else {
                    courseLessons.setText(context.getString(R.string.lesson_list_alert));
                    courseLessons.setVisibility(View.VISIBLE);
                }

                courseDuration.setVisibility(View.GONE);
            } else {
                // Card Width = 400px
                courseTitle.setMinLines(1);
                courseTitle.setMaxLines(1);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewGroup.getLayoutParams();
                layoutParams.width = 400;
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                viewGroup.setLayoutParams(layoutParams);

                courseValidity.setVisibility(View.GONE);

                // In the narrow card the counts always take the singular suffixes, so 3
                // collections and 3 lessons both use the singular wording.
                if (course.getRowIndex() > 0) {
                    if (settings.getUserType() == 11) {
                        String text = course.getRowIndex() + " " + context.getString(R.string.collection_count_suffix);
                        courseLessons.setText(text);
                        courseLessons.setVisibility(View.VISIBLE);
                    } else {
                        String text = course.getRowIndex() + " " + context.getString(R.string.sub_course_count_suffix);
                        courseLessons.setText(text);
                        courseLessons.setVisibility(View.VISIBLE);
                    }
                } else if (course.getTotalLessons() > 0) {
                    String text = course.getTotalLessons() + " " + context.getString(R.string.lesson_count_suffix);
                    courseLessons.setText(text);
                    courseLessons.setVisibility(View.VISIBLE);
                } else {
                    courseLessons.setText(context.getString(R.string.lesson_list_alert));
                    courseLessons.setVisibility(View.VISIBLE);
                }

                courseDuration.setVisibility(View.GONE);
            }

            course.getCompletionPercent();
            courseCompletePercent.setVisibility(View.GONE);

            // Set again on each bind so the callback carries the course and position of this bind,
            // not those of an earlier use of the holder.
            itemView.setOnClickListener((v) -> notifyClick(clickListener, position, course, v));
        }

        private void notifyClick(final CourseClickListener listener, int position, Course course, View v) {
            // Payload, in order: the tag "course_view", the constant -1, the bound position and
            // the course.
            listener.onItemClick(new Object[]{"course_view", -1, position, course});
        }
    }
}
