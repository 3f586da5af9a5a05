/*
 * Shows a bottom sheet with two spinners for choosing a sort field and a sort order, and reports
 * the choice through a SortListener. newInstance stores the starting order, field and listener,
 * and onViewCreated binds the views, moves the spinners to match the stored strings, then attaches
 * the listeners. Spinner picks overwrite the stored strings, and Apply or Reset passes them to the
 * listener before dismissing the sheet.
 */
package com.dormedor.corporate.helpers.mposhelper.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dormedor.corporate.generic.R;

public class SortingBottomSheet extends BottomSheetDialogFragment {
    @BindView(R.id.sort_bottomsheet_apply_button)
    Button sortApply;
    @BindView(R.id.sort_bottomsheet_sortby_spinner)
    Spinner sortBySpinner;
    @BindView(R.id.sort_bottomsheet_close)
    ImageView sortClose;
    @BindView(R.id.sort_bottomsheet_order_spinner)
    Spinner sortOrderSpinner;
    @BindView(R.id.sort_bottomsheet_reset_button)
    Button sortReset;

    private SortListener listener;
    /**
     * Hold the display strings the spinners map to, such as "Ascending" or "Price"; both are empty
     * strings after Reset.
     */
    private String sortOrder;
    private String sortField;

    /**
     * Fragments must have a no-argument constructor so the system can recreate them; this one
     * leaves the listener null, so onViewCreated closes the sheet.
     */
    public SortingBottomSheet() {
    }

    private SortingBottomSheet(String sortOrder, String sortField, SortListener listener) {
        this.listener = listener;
        this.sortOrder = sortOrder;
        this.sortField = sortField;
    }

    private void onApplyClicked(View v) {
        listener.onSort(sortOrder, sortField);
        dismiss();
    }

    /**
     * Clears both values so the listener receives ("", ""), then closes the sheet the same way
     * Apply does.
     */
    private void onResetClicked(View v) {
        sortOrder = "";
        sortField = "";
        listener.onSort(sortOrder, sortField);
        dismiss();
    }

    public static SortingBottomSheet newInstance(String sortOrder, String sortField, SortListener listener) {
        return new SortingBottomSheet(sortOrder, sortField, listener);
    }

    private void setupListeners() {
        sortOrderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is Ascending and 1 is Descending; any other position leaves sortOrder
                // unchanged.
                switch (i) {
                    case 0:
                        sortOrder = "Ascending";
                        break;
                    case 1:
                        sortOrder = "Descending";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sortBySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0, 1 and 2 map to Brand, Product Description and Price;
                // restoreSelections uses the same mapping in reverse, so the two must change
                // together.
                switch (i) {
                    case 0:
                        sortField = "Brand";
                        break;
                    case 1:
                        sortField = "Product Description";
                        break;
                    case 2:
                        sortField = "Price";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sortApply.setOnClickListener(v -> onApplyClicked(v));
        sortReset.setOnClickListener(v -> onResetClicked(v));
    }

    private void restoreSelections() {
        // Any value except Descending, including the empty string left by Reset, shows Ascending.
        if (sortOrder.equals("Descending"))
            sortOrderSpinner.setSelection(1);
        else
            sortOrderSpinner.setSelection(0);

        // A switch on a String throws NullPointerException when the value is null, so newInstance
        // needs a non-null field, just as sortOrder.equals above needs a non-null order.
        switch (sortField) {
            case "Price":
                sortBySpinner.setSelection(2);
                break;
            case "Product Description":
                sortBySpinner.setSelection(1);
                break;
            // Unknown values and the empty string fall through to the Brand case, position 0.
            default:
            case "Brand":
                sortBySpinner.setSelection(0);
                break;
        }

    }

    public interface SortListener {
        void onSort(String sortOrder, String sortField);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_sort, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a listener Apply and Reset have nowhere to report, so the sheet closes at once
        // and nothing is bound.
        if (listener == null) {
            dismiss();
            return;
        }
        // Binding must come first because restoreSelections and setupListeners both use the
        // spinner and button fields.
        ButterKnife.bind(this, view);
        restoreSelections();
        setupListeners();

    }
}
