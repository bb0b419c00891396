/*
 * Holds one skill's id, name and validated flag plus a list of coworker entities, serializable
 * with kotlinx.serialization.
 */
package app.documents.domain

import app.profile.coworker.CoworkerEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name overrides the Kotlin class name in the serial descriptor, so
 * renaming or moving this class leaves it unchanged.
 */
@Serializable
@SerialName("com.melnenix.features.profile.main.data.datasource.local.entities.skill.SkillEntity")
data class SkillEntity(
    val id : String,
    val name : String,
    val validated : Boolean,
    val validations : List<CoworkerEntity>
)
