/*
 * Links an item to its root item and one criterion; both are public, and nothing keeps them from
 * being null.
 */
package app.sheet;

/**
 * An item standing for root under one criterion.
 */
public class ProxyItem implements CriteriaItem {
    public ProxyItem root;
    public Object criterion;

    public ProxyItem(ProxyItem root, Object criterion) {
        this.root = root;
        this.criterion = criterion;
    }
}
