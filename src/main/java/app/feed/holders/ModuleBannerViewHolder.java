/*
 * Binds a ModulesModel to a banner row. The title shows the module name, the image comes from the
 * model or a default, and some module IDs swap in their own icon and a "go to" caption. The
 * caption appears only when one was built. Clicking it sends a select_banner action with the row
 * position through the feed listener.
 */
package app.feed.holders;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.CorporateDatabaseHelper;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.NewsFeedAdapter;
import com.dormedor.corporate.helpers.corporate.models.FeaturesModel;
import com.dormedor.corporate.helpers.corporate.models.ModulesModel;

import java.util.ArrayList;

public class ModuleBannerViewHolder extends RecyclerView.ViewHolder {

    private ImageView bannerImage;
    private TextView title;
    private TextView description;
    private Context context;

    public ModuleBannerViewHolder(View view, Context ctx) {

        super(view);
        this.context = ctx;
        bannerImage = view.findViewById(R.id.item_module_banner_image);
        title = view.findViewById(R.id.item_module_banner_title);
        description = view.findViewById(R.id.item_module_banner_description);
    }

    /**
     * Sends the click only while the caption has text. The Object array holds the action name
     * first and the row position second.
     */
    private void onBannerClick(NewsFeedAdapter.OnNewsFeedActionListener listener, int position, View view) {

        if (description.getText().length() > 0) {
            listener.onFeedAction(new Object[] { "select_banner", position });
        }
    }

    public void bind(Object object, int position, NewsFeedAdapter.OnNewsFeedActionListener listener) {

        ModulesModel feed = (ModulesModel)object;
        // Stays empty for module IDs without a case below, which hides the caption.
        String nextAction = "";

        title.setText(feed.getModuleName());
        // The primary-color tint goes on first. The chat and e-learning cases clear it for their
        // own icons, while reservation, leaves and all other IDs keep it.
        bannerImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // A value of -1 means the model has no resource, so the home drawable is used. Cases 5 and
        // 3 later replace either choice.
        if (feed.getResourceID() != -1) {
            bannerImage.setImageResource(feed.getResourceID());
        } else {
            bannerImage.setImageResource(R.drawable.home);
        }

        switch (feed.getModuleID()) {
            case 5: // CHAT
            {
                bannerImage.setImageResource(R.drawable.ic_chat_circle);
                bannerImage.setColorFilter(null);
                nextAction = context.getString(R.string.home_banner_go_to) + " " + context.getString(R.string.chats_title);
                break;
            }
            case 4: // RESERVATION
            {
                nextAction = context.getString(R.string.home_banner_go_to) + " " + context.getString(R.string.reservation_overview_title);
                break;
            }
            case 3: // E-LEARNING
            {
                bannerImage.setImageResource(R.drawable.ic_elearning_circle);
                bannerImage.setColorFilter(null);

                // Creates a database helper on each bind to look up feature 32. If no row comes
                // back, the feature counts as disabled and the caption names lessons instead of
                // courses.
                CorporateDatabaseHelper helper = new CorporateDatabaseHelper(context);
                ArrayList<FeaturesModel> features = helper.getFeatureById(32);
                boolean fEnabled = false;

                if (features.size() > 0) {
                    fEnabled = features.get(0).isFeatureStatus();
                }

                if (fEnabled) {
                    nextAction = context.getString(R.string.home_banner_go_to) + " " + context.getString(R.string.my_course_title);
                } else {
                    nextAction = context.getString(R.string.home_banner_go_to) + " " + context.getString(R.string.my_lesson_title);
                }

                break;
            }
            case 11: // LEAVES
            {
                nextAction = context.getString(R.string.home_banner_go_to) + " " + context.getString(R.string.leaves_title);
                break;
            }
        }

        // Visibility is set on every bind, so a recycled holder does not keep a caption from an
        // earlier module.
        if (nextAction.length() > 0) {
            description.setVisibility(View.VISIBLE);
            description.setText(nextAction);
        } else {
            description.setVisibility(View.GONE);
        }

        // The click listener is replaced on each bind, so the captured position and listener match
        // the current binding.
        description.setOnClickListener(select -> onBannerClick(listener, position, select));
    }
}
