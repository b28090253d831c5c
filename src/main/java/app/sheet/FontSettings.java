/*
 * Holds a font table, created empty along with the settings.
 */
package app.sheet;

public class FontSettings {
    public FontTable fontTable = new FontTable();
}
