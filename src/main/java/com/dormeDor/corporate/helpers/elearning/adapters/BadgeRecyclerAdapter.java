/*
 * Shows course badges in a RecyclerView, inflating item_badge for each row and filling it from the
 * Badge at that position. The view holder gets its views through ButterKnife. Its bind method then
 * sets the name, criteria text, nature, image and the locked or achieved state, and attaches a
 * click handler. Clicks reach the BadgeClickListener given to the constructor as the arguments
 * ("view", position). The list is read as passed in, so callers that change it must notify the
 * adapter themselves.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.course.Badge;
import app.image.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class BadgeRecyclerAdapter extends RecyclerView.Adapter<BadgeRecyclerAdapter.BadgeViewHolder> {

    private List<Badge> badges;
    private BadgeClickListener listener;
    private Context context;
    private ImageLoader imageLoader;

    public BadgeRecyclerAdapter(Context context, List<Badge> badges, BadgeClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.badges = badges;
        // One loader per adapter, built from the constructor's context and shared by every row.
        imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public BadgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badge, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeViewHolder holder, int position) {
        holder.bind(badges.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    class BadgeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.badge_image)
        ImageView image;

        @BindView(R.id.item_badge_name)
        TextView name;

        @BindView(R.id.item_badge_duration)
        TextView duration;

        @BindView(R.id.item_badge_criteria)
        TextView criteria;

        @BindView(R.id.item_badge_status)
        TextView status;

        @BindView(R.id.item_badge_progress)
        TextView progress;

        @BindView(R.id.item_badge_lock)
        ImageView badgeLock;

        private BadgeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final Badge Badge, final int position, final BadgeClickListener listener) {

            name.setText(Badge.getBadgeName());

            // Only the "Specific score" type, matched ignoring case, appends the required score.
            // For example, a stored type "Specific score" with score 80 reads "Specific score:
            // 80"; other types show just the type.
            if (Badge.getBadgeType().equalsIgnoreCase("Specific score")){

                String yesNo = Badge.getBadgeType()+": "+Badge.getScoreRequired();

                criteria.setText(yesNo);

            }else {
                criteria.setText(Badge.getBadgeType());
            }

            status.setText(Badge.getBadgeNature());

            // An empty image path falls back to the bundled default badge drawable; otherwise the
            // image is loaded from the URL.
            if (Badge.getImage().length() == 0) {
                final Drawable niv = ContextCompat.getDrawable(context, R.drawable.default_badge_1);
                imageLoader.loadDrawable(niv, image);
            } else {
                imageLoader.loadUrl(Badge.getImage(), image);
            }

            // Both branches set both visibilities because a recycled holder still shows the lock
            // and progress state of its previous badge.
            if ( Badge.isAchieved()){
                badgeLock.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                progress.setText(R.string.achieved_title);

            }else {
                badgeLock.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);

            }

            // The listener receives the position captured when this row was bound.
            itemView.setOnClickListener(view -> notifyClick(listener, position, view));
        }

        private void notifyClick(BadgeClickListener listener, int position, View view) {

            listener.onClick("view", position);
        }
    }
    public interface BadgeClickListener {

        void onClick(Object... objects);

    }
}
