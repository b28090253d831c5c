/*
 * Represents a placed picture owned by a SheetPages. It records the picture index, hyperlink,
 * position, placement bounds and shape properties, and copyFrom clones one Page's settings into
 * another through a CopyContext. The image bytes of a linked range are kept in separate fields,
 * set by setImageData and read through getImageType.
 */
package app.sheet;

/**
 * A picture placed on a sheet, such as a header or footer picture of the page setup.
 */
public class Page extends ShapeObject implements PageAccessor {
    public SheetPages owner;
    public int pictureIndex;
    public HyperlinkTarget hyperlink;
    public Position position;
    public final ShapeProperties properties = new ShapeProperties();
    public int placement;
    public boolean locked;
    public double width;
    public double height;
    public int left;
    public int top;

    public Page(SheetPages owner) {
        super(owner, 8, null);
        this.owner = owner;
    }

    public void setPictureIndex(int index) {
        pictureIndex = index;
    }

    public void setHyperlink(HyperlinkTarget hyperlink) {
        this.hyperlink = hyperlink;
    }

    @Override
    public ShapeProperties getShapeProperties() {
        return properties;
    }

    public Position getPosition() {
        return position;
    }

    public void setBounds(int placement, boolean locked, double width, double height, int left, int top) {
        this.placement = placement;
        this.locked = locked;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    public void copyFrom(Page source, CopyContext context) {
        pictureIndex = source.pictureIndex;
        // Hyperlink and position are assigned, so after copying both pages share those objects;
        // only properties is copied through its own copyFrom.
        hyperlink = source.hyperlink;
        position = source.position;
        properties.copyFrom(source.properties, context);
        // Reuses setBounds so that the six layout values are copied in one place.
        setBounds(source.placement, source.locked, source.width, source.height, source.left, source.top);
    }

    // The picture a linked range was last drawn to; the image bytes and their type (0 PNG).
    public Object linkedImage;
    public boolean modified;
    public byte[] imageData;
    public int imageType;

    public int getImageType() {
        return imageType;
    }

    public void setImageData(byte[] data) {
        imageData = data;
    }
}
