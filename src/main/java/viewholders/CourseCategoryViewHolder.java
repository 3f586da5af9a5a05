/*
 * Shows one Section as a row holding a horizontal list of its lessons. bind builds a new inner
 * adapter over a copy of the lessons, and clicks on inner items come back through a lambda. That
 * lambda reorders the click data and passes it to the outer listener together with the row's
 * parentPosition.
 */
package viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.CourseCategoryRecyclerAdapter;
import com.dormedor.corporate.helpers.elearning.adapters.TrainingListAdapter;

import app.course.Section;

import java.util.ArrayList;

public class CourseCategoryViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private RecyclerView courseRecycler;

    public CourseCategoryViewHolder(View v, Context context){
        super(v);
        this.context = context;
        courseRecycler = (RecyclerView)v.findViewById(R.id.view_holder_training_course_recycler);
    }

    /**
     * Expects data to hold at least three entries and builds a new array rather than changing
     * data. Slot 1 takes the row position and the old data[1] moves to the end, so {a, b, c} for
     * row 4 becomes {a, 4, c, b}.
     */
    private static void notifyCategoryItemClicked(TrainingListAdapter.ItemActionListener listener, int position, Object[] data) {
        listener.onEvent(new Object[] {data[0], position, data[2], data[1]});
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(Object element, int parentPosition, final TrainingListAdapter.ItemActionListener listener){
        final Section section = (Section)element;
        // A new adapter, layout manager and animator are set on each bind, so a recycled holder
        // drops the previous section's list entirely.
        ArrayList lessonList = new ArrayList<>(section.getLessons());
        // parentPosition is captured when bind runs, so clicks report the row position from the
        // last bind.
        CourseCategoryRecyclerAdapter adapter = new CourseCategoryRecyclerAdapter(context, lessonList, 1, data -> notifyCategoryItemClicked(listener, parentPosition, data));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        courseRecycler.setLayoutManager(layoutManager);
        courseRecycler.setItemAnimator(new DefaultItemAnimator());
        courseRecycler.setAdapter(adapter);
    }

}
