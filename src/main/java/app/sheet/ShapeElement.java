/*
 * Declares the contract of a model element part as a flat set of getters and setters for its
 * flags, sizes, zoom, scaling, rotation and indexes. It also gives access to the data points,
 * labels, layout, overlay, scroller, toolbar and renderer of the part. dispose is the one call
 * that ends the part's life. There are no default methods, so every implementer supplies the whole
 * set.
 */
package app.sheet;

/**
 * A part of a model element: its parts, labels, scrolling, toolbar and display settings.
 */
public interface ShapeElement {
    void setCellIndex(int value);
    Formattable getDataPoints();
    double getRotationAngle();
    void setAutoScale(boolean value);
    boolean isVisible();
    void setLockedSize(boolean value);
    void setWrap(boolean value);
    void setRowSpan(int value);
    boolean isAutoScale();
    void setColSpan(int value);
    void setMaxValue(double value);
    boolean isEnabled();
    int getZIndex();
    void setTolerance(double value);
    void setPrintableFlag(boolean printable);
    double getTolerance();
    int getGap();
    /**
     * The returned model's content may be null when the scroller is empty.
     */
    ScrollerModel getScrollerModel();
    void setZoom(double zoom);
    void setRotationAngle(double angle);
    boolean isWrap();
    void setLabel(String value);
    ToolbarView getToolbarView();
    void setShown(boolean value);
    void dispose();
    void setActive(boolean value);
    double getZoom();
    void setIndex(int value);
    boolean isShown();
    int getRowSpan();
    void setFocused(boolean value);
    Labels getLabels();
    void setZIndex(int value);
    void setScaleFactor(double value);
    void setStage(int value);
    double getScaleFactor();
    void setEditable(boolean value);
    void setPrecision(int value);
    void setRepeat(int value);
    boolean isActive();
    void setEnabled(boolean value);
    double getMaxValue();
    Formattable getLayout();
    void setScrollOffset(double value);
    int getIndex();
    int getStage();
    void setDirty(boolean value);
    boolean isFocused();
    void setScaleMode(int value);
    boolean isLockedSize();
    Formattable getOverlay();
    boolean isEditable();
    double getScrollOffset();
    Renderer getRenderer();
    void setGap(int value);
    void setVisible(boolean value);
}
