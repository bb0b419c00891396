/*
 * Supplies the plain INSERT used on the DAO's upsert path. Bind fills the four placeholders in the
 * same order as the column list, so the two must change together.
 */
package app.profiledata

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.profile.entity.ProfileDataEntity

class ProfileDataInsertAdapter : EntityInsertAdapter<ProfileDataEntity>() {
    protected override fun createQuery(): String =
        "INSERT INTO `ProfileDataEntity` (`userId`,`requestedUserId`,`timestamp`,`data`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ProfileDataEntity) {
        statement.bindText(1, entity.userId)
        statement.bindText(2, entity.requestedUserId)
        statement.bindLong(3, entity.timestamp)
        statement.bindText(4, entity.data)
    }
}
