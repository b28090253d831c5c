/*
 * Conditional formats kept under a first and last index that are fixed at construction. addItem
 * returns the new item's position in the list.
 */
package app.sheet;

import app.sheet.drawing.core.util.ListHelper;

public class RangeList extends PageCollection<ConditionalFormat> {
   public int last;
   public int first;

   public RangeList(FormatContext context, int first, int last) {
      this.first = first;
      this.last = last;
   }

   /**
    * After the append, the count minus one is the position of the item just added.
    */
   public int addItem(ConditionalFormat format) {
      ListHelper.add(this.items, format);
      return this.getCount() - 1;
   }

   @Override
   public ConditionalFormat get(int index) {
      return this.items.get(index);
   }

   public int getLast() {
      return this.last;
   }

   public int getFirst() {
      return this.first;
   }
}
