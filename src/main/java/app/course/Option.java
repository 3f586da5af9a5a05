/*
 * Holds an int value, an enabled flag and a label; getLabel returns "" for a null label, while
 * value and enabled default to 0 and false.
 */
package app.course;

public class Option {

    private int value;
    private boolean enabled;
    private String label;

    public Option() {

    }

    public int getValue() {

        return this.value;
    }

    public String getLabel() {

        if (this.label != null)

            return this.label;

        return "";
    }

    public boolean isEnabled() {

        return this.enabled;
    }

    public void setValue(int value) {

        this.value = value;
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    public void setLabel(String label) {

        this.label = label;
    }
}
