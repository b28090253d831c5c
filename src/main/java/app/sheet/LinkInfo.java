/*
 * Holds a link address and the display name shown for it.
 */
package app.sheet;

public class LinkInfo {
    public String address;

    public String displayName;
}
