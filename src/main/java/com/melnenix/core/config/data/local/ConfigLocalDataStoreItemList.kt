package com.melnenix.core.config.data.local

import dto.StoredListDto
import kotlinx.coroutines.flow.map
import mapper2.toItemList

// Decodes the stored JSON into a list; a missing value gives an empty list.
fun ConfigLocalDataStoreDefault.getItemList(key: String) = getString(key).map { value ->
    value?.let { json.decodeFromString<StoredListDto>(it) }?.toItemList().orEmpty()
}
