package model

import app.content.ExternalContentEntity
import app.documents.domain.SkillEntity
import app.documents.model.DocumentProfile
import app.profile.userinfolog.UserInfoLogEntity
import app.schedule.AppUsageScore
import coworker.BlockType
import coworker.UserAvailable
import entities.CardEntity
import zt.UserInfoEntity

/**
 * A user's profile as the signed-in user sees it ([profileId] is whose profile it is): names and
 * images, skills, personal information, follow counts, app usage score, documents, personal cards,
 * and the sections it enables.
 */
data class ProfileData(
    val profileId: String,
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
    val scoreProfile: AppUsageScore,
    val documents: List<DocumentProfile>,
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
) {
    fun activeUserId(): String = profileId

    fun firstName(): String = name

    fun lastName(): String = lastName

    /** The full name, as the profile's header shows it. */
    fun name(): String = "$name $lastName".trim()

    fun image(): String = image

    fun banner(): String = header

    fun cards(): List<CardEntity> = cards

    fun personalCards(): List<CardEntity> = cards

    fun documents(): List<DocumentProfile> = documents

    fun appUsageScore(): AppUsageScore = scoreProfile

    fun signatureCount(): Int = numSign

    fun hasPrivateAnnouncements(): Boolean = privatePostEnable

    fun hasAwards(): Boolean = hasAssignedAwards

    fun hasExpensesNotes(): Boolean = expenses

    fun hasLaborCalendar(): Boolean = laborEnable

    fun hasPersonalEvaluations(): Boolean = evaluatedEnable

    fun hasForeignEvaluations(): Boolean = evaluatorEnable

    fun hasReviewEvaluations(): Boolean = reviewerEnable

    /** A guest's profile shows no app usage score, as the legacy dashboard did. */
    fun isAppUsageScoreHidden(): Boolean = guest
}
