package com.melnenix.core.media.audioplayer.data.source.local

import androidx.room.InvalidationTracker
import dao.AudioTrackDao
import dao.MyCardsAction
import kotlin.reflect.KClass
import feed.core.g0_2
import room.q_2
import app.database.b_2

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ktlint:standard:no-block-comment")
internal class AudioTrackDatabase_Impl : AudioTrackDatabase() {
  /**
   * Built once on first access and reused. Kotlin's default lazy is synchronized, so concurrent
   * first calls still get one DAO.
   */
  private val audioTrackDaoLazy: Lazy<AudioTrackDao> = lazy {
    createAudioTrackDao()
  }

  protected override fun o(): g0_2 {
    // The first string matches the identity hash written into room_master_table below. Any schema
    // change has to update both together.
    val _openCallback: g0_2 = object : g0_2(2, "3a3b482c282ee63b478dd5befc5ffddb",
        "351e8a86dc464f2fd80169696ec2504f") {
      public override fun a(connection: b_2) {
        // uri and stored carry defaults ('' and 0), so rows inserted without them still satisfy
        // NOT NULL. url is the only primary key.
        za.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `AudioTrackEntity` (`url` TEXT NOT NULL, `uri` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL, `description` TEXT, `image` TEXT, `totalTime` INTEGER NOT NULL, `currentTime` INTEGER NOT NULL, `heard` INTEGER NOT NULL, `downloadable` INTEGER NOT NULL, `stored` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`url`))")
        za.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one row holding the current hash.
        za.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a3b482c282ee63b478dd5befc5ffddb')")
      }

      public override fun b(connection: b_2) {
        // This drops the only table, so all stored tracks and their progress are lost.
        za.a_2.a(connection, "DROP TABLE IF EXISTS `AudioTrackEntity`")
      }

      public override fun f(connection: b_2) {
      }

      public override fun g(connection: b_2) {
        initConnection(connection)
      }

      public override fun h(connection: b_2) {
      }

      public override fun i(connection: b_2) {
        ua.b_2.b(connection)
      }

      // These entries mirror the CREATE TABLE statement. Only url has 1 in the fourth argument,
      // and uri and stored repeat its '' and 0 defaults.
      public override fun j(connection: b_2): g0_2.a_2 {
        val _columnsAudioTrackEntity: MutableMap<String, q_2.a_2> = mutableMapOf()
        _columnsAudioTrackEntity.put("url", q_2.a_2("url", "TEXT", true, 1, null, 1))
        _columnsAudioTrackEntity.put("uri", q_2.a_2("uri", "TEXT", true, 0, "''", 1))
        _columnsAudioTrackEntity.put("title", q_2.a_2("title", "TEXT", true, 0, null, 1))
        _columnsAudioTrackEntity.put("description", q_2.a_2("description", "TEXT", false, 0, null, 1))
        _columnsAudioTrackEntity.put("image", q_2.a_2("image", "TEXT", false, 0, null, 1))
        _columnsAudioTrackEntity.put("totalTime", q_2.a_2("totalTime", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("currentTime", q_2.a_2("currentTime", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("heard", q_2.a_2("heard", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("downloadable", q_2.a_2("downloadable", "INTEGER", true, 0, null, 1))
        _columnsAudioTrackEntity.put("stored", q_2.a_2("stored", "INTEGER", true, 0, "0", 1))
        // No foreign keys and no indices
        val _infoAudioTrackEntity: q_2 = q_2("AudioTrackEntity", _columnsAudioTrackEntity,
            mutableSetOf(), mutableSetOf())
        val _existingAudioTrackEntity: q_2 = q_2.b(connection, "AudioTrackEntity")
        // Any difference from the live table returns false with both descriptions instead of
        // throwing here.
        if (!_infoAudioTrackEntity.equals(_existingAudioTrackEntity)) {
          return g0_2.a_2(false, """
              |AudioTrackEntity(com.melnenix.core.media.audioplayer.data.source.local.entities.AudioTrackEntity).
              | Expected:
              |""".trimMargin() + _infoAudioTrackEntity + """
              |
              | Found:
              |""".trimMargin() + _existingAudioTrackEntity)
        }
        return g0_2.a_2(true, null)
      }
    }
    return _openCallback
  }

  protected override fun n(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only AudioTrackEntity is tracked. There are no shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AudioTrackEntity")
  }

  public override fun x(): Set<KClass<*>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<*>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  protected override fun z(): Map<KClass<*>, Any> {
    val _typeConvertersMap: MutableMap<KClass<*>, Any> = mutableMapOf()
    _typeConvertersMap.put(AudioTrackDao::class, AudioTrackDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun k(autoMigrationSpecs: Map<Class<out Any>, Any>): List<Any> {
    val _autoMigrations: MutableList<Any> = mutableListOf()
    // Always one freshly created MyCardsAction, whatever map is passed in.
    _autoMigrations.add(MyCardsAction())
    return _autoMigrations
  }

  public override fun getAudioTrackDao(): AudioTrackDao = audioTrackDaoLazy.value

  private fun createAudioTrackDao(): AudioTrackDaoImpl = AudioTrackDaoImpl(this)

  private fun initConnection(connection: b_2) {
    M(connection)
  }
}
