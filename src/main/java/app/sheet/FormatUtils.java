/*
 * Maps file extensions to format codes and builds save options for a path: createSaveOptions falls
 * back to the extension when no format is given, then picks PDF, legacy or workbook options.
 * computeMode and resolveCompression derive the record mode and compression from the chosen
 * settings.
 */
package app.sheet;

/**
 * File format codes and the choices derived from them. Codes: 1 CSV, 5 XLS, 6 XLSX, 7 XLSM,
 * 8 XLTX, 9 XLTM, 10 XLAM, 13 PDF; 0 is unknown.
 */
public final class FormatUtils {
    public static final int CSV = 1;
    public static final int XLS = 5;
    public static final int XLSX = 6;
    public static final int XLSM = 7;
    public static final int XLTX = 8;
    public static final int XLTM = 9;
    public static final int XLAM = 10;
    public static final int PDF = 13;

    private FormatUtils() {
    }

    public static int getFormatFromExtension(Object extension) {
        // String.valueOf turns null into "null", which matches nothing and gives 0; lower-casing
        // makes ".XLSX" give 6 as well.
        String ext = String.valueOf(extension).toLowerCase();
        // Templates with .xlt share the XLS code.
        if (ext.equals(".xls") || ext.equals(".xlt")) {
            return XLS;
        } else if (ext.equals(".xlsx")) {
            return XLSX;
        } else if (ext.equals(".xlsm")) {
            return XLSM;
        } else if (ext.equals(".xltx")) {
            return XLTX;
        } else if (ext.equals(".xltm")) {
            return XLTM;
        } else if (ext.equals(".xlam")) {
            return XLAM;
        } else if (ext.equals(".pdf")) {
            return PDF;
        } else if (ext.equals(".csv")) {
            return CSV;
        }
        return 0;
    }

    // The format is the given one when known, otherwise the one of the path's extension.
    public static SaveOptions createSaveOptions(String path, int compressionLevel, int format, Object unused) {
        // A format of 0 means none was given.
        if (format == 0) {
            format = getFormatFromExtension(app.sheet.base.util.io.Path.getExtension(path));
        }
        SaveOptions options;
        if (format == PDF) {
            options = new RenderSaveOptions();
        } else if (format == XLS) {
            options = new LegacySaveOptions();
        } else {
            // An unknown extension still gets workbook options as XLSX; e.g. "a.txt" with format 0
            // resolves to code 0 and so to XLSX.
            options = new WorkbookSaveOptions(format == 0 ? XLSX : format);
        }
        // Every option kind takes the level as given, whatever the format.
        options.compressionLevel = compressionLevel;
        return options;
    }

    /**
     * The record mode: 1 keeps records with 4-byte lengths (fast to rewrite), 0 packs them with
     * 2-byte lengths. Fast saving and no compression keep mode 1; any compression packs.
     */
    public static int computeMode(int compressionLevel, int mode, boolean fastSaving) {
        // E.g. level 0 gives 1, level 6 with fast saving gives 1, and level 6 without it gives 0.
        if (fastSaving || compressionLevel == 0) {
            return 1;
        }
        return 0;
    }

    // The binary format stores records uncompressed.
    public static int resolveCompression(int format, int compressionLevel) {
        return format == XLS ? 0 : compressionLevel;
    }
}
