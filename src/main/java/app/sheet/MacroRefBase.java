/*
 * Base class holding the macro name for macro references.
 */
package app.sheet;

public class MacroRefBase {
    // The macro name the control runs.
    public String name;
}
