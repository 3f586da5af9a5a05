/*
 * Fills a course card from a Course. bind highlights the first case-insensitive match of the
 * filter text in the title and shows a badge from the sort order. It loads the course image or a
 * default drawable and picks the count text from the row index, the user type and the lesson
 * total. Duration and completion views are always hidden, and a tap sends a "course_view" event
 * with the course to the listener.
 */
package viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.SearchableRecyclerAdapter;

import session.SessionManager;

import app.course.Course;
import app.image.ImageLoader;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class CourseViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ImageLoader imageLoader;
    /**
     * Read only in bind, through getUserType, to choose the count wording.
     */
    private SessionManager sessionManager;
    private TextView titleView, lessonsView, durationView, newBadgeView, completePercentView;
    private ImageView courseImage;

    public CourseViewHolder(View v, Context context){
        super(v);
        this.context = context;
        imageLoader = new ImageLoader(context);
        sessionManager = SessionManager.getInstance(context);
        courseImage = (ImageView)v.findViewById(R.id.item_course_image);
        TextView validityView = (TextView)v.findViewById(R.id.item_course_validity);
        titleView = (TextView)v.findViewById(R.id.item_course_title);
        lessonsView = (TextView) v.findViewById(R.id.item_course_lessons);
        durationView = (TextView)v.findViewById(R.id.item_course_duration);
        newBadgeView = (TextView)v.findViewById(R.id.item_course_new);
        completePercentView = (TextView)v.findViewById(R.id.item_course_complete_percent);
    }

    /**
     * The payload holds only the "course_view" tag and the course; the tapped view is not passed
     * on.
     */
    private static void notifyCourseClicked(SearchableRecyclerAdapter.ItemActionListener listener, Course course, View view) {
        listener.onItemAction(new Object[] {"course_view", course});
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(Object element, int position, String filterString, final SearchableRecyclerAdapter.ItemActionListener listener){
        final Course course = (Course)element;
        // Both strings are lowercased with the default locale, and filterString must not be null.
        // An empty filter always matches and gives a zero-length span at index 0. For "Safety
        // Basics" and "bas", the match runs from 7 to 10 and highlights "Bas".
        String wordToFind = course.getCourseName().toLowerCase(Locale.getDefault());
        String wordToFindUp = filterString.toLowerCase(Locale.getDefault());
        if(wordToFind.contains(wordToFindUp)) { // is there a match?
            int indexStart = wordToFind.indexOf(wordToFindUp);
            int indexEnd = indexStart + wordToFindUp.length();
            // The span is applied to the original name, so the highlight keeps the title's own
            // letter case.
            Spannable spannable = new SpannableString(course.getCourseName());
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.YELLOW); // background
            spannable.setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannable, TextView.BufferType.SPANNABLE);
        }else{
            titleView.setText(course.getCourseName());
        }
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // A sort order of 0 or less hides the badge; a value of 5 shows the days_left text
        // followed by " 5".
        if(course.getSortOrder() <= 0) {
            newBadgeView.setVisibility(View.GONE);
        }else{
            String daysLeftTxt = context.getString(R.string.days_left) + " " + course.getSortOrder();
            newBadgeView.setText(daysLeftTxt);
            newBadgeView.setVisibility(View.VISIBLE);
        }

        // An empty image string selects the bundled default drawable instead of a URL load.
        if(course.getCourseImage().length() == 0) {
            imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_course_image), courseImage);
        }else{
            imageLoader.loadUrl(course.getCourseImage(), courseImage);
        }

        // A positive row index takes precedence over the lesson total. It is shown as a count of
        // sub-items whose wording depends on the user type.
        if(course.getRowIndex() > 0) {
            // For this user type only, a count of 1 uses the singular collection suffix; the other
            // branch has no singular form.
            if (sessionManager.getUserType() == 11) {
                String lessonsTxt = course.getRowIndex() + " " + context.getString(R.string.collections_count_suffix);
                if(course.getRowIndex() == 1) {
                    lessonsTxt = course.getRowIndex() + " " + context.getString(R.string.collection_count_suffix);
                }
                lessonsView.setText(lessonsTxt);
                lessonsView.setVisibility(View.VISIBLE);
            }else{
                String lessonsTxt = course.getRowIndex() + " " + context.getString(R.string.sub_course_count_suffix);
                lessonsView.setText(lessonsTxt);
                lessonsView.setVisibility(View.VISIBLE);
            }
        }else {
            // Here a total of 1 uses the singular suffix. A total of 0 or less shows the
            // lesson_list_alert text, so the view stays visible in every case.
            if (course.getTotalLessons() > 0) {
                String lessonsTxt = course.getTotalLessons() + " " + context.getString(R.string.lessons_count_suffix);
                if(course.getTotalLessons() == 1) {
                    lessonsTxt = course.getTotalLessons() + " " + context.getString(R.string.lesson_count_suffix);
                }
                lessonsView.setText(lessonsTxt);
                lessonsView.setVisibility(View.VISIBLE);
            } else {
                lessonsView.setText(context.getString(R.string.lesson_list_alert));
                lessonsView.setVisibility(View.VISIBLE);
            }
        }

        durationView.setVisibility(View.GONE);

        course.getCompletionPercent();
        completePercentView.setVisibility(View.GONE);

        // The listener is set again on each bind so a recycled row reports its current course.
        itemView.setOnClickListener(v -> notifyCourseClicked(listener, course, v));

    }

}
