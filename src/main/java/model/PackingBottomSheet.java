/*
 * Wraps the single reference text of a finished sale, read and replaced through a getter and
 * setter.
 */
package model;

/**
 * A completed sale's reference (register-01-ticket).
 */
public class PackingBottomSheet {

    private String reference;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
