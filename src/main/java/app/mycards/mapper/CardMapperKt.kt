package app.mycards.mapper

import app.card.Card
import app.card.Content
import entities.CardEntity

/**
 * The stored card as the cards screen uses it; each code content keeps its key and value.
 */
fun CardEntity.toCard():Card{
    return Card(
        name = name,
        imageUrl = imageUrl,
        style = style,
        codeType = codeType,
        whiteText = whiteText,
        codeContents = codeContents.map { Content(it.key, it.value) },
        codeContentVisible = codeContentVisible,
        hasTimestamp = hasTimestamp,
    )
}
