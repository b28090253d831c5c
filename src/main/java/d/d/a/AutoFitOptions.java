package d.d.a;

/**
 * Options of a row auto-fit; e asks to fit merged cells too.
 */
public class AutoFitOptions {
    public boolean e;
}
