package d.d.a;

import java.util.ArrayList;

/**
 * An item of a sheet that covers several cell areas (lists b and c are the same areas).
 */
public class AreaGroup {
    public final ArrayList b = new ArrayList();
    public final ArrayList c = b;
}
