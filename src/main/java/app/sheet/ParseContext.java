/*
 * Holds the state the formula parser consults and updates while it compiles one formula. Sheet
 * prefixes resolve through indexOfSheet into ResolvedRef objects built by sheets, which also asks
 * the link table for the pair's index; names resolve through the names map. Errors funnel into
 * reportError, which keeps only the first, so later failures cannot hide the original cause.
 */
package app.sheet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the formula parser knows while it compiles: the sheets and defined names it resolves
 * references against, the token layout (compact: the 2-byte rows of .xls), the token class of the
 * operands being emitted (flags: 32 reference, 64 value) and the first error reported.
 */
public class ParseContext {
    public boolean strictRefs;
    public boolean compact;
    public boolean inSubExpr;
    public int flags = 32;
    /**
     * Set here to the larger row limit whatever compact is; only getMaxColumnIndex follows
     * compact.
     */
    public int maxRowIndex = 1048575;
    public int rangeDepth;
    // The sheet the formula is on.
    public int sheetIndex;
    public final ArrayList<String> sheetNames = new ArrayList<String>();
    public final HashMap<String, ResolvedRef> names = new HashMap<String, ResolvedRef>();
    public LinkTable links = new LinkTable();
    public String error;

    public int getMaxColumnIndex() {
        return compact ? 255 : 16383;
    }

    public void reportError(String message) {
        if (error == null) {
            error = message;
        }
    }

    public void fail(StringBuilder message) {
        reportError(message.toString());
    }

    public boolean isSheetRef(String text) {
        return indexOfSheet(text) >= 0;
    }

    public ResolvedRef lookupName(String name) {
        // The name is upper-cased before lookup, so keys in names must be stored upper-case to be
        // found; a lower-case key never matches.
        return names.get(name.toUpperCase());
    }

    public ResolvedRef resolveName(String name, boolean report) {
        ResolvedRef ref = lookupName(name);
        if (ref == null && report) {
            reportError("Unknown name: " + name);
        }
        return ref;
    }

    // "!A1" names no sheet: the reference is on the formula's own sheet.
    public ResolvedRef resolveMissing(boolean report) {
        // Builds a one-sheet range on sheetIndex; it cannot fail, so nothing is reported.
        return sheets(sheetIndex, sheetIndex);
    }

    /**
     * Resolves a sheet prefix. sidx is the index of the colon of "Sheet1:Sheet3", or -1. Sheets
     * of other workbooks ("[Book]Sheet") are not known here, so they do not resolve.
     */
    public ResolvedRef resolveRef(String text, int sidx, boolean report) {
        int first;
        int last;
        // A workbook prefix gives -1 for both ends, which the check below turns into a failed
        // lookup.
        if (text.startsWith("[")) {
            first = last = -1;
        } else if (sidx > 0) {
            first = indexOfSheet(text.substring(0, sidx));
            last = indexOfSheet(text.substring(sidx + 1));
        } else {
            first = last = indexOfSheet(text);
        }
        // Either end being unknown fails the whole range: "Sheet1:Nope" returns null even though
        // Sheet1 exists.
        if (first < 0 || last < 0) {
            if (report) {
                reportError("Unknown sheet: " + text);
            }
            return null;
        }
        ResolvedRef ref = sheets(first, last);
        // Keeps the prefix as written, quotes included, on the result.
        ref.name = text;
        return ref;
    }

    public ResolvedRef sheets(int first, int last) {
        ResolvedRef ref = new ResolvedRef();
        ref.firstSheet = first;
        ref.lastSheet = last;
        // The link table is asked about this sheet pair, and its answer is stored as the
        // reference's index.
        ref.index = links.indexOf(0, first, last);
        return ref;
    }

    // Case is ignored and a quoted name ('My sheet', with '' for a quote) is unquoted first.
    public int indexOfSheet(String name) {
        if (name.length() > 1 && name.startsWith("'") && name.endsWith("'")) {
            // 'Bob''s' becomes Bob's. The length check keeps a lone quote from reaching
            // substring(1, 0), which would throw.
            name = name.substring(1, name.length() - 1).replace("''", "'");
        }
        // The first match wins, so when two names differ only in case, the earlier sheet is
        // returned.
        for (int i = 0; i < sheetNames.size(); i++) {
            if (sheetNames.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
