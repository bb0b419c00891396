/*
 * Implements the experiments database for Room. It creates, drops, clears and checks the single
 * app_config table, and it serves one lazily built DAO bound to this database. Room runs the open
 * delegate when a connection is opened. The delegate creates tables on first use, starts
 * invalidation tracking on open, and checks the stored schema against the expected one.
 */
package com.melnenix.library.experiments.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import appconfig.AppConfigStore
import appconfig.AppConfigStoreImpl
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ExperimentsDatabase_Impl : ExperimentsDatabase() {
  /**
   * Built on the first configDao call and reused after that, so every caller shares one DAO bound
   * to this database.
   */
  private val _configDao: Lazy<AppConfigStoreImpl> = lazy {
    AppConfigStoreImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1. The first hash is the same one that createAllTables writes into
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "837c6f1c6f3c5ff13b115f9c56130000", "6f668f4157f23489b9074617717914fb") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // packageId is the primary key, so each package has at most one config row. Every column
        // is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`packageId` TEXT NOT NULL, `androidConfig` TEXT NOT NULL, `developers` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`packageId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single fixed-id row in the master table instead of adding
        // duplicates.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '837c6f1c6f3c5ff13b115f9c56130000')")
      }

      // Drops only app_config. The master table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `app_config`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Opening the connection starts the invalidation tracker, so writes to app_config can
        // reach observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step. With no auto-migrations, a migration would only come
        // from configuration supplied elsewhere.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected app_config description and compares it with the table read from disk.
      // In each Column, the fourth argument is the primary-key position: 1 for packageId and 0 for
      // the rest.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAppConfig: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAppConfig.put("packageId", TableInfo.Column("packageId", "TEXT", true, 1,
            null, 1))
        _columnsAppConfig.put("androidConfig", TableInfo.Column("androidConfig", "TEXT",
            true, 0, null, 1))
        _columnsAppConfig.put("developers", TableInfo.Column("developers", "TEXT", true, 0,
            null, 1))
        _columnsAppConfig.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysAppConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppConfig: TableInfo = TableInfo("app_config", _columnsAppConfig,
            _foreignKeysAppConfig, _indicesAppConfig)
        val _existingAppConfig: TableInfo = TableInfo.read(connection,
            "app_config")
        // If the table on disk differs in any way, for example it lacks lastUpdated or packageId
        // is not the key, the result is invalid and carries both descriptions.
        if (!_infoAppConfig.equals(_existingAppConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              app_config(com.melnenix.library.experiments.data.local.entities.AppConfigEntity).
               Expected:
              ${_infoAppConfig}
               Found:
              ${_existingAppConfig}
              """.trimIndent())
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // Clears rows from app_config only. The flag is false, matching the empty foreign-key set
    // declared in validation.
    super.performClear(false, "app_config")
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so only app_config is watched.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_config")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers the converter classes the DAO needs, keyed by its interface.
    _typeConvertersMap.put(AppConfigStore::class, AppConfigStoreImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty, because the schema has no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations, in line with schema version 1.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Always returns the same lazily created instance.
   */
  public override fun configDao(): AppConfigStore = _configDao.value
}
