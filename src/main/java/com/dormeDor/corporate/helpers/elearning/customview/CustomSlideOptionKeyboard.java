/*
 * Links three collaborators: the option list adapter, the FillBlankEditText whose gaps it fills,
 * and the InputConnection that edits that field. setOptions must run before any tap, and taps do
 * nothing until both setInputConnection and setFillBlankView have been called. Each tap walks the
 * gaps in text order, writes into the first one still showing GAP, checks the option and pushes
 * gap and option onto filled; back pops that stack and writes GAP back.
 */
package com.dormedor.corporate.helpers.elearning.customview;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormedor.corporate.generic.R;
import com.dormedor.corporate.helpers.elearning.adapters.SlideOptionRecyclerAdapter;

import java.util.ArrayList;

import app.course.ToggleItem;

/**
 * The option keyboard under the slides; its views are its children in the slide player's layout.
 * Drag slides: the options are dragged from its list into the slide's two groups (and back).
 * Block slides: a tapped option fills the next empty gap of the FillBlankEditText through that
 * field's InputConnection and is dimmed; back empties the gap filled last. Close hides it. The
 * list must stay its sixth child: SlideOptionRecyclerAdapter finds it there on a drop.
 */
public class CustomSlideOptionKeyboard extends ConstraintLayout {

    /**
     * Lets the host react after back or close has been handled here; onBack is called even when no
     * gap was undone.
     */
    public interface SlideOptionListener {

        void onClose();

        void onBack();
    }

    private TextView hint;
    private SlideOptionRecyclerAdapter adapter;
    /**
     * Replaced by setOptions; fill indexes it with the adapter position, and in Block mode it is
     * the very list the adapter shows.
     */
    private ArrayList<ToggleItem> options = new ArrayList<>();
    private InputConnection inputConnection;
    private FillBlankEditText fillBlankView;
    private SlideOptionListener listener;
    /**
     * The gaps filled, the last one last, each with the option it took.
     */
    private final ArrayList<Object[]> filled = new ArrayList<>();

    public CustomSlideOptionKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only once inflation has finished, so the lookups by id happen here rather
     * than in the constructor; the adapter starts empty until setOptions.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hint = findViewById(R.id.slide_option_keyboard_hint);
        RecyclerView optionRecycler = findViewById(R.id.slide_option_recycler);
        optionRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SlideOptionRecyclerAdapter(new ArrayList<>(), this::onOptionEvent);
        optionRecycler.setAdapter(adapter);
        optionRecycler.setOnDragListener(adapter.createDragListener());
        findViewById(R.id.slide_option_keyboard_back).setOnClickListener(v -> onBackClicked());
        findViewById(R.id.slide_option_keyboard_close).setOnClickListener(v -> onCloseClicked());
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setFillBlankView(FillBlankEditText fillBlankView) {
        this.fillBlankView = fillBlankView;
    }

    public void setListener(SlideOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the options of a "Drag" slide (a copy: dragging moves them out of this list) or of a
     * "Block" slide (the slide's own list, whose checked items are the ones used).
     */
    public void setOptions(ArrayList<ToggleItem> options, String type) {
        this.options = options;
        filled.clear();
        adapter.setMode(type);
        // Any type other than "Drag" is treated as Block; type must not be null.
        adapter.setItems(type.equals("Drag") ? new ArrayList<>(options) : options);
        adapter.notifyDataSetChanged();
        hint.setText(type.equals("Drag") ? R.string.slide_option_drag_hint : R.string.slide_option_block_hint);
    }

    private void onOptionEvent(Object[] values) {
        // Only "view" events fill a gap here.
        if ("view".equals(values[0])) {
            fill((int) values[1]);
        }
    }

    /**
     * Writes the option into the first empty gap.
     */
    private void fill(int position) {
        ToggleItem option = options.get(position);
        // Stops for an option already used, so one option fills at most one gap, and before both
        // the field and the connection are set.
        if (option.isChecked() || fillBlankView == null || inputConnection == null) {
            return;
        }
        Editable text = fillBlankView.getEditableText();
        // getSpans returns the gaps sorted by start, so the leftmost empty one is filled. Example:
        // in "A ____ B ____" the first gap already holds "red", making the text "A red B ____";
        // the first span no longer reads GAP, so the second gap, now starting at 8, is filled.
        for (FillBlankEditText.BlankSpan gap : fillBlankView.getSpans()) {
            int start = text.getSpanStart(gap);
            int end = text.getSpanEnd(gap);
            if (text.toString().substring(start, end).equals(FillBlankEditText.GAP)) {
                write(gap, start, end, option.getLabel());
                option.setChecked(true);
                filled.add(new Object[]{gap, option});
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void write(FillBlankEditText.BlankSpan gap, int start, int end, String label) {
        // Replaces the gap's range through the InputConnection, so the edit reaches the field like
        // typed input, then sets the same span again so that it covers exactly the new text.
        // Example: a gap at 2 given "blue" spans 2 to 6, and given "red" spans 2 to 5.
        inputConnection.setSelection(start, end);
        inputConnection.commitText(label, 1);
        fillBlankView.getEditableText().setSpan(gap, start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void onBackClicked() {
        if (!filled.isEmpty()) {
            // Each entry is {BlankSpan, ToggleItem}; removing the last one undoes the most recent
            // fill first.
            Object[] last = filled.remove(filled.size() - 1);
            FillBlankEditText.BlankSpan gap = (FillBlankEditText.BlankSpan) last[0];
            Editable text = fillBlankView.getEditableText();
            // Writing GAP back makes the gap empty again for the next tap, and unchecking the
            // option lets it be used again.
            write(gap, text.getSpanStart(gap), text.getSpanEnd(gap), FillBlankEditText.GAP);
            ((ToggleItem) last[1]).setChecked(false);
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onBack();
        }
    }

    private void onCloseClicked() {
        // Only hides the view; options and filled are kept.
        setVisibility(GONE);
        if (listener != null) {
            listener.onClose();
        }
    }
}
