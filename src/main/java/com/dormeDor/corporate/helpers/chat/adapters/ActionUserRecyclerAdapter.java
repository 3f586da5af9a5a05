/*
 * Shows a list of contacts as selectable rows, each with a radio button reflecting the contact's
 * selected flag, the contact name and a hidden role line. The adapter only displays state. A tap
 * reports "select" and the row position to the ActionListener. The adapter never changes the
 * selected flags itself, so the list's owner must update them and notify the adapter to redraw.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ContactModel;

import java.util.List;

import app.image.ImageLoader;

public class ActionUserRecyclerAdapter extends RecyclerView.Adapter<ActionUserRecyclerAdapter.ActionUserViewHolder> {

    private List<ContactModel> contacts;
    private ActionListener listener;

    /**
     * The list is kept by reference, so changes the caller makes to it appear on the next bind
     * after a notify call.
     */
    public ActionUserRecyclerAdapter(Context context, List<ContactModel> contacts, ActionListener actionListener){
        this.listener = actionListener;
        this.contacts = contacts;
        ImageLoader imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionUserViewHolder holder, int position) {
        holder.bind(contacts.get(position), position, listener);
    }

    @NonNull
    @Override
    public ActionUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_user, parent, false);
        return new ActionUserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ActionUserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_action_user_image) ImageView image;
        @BindView(R.id.item_action_user_title) TextView title;
        @BindView(R.id.item_action_user_description) TextView description;
        @BindView(R.id.item_action_user_radio) MaterialRadioButton radio;

        void bind(ContactModel model, int position, ActionListener actionListener){
            // Set from the model on every bind, because a recycled row would otherwise keep the
            // previous contact's checked state.
            radio.setChecked(model.isSelected());
            title.setText(model.getContactName());

            // The role text is filled in, but the line stays hidden.
            description.setVisibility(View.GONE);
            description.setText(model.getRoleName());


            // The listener gets "select" and the position this row was bound at, which indexes the
            // same contacts list.
            itemView.setOnClickListener(view -> actionListener.onAction("select", position));
        }

        private ActionUserViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Untyped varargs; this adapter always sends an option string first and an int position
     * second.
     */
    public interface ActionListener {
        void onAction(Object ... args);
    }

}
