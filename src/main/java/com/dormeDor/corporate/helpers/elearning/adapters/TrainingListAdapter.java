/*
 * Shows a mixed list of training rows, with each element's runtime class choosing its row type.
 * getItemViewType maps String[], CourseGroup and Section elements to types 1, 2 and 3; anything
 * else gets -1. onCreateViewHolder builds the matching holder for each type, and onBindViewHolder
 * casts it back by that same type. These three switches must therefore stay in step. Holders
 * receive the shared listener so they can report actions.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import viewholders.PlaceholderViewHolder;
import viewholders.CourseCategoryViewHolder;
import viewholders.CourseListViewHolder;
import viewholders.QuantityBottomSheet;

import app.course.CourseGroup;
import app.course.Section;

import java.util.List;

public class TrainingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Elements of different classes sit side by side. The class alone decides how each one is
     * drawn.
     */
    private List<Object> items;
    private TrainingListAdapter.ItemActionListener listener;
    private Context context;

    public TrainingListAdapter(Context context, List<Object> items, TrainingListAdapter.ItemActionListener itemActionListener) {
        this.listener = itemActionListener;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so each element falls into the first type whose class test it
        // passes.
        if (items.get(position) instanceof String[]) {
            return 1;
        } else if (items.get(position) instanceof CourseGroup) {
            return 2;
        } else if (items.get(position) instanceof Section) {
            return 3;
        } else {
            // Unknown element classes still get a row, a placeholder, rather than an exception.
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own type instead of re-reading the element, so each cast matches the
        // holder onCreateViewHolder built for it.
        switch (holder.getItemViewType()) {
            case 1:
                ((QuantityBottomSheet) holder).bind(items.get(position), position, listener);
                break;
            case 2:
                ((CourseListViewHolder) holder).bind(items.get(position), position, listener);
                break;
            case 3:
                ((CourseCategoryViewHolder) holder).bind(items.get(position), position, listener);
                break;
            // Placeholder rows have no data to bind; they are only reset.
            default:
                ((PlaceholderViewHolder) holder).reset();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                View cardView = inflater.inflate(R.layout.view_holder_training_title, parent, false);
                viewHolder = new QuantityBottomSheet(cardView);
                break;
            case 2:
                View adapterCardView = inflater.inflate(R.layout.view_holder_training_course, parent, false);
                viewHolder = new CourseListViewHolder(adapterCardView, context);
                break;

            case 3:
                // Section rows reuse the course card layout but bind it with a category holder.
                View categoryCardView = inflater.inflate(R.layout.view_holder_training_course, parent, false);
                viewHolder = new CourseCategoryViewHolder(categoryCardView, this.context);
                break;

            default:
                // Fallback layout for type -1.
                View defaultView = inflater.inflate(R.layout.view_holder_default, parent, false);
                viewHolder = new PlaceholderViewHolder(defaultView);
        }
        return viewHolder;

    }

    /**
     * Holders report actions as an untyped array, so receivers must know what each position holds.
     */
    public interface ItemActionListener {
        void onEvent(Object[] params);
    }
}
