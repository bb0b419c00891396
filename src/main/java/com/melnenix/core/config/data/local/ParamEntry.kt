package com.melnenix.core.config.data.local

/** One key and its value, as ConfigLocalDataStoreDefault.saveParamEntries stores them. */
data class ParamEntry(val key: String, val value: String)
