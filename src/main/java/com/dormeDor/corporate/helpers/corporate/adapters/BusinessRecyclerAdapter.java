/*
 * Shows a list of businesses as selectable rows in a RecyclerView, each with an initials badge
 * tinted in the business colour, a title and a radio button. The adapter inflates item_business
 * rows, and each bind copies one BusinessModel into the holder's views and sets a click handler
 * that reports the row position to the listener. The list is kept by reference, so changes the
 * caller makes to it appear after the usual notify calls.
 */
package com.dormedor.corporate.helpers.corporate.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.application.BaseApplication;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.models.BusinessModel;

import java.util.List;

import app.util.CommonUtils;

public class BusinessRecyclerAdapter extends RecyclerView.Adapter<BusinessRecyclerAdapter.BusinessViewHolder> {

    private BusinessClickListener listener;

    private List<BusinessModel> businesses;

    public BusinessRecyclerAdapter(List<BusinessModel> businesses, BusinessClickListener listener) {
        this.listener = listener;
        this.businesses = businesses;
    }

    @Override
    public void onBindViewHolder(BusinessViewHolder holder, int position) {
        holder.bind(businesses.get(position), position, listener);
    }

    @Override
    public BusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business, parent, false);
        return new BusinessViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return businesses.size();
    }

    static class BusinessViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_business_initial_bg)
        ImageView initialBg;

        @BindView(R.id.item_business_initial)
        TextView initial;

        @BindView(R.id.item_business_radio)
        RadioButton radio;

        @BindView(R.id.item_business_title)
        TextView title;

        @BindView(R.id.item_business_description)
        TextView description;

        void bind(BusinessModel model, int position, BusinessClickListener l) {

            // An empty name is replaced in the model itself with the business_title text followed
            // by the business ID; for ID 3 that is the title text plus 3. Later binds and other
            // readers of the list then see that name.
            if (model.getBusinessName().length() == 0)
                model.setBusinessName(BaseApplication.getInstance().getString(R.string.business_title) + model.getBusinessID());

            // The image is reset before tinting so that the white circle shape takes the
            // business's colour code as a solid tint.
            initialBg.setImageResource(R.drawable.white_cirlce_bg);

            ImageViewCompat.setImageTintList(initialBg, ColorStateList.valueOf(model.getColorCode()));

            initial.setText(CommonUtils.initials(model.getBusinessName()));
            title.setText(model.getBusinessName());
            // The description is hidden on every business row, unlike the account rows, where
            // admins show a note.
            description.setVisibility(View.GONE);

            // The radio is set on both branches because holders are reused; otherwise a recycled
            // row could keep an earlier row's check.
            if (model.isSelected())
                radio.setChecked(true);
            else
                radio.setChecked(false);

            // The lambda captures the position passed to this bind, so if items move without a
            // rebind, a click reports the row's older index.
            itemView.setOnClickListener(v -> notifyClick(l, position, v));

        }

        private static void notifyClick(BusinessClickListener l, int position, View v) {
            // The position reaches the listener boxed as the Object argument, with an empty string
            // as the first argument.
            l.onItemClick("", position);
        }

        private BusinessViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface BusinessClickListener {
        void onItemClick(final String str, final Object obj);
    }

}
