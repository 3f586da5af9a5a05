package com.dpizarro.autolabel.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in (stubs/) for the label widget library's view (AutoLabelUI, not served): a row of
 * labels. Each label shows its text (tagged with the position it was added with) and, when the
 * settings show the cross, a close icon that removes it. A tap on a clickable label's text goes to
 * the label click listener with that text view; a removal goes to the remove listener with the
 * label's position.
 */
public class AutoLabelUI extends LinearLayout {

    public interface OnLabelClickListener {
        void onClickLabel(View label);
    }

    public interface OnRemoveLabelListener {
        void onRemoveLabel(View view, int position);
    }

    private AutoLabelUISettings settings = new AutoLabelUISettings();
    private OnLabelClickListener clickListener;
    private OnRemoveLabelListener removeListener;

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSettings(AutoLabelUISettings settings) {
        this.settings = settings;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnRemoveLabelListener(OnRemoveLabelListener listener) {
        removeListener = listener;
    }

    public int getLabelsCounter() {
        return getChildCount();
    }

    public void addLabel(String text, int position) {
        LinearLayout label = new LinearLayout(getContext());
        label.setGravity(Gravity.CENTER_VERTICAL);
        if (settings.background != 0) label.setBackgroundResource(settings.background);
        TextView name = new TextView(getContext());
        name.setText(text);
        name.setTag(position);
        if (settings.textColor != 0) name.setTextColor(ContextCompat.getColor(getContext(), settings.textColor));
        if (settings.clickable) {
            name.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onClickLabel(v);
            });
        }
        label.addView(name);
        if (settings.showCross) {
            ImageView cross = new ImageView(getContext());
            if (settings.closeIcon != 0) cross.setImageResource(settings.closeIcon);
            cross.setOnClickListener(v -> {
                removeView(label);
                if (removeListener != null) removeListener.onRemoveLabel(label, position);
            });
            label.addView(cross);
        }
        addView(label);
    }
}
