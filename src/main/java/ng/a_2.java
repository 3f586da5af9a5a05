package ng;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.FormulaError;

public final class a_2 {
    /**
     * Filled only by the private constructor, and that runs only from the static block.
     */
    private static final Map<FormulaError, a_2> b = new HashMap<>();
    private FormulaError a;

    // One instance per standard error code, registered in the map by the constructor.
    static {
        new a_2(FormulaError.NULL);
        new a_2(FormulaError.DIV0);
        new a_2(FormulaError.VALUE);
        new a_2(FormulaError.REF);
        new a_2(FormulaError.NAME);
        new a_2(FormulaError.NUM);
        new a_2(FormulaError.NA);
        new a_2(FormulaError.FUNCTION_NOT_IMPLEMENTED);
        new a_2(FormulaError.CIRCULAR_REF);
    }

    private a_2(FormulaError errorCode) {
        this.a = errorCode;
        // A second instance for the same code would replace the first in the map.
        b.put(errorCode,this);
    }

    /**
     * Standard codes return their text from FormulaError. Any other code is formatted, e.g. 99 gives
     * "~non~std~err(99)~".
     */
    public static String a(int errorCode) {
        if(FormulaError.isValidCode(errorCode)) {
            return FormulaError.forInt(errorCode).getString();
        }
        return "~non~std~err("+errorCode+")~";
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer(64);
        stringBuffer.append(a_2.class.getName()).append(" [");
        stringBuffer.append(a.getString());
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
