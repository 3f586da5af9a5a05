package ng;

import java.util.HashMap;
import java.util.Map;

import sg.i_2;

public final class a_2 {
    /**
     * Filled only by the private constructor, and that runs only from the static block.
     */
    private static final Map<i_2, a_2> b = new HashMap<>();
    private i_2 a;

    // One instance per standard error code, registered in the map by the constructor.
    static {
        new a_2(i_2.NULL);
        new a_2(i_2.DIV0);
        new a_2(i_2.VALUE);
        new a_2(i_2.REF);
        new a_2(i_2.NAME);
        new a_2(i_2.NUM);
        new a_2(i_2.NA);
        new a_2(i_2.FUNCTION_NOT_IMPLEMENTED);
        new a_2(i_2.CIRCULAR_REF);
    }

    private a_2(i_2 errorCode) {
        this.a = errorCode;
        // A second instance for the same code would replace the first in the map.
        b.put(errorCode,this);
    }

    /**
     * Standard codes return their text from i_2. Any other code is formatted, e.g. 99 gives
     * "~non~std~err(99)~".
     */
    public static String a(int errorCode) {
        if(i_2.n(errorCode)) {
            return i_2.e(errorCode).m();
        }
        return "~non~std~err("+errorCode+")~";
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer(64);
        stringBuffer.append(a_2.class.getName()).append(" [");
        stringBuffer.append(a.m());
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
