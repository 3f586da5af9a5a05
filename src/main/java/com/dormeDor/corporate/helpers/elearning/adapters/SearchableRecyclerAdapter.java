/*
 * Shows a mixed list of Course and Lesson objects in a RecyclerView and narrows it by name through
 * Android's Filter. The filter builds a subset of items off the main thread and stores the text in
 * the shared query field. publishResults then swaps filteredItems and redraws. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read filteredItems and agree on type codes: 1 for
 * Course, 2 for Lesson and -1 for anything else. Each bound holder receives the current query and
 * the listener.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import viewholders.PlaceholderViewHolder;

import viewholders.LessonViewHolder;

import viewholders.CourseViewHolder;

import app.course.Lesson;

import app.course.Course;

import java.util.ArrayList;
import java.util.List;

public class SearchableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Handed to every course and lesson holder on bind; the holders decide what the object array
     * carries.
     */
    public interface ItemActionListener {

        void onItemAction(Object[] objects);

    }

    private Context context;
    private ItemActionListener listener;
    /**
     * The list actually displayed; it starts as the very same list object as items and is replaced
     * by each filter result.
     */
    private List<Object> filteredItems;
    private List<Object> items;
    /**
     * The last filter text, passed to every bound holder; it is empty until the first filter runs.
     */
    private String query;

    public SearchableRecyclerAdapter(Context context, List<Object> items, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.filteredItems = items;
        this.query = "";
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                query = constraint.toString();
                List<Object> result;
                // An empty query restores the original items list object itself rather than a
                // copy.
                if (query.isEmpty()) {
                    result = items;
                } else {
                    List<Object> filteredList = new ArrayList<>();
                    for (Object item : items) {
                        // Matching is a case-insensitive substring test: query "bio" keeps a
                        // course named "Biology 101" because "biology 101" contains "bio". While a
                        // query is active, items that are neither Course nor Lesson are dropped.
                        if (item instanceof Course) {
                            String courseName = ((Course) item).getCourseName();
                            if (courseName.toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(item);
                            }
                        } else if (item instanceof Lesson) {
                            String lessonName = ((Lesson) item).getName();
                            if (lessonName.toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the whole displayed list and redraws everything, since filtering can
                // shift any position.
                filteredItems = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        // These codes must match the cases in onCreateViewHolder and onBindViewHolder; any other
        // object gets -1 and is shown with the placeholder layout.
        if (filteredItems.get(position) instanceof Course) {
            return 1;
        }
        if (filteredItems.get(position) instanceof Lesson) {
            return 2;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the holder's own type, which is the viewType it was created with, so each
        // cast agrees with what onCreateViewHolder built.
        switch (viewHolder.getItemViewType()) {
            case 1:
                CourseViewHolder courseViewHolder = (CourseViewHolder) viewHolder;
                courseViewHolder.bind(this.filteredItems.get(position), position, this.query, this.listener);
                break;
            case 2:
                LessonViewHolder lessonViewHolder = (LessonViewHolder) viewHolder;
                lessonViewHolder.bind(this.filteredItems.get(position), position, this.query, this.listener);
                break;
            default:
                PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) viewHolder;
                // Placeholder rows carry no item data and are only reset.
                placeholderViewHolder.reset();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Inflation uses the parent's context, while the holders are given the adapter's stored
        // context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                // attachToRoot is false because RecyclerView attaches item views itself.
                View courseView = inflater.inflate(R.layout.item_course_grid, parent, false);
                viewHolder = new CourseViewHolder(courseView, context);
                break;
            case 2:
                View lessonView = inflater.inflate(R.layout.item_lesson_grid, parent, false);
                viewHolder = new LessonViewHolder(lessonView, context);
                break;
            default:
                View view = inflater.inflate(R.layout.view_holder_default, parent, false);
                viewHolder = new PlaceholderViewHolder(view);
                break;
        }
        return viewHolder;
    }

}
