/*
 * Bundles everything stored for one shape: its option table, client anchor, shape record, host
 * data and anchor lock. The second constructor ties the properties to a shape and draws a fresh id
 * from the IdRange. copyFrom replaces options, anchor, record and flags from another set, but
 * leaves the id and the owning shape alone.
 */
package app.sheet;

public class ShapeProperties {
    public final ShapeOptions options = new ShapeOptions();
    public ShapeObject shape;
    public final ClientAnchor anchor = new ClientAnchor();
    public final ShapeInfo info = new ShapeInfo();
    // Data of the host application kept with the shape (the object record of a control).
    public Object clientData;
    public boolean anchorLocked;

    /**
     * Leaves shape null and the id at 0.
     */
    public ShapeProperties() {
    }

    // The shape takes the next id of the sheet's id range.
    public ShapeProperties(ShapeObject shape, IdRange ids) {
        this.shape = shape;
        info.id = ids.nextId();
    }

    public ClientAnchor getAnchor() {
        return anchor;
    }

    public ShapeInfo getInfo() {
        return info;
    }

    public Object getClientData() {
        return clientData;
    }

    public boolean isAnchorLocked() {
        return anchorLocked;
    }

    // Bytes of the stored options: a 6-byte entry for each, plus the string contents.
    public int getRecordSize() {
        int size = 0;
        for (Object value : options.values.values()) {
            // Each option costs 6 bytes, and a String adds two bytes per char plus 2, so "ab"
            // costs 6 + 4 + 2 = 12.
            size += 6 + (value instanceof String ? ((String) value).length() * 2 + 2 : 0);
        }
        return size;
    }

    public ShapeOptions getOptions() {
        return options;
    }

    public void copyFrom(ShapeProperties source, CopyContext context) {
        // Clears first so options missing from the source do not linger; putAll shares the value
        // objects and does not clone them.
        options.values.clear();
        options.values.putAll(source.options.values);
        anchor.copyFrom(source.anchor);
        info.copyFrom(source.info);
        // clientData is shared by reference.
        clientData = source.clientData;
        anchorLocked = source.anchorLocked;
    }
}
