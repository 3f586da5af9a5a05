/*
 * Sets the close view and recycler of a DocumentRelationBottomSheet from its layout by id. That
 * sheet's ButterKnife.bind reaches this constructor, and a missing id throws an exception naming
 * the field.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class DocumentRelationBottomSheet_ViewBinding implements Unbinder {
    public DocumentRelationBottomSheet_ViewBinding(DocumentRelationBottomSheet sheet, View view) {
        sheet.close = Utils.findRequiredView(view, R.id.document_relation_bottomsheet_close_helper_view, "field 'close'");
        sheet.recycler = Utils.findRequiredViewAsType(view, R.id.document_relation_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
