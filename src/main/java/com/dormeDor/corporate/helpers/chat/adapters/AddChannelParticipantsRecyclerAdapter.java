/*
 * Lists channel participants to pick from, with a search filter and a select-all row at the top.
 * Two lists are kept: contacts is the full list, and its first entry acts as the select-all row.
 * filteredContacts is what is shown, either that same list or a filtered copy with a fresh
 * select-all row in front. Taps go out through the SelectionListener. onSelectionChanged updates
 * selected flags in contacts, mirrors them into the shown rows and reports the new count as
 * "update_view". The last filter text is kept so bind can highlight matches.
 */
package com.dormedor.corporate.helpers.chat.adapters;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.image.ImageLoader;

public class AddChannelParticipantsRecyclerAdapter extends RecyclerView.Adapter<AddChannelParticipantsRecyclerAdapter.AddChannelParticipantsViewHolder> implements Filterable {

    private Context context;
    private List<ContactModel> contacts;
    /**
     * Starts as the very same list as contacts. After filtering it may be a separate list whose
     * row 0 is a new select-all entry, while its other rows are the same objects as in contacts.
     */
    private List<ContactModel> filteredContacts;
    private SelectionListener listener;
    /**
     * Last constraint seen by the filter, read by bind to highlight matches; an empty value means
     * nothing is highlighted.
     */
    private String filterText;

    public AddChannelParticipantsRecyclerAdapter(Context context, List<ContactModel> contacts, SelectionListener selectionListener){
        this.context = context;
        this.listener = selectionListener;
        this.contacts = contacts;
        this.filteredContacts = contacts;
        ImageLoader imageLoader = new ImageLoader(context);
        filterText = "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Stored here so rows bound after the results are published highlight this text.
                filterText = constraint.toString();

                List<ContactModel> result;
                // An empty constraint restores the full list itself, including its own first
                // entry.
                if (filterText.isEmpty()) {
                    result = contacts;
                } else {
                    List<ContactModel> filteredList = new ArrayList<>();
                    for (ContactModel row : contacts) {
                        // The first entry of contacts is compared by reference and left out,
                        // because a new select-all row is added below.
                        if (row == contacts.get(0)) {
                            continue;
                        }

                        // keep contacts whose name or role contains the filter text
                        if (row.getContactName().toLowerCase().contains(filterText.toLowerCase()) ||
                                row.getRoleName().toLowerCase().contains(filterText.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    // prepend a "select all" row when there are matches
                    if(filteredList.size() > 0) {
                        // Example: searching "desk" in [select-all, Front Desk, Kitchen] gives
                        // [new select-all, Front Desk]. With no matches the list stays empty, and
                        // no select-all row is shown.
                        filteredList.add(0, new ContactModel(-1, context.getString(R.string.contact_select_all)));

                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // notifyDataSetChanged redraws every row, since both the row count and the order
                // may change.
                filteredContacts = (ArrayList<ContactModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddChannelParticipantsViewHolder holder, int position) {
        holder.bind(filteredContacts.get(position), position, listener);
    }

    @NonNull
    @Override
    public AddChannelParticipantsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compose_channel, parent, false);
        return new AddChannelParticipantsViewHolder(view);
    }

    /**
     * position indexes contacts (the model's original position), and selectPosition indexes the
     * shown list. total is the caller's current selected count and is used only by "select".
     */
    public void onSelectionChanged(String option, int position, int selectPosition, int total){

        if("select_all".equals(option)){

            int newTotal = 0;
            boolean userStatus;
            // The current state of the entry at position decides the direction. If it is checked,
            // every entry is cleared and the count becomes 0. Otherwise every entry is checked and
            // the count is the size minus the select-all entry, e.g. 5 entries give 4.
            if(contacts.get(position).isSelected()){
                userStatus = false;
            }else{
                newTotal = contacts.size() - 1;
                userStatus = true;
            }

            // All of contacts is changed, including entries hidden by the current filter.
            for (int i = 0; i < contacts.size(); i++){
                contacts.get(i).setSelected(userStatus);
            }

            // When a filter is active the shown select-all row is a separate object, so its flag
            // is copied from the first entry of contacts.
            filteredContacts.get(0).setSelected(contacts.get(0).isSelected());
            notifyDataSetChanged();

            listener.onAction("update_view", newTotal);

        }else if("select".equals(option)){

            // Toggles the tapped entry in the full list.
            contacts.get(position).setSelected(!contacts.get(position).isSelected());
            notifyItemChanged(position);

            // Copies the state to the shown row. When both lists share the object this sets the
            // same entry again; when they differ, it keeps the shown row in step.
            filteredContacts.get(selectPosition).setSelected(contacts.get(position).isSelected());
            notifyItemChanged(selectPosition);

            int updatedTotal = 0;

            if(contacts.get(position).isSelected()){
                boolean isAllSelected = true;
                // Starts at 1 to skip the select-all entry, which becomes checked only when every
                // other entry is selected.
                for (int i = 1; i < contacts.size(); i++){
                    if(!contacts.get(i).isSelected()){
                        isAllSelected = false;
                        break;
                    }
                }
                // The count is adjusted from the caller's value rather than recounted, e.g. total
                // 2 plus a new selection gives 3.
                updatedTotal = total + 1;
                contacts.get(0).setSelected(isAllSelected);
            }else{
                updatedTotal = total - 1;
                // Any deselection clears select-all.
                contacts.get(0).setSelected(false);
            }

            filteredContacts.get(0).setSelected(contacts.get(0).isSelected());
            notifyItemChanged(0);

            listener.onAction("update_view", updatedTotal);

        }
    }

    class AddChannelParticipantsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_compose_channel_vertical_guideline_1) Guideline guideline;
        @BindView(R.id.item_compose_channel_image) ImageView image;
        @BindView(R.id.item_compose_channel_title) TextView title;
        @BindView(R.id.item_compose_channel_description) TextView description;
        @BindView(R.id.item_compose_Channel_radio) MaterialRadioButton radio;

        /**
         * Row 0 of the shown list is always rendered as the select-all row, whichever list is
         * shown.
         */
        void bind(ContactModel model, int position, SelectionListener selectionListener){

            radio.setChecked(model.isSelected());

            if(position == 0){
                // A guideline at 0 moves the content to the left edge, while contact rows place it
                // at 12% of the width.
                setGuidelinePercent(0.0f);

                title.setText(model.getContactName());
                description.setVisibility(View.GONE);

                // Sends "select_all", the model's original position, this row's position and the
                // model.
                itemView.setOnClickListener(view -> selectionListener.onAction("select_all", model.getOriginalPosition(), position, model));

            }else{
                setGuidelinePercent(0.12f);
                String name = model.getContactName().toLowerCase(Locale.getDefault());
                String filter = filterText.toLowerCase(Locale.getDefault());

                if(name.contains(filter)){

                    // Matching uses lower-cased copies, but the span is set on the original text.
                    // For example, "Front Desk" with filter "desk" gives start 6 and end 10, which
                    // highlights "Desk". With an empty filter, start and end are both 0 and
                    // nothing is highlighted.
                    int start = name.indexOf(filter);
                    int end = start + filter.length();

                    Spannable spanText = new SpannableString(model.getContactName());
                    spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title.setText(spanText, TextView.BufferType.SPANNABLE);

                }else{
                    title.setText(model.getContactName());
                }

                title.setEllipsize(TextUtils.TruncateAt.END);

                // The role line is highlighted the same way.
                String role = model.getRoleName().toLowerCase(Locale.getDefault());

                if(role.contains(filter)){

                    int start = role.indexOf(filter);
                    int end = start + filter.length();

                    Spannable spanText = new SpannableString(model.getRoleName());
                    spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    description.setText(spanText, TextView.BufferType.SPANNABLE);

                }else{
                    description.setText(model.getRoleName());
                }

                description.setEllipsize(TextUtils.TruncateAt.END);
                // Made visible again because a recycled view may have been the select-all row,
                // which hides it.
                description.setVisibility(View.VISIBLE);

                // Sends "select" with the original position in contacts and the position in the
                // shown list. These match the position and selectPosition parameters of
                // onSelectionChanged.
                itemView.setOnClickListener(view -> selectionListener.onAction("select", model.getOriginalPosition(), position, model));

            }



        }

        private AddChannelParticipantsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Changes the guideline's percent by editing its layout params and setting them back,
         * which makes the layout apply the new position.
         */
        void setGuidelinePercent(float percent){
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
            params.guidePercent = percent;
            guideline.setLayoutParams(params);
        }


    }

    /**
     * Varargs, so both row kinds can send an option, two positions and the model.
     */
    public interface SelectionListener {
        void onAction(Object ... args);
    }

}
