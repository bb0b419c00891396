/*
 * Holds an immutable list of at most 32 elements directly in one array. Adding copies the array
 * while the result still fits, and otherwise hands the elements to a VectorBuilder that starts
 * from this array as its tail, with no trie root.
 */
package app.collections

import app.collections.api.PersistentList
import app.collections.api.RenderedPages
import map.util.Checks
import map.util.Indices

class PersistentVector(private val buffer: Array<Any?>):
        AbstractPersistentList(), RenderedPages {

    init {
        // The 32-element cap is what lets the whole list live in one tail array with shift 0.
        Checks.check(buffer.size <= 32)
    }

    override fun addAll(elements: Collection<Any?>): PersistentList<Any?> {
        if(elements.isEmpty()) {
            return this
        }
        // Example: 30 elements plus 2 gives a copy of length 32 filled from index 30, while plus 5
        // would be 35, so the builder path is taken.
        if(this.size + elements.size <= 32) {
            val bufferCopy = buffer.copyOf(this.size + elements.size)
            var index = this.size
            for (element in elements) {
                bufferCopy[index++] = element
            }
            return PersistentVector(bufferCopy)
        }
        return builder().also {
            it.addAll(elements)
        }.build()
    }

    override fun builder(): PersistentList.Builder<Any?> = VectorBuilder(
        vector = this,
        root = null,
        tail = buffer,
        shift = 0
    )

    companion object {

        fun emptyVector() = EMPTY

        private val EMPTY = PersistentVector(emptyArray())
    }

    override fun get(index: Int): Any? {
        Indices.checkElementIndex(index, size)
        return buffer[index]
    }

    override fun indexOf(element: Any?): Int = buffer.indexOf(element)

    override fun lastIndexOf(element: Any?): Int = buffer.lastIndexOf(element)

    override fun listIterator(index: Int): ListIterator<Any?> {
        Indices.checkPositionIndex(index, size)
        return ArrayListIterator(buffer, index, size)
    }

    override val size: Int get() = buffer.size
}
