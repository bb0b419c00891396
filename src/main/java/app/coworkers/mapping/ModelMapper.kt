package app.coworkers.mapping

import app.coworkers2.Coworkers
import app.coworkers2.User
import app.coworkers.dto.CoworkersMetaEntity
import app.coworkers.dto.UserEntity

/**
 * Mapper para convertir entre [User] (DTO)
 * y [UserEntity] (modelo de base de datos).
 */

/* -------------------------
 *  DTO → Modelo DB
 * ------------------------- */

fun User.toModel(ownerId: String): UserEntity = UserEntity(
    ownerId = ownerId,                  // ID del coworker al que pertenece
    id = id,
    name = name,
    lastName = lastName,
    image = image,
    header = header,
    followsMe = followsMe,
    follow = follow,
    isAdmin = isAdmin,
    preregistered = preregistered,
    guest = guest,
    blockType = blockType,
    hideGroupInfo = hideGroupInfo,
    // lista de áreas se guarda como texto plano separado por comas
    areas = areas.joinToString(",")
)

/**
 * Splits a group into its metadata row and its user rows. ownerId becomes the metadata ownerId and
 * each user's ownerId.
 */
fun Coworkers.toRecord(ownerId: String): Pair<CoworkersMetaEntity, List<UserEntity>> {
    val meta = CoworkersMetaEntity(
        ownerId = ownerId,
        laborCalendarComparative = laborCalendarComparative,
        canCreateUsers = canCreateUsers,
        canAddUsers = canAddUsers
    )
    // Every user row carries the same ownerId as the metadata row, so both can be looked up again
    // by that one key.
    val users = users.map { (it as User).toModel(ownerId) }
    return meta to users
}

/* -------------------------
 *  Modelo DB → DTO
 * ------------------------- */
fun UserEntity.toDto(): User = User(
    id = id,
    name = name,
    lastName = lastName,
    image = image,
    header = header,
    followsMe = followsMe,
    follow = follow,
    isAdmin = isAdmin,
    preregistered = preregistered,
    guest = guest,
    blockType = blockType,
    hideGroupInfo = hideGroupInfo,
    areas = if (areas.isEmpty()) emptyList() else areas.split(",")
)
