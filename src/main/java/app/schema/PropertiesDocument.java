/*
 * XMLBeans document type whose SCHEMA is resolved once from this interface's class loader; the
 * nested Factory creates empty or parsed documents bound to that type, and getProperties and
 * getPropertiesList return the contained PropertiesType.
 */
package app.schema;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

import java.io.IOException;
import java.io.InputStream;

public interface PropertiesDocument extends XmlObject {

    final class Factory {
        public static PropertiesDocument newInstance() {
            // Passing null selects default XmlOptions; the result is an empty document of type
            // SCHEMA.
            return (PropertiesDocument)XmlBeans.getContextTypeLoader()
                    .newInstance(PropertiesDocument.SCHEMA, null);
        }

        public static PropertiesDocument parse(InputStream stream) throws XmlException, IOException {
            // Parses the stream expecting SCHEMA as the document type; malformed or mismatched XML
            // raises XmlException, read failures IOException.
            return (PropertiesDocument)XmlBeans.getContextTypeLoader()
                    .parse(stream, PropertiesDocument.SCHEMA, null);
        }
    }

    /**
     * Resolved once when the interface is first initialised and shared by both Factory methods.
     */
    SchemaType SCHEMA = (SchemaType) XmlBeans.typeSystemForClassLoader(PropertiesDocument.class.getClassLoader(),  "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("propertiesee84doctype");

    PropertiesType getProperties();

    PropertiesType getPropertiesList();
}
