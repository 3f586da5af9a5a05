package com.google.firebase.database;

/**
 * Stand-in (stubs/): the value a transaction works on (b = getValue, c = setValue).
 */
public class MutableData {

    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object b() {
        return value;
    }

    public void c(Object value) {
        this.value = Values.toPlain(Values.toTree(value));
    }
}
