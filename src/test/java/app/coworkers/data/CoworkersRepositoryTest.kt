package app.coworkers.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.coworkers.dto.CoworkersMetaEntity
import app.coworkers.dto.UserEntity
import com.melnenix.features.coworkers.data.datasource.local.CoworkersDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner

/** The coworkers cache: users stored per owner through the Room DAO are found again by id. */
@RunWith(AppTestRunner::class)
class CoworkersRepositoryTest {
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), CoworkersDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = database.close()

    private fun user(owner: String, id: String, name: String, areas: String) =
        UserEntity(owner, id, name, "Ruiz", "img/$id.png", "", 1, 0, 0, 0, 0, 0, 0, areas)

    @Test
    fun findsTheCachedCoworkerOfItsOwnerOnly() = runBlocking {
        val dao = database.coworkersDao()
        dao.upsertMeta(CoworkersMetaEntity("area-1", 0, 1, 1))
        dao.upsertUsers(listOf(user("area-1", "u7", "Ana", "Sales,HR"), user("area-2", "u8", "Luis", "IT")))
        val repository = CoworkersRepository(dao)

        val found = repository.findCoworker("area-1", "u7")!!
        assertEquals("Ana", found.name)
        assertEquals(listOf("Sales", "HR"), found.areas)
        assertEquals(1, found.followsMe)
        assertNull(repository.findCoworker("area-1", "u8"))
        assertNull(repository.findCoworker("area-3", "u7"))
        assertEquals(1, dao.countUsers("area-1"))

        dao.deleteUsers("area-1")
        assertNull(repository.findCoworker("area-1", "u7"))
    }
}
