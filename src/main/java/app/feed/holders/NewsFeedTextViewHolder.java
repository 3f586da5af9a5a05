/*
 * Renders a NewsFeedDescriptionModel as body text. Each bind applies the model's text, size scaled
 * by density, top margin, font and optional color.
 */
package app.feed.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.NewsFeedAdapter;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedDescriptionModel;

import app.util.CommonUtils;

public class NewsFeedTextViewHolder extends RecyclerView.ViewHolder {

    private TextView text;
    private Context context;

    public NewsFeedTextViewHolder(View view, Context ctx) {

        super(view);
        this.context = ctx;
        text = view.findViewById(R.id.item_news_feed_text);
    }

    public void bind(Object object, int position, NewsFeedAdapter.OnNewsFeedActionListener listener) {

        NewsFeedDescriptionModel feed = (NewsFeedDescriptionModel)object;

        text.setText(feed.getDescriptionText());
        // Multiplies the model size by display density, converts it with CommonUtils.pxToDp and
        // sets it in scaled pixels, the same sizing the feed heading uses.
        text.setTextSize(CommonUtils.pxToDp(context, feed.getTextSize() * context.getResources().getDisplayMetrics().density));
        // Only the top margin comes from the model; the other three margins are set to 0 on every
        // bind.
        CommonUtils.setMargins(text, 0, CommonUtils.dpToPx(feed.getTopPadding()), 0, 0);
        CommonUtils.applyGoogleFont(context, text, feed.getFontName());

        // A null from normalizeColor leaves the current color in place. A non-null code that
        // Color.parseColor cannot read throws IllegalArgumentException.
        String colorCode = CommonUtils.normalizeColor(feed.getHexColor());

        if (colorCode != null) {
            text.setTextColor(Color.parseColor(colorCode));
        }
    }
}
