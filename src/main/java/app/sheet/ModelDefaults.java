/*
 * Works out which font size applies to a piece of content.
 */
package app.sheet;

/**
 * Default text settings of model elements.
 */
public class ModelDefaults {
    // In points.
    public float fontSize = 10;

    // The font size content is drawn at: the default size for text, the font's for a font.
    public Object measure(Object content) {
        if (content instanceof app.sheet.base.system.drawing.Font) {
            // A Font gives its own size; any other content, null included, gives fontSize.
            return ((app.sheet.base.system.drawing.Font) content).size;
        }
        return fontSize;
    }
}
