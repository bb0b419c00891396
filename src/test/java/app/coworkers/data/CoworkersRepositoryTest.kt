/*
 * Writes coworker rows through the Room DAO of the app's Koin and reads them back through the
 * repository. A lookup needs both the owner and the user id, and the areas column, one
 * comma-separated string, comes back as a list. Each test stores its owner's meta row before the
 * users.
 */
package app.coworkers.data

import app.coworkers.dao.CoworkersDao
import app.coworkers.dto.CoworkersMetaEntity
import app.coworkers.dto.UserEntity
import app.coworkers.repository.CoworkersRepositoryContract
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner
import org.koin.java.KoinJavaComponent

/** The coworkers cache of the app's Koin: users stored per owner through its Room DAO are found again by id. */
@RunWith(AppTestRunner::class)
class CoworkersRepositoryTest {

    /**
     * The numeric flags are fixed; the one 1 among them is the value read back as followsMe.
     */
    private fun user(owner: String, id: String, name: String, areas: String) =
        UserEntity(owner, id, name, "Ruiz", "img/$id.png", "", 1, 0, 0, 0, 0, 0, 0, areas)

    @Test
    fun findsTheCachedCoworkerOfItsOwnerOnly() = runBlocking {
        val dao = KoinJavaComponent.get<CoworkersDao>(CoworkersDao::class.java)
        dao.upsertMeta(CoworkersMetaEntity("area-1", 0, 1, 1))
        dao.upsertUsers(listOf(user("area-1", "u7", "Ana", "Sales,HR"), user("area-2", "u8", "Luis", "IT")))
        val repository = KoinJavaComponent.get<CoworkersRepositoryContract>(CoworkersRepositoryContract::class.java)

        val found = repository.findCoworker("area-1", "u7")!!
        assertEquals("Ana", found.name)
        // "Sales,HR" splits at its comma into two areas.
        assertEquals(listOf("Sales", "HR"), found.areas)
        assertEquals(1, found.followsMe)
        // u8 is stored, but under area-2, so area-1's lookup misses it.
        assertNull(repository.findCoworker("area-1", "u8"))
        assertNull(repository.findCoworker("area-3", "u7"))
        // Only u7 was stored under area-1.
        assertEquals(1, dao.countUsers("area-1"))

        dao.deleteUsers("area-1")
        // After area-1's users are deleted, the same lookup finds nothing.
        assertNull(repository.findCoworker("area-1", "u7"))
    }

    @Test
    fun readsBackACoworkerWithNoAreasAsAnEmptyList() = runBlocking {
        val dao = KoinJavaComponent.get<CoworkersDao>(CoworkersDao::class.java)
        dao.upsertMeta(CoworkersMetaEntity("area-4", 0, 1, 1))
        dao.upsertUsers(listOf(user("area-4", "u9", "Eva", "")))
        val repository = KoinJavaComponent.get<CoworkersRepositoryContract>(CoworkersRepositoryContract::class.java)

        // A row stored with no areas reads back as an empty list.
        assertEquals(emptyList<String>(), repository.findCoworker("area-4", "u9")!!.areas)
    }
}
