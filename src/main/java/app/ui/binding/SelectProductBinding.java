/*
 * Binds the product-selection layout to typed fields: a count text, an empty-state text, a
 * progress bar, a quantity text, a product list and an included toolbar. bind checks eight
 * children in a fixed order, including two vertical guidelines that must exist but are not kept as
 * fields. It throws a NullPointerException naming the first child that is absent.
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

public final class SelectProductBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, exposed under its own name.
   */
  public final ConstraintLayout container;

  public final TextView productCount;

  public final TextView emptyText;

  public final ProgressBar progressBar;

  public final TextView quantityText;

  public final RecyclerView productRecycler;

  public final ToolbarBinding toolbar;

  /**
   * The guideline parameters let bind pass along what it found, but they are not stored.
   */
  private SelectProductBinding(ConstraintLayout rootView,
      TextView productCount, TextView emptyText,
      ProgressBar progressBar, TextView quantityText,
      RecyclerView productRecycler, ToolbarBinding toolbar,
      Guideline verticalGuideline1, Guideline verticalGuideline2,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.productCount = productCount;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.quantityText = quantityText;
    this.productRecycler = productRecycler;
    this.toolbar = toolbar;
    this.container = container;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent supplies the layout params, and then added by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.wms_fragment_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectProductBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching. A miss breaks out with id still naming that view, and
    // the code after the block turns it into a resource name for the error. For example, if only
    // the second guideline is absent, the first seven checks pass and the message names
    // select_product_vertical_guideline_2.
    missingId: {
      id = R.id.select_product_count;
      TextView productCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.select_product_empty;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.select_product_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.select_product_quantity;
      TextView quantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.select_product_recycler;
      RecyclerView productRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productRecycler == null) {
        break missingId;
      }

      id = R.id.select_product_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it is bound through its own binding once found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.select_product_vertical_guideline_1;
      Guideline verticalGuideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline1 == null) {
        break missingId;
      }

      id = R.id.select_product_vertical_guideline_2;
      Guideline verticalGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline2 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; it is both the root and the exposed container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SelectProductBinding((ConstraintLayout) rootView, productCount, emptyText,
          progressBar, quantityText, productRecycler, binding_toolbar, verticalGuideline1,
          verticalGuideline2, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
