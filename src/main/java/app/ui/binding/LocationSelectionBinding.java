/*
 * Binds the location-selection layout to typed fields: a progress bar, two recycler views, a
 * submit text, and an included toolbar bound through ToolbarBinding. inflate builds the layout and
 * hands it to bind, which looks up each required child in turn. bind throws a NullPointerException
 * naming the first child that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;

import androidx.viewbinding.ViewBindings;

public final class LocationSelectionBinding {
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, exposed under its own name.
   */
  public final ConstraintLayout container;

  public final ProgressBar progressBar;

  public final RecyclerView locationRecycler;

  public final TextView submitButton;

  public final ToolbarBinding toolbar;

  public final RecyclerView typeRecycler;

  private LocationSelectionBinding(ConstraintLayout rootView,
      ProgressBar progressBar, RecyclerView locationRecycler,
      TextView submitButton, ToolbarBinding toolbar,
      RecyclerView typeRecycler, ConstraintLayout container) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.locationRecycler = locationRecycler;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.typeRecycler = typeRecycler;
    this.container = container;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LocationSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent supplies the layout params, and then added by hand
    // only when the caller asks.
    View root = inflater.inflate(R.layout.wms_fragment_location_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationSelectionBinding bind(View rootView) {
    int id;
    // Each lookup sets id first. On a miss, the break leaves the block with id still naming that
    // view, and the code after the block turns it into a resource name for the error. For example,
    // a missing submit view ends with id set to location_selection_submit.
    missingId: {
      id = R.id.location_selection_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.location_selection_recycler;
      RecyclerView locationRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (locationRecycler == null) {
        break missingId;
      }

      id = R.id.location_selection_submit;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.location_selection_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so once found it is bound through its own binding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.location_selection_type_recycler;
      RecyclerView typeRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (typeRecycler == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, and it serves as both root and container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new LocationSelectionBinding((ConstraintLayout) rootView, progressBar,
          locationRecycler, submitButton, binding_toolbar, typeRecycler, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
