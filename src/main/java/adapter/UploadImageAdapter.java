/*
 * Shows a list of image slots in which each slot's getSlotImageId decides what the row is. A value
 * of -1 gives a camera tile, 0 gives an add-image tile, and any other value gives an uploaded
 * image with a thumbnail and a remove icon. getItemViewType returns that id itself, so
 * onCreateViewHolder and onBindViewHolder pick the holder class from the same value and must keep
 * the same mapping. Every holder reports taps to the one listener set through setListener, passing
 * the slot model and a view, so the listener has to be set before the first tap.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.warehouse.ImageSlotModel;
import com.dormedor.corporate.generic.R;

import java.util.ArrayList;

public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<ImageSlotModel> items;
    /**
     * Read at tap time rather than at bind time, so calling setListener again changes what rows
     * that are already bound call.
     */
    private UploadImageAdapter.OnItemClickListener listener;
    private ImageLoader imageLoader;

    class AddImageViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout parentLayout;

        AddImageViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
        }

        /**
         * The view passed on is the tapped parentLayout, so the listener can only tell this tile
         * from the others by the model's slot id.
         */
        private void onClick(ImageSlotModel model, View view) {
            listener.onItemClick(model, view);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        void bind(final ImageSlotModel model) {
            parentLayout.setOnClickListener(view -> onClick(model, view));
        }
    }

    class UploadImageViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout parentLayout;
        private final ImageView removeIcon;
        private final ImageView thumbnail;

        UploadImageViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            removeIcon = itemView.findViewById(R.id.removeIcon);
            thumbnail = itemView.findViewById(R.id.selectedVideoThumbnail);
        }

        private void onRemoveClick(ImageSlotModel model, View view) {
            // The listener gets removeIcon itself, so it can tell a remove tap from a row tap by
            // comparing the view it receives with the holder's views.
            listener.onItemClick(model, removeIcon);
        }

        private void onParentClick(ImageSlotModel model, View view) {
            listener.onItemClick(model, parentLayout);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        void bind(final ImageSlotModel model) {
            // The thumbnail is loaded again from the slot's image URL on every bind, through the
            // ImageLoader created in the constructor.
            imageLoader.loadUrl(model.getImage(),thumbnail);
            removeIcon.setOnClickListener(view -> onRemoveClick(model, view));
            parentLayout.setOnClickListener(view -> onParentClick(model, view));
        }
    }

    class AddCameraViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout parentLayout;

        AddCameraViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
        }

        private void onClick(ImageSlotModel model, View view) {
            listener.onItemClick(model, view);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        void bind(final ImageSlotModel model) {
            parentLayout.setOnClickListener(view -> onClick(model, view));
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter keeps the caller's list object, so changes made to that list only show after the
     * caller notifies this adapter.
     */
    public UploadImageAdapter(ArrayList<ImageSlotModel> list, Context context) {
        this.context = context;
        this.items = list;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw slot id is the view type, so uploaded images with ids 5 and 7 count as different
        // types and RecyclerView never recycles a holder between them.
        return items.get(position).getSlotImageId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branches must match onCreateViewHolder, because each cast would throw
        // ClassCastException if the holder was built for a different slot id.
        if (items.get(position).getSlotImageId() == -1) {
            ((AddCameraViewHolder)holder).bind(items.get(position));
        } else if (items.get(position).getSlotImageId() == 0) {
            ((AddImageViewHolder)holder).bind(items.get(position));
        } else {
            ((UploadImageViewHolder)holder).bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the add-image layout and -1 the camera layout; every other id, including
        // negatives other than -1, gets the upload layout.
        if (viewType == 0 || viewType == -1) {
            if (viewType == 0) {
                return new AddImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_image, parent, false));
            } else {
                return new AddCameraViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_camera, parent, false));
            }
        } else {
            return new UploadImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upload_image, parent, false));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ImageSlotModel model, View view);
    }
}
