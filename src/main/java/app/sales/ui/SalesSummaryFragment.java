/*
 * Hosts the sales pages in a tabbed ViewPager with a date button in the toolbar. The chosen day,
 * starting at today's midnight, is published on the shared LeavePeriodViewModel through
 * setPeriodBDate, and the selected page index through setPeriodBYear; SalesListFragment pages
 * observe both. The picker stops at today, and each unhandled getActionSuccess result rebuilds the
 * pager.
 */
package app.sales.ui;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.LeavePeriodViewModel;
import app.chat.ChatViewModel;
import common.Resource;
import app.sync.ProgressFragment;
import app.ui.binding.SalesSummaryBinding;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.sales.SalesPagerAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SalesSummaryFragment extends ProgressFragment {

    private SalesSummaryBinding binding;
    /**
     * Label format only; SalesListFragment formats its query as yyyy-MM-dd.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    /**
     * Changed in place by onDateSet and republished as the same Calendar object each time.
     */
    private Calendar selectedDate;
    /**
     * Copy of the starting midnight, used both as the picker's max date and for the today label
     * check.
     */
    private Calendar today;
    private app.chat.ChatViewModel salesViewModel;
    private app.chat.LeavePeriodViewModel dateViewModel;

    private void initViewModels() {
        if (getActivity() != null) {
            salesViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            dateViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void setupHeader() {
        binding.toolbar.tvTitle.setText(getString(R.string.wms_sales_title));
        selectedDate = Calendar.getInstance();
        today = Calendar.getInstance();
        // Hour, minute and second are zeroed but not milliseconds; today copies the same millis
        // below, so the two compare equal until a different day is picked.
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        dateViewModel.setPeriodBDate(selectedDate);
        today.setTimeInMillis(selectedDate.getTimeInMillis());
        binding.toolbar.tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        binding.toolbar.tvAction.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        binding.toolbar.tvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hrm_calendar, 0);
        binding.toolbar.tvAction.setCompoundDrawablePadding(20);
        binding.toolbar.tvAction.setCompoundDrawableTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary));
        binding.toolbar.tvAction.setVisibility(View.VISIBLE);
        updateDateLabel();
    }

    private void onSummaryLoaded(Resource res) {
        // Consuming the content rebuilds the pager once per result, and only when isAdded() holds.
        if (res.getContentIfNotHandled() != null && isAdded()) {
            setupPager();
        }
    }

    private void onBackClick(View view) {
        salesViewModel.requestDrawerOpen();
    }

    private void onDateClick(View v) {
        showDatePicker();
    }

    private void onDateSet(DatePickerDialog v, int year, int month, int day) {
        // Calendar.set(year, month, day) keeps the time fields from setupHeader and takes the
        // month as Calendar counts it, the same count showDatePicker passes in, so choosing today
        // again restores today's exact millis and the label reverts to the today text.
        selectedDate.set(year, month, day);
        updateDateLabel();
        // The label is updated first, then the same Calendar instance is posted to observers.
        dateViewModel.setPeriodBDate(selectedDate);
    }

    public static SalesSummaryFragment newInstance() {
        return new SalesSummaryFragment();
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede setupHeader, which uses dateViewModel and would throw if getActivity() was null.
        initViewModels();
        setupHeader();
        setListeners();
        observeSummary();
        // Built once here, and again each time onSummaryLoaded consumes a result.
        setupPager();
    }

    private void observeSummary() {
        dateViewModel.getActionSuccess().observe(getViewLifecycleOwner(), this::onSummaryLoaded);
    }

    private void setListeners() {
        binding.toolbar.ivBack.setOnClickListener(this::onBackClick);
        binding.toolbar.tvAction.setOnClickListener(this::onDateClick);
    }

    private void setupPager() {
        SalesPagerAdapter adapter = new SalesPagerAdapter(requireContext(), getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Keeps up to three pages on each side of the current one alive, so their observers stay
        // attached while off screen.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float pos, int posOffset) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index i is published so each SalesListFragment can match it against its own
                // status.
                dateViewModel.setPeriodBYear(i);
            }
        });
    }

    private void showDatePicker() {
        // Opens at the selected day; Calendar.MONTH is zero-based, the same count onDateSet hands
        // back to Calendar.set.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this::onDateSet, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setMaxDate(today);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show(getChildFragmentManager(), "SalesDatePicker");
    }

    private void updateDateLabel() {
        // Exact millisecond equality holds only because selectedDate and today share the time of
        // day set in setupHeader.
        if (today.getTimeInMillis() == selectedDate.getTimeInMillis()) {
            binding.toolbar.tvAction.setText(R.string.attendance_today);
        } else {
            binding.toolbar.tvAction.setText(dateFormat.format(selectedDate.getTime()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SalesSummaryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
