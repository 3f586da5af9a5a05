/*
 * Lists ToggleItem labels in a RecyclerView and, in "Drag" mode, lets a label be dragged between
 * several such lists that share a parent layout. startDrag starts a platform drag with the label
 * view as local state. The DragListener on the drop target finds the source list through that
 * view's parent and position tag, removes the item there and inserts it into the destination
 * adapter's list. It then reports an emptied left or right list to the listener. In "Block" mode
 * dragging is off, checked items are dimmed and a click reports the position instead. setMode does
 * not redraw, so a change only shows on the next bind.
 */
package com.dormedor.corporate.helpers.elearning.adapters;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormedor.corporate.generic.R;

import app.course.ToggleItem;

import java.util.ArrayList;

public class SlideOptionRecyclerAdapter extends RecyclerView.Adapter<SlideOptionRecyclerAdapter.SlideOptionViewHolder> {

    /**
     * Receives arrays whose first element names the event: "view" with a position, or
     * "left_recycler_empty" or "right_recycler_empty" with true.
     */
    public interface SlideOptionListener {

        void onSlideEvent(Object[] values);

    }

    private SlideOptionListener listener;
    private ArrayList<ToggleItem> items;
    /**
     * bind handles only "Drag" and "Block"; with any other value a recycled holder keeps the
     * listeners and alpha it had before.
     */
    private String mode = "Drag";

    public SlideOptionRecyclerAdapter(ArrayList<ToggleItem> items, SlideOptionListener listener) {
        this.listener = listener;
        this.items = items;
    }

    public class DragListener implements View.OnDragListener {
        /**
         * Stays true once this instance has handled a drop; after that the visibility restore at
         * the end of onDrag no longer runs for it.
         */
        boolean dropped = false;

        DragListener() {
        }

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            // Only ACTION_DROP moves data; every other drag event falls through to the visibility
            // restore below.
            if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
                dropped = true;
                View dragged = (View) dragEvent.getLocalState();
                int index = -1;
                // Accepted targets are a title or one of three list containers; a drop anywhere
                // else moves nothing.
                if (view.getId() == R.id.item_slide_option_title || view.getId() == R.id.slide_category_division_left_recycler ||
                        view.getId() == R.id.slide_category_division_right_recycler || view.getId() == R.id.slide_option_recycler) {
                    RecyclerView destinationView = null;
                    // A drop on a container resolves the destination as a fixed child of that
                    // container's parent: index 1 for the left list, 3 for the right and 5 for the
                    // option list. The sibling order in that layout must therefore stay as it is.
                    if (view.getId() == R.id.slide_category_division_left_recycler) {
                        destinationView = (RecyclerView) ((ViewGroup) view.getParent()).getChildAt(1);
                    } else if (view.getId() == R.id.slide_category_division_right_recycler) {
                        destinationView = (RecyclerView) ((ViewGroup) view.getParent()).getChildAt(3);
                    } else if (view.getId() == R.id.slide_option_recycler) {
                        destinationView = (RecyclerView) ((ViewGroup) view.getParent()).getChildAt(5);
                    } else {
                        // A drop on a title inserts at that title's position. The tag holds the
                        // position set in bind, and the title's parent is the list that holds it.
                        destinationView = (RecyclerView) view.getParent();
                        index = (int) view.getTag();
                    }
                    // The dragged view's parent and tag identify the source list and position;
                    // that view is the local state passed in startDrag.
                    RecyclerView sourceView = (RecyclerView) dragged.getParent();
                    SlideOptionRecyclerAdapter sourceAdapter = (SlideOptionRecyclerAdapter) sourceView.getAdapter();
                    int position = (int) dragged.getTag();
                    ToggleItem selected = sourceAdapter.getItems().get(position);
                    ArrayList<ToggleItem> sourceItems = sourceAdapter.getItems();
                    // Removal comes before insertion, so within one list the target index applies
                    // to the shortened list. Example: [A,B,C,D] with A dragged onto D (tag 3)
                    // becomes [B,C,D] and then [B,C,D,A]. With C dragged onto A (tag 0) it becomes
                    // [C,A,B].
                    sourceItems.remove(position);
                    sourceAdapter.setItems(sourceItems);
                    sourceAdapter.notifyDataSetChanged();
                    SlideOptionRecyclerAdapter destinationAdapter = (SlideOptionRecyclerAdapter) destinationView.getAdapter();
                    ArrayList<ToggleItem> destinationItems = destinationAdapter.getItems();
                    if (index >= 0) {
                        destinationItems.add(index, selected);
                    } else {
                        destinationItems.add(selected);
                    }
                    destinationAdapter.setItems(destinationItems);
                    destinationAdapter.notifyDataSetChanged();
                    dragged.setVisibility(View.VISIBLE);
                    // Only the left and right division lists report becoming empty; emptying the
                    // option list sends nothing.
                    if (sourceView.getId() == R.id.slide_category_division_left_recycler) {
                        if (sourceAdapter.getItemCount() < 1) {
                            listener.onSlideEvent(new Object[]{ "left_recycler_empty", true });
                        }
                    }
                    if (sourceView.getId() == R.id.slide_category_division_right_recycler) {
                        if (sourceAdapter.getItemCount() < 1) {
                            listener.onSlideEvent(new Object[]{ "right_recycler_empty", true });
                        }
                    }
                }
            }
            // Until a drop has been handled, any drag event carrying the dragged view makes that
            // view visible again.
            if (!dropped) {
                View dragged = (View) dragEvent.getLocalState();
                if (dragged != null) {
                    dragged.setVisibility(View.VISIBLE);
                }
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view
            // receiving the rest of the drag and the drop.
            return true;
        }
    }

    /* Data Controls */

    public DragListener createDragListener() {
        // Each call gives a new listener with its own dropped flag. A container view that is given
        // one accepts drops by its id, as handled above.
        return new DragListener();
    }

    /**
     * Returns the live list, not a copy; the drag code changes it in place and then sets it back.
     */
    public ArrayList<ToggleItem> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<ToggleItem> items) {
        this.items = items;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /* Data Controls */

    @Override
    public SlideOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slide_option, parent, false);
        return new SlideOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlideOptionViewHolder holder, int position) {
        holder.bind(this.items.get(position), position, mode, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class SlideOptionViewHolder extends RecyclerView.ViewHolder {

        /* View Components */

        @BindView(R.id.item_slide_option_title)
        TextView title;

        /* View Components */

        private SlideOptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position goes into the title's tag because DragListener reads it from the dragged
         * view and from a title used as a target. It is the position at bind time, so the
         * notifyDataSetChanged after a move refreshes it by rebinding.
         */
        @SuppressLint("ClickableViewAccessibility")
        void bind(ToggleItem item, int position, String mode, SlideOptionListener listener) {
            this.title.setText(item.getLabel());
            if (mode.equals("Drag")) {
                this.title.setAlpha(1f);
                this.title.setTag(position);
                // The drag starts as soon as the finger touches down; no long press is needed.
                this.title.setOnTouchListener((View view, MotionEvent event) -> startDrag(view, event));
                this.title.setOnDragListener(new DragListener());
            } else if (mode.equals("Block")) {
                if (item.isChecked()) {
                    // Checked items are dimmed to 30% opacity but can still be clicked.
                    this.title.setAlpha(0.3f);
                } else {
                    this.title.setAlpha(1f);
                }
                // Returning false leaves the touch unconsumed so the row's click can happen.
                // Clearing the drag listener stops this title accepting drops.
                this.title.setOnTouchListener((View view, MotionEvent event) -> ignoreTouch(view, event));
                this.title.setOnDragListener(null);
                itemView.setOnClickListener((View view) -> handleItemClick(listener, position, view));
            }
        }

        private boolean ignoreTouch(View view, MotionEvent event) {
            return false;
        }

        private boolean startDrag(View view, MotionEvent event) {
            // Acts only on ACTION_DOWN but returns true for every event so the title keeps the
            // gesture. The label travels as plain-text clip data, but drops read the item from the
            // source adapter, not from the clip.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                TextView labelView = (TextView) view;
                String label = labelView.getText().toString();
                ClipData.Item item = new ClipData.Item(label);
                String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                ClipData data = new ClipData(label, mimeTypes, item);
                View.DragShadowBuilder builder = new View.DragShadowBuilder(labelView);
                // The label view itself is the local state that DragListener casts back. With
                // flags 0 the drag is not global, so it stays within this app's window.
                labelView.startDragAndDrop(data, builder, labelView, 0);
            }
            return true;
        }

        private void handleItemClick(SlideOptionListener listener, int position, View view) {
            listener.onSlideEvent(new Object[]{ "view", position });
        }

    }

}
