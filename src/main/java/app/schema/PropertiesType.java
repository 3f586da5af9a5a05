package app.schema;

import bh.m_2;

public interface PropertiesType extends m_2 {

    /**
     * Sets the properties value, given as a string.
     */
    void setValue(String value);
}
