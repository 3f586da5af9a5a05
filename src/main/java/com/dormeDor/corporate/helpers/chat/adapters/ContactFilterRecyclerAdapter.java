/*
 * Shows a list of FilterModel rows, each with a name and a radio button that mirrors the model's
 * selected flag. A tapped row is reported to the listener as {"select", position, model}. The
 * adapter never changes selection itself: the listener has to update the models and notify the
 * adapter before the radio buttons redraw.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.FilterModel;

import java.util.List;

import app.image.ImageLoader;

public class ContactFilterRecyclerAdapter extends RecyclerView.Adapter<ContactFilterRecyclerAdapter.ContactFilterViewHolder> {

    /**
     * The list is kept by reference, so changes the caller makes to it show up after a notify
     * call.
     */
    private List<FilterModel> models;
    private ContactFilterListener listener;

    public ContactFilterRecyclerAdapter(Context context, List<FilterModel> models, ContactFilterListener listener) {
        this.listener = listener;
        this.models = models;
        new ImageLoader(context);
    }

    /**
     * params holds an action string, the row position and the FilterModel, in that order.
     */
    public interface ContactFilterListener {
        void onAction(Object[] params);
    }

    @NonNull
    @Override
    public ContactFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_filter, parent, false);
        return new ContactFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactFilterViewHolder holder, int position) {
        // Recycled holders are rebound here, so bind resets the text, the check state and the
        // click listener every time.
        holder.bind(models.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ContactFilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_contact_filter_view_group)
        ConstraintLayout viewGroup;
        @BindView(R.id.item_contact_filter_title)
        TextView title;
        @BindView(R.id.item_contact_filter_radio)
        MaterialRadioButton radio;

        private void onSelect(ContactFilterListener listener, int position, FilterModel model, View view) {
            // The position sent is the one captured when the row was last bound.
            listener.onAction(new Object[]{"select", position, model});
        }

        private ContactFilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(final FilterModel model, final int position, final ContactFilterListener listener) {
            title.setText(model.getFilterName());
            radio.setChecked(model.isSelected());
            // The whole row takes the tap, not only the radio button. The lambda captures this
            // bind's position and model and replaces any listener left from a previous item.
            viewGroup.setOnClickListener(v -> onSelect(listener, position, model, v));
        }
    }

}
