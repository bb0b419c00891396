/*
 * Maps each field of a UserInfoAction to a FieldOption, keeping id, name and order.
 */
package app.download.mapper

import app.fields.FieldOption
import fields.FieldOptions
import useraction.UserInfoAction

fun UserInfoAction.mapToDomain(): FieldOptions {
    return FieldOptions(
        fields = this.fields.map { FieldOption(id = it.id, name = it.name) },
    )
}
