/*
 * Implements the audio-track database on Room around a single AudioTrackEntity table. An open
 * delegate creates, drops and validates that table. An invalidation tracker watches the same
 * table, and a DAO is built lazily on top of this instance. When the database is opened,
 * onPreMigrate runs before migrations and onOpen starts invalidation tracking. onValidateSchema
 * then compares the expected column layout with the one actually on disk. The move from schema 1
 * to 2 is covered by one auto migration.
 */
package com.melnenix.core.media.audioplayer.data.source.local

import androidx.room.InvalidationTracker
import dao.AudioTrackDao
import kotlin.reflect.KClass
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ktlint:standard:no-block-comment")
internal class AudioTrackDatabase_Impl : AudioTrackDatabase() {
  /**
   * Built on the first getAudioTrackDao call and reused afterwards, so every caller shares one DAO
   * bound to this database.
   */
  private val audioTrackDaoLazy: Lazy<AudioTrackDao> = lazy {
    createAudioTrackDao()
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 2 plus two hash strings; the first one is the same value written into
    // room_master_table by createAllTables.
    val _openCallback: RoomOpenDelegate = object : RoomOpenDelegate(2, "3a3b482c282ee63b478dd5befc5ffddb",
        "3579237225a4d67ec9b250fb8ac0445d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // url is the primary key, so there is one row per track URL. uri and stored carry defaults
        // ('' and 0), so rows written without them still meet NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AudioTrackEntity` (`url` TEXT NOT NULL, `uri` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `description` TEXT, `image` TEXT, `totalTime` INTEGER NOT NULL, `currentTime` INTEGER NOT NULL, `heard` INTEGER NOT NULL, `downloadable` INTEGER NOT NULL, `stored` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`url`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id keeps exactly one row, so repeated runs overwrite the
        // stored hash instead of adding rows.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a3b482c282ee63b478dd5befc5ffddb')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table is left untouched.
        connection.execSQL("DROP TABLE IF EXISTS `AudioTrackEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        initConnection(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears any FTS sync triggers before migration steps touch the tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAudioTrackEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, type, not-null flag, primary-key position, default SQL text and
        // a trailing flag. Position 1 marks url as the only key column, while 0 elsewhere means
        // the column is not part of the key.
        _columnsAudioTrackEntity.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
        // The defaults here ('' and, below, 0) must match the DEFAULT clauses in createAllTables,
        // or validation reports a mismatch.
        _columnsAudioTrackEntity.put("uri", TableInfo.Column("uri", "TEXT", true, 0, "''", 1))
        _columnsAudioTrackEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsAudioTrackEntity.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsAudioTrackEntity.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1))
        _columnsAudioTrackEntity.put("totalTime", TableInfo.Column("totalTime", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("currentTime", TableInfo.Column("currentTime", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("heard", TableInfo.Column("heard", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("downloadable", TableInfo.Column("downloadable", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("stored", TableInfo.Column("stored", "INTEGER", true, 0, "0", 1))
        // No foreign keys and no indices
        val _infoAudioTrackEntity: TableInfo = TableInfo("AudioTrackEntity", _columnsAudioTrackEntity,
            mutableSetOf(), mutableSetOf())
        // Reads the table's actual columns, foreign keys and indices from the open connection.
        val _existingAudioTrackEntity: TableInfo = read(connection, "AudioTrackEntity")
        // Any difference fails validation, for example a missing stored column or a uri without
        // its default, and the message prints both layouts.
        if (!_infoAudioTrackEntity.equals(_existingAudioTrackEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |AudioTrackEntity(com.melnenix.core.media.audioplayer.data.source.local.entities.AudioTrackEntity).
              | Expected:
              |""".trimMargin() + _infoAudioTrackEntity + """
              |
              | Found:
              |""".trimMargin() + _existingAudioTrackEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openCallback
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so AudioTrackEntity is the only table whose writes
    // notify observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AudioTrackEntity")
  }

  public override fun clearAllTables() {
    // The false flag fits a schema with no foreign keys; only AudioTrackEntity rows are deleted.
    super.performClear(false, "AudioTrackEntity")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // Empty because no auto-migration spec classes have to be supplied by the builder.
    return _autoMigrationSpecsSet
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Converters the DAO depends on are registered under its class so they can be checked against
    // those the builder supplies.
    _typeConvertersMap.put(AudioTrackDao::class, AudioTrackDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Always one freshly created AudioTrackDatabase_AutoMigration_1_2_Impl, whatever map is passed in.
    _autoMigrations.add(AudioTrackDatabase_AutoMigration_1_2_Impl())
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily created AudioTrackDaoImpl.
   */
  public override fun getAudioTrackDao(): AudioTrackDao = audioTrackDaoLazy.value

  private fun createAudioTrackDao(): AudioTrackDaoImpl = AudioTrackDaoImpl(this)

  private fun initConnection(connection: SQLiteConnection) {
    // Runs on each opened connection so invalidation tracking is ready before queries observe the
    // table.
    internalInitInvalidationTracker(connection)
  }
}
