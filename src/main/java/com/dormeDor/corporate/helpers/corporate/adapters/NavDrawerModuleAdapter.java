/*
 * Shows navigation modules in a RecyclerView, one row per ModulesModel, and reports taps back
 * through OnModuleSelectedListener. The adapter inflates item_nav_module for each row. The nested
 * view holder fills its view fields with ButterKnife, and its bind() sets the module name, the
 * logo, the selection styling and the progress state. The module list is kept by reference, so the
 * caller can change it and then notify the adapter to show the changes.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.ModulesModel;

import java.util.ArrayList;

public class NavDrawerModuleAdapter extends RecyclerView.Adapter<NavDrawerModuleAdapter.NavDrawerModuleViewHolder> {

    private ArrayList<ModulesModel> modules;
    private OnModuleSelectedListener listener;
    private Context context;

    /**
     * The context is kept so that the view holder can resolve colour resources in bind().
     */
    public NavDrawerModuleAdapter(Context context, ArrayList<ModulesModel> modules, OnModuleSelectedListener listener) {
        this.context = context;
        this.modules = modules;
        this.listener = listener;
    }

    @Override
    public NavDrawerModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_module, parent, false);
        return new NavDrawerModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavDrawerModuleViewHolder holder, int position) {
        // The click handler set up in bind() captures this position, so the listener receives the
        // row's index as of its most recent bind.
        holder.bind(modules.get(position), position,  listener);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Receives the tapped row's position; this adapter always passes null as the second argument.
     */
    public interface OnModuleSelectedListener {
        void onModuleSelected(int position, Object object);
    }


     /**
      * Declared as an inner (non-static) class so that bind() can read the adapter's context field
      * when it resolves colours.
      */
     class NavDrawerModuleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_nav_module_logo)
        ImageView logo;

        @BindView(R.id.item_nav_module_image)
        ImageView image;

        @BindView(R.id.item_nav_module_short_code)
        TextView shortCode;

        @BindView(R.id.item_nav_module_name)
        TextView name;

        @BindView(R.id.item_nav_module_progress)
        ProgressBar progress;

        private NavDrawerModuleViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view; this has to happen before bind()
            // touches any of them.
            ButterKnife.bind(this, itemView);

        }

        private void onItemClick(OnModuleSelectedListener listener, int position, View view) {
            listener.onModuleSelected(position, null);
        }

        void bind(ModulesModel singleModule, int position, OnModuleSelectedListener listener) {
            name.setText(singleModule.getModuleName());
            // A resource ID of -1 means the module has no icon of its own, so the row falls back
            // to the home drawable.
            if(singleModule.getResourceID() != -1) {
                logo.setImageResource(singleModule.getResourceID());
            } else {
                logo.setImageResource(R.drawable.home);
            }

            // Every style property is set in both branches because a recycled holder still carries
            // the previous row's alpha, background, text colour and tint. A selected row gets a
            // half-transparent logo tinted white, the filled card background and a
            // primary-coloured name.
            if(singleModule.isSelected()) {
                setLogoAlpha(itemView, 0.5f);
                image.setImageResource(R.drawable.home_card_bg);
                name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                logo.setColorFilter(ContextCompat.getColor(context, R.color.appWhite), PorterDuff.Mode.SRC_IN);

            } else {
                setLogoAlpha(itemView, 1f);
                image.setImageResource(R.drawable.home_card_bg_transparent);
                name.setTextColor(ContextCompat.getColor(context, R.color.title));
                logo.setColorFilter(ContextCompat.getColor(context, R.color.title), PorterDuff.Mode.SRC_IN);
            }

            // The progress bar replaces the logo only when the percentage is neither 0 nor 100.
            // For example, 40 hides the logo, sets the bar to 40 and shows "40%". A value of 0 or
            // 100 clears the text, shows the logo and hides the bar.
            if (singleModule.getProgressPercent() != 0 && singleModule.getProgressPercent() != 100) {
                String percent;
                logo.setVisibility(View.GONE);
                progress.setProgress(singleModule.getProgressPercent());
                progress.setVisibility(View.VISIBLE);
                percent = singleModule.getProgressPercent() + "%";
                shortCode.setText(percent);
            } else {
                shortCode.setText("");
                logo.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }

             // The listener is replaced on every bind so that it captures this row's current
             // position and listener.
             itemView.setOnClickListener(view -> onItemClick(listener, position, view));

        }

        /**
         * Changes only the logo's alpha by cloning the row's current constraints, adjusting that
         * one view and applying the result back. The row layout must contain nav_module_view_group
         * for this to work.
         */
        void setLogoAlpha(View itemView, float alpha){
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout constrLayout = itemView.findViewById(R.id.nav_module_view_group);
            constraintSet.clone(constrLayout);
            constraintSet.setAlpha(R.id.item_nav_module_logo, alpha);
            constraintSet.applyTo(constrLayout);
        }
    }
}
