package app.daltaro

import map.util.Checks

internal class EntryIterator(private val parentIterator: ParentIterator) : BaseArrayIterator() {
    override fun next(): MutableMap.MutableEntry<Any, Any?> {
        Checks.checkNext(hasNextEntry())
        // Each entry takes two buffer slots: the key followed by its value.
        setCurrentIndex(currentIndex() + 2)
        // The index has already moved forward, so the entry just passed sits at -2 and -1.
        val entryMask = currentBuffer()[currentIndex() - 2]
        val value = currentBuffer()[currentIndex() - 1]
        return MapEntry(parentIterator, entryMask, value)
    }
}
