/*
 * Lists leave documents by name and reports a tapped row to the listener with its position. A
 * document without a name gets a numbered default title at bind time. That title is written back
 * into the model, so later binds and other readers of the model see it.
 */
package com.dormedor.corporate.helpers.chat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.LeaveDocumentModel;

import java.util.List;

public class LeaveDocumentRecyclerAdapter extends RecyclerView.Adapter<LeaveDocumentRecyclerAdapter.LeaveDocumentViewHolder> {

    /**
     * The list is kept by reference, and bind may rename its items.
     */
    private List<LeaveDocumentModel> documents;
    private LeaveDocumentListener listener;

    public LeaveDocumentRecyclerAdapter(List<LeaveDocumentModel> documents, LeaveDocumentListener listener) {
        this.listener = listener;
        this.documents = documents;
    }

    public interface LeaveDocumentListener {
        /**
         * Callers receive the bound row position as object.
         */
        void onAction(String id, Object object);
    }

    @NonNull
    @Override
    public LeaveDocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leave_document, parent, false);
        return new LeaveDocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LeaveDocumentViewHolder holder, int position) {
        holder.bind(documents.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * This is a static nested class, so it holds no reference to the adapter and gets everything
     * it needs through bind's arguments.
     */
    static class LeaveDocumentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_leave_document_title)
        TextView title;

        private void onItemClick(LeaveDocumentListener listener, int position, View view) {
            // Sends the position captured when the row was bound.
            listener.onAction("", position);
        }

        private LeaveDocumentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(LeaveDocumentModel model, final int position, final LeaveDocumentListener listener) {
            // For example, an unnamed document at position 2 becomes the document_title string
            // followed by " 3", since numbering starts at 1. A named document is left as it is.
            // Once the name is set its length is no longer 0, so the number stays fixed even if
            // the item later moves.
            if (model.getDocumentName().length() == 0)
                model.setDocumentName(BaseApplication.getInstance().getString(R.string.document_title) + " " + (position + 1));

            title.setText(model.getDocumentName());

            itemView.setOnClickListener(v -> onItemClick(listener, position, v));
        }
    }

}
