/*
 * Bundles the workbook, sheet, workbook settings, an owner sheet and an index for formula work,
 * and collects the references dropped from the sheet. Worksheet.getFormulaContext builds one with
 * the sheet as both sheet and owner and index -1, and clampToLegacyLimits feeds it through
 * dropReference.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * The formula context of a sheet: workbook, sheet and the references dropped from it.
 */
public class FormulaContext {
    public final Workbook workbook;
    public final Worksheet sheet;
    public final Object settings;
    public final Worksheet owner;
    public final int index;
    public final ArrayList<Object> removed = new ArrayList<Object>();

    public FormulaContext(Workbook workbook, Worksheet sheet, Object settings, Worksheet owner, int index) {
        this.workbook = workbook;
        this.sheet = sheet;
        this.settings = settings;
        this.owner = owner;
        this.index = index;
    }

    /**
     * Appends with no duplicate or null check, so one reference can be recorded more than once.
     */
    public void dropReference(Object reference) {
        removed.add(reference);
    }
}
