/*
 * Looks up every view of the create-action layout by id under the given root and assigns it to the
 * matching CreateActionView field.
 */
package com.dormedor.corporate.view.fragment.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

/**
 * Works because the target's view fields are package-private and this class is in the same
 * package.
 */
public class CreateActionView_ViewBinding implements Unbinder {

  /**
   * Each lookup throws when the id is absent or the view has another type; the quoted field name
   * goes into that error. actionView1 is looked up untyped because its field is a plain View.
   */
  public CreateActionView_ViewBinding(CreateActionView target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.create_action_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.actionNameTitle = Utils.findRequiredViewAsType(source, R.id.action_name_title, "field 'actionNameTitle'", TextView.class);
    target.actionNameLayout = Utils.findRequiredViewAsType(source, R.id.action_name_layout, "field 'actionNameLayout'", ConstraintLayout.class);
    target.actionName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'actionName'", EditText.class);
    target.actionView1 = Utils.findRequiredView(source, R.id.action_view_1, "field 'actionView1'");
    target.actionDeadLineTitle = Utils.findRequiredViewAsType(source, R.id.action_deadline_title, "field 'actionDeadLineTitle'", TextView.class);
    target.actionDeadLine = Utils.findRequiredViewAsType(source, R.id.action_deadline, "field 'actionDeadLine'", TextView.class);
    target.actionAssignLayout = Utils.findRequiredViewAsType(source, R.id.action_assign_layout, "field 'actionAssignLayout'", ConstraintLayout.class);
    target.actionAssignTitle = Utils.findRequiredViewAsType(source, R.id.action_assign_title, "field 'actionAssignTitle'", TextView.class);
    target.actionAssignSwitch = Utils.findRequiredViewAsType(source, R.id.action_assign_switch, "field 'actionAssignSwitch'", SwitchCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.action_assign_recycler, "field 'recyclerView'", RecyclerView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.create_action_button, "field 'actionButton'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
