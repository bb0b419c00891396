package model

/** One option of a stored or served list: its id and the name shown for it. */
data class Item(val id: String, val name: String)

/** A list of options (a stored config list, or a dynamic form field's options). */
class ItemList(items: MutableList<Item> = mutableListOf()) : ArrayList<Item>(items)
