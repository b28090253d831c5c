/*
 * Holds a run's font attributes, the same set that StyleSource exposes, each with its own setter.
 * The setters check nothing: a null font name or colour, or any script or underline number, is
 * stored exactly as given.
 */
package app.sheet;

public class TextStyle {
    public String fontName;
    public float fontSize;
    public boolean bold;
    public boolean italic;
    public int underline;
    public boolean strikethrough;
    public ArgbColor color;
    public int script;

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    public void setColor(ArgbColor color) {
        this.color = color;
    }

    public void setScript(int script) {
        this.script = script;
    }
}
