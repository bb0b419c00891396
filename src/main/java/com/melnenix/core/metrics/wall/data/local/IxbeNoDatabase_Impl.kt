package com.melnenix.core.metrics.wall.data.local

import androidx.room.c_2
import kotlin.reflect.KClass
import metrics.GroupTimestampDao
import metrics.GroupTimestampDaoImpl
import metrics.WallMetricDao
import metrics.WallMetricDaoImpl
import feed.core.g0_2
import room.q_2

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class IxbeNoDatabase_Impl : IxbeNoDatabase() {
  /**
   * Each DAO is built on first use and then reused for the life of this database.
   */
  private val _wallMetricDao: Lazy<WallMetricDao> = lazy {
    WallMetricDaoImpl(this)
  }

  private val _groupTimestampDao: Lazy<GroupTimestampDao> = lazy {
    GroupTimestampDaoImpl(this)
  }

  protected override fun o(): g0_2 {
    // Schema version 1. The first hash must stay equal to the identity_hash written into
    // room_master_table below.
    val _openDelegate: g0_2 = object : g0_2(1,
        "8ab9e6baef53501a3239a845f4419c65", "42ba4b6892b7ace275a88b9006e0127b") {
      public override fun a(connection: za.b_2) {
        // Composite key: one row per group wall, timestamp and post. Only eventId and idEventDate
        // may be null.
        za.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `WallMetricEntity` (`groupWall` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL, `postId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `eventId` INTEGER, `idEventDate` INTEGER, `sent` INTEGER NOT NULL, PRIMARY KEY(`groupWall`, `timeStamp`, `postId`))")
        za.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `GroupTimestampEntity` (`groupId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`))")
        za.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records the schema identity hash, replacing any earlier row with the same id.
        za.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ab9e6baef53501a3239a845f4419c65')")
      }

      // Drops only the entity tables; room_master_table is kept.
      public override fun b(connection: za.b_2) {
        za.a_2.a(connection, "DROP TABLE IF EXISTS `WallMetricEntity`")
        za.a_2.a(connection, "DROP TABLE IF EXISTS `GroupTimestampEntity`")
      }

      public override fun f(connection: za.b_2) {
      }

      public override fun g(connection: za.b_2) {
        M(connection)
      }

      public override fun h(connection: za.b_2) {
      }

      public override fun i(connection: za.b_2) {
        ua.b_2.b(connection)
      }

      // Compares the expected layout of each table with the one found on the connection. It stops
      // at the first mismatch, so GroupTimestampEntity is never checked when WallMetricEntity
      // differs.
      public override fun j(connection: za.b_2): g0_2.a_2 {
        val _columnsWallMetricEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        // The third argument mirrors NOT NULL. The fourth is the column's place in the primary
        // key: groupWall 1, timeStamp 2, postId 3, and 0 for non-key columns. These must follow
        // the CREATE TABLE statement above.
        _columnsWallMetricEntity.put("groupWall", q_2.a_2("groupWall", "INTEGER", true, 1, null,
            1))
        _columnsWallMetricEntity.put("timeStamp", q_2.a_2("timeStamp", "INTEGER", true, 2, null,
            1))
        _columnsWallMetricEntity.put("postId", q_2.a_2("postId", "INTEGER", true, 3, null,
            1))
        _columnsWallMetricEntity.put("type", q_2.a_2("type", "INTEGER", true, 0, null,
            1))
        _columnsWallMetricEntity.put("eventId", q_2.a_2("eventId", "INTEGER", false, 0, null,
            1))
        _columnsWallMetricEntity.put("idEventDate", q_2.a_2("idEventDate", "INTEGER", false, 0,
            null, 1))
        _columnsWallMetricEntity.put("sent", q_2.a_2("sent", "INTEGER", true, 0, null,
            1))
        // Both sets stay empty: the entities declare no foreign keys and no indices.
        val _foreignKeysWallMetricEntity: MutableSet<Nothing> = mutableSetOf()
        val _indicesWallMetricEntity: MutableSet<Nothing> = mutableSetOf()
        val _infoWallMetricEntity: q_2 = q_2("WallMetricEntity",
            _columnsWallMetricEntity, _foreignKeysWallMetricEntity, _indicesWallMetricEntity)
        val _existingWallMetricEntity: q_2 =
            q_2.e.b(connection, "WallMetricEntity")
        // A difference in any column name, type, nullability or key position fails validation. The
        // message carries both the expected and the found description.
        if (!_infoWallMetricEntity.equals(_existingWallMetricEntity)) {
          return g0_2.a_2(false,
              """
              |WallMetricEntity(com.melnenix.core.metrics.wall.data.local.entities.WallMetricEntity).
              | Expected:
              |""".trimMargin() + _infoWallMetricEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWallMetricEntity)
        }
        val _columnsGroupTimestampEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        _columnsGroupTimestampEntity.put("groupId", q_2.a_2("groupId", "INTEGER", true, 1, null,
            1))
        _columnsGroupTimestampEntity.put("timestamp", q_2.a_2("timestamp", "INTEGER", true, 0, null,
            1))
        val _foreignKeysGroupTimestampEntity: MutableSet<Nothing> = mutableSetOf()
        val _indicesGroupTimestampEntity: MutableSet<Nothing> = mutableSetOf()
        val _infoGroupTimestampEntity: q_2 = q_2("GroupTimestampEntity",
            _columnsGroupTimestampEntity, _foreignKeysGroupTimestampEntity,
            _indicesGroupTimestampEntity)
        val _existingGroupTimestampEntity: q_2 =
            q_2.e.b(connection, "GroupTimestampEntity")
        if (!_infoGroupTimestampEntity.equals(_existingGroupTimestampEntity)) {
          return g0_2.a_2(false,
              """
              |GroupTimestampEntity(com.melnenix.core.metrics.wall.data.local.entities.GroupTimestampEntity).
              | Expected:
              |""".trimMargin() + _infoGroupTimestampEntity + """
              |
              | Found:
              |""".trimMargin() + _existingGroupTimestampEntity)
        }
        // Both tables matched the expected layout.
        return g0_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun n(): c_2 {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only these two tables are tracked; there are no shadow or view tables.
    return c_2(this, _shadowTablesMap, _viewTables, "WallMetricEntity",
        "GroupTimestampEntity")
  }

  protected override fun z(): Map<KClass<*>, List<KClass<*>>> {
    // Converters are keyed by DAO interface, as each Impl companion reports them.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(GroupTimestampDao::class, GroupTimestampDaoImpl.Companion.getRequiredConverters())
    _typeConvertersMap.put(WallMetricDao::class, WallMetricDaoImpl.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun x(): Set<KClass<out Any>> {
    // No auto-migration specs or auto-migrations are declared for this version.
    val _autoMigrationSpecsSet: MutableSet<KClass<out Any>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun k(autoMigrationSpecs: Map<KClass<out Any>, @JvmSuppressWildcards Any>): List<Nothing> {
    val _autoMigrations: MutableList<Nothing> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily created instance on every call.
   */
  public override fun getWallMetricDao(): WallMetricDao = _wallMetricDao.value

  public override fun getGroupTimestampDao(): GroupTimestampDao = _groupTimestampDao.value
}
