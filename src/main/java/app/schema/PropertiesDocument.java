package app.schema;

import bh.c_2;
import bh.j_2;
import bh.m_2;

import java.io.InputStream;

public interface PropertiesDocument extends m_2 {

    /**
     * Both methods cast their result, so a result of another type fails with ClassCastException.
     */
    final class Factory {
        public static PropertiesDocument newInstance() {
            return (PropertiesDocument)j_2.q()
                    .b(PropertiesDocument.SCHEMA, null);
        }

        public static PropertiesDocument parse(InputStream stream) {
            return (PropertiesDocument)j_2.q()
                    .c(stream, PropertiesDocument.SCHEMA, null);
        }
    }

    /**
     * Looked up once, when the interface is first initialized, through this interface's own class
     * loader.
     */
    c_2 SCHEMA = (c_2) j_2.s(PropertiesDocument.class.getClassLoader(),  "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").a("propertiesee84doctype");

    PropertiesType getProperties();

    PropertiesType getPropertiesList();
}
