/*
 * A shape object of kind 6 on the given pages, whose rich text body uses the pages' text settings.
 */
package app.sheet;

public class ContentStream extends ShapeObject {
   public ContentStream(SheetPages pages) {
      super(pages, 6, pages);
      this.richText = new TextBody(pages.getTextSettings(), this);
   }
}
