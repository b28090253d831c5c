/*
 * An unchecked exception carrying an integer code alongside its message.
 */
package app.sheet;

public class CellsException extends RuntimeException {
    public final int code;

    public CellsException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
