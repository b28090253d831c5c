/*
 * Wraps a delegate FormatCondition with a CellBuffer that caches cells by position, so revisited
 * positions are served from the buffer and new ones are read from the delegate and stored. Each
 * move advances the buffer first; if it already holds a cell there, pending is set and the
 * delegate is left behind, otherwise the delegate is moved to match and the buffer takes its
 * position, and if neither works the buffer is rolled back. pending tells moveNext that the
 * delegate lags the buffer and must be repositioned with moveTo. Trimming and rebase produce new
 * cursors over sliced or copied buffers.
 */
package app.sheet;

public class SelectionCursor extends BaseRange {
   public boolean pending;
   public CellBuffer state;

   public SelectionCursor(FormatCondition other, CellBuffer selection, EvaluationContext context) {
      super(other, context);
      this.state = selection;
   }

   @Override
   public boolean moveForward(int count) {
      // The buffer moves first; a cell already cached there satisfies the move without touching
      // the delegate.
      if (this.state.advance(count)) {
         if (this.state.getCurrentCell() != null) {
            this.pending = true;
            return true;
         }

         if (this.delegate.moveForward(count)) {
            this.state.setFirstIndex(this.delegate.getFirstIndex());
            this.pending = false;
            return true;
         }

         // Undoes the buffer's advance so it stays aligned with a delegate that could not move.
         this.state.rollback();
      }

      return false;
   }

   @Override
   public int getSize() {
      return this.delegate.getSize();
   }

   @Override
   public FormatCondition trimLeft(int delta) {
      // An editable delegate keeps this cursor, an active one collapses to a single-cell
      // CellCursor, and anything else gets a new cursor over the trimmed delegate and a matching
      // buffer slice.
      if (this.delegate.isEditable()) {
         return this;
      } else {
         return this.delegate.isActive()
            ? new CellCursor(this.getCell(delta, 0))
            : new SelectionCursor(this.delegate.trimLeft(delta), this.state.sliceLeft(delta), this.context);
      }
   }

   @Override
   public void setReversed(boolean reversed) {
      this.delegate.setReversed(reversed);
   }

   @Override
   public FormatCondition trimRight(int delta) {
      // Checks run in the opposite order from trimLeft: an active delegate keeps this cursor and
      // an editable one yields a single-cell CellCursor.
      if (this.delegate.isActive()) {
         return this;
      } else if (this.delegate.isEditable()) {
         return new CellCursor(this.getCell(0, delta));
      } else {
         return new SelectionCursor(this.delegate.trimRight(delta), this.state.sliceRight(delta), this.context);
      }
   }

   @Override
   public void reset() {
      // Clearing the buffer and the delegate together leaves nothing pending.
      this.state.clear();
      this.delegate.reset();
      this.pending = false;
   }

   @Override
   public EvaluationResult getCell(int row, int col) {
      EvaluationResult cell = this.state.lookupCell(row, col);
      if (cell != null) {
         return cell;
      } else {
         cell = this.delegate.getCell(row, col);
         // State 3 cells are resolved against the context; others are copied when the delegate has
         // no more input, then marked unshared before caching, so later lookups return this same
         // object.
         if (cell.getState(this.context, false) == 3) {
            cell = cell.resolve(this.context);
         } else {
            if (!this.delegate.hasMore()) {
               cell = cell.copy();
            }

            cell.setShared(false);
         }

         this.state.putCell(row, col, cell);
         return cell;
      }
   }

   @Override
   public boolean moveNext() {
      if (this.state.advanceNext()) {
         if (this.state.getCurrentCell() != null) {
            this.pending = true;
            return true;
         }

         // The delegate lags after buffer-served moves, so it is sent straight to the buffer's
         // position instead of being stepped.
         if (this.pending) {
            if (this.delegate.moveTo(this.state.getRow(), this.state.getColumn())) {
               this.state.setPosition(this.delegate.getIndex(), this.delegate.getLastIndex());
               this.pending = false;
               return true;
            }
         } else if (this.delegate.moveNext()) {
            int row = this.delegate.getIndex();
            int col = this.delegate.getLastIndex();
            if (row == this.state.getRow()) {
               if (col >= this.state.getColumn()) {
                  if (col > this.state.getColumn()) {
                     this.state.setPosition(row, col);
                  }

                  return true;
               }

               if (this.delegate.moveTo(this.state.getRow(), this.state.getColumn())) {
                  this.state.setPosition(this.delegate.getIndex(), this.delegate.getLastIndex());
                  return true;
               }
            } else {
               if (row >= this.state.getRow()) {
                  this.state.setPosition(row, col);
                  return true;
               }

               if (this.delegate.moveTo(this.state.getRow(), this.state.getColumn())) {
                  this.state.setPosition(this.delegate.getIndex(), this.delegate.getLastIndex());
                  return true;
               }
            }
         }

         this.state.rollback();
      }

      return false;
   }

   @Override
   public FormatCondition rebase(EvaluationContext context) {
      FormatCondition other = this.delegate.rebase(context);
      // The buffer is copied for the rebased delegate so cached cells carry over to the new
      // cursor.
      return new SelectionCursor(other, this.state.copyFor(other), context);
   }

   @Override
   public boolean moveTo(int r, int c) {
      if (this.state.seek(r, c)) {
         if (this.state.getCurrentCell() != null) {
            this.pending = true;
            return true;
         }

         if (this.delegate.moveTo(r, c)) {
            this.state.setPosition(this.delegate.getIndex(), this.delegate.getLastIndex());
            this.pending = false;
            return true;
         }

         this.state.rollback();
      }

      return false;
   }

   @Override
   public void attach(EvaluationContext context) {
      super.attach(context);
      // Binds the buffer to the context set by the superclass call, so that call must come first.
      this.state.bind(this.context);
   }

   @Override
   public EvaluationResult getCurrent() {
      // Fills the buffer's current cell lazily using the same resolve, copy and unshare rules as
      // getCell.
      if (this.state.getCurrentCell() == null) {
         EvaluationResult cell = this.delegate.getCurrent();
         if (cell.getState(this.context, false) == 3) {
            cell = cell.resolve(this.context);
         } else {
            if (!this.delegate.hasMore()) {
               cell = cell.copy();
            }

            cell.setShared(false);
         }

         this.state.setCurrentCell(cell);
      }

      return this.state.getCurrentCell();
   }

   @Override
   public int getLastIndex() {
      // Position getters read the buffer rather than the delegate, so they stay correct while
      // pending.
      return this.state.getColumn();
   }

   @Override
   public int getFirstIndex() {
      return this.state.getFirstIndex();
   }

   @Override
   public FormatCondition findCached(EvaluationContext context) {
      // Looks up a cached condition by context and the delegate's size and marks any hit as
      // cached; otherwise this cursor is returned.
      FormatCondition cond = this.state.lookupCondition(context, this.delegate.getSize());
      if (cond != null) {
         cond.setCached(true);
         return cond;
      } else {
         return this;
      }
   }

   @Override
   public boolean hasMore() {
      return this.delegate.hasMore();
   }

   @Override
   public int getIndex() {
      return this.state.getRow();
   }
}
