package app.documents.mapping

import app.documents.domain.SkillEntity
import app.mapper.toDomain
import app.mapper.toDto
import skills.Skill2

/**
 * Validations are mapped one by one, so an empty list stays empty.
 */
fun SkillEntity.toDocumentProfile() = Skill2(
    id = id,
    name = name,
    validated = validated,
    validations =  validations.map { it.toDomain() }
)

fun Skill2.toDocumentDto() = SkillEntity(
    id = id,
    name = name,
    validations =  validations.map { it.toDto() },
    validated = validated
)
