/*
 * Builds the SQLite open helper for OtalentDatabase, with one `skill` table at schema version 1.
 * createOpenHelper gives a RoomOpenHelper delegate the jobs of creating, dropping and checking
 * that table, and passes the resulting callback to the configured helper factory. onOpen keeps the
 * opened handle and starts the invalidation tracker, which watches only `skill`. clearAllTables
 * empties the table off the main thread, and otalentDao lazily builds one shared DAO tied to this
 * database.
 */
package ma.ocp.otalent.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class OtalentDatabase_Impl extends OtalentDatabase {
  /**
   * Volatile, so a DAO published by one thread in otalentDao is seen fully built by threads that
   * read it without taking the lock.
   */
  private volatile OtalentDao _otalentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The first hash passed after the delegate must equal the
    // one createAllTables writes into room_master_table, because the helper compares them when it
    // opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns and their nullability must match the expected TableInfo in onValidateSchema,
        // or validation fails on every fresh install.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `skill` (`id` INTEGER NOT NULL, `name` TEXT, `domain` TEXT, `type` TEXT, `usage` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the fixed key for the stored hash, and INSERT OR REPLACE keeps a single row
        // even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '120d549c3758792f51047bf5e0e9dd31')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `skill`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Only id is NOT NULL and sits at primary-key position 1. The other four columns are
        // nullable TEXT at position 0, which means they are outside the key.
        final HashMap<String, TableInfo.Column> _columnsSkill = new HashMap<String, TableInfo.Column>(5);
        _columnsSkill.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkill.put("usage", new TableInfo.Column("usage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkill = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkill = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkill = new TableInfo("skill", _columnsSkill, _foreignKeysSkill, _indicesSkill);
        // Reads the live table's columns, foreign keys and indices. Any difference, such as a
        // missing column, makes equals false, and the result message then lists expected against
        // found.
        final TableInfo _existingSkill = TableInfo.read(_db, "skill");
        if (!_infoSkill.equals(_existingSkill)) {
          return new RoomOpenHelper.ValidationResult(false, "skill(ma.ocp.otalent.models.SkillEntity).\n"
                  + " Expected:\n" + _infoSkill + "\n"
                  + " Found:\n" + _existingSkill);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "120d549c3758792f51047bf5e0e9dd31", "c7142a2f0598b3adee67d8a628368bdb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "skill");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the delete, checkpoint and VACUUM below block
    // while they run.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `skill`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves WAL pages into the main file so VACUUM can shrink it. The cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OtalentDao otalentDao() {
    // Returns the DAO without locking once it exists. The second null check inside the lock keeps
    // two threads from each building one.
    if (_otalentDao != null) {
      return _otalentDao;
    } else {
      synchronized(this) {
        if(_otalentDao == null) {
          _otalentDao = new OtalentDao_Impl(this);
        }
        return _otalentDao;
      }
    }
  }
}
