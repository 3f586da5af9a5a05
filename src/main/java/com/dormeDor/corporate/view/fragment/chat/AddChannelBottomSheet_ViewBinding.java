/*
 * Fills the five view fields of an AddChannelBottomSheet from its root by id. Each lookup throws
 * when its id is absent, and every field except close also throws on a different view type, since
 * close is fetched as a plain View. unbind leaves the fields untouched.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class AddChannelBottomSheet_ViewBinding implements Unbinder {

    public AddChannelBottomSheet_ViewBinding(AddChannelBottomSheet target, View view) {
        target.viewGroup = Utils.findRequiredViewAsType(view, R.id.add_channel_bottomsheet_view_group,
                "field 'viewGroup'", ConstraintLayout.class);
        target.close = Utils.findRequiredView(view, R.id.add_channel_bottomsheet_close_helper_view,
                "field 'close'");
        target.recycler = Utils.findRequiredViewAsType(view, R.id.add_channel_bottomsheet_recycler,
                "field 'recycler'", RecyclerView.class);
        target.channelAddNew = Utils.findRequiredViewAsType(view, R.id.add_channel_bottomsheet_add_new,
                "field 'channelAddNew'", TextView.class);
        // channelButton receives the continue tap, and whatever view sits at this id must still be
        // a TextView.
        target.channelButton = Utils.findRequiredViewAsType(view, R.id.add_channel_bottomsheet_button,
                "field 'channelButton'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
