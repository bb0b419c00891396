package dto

/** The stored list that ConfigLocalDataStoreDefault.getItemList decodes: the item-list entity itself. */
typealias StoredListDto = entity.ItemListEntity
