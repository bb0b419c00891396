package com.valtevel.brasarex.utils

/** Whole megabytes as text: total RAM, available RAM and free space on the shared storage. */
data class MemoryInfo(
    val ram: String,
    val disk: String,
    val storage: String,
)
