/*
 * Shows one CourseGroup as a row holding a horizontal list of its courses. bind gives the nested
 * RecyclerView a fresh adapter over a copy of the group's courses. Clicks on inner items are
 * forwarded to the outer listener with the row position written into the click data.
 */
package viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.CourseRecyclerAdapter;
import com.dormedor.corporate.helpers.elearning.adapters.TrainingListAdapter;

import app.course.CourseGroup;

import java.util.ArrayList;

public class CourseListViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private RecyclerView courseRecycler;

    public CourseListViewHolder(View v, Context context){
        super(v);
        this.context = context;
        courseRecycler = (RecyclerView)v.findViewById(R.id.view_holder_training_course_recycler);
    }

    /**
     * Writes into the caller's array in place and forwards that same array, so data needs at least
     * two slots. Whatever sat in slot 1 is lost: {x, 7} for row 3 is sent as {x, 3}.
     */
    private static void notifyCourseItemClicked(int position, TrainingListAdapter.ItemActionListener listener, Object[] data) {
        data[1] = position;
        listener.onEvent(data);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(Object element, int position, final TrainingListAdapter.ItemActionListener listener){
        final CourseGroup courseGroup = (CourseGroup)element;
        // Copying the courses keeps the adapter's list separate from the group's own collection
        // object.
        ArrayList courseList = new ArrayList<>(courseGroup.getCourses());
        // position is captured at bind time, so a click reports the row position from the most
        // recent bind.
        CourseRecyclerAdapter adapter = new CourseRecyclerAdapter(context, courseList, data -> notifyCourseItemClicked(position, listener, data));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        courseRecycler.setLayoutManager(layoutManager);
        courseRecycler.setItemAnimator(new DefaultItemAnimator());
        courseRecycler.setAdapter(adapter);
    }

}
