package com.dormedor.corporate.view.fragment.mpos.report;

import a3.e_2;
import a3.g_2;
import a3.h_2;
import a3.i_2;
import a3.j_2;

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

import b3.c_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.dormedor.corporate.generic.R;

import java.util.ArrayList;

/**
 * Shows one bar chart of sales against a fixed target for the period picked with the 1D/1W/1M/1Y
 * buttons. The screen is held in landscape while its view exists.
 */
public class ReportTargetsFragment extends Fragment {

    @BindView(R.id.report_targets_view_group)
    NestedScrollView reportViewGroup;
    @BindView(R.id.report_targets_back_helper_view)
    View reportBack;

    @BindView(R.id.report_targets_title)
    Spinner reportTargetsTitle;

    @BindView(R.id.report_target_1D)
    TextView reportTarget1D;
    @BindView(R.id.report_target_1W)
    TextView reportTarget1W;
    @BindView(R.id.report_target_1M)
    TextView reportTarget1M;
    @BindView(R.id.report_target_1Y)
    TextView reportTarget1Y;
    @BindView(R.id.report_target_progress)
    ProgressBar reportTargetProgress;
    @BindView(R.id.report_targets_graph)
    BarChart targetGraph;

    private Context context;
    private ChatViewModel viewModel;
    private SalesRepository dataHelper;

    private ReportTargetsFragment() {
    }

    public static ReportTargetsFragment newInstance() {
        return new ReportTargetsFragment();
    }

    private void initViewModel() {
        if (O() != null) {
            viewModel = new ViewModelProvider(O()).get(ChatViewModel.class);
            viewModel.requestMuted();
        }
    }

    private void initDataHelper() {
        // Keeps an existing repository when the view is rebuilt, so only the first view creation
        // makes a new one.
        dataHelper = dataHelper==null? new SalesRepository(V()) : dataHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_report_targets, container, false);
    }

    /**
     * Undoes the landscape request made in onViewCreated so later screens can rotate freely again.
     */
    @Override
    public void Q0() {
        super.Q0();
        if (O() != null) {
            O().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything else here, because every bound view field is null until binding
        // is done.
        ButterKnife.bind(this, view);
        // Set before applyPeriodStyle and setupChart, which both read colours and drawables
        // through this context.
        context = V();
        if (O() != null)
            O().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initDataHelper();
        // Position 1 falls into the listener's default branch, so the initial selection shows no
        // toast.
        selectDefaultPeriod();
        initViewModel();
        setListeners();
        // Runs last because it draws the daily chart straight away, which needs the bound views
        // and the context.
        setupChart();
    }

    private void selectDefaultPeriod() {
        reportTargetsTitle.setSelection(1);
    }

    public void showToast(String msg) {
        KeyboardUtils.showToast(V(), msg, Toast.LENGTH_SHORT);
    }

    private void setListeners() {
        reportBack.setOnClickListener(this::onBackClick);

        reportTargetsTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1, and any position past 7, do nothing. Positions 2 to 7 only
                // show a toast naming the entry.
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
        viewModel.requestRefreshing();
    }

    /**
     * Each period handler follows the same order: highlight the button, show the progress bar,
     * then draw. The show*Target call hides the progress bar again before it returns.
     */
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
     * Highlights the one button whose name matches period and resets the other three to white. The
     * match is exact and case-sensitive, so any other string leaves all four buttons
     * unhighlighted.
     */
    private void applyPeriodStyle(String period) {
        if (period.equals("daily")){
            reportTarget1D.setBackground(a0.a_2.f(context, R.drawable.button_bg_red));
            reportTarget1D.setTextColor(a0.a_2.d(context, R.color.appWhite));
        }else{
            reportTarget1D.setBackground(a0.a_2.f(context, R.drawable.button_bg_white));
            reportTarget1D.setTextColor(a0.a_2.d(context, R.color.subTitle));
        }
        if (period.equals("weekly")){
            reportTarget1W.setBackground(a0.a_2.f(context, R.drawable.button_bg_red));
            reportTarget1W.setTextColor(a0.a_2.d(context, R.color.appWhite));
        }else{
            reportTarget1W.setBackground(a0.a_2.f(context, R.drawable.button_bg_white));
            reportTarget1W.setTextColor(a0.a_2.d(context, R.color.subTitle));
        }
        if (period.equals("monthly")){
            reportTarget1M.setBackground(a0.a_2.f(context, R.drawable.button_bg_red));
            reportTarget1M.setTextColor(a0.a_2.d(context, R.color.appWhite));
        }else{
            reportTarget1M.setBackground(a0.a_2.f(context, R.drawable.button_bg_white));
            reportTarget1M.setTextColor(a0.a_2.d(context, R.color.subTitle));
        }
        if (period.equals("yearly")){
            reportTarget1Y.setBackground(a0.a_2.f(context, R.drawable.button_bg_red));
            reportTarget1Y.setTextColor(a0.a_2.d(context, R.color.appWhite));
        }else{
            reportTarget1Y.setBackground(a0.a_2.f(context, R.drawable.button_bg_white));
            reportTarget1Y.setTextColor(a0.a_2.d(context, R.color.subTitle));
        }
    }

    private void setupChart() {
        i_2 xAxis = targetGraph.getXAxis();
        xAxis.S(i_2.a_2.BOTTOM);
        xAxis.I(true);
        xAxis.J(1f);
        xAxis.K(5);
        xAxis.l(10f, 10f, 0f);

        xAxis.h(a0.a_2.d(context, R.color.subTitle));

        j_2 leftAxis = targetGraph.getAxisLeft();
        leftAxis.H(0f);
        leftAxis.L(3, false);
        leftAxis.I(true);
        leftAxis.l(10f, 10f, 0f);
        leftAxis.h(a0.a_2.d(context, R.color.subTitle));
        // Left-axis labels are prefixed with the euro_symbol string resource.
        leftAxis.O(new PrefixValueFormatter(o0(R.string.euro_symbol)));

        e_2 mLegend = targetGraph.getLegend();
        mLegend.g(true);
        mLegend.M(e_2.f_2.BOTTOM);
        mLegend.K(e_2.d_2.LEFT);
        mLegend.L(e_2.e_3.HORIZONTAL);
        mLegend.I(e_2.c_2.LINE);
        mLegend.G(false);
        mLegend.J(9f);
        mLegend.i(11f);
        mLegend.N(4f);

        // set an alternative background color
        targetGraph.setBackgroundColor(Color.WHITE);
        targetGraph.getAxisRight().g(false);
        targetGraph.getDescription().g(false);
        targetGraph.setDrawGridBackground(false);

        h_2 mv = new TargetMarkerView(context, R.layout.custom_marker_view);
        mv.setChartView(targetGraph); // For bounds control
        targetGraph.setMarker(mv); // Set the marker to the chart

        // The first draw is the daily view, so the highlighted button matches the period the chart
        // opens on.
        applyPeriodStyle("daily");
        setLoading(true);
        showDailyTarget();
    }

    private void showDailyTarget() {
        // Apply new axis formatting function
        DayAxisFormatter xAxisFormatter = new DayAxisFormatter();
        targetGraph.getXAxis().O(xAxisFormatter);

        // The same number is used for the target line, its label and the data set, and the label
        // repeats it as literal text. Change all three together; for example, 150 appears in the
        // label as "Target = € 150".
        final int DAILY_TARGET_VALUE = 150;

        g_2 target = new g_2(DAILY_TARGET_VALUE,
                "Target = "+o0(R.string.euro_symbol)+" 150");
        target.t(2f);
        target.j(20f, 10f, 0f);
        target.r(g_2.a_2.RIGHT_TOP);
        target.s(a0.a_2.d(context, R.color.colorPrimary));
        target.i(10f);
        target.h(a0.a_2.d(context, R.color.colorPrimary));

        a3.a_2 leftAxis = targetGraph.getAxisLeft();
        leftAxis.G();
        leftAxis.j(target);

        ArrayList<c_2> values = new ArrayList<>();

        // This reuses the chart's existing data when it holds at least one set. The cast to
        // TargetBarDataSet holds because the else branch is the only place this class sets chart
        // data, and it always puts a TargetBarDataSet at index 0.
        if (targetGraph.getData() != null &&
                ((b3.a_2) targetGraph.getData()).e() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((b3.a_2) targetGraph.getData()).d(0);
            set.D0(DAILY_TARGET_VALUE);
            set.y0(values);
            set.o0();

            ((b3.a_2) targetGraph.getData()).q();
            targetGraph.u();
        } else {
            // This branch runs only on the first draw. Later period switches go through the branch
            // above and keep these colours and settings.
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", DAILY_TARGET_VALUE);
            set.r0(a0.a_2.d(context, R.color.appRed), a0.a_2.d(context, R.color.colorAccent));
            set.s0(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            b3.a_2 data = new b3.a_2(dataSets);
            data.r(10f);
            data.t(0.9f);

            targetGraph.setData(data);
            targetGraph.g(1500);
        }
        // Hides the progress bar again, so the setLoading(true) made by the caller lasts only for
        // the duration of this synchronous call.
        setLoading(false);
    }

    private void showWeeklyTarget() {
        // Apply new axis formatting function
        PeriodAxisFormatter xAxisFormatter = new PeriodAxisFormatter(targetGraph);
        targetGraph.getXAxis().O(xAxisFormatter);

        // This is the same flow as showDailyTarget; only the axis formatter, the target number and
        // its label text differ.
        final int WEEKLY_TARGET_VALUE = 1000;

        g_2 target = new g_2(WEEKLY_TARGET_VALUE,
                "Target = "+o0(R.string.euro_symbol)+" 1000");
        target.t(2f);
        target.j(20f, 10f, 0f);
        target.r(g_2.a_2.RIGHT_TOP);
        target.s(a0.a_2.d(context, R.color.colorPrimary));
        target.i(10f);
        target.h(a0.a_2.d(context, R.color.colorPrimary));

        a3.a_2 leftAxis = targetGraph.getAxisLeft();
        leftAxis.G();
        leftAxis.j(target);

        ArrayList<c_2> values = new ArrayList<>();

        if (targetGraph.getData() != null &&
                ((b3.a_2) targetGraph.getData()).e() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((b3.a_2) targetGraph.getData()).d(0);
            set.D0(WEEKLY_TARGET_VALUE);
            set.y0(values);
            set.o0();

            ((b3.a_2) targetGraph.getData()).q();
            targetGraph.u();
        } else {
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", WEEKLY_TARGET_VALUE);
            set.r0(a0.a_2.d(context, R.color.appRed), a0.a_2.d(context, R.color.colorAccent));
            set.s0(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            b3.a_2 data = new b3.a_2(dataSets);
            data.r(10f);
            data.t(0.9f);

            targetGraph.setData(data);
            targetGraph.g(1500);
        }
        setLoading(false);
    }

    private void showMonthlyTarget() {
        // Apply new axis formatting function
        PeriodAxisFormatter xAxisFormatter = new PeriodAxisFormatter(targetGraph);
        targetGraph.getXAxis().O(xAxisFormatter);

        // This is the same flow as showDailyTarget. The target is 2500, and the label text must be
        // kept in step with it.
        final int MONTHLY_TARGET_VALUE = 2500;

        g_2 target = new g_2(MONTHLY_TARGET_VALUE,
                "Target = "+o0(R.string.euro_symbol)+" 2500");
        target.t(2f);
        target.j(20f, 10f, 0f);
        target.r(g_2.a_2.RIGHT_TOP);
        target.s(a0.a_2.d(context, R.color.colorPrimary));
        target.i(10f);
        target.h(a0.a_2.d(context, R.color.colorPrimary));

        a3.a_2 leftAxis = targetGraph.getAxisLeft();
        leftAxis.G();
        leftAxis.j(target);

        ArrayList<c_2> values = new ArrayList<>();

        if (targetGraph.getData() != null &&
                ((b3.a_2) targetGraph.getData()).e() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((b3.a_2) targetGraph.getData()).d(0);
            set.D0(MONTHLY_TARGET_VALUE);
            set.y0(values);
            set.o0();

            ((b3.a_2) targetGraph.getData()).q();
            targetGraph.u();
        } else {
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", MONTHLY_TARGET_VALUE);
            set.r0(a0.a_2.d(context, R.color.appRed), a0.a_2.d(context, R.color.colorAccent));
            set.s0(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            b3.a_2 data = new b3.a_2(dataSets);
            data.r(10f);
            data.t(0.9f);

            targetGraph.setData(data);
            targetGraph.g(1500);
        }
        setLoading(false);
    }

    private void showYearlyTarget() {
        // Apply new axis formatting function
        YearAxisFormatter xAxisFormatter = new YearAxisFormatter();
        targetGraph.getXAxis().O(xAxisFormatter);

        // This is the same flow as showDailyTarget. The target is 50000, and the label text must
        // be kept in step with it.
        final int YEARLY_TARGET_VALUE = 50000;

        g_2 target = new g_2(YEARLY_TARGET_VALUE,
                "Target = "+o0(R.string.euro_symbol)+" 50000");
        target.t(2f);
        target.j(20f, 10f, 0f);
        target.r(g_2.a_2.RIGHT_TOP);
        target.s(a0.a_2.d(context, R.color.colorPrimary));
        target.i(10f);
        target.h(a0.a_2.d(context, R.color.colorPrimary));

        a3.a_2 leftAxis = targetGraph.getAxisLeft();
        leftAxis.G();
        leftAxis.j(target);

        ArrayList<c_2> values = new ArrayList<>();

        if (targetGraph.getData() != null &&
                ((b3.a_2) targetGraph.getData()).e() > 0) {
            TargetBarDataSet set = (TargetBarDataSet) ((b3.a_2) targetGraph.getData()).d(0);
            set.D0(YEARLY_TARGET_VALUE);
            set.y0(values);
            set.o0();

            ((b3.a_2) targetGraph.getData()).q();
            targetGraph.u();
        } else {
            TargetBarDataSet set = new TargetBarDataSet(values, "Sales Target", YEARLY_TARGET_VALUE);
            set.r0(a0.a_2.d(context, R.color.appRed), a0.a_2.d(context, R.color.colorAccent));
            set.s0(false);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            b3.a_2 data = new b3.a_2(dataSets);
            data.r(10f);
            data.t(0.9f);

            targetGraph.setData(data);
            targetGraph.g(1500);
        }
        setLoading(false);
    }

    /**
     * Only one of the progress bar and the chart is ever visible. GONE, not INVISIBLE, so the
     * hidden one takes no space in the layout.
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
