/*
 * Wires the views of a SlideView's layout into its fields: the constructor looks each id up under
 * the given root view and stores the result on the SlideView. Every lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws an exception naming the field when the id is
 * absent or the view has another type. So the layout must contain every id listed here at once.
 * The fields are assigned directly, which requires them to be visible from this package.
 */
package com.dormedor.corporate.view.fragment.elearning;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.customview.FillBlankEditText;
import com.dormedor.corporate.helpers.elearning.customview.ZoomableScrollView;

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;

import butterknife.internal.Utils;

public class SlideView_ViewBinding implements Unbinder {

    /**
     * All lookups run eagerly, so a view absent from the layout fails at binding time. The order
     * of the assignments does not matter because each one is independent of the others.
     */
    public SlideView_ViewBinding(SlideView slideView, View view) {
        slideView.viewGroup = Utils.findRequiredViewAsType(view, R.id.slide_view_group, "field 'viewGroup'",
                ConstraintLayout.class);
        slideView.slideScrollView = Utils.findRequiredViewAsType(view, R.id.slide_scroll_view, "field 'slideScrollView'",
                NestedScrollView.class);
        slideView.slideQuestion = Utils.findRequiredViewAsType(view, R.id.slide_question, "field 'slideQuestion'",
                TextView.class);
        slideView.slideAlert = Utils.findRequiredViewAsType(view, R.id.slide_alert, "field 'slideAlert'", TextView.class);
        slideView.paragraphLayout = Utils.findRequiredViewAsType(view, R.id.slide_paragraph_layout, "field 'paragraphLayout'",
                ConstraintLayout.class);
        // The view is typed as the custom ZoomableScrollView, so a plain scroll view at this id
        // would fail the type check.
        slideView.paragraphScroll = Utils.findRequiredViewAsType(view, R.id.slide_paragraph_scroll, "field 'paragraphScroll'",
                ZoomableScrollView.class);
        // The fullscreen icon is looked up by an exo_ id under the same root, so it is found only
        // if the player's controls are inflated inside this view's hierarchy.
        slideView.fullscreenButton = Utils.findRequiredViewAsType(view, R.id.exo_fullscreen_icon, "field 'fullscreenButton'",
                ImageView.class);
        slideView.slideVideo = Utils.findRequiredViewAsType(view, R.id.slide_video, "field 'slideVideo'", PlayerView.class);
        slideView.slideImage = Utils.findRequiredViewAsType(view, R.id.slide_image, "field 'slideImage'", ImageView.class);
        slideView.slideImageFull = Utils.findRequiredViewAsType(view, R.id.slide_image_full, "field 'slideImageFull'", ImageView.class);
        slideView.slideParagraph = Utils.findRequiredViewAsType(view, R.id.slide_paragraph, "field 'slideParagraph'", TextView.class);
        slideView.mcqLayout = Utils.findRequiredViewAsType(view, R.id.slide_mcq_layout, "field 'mcqLayout'", ConstraintLayout.class);
        slideView.slideMcqRecycler = Utils.findRequiredViewAsType(view, R.id.slide_mcq_recycler, "field 'slideMcqRecycler'",
                RecyclerView.class);
        slideView.slideFillBlankLayout = Utils.findRequiredViewAsType(view, R.id.slide_fill_blank_layout, "field 'slideFillBlankLayout'",
                ConstraintLayout.class);
        slideView.slideFillBlank = Utils.findRequiredViewAsType(view, R.id.slide_fill_blank, "field 'slideFillBlank'",
                FillBlankEditText.class);
        slideView.slideCategoryDivisionLayout = Utils.findRequiredViewAsType(view, R.id.slide_category_division_layout,
                "field 'slideCategoryDivisionLayout'", ConstraintLayout.class);
        slideView.slideCategoryDivisionLeftTitle = Utils.findRequiredViewAsType(view, R.id.slide_category_division_left_title,
                "field 'slideCategoryDivisionLeftTitle'", TextView.class);
        // The two category-division columns each need their own title and recycler ids; left and
        // right are bound separately, never to a shared view.
        slideView.slideCategoryDivisionLeftRecycler = Utils.findRequiredViewAsType(view,
                R.id.slide_category_division_left_recycler, "field 'slideCategoryDivisionLeftRecycler'",
                RecyclerView.class);
        slideView.slideCategoryDivisionRightTitle = Utils.findRequiredViewAsType(view,
                R.id.slide_category_division_right_title, "field 'slideCategoryDivisionRightTitle'",
                TextView.class);
        slideView.slideCategoryDivisionRightRecycler = Utils.findRequiredViewAsType(view,
                R.id.slide_category_division_right_recycler, "field 'slideCategoryDivisionRightRecycler'",
                RecyclerView.class);
        slideView.slideProgressBar = Utils.findRequiredViewAsType(view, R.id.slide_progress_bar, "field 'slideProgressBar'",
                ProgressBar.class);
        slideView.slidePdf = Utils.findRequiredViewAsType(view, R.id.slide_pdf, "field 'slidePdf'", VerticalPdfViewPager.class);
    }

    /**
     * Required by Unbinder but does no work, so the fields set in the constructor keep their views
     * afterwards.
     */
    public void unbind() { }

}
