/*
 * A label with a selected flag. getLabel returns an empty string instead of null, so a label that
 * was never set or was passed as null reads as empty.
 */
package app.warehouse;

public class Option {
    private String label;
    private boolean selected;

    public Option() {
    }

    // Getter and Setter methods
    public String getLabel() {
        return label != null ? label : "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    // Constructor

    public Option(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
