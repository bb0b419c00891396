package entity

import kotlinx.serialization.Serializable

/** A list of options as it is stored in the config's JSON. */
@Serializable
data class ItemListEntity(
    val items: List<ItemEntity> = emptyList(),
) {
    @Serializable
    data class ItemEntity(val id: String = "", val name: String = "")
}
