/*
 * Holds what the model elements of one owner share. Each getter returns its field as set, and the
 * four models stay null until they are assigned.
 */
package app.sheet;

/**
 * What the model elements of one owner share: the owner (with its default text metrics) and the
 * primary and secondary horizontal and vertical models.
 */
public class ModelContext {
    /**
     * Created with the context, so getOwner never returns null unless the field is reassigned.
     */
    public ModelOwner owner = new ModelOwner();
    public ShapeModel primaryHorizontal;
    public ShapeModel secondaryHorizontal;
    public ShapeModel primaryVertical;
    public ShapeModel secondaryVertical;

    public ModelOwner getOwner() {
        return owner;
    }

    public ShapeModel getPrimaryHorizontalModel() {
        return primaryHorizontal;
    }

    public ShapeModel getSecondaryHorizontalModel() {
        return secondaryHorizontal;
    }

    public ShapeModel getPrimaryVerticalModel() {
        return primaryVertical;
    }

    public ShapeModel getSecondaryVerticalModel() {
        return secondaryVertical;
    }
}
