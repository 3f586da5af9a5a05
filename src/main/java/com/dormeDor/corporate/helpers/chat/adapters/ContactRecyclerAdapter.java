/*
 * Lists contacts with a case-insensitive search over name and role and highlights the matched
 * text. The Filter from getFilter builds a subset of the full contacts list off the UI thread.
 * publishResults then swaps in filteredContacts and stores the query in filterText. bind uses
 * filterText to paint a yellow background over the first match in both title and description. The
 * mode string given at construction decides whether rows show message and phone buttons or act as
 * one tappable row.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.image.ImageLoader;

public class ContactRecyclerAdapter extends RecyclerView.Adapter<ContactRecyclerAdapter.ContactViewHolder> implements Filterable {

    /**
     * Holds the last published query. It starts empty so the first bind has a filter string to
     * compare against.
     */
    private String filterText;
    private String mode;
    /**
     * contacts is the full list and is never reassigned. filteredContacts is what the RecyclerView
     * shows; it starts as the same list object until a filter result is published.
     */
    private List<ContactModel> contacts, filteredContacts;
    private ContactListener listener;

    public interface ContactListener {
        void onAction(Object[] params);
    }

    public ContactRecyclerAdapter(Context context, String mode, List<ContactModel> contacts, ContactListener listener) {
        this.mode = mode;
        this.listener = listener;
        this.contacts = contacts;
        this.filteredContacts = contacts;
        new ImageLoader(context);
        filterText = "";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<ContactModel> items;

                // An empty query gives back the whole list instead of matching every item one by
                // one.
                if (query.isEmpty())
                    items = contacts;

                else {
                    items = new ArrayList<>();

                    // Both sides are lowercased, so the query "an" keeps a contact named "Dana" or
                    // one whose role contains "an", in list order.
                    for (ContactModel contact : contacts)
                        if (contact.getContactName().toLowerCase().contains(query.toLowerCase()) || contact.getRoleName().toLowerCase().contains(query.toLowerCase()))
                            items.add(contact);
                }

                FilterResults results = new FilterResults();
                results.values = items;

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                filterText = charSequence.toString();
                filteredContacts = (ArrayList<ContactModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        // Positions index filteredContacts, not contacts, so they refer to the filtered list.
        holder.bind(filteredContacts.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_contact_image)
        ImageView image;
        @BindView(R.id.item_contact_title)
        TextView title;
        @BindView(R.id.item_contact_description)
        TextView description;
        @BindView(R.id.item_contact_message)
        ImageView message;
        @BindView(R.id.item_contact_phone)
        ImageView phone;

        private void onMessageClick(ContactListener listener, int position, ContactModel model, View view) {
            listener.onAction(new Object[]{"message", position, model});
        }

        private void onPhoneClick(ContactListener listener, int position, ContactModel model, View view) {
            listener.onAction(new Object[]{"phone", position, model});
        }

        /**
         * A row tap sends the same "message" action as the message button.
         */
        private void onItemClick(ContactListener listener, int position, ContactModel model, View view) {
            listener.onAction(new Object[]{"message", position, model});
        }

        private ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(final ContactModel model, final int position, final ContactListener listener) {
            // Both strings are lowercased in the default locale, the same locale the filter's
            // toLowerCase uses, so bind finds the same matches the filter did.
            String contactString = model.getContactName().toLowerCase(Locale.getDefault()), contactFilterString = filterText.toLowerCase(Locale.getDefault());

            // For example, name "Dana" with filter "an" gives startPos 1 and endPos 3, so "an" is
            // highlighted. With an empty filter, contains is true and the span covers 0 to 0, so
            // no highlight shows.
            if (contactString.contains(contactFilterString)) {
                int startPos = contactString.indexOf(contactFilterString);
                int endPos = startPos + contactFilterString.length();

                // The span is set on the original-case text, so the displayed name keeps its
                // capitals while using indices found in the lowercased copy.
                Spannable spanText = new SpannableString(model.getContactName());
                spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(spanText, TextView.BufferType.SPANNABLE);

            } else
                title.setText(model.getContactName());

            // Long names are cut at the end with an ellipsis.
            title.setEllipsize(TextUtils.TruncateAt.END);

            String roleString = model.getRoleName().toLowerCase(Locale.getDefault());

            // The role gets the same highlighting, using the same filter string.
            if (roleString.contains(contactFilterString)) {
                int startPos = roleString.indexOf(contactFilterString);
                int endPos = startPos + contactFilterString.length();

                Spannable spanText = new SpannableString(model.getRoleName());
                spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                description.setText(spanText, TextView.BufferType.SPANNABLE);

            } else
                description.setText(model.getRoleName());

            description.setEllipsize(TextUtils.TruncateAt.END);

            // In "contact" mode the two icons handle taps and this branch sets no row listener.
            // Any other mode hides the icons and makes the whole row send "message".
            if ("contact".equals(mode)) {
                message.setVisibility(View.VISIBLE);
                phone.setVisibility(View.VISIBLE);
                message.setOnClickListener(v -> onMessageClick(listener, position, model, v));
                phone.setOnClickListener(v -> onPhoneClick(listener, position, model, v));
            } else {
                message.setVisibility(View.GONE);
                phone.setVisibility(View.GONE);
                itemView.setOnClickListener(v -> onItemClick(listener, position, model, v));
            }
        }
    }

}
