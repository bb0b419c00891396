/*
 * Holds one user's profile as a single immutable value, combining identity, images, skills, follow
 * counts, permission flags, blocking state and linked documents, cards and logs. It is encoded and
 * decoded through kotlinx.serialization, so every nested type must itself be serializable.
 */
package app.profile.entity

import app.content.ExternalContentEntity
import app.documents.domain.SkillEntity
import entities.CardEntity
import app.profile.dashboard.DashboardItem
import app.profile.score.ScoreProfileEntity
import zt.UserInfoEntity
import app.profile.userinfolog.UserInfoLogEntity
import coworker.BlockType
import coworker.UserAvailable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name decouples the encoded type name from this class's package, so moving or
 * renaming the class keeps stored data readable; changing the string breaks polymorphic decoding
 * of existing data. No property has a default, so any missing key fails decoding.
 */
@Serializable
@SerialName("com.melnenix.features.profile.main.data.datasource.local.entities.ProfileEntity")
data class ProfileEntity(
    val id: String,
    val guest: Boolean,
    val name: String,
    val lastName: String,
    val image: String,
    val originalImage: String,
    val header: String,
    val skills: List<SkillEntity>,
    val competences: List<SkillEntity>,
    val areas: List<String>,
    val userInfo: List<UserInfoEntity>,
    val followsMe: Boolean,
    val follow: Boolean,
    val numFollowsMe: Int,
    val numFollow: Int,
    val score: ScoreProfileEntity,
    val documents: List<DashboardItem>,
    val disablePrivateChat: Boolean,
    val laborEnable: Boolean,
    val convertiblesEnabled: Boolean,
    val hasAssignedAwards: Boolean,
    val securityPin: Int,
    val evaluatedEnable: Boolean,
    val evaluatorEnable: Boolean,
    val reviewerEnable: Boolean,
    val cards: List<CardEntity>,
    val changeName: Boolean,
    val changePhoto: Boolean,
    val blockType: BlockType,
    val blockedMe: Boolean,
    val userAvailability: UserAvailable,
    val externalContents: List<ExternalContentEntity>,
    val userInfoLogs: List<UserInfoLogEntity>,
    val numSign: Int,
    val expenses: Boolean,
    val userHasMail: Boolean,
    val preregistered: Boolean,
    val privatePostEnable: Boolean,
)
