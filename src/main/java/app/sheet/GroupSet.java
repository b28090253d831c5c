/*
 * Holds a list of groups; copyFrom replaces it with new Group objects and new member lists, so
 * adding to or removing from the copy leaves the source alone.
 */
package app.sheet;

import java.util.ArrayList;

public class GroupSet {
    public ArrayList groups = new ArrayList();

    @SuppressWarnings("unchecked")
    public void copyFrom(GroupSet other) {
        groups = new ArrayList();
        for (Object o : other.groups) {
            Group source = (Group) o, copy = new Group();
            copy.kind = source.kind;
            copy.type = source.type;
            copy.members = new ArrayList(source.members);
            groups.add(copy);
        }
    }
}
