package com.melnenix.core.media.audioplayer.data.source.local

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Room's automatic migration of the track table from version 1 to 2: it adds the local [uri] and
 * the [stored] flag, with the defaults the table declares ('' and 0), keeping the stored rows.
 */
internal class AudioTrackDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
  public override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("ALTER TABLE `AudioTrackEntity` ADD COLUMN `uri` TEXT NOT NULL DEFAULT ''")
    connection.execSQL("ALTER TABLE `AudioTrackEntity` ADD COLUMN `stored` INTEGER NOT NULL DEFAULT 0")
  }
}
