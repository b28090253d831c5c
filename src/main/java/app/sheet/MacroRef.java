/*
 * Links a shape to its macro name, its code and a control binding, which resolve creates from kind
 * on first use.
 */
package app.sheet;

/**
 * The macro or control data of a shape: its kind, the code text and the binding it resolves to.
 */
public class MacroRef extends MacroRefBase {
    public int kind;
    public String code;
    public ControlBinding binding;
    // The shape the data was copied from; null once it stands alone.
    public ShapeObject source;

    public MacroRef(int kind) {
        this.kind = kind;
    }

    /**
     * The binding object is shared rather than duplicated, so changes made through either shape
     * show in both. kind is not copied and keeps this object's own value.
     */
    public void copyFrom(ShapeObject owner, MacroRef other, CopyContext context) {
        name = other.name;
        code = other.code;
        binding = other.binding;
        source = other.source;
    }

    // The binding of the control data; made on first use for the kinds that have one.
    public ControlBinding resolve(ShapeObject owner, WorkbookSettings settings) {
        // Made once and then cached, so later calls return the same object even if kind has
        // changed since.
        if (binding == null) {
            switch (kind) {
                case 1:
                    binding = new TextControlData();
                    break;
                case 2:
                    binding = new ValueControlData(2);
                    break;
                case 3:
                    binding = new LabelControlData();
                    break;
                case 4:
                    binding = new EditControlData();
                    break;
                // Kinds 6 and 9 both get a list binding that records its kind. Kinds without a
                // case, such as 5, get a plain ControlBinding.
                case 6:
                case 9:
                    binding = new ListControlData(kind);
                    break;
                default:
                    binding = new ControlBinding(kind);
                    break;
            }
        }
        return binding;
    }
}
