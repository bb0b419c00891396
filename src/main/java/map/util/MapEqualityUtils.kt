package map.util

object MapEqualityUtils {

    // A null lookup result only matches when the key is present with a null value.
    fun containsEntry(map: Map<*, *>, element: Map.Entry<*, *>): Boolean {
        val value = map[element.key]
        return if (value != null) {
            value == element.value
        } else {
            element.value == null && map.containsKey(element.key)
        }
    }

    fun mapsEqual(thisMap: Map<*, *>, otherMap: Map<*, *>): Boolean {
        // Maps of unequal sizes are never equal.
        if (thisMap.size != otherMap.size)
            return false
        if (otherMap.isEmpty())
            return true

        // With equal sizes, finding every entry of otherMap in thisMap proves equality.
        for (entry in otherMap)
            if (containsEntry(thisMap, entry) == false)
                return false

        return true
    }

    fun entrySetHashCode(map: Map<*, *>) = map.entries.hashCode()
}
