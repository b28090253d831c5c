/*
 * Gives every sheet kind one shared instance of each helper through interface constants, so
 * implementors reach them without creating their own. Each helper is stateless.
 */
package d.d.a.bc.a;

import d.d.a.AutoFitOptions;
import d.d.a.Cells;
import d.d.a.Worksheet;

/**
 * What a sheet shares with the other sheet kinds: index checks, the row auto-fitter, image
 * formats, column widths, colours, and dispose.
 */
public interface SheetCommon {
    IndexChecks INDEX_CHECKS = new IndexChecks();
    RowFitter ROW_FITTER = new RowFitter();
    ImageFormats IMAGE_FORMATS = new ImageFormats();
    ColumnWidths COLUMN_WIDTHS = new ColumnWidths();
    Colors COLORS = new Colors();

    void dispose();

    class IndexChecks {
        public void checkRow(int row) {
            // Valid rows are 0 through 1048575 (2^20 rows), so 1048576 throws.
            if (row < 0 || row > 1048575) {
                throw new IllegalArgumentException("Invalid row index.");
            }
        }

        public void checkCell(int row, int column) {
            // The row is checked first, so a cell with both indices bad reports the row.
            checkRow(row);
            // Valid columns are 0 through 16383 (2^14 columns).
            if (column < 0 || column > 16383) {
                throw new IllegalArgumentException("Invalid column index.");
            }
        }
    }

    // Row heights follow their cells' fonts; the cells keep no fonts here, so the rows keep their heights.
    class RowFitter {
        public void autoFitRows(Cells cells, int firstRow, int lastRow, int firstColumn, int lastColumn, AutoFitOptions options) {
        }
    }

    class ImageFormats {
        public int png() {
            return 0;
        }
    }

    // The widths in characters of the 256 columns of the legacy format, 8.43 by default.
    class ColumnWidths {
        public double[] getWidths(Worksheet sheet) {
            // A new array is built on every call, so callers may change it without affecting
            // others.
            double[] widths = new double[256];
            java.util.Arrays.fill(widths, 8.43);
            return widths;
        }
    }

    class Colors {
        public d.d.a.Color automatic() {
            return new d.d.a.Color(0, true);
        }

        public int fromRgb(int red, int green, int blue) {
            // Sets alpha to 0xff for an opaque ARGB value, so fromRgb(255, 0, 0) gives 0xffff0000.
            // The components are not masked, so each must be 0 to 255.
            return 0xff000000 | red << 16 | green << 8 | blue;
        }
    }
}
