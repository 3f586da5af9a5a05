package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import q1.a_2;

public class DocumentSourceSelecterBottomSheet_ViewBinding implements Unbinder {
    public DocumentSourceSelecterBottomSheet_ViewBinding(DocumentSourceSelecterBottomSheet sheet, View view) {
        sheet.close = a_2.c(view, R.id.close_helper_view, "field 'close'");
        sheet.camera = a_2.c(view, R.id.camera_layout, "field 'camera'");
        sheet.gallery = a_2.c(view, R.id.gallery_layout, "field 'gallery'");
    }
}
