package ma.ocp.otalent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ma.ocp.otalent.models.SkillEntity;

/**
 * Local store of the skills referential. One instance per process, opened on the application
 * context; queries must run off the main thread.
 */
@Database(entities = {SkillEntity.class}, version = 1)
public abstract class OtalentDatabase extends RoomDatabase {

    private static volatile OtalentDatabase INSTANCE;

    public abstract OtalentDao otalentDao();

    public static OtalentDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (OtalentDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            OtalentDatabase.class, "otalent_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
