/*
 * Shows TagAssociation items as rows titled with the first label. One rule decides both whether
 * the view_glossary description shows and whether a click does anything: the association type is
 * "glossary" in any letter case and the second label is not empty. A qualifying click sends
 * "select" and the row position to the TagActionListener.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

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

import app.course.TagAssociation;

import java.util.List;

public class TagRecyclerAdapter extends RecyclerView.Adapter<TagRecyclerAdapter.TagViewHolder> {

    public interface TagActionListener {

        void onTagAction(String type, Object object);

    }

    private TagActionListener listener;
    /**
     * Held by reference; changes to this list need a notify call on the adapter before they show.
     */
    private List<TagAssociation> tags;

    public TagRecyclerAdapter(Context context, List<TagAssociation> tags, TagActionListener listener) {
        this.listener = listener;
        this.tags = tags;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.bind(this.tags.get(position), position, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        /* View Components */

        @BindView(R.id.item_tag_view_group)
        ConstraintLayout viewGroup;

        @BindView(R.id.item_tag_title)
        TextView title;

        @BindView(R.id.item_tag_description)
        TextView description;

        /* View Components */

        private TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(TagAssociation tag, int position, TagActionListener listener) {
            this.title.setText(tag.getFirstLabel());
            // "Glossary" and "GLOSSARY" also match. A glossary tag with an empty second label gets
            // no description and a click that does nothing.
            if (tag.getAssociationType().equalsIgnoreCase("glossary") && tag.getSecondLabel().length() > 0) {
                this.description.setText(R.string.view_glossary);
                this.description.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the row collapses; it is set explicitly because a
                // reused holder may come from a glossary row.
                this.description.setVisibility(View.GONE);
            }
            // Every row gets a click listener, but the check in handleItemClick decides whether
            // anything is reported.
            itemView.setOnClickListener((View view) -> handleItemClick(tag, listener, position, view));
        }

        private void handleItemClick(TagAssociation tag, TagActionListener listener, int position, View view) {
            if (tag.getAssociationType().equalsIgnoreCase("glossary") && tag.getSecondLabel().length() > 0) {
                // The position arrives as a boxed Integer in an Object parameter, so the receiver
                // must cast it back.
                listener.onTagAction("select", position);
            }
        }

    }

}
