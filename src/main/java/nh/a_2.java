/*
 * XMLBeans type whose schema type l is resolved by handle from this interface's class loader's
 * type system; a_3.a() creates a fresh instance of it.
 */
package nh;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface a_2 extends XmlObject {
    final class a_3 {
        public static a_2 a() {
            return (a_2) XmlBeans.getContextTypeLoader().newInstance(a_2.l, null);
        }
    }

    SchemaType l = (SchemaType) XmlBeans.typeSystemForClassLoader(a_2.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("ctdrawing2748type");
}
