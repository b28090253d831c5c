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
     * Stores hp as scheme, ap as path, sch as resolvedPath and lnt as type. rowIndex stays 0 here,
     * unlike in the no-argument constructor.
     */
    public HyperlinkTarget(String hp, String ap, String sch, String lnt) {
        this.scheme = hp;
        this.path = ap;
        if(lnt != null && lnt.equals("External") && sch != null && sch.length() > 3 && sch.charAt(1) == ':' && (sch.charAt(2) == '/' || sch.charAt(2) == '\\') && ((sch.charAt(0) >= 'a' && sch.charAt(0) <= 'z') || (sch.charAt(0) >= 'A' && sch.charAt(0) <= 'Z')))
        {
            sch = "file:///" + sch;
        }

        this.resolvedPath = sch;
        this.type = lnt;
    }

    public HyperlinkTarget() {
        this.rowIndex = -1;
    }

    /**
     * The parent acquires one unit only when asked and present; rowIndex is returned either way.
     */
    public int acquireRowIndex(boolean acquire) {
        if (acquire && this.parent != null)
            this.parent.acquire(1);

        return this.rowIndex;
    }
}
