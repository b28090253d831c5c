/*
 * Holds a sheet's selection as an active cell (row, col), a kind code and two extents, startRow
 * and spanCount, and keeps these in step with the sheet's activeRow/activeColumn origin and its
 * band list. select turns four raw values into kind, extents and a scroll origin that skips hidden
 * rows and collapsed columns, then updateSelection records matching bands in a new edit. shiftRows
 * and shiftColumns react to inserted or deleted rows or columns by resizing the extents and moving
 * or dropping shapes in every band of the sheet view through Shifter.
 */
package app.sheet;

import app.sheet.edit.core.EditRecorder;
import java.util.ArrayList;

public class RangeSelection {
   public WorkbookSheet sheet;
   public int row;
   public short col;
   /**
    * Stays 3 until select or updateSelection assigns 0, 1 or 2.
    */
   public byte kind = 3;
   public int startRow;
   public int spanCount;
   public boolean active = false;

   public RangeSelection(WorkbookSheet sheet) {
      this.sheet = sheet;
   }

   public byte getKind() {
      return this.kind;
   }

   public void setKind(byte kind) {
      this.kind = kind;
   }

   public void setRow(int row) {
      this.row = row;
   }

   /**
    * Acts only when the active column lies past startColumn and startColumn falls within spanCount
    * columns of the sheet's activeColumn; a deletion (negative count) is ignored while the span is
    * 1.
    */
   public void shiftColumns(int startColumn, int count) {
      if (this.col > startColumn && (this.spanCount > 1 || count >= 0)) {
         if (startColumn >= this.sheet.activeColumn && startColumn < this.sheet.activeColumn + this.spanCount) {
            // Keeps the span at least 1 and trims count to match, e.g. spanCount 3 and count -5
            // give count -2 and spanCount 1.
            if (this.spanCount + count <= 0) {
               count = -(this.spanCount - 1);
               this.spanCount = 1;
            } else {
               this.spanCount += count;
            }

            ArrayList subList = this.sheet.getSheetView();
            // Moves by the possibly trimmed count, so the active column never shifts further than
            // the span shrank.
            this.col = (short)(this.col + count);

            for (int j = 0; j < subList.size(); j++) {
               Band band = (Band)subList.get(j);

               for (int i = 0; i < band.getItems().size(); i++) {
                  Shape shape = band.getItems().get(i);
                  // One-element array used as an out-parameter that Shifter.moveColumns sets when
                  // the shape should be dropped.
                  boolean[] remove = new boolean[1];
                  Shifter.moveColumns(shape, startColumn, count, remove);
                  if (!remove[0]) {
                     band.getItems().set(i, shape);
                  } else {
                     band.getItems().remove(i);
                     // Steps back so the shape that slid into slot i after the removal is still
                     // visited.
                     i--;
                  }
               }

               // Bands at or right of the insertion point move with it, and a deletion never
               // pushes a band below column 0.
               if (band.getColumn() >= startColumn) {
                  band.setColumn(band.getColumn() + count);
                  if (band.getColumn() < 0) {
                     band.setColumn(0);
                  }
               }
            }
         }
      }
   }

   /**
    * Argument order is extents first, then the active cell; setRangeValues fills the same fields
    * with the active cell first.
    */
   public void setRange(int startRow, int spanCount, int activeRow, int activeColumn) {
      this.startRow = startRow;
      this.spanCount = spanCount;
      this.row = activeRow;
      this.col = (short)activeColumn;
   }

   public int getRow() {
      return this.row;
   }

   public void setColumn(int column) {
      this.col = (short)column;
   }

   /**
    * Mirrors shiftColumns for rows, but uses startRow as the extent and may reselect the range
    * when a band loses all its shapes.
    */
   public void shiftRows(int startRow, int count) {
      if (this.row > startRow && (this.startRow > 1 || count >= 0)) {
         boolean update = false;
         if (startRow >= this.sheet.activeRow && startRow < this.sheet.activeRow + this.startRow) {
            // Keeps startRow at least 1, e.g. startRow 4 and count -6 give count -3 and startRow
            // 1.
            if (this.startRow + count <= 0) {
               count = -(this.startRow - 1);
               this.startRow = 1;
            } else {
               this.startRow += count;
            }

            this.row += count;
            ArrayList subList = this.sheet.getSheetView();

            for (int j = 0; j < subList.size(); j++) {
               Band band = (Band)subList.get(j);

               for (int i = 0; i < band.getItems().size(); i++) {
                  Shape shape = band.getItems().get(i);
                  boolean[] remove = new boolean[1];
                  Shifter.moveRows(shape, startRow, count, remove);
                  if (!remove[0]) {
                     band.getItems().set(i, shape);
                  } else {
                     band.getItems().remove(i);
                     i--;
                  }
               }

               // a band left without shapes makes the range be selected again
               if (band.getItems().size() == 0) {
                  update = true;
                  // Leaves the remaining bands unshifted, since the range is selected again below.
                  break;
               }

               if (band.getRow() >= startRow) {
                  band.setRow(band.getRow() + count);
                  // Unlike columns, a band pulled above the insertion row is clamped to startRow
                  // rather than to 0.
                  if (band.getRow() < startRow) {
                     band.setRow(startRow);
                  }
               }
            }
         }

         if (update) {
            // The kind is saved and written back onto whatever getRangeSelection returns
            // afterwards, so reselecting does not change it.
            byte oldKind = this.kind;
            this.sheet
               .selectRange(
                  this.startRow == 0 ? 0 : this.startRow,
                  this.spanCount == 0 ? 0 : this.spanCount,
                  this.startRow,
                  this.spanCount
               );
            this.sheet.getRangeSelection().kind = oldKind;
         }
      }
   }

   /**
    * Same fields as setRange, but the active cell comes first and the extents last.
    */
   public void setRangeValues(int row, int column, int rows, int cols) {
      this.startRow = rows;
      this.spanCount = cols;
      this.row = row;
      this.col = (short)column;
   }

   public int getCol() {
      return this.col;
   }

   public void setStartRow(int row) {
      this.startRow = row;
   }

   /**
    * Parameters land in row, col, startRow and spanCount in that order; a zero startRow clears the
    * row and a zero spanCount clears the column, and both cleared is rejected.
    */
   public void select(int row, int heightStart, int colStart, int widthEnd) {
      if (colStart == 0) {
         row = 0;
      }

      if (widthEnd == 0) {
         heightStart = 0;
      }

      if (row == 0 && heightStart == 0) {
         throw new IllegalArgumentException();
      } else {
         this.row = row;
         this.col = (short)heightStart;
         this.startRow = colStart;
         this.spanCount = widthEnd;
         int colSet;
         int rowSet;
         // Row 0 means kind 1: startRow is cleared and the span is capped at the column; e.g.
         // column 5 with span 3 gives a column origin of 2.
         if (row == 0) {
            this.kind = 1;
            this.startRow = 0;
            if (widthEnd <= heightStart) {
               rowSet = heightStart - widthEnd;
               colSet = 0;
            } else {
               this.spanCount = heightStart;
               rowSet = 0;
               colSet = 0;
            }
         } else if (heightStart != 0) {
            this.kind = 0;
            if (widthEnd > heightStart) {
               this.spanCount = heightStart;
               rowSet = 0;
            } else {
               rowSet = heightStart - widthEnd;
            }

            if (colStart > row) {
               this.startRow = row;
               colSet = 0;
            } else {
               colSet = row - colStart;
            }
         } else {
            // Column 0 means kind 2: spanCount is cleared and only a row origin is derived.
            this.kind = 2;
            this.spanCount = 0;
            if (colStart > row) {
               this.startRow = row;
               rowSet = 0;
               colSet = 0;
            } else {
               colSet = row - colStart;
               rowSet = 0;
            }
         }

         Worksheet dataTable = this.sheet.getSheetDataTable();
         // Walks back from the row origin while findRow finds the row and it is hidden, e.g.
         // origin 4 with rows 4 and 3 hidden and row 2 visible stops at 2.
         if (colSet != 0) {
            // step back while the row lookup succeeds and the row qualifies
            for (; colSet >= 0; colSet--) {
               int rowIndex = dataTable.getCellManager().findRow(colSet);
               if (rowIndex == -1 || !dataTable.getCellManager().getRow(rowIndex).isHidden()) {
                  break;
               }
            }
         }

         if (rowSet != 0) {
            // step back while the column lookup succeeds and the column qualifies
            for (; rowSet >= 0; rowSet--) {
               // Same walk for columns, stopping at the first column that is absent (index -1 or
               // lower) or not collapsed.
               int colIndex = dataTable.getColumns().findColumn(rowSet);
               if (colIndex <= -1 || !dataTable.getColumns().getColumn(colIndex).isCollapsed()) {
                  break;
               }
            }

            // The column origin is floored at 0 after the walk; the row walk above has no such
            // floor.
            if (rowSet < 0) {
               rowSet = 0;
            }
         } else {
            rowSet = 0;
         }

         // colSet becomes the sheet's activeRow and rowSet its activeColumn, which updateSelection
         // then uses as anchors.
         this.sheet.activeRow = colSet;
         this.sheet.activeColumn = rowSet;
         this.updateSelection();
      }
   }

   public int getStartRow() {
      return this.startRow;
   }

   public void setSpanCount(int count) {
      this.spanCount = count;
   }

   public int getSpanCount() {
      return this.spanCount;
   }

   // Records the bands describing the current selection into a new edit.
   public void updateSelection() {
      // Every branch first appends a type-3 band anchored at the sheet origin; row 0 then ends
      // with a type-1 band, column 0 with type 2, and otherwise types 2 and 1 are added on the
      // origin's row and column before a type-0 band.
      Edit edit = new Edit(this.sheet);
      this.sheet.beginEdit(edit);
      Band ptg;
      if (this.row == 0) {
         ptg = new Band(3);
         ptg.setAnchor(this.sheet.activeRow, this.sheet.activeColumn);
         EditRecorder.INSTANCE.append(edit, ptg);
         ptg = new Band(1);
         this.kind = 1;
      } else if (this.col == 0) {
         ptg = new Band(3);
         ptg.setAnchor(this.sheet.activeRow, this.sheet.activeColumn);
         EditRecorder.INSTANCE.append(edit, ptg);
         ptg = new Band(2);
         this.kind = 2;
      } else {
         ptg = new Band(3);
         ptg.setAnchor(this.sheet.activeRow, this.sheet.activeColumn);
         EditRecorder.INSTANCE.append(edit, ptg);
         ptg = new Band(2);
         ptg.setAnchor(this.row, this.sheet.activeColumn);
         EditRecorder.INSTANCE.append(edit, ptg);
         ptg = new Band(1);
         ptg.setAnchor(this.sheet.activeRow, this.col);
         EditRecorder.INSTANCE.append(edit, ptg);
         ptg = new Band(0);
         this.kind = 0;
      }

      // The last band is always anchored at the active cell, and its type equals the kind just
      // set.
      ptg.setAnchor(this.row, this.col);
      EditRecorder.INSTANCE.append(edit, ptg);
   }

   /**
    * Returns the same value as getCol.
    */
   public int getColOffset() {
      return this.col;
   }

   /**
    * Returns the same value as getRow.
    */
   public int getRowOffset() {
      return this.row;
   }

   public void setColumnIndex(int colOffset) {
      this.col = (short)colOffset;
   }

   public void setRowIndex(int rowOffset) {
      this.row = rowOffset;
   }
}
