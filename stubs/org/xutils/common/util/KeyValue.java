// Stand-in for xUtils3 (org.xutils), which no registry here serves: only the members this app calls.
package org.xutils.common.util;

/** One named parameter; the value is a String or a File. */
public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
