package com.dormedor.corporate.view.fragment.hrm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dormedor.corporate.generic.R;

import q1.a_2;

/**
 * Binds the leave detail screen. The toolbar ids are the same ones AttendanceView_ViewBinding
 * uses.
 */
public class LeaveDetailView_ViewBinding implements Unbinder {
    public LeaveDetailView_ViewBinding(LeaveDetailView target, View view) {
        target.viewGroup = a_2.d(view, R.id.leave_detail_view_group, "field 'viewGroup'", ConstraintLayout.class);
        target.toolbarLayout = a_2.d(view, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
        target.searchLayout = a_2.d(view, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
        target.back = a_2.d(view, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
        target.title = a_2.d(view, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
        target.dateFrom = a_2.d(view, R.id.leave_detail_from, "field 'dateFrom'", TextView.class);
        target.dateTo = a_2.d(view, R.id.leave_detail_to, "field 'dateTo'", TextView.class);
        // dateCountTitle and dateCount map to the total title and total count views.
        // attachDocument further down maps to the document title.
        target.dateCountTitle = a_2.d(view, R.id.leave_detail_total_title, "field 'dateCountTitle'", TextView.class);
        target.dateCount = a_2.d(view, R.id.leave_detail_total_count, "field 'dateCount'", TextView.class);
        target.leaveDetailDocumentLayout = a_2.d(view, R.id.leave_detail_document_layout, "field 'leaveDetailDocumentLayout'", ConstraintLayout.class);
        target.attachDocument = a_2.d(view, R.id.leave_detail_document_title, "field 'attachDocument'", TextView.class);
        // selectedDocument and leaveStatus are AutoLabelUI views from the autolabel library, not
        // TextViews.
        target.selectedDocument = a_2.d(view, R.id.leave_detail_document_selected, "field 'selectedDocument'", AutoLabelUI.class);
        target.leaveStatusLayout = a_2.d(view, R.id.leave_detail_status_layout, "field 'leaveStatusLayout'", ConstraintLayout.class);
        target.leaveStatus = a_2.d(view, R.id.leave_detail_status, "field 'leaveStatus'", AutoLabelUI.class);
        // leaveNote is the only field bound as an EditText.
        target.leaveNote = a_2.d(view, R.id.leave_detail_note, "field 'leaveNote'", EditText.class);
        target.leaveApply = a_2.d(view, R.id.leave_detail_apply, "field 'leaveApply'", TextView.class);
    }
}
