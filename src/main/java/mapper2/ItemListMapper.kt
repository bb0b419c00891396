package mapper2

import entity.ItemListEntity
import model.Item
import model.ItemList

/**
 * Keeps only id and name per item; empty items give an empty list.
 */
fun ItemListEntity.toItemList(): ItemList =
    ItemList(items.map { Item(it.id, it.name) }.toMutableList())

/** A dynamic field's options as the forms use them. */
object ItemListMapper {
    fun toItems(response: com.melnenix.library.forms.data.remote.response.DynamicOptionsResponse): ItemList =
        ItemList(response.fields.map { Item(it.id, it.name) }.toMutableList())
}
