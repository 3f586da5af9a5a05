/*
 * Shows glossary entries that can be narrowed by a case-insensitive title search, with the match
 * highlighted in yellow. getFilter builds a Filter that computes the matching subset of
 * allEntries, then publishes it by replacing visibleEntries and query and refreshing the list. All
 * adapter callbacks read visibleEntries, and bind reads query to place the highlight. After each
 * publish the listener gets the new list, and row taps report their position in that filtered
 * list.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.course.GlossaryItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GlossaryDictionaryRecyclerAdapter extends RecyclerView.Adapter<GlossaryDictionaryRecyclerAdapter.GlossaryDictionaryViewHolder> implements Filterable {

    // region | Interfaces |
    public interface DictionaryActionListener {
        void onAction(Object[] parameters);
    }
    // endregion

    // region | Private Fields |
    private List<GlossaryItem> allEntries;
    /**
     * Starts as the same list object as allEntries and is later replaced by each filter result.
     */
    private List<GlossaryItem> visibleEntries;
    /**
     * The last published search text, empty until a filter completes; bind uses it to place the
     * highlight.
     */
    private String query;

    private GlossaryDictionaryRecyclerAdapter.DictionaryActionListener listener;
    // endregion

    // region | Constructors |
    public GlossaryDictionaryRecyclerAdapter(Context context, List<GlossaryItem> allEntries, GlossaryDictionaryRecyclerAdapter.DictionaryActionListener listener){
        this.listener = listener;

        this.allEntries = allEntries;
        this.visibleEntries = this.allEntries;
        this.query = "";
    }
    // endregion

    // region | Adapter |
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android's Filter runs this method on a worker thread, so it only reads
                // allEntries and builds a new list, leaving the adapter fields to publishResults.
                String query = charSequence.toString();
                List<GlossaryItem> result;

                // An empty query returns allEntries itself, not a copy.
                if (query.isEmpty()) {
                    result = allEntries;
                } else {
                    List<GlossaryItem> filteredList = new ArrayList<>();
                    for (GlossaryItem entry : allEntries) {
                        // Matches by substring in either case: query "gl" keeps a title "Global"
                        // and one containing "angle".
                        if (entry.getTitle().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(entry);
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
                // publishResults runs on the UI thread, so query, visibleEntries and the refresh
                // change together before any rebind.
                query = charSequence.toString();
                visibleEntries = (ArrayList<GlossaryItem>) filterResults.values;
                notifyDataSetChanged();
                // The listener receives the same list object now shown, under the
                // "update_character_list" action.
                listener.onAction(new Object[]{"update_character_list", filterResults.values});
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleEntries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GlossaryDictionaryRecyclerAdapter.GlossaryDictionaryViewHolder holder, int position) {
        holder.bind(visibleEntries.get(position), position, listener);
    }

    @NonNull
    @Override
    public GlossaryDictionaryRecyclerAdapter.GlossaryDictionaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View glossaryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_glossary_dictionary, parent, false);
        return new GlossaryDictionaryRecyclerAdapter.GlossaryDictionaryViewHolder(glossaryView);
    }
    // endregion

    // region | View Holder |
    class GlossaryDictionaryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.glossary_dictionary_title)
        TextView title;
        @BindView(R.id.glossary_dictionary_description)
        TextView description;

        private GlossaryDictionaryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(GlossaryItem entry, int position, DictionaryActionListener listener){
            // Both strings are lowercased with the default locale, matching the comparison in
            // performFiltering.
            String entryTitle = entry.getTitle().toLowerCase(Locale.getDefault());
            String queryLower = query.toLowerCase(Locale.getDefault());
            // With an empty query this test is true, and start and end are both 0.
            if(entryTitle.contains(queryLower)) {
                // Only the first occurrence is marked: query "an" in the title "Banana" gives
                // start 1 and end 3, so the span covers "an" in the original text.
                int start = entryTitle.indexOf(queryLower);
                int end = start + queryLower.length();

                Spannable spannable = new SpannableString(entry.getTitle());
                spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                this.title.setText(spannable, TextView.BufferType.SPANNABLE);
            }else{
                // The plain title replaces any span that a reused holder showed before.
                this.title.setText(entry.getTitle());
            }

            this.title.setEllipsize(TextUtils.TruncateAt.END);
            this.description.setText(entry.getDescription());

            itemView.setOnClickListener(view -> onItemClick(listener, position, view));
        }

        private void onItemClick(GlossaryDictionaryRecyclerAdapter.DictionaryActionListener listener, int position, View view){
            // position indexes visibleEntries, so after a search it differs from the entry's place
            // in allEntries.
            listener.onAction(new Object[]{"view", position});
        }
    }
    // endregion
}
