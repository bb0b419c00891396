/*
 * Supplies the UPDATE that the DAO's upsert falls back to when an insert hits an existing key.
 */
package app.profiledata

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.profile.entity.ProfileDataEntity

class ProfileDataUpdateAdapter : EntityDeleteOrUpdateAdapter<ProfileDataEntity>() {
    protected override fun createQuery(): String =
        "UPDATE `ProfileDataEntity` SET `userId` = ?,`requestedUserId` = ?,`timestamp` = ?,`data` = ? WHERE `userId` = ? AND `requestedUserId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ProfileDataEntity) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.requestedUserId)
        statement.bindLong(3, entity.timestamp)
        statement.bindText(4, entity.data)
        // Positions 5 and 6 repeat the key for the WHERE clause, so the row is found by the
        // entity's own userId and requestedUserId. Its key columns are then set to those same
        // values.
        statement.bindText(5, entity.userId)
        statement.bindText(6, entity.requestedUserId)
    }
}
