package ma.ocp.otalent.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.SkillEntity;

/**
 * Access to the `skill` table. The insert replaces rows with the same id, so the referential can
 * be stored again on every start. The string lists feed autocompletes: distinct, without nulls.
 */
@Dao
public interface OtalentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllSkills(SkillEntity... skills);

    @Query("SELECT * FROM skill")
    List<Skill> getAllSkills();

    @Query("SELECT DISTINCT domain FROM skill WHERE domain IS NOT NULL")
    List<String> getAllSkillsDomain();

    @Query("SELECT DISTINCT name FROM skill WHERE name IS NOT NULL")
    List<String> getAllSkillsName();

    @Query("SELECT DISTINCT usage FROM skill WHERE usage IS NOT NULL")
    List<String> getAllSkillsUsage();
}
