/*
 * Holds one flag, false unless set, saying whether merged cells take part in the fit.
 */
package d.d.a;

/**
 * Options of a row auto-fit: whether merged cells are fitted too.
 */
public class AutoFitOptions {
    public boolean fitMergedCells;
}
