/*
 * Holds a control's macro text and the record data that goes with it. copyFrom copies references,
 * so the extra, info and style objects end up shared with the source.
 */
package app.sheet;

/**
 * The macro text of a control: its code, the code kept aside, and extra data of the record.
 */
public class TextRun {
    public String code;
    public String altCode;
    public Object extra;
    public Object info;
    public Object style;

    public void copyFrom(TextRun source, CopyContext context, Object owner) {
        code = source.code;
        altCode = source.altCode;
        extra = source.extra;
        info = source.info;
        style = source.style;
    }
}
