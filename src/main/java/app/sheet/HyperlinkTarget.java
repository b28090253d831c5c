/*
 * Describes a hyperlink target by scheme, path, resolved path and type, with optional sheet, row,
 * contents, title and parent Position.
 */
package app.sheet;

public class HyperlinkTarget {
    public String scheme = null;

    public String path = null;

    public String resolvedPath = null;

    public String type = null;

    public int rowIndex;

    public int sheetIndex = -1;

    public byte[] contents;

    public String title;

    public Position parent;

    public boolean resolved;

    /**
     * Stores each argument in the field of its name. rowIndex stays 0 here, unlike in the
     * no-argument constructor.
     */
    public HyperlinkTarget(String scheme, String path, String resolvedPath, String type) {
        this.scheme = scheme;
        this.path = path;
        if(type != null && type.equals("External") && resolvedPath != null && resolvedPath.length() > 3 && resolvedPath.charAt(1) == ':' && (resolvedPath.charAt(2) == '/' || resolvedPath.charAt(2) == '\\') && ((resolvedPath.charAt(0) >= 'a' && resolvedPath.charAt(0) <= 'z') || (resolvedPath.charAt(0) >= 'A' && resolvedPath.charAt(0) <= 'Z')))
        {
            resolvedPath = "file:///" + resolvedPath;
        }

        this.resolvedPath = resolvedPath;
        this.type = type;
    }

    /**
     * Starts rowIndex at -1, the same as sheetIndex's default.
     */
    public HyperlinkTarget() {
        this.rowIndex = -1;
    }

    /**
     * When acquire is true and a parent is set, calls acquire(1) on the parent before returning
     * the row index.
     */
    public int acquireRowIndex(boolean acquire) {
        if (acquire && this.parent != null)
            this.parent.acquire(1);

        return this.rowIndex;
    }
}
