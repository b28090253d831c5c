package d.d.a;

/**
 * The display settings of a sheet window; v() is the number of settings changed from default.
 */
public class h_2 {
    public final pb sheet;
    public final pb owner;
    public int changed;

    public h_2(pb sheet, pb owner) {
        this.sheet = sheet;
        this.owner = owner;
    }

    public int v() {
        return changed;
    }
}
