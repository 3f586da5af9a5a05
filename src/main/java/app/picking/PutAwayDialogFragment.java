/*
 * Shows a centred put-away confirmation dialog with the work order's route code, and reports back
 * through a callback when the proceed button is pressed. The caller creates it with newInstance,
 * shows it and then sets the callback. Proceeding passes an array of the work context and the item
 * list, in that order, and closes the dialog.
 */
package app.picking;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.warehouse.ItemsModel;
import app.warehouse.PickUpOrderModel;

import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PutAwayDialogFragment extends DialogFragment implements View.OnClickListener {
    private Button proceedButton;
    private PickUpOrderModel workContext;
    private TextView binDetailsText;
    private ArrayList<ItemsModel> items;
    private PutAwayCallback callback;
    private TextView successText;

    /**
     * Public and empty so the framework can recreate the fragment; callers use newInstance, which sets the fields.
     */
    public PutAwayDialogFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestFeature must run before the dialog's content is set, so the window is adjusted
        // here, ahead of the inflation below.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.getAttributes().gravity = Gravity.CENTER;
        }

        View rootView = inflater.inflate(R.layout.layout_put_away, container, false);

        proceedButton = rootView.findViewById(R.id.proceedButton);
        binDetailsText = rootView.findViewById(R.id.putAwayBinDetails);
        successText = rootView.findViewById(R.id.successMessageText);

        return rootView;
    }

    public static PutAwayDialogFragment newInstance(PickUpOrderModel prevWorkContext, ArrayList<ItemsModel> items) {
        PutAwayDialogFragment putAwayDialogFragment = new PutAwayDialogFragment();
        putAwayDialogFragment.workContext = prevWorkContext;
        putAwayDialogFragment.items = items;
        return putAwayDialogFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // workContext is set only by newInstance, so a dialog recreated by the framework through
        // the empty constructor has none and closes itself before any view is filled.
        if (workContext == null) {
            dismiss();
            return;
        }
        binDetailsText.setText(MessageFormat.format("Items picked from this location \n{0}", workContext.getRouteCode()));
        successText.setText("Items Successfully \n Packed");
        proceedButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.proceedButton) {
            // Receivers get the work context first and the items second; DroppedListFragment only
            // checks that the array exists.
            Object objList[] = {workContext, items};
            callback.onProceed(objList);
            dismiss();
        }
    }

    public void setCallback(PutAwayCallback callback) {
        this.callback = callback;
    }

    public interface PutAwayCallback {
        void onProceed(Object fetchedData[]);
    }
}
