/*
 * Assigns LeaveTypeBottomSheet's two bound view fields by looking up their ids in the source view.
 * The required-view lookups throw if an id is missing or the view has the wrong class, and the
 * error names the field.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LeaveTypeBottomSheet_ViewBinding implements Unbinder {

    public LeaveTypeBottomSheet_ViewBinding(LeaveTypeBottomSheet target, View source) {
        target.close = Utils.findRequiredView(source, R.id.leave_type_bottomsheet_close_helper_view, "field 'close'");
        target.recycler = Utils.findRequiredViewAsType(source, R.id.leave_type_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
