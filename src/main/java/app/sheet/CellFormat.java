/*
 * Holds one piece of formatted text with its colours, size, rotation, alignment and optional
 * shape, borders, spacing and padding. The constructor copies a StyleSource's font attributes into
 * its own TextStyle. The optional parts are created lazily: each getOrCreate method builds an
 * empty object on first use, while the plain getter may return null. copyFrom carries layout
 * settings from one instance to another.
 */
package app.sheet;

import app.sheet.common.util.graphics.Margins;
import app.sheet.common.util.text.regex.Regex;

public class CellFormat {
   public String text = "";
   public ArgbColor color;
   public int alignment;
   public double rotation;
   public ArgbColor format;
   public int width;
   public int height;
   public int type;
   public ShapeInfo shape;
   public ArgbColor altColor;
   public TextStyle style;
   public BorderSet borders;
   public Spacing beforeSpacing;
   public Spacing afterSpacing;
   public Spacing lineSpacing;
   public Margins padding;
   public boolean hidden;
   public int index;
   public FormatExtension extra;

   /**
    * The padding starts at zero and the index at -1. The alignment of 7 set first is always
    * replaced by the alignment argument. A type of 2 with null or empty text is stored as type 1.
    */
   public CellFormat(String text, ArgbColor color, ArgbColor format, StyleSource style, int type, int alignment) {
      this.padding = new Margins(0.0F, 0.0F, 0.0F, 0.0F);
      this.alignment = 7;
      this.hidden = false;
      this.index = -1;
      this.rotation = 0.0D;
      this.extra = null;
      this.text = text;
      this.color = color;
      this.format = format;
      this.type = type;
      if (type == 2 && (text == null || "".equals(text))) {
         this.type = 1;
      }

      this.setAlignment(alignment);
      this.style = new TextStyle();
      this.style.setFontName(style.getFontName());
      this.style.setFontSize(style.getFontSize());
      this.style.setBold(style.getBold());
      this.style.setItalic(style.getItalic());
      this.style.setUnderline(style.getUnderline());
      this.style.setStrikethrough(style.getStrikethrough());
      this.style.setColor(style.getColor());
      this.style.setScript(style.getScript());
   }

   // unit 1: hundredths of a point scaled to the screen; otherwise thousandths of a percent of size
   public static float resolveLength(Spacing space, float size) {
      // Unit 1 turns hundredths of a point into screen units; at 96 dpi, a value of 1200 gives 12
      // pt × 96 / 72 = 16. Other units give a fraction of size; a size of 20 with value 50000
      // gives 20 × 0.5 = 10. Only this second path clamps negative results to 0.
      float length = 0.0F;
      if (space.unit == 1) {
         length = space.value / 100.0F * ScreenInfo.getDpi() / 72.0F;
      } else {
         length = size * (space.value / 100000.0F);
         if (length < 0.0F) {
            length = 0.0F;
         }
      }

      return length;
   }

   public Spacing getOrCreateBeforeSpacing() {
      if (this.beforeSpacing == null) {
         this.beforeSpacing = new Spacing();
      }

      return this.beforeSpacing;
   }

   public Spacing getBeforeSpacing() {
      return this.beforeSpacing;
   }

   public Spacing getOrCreateAfterSpacing() {
      if (this.afterSpacing == null) {
         this.afterSpacing = new Spacing();
      }

      return this.afterSpacing;
   }

   public Spacing getAfterSpacing() {
      return this.afterSpacing;
   }

   public Spacing getOrCreateLineSpacing() {
      if (this.lineSpacing == null) {
         this.lineSpacing = new Spacing();
      }

      return this.lineSpacing;
   }

   public Spacing getLineSpacing() {
      return this.lineSpacing;
   }

   public int getWidth() {
      return this.width;
   }

   public float getWidthInches() {
      // Dividing by Units.unitsPerPoint gives points; multiplying by dpi / 72 gives the length at
      // the current screen resolution. getHeightInches uses the same formula.
      return (float)(this.getWidth() / Units.unitsPerPoint * ScreenInfo.getDpi() / 72.0D);
   }

   public int getHeight() {
      return this.height;
   }

   public float getHeightInches() {
      return (float)(this.getHeight() / Units.unitsPerPoint * ScreenInfo.getDpi() / 72.0D);
   }

   public double getRotation() {
      return this.rotation;
   }

   public int getAlignment() {
      return this.alignment;
   }

   public void setRotation(double rotation) {
      this.rotation = rotation;
   }

   public void setAlignment(int alignment) {
      this.alignment = alignment;
   }

   public void setColor(ArgbColor color) {
      this.color = color;
   }

   /**
    * Spacing and borders are copied only when the other instance has them, so this instance keeps
    * its own when the other's are null. The extra object is shared, not duplicated. Text, colours,
    * style and shape are not copied.
    */
   public void copyFrom(CellFormat other) {
      this.hidden = other.hidden;
      this.setIndex(other.getIndex());
      if (other.getLineSpacing() != null) {
         this.getOrCreateLineSpacing().set(other.getOrCreateLineSpacing());
      }

      if (other.getBeforeSpacing() != null) {
         this.getOrCreateBeforeSpacing().set(other.getOrCreateBeforeSpacing());
      }

      if (other.getAfterSpacing() != null) {
         this.getOrCreateAfterSpacing().set(other.getOrCreateAfterSpacing());
      }

      if (other.getBorders() != null) {
         this.getOrCreateBorders().copyFrom(other.getBorders(), null);
      }

      this.width = other.width;
      this.height = other.height;
      this.rotation = other.rotation;
      this.extra = other.extra;
   }

   public void setShape(ShapeInfo shape) {
      this.shape = shape;
   }

   public void setText(String text) {
      this.text = text;
   }

   public void setHidden(boolean hidden) {
      this.hidden = hidden;
   }

   public String getText() {
      return this.text;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public void setAltColor(ArgbColor altColor) {
      this.altColor = altColor;
   }

   public ArgbColor getColor() {
      return this.color;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public ArgbColor getFormat() {
      return this.format;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public TextStyle getStyle() {
      return this.style;
   }

   /**
    * True only for type 1 text whose first character is a tab.
    */
   public boolean startsWithTab() {
      return this.type == 1 && this.getText() != null && this.getText().indexOf('\t') == 0;
   }

   public boolean usesSymbolFont() {
      // True when any character falls in U+F020 to U+F0FF.
      return (new Regex("([\\uF020-\\uF0FF]+)")).find(this.getText());
   }

   public ArgbColor getColorOrDefault() {
      // A non-null altColor takes precedence over the main colour.
      return (this.altColor == null) ? this.getColor() : this.altColor;
   }

   public boolean hasShape() {
      return this.shape != null;
   }

   public ShapeInfo getShapeValue() {
      return this.shape;
   }

   public BorderSet getOrCreateBorders() {
      if (this.borders == null) {
         this.borders = new BorderSet(null);
      }

      return this.borders;
   }

   public BorderSet getBorders() {
      return this.borders;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public int getIndex() {
      return this.index;
   }
}
