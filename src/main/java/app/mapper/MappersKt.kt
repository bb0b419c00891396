/*
 * Converts between the CardDto transport type and the Coworker domain model in both directions,
 * copying each field across, with several names differing (guest versus isGuest, inVideoCall
 * versus isInVideoCall).
 */
package app.mapper

import coworker.Coworker
import dto.CardDto
import userinfomapper.userInfoToDomain
import userinfomapper.userInfoToEntity

/**
 * userInfo is mapped element by element with userInfoToDomain, keeping list order and size.
 */
fun CardDto.toDomain(): Coworker = Coworker(
    coworkerId = coworkerId,
    isGuest = guest,
    image = image,
    name = name,
    lastName = lastName,
    isFollowsMe = followsMe,
    follow = follow,
    isAdmin = isAdmin,
    numberPublications = numberPublications,
    areas = areas,
    blockType = blockType,
    userAvailability = userAvailability,
    isInVideoCall = inVideoCall,
    userInfo = userInfo.map { it.userInfoToDomain() },
    isPreregistered = preregistered
)

fun Coworker.toDto(): CardDto = CardDto(
    coworkerId = coworkerId,
    guest = isGuest,
    image = image,
    name = name,
    lastName = lastName,
    followsMe = isFollowsMe,
    follow = follow,
    isAdmin = isAdmin,
    numberPublications = numberPublications,
    areas = areas,
    blockType = blockType,
    userAvailability = userAvailability,
    inVideoCall = isInVideoCall,
    userInfo = userInfo.map { it.userInfoToEntity() },
    preregistered = isPreregistered
)
