package nh;

import bh.c_2;
import bh.j_2;
import bh.m_2;

public interface a_2 extends m_2 {
    final class a_3 {
        public static a_2 a() {
            // The cast assumes the object built for type l implements a_2.
            return (a_2) j_2.q().b(a_2.l, null);
        }
    }

    /**
     * Resolved once, when the interface is initialized, by looking up the type name in the named
     * schema system.
     */
    c_2 l = (c_2) j_2.s(a_2.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").a("ctdrawing2748type");
}
