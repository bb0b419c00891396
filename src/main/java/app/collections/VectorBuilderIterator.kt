/*
 * Gives a mutable list iterator over a VectorBuilder, reading positions inside the builder's trie
 * through a TrieIterator and the rest from its tail array. It snapshots the builder's modCount and
 * throws on changes made elsewhere; add and remove rebuild its state, and set or remove act on the
 * element last returned.
 */
package app.collections

import java.util.ConcurrentModificationException

internal class VectorBuilderIterator<E>(
    private val vector: VectorBuilder<E>,
    index: Int
) : MutableListIterator<E>, VectorIterator<E>(index, vector.size) {

    private var trieIterator: TrieIterator<E>? = null

    private var modCount = vector.modCount
    /**
     * -1 means nothing was returned since the last structural change, so set and remove throw.
     */
    private var lastIteratedIndex = -1

    init {
        initTrie()
    }

    private fun checkModCount() {
        if (modCount != vector.modCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkLastIteratedIndex() {
        if (lastIteratedIndex == -1) {
            throw IllegalStateException()
        }
    }

    private fun reset() {
        size = vector.size
        modCount = vector.modCount
        lastIteratedIndex = -1

        initTrie()
    }

    private fun initTrie() {
        val root = vector.root
        if (root == null) {
            trieIterator = null
            return
        }

        val rootSize = IndexBits.roundDownToBlockIndex(vector.size)
        val rootShift = vector.shift
        // Clamping leaves the trie iterator at its end when the cursor is already in the tail.
        val iterIndex = index.coerceAtMost(rootSize)
        // A shift of 5 gives 2 levels: the root plus leaves.
        val iterSize = rootShift / 5 + 1

        if (trieIterator == null) {
            trieIterator = TrieIterator(root, iterIndex, rootSize, iterSize)
        } else {
            trieIterator!!.reset(root, iterIndex, rootSize, iterSize)
        }
    }

    // MutableListIterator implementation

    override fun add(element: E) {
        checkModCount()
        vector.add(index, element)
        ++index
        reset()
    }

    override fun set(element: E) {
        checkModCount()
        checkLastIteratedIndex()
        vector[lastIteratedIndex] = element
        modCount = vector.modCount
        initTrie()
    }

    override fun remove() {
        checkModCount()
        checkLastIteratedIndex()
        vector.removeAt(lastIteratedIndex)
        // After next, the removed element lay before the cursor, so the cursor steps back; after
        // previous, it lay at the cursor and index stays.
        if (lastIteratedIndex < index) {
            index = lastIteratedIndex
        }
        reset()
    }

    // ListIterator implementation

    override fun next(): E {
        checkModCount()
        checkHasNext()
        lastIteratedIndex = index
        val iter = trieIterator
        if(iter == null) {
            return vector.tail[index++]
        }

        return if(iter.hasNext()) {
            ++index
            iter.next()
        } else {
            vector.tail[index++ - iter.size]
        }
    }

    override fun previous(): E {
        checkModCount()
        checkHasPrevious()
        lastIteratedIndex = index - 1
        val iter = trieIterator
        if (iter == null) {
            return vector.tail[--index]
        }
        // Example: with 32 trie elements and index 33, previous reads tail[0] and leaves the trie
        // iterator untouched at its end.
        return if(index > iter.size){
            vector.tail[--index - iter.size]
        }else{
            --index
            iter.previous()
        }
    }
}
