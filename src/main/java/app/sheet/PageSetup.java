/*
 * Holds one worksheet's print settings: margins stored in inches with centimetre converters,
 * paper, resolution, zoom and scale values, plus two bit sets (flags and printOptions) that
 * several setters toggle. Header and footer text is kept as three-slot arrays (left, center,
 * right) for default, first-page and even-page variants; parseSections splits a combined string
 * into slots and joinSections rebuilds it. Header/footer pictures live in a lazily created
 * SheetPages collection, where each page is found by a key such as "LH" or "RF" stored in its
 * shape options. readSettings and toBytes convert the settings from and to a 34-byte record, and
 * copyFrom clones another instance. Print area and print titles go through the workbook's names,
 * and only when the owner is a WorkbookSheet.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;
import app.sheet.common.util.MathUtil;
import app.sheet.common.util.StringUtil;
import app.sheet.common.util.text.regex.Regex;

public class PageSetup {
    /**
     * Created on the first call to getSectionPattern and then shared by every instance.
     */
    public static Regex sectionPattern;
    public int firstPageNumber = 1;
    public int horizontalResolution = 1;
    public int verticalResolution = 1;
    public int orientation = 0;
    public double bottomMargin = 0.5;
    public double topMargin = 0.5;
    public double leftMargin = 0.75;
    public int pageWidth = 300;
    public int pageHeight = 300;
    /**
     * Set by setZoom; cleared by the checked resolution setters and by setDirty.
     */
    public boolean dirty = true;
    public boolean showHeadings;
    public byte[] printerSettings = null;
    public WorkbookSheet sheet;
    public Object owner;
    /**
     * Page dimensions that getPaperSize hands to PaperSizes.fromSize when paperSize is 0.
     */
    public double defaultPageWidth = MathUtil.round(8.267716535433072, 2);
    public double defaultPageHeight = MathUtil.round(11.692913385826772, 2);
    /**
     * Bit set read with an unsigned-byte mask: 1 centered horizontally, 2 centered vertically, 4
     * print gridlines, 8 print headings. The default 4 turns gridlines on; the constructor uses 12
     * in high-DPI mode, which also sets the headings bit.
     */
    public byte flags = 4;
    public SheetPages pages;
    public int printScale = 1;
    public boolean differentFirstPage;
    public int pageOrder = 1;
    public int printQuality = 2;
    public int zoom = 100;
    public boolean printColumnHeaders;
    public boolean printRowHeaders;
    public boolean printComments;
    public double footerMargin = 1.0;
    public double rightMargin = 0.75;
    public double headerMargin = 1.0;
    public int paperSize = 0;
    public boolean fitToPage;
    public int scaleType = 1;
    public boolean customScale = false;
    /**
     * The first-page arrays are allocated here because setHeaderFirstPage and setFooterFirstPage
     * do not allocate, unlike the default and even-page setters.
     */
    public String[] headerFirstPage = new String[3];
    public String[] footerFirstPage = new String[3];
    public String[] headerDefault;
    public String[] footerDefault;
    public String[] footerEvenPage;
    public String[] headerEvenPage;
    /**
     * Bit set: 1 default printer, 2 uses zoom, 4 custom scale, 8 print notes, 32 draft, 64 mirror
     * margins, and the low six bits together are tested by hasCustomSettings. The default 127 sets
     * bits 0–6, so isDefaultPrinter and isMirrorMargins start true and hasCustomSettings starts
     * false.
     */
    public short printOptions = 127;

    /**
     * The sheet must be non-null because its workbook environment supplies the default paper size
     * and the high-DPI choice; in high-DPI mode the page dimensions double from 300 to 600.
     */
    public PageSetup(WorkbookSheet sheet, Object owner) {
        pageHeight = 300;
        pageWidth = 300;
        flags = 4;
        this.sheet = sheet;
        this.owner = owner;
        paperSize = sheet.getWorkbook().getEnvironment().getSettings().getDefaultPaperSize();
        if (sheet.getWorkbook().getEnvironment().isHighDpi()) {
            pageHeight = 600;
            pageWidth = 600;
            flags = 12;
        }
    }

    /**
     * Maps slot 0, 1, 2 to the header/footer code letters L, C, R; page keys are built from this
     * letter, so a bad index throws before any lookup or removal.
     */
    public static char sectionLetter(int sectionIndex) {
        switch (sectionIndex) {
            case 0:
                return 'L';
            case 1:
                return 'C';
            case 2:
                return 'R';
            default:
                throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    /**
     * The lookbehind skips an ampersand preceded by another ampersand, so in "&&L" neither "&&"
     * nor "&L" matches and the escaped text survives replacement, while "x&Cy" matches "&C".
     */
    public static Regex getSectionPattern() {
        if (sectionPattern == null) {
            sectionPattern = new Regex("(?<!&)(&[lLcCrR])");
        }
        return sectionPattern;
    }

    /**
     * A non-null array must have at least three slots. Each non-empty slot gets its code prefix
     * unless it already starts with it, and null or empty slots are left out; for example {"a",
     * null, "b"} gives "&La&Rb".
     */
    public static String joinSections(String[] sections) {
        if (sections == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (sections[0] != null && sections[0].length() != 0) {
            if (!sections[0].startsWith("&L")) {
                stringBuilder.append("&L");
            }

            stringBuilder.append(sections[0]);
        }

        if (sections[1] != null && sections[1].length() != 0) {
            if (!sections[1].startsWith("&C")) {
                stringBuilder.append("&C");
            }

            stringBuilder.append(sections[1]);
        }

        if (sections[2] != null && sections[2].length() != 0) {
            if (!sections[2].startsWith("&R")) {
                stringBuilder.append("&R");
            }

            stringBuilder.append(sections[2]);
        }

        return StringUtil.asString(stringBuilder);
    }

    // Splits a header/footer string into its left, center and right parts.
    public static void parseSections(String text, String[] sections) {
        // Start index of the current segment; each segment still includes its leading code, which
        // setSection strips.
        int start = 0;
        // Slot of the current segment; -1 until the first code has been seen.
        int section = -1;

        for(int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == '&' && i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                // "&&" is an escaped ampersand, so both characters are skipped and the second
                // cannot begin a code.
                if (next == '&') {
                    ++i;
                } else {
                    int newSection = -1;
                    switch(next) {
                        case 'C':
                        case 'c':
                            newSection = 1;
                            break;
                        case 'L':
                        case 'l':
                            newSection = 0;
                            break;
                        case 'R':
                        case 'r':
                            newSection = 2;
                    }

                    if (newSection != -1) {
                        // Any non-code character after '&' leaves newSection at -1, and the text
                        // stays in the current segment.
                        int length = i - start;
                        if (length > 0) {
                            // Text before the first code is placed one slot left of that code,
                            // clamped at 0. For "abc&Rdef" the code at 3 gives newSection 2, so
                            // "abc" goes to slot 1 and then "&Rdef" goes to slot 2 as "def".
                            if (start == 0 && section == -1) {
                                section = newSection - 1;
                                if (section < 0) {
                                    section = 0;
                                }
                            }

                            setSection(sections, section, text.substring(start, start + length));
                        }

                        start = i;
                        section = newSection;
                    }
                }
            }
        }

        // The trailing segment goes to the last code's slot, or to the center slot when the text
        // had no code; slots that no segment reaches keep their earlier values.
        if (start < text.length()) {
            setSection(sections, section == -1 ? 1 : section, text.substring(start));
        }

    }

    /**
     * Null or empty text clears the slot. Any other text has every unescaped section code removed
     * before storing, so "&Lx" is stored as "x". An index outside 0..2 throws before the array is
     * touched.
     */
    public static void setSection(String[] sectionsArray, int sectionNumber, String value) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            if (value != null && !"".equals(value)) {
                value = getSectionPattern().replace(value, "");
                switch(sectionNumber) {
                    case 0:
                        sectionsArray[0] = value;
                        return;
                    case 1:
                        sectionsArray[1] = value;
                        return;
                    case 2:
                        sectionsArray[2] = value;
                    default:
                }
            } else {
                sectionsArray[sectionNumber] = null;
            }
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    /**
     * True unless all six low bits are set. setDefaultSettings(true) clears them, which makes this
     * true; with the default 127 it is false.
     */
    public boolean hasCustomSettings() {
        return (printOptions & 0x3f) != 63;
    }

    public boolean isCenteredHorizontally() {
        return (flags & 255 & 1) != 0;
    }

    public void setRightMarginCm(double value) {
        // The value is converted to inches; for example 2.54 cm stores 1.0.
        rightMargin = value / 2.54;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public boolean isPrintGridlines() {
        return (flags & 255 & 4) != 0;
    }

    public void setRightMargin(double value) {
        rightMargin = value;
    }

    /**
     * Returns the stored text with section codes stripped; a null array or slot gives null. The
     * Raw getters return the stored string as it is.
     */
    public String getHeaderFirstPage(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            if (headerFirstPage == null) {
                return null;
            } else {
                return headerFirstPage[sectionNumber] == null ? headerFirstPage[sectionNumber] : getSectionPattern().replace(headerFirstPage[sectionNumber], "");
            }
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setHeaderMarginCm(double value) {
        headerMargin = value / 2.54;
    }

    public void setCustomScale(boolean value) {
        // Bit 4 of printOptions, read by isCustomScale; readSettings, resetScale and toBytes use
        // the separate customScale field instead.
        printOptions = (short)(value ? printOptions | 4 : printOptions & -5);
    }

    public SheetPages getPages() {
        return pages;
    }

    public void setHeaderMargin(double value) {
        headerMargin = value;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public String getFooterEvenPage(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            if (footerEvenPage == null) {
                return null;
            } else {
                return footerEvenPage[sectionNumber] == null ? footerEvenPage[sectionNumber] : getSectionPattern().replace(footerEvenPage[sectionNumber], "");
            }
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    /**
     * Accepts 10 to 400 inclusive, clears the uses-zoom bit and marks the setup dirty; any other
     * value throws and leaves zoom unchanged.
     */
    public void setZoom(int value) {
        if (value >= 10 && value <= 400) {
            setUsesZoom(false);
            zoom = value;
            dirty = true;
        } else {
            throw new IllegalArgumentException("Zoom value should be between 10 and 400.");
        }
    }

    public String getFooterFirstPage(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            if (footerFirstPage == null) {
                return null;
            } else {
                return footerFirstPage[sectionNumber] == null ? footerFirstPage[sectionNumber] : getSectionPattern().replace(footerFirstPage[sectionNumber], "");
            }
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public String getHeaderEvenPage(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            if (headerEvenPage == null) {
                return null;
            } else {
                return headerEvenPage[sectionNumber] == null ? headerEvenPage[sectionNumber] : getSectionPattern().replace(headerEvenPage[sectionNumber], "");
            }
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public void setPrintNotes(boolean value) {
        printOptions = (short)(value ? printOptions | 8 : printOptions & -9);
    }

    /**
     * When set, getPaperSize and getPaperSizeOrDefault return the environment's default paper size
     * instead of the stored one.
     */
    public boolean isDefaultPrinter() {
        return (printOptions & 1) != 0;
    }

    public boolean isShowHeadings() {
        return showHeadings;
    }

    public double getFooterMarginCm() {
        return footerMargin * 2.54;
    }

    public boolean isCustomScale() {
        return (printOptions & 4) != 0;
    }

    public double getFooterMargin() {
        return footerMargin;
    }

    public boolean isPrintNotes() {
        return (printOptions & 8) != 0;
    }

    public boolean isPrintRowHeaders() {
        return printRowHeaders;
    }

    public boolean isPrintColumnHeaders() {
        return printColumnHeaders;
    }

    /**
     * The print-range and name methods return null, false or do nothing unless this returns true.
     */
    public final boolean isOwnedBySheet() {
        return owner instanceof WorkbookSheet;
    }

    public String getFooterDefaultRaw(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            return footerDefault == null ? null : footerDefault[sectionNumber];
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public void setMirrorMargins(boolean value) {
        printOptions = (short)(value ? printOptions | 64 : printOptions & -65);
    }

    public String getHeaderDefaultRaw(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            return headerDefault == null ? null : headerDefault[sectionNumber];
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public void setShowHeadings(boolean value) {
        showHeadings = value;
    }

    public int getFirstPageNumber() {
        return firstPageNumber;
    }

    public void setFooterMarginCm(double value) {
        footerMargin = value / 2.54;
    }

    public void setFooterMargin(double value) {
        footerMargin = value;
    }

    public int getHorizontalResolution() {
        return horizontalResolution;
    }

    public int getVerticalResolution() {
        return verticalResolution;
    }

    public String getFooterFirstPageRaw(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            return footerFirstPage == null ? null : footerFirstPage[sectionNumber];
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public double getTopMarginCm() {
        return topMargin * 2.54;
    }

    public void setPrintRowHeaders(boolean value) {
        printRowHeaders = value;
    }

    public void setPrintColumnHeaders(boolean value) {
        printColumnHeaders = value;
    }

    /**
     * Allocates the three-slot array on first use.
     */
    public void setFooterDefault(int sectionNumber, String text) {
        if (footerDefault == null) {
            footerDefault = new String[3];
        }

        setSection(footerDefault, sectionNumber, text);
    }

    public double getTopMargin() {
        return topMargin;
    }

    public void setHeaderDefault(int sectionNumber, String text) {
        if (headerDefault == null) {
            headerDefault = new String[3];
        }

        setSection(headerDefault, sectionNumber, text);
    }

    public String getHeaderFirstPageRaw(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            return headerFirstPage == null ? null : headerFirstPage[sectionNumber];
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public void setFooterEvenPage(int sectionNumber, String text) {
        if (footerEvenPage == null) {
            footerEvenPage = new String[3];
        }

        setSection(footerEvenPage, sectionNumber, text);
    }

    public double getBottomMarginCm() {
        return bottomMargin * 2.54;
    }

    public void setHeaderEvenPage(int sectionNumber, String text) {
        if (headerEvenPage == null) {
            headerEvenPage = new String[3];
        }

        setSection(headerEvenPage, sectionNumber, text);
    }

    public double getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Also clears the mirror-margins bit. toBytes then sets bit 128 of byte 10 whenever that bit
     * is clear or the first page number is not 1.
     */
    public void setFirstPageNumber(int value) {
        firstPageNumber = value;
        setMirrorMargins(false);
    }

    public void setHorizontalResolution(int horizontalResolution) {
        if (horizontalResolution >= 0 && horizontalResolution <= '\uffff') {
            setUsesZoom(false);
            this.horizontalResolution = horizontalResolution;
            dirty = false;
        }

    }

    public double getLeftMarginCm() {
        return leftMargin * 2.54;
    }

    public void setVerticalResolution(int verticalResolution) {
        if (verticalResolution >= 0 && verticalResolution <= '\uffff') {
            setUsesZoom(false);
            this.verticalResolution = verticalResolution;
            dirty = false;
        }

    }

    public double getLeftMargin() {
        return leftMargin;
    }

    /**
     * Relies on the array from the field initializer or from copyFrom.
     */
    public void setFooterFirstPage(int sectionNumber, String text) {
        setSection(footerFirstPage, sectionNumber, text);
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPaperSize() {
        // The stored value is used only when the default-printer bit is clear; setPaperSize clears
        // it.
        if (isDefaultPrinter()) {
            return sheet.getWorkbook().getEnvironment().getSettings().getDefaultPaperSize();
        } else {
            // 0 asks PaperSizes.fromSize for a size matching the default page dimensions. Values
            // outside 1..118 and outside 300..302 fall back to 9, so 200 gives 9 and 301 stays
            // 301.
            return paperSize == 0 ? PaperSizes.fromSize(defaultPageWidth, defaultPageHeight) : (paperSize <= 0 || paperSize > 118) && (paperSize < 300 || paperSize > 302) ? 9 : paperSize;
        }
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setTopMarginCm(double value) {
        topMargin = value / 2.54;
    }

    /**
     * Builds a picture page in this setup's pages collection, registers the image data to get the
     * picture index, and stores pageId under shape option 50048, where findPageIndex reads it
     * back. Bounds are set from the page's position, or from 0,0 when it has none.
     */
    public Page addImage(String pageId, byte[] imageData) {
        Page page = new Page(this.getOrCreatePages());
        int imageFormat = getOrCreatePages().addPicture(page, imageData);
        page.setPictureIndex(imageFormat);
        page.setHyperlink(null);
        page.getShapeProperties().getOptions().setString(50048, 2, pageId);
        Position imagePosition = page.getPosition();
        int x = 0;
        int y = 0;
        if (imagePosition != null) {
            x = imagePosition.x;
            y = imagePosition.y;
        }

        page.setBounds(0, false, 0.0, 0.0, x, y);
        return page;
    }

    /**
     * Same as getPaperSize except that 0 passes the check and is returned as 0 instead of going
     * through PaperSizes.fromSize.
     */
    public int getPaperSizeOrDefault() {
        return isDefaultPrinter() ? sheet.getWorkbook().getEnvironment().getSettings().getDefaultPaperSize() : ((paperSize < 0 || paperSize > 118) && (paperSize < 300 || paperSize > 302) ? 9 : paperSize);
    }

    public void setTopMargin(double value) {
        topMargin = value;
    }

    /**
     * sectionNumber chooses the page variant here, not the slot: 0 default, 1 first page, 2 even
     * page. For example (true, 2) joins headerEvenPage, and an index outside 0..2 returns "".
     */
    public String getSectionText(boolean isHeader, int sectionNumber) {
        if (isHeader) {
            switch(sectionNumber) {
                case 0:
                    return joinSections(headerDefault);
                case 1:
                    return joinSections(headerFirstPage);
                case 2:
                    return joinSections(headerEvenPage);
            }
        } else {
            switch(sectionNumber) {
                case 0:
                    return joinSections(footerDefault);
                case 1:
                    return joinSections(footerFirstPage);
                case 2:
                    return joinSections(footerEvenPage);
            }
        }

        return "";
    }

    public Page findPage(boolean isHeader, int sectionNumber) {
        // Key is the slot letter plus H or F; slot 2 footer gives "RF". findPageIndex returns -1
        // when no collection exists, so a missing collection is never created here.
        String pageKey = "" + sectionLetter(sectionNumber);
        pageKey = pageKey + (isHeader ? "H" : "F");
        int pageIndex = this.findPageIndex(pageKey);
        return pageIndex != -1 ? (Page)getOrCreatePages().get(pageIndex) : null;
    }

    /**
     * Any existing page with the same key is removed first, so each key keeps one picture page;
     * the new page is then built by addImage under that key.
     */
    public Page replaceFooterPage(int sectionNumber, byte[] imageData) {
        String pageKey = sectionLetter(sectionNumber) + "F";
        int pageIndex = this.findPageIndex(pageKey);
        if (pageIndex != -1) {
            getOrCreatePages().removeAt(pageIndex);
        }

        return addImage(pageKey, imageData);
    }

    /**
     * First-page takes precedence over even-page: (true, true, true, 1) gives "CHFIRST", and
     * (false, false, false, 0) gives "LF", the same key findPage uses.
     */
    public final String buildPageKey(boolean isFirstPage, boolean isEvenPage, boolean isHeader, int sectionNumber) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(sectionLetter(sectionNumber));
        keyBuilder.append(isHeader ? "H" : "F");
        if (isFirstPage) {
            keyBuilder.append("FIRST");
        } else if (isEvenPage) {
            keyBuilder.append("EVEN");
        }

        return StringUtil.asString(keyBuilder);
    }

    public Page findPageByKey(boolean isFirstPage, boolean isEvenPage, boolean isHeader, int sectionNumber) {
        String pageKey = this.buildPageKey(isFirstPage, isEvenPage, isHeader, sectionNumber);
        int pageIndex = this.findPageIndex(pageKey);
        return pageIndex != -1 ? (Page)getOrCreatePages().get(pageIndex) : null;
    }

    public void setPrintHeadings(boolean value) {
        // flags is a signed byte, so the result is cast back; & -9 clears only bit 8.
        flags = (byte)(value ? flags | 8 : flags & -9);
    }

    /**
     * Joins the texts of the setting-type-6 ranges with commas and no trailing comma; returns null
     * when the owner is not a sheet or there are no ranges.
     */
    public String getPrintRangeText() {
        PrintRange[] printRanges = getPrintRanges(false);
        if (printRanges != null) {
            WorkbookSettings settings = sheet.getWorkbook().getEnvironment().getSettings();
            int baseRow = settings.getMaxRow();
            int baseCol = settings.getMaxColumn();
            StringBuilder rangeText = new StringBuilder();

            for(int i = 0; i < printRanges.length; ++i) {
                rangeText.append(printRanges[i].toText(baseRow, baseCol, false));
                if (i != printRanges.length - 1) {
                    rangeText.append(',');
                }
            }

            return StringUtil.asString(rangeText);
        } else {
            return null;
        }
    }

    public void setCenteredVertically(boolean value) {
        flags = (byte)(value ? flags | 2 : flags & -3);
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public int getPageOrder() {
        return pageOrder;
    }

    public void setCenteredHorizontally(boolean value) {
        flags = (byte)(value ? flags | 1 : flags & -2);
    }

    public void setHorizontalResolutionDirect(int value) {
        horizontalResolution = value;
    }

    public int getScaleFactor() {
        return printScale;
    }

    public void setPrintGridlines(boolean value) {
        flags = (byte)(value ? flags | 4 : flags & -5);
    }

    public void setPages(SheetPages sheetPages) {
        pages = sheetPages;
    }

    public boolean isPrintComments() {
        return printComments;
    }

    public void setHeaderFirstPage(int sectionNumber, String text) {
        setSection(headerFirstPage, sectionNumber, text);
    }

    public void printText(String text) {
        if (isOwnedBySheet()) {
            // Writes text as the setting-type-7 range of this sheet, the type getPrintRanges(true)
            // reads back.
            sheet.getWorkbook().getNames().setRange(sheet.getSheetCount(), SettingType.fromValue((byte)7), text, true);
        }

    }

    public int getPrintQuality() {
        return printQuality;
    }

    public void setBottomMarginCm(double value) {
        bottomMargin = value / 2.54;
    }

    public boolean isDifferentFirstPage() {
        return differentFirstPage;
    }

    public void setBottomMargin(double value) {
        bottomMargin = value;
    }

    // Reads the 34-byte page setup record.
    public void readSettings(byte[] data) {
        if (data.length >= 34) {
            paperSize = ByteUtil.readInt16(data, 0) & '\uffff';
            firstPageNumber = ByteUtil.readShort(data, 4);
            verticalResolution = ByteUtil.readInt16(data, 6) & '\uffff';
            horizontalResolution = ByteUtil.readInt16(data, 8) & '\uffff';
            if ((data[10] & 255 & 1) == 0) {
                orientation = 0;
            } else {
                orientation = 1;
            }

            if ((data[10] & 255 & 2) == 0) {
                scaleType = 0;
            } else {
                scaleType = 1;
            }

            // Bit 4 set sets the six low printOptions bits, so hasCustomSettings becomes false,
            // and it forces scaleType 1 unless the sheet's view type is 2. Bit 4 clear clears
            // those bits and the default-printer bit, and reads zoom only when it is in 10..400.
            if ((data[10] & 255 & 4) != 0) {
                setDefaultSettings(false);
                if (sheet != null && sheet.getViewType() != 2) {
                    scaleType = 1;
                }
            } else {
                setDefaultSettings(true);
                setDefaultPrinter(false);
                int zoomParam = ByteUtil.readInt16(data, 2) & '\uffff';
                if (zoomParam >= 10 && zoomParam <= 400) {
                    zoom = zoomParam;
                }
            }

            if ((data[10] & 255 & 8) == 0) {
                showHeadings = false;
            } else {
                showHeadings = true;
            }

            if ((data[10] & 255 & 16) == 0) {
                printComments = false;
            } else {
                printComments = true;
            }

            // Bit 128 clear turns mirror margins on, the inverse of toBytes.
            setMirrorMargins((data[10] & 255 & 128) == 0);
            customScale = (data[10] & 255 & 64) != 0;
            // A custom-scale record always uses scale type 1, whatever bit 2 said.
            if (customScale) {
                scaleType = 1;
            }

            // Page order comes from two bits: byte 10 bit 32 clear gives 1; set with byte 11 bit 2
            // clear gives 0; both set give 2. toBytes writes the same combinations back.
            int mirror = data[10] & 255 & 32;
            int greyscale = data[11] & 255 & 2;
            if (mirror == 0) {
                pageOrder = 1;
            } else if (greyscale == 0) {
                pageOrder = 0;
            } else {
                pageOrder = 2;
            }

            // Bits 2–3 of byte 11 are remapped: 0 to 2, 1 to 0, 2 to 1, 3 to 3. For byte 11 =
            // 0x08, (8 & 12) >> 2 = 2, so printQuality becomes 1.
            int printQuality = (data[11] & 255 & 12) >> 2;
            switch(printQuality) {
                case 0:
                    this.printQuality = 2;
                    break;
                case 1:
                    this.printQuality = 0;
                    break;
                case 2:
                    this.printQuality = 1;
                    break;
                case 3:
                    this.printQuality = 3;
            }

            // Read as signed shorts, so 0 and raw values of 32768 and above keep the current
            // dimension.
            short defPageHeight = ByteUtil.readShort(data, 12);
            if (defPageHeight > 0) {
                pageHeight = defPageHeight;
            }

            short defPageWidth = ByteUtil.readShort(data, 14);
            if (defPageWidth > 0) {
                pageWidth = defPageWidth;
            }

            bottomMargin = ByteUtil.readDouble(data, 16);
            topMargin = ByteUtil.readDouble(data, 24);
            // The scale is read only when bit 4 was clear, which is when hasCustomSettings is true
            // after the calls above; a scale of 0 is ignored.
            if (hasCustomSettings()) {
                int scaleFactor = ByteUtil.readInt16(data, 32) & '\uffff';
                if (scaleFactor > 0) {
                    printScale = scaleFactor;
                }
            }

        }
    }

    public boolean isFitToPage() {
        return fitToPage;
    }

    public Page replaceHeaderPage(int sectionNumber, byte[] imageData) {
        String pageKey = sectionLetter(sectionNumber) + "H";
        int pageIndex = this.findPageIndex(pageKey);
        if (pageIndex != -1) {
            getOrCreatePages().removeAt(pageIndex);
        }

        return addImage(pageKey, imageData);
    }

    /**
     * Returns pageHeight unchanged, the same value as getPageHeight.
     */
    public int getPageHeightPoints() {
        return pageHeight;
    }

    public void setLeftMarginCm(double value) {
        leftMargin = value / 2.54;
    }

    /**
     * Counts this sheet's named ranges of setting type 7 when isPrintTitles is true and of type 6
     * otherwise.
     */
    public boolean hasPrintOptions(boolean isPrintTitles) {
        if (!isOwnedBySheet()) {
            return false;
        } else {
            if (sheet.getWorkbook().getNames().countRanges(SettingType.fromValue(isPrintTitles ? (byte) 7 : (byte) 6), sheet.getSheetCount(), false) > 0) {
            	return true;
            }
        }
        return false;
    }

    public byte[] getPrinterSettings() {
        return printerSettings;
    }

    public void setLeftMargin(double value) {
        leftMargin = value;
    }

    /**
     * Returns the iteration position of the first page whose name, taken from shape option 50048
     * or from 33664 when that is null or empty, equals the key; returns -1 for a null or empty
     * collection or when nothing matches.
     */
    public final int findPageIndex(String pageKey) {
        if (pages != null && pages.getCount() != 0) {
            int index = 0;

            for (PageAccessor accessor : (Iterable<PageAccessor>) pages) {
                String shapeName;
                shapeName = accessor.getShapeProperties().getOptions().getString(50048);
                if (shapeName == null || "".equals(shapeName)) {
                    shapeName = accessor.getShapeProperties().getOptions().getString(33664);
                }

                if (StringUtil.areEqual(shapeName, pageKey)) {
                    return index;
                }

                ++index;
            }
        }

        return -1;
    }

    public double getRightMarginCm() {
        return rightMargin * 2.54;
    }

    public void setOrientation(int value) {
        orientation = value;
    }

    public void resetScale() {
        scaleType = 0;
        customScale = false;
    }

    public double getRightMargin() {
        return rightMargin;
    }

    public void setScaleType(int value) {
        // Also clears the draft bit and the customScale field.
        setDraft(false);
        scaleType = value;
        customScale = false;
    }

    public void setVerticalResolutionDirect(int value) {
        verticalResolution = value;
    }

    public double getHeaderMarginCm() {
        return headerMargin * 2.54;
    }

    public void setPaperSize(int value) {
        // Clearing the default-printer bit makes getPaperSize use the stored value.
        setDefaultPrinter(false);
        paperSize = value;
    }

    /**
     * For type 7 the result is put in a fixed order: the range for which coversAllColumns holds
     * first, then the one for which coversAllRows holds. One range becomes a two-slot array with
     * the other slot null, or null when it meets neither test. With two ranges the array from
     * getRanges is swapped in place when the first fails the all-columns test; other counts are
     * returned unchanged.
     */
    public PrintRange[] getPrintRanges(boolean isRowsToRepeat) {
        if (!isOwnedBySheet()) {
            return null;
        } else {
            WorkbookSettings settings = sheet.getWorkbook().getEnvironment().getSettings();
            int baseRow = settings.getMaxRow();
            int baseCol = settings.getMaxColumn();
            PrintRange[] ranges = sheet.getWorkbook().getNames().getRanges(sheet.getSheetCount(), SettingType.fromValue(isRowsToRepeat ? (byte) 7 : (byte) 6));
            if (isRowsToRepeat && ranges != null) {
                PrintRange[] result;
                PrintRange temp;
                if (ranges.length == 1) {
                    result = new PrintRange[2];

                    if (ranges[0].coversAllColumns(baseCol)) {
                        result[0] = ranges[0];
                    } else {
                        if (!ranges[0].coversAllRows(baseRow)) {
                            return null;
                        }

                        result[1] = ranges[0];
                    }

                    return result;
                }

                if (ranges.length == 2 && !ranges[0].coversAllColumns(baseCol)) {
                    temp = ranges[0];
                    ranges[0] = ranges[1];
                    ranges[1] = temp;
                }
            }

            return ranges;
        }
    }

    public double getHeaderMargin() {
        return headerMargin;
    }

    public void setDirty(boolean value) {
        dirty = value;
    }

    public int getPaperSizeValue() {
        return paperSize;
    }

    public int getZoom() {
        return zoom;
    }

    public void setPrintTitle(String text) {
        if (isOwnedBySheet()) {
            sheet.getWorkbook().getNames().setRange(sheet.getSheetCount(), SettingType.fromValue((byte)6), text, true);
        }

    }

    public void setZoomDirect(int value) {
        zoom = value;
    }

    public byte getFlags() {
        return flags;
    }

    public void setPageOrder(int value) {
        pageOrder = value;
    }

    /**
     * true clears bits 0–5 and false sets them; bit 64 is untouched, so 127 with true becomes 64.
     */
    public void setDefaultSettings(boolean value) {
        printOptions = (short)(value ? printOptions & -64 : printOptions | 63);
    }

    public String getHeaderDefault(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            if (headerDefault == null) {
                return null;
            } else {
                return headerDefault[sectionNumber] == null ? headerDefault[sectionNumber] : getSectionPattern().replace(headerDefault[sectionNumber], "");
            }
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    /**
     * Clears the low six bits so hasCustomSettings is true; toBytes then leaves bit 4 clear, and
     * readSettings reads the scale back from offset 32.
     */
    public void setScaleFactor(int value) {
        setDefaultSettings(true);
        printScale = value;
    }

    /**
     * Copies the scalar settings first. printerSettings gets a new array only when the source
     * holds a non-empty one; otherwise the current value stays.
     */
    public void copyFrom(PageSetup source, CopyContext context) throws Exception {
        showHeadings = source.showHeadings;
        footerMargin = source.footerMargin;
        printRowHeaders = source.printRowHeaders;
        printColumnHeaders = source.printColumnHeaders;
        printComments = source.printComments;
        firstPageNumber = source.firstPageNumber;
        horizontalResolution = source.horizontalResolution;
        verticalResolution = source.verticalResolution;
        dirty = source.dirty;
        bottomMargin = source.bottomMargin;
        topMargin = source.topMargin;
        leftMargin = source.leftMargin;
        orientation = source.orientation;
        scaleType = source.scaleType;
        customScale = source.customScale;
        paperSize = source.paperSize;
        if (source.printerSettings != null && source.printerSettings.length > 0) {
            printerSettings = new byte[source.printerSettings.length];
            System.arraycopy(source.printerSettings, 0, printerSettings, 0, source.printerSettings.length);
        }

        pageOrder = source.pageOrder;
        printQuality = source.printQuality;
        differentFirstPage = source.differentFirstPage;
        fitToPage = source.fitToPage;
        rightMargin = source.rightMargin;
        headerMargin = source.headerMargin;
        zoom = source.zoom;
        printScale = source.printScale;
        flags = source.flags;
        int i;
        // The first-page arrays are replaced only when the source's array is non-null; otherwise
        // this instance keeps its own.
        if (source.headerFirstPage != null) {
            this.headerFirstPage = new String[3];

            for(i = 0; i < 3; ++i) {
                this.headerFirstPage[i] = source.headerFirstPage[i];
            }
        }

        if (source.footerFirstPage != null) {
            this.footerFirstPage = new String[3];

            for(i = 0; i < 3; ++i) {
                this.footerFirstPage[i] = source.footerFirstPage[i];
            }
        }

        // The default and even-page arrays follow the source exactly, as a clone or as null.
        headerDefault = source.headerDefault == null ? null : source.headerDefault.clone();
        footerDefault = source.footerDefault == null ? null : source.footerDefault.clone();
        headerEvenPage = source.headerEvenPage == null ? null : source.headerEvenPage.clone();
        footerEvenPage = source.footerEvenPage == null ? null : source.footerEvenPage.clone();

        // Drops the current collection; each source page is then copied into a new collection,
        // which getOrCreatePages builds from this setup's sheet, so the sheet must be non-null
        // when the source has pages.
        pages = null;
        if (source.pages != null && source.pages.getCount() != 0) {
            for (PageAccessor page : (Iterable<PageAccessor>) source.pages) {
                Page sourcePage = (Page) page;
                Page newPage = new Page(getOrCreatePages());
                newPage.copyFrom(sourcePage, context);
                getOrCreatePages().add(newPage);
            }
        }

        // Copied last, so the values set by the setters above are overwritten by the source's own
        // values.
        pageHeight = source.pageHeight;
        pageWidth = source.pageWidth;
        printOptions = source.printOptions;
    }

    public void setDraft(boolean value) {
        printOptions = (short)(value ? printOptions | 32 : printOptions & -33);
    }

    public void setPrintCommentsFlag(boolean value) {
        printComments = value;
    }

    public void setPageHeight(int value) {
        pageHeight = value;
        // A null sheet skips the column-width reset but still stores the height.
        if (sheet != null) {
            sheet.clearColumnWidths();
        }

    }

    /**
     * Builds the collection on first use from the sheet's workbook and drawing group, passing this
     * setup and -1; the sheet must be non-null.
     */
    public SheetPages getOrCreatePages() {
        if (pages == null) {
            pages = new SheetPages(sheet.getWorkbook(), sheet, sheet.getWorkbook().getDrawingGroup(), this, -1);
        }

        return pages;
    }

    public void setPrintQuality(int value) {
        printQuality = value;
    }

    public void setDefaultPrinter(boolean value) {
        printOptions = (short)(value ? printOptions | 1 : printOptions & -2);
    }

    public String getFooterDefault(int sectionNumber) {
        if (sectionNumber >= 0 && sectionNumber <= 2) {
            if (footerDefault == null) {
                return null;
            } else {
                return footerDefault[sectionNumber] == null ? footerDefault[sectionNumber] : getSectionPattern().replace(footerDefault[sectionNumber], "");
            }
        } else {
            throw new IllegalArgumentException("The section number is out of range.");
        }
    }

    public void setDifferentFirstPage(boolean value) {
        differentFirstPage = value;
    }

    /**
     * Inverse of readSettings. With default values byte 10 is 6: bit 2 from scaleType 1 and bit 4
     * because printOptions 127 gives no custom settings; mirror on and first page 1 leave bit 128
     * clear. Byte 11 is 0, since pageOrder 1 and printQuality 2 set no bits.
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[34];
        System.arraycopy(ByteUtil.int16ToBytes(paperSize), 0, bytes, 0, 2);
        System.arraycopy(ByteUtil.int16ToBytes(zoom), 0, bytes, 2, 2);
        System.arraycopy(ByteUtil.int16ToBytes(firstPageNumber), 0, bytes, 4, 2);
        System.arraycopy(ByteUtil.int16ToBytes(verticalResolution), 0, bytes, 6, 2);
        System.arraycopy(ByteUtil.int16ToBytes(horizontalResolution), 0, bytes, 8, 2);
        if (orientation == 1) {
            bytes[10] |= 1;
        }

        if (scaleType == 1) {
            bytes[10] |= 2;
        }

        if (!hasCustomSettings()) {
            bytes[10] |= 4;
        }

        if (showHeadings) {
            bytes[10] |= 8;
        }

        if (printComments) {
            bytes[10] |= 16;
        }

        if (pageOrder != 1) {
            bytes[10] |= 32;
        }

        if (customScale) {
            bytes[10] |= 64;
        }

        // Bit 128 set means mirror margins off or a first page number other than 1.
        if (!isMirrorMargins() || firstPageNumber != 1) {
            bytes[10] |= 128;
        }

        if (pageOrder == 2) {
            bytes[11] |= 2;
        }

        // Quality 2 writes no bits, matching the readSettings mapping of 0 to 2.
        switch(printQuality) {
            case 0:
                bytes[11] |= 4;
                break;
            case 1:
                bytes[11] |= 8;
                break;
            case 3:
                bytes[11] |= 12;
                break;
        }

        System.arraycopy(ByteUtil.int16ToBytes(pageHeight), 0, bytes, 12, 2);
        System.arraycopy(ByteUtil.int16ToBytes(pageWidth), 0, bytes, 14, 2);
        System.arraycopy(ByteUtil.doubleToBytes(bottomMargin), 0, bytes, 16, 8);
        System.arraycopy(ByteUtil.doubleToBytes(topMargin), 0, bytes, 24, 8);
        // The scale is always written, although readSettings reads it only for records with bit 4
        // clear.
        System.arraycopy(ByteUtil.int16ToBytes(printScale), 0, bytes, 32, 2);
        return bytes;
    }

    public boolean isMirrorMargins() {
        return (printOptions & 64) != 0;
    }

    public void setFitToPage(boolean value) {
        fitToPage = value;
    }

    public void setPageWidth(int value) {
        pageWidth = value;
        if (sheet != null) {
            sheet.clearColumnWidths();
        }

    }

    public boolean isPrintHeadings() {
        return (flags & 255 & 8) != 0;
    }

    /**
     * Values of 0 or less are ignored. A positive value sets both dimensions and clears the
     * custom-scale and print-notes bits of printOptions.
     */
    public void setPageSize(int value) {
        if (value > 0) {
            pageHeight = value;
            pageWidth = value;
            setCustomScale(false);
            setPrintNotes(false);
            if (sheet != null) {
                sheet.clearColumnWidths();
            }
        }

    }

    /**
     * Bit 2 of printOptions; setZoom and the checked resolution setters clear it.
     */
    public void setUsesZoom(boolean value) {
        printOptions = (short)(value ? printOptions | 2 : printOptions & -3);
    }

    public boolean isCenteredVertically() {
        return (flags & 255 & 2) != 0;
    }

    public void setPrinterSettings(byte[] value) {
        printerSettings = value;
    }

    // The print area as an address ("$A$1:$C$9"); null prints the used range.
    public String printArea;

    public String getPrintArea() {
        return printArea;
    }

    public void setPrintArea(String printArea) {
        this.printArea = printArea;
    }
}
