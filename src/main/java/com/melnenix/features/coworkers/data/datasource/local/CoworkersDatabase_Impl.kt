/*
 * Supplies the concrete Room database for coworker data: it creates, drops, clears and validates
 * the two tables coworkers_meta and users, and hands out one shared DAO. Room calls
 * createOpenDelegate when opening the file; the delegate's createAllTables builds a fresh schema,
 * onValidateSchema compares expected table descriptions with what is on disk, and onOpen starts
 * change tracking. The table names in the CREATE statements, dropAllTables, clearAllTables, the
 * validation blocks and createInvalidationTracker must all stay in step, or validation, clearing
 * or observers will miss a table.
 */
package com.melnenix.features.coworkers.data.datasource.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.coworkers.dao.CoworkerDao
import app.coworkers.dao.CoworkersDao
import kotlin.reflect.KClass

internal class CoworkersDatabase_Impl : CoworkersDatabase() {
  /**
   * The DAO is built on first access and then shared by every coworkersDao() call; Kotlin's
   * default lazy is synchronized, so concurrent first calls still get one instance.
   */
  private val daoLazy: Lazy<CoworkersDao> = lazy { CoworkerDao(this) }

  public override fun coworkersDao(): CoworkersDao = daoLazy.value

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is schema version 1; the first hash string is the same value written into
    // room_master_table by createAllTables, so editing one without the other makes the stored and
    // expected identity disagree.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "850901dbdd8c5afbbf922c3c9278f5cd", "74f301a48c1da8e8793aef7ccc3967ac") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Keyed by ownerId alone, so each owner has at most one meta row; every column is NOT NULL
        // with no default, so inserts must supply all five values.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `coworkers_meta` (`ownerId` TEXT NOT NULL, `laborCalendarComparative` INTEGER NOT NULL, `canCreateUsers` INTEGER NOT NULL, `canAddUsers` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`ownerId`))")
        // The composite key (ownerId, id) lets the same user id appear once under each owner;
        // inserting an existing pair again is a key conflict.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `users` (`ownerId` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `lastName` TEXT NOT NULL, `image` TEXT NOT NULL, `header` TEXT NOT NULL, `followsMe` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `isAdmin` INTEGER NOT NULL, `preregistered` INTEGER NOT NULL, `guest` INTEGER NOT NULL, `blockType` INTEGER NOT NULL, `hideGroupInfo` INTEGER NOT NULL, `areas` TEXT NOT NULL, PRIMARY KEY(`ownerId`, `id`))")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_users_ownerId` ON `users` (`ownerId`)")
        // id is the second key column, so it gets its own index for lookups that filter by id
        // without an owner.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_users_id` ON `users` (`id`)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps room_master_table to a single row holding the
        // current identity hash.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '850901dbdd8c5afbbf922c3c9278f5cd')")
      }

      // Only the two entity tables are dropped; room_master_table is left in place.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `coworkers_meta`")
        connection.execSQL("DROP TABLE IF EXISTS `users`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Change tracking is set up on each open, which needs the live connection.
        internalInitInvalidationTracker(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step, so migrations start without FTS sync triggers in place.
        dropFtsSyncTriggers(connection)
      }

      // Checks coworkers_meta first and returns at the first mismatch, so a faulty users table is
      // only reported once coworkers_meta matches; valid is returned only when both tables match.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsCoworkersMeta: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // primaryKeyPosition 1 marks the first key column and 0 marks a column outside the key;
        // here only ownerId is in the key, matching PRIMARY KEY(`ownerId`).
        _columnsCoworkersMeta.put("ownerId", TableInfo.Column(
          name = "ownerId",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 1,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCoworkersMeta.put("laborCalendarComparative", TableInfo.Column(
          name = "laborCalendarComparative",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCoworkersMeta.put("canCreateUsers", TableInfo.Column(
          name = "canCreateUsers",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCoworkersMeta.put("canAddUsers", TableInfo.Column(
          name = "canAddUsers",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsCoworkersMeta.put("updatedAt", TableInfo.Column(
          name = "updatedAt",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // Both sets are empty, so the on-disk table must have no foreign keys and no indices; an
        // index added to coworkers_meta without updating this block fails validation.
        val _foreignKeysCoworkersMeta: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCoworkersMeta: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCoworkersMeta: TableInfo = TableInfo(
          name = "coworkers_meta",
          columns = _columnsCoworkersMeta,
          foreignKeys = _foreignKeysCoworkersMeta,
          indices = _indicesCoworkersMeta
        )
        // read() describes the live table from the connection, and equals compares name, columns,
        // foreign keys and indices against the expected description.
        val _existingCoworkersMeta: TableInfo = read(connection, "coworkers_meta")
        if (!_infoCoworkersMeta.equals(_existingCoworkersMeta)) {
          // The message names the entity class and prints both descriptions, so a mismatch shows
          // the expected and found schema together.
          return ValidationResult(
            isValid = false,
            expectedFoundMsg = "coworkers_meta(com.melnenix.features.coworkers.data.datasource.local.entity.CoworkersMetaEntity).\n Expected:\n" + _infoCoworkersMeta + "\n" +
                " Found:\n" + _existingCoworkersMeta
          )
        }
        val _columnsUsers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUsers.put("ownerId", TableInfo.Column(
          name = "ownerId",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 1,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        // Position 2 after ownerId's position 1 matches the key order PRIMARY KEY(`ownerId`,
        // `id`); swapping the positions would fail validation against the created table.
        _columnsUsers.put("id", TableInfo.Column(
          name = "id",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 2,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("name", TableInfo.Column(
          name = "name",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("lastName", TableInfo.Column(
          name = "lastName",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("image", TableInfo.Column(
          name = "image",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("header", TableInfo.Column(
          name = "header",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("followsMe", TableInfo.Column(
          name = "followsMe",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("follow", TableInfo.Column(
          name = "follow",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("isAdmin", TableInfo.Column(
          name = "isAdmin",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("preregistered", TableInfo.Column(
          name = "preregistered",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("guest", TableInfo.Column(
          name = "guest",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("blockType", TableInfo.Column(
          name = "blockType",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("hideGroupInfo", TableInfo.Column(
          name = "hideGroupInfo",
          type = "INTEGER",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        _columnsUsers.put("areas", TableInfo.Column(
          name = "areas",
          type = "TEXT",
          notNull = true,
          primaryKeyPosition = 0,
          defaultValue = null,
          createdFrom = TableInfo.CREATED_FROM_ENTITY
        ))
        val _foreignKeysUsers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUsers: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both indices are non-unique and ascending on one column, and must match the CREATE INDEX
        // statements in createAllTables by name and column or validation fails.
        _indicesUsers.add(TableInfo.Index("index_users_ownerId", false, listOf("ownerId"),
            listOf("ASC")))
        _indicesUsers.add(TableInfo.Index("index_users_id", false, listOf("id"), listOf("ASC")))
        val _infoUsers: TableInfo = TableInfo(
          name = "users",
          columns = _columnsUsers,
          foreignKeys = _foreignKeysUsers,
          indices = _indicesUsers
        )
        val _existingUsers: TableInfo = read(connection, "users")
        if (!_infoUsers.equals(_existingUsers)) {
          return ValidationResult(
            isValid = false,
            expectedFoundMsg = "users(com.melnenix.features.coworkers.data.datasource.local.entity.UserEntity).\n Expected:\n" + _infoUsers + "\n" +
                " Found:\n" + _existingUsers
          )
        }
        // Reached only after both table comparisons succeeded.
        return ValidationResult(
          isValid = true,
          expectedFoundMsg = null
        )
      }
    }
    return _openDelegate
  }

  public override fun clearAllTables() {
    // The false argument tells Room no foreign keys are declared, which holds since both
    // foreign-key sets are empty; rows of the two tables are deleted while the tables themselves
    // remain.
    super.performClear(false, "coworkers_meta", "users")
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are declared, so the list is always empty.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * No shadow tables or views exist, so observers are tracked only on the two real tables; a new
   * table must be added to tableNames for its changes to reach observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(
      database = this,
      shadowTablesMap = _shadowTablesMap,
      viewTables = _viewTables,
      tableNames = *arrayOf("coworkers_meta", "users")
    )
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are required, matching the empty migration list.
    val _specsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _specsSet
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO interface is mapped to whatever CoworkerDao.getRequiredConverters() returns, so Room
    // knows which converter classes that DAO needs.
    _typeConvertersMap.put(CoworkersDao::class, CoworkerDao.getRequiredConverters())
    return _typeConvertersMap
  }
}
