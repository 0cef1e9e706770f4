/*
 * Implements the tag operations against SleepDataTag on a Room database. The constructor prepares
 * an insertion adapter, a delete adapter, two partial-update adapters and a shared delete-by-id
 * statement; each write method wraps its adapter in a transaction that commits only if no
 * exception escapes. Reads acquire a pooled query, bind account, type and year-day filters, map
 * cursor rows into SleepDataTag, DailyTags, HighlightTag or a single value, then close the cursor
 * and release the query in finally. Day matching converts each stored date to a local year and
 * day-of-year string inside SQL, so callers pass that same form.
 */
package com.zendatro.nexring.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SleepDataTagDao_Impl implements SleepDataTagDao {
  /**
   * Database that owns the connection and the transactions every statement here uses.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT makes a conflicting row throw; the exception leaves the surrounding
   * transaction uncommitted.
   */
  private final EntityInsertionAdapter<SleepDataTag> __insertionAdapterOfSleepDataTag;

  /**
   * Deletes by id only; the other fields of the entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SleepDataTag> __deletionAdapterOfSleepDataTag;

  /**
   * Writes the date, tags and highLight of a SleepDataTagEdit to the row with the same id; account
   * and type are not touched.
   */
  private final EntityDeletionOrUpdateAdapter<SleepDataTagEdit> __updateAdapterOfSleepDataTagEditAsSleepDataTag;

  /**
   * Writes only highLight to the row with the matching id.
   */
  private final EntityDeletionOrUpdateAdapter<UpdateHighlight> __updateAdapterOfUpdateHighlightAsSleepDataTag;

  /**
   * One compiled delete-by-id statement reused across calls; each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public SleepDataTagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepDataTag = new EntityInsertionAdapter<SleepDataTag>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which the autoincrement key replaces with a
        // fresh id, while any other id is inserted as given; an entity with id 0 gets the next
        // free id, whereas one with id 7 inserts row 7 or aborts if row 7 exists.
        return "INSERT OR ABORT INTO `SleepDataTag` (`id`,`date`,`account`,`type`,`tags`,`highLight`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SleepDataTag entity) {
        // Placeholder order follows createQuery: 1 id, 2 date, 3 account, 4 type, 5 tags, 6
        // highLight.
        statement.bindLong(1, entity.getId());
        // Null strings are bound as SQL NULL explicitly because bindString rejects null.
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        if (entity.getAccount() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAccount());
        }
        statement.bindLong(4, entity.getType());
        if (entity.getTags() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTags());
        }
        if (entity.getHighLight() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getHighLight());
        }
      }
    };
    this.__deletionAdapterOfSleepDataTag = new EntityDeletionOrUpdateAdapter<SleepDataTag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SleepDataTag` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SleepDataTag entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfSleepDataTagEditAsSleepDataTag = new EntityDeletionOrUpdateAdapter<SleepDataTagEdit>(__db) {
      @Override
      public String createQuery() {
        // id is set to its own value, so the key never changes; the same id is bound to both SET
        // and WHERE.
        return "UPDATE OR ABORT `SleepDataTag` SET `id` = ?,`date` = ?,`tags` = ?,`highLight` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SleepDataTagEdit entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDate());
        }
        if (entity.getTags() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTags());
        }
        if (entity.getHighLight() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHighLight());
        }
        // Must equal the value bound at index 1 for the row to be found and to keep its key.
        statement.bindLong(5, entity.getId());
      }
    };
    this.__updateAdapterOfUpdateHighlightAsSleepDataTag = new EntityDeletionOrUpdateAdapter<UpdateHighlight>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SleepDataTag` SET `id` = ?,`highLight` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UpdateHighlight entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getHighLight() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getHighLight());
        }
        // Same id as index 1, so the highlight lands on that row and the key stays unchanged.
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SleepDataTag WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final SleepDataTag[] sleepDataTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity removes the row with its id; ids with no row remove nothing, and the whole
      // batch commits as one transaction.
      __deletionAdapterOfSleepDataTag.handleMultiple(sleepDataTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int getDailyTagsCount(final String account, final int type,
      final String yearDay) {
    // strftime('%Y-%j', date, 'localtime') reads date as UTC, shifts it to local time and yields
    // the year, a dash and the zero-padded day of year, with day 5 written as 005; a date strftime
    // cannot parse gives NULL and never matches.
    final String _sql = "SELECT count(*) FROM SleepDataTag WHERE account = ? AND type = ? AND strftime('%Y-%j', date, 'localtime') = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    if (yearDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yearDay);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 fallback only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getHighlightById(final int id) {
    final String _sql = "SELECT highLight FROM SleepDataTag WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // A missing row and a NULL highLight both return null, so callers cannot tell an unknown id
      // from a row without a highlight.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final SleepDataTag[] sleepDataTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows are inserted one at a time inside a single transaction, so an abort on any row undoes
      // all of them.
      __insertionAdapterOfSleepDataTag.insert(sleepDataTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SleepDataTag[] load() {
    // Loads tags of every account, ordered by id.
    final String _sql = "SELECT * FROM SleepDataTag ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfHighLight = CursorUtil.getColumnIndexOrThrow(_cursor, "highLight");
      // The array is sized from getCount and filled in cursor order; an empty table yields a
      // zero-length array.
      final SleepDataTag[] _result = new SleepDataTag[_cursor.getCount()];
      int _index = 0;
      while (_cursor.moveToNext()) {
        final SleepDataTag _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpTags;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(_cursorIndexOfTags);
        }
        final String _tmpHighLight;
        if (_cursor.isNull(_cursorIndexOfHighLight)) {
          _tmpHighLight = null;
        } else {
          _tmpHighLight = _cursor.getString(_cursorIndexOfHighLight);
        }
        _item = new SleepDataTag(_tmpId,_tmpDate,_tmpAccount,_tmpType,_tmpTags,_tmpHighLight);
        _result[_index] = _item;
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DailyTags> loadDailyTags(final String account, final int type,
      final String yearDay) {
    // Columns are read by position, so indexes 0, 1 and 2 below must follow id, date, tags in this
    // select list; rows sort by date, then id.
    final String _sql = "SELECT id, date, tags FROM SleepDataTag WHERE account = ? AND type = ? AND strftime('%Y-%j', date, 'localtime') = ? ORDER BY date, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    _argIndex = 3;
    if (yearDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yearDay);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DailyTags> _result = new ArrayList<DailyTags>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyTags _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpDate;
        if (_cursor.isNull(1)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(1);
        }
        final String _tmpTags;
        if (_cursor.isNull(2)) {
          _tmpTags = null;
        } else {
          _tmpTags = _cursor.getString(2);
        }
        _item = new DailyTags(_tmpId,_tmpDate,_tmpTags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HighlightTag> loadHighlightList(final String account, final int type) {
    // yd is the same year-day string that loadDailyTags and getDailyTagsCount filter on, so a
    // value read here can be passed back to them; a NULL yd means the date could not be parsed.
    final String _sql = "SELECT id, strftime('%Y-%j', date, 'localtime') AS yd, highLight FROM SleepDataTag WHERE account = ? AND type = ? ORDER BY date, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HighlightTag> _result = new ArrayList<HighlightTag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HighlightTag _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpYearDay;
        if (_cursor.isNull(1)) {
          _tmpYearDay = null;
        } else {
          _tmpYearDay = _cursor.getString(1);
        }
        final String _tmpHighLight;
        if (_cursor.isNull(2)) {
          _tmpHighLight = null;
        } else {
          _tmpHighLight = _cursor.getString(2);
        }
        _item = new HighlightTag(_tmpId,_tmpYearDay,_tmpHighLight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final SleepDataTagEdit sleepDataTagEdit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates at most the one row whose id matches; no match changes nothing and raises no
      // error.
      __updateAdapterOfSleepDataTagEditAsSleepDataTag.handle(sleepDataTagEdit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final SleepDataTag sleepDataTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepDataTag.insert(sleepDataTag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UpdateHighlight[] highlight) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each highlight updates its own row inside one transaction, so a failure partway leaves
      // none of them applied.
      __updateAdapterOfUpdateHighlightAsSleepDataTag.handleMultiple(highlight);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are required because every column is an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
