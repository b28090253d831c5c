/*
 * A string-keyed HashMap that also serves as an AttributeModel.
 */
package app.sheet;

import java.util.HashMap;

public class AttributeMap extends HashMap<String, Object> implements AttributeModel {
}
