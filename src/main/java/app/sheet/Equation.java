package app.sheet;

/**
 * An equation shown in a shape, kept as the text it was last given.
 */
public class Equation {
    public String text;
    public Worksheet2 sheet;

    public void update(Workbook workbook, Worksheet2 sheet, String text) {
        this.sheet = sheet;
        this.text = text;
    }
}
