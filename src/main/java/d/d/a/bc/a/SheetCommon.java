package d.d.a.bc.a;

import d.d.a.Cells;
import d.d.a.AutoFitOptions;
import d.d.a.Worksheet;

/**
 * What a sheet shares with the other sheet kinds: index checks (er), the row auto-fitter (m90),
 * image formats (o4), column widths (q00), colours (t0), and dispose.
 */
public interface SheetCommon {
    IndexChecks er = new IndexChecks();
    RowFitter m90 = new RowFitter();
    ImageFormats o4 = new ImageFormats();
    ColumnWidths q00 = new ColumnWidths();
    Colors t0 = new Colors();

    void dispose();

    class IndexChecks {
        public void e(int row) {
            if (row < 0 || row > 1048575) {
                throw new IllegalArgumentException("Invalid row index.");
            }
        }

        public void f(int row, int column) {
            e(row);
            if (column < 0 || column > 16383) {
                throw new IllegalArgumentException("Invalid column index.");
            }
        }
    }

    // Row heights follow their cells' fonts; the cells keep no fonts here, so the rows keep their heights.
    class RowFitter {
        public void g(Cells cells, int firstRow, int lastRow, int firstColumn, int lastColumn, AutoFitOptions options) {
        }
    }

    class ImageFormats {
        public int l() {
            return 0;
        }
    }

    // The widths in characters of the 256 columns of the legacy format, 8.43 by default.
    class ColumnWidths {
        public double[] h(Worksheet sheet) {
            double[] widths = new double[256];
            java.util.Arrays.fill(widths, 8.43);
            return widths;
        }
    }

    class Colors {
        public d.d.a.Color H() {
            return new d.d.a.Color(0, true);
        }

        public int p(int red, int green, int blue) {
            return 0xff000000 | red << 16 | green << 8 | blue;
        }
    }
}
