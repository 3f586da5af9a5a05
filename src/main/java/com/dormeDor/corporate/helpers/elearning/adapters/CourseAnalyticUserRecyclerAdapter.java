/*
 * Lists ranked users from RankEntry items, with one item_course_analytic_user row each. Each row
 * shows either an image loaded from the entry's department value or, when that value is empty, a
 * tinted circle with the name's initials. The row also shows the name and the rank as a
 * percentage. Row clicks reach the CourseAnalyticUserClickListener with an empty action string and
 * the position.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.course.RankEntry;
import app.image.ImageLoader;
import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import java.util.List;

public class CourseAnalyticUserRecyclerAdapter extends RecyclerView.Adapter<CourseAnalyticUserRecyclerAdapter.CourseAnalyticUserViewHolder> {

    private List<RankEntry> items;
    private CourseAnalyticUserClickListener listener;
    private ImageLoader imageLoader;

    public CourseAnalyticUserRecyclerAdapter(Context context, List<RankEntry> items, CourseAnalyticUserClickListener listener) {
        this.listener = listener;
        this.items = items;
        imageLoader = new ImageLoader(context);
    }

    @NonNull
    @Override
    public CourseAnalyticUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_analytic_user, parent, false);
        return new CourseAnalyticUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseAnalyticUserViewHolder holder, int position) {
        holder.bind(items.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CourseAnalyticUserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_course_analytic_user_initial_bg)
        ImageView initialBg;

        @BindView(R.id.item_course_analytic_user_initial)
        TextView initial;

        @BindView(R.id.item_course_analytic_user_title)
        TextView title;

        @BindView(R.id.item_course_analytic_user_description)
        TextView description;

        private CourseAnalyticUserViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final RankEntry rankEntry, final int position, final CourseAnalyticUserClickListener listener) {

            // The department branch clears the tint and the initials that a recycled row may still
            // carry from the initials branch. The other branch sets its own background, tint and
            // text, so every bind resets all three.
            if(rankEntry.getDepartment().length() > 0) {
                ImageViewCompat.setImageTintList(initialBg, null);
                initial.setText("");
                imageLoader.loadWithLogo(rankEntry.getDepartment(), initialBg);
            } else {
                initialBg.setImageResource(R.drawable.white_cirlce_bg);
                // The tint comes from CommonUtils.randomPastelColor, and the text from
                // CommonUtils.initials applied to the name.
                ImageViewCompat.setImageTintList(initialBg, ColorStateList.valueOf(CommonUtils.randomPastelColor()));
                initial.setText(CommonUtils.initials(rankEntry.getName()));
            }

            title.setText(rankEntry.getName());
            final String defaultDescription = rankEntry.getRank()+"%";
            // A negative rank shows "-%" instead of a number; for example, rank 75 gives "75%" and
            // rank -1 gives "-%".
            final String description = rankEntry.getRank() < 0 ? "-%" : defaultDescription;
            this.description.setText(description);
            // The bind-time position is passed to the listener as its data argument.
            itemView.setOnClickListener(view -> notifyClick(listener, position, view));
        }

        private void notifyClick(CourseAnalyticUserClickListener listener, int position, View view) {
            listener.onClick("", position);
        }
    }

    public interface CourseAnalyticUserClickListener {
        void onClick(String action, Object data);
    }
}
