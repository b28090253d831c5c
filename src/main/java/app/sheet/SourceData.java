/*
 * Holds a data field's number settings as public fields. copyFrom copies all six fields;
 * getStringValue answers the label and getText the format text.
 */
package app.sheet;

/**
 * The number settings of a data field: its kind, source index, label and format text.
 */
public class SourceData {
    public int kind;
    public int index;
    public int length;
    public int extraCount;
    public String label;
    public String text;

    public void copyFrom(SourceData other) {
        kind = other.kind;
        index = other.index;
        length = other.length;
        extraCount = other.extraCount;
        label = other.label;
        text = other.text;
    }

    /**
     * A null label gives length 0. Assigning label directly leaves length as it was; only this
     * setter keeps the two in step.
     */
    public void setLabel(String label) {
        this.label = label;
        this.length = label == null ? 0 : label.length();
    }

    public String getText() {
        return text;
    }

    public String getStringValue() {
        return label;
    }
}
