/*
 * Shows a sales-target bar chart in landscape, with four period buttons (day, week, month, year)
 * and a metric spinner. onViewCreated binds the views and locks the activity to landscape. It then
 * creates the repository and the activity-scoped view model, wires the listeners and configures
 * the chart, and onDestroy releases the orientation lock. Each period click restyles the buttons
 * through applyPeriodStyle, then runs a show*Target method. That method swaps the x-axis formatter
 * and replaces the single dashed target line on the left axis. It then either updates the chart's
 * first data set or, when the chart has no data yet, builds it, and setLoading brackets each
 * redraw.
 */
package com.dormedor.corporate.view.fragment.mpos.report;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChatViewModel;
import data.SalesRepository;
import util.DayAxisFormatter;
import app.util.KeyboardUtils;
import util.PeriodAxisFormatter;
import util.PrefixValueFormatter;
import util.TargetBarDataSet;
import util.TargetMarkerView;
import util.YearAxisFormatter;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.dormedor.corporate.generic.R;

import java.util.ArrayList;

/**
 * Every chart and styling method reads the bound views and the context field, so none of them may
 * run before onViewCreated has bound the views and stored the context.
 */
public class ReportTargetsFragment extends Fragment {

    @BindView(R.id.report_targets_view_group)
    NestedScrollView reportViewGroup;
    /**
     * Tapping this view asks the shared view model to go back rather than popping the fragment
     * itself.
     */
    @BindView(R.id.report_targets_back_helper_view)
    View reportBack;

    /**
     * Only positions 2 to 7 react, each by showing a toast naming a metric; any other position
     * falls into the empty default branch.
     */
    @BindView(R.id.report_targets_title)
    Spinner reportTargetsTitle;

    /**
     * The four period buttons act as a radio group: applyPeriodStyle paints at most one of them
     * red and the rest white.
     */
    @BindView(R.id.report_target_1D)
    TextView reportTarget1D;
    @BindView(R.id.report_target_1W)
    TextView reportTarget1W;
    @BindView(R.id.report_target_1M)
    TextView reportTarget1M;
    @BindView(R.id.report_target_1Y)
    TextView reportTarget1Y;
    /**
     * Shown instead of the chart while setLoading(true) is in effect; the two views are never
     * visible together.
     */
    @BindView(R.id.report_target_progress)
    ProgressBar reportTargetProgress;
    @BindView(R.id.report_targets_graph)
    BarChart targetGraph;

    /**
     * Taken from getContext() in onViewCreated; all ContextCompat colour and drawable lookups read
     * this field.
     */
    private Context context;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance any other
     * fragment of that activity gets; it stays null when getActivity() returned null at setup.
     */
    private ChatViewModel viewModel;
    private SalesRepository dataHelper;

    public ReportTargetsFragment() {
    }

    /**
     * Returns a fragment with no argument bundle; all state is built in onViewCreated.
     */
    public static ReportTargetsFragment newInstance() {
        return new ReportTargetsFragment();
    }

    /**
     * Skipped when the fragment is not attached to an activity, because the provider is scoped to
     * that activity; requestMuted is sent on every view creation.
     */
    private void initViewModel() {
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void initDataHelper() {
        // Creates the repository only when none exists yet, so a recreated view on the same
        // fragment instance keeps the earlier one.
        dataHelper = dataHelper==null? new SalesRepository(getContext()) : dataHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_report_targets, container, false);
    }

    /**
     * Undoes the landscape lock set in onViewCreated, handing orientation back to the system once
     * this fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first: every later step touches the bound fields, which are unset until this
        // call.
        ButterKnife.bind(this, view);
        // Stored before setupChart, whose ContextCompat calls read this field.
        context = getContext();
        // The chart is laid out for a wide screen, so the activity is forced to landscape while
        // this fragment is shown.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initDataHelper();
        // Runs before the listener is attached; position 1 hits the default branch anyway, so it
        // shows no toast.
        selectDefaultPeriod();
        // Must precede setListeners because the back handler calls through viewModel.
        initViewModel();
        setListeners();
        // Runs last because it ends by drawing the daily view, which needs the listeners' target
        // views styled and the context set.
        setupChart();
    }

    private void selectDefaultPeriod() {
        reportTargetsTitle.setSelection(1);
    }

    public void showToast(String msg) {
        KeyboardUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * Wires the back view, the metric spinner and the four period buttons; each period handler
     * follows the same sequence of restyle, show loading, redraw.
     */
    private void setListeners() {
        reportBack.setOnClickListener(this::onBackClick);

        reportTargetsTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    default:
                        break;
                    case 2:
                        showToast("Customers Clicked");
                        break;
                    case 3:
                        showToast("Abandoned Carts");
                        break;
                    case 4:
                        showToast("Returning Customer Rate");
                        break;
                    case 5:
                        showToast("Total Orders");
                        break;
                    case 6:
                        showToast("App Conversion Rate");
                        break;
                    case 7:
                        showToast("Average Order Value");
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        reportTarget1D.setOnClickListener(this::onDailyClick);
        reportTarget1W.setOnClickListener(this::onWeeklyClick);
        reportTarget1M.setOnClickListener(this::onMonthlyClick);
        reportTarget1Y.setOnClickListener(this::onYearlyClick);
    }

    private void onBackClick(View v) {
        viewModel.requestBack();
    }

    private void onDailyClick(View v) {
        applyPeriodStyle("daily");
        setLoading(true);
        showDailyTarget();
    }

    private void onWeeklyClick(View v) {
        applyPeriodStyle("weekly");
        setLoading(true);
        showWeeklyTarget();
    }

    private void onMonthlyClick(View v) {
        applyPeriodStyle("monthly");
        setLoading(true);
        showMonthlyTarget();
    }

    private void onYearlyClick(View v) {
        applyPeriodStyle("yearly");
        setLoading(true);
        showYearlyTarget();
    }

    /**
     * Compares the argument with four fixed strings and colours the matching button red with white
     * text and the others white with the subtitle colour. For example, "weekly" turns 1W red and
     * 1D, 1M and 1Y white; a string matching none of the four leaves all four white.
     */
    private void applyPeriodStyle(String period) {
        if (period.equals("daily")){
            reportTarget1D.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_red));
            reportTarget1D.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
        }else{
            reportTarget1D.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            reportTarget1D.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
        }
        if (period.equals("weekly")){
            reportTarget1W.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_red));
            reportTarget1W.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
        }else{
            reportTarget1W.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            reportTarget1W.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
        }
        if (period.equals("monthly")){
            reportTarget1M.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_red));
            reportTarget1M.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
        }else{
            reportTarget1M.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            reportTarget1M.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
        }
        if (period.equals("yearly")){
            reportTarget1Y.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_red));
            reportTarget1Y.setTextColor(ContextCompat.getColor(context, R.color.appWhite));
        }else{
            reportTarget1Y.setBackground(ContextCompat.getDrawable(context, R.drawable.button_bg_white));
            reportTarget1Y.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
        }
    }

    /**
     * Applies the fixed chart styling once, then opens on the daily view so the chart is never
     * shown unstyled or empty of a target line.
     */
    private void setupChart() {
        XAxis xAxis = targetGraph.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        // A granularity of 1 keeps x labels on whole steps, so day or period indices are never
        // labelled with fractions.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5);
        // Dashes of 10 px with 10 px gaps and zero phase; the left axis uses the same pattern so
        // both grids match.
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        xAxis.setTextColor(ContextCompat.getColor(context, R.color.subTitle));

        YAxis leftAxis = targetGraph.getAxisLeft();
        // Fixing the minimum at zero makes bars start from the baseline instead of from the lowest
        // value.
        leftAxis.setAxisMinimum(0f);
        // Asks for about three labels without forcing exactly three, so the chart may round to
        // cleaner steps.
        leftAxis.setLabelCount(3, false);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.subTitle));
        // Every left-axis value is drawn with the euro symbol from resources as its prefix.
        leftAxis.setValueFormatter(new PrefixValueFormatter(getString(R.string.euro_symbol)));

        Legend mLegend = targetGraph.getLegend();
        mLegend.setEnabled(true);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setForm(Legend.LegendForm.LINE);
        mLegend.setDrawInside(false);
        mLegend.setFormSize(9f);
        mLegend.setTextSize(11f);
        mLegend.setXEntrySpace(4f);

        // set an alternative background color
        targetGraph.setBackgroundColor(Color.WHITE);
        // Only the left axis carries values and the target line, so the right axis is hidden.
        targetGraph.getAxisRight().setEnabled(false);
        targetGraph.getDescription().setEnabled(false);
        targetGraph.setDrawGridBackground(false);

        MarkerView mv = new TargetMarkerView(context, R.layout.custom_marker_view);
        // Gives the marker the chart so it can keep itself inside the chart's bounds when drawn.
        mv.setChartView(targetGraph); // For bounds control
        targetGraph.setMarker(mv); // Set the marker to the chart

        // Same sequence as onDailyClick, so the first screen looks as if the 1D button had been
        // pressed.
        applyPeriodStyle("daily");
        setLoading(true);
        showDailyTarget();
    }

    /**
     * Daily view: day labels on the x axis and a target of 150; the other three show methods
     * differ only in formatter, constant and label text.
     */
    private void showDailyTarget() {
        // Apply new axis formatting function
        DayAxisFormatter xAxisFormatter = new DayAxisFormatter();
        targetGraph.getXAxis().setValueFormatter(xAxisFormatter);

        // The label text below repeats this number, so changing the target means changing both.
        final int DAILY_TARGET_VALUE = 150;

        LimitLine target = new LimitLine(DAILY_TARGET_VALUE,
                "Target = "+getString(R.string.euro_symbol)+" 150");
        target.setLineWidth(2f);
        target.enableDashedLine(20f, 10f, 0f);
        target.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        target.setLineColor(ContextCompat.getColor(context, R.color.colorPrimary));
        target.setTextSize(10f);
        target.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        AxisBase leftAxis = targetGraph.getAxisLeft();
        // Clearing first keeps exactly one target line; without it, switching from daily to weekly
        // would leave both the 150 and 1000 lines drawn.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(target);

        ArrayList<BarEntry> values = new ArrayList<>();

        // After the first draw the chart already holds data, so the first data set is reused; the
        // cast relies on these show methods being the only code that sets the chart's data.
        if (targetGraph.getData() != null &&
                ((BarData) targetGraph.getData()).getDataSetCount() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((BarData) targetGraph.getData()).getDataSetByIndex(0);
            // Gives the existing set the new target before its values are replaced.
            set.setTarget(DAILY_TARGET_VALUE);
            set.setValues(values);
            // Notifies the set, then the BarData, then the chart, so each layer recomputes from
            // the one below before the next redraw.
            set.notifyDataSetChanged();

            ((BarData) targetGraph.getData()).notifyDataChanged();
            targetGraph.notifyDataSetChanged();
        } else {
            // First draw: builds the single data set with its target, two colours and no value
            // labels, wraps it in BarData and attaches it.
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", DAILY_TARGET_VALUE);
            set.setColors(ContextCompat.getColor(context, R.color.appRed), ContextCompat.getColor(context, R.color.colorAccent));
            set.setDrawValues(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            // Bar width is in x-axis units, so 10 makes each bar span ten x steps.
            data.setBarWidth(10f);
            data.setValueTextSize(0.9f);

            targetGraph.setData(data);
            // The 1500 ms grow-in animation plays only on this first build; later period switches
            // redraw without it.
            targetGraph.animateY(1500);
        }
        // Redrawing runs in the same call, so the progress bar set by the caller is hidden again
        // before the method returns.
        setLoading(false);
    }

    /**
     * Weekly view: target 1000, x labels from PeriodAxisFormatter, which unlike the day and year
     * formatters takes the chart itself.
     */
    private void showWeeklyTarget() {
        // Apply new axis formatting function
        PeriodAxisFormatter xAxisFormatter = new PeriodAxisFormatter(targetGraph);
        targetGraph.getXAxis().setValueFormatter(xAxisFormatter);

        // Kept equal to the number in the label text below.
        final int WEEKLY_TARGET_VALUE = 1000;

        LimitLine target = new LimitLine(WEEKLY_TARGET_VALUE,
                "Target = "+getString(R.string.euro_symbol)+" 1000");
        target.setLineWidth(2f);
        target.enableDashedLine(20f, 10f, 0f);
        target.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        target.setLineColor(ContextCompat.getColor(context, R.color.colorPrimary));
        target.setTextSize(10f);
        target.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        AxisBase leftAxis = targetGraph.getAxisLeft();
        // Removes the previous period's line so only the 1000 target remains.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(target);

        ArrayList<BarEntry> values = new ArrayList<>();

        // Reuses the existing first data set when present and only retargets and refreshes it;
        // otherwise builds and animates it as in the daily view.
        if (targetGraph.getData() != null &&
                ((BarData) targetGraph.getData()).getDataSetCount() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((BarData) targetGraph.getData()).getDataSetByIndex(0);
            set.setTarget(WEEKLY_TARGET_VALUE);
            set.setValues(values);
            set.notifyDataSetChanged();

            ((BarData) targetGraph.getData()).notifyDataChanged();
            targetGraph.notifyDataSetChanged();
        } else {
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", WEEKLY_TARGET_VALUE);
            set.setColors(ContextCompat.getColor(context, R.color.appRed), ContextCompat.getColor(context, R.color.colorAccent));
            set.setDrawValues(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setBarWidth(10f);
            data.setValueTextSize(0.9f);

            targetGraph.setData(data);
            targetGraph.animateY(1500);
        }
        setLoading(false);
    }

    /**
     * Monthly view: same steps as the weekly one with the same PeriodAxisFormatter, but a target
     * of 2500.
     */
    private void showMonthlyTarget() {
        // Apply new axis formatting function
        PeriodAxisFormatter xAxisFormatter = new PeriodAxisFormatter(targetGraph);
        targetGraph.getXAxis().setValueFormatter(xAxisFormatter);

        // Must match the 2500 written into the label text.
        final int MONTHLY_TARGET_VALUE = 2500;

        LimitLine target = new LimitLine(MONTHLY_TARGET_VALUE,
                "Target = "+getString(R.string.euro_symbol)+" 2500");
        target.setLineWidth(2f);
        target.enableDashedLine(20f, 10f, 0f);
        target.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        target.setLineColor(ContextCompat.getColor(context, R.color.colorPrimary));
        target.setTextSize(10f);
        target.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        AxisBase leftAxis = targetGraph.getAxisLeft();
        // Drops whatever target line the last period left on the axis.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(target);

        ArrayList<BarEntry> values = new ArrayList<>();

        // Updates the existing data set in place, or builds it with the 1500 ms animation when the
        // chart has none yet.
        if (targetGraph.getData() != null &&
                ((BarData) targetGraph.getData()).getDataSetCount() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((BarData) targetGraph.getData()).getDataSetByIndex(0);
            set.setTarget(MONTHLY_TARGET_VALUE);
            set.setValues(values);
            set.notifyDataSetChanged();

            ((BarData) targetGraph.getData()).notifyDataChanged();
            targetGraph.notifyDataSetChanged();
        } else {
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", MONTHLY_TARGET_VALUE);
            set.setColors(ContextCompat.getColor(context, R.color.appRed), ContextCompat.getColor(context, R.color.colorAccent));
            set.setDrawValues(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setBarWidth(10f);
            data.setValueTextSize(0.9f);

            targetGraph.setData(data);
            targetGraph.animateY(1500);
        }
        setLoading(false);
    }

    /**
     * Yearly view: year labels on the x axis and a target of 50000.
     */
    private void showYearlyTarget() {
        // Apply new axis formatting function
        YearAxisFormatter xAxisFormatter = new YearAxisFormatter();
        targetGraph.getXAxis().setValueFormatter(xAxisFormatter);

        // The label text spells out 50000 by hand, so keep both in step.
        final int YEARLY_TARGET_VALUE = 50000;

        LimitLine target = new LimitLine(YEARLY_TARGET_VALUE,
                "Target = "+getString(R.string.euro_symbol)+" 50000");
        target.setLineWidth(2f);
        target.enableDashedLine(20f, 10f, 0f);
        target.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        target.setLineColor(ContextCompat.getColor(context, R.color.colorPrimary));
        target.setTextSize(10f);
        target.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        AxisBase leftAxis = targetGraph.getAxisLeft();
        // Keeps a single target line, here the yearly one.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(target);

        ArrayList<BarEntry> values = new ArrayList<>();

        // Same reuse-or-build branch as the other periods, with the yearly target passed to the
        // set.
        if (targetGraph.getData() != null &&
                ((BarData) targetGraph.getData()).getDataSetCount() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((BarData) targetGraph.getData()).getDataSetByIndex(0);
            set.setTarget(YEARLY_TARGET_VALUE);
            set.setValues(values);
            set.notifyDataSetChanged();

            ((BarData) targetGraph.getData()).notifyDataChanged();
            targetGraph.notifyDataSetChanged();
        } else {
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", YEARLY_TARGET_VALUE);
            set.setColors(ContextCompat.getColor(context, R.color.appRed), ContextCompat.getColor(context, R.color.colorAccent));
            set.setDrawValues(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setBarWidth(10f);
            data.setValueTextSize(0.9f);

            targetGraph.setData(data);
            targetGraph.animateY(1500);
        }
        setLoading(false);
    }

    /**
     * Swaps which of the progress bar and the chart is on screen; GONE also frees the hidden
     * view's layout space.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            reportTargetProgress.setVisibility(View.VISIBLE);
            targetGraph.setVisibility(View.GONE);
        } else {
            reportTargetProgress.setVisibility(View.GONE);
            targetGraph.setVisibility(View.VISIBLE);
        }
    }
}
