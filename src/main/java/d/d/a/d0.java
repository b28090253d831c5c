package d.d.a;

/**
 * An error of a sheet operation, with its error code.
 */
public class d0 extends RuntimeException {
    public final int code;

    public d0(int code, String message) {
        super(message);
        this.code = code;
    }
}
