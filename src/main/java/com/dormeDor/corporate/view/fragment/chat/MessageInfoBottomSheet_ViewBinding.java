/*
 * Assigns MessageInfoBottomSheet's three bound view fields from its layout when ButterKnife.bind
 * runs on it, and fails if any of them is missing.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class MessageInfoBottomSheet_ViewBinding implements Unbinder {

    public MessageInfoBottomSheet_ViewBinding(MessageInfoBottomSheet target, View view) {

        // close is kept as a plain View, so any view type works for that ID.
        target.close = Utils.findRequiredView(view, R.id.message_info_bottomsheet_close_helper_view, "field 'close'");
        target.readByTitle = Utils.findRequiredViewAsType(view, R.id.message_info_bottomsheet_ready_by_title, "field 'readByTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(view, R.id.message_info_bottomsheet_ready_by_recycler, "field 'recycler'", RecyclerView.class);
    }

    /**
     * Clears nothing, so the fields stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
