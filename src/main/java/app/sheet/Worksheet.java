/*
 * Holds the cell storage and layout state of one worksheet and applies sheet-wide edits to it. The
 * constructor builds a formula store (rowStore), a cell table that receives that store, and a
 * CellManager that reads and writes rows through the same table. It also creates the column,
 * merge, hyperlink, view and style collections. Cell, row and style lookups go to CellManager's
 * row table or to the Columns collection. Deletes, clears and copies mark the workbook's change
 * tracker first, then shift the dependent collections on the owning WorkbookSheet and, on request,
 * formulas on other sheets. finalizeBeforeSave trims all content to 65536 rows and 256 columns.
 */
package app.sheet;

import app.sheet.common.util.Disposable;
import app.sheet.common.util.MathUtil;
import app.sheet.common.util.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iteration yields cells through a CellIterator wrapped in an IteratorAdapter. dispose drops the
 * references to the shared structures, so no other method may be called afterwards.
 */
public class Worksheet implements Disposable, Iterable
{
	/**
	 * Set by exportLegacyGraphics to a SheetColumnWidthSource over this sheet. It answers
	 * getRowHeight and getRowOutlineLevel, and it is null after dispose.
	 */
	public ColumnWidthSource drawing;

	public HyperlinkList hyperlinks;

	public CellTable cellTable;

	/**
	 * Stored in units of 1/20 point: setRowHeight and setDefaultRowHeightPoints multiply points by
	 * 20, and getDefaultRowHeightPoints divides by 20.
	 */
	public int defaultRowHeight;

	// Bit 0: explicit default row height, bit 1: recalculation on load
	public byte flags;

	/**
	 * Owning sheet. getSettings reaches the workbook through it, so it must be set before
	 * exportLegacyDrawing runs.
	 */
	public WorkbookSheet sheet;
	public Views views;
	public Columns columnsCollection;
	public MergeStore mergedCells;
	public PageSetup validationHelper;
	public CellManager cellManager;
	public ColumnStyleSource columnsFormatting;
	public CellStore rowStore;
	public RowStyleStore styleStore;
	public boolean dirty;
	/**
	 * Starts at -1 for "none". removeRows compares it with column indices and lowers it,
	 * finalizeBeforeSave caps it at 255, and getUsedRange uses it as the starting column extent.
	 */
	public short lastRow;
	public boolean legacyNumbers;
	/**
	 * A value of -1 means the count is stale. computeCellCount fills it lazily, and
	 * invalidateCellCount resets it.
	 */
	public long cachedCellCount;

	/**
	 * The fields read by exportLegacyDrawing are assigned first: sheet for getSettings, and
	 * legacyNumbers for buildCellTable.
	 */
	public Worksheet(WorkbookSheet sheet)
	{
		this.legacyNumbers = Defaults.legacyNumbers;
		this.cachedCellCount = -1L;
		this.lastRow = -1;
		this.flags = 0;
		this.sheet = sheet;
		this.exportLegacyDrawing();
	}

	/**
	 * Builds a full-width band of rows, or a full-height band of columns when columns is true. For
	 * example, getRange(2, 3, true) covers columns 2 to 4 across 1048576 rows. Only the last index
	 * start + count - 1 is range-checked, because start is already known to be non-negative.
	 */
	public PrintRange getRange(final int start, final int count, final boolean columns) {
		if (start < 0 || count <= 0) {
			throw new IllegalArgumentException();
		}
		if (columns) {
			IndexChecks.checkColumn(start + count - 1);
			return new PrintRange(0, start, 1048576, count, this);
		}
		IndexChecks.checkRow(start + count - 1);
		return new PrintRange(start, 0, count, 16384, this);
	}

	/**
	 * Passes this worksheet along, so the merge store can work on the sheet's own ranges.
	 */
	public void shiftMergedRanges(final int startRow, final int startColumn, final int endRow, final int endColumn) {
		this.mergedCells.shiftRanges(this, startRow, startColumn, endRow, endColumn);
	}

	/**
	 * Accepts three forms, optionally prefixed by a sheet name: a row span such as "3:5", a cell
	 * span, or a column span, each split at character 58, and also a single cell name. "$" signs
	 * are removed before parsing, so absolute and relative names give the same range.
	 */
	public PrintRange getRangeByName(String name) {
		// Drop a sheet prefix such as "Sheet1!"
		final int lastIndex = name.lastIndexOf(33);
		if (lastIndex != -1) {
			name = name.substring(lastIndex + 1);
		}
		int endIndex = name.indexOf(58);
		if (endIndex != -1) {
			final String first = StringUtil.replace(name.substring(0, endIndex + 0), "$", "");
			final String last = StringUtil.replace(name.substring(endIndex + 1), "$", "");
			// A leading digit marks a row span. For "3:5", first is 3, so endIndex becomes 2 and
			// count = 5 - 1 - 2 + 1 = 3, which gives rows 2 to 4. An empty part before the
			// separator makes charAt throw StringIndexOutOfBoundsException.
			if (Character.isDigit(first.charAt(0))) {
				endIndex = MathUtil.toInt(first) - 1;
				final int count = MathUtil.toInt(last) - 1 - endIndex + 1;
				return this.getRange(endIndex, count, false);
			}
			// A trailing digit with a leading letter marks a cell name, so "A1:C3" becomes a
			// cell-to-cell range. Anything else is treated as a column span, whose count is the
			// distance between the two column indices plus one.
			if (Character.isDigit(first.charAt(first.length() - 1))) {
				return this.getRangeByCells(first, last);
			}
			final int firstColumn = CellNames.columnIndex(first);
			final int columnCount = CellNames.columnIndex(last) - firstColumn + 1;
			return this.getRange(firstColumn, columnCount, true);
		}
		else {
			// A name without a separator becomes a 1 x 1 range at the parsed row and column.
			// createRange validates it.
			final String cellName = StringUtil.replace(name, "$", "");
			final int[] rows = { 0 };
			final int[] columns = { 0 };
			CellNames.parse(cellName, rows, columns);
			return this.createRange(rows[0], columns[0], 1, 1);
		}
	}

	public Workbook getSettings() {
		return this.sheet.getWorkbook();
	}

	/**
	 * Both corners are parsed into zero-based row and column slots. A range that is inverted in
	 * either direction is rejected rather than normalized.
	 */
	public PrintRange getRangeByCells(final String upperLeftName, final String lowerRightName) {
		final int[] firstRows = { 0 };
		final int[] firstColumns = { 0 };
		CellNames.parse(upperLeftName, firstRows, firstColumns);
		final int top = firstRows[0];
		final int left = firstColumns[0];
		final int[] lastRows = { 0 };
		final int[] lastColumns = { 0 };
		CellNames.parse(lowerRightName, lastRows, lastColumns);
		final int bottom = lastRows[0];
		final int right = lastColumns[0];
		if (top > bottom || left > right) {
			throw new IllegalArgumentException("The row and column index of upper left cell should be no more than lower right cell.");
		}
		return this.createRange(top, left, bottom - top + 1, right - left + 1);
	}

	public byte getFlags() {
		return this.flags;
	}

	public int getColumnWidthTwips(final int column) {
		return this.columnsCollection.getWidthTwips(column);
	}

	public byte getDefaultColumnFlags() {
		return this.columnsCollection.flags;
	}

	/**
	 * Resolves a style in order: the cell's own style, then the row style, then the column style
	 * from getStyleIndex. A negative value at any level means "not set" and moves on to the next
	 * level.
	 */
	public int getCellStyleIndex(final int rowIndex, final int column) {
		final Row row = this.cellManager.rows.getRow(rowIndex);
		if (row != null) {
			final int index = row.indexOf(column);
			if (index > -1) {
				final int style = row.data.styleAt(index);
				if (style > -1) {
					return style;
				}
			}
			final int rowStyle = Row.rowStyle(row.data);
			if (rowStyle > -1) {
				return rowStyle;
			}
		}
		return this.getStyleIndex(column);
	}

	public byte getCellFlags() {
		return this.cellManager.flags;
	}

	public FontTable getFontTable() {
		return this.sheet.getStyles().getFontSettings().fontTable;
	}

	/**
	 * Despite its place as a constructor helper, this (re)creates all per-sheet state, so calling
	 * it again discards existing contents. rowStore must exist before buildCellTable, which passes
	 * it to the table. cellTable must exist before CellManager, which is bound to it.
	 */
	public final void exportLegacyDrawing() {
		this.rowStore = new CellStore(this.sheet);
		this.views = new Views();
		this.hyperlinks = new HyperlinkList();
		this.styleStore = new RowStyleStore();
		this.mergedCells = new MergeStore();
		// Default column width: padded digit width rounded up to a multiple of 8 pixels, in characters
		final int paddedWidth = this.getSettings().getMaxDigitWidth() * 8 + WidthUnits.padding;
		final double defaultWidth = ((paddedWidth / 8 + 1) * 8 - paddedWidth) * 1.0 / this.getSettings().getMaxDigitWidth() + 8.0;
		final int rowHeight = (int)this.getSettings().defaultRowHeight;
		this.defaultRowHeight = rowHeight;
		this.dirty = false;
		// Uses the table mode from the workbook's layout options, with initial capacities of 64
		// rows and 32 columns and growth steps of 16.
		this.cellTable = this.buildCellTable(this.sheet.getStyles().getLayoutOptions().getTableMode(), 64, 32, 16, 16);
		this.cellManager = new CellManager(this, this.cellTable);
		this.validationHelper = new PageSetup(this.sheet, this.sheet);
		this.columnsCollection = new Columns(this.sheet, defaultWidth);
		this.initFormatting();
		this.exportLegacyGraphics();
	}

	/**
	 * Delegates with updateReferences false, so formulas on other sheets are left as they are.
	 */
	public void removeRow(final int index) {
		this.removeRows(index, 1, false);
	}

	/**
	 * The width is converted to pixels and back before it is stored, so it snaps to a whole-pixel
	 * width. Values outside 0 to 255 raise CellsException code 6.
	 */
	public void setColumnWidth(final int column, final double width) {
		if (width > 255.0 || width < 0.0) {
			throw new CellsException(6, "Column width must be between 0 and 255");
		}
		this.columnsCollection.get(column).setWidth(WidthUnits.pixelsToWidth(WidthUnits.widthToPixels(width, this.getSettings()), this.getSettings()));
	}

	/**
	 * Deletes count columns starting at index. Columns, cells, styles, merges, views, names,
	 * column infos, panes, calculation settings, print settings, shapes, sorter and sheet
	 * references all shift left by count. A count below 1 returns before the change tracker is
	 * marked.
	 */
	public void removeRows(final int index, final int count, final boolean updateReferences) {
		if (count < 1) {
			return;
		}
		this.getSettings().getChangeTracker().markChanged();
		IndexChecks.checkColumn(index);
		this.columnsCollection.removeColumns(index, count);
		// lastRow is tracked as a column extent here. It drops by count but never below index - 1.
		// For example, 10 with index 4 and count 8 becomes max(2, 3) = 3.
		if (this.lastRow >= index) {
			this.lastRow = (short)Math.max(this.lastRow - count, index - 1);
		}
		this.cellManager.removeColumns(index, count);
		if (updateReferences) {
			// Formulas on every other sheet are shifted as well. The sheet skipped is the one at
			// sheet.getSheetCount(), which is the same index passed to the name shift below.
			for (int sheetIndex = 0; sheetIndex < this.getSettings().getCount(); ++sheetIndex) {
				// The index compared with sheetIndex comes from sheet.getSheetCount(). It is the
				// same value later passed to the names shift.
				if (sheetIndex != this.sheet.getSheetCount()) {
					final WorkbookSheet sheet = this.getSettings().get(sheetIndex);
					final CellStore store = sheet.getSheetDataTable().rowStore;
					// Formula slots can be null, so liveCount guards an empty store, and each slot
					// is checked before its formula is shifted.
					if (store.liveCount > 0) {
						final Formula[] formulas = store.items;
						for (int k = store.length - 1; k > -1; --k) {
							if (formulas[k] != null) {
								formulas[k].shiftColumns(index, -count, this.sheet, false);
							}
						}
					}
					if (sheet.getCellRows().getCount() > 0) {
						sheet.getCellRows().shiftColumns(index, -count, this.sheet, false);
					}
				}
			}
		}
		this.styleStore.shiftColumns(index, -count);
		this.mergedCells.shiftColumns(index, -count);
		if (this.sheet.peekRowCells() != null) {
			this.sheet.getRowCells().shiftColumns(index, -count, this.sheet, true);
		}
		this.sheet.getCells().shiftColumns(index, -count);
		final Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			((PrintRange)iterator.next()).shiftColumns(index, -count);
		}
		// Defined names are shifted using this sheet's index as returned by getSheetCount.
		this.getSettings().getNames().shiftColumns(this.sheet.getSheetCount(), index, -count);
		this.sheet.getColumnInfos().shiftColumns(index, -count);
		final MergeList mergedCells = this.sheet.mergedCells;
		if (mergedCells != null) {
			mergedCells.shiftColumns(index, -count);
		}
		if (this.sheet.isProtected()) {
			this.sheet.getPane().shiftColumns(index, -count);
		}
		if (this.sheet.hasCalcChain()) {
			this.sheet.getCalcSettings().shiftColumns(index, -count);
		}
		if (this.sheet.getPrintSettings().getCount() != 0) {
			this.sheet.getPrintSettings().shiftColumns(this, index, -count, true);
		}
		if (this.sheet.getShapes().getCount() != 0) {
			this.sheet.getShapes().shiftColumns(index, -count);
		}
		final Sorter sorterObject = this.sheet.getSorterObject();
		if (sorterObject != null && sorterObject.getCount() != 0) {
			sorterObject.shiftColumns(index, -count);
		}
		if (this.getSettings().getSheetReferences() != null && this.getSettings().getSheetReferences().getCount() != 0) {
			this.getSettings().getSheetReferences().shiftColumns(index, -count, this.sheet);
		}
	}

	public void setColumnWidthPixels(final int column, final int pixels) {
		// When the sheet reports hidden gridlines, the pixel count is halved before conversion.
		// getDefaultColumnWidthTwips doubles it on the way back.
		final int scaled = this.sheet.isGridlinesHidden() ? (pixels >> 1) : pixels;
		this.setColumnWidth(column, WidthUnits.sheetPixelsToWidth(this.sheet, scaled, this.getSettings()));
	}

	/**
	 * The row is validated here. clearRows itself passes it to removeRange, which also calls
	 * IndexChecks.checkRow.
	 */
	public void clearRow(final int row) {
		IndexChecks.checkRow(row);
		this.clearRows(row, 1);
	}

	public void setShowGridlines(final boolean b) {
		// Showing gridlines clears bit 0, which is the same bit setDefaultRowHeightPoints sets and
		// getDefaultRowHeightTwips reads, so these settings affect each other.
		this.flags = (byte)(b ? (this.flags & 0xFE) : (this.flags | 0x1));
	}

	/**
	 * Shifts rows up through removeRange with cellsOnly left at its default and formulas on other
	 * sheets untouched.
	 */
	public boolean clearRows(final int row, final int count) {
		final ClearOptions clearOptions = new ClearOptions();
		clearOptions.updateReferences = false;
		return this.removeRange(row, count, clearOptions);
	}

	public void setRecalcOnLoad(final boolean b) {
		this.flags = (byte)(b ? (this.flags | 0x2) : (this.flags & 0xFD));
	}

	/**
	 * Returns the highest row index in the row table, or fallback when the table reports a
	 * negative maximum (no rows).
	 */
	public int getFirstRowIndex(final int fallback) {
		final int maxRow = this.cellManager.rows.getMaxRow();
		return (maxRow < 0) ? fallback : maxRow;
	}

	/**
	 * The height is in points and is stored rounded to 1/20 point. For example, 15.0 gives
	 * (int)(300 + 0.5) = 300. A zero height also sets the row's zero-height flag, and any other
	 * height clears it. The row is created when absent.
	 */
	public void setRowHeight(final int row, final double height) {
		if (height < 0.0 || height > 409.5) {
			throw new CellsException(6, "Row height must be between 0 and 409.");
		}
		final Row target = this.cellManager.getOrCreateRow(row, false, true, false);
		target.setHeight((int)(20.0 * height + 0.5));
		if (height != 0.0) {
			target.setZeroHeight(false);
		}
		else {
			target.setZeroHeight(true);
		}
	}

	public CellTable getCellTableRef() {
		return this.cellTable;
	}

	/**
	 * Converts pixels to points at the screen DPI. At 96 DPI, 20 pixels becomes 20 * 72 / 96 = 15
	 * points.
	 */
	public void setRowHeightPoints(final int row, final int pixels) {
		this.setRowHeight(row, pixels * 72.0f / ScreenInfo.getDpi());
	}

	public int getStyleIndex(final int column) {
		return this.columnsFormatting.getStyleIndex(column);
	}

	/**
	 * Heights outside 0 to 409.5 are ignored silently. A valid height is rounded to 1/20 point,
	 * pushed to the CellManager, and marks the explicit-height bit 0.
	 */
	public void setDefaultRowHeightPoints(final double height) {
		if (height <= 409.5 && height >= 0.0) {
			this.cellManager.setDefaultHeight(this.defaultRowHeight = (int)(height * 20.0 + 0.5), false);
			this.flags |= 1;
		}
	}

	public void initializeCellTable() {
		this.cellTable.reserve(64, 32);
	}

	/**
	 * Multiplies by the DPI and rounds to produce the integer passed to
	 * setDefaultColumnWidthTwips. getDefaultColumnWidthPoints divides by the DPI again.
	 */
	public void setDefaultColumnWidth(final double width) {
		this.setDefaultColumnWidthTwips((int)(width * ScreenInfo.getDpi() + 0.5));
	}

	public WorkbookSheet getSheet() {
		return this.sheet;
	}

	/**
	 * Halves the value when gridlines are hidden, mirroring setColumnWidthPixels, before
	 * converting it to the Columns width unit.
	 */
	public void setDefaultColumnWidthTwips(final int width) {
		final Columns columns = this.getColumns();
		final int scaled = this.sheet.isGridlinesHidden() ? (width >> 1) : width;
		columns.setDefaultWidth(WidthUnits.sheetPixelsToWidth(this.sheet, scaled, this.getSettings()));
	}

	/**
	 * Validates both indices and asks the CellManager not to create the cell. getCellByName skips
	 * this validation.
	 */
	public Cell getCell(final int row, final int column) {
		IndexChecks.checkCell(row, column);
		return this.cellManager.getCell(row, column, false, true, true);
	}

	public void setNumericCell(final int row, final int column, final double value) {
		this.cellManager.putNumber(this.cellTable, row, column, value);
	}

	public Cell getCellByName(final String s) {
		final int[] rows = { 0 };
		final int[] columns = { 0 };
		CellNames.parse(s, rows, columns);
		final int row = rows[0];
		final int column = columns[0];
		return this.cellManager.getCell(row, column, false, true, true);
	}

	public CellStyle getCellFormat(final int row, final int column) {
		// Resolves the full style of the cell, including borders borrowed from neighbours.
		return this.createStyledCell(this.cellManager.rows.getRow(row), row, column, true);
	}

	public double getColumnWidth(final int column) {
		IndexChecks.checkColumn(column);
		return this.getColumns().getWidth(column);
	}

	/**
	 * Reads the column width from the drawing source for the given column, after checking it as a
	 * column index.
	 */
	public double getRowHeight(final int column) {
		IndexChecks.checkColumn(column);
		return this.drawing.getWidth(column);
	}

	/**
	 * Reads the column's pixel width from the drawing source.
	 */
	public int getRowOutlineLevel(final int column) {
		IndexChecks.checkColumn(column);
		return this.drawing.getWidthPixels(column);
	}

	public Columns getColumns() {
		return this.columnsCollection;
	}

	/**
	 * Pulls candidate positions until one passes the filter. Because the loop also continues while
	 * accept is false, a false accept drains the iterator and always yields -1. A null iterator
	 * yields -1 as well.
	 */
	public final int findNextCell(final RowData data, final KeyIterator candidates, final CellFilter filter, final boolean accept) {
		if (candidates == null) {
			return -1;
		}
		int index;
		do {
			index = candidates.next();
			if (index < 0) {
				return -1;
			}
		} while (!filter.matches(data, index) || !accept);
		return index;
	}

	/**
	 * Computes the count as a long, so an overflowing total raises CellsException code 10 instead
	 * of wrapping to a negative int.
	 */
	public int getCellCount() {
		final long computeCellCount = this.computeCellCount();
		if (computeCellCount > 2147483647L) {
			throw new CellsException(10, "The count of instantiated Cell objects exceeds the limit of int vlaue.");
		}
		return (int)computeCellCount;
	}

	public Cell getOrCreateCell(final int row, final int column, final boolean create) {
		return this.cellManager.getCell(row, column, create, true, true);
	}

	/**
	 * Sums the sizes of all rows once and caches the result. Any caller that adds or removes cells
	 * must call invalidateCellCount, otherwise the old total is returned.
	 */
	public long computeCellCount() {
		if (this.cachedCellCount < 0L) {
			this.cachedCellCount = 0L;
			final KeyIterator rows = this.cellTable.keys();
			while (true) {
				final int key = rows.next();
				if (key < 0) {
					break;
				}
				final IndexedStore row = this.cellTable.getRow(key);
				this.cachedCellCount += (long)row.size();
			}
		}
		return this.cachedCellCount;
	}

	/**
	 * Searches within area from the given cell, forward toward the area's last row and column or
	 * backward toward its first. Only the starting row is limited to columns on one side of the
	 * current column. A false accept makes every branch return null, except the single-cell case,
	 * which ignores accept.
	 */
	public Cell findCell(final Shape area, final int row, final int column, final CellFilter filter, final boolean backward, final boolean accept) {
		if (area.isSingleRow()) {
			final RowData data = this.cellManager.rows.getRowData(row);
			if (data == null) {
				return null;
			}
			if (area.isSingleColumn()) {
				// An exact single-cell lookup: the cell is returned only if it exists and passes
				// the filter.
				final int index = data.search(column);
				if (index > -1 && filter.matches(data, index)) {
					return this.cellManager.rows.getRow(row).cellAt(index);
				}
				return null;
			}
			final KeyIterator candidates;
			if (backward) {
				// Backward searches scan from the area's first column up to the current column,
				// and forward searches scan from the current column to the area's last column.
				candidates = data.iterateRange(area.firstColumn, column, backward);
			}
			else {
				candidates = data.iterateRange(column, area.lastColumn, backward);
			}
			final int found = this.findNextCell(data, candidates, filter, accept);
			if (accept && found > -1) {
				return this.cellManager.rows.getRow(row).cellAt(found);
			}
			return null;
		}
		final RowTable rows = this.cellManager.rows;
		RowCursor cursor;
		if (backward) {
			// The cursor spans from the start row to the area edge. A null cursor or an empty
			// first advance means no stored rows fall in that span.
			cursor = rows.cursor(area.firstRow, row, backward);
		}
		else {
			cursor = rows.cursor(row, area.lastRow, backward);
		}
		if (cursor == null) {
			return null;
		}
		if (!cursor.advance()) {
			return null;
		}
		RowData data = cursor.currentData();
		final int firstColumn = area.firstColumn;
		// With a single column, each visited row is probed by direct search rather than by a
		// column iterator.
		if (area.isSingleColumn()) {
			while (true) {
				final int index = data.search(firstColumn);
				if (index > -1 && filter.matches(data, index) && accept) {
					return cursor.currentRow().cellAt(index);
				}
				if (!cursor.advance()) {
					return null;
				}
				data = cursor.currentData();
			}
		}
		final int lastColumn = area.lastColumn;
		// Only the starting row is limited by the current column
		final KeyIterator candidates = (data.getRowIndex() == row) ? (backward ? data.iterateRange(firstColumn, column, backward) : data.iterateRange(column, lastColumn, backward)) : data.iterateRange(firstColumn, lastColumn, backward);
		final int found = this.findNextCell(data, candidates, filter, accept);
		if (accept && found > -1) {
			return cursor.currentRow().cellAt(found);
		}
		// Rows after the first are scanned across the area's full column width.
		while (cursor.advance()) {
			final RowData next = cursor.currentData();
			final int nextFound = this.findNextCell(next, next.iterateRange(firstColumn, lastColumn, backward), filter, accept);
			if (accept && nextFound > -1) {
				return cursor.currentRow().cellAt(nextFound);
			}
		}
		return null;
	}

	public int getLastRow() {
		return this.lastRow;
	}

	/**
	 * Uses the cell style, then the row style, then the column style, and finally style index 15
	 * when none is set. n keeps the raw indexOf result, which may be negative when the cell is
	 * absent. It is passed on so resolveVerticalStyle can reuse it as a search hint.
	 */
	public CellStyle createStyledCell(final Row rowObject, final int row, final int col, final boolean resolveStyles) {
		int c = -1;
		int n;
		if (rowObject != null) {
			n = rowObject.indexOf(col);
			if (n > -1) {
				c = rowObject.data.styleAt(n);
			}
			if (c < 0 && (c = Row.rowStyle(rowObject.data)) < 0) {
				c = this.getStyleIndex(col);
				if (c < 0) {
					c = 15;
				}
			}
		}
		else {
			n = -1;
			c = this.getStyleIndex(col);
			if (c == -1) {
				c = 15;
			}
		}
		final CellStyle style = new CellStyle(this.getSettings());
		style.load(this.getSettings(), c);
		if (resolveStyles) {
			// Borders are merged into the freshly created style in place (copy is false), first
			// from the rows above and below, then from the columns left and right.
			this.resolveHorizontalStyle(style, row, col, 0, 1048575, false, this.cellManager.rows);
		}
		if (rowObject != null && resolveStyles) {
			this.resolveVerticalStyle(style, rowObject.data, col, n, 0, 16383, false);
		}
		return style;
	}

	/**
	 * Finds the highest column that holds a cell of a type other than 0. Each row's cells are
	 * walked with the reverse flag set. A row stops at the first cell whose column is below the
	 * current maximum, or at the first cell whose type is not 0. Returns -1 when no such cell
	 * exists.
	 */
	public int getMaxColumn() {
		final KeyIterator rows = this.cellTable.keys();
		int max = -1;
		while (true) {
			final int key = rows.next();
			if (key < 0) {
				break;
			}
			final RowData data = this.cellTable.getRow(key);
			final KeyIterator cells = data.iterate(-1, -1, true);
			while (true) {
				final int index = cells.next();
				if (index < 0) {
					break;
				}
				final int column = data.keyAt(index);
				if (column < max) {
					break;
				}
				if (data.typeAt(index) == 0) {
					continue;
				}
				max = column;
				break;
			}
		}
		return max;
	}

	public int getDefaultRowHeight() {
		return this.defaultRowHeight;
	}

	public void setDefaultRowHeight(final int defaultRowHeight) {
		this.defaultRowHeight = defaultRowHeight;
	}

	/**
	 * Merges border 4 from the border 8 of the visible cell in the row above, and border 8 from
	 * the border 4 of the visible cell in the row below. The row above is used only when the
	 * style's own border 4 is unset. The row below is used when BorderRules.shouldReplace prefers
	 * it. When copy is true, the first change is made on a clone, so the caller's style stays
	 * untouched.
	 */
	public CellStyle resolveHorizontalStyle(final CellStyle style, final int row, final int column, final int minRow, final int maxRow, boolean copy, final RowTable rows) {
		Row above;
		Cell aboveCell;
		CellStyle aboveStyle;
		CellStyle result;
		// Take over the bottom border of the visible cell above
		if (row != minRow && (style.getBordersOrNull() == null || style.getBorders().getBorder(4).getLineStyle() == 0)
				&& (above = rows.getRow(row - 1)) != null && !above.isHidden()
				&& (aboveCell = above.getCell(column)) != null && (aboveStyle = aboveCell.getStyle()).getBordersOrNull() != null
				&& aboveStyle.getBorders().getBorder(8).getLineStyle() != 0) {
			if (copy) {
				result = new CellStyle(style.getWorkbook());
				result.copyFrom(style);
				copy = false;
			}
			else {
				result = style;
			}
			result.getBorders().getBorder(4).setLineStyle(aboveStyle.getBorders().getBorder(8).getLineStyle());
			result.getBorders().getBorder(4).color.setFrom(aboveStyle.getBorders().getBorder(8).color);
		}
		else {
			result = style;
		}
		// Take over the top border of the visible cell below when it wins
		if (row != maxRow) {
			// A style without borders counts as line style 0 in the comparison with the
			// neighbour's border.
			final int ownLineStyle = result.getBordersOrNull() == null ? 0 : result.getBorders().getBorder(8).getLineStyle();
			final Row below = rows.getRow(row + 1);
			if (below != null && !below.isHidden()) {
				final Cell belowCell = below.getCell(column);
				if (belowCell != null) {
					final CellStyle belowStyle = belowCell.getStyle();
					if (BorderRules.shouldReplace(ownLineStyle, belowStyle.getBordersOrNull() != null ? belowStyle.getBorders().getBorder(4).getLineStyle() : 0)) {
						if (copy) {
							result = new CellStyle(result.getWorkbook());
							result.copyFrom(style);
						}
						result.getBorders().getBorder(8).setLineStyle(belowStyle.getBorders().getBorder(4).getLineStyle());
						result.getBorders().getBorder(8).color.setFrom(belowStyle.getBorders().getBorder(4).color);
					}
				}
			}
		}
		return result;
	}

	public int getRowCount() {
		return this.cellManager.rows.rowCount();
	}

	/**
	 * The column counterpart of resolveHorizontalStyle: it merges border 1 from the left
	 * neighbour's border 2 and border 2 from the right neighbour's border 1. Hidden columns are
	 * skipped. Unlike the vertical case, the right neighbour is used only when this style's border
	 * 2 is unset.
	 */
	public CellStyle resolveVerticalStyle(final CellStyle style, final RowData data, final int column, int index, final int minColumn, final int maxColumn, boolean copy) {
		// A negative index is an encoded insertion point
		if (index < 0) {
			index = -index - 1;
		}
		CellStyle result;
		if (column != minColumn && (style.getBordersOrNull() == null || style.getBorders().getBorder(1).getLineStyle() == 0)) {
			final int left = column - 1;
			int found;
			CellStyle leftStyle;
			if (!this.isHiddenColumn(left) && (found = data.findIndex(left, index)) > -1
					&& (leftStyle = Cell.styleOf(this, data, found)).getBordersOrNull() != null
					&& leftStyle.getBorders().getBorder(2).getLineStyle() != 0) {
				if (copy) {
					result = new CellStyle(style.getWorkbook());
					result.copyFrom(style);
					copy = false;
				}
				else {
					result = style;
				}
				result.getBorders().getBorder(1).setLineStyle(leftStyle.getBorders().getBorder(2).getLineStyle());
				result.getBorders().getBorder(1).color.setFrom(leftStyle.getBorders().getBorder(2).color);
			}
			else {
				result = style;
			}
		}
		else {
			result = style;
		}
		if (column != maxColumn && (result.getBordersOrNull() == null || result.getBorders().getBorder(2).getLineStyle() == 0)) {
			final int right = column + 1;
			if (!this.isHiddenColumn(right)) {
				// index is the cell's position, or the insertion point it would take, and
				// findIndex uses it as a starting hint for the neighbouring column.
				final int found = data.findIndex(right, index);
				if (found > -1) {
					final CellStyle rightStyle = Cell.styleOf(this, data, found);
					if (rightStyle.getBordersOrNull() != null && rightStyle.getBorders().getBorder(1).getLineStyle() != 0) {
						if (copy) {
							result = new CellStyle(result.getWorkbook());
							result.copyFrom(style);
						}
						result.getBorders().getBorder(2).setLineStyle(rightStyle.getBorders().getBorder(1).getLineStyle());
						result.getBorders().getBorder(2).color.setFrom(rightStyle.getBorders().getBorder(1).color);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Covers everything from the first row and column to the furthest extent of stored cells,
	 * merged areas and non-blank row-cell entries. Entries that both start and end at row 1048575
	 * or beyond do not extend the height. A maximum of 9 rows and 4 columns gives a 10 x 5 range.
	 * A size is not incremented when it already equals the full dimension. When either extent is
	 * negative, the result is a 1 x 1 range.
	 */
	public PrintRange getUsedRange() {
		int maxRow = this.getMaxRow();
		int maxColumn = this.getLastRow();
		for (int i = 0; i < this.mergedCells.getCount(); ++i) {
			final Shape area = this.mergedCells.getArea(i);
			final int areaLastRow = area.lastRow;
			if (areaLastRow > maxRow) {
				maxRow = areaLastRow;
			}
			final int areaLastColumn = area.lastColumn;
			if (areaLastColumn > maxColumn) {
				maxColumn = areaLastColumn;
			}
		}
		for (int j = 0; j < this.sheet.getRowCells().getCount(); ++j) {
			final RowCellEntry entry = this.sheet.getRowCells().get(j);
			if (!entry.isBlank()) {
				final int entryLastRow = entry.getLastRow();
				final int entryLastColumn = entry.getLastColumn();
				if (entryLastRow > maxRow && !(entryLastRow >= 1048575 && entry.getFirstRow() >= 1048575)) {
					maxRow = entryLastRow;
				}
				if (entryLastColumn > maxColumn) {
					maxColumn = entryLastColumn;
				}
			}
		}
		if (maxRow >= 0 && maxColumn >= 0) {
			return this.createRange(0, 0, (maxRow != 1048576) ? (maxRow + 1) : maxRow, (maxColumn != 16384) ? (maxColumn + 1) : maxColumn);
		}
		return this.createRange(0, 0, 1, 1);
	}

	/**
	 * Keeps the current table layout: block tables map to mode 1, and all others to mode 0.
	 */
	public CellTable createCellTable(final int capacity, final int columnCapacity, final int growth, final int columnGrowth) {
		if (this.cellTable.isBlockLayout()) {
			return this.buildCellTable(1, capacity, columnCapacity, growth, columnGrowth);
		}
		return this.buildCellTable(0, capacity, columnCapacity, growth, columnGrowth);
	}

	public int getMaxRow() {
		return this.cellManager.rows.getMaxRow();
	}

	public void clear() {
		this.cellManager.clear();
	}

	/**
	 * Any mode other than 1 builds a list table, which ignores the column capacity and column
	 * growth arguments. Both kinds share the workbook's data pool and this sheet's formula store.
	 */
	public final CellTable buildCellTable(final int mode, final int capacity, final int columnCapacity, final int growth, final int columnGrowth) {
		CellTable table;
		if (mode != 1) {
			table = new ListCellTable(capacity, growth, this.sheet.getWorkbook().dataPool, this.rowStore);
		}
		else {
			table = new GridCellTable(capacity, columnCapacity, growth, columnGrowth, this.sheet.getWorkbook().dataPool, this.rowStore);
		}
		table.setLegacyNumbers(this.legacyNumbers);
		return table;
	}

	public int getCellTableMode() {
		return this.cellTable.isBlockLayout() ? 1 : 0;
	}

	/**
	 * Releases references only; it does not clear the referenced structures, which other objects
	 * may still hold.
	 */
	@Override
	public void dispose() {
		this.columnsFormatting = null;
		this.drawing = null;
		this.rowStore = null;
		this.hyperlinks = null;
		this.columnsCollection = null;
		this.cellManager = null;
		this.cellTable = null;
		this.mergedCells = null;
		this.validationHelper = null;
		this.views = null;
		this.sheet = null;
		this.styleStore = null;
		Disposable.release(this);
	}

	public void setFlags(final byte b) {
		this.flags = b;
	}

	public ArrayList getMergeAreas() {
		return this.mergedCells.toList();
	}

	public void reserveCells(final int rows, final int columns) {
		this.cellTable.reserve(rows, columns);
	}

	/**
	 * Returns the smallest first-cell column across non-empty rows, and stops early at 0. min
	 * begins at -1 as "unset", so the first row always sets it. A sheet without cells returns 0.
	 */
	public int getMinColumn() {
		final KeyIterator rows = this.cellTable.iterate(-1, -1, false);
		int min = -1;
		while (true) {
			final int key = rows.next();
			if (key < 0) {
				break;
			}
			final IndexedStore row = this.cellTable.getRow(key);
			if (row.size() <= 0) {
				continue;
			}
			final int first = row.keyAt(row.nextIndex(-1, false));
			if (first == 0) {
				min = 0;
				break;
			}
			if (first >= min && min >= 0) {
				continue;
			}
			min = first;
		}
		return (min >= 0) ? min : 0;
	}

	/**
	 * Replaces the table with an empty one of the same layout and a growth of 20, then rebinds the
	 * CellManager. Both must change together, or the manager would keep writing to the old table.
	 */
	public void resetCellTable(final int capacity, final int columnCapacity, final int columnGrowth) {
		this.cellTable = this.createCellTable(capacity, columnCapacity, 20, columnGrowth);
		this.cellManager.setTable(this.cellTable);
	}

	/**
	 * Returns the row index of the first row in iteration order that holds cells, or 0 when none
	 * do, which also matches a real first row of 0.
	 */
	public int getFirstRowWithCells() {
		final KeyIterator rows = this.cellTable.iterate(-1, -1, false);
		while (true) {
			final int key = rows.next();
			if (key < 0) {
				break;
			}
			final RowData data = this.cellTable.getRow(key);
			if (data.size() > 0) {
				return data.getRowIndex();
			}
		}
		return 0;
	}

	/**
	 * The font table is set on both the cell table and the manager's format cache so the two stay
	 * consistent.
	 */
	public void setFontTable(final FontTable fontTable) {
		this.cellTable.setFontTable(fontTable);
		this.cellManager.formatCache.setFontTable(fontTable);
	}

	public boolean isLegacyNumbers() {
		return this.legacyNumbers;
	}

	public void setLastRow(final short lastRow) {
		this.lastRow = lastRow;
	}

	public boolean isModified() {
		return this.dirty;
	}

	@Override
	public Iterator iterator() {
		return new IteratorAdapter(new CellIterator(this, false, 7));
	}

	/**
	 * Shifts rows up by count starting at row, and returns false only for a non-positive count. A
	 * count past the last row is clamped: row 1048570 with count 100 becomes 6. cellsOnly skips
	 * the shifting of row cells, panes, style views, shapes, print settings, sorter and sheet
	 * references.
	 */
	public boolean removeRange(final int row, int count, final ClearOptions clearOptions) {
		if (count <= 0) {
			return false;
		}
		this.getSettings().getChangeTracker().markChanged();
		IndexChecks.checkRow(row);
		if (row + count > 1048576) {
			count = 1048576 - row;
		}
		this.cellManager.removeRows(row, count);
		this.getSettings().getNames().shiftRows(this.sheet.getSheetCount(), row, -count);
		this.mergedCells.shiftRows(row, -count);
		final Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			((PrintRange)iterator.next()).shiftRows(row, -count);
		}
		if (this.sheet.hasCalcChain()) {
			this.sheet.getCalcSettings().shiftRows(row, -count);
		}
		this.sheet.getCells().shiftRows(row, -count);
		this.sheet.getColumnInfos().shiftRows(row, -count);
		final MergeList mergedCells = this.sheet.mergedCells;
		if (mergedCells != null) {
			mergedCells.shiftRows(row, -count);
		}
		if (!clearOptions.cellsOnly) {
			if (this.sheet.peekRowCells() != null) {
				this.sheet.getRowCells().shiftRows(row, -count, this.sheet, true);
			}
			if (this.sheet.isProtected()) {
				this.sheet.getPane().shiftRows(row, -count);
			}
			if (this.sheet.getCellStyleView().getCount() != 0) {
				this.sheet.getCellStyleView().shiftRows(row, -count);
			}
			if (this.sheet.getShapes().getCount() != 0) {
				this.sheet.getShapes().shiftRows(row, -count);
			}
			if (this.sheet.getPrintSettings().getCount() != 0) {
				this.sheet.getPrintSettings().shiftRows(this, row, -count, true);
			}
			final Sorter sorterObject = this.sheet.getSorterObject();
			if (sorterObject != null && sorterObject.getCount() != 0) {
				sorterObject.shiftRows(row, -count, null);
			}
			if (this.getSettings().getSheetReferences() != null && this.getSettings().getSheetReferences().getCount() != 0) {
				this.getSettings().getSheetReferences().shiftRows(row, -count, this.sheet, null);
			}
		}
		// Formulas on other sheets are shifted only on request. The sheet whose index equals
		// getSheetCount is skipped, as in removeRows.
		if (clearOptions.updateReferences) {
			for (int sheetIndex = 0; sheetIndex < this.getSettings().getCount(); ++sheetIndex) {
				if (sheetIndex != this.sheet.getSheetCount()) {
					final WorkbookSheet sheet = this.getSettings().get(sheetIndex);
					final CellStore store = sheet.getSheetDataTable().rowStore;
					if (store.liveCount > 0) {
						final Formula[] formulas = store.items;
						for (int k = store.length - 1; k > -1; --k) {
							if (formulas[k] != null) {
								formulas[k].shiftRows(row, -count, this.sheet, false);
							}
						}
					}
					if (sheet.getCellRows().getCount() > 0) {
						sheet.getCellRows().shiftRows(row, -count, this.sheet, false);
					}
				}
			}
		}
		return true;
	}

	public Row getRowAt(final int row) {
		return this.getCellManager().obtainRow(row);
	}

	/**
	 * Returns the lastRow field, or fallback while it is still negative.
	 */
	public int getLastRowIndex(final short fallback) {
		return (this.lastRow >= 0) ? this.lastRow : fallback;
	}

	/**
	 * Returns the stored row height for the given row, after checking it as a row index.
	 */
	public double getColumnWidthPoints(final int row) {
		IndexChecks.checkRow(row);
		return this.cellManager.rowHeights.getSize(row);
	}

	public void invalidateCellCount() {
		this.cachedCellCount = -1L;
	}

	public HyperlinkList getHyperlinks() {
		return this.hyperlinks;
	}

	/**
	 * Returns the row's pixel height from the same row-height source.
	 */
	public int getColumnStyle(final int row) {
		IndexChecks.checkRow(row);
		return this.cellManager.rowHeights.getSizePixels(row);
	}

	/**
	 * With bit 0 set, the stored height is returned as it is. Otherwise it is rounded up to whole
	 * pixels. At 96 DPI, 250 gives 250 / 1440 * 96 = 16.67, which rounds up to 17 pixels and back
	 * to 255.
	 */
	public int getDefaultRowHeightTwips() {
		if ((this.flags & 0xFF & 0x1) != 0x0) {
			return this.defaultRowHeight;
		}
		// Without an explicit height the default is rounded up to whole pixels
		return (int)(Math.ceil(this.defaultRowHeight / 1440.0 * ScreenInfo.getDpi()) * 1440.0 / ScreenInfo.getDpi());
	}

	public CellStyle getStyledCell(final int row, final int column, final boolean resolveStyles) {
		return this.createStyledCell(this.cellManager.rows.getRow(row), row, column, resolveStyles);
	}

	public CellManager getCellManager() {
		return this.cellManager;
	}

	public void setDefaultColumnFlags(final byte columnFlags) {
		this.columnsCollection.flags = columnFlags;
	}

	/**
	 * The same rounding in points: 250 / 20 = 12.5 points is 16.67 pixels at 96 DPI, which rounds
	 * up to 17 pixels, or 12.75 points.
	 */
	public double getDefaultRowHeightPoints() {
		if ((this.flags & 0xFF & 0x1) != 0x0) {
			return this.defaultRowHeight / 20.0;
		}
		return Math.ceil(this.defaultRowHeight / 20.0 * ScreenInfo.getDpi() / 72.0) * 72.0 / ScreenInfo.getDpi();
	}

	/**
	 * Recalculates every formula in rows startRow to endRow, or in all rows when startRow is -1,
	 * that reports needsRecalc. Nothing happens without cells or live formulas.
	 */
	public void autoFitRows(final int startRow, final int endRow) {
		if (this.cellTable.size() >= 1 && this.rowStore.liveCount >= 1) {
			// With few formulas, first check whether any of them in the span needs recalculation
			if (this.cellTable.size() > this.rowStore.liveCount << 1) {
				boolean noneDirty = true;
				final Formula[] formulas = this.rowStore.items;
				for (int i = this.rowStore.length - 1; i > -1; --i) {
					if (formulas[i] != null && formulas[i].needsRecalc()) {
						if (startRow < 0) {
							noneDirty = false;
							break;
						}
						final int row = formulas[i].row;
						if (row >= startRow && row <= endRow) {
							noneDirty = false;
							break;
						}
					}
				}
				if (noneDirty) {
					return;
				}
			}
			final KeyIterator rows = (startRow == -1) ? this.cellTable.keys() : this.cellTable.iterateRange(startRow, endRow, false);
			if (rows == null) {
				return;
			}
			// One holder of type 5 is reused for all formulas. Whether fetch returned that same
			// holder is passed to the Cell it builds.
			final ValueHolder holder = new ValueHolder();
			holder.type = 5;
			int key;
			while ((key = rows.next()) >= 0) {
				final Row row = this.cellManager.rowAt(key, false);
				final RowData data = row.data;
				if (data.size() <= 0) {
					continue;
				}
				final KeyIterator cells = data.keys();
				while (true) {
					final int index = cells.next();
					if (index < 0) {
						break;
					}
					if (data.typeAt(index) != 5) {
						continue;
					}
					final Formula formula = (Formula)data.valueAt(index);
					if (!formula.needsRecalc()) {
						continue;
					}
					holder.value = formula;
					final ValueHolder fetched = data.fetch(index, holder, 3);
					new Cell(row, index, fetched, fetched == holder).calculate();
				}
			}
		}
	}

	/**
	 * Unlike getRowHeightPixels, this rounds to the nearest pixel instead of truncating.
	 */
	public int getDefaultRowHeightPixels() {
		return (int)(this.getDefaultRowHeightPoints() * ScreenInfo.getDpi() / 72.0 + 0.5);
	}

	/**
	 * Rows outside 0 to 1048575, and rows absent from the cell table, use the default height. For
	 * example, 15 points at 96 DPI gives 20 pixels.
	 */
	public int getRowHeightPixels(final int row) {
		double points;
		if (row >= 0 && row <= 1048575) {
			final int index = this.cellManager.indexOfRow(row);
			if (index >= 0) {
				points = Row.heightOf(this.cellTable, index);
			}
			else {
				points = this.getDefaultRowHeightPoints();
			}
		}
		else {
			points = this.getDefaultRowHeightPoints();
		}
		return (int)(points * ScreenInfo.getDpi() / 72.0);
	}

	public double getDefaultColumnWidthPoints() {
		return this.getDefaultColumnWidthTwips() * 1.0f / ScreenInfo.getDpi();
	}

	public RowStyleStore getStyleStore() {
		return this.styleStore;
	}

	/**
	 * The doubling for hidden gridlines reverses the halving done by setDefaultColumnWidthTwips.
	 */
	public int getDefaultColumnWidthTwips() {
		if (this.sheet.isGridlinesHidden()) {
			return WidthUnits.widthToPixels(this.getColumns().getDefaultWidth(), this.getSettings()) << 1;
		}
		return WidthUnits.widthToPixels(this.getColumns().getDefaultWidth(), this.getSettings());
	}

	public void setCellFlags(final byte cellFlags) {
		this.cellManager.flags = cellFlags;
	}

	public PageSetup getValidationHelper() {
		return this.validationHelper;
	}

	public Cell getCellFromTable(final int row, final int column) {
		return this.cellManager.rows.findCell(row, column);
	}

	/**
	 * Hides the column at the given index, creating its entry through Columns.get.
	 */
	public void setRowHidden(final int column) {
		this.getColumns().get(column).setHidden(true);
	}

	public ColumnInfo getColumnObject(final int column) {
		return this.getColumns().find(column);
	}

	/**
	 * Hides the row at the given index, obtaining it through the CellManager.
	 */
	public void setColumnHidden(final int row) {
		this.cellManager.obtainRow(row).setHidden(true);
	}

	public Row getRowByIndex(final int row) {
		return this.cellManager.rows.getRow(row);
	}

	/**
	 * Trims everything beyond 65536 rows and 256 columns. Column entries are removed from the end
	 * until one with an index of 255 or lower is reached, which relies on their ascending order.
	 * The cached count and format cache are reset because cells may be removed here.
	 */
	public void finalizeBeforeSave() {
		this.getSettings().getChangeTracker().markChanged();
		for (int i = this.columnsCollection.getCount() - 1; i >= 0; --i) {
			if (this.columnsCollection.getAt(i).getIndex() <= 255) {
				break;
			}
			this.columnsCollection.removeAt(i);
		}
		this.invalidateCellCount();
		this.cellManager.formatCache.reset();
		// Trim content beyond the legacy limits of 65536 rows and 256 columns
		final int position = this.getCellTableRef().search(65536);
		this.getCellTableRef().removeRange((position < 0) ? (-position - 1) : position, -1);
		if (this.lastRow > 255) {
			final KeyIterator rows = this.getCellTableRef().keys();
			int key;
			while ((key = rows.next()) >= 0) {
				final IndexedStore row = this.getCellTableRef().getRow(key);
				final int columnPosition = row.search(256);
				row.removeRange((columnPosition < 0) ? (-columnPosition - 1) : columnPosition, -1);
			}
			this.lastRow = 255;
		}
		if (this.mergedCells != null) {
			this.mergedCells.fitLegacyLimits();
		}
		if (this.hyperlinks != null && this.hyperlinks.getCount() > 0) {
			for (int j = this.hyperlinks.getCount() - 1; j >= 0; --j) {
				final Hyperlink hyperlink = this.hyperlinks.get(j);
				// Hyperlinks that start past the limits are dropped, and those that only extend
				// past column 255 are clamped.
				if (hyperlink.getFirstRow() > 65535 || hyperlink.getFirstColumn() > 255) {
					this.hyperlinks.removeAt(j);
				}
				else {
					if (hyperlink.getLastColumn() <= 255) {
						continue;
					}
					hyperlink.setLastColumn(255);
				}
			}
		}
		if (this.styleStore != null && this.styleStore.getCount() > 0) {
			for (int k = this.styleStore.getCount() - 1; k >= 0; --k) {
				final RowStyleEntry entry = this.styleStore.get(k);
				// Row style entries beyond the limits are dropped, and those extending past row
				// 65535 are clamped.
				if (entry.getColumn() > 255 || entry.getFirstRow() > 65535) {
					this.styleStore.removeAt(k);
				}
				else {
					if (entry.getLastRow() <= 65535) {
						continue;
					}
					entry.setLastRow(65535);
				}
			}
		}
		if (this.sheet.getShapes().getCount() != 0) {
			final ShapeList shapes = this.sheet.getShapes();
			for (int l = 0; l < shapes.getCount(); ++l) {
				final ShapeItem item = shapes.get(l);
				if (item.getFirstRow() > 65535 || item.getFirstColumn() > 255 || item.getLastRow() > 65535 || item.getLastColumn() > 255) {
					// Decrementing l after removal rechecks the element that moved into the freed
					// slot.
					shapes.removeAt(l--);
				}
				else {
					// Formulas in cells covered by a kept shape are rewritten by FormulaConverter
					// with -1 for both offsets.
					for (int rowIndex = item.getFirstRow(); rowIndex <= item.getLastRow(); ++rowIndex) {
						final Row rowByIndex = this.getRowByIndex(rowIndex);
						if (rowByIndex != null) {
							for (int columnIndex = item.getFirstColumn(); columnIndex <= item.getLastColumn(); ++columnIndex) {
								final Cell cell = rowByIndex.getCell(columnIndex);
								if (cell != null && cell.isFormula()) {
									cell.setFormula(FormulaConverter.convert(cell.getFormula(), -1, -1, this.sheet));
								}
							}
						}
					}
				}
			}
		}
	}

	public void applyRangeStyle(final int firstRow, final int firstColumn, final int lastRow, final int lastColumn) {
		this.getSettings().getChangeTracker().markChanged();
		IndexChecks.checkArea(firstRow, firstColumn, lastRow, lastColumn);
		this.getCellManager().applyRangeStyle(firstRow, firstColumn, lastRow, lastColumn);
		this.getSheet().getShapes().updateRange(firstRow, firstColumn, lastRow, lastColumn);
	}

	/**
	 * A column without its own entry falls back to the collection's default-hidden rule.
	 */
	public boolean isHiddenColumn(final int column) {
		final ColumnInfo info = this.getColumns().find(column);
		if (info == null) {
			return this.getColumns().isHiddenByDefault(column);
		}
		return info.isHidden();
	}

	public void copyRows(final Worksheet worksheet, final int sourceRow, final int targetRow) throws Exception {
		this.copyRowsWithOptions(worksheet, sourceRow, targetRow, 1);
	}

	/**
	 * Gridlines count as shown while bit 0 is clear.
	 */
	public boolean isShowGridlines() {
		return (this.flags & 0xFF & 0x1) == 0x0;
	}

	public void copyRowsWithOptions(final Worksheet worksheet, final int sourceRow, final int targetRow, final int count) throws Exception {
		this.copyRowsInternal(worksheet, sourceRow, targetRow, count, null);
	}

	public boolean isRecalcOnLoad() {
		return (this.flags & 0xFF & 0x2) != 0x0;
	}

	/**
	 * Copies count rows from worksheet into this sheet. Only the two start rows are checked
	 * against 0 to 1048575, and copying a row onto itself in the same sheet does nothing. The
	 * caller's options contribute only their source and target modes. The level is always reset to
	 * 0, and a present offset is reset to 0.
	 */
	public void copyRowsInternal(final Worksheet worksheet, final int sourceRow, final int targetRow, final int count, final CopyOptions options) throws Exception {
		this.getSettings().getChangeTracker().markChanged();
		if (sourceRow < 0 || sourceRow > 1048575 || targetRow < 0 || targetRow > 1048575) {
			throw new IllegalArgumentException("Row index is out of range.");
		}
		if (worksheet == this && sourceRow == targetRow) {
			return;
		}
		final CopyOptions copyOptions = new CopyOptions(2, worksheet.sheet, this.sheet);
		if (options != null) {
			copyOptions.setSourceMode(options.getSourceMode());
			copyOptions.setTargetMode(options.getTargetMode());
		}
		copyOptions.setLevel(0);
		if (copyOptions.hasOffset()) {
			copyOptions.setOffset(0);
		}
		// Shapes are copied only when the source sheet has an auto filter. The covered area spans
		// every column of the copied rows.
		if (worksheet.sheet.getAutoFilter() != null) {
			final Shape source = Shape.create(sourceRow, 0, sourceRow + count - 1, 16383);
			final Shape target = Shape.create(targetRow, 0, targetRow + count - 1, 16383);
			this.sheet.getShapes().copyRows(worksheet.sheet.getShapes(), source, target, copyOptions);
		}
		// Cell data is copied before merges, cells and the optional collections. Each optional
		// collection is copied only when the source has entries.
		this.cellManager.copyRows(worksheet.getCellManager(), sourceRow, targetRow, count, copyOptions);
		this.mergedCells.copyRows(worksheet.mergedCells, sourceRow, targetRow, count);
		this.sheet.getCells().copyRows(worksheet.sheet.getCells(), sourceRow, targetRow, count, copyOptions);
		if (worksheet.sheet.getMergedCells().getCount() != 0) {
			this.sheet.getMergedCells().copyRows(worksheet.sheet.getMergedCells(), sourceRow, targetRow, count, copyOptions);
		}
		if (worksheet.sheet.getColumnInfos().getCount() != 0) {
			this.sheet.getColumnInfos().copyRows(worksheet.sheet.getColumnInfos(), sourceRow, targetRow, count, copyOptions);
		}
		if (worksheet.sheet.peekRowCells() != null && worksheet.sheet.peekRowCells().getCount() != 0) {
			this.sheet.getRowCells().copyRows(worksheet.sheet.peekRowCells(), sourceRow, targetRow, count, copyOptions);
		}
		if (worksheet.sheet.getPrintSettings().getCount() != 0) {
			this.sheet.getPrintSettings().copyRows(worksheet.sheet.getPrintSettings(), true, sourceRow, targetRow, count, copyOptions);
		}
	}

	public void exportLegacyGraphics() {
		this.drawing = new SheetColumnWidthSource(this);
	}

	/**
	 * Zero sizes are rejected explicitly. Negative sizes reach checkArea with a last index before
	 * the first.
	 */
	public PrintRange createRange(final int firstRow, final int firstColumn, final int rowCount, final int columnCount) {
		if (rowCount == 0 || columnCount == 0) {
			throw new IllegalArgumentException("Row number or column number cannot be zero");
		}
		IndexChecks.checkArea(firstRow, firstColumn, firstRow + rowCount - 1, firstColumn + columnCount - 1);
		return new PrintRange(firstRow, firstColumn, rowCount, columnCount, this);
	}

	public void initFormatting() {
		this.columnsFormatting = new SheetColumnStyleSource(this);
	}

	/**
	 * Rounds through WidthUnits from the width unit returned by getColumnWidth, which already
	 * validates the column index.
	 */
	public int getColumnWidthPixels(final int column) {
		return WidthUnits.widthToPixels(this.getColumnWidth(column), this.getSettings());
	}
}
