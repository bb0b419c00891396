/*
 * Room database implementation that creates, drops and checks the single `cache` table, starts the
 * invalidation tracker and supplies an auto-migration. It also builds the DAO lazily. The Room
 * runtime calls createOpenDelegate when opening the file. The delegate's hooks then run in Room's
 * order: creation or migration, schema validation, and finally onOpen, which starts change
 * tracking on that connection.
 */
package com.melnenix.core.database.olddb.data

import app.cache.dao.CacheDao
import app.cache.dao.CacheDao2
import migration.CacheAutoMigration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class OldDatabase_Impl : OldDatabase() {
  /**
   * Lazy, so the DAO is built on the first getCacheDao call and then reused for this database
   * instance.
   */
  private val _cacheDao: Lazy<CacheDao2> = lazy {
    CacheDao2(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version is 3. The identity hash here must equal the one written into
    // room_master_table, or Room treats the stored schema as different.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "1ba113463d1df4296344d015f79999c6", "7d56922b215dc6c00348c9d0a52a5781") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // `key` is the primary key. `last_update` and `userId` get defaults, so rows inserted
        // without them still satisfy NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`key` TEXT NOT NULL, `value` TEXT, `last_update` TEXT NOT NULL DEFAULT '1656633601', `userId` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash that Room compares on later opens; INSERT OR REPLACE
        // keeps a single such row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ba113463d1df4296344d015f79999c6')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `cache`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Tracking must start on the opened connection so that writes to `cache` notify observers.
        this@OldDatabase_Impl.internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers left after migration; this schema declares no FTS tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCache: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are the name, type, NOT NULL flag, primary key position (1 only for `key`),
        // default text and origin. Defaults must match the CREATE statement text exactly, quotes
        // included.
        _columnsCache.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
        _columnsCache.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        _columnsCache.put("last_update", TableInfo.Column("last_update", "TEXT", true, 0, "'1656633601'",
            1))
        _columnsCache.put("userId", TableInfo.Column("userId", "TEXT", true, 0, "''", 1))
        val _foreignKeysCache: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCache: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCache: TableInfo = TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache)
        val _existingCache: TableInfo = TableInfo.read(connection, "cache")
        // Any difference in columns, keys or indices between the expected table and the table read
        // from disk fails validation. The message lists both for comparison.
        if (!_infoCache.equals(_existingCache)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cache(com.melnenix.core.database.olddb.data.entities.CacheEntity).
              | Expected:
              |""".trimMargin() + _infoCache + """
              |
              | Found:
              |""".trimMargin() + _existingCache)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // The false flag leaves foreign key enforcement untouched while the `cache` table is cleared.
    super.performClear(false, "cache")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables exist, so only `cache` is watched.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Room runs this migration when it finds a matching version step; it needs no spec class, so
    // the required spec set above is empty.
    _autoMigrations.add(CacheAutoMigration())
    return _autoMigrations
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CacheDao::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getCacheDao(): CacheDao {
    // Delegates to the lazy holder, so every call returns the same DAO.
    return _cacheDao.value
  }
}
