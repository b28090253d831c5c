/*
 * Static, non-instantiable accessors for a product name and a release date, each returning a
 * constant string rather than computing anything.
 */
package app.sheet.system.info;

/**
 * Product name and release date, read only when a hidden string is decoded. This project leaves
 * those strings encoded (see TextDecoder), so no product text is kept here.
 */
public final class ProductInfo {
    private ProductInfo() {
    }

    public static String getProduct() {
        return "";
    }

    public static String getReleaseDate() {
        return "0000-00-00";
    }
}
