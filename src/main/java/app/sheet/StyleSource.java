/*
 * Lists the font attributes a text format reads from its source, the same attributes that
 * TextStyle stores.
 */
package app.sheet;

/**
 * Where a text format takes its font from.
 */
public interface StyleSource {
    String getFontName();

    float getFontSize();

    boolean getBold();

    boolean getItalic();

    int getUnderline();

    boolean getStrikethrough();

    ArgbColor getColor();

    // 0 normal, 1 superscript, 2 subscript.
    int getScript();
}
