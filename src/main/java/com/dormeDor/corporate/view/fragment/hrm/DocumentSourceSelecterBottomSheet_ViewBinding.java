/*
 * Assigns the close, camera and gallery views of a DocumentSourceSelecterBottomSheet by id, all as
 * plain Views. The sheet's ButterKnife.bind reaches this constructor, and a missing id throws,
 * naming the field.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class DocumentSourceSelecterBottomSheet_ViewBinding implements Unbinder {
    public DocumentSourceSelecterBottomSheet_ViewBinding(DocumentSourceSelecterBottomSheet sheet, View view) {
        sheet.close = Utils.findRequiredView(view, R.id.close_helper_view, "field 'close'");
        sheet.camera = Utils.findRequiredView(view, R.id.camera_layout, "field 'camera'");
        sheet.gallery = Utils.findRequiredView(view, R.id.gallery_layout, "field 'gallery'");
    }

    @Override
    public void unbind() {
    }
}
