/*
 * Lists glossaries as selectable tiles, styled by each glossary's active flag. The holder fills a
 * blank name with a default label before showing it, and a tile tap reports "select" with the row
 * position to the caller's GlossaryActionListener. The list passed in is read by index on every
 * bind.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.course.Glossary;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class GlossaryRecyclerAdapter extends RecyclerView.Adapter<GlossaryRecyclerAdapter.GlossaryViewHolder> {

    // region | Interfaces |
    public interface GlossaryActionListener {
        /**
         * value carries the row position, boxed as an Integer.
         */
        void onAction(String action, Object value);
    }
    // endregion

    // region | Private Fields |
    private Context context;
    private List<Glossary> glossaries;

    private GlossaryRecyclerAdapter.GlossaryActionListener listener;
    // endregion

    // region | Constructors |
    public GlossaryRecyclerAdapter(Context context, List<Glossary> glossaries, GlossaryRecyclerAdapter.GlossaryActionListener listener){
        this.context = context;
        this.listener = listener;
        this.glossaries = glossaries;
    }
    // endregion

    // region | Adapter |
    @Override
    public GlossaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View glossaryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_glossary, parent, false);
        return new GlossaryViewHolder(glossaryView);
    }

    @Override
    public void onBindViewHolder(@NonNull GlossaryRecyclerAdapter.GlossaryViewHolder holder, int position) {
        holder.bind(glossaries.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return glossaries.size();
    }
    // endregion

    // region | View Holder |
    class GlossaryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_glossary_view_group)
        ConstraintLayout viewGroup;
        @BindView(R.id.item_glossary_title)
        TextView title;

        private GlossaryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(Glossary glossary, int position, GlossaryRecyclerAdapter.GlossaryActionListener actionListener){
            // A blank name is written back into the Glossary as the glossary_default_name string
            // followed by the id, so an id of 7 gives that string plus "7". The model object is
            // changed, so later binds and other readers of it see that name; getName() must not be
            // null.
            if(glossary.getName().length() == 0){
                glossary.setName(context.getString(R.string.glossary_default_name) + glossary.getGlossaryId());
            }

            this.title.setText(glossary.getName());

            // Both branches set text color and background, so a reused tile drops the previous
            // glossary's active look.
            if(glossary.isActive()){
                title.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_primary_dark));
            }else{
                title.setTextColor(ContextCompat.getColor(context, R.color.title));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            }

            // position is captured when the row is bound, so the tap reports the index as of the
            // last bind.
            itemView.setOnClickListener(view -> onItemClick(actionListener, position, view));
        }

        private void onItemClick(GlossaryRecyclerAdapter.GlossaryActionListener actionListener, int position, View view){
            // Sends the position to the listener; which glossary becomes active is left to the
            // listener, since bind only reads isActive.
            actionListener.onAction("select", position);
        }
    }
    // endregion
}
