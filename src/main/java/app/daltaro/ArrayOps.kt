package app.daltaro

// Inserts a key/value pair at [index], shifting the following slots right by two.
internal fun Array<Any?>.insertPair(
    index: Int,
    key: Any?,
    value: Any?,
): Array<Any?> = insertPairInto(this, index, key, value)

// Removes the key/value pair stored at [index].
internal fun Array<Any?>.removePair(index: Int): Array<Any?> =
    removePairFrom(this, index)

// Removes the single slot at [index].
internal fun Array<Any?>.removeAt(index: Int): Array<Any?> =
    removeOneFrom(this, index)

// Replaces the pair at [index] with a single [replacement] placed just before [endIndex].
internal fun Array<Any?>.replacePairWith(index: Int, endIndex: Int, replacement: Key): Array<Any?> =
    replacePairAt(this, index, endIndex, replacement)

// Drops the single slot at [index] and inserts a key/value pair at [endIndex].
internal fun Array<Any?>.insertPairAt(
    index: Int,
    endIndex: Int,
    key: Any?,
    value: Any?,
): Array<Any?> = insertPairShifted(this, index, endIndex, key, value)

/**
 * Shifts right, then keeps the low five bits, so the result is always 0..31. For example, 419
 * shiftAndMask 5 gives 13.
 */
internal fun Int.shiftAndMask(shift: Int): Int = this shr shift and 31

/**
 * Needs 0 <= index <= size. Returns a new array and leaves the receiver unchanged.
 */
private fun insertPairInto(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(array.size + 2)
    array.copyInto(newArray, endIndex = index)
    array.copyInto(newArray, index + 2, index, array.size)
    newArray[index] = key
    newArray[index + 1] = value
    return newArray
}

private fun removePairFrom(array: Array<Any?>, index: Int): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(newArray, endIndex = index)
    array.copyInto(newArray, index, index + 2, array.size)
    return newArray
}

private fun removeOneFrom(array: Array<Any?>, index: Int): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(newArray, endIndex = index)
    array.copyInto(newArray, index, index + 1, array.size)
    return newArray
}

/**
 * The new array is one slot shorter: the pair is dropped (minus two) and one replacement is added.
 * Needs index + 2 <= endIndex. For example, with size 6, index 0 and endIndex 4, the result has 5
 * slots and the replacement lands at slot 2.
 */
private fun replacePairAt(array: Array<Any?>, index: Int, endIndex: Int, replacement: Key): Array<Any?> {
    val newArray = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(newArray, endIndex = index)
    array.copyInto(newArray, index, index + 2, endIndex)
    newArray[endIndex - 2] = replacement
    array.copyInto(newArray, endIndex - 1, endIndex, array.size)
    return newArray
}

private fun insertPairShifted(array: Array<Any?>, index: Int, endIndex: Int, key: Any?, value: Any?): Array<Any?> {
    val newArray = array.copyOf(array.size + 1)
    // Moves the tail first, because the next copy writes over slots index and index + 1.
    newArray.copyInto(newArray, index + 2, index + 1, array.size)
    // Needs endIndex <= index. Slots endIndex until index move right by two, which opens room for
    // the pair.
    newArray.copyInto(newArray, endIndex + 2, endIndex, index)
    newArray[endIndex] = key
    newArray[endIndex + 1] = value
    return newArray
}
