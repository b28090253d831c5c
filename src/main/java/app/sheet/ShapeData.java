/*
 * Holds one shape's text fields, raw bytes, ShapeInfo and an optional child list; getChildren
 * returns null until ensureChildren creates the list on first use.
 */
package app.sheet;

import java.util.ArrayList;

public class ShapeData {
    public String label;

    public String text;

    public byte[] data;

    public String name;

    public String value;

    public ArrayList children;

    public String description;

    public ShapeInfo info;

    public ShapeData() {
        this.text = null;
        this.name = null;
        this.value = null;
        this.children = null;
        this.info = null;
    }

    public ArrayList getChildren() {
        return this.children;
    }

    public ArrayList ensureChildren() {
        if (this.children == null)
            this.children = new ArrayList();

        return this.children;
    }
}
