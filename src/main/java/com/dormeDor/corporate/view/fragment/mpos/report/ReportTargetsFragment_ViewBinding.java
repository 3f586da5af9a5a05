/*
 * Looks up each of the fragment's bound views in a root view by id and stores it in the matching
 * field. Lookups are required, and typed fields are checked against their view class, so a missing
 * or mismatched view fails when binding rather than on first use. ButterKnife.bind(this, view) in
 * the fragment creates this class by its name.
 */
package com.dormedor.corporate.view.fragment.mpos.report;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ReportTargetsFragment_ViewBinding implements Unbinder {


  /**
   * target must be the fragment whose package-visible fields get filled; source is the layout
   * inflated in onCreateView.
   */
  public ReportTargetsFragment_ViewBinding(ReportTargetsFragment target, View source) {
    target.reportViewGroup = Utils.findRequiredViewAsType(source, R.id.report_targets_view_group, "field 'reportViewGroup'", NestedScrollView.class);
    target.reportBack = Utils.findRequiredView(source, R.id.report_targets_back_helper_view, "field 'reportBack'");
    target.reportTargetsTitle = Utils.findRequiredViewAsType(source, R.id.report_targets_title, "field 'reportTargetsTitle'", Spinner.class);
    target.reportTarget1D = Utils.findRequiredViewAsType(source, R.id.report_target_1D, "field 'reportTarget1D'", TextView.class);
    target.reportTarget1W = Utils.findRequiredViewAsType(source, R.id.report_target_1W, "field 'reportTarget1W'", TextView.class);
    target.reportTarget1M = Utils.findRequiredViewAsType(source, R.id.report_target_1M, "field 'reportTarget1M'", TextView.class);
    target.reportTarget1Y = Utils.findRequiredViewAsType(source, R.id.report_target_1Y, "field 'reportTarget1Y'", TextView.class);
    target.reportTargetProgress = Utils.findRequiredViewAsType(source, R.id.report_target_progress, "field 'reportTargetProgress'", ProgressBar.class);
    target.targetGraph = Utils.findRequiredViewAsType(source, R.id.report_targets_graph, "field 'targetGraph'", BarChart.class);
  }

  /**
   * Empty: no listeners or fields are cleared, so the fragment keeps its view references after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
