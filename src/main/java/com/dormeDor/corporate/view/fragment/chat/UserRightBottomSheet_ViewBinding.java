/*
 * Assigns the sheet's three bound fields from its inflated view; ButterKnife.bind finds this class
 * by the target's class name plus _ViewBinding. Each lookup throws an IllegalStateException naming
 * the field when its id is missing from the layout.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class UserRightBottomSheet_ViewBinding implements Unbinder {

    public UserRightBottomSheet_ViewBinding(UserRightBottomSheet target, View source) {
        target.title = Utils.findRequiredViewAsType(source, R.id.user_rights_bottomsheet_title, "field 'title'", TextView.class);
        target.close = Utils.findRequiredView(source, R.id.user_rights_bottomsheet_close_helper_view, "field 'close'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.user_rights_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
