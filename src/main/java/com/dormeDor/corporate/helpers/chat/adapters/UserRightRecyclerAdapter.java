/*
 * Shows selectable user rights as rows whose look follows each model's selected flag. A selected
 * row has white text on a primary-dark background; any other row has title-colored text on a white
 * background. A tap sends "select" with the row position to the listener. The adapter never
 * changes the flag, so the listener must update the models and notify the adapter before the
 * styling changes.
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
import com.dormedor.corporate.helpers.chat.models.UserRightModel;

import java.util.List;

public class UserRightRecyclerAdapter extends RecyclerView.Adapter<UserRightRecyclerAdapter.SelectionViewHolder> {

    /**
     * Used to resolve colors and drawables at bind time.
     */
    private Context context;
    private List<UserRightModel> rights;
    private UserRightListener listener;

    public UserRightRecyclerAdapter(Context context, List<UserRightModel> rights, UserRightListener listener) {
        this.context = context;
        this.listener = listener;
        this.rights = rights;
    }

    public interface UserRightListener {
        /**
         * object is the bound row position.
         */
        void onAction(String id, Object object);
    }

    @NonNull
    @Override
    public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user_right, parent, false);
        return new SelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectionViewHolder holder, int position) {
        holder.bind(rights.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return rights.size();
    }

    class SelectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_user_right_view_group)
        ConstraintLayout viewGroup;
        @BindView(R.id.item_user_right_title)
        TextView title;

        private void onSelect(UserRightListener listener, int position, View view) {
            listener.onAction("select", position);
        }

        private SelectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(UserRightModel model, final int position, final UserRightListener listener) {
            title.setText(model.getTitle());

            // Both branches set the text color and the background, because a recycled holder would
            // otherwise keep the styling of its previous item.
            if (model.isSelected()) {
                title.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_primary_dark));
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.title));
                viewGroup.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            }

            // The listener is reset on every bind, so the recycled row reports the position it was
            // last bound at.
            itemView.setOnClickListener(v -> onSelect(listener, position, v));
        }
    }

}
