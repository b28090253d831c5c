/*
 * A page collection of rules that refuses duplicates: addItem appends a rule only when no non-null
 * entry reports isSameAs for it.
 */
package app.sheet;

import app.sheet.support.util.collect.ListUtil;

public class RuleList extends PageCollection<Rule> {
    @Override
    public Rule get(int i) {
        return this.items.get(i);
    }

    public void addItem(Rule rule) {
        int i = 0;
        while (true) {
            if (i >= getCount()) {
                break;
            }
            if (get(i) != null && get(i).isSameAs(rule)) {
                return;
            }
            i++;
        }
        ListUtil.add(this.items, rule);
    }
}
