/*
 * Shows a selectable, searchable list of contacts for a new channel. Entry 0 is a "select all" row
 * and the rest are people, each with a radio button. getFilter matches the typed text against
 * names and roles, swaps the shown list and remembers the text so bind can highlight it in yellow.
 * A row click sends "select" or "select_all" with the contact's original position and its shown
 * position to the listener. onSelectionChanged applies such a toggle to the full list, keeps the
 * select-all row in step and reports the new count as "update_view".
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComposeChannelRecyclerAdapter
    extends RecyclerView.Adapter<ComposeChannelRecyclerAdapter.ComposeChannelViewHolder> implements Filterable {

  private Context context;
  /**
   * Full list in caller order, with the select-all entry at index 0; onSelectionChanged indexes it
   * with the original positions that the rows send.
   */
  private List<ContactModel> allContacts;
  /**
   * Rows currently shown. It starts as the same list object as allContacts and becomes a new list
   * while a non-empty filter is active.
   */
  private List<ContactModel> visibleContacts;
  private ComposeChannelActionListener listener;
  /**
   * Last filter text published. bind highlights it, and "" matches every row with an empty
   * highlight.
   */
  private String filterText;

  public ComposeChannelRecyclerAdapter(
      Context context, List<ContactModel> contacts,
      final ComposeChannelActionListener listener) {
    this.context = context;
    this.listener = listener;
    this.allContacts = contacts;
    this.visibleContacts = contacts;
    new ImageLoader(context);
    filterText = "";
  }

  @Override
  public ComposeChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_compose_channel, parent, false);
    return new ComposeChannelViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ComposeChannelViewHolder holder, final int position) {
    holder.bind(visibleContacts.get(position), position, listener);
  }

  @Override
  public int getItemCount() {
    return visibleContacts.size();
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        // Filter runs this on a worker thread. Both sides are lowercased, so "ANN" finds "Anna" in
        // a name or a role.
        String query = constraint.toString();
        List<ContactModel> result;
        // An empty query shows the full list object again, select-all entry included.
        if (query.isEmpty()) {
          result = allContacts;
        } else {
          List<ContactModel> filteredList = new ArrayList<>();
          for (ContactModel contact : allContacts) {
            if (contact == allContacts.get(0)) {
              continue;
            }
            if (contact
                    .getContactName()
                    .toLowerCase()
                    .contains(query.toLowerCase())
                || contact.getRoleName().toLowerCase().contains(query.toLowerCase())) {
              filteredList.add(contact);
            }
          }
          // A fresh select-all row with id -1 heads the results, so shown entry 0 is a different
          // object from allContacts entry 0 and its check state must be copied across. With no
          // match the list stays empty and gets no select-all row.
          if (filteredList.size() > 0) {
            filteredList.add(0,
                new ContactModel(-1,
                    context.getString(R.string.contact_select_all)));
          }
          result = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence constraint,
          FilterResults results) {
        // Stored for bind; notifyDataSetChanged rebinds every shown row so the new highlights
        // appear.
        filterText = constraint.toString();
        visibleContacts = (List<ContactModel>) results.values;
        notifyDataSetChanged();
      }
    };
  }

  /**
   * Applies a toggle from a row click. action is "select_all" or "select", originalPosition
   * indexes allContacts, visiblePosition indexes visibleContacts, and selectedCount is the
   * caller's count before the change. Any other action does nothing.
   */
  public void onSelectionChanged(String action, int originalPosition, int visiblePosition,
      int selectedCount) {
    if ("select_all".equals(action)) {
      boolean isSelected = !(allContacts.get(originalPosition).isSelected());
      // The count excludes the select-all entry: with 5 entries, selecting all reports 4 and
      // clearing reports 0.
      int updatedCount = isSelected ? allContacts.size()-1 : 0;

      for (int i = 0; i < allContacts.size(); i++) {
        allContacts.get(i).setSelected(isSelected);
      }
      Log.d("hula","going");
      // Copies the state to shown row 0, which under a filter is a separate select-all object.
      visibleContacts.get(0).setSelected(allContacts.get(0).isSelected());
      notifyDataSetChanged();
      listener.onAction(new Object[]{"update_view", updatedCount});
    } else if ("select".equals(action)) {
      allContacts.get(originalPosition).setSelected(!(allContacts.get(originalPosition).isSelected()));
      notifyItemChanged(originalPosition);

      // Both indices are refreshed because under a filter one contact can sit, for example, at
      // original position 6 and visible position 2.
      visibleContacts.get(visiblePosition).setSelected(allContacts.get(originalPosition).isSelected());
      notifyItemChanged(visiblePosition);

      int updatedCount;
      if (allContacts.get(originalPosition).isSelected()) {
        // Example: with selectedCount 3 and the row now selected, 4 is sent as "update_view".
        updatedCount = selectedCount + 1;
        // Entry 0 is "select all"; it is checked only when every other entry is selected
        boolean areAllSelected = true;
        for (int i = 1; i < allContacts.size(); i++) {
          if (!allContacts.get(i).isSelected()) {
            areAllSelected = false;
            break;
          }
        }
        allContacts.get(0).setSelected(areAllSelected);
      } else {
        // Unselecting any contact always clears select-all.
        updatedCount = selectedCount - 1;
        allContacts.get(0).setSelected(false);
      }
      // Shown row 0 follows the full list's select-all state, whether or not a filter is active.
      visibleContacts.get(0).setSelected(allContacts.get(0).isSelected());
      notifyItemChanged(0);
      listener.onAction(new Object[]{"update_view", updatedCount});
    }
  }

  public interface ComposeChannelActionListener {
    void onAction(Object[] objects);
  }

  class ComposeChannelViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_compose_channel_vertical_guideline_1)
    Guideline guideline;

    @BindView(R.id.item_compose_channel_image)
    ImageView image;

    @BindView(R.id.item_compose_channel_title)
    TextView title;

    @BindView(R.id.item_compose_channel_description)
    TextView description;

    @BindView(R.id.item_compose_Channel_radio)
    MaterialRadioButton radio;

    private ComposeChannelViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * The payload is the action, original position, shown position and contact; the first three
     * match the parameters of onSelectionChanged.
     */
    private void onSelectAllClick(ComposeChannelActionListener listener,
        ContactModel contact, int visiblePosition, View view) {
      listener.onAction(new Object[]{"select_all", contact.getOriginalPosition(), visiblePosition, contact});
    }

    private void onSelectClick(ComposeChannelActionListener listener,
        ContactModel contact, int visiblePosition, View view) {
      listener.onAction(new Object[]{"select", contact.getOriginalPosition(), visiblePosition, contact});
    }

    /**
     * The layout params are changed and set back so the guideline actually moves; percent is a
     * fraction of the parent, so 0.12 places it at 12 percent.
     */
    void setGuidelinePercent(float percent) {
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
      params.guidePercent = percent;
      guideline.setLayoutParams(params);
    }

    void bind(
        final ContactModel contact,
        final int position,
        final ComposeChannelActionListener listener) {
      radio.setChecked(contact.isSelected());
      // Position 0 is always the select-all row, filtered or not, because both lists keep
      // select-all at index 0 whenever they are non-empty.
      if (position == 0) {
        setGuidelinePercent(0.0f);
        title.setText(contact.getContactName());
        description.setVisibility(View.GONE);
        itemView.setOnClickListener(
            view -> {
              onSelectAllClick(listener, contact, position, view);
            });
      } else {
        setGuidelinePercent(0.12f);
        String text = contact.getContactName().toLowerCase(Locale.getDefault());
        String query = filterText.toLowerCase(Locale.getDefault());
        // Only the first match is highlighted. For example, name "Anna Berg" with filter "ber"
        // gives startPos 5 and endPos 8, marking "Ber"; with an empty filter the span runs from 0
        // to 0 and marks nothing.
        if (text.contains(query)) {
          int startPos = text.indexOf(query);
          int endPos = startPos + query.length();
          Spannable spanText = new SpannableString(contact.getContactName());
          spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          title.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
          title.setText(contact.getContactName());
        }
        title.setEllipsize(TextUtils.TruncateAt.END);
        // The role is highlighted the same way, so a row that matched only by role still shows why
        // it matched.
        text = contact.getRoleName().toLowerCase(Locale.getDefault());
        query = filterText.toLowerCase(Locale.getDefault());
        if (text.contains(query)) {
          int startPos = text.indexOf(query);
          int endPos = startPos + query.length();
          Spannable spanText = new SpannableString(contact.getRoleName());
          spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), startPos, endPos,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          description.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
          description.setText(contact.getRoleName());
        }
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind, so the captured position is this bind's visible
        // position.
        itemView.setOnClickListener(
            view -> {
              onSelectClick(listener, contact, position, view);
            });
      }
    }
  }
}
