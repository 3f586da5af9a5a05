/*
 * Hosts the stock-taking screen: a header with a title and a tappable date, and a tabbed ViewPager
 * of stock lists. It shares state with the child lists through the activity-scoped
 * LeavePeriodViewModel. The picked date is published with setPeriodCDate, and the selected page
 * index with setPeriodCYear. The date picker cannot go past the day the header was set up, and
 * that day is shown as the "today" string. When getActionSuccess delivers non-null data, the pager
 * is rebuilt.
 */
package telritec;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatViewModel;
import app.chat.LeavePeriodViewModel;
import app.sync.ProgressFragment;
import app.ui.binding.TelriTecBinding;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.wms.adapter.telritec.StockOrderPagerAdapter;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import common.Resource;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

public class TelriTecFragment extends ProgressFragment {

    private ChatViewModel stockActionViewModel;
    private LeavePeriodViewModel stockTakingViewModel;

    private TelriTecBinding binding;

    /**
     * This is the display format for the header. The list fragments build their query string in a
     * separate yyyy-MM-dd format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    /**
     * selectedDate is the date currently picked. today is a fixed copy of midnight at setup time,
     * used as the picker's upper bound and by updateDateText.
     */
    private Calendar selectedDate, today;

    public static TelriTecFragment newInstance() {
        return new TelriTecFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = TelriTecBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View models must be fetched first because setupHeader already publishes the date into
        // stockTakingViewModel.
        initViewModels();
        setupHeader();
        setupClickListeners();
        observeResults();
        setupViewPager();
    }

    private void initViewModels() {
        if (getActivity() != null) {
            stockActionViewModel = new ViewModelProvider(getActivity()).get(ChatViewModel.class);
            stockTakingViewModel = new ViewModelProvider(getActivity()).get(LeavePeriodViewModel.class);
        }
    }

    private void setupHeader() {
        this.binding.header.titleText.setText(getString(R.string.wms_physical_stock_taking_title));
        this.selectedDate = Calendar.getInstance();
        this.today = Calendar.getInstance();
        // The time is truncated to midnight so that the date published to the lists carries no
        // time of day.
        this.selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        this.selectedDate.set(Calendar.MINUTE, 0);
        this.selectedDate.set(Calendar.SECOND, 0);
        this.stockTakingViewModel.setPeriodCDate(this.selectedDate);
        // today copies selectedDate's exact millisecond value rather than truncating on its own.
        // The equality test in updateDateText therefore matches even though the MILLISECOND field
        // is never reset.
        this.today.setTimeInMillis(this.selectedDate.getTimeInMillis());
        this.binding.header.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.binding.header.dateText.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        this.binding.header.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_hrm_calendar, 0);
        // setCompoundDrawablePadding takes pixels, so this is 20 px between the text and the
        // calendar icon.
        this.binding.header.dateText.setCompoundDrawablePadding(0x14);
        this.binding.header.dateText.setCompoundDrawableTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorPrimary));
        this.binding.header.dateText.setVisibility(View.VISIBLE);
        this.updateDateText();
    }

    private void observeResults() {
        this.stockTakingViewModel.getActionSuccess().observe(getViewLifecycleOwner(), this::onReady);
    }

    private void setupClickListeners() {
        this.binding.header.backButton.setOnClickListener(this::onPrimaryClick);
        this.binding.header.dateText.setOnClickListener(this::onDateClick);
    }

    /**
     * This runs from onViewCreated and again from onReady, and each call sets a freshly built
     * pager adapter.
     */
    private void setupViewPager() {
        StockOrderPagerAdapter adapter = new StockOrderPagerAdapter(requireContext(), getChildFragmentManager());
        this.binding.viewPager.setAdapter(adapter);
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        // Up to three pages on each side of the current one stay alive, so off-screen list tabs
        // keep their observers.
        this.binding.viewPager.setOffscreenPageLimit(3);
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // The page index is published as the period "year". StockListFragment compares
                // that value with its own mode.
                stockTakingViewModel.setPeriodCYear(i);
            }
        });
    }

    private void onPrimaryClick(View view) {
        this.stockActionViewModel.requestDrawerOpen();
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    /**
     * A rebuild happens only when the data is non-null and the fragment is still attached.
     * setupViewPager calls requireContext, which throws when the fragment is detached.
     */
    private void onReady(Resource resource) {
        final Boolean result = (Boolean) resource.getData();
        if (result != null && isAdded())
            setupViewPager();
    }

    /**
     * The picker opens on the currently selected day, using Calendar's zero-based month as the
     * dialog expects. setMaxDate(today) blocks future dates.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this::onDateSet,
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setMaxDate(today);
        datePickerDialog.setTitle("Select Date");
        datePickerDialog.show(getChildFragmentManager(), "StockDatePicker");
    }

    private void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only year, month and day change, so the midnight time from setupHeader is kept. Picking
        // the current day again makes selectedDate equal today once more.
        selectedDate.set(year, monthOfYear, dayOfMonth);
        this.updateDateText();
        this.stockTakingViewModel.setPeriodCDate(selectedDate);
    }

    /**
     * When the selected day equals today the header shows the localized "today" string. Any other
     * day is shown as dd-MM-yyyy.
     */
    private void updateDateText() {
        if (today.getTimeInMillis() == selectedDate.getTimeInMillis())
            this.binding.header.dateText.setText(R.string.attendance_today);
        else
            this.binding.header.dateText.setText(this.dateFormat.format(selectedDate.getTime()));
    }

}
