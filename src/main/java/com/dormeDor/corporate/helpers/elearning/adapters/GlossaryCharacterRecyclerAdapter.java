/*
 * Lists glossary index characters as tappable tiles, each built from an Option's label, value and
 * enabled flag. The holder styles a tile by value and flag and reports taps to the caller's
 * CharacterActionListener as a "view" action with the row position. The adapter holds the given
 * list and context, and reads the list by index on each bind.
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

import app.course.Option;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class GlossaryCharacterRecyclerAdapter extends RecyclerView.Adapter<GlossaryCharacterRecyclerAdapter.GlossaryCharacterViewHolder> {

    // region | Interfaces |
    public interface CharacterActionListener {
        /**
         * Receives {"view", position}, with position boxed as an Integer.
         */
        void onAction(Object[] parameters);
    }
    // endregion

    // region | Private Fields |
    private Context context;
    private List<Option> characters;

    private GlossaryCharacterRecyclerAdapter.CharacterActionListener listener;
    // endregion

    // region | Constructors |
    public GlossaryCharacterRecyclerAdapter(Context context, List<Option> characters, GlossaryCharacterRecyclerAdapter.CharacterActionListener listener){
        this.context = context;
        this.listener = listener;
        this.characters = characters;
    }
    // endregion

    // region | Adapter |
    @NonNull
    @Override
    public GlossaryCharacterRecyclerAdapter.GlossaryCharacterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View eventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_glossary_character, parent, false);
        return new GlossaryCharacterRecyclerAdapter.GlossaryCharacterViewHolder(eventView);
    }

    @Override
    public void onBindViewHolder(@NonNull GlossaryCharacterRecyclerAdapter.GlossaryCharacterViewHolder holder, int position) {
        holder.bind(characters.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return characters.size();
    }
    // endregion

    // region | View Holder |
    class GlossaryCharacterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.glossary_character_title)
        TextView title;
        @BindView(R.id.glossary_character_view_group)
        ConstraintLayout viewGroup;

        /**
         * Binds the annotated fields through the generated binding before any bind call uses them.
         */
        private GlossaryCharacterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Three looks are chosen in this order: value -1 is grey whatever the enabled flag says,
         * then an enabled option gets white text on the active background, and otherwise
         * title-colored text on the plain background. Each branch sets both text color and
         * background, so a reused holder never keeps the previous tile's look.
         */
        void bind(Option character, int position, GlossaryCharacterRecyclerAdapter.CharacterActionListener actionListener){
            this.title.setText(character.getLabel());

            if(character.getValue() == -1){
                this.title.setTextColor(ContextCompat.getColor(context, R.color.appLightGray1));
                this.viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_light_gray));
            }else{
                if(character.isEnabled()){
                    this.title.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                    this.viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.glossary_character_active_bg));
                }else{
                    this.title.setTextColor(ContextCompat.getColor(context, R.color.title));
                    this.viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.glossary_character_bg));
                }
            }

            // Every tile gets a listener, including grey ones with value -1, so the receiver must
            // handle those positions itself.
            itemView.setOnClickListener(view -> onItemClick(actionListener, position, view));
        }

        private void onItemClick(GlossaryCharacterRecyclerAdapter.CharacterActionListener actionListener, int position, View view){
            // Reports the adapter position, not the Option's value or label.
            actionListener.onAction(new Object[]{"view", position});
        }
    }
    // endregion
}
