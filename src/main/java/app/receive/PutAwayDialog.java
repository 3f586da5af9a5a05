/*
 * Shows a centered confirmation after items are put away, with the order number as the location
 * line and a fixed success message. Proceed hands the order summary and the item to the listener
 * as a two-element array, then closes the dialog.
 */
package app.receive;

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

import androidx.fragment.app.DialogFragment;

import app.warehouse.ItemsModel;
import app.warehouse.OrderSummary;

import com.dormedor.corporate.generic.R;

import java.text.MessageFormat;

public class PutAwayDialog extends DialogFragment implements View.OnClickListener {

  private TextView binDetails;
  private TextView successMessage;
  private Button proceedButton;
  private OrderSummary putAwayData;
  private ItemsModel item;
  private OnProceedListener proceedListener;

  public PutAwayDialog() {
  }

  public static PutAwayDialog newInstance(OrderSummary data, ItemsModel item) {
    PutAwayDialog dialog = new PutAwayDialog();
    dialog.putAwayData = data;
    dialog.item = item;
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The window is adjusted before the layout is inflated, because the no-title feature has to be
    // requested before any content is added.
    if (getDialog() != null && getDialog().getWindow() != null) {
      Window window = getDialog().getWindow();
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.requestFeature(Window.FEATURE_NO_TITLE);
      window.getAttributes().gravity = Gravity.CENTER;
    }
    View view = inflater.inflate(R.layout.layout_put_away, container, false);
    proceedButton = view.findViewById(R.id.proceedButton);
    binDetails = view.findViewById(R.id.putAwayBinDetails);
    successMessage = view.findViewById(R.id.successMessageText);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    proceedListener = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without order data there is nothing to show, so the dialog closes at once.
    if (putAwayData == null) {
      dismiss();
      return;
    }
    binDetails.setText(
        MessageFormat.format("Item has stored in this location \n{0}", putAwayData.getOrderNumber()));
    successMessage.setText("Items Successfully \n Added in Exception");
    proceedButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.proceedButton) {
      // The order is fixed: index 0 is the order summary and index 1 is the item, which is passed
      // as given.
      Object[] data = new Object[]{putAwayData, item};
      // The listener must be set before the user taps proceed; it is cleared when the view is
      // destroyed.
      proceedListener.onProceed(data);
      dismiss();
    }
  }

  public void setProceedListener(OnProceedListener listener) {
    this.proceedListener = listener;
  }

  public interface OnProceedListener {
    void onProceed(Object[] data);
  }
}
