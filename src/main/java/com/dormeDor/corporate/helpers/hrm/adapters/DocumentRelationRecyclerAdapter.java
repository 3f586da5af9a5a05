/*
 * Lists document records in a RecyclerView, one row per DocumentRelationModel, showing a title and
 * an uploaded or pending status. onBindViewHolder passes the model and its position to the
 * holder's bind. The holder is static, so it reads strings and colors through
 * BaseApplication.getInstance() rather than an adapter context. A row click calls the listener
 * with an empty event string and the row position.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import androidx.core.content.ContextCompat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.hrm.models.DocumentRelationModel;

import java.util.List;

public class DocumentRelationRecyclerAdapter extends RecyclerView.Adapter<DocumentRelationRecyclerAdapter.DocumentRelationViewHolder> {

    private List<DocumentRelationModel> documents;
    private DocumentRelationItemClickListener clickListener;

    public DocumentRelationRecyclerAdapter(List<DocumentRelationModel> documents, DocumentRelationItemClickListener clickListener) {
        this.clickListener = clickListener;
        // The caller's list is kept by reference; it is read on every count and bind.
        this.documents = documents;
    }

    @Override
    public DocumentRelationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_relation, parent, false);
        return new DocumentRelationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DocumentRelationViewHolder holder, int position) {
        DocumentRelationModel documentModel = documents.get(position);
        holder.bind(documentModel, position, clickListener);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * A static holder with no adapter reference, so the click listener is passed into bind on each
     * binding.
     */
    static class DocumentRelationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_document_relation_title)
        TextView title;

        @BindView(R.id.item_document_relation_status)
        TextView status;

        private DocumentRelationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final DocumentRelationModel model, final int position, final DocumentRelationItemClickListener clickListener) {

            //data setup
            //Title
            if (model.getDocumentName().length() == 0) {
                // Writes a fallback name into the model itself. For example, the row at position 2
                // gets the document_title string, a space and 3. After that the name is no longer
                // empty, so it keeps its first number even if the row later moves.
                model.setDocumentName(BaseApplication.getInstance().getString(R.string.document_title) + " " + (position + 1));
            }
            title.setText(model.getDocumentName());

            //Status
            if (model.isUploaded()) {
                //normal
                status.setText(BaseApplication.getInstance().getString(R.string.document_status_uploaded));
                // Both branches set text and color, so a recycled row never keeps the other
                // state's color.
                status.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.appGreen2));

            } else {
                //pending

                status.setText(BaseApplication.getInstance().getString(R.string.document_status_pending));
                status.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.stay_color));
            }

            //Click Listener
            itemView.setOnClickListener(view -> notifyItemClicked(clickListener, position, view));
        }

        private static void notifyItemClicked(DocumentRelationItemClickListener clickListener, int position, View view) {
            // The event string is empty; data is the bind-time position boxed as an Integer.
            clickListener.onItemClick("", position);
        }
    }

    public interface DocumentRelationItemClickListener {
        /**
         * Receives an event string and a data object for each row click.
         */
        void onItemClick(String event, final Object data);
    }
}
