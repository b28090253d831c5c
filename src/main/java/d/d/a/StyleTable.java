package d.d.a;

/**
 * The workbook's style table.
 */
public class StyleTable {
}
