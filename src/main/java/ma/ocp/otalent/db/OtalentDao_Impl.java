/*
 * Implements the skill DAO on a RoomDatabase. A single insertion adapter, built in the
 * constructor, binds each SkillEntity into a prepared INSERT OR REPLACE, and the whole batch runs
 * inside one transaction. Each read acquires a pooled RoomSQLiteQuery with no arguments, runs it
 * through DBUtil.query, and copies the rows into a list sized from the cursor count. It then
 * closes the cursor and releases the statement in a finally. Every method first checks that it is
 * not being called from inside a suspending transaction.
 */
package ma.ocp.otalent.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.SkillEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OtalentDao_Impl implements OtalentDao {
  // Database that every statement and transaction runs against; the insertion adapter is built on
  // it too.
  private final RoomDatabase __db;

  // Built once and reused for every insert: the adapter prepares the SQL from createQuery and
  // calls bind once per entity.
  private final EntityInsertionAdapter<SkillEntity> __insertionAdapterOfSkillEntity;

  public OtalentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkillEntity = new EntityInsertionAdapter<SkillEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: a skill already stored under the same id is overwritten, not duplicated.
        return "INSERT OR REPLACE INTO `skill` (`id`,`name`,`domain`,`type`,`usage`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkillEntity value) {
        // Placeholders are numbered from 1 in the column order of createQuery: id 1, name 2,
        // domain 3, type 4, usage 5.
        stmt.bindLong(1, value.getId());
        // A null string is stored as SQL NULL through bindNull, so the DISTINCT queries below skip
        // it through their IS NOT NULL filters.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDomain());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getUsage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsage());
        }
      }
    };
  }

  @Override
  public void insertAllSkills(final SkillEntity... skills) {
    // This is a blocking call, so it refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction, so a failure part-way leaves the table as it was.
    __db.beginTransaction();
    try {
      // An empty varargs array inserts nothing and commits an empty transaction.
      __insertionAdapterOfSkillEntity.insert(skills);
      // The transaction is marked successful only after every row is inserted; if insert throws,
      // endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Skill> getAllSkills() {
    final String _sql = "SELECT * FROM skill";
    // The argument count is 0 because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The null is the cancellation signal, so this query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of the table does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "usage");
      // The list is presized to the row count; an empty table gives an empty list, not null.
      final List<Skill> _result = new ArrayList<Skill>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Skill _item;
        // Each row becomes a new Skill, filled through its setters one column at a time.
        _item = new Skill();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUsage;
        _tmpUsage = _cursor.getString(_cursorIndexOfUsage);
        _item.setUsage(_tmpUsage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The pooled statement goes back to the pool only after the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllSkillsDomain() {
    final String _sql = "SELECT DISTINCT domain FROM skill WHERE domain IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // DISTINCT together with IS NOT NULL means each non-null domain appears only once in the
      // result.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so index 0 is read directly without a name lookup.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllSkillsName() {
    // Same single-column read as the domain query, applied to skill names.
    final String _sql = "SELECT DISTINCT name FROM skill WHERE name IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllSkillsUsage() {
    // Same single-column read as the domain query, applied to skill usages.
    final String _sql = "SELECT DISTINCT usage FROM skill WHERE usage IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
