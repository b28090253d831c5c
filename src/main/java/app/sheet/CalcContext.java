/*
 * Holds the iteration switch and its limit, which defaults to 100.
 */
package app.sheet;

/**
 * The settings formulas of shapes and charts are calculated with.
 */
public class CalcContext {
    public boolean iterative;
    public int maxIterations = 100;
}
