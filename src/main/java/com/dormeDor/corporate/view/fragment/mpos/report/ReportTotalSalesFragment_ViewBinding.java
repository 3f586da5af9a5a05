/*
 * Fills each bound view field of ReportTotalSalesFragment by finding its id in the given root
 * view, checking the type where one is named.
 */
package com.dormedor.corporate.view.fragment.mpos.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class ReportTotalSalesFragment_ViewBinding implements Unbinder {
  /**
   * Every lookup is required: an id missing from the layout makes it fail with a message naming
   * the field. The type is checked as well, for example that report_sales_graph is a LineChart.
   */
  public ReportTotalSalesFragment_ViewBinding(ReportTotalSalesFragment target, View source) {
    target.reportViewGroup = Utils.findRequiredViewAsType(source, R.id.report_total_sales_view_group, "field 'reportViewGroup'", NestedScrollView.class);
    target.reportBack = Utils.findRequiredView(source, R.id.report_sales_back_helper_view, "field 'reportBack'");
    target.reportSalesTitle = Utils.findRequiredViewAsType(source, R.id.report_sales_title, "field 'reportSalesTitle'", Spinner.class);
    target.reportSalesSubTitleLeft = Utils.findRequiredViewAsType(source, R.id.report_sales_sub_title_left, "field 'reportSalesSubTitleLeft'", ImageView.class);
    target.reportSalesSubTitle = Utils.findRequiredViewAsType(source, R.id.report_sales_sub_title, "field 'reportSalesSubTitle'", TextView.class);
    target.reportSalesSubTitleRight = Utils.findRequiredViewAsType(source, R.id.report_sales_sub_title_right, "field 'reportSalesSubTitleRight'", ImageView.class);
    target.reportSalesTotalAmount = Utils.findRequiredViewAsType(source, R.id.report_sales_total_amount, "field 'reportSalesTotalAmount'", TextView.class);
    target.salesGraph = Utils.findRequiredViewAsType(source, R.id.report_sales_graph, "field 'salesGraph'", LineChart.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.report_sales_progress, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Does nothing, so the fragment's view fields keep their references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
