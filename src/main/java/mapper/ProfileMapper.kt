/*
 * Moves a profile between three shapes. map turns the server's ProfileResponse into ProfileData,
 * toEntity turns ProfileData into the stored ProfileEntity, and toData turns that entity back. All
 * decoding of server values happens in map and its private helpers. There a flag is true only for
 * exactly 1, and an enum code outside the known entries gets a fixed fallback instead of throwing.
 * toEntity and toData copy fields by name and change only two things: the documents, whose type
 * travels as its numeric code, and the score, which goes through toScheduleDto and toSchedule.
 */
package mapper

import app.card.BarcodeFormat
import app.card.CardStyle
import app.content.DefaultContentEntity
import app.content.ExternalAppEntity
import app.content.ExternalContentEntity
import app.documents.domain.SkillEntity
import app.documents.model.DocumentProfile
import app.documents.model.DocumentProfileType
import app.profile.coworker.CoworkerEntity
import app.profile.dashboard.DashboardItem
import app.profile.entity.ProfileEntity
import app.profile.response.ProfileResponse
import app.profile.userinfolog.UserInfoLogEntity
import app.schedule.AppUsageScore
import app.schedule.TimeSlot
import app.userinfo3.UserInfoResponse
import card.CardResponse
import content.DefaultContentResponse
import coworker.BlockType
import coworker.UserAvailable
import document.DocumentProfileResponse
import entities.CardEntity
import externalcontent.ExternalContentResponse
import model.ProfileData
import userinfotype.UserInfoType
import validation.SkillValidationResponse
import zt.UserInfoEntity
import zt.UserInfoParentEntity
import zu.SkillResponse

/**
 * Maps the profile between the server's answer ([map]), the JSON stored in the profile database
 * ([toEntity]) and back ([toData]). The server's 0/1 flags become booleans and its codes enums.
 */
object ProfileMapper {

    /**
     * Every == 1 test reads 1 as true and any other number, whether 0, 2 or -1, as false. The
     * score's two slot lists become TimeSlot lists in the same order. userAvailability is an index
     * into UserAvailable's declaration order. getOrElse returns UNKNOWN for a negative index or
     * one past the last entry, so an unexpected code shows as unknown instead of crashing.
     */
    fun map(response: ProfileResponse): ProfileData = ProfileData(
        profileId = response.id,
        guest = response.guest == 1,
        name = response.name,
        lastName = response.lastName,
        image = response.image,
        originalImage = response.originalImage,
        header = response.header,
        skills = response.skills.map { it.toEntity() },
        competences = response.competences.map { it.toEntity() },
        areas = response.areas,
        userInfo = response.userInfo.map { it.toEntity() },
        followsMe = response.followsMe == 1,
        follow = response.follow == 1,
        numFollowsMe = response.numFollowsMe,
        numFollow = response.numFollow,
        scoreProfile = AppUsageScore(
            activitySum = response.score.activitySum.map { TimeSlot(it.idScore, it.total, it.name) },
            activityNoSum = response.score.activityNoSum.map { TimeSlot(it.idScore, it.total, it.name) },
            totalScore = response.score.totalScore,
        ),
        documents = response.documents.map { it.toDomain() },
        disablePrivateChat = response.disablePrivateChat == 1,
        laborEnable = response.laborEnable == 1,
        convertiblesEnabled = response.convertiblesEnabled == 1,
        hasAssignedAwards = response.hasAssignedAwards == 1,
        securityPin = response.securityPin,
        evaluatedEnable = response.evaluatedEnable == 1,
        evaluatorEnable = response.evaluatorEnable == 1,
        reviewerEnable = response.reviewerEnable == 1,
        cards = response.cards.map { it.toEntity() },
        changeName = response.changeName == 1,
        changePhoto = response.changePhoto == 1,
        blockType = response.blockType.toBlockType(),
        blockedMe = response.blockedMe == 1,
        userAvailability = UserAvailable.entries.getOrElse(response.userAvailability) { UserAvailable.UNKNOWN },
        externalContents = response.externalContents.map { it.toEntity() },
        userInfoLogs = response.userInfoLogs.map { UserInfoLogEntity(text = it.text, date = it.date) },
        numSign = response.numSign,
        expenses = response.expenses == 1,
        userHasMail = response.userHasMail == 1,
        preregistered = response.preregistered == 1,
        privatePostEnable = response.privatePostEnable == 1,
    )

    /**
     * Apart from the score and the documents, every field is copied by name. A field added to
     * ProfileData and ProfileEntity has to be added here and in toData as well, or it is not
     * carried into storage or back out of it.
     */
    fun toEntity(profile: ProfileData): ProfileEntity = ProfileEntity(
        id = profile.profileId,
        guest = profile.guest,
        name = profile.name,
        lastName = profile.lastName,
        image = profile.image,
        originalImage = profile.originalImage,
        header = profile.header,
        skills = profile.skills,
        competences = profile.competences,
        areas = profile.areas,
        userInfo = profile.userInfo,
        followsMe = profile.followsMe,
        follow = profile.follow,
        numFollowsMe = profile.numFollowsMe,
        numFollow = profile.numFollow,
        score = toScheduleDto(profile.scoreProfile),
        documents = profile.documents.map {
            DashboardItem(it.container, it.fileName, it.type.code, it.privateAccess, it.dateTime, it.external)
        },
        disablePrivateChat = profile.disablePrivateChat,
        laborEnable = profile.laborEnable,
        convertiblesEnabled = profile.convertiblesEnabled,
        hasAssignedAwards = profile.hasAssignedAwards,
        securityPin = profile.securityPin,
        evaluatedEnable = profile.evaluatedEnable,
        evaluatorEnable = profile.evaluatorEnable,
        reviewerEnable = profile.reviewerEnable,
        cards = profile.cards,
        changeName = profile.changeName,
        changePhoto = profile.changePhoto,
        blockType = profile.blockType,
        blockedMe = profile.blockedMe,
        userAvailability = profile.userAvailability,
        externalContents = profile.externalContents,
        userInfoLogs = profile.userInfoLogs,
        numSign = profile.numSign,
        expenses = profile.expenses,
        userHasMail = profile.userHasMail,
        preregistered = profile.preregistered,
        privatePostEnable = profile.privatePostEnable,
    )

    /**
     * This reverses toEntity, and the two must name the same fields. The score and the documents
     * are the only values that change form on the way back.
     */
    fun toData(entity: ProfileEntity): ProfileData = ProfileData(
        profileId = entity.id,
        guest = entity.guest,
        name = entity.name,
        lastName = entity.lastName,
        image = entity.image,
        originalImage = entity.originalImage,
        header = entity.header,
        skills = entity.skills,
        competences = entity.competences,
        areas = entity.areas,
        userInfo = entity.userInfo,
        followsMe = entity.followsMe,
        follow = entity.follow,
        numFollowsMe = entity.numFollowsMe,
        numFollow = entity.numFollow,
        scoreProfile = toSchedule(entity.score),
        documents = entity.documents.map {
            // The argument order here matches the one used in toEntity. The stored code is looked
            // up again, and a code that no entry has reads as FILE.
            DocumentProfile(it.container, it.fileName, it.type.toDocumentType(), it.privateAccess, it.dateTime, it.external)
        },
        disablePrivateChat = entity.disablePrivateChat,
        laborEnable = entity.laborEnable,
        convertiblesEnabled = entity.convertiblesEnabled,
        hasAssignedAwards = entity.hasAssignedAwards,
        securityPin = entity.securityPin,
        evaluatedEnable = entity.evaluatedEnable,
        evaluatorEnable = entity.evaluatorEnable,
        reviewerEnable = entity.reviewerEnable,
        cards = entity.cards,
        changeName = entity.changeName,
        changePhoto = entity.changePhoto,
        blockType = entity.blockType,
        blockedMe = entity.blockedMe,
        userAvailability = entity.userAvailability,
        externalContents = entity.externalContents,
        userInfoLogs = entity.userInfoLogs,
        numSign = entity.numSign,
        expenses = entity.expenses,
        userHasMail = entity.userHasMail,
        preregistered = entity.preregistered,
        privatePostEnable = entity.privatePostEnable,
    )

    // Codes outside BlockType's order are taken as blocked, as the coworker lists do.
    private fun Int.toBlockType(): BlockType = BlockType.entries.getOrElse(this) { BlockType.BLOCKED }

    /**
     * Matches on each entry's code field rather than its position, and takes the first entry with
     * that code. A code that no entry has falls back to FILE. If two entries shared a code, the
     * earlier one would always win.
     */
    private fun Int.toDocumentType(): DocumentProfileType =
        DocumentProfileType.entries.firstOrNull { it.code == this } ?: DocumentProfileType.FILE

    private fun DocumentProfileResponse.toDomain() = DocumentProfile(
        container = container,
        fileName = fileName,
        type = type.toDocumentType(),
        privateAccess = privateAccess == 1,
        dateTime = dateTime,
        external = external == 1,
    )

    private fun DefaultContentResponse.toEntity() = DefaultContentEntity(key = key, value = value)

    /**
     * validated is true only for the code 1. Each validation is converted by the toEntity overload
     * that matches its type.
     */
    private fun SkillResponse.toEntity() = SkillEntity(
        id = id,
        name = name,
        validated = validated == 1,
        validations = validations.map { it.toEntity() },
    )

    /**
     * A validation carries a coworker's profile summary, with its flags true only for 1. blockType
     * uses the same fallback as the profile, so a code of -1 or past the end reads as BLOCKED.
     * Availability falls back to UNKNOWN in the same way.
     */
    private fun SkillValidationResponse.toEntity() = CoworkerEntity(
        id = id,
        guest = guest == 1,
        image = image,
        name = name,
        lastName = lastName,
        followsMe = followsMe == 1,
        follow = follow == 1,
        isAdmin = isAdmin == 1,
        numberPublications = numberPublications,
        areas = areas,
        blockType = blockType.toBlockType(),
        userAvailability = UserAvailable.entries.getOrElse(userAvailability) { UserAvailable.UNKNOWN },
        inVideoCall = inVideoCall == 1,
        userInfo = userInfo.map { it.toEntity() },
        preregistered = preregistered == 1,
    )

    // An absent hidden_editable (-1) takes editable_by_user's value, as the legacy profile did.
    private fun UserInfoResponse.toEntity() = UserInfoEntity(
        userInfoId = userInfoId,
        type = UserInfoType(type),
        title = title,
        value = value,
        hidden = hidden == 1,
        icon = icon,
        key = key,
        visibleToUser = visibleToUser == 1,
        editableByUser = editableByUser == 1,
        order = order,
        parent = UserInfoParentEntity(parent.parentId, parent.parentName, parent.parentOrder),
        hiddenEditable = (if (hiddenEditable == -1) editableByUser else hiddenEditable) == 1,
        maxCount = maxCount,
        documentUrl = documentUrl,
        documentId = documentId,
        url = url,
        idTypeUserInfo = idTypeUserInfo,
        verified = verified == 1,
        verifiable = verifiable == 1,
        values = values.map { it.toEntity() },
        highlightType = highlightType,
    )

    // Style and code type codes outside the known ones become UNKNOWN and a QR code.
    private fun CardResponse.toEntity() = CardEntity(
        name = name,
        imageUrl = imageUrl,
        style = CardStyle.entries.getOrElse(style) { CardStyle.UNKNOWN },
        codeType = BarcodeFormat.entries.getOrElse(codeType) { BarcodeFormat.QR },
        whiteText = whiteText,
        codeContents = codeContents.map { it.toEntity() },
        codeContentVisible = codeContentVisible,
        hasTimestamp = hasTimestamp,
    )

    /**
     * scroll, openInBrowser and allowRotation are true only for 1, and sections go through their
     * own toEntity. externalApp stays null when it is absent; when present, only its identifier
     * and store url are kept.
     */
    private fun ExternalContentResponse.toEntity(): ExternalContentEntity = ExternalContentEntity(
        id = id,
        name = name,
        icon = icon,
        url = url,
        sections = sections.map { it.toEntity() },
        priority = priority,
        scroll = scroll == 1,
        fullscreenPosition = fullscreenPosition,
        openInBrowser = openInBrowser == 1,
        allowRotation = allowRotation == 1,
        externalApp = externalApp?.let { ExternalAppEntity(identifier = it.identifier, urlStore = it.urlStore) },
    )
}
