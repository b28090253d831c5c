package app.sheet;

public class ShapeProperties {
    public final ShapeOptions options = new ShapeOptions();

    public ShapeOptions getOptions() {
        return options;
    }

    public void copyFrom(ShapeProperties source, CopyContext context) {
        options.values.clear();
        options.values.putAll(source.options.values);
    }
}
