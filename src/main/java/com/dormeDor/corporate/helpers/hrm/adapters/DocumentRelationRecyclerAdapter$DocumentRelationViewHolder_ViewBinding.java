/*
 * Fills the title and status TextViews of
 * DocumentRelationRecyclerAdapter.DocumentRelationViewHolder by id. ButterKnife.bind finds this
 * class by the holder's name plus _ViewBinding; each lookup throws if its view is missing or of
 * the wrong type.
 */
package com.dormedor.corporate.helpers.hrm.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class DocumentRelationRecyclerAdapter$DocumentRelationViewHolder_ViewBinding implements Unbinder {

    public DocumentRelationRecyclerAdapter$DocumentRelationViewHolder_ViewBinding(DocumentRelationRecyclerAdapter.DocumentRelationViewHolder holder, View view) {
        super();
        holder.title = Utils.findRequiredViewAsType(view, R.id.item_document_relation_title, "field \'title\'", TextView.class);
        holder.status = Utils.findRequiredViewAsType(view, R.id.item_document_relation_status, "field \'status\'", TextView.class);
    }

    @Override  // butterknife.Unbinder
    public void unbind() {
    }
}
