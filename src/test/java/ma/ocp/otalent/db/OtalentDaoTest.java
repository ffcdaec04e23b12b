/*
 * Checks the Room DAO against an in-memory database: the same skill array is stored twice, with
 * one name changed between the calls. The reads must then show one row per id holding the latest
 * values. Every DAO call runs on a worker thread through offMain, and the list reads for domains,
 * names and usages are checked against what the three stored skills should yield.
 */
package ma.ocp.otalent.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.SkillEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtalentDaoTest {

    /**
     * Builds an entity with every column set; usage may be null, as skill 3 shows.
     */
    private static SkillEntity skill(long id, String name, String domain, String type, String usage) {
        SkillEntity entity = new SkillEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setDomain(domain);
        entity.setType(type);
        entity.setUsage(usage);
        return entity;
    }

    /** Room refuses the main thread, as the app's AsyncTasks do too. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Each call makes a new single-thread executor and blocks on get(), so the DAO work has
        // finished before the test goes on; an exception thrown inside surfaces wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void theSkillListStoredOnEveryStartStaysOneRowPerIdAndReadsBackAsSkills() throws Exception {
        OtalentDao dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OtalentDatabase.class)
                .build().otalentDao();
        SkillEntity[] list = {
                skill(1, "Java", "Informatique", "HARD", "Développement"),
                skill(2, "Python", "Informatique", "HARD", "Data"),
                skill(3, "Leadership", "Management", "SOFT", null)};
        offMain(() -> { dao.insertAllSkills(list); return null; });
        // The array element is changed after the first insert, so the second insert carries a new
        // name for id 2 under an existing id; the checks below then expect 3 rows, not 6, and
        // "Python 3" for that id.
        list[1].setName("Python 3");
        offMain(() -> { dao.insertAllSkills(list); return null; });

        List<Skill> skills = offMain(dao::getAllSkills);
        assertEquals(3, skills.size());
        Skill python = skills.stream().filter(s -> s.getId() == 2).findFirst().get();
        // toString is expected to give the skill's name, so id 2 reads back renamed while its type
        // is kept.
        assertEquals("Python 3", python.toString());
        assertEquals("HARD", python.getType());
        // Two of the three rows share Informatique, so the domain read is expected to return each
        // domain once, in this order.
        assertEquals(Arrays.asList("Informatique", "Management"), offMain(dao::getAllSkillsDomain));
        assertEquals(new HashSet<>(Arrays.asList("Java", "Python 3", "Leadership")), new HashSet<>(offMain(dao::getAllSkillsName)));
        assertTrue(offMain(dao::getAllSkillsUsage).containsAll(Arrays.asList("Développement", "Data")));
        // Leadership's usage is null, so only two usages are expected, which shows null usages are
        // left out of this read.
        assertEquals(2, offMain(dao::getAllSkillsUsage).size());
    }
}
