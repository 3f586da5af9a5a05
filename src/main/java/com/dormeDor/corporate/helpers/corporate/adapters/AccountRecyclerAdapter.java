/*
 * Shows a list of accounts as selectable rows in a RecyclerView, each with a tinted initials
 * badge, a title, an optional admin note and a radio button. The adapter inflates item_account
 * rows, and each bind copies one AccountModel into the holder's views and sets a click handler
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
import com.dormedor.corporate.helpers.corporate.models.AccountModel;

import java.util.List;

import app.util.CommonUtils;

public class AccountRecyclerAdapter extends RecyclerView.Adapter<AccountRecyclerAdapter.AccountViewHolder> {

    private AccountClickListener listener;

    private List<AccountModel> accounts;

    public AccountRecyclerAdapter(List<AccountModel> accounts, AccountClickListener listener) {
        this.listener = listener;
        this.accounts = accounts;
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        holder.bind(accounts.get(position), position, listener);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_account_initial_bg)
        ImageView initialBg;

        @BindView(R.id.item_account_initial)
        TextView initial;

        @BindView(R.id.item_account_radio)
        RadioButton radio;

        @BindView(R.id.item_account_title)
        TextView title;

        @BindView(R.id.item_account_description)
        TextView description;

        /**
         * Runs on every bind, including recycled holders, so the description visibility and the
         * radio state are set on both branches to clear whatever an earlier row left behind.
         */
        void bind(AccountModel model, int position, AccountClickListener l) {

            // An empty name is replaced in the model itself with the account_title text followed
            // by the account ID; for ID 7 that is the title text plus 7. Because the model is
            // changed, later binds and other readers of the list see the filled-in name.
            if (model.getAccountName().length() == 0)
                model.setAccountName(BaseApplication.getInstance().getString(R.string.account_title) + model.getAccountID());

            // The image is reset before tinting so that the white circle shape takes the account's
            // colour code as a solid tint.
            initialBg.setImageResource(R.drawable.white_cirlce_bg);

            ImageViewCompat.setImageTintList(initialBg, ColorStateList.valueOf(model.getColorCode()));

            // The initials come from the name, which by this point is never empty.
            initial.setText(CommonUtils.initials(model.getAccountName()));
            title.setText(model.getAccountName());
            if (model.isAdmin()) {
                description.setText(R.string.admin_default_text);
                description.setVisibility(View.VISIBLE);
            } else description.setVisibility(View.GONE);

            if (model.isSelected())
                radio.setChecked(true);
            else
                radio.setChecked(false);

            // The lambda captures the position passed to this bind, so if items move without a
            // rebind, a click reports the row's older index.
            itemView.setOnClickListener(v -> notifyClick(l, position, v));

        }

        private static void notifyClick(AccountClickListener l, int position, View v) {
            // The position reaches the listener boxed as the Object argument, with an empty string
            // as the first argument.
            l.onItemClick("", position);
        }

        private AccountViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface AccountClickListener {
        void onItemClick(final String str, final Object obj);
    }

}
