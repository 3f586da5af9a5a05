/*
 * Shows course categories in a RecyclerView that a text filter can narrow. allCategories holds the
 * full list, and filteredCategories is what the adapter counts and binds; both start as the same
 * list. getFilter computes matches off the main thread, and publishResults swaps in the new list
 * and query. After that, bind highlights the query's first match in each title. The constructor's
 * layoutStyle picks a grid item layout for 0 and a list layout for any other value, and clicks
 * report the category and its position to the CourseCategoryClickListener.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.course.Category;
import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourseCategoryRecyclerAdapter extends RecyclerView.Adapter<CourseCategoryRecyclerAdapter.CourseCategoryViewHolder> implements Filterable {

    private Context context;
    private CourseCategoryClickListener listener;
    private List<Category> allCategories;
    private List<Category> filteredCategories;
    private int layoutStyle;
    private ImageLoader imageLoader;

    /**
     * Last published query, empty until a filter has run; bind uses it to place the highlight.
     */
    private String filterText;

    public CourseCategoryRecyclerAdapter(Context context, List<Category> allCategories, int layoutStyle, CourseCategoryClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.layoutStyle = layoutStyle;
        this.allCategories = allCategories;
        this.filteredCategories = allCategories;
        imageLoader = new ImageLoader(context);
        filterText = "";
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Runs on a worker thread and only builds the result; publishResults sets
                // filterText and filteredCategories on the main thread. Matching is a
                // case-insensitive substring test, e.g. "art" matches "Smart Design".
                String query = charSequence.toString();
                List<Category> result;
                if (query.isEmpty()) {
                    // An empty query hands back the full list itself, not a copy.
                    result = allCategories;
                } else {
                    List<Category> filteredList = new ArrayList<>();
                    for (Category category : allCategories) {
                        if (category.getCategoryName().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(category);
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
                // The query is stored together with the new list, so the rebinds triggered by
                // notifyDataSetChanged highlight the new query.
                filterText = charSequence.toString();
                filteredCategories = (ArrayList<Category>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so positions in onBindViewHolder index into it, not into
        // allCategories.
        return filteredCategories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CourseCategoryViewHolder holder, int position) {
        holder.bind(filteredCategories.get(position), position, listener);
    }

    @NonNull
    @Override
    public CourseCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both layouts share one holder type, so each must contain the three bound view IDs.
        if(layoutStyle == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_category_2_grid, parent, false);
            return new CourseCategoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_category_2, parent, false);
            return new CourseCategoryViewHolder(view);
        }
    }

    class CourseCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_course_category_image)
        ImageView image;

        @BindView(R.id.item_course_category_title)
        TextView title;

        @BindView(R.id.item_course_category_description)
        TextView description;

        private CourseCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final Category category, final int position, final CourseCategoryClickListener listener) {

            final String lowerCaseName = category.getCategoryName().toLowerCase(Locale.getDefault());
            final String lowercaseFilterText = filterText.toLowerCase(Locale.getDefault());

            // Highlights only the first occurrence. For query "des" and name "Smart Design", the
            // lowercased name gives start 6 and end 9, so "Des" gets the background span.
            if(lowerCaseName.contains(lowercaseFilterText)) {
                final int filterStartIndex = lowerCaseName.indexOf(lowercaseFilterText);
                final int filterEndIndex = filterStartIndex + lowercaseFilterText.length();
                Spannable spannable = new SpannableString(category.getCategoryName());
                // The color is an ARGB literal; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
                // widening when text is inserted at its edges.
                spannable.setSpan(new BackgroundColorSpan(0xFFFFFF00), filterStartIndex, filterEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                title.setText(category.getCategoryName());
            }

            // getSortOrder is printed as a count. A value above 0 uses the plural suffix, or the
            // singular suffix when it is exactly 1; for example, 3 gives "3 " plus
            // courses_count_suffix. A value of 0 or less hides the description but keeps its
            // space, because INVISIBLE is used rather than GONE.
            if(category.getSortOrder() > 0) {
                String courses = category.getSortOrder()+" "+context.getString(R.string.courses_count_suffix);
                if(category.getSortOrder() == 1) {
                    courses = category.getSortOrder()+" "+context.getString(R.string.course_count_suffix);
                }
                description.setText(courses);
                description.setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.INVISIBLE);
            }

            // An empty image path goes to imageLoader.clear for this view instead of a URL load.
            if (category.getCategoryImage().length() == 0) {
                imageLoader.clear(image);
            } else {
                imageLoader.loadUrl(category.getCategoryImage(), image);
            }

            // The listener gets the action "category_view", the Category object and the bind-time
            // position.
            itemView.setOnClickListener(view -> notifyClick(listener, category, position, view));
        }

        private void notifyClick(CourseCategoryClickListener listener, Category category, int position, View view) {
            listener.onClick("category_view", category, position);
        }
    }

    public interface CourseCategoryClickListener {
        void onClick(Object... object);
    }
}
