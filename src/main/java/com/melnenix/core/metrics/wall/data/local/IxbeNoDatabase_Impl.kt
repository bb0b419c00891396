/*
 * Implements the Room database declared by IxbeNoDatabase over two tables, WallMetricEntity and
 * GroupTimestampEntity. createOpenDelegate supplies the schema callbacks: creating and dropping
 * tables, binding the invalidation tracker on open, and checking during validation that the live
 * tables match the expected column layout. The DAO getters hand out one lazily built DAO per
 * database instance, each constructed with this database. The clear and invalidation hooks name
 * the same two tables, while the auto-migration hooks return empty collections at schema version
 * 1.
 */
package com.melnenix.core.metrics.wall.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import metrics.GroupTimestampDao
import metrics.GroupTimestampDaoImpl
import metrics.WallMetricDao
import metrics.WallMetricDaoImpl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class IxbeNoDatabase_Impl : IxbeNoDatabase() {
  /**
   * Built on the first getWallMetricDao call and reused afterwards; Kotlin's default lazy mode
   * synchronizes that first build across threads.
   */
  private val _wallMetricDao: Lazy<WallMetricDao> = lazy {
    WallMetricDaoImpl(this)
  }

  /**
   * Same lazy scheme as the wall metric DAO, so each database instance owns exactly one of each
   * DAO.
   */
  private val _groupTimestampDao: Lazy<GroupTimestampDao> = lazy {
    GroupTimestampDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The schema version is 1, and the first hash string is the same one createAllTables writes
    // into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "8ab9e6baef53501a3239a845f4419c65", "423ec646256df298d2a6d4027b15c6f0") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The composite key (groupWall, timeStamp, postId) makes a second row with the same three
        // values conflict; eventId and idEventDate are the only nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WallMetricEntity` (`groupWall` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `eventId` INTEGER, `idEventDate` INTEGER, `sent` INTEGER NOT NULL, PRIMARY KEY(`groupWall`, `timeStamp`, `postId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `GroupTimestampEntity` (`groupId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 holds the identity hash, and INSERT OR REPLACE keeps that one row even if
        // creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ab9e6baef53501a3239a845f4419c65')")
      }

      // Drops only the two entity tables; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `WallMetricEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `GroupTimestampEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Binds the tracker built by createInvalidationTracker to the connection that was just
        // opened.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before a migration runs, although this schema declares no FTS
        // tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWallMetricEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The third argument is notNull and the fourth is the primary-key position: 1, 2 and 3 for
        // groupWall, timeStamp and postId follow the PRIMARY KEY order in createAllTables, and 0
        // marks a column outside the key.
        _columnsWallMetricEntity.put("groupWall", TableInfo.Column("groupWall", "INTEGER", true, 1, null,
            1))
        _columnsWallMetricEntity.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 2, null,
            1))
        _columnsWallMetricEntity.put("postId", TableInfo.Column("postId", "INTEGER", true, 3, null,
            1))
        _columnsWallMetricEntity.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            1))
        // notNull is false here and for idEventDate, matching the columns created without NOT
        // NULL; any disagreement fails validation.
        _columnsWallMetricEntity.put("eventId", TableInfo.Column("eventId", "INTEGER", false, 0, null,
            1))
        _columnsWallMetricEntity.put("idEventDate", TableInfo.Column("idEventDate", "INTEGER", false, 0,
            null, 1))
        _columnsWallMetricEntity.put("sent", TableInfo.Column("sent", "INTEGER", true, 0, null,
            1))
        // Both sets stay empty: the entities declare no foreign keys and no indices.
        val _foreignKeysWallMetricEntity: MutableSet<Nothing> = mutableSetOf()
        val _indicesWallMetricEntity: MutableSet<Nothing> = mutableSetOf()
        val _infoWallMetricEntity: TableInfo = TableInfo("WallMetricEntity",
            _columnsWallMetricEntity, _foreignKeysWallMetricEntity, _indicesWallMetricEntity)
        // Reads the table as it exists in the opened file, so it can be compared with the expected
        // layout.
        val _existingWallMetricEntity: TableInfo =
            TableInfo.read(connection, "WallMetricEntity")
        // Any difference, such as a missing column or a changed key position, returns a failed
        // result whose message shows both layouts, and the GroupTimestampEntity check is then
        // skipped.
        if (!_infoWallMetricEntity.equals(_existingWallMetricEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |WallMetricEntity(com.melnenix.core.metrics.wall.data.local.entities.WallMetricEntity).
              | Expected:
              |""".trimMargin() + _infoWallMetricEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWallMetricEntity)
        }
        val _columnsGroupTimestampEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // groupId alone forms the key, so each group holds at most one stored timestamp.
        _columnsGroupTimestampEntity.put("groupId", TableInfo.Column("groupId", "INTEGER", true, 1, null,
            1))
        _columnsGroupTimestampEntity.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysGroupTimestampEntity: MutableSet<Nothing> = mutableSetOf()
        val _indicesGroupTimestampEntity: MutableSet<Nothing> = mutableSetOf()
        val _infoGroupTimestampEntity: TableInfo = TableInfo("GroupTimestampEntity",
            _columnsGroupTimestampEntity, _foreignKeysGroupTimestampEntity,
            _indicesGroupTimestampEntity)
        val _existingGroupTimestampEntity: TableInfo =
            TableInfo.read(connection, "GroupTimestampEntity")
        if (!_infoGroupTimestampEntity.equals(_existingGroupTimestampEntity)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |GroupTimestampEntity(com.melnenix.core.metrics.wall.data.local.entities.GroupTimestampEntity).
              | Expected:
              |""".trimMargin() + _infoGroupTimestampEntity + """
              |
              | Found:
              |""".trimMargin() + _existingGroupTimestampEntity)
        }
        // Reached only when both tables match their expected layouts.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // false tells Room that no foreign keys need handling while these two tables are cleared.
    super.performClear(false, "WallMetricEntity", "GroupTimestampEntity")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because no FTS shadow tables and no views depend on the tracked tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "WallMetricEntity",
        "GroupTimestampEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO's companion reports the converter classes it needs, keyed by its DAO interface.
    _typeConvertersMap.put(GroupTimestampDao::class, GroupTimestampDaoImpl.Companion.getRequiredConverters())
    _typeConvertersMap.put(WallMetricDao::class, WallMetricDaoImpl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No auto-migrations exist at version 1, so the supplied specs are never used.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getWallMetricDao(): WallMetricDao = _wallMetricDao.value

  public override fun getGroupTimestampDao(): GroupTimestampDao = _groupTimestampDao.value
}
