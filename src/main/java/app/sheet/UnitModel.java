/*
 * Gives access to each of an element's parts through its own getter, and to its settings mostly
 * through setters. Only level, type, hidden state and name can also be read back. applyTheme takes
 * a Theme, and dispose ends the element's use.
 */
package app.sheet;

/**
 * A typed element of a chart-like model: its parts (style sets, views, paths, counter, items,
 * text box) and its settings.
 */
public interface UnitModel {
    void setWidthPercent(int value);
    AttributeModel getAttributes();
    void setCollapsed(boolean value);
    void setReversed(boolean value);
    void setLocked(boolean value);
    StyleSetModel flagSet();
    void setScale(int value);
    StyleSetModel alternateSet();
    void setSpeed(float value);
    void setMaxSize(int value);
    void setMultiplier(int value);
    void setMatchIds(int[] ids);
    ViewModel viewB();
    void setOption(int value);
    void setOptionFlag(boolean value);
    StyleSetModel extraSet();
    int getLevel();
    void setOrdinal(int value);
    void setLabel(String value);
    CellRefModel cellRef();
    void setLevel(int value);
    HealthBarModel healthBar();
    void setHidden(boolean value);
    PathModel primaryPath();
    void dispose();
    void setMarked(boolean value);
    /**
     * Redeclaring equals here does not make implementers override it, because every class already
     * inherits one from Object.
     */
    boolean equals(Object other);
    StyleSetModel moveSet();
    void setType(int value);
    void applyTheme(Theme theme);
    void setGrouped(boolean value);
    PathModel secondaryPath();
    MotionModel motion();
    void setDepth(int value);
    void setRatio(double value);
    void setOwnerSlot(int value);
    TextBoxModel textBox();
    void setSelected(boolean value);
    int getType();
    void setShift(int value);
    void setAuxIndex(int value);
    StyleSetModel auxSet();
    void setPrintable(boolean value);
    CounterModel counter();
    boolean isHidden();
    void setAuxFlag(boolean value);
    ItemCollectionModel items();
    void setQuoted(boolean value);
    StyleSetModel baseSet();
    void setZOrder(int value);
    ViewModel viewA();
    String getName();
    void setRotation(int value);
    void setRetained(boolean value);
}
