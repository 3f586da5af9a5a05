/*
 * Lists feature names for a navigation drawer. The selected feature's row gets a light-gray
 * background and every other row gets white. Each bind copies one FeaturesModel into a holder and
 * sets a click handler that reports the row position to the listener. The holder is an inner class
 * so that it can use the adapter's context to resolve colour resources.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.FeaturesModel;

import java.util.ArrayList;

public class NavDrawerFeatureAdapter extends RecyclerView.Adapter<NavDrawerFeatureAdapter.NavDrawerFeatureViewHolder> {

    /**
     * Used only in bind to resolve colour resources, and held for as long as the adapter lives.
     */
    private Context context;

    private NavDrawerFeatureClickListener listener;

    private ArrayList<FeaturesModel> features;

    public NavDrawerFeatureAdapter(Context context, ArrayList<FeaturesModel> features, NavDrawerFeatureClickListener listener) {
        this.context = context;
        this.features = features;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NavDrawerFeatureViewHolder holder, int position) {
        holder.bind(features.get(position), position, listener);
    }

    @Override
    public NavDrawerFeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_feature, parent, false);
        return new NavDrawerFeatureViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    /**
     * This class is not static because bind reads the enclosing adapter's context, so each holder
     * keeps a reference to its adapter.
     */
    class NavDrawerFeatureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_nav_feature_name)
        TextView name;

        @BindView(R.id.item_nav_feature_view_group)
        ConstraintLayout viewGroup;

        void bind(FeaturesModel model, int position, NavDrawerFeatureClickListener l) {

            name.setText(model.getFeatureName());

            // A colour is set on both branches because holders are reused; without the else, a
            // recycled row would stay highlighted.
            if (model.isSelected())
                viewGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.appLightGray3));
            else
                viewGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.appWhite));

            // The lambda captures the position passed to this bind, so if items move without a
            // rebind, a click reports the row's older index.
            itemView.setOnClickListener(v -> notifyClick(l, position, v));

        }

        private void notifyClick(NavDrawerFeatureClickListener l, int position, View v) {
            // Unlike the account and business listeners, the position is the first argument here,
            // and the second argument is always null.
            l.onItemClick(position, null);
        }

        private NavDrawerFeatureViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface NavDrawerFeatureClickListener {
        void onItemClick(int position, Object obj);
    }

}
