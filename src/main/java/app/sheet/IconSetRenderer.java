/*
 * Chooses and draws a conditional-format icon for one cell. findIconIndex evaluates the rule's
 * thresholds and compares the cell's numeric value with them. paintIcon and getIconElements turn
 * that position into an icon from the rule's set or its custom icons, and renderIcon crops a 16 by
 * 16 icon from a PNG strip read from a zipped resource. Strips are loaded once per icon set into a
 * static cache shared by all instances, guarded by the static lock. The cell's value and style
 * come from the constructor or from resolveSource.
 */
package app.sheet;

import app.sheet.core.render.ClipRect;
import app.sheet.core.render.GroupElement;
import app.sheet.core.render.ImageElement;
import app.sheet.core.util.ExceptionHandler;
import app.sheet.core.util.ResourceLoader;
import app.sheet.core.zip.ZipArchive;
import app.sheet.core.zip.ZipArchiveEntry;
import app.sheet.port.system.Convert;
import app.sheet.drawing.core.util.ListHelper;
import app.sheet.port.system.drawing.Bitmap;
import app.sheet.port.system.drawing.Graphics;
import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.Rectangle;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.SizeF;
import app.sheet.base.system.drawing.drawing2d.Matrix;
import app.sheet.base.util.io.MemoryStream;
import app.sheet.port.system.io.StreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSetRenderer extends ConditionalFormatRenderer {
    /**
     * Guards the lazily opened archive, the image cache and the drawing from a cached strip in
     * renderIcon, since these statics are shared by all instances.
     */
    public static Object lock = new Object();

    public static ZipArchive zipArchive;

    /**
     * Maps an icon set id, boxed as Integer, to its decoded strip image; created together with the
     * archive and filled by loadIcon.
     */
    public static HashMap imageCache;

    public IconSetCondition rule;

    /**
     * Style of the cell, whose font size scales the icon in paintIcon; it stays null when
     * constructed without a formula until resolveSource or paintIcon sets it.
     */
    public CellStyle style;

    public IconSetRenderer(IconSetCondition rule, EvaluationContext context, FormulaCell formula, ArrayList empty) {
        super(context, formula, empty);
        // A negative style index selects the workbook's default style; otherwise the index selects
        // an entry in the style table.
        if (formula != null) {
            int styleIndex = formula.styleIndex;
            StyleTable sheetPart = context.workbook.getStyleTable();
            this.style = (styleIndex < 0) ? sheetPart.getDefaultStyle() : sheetPart.getStyles().get(formula.styleIndex);
        }
        this.rule = rule;
    }

    public static Image loadIcon(int iconSet) throws Exception {

        Image image;

        // The archive and cache are created together on first use. Each set's PNG strip is then
        // read in full into a buffer of the entry's size, decoded and cached, so later calls for
        // the same set return the same Image.
        synchronized (lock) {
            if (zipArchive == null) {
                zipArchive = ZipArchive.open(ResourceLoader.getStream("Aspose.Cells.StyleObject.ConditionStyle.IconImages.zip"));
                imageCache = new HashMap();
            }

            image = (Image) imageCache.get(iconSet);
            if (image == null) {
                ZipArchiveEntry entry = zipArchive.getEntry(IconSets.getName(iconSet) + ".png");
                StreamReader inputStream = new StreamReader(zipArchive.getInputStream(entry));

                byte[] buff = new byte[(int) entry.getSize()];
                inputStream.read(buff, 0, buff.length);
                inputStream.close();

                image = Image.fromStream(new MemoryStream(buff));

                imageCache.put(iconSet, image);
            }
        }

        return image;
    }

    public static MemoryStream renderIcon(int iconSet, int iconIndex) throws Exception {
        int slotCount = getIconSlotCount(iconSet);
        // Slots in the strip run in reverse order: in a 3-icon set, index 0 maps to slot 2, whose
        // top edge is at y = 2 * 24 = 48.
        iconIndex = slotCount - 1 - iconIndex;

        Image iconMap = loadIcon(iconSet);
        Image bmp = new Bitmap(16, 16);
        Graphics g = Graphics.fromImage(bmp);

        // The cached strip is shared, so drawing from it is serialized on the same lock as
        // loading.
        synchronized (lock) {
            g.drawImage(iconMap, new Rectangle(0, 0, 16, 16), new Rectangle(0, iconIndex * 24, 16, 16), 2);
        }
        g.dispose();

        MemoryStream ms = new MemoryStream();
        bmp.save(ms, ImageFormat.png());
        ms.flush();

        return ms;
    }

    public static ImageElement createIconShape(int iconSet, int iconIndex) throws Exception {

        MemoryStream ms = renderIcon(iconSet, iconIndex);

        // The icon is laid out as 12 by 12 units at the origin; paintIcon moves and scales it with
        // a transform.
        return ImageElement.create(new PointF(0.0f, 0.0f), new SizeF(12f, 12f), ms);
    }


    // <summary>
    /// Get the number of icons in specified icon set.
    /// </summary>
    // <param name="iconSet">The icon set.</param>
    // <returns>The number of icons in the icon set.</returns>
    public static int getIconSlotCount(int iconSet) {
        // Ids not listed, including the custom type 21 and set 20, which paintIcon draws as no
        // image, give 0.
        switch (iconSet) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 17:
            case 19:
                return 3;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return 4;
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
                return 5;
        }
        return 0;
    }


    /**
     * Returns null when no icon index applies, and an empty group when a custom icon uses set 20.
     * Otherwise the 12-unit icon is scaled by the smaller scale times the font size over 11 and
     * placed in itemBounds: scales 2 and 1.5 with an 11-point font give 1.5, so the icon spans 18
     * units. Vertical alignment 1 centres it, 9 puts it at the top and any other value at the
     * bottom with a 1-unit gap. The group is clipped to itemBounds.
     */
    @Override
    public GroupElement paintIcon(RectangleF itemBounds, double[] scales, int horizontalAlignment,
                        int verticalAlignment)
            throws Exception {

        ImageElement img = null;
        int total = rule.getThresholds().getCount();
        int index = findIconIndex();
        if (index == -1) return null;
        // Type 21 takes the icon set and slot from the custom icon at the chosen position, and
        // reversed is not applied to them.
        if (rule.getIconSetType() == 21) {
            if (rule.getCustomIcons().get(index).getIconSet() == 20) img = null;
            else {
                int iconSet = rule.getCustomIcons().get(index).getIconSet();
                int iconIndex = rule.getCustomIcons().get(index).getIconIndex();
                img = createIconShape(iconSet, iconIndex);
            }

        } else {
            int iconSet = rule.getIconSetType();
            // Reversed flips the position: with 3 thresholds, index 0 becomes icon 2.
            int iconIndex = rule.reversed ? (total - 1 - index) : index;
            img = createIconShape(iconSet, iconIndex);
        }

        GroupElement outerGroup = new GroupElement();
        GroupElement iconGroup = new GroupElement();
        if (img != null) {
            // Without a resolved style, the format of the cell at this renderer's position in the
            // current sheet is used.
            if (style == null) {
                SheetModel sheet = SheetContext.current();
                CellPosition cellPosition = this.position;
                style = sheet.getCellFormat(cellPosition.row, cellPosition.column);
            }

            iconGroup.add(img);

            float minSide = (float) Math.min(scales[0], scales[1]);
            minSide *= (style.getFont().getSize() / 11.0f);

            float left = itemBounds.getX();
            float top = 0;
            if (verticalAlignment == 1) {
                top = (itemBounds.getY() + itemBounds.getBottom()) / 2 - (minSide * 6);
            } else if (verticalAlignment == 9) {
                top = itemBounds.getY();
            } else {
                top = itemBounds.getBottom() - (minSide * 12) - 1;
            }

            // Horizontal placement applies only when the rule does not show the icon alone: 8
            // aligns right, 7 left, and 1 or any other value centres. Icon-only rules keep the
            // left edge of itemBounds.
            if (!rule.isIconOnly()) {
                if (horizontalAlignment == 1) {
                    left = itemBounds.getX() + itemBounds.getWidth() / 2 - (minSide * 6);
                } else if (horizontalAlignment == 8) {
                    left = itemBounds.getX() + itemBounds.getWidth() - (minSide * 12);
                } else if (horizontalAlignment == 7) {
                    left = itemBounds.getX();
                } else {
                    left = itemBounds.getX() + itemBounds.getWidth() / 2 - (minSide * 6);
                }
            }

            Matrix matrix = new Matrix(minSide, 0, 0, minSide, left, top);
            iconGroup.setTransform(matrix);

            outerGroup.setClip(new ClipRect(itemBounds));
            outerGroup.add(iconGroup);
        }

        return outerGroup;
    }

    /**
     * Produces a list holding the icon as a base64 PNG string, then its width and height of 16
     * each. It returns null when no index applies. The string is null when a custom icon uses set
     * 20 or encoding fails, and the stream is closed either way.
     */
    @Override
    public ArrayList getIconElements(RectangleF bounds) throws Exception {
        int total = rule.getThresholds().getCount();
        int index = findIconIndex();
        if (index == -1) return null;
        MemoryStream ms = null;

        if (rule.getIconSetType() == 21) {
            if (rule.getCustomIcons().get(index).getIconSet() == 20) ms = null;
            else {
                int iconSet = rule.getCustomIcons().get(index).getIconSet();
                int iconIndex = rule.getCustomIcons().get(index).getIconIndex();
                ms = renderIcon(iconSet, iconIndex);
            }

        } else {
            int iconSet = rule.getIconSetType();
            int iconIndex = rule.reversed ? (total - 1 - index) : index;
            ms = renderIcon(iconSet, iconIndex);
        }

        String b64String = null;
        if (ms != null) {
            try {
                b64String = Convert.toBase64String(ms.getBuffer(), 0, (int) ms.getLength());
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            } finally {
                ms.close();
            }
        }

        ArrayList elems = new ArrayList();
        ListHelper.add(elems, b64String);
        ListHelper.add(elems, 16);
        ListHelper.add(elems, 16);

        return elems;

    }

    /**
     * Reads the cell at the context's row and column from the worksheet's cell store into value. A
     * missing cell yields EmptyValue and leaves style unchanged; otherwise style is reloaded from
     * the cell's style index, with a negative index meaning the default style.
     */
    @Override
    public void resolveSource(EvaluationContext context) {
        FormulaCell refFormula = context.worksheet.getCellStore().cells.find(
                context.row, new FormulaCell(context.column),
                6);
        if (refFormula == null) {
            value = EmptyValue.INSTANCE;
            return;
        } else value = ValueFactory.create(refFormula.valueType, refFormula.valueData);

        int styleIndex = refFormula.styleIndex;
        StyleTable sheetPart = context.workbook.getStyleTable();
        style = (styleIndex < 0) ? sheetPart.getDefaultStyle() : sheetPart.getStyles().get(refFormula.styleIndex);
    }


    @Override
    public boolean isIconVisible() {
        return rule.isIconOnly();
    }

    /**
     * Returns the position of the highest threshold the cell value reaches, 0 if it reaches none,
     * or -1 when the value is not type 2 or evaluation throws. If value is still null, it is
     * resolved first using an acquired context.
     */
    public int findIconIndex() {
        EvaluationContext itemContext = null;

        if (value == null) {
            itemContext = acquireContext();
            resolveSource(itemContext);
        }
        int t = value.getType();
        if (t != 2) {
            if (itemContext != null)
                releaseContext(itemContext);

            return -1;
        }
        ArrayList list = new ArrayList();

        if (itemContext == null)
            itemContext = acquireContext();
        try {
            for (Threshold item : (Iterable<Threshold>) rule.getThresholds()) {
                // Thresholds without a formula keep their place in the list with no value.
                ListHelper.add(list, item.getFormula() == null ? null : (Double) evaluate(item, itemContext).getDouble());
            }
            // The context is released once every threshold has been evaluated, before the
            // comparisons.
            releaseContext(itemContext);

            // Thresholds are checked from last to first, so the highest one reached wins: with
            // inclusive thresholds 0, 33 and 67, a cell value of 50 fails 67 and returns 1 at 33.
            double cellValue = ((NumericValue) value).getDouble();
            int total = rule.getThresholds().getCount();

            for (int n = total - 1; n >= 0; n--) {
                Threshold item = rule.getThresholds().get(n);
                Double refValue = (Double) list.get(n);
                // A threshold with no value is never reached.
                if (refValue == null) continue;
                if (item.isInclusive()) {
                    if (cellValue >= refValue) return n;
                } else {
                    if (cellValue > refValue) return n;
                }
            }

            return 0;
        } catch (Exception ex) {
            releaseContext(itemContext);
            return -1;
        }
    }
}
