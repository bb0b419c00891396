package mapping2

import areamapping.toArea
import coworker.BlockType
import coworker.Coworker2
import coworker.DomainCardStyle
import coworkerdto.CoworkerDto
import utils.toInlineBoolean

/**
 * Mapping functions to convert DTOs to Domain entities
 */

// Convert an index to BlockType, BLOCKED when out of range
fun Int.toBlockType(): BlockType = if (this in BlockType.entries.indices) {
    // Indices follow BlockType declaration order, so reordering its entries changes how incoming
    // numbers map.
    BlockType.entries[this]
} else {
    // Any other value, e.g. -1, becomes BLOCKED instead of throwing.
    BlockType.BLOCKED
}

/**
 * Convert CoworkerDto to Coworker domain entity
 */
fun CoworkerDto.toDomain(): Coworker2 = Coworker2(
    id = id,
    status = status.toInlineBoolean(),
    image = image,
    name = name,
    surname = surname,
    follower = follower.toInlineBoolean(),
    myFollow = myFollow.toInlineBoolean(),
    isAdmin = admin.toInlineBoolean(),
    numberOfPublications = numberOfPublications,
    isOnline = online,
    blockStatus = blockStatus.toBlockType(),
    type = type.typeFromIndex(),
    inVideoCall = inVideoCall.toInlineBoolean(),
    areaList = areas.map { it.toArea() },
    isPreregistration = preregistration.toInlineBoolean()
)

/** Convert an index to DomainCardStyle, UNKNOWN when out of range */
fun Int.typeFromIndex() = if (this in DomainCardStyle.entries.indices) {
    DomainCardStyle.entries[this]
} else {
    // Same positional rule; out-of-range values, negatives included, map to UNKNOWN.
    DomainCardStyle.UNKNOWN
}
