/*
 * Renders a NewsFeedHeadModel as a heading. Each bind applies the model's text, size, alignment,
 * top margin, font and optional color.
 */
package app.feed.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.corporate.adapters.NewsFeedAdapter;
import com.dormedor.corporate.helpers.corporate.models.NewsFeedHeadModel;

import app.util.CommonUtils;

public class NewsFeedHeadViewHolder extends RecyclerView.ViewHolder {

    private TextView heading;
    private Context context;

    public NewsFeedHeadViewHolder(View view, Context ctx) {

        super(view);
        this.context = ctx;
        heading = view.findViewById(R.id.item_news_feed_heading);
    }

    public void bind(Object object, int position, NewsFeedAdapter.OnNewsFeedActionListener listener) {

        NewsFeedHeadModel feed = (NewsFeedHeadModel)object;

        heading.setText(feed.getHeadText());
        // Multiplies the model size by screen density and passes it through CommonUtils.pxToDp.
        // setTextSize takes the result in scaled pixels.
        heading.setTextSize(CommonUtils.pxToDp(context, feed.getTextSize() * context.getResources().getDisplayMetrics().density));

        // Position 2 aligns to the text end and 1 centers. Any other value, including 0, falls
        // back to start alignment.
        switch(feed.getTextPosition()) {
            case 2:  heading.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END); break;
            case 1:  heading.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); break;
            default: heading.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START); break;
        }

        CommonUtils.setMargins(heading, 0, CommonUtils.dpToPx(feed.getTopPadding()), 0, 0);
        CommonUtils.applyGoogleFont(context, heading, feed.getFontName());

        // A null from normalizeColor leaves the existing text color unchanged. A non-null code
        // that Color.parseColor cannot read throws IllegalArgumentException.
        String colorCode = CommonUtils.normalizeColor(feed.getHexColor());

        if (colorCode != null) {
            heading.setTextColor(Color.parseColor(colorCode));
        }
    }
}
