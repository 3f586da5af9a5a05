/*
 * Fills the three view fields of a SelectEventDateBottomSheet by looking up each id in the source
 * view. Utils reports the quoted field name if a required view is missing, and the recycler and
 * button are also checked against their types. unbind releases nothing.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.customeview.CustomRecyclerView;

import butterknife.internal.Utils;

public class SelectEventDateBottomSheet_ViewBinding implements Unbinder
{
    public SelectEventDateBottomSheet_ViewBinding(SelectEventDateBottomSheet target, View source) {
        // Find views
        target.close = Utils.findRequiredView(source, R.id.event_date_select_bottomsheet_close_helper_view, "field 'close'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.event_date_select_bottomsheet_recycler, "field 'recycler'", CustomRecyclerView.class);
        target.register = Utils.findRequiredViewAsType(source, R.id.event_date_select_bottomsheet_button, "field 'register'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
