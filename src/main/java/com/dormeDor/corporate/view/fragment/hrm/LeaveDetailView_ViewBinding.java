/*
 * Fills the view fields of a LeaveDetailView from its root view by id, casting each to its widget
 * type. The first five fields come from a shared toolbar layout; the rest are leave dates, a
 * count, document and status areas, a note field and an apply button. Any id missing from the
 * layout, or a view of another type, throws an exception naming that field. Lookups run in order,
 * so fields before a failing one are already set when it throws.
 */
package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class LeaveDetailView_ViewBinding implements Unbinder {
    public LeaveDetailView_ViewBinding(LeaveDetailView target, View view) {
        target.viewGroup = Utils.findRequiredViewAsType(view, R.id.leave_detail_view_group, "field 'viewGroup'", ConstraintLayout.class);
        // These toolbar ids match the ones AttendanceView_ViewBinding reads, so both layouts must
        // include that toolbar.
        target.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.back = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.dateFrom = Utils.findRequiredViewAsType(view, R.id.leave_detail_from, "field 'dateFrom'", TextView.class);
        target.dateTo = Utils.findRequiredViewAsType(view, R.id.leave_detail_to, "field 'dateTo'", TextView.class);
        // The title and the value of the total are separate TextViews, so each can be set on its
        // own.
        target.dateCountTitle = Utils.findRequiredViewAsType(view, R.id.leave_detail_total_title, "field 'dateCountTitle'", TextView.class);
        target.dateCount = Utils.findRequiredViewAsType(view, R.id.leave_detail_total_count, "field 'dateCount'", TextView.class);
        target.leaveDetailDocumentLayout = Utils.findRequiredViewAsType(view, R.id.leave_detail_document_layout, "field 'leaveDetailDocumentLayout'", ConstraintLayout.class);
        target.attachDocument = Utils.findRequiredViewAsType(view, R.id.leave_detail_document_title, "field 'attachDocument'", TextView.class);
        // The selected document and the leave status are both AutoLabelUI widgets from the
        // autolabel library, not TextViews.
        target.selectedDocument = Utils.findRequiredViewAsType(view, R.id.leave_detail_document_selected, "field 'selectedDocument'", AutoLabelUI.class);
        target.leaveStatusLayout = Utils.findRequiredViewAsType(view, R.id.leave_detail_status_layout, "field 'leaveStatusLayout'", ConstraintLayout.class);
        target.leaveStatus = Utils.findRequiredViewAsType(view, R.id.leave_detail_status, "field 'leaveStatus'", AutoLabelUI.class);
        // The note is an EditText, the only field here that takes user input.
        target.leaveNote = Utils.findRequiredViewAsType(view, R.id.leave_detail_note, "field 'leaveNote'", EditText.class);
        target.leaveApply = Utils.findRequiredViewAsType(view, R.id.leave_detail_apply, "field 'leaveApply'", TextView.class);
    }

    /**
     * Nothing is cleared, so every field keeps its view after unbind.
     */
    @Override
    public void unbind() {
    }
}
