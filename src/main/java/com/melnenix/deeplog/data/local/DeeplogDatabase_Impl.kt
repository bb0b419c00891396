/*
 * Gives DeeplogDatabase a concrete Room database at schema version 1. On a fresh file it creates
 * the five log tables plus room_master_table, and on each open it checks that every table has the
 * expected columns. Room calls createOpenDelegate and then calls the delegate's callbacks with a
 * live connection. The invalidation tracker, clearAllTables and dropAllTables each repeat the same
 * five table names, so all of these lists must change together when a table is added or renamed.
 * DAOs are built lazily and bound to this database.
 */
package com.melnenix.deeplog.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.log.dao.ApplicationLogDao
import app.log.dao.ApplicationLogDaoImpl
import app.log.dao.DeviceLogDao
import app.log.dao.DeviceLogDaoImpl
import app.log.dao.ManualLogDao
import app.log.dao.ManualLogDaoImpl
import app.log.dao.NetworkLogDao
import app.log.dao.NetworkLogDaoImpl
import app.log.dao.ServiceLogDao
import app.log.dao.ServiceLogStore
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DeeplogDatabase_Impl : DeeplogDatabase() {
  /**
   * Each DAO is built on the first read of its getter; Kotlin's default lazy is synchronized, so
   * concurrent first reads still yield one instance per database.
   */
  private val _applicationLogDao: Lazy<ApplicationLogDao> = lazy {
    ApplicationLogDaoImpl(this)
  }

  private val _deviceLogDao: Lazy<DeviceLogDao> = lazy {
    DeviceLogDaoImpl(this)
  }

  private val _networkLogDao: Lazy<NetworkLogDao> = lazy {
    NetworkLogDaoImpl(this)
  }

  private val _serviceLogDao: Lazy<ServiceLogStore> = lazy {
    ServiceLogDao(this)
  }

  private val _manualLogDao: Lazy<ManualLogDao> = lazy {
    ManualLogDaoImpl(this)
  }

  /**
   * Registers the five tables so that observable queries run again after writes to them; both maps
   * are empty because the schema has no FTS shadow tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ApplicationLogEntity", "DeviceLogEntity", "NetworkLogEntity", "ServiceLogEntity", "ManualLogEntity")
  }

  /**
   * false tells Room there are no foreign keys to handle while the five tables are emptied; this
   * matches the empty foreign key sets in onValidateSchema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "ApplicationLogEntity", "DeviceLogEntity", "NetworkLogEntity", "ServiceLogEntity", "ManualLogEntity")
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The arguments are schema version 1, the identity string that is also written to
    // room_master_table below, and a legacy identity string. On open, Room compares the stored
    // identity with the expected one to detect a schema that changed without a version bump.
    val _openCallback: RoomOpenDelegate = object : RoomOpenDelegate(1, "b8216cef608f3ef6f94835796673d493", "bc6db51cbd8354c9dcd94f69e7b460ca") {
      // Runs only for a new database file; IF NOT EXISTS keeps a rerun from failing on tables that
      // already exist. Each id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a null
      // id gets the next id, and ids of deleted rows are not reused.
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ApplicationLogEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `versionCode` TEXT NOT NULL, `packageID` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DeviceLogEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `androidVersion` TEXT NOT NULL, `sdk` TEXT NOT NULL, `density` TEXT NOT NULL, `widthPixels` TEXT NOT NULL, `heightPixels` TEXT NOT NULL, `totalRam` TEXT NOT NULL, `freeRam` TEXT NOT NULL, `storage` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NetworkLogEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `wifiEnabled` INTEGER NOT NULL, `dataEnabled` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceLogEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `reqType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `endpoint` TEXT NOT NULL, `request` TEXT NOT NULL, `response` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ManualLogEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tag` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `msg` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This literal must stay equal to the second RoomOpenDelegate argument, or Room rejects
        // the file as a different schema on the next open; INSERT OR REPLACE keeps the single row
        // with id 42 instead of adding duplicates.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8216cef608f3ef6f94835796673d493')")
      }

      // Drops only the five data tables and leaves room_master_table; Room uses this when it
      // recreates the schema destructively, and createAllTables then rebuilds them.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ApplicationLogEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `DeviceLogEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `NetworkLogEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceLogEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `ManualLogEntity`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      // Sets up the tracking on this connection that the invalidation tracker relies on; without
      // it, observers of the five tables would not be notified of changes.
      override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Removes FTS sync triggers before any migration runs; this schema declares no FTS tables.
      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // For each table it builds the expected TableInfo, reads the live one with TableInfo.read,
      // and compares the two. The first table that differs ends the check with a failed result
      // whose message shows both, and success is returned only when all five match. Room raises an
      // error carrying that message when the result fails.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsApplicationLogEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, not-null flag, primary key position, default
        // and origin. id is the only key column, at position 1, and is nullable to match INTEGER
        // PRIMARY KEY without NOT NULL; every other column is NOT NULL with no default.
        _columnsApplicationLogEntity.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApplicationLogEntity.put("versionCode", TableInfo.Column("versionCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsApplicationLogEntity.put("packageID", TableInfo.Column("packageID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the table must have no foreign keys and no indices, so any extra one in
        // the file makes equals fail.
        val _foreignKeysApplicationLogEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesApplicationLogEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoApplicationLogEntity: TableInfo = TableInfo("ApplicationLogEntity", _columnsApplicationLogEntity, _foreignKeysApplicationLogEntity, _indicesApplicationLogEntity)
        val _existingApplicationLogEntity: TableInfo = TableInfo.read(connection, "ApplicationLogEntity")
        // Example: if the file's versionCode column lacks NOT NULL, its not-null flag differs from
        // the expected true, and opening fails with the Expected/Found message.
        if (!_infoApplicationLogEntity.equals(_existingApplicationLogEntity)) {
          return RoomOpenDelegate.ValidationResult(false, "ApplicationLogEntity(com.melnenix.deeplog.data.local.entities.ApplicationLogEntity).\n"
                  + " Expected:\n" + _infoApplicationLogEntity + "\n"
                  + " Found:\n" + _existingApplicationLogEntity)
        }
        val _columnsDeviceLogEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDeviceLogEntity.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("model", TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("manufacturer", TableInfo.Column("manufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("androidVersion", TableInfo.Column("androidVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("sdk", TableInfo.Column("sdk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("density", TableInfo.Column("density", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("widthPixels", TableInfo.Column("widthPixels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("heightPixels", TableInfo.Column("heightPixels", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("totalRam", TableInfo.Column("totalRam", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("freeRam", TableInfo.Column("freeRam", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDeviceLogEntity.put("storage", TableInfo.Column("storage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDeviceLogEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDeviceLogEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDeviceLogEntity: TableInfo = TableInfo("DeviceLogEntity", _columnsDeviceLogEntity, _foreignKeysDeviceLogEntity, _indicesDeviceLogEntity)
        val _existingDeviceLogEntity: TableInfo = TableInfo.read(connection, "DeviceLogEntity")
        // Same check for DeviceLogEntity, whose ten data columns, including the pixel and RAM
        // fields, are all TEXT NOT NULL.
        if (!_infoDeviceLogEntity.equals(_existingDeviceLogEntity)) {
          return RoomOpenDelegate.ValidationResult(false, "DeviceLogEntity(com.melnenix.deeplog.data.local.entities.DeviceLogEntity).\n"
                  + " Expected:\n" + _infoDeviceLogEntity + "\n"
                  + " Found:\n" + _existingDeviceLogEntity)
        }
        val _columnsNetworkLogEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNetworkLogEntity.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworkLogEntity.put("wifiEnabled", TableInfo.Column("wifiEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNetworkLogEntity.put("dataEnabled", TableInfo.Column("dataEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNetworkLogEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNetworkLogEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNetworkLogEntity: TableInfo = TableInfo("NetworkLogEntity", _columnsNetworkLogEntity, _foreignKeysNetworkLogEntity, _indicesNetworkLogEntity)
        val _existingNetworkLogEntity: TableInfo = TableInfo.read(connection, "NetworkLogEntity")
        if (!_infoNetworkLogEntity.equals(_existingNetworkLogEntity)) {
          return RoomOpenDelegate.ValidationResult(false, "NetworkLogEntity(com.melnenix.deeplog.data.local.entities.NetworkLogEntity).\n"
                  + " Expected:\n" + _infoNetworkLogEntity + "\n"
                  + " Found:\n" + _existingNetworkLogEntity)
        }
        val _columnsServiceLogEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceLogEntity.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceLogEntity.put("reqType", TableInfo.Column("reqType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceLogEntity.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceLogEntity.put("endpoint", TableInfo.Column("endpoint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceLogEntity.put("request", TableInfo.Column("request", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceLogEntity.put("response", TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysServiceLogEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesServiceLogEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoServiceLogEntity: TableInfo = TableInfo("ServiceLogEntity", _columnsServiceLogEntity, _foreignKeysServiceLogEntity, _indicesServiceLogEntity)
        val _existingServiceLogEntity: TableInfo = TableInfo.read(connection, "ServiceLogEntity")
        if (!_infoServiceLogEntity.equals(_existingServiceLogEntity)) {
          return RoomOpenDelegate.ValidationResult(false, "ServiceLogEntity(com.melnenix.deeplog.data.local.entities.ServiceLogEntity).\n"
                  + " Expected:\n" + _infoServiceLogEntity + "\n"
                  + " Found:\n" + _existingServiceLogEntity)
        }
        val _columnsManualLogEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsManualLogEntity.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualLogEntity.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualLogEntity.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsManualLogEntity.put("msg", TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysManualLogEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesManualLogEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoManualLogEntity: TableInfo = TableInfo("ManualLogEntity", _columnsManualLogEntity, _foreignKeysManualLogEntity, _indicesManualLogEntity)
        val _existingManualLogEntity: TableInfo = TableInfo.read(connection, "ManualLogEntity")
        if (!_infoManualLogEntity.equals(_existingManualLogEntity)) {
          return RoomOpenDelegate.ValidationResult(false, "ManualLogEntity(com.melnenix.deeplog.data.local.entities.ManualLogEntity).\n"
                  + " Expected:\n" + _infoManualLogEntity + "\n"
                  + " Found:\n" + _existingManualLogEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openCallback
  }

  /**
   * No auto-migrations exist at version 1, so no spec classes are required and
   * createAutoMigrations returns an empty list.
   */
  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return mutableSetOf()
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation declares; when the
   * database is built, Room checks that every listed converter was given to the builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _result: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _result.put(ApplicationLogDao::class, ApplicationLogDaoImpl.getRequiredConverters())
    _result.put(DeviceLogDao::class, DeviceLogDaoImpl.getRequiredConverters())
    _result.put(NetworkLogDao::class, NetworkLogDaoImpl.getRequiredConverters())
    _result.put(ServiceLogStore::class, ServiceLogDao.getRequiredConverters())
    _result.put(ManualLogDao::class, ManualLogDaoImpl.getRequiredConverters())
    return _result
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazy instance, so repeated reads of a property give the same DAO
   * object.
   */
  override val applicationLogDao: ApplicationLogDao
    get() {
      return _applicationLogDao.value
    }

  override val deviceLogDao: DeviceLogDao
    get() {
      return _deviceLogDao.value
    }

  override val networkLogDao: NetworkLogDao
    get() {
      return _networkLogDao.value
    }

  override val serviceLogDao: ServiceLogStore
    get() {
      return _serviceLogDao.value
    }

  override val manualLogDao: ManualLogDao
    get() {
      return _manualLogDao.value
    }
}
