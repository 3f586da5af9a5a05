package protocol;

import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.util.POILogFactory;
import org.apache.poi.util.POILogger;

/**
 * Protocol error code. The known codes are shared instances
 * and can be compared with the equality-operator (==).
 */
public class ErrorCode {

    private static POILogger log = POILogFactory.getLogger(ErrorCode.class);

    /**
     * Known codes are built once here; forCode always returns these same instances for them.
     */
    private static final ErrorCode NO_ERROR = new ErrorCode(0);
    private static final ErrorCode ERROR_7 = new ErrorCode(7);
    private static final ErrorCode ERROR_15 = new ErrorCode(15);
    private static final ErrorCode ERROR_23 = new ErrorCode(23);
    private static final ErrorCode ERROR_29 = new ErrorCode(29);
    private static final ErrorCode ERROR_36 = new ErrorCode(36);
    private static final ErrorCode ERROR_42 = new ErrorCode(42);

    private final int code;

    /**
     * Private, so instances come only from forCode.
     */
    private ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Unknown codes get a new instance on every call, so == holds only for the listed codes.
     */
    public static ErrorCode forCode(int code) {
        switch (code) {
            case 0:
                return NO_ERROR;
            case 7:
                return ERROR_7;
            case 15:
                return ERROR_15;
            case 23:
                return ERROR_23;
            case 29:
                return ERROR_29;
            case 36:
                return ERROR_36;
            case 42:
                return ERROR_42;
            default:
                // Unknown codes are logged and get an instance of their own.
                log.log(POILogger.WARN, "Warning - unexpected error code (" + code + ")");
                return new ErrorCode(code);
        }
    }

    /**
     * Returns the text for this code, or a fallback for unknown codes.
     */
    public String description() {
        // Uses the FormulaError text when it has an entry for this code.
        if (FormulaError.isValidCode(code)) {
            return FormulaError.forInt(code).getString();
        } else {
            return "unknown error code (" + code + ")";
        }
    }

    @Override
    public String toString() {
        // With no message for 99 this gives "protocol.ErrorCode [unknown error code (99)]".
        return new StringBuffer(64)
                .append(ErrorCode.class.getName())
                .append(" [")
                .append(description())
                .append("]")
                .toString();
    }
}
