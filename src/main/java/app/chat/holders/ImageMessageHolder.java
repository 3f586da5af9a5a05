/*
 * Binds a chat message that carries images. It shows the sender, the time, an optional date header
 * and up to three thumbnails. The constraint layout is captured once at construction and reapplied
 * at the start of every bind, so a square layout set for a one-image message does not carry over
 * when the holder is recycled. A tap reports "chat_image_view" to the adapter's action listener,
 * and a long press reports "message_info".
 */
package app.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util.CommonUtils;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.chat.adapters.MessageAdapter;
import com.dormedor.corporate.helpers.chat.models.MessageImageModel;
import com.dormedor.corporate.helpers.chat.models.MessageModel;

import java.util.HashMap;

public class ImageMessageHolder extends RecyclerView.ViewHolder {

    private ImageView imageView1, imageView2, imageView3;
    private TextView senderName, timeText, imageCount, dateText;
    private RelativeLayout dateLayout;
    private ImageLoader imageLoader;
    /**
     * Snapshot of the layout's constraints as inflated, used as the reset point before each bind.
     */
    private ConstraintSet defaultLayout;

    public ImageMessageHolder(View itemView, Context context) {
        super(itemView);
        senderName = itemView.findViewById(R.id.userNameText);
        timeText = itemView.findViewById(R.id.messageTimeText);
        imageView1 = itemView.findViewById(R.id.userMessageImage1);
        imageView2 = itemView.findViewById(R.id.userMessageImage2);
        imageView3 = itemView.findViewById(R.id.userMessageImage3);
        imageCount = itemView.findViewById(R.id.userMessageImageCount);
        ImageView tickMark = itemView.findViewById(R.id.tickSign);
        dateLayout = itemView.findViewById(R.id.dateLayout);
        dateText = itemView.findViewById(R.id.message_date);
        imageLoader = new ImageLoader(context);
        defaultLayout = new ConstraintSet();
        defaultLayout.clone((ConstraintLayout) itemView.findViewById(R.id.normalMessageLayout));
    }

    public void bind(MessageModel messageModel, int position, MessageAdapter.MessageActionListener messageActionListener) {
        senderName.setText(messageModel.getSenderName());
        timeText.setText(CommonUtils.formatTime(messageModel.getTime()));

        if (messageModel.isShowDate()) {
            dateText.setText(CommonUtils.formatDate(messageModel.getTime()));
            dateLayout.setVisibility(View.VISIBLE);
        } else {
            dateLayout.setVisibility(View.GONE);
        }

        HashMap<String, MessageImageModel> images = messageModel.getImages();
        // The reset has to come before the image branches. applySquareLayout changes constraints
        // on the same layout, and without the reset a multi-image row could keep a square first
        // image left over from an earlier bind.
        defaultLayout.applyTo(itemView.findViewById(R.id.normalMessageLayout));
        // The second and third images and the "+N" label start hidden. Only the branches below
        // make them visible again, for as many images as the message holds.
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageCount.setVisibility(View.GONE);
        // A single image fills a square slot through loadRounded. Every other count goes to the
        // grid branch with 200 by 200 resized thumbnails.
        if (images.size() == 1) {
            for (MessageImageModel img : images.values()) {
                applySquareLayout(itemView);
                String url = img.getImageUrl();
                imageLoader.loadRounded(url, imageView1, 5);
                imageView1.setVisibility(View.VISIBLE);
            }
        } else {
            // Show up to three images and a "+N" label for the rest
            int count = 0;
            // Iteration follows HashMap value order, which is not insertion order, so the
            // thumbnails chosen are not tied to the order the images were sent in.
            for (MessageImageModel img : images.values()) {
                count++;
                if (count == 1) {
                    String url = img.getImageUrl();
                    imageLoader.loadResized(url, imageView1, 5, 200, 200);
                    imageView1.setVisibility(View.VISIBLE);
                } else if (count == 2) {
                    String url = img.getImageUrl();
                    imageLoader.loadResized(url, imageView2, 5, 200, 200);
                    imageView2.setVisibility(View.VISIBLE);
                } else if (count == 3) {
                    String url = img.getImageUrl();
                    imageLoader.loadResized(url, imageView3, 5, 200, 200);
                    imageView3.setVisibility(View.VISIBLE);
                }
            }
            // count ends at the total number of images. With 5 images, three thumbnails show and
            // the label reads "+2".
            if (count > 3) {
                String text = "+" + (count - 3);
                imageCount.setText(text);
                imageCount.setVisibility(View.VISIBLE);
            }
        }

        itemView.setOnClickListener(v -> onImageClick(messageActionListener, position, v));
        itemView.setOnLongClickListener(v -> onImageLongClick(messageActionListener, position, v));
    }

    // Pins the first image to the end of the message layout with a 1:1 ratio
    void applySquareLayout(View view) {
        ConstraintSet set = new ConstraintSet();
        ConstraintLayout mainLayout = view.findViewById(R.id.normalMessageLayout);
        set.clone(mainLayout);
        set.connect(R.id.userMessageImage1, ConstraintSet.END, R.id.normalMessageLayout, ConstraintSet.END);
        set.constrainWidth(R.id.userMessageImage1, 0);
        set.constrainHeight(R.id.userMessageImage1, 0);
        set.setDimensionRatio(R.id.userMessageImage1, "1:1");
        set.applyTo(mainLayout);
    }

    private static void onImageClick(MessageAdapter.MessageActionListener messageActionListener, int position, View view) {
        messageActionListener.onAction("chat_image_view", position);
    }

    private static boolean onImageLongClick(MessageAdapter.MessageActionListener messageActionListener, int position, View view) {
        messageActionListener.onAction("message_info", position);
        // Returning true consumes the long press, so the click listener does not also fire.
        return true;
    }
}
