/*
 * Implements CoworkersDao on a Room database with hand-written SQLite statements. Meta rows and
 * user rows are written through INSERT OR REPLACE adapters. Reads run inside performSuspending,
 * and every statement they prepare is closed in a finally block. getMeta reads a coworkers_meta
 * row, collects its ownerId into a map, fills that map with matching users through populateUsers,
 * then steps the same statement again to build a CoworkersWithUsers. searchUsers returns a paging
 * source over the users table, and the meta and user tables are joined only by the ownerId text
 * column.
 */
package app.coworkers.dao

import androidx.collection.ArrayMap
import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.coworkers.dto.CoworkersMetaEntity
import app.coworkers.dto.CoworkersWithUsers
import app.coworkers.dto.UserEntity

class CoworkerDao(
    private val database: RoomDatabase
) : CoworkersDao {

    /**
     * Writes one coworkers_meta row, and a row that clashes on a unique key is replaced rather
     * than rejected. Bind indices 1 to 5 follow the column list in createQuery. Int flags are
     * widened to Long because SQLite stores them as INTEGER.
     */
    private val metaInserter = object : EntityInsertAdapter<CoworkersMetaEntity>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `coworkers_meta` (`ownerId`,`laborCalendarComparative`,`canCreateUsers`,`canAddUsers`,`updatedAt`) VALUES (?,?,?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: CoworkersMetaEntity,
        ) {
            statement.bindText(1, entity.ownerId)
            statement.bindLong(2, entity.laborCalendarComparative.toLong())
            statement.bindLong(3, entity.canCreateUsers.toLong())
            statement.bindLong(4, entity.canAddUsers.toLong())
            statement.bindLong(5, entity.updatedAt)
        }
    }

    /**
     * The 14 placeholders are bound in the same order as the column list, so adding or moving a
     * column means shifting every later bind index. Int flags are stored as Long, and the text
     * fields are bound as-is.
     */
    private val userInserter = object : EntityInsertAdapter<UserEntity>() {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `users` (`ownerId`,`id`,`name`,`lastName`,`image`,`header`,`followsMe`,`follow`,`isAdmin`,`preregistered`,`guest`,`blockType`,`hideGroupInfo`,`areas`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: UserEntity,
        ) {
            statement.bindText(1, entity.ownerId)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.lastName)
            statement.bindText(5, entity.image)
            statement.bindText(6, entity.header)
            statement.bindLong(7, entity.followsMe.toLong())
            statement.bindLong(8, entity.follow.toLong())
            statement.bindLong(9, entity.isAdmin.toLong())
            statement.bindLong(10, entity.preregistered.toLong())
            statement.bindLong(11, entity.guest.toLong())
            statement.bindLong(12, entity.blockType.toLong())
            statement.bindLong(13, entity.hideGroupInfo.toLong())
            statement.bindText(14, entity.areas)
        }
    }

    /**
     * Read-only, but runs in a transaction, so the meta row and the users loaded for it come from
     * one consistent snapshot. Returns null when no meta row exists for ownerId.
     */
    override suspend fun getMeta(ownerId: String): CoworkersWithUsers? =
        performSuspending(database, true, true) { connection: SQLiteConnection ->
            connection.queryMetaWithUsers("SELECT * FROM coworkers_meta WHERE ownerId = ?", ownerId)
        }

    /**
     * All users in the list are inserted inside one write transaction, so a failure partway
     * through leaves none of them written.
     */
    override suspend fun upsertUsers(users: List<UserEntity>): Unit =
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            userInserter.insert(connection, users)
        }

    /**
     * A single read statement, so it runs without a transaction.
     */
    override suspend fun countUsers(ownerId: String): Int =
        performSuspending(database, true, false) { connection: SQLiteConnection ->
            connection.countUsersOnConnection("SELECT COUNT(*) FROM users WHERE ownerId = ?", ownerId)
        }

    override suspend fun upsertMeta(meta: CoworkersMetaEntity): Unit =
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            metaInserter.insert(connection, meta)
        }



    /**
     * queryPattern is bound unchanged, so any LIKE wildcards must come from the caller. For
     * example, "%smi%" matches name "John" with lastName "Smith", because the tested string is
     * "john smith". Results are ordered by name and then by lastName, ignoring case.
     */
    override fun searchUsers(
        ownerId: String,
        queryPattern: String,
    ): PagingSource<Int, UserEntity> {
        val query =
            RoomRawQuery(
                """
    SELECT * FROM users
    WHERE ownerId = ?
      AND (
        LOWER(name || ' ' || lastName) LIKE ?
        OR LOWER(areas) LIKE ?
      )
    ORDER BY name COLLATE NOCASE ASC, lastName COLLATE NOCASE ASC
""",
            ) { statement ->

                statement.bindText(1, ownerId)
                // The same pattern is bound twice, so a row matches when either the full name or
                // areas contains it.
                statement.bindText(2, queryPattern)
                statement.bindText(3, queryPattern)
            }

        // Passing the "users" table lets the source invalidate when that table changes. Pages are
        // read by running the query with limit and offset applied and handing it to convertRows,
        // which ignores itemCount.
        return object : LimitOffsetPagingSource<UserEntity>(query, database, "users") {
            override suspend fun convertRows(
                limitOffsetQuery: RoomRawQuery,
                itemCount: Int,
            ): List<UserEntity> =
                performSuspending(database, true, false) { connection ->
                    connection.queryUsers(limitOffsetQuery)
                }

            /**
             * Column indices are looked up by name because the query uses SELECT *, and a missing
             * column throws before any row is read. Rows come back in query order.
             */
            private fun SQLiteConnection.queryUsers(query: RoomRawQuery): List<UserEntity> {
                val statement = prepare(query.sql)
                // Binds the owner id, the pattern and the paging values before the first step.
                // Without this, the placeholders would stay unbound.
                query.getBindingFunction().invoke(statement)
                return try {
                    val columnIndexOfOwnerId = getColumnIndexOrThrow(statement, "ownerId")
                    val columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOfName = getColumnIndexOrThrow(statement, "name")
                    val columnIndexOfLastName = getColumnIndexOrThrow(statement, "lastName")
                    val columnIndexOfImage = getColumnIndexOrThrow(statement, "image")
                    val columnIndexOfHeader = getColumnIndexOrThrow(statement, "header")
                    val columnIndexOfFollowsMe = getColumnIndexOrThrow(statement, "followsMe")
                    val columnIndexOfFollow = getColumnIndexOrThrow(statement, "follow")
                    val columnIndexOfIsAdmin = getColumnIndexOrThrow(statement, "isAdmin")
                    val columnIndexOfPreregistered = getColumnIndexOrThrow(statement, "preregistered")
                    val columnIndexOfGuest = getColumnIndexOrThrow(statement, "guest")
                    val columnIndexOfBlockType = getColumnIndexOrThrow(statement, "blockType")
                    val columnIndexOfHideGroupInfo = getColumnIndexOrThrow(statement, "hideGroupInfo")
                    val columnIndexOfAreas = getColumnIndexOrThrow(statement, "areas")
                    val resultCollection = ArrayList<UserEntity>()
                    while (statement.step()) {
                        resultCollection.add(UserEntity(
                            statement.getText(columnIndexOfOwnerId),
                            statement.getText(columnIndexOfId),
                            statement.getText(columnIndexOfName),
                            statement.getText(columnIndexOfLastName),
                            statement.getText(columnIndexOfImage),
                            statement.getText(columnIndexOfHeader),
                            statement.getLong(columnIndexOfFollowsMe).toInt(),
                            statement.getLong(columnIndexOfFollow).toInt(),
                            statement.getLong(columnIndexOfIsAdmin).toInt(),
                            statement.getLong(columnIndexOfPreregistered).toInt(),
                            statement.getLong(columnIndexOfGuest).toInt(),
                            statement.getLong(columnIndexOfBlockType).toInt(),
                            statement.getLong(columnIndexOfHideGroupInfo).toInt(),
                            statement.getText(columnIndexOfAreas)
                        ))
                    }
                    resultCollection
                } finally {
                    // Runs even when reading a row throws, so the prepared statement is never left
                    // open.
                    statement.close()
                }
            }
        }
    }

    override suspend fun deleteUsers(ownerId: String): Unit =
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            connection.deleteUsersOnConnection("DELETE FROM users WHERE ownerId = ?", ownerId)
        }

    /**
     * COUNT(*) always yields exactly one row, and the 0 branch only covers a step that returns no
     * row. The Long count is narrowed to Int.
     */
    private fun SQLiteConnection.countUsersOnConnection(
        sql: String,
        ownerId: String,
    ): Int {
        val statement = prepare(sql)
        return try {
            statement.bindText(1, ownerId)
            val result = if (statement.step()) statement.getLong(0).toInt() else 0
            result
        } finally {
            statement.close()
        }
    }

    /**
     * One step runs the DELETE. How many rows were removed is not reported, and an owner with no
     * users is simply a no-op.
     */
    private fun SQLiteConnection.deleteUsersOnConnection(
        sql: String,
        ownerId: String,
    ) {
        val statement = prepare(sql)
        try {
            statement.bindText(1, ownerId)
            statement.step()
        } finally {
            statement.close()
        }
    }

    /**
     * Uses two passes over one statement: first it gathers the owner keys, then it loads their
     * users, then it re-reads the meta row.
     */
    private fun SQLiteConnection.queryMetaWithUsers(
        sql: String,
        ownerId: String,
    ): CoworkersWithUsers? {
        val statement = prepare(sql)
        return try {
            statement.bindText(1, ownerId)
            val metaIndexOwner = getColumnIndexOrThrow(statement, "ownerId")
            val metaIndexLabor = getColumnIndexOrThrow(statement, "laborCalendarComparative")
            val metaIndexCreate = getColumnIndexOrThrow(statement, "canCreateUsers")
            val metaIndexAdd = getColumnIndexOrThrow(statement, "canAddUsers")
            val metaIndexUpdated = getColumnIndexOrThrow(statement, "updatedAt")

            // Collect the owner ids first, then load their users before reading the meta row
            val userMap = ArrayMap<String, MutableList<UserEntity>>()
            // Only distinct ownerIds become keys, each starting with an empty list that
            // populateUsers fills later.
            while (statement.step()) {
                val key = statement.getText(metaIndexOwner)
                if (!userMap.containsKey(key)) {
                    userMap.put(key, arrayListOf<UserEntity>())
                }
            }
            // Rewinds the statement so it can be stepped again from the first row. SQLite keeps
            // the ownerId binding across a reset.
            statement.reset()

            // Must run before the meta row is built, because the lists it fills are the same
            // objects placed into the result. With no meta row the map is empty and this returns
            // at once.
            populateUsers(this, userMap)

            var result: CoworkersWithUsers? = null
            // Only the first meta row is used. If there is none, result stays null.
            if (statement.step()) {
                val metaEntity =
                    CoworkersMetaEntity(
                        statement.getText(metaIndexOwner),
                        statement.getLong(metaIndexLabor).toInt(),
                        statement.getLong(metaIndexCreate).toInt(),
                        statement.getLong(metaIndexAdd).toInt(),
                        statement.getLong(metaIndexUpdated),
                    )
                // getValue cannot miss here, because the first pass added every ownerId the
                // statement returns.
                userMap.getValue(
                    statement.getText(metaIndexOwner),
                ).also { userList ->
                    result = CoworkersWithUsers(metaEntity, userList)
                }
            }
            result
        } finally {
            statement.close()
        }
    }

    /**
     * Adds users to the lists already in the map instead of returning new ones, so callers see the
     * results through the map they passed in. Users whose ownerId is not a key are skipped.
     */
    private fun populateUsers(
        connection: SQLiteConnection,
        map: ArrayMap<String, MutableList<UserEntity>>,
    ) {
        if (map.isEmpty()) return

        // Too many keys for one query: fetch them in smaller chunks
        if (map.size > 999) {
            recursiveFetchArrayMap(map, true) { tmpMap ->
                populateUsers(connection, tmpMap)
            }
            return
        }

        val stringBuilder = StringBuilder()
        stringBuilder.append("SELECT `ownerId`,`id`,`name`,`lastName`,`image`,`header`,`followsMe`,`follow`,`isAdmin`,`preregistered`,`guest`,`blockType`,`hideGroupInfo`,`areas` FROM `users` WHERE `ownerId` IN (")

        // Writes one comma-separated placeholder per key, so 3 keys give "?,?,?".
        appendPlaceholders(stringBuilder, map.size)

        stringBuilder.append(")")

        val sqlQuery = stringBuilder.toString()
        val statement = connection.prepare(sqlQuery)
        // SQLite bind indices start at 1, and keys are bound in the map's iteration order.
        var stringIndex = 1
        for (key in map.keys) {
            statement.bindText(stringIndex, key)
            stringIndex++
        }

        try {
            val metaIndexOwner = getColumnIndex(statement, "ownerId")
            // Leaves every list empty if the result has no ownerId column. The finally block still
            // closes the statement.
            if (metaIndexOwner == -1) return

            // Fixed positions are valid because the SELECT above names the columns explicitly in
            // this order. Reordering that list means renumbering these.
            val columnIndexOfOwnerId = 0
            val columnIndexOfId = 1
            val columnIndexOfName = 2
            val columnIndexOfLastName = 3
            val columnIndexOfImage = 4
            val columnIndexOfHeader = 5
            val columnIndexOfFollowsMe = 6
            val columnIndexOfFollow = 7
            val columnIndexOfIsAdmin = 8
            val columnIndexOfPreregistered = 9
            val columnIndexOfGuest = 10
            val columnIndexOfBlockType = 11
            val columnIndexOfHideGroupInfo = 12
            val columnIndexOfAreas = 13

            while (statement.step()) {
                // Looks up the row's ownerId among the requested keys. A row whose key is absent
                // is dropped.
                val collectionToFill = map[statement.getText(metaIndexOwner)]
                if (collectionToFill != null) {
                    collectionToFill.add(
                        UserEntity(
                            statement.getText(columnIndexOfOwnerId),
                            statement.getText(columnIndexOfId),
                            statement.getText(columnIndexOfName),
                            statement.getText(columnIndexOfLastName),
                            statement.getText(columnIndexOfImage),
                            statement.getText(columnIndexOfHeader),
                            statement.getLong(columnIndexOfFollowsMe).toInt(),
                            statement.getLong(columnIndexOfFollow).toInt(),
                            statement.getLong(columnIndexOfIsAdmin).toInt(),
                            statement.getLong(columnIndexOfPreregistered).toInt(),
                            statement.getLong(columnIndexOfGuest).toInt(),
                            statement.getLong(columnIndexOfBlockType).toInt(),
                            statement.getLong(columnIndexOfHideGroupInfo).toInt(),
                            statement.getText(columnIndexOfAreas),
                        ),
                    )
                }
            }
        } finally {
            statement.close()
        }
    }

    companion object {
        /**
         * No type converters are needed, since every column maps to String, Int or Long.
         */
        fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = kotlin.collections.emptyList()
    }
}
