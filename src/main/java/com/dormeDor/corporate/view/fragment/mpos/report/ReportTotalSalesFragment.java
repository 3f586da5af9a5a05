/*
 * Shows a line chart of sales for one day, week, month or year, with arrows that step the range
 * back or forward. Each step recomputes the range from the shared calendar, resets the page to 1
 * and asks the view model for data. Observed results are paged through until an empty page
 * arrives. The gathered transactions are then re-dated and stored in the sales repository, and the
 * chart reads per-period entries back from it, with axis labels built from each entry's data
 * string. The loading flag blocks navigation while pages are arriving, and the screen is held in
 * landscape while the fragment is alive.
 */
package com.dormedor.corporate.view.fragment.mpos.report;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ProfileViewModel;
import app.chat.ChatViewModel;

import com.android.volley.VolleyError;

import util.ChartMarkerView;
import app.util.CommonUtils;
import util.EuroValueFormatter;
import app.util.KeyboardUtils;

import api.client.ApiResult;
import api.client.ErrorDisplay;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.dormedor.corporate.generic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.Resource;

import data.SalesRepository;

import model.Transaction;

public class ReportTotalSalesFragment extends Fragment 
{
	/**
	 * One of DAILY, WEEKLY, MONTHLY or YEARLY. It picks the spinner position, how the range moves,
	 * and which repository query and label builder are used.
	 */
	private String period;
	private Context context;
	private SalesRepository salesRepository;

	/**
	 * Set from each request until handleReport finishes or fails. While it is set, the previous
	 * and next arrows are ignored.
	 */
	private boolean loading;
	/**
	 * Persists across shifts. Each shiftPeriod call leaves it at the end of the current range, and
	 * the next shift moves from there.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Entries for the current chart. They are refilled by loadChartData and read by renderChart
	 * and the label builders, so the label order matches the entry order.
	 */
	private ArrayList<Entry> salesEntries = new ArrayList<>();

	private	SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
	private	SimpleDateFormat shortDayFormat = new SimpleDateFormat("dd/MM", Locale.US);
	private	SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
	private	SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
	/**
	 * Twelve digits with no separators. Range starts end in 0000 and range ends in 2359. It feeds
	 * rangeStart and rangeEnd, which are sent with the request.
	 */
	private	SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
	/**
	 * Shared by rangeStartIso, rangeEndIso and the re-dated transactions, so stored dates and the
	 * repository query bounds use one pattern.
	 */
	private	SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	/**
	 * Pattern of transaction dates as they arrive in the payload.
	 */
	private	SimpleDateFormat apiDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
	private String rangeStart;
	private String rangeStartIso;
	private String rangeEnd;
	private String rangeEndIso;

	//-------------------API Request---------------------
	private int page;
	/**
	 * Holds every page collected so far for the current range, until an empty page ends the
	 * paging.
	 */
	private ArrayList<Transaction> fetchedSales = new ArrayList<>();
	private ChatViewModel sharedViewModel;
	private ProfileViewModel viewModel;

	@BindView(R.id.report_total_sales_view_group)		NestedScrollView reportViewGroup;
	@BindView(R.id.report_sales_back_helper_view)		View reportBack;
	@BindView(R.id.report_sales_title)					Spinner reportSalesTitle;
	@BindView(R.id.report_sales_sub_title_left)			ImageView reportSalesSubTitleLeft;
	@BindView(R.id.report_sales_sub_title)				TextView reportSalesSubTitle;
	@BindView(R.id.report_sales_sub_title_right)		ImageView reportSalesSubTitleRight;
	@BindView(R.id.report_sales_total_amount)			TextView reportSalesTotalAmount;
	@BindView(R.id.report_sales_graph)					LineChart salesGraph;
	@BindView(R.id.report_sales_progress)				ProgressBar progressBar;

	public ReportTotalSalesFragment()
	{
	}

	/**
	 * Stores period directly. newInstance also puts it in the arguments, which onViewCreated reads
	 * back, so a fragment recreated through the public no-argument constructor still gets its
	 * period.
	 */
	private ReportTotalSalesFragment(String period)
	{
		super();
		this.period = period;
	}

	public static ReportTotalSalesFragment newInstance(String period)
    {
        ReportTotalSalesFragment fragment = new ReportTotalSalesFragment(period);
        Bundle args = new Bundle();
        args.putString("period", period);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		return layoutInflater.inflate(R.layout.fragment_report_total_sales, viewGroup, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Undoes the landscape lock set in onViewCreated.
		if(getActivity() != null)
		{
			getActivity().setRequestedOrientation
            (
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            );
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if(getArguments() != null)
		{
			// The current field is the default, so a bundle without the key keeps the existing
			// period.
			period = getArguments().getString("period", period);
		}
	 
	 	ButterKnife.bind(this, view);

	 	context = getContext();

	 	if(getActivity() != null)
	 	{
	 		getActivity().setRequestedOrientation
            (
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            );
	 	}

		// View models come first because selectPeriodSpinner ends in requestReport, which uses
		// viewModel. The spinner selection is made before setupListeners attaches the selection
		// listener.
		initViewModels();
		selectPeriodSpinner();
		initRepository();
		observeReport();
		setupListeners();
		setupChartStyle();
	}

	private void initRepository()
	{
		// Created once and reused if the view is created again for the same fragment instance.
		if(salesRepository == null)
		{
			salesRepository = new SalesRepository(getContext());
		}
	}

	private void setupChartStyle()
	{
		//X Axis
		final XAxis xAxis = salesGraph.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(true);
		// A granularity of 1 keeps x steps at whole indices, which is what IndexAxisValueFormatter
		// maps to labels.
		xAxis.setGranularity(1f);
		xAxis.setLabelCount(5);
		xAxis.enableGridDashedLine(10f, 10f, 0f);
		xAxis.setTextColor(ContextCompat
        .getColor(context, R.color.subTitle));

		//Y Axis
		final YAxis yAxis = salesGraph.getAxisLeft();
		// The y axis starts at zero, so bars of sales are measured from nothing rather than from
		// the lowest value.
		yAxis.setAxisMinimum(0f);
		yAxis.setLabelCount(3, false);
		yAxis.setDrawGridLines(true);
		yAxis.enableGridDashedLine(10f, 10f, 0f);
		yAxis.setTextColor(ContextCompat
        .getColor(context, R.color.subTitle));
		yAxis.setValueFormatter(new EuroValueFormatter(getString(R.string.euro_symbol)));

		// Legend
		final Legend legend = salesGraph.getLegend();
		legend.setEnabled(true);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		legend.setForm(Legend.LegendForm.LINE);
		legend.setDrawInside(false);
		legend.setFormSize(9f);
		legend.setTextSize(11f);
		legend.setXEntrySpace(4f);

		final LineChart view = salesGraph;
		view.setBackgroundColor(Color.WHITE);
		view.getAxisRight().setEnabled(false);
		view.getDescription().setEnabled(false);
		view.setDrawGridBackground(false);

		final ChartMarkerView myMarkerView = new ChartMarkerView(context, R.layout.custom_marker_view);
		myMarkerView.setChartView(salesGraph);
		salesGraph.setMarker(myMarkerView);
	}

	private void initViewModels()
	{
		if(getActivity() != null)
		{
			sharedViewModel = new ViewModelProvider(getActivity())
			.get(ChatViewModel.class);
			sharedViewModel.requestMuted();
		}
		viewModel = new ViewModelProvider(this)
		.get(ProfileViewModel.class);
	}

	private void selectPeriodSpinner()
	{
		// Maps the period to spinner positions 0 to 3, the same positions the listener reads. Any
		// other value leaves the selection unchanged.
		switch (period)
		{
			case "DAILY": reportSalesTitle.setSelection(0); break;
			case "WEEKLY": reportSalesTitle.setSelection(1); break;
			case "MONTHLY": reportSalesTitle.setSelection(2); break;
			case "YEARLY": reportSalesTitle.setSelection(3); break;
		}
		// The empty shift matches neither MINUS nor PLUS, so the range is computed around the
		// calendar's current date without moving it, and the first request is sent.
		shiftPeriod("");
	}

	// Requests page after page until an empty one arrives, then stores and plots the collected sales
	private void handleReport(Resource<ApiResult> resource)
	{
		final ApiResult<List<Transaction>> result = resource.getContent();

		if(result != null)
		{
			// On error, loading stops and the message is shown; the previously plotted chart data
			// is left in place.
			if(result.isError())
			{
				setLoading(false);
				final VolleyError exception = result.getException();
				final String message = result.getMessage();
				ErrorDisplay
                .showResponseError(getActivity(), reportViewGroup, exception, message);
			}
			else
			{
				final List<Transaction> salesList = result.getPayload();

				// Page 1 replaces whatever was collected before, so sales from an earlier range
				// are not mixed into this one.
				if(page == 1) 
				{
					fetchedSales.clear();
					fetchedSales.addAll(salesList);

					// An empty first page ends the paging at once.
					if(salesList.size() <= 0) 
					{
						setLoading(false);
						// Clearing before inserting keeps only this range's sales in the
						// repository for the chart query.
						salesRepository.clearSales();

						for(Transaction sales : fetchedSales)
						{
							try
		                    {
		                        // Turns dd/MM/yyyy HH:mm:ss into yyyy-MM-dd HH:mm:ss to match
		                        // rangeStartIso. If parsing fails, the date stays as received and
		                        // is still inserted.
		                        sales.setDate
		                        (
		                            isoFormat.format
		                            (
		                                apiDateFormat.parse(sales.getDate())
		                            )
		                        );
		                    }
		                    catch(ParseException exception)
		                    {
		                        exception.printStackTrace();
		                    }
							salesRepository.insertSale(sales.getDate(), sales.getAmount());
						}
						
						// Hides the chart and shows a toast when nothing was collected; otherwise
						// it plots the stored sales.
						if(fetchedSales.size() > 0)
						{
							loadChartData();
							salesGraph.setVisibility(View.VISIBLE);
						}
						else
						{
							salesGraph.setVisibility(View.GONE);
							showMessage("No Report Available");
						}
					} 
					else 
					{
						page += 1;
						requestReport();
					}
				} 
				else 
				{
					// For later pages, an empty page ends the paging, and fetchedSales already
					// holds every earlier page.
					if(salesList.size() <= 0) 
					{
						setLoading(false);
						salesRepository.clearSales();

						for(Transaction sales : fetchedSales)
						{
							try
		                    {
		                        sales.setDate
		                        (
		                            isoFormat.format
		                            (
		                                apiDateFormat.parse(sales.getDate())
		                            )
		                        );
		                    }
		                    catch (ParseException exception)
		                    {
		                        exception.printStackTrace();
		                    }
							salesRepository.insertSale(sales.getDate(), sales.getAmount());
						}
						
						if(fetchedSales.size() > 0)
						{
							loadChartData();
							salesGraph.setVisibility(View.VISIBLE);
						}
						else
						{
							salesGraph.setVisibility(View.GONE);
							showMessage("No Report Available");
						}
					} 
					else 
					{
						// Example: pages 1 and 2 with 20 sales each, then an empty page 3. That
						// makes three requests, and 40 sales are stored.
						fetchedSales.addAll(salesList);
						page += 1;
						requestReport();
					}
				}
			}
		}
	}

	private void loadChartData()
	{
		// Cleared first so that changing range replaces the points instead of appending to them.
		salesEntries.clear();
		
		final AxisBase xAxis = salesGraph.getXAxis();
		// Each case pairs a repository query with the label builder whose input pattern matches
		// that query's entry data. Any other period adds no entries, and renderChart then shows a
		// total of 0.
		switch(period)
		{
			case "DAILY":
				salesEntries.addAll
                (
                    salesRepository.getDailyEntries(rangeStartIso, rangeEndIso)
                );
				xAxis.setValueFormatter(new IndexAxisValueFormatter(buildHourLabels()));
				break;

			case "WEEKLY":
				salesEntries.addAll
                (
                    salesRepository.getWeeklyEntries
                    (
                    	rangeStartIso, rangeEndIso
                    )
                );
				xAxis.setValueFormatter(new IndexAxisValueFormatter(buildWeekdayLabels()));
				break;

			case "MONTHLY":
				salesEntries.addAll
                (
                    salesRepository.getMonthlyEntries(rangeStartIso, rangeEndIso)
                );
				xAxis.setValueFormatter(new IndexAxisValueFormatter(buildDayLabels()));
				break;

			case "YEARLY":
				salesEntries.addAll
                (
                    salesRepository.getYearlyEntries(rangeStartIso, rangeEndIso)
                );
				xAxis.setValueFormatter(new IndexAxisValueFormatter(buildMonthLabels()));
				break;
		}
		renderChart();
	}

	private void renderChart()
	{
		// Adds up the y value of every entry. For example, 12.5 and 7.25 give 19.75, which is
		// shown after the total label and euro symbol.
		float totalSales = 0;
		for(Entry entry : salesEntries)
		{
			totalSales += entry.getY();
		}
		String totalAmount = 
		getString(R.string.report_sales_total_amount) 
		+ ": " 
		+ getString(R.string.euro_symbol) 
		+ " "
		+ CommonUtils.formatTwoDecimals(totalSales);
		reportSalesTotalAmount.setText(totalAmount);

		// Notifies the old data before setData replaces it with a new LineData.
		if(salesGraph.getData() != null)
		{
			((LineData) salesGraph.getData()).notifyDataChanged();
		}
		// One dashed, filled line without circles or value text; the label appears in the legend.
		final LineDataSet set = new LineDataSet(salesEntries, "Point of Sales");
        set.setColor
        (
            ContextCompat.getColor(context, R.color.appGreen)
        );
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.enableDashedLine(10f, 5f, 0f);

        final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        final LineData data = new LineData(dataSets);
        salesGraph.setData(data);
        // Animates along the x axis over 250 ms.
        salesGraph.animateX(250);
	}

	private void setupListeners()
	{
		reportBack.setOnClickListener
		(
			view -> 
			{
				onBackClick(view);
			}
		);

		reportSalesTitle
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions 0 to 3 match selectPeriodSpinner. A new period is passed to
				// sharedViewModel.setLinkPreview only when it differs from the current one, so
				// choosing the shown period sends nothing. Positions 4 to 7 only show a toast.
				switch(position)
				{
					case 0: //DAILY
						if(!period.equals("DAILY"))
						{
							sharedViewModel.setLinkPreview("DAILY");
						}
						break;

					case 1: //WEEKLY 
						if(!period.equals("WEEKLY"))
						{
							sharedViewModel.setLinkPreview("WEEKLY");
						}
						break;

					case 2: //MONTHLY
						if(!period.equals("MONTHLY"))
						{
							sharedViewModel.setLinkPreview("MONTHLY");
						}
						break;

					case 3: //YEARLY
						if(!period.equals("YEARLY"))
						{
							sharedViewModel.setLinkPreview("YEARLY");
						}
						break;

					case 4: 
						showMessage("Returning Customer Rate");
						break;

					case 5: 
						showMessage("Total Orders");
						break;

					case 6: 
						showMessage("App Conversion Rate");
						break;

					case 7: 
						showMessage("Average Order Value");
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});

		reportSalesSubTitleLeft.setOnClickListener
		(
			view -> 
			{
				onPreviousClick(view);
			}
		);

		reportSalesSubTitleRight.setOnClickListener
		(
			view -> 
			{
				onNextClick(view);
			}
		);
	}

	private void onBackClick(View view)
	{
		sharedViewModel.requestBack();
	}

	private void onPreviousClick(View view)
	{
		// Ignored while loading, so a new range cannot reset page while the pages of the current
		// range are still arriving.
		if(!loading)
		{
			shiftPeriod("MINUS");
		}
	}

	private void onNextClick(View view)
	{
		if(!loading)
		{
			shiftPeriod("PLUS");
		}
	}

	/**
	 * MINUS moves back and PLUS moves forward by one unit of the period; any other string
	 * recomputes the current range without moving. The calendar is then set to the range start and
	 * end in turn to fill all four range strings.
	 */
	private void shiftPeriod(String shift)
	{
		switch(period)
		{
			case "DAILY":
				if(shift.equals("MINUS"))
				{
					calendar.add
                    (
                        Calendar.DAY_OF_YEAR, -1
                    );
				}
				else if(shift.equals("PLUS"))
				{
					calendar.add
                    (
                        Calendar.DAY_OF_YEAR, 1
                    );
				}
				reportSalesSubTitle.setText
                (
                    dateFormat.format
                    (
                        calendar.getTime()
                    )
                );

				// A daily range runs from 00:00 to 23:59 on the same day. The subtitle is set
				// before the hour changes, since the date pattern ignores the time.
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				rangeStart = compactFormat.format(calendar.getTime());
				rangeStartIso = isoFormat.format(calendar.getTime());

				calendar.set(Calendar.HOUR_OF_DAY, 23);
				calendar.set(Calendar.MINUTE, 59);
				rangeEnd = compactFormat.format(calendar.getTime());
				rangeEndIso = isoFormat.format(calendar.getTime());
				break;

			case "WEEKLY":
				if(shift.equals("MINUS"))
				{
					calendar.add
                    (
                        Calendar.WEEK_OF_YEAR, -1
                    );
				}
				else if(shift.equals("PLUS"))
				{
					calendar.add
                    (
                        Calendar.WEEK_OF_YEAR, 1
                    );
				}
				// With Sunday as the first day, setting DAY_OF_WEEK moves within the same week.
				// The range is therefore Sunday 00:00 to Saturday 23:59, and the title reads dd/MM
				// - dd/MM yyyy, with the year taken from the Saturday.
				calendar.setFirstDayOfWeek(Calendar.SUNDAY);
				calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
				String startDate = shortDayFormat.format(calendar.getTime());
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				rangeStart = compactFormat.format(calendar.getTime());
				rangeStartIso = isoFormat.format(calendar.getTime());

				calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
				String endDate = 
                shortDayFormat.format(calendar.getTime()) 
                + " " 
                + yearFormat.format(calendar.getTime());

				String title = startDate + " - " + endDate;
				reportSalesSubTitle.setText(title);
				
				calendar.set(Calendar.HOUR_OF_DAY, 23);
				calendar.set(Calendar.MINUTE, 59);
				rangeEnd = compactFormat.format(calendar.getTime());
				rangeEndIso = isoFormat.format(calendar.getTime());
				break;	

			case "MONTHLY":
				if(shift.equals("MINUS"))
				{
					calendar.add
                    (
                        Calendar.MONTH, -1
                    );
				}
				else if(shift.equals("PLUS"))
				{
					calendar.add
                    (
                        Calendar.MONTH, 1
                    );
				}
				reportSalesSubTitle.setText
                (
                    monthFormat.format(calendar.getTime())
                );

				// A monthly range runs from day 1 to the month's last day. In a 30-day month, for
				// example, the end is day 30 at 23:59.
				calendar.set
                (
                    Calendar.DAY_OF_MONTH, 
                    calendar.getActualMinimum
                    (
                        Calendar.DAY_OF_MONTH
                    )
                );

				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				rangeStart = compactFormat.format(calendar.getTime());
				rangeStartIso = isoFormat.format(calendar.getTime());

				calendar.set
                (
                    Calendar.DAY_OF_MONTH, 
                    calendar.getActualMaximum
                    (
                        Calendar.DAY_OF_MONTH
                    )
                );
				calendar.set(Calendar.HOUR_OF_DAY, 23);
				calendar.set(Calendar.MINUTE, 59);
				
				rangeEnd = compactFormat.format(calendar.getTime());
				rangeEndIso = isoFormat.format(calendar.getTime());
				break;	

			case "YEARLY":
				if(shift.equals("MINUS"))
				{
					calendar.add
                    (
                        Calendar.YEAR, -1
                    );
				}
				else if(shift.equals("PLUS"))
				{
					calendar.add
                    (
                        Calendar.YEAR, 1
                    );
				}
				reportSalesSubTitle.setText
                (
                    yearFormat.format(calendar.getTime())
                );

				// A yearly range runs from day 1 to day 365, or to day 366 in a leap year.
				calendar.set
                (
                    Calendar.DAY_OF_YEAR, 
                    calendar.getActualMinimum(Calendar.DAY_OF_YEAR)
                );
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				rangeStart = compactFormat.format(calendar.getTime());
				rangeStartIso = isoFormat.format(calendar.getTime());

				calendar.set
                (
                    Calendar.DAY_OF_YEAR, 
                    calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                );
				calendar.set(Calendar.HOUR_OF_DAY, 23);
				calendar.set(Calendar.MINUTE, 59);
				
				rangeEnd = compactFormat.format(calendar.getTime());
				rangeEndIso = isoFormat.format(calendar.getTime());
				break;	
		}
		// Every new range restarts paging at page 1, which handleReport treats as a fresh
		// collection.
		page = 1;
		requestReport();
	}

	private void requestReport()
	{	
		setLoading(true);
		// Sends the compact range bounds and the current page; the other arguments are fixed
		// values.
		viewModel.addEntry
        (
        	reportViewGroup, 54788L, rangeStart, rangeEnd, page, "R", 2332
        );
	}	
	
	private void observeReport()
	{	
		// Results come through this observer; tying it to the view's lifecycle stops updates once
		// the view is destroyed.
		viewModel.getEntries()
        .observe
        (
            getViewLifecycleOwner(),
			resource -> 
			{
				handleReport(resource);
			}
        );	 
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;

		// INVISIBLE keeps the chart's layout space while the progress bar shows, so the screen
		// does not jump.
		if(loading)
		{
			progressBar.setVisibility(View.VISIBLE);
			salesGraph.setVisibility(View.INVISIBLE);
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			salesGraph.setVisibility(View.VISIBLE);
		}
	}

	private ArrayList<String> buildHourLabels()
	{
		// Reads an entry's data string with the hour pattern and keeps only the hour, so an hour
		// part of 14 becomes 14:00. Data that fails to parse is used as the label unchanged.
		final SimpleDateFormat sdf1 = 
		new SimpleDateFormat("yyyy/MM/dd HH", Locale.US);
		final SimpleDateFormat sdf2 = 
		new SimpleDateFormat("HH:mm", Locale.US);

		final ArrayList<String> labels = new ArrayList<>();

		// The leading blank takes index 0, so the label of the nth entry sits at index n. No blank
		// is added when there are no entries.
		if(salesEntries.size() > 0)
		{
			labels.add("");
		}
        for(Entry entry : salesEntries)
        {
            String label = (String) entry.getData();
            
            try
            {
                Date date = sdf1.parse(label);
                label = sdf2.format(date);
            }
            catch(ParseException except)
            {
                except.printStackTrace();
            }
            labels.add(label);
        }
        return labels;
	}

	/**
	 * Same steps as buildHourLabels, but day-pattern data becomes a day and short month name, such
	 * as 05 plus the month's abbreviation.
	 */
	private ArrayList<String> buildWeekdayLabels()
	{
		final SimpleDateFormat sdf1 = 
		new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		final SimpleDateFormat sdf2 = 
		new SimpleDateFormat("dd MMM", Locale.US);

		final ArrayList<String> labels = new ArrayList<>();

		if(salesEntries.size() > 0)
		{
			labels.add("");
		}
        for(Entry entry : salesEntries)
        {
            String label = (String) entry.getData();
            
            try
            {
                Date date = sdf1.parse(label);
                label = sdf2.format(date);
            }
            catch(ParseException except)
            {
                except.printStackTrace();
            }
            labels.add(label);
        }
        return labels;
	}

	/**
	 * Identical to buildWeekdayLabels and used for the monthly chart.
	 */
	private ArrayList<String> buildDayLabels()
	{
		final SimpleDateFormat sdf1 = 
		new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		final SimpleDateFormat sdf2 = 
		new SimpleDateFormat("dd MMM", Locale.US);

		final ArrayList<String> labels = new ArrayList<>();

		if(salesEntries.size() > 0)
		{
			labels.add("");
		}
        for(Entry entry : salesEntries)
        {
            String label = (String) entry.getData();
            
            try
            {
                Date date = sdf1.parse(label);
                label = sdf2.format(date);
            }
            catch(ParseException except)
            {
                except.printStackTrace();
            }
            labels.add(label);
        }
        return labels;
	}

	/**
	 * Year-and-month data becomes just the short month name, one label per entry after the leading
	 * blank.
	 */
	private ArrayList<String> buildMonthLabels()
	{
		final SimpleDateFormat sdf1 = 
		new SimpleDateFormat("yyyy/MM", Locale.US);
		final SimpleDateFormat sdf2 = 
		new SimpleDateFormat("MMM", Locale.US);

		final ArrayList<String> labels = new ArrayList<>();

		if(salesEntries.size() > 0)
		{
			labels.add("");
		}
        for(Entry entry : salesEntries)
        {
            String label = (String) entry.getData();
            
            try
            {
                Date date = sdf1.parse(label);
                label = sdf2.format(date);
            }
            catch (ParseException except)
            {
                except.printStackTrace();
            }
            labels.add(label);
        }
        return labels;
	}

	/**
	 * Shows the text as a toast through KeyboardUtils.
	 */
	public void showMessage(String msg)
	{
		KeyboardUtils
        .showToast(getContext(), msg, 0);
	}
}
