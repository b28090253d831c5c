/*
 * render walks every sheet and skips those with no cells; if no sheet produced a page, it writes
 * one blank page sized by PaperSizes.getSize(9). The columns and rows of a sheet are cut into
 * bands that fit the printable area. Every column band is paired with every row band, and each
 * pair becomes one page drawn through the scale matrix.
 */
package app.sheet;

import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.base.system.drawing.StringFormat;
import app.sheet.base.system.drawing.drawing2d.Matrix;
import app.sheet.base.system.fonts.FontManager;
import app.sheet.render.shapes.ShapeWriter;
import app.sheet.render.shapes.StrokeRenderer;

import org.apache.poi.ss.usermodel.DataFormatter;

import java.util.ArrayList;

/**
 * STAND-IN for the sheet renderer (page layout of cells, borders, pictures and charts), which is
 * not in the library's sources. This one lays out the used range of each sheet in pages of the
 * sheet's paper size and margins (or the given paper size code), down then across, draws the
 * gridlines and the cell texts (formatted by their number format through Apache POI's
 * DataFormatter; numbers right-aligned, text overflowing into empty neighbours) on a PageCanvas,
 * and hands each page model to the ShapeWriter stand-in, which writes the PDF.
 */
public class Renderer {
    // Helvetica at 9 points takes about the width Calibri takes at 11, the sheets' default.
    private static final Font FONT = new Font("Calibri", 9, false, false);

    public final Document document;
    public final String path;
    public final String pageSize;
    public final RenderSaveOptions options;
    private final DataFormatter formatter = new DataFormatter();

    public Renderer(Document document, String path, String pageSize, RenderSaveOptions options) {
        this.document = document;
        this.path = path;
        this.pageSize = pageSize;
        this.options = options;
    }

    public void render() throws Exception {
        FontManager fonts = document.getFontManager();
        ShapeWriter writer = new ShapeWriter(fonts);
        try {
            for (WorkbookSheet sheet : document.getPages()) {
                renderSheet(sheet, fonts, writer);
            }
            if (writer.getPageCount() == 0) {
                double[] size = PaperSizes.getSize(9);
                writer.writePage(new PageCanvas(1, 1, fonts, writer).rootLayer, (float) size[0] * 72, (float) size[1] * 72);
            }
            writer.save(path);
        } finally {
            writer.close();
        }
    }

    // The text of the cell as shown: formatted value, or "" for a blank.
    public String textOf(Workbook book, ValueHolder holder) {
        Object value = holder.type == 5 ? ((Formula) holder.value).result : holder.value;
        if (value instanceof Double || value instanceof Float || value instanceof Integer) {
            String format = holder.style >= 0 && holder.style < book.styles.size() ? book.styles.get(holder.style).numberFormat : null;
            return formatter.formatRawCellContents(((Number) value).doubleValue(), -1, format == null ? "General" : format);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "TRUE" : "FALSE";
        }
        return value == null ? "" : value.toString();
    }

    private void renderSheet(WorkbookSheet sheet, FontManager fonts, ShapeWriter writer) throws Exception {
        Worksheet cells = sheet.getSheetDataTable();
        if (cells.cellTable.size() == 0) {
            return;
        }
        PageSetup setup = sheet.getPageSetup();
        double[] inches = PaperSizes.getSize(pageSize != null ? Integer.parseInt(pageSize) : setup.getPaperSizeOrDefault());
        float pageWidth = (float) inches[0] * 72, pageHeight = (float) inches[1] * 72;
        float left = (float) setup.getLeftMargin() * 72, top = (float) setup.getTopMargin() * 72;
        float areaWidth = pageWidth - left - (float) setup.getRightMargin() * 72;
        float areaHeight = pageHeight - top - (float) setup.getBottomMargin() * 72;
        PrintRange used = cells.getUsedRange();
        float[] widths = new float[used.columnCount];
        float[] heights = new float[used.rowCount];
        float totalWidth = 0, totalHeight = 0;
        for (int c = 0; c < widths.length; c++) {
            double chars = cells.getColumns().getWidth(c);
            widths[c] = chars <= 0 ? 0 : (float) Math.floor(chars * 7 + 5) * 0.75f;
            totalWidth += widths[c];
        }
        for (int r = 0; r < heights.length; r++) {
            heights[r] = cells.getRowHeightPixels(r) * 72f / ScreenInfo.getDpi();
            totalHeight += heights[r];
        }
        // The scale is only used in one-page mode, and it only ever shrinks. For example, 800
        // points of columns in a 400-point area gives 0.5; bands are then measured against area
        // divided by scale, so all 800 points fit in one band.
        float scale = options.isOnePagePerSheet() ? Math.min(1, Math.min(areaWidth / Math.max(totalWidth, 1), areaHeight / Math.max(totalHeight, 1))) : 1;
        ArrayList<int[]> columnBands = bands(widths, areaWidth / scale);
        ArrayList<int[]> rowBands = bands(heights, areaHeight / scale);
        for (int[] columns : columnBands) {
            for (int[] rows : rowBands) {
                PageCanvas canvas = new PageCanvas((int) pageWidth, (int) pageHeight, fonts, writer);
                canvas.graphicsState.setMatrix(new Matrix(scale, 0, 0, scale, left, top));
                drawPage(sheet, canvas, rows, columns, widths, heights, areaWidth / scale);
                writer.writePage(canvas.rootLayer, pageWidth, pageHeight);
            }
        }
    }

    // Consecutive index ranges {first, last} whose sizes fit in the length; each holds one at least.
    private static ArrayList<int[]> bands(float[] sizes, float length) {
        ArrayList<int[]> bands = new ArrayList<int[]>();
        int first = 0;
        float used = 0;
        for (int i = 0; i < sizes.length; i++) {
            // The i > first test keeps at least one entry in each band, even an entry wider than
            // the length: sizes 30, 30 and 50 in a length of 60 give the bands {0,1} and {2,2}.
            if (i > first && used + sizes[i] > length) {
                bands.add(new int[] { first, i - 1 });
                first = i;
                used = 0;
            }
            used += sizes[i];
        }
        bands.add(new int[] { first, sizes.length - 1 });
        return bands;
    }

    private void drawPage(WorkbookSheet sheet, PageCanvas canvas, int[] rows, int[] columns, float[] widths, float[] heights, float limit) {
        Workbook book = sheet.getWorkbook();
        Worksheet cells = sheet.getSheetDataTable();
        float[] xs = new float[columns[1] - columns[0] + 2];
        for (int c = columns[0]; c <= columns[1]; c++) {
            xs[c - columns[0] + 1] = xs[c - columns[0]] + widths[c];
        }
        float[] ys = new float[rows[1] - rows[0] + 2];
        for (int r = rows[0]; r <= rows[1]; r++) {
            ys[r - rows[0] + 1] = ys[r - rows[0]] + heights[r];
        }
        float right = xs[xs.length - 1], bottom = ys[ys.length - 1];
        if (options.gridlines && !sheet.isGridlinesHidden()) {
            StrokeRenderer pen = new StrokeRenderer(ArgbColor.fromArgb(0xffc0c0c0), 0.5f);
            for (float x : xs) {
                canvas.drawRect(pen, x, 0, x, bottom);
            }
            for (float y : ys) {
                canvas.drawRect(pen, 0, y, right, y);
            }
        }
        SolidBrush ink = new SolidBrush(ArgbColor.getDefault());
        CellTable table = cells.cellTable;
        for (int r = rows[0]; r <= rows[1]; r++) {
            int slot = table.search(r);
            if (slot < 0 || heights[r] <= 0) {
                continue;
            }
            RowData data = table.getRow(slot);
            for (int k = 0; k < data.size(); k++) {
                int c = data.keyAt(k);
                if (c < columns[0] || c > columns[1] || widths[c] <= 0) {
                    continue;
                }
                ValueHolder holder = data.holderAt(k);
                String text = textOf(book, holder);
                if (text.length() == 0) {
                    continue;
                }
                Object value = holder.type == 5 ? ((Formula) holder.value).result : holder.value;
                int align = value instanceof Number ? 2 : value instanceof Boolean || holder.type == 4 ? 1 : 0;
                float x = xs[c - columns[0]], width = widths[c];
                // Left-aligned text runs on over the empty cells to its right, up to the page edge.
                boolean last = true;
                for (int next = c + 1; align == 0 && next <= columns[1]; next++) {
                    // Overflow stops at the next stored cell of the row, even one whose text is
                    // blank. If no such cell lies before the band's last column, the text may take
                    // the rest of the page width.
                    if (k + 1 < data.size() && data.keyAt(k + 1) <= next) {
                        last = false;
                        break;
                    }
                    width += widths[next];
                }
                if (align == 0 && last) {
                    width = Math.max(width, limit - x);
                }
                canvas.drawTextInBounds(text, FONT, ink, new RectangleF(x + 1, ys[r - rows[0]], width - 2, heights[r]), new StringFormat(align, 2));
            }
        }
    }
}
