/*
 * Keeps one application record (id, versionCode, packageID) in a Room database. insert passes the
 * entity to an upsert adapter, built from a private insert adapter and a private update adapter,
 * inside a write transaction. getEntry runs a read-only query for the row with id 1 and maps its
 * columns back into an ApplicationLogEntity. Each adapter binds parameters in the same column
 * order as its SQL text, so adding a column means changing the query strings, the bind calls and
 * the read path together.
 */
package app.log.dao

import diagnostics.ApplicationLogEntity
import kotlin.reflect.KClass
import androidx.room.RoomDatabase
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@SuppressWarnings("all")
public class ApplicationLogDaoImpl(
  private val __db: RoomDatabase,
) : ApplicationLogDao {
  /**
   * Combines the two private adapters: an upsert first runs the INSERT, and if that hits a
   * uniqueness conflict it runs the UPDATE for the same entity instead.
   */
  private val __upsertionAdapterOfApplicationLogEntity: EntityUpsertAdapter<ApplicationLogEntity>

  init {
    this.__upsertionAdapterOfApplicationLogEntity = EntityUpsertAdapter<ApplicationLogEntity>(ApplicationLogInsertionAdapter(), ApplicationLogUpdateAdapter())
  }

  public override suspend fun insert(entity: ApplicationLogEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertionAdapterOfApplicationLogEntity.upsert(_connection, entity)
  }

  public override suspend fun getEntry(): ApplicationLogEntity? {
    val _sql: String = "SELECT * FROM ApplicationLogEntity WHERE id = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so the mapping does not rely on the order SELECT * returns. A
        // column missing from the table throws here, before any row is read.
        val _statementIndexForId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _statementIndexForVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _statementIndexForPackageID: Int = getColumnIndexOrThrow(_stmt, "packageID")
        val _result: ApplicationLogEntity?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_statementIndexForId)) {
            _tmpId = null
          } else {
            // The id is read as a 64-bit value and narrowed with toInt, which keeps only the low
            // 32 bits.
            _tmpId = _stmt.getLong(_statementIndexForId).toInt()
          }
          val _tmpVersionCode: String
          _tmpVersionCode = _stmt.getText(_statementIndexForVersionCode)
          val _tmpPackageID: String
          _tmpPackageID = _stmt.getText(_statementIndexForPackageID)
          _result = ApplicationLogEntity(_tmpId,_tmpVersionCode,_tmpPackageID)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private class ApplicationLogInsertionAdapter : EntityInsertAdapter<ApplicationLogEntity>() {
    protected override fun createQuery(): String = "INSERT INTO `ApplicationLogEntity` (`id`,`versionCode`,`packageID`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ApplicationLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      statement.bindText(2, entity.versionCode)
      statement.bindText(3, entity.packageID)
    }
  }

  private class ApplicationLogUpdateAdapter : EntityDeleteOrUpdateAdapter<ApplicationLogEntity>() {
    protected override fun createQuery(): String = "UPDATE `ApplicationLogEntity` SET `id` = ?,`versionCode` = ?,`packageID` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ApplicationLogEntity) {
      if (entity.logId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, entity.logId.toLong())
      }
      statement.bindText(2, entity.versionCode)
      statement.bindText(3, entity.packageID)
      // The id fills both the SET list and the WHERE clause. With a null logId the test becomes
      // WHERE id = NULL, which matches no row, because SQL comparisons with NULL are never true.
      if (entity.logId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, entity.logId.toLong())
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
