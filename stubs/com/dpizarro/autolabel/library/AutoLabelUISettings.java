package com.dpizarro.autolabel.library;

/**
 * Stand-in (stubs/) for the label widget library's settings (AutoLabelUI, not served): the close
 * icon, text colour and background of each label, whether labels are clickable and show the
 * close cross; built by its Builder with only the setters the app calls.
 */
public class AutoLabelUISettings {

    int closeIcon;
    int textColor;
    int background;
    boolean clickable;
    boolean showCross;

    public static class Builder {

        private final AutoLabelUISettings settings = new AutoLabelUISettings();

        public Builder setCloseIcon(int drawable) {
            settings.closeIcon = drawable;
            return this;
        }

        public Builder setTextColor(int color) {
            settings.textColor = color;
            return this;
        }

        public Builder setBackground(int drawable) {
            settings.background = drawable;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            settings.clickable = clickable;
            return this;
        }

        public Builder setShowCross(boolean showCross) {
            settings.showCross = showCross;
            return this;
        }

        public AutoLabelUISettings build() {
            return settings;
        }
    }
}
