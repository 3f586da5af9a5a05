/*
 * Looks up each view that GlossaryView marks with @BindView and stores it in the matching
 * package-private field, checking its type as it goes. ButterKnife.bind(this, view) in
 * GlossaryView.onViewCreated creates this class, so every field is set before the rest of that
 * method runs. A missing view, or one of the wrong type, fails the bind with an error naming the
 * field. The ids here must therefore stay in step with the layout and with the field types in
 * GlossaryView. unbind clears nothing, so the fields keep their views.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dormedor.corporate.generic.R;

import butterknife.internal.Utils;

public class GlossaryView_ViewBinding implements Unbinder {
  public GlossaryView_ViewBinding(GlossaryView target, View source) {
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.glossary_view_group, "field 'viewGroup'", ConstraintLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_layout, "field 'searchLayout'", ConstraintLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_title, "field 'title'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search, "field 'search'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_et, "field 'searchEt'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.toolbar_elearning_search_close, "field 'searchClose'", ImageView.class);
    target.glossaryTitle = Utils.findRequiredViewAsType(source, R.id.glossary_title, "field 'glossaryTitle'", TextView.class);
    target.characterRecycler = Utils.findRequiredViewAsType(source, R.id.glossary_character_recycler, "field 'characterRecycler'", RecyclerView.class);
    target.dictionaryRecycler = Utils.findRequiredViewAsType(source, R.id.glossary_dictionary_recycler, "field 'dictionaryRecycler'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
