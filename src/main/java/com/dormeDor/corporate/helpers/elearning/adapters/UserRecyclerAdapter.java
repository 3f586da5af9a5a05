/*
 * Shows UserModel entries as rows with a compacted full name, a badge-count line and one of two
 * default pictures chosen by row parity. One ImageLoader, built from the adapter's context in the
 * constructor, is shared by all holders. The holders also use that context for strings and
 * drawables. Clicking a row sends {"view", position} to the UserActionListener.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.UserModel;

import java.util.List;

import app.image.ImageLoader;

import androidx.core.content.ContextCompat;

public class UserRecyclerAdapter extends RecyclerView.Adapter<UserRecyclerAdapter.UserViewHolder> {

    public interface UserActionListener {

        void onUserAction(Object[] values);

    }

    private Context context;
    private ImageLoader imageLoader;
    private UserActionListener listener;
    /**
     * Held by reference; changes to this list need a notify call on the adapter before they show.
     */
    private List<UserModel> users;

    public UserRecyclerAdapter(Context context, List<UserModel> users, UserActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.users = users;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.bind(this.users.get(position), position, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        /* View Components */

        @BindView(R.id.item_user_image)
        ImageView image;

        @BindView(R.id.item_user_title)
        TextView title;

        @BindView(R.id.item_user_description)
        TextView description;

        /* View Components */

        private UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(UserModel user, int position , UserActionListener listener) {
            // All whitespace inside each part is removed, not just trimmed. Name "Ana Maria" and
            // surname " De la Cruz " become "AnaMaria DelaCruz", with the only space between the
            // two parts.
            String name = user.getName().trim().replaceAll("\\s+","") + " " + user.getSurname().trim().replaceAll("\\s+","");
            this.title.setText(name);
            // The count is joined straight to the suffix resource, so any spacing must come from
            // that string: 5 badges gives "5" followed by badge_achieved_count_suffix.
            String description = user.getBadgeCount() + context.getString(R.string.badge_achieved_count_suffix);
            this.description.setText(description);
            // Even positions get default_user_image_1 and odd ones default_user_image_2, so rows
            // 0, 1, 2 show images 1, 2, 1. The picture follows the row position, not the user.
            if (position%2 == 0){
                imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_user_image_1),image);
            }else{
                imageLoader.loadDrawable(ContextCompat.getDrawable(context, R.drawable.default_user_image_2),image);
            }
            // The captured position is the one at bind time; the listener receives it boxed in the
            // Object array.
            itemView.setOnClickListener((View view) -> handleItemClick(listener, position, view));
        }

        private void handleItemClick(UserActionListener listener, int position, View view) {
            listener.onUserAction(new Object[]{ "view", position });
        }

    }

}
