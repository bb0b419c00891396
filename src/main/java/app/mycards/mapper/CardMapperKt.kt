package app.mycards.mapper

import app.mycards.data.CardEntity
import app.mycards.model.Card

/**
 * Card receives only the email and name read from the entity.
 */
fun CardEntity.toCard():Card{
    return Card(
        email = email(),
        name = name()
    )
}
