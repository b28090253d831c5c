package app.sheet;

public class ViewStyle {
    public Color2 color = Color2.none();

    public void setColor(Color2 color) {
        this.color = color;
    }
}
