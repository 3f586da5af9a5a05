/*
 * XML bean type whose content is set as a string through setValue.
 */
package app.schema;

import org.apache.xmlbeans.XmlObject;

public interface PropertiesType extends XmlObject {

    void setValue(String value);
}
