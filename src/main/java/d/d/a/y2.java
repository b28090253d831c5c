package d.d.a;

/**
 * The sheet's vertical page breaks.
 */
public class y2 {
    public final pb sheet;
    public final java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    public y2(pb sheet) {
        this.sheet = sheet;
    }
}
