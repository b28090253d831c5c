/*
 * A font described by name, size, bold and italic, all stored as given; only name and size have
 * getters.
 */
package app.sheet.base.system.drawing;

public class Font {
    public String name;
    // In points.
    public float size;
    public boolean bold;
    public boolean italic;

    public Font(String name, float size, boolean bold, boolean italic) {
        this.name = name;
        this.size = size;
        this.bold = bold;
        this.italic = italic;
    }

    public String getName() {
        return name;
    }

    public float getSize() {
        return size;
    }
}
