package app.log.dao

import diagnostics.DeviceLogEntity
import kotlin.reflect.KClass
import feed.core.a0_2
import feed.core.h_2
import feed.core.j_2
import feed.core.l_2
import room.d
import room.e
import app.database.d_2

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@SuppressWarnings("all")
public class DeviceLogDaoImpl(
  private val __db: a0_2,
) : DeviceLogDao {
  private val __upsertionAdapterOfDeviceLogEntity: l_2<DeviceLogEntity>

  init {
    this.__upsertionAdapterOfDeviceLogEntity = l_2<DeviceLogEntity>(DeviceLogInsertionAdapter(), DeviceLogUpdateAdapter())
  }

  public override suspend fun insert(app: DeviceLogEntity): Unit = e(__db, false, true) { _connection ->
    __upsertionAdapterOfDeviceLogEntity.c(_connection, app)
  }

  public override suspend fun getEntry(): DeviceLogEntity? {
    // The lowercase name addresses the same table as `DeviceLogEntity` in the adapters, because
    // SQLite table names are case-insensitive. Only the row with id 1 is read.
    val _sql: String = "SELECT * FROM devicelogentity WHERE id = 1"
    return e(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        val _statementIndexForId: Int = d(_stmt, "id")
        val _statementIndexForModel: Int = d(_stmt, "model")
        val _statementIndexForManufacturer: Int = d(_stmt, "manufacturer")
        val _statementIndexForAndroidVersion: Int = d(_stmt, "androidVersion")
        val _statementIndexForSdk: Int = d(_stmt, "sdk")
        val _statementIndexForDensity: Int = d(_stmt, "density")
        val _statementIndexForWidthPixels: Int = d(_stmt, "widthPixels")
        val _statementIndexForHeightPixels: Int = d(_stmt, "heightPixels")
        val _statementIndexForTotalRam: Int = d(_stmt, "totalRam")
        val _statementIndexForFreeRam: Int = d(_stmt, "freeRam")
        val _statementIndexForStorage: Int = d(_stmt, "storage")
        val _result: DeviceLogEntity?
        if (_stmt.E0()) {
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            // Long.toInt keeps the low 32 bits, so an id beyond Int range would wrap rather than
            // fail.
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpModel: String
          // All ten detail fields are Strings, including numeric-looking ones such as sdk,
          // widthPixels or totalRam, so callers must parse them before doing arithmetic.
          _tmpModel = _stmt.I1(_statementIndexForModel)
          val _tmpManufacturer: String
          _tmpManufacturer = _stmt.I1(_statementIndexForManufacturer)
          val _tmpAndroidVersion: String
          _tmpAndroidVersion = _stmt.I1(_statementIndexForAndroidVersion)
          val _tmpSdk: String
          _tmpSdk = _stmt.I1(_statementIndexForSdk)
          val _tmpDensity: String
          _tmpDensity = _stmt.I1(_statementIndexForDensity)
          val _tmpWidthPixels: String
          _tmpWidthPixels = _stmt.I1(_statementIndexForWidthPixels)
          val _tmpHeightPixels: String
          _tmpHeightPixels = _stmt.I1(_statementIndexForHeightPixels)
          val _tmpTotalRam: String
          _tmpTotalRam = _stmt.I1(_statementIndexForTotalRam)
          val _tmpFreeRam: String
          _tmpFreeRam = _stmt.I1(_statementIndexForFreeRam)
          val _tmpStorage: String
          _tmpStorage = _stmt.I1(_statementIndexForStorage)
          _result = DeviceLogEntity(_tmpId,_tmpModel,_tmpManufacturer,_tmpAndroidVersion,_tmpSdk,_tmpDensity,_tmpWidthPixels,_tmpHeightPixels,_tmpTotalRam,_tmpFreeRam,_tmpStorage)
        } else {
          _result = null
        }
        _result
      } finally {
        // The finally block releases the statement even if a column read throws partway through.
        _stmt.close()
      }
    }
  }

  private class DeviceLogInsertionAdapter : j_2<DeviceLogEntity>() {
    /**
     * There are eleven placeholders, and the binder must fill slots 1 to 11 in exactly this column
     * order, with id first.
     */
    protected override fun b(): String = "INSERT INTO `DeviceLogEntity` (`id`,`model`,`manufacturer`,`androidVersion`,`sdk`,`density`,`widthPixels`,`heightPixels`,`totalRam`,`freeRam`,`storage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun a(statement: d_2, entity: DeviceLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      statement.Y0(2, entity.model)
      statement.Y0(3, entity.manufacturer)
      statement.Y0(4, entity.androidVersion)
      statement.Y0(5, entity.sdk)
      statement.Y0(6, entity.density)
      statement.Y0(7, entity.widthPixels)
      statement.Y0(8, entity.heightPixels)
      statement.Y0(9, entity.totalRam)
      statement.Y0(10, entity.freeRam)
      statement.Y0(11, entity.storage)
    }
  }

  private class DeviceLogUpdateAdapter : h_2<DeviceLogEntity>() {
    /**
     * Slots 1 to 11 mirror the insert, and slot 12 repeats the id for the WHERE clause, so the two
     * id bindings must stay in step.
     */
    protected override fun b(): String = "UPDATE `DeviceLogEntity` SET `id` = ?,`model` = ?,`manufacturer` = ?,`androidVersion` = ?,`sdk` = ?,`density` = ?,`widthPixels` = ?,`heightPixels` = ?,`totalRam` = ?,`freeRam` = ?,`storage` = ? WHERE `id` = ?"

    protected override fun a(statement: d_2, entity: DeviceLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      statement.Y0(2, entity.model)
      statement.Y0(3, entity.manufacturer)
      statement.Y0(4, entity.androidVersion)
      statement.Y0(5, entity.sdk)
      statement.Y0(6, entity.density)
      statement.Y0(7, entity.widthPixels)
      statement.Y0(8, entity.heightPixels)
      statement.Y0(9, entity.totalRam)
      statement.Y0(10, entity.freeRam)
      statement.Y0(11, entity.storage)
      // A null logId binds NULL here. Because NULL = NULL is not true in SQL, this update then
      // touches no row.
      if (entity.logId == null) {
        statement.n(12)
      } else {
        statement.m(12, entity.logId.toLong())
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
