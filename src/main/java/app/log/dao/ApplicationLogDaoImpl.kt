package app.log.dao

import diagnostics.ApplicationLogEntity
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
public class ApplicationLogDaoImpl(
  private val __db: a0_2,
) : ApplicationLogDao {
  private val __upsertionAdapterOfApplicationLogEntity: l_2<ApplicationLogEntity>

  init {
    this.__upsertionAdapterOfApplicationLogEntity = l_2<ApplicationLogEntity>(ApplicationLogInsertionAdapter(), ApplicationLogUpdateAdapter())
  }

  public override suspend fun insert(entity: ApplicationLogEntity): Unit = e(__db, false, true) { _connection ->
    __upsertionAdapterOfApplicationLogEntity.c(_connection, entity)
  }

  public override suspend fun getEntry(): ApplicationLogEntity? {
    // Only the row whose id is 1 is read, so at most one entry comes back and rows with other ids
    // are ignored.
    val _sql: String = "SELECT * FROM ApplicationLogEntity WHERE id = 1"
    return e(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        val _statementIndexForId: Int = d(_stmt, "id")
        val _statementIndexForVersionCode: Int = d(_stmt, "versionCode")
        val _statementIndexForPackageID: Int = d(_stmt, "packageID")
        val _result: ApplicationLogEntity?
        if (_stmt.E0()) {
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            // Long.toInt keeps only the low 32 bits, so a stored id above Int.MAX_VALUE would wrap
            // instead of failing.
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpVersionCode: String
          _tmpVersionCode = _stmt.I1(_statementIndexForVersionCode)
          val _tmpPackageID: String
          _tmpPackageID = _stmt.I1(_statementIndexForPackageID)
          _result = ApplicationLogEntity(_tmpId,_tmpVersionCode,_tmpPackageID)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closed in finally so the statement is released even when reading a column throws.
        _stmt.close()
      }
    }
  }

  private class ApplicationLogInsertionAdapter : j_2<ApplicationLogEntity>() {
    /**
     * The binder below must fill the placeholders in this column order: 1 id, 2 versionCode, 3
     * packageID.
     */
    protected override fun b(): String = "INSERT INTO `ApplicationLogEntity` (`id`,`versionCode`,`packageID`) VALUES (?,?,?)"

    protected override fun a(statement: d_2, entity: ApplicationLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      statement.Y0(2, entity.versionCode)
      statement.Y0(3, entity.packageID)
    }
  }

  private class ApplicationLogUpdateAdapter : h_2<ApplicationLogEntity>() {
    /**
     * The id fills slot 1 for SET and slot 4 for WHERE. With a null logId the WHERE becomes id =
     * NULL, which matches no row in SQL, so nothing is updated.
     */
    protected override fun b(): String = "UPDATE `ApplicationLogEntity` SET `id` = ?,`versionCode` = ?,`packageID` = ? WHERE `id` = ?"

    protected override fun a(statement: d_2, entity: ApplicationLogEntity) {
      if (entity.logId == null) {
        statement.n(1)
      } else {
        statement.m(1, entity.logId.toLong())
      }
      statement.Y0(2, entity.versionCode)
      statement.Y0(3, entity.packageID)
      if (entity.logId == null) {
        statement.n(4)
      } else {
        statement.m(4, entity.logId.toLong())
      }
    }
  }

  public companion object {
    /**
     * Every column here maps directly to an integer or text value, so no converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
