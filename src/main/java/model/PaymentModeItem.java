/*
 * Describes one payment mode row. The icon, name and selectability are fixed at construction, and
 * the selected flag is the only state that can change afterwards.
 */
package model;

/**
 * One row of the payment modes: its icon and name, whether the mixed payment can select it and
 * whether it is selected.
 */
public class PaymentModeItem {

    private final int imageResource;
    private final String name;
    private final boolean selectable;
    private boolean selected;

    public PaymentModeItem(int imageResource, String name, boolean selectable, boolean selected) {
        this.imageResource = imageResource;
        this.name = name;
        this.selectable = selectable;
        this.selected = selected;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same name as getName, so a title and a name never differ.
     */
    public String getTitle() {
        return name;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
