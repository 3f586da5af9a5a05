/*
 * Binds the selected-product layout, keeping only the location text, the product list and the
 * included toolbar as fields. bind still requires a progress bar and two vertical guidelines to be
 * present. It throws a NullPointerException naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import androidx.viewbinding.ViewBindings;

public final class SelectedProductBinding {
  private final ConstraintLayout rootView;

  public final TextView locationText;

  public final RecyclerView productRecycler;

  public final ToolbarBinding toolbar;

  /**
   * The progress bar, both guidelines and the container are accepted so bind can pass everything
   * it found, but only three views and the root are kept.
   */
  private SelectedProductBinding(ConstraintLayout rootView,
      TextView locationText, ProgressBar progressBar,
      RecyclerView productRecycler, ToolbarBinding toolbar,
      Guideline verticalGuideline1, Guideline verticalGuideline2,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.locationText = locationText;
    this.productRecycler = productRecycler;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectedProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent supplies the layout params, and then added by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.wms_fragment_selected_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectedProductBinding bind(View rootView) {
    int id;
    // Each lookup sets id first. A miss breaks out of the block with id naming that view, and the
    // code after it reports that view's resource name. For example, a missing progress bar stops
    // the checks at the second step with selected_product_progress in the message.
    missingId: {
      id = R.id.selected_product_location;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.selected_product_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selected_product_recycler;
      RecyclerView productRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productRecycler == null) {
        break missingId;
      }

      id = R.id.selected_product_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it is bound through its own binding once found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.selected_product_vertical_guideline_1;
      Guideline verticalGuideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline1 == null) {
        break missingId;
      }

      id = R.id.selected_product_vertical_guideline_2;
      Guideline verticalGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; it is passed as the container but not kept under that
      // name.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SelectedProductBinding((ConstraintLayout) rootView, locationText, progressBar,
          productRecycler, binding_toolbar, verticalGuideline1, verticalGuideline2, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
