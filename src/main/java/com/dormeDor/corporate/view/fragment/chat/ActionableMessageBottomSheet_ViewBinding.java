/*
 * Binds the sheet's close view and recycler from the inflated root by id; either missing id
 * throws, and close is taken as a plain View with no type check. unbind changes nothing.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ActionableMessageBottomSheet_ViewBinding implements Unbinder {
    public ActionableMessageBottomSheet_ViewBinding(ActionableMessageBottomSheet target, View view) {
        target.close = Utils.findRequiredView(view, R.id.actionable_message_bottomsheet_close_helper_view,
                "field 'close'");
        target.recycler = Utils.findRequiredViewAsType(view, R.id.actionable_message_bottomsheet_recycler,
                "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
