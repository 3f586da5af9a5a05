/*
 * Assigns the close area and recycler from the inflated sheet view when ButterKnife.bind runs. A
 * missing id throws an IllegalStateException naming the field, and the recycler lookup also checks
 * its type.
 */
package com.dormedor.corporate.view.fragment.corporate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AccountBottomSheet_ViewBinding implements Unbinder {

    public AccountBottomSheet_ViewBinding(AccountBottomSheet target, View source) {
        target.close = Utils.findRequiredView(source, R.id.account_bottomsheet_close_helper_view, "field 'close'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.account_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
