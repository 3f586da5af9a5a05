/*
 * Shows recommended courses as fixed-width cards, one inflated item_course row per course.
 * onBindViewHolder passes each course to the holder's bind, which sets the title, the image, the
 * lesson count and either a completion percent or a score, hides the new, validity and duration
 * fields, and wires a click. The click hands the position and the Course itself to the listener.
 * The context, the list and one ImageLoader are shared by every row.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.course.Course;
import app.image.ImageLoader;

import java.util.List;

public class RecommendedCourseRecyclerAdapter extends RecyclerView.Adapter<RecommendedCourseRecyclerAdapter.RecommendedCourseViewHolder> {
    private Context context;
    private List<Course> courses;
    private OnCourseClickListener listener;
    private ImageLoader imageLoader;

    public RecommendedCourseRecyclerAdapter(Context context, List<Course> courses, OnCourseClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.courses = courses;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(RecommendedCourseViewHolder holder, int position) {
        holder.bind(courses.get(position), position, listener);
    }

    @Override
    public RecommendedCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course, parent, false);
        return new RecommendedCourseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * A click arrives as an Object array of "course_view", the Integer position and the bound
     * Course.
     */
    public interface OnCourseClickListener {
        void onCourseClick(Object[] args);
    }

    class RecommendedCourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_view_group) ConstraintLayout viewGroup;
        @BindView(R.id.item_course_image) ImageView courseImage;
        @BindView(R.id.item_course_validity) TextView courseValidity;
        @BindView(R.id.item_course_title) TextView courseTitle;
        @BindView(R.id.item_course_lessons) TextView courseLessons;
        @BindView(R.id.item_course_duration) TextView courseDuration;
        @BindView(R.id.item_course_new) TextView courseNew;
        @BindView(R.id.item_course_complete_percent) TextView courseCompletePercent;

        private RecommendedCourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final Course course, int position, OnCourseClickListener listener) {

            courseTitle.setText(course.getCourseName());
            courseTitle.setEllipsize(TextUtils.TruncateAt.END);

            // new course
            course.getSortOrder();
            // The new-course badge is hidden for every row.
            courseNew.setVisibility(View.GONE);

            // An empty image string loads the default_course_image drawable; anything else is
            // loaded as a URL.
            if(course.getCourseImage().length() == 0) {
                imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_course_image), courseImage);
            }else{
                imageLoader.loadUrl(course.getCourseImage(), courseImage);
            }

            // With setMaxLines(1) and the END ellipsize set above, a long title is cut to one line
            // that ends with an ellipsis.
            courseTitle.setMinLines(1);
            courseTitle.setMaxLines(1);

            // The cast only works if viewGroup's own layout params are ConstraintLayout params.
            // The width is then fixed at 400 pixels and the height wraps its content, on every
            // bind.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.width = 400;
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            viewGroup.setLayoutParams(layoutParams);

            courseValidity.setVisibility(View.GONE);

            // For example, 3 lessons shows "3 " followed by the lesson_count_suffix string. A
            // count of zero or less makes the line INVISIBLE, so it still takes up space.
            if(course.getTotalLessons() > 0) {
                String lessons = course.getTotalLessons() + " " + context.getString(R.string.lesson_count_suffix);
                courseLessons.setText(lessons);
                courseLessons.setVisibility(View.VISIBLE);
            }else{
                courseLessons.setVisibility(View.INVISIBLE);
            }

            courseDuration.setVisibility(View.GONE);

            // A value of -1 hides the line. At 100 or more, with havingQuestion equal to 1, the
            // score label and score are shown, e.g. "… 85%". Otherwise only the percent is shown,
            // e.g. "42%".
            if(course.getCompletionPercent() == -1) {
                courseCompletePercent.setVisibility(View.GONE);
            }else{
                String percent;
                if(course.getCompletionPercent() >= 100 && course.getHavingQuestion() == 1) {
                    percent = context.getString(R.string.score_title) + " " + course.getScore() + "%";
                    courseCompletePercent.setText(percent);
                    courseCompletePercent.setVisibility(View.VISIBLE);
                }else{
                    percent = course.getCompletionPercent() + "%";
                    courseCompletePercent.setText(percent);
                    courseCompletePercent.setVisibility(View.VISIBLE);
                }
            }

            itemView.setOnClickListener(v -> notifyCourseClick(listener, position, course, v));
        }

        private void notifyCourseClick(OnCourseClickListener listener, int position, Course course, View v) {
            listener.onCourseClick(new Object[]{"course_view", position, course});
        }
    }
}
