/*
 * Three fixed directions, each wrapping an int id (0, 1, 2) without extra allocation.
 */
package app.scroll3

@JvmInline
public value class ScrollDirection internal constructor(internal val id: Int) {

    public companion object {

        public val Start: ScrollDirection = ScrollDirection(0)

        public val Center: ScrollDirection = ScrollDirection(1)

        public val End: ScrollDirection = ScrollDirection(2)

    }
}
