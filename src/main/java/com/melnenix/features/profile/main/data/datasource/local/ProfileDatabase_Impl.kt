/*
 * Implements ProfileDatabase for Room. It defines the single ProfileDataEntity table and checks on
 * open that the table on disk matches the expected columns and key. It also wires up change
 * tracking, clearing and the DAO. Room calls createOpenDelegate when opening the file:
 * createAllTables runs for a new file, onValidateSchema checks an existing one, and onOpen starts
 * the invalidation tracker that lets observers of the table react to writes.
 */
package com.melnenix.features.profile.main.data.datasource.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.profiledata.ProfileDataDao
import app.profiledata.ProfileDataSource
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class ProfileDatabase_Impl : ProfileDatabase() {
  /**
   * Built on the first getProfileDao call and then reused, so every caller shares one DAO bound to
   * this database.
   */
  private val _profileDao: Lazy<ProfileDataSource> = lazy {
    ProfileDataDao(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database declaration. The first hash string is the same value
    // createAllTables stores in the master table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "85d463106c6424c4ccb0534d45ec378d", "8b675691919335311461adb91d9cef98") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The composite primary key (userId, requestedUserId) allows one row per pair, so each
        // user keeps one cached copy of each requested profile.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ProfileDataEntity` (`userId` TEXT NOT NULL, `requestedUserId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`userId`, `requestedUserId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Records this schema's identity hash in the master table; OR REPLACE keeps a single row
        // there however often this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85d463106c6424c4ccb0534d45ec378d')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ProfileDataEntity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so writes to ProfileDataEntity are tracked and observers are
        // notified.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before any migration step runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds the expected table shape and compares it with what the file contains. Any
      // difference in column name, type, nullability or key position fails the open, and the
      // message shows both shapes.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsProfileDataEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the column's position in the primary key: 1 for userId, 2 for
        // requestedUserId and 0 for columns outside the key.
        _columnsProfileDataEntity.put("userId", TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileDataEntity.put("requestedUserId", TableInfo.Column("requestedUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileDataEntity.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileDataEntity.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfileDataEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProfileDataEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProfileDataEntity: TableInfo = TableInfo("ProfileDataEntity", _columnsProfileDataEntity, _foreignKeysProfileDataEntity, _indicesProfileDataEntity)
        val _existingProfileDataEntity: TableInfo = read(connection, "ProfileDataEntity")
        if (!_infoProfileDataEntity.equals(_existingProfileDataEntity)) {
          return RoomOpenDelegate.ValidationResult(false, "ProfileDataEntity(com.melnenix.features.profile.main.data.datasource.local.entities.ProfileDataEntity).\n Expected:\n" +
              _infoProfileDataEntity + "\n Found:\n" + _existingProfileDataEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow or view tables exist, so ProfileDataEntity is the only table watched.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ProfileDataEntity")
  }

  public override fun clearAllTables() {
    // False states there are no foreign keys to handle, matching the empty foreign-key set used in
    // validation.
    super.performClear(false, "ProfileDataEntity")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Registers the converter classes the DAO reports it needs, keyed by the DAO interface.
    _typeConvertersMap.put(ProfileDataSource::class, ProfileDataDao.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list below are both empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getProfileDao(): ProfileDataSource {
    return _profileDao.value
  }
}
