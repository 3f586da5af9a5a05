package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class DocumentRelationBottomSheet_ViewBinding implements Unbinder {
    public DocumentRelationBottomSheet_ViewBinding(DocumentRelationBottomSheet sheet, View view) {
        sheet.close = a_2.c(view, R.id.document_relation_bottomsheet_close_helper_view, "field 'close'");
        sheet.recycler = a_2.d(view, R.id.document_relation_bottomsheet_recycler, "field 'recycler'", RecyclerView.class);
    }
}
