/*
 * Lists the contacts chosen for a new channel, showing each contact's name with a remove button
 * per row. The adapter keeps the caller's list and reads it on every bind and count, so changes to
 * it show only after the adapter is notified. Pressing remove hands the caller an Object array of
 * "remove", the row's position and the ContactModel. The removal itself is left to the listener.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ContactModel;

import java.util.List;

public class ComposeChannelParticipantsRecyclerAdapter
    extends RecyclerView.Adapter<ComposeChannelParticipantsRecyclerAdapter.ComposeChannelParticipantsViewHolder> {

  private List<ContactModel> contacts;
  private ComposeParticipantActionListener listener;

  public ComposeChannelParticipantsRecyclerAdapter(
      Context context,
      List<ContactModel> contacts,
      ComposeParticipantActionListener listener) {
    this.listener = listener;
    this.contacts = contacts;
    new ImageLoader(context);
  }

  @Override
  public ComposeChannelParticipantsViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_compose_channel_participants, parent, false);
    return new ComposeChannelParticipantsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(
      final ComposeChannelParticipantsViewHolder holder, final int position) {
    holder.bind(contacts.get(position), position, listener);
  }

  @Override
  public int getItemCount() {
    return contacts.size();
  }

  /**
   * Elements arrive untyped: index 0 is the action string, index 1 an Integer position and index 2
   * the ContactModel.
   */
  public interface ComposeParticipantActionListener {
    void onAction(Object[] objects);
  }

  class ComposeChannelParticipantsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_compose_channel_image)
    ImageView image;

    @BindView(R.id.item_compose_channel_title)
    TextView title;

    @BindView(R.id.item_compose_channel_remove)
    ImageView remove;

    private ComposeChannelParticipantsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    private void onRemoveClick(
        ComposeParticipantActionListener listener, int position, ContactModel contact, View view) {
      listener.onAction(new Object[]{"remove", position, contact});
    }

    /**
     * Only the title and the remove click are set here; the adapter never changes image.
     */
    void bind(
        final ContactModel contact,
        final int position,
        final ComposeParticipantActionListener listener) {
      title.setText(contact.getContactName());
      // The position sent is the one from this bind; rows shifted by later list changes report
      // their new position only once they are bound again.
      remove.setOnClickListener(
          view -> {
            onRemoveClick(listener, position, contact, view);
          });
    }
  }
}
