/*
 * Stores and reads audio track rows in a Room table named AudioTrackEntity, mapping each row to
 * and from AudioTrackEntity objects. Writes go through an upsert helper built from an insert
 * adapter and an update adapter, both binding the same ten columns in the same order. A separate
 * statement changes only uri and stored for a given url. Reads either return one track matched by
 * url or uri, or return a Flow that Room re-runs whenever the table changes. Each hand-written
 * statement is closed in a finally block, so a failed bind or step still releases it.
 */
package com.melnenix.core.media.audioplayer.data.source.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import dao.AudioTrackDao
import entity.AudioTrackEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class AudioTrackDaoImpl(
    private val db: RoomDatabase,
) : AudioTrackDao {

    /**
     * Room's upsert tries the insert first; on a unique-constraint conflict it runs the update
     * instead, which finds the row by url, so the existing row is overwritten rather than
     * duplicated.
     */
    private val writer = EntityUpsertAdapter(AudioTrackInsertAdapter(), AudioTrackUpdateAdapter())

    /**
     * Runs on Room's suspending path as a write (not read-only) inside a transaction.
     */
    override suspend fun upsert(entity: AudioTrackEntity) =
        performSuspending(db, false, true) { connection -> writer.upsert(connection, entity) }

    /**
     * The whole list is upserted in one transaction, so an exception partway through rolls back
     * every row of the list.
     */
    override suspend fun upsertAll(list: List<AudioTrackEntity>) =
        performSuspending(db, false, true) { connection -> writer.upsert(connection, list) }

    override fun updateUriAndStored(
        url: String,
        uri: String,
        stored: Boolean,
    ) {
        // Blocking variant: it runs the write transaction on the calling thread and waits, unlike
        // the suspend methods.
        performBlocking(db, false, true) { connection ->
            connection.prepare("UPDATE AudioTrackEntity SET uri = ?, stored = ? WHERE url = ?").apply {
                try {
                    bindText(index = 1, value = uri)
                    // Booleans are stored as 1 or 0, matching how the adapters bind them and how
                    // the reads decode them.
                    bindLong(index = 2, value = if (stored) 1L else 0L)
                    bindText(index = 3, value = url)
                    // If no row has this url, the update changes nothing and raises no error.
                    step()
                } finally {
                    close()
                }
            }
        }
    }

    /**
     * The one argument is bound twice, so a track is found by either its url or its uri. LIMIT 1
     * keeps only the first match if the two columns hit different rows. The read runs read-only
     * and outside a transaction.
     */
    override suspend fun getAudioTrack(url: String): AudioTrackEntity? =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT * FROM AudioTrackEntity WHERE url = ? OR uri = ? LIMIT 1").run {
                try {
                    bindText(index = 1, value = url)
                    bindText(index = 2, value = url)
                    // Indexes are looked up by name in the SELECT * result, so table column order
                    // doesn't matter, and a missing column throws here.
                    val colUrl = getColumnIndexOrThrow(this, "url")
                    val colUri = getColumnIndexOrThrow(this, "uri")
                    val colTitle = getColumnIndexOrThrow(this, "title")
                    val colDescription = getColumnIndexOrThrow(this, "description")
                    val colImage = getColumnIndexOrThrow(this, "image")
                    val colTotalTime = getColumnIndexOrThrow(this, "totalTime")
                    val colCurrentTime = getColumnIndexOrThrow(this, "currentTime")
                    val colHeard = getColumnIndexOrThrow(this, "heard")
                    val colDownloadable = getColumnIndexOrThrow(this, "downloadable")
                    val colStored = getColumnIndexOrThrow(this, "stored")
                    // A single step reads at most one row. Only description and image are checked
                    // for NULL. Any nonzero integer decodes as true, for example 1 becomes true
                    // and 0 becomes false.
                    if (step()) {
                        AudioTrackEntity(
                            url = getText(index = colUrl),
                            uri = getText(index = colUri),
                            title = getText(index = colTitle),
                            description = if (isNull(index = colDescription)) null else getText(index = colDescription),
                            image = if (isNull(index = colImage)) null else getText(index = colImage),
                            totalTime = getLong(index = colTotalTime),
                            currentTime = getLong(index = colCurrentTime),
                            heard = getLong(index = colHeard).toInt() != 0,
                            downloadable = getLong(index = colDownloadable).toInt() != 0,
                            stored = getLong(index = colStored).toInt() != 0,
                        )
                    } else {
                        // No matching row gives null rather than an exception.
                        null
                    }
                } finally {
                    close()
                }
            }
        }

    /**
     * Returns a Flow that re-runs the query each time Room invalidates the AudioTrackEntity table
     * and emits the fresh list. Rows come in SQLite's order, not in the order of urls.
     */
    override fun getAudioTracks(urls: List<String>): Flow<List<AudioTrackEntity>> {
        val customBuilder = StringBuilder()
        customBuilder.append("SELECT * FROM AudioTrackEntity WHERE url IN (")
        // Adds one placeholder per url, so for three urls the SQL ends in IN (?,?,?). The string
        // is built once, outside the flow block, and every re-run reuses it.
        appendPlaceholders(customBuilder, urls.size)
        customBuilder.append(")")
        val _stmtStr = customBuilder.toString()
        return createFlow(db, false, arrayOf("AudioTrackEntity")) { connection ->
            connection.prepare(_stmtStr).run {
                try {
                    // Placeholders are 1-based, so the url at list position 0 binds to index 1,
                    // position 1 to index 2, and so on.
                    var argIndex = 1
                    for (item in urls) {
                        bindText(index = argIndex, value = item)
                        argIndex++
                    }
                    val colUrl = getColumnIndexOrThrow(this, "url")
                    val colUri = getColumnIndexOrThrow(this, "uri")
                    val colTitle = getColumnIndexOrThrow(this, "title")
                    val colDescription = getColumnIndexOrThrow(this, "description")
                    val colImage = getColumnIndexOrThrow(this, "image")
                    val colTotalTime = getColumnIndexOrThrow(this, "totalTime")
                    val colCurrentTime = getColumnIndexOrThrow(this, "currentTime")
                    val colHeard = getColumnIndexOrThrow(this, "heard")
                    val colDownloadable = getColumnIndexOrThrow(this, "downloadable")
                    val colStored = getColumnIndexOrThrow(this, "stored")
                    val result = ArrayList<AudioTrackEntity>()
                    // Reads every matching row; a url with no stored row simply adds nothing to
                    // the list.
                    while (step()) {
                        result.add(
                            AudioTrackEntity(
                                url = getText(index = colUrl),
                                uri = getText(index = colUri),
                                title = getText(index = colTitle),
                                description = if (isNull(index = colDescription)) null else getText(index = colDescription),
                                image = if (isNull(index = colImage)) null else getText(index = colImage),
                                totalTime = getLong(index = colTotalTime),
                                currentTime = getLong(index = colCurrentTime),
                                heard = getLong(index = colHeard).toInt() != 0,
                                downloadable = getLong(index = colDownloadable).toInt() != 0,
                                stored = getLong(index = colStored).toInt() != 0,
                            ),
                        )
                    }
                    result
                } finally {
                    close()
                }
            }
        }
    }

    /**
     * Binds the ten columns in the order listed in the INSERT; indexes 1 to 10 must stay in step
     * with that column list.
     */
    class AudioTrackInsertAdapter : EntityInsertAdapter<AudioTrackEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `AudioTrackEntity` (`url`,`uri`,`title`,`description`,`image`,`totalTime`,`currentTime`,`heard`,`downloadable`,`stored`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(
            statement: SQLiteStatement,
            entity: AudioTrackEntity,
        ) {
            statement.bindText(index = 1, value = entity.url)
            statement.bindText(index = 2, value = entity.uri)
            statement.bindText(index = 3, value = entity.title)
            // Nullable fields bind an explicit SQL NULL instead of text.
            val description = entity.description
            if (description == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = description)
            }
            val image = entity.image
            if (image == null) {
                statement.bindNull(index = 5)
            } else {
                statement.bindText(index = 5, value = image)
            }
            statement.bindLong(index = 6, value = entity.totalTime)
            statement.bindLong(index = 7, value = entity.currentTime)
            statement.bindLong(index = 8, value = if (entity.heard) 1L else 0L)
            statement.bindLong(index = 9, value = if (entity.downloadable) 1L else 0L)
            statement.bindLong(index = 10, value = if (entity.stored) 1L else 0L)
        }
    }

    /**
     * Uses the same ten bindings as the insert adapter, plus an eleventh for the WHERE clause.
     */
    class AudioTrackUpdateAdapter : EntityDeleteOrUpdateAdapter<AudioTrackEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `AudioTrackEntity` SET `url` = ?,`uri` = ?,`title` = ?,`description` = ?,`image` = ?,`totalTime` = ?,`currentTime` = ?,`heard` = ?,`downloadable` = ?,`stored` = ? WHERE `url` = ?"

        protected override fun bind(
            statement: SQLiteStatement,
            entity: AudioTrackEntity,
        ) {
            statement.bindText(index = 1, value = entity.url)
            statement.bindText(index = 2, value = entity.uri)
            statement.bindText(index = 3, value = entity.title)
            val description = entity.description
            if (description == null) {
                statement.bindNull(index = 4)
            } else {
                statement.bindText(index = 4, value = description)
            }
            val image = entity.image
            if (image == null) {
                statement.bindNull(index = 5)
            } else {
                statement.bindText(index = 5, value = image)
            }
            statement.bindLong(index = 6, value = entity.totalTime)
            statement.bindLong(index = 7, value = entity.currentTime)
            statement.bindLong(index = 8, value = if (entity.heard) 1L else 0L)
            statement.bindLong(index = 9, value = if (entity.downloadable) 1L else 0L)
            statement.bindLong(index = 10, value = if (entity.stored) 1L else 0L)
            // The entity's own url fills the WHERE clause, so the update finds the row by url and
            // writes url back unchanged.
            statement.bindText(index = 11, value = entity.url)
        }
    }

    companion object {
        /**
         * Returns an empty list because every field binds directly as text or a long and needs no
         * type converter.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
