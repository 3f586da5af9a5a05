/*
 * Fills a lesson card from a Lesson. bind highlights the filter match in the title and shows a
 * days-left line computed from the end date. It also shows a fixed lesson label, a score or
 * participation percentage, and either the lesson image or one of four defaults chosen by
 * position. A tap sends a "lesson_view" event with the lesson to the listener.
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

import app.course.Lesson;
import app.image.ImageLoader;

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.CommonUtils;

public class LessonViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ImageLoader imageLoader;
    private TextView titleView, lessonsView, durationView, percentView;
    private ImageView lessonImage;

    public LessonViewHolder(View v, Context context){
        super(v);
        this.context = context;
        imageLoader = new ImageLoader(context);
        SessionManager.getInstance(context);
        lessonImage = (ImageView)v.findViewById(R.id.item_lesson_image);
        TextView validityView = (TextView)v.findViewById(R.id.item_lesson_validity);
        titleView = (TextView)v.findViewById(R.id.item_lesson_title);
        lessonsView = (TextView) v.findViewById(R.id.item_lesson_lessons);
        durationView = (TextView)v.findViewById(R.id.item_lesson_duration);
        TextView newBadgeView = (TextView) v.findViewById(R.id.item_lesson_new);
        percentView = (TextView)v.findViewById(R.id.item_lesson_complete_percent);
    }

    /**
     * Returns the text from CommonUtils.dayDifferenceString between now and the parsed date. If
     * the string does not parse as yyyy-MM-dd, the stack trace is printed and the raw input is
     * returned unchanged. A fixed locale makes parsing independent of the device's language
     * settings.
     */
    private String formatDaysLeft(String endDateString){
        String dayLeft = endDateString;
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        Date endDate;
        try {
            endDate = formatter.parse(endDateString);
            dayLeft = CommonUtils.dayDifferenceString(Calendar.getInstance().getTime(), endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayLeft;
    }

    /**
     * The payload holds only the "lesson_view" tag and the lesson; the tapped view is not passed
     * on.
     */
    private static void notifyLessonClicked(SearchableRecyclerAdapter.ItemActionListener listener, Lesson lesson, View view) {
        listener.onItemAction(new Object[] {"lesson_view", lesson});
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(Object element, int position, String filterString, final SearchableRecyclerAdapter.ItemActionListener listener){
        final Lesson lesson = (Lesson)element;
        // Same matching as the course card: an empty filter matches at index 0 with a zero-length
        // span, and filterString must not be null.
        String wordToFind = lesson.getName().toLowerCase(Locale.getDefault());
        String wordToFindUp = filterString.toLowerCase(Locale.getDefault());
        if(wordToFind.contains(wordToFindUp)) { // is there a match?
            int indexStart = wordToFind.indexOf(wordToFindUp);
            int indexEnd = indexStart + wordToFindUp.length();
            Spannable spannable = new SpannableString(lesson.getName());
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.YELLOW); // background
            spannable.setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannable, TextView.BufferType.SPANNABLE);
        }else{
            titleView.setText(lesson.getName());
        }
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // An empty end date hides the line. Otherwise only a result of exactly "0" hides it. An
        // unparsable date such as "soon" is still shown after the days_left label.
        if(lesson.getEndDate().length() == 0){
            durationView.setVisibility(View.GONE);
        }else {
            String daysLeft = formatDaysLeft(lesson.getEndDate());
            if("0".equalsIgnoreCase(daysLeft)){
                durationView.setVisibility(View.GONE);
            }else {
                String daysLeftTxt = context.getString(R.string.days_left) + " " + daysLeft;
                durationView.setText(daysLeftTxt);
                durationView.setVisibility(View.VISIBLE);
            }
        }

        lessonsView.setText(context.getString(R.string.lesson_label));
        // Text colour is set on each bind because a recycled view keeps the last colour it was
        // given.
        lessonsView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        lessonsView.setVisibility(View.VISIBLE);

        // A score is shown only when progress is at least 100, the lesson has questions and the
        // score is not -1. Progress 100 with score 80 shows the score in green, while the same
        // progress with score -1 shows participation 100% in the primary colour. Progress of 0 or
        // less hides the view.
        if(lesson.getProgressPercentage() > 0) {
            String percentTxt;
            if (lesson.getProgressPercentage() >= 100 && lesson.getHavingQuestion() == 1 && lesson.getProgressScore() != -1) {
                percentTxt = context.getString(R.string.score_title) + " " + lesson.getProgressScore() + "%";
                percentView.setTextColor(ContextCompat.getColor(context, R.color.appGreen));
            } else {
                percentTxt = context.getString(R.string.participation_title) + " " + lesson.getProgressPercentage() + "%";
                percentView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
            percentView.setText(percentTxt);
            percentView.setVisibility(View.VISIBLE);
        }else{
            percentView.setVisibility(View.GONE);
        }

        // An empty image string cycles the four default drawables by position, so rows 0 to 3 and
        // 4 to 7 get the same sequence. A negative position gives a negative remainder, matches no
        // case and leaves the current image in place.
        if(lesson.getImage().length() == 0) {
            switch ((position % 4)){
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
        }else{
            imageLoader.loadUrl(lesson.getImage(), lessonImage);
        }

        // The listener is set again on each bind so a recycled row reports its current lesson.
        itemView.setOnClickListener(v -> notifyLessonClicked(listener, lesson, v));
    }

}
