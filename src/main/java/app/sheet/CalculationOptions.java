/*
 * Two calculation switches, both on by default: ignoring errors and recursion.
 */
package app.sheet;

public class CalculationOptions {
    public boolean ignoreErrors = true;
    public boolean recursive = true;
}
