package app.sheet;

public class ImageBlock {
   public byte[] data;
   public Shape bounds;

   public ImageBlock() {
   }

   public ImageBlock(Shape bounds, byte[] data) {
      this.bounds = bounds;
      this.data = data;
   }

   public Shape getBounds() {
      return bounds;
   }

   public void setBounds(Shape bounds) {
      this.bounds = bounds;
   }

   /**
    * Shifts the bounds (when applyAddress is set) and the data of this block.
    *
    * @param container
    *            container worksheet object
    * @param count
    *            shift amount; nothing is done when it is 0
    */
   public void applyFilter(WorkbookSheet container, boolean applyAddress, int axis, int index, int count, int tabIdx) {
      // A zero count is a no-op. Otherwise data must be non-null; the bounds move only when
      // applyAddress is set, but the tokens are always shifted.
      if (count == 0) {
         return;
      }
      if (applyAddress) {
         boolean[] flagsReturned = {false};
         Shape shape = bounds;
         Shifter.shift(shape, tabIdx, count, flagsReturned);
         bounds = shape;
         boolean shifted = flagsReturned[0];
      }
      TokenShifter.shift(container, applyAddress, tabIdx, count, axis, index, -1, this.data.length - 1, this.data);
   }

   public void transformBlock(WorkbookSheet srcContainer, boolean applyReferences, Shape transformations, int x, int y) {
      // This moves the existing bounds object so that its top-left is (x, y) while keeping the
      // size of transformations: (2,3)-(5,7) with x=10, y=20 gives (10,20)-(13,24).
      bounds.firstColumn = x;
      bounds.firstRow = y;
      bounds.lastColumn = x + transformations.lastColumn - transformations.firstColumn;
      bounds.lastRow = y + transformations.lastRow - transformations.firstRow;
      Workbook container = srcContainer.getWorksheets();
      TokenShifter.move(container, bounds.firstColumn, x - transformations.firstColumn, transformations.firstColumn, bounds.firstRow, y - transformations.firstRow, transformations.firstRow, this.data, -1, -1);
   }

   /**
    * Copies this image block from the given model, offsetting its bounds by the difference between the source and destination positions.
    * @param model
    * @param srcAxis
    * @param srcIndex
    * @param dstAxis
    * @param dstIndex
    * @param referenceContext
    */
   public void copyFrom(ImageBlock model, int srcAxis, int srcIndex, int dstAxis, int dstIndex, CopyContext referenceContext){
      byte[] dataBytes = model.data;
      Shape sourceBounds = model.bounds;
      this.data = TokenCopier.copy(dataBytes, -1, sourceBounds.firstColumn, sourceBounds.firstRow, referenceContext);
      // A new Shape is used so that the model's bounds are not shared. Model (4,1)-(6,3) with src
      // (0,0) and dst (2,5) gives (6,6)-(8,8).
      Shape metaArea = new Shape();
      this.bounds = metaArea;
      Shape modelBounds = model.bounds;
      metaArea.firstColumn = modelBounds.firstColumn + dstAxis - srcAxis;
      metaArea.firstRow = modelBounds.firstRow + dstIndex - srcIndex;
      metaArea.lastColumn = modelBounds.lastColumn + metaArea.firstColumn - modelBounds.firstColumn;
      metaArea.lastRow = modelBounds.lastRow + metaArea.firstRow - modelBounds.firstRow;
   }

   public void setData(byte[] bytes) {
      this.data = bytes;
   }

   /**
    * Applies the inverse shift to the bounds (when applyAddress is set) and the data of this block.
    *
    * @param count
    *            shift amount; nothing is done when it is 0
    */
   public void applyInvertedFilter(WorkbookSheet sheet, boolean applyAddress, int axis, int index, int count, int tabIdx) {
      // A zero count is a no-op; otherwise this mirrors applyFilter with the inverse shift.
      if (count == 0) {
         return;
      }
      if (applyAddress) {
         boolean[] flagsReturned = {false};
         Shape shape = bounds;
         Shifter.shiftInverted(shape, tabIdx, count, flagsReturned);
         bounds = shape;
         boolean shifted = flagsReturned[0];
      }
      TokenShifter.shiftInverted(sheet, applyAddress, tabIdx, count, axis, index, -1, this.data.length - 1, this.data);
   }

   public byte[] getData() {
      return data;
   }
}
