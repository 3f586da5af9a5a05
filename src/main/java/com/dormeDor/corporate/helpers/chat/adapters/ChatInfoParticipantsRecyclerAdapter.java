/*
 * Shows a chat's participants in a RecyclerView, one row per SelectedParticipantsModel, where a
 * model with id 0 is drawn as an "add participant" entry instead of a person. onBindViewHolder
 * passes each model, its position and the shared listener to the holder's bind, which styles the
 * row and wires its clicks. Clicks reach the caller through ParticipantActionListener as an Object
 * array: element 0 names the action, "add_participant" or "open_menu", and element 1 is the
 * adapter position. The member menu is shown and answers clicks only when canManageMembers is true
 * and the row is not the signed-in user.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import static androidx.core.content.ContextCompat.getColor;

import session.SessionManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.SelectedParticipantsModel;

import java.util.List;

public class ChatInfoParticipantsRecyclerAdapter
    extends RecyclerView.Adapter<ChatInfoParticipantsRecyclerAdapter.ChatInfoParticipantsViewHolder> {

  /**
   * Read for "user_id", the signed-in user, so that user's own row never shows or opens the member
   * menu.
   */
  private SessionManager userSession;

  private List<SelectedParticipantsModel> participants;
  private ParticipantActionListener listener;

  private Context context;
  /**
   * When false, no row shows the menu and menu clicks send nothing; it is set only in the
   * constructor.
   */
  private boolean canManageMembers;

  public ChatInfoParticipantsRecyclerAdapter(
      Context context,
      boolean canManageMembers,
      List<SelectedParticipantsModel> participants,
      final ParticipantActionListener listener) {
    this.context = context;
    this.listener = listener;
    this.canManageMembers = canManageMembers;
    this.participants = participants;
    new ImageLoader(context);
    userSession = SessionManager.getInstance(context);
  }

  @Override
  public ChatInfoParticipantsViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_chat_info_participants, parent, false);
    return new ChatInfoParticipantsViewHolder(view);
  }

  @Override
  public void onBindViewHolder(
      final ChatInfoParticipantsViewHolder holder, final int position) {
    holder.bind(participants.get(position), position, listener);
  }

  @Override
  public int getItemCount() {
    return participants.size();
  }

  /**
   * Every row action arrives here as an Object array: element 0 is the action name and element 1
   * the Integer adapter position of the row.
   */
  public interface ParticipantActionListener {
    void onAction(Object[] objects);
  }

  class ChatInfoParticipantsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_chat_info_image)
    ImageView image;

    @BindView(R.id.item_chat_info_title)
    TextView title;

    @BindView(R.id.item_chat_info_rights)
    TextView rights;

    @BindView(R.id.item_chat_info_menu)
    ImageView menu;

    private ChatInfoParticipantsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * bind sets this on the whole row, so it runs for every row, but only the id 0 "add
     * participant" row reports "add_participant".
     */
    private void onAddClick(
        SelectedParticipantsModel model,
        ParticipantActionListener listener,
        int position,
        View v) {
      if (model.getId() == 0) {
        listener.onAction(new Object[] {"add_participant", position});
      }
    }

    /**
     * Repeats the menu visibility rules of bind as a guard: nothing is sent for the add row, when
     * members can't be managed, or for the signed-in user's own row.
     */
    private void onMenuClick(
        SelectedParticipantsModel model,
        ParticipantActionListener listener,
        int position,
        View v) {
      if (model.getId() != 0) {
        if (canManageMembers) {
          if (model.getId() != userSession.getInt("user_id")) {
            listener.onAction(new Object[] {"open_menu", position});
          }
        }
      }
    }

    void bind(
        final SelectedParticipantsModel model,
        final int position,
        final ParticipantActionListener listener) {
      // A participant with id 0 is the "add participant" entry
      if (model.getId() == 0) {
        // Tint and padding are set in both branches because holders are reused; an add row's tint
        // and 30-pixel padding would otherwise stay on a person row bound later.
        ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(getColor(context, R.color.colorPrimary)));
        image.setPadding(30, 30, 30, 30);
        image.setImageResource(R.drawable.ic_plus);
        title.setTextColor(getColor(context, R.color.colorPrimary));
        rights.setVisibility(View.GONE);
        menu.setVisibility(View.GONE);
        title.setText(context.getString(R.string.add_channel_participants_title));
      } else {
        ImageViewCompat.setImageTintList(image, null);
        image.setPadding(0, 0, 0, 0);
        image.setImageResource(R.drawable.ic_default_contact);
        title.setTextColor(getColor(context, R.color.title));
        rights.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        title.setText(model.getName());
        // The menu stays visible only for a manager looking at someone else's row; for example,
        // with "user_id" 7 the row with id 7 hides it.
        if (canManageMembers) {
          if (model.getId() != userSession.getInt("user_id")) {
            menu.setVisibility(View.VISIBLE);
          } else {
            menu.setVisibility(View.GONE);
          }
        } else {
          menu.setVisibility(View.GONE);
        }
        // A rights value of 2 shows admin and 1 shows write; any other value, including 0 or a
        // negative one, shows read.
        switch (model.getUserRights()) {
          case 2:
            rights.setText(R.string.user_right_admin);
            break;
          case 1:
            rights.setText(R.string.user_right_write);
            break;
          default:
            rights.setText(R.string.user_right_read);
            break;
        }
      }
      // Both listeners are replaced on each bind, so they capture this bind's model and position
      // rather than those from an earlier use of the holder.
      itemView.setOnClickListener(
          view -> {
            onAddClick(model, listener, position, view);
          });

      menu.setOnClickListener(
          view -> {
            onMenuClick(model, listener, position, view);
          });
    }
  }
}
