/*
 * Declares an ordered, index-based collection of CriteriaItem entries, with lookup, single and
 * bulk insertion at a position, moving and removal.
 */
package app.sheet;

import java.util.Collection;

public interface CriteriaCollection {
	CriteriaItem getItem(int i);

	void removeAt(int i);

	CriteriaItem findItem(Object item);

	void addAll(int idx, Collection items);

	void insertItem(int idx, CriteriaItem item);

	void moveItem(int from, int to);

	int getCount();
}
