/*
 * Iterator over one stored element: next and previous both return it; each first calls an
 * inherited c() or d(), then passes e() raised or lowered by one to g().
 */
package app.collections;

import app.collections.a_2;

public final class SingleElementIterator extends a_2 {
    private final Object element;

    public SingleElementIterator(Object element, int index) {
        super(index, 1);
        this.element = element;
    }

    @Override
    public Object next() {
        c();
        g(e() + 1);
        return this.element;
    }

    @Override
    public Object previous() {
        d();
        g(e() - 1);
        return this.element;
    }
}
