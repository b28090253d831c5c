/*
 * An unchecked error with a numeric code. Worksheet uses 6 for bad names or colours, 8 for a wrong
 * password and 10 for hiding the last visible sheet.
 */
package d.d.a;

/**
 * An error of a sheet operation, with its error code.
 */
public class SheetException extends RuntimeException {
    public final int code;

    public SheetException(int code, String message) {
        super(message);
        this.code = code;
    }
}
