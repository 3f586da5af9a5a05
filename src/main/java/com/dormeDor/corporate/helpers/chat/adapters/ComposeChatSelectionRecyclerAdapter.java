/*
 * Shows selectable options, each a ComposeChatSelectionModel drawn with its title. A selected
 * option gets white text on a dark primary background; any other gets title-colored text on white.
 * The adapter only displays the isSelected flag it finds in each model. A click reports "select"
 * with the row's position to SelectionListener, and changing the flags and refreshing rows is left
 * to the caller.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import static androidx.core.content.ContextCompat.getColor;
import static androidx.core.content.ContextCompat.getDrawable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.ComposeChatSelectionModel;

import java.util.List;

public class ComposeChatSelectionRecyclerAdapter
    extends RecyclerView.Adapter<ComposeChatSelectionRecyclerAdapter.SelectionViewHolder> {

  private Context context;
  /**
   * The caller's list, kept as given. bind reads each item's isSelected, so flag changes appear
   * only after the caller notifies the adapter.
   */
  private List<ComposeChatSelectionModel> items;
  private ComposeChatSelectionRecyclerAdapter.SelectionListener listener;

  public ComposeChatSelectionRecyclerAdapter(
      Context context,
      List<ComposeChatSelectionModel> items,
      final ComposeChatSelectionRecyclerAdapter.SelectionListener listener) {
    this.context = context;
    this.listener = listener;
    this.items = items;
  }

  @Override
  public ComposeChatSelectionRecyclerAdapter.SelectionViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_compose_chat_selection, parent, false);
    return new ComposeChatSelectionRecyclerAdapter.SelectionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(
      ComposeChatSelectionRecyclerAdapter.SelectionViewHolder holder, final int position) {
    holder.bind(items.get(position), position, listener);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * For "select", the only action this adapter sends, data is the Integer position of the clicked
   * row.
   */
  public interface SelectionListener {
    void onSelection(String action, Object data);
  }

  class SelectionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_selection_view_group)
    ConstraintLayout viewGroup;

    @BindView(R.id.item_selection_title)
    TextView title;

    private SelectionViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    private void onItemClick(
            ComposeChatSelectionRecyclerAdapter.SelectionListener listener, int position, View view) {
      listener.onSelection("select", position);
    }

    /**
     * Both branches set the text color and background, since a recycled holder would otherwise
     * keep the styling of the item it showed before.
     */
    void bind(
        final ComposeChatSelectionModel item,
        final int position,
        final ComposeChatSelectionRecyclerAdapter.SelectionListener listener) {
      title.setText(item.getTitle());
      if (item.isSelected()) {
        title.setTextColor(getColor(context, R.color.appWhite));
        viewGroup.setBackground(getDrawable(context, R.drawable.button_bg_primary_dark));
      } else {
        title.setTextColor(getColor(context, R.color.title));
        viewGroup.setBackground(getDrawable(context, R.drawable.button_bg_white));
      }
      // Replaced on every bind, so the reported position is the one from this bind.
      itemView.setOnClickListener(
          view -> {
            onItemClick(listener, position, view);
          });
    }
  }
}
