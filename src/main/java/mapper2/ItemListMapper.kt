package mapper2

import entity.ItemListEntity
import model.Item
import model.ItemList

/**
 * Keeps only id and name per item; empty items give an empty list.
 */
fun ItemListEntity.toItemList(): ItemList =
    ItemList(items.map { Item(it.id, it.name) }.toMutableList())
