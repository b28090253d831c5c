/*
 * Maps a shape type number to the display name used for shapes of that type; the class has only a
 * static method and a private constructor, so it is never instantiated. Any number without its own
 * case, such as 9, 10, 13 or the auto shape type 30, falls through to "AutoShape".
 */
package app.sheet;

public final class ShapeTypeNames {
    private ShapeTypeNames() {
    }

    public static String getName(int type) {
        switch (type) {
            case 0:
                return "Group";
            case 1:
                return "Line";
            case 2:
                return "Rectangle";
            case 3:
                return "Oval";
            case 4:
                return "Arc";
            case 5:
                return "Chart";
            case 6:
                return "TextBox";
            case 7:
                return "Button";
            case 8:
                return "Picture";
            case 11:
                return "Check Box";
            case 12:
                return "Option Button";
            case 14:
                return "Label";
            case 16:
                return "Spinner";
            case 17:
                return "Scroll Bar";
            case 18:
                return "List Box";
            case 19:
                return "Group Box";
            case 20:
                return "Drop Down";
            case 24:
                return "Comment";
            default:
                return "AutoShape";
        }
    }
}
