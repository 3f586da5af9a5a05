package com.google.firebase.database;

/**
 * Stand-in (stubs/): the value a transaction works on.
 */
public class MutableData {

    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = Values.toPlain(Values.toTree(value));
    }
}
