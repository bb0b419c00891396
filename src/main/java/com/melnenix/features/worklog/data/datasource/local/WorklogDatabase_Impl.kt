package com.melnenix.features.worklog.data.datasource.local

import androidx.room.c_2
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import workcalendar.WorkCalendarDao
import workcalendar.WorkCalendarDataSource
import kotlin.reflect.KClass
import feed.core.g0_2
import room.q_2
import app.database.b_2

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class WorklogDatabase_Impl : WorklogDatabase() {
  /**
   * The DAO is built on first access and then reused, so every getWorkCalendarDao call returns the
   * same instance.
   */
  private val _workCalendarDao: Lazy<WorkCalendarDataSource> = lazy {
    WorkCalendarDao(this)
  }


  override fun o(): g0_2 {
    // The first hash string must stay equal to the one written into room_master_table below.
    val _openDelegate: g0_2 = object : g0_2(1,
        "145e50cd62f1cac0262508e0e8f5b7db", "17b30f103a222edd29f03b5933fd2fc8") {
      override fun a(connection: b_2) {
        // The composite primary key allows one calendar row per user, month and year. Cache
        // upserts depend on it.
        za.a_2.a(connection,
            "CREATE TABLE IF NOT EXISTS `WorkCalendarRoomEntity` (`userId` TEXT NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`userId`, `month`, `year`))")
        za.a_2.a(connection,
            "CREATE TABLE IF NOT EXISTS `WorkCalendarDataLegendEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT NOT NULL, `name` TEXT NOT NULL)")
        za.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, even if this runs
        // again.
        za.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '145e50cd62f1cac0262508e0e8f5b7db')")
      }

      // Only the two entity tables are dropped. room_master_table is left in place.
      override fun b(connection: b_2) {
        za.a_2.a(connection, "DROP TABLE IF EXISTS `WorkCalendarRoomEntity`")
        za.a_2.a(connection, "DROP TABLE IF EXISTS `WorkCalendarDataLegendEntity`")
      }

      override fun f(connection: b_2) {
      }

      override fun g(connection: b_2) {
        M(connection)
      }

      override fun h(connection: b_2) {
      }

      override fun i(connection: b_2) {
        ua.b_2.b(connection)
      }

      // Each table's expected column layout is compared with the layout read from the connection.
      // The first mismatch returns false with both descriptions, and later tables are not checked.
      override fun j(connection: b_2): g0_2.a_2 {
        val _columnsWorkCalendarRoomEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        // The fourth argument follows the primary key order in the CREATE statement: userId 1,
        // month 2, year 3, and 0 for the other columns.
        _columnsWorkCalendarRoomEntity.put("userId", q_2.a_2("userId", "TEXT", true, 1, null,
            1))
        _columnsWorkCalendarRoomEntity.put("month", q_2.a_2("month", "INTEGER", true, 2, null,
            1))
        _columnsWorkCalendarRoomEntity.put("year", q_2.a_2("year", "INTEGER", true, 3, null, 1))
        _columnsWorkCalendarRoomEntity.put("timestamp",
            q_2.a_2("timestamp", "INTEGER", true, 0, null, 1))
        _columnsWorkCalendarRoomEntity.put("data", q_2.a_2("data", "TEXT", true, 0, null, 1))
        // Empty sets mean no foreign keys or indices are expected. Adding either here also needs
        // matching SQL above, or the check fails.
        val _foreignKeysWorkCalendarRoomEntity: MutableSet<Nothing> = mutableSetOf()
        val _indicesWorkCalendarRoomEntity: MutableSet<Nothing> = mutableSetOf()
        val _infoWorkCalendarRoomEntity: q_2 = q_2("WorkCalendarRoomEntity",
            _columnsWorkCalendarRoomEntity, _foreignKeysWorkCalendarRoomEntity,
            _indicesWorkCalendarRoomEntity)
        val _existingWorkCalendarRoomEntity: q_2 =
            q_2.e.b(connection, "WorkCalendarRoomEntity")
        if (!_infoWorkCalendarRoomEntity.equals(_existingWorkCalendarRoomEntity)) {
          return g0_2.a_2(false, """
              |WorkCalendarRoomEntity(com.melnenix.features.worklog.data.datasource.local.entity.workcalendar.WorkCalendarRoomEntity).
              | Expected:
              |""".trimMargin() + _infoWorkCalendarRoomEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWorkCalendarRoomEntity)
        }
        val _columnsWorkCalendarDataLegendEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        _columnsWorkCalendarDataLegendEntity.put("id", q_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsWorkCalendarDataLegendEntity.put("color", q_2.a_2("color", "TEXT", true, 0, null,
            1))
        _columnsWorkCalendarDataLegendEntity.put("name", q_2.a_2("name", "TEXT", true, 0, null, 1))
        val _foreignKeysWorkCalendarDataLegendEntity: MutableSet<Nothing> = mutableSetOf()
        val _indicesWorkCalendarDataLegendEntity: MutableSet<Nothing> = mutableSetOf()
        val _infoWorkCalendarDataLegendEntity: q_2 = q_2("WorkCalendarDataLegendEntity",
            _columnsWorkCalendarDataLegendEntity, _foreignKeysWorkCalendarDataLegendEntity,
            _indicesWorkCalendarDataLegendEntity)
        val _existingWorkCalendarDataLegendEntity: q_2 =
            q_2.e.b(connection, "WorkCalendarDataLegendEntity")
        if (!_infoWorkCalendarDataLegendEntity.equals(_existingWorkCalendarDataLegendEntity)) {
          return g0_2.a_2(false, """
              |WorkCalendarDataLegendEntity(com.melnenix.features.worklog.data.datasource.local.entity.workcalendar.WorkCalendarDataLegendEntity).
              | Expected:
              |""".trimMargin() + _infoWorkCalendarDataLegendEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWorkCalendarDataLegendEntity)
        }
        return g0_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  override fun n(): c_2 {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both entity tables are listed here. A new table must be added here and to the CREATE and
    // DROP statements.
    return c_2(this, _shadowTablesMap, _viewTables, "WorkCalendarRoomEntity",
        "WorkCalendarDataLegendEntity")
  }

  protected override fun z(): MutableMap<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Converters are keyed by the DAO interface, not by WorkCalendarDao.
    _typeConvertersMap.put(WorkCalendarDataSource::class, WorkCalendarDao.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migration specs, and the next method returns no migrations.
   */
  public override fun x(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun k(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
      {
    val _autoMigrationSpecs: MutableList<Migration> = mutableListOf()
    return _autoMigrationSpecs
  }

  public override fun getWorkCalendarDao(): WorkCalendarDataSource = _workCalendarDao.value
}
