/*
 * Walks the leaves of a trie of 32-way arrays, keeping in path one node per level from the root
 * down to the leaf that holds the current index. Each step reads the leaf slot and refills only
 * the levels whose index fields rolled over, and reset reuses one instance for a new root.
 */
package app.collections

import java.util.NoSuchElementException

internal class TrieIterator<out T>(
    root: Array<Any?>,
    index: Int,
    size: Int,
    private var height: Int
) : VectorIterator<T>(index, size) {

    private var path = arrayOfNulls<Any?>(height)

    /**
     * True when the cursor sits past the last element, so path points at the last leaf and
     * previous can read it without realigning.
     */
    private var rootCovered = index == size

    init {
        path[0] = root
        fillPath(index - if(rootCovered) 1 else 0, 1)
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, rootShift: Int) {
        this.index = index
        this.size = size
        this.height = rootShift

        if(path.size < rootShift) {
            path = arrayOfNulls(rootShift)
        }
        path[0] = root

        val offset = if(index == size) 1 else 0
        rootCovered = offset == 1
        fillPath(index - offset, 1)
    }

    private fun fillPath(index: Int, startLevel: Int) {
        var level = startLevel
        // Each level down moves the shift 5 bits lower, so the deepest level reads the lowest
        // field.
        var curShift = (height - level) * 5
        while(level < height) {
            path[level] = (path[level - 1] as Array<Any?>)[IndexBits.fieldAt(index, curShift)]
            ++level
            curShift -= 5
        }
    }

    private fun alignPath(zerosToAlign: Int) {
// XXXXXXXXXX|0000000000|0000000000|0000000000
// XXXXXXXXXX|BBBBBBBBBB|BBBBBBBBBB|BBAAAAAAAA
// XXXXXXXXXX|XXXXXXXXXX|XXXXXXXXYY|YYYYYY0000
// XXXXXXXXXX|XXXXXXXXXX|XXXXXXXXXX|XXXXXXZZZZ
// XXXXXXXXXX|XXXXXXXXXX|XXXXXXXXXX|XXXXXXWWWW

        var levelsToAlign = 0
        while(true) {
            val currWord = IndexBits.fieldAt(index, levelsToAlign)
            if(currWord != zerosToAlign) {
                break
            }
            // Example: next moving index from 31 to 32 finds low field 0 and next field 1, so
            // levelsToAlign is 5 and only the leaf level is refilled.
            levelsToAlign += 5
        }
        if(levelsToAlign > 0) {
            val startLevel = height - 1 - levelsToAlign / 5
            fillPath(index, startLevel + 1)
        }
    }

    private fun leafValue(): T {
        return (path[height - 1] as Array<T>)[index and 0x1f]
    }

    override fun next(): T {
        if(!hasNext()) throw NoSuchElementException()

        val value = leafValue()
        ++index
        // Reaching the end keeps path on the last leaf instead of aligning to a position that has
        // no element.
        if (index == this.size) {
            rootCovered = true
        }else {
            alignPath(0)
        }
        return value
    }

    override fun previous(): T {
        if(!hasPrevious()) throw NoSuchElementException()
        --index
        return if(rootCovered) {
            rootCovered = false
            leafValue()
        }else{
            alignPath(31)
            leafValue()
        }
    }
}
