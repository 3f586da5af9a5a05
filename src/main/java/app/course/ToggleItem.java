/*
 * Pairs a label with a checked flag; only the constructor sets the label, which reads as empty
 * when null, while setChecked can change the flag later.
 */
package app.course;

public class ToggleItem {

    private String label;
    private boolean checked;

    public ToggleItem() {}

    public String getLabel() {
        return label != null ? label : "";
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ToggleItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }
}
