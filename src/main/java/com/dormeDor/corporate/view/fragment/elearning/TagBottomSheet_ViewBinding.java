/*
 * Assigns the three bound fields of TagBottomSheet by looking their ids up under the sheet's root
 * view. A view that is absent or of the wrong type fails with an exception naming the field.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class TagBottomSheet_ViewBinding implements Unbinder {

    public TagBottomSheet_ViewBinding(TagBottomSheet tagBottomSheet, View view) {
        tagBottomSheet.viewGroup = Utils.findRequiredViewAsType(view,
                R.id.tag_bottomsheet_view_group, "field 'viewGroup'", ConstraintLayout.class);
        // Uses findRequiredView without a type check because close is declared as a plain View.
        tagBottomSheet.close = Utils.findRequiredView(view,
                R.id.tag_bottomsheet_close_helper_view, "field 'close'");
        tagBottomSheet.recycler = Utils.findRequiredViewAsType(view,
                R.id.tag_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }

    public void unbind() { }

}
