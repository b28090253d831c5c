/*
 * Holds an untyped, mutable list of areas; the field itself can't be reassigned.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * An item of a sheet that covers several cell areas.
 */
public class AreaGroup {
    public final ArrayList areas = new ArrayList();
}
