/*
 * Shows attachment choices as button-like rows whose look follows each item's selected flag. A
 * selected row has white text on a dark primary background; otherwise the text uses the title
 * colour on a white background. A tap sends "select" and the row position to the
 * AttachmentClickListener. The adapter itself never changes the flags, so the owner must update
 * the items and notify it.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import androidx.core.content.ContextCompat;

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

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.models.AttachmentSelectionModel;

import java.util.List;

public class AttachmentSelectionRecyclerAdapter extends RecyclerView.Adapter<AttachmentSelectionRecyclerAdapter.SelectionViewHolder> {

    private List<AttachmentSelectionModel> items;
    private AttachmentClickListener listener;
    /**
     * Used by the holder to resolve colours and drawables.
     */
    private Context context;

    public AttachmentSelectionRecyclerAdapter(Context context, List<AttachmentSelectionModel> attachmentSelectionModels, AttachmentClickListener attachmentClickListener){
        this.context = context;
        this.listener = attachmentClickListener;
        this.items = attachmentSelectionModels;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @NonNull
    @Override
    public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compose_chat_selection, parent, false);
        return new SelectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, because bind reads the adapter's context field.
     */
    class SelectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_selection_view_group) ConstraintLayout viewGroup;
        @BindView(R.id.item_selection_title) TextView title;

        void bind(AttachmentSelectionModel model, int position, AttachmentClickListener attachmentClickListener){

            title.setText(model.getTitle());
            // Both the text colour and the background are set in each branch, so a recycled row
            // never keeps the other state's look.
            if(model.isSelected()){
                title.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_primary_dark));
            }else{
                title.setTextColor(ContextCompat.getColor(context, R.color.title));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            }

            // Data is the boxed int position at bind time.
            itemView.setOnClickListener(view -> attachmentClickListener.onAction("select", position));

        }

        private SelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AttachmentClickListener {
        void onAction(String option, Object data);
    }

}
