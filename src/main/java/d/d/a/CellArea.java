package d.d.a;

/**
 * A cell area: first row a, last row b, first column c, last column d_4.
 */
public class CellArea {
    public int a;
    public int b;
    public int c;
    public int d_4;

    public CellArea(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d_4 = d;
    }
}
