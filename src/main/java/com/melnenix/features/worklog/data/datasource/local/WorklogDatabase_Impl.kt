/*
 * Concrete Room database for the worklog feature. It creates, drops and validates the
 * WorkCalendarRoomEntity and WorkCalendarDataLegendEntity tables, starts invalidation tracking for
 * them and hands out a lazily built work calendar DAO. Room obtains createOpenDelegate when it
 * opens the database, and the delegate holds the table SQL, the open and migrate hooks, and the
 * schema check. Any change to an entity must be mirrored in the CREATE statements, the validation
 * column maps and the identity hash together, or the schema check fails with an Expected/Found
 * message.
 */
package com.melnenix.features.worklog.data.datasource.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import workcalendar.WorkCalendarDao
import workcalendar.WorkCalendarDataSource
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class WorklogDatabase_Impl : WorklogDatabase() {
  /**
   * Created on first access through getWorkCalendarDao and reused afterwards; lazy's default
   * synchronized mode ensures that concurrent first calls build only one instance.
   */
  private val _workCalendarDao: Lazy<WorkCalendarDataSource> = lazy {
    WorkCalendarDao(this)
  }


  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The schema version is 1. The first hash string is the same one written into
    // room_master_table in createAllTables, so the two must change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "145e50cd62f1cac0262508e0e8f5b7db", "17b7d65fbd3c2f928e0a1b218102bac1") {
      override fun createAllTables(connection: SQLiteConnection) {
        // The composite key (userId, month, year) allows one cached calendar per user and month,
        // so a second write for the same key replaces the row rather than adding one.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `WorkCalendarRoomEntity` (`userId` TEXT NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`userId`, `month`, `year`))")
        // Legend ids come from AUTOINCREMENT, so SQLite never reuses an id, even after all legends
        // are deleted and inserted again.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `WorkCalendarDataLegendEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT NOT NULL, `name` TEXT NOT NULL)")
        // room_master_table holds a single row with the schema identity hash, and INSERT OR
        // REPLACE keeps it at one row if this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '145e50cd62f1cac0262508e0e8f5b7db')")
      }

      // Only the two entity tables are dropped, and room_master_table is kept.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `WorkCalendarRoomEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `WorkCalendarDataLegendEntity`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      // Tracking starts on every open, so writes to the two entity tables can be reported to
      // observing queries.
      override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // FTS sync triggers are removed before any migration step runs.
      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read on the
      // live connection. The first mismatch returns a failed result whose message shows both the
      // expected and the found layout.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWorkCalendarRoomEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // In each Column, true marks NOT NULL and the number is the column's position in the
        // primary key, with 0 for columns outside it. Here userId, month and year get 1, 2 and 3,
        // matching PRIMARY KEY(userId, month, year).
        _columnsWorkCalendarRoomEntity.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkCalendarRoomEntity.put("month", TableInfo.Column("month", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkCalendarRoomEntity.put("year", TableInfo.Column("year", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkCalendarRoomEntity.put("timestamp",
            TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkCalendarRoomEntity.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkCalendarRoomEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkCalendarRoomEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWorkCalendarRoomEntity: TableInfo = TableInfo("WorkCalendarRoomEntity",
            _columnsWorkCalendarRoomEntity, _foreignKeysWorkCalendarRoomEntity,
            _indicesWorkCalendarRoomEntity)
        val _existingWorkCalendarRoomEntity: TableInfo =
            TableInfo.read(connection, "WorkCalendarRoomEntity")
        // The method returns on the first mismatch, so the legend table is checked only after this
        // table passes.
        if (!_infoWorkCalendarRoomEntity.equals(_existingWorkCalendarRoomEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WorkCalendarRoomEntity(com.melnenix.features.worklog.data.datasource.local.entity.workcalendar.WorkCalendarRoomEntity).
              | Expected:
              |""".trimMargin() + _infoWorkCalendarRoomEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWorkCalendarRoomEntity)
        }
        val _columnsWorkCalendarDataLegendEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the only key column (position 1), matching its INTEGER PRIMARY KEY AUTOINCREMENT
        // definition.
        _columnsWorkCalendarDataLegendEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkCalendarDataLegendEntity.put("color", TableInfo.Column("color", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkCalendarDataLegendEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkCalendarDataLegendEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkCalendarDataLegendEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWorkCalendarDataLegendEntity: TableInfo = TableInfo("WorkCalendarDataLegendEntity",
            _columnsWorkCalendarDataLegendEntity, _foreignKeysWorkCalendarDataLegendEntity,
            _indicesWorkCalendarDataLegendEntity)
        val _existingWorkCalendarDataLegendEntity: TableInfo =
            TableInfo.read(connection, "WorkCalendarDataLegendEntity")
        if (!_infoWorkCalendarDataLegendEntity.equals(_existingWorkCalendarDataLegendEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |WorkCalendarDataLegendEntity(com.melnenix.features.worklog.data.datasource.local.entity.workcalendar.WorkCalendarDataLegendEntity).
              | Expected:
              |""".trimMargin() + _infoWorkCalendarDataLegendEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWorkCalendarDataLegendEntity)
        }
        // Reached only when both tables match, and the null message goes with the success flag.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because no FTS shadow tables or views are declared, so only the two
    // named entity tables are tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "WorkCalendarRoomEntity",
        "WorkCalendarDataLegendEntity")
  }

  public override fun clearAllTables() {
    // false tells performClear that there are no foreign keys, which matches the empty foreign-key
    // sets in onValidateSchema. Both tables are emptied but not dropped.
    super.performClear(false, "WorkCalendarRoomEntity", "WorkCalendarDataLegendEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): MutableMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Records, under the DAO interface, the converter classes that the DAO declares as required.
    _typeConvertersMap.put(WorkCalendarDataSource::class, WorkCalendarDao.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so this set and the migration list below stay empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Whatever specs are passed in, no auto migrations are produced.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
      {
    val _autoMigrationSpecs: MutableList<Migration> = mutableListOf()
    return _autoMigrationSpecs
  }

  public override fun getWorkCalendarDao(): WorkCalendarDataSource = _workCalendarDao.value
}
