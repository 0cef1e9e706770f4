/*
 * Stores per-account sleep records in the SleepData table through Room and derives daily, weekly
 * and monthly series and averages from them. Writes go through adapters and shared statements
 * built once in the constructor: an insert-or-replace adapter, delete and update adapters that
 * find a row by its sleepEnd value, and two account-filtered DELETE statements. Each read acquires
 * a pooled RoomSQLiteQuery, binds the account and any time bounds, and copies cursor rows into
 * result objects; the cursor is closed and the query released in a finally block. Calendar buckets
 * come from SQLite strftime on the date column with the 'localtime' modifier. Many queries also
 * drop rows whose nap is 1 or NULL.
 */
package com.zendatro.nexring.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SleepDataDao with plain synchronous calls on the caller's thread. Every insert,
 * update, delete and query method first calls assertNotSuspendingTransaction, so these methods
 * must not be used from inside a coroutine-based Room transaction. The adapters and shared
 * statements are held in final fields and reused for the life of the object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDataDao_Impl implements SleepDataDao {
  // The database that owns every adapter, shared statement and transaction used here. Every method
  // that touches SleepData goes through this one instance, so all transactions below are opened
  // and ended on it.
  private final RoomDatabase __db;

  // Writes whole SleepData objects with INSERT OR REPLACE. Both insert overloads use it. When a
  // new row collides with an existing one on a key or unique constraint, the old row is removed
  // and the new one takes its place, so inserting the same record twice leaves a single row.
  private final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;

  // Deletes rows by matching sleepEnd only. The other 18 fields of the passed object are ignored,
  // so any object carrying the right sleepEnd removes the stored row.
  private final EntityDeletionOrUpdateAdapter<SleepData> __deletionAdapterOfSleepData;

  // Rewrites all 19 columns of the row whose sleepEnd equals the object's sleepEnd. UPDATE OR
  // ABORT stops the statement and undoes its changes if a constraint is violated.
  private final EntityDeletionOrUpdateAdapter<SleepData> __updateAdapterOfSleepData;

  // Reusable DELETE that removes every row of one account, whatever its time or date. deleteAll
  // acquires it, binds the account and releases it when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable DELETE limited to one account and one local calendar day. The day is compared as a
  // year and day-of-year string, so the caller must pass that exact format.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDate;

  // Creates each adapter and shared statement once against the given database. The SQL text and
  // the bind methods inside each anonymous class must stay in step: the insert and update adapters
  // both use the same 19-column order, so adding or moving a column means changing every
  // createQuery and bind pair together.
  public SleepDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order that bind fills below: sleepEnd is
        // placeholder 1 and nap is placeholder 19. A reordered column here without the matching
        // change in bind would store values in the wrong columns without any error.
        return "INSERT OR REPLACE INTO `SleepData` (`sleepEnd`,`sleepStart`,`date`,`account`,`hr`,`hrv`,`br`,`spo2`,`ftcBase`,`ftcAvg`,`ftcMax`,`ftcMin`,`hrDip`,`duration`,`qualityDuration`,`deepDuration`,`efficiency`,`sleepStages`,`nap`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SleepData value) {
        // Placeholders are numbered from 1, not 0. Primitive long fields such as sleepEnd and
        // sleepStart are bound directly and can never be NULL.
        statement.bindLong(1, value.getSleepEnd());
        statement.bindLong(2, value.getSleepStart());
        // Object-typed fields are checked for null first and written with bindNull. This is the
        // case for date, account and sleepStages as Strings, spo2 as Double and nap as Integer.
        // Calling bindString or bindDouble with a null value is never attempted.
        if (value.getDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDate());
        }
        if (value.getAccount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAccount());
        }
        // hr, hrv, br and the ftc and hrDip values are primitive doubles, so they are always
        // written as numbers. A missing reading therefore arrives as whatever number the object
        // holds, often 0.0, which is why later queries filter with conditions such as br > 0.0.
        statement.bindDouble(5, value.getHr());
        statement.bindDouble(6, value.getHrv());
        statement.bindDouble(7, value.getBr());
        // spo2 is the only nullable number among the measurements. A null is stored as SQL NULL,
        // which the SpO2 queries drop through their spo2 > 70.0 condition, because NULL compared
        // with 70.0 is not true.
        if (value.getSpo2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getSpo2());
        }
        statement.bindDouble(9, value.getFtcBase());
        statement.bindDouble(10, value.getFtcAvg());
        statement.bindDouble(11, value.getFtcMax());
        statement.bindDouble(12, value.getFtcMin());
        statement.bindDouble(13, value.getHrDip());
        // The three durations are bound as longs, so they are stored as integers. That makes the
        // sum()/count() averages later in this class use integer division.
        statement.bindLong(14, value.getDuration());
        statement.bindLong(15, value.getQualityDuration());
        statement.bindLong(16, value.getDeepDuration());
        statement.bindDouble(17, value.getEfficiency());
        if (value.getSleepStages() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getSleepStages());
        }
        // nap is an Integer stored with bindLong. A null nap becomes SQL NULL, and a query
        // condition nap != 1 is then NULL rather than true, so such rows are left out of every
        // query that filters on nap.
        if (value.getNap() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, value.getNap());
        }
      }
    };
    this.__deletionAdapterOfSleepData = new EntityDeletionOrUpdateAdapter<SleepData>(__db) {
      @Override
      public String createQuery() {
        // The row is found by sleepEnd alone. Two records with equal sleepEnd cannot be told apart
        // here.
        return "DELETE FROM `SleepData` WHERE `sleepEnd` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SleepData value) {
        statement.bindLong(1, value.getSleepEnd());
      }
    };
    this.__updateAdapterOfSleepData = new EntityDeletionOrUpdateAdapter<SleepData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 19 set the new values in the same order as the insert, and placeholder
        // 20 picks the row to change.
        return "UPDATE OR ABORT `SleepData` SET `sleepEnd` = ?,`sleepStart` = ?,`date` = ?,`account` = ?,`hr` = ?,`hrv` = ?,`br` = ?,`spo2` = ?,`ftcBase` = ?,`ftcAvg` = ?,`ftcMax` = ?,`ftcMin` = ?,`hrDip` = ?,`duration` = ?,`qualityDuration` = ?,`deepDuration` = ?,`efficiency` = ?,`sleepStages` = ?,`nap` = ? WHERE `sleepEnd` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SleepData value) {
        statement.bindLong(1, value.getSleepEnd());
        statement.bindLong(2, value.getSleepStart());
        if (value.getDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDate());
        }
        if (value.getAccount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAccount());
        }
        statement.bindDouble(5, value.getHr());
        statement.bindDouble(6, value.getHrv());
        statement.bindDouble(7, value.getBr());
        if (value.getSpo2() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getSpo2());
        }
        statement.bindDouble(9, value.getFtcBase());
        statement.bindDouble(10, value.getFtcAvg());
        statement.bindDouble(11, value.getFtcMax());
        statement.bindDouble(12, value.getFtcMin());
        statement.bindDouble(13, value.getHrDip());
        statement.bindLong(14, value.getDuration());
        statement.bindLong(15, value.getQualityDuration());
        statement.bindLong(16, value.getDeepDuration());
        statement.bindDouble(17, value.getEfficiency());
        if (value.getSleepStages() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getSleepStages());
        }
        if (value.getNap() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, value.getNap());
        }
        // The WHERE value is the same getSleepEnd used for placeholder 1. The row is therefore
        // found by its current sleepEnd, and update cannot move a record to a different sleepEnd;
        // that needs a delete followed by an insert.
        statement.bindLong(20, value.getSleepEnd());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null account the bound value is NULL, and account = NULL is never true in SQL, so
        // nothing is deleted.
        final String _query = "DELETE FROM SleepData WHERE account = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The second argument must match strftime('%Y-%j') output: a four-digit year, a dash and a
        // zero-padded three-digit day of year, so day 45 is written "045". The 'localtime'
        // modifier makes SQLite read date as UTC and shift it to the device zone before the day is
        // taken. A record stored just before midnight UTC can therefore fall on the next local
        // day.
        final String _query = "DELETE FROM SleepData WHERE account = ? AND strftime('%Y-%j', date, 'localtime') = ?";
        return _query;
      }
    };
  }

  // No TypeConverter is needed, because every column is a String, a number or a boxed number that
  // Room maps directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SleepData[] items) {
    // Fails fast when called inside a suspending Room transaction, before any work starts. The
    // blocking begin and end calls below would not cooperate with such a transaction.
    __db.assertNotSuspendingTransaction();
    // The batch runs in one transaction. If any row throws, setTransactionSuccessful is skipped,
    // and endTransaction in the finally block rolls back every row of the array, not only the one
    // that failed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepData.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final SleepData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SleepData... items) {
    __db.assertNotSuspendingTransaction();
    // Holds the number of rows removed. handleMultiple adds up the rows changed by each item, so
    // an item whose sleepEnd matches nothing adds 0. For example, three objects where only two are
    // stored return 2.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfSleepData.handleMultiple(items);
      __db.setTransactionSuccessful();
      // The value is returned from inside try, but the finally block still runs endTransaction
      // first. Because setTransactionSuccessful has already been called, the deletes are
      // committed.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SleepData... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows from handleMultiple is dropped, and this method returns void. An
      // object whose sleepEnd is not stored changes nothing and raises no error.
      __updateAdapterOfSleepData.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String account) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, and it must be released after use. The account is
    // bound before the transaction starts, which is allowed because binding does not run SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its shared holder only after endTransaction. It is released
      // even when executeUpdateDelete throws, so later callers can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteByDate(final String account, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDate.acquire();
    int _argIndex = 1;
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    // The second placeholder is the day key. A null date binds NULL, the day test is then never
    // true, and the method returns 0.
    _argIndex = 2;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, for example 2 when a nap and a
      // night sleep fall on the same local day. That count is returned after the commit in
      // finally.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDate.release(_stmt);
    }
  }

  @Override
  public SleepData newestSleepData(final String account) {
    // Sorting by sleepEnd in descending order with limit 1 gives the record that ended last. No
    // row for the account means moveToFirst fails and null is returned.
    final String _sql = "SELECT * FROM SleepData WHERE account = ? ORDER BY sleepEnd DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread. The cursor must be closed by this method, which the
    // finally block below does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * does not depend on the table's column order. A
      // missing column throws IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfSleepEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEnd");
      final int _cursorIndexOfSleepStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStart");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
      final int _cursorIndexOfHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "hrv");
      final int _cursorIndexOfBr = CursorUtil.getColumnIndexOrThrow(_cursor, "br");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfFtcBase = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcBase");
      final int _cursorIndexOfFtcAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcAvg");
      final int _cursorIndexOfFtcMax = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcMax");
      final int _cursorIndexOfFtcMin = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcMin");
      final int _cursorIndexOfHrDip = CursorUtil.getColumnIndexOrThrow(_cursor, "hrDip");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfQualityDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityDuration");
      final int _cursorIndexOfDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepDuration");
      final int _cursorIndexOfEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiency");
      final int _cursorIndexOfSleepStages = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStages");
      final int _cursorIndexOfNap = CursorUtil.getColumnIndexOrThrow(_cursor, "nap");
      final SleepData _result;
      // Only the first row is read, since the LIMIT allows at most one.
      if (_cursor.moveToFirst()) {
        final long _tmpSleepEnd;
        _tmpSleepEnd = _cursor.getLong(_cursorIndexOfSleepEnd);
        final long _tmpSleepStart;
        _tmpSleepStart = _cursor.getLong(_cursorIndexOfSleepStart);
        final String _tmpDate;
        // Nullable columns are read through isNull first so that SQL NULL becomes Java null. The
        // primitive fields are read without such a check.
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
        final double _tmpHr;
        _tmpHr = _cursor.getDouble(_cursorIndexOfHr);
        final double _tmpHrv;
        _tmpHrv = _cursor.getDouble(_cursorIndexOfHrv);
        final double _tmpBr;
        _tmpBr = _cursor.getDouble(_cursorIndexOfBr);
        final Double _tmpSpo2;
        // getDouble alone cannot show NULL, so isNull decides whether spo2 is returned as null or
        // as a boxed value.
        if (_cursor.isNull(_cursorIndexOfSpo2)) {
          _tmpSpo2 = null;
        } else {
          _tmpSpo2 = _cursor.getDouble(_cursorIndexOfSpo2);
        }
        final double _tmpFtcBase;
        _tmpFtcBase = _cursor.getDouble(_cursorIndexOfFtcBase);
        final double _tmpFtcAvg;
        _tmpFtcAvg = _cursor.getDouble(_cursorIndexOfFtcAvg);
        final double _tmpFtcMax;
        _tmpFtcMax = _cursor.getDouble(_cursorIndexOfFtcMax);
        final double _tmpFtcMin;
        _tmpFtcMin = _cursor.getDouble(_cursorIndexOfFtcMin);
        final double _tmpHrDip;
        _tmpHrDip = _cursor.getDouble(_cursorIndexOfHrDip);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpQualityDuration;
        _tmpQualityDuration = _cursor.getLong(_cursorIndexOfQualityDuration);
        final long _tmpDeepDuration;
        _tmpDeepDuration = _cursor.getLong(_cursorIndexOfDeepDuration);
        final double _tmpEfficiency;
        _tmpEfficiency = _cursor.getDouble(_cursorIndexOfEfficiency);
        final String _tmpSleepStages;
        if (_cursor.isNull(_cursorIndexOfSleepStages)) {
          _tmpSleepStages = null;
        } else {
          _tmpSleepStages = _cursor.getString(_cursorIndexOfSleepStages);
        }
        final Integer _tmpNap;
        // nap comes back as Integer: null when the column is NULL, otherwise getInt's value. This
        // keeps the same null and 1 distinction that the nap != 1 filters use.
        if (_cursor.isNull(_cursorIndexOfNap)) {
          _tmpNap = null;
        } else {
          _tmpNap = _cursor.getInt(_cursorIndexOfNap);
        }
        _result = new SleepData(_tmpSleepEnd,_tmpSleepStart,_tmpDate,_tmpAccount,_tmpHr,_tmpHrv,_tmpBr,_tmpSpo2,_tmpFtcBase,_tmpFtcAvg,_tmpFtcMax,_tmpFtcMin,_tmpHrDip,_tmpDuration,_tmpQualityDuration,_tmpDeepDuration,_tmpEfficiency,_tmpSleepStages,_tmpNap);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool. Both happen even if
      // reading throws, so a failed row conversion does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepData> load(final String account) {
    // The bare "AND sleepEnd" treats sleepEnd as a truth value, so rows whose sleepEnd is 0 or
    // NULL are left out. Rows come back oldest first by sleepEnd.
    final String _sql = "SELECT * FROM SleepData WHERE account = ? AND sleepEnd ORDER BY sleepEnd ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSleepEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEnd");
      final int _cursorIndexOfSleepStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStart");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
      final int _cursorIndexOfHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "hrv");
      final int _cursorIndexOfBr = CursorUtil.getColumnIndexOrThrow(_cursor, "br");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfFtcBase = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcBase");
      final int _cursorIndexOfFtcAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcAvg");
      final int _cursorIndexOfFtcMax = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcMax");
      final int _cursorIndexOfFtcMin = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcMin");
      final int _cursorIndexOfHrDip = CursorUtil.getColumnIndexOrThrow(_cursor, "hrDip");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfQualityDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityDuration");
      final int _cursorIndexOfDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepDuration");
      final int _cursorIndexOfEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiency");
      final int _cursorIndexOfSleepStages = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStages");
      final int _cursorIndexOfNap = CursorUtil.getColumnIndexOrThrow(_cursor, "nap");
      // The list is sized to the cursor's row count up front, and one SleepData is added per row
      // in cursor order. No matching row gives an empty list, not null.
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final long _tmpSleepEnd;
        _tmpSleepEnd = _cursor.getLong(_cursorIndexOfSleepEnd);
        final long _tmpSleepStart;
        _tmpSleepStart = _cursor.getLong(_cursorIndexOfSleepStart);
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
        final double _tmpHr;
        _tmpHr = _cursor.getDouble(_cursorIndexOfHr);
        final double _tmpHrv;
        _tmpHrv = _cursor.getDouble(_cursorIndexOfHrv);
        final double _tmpBr;
        _tmpBr = _cursor.getDouble(_cursorIndexOfBr);
        final Double _tmpSpo2;
        if (_cursor.isNull(_cursorIndexOfSpo2)) {
          _tmpSpo2 = null;
        } else {
          _tmpSpo2 = _cursor.getDouble(_cursorIndexOfSpo2);
        }
        final double _tmpFtcBase;
        _tmpFtcBase = _cursor.getDouble(_cursorIndexOfFtcBase);
        final double _tmpFtcAvg;
        _tmpFtcAvg = _cursor.getDouble(_cursorIndexOfFtcAvg);
        final double _tmpFtcMax;
        _tmpFtcMax = _cursor.getDouble(_cursorIndexOfFtcMax);
        final double _tmpFtcMin;
        _tmpFtcMin = _cursor.getDouble(_cursorIndexOfFtcMin);
        final double _tmpHrDip;
        _tmpHrDip = _cursor.getDouble(_cursorIndexOfHrDip);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpQualityDuration;
        _tmpQualityDuration = _cursor.getLong(_cursorIndexOfQualityDuration);
        final long _tmpDeepDuration;
        _tmpDeepDuration = _cursor.getLong(_cursorIndexOfDeepDuration);
        final double _tmpEfficiency;
        _tmpEfficiency = _cursor.getDouble(_cursorIndexOfEfficiency);
        final String _tmpSleepStages;
        if (_cursor.isNull(_cursorIndexOfSleepStages)) {
          _tmpSleepStages = null;
        } else {
          _tmpSleepStages = _cursor.getString(_cursorIndexOfSleepStages);
        }
        final Integer _tmpNap;
        if (_cursor.isNull(_cursorIndexOfNap)) {
          _tmpNap = null;
        } else {
          _tmpNap = _cursor.getInt(_cursorIndexOfNap);
        }
        _item = new SleepData(_tmpSleepEnd,_tmpSleepStart,_tmpDate,_tmpAccount,_tmpHr,_tmpHrv,_tmpBr,_tmpSpo2,_tmpFtcBase,_tmpFtcAvg,_tmpFtcMax,_tmpFtcMin,_tmpHrDip,_tmpDuration,_tmpQualityDuration,_tmpDeepDuration,_tmpEfficiency,_tmpSleepStages,_tmpNap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepData> load(final String account, final long startTime, final long endTime) {
    // BETWEEN includes both bounds. For example, with startTime 100 and endTime 200, rows with
    // sleepEnd 100 or 200 are returned. If startTime is greater than endTime, nothing matches.
    final String _sql = "SELECT * FROM SleepData WHERE account = ? AND sleepEnd BETWEEN ? and ? ORDER BY sleepEnd ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    // The bounds are bound as longs, in the same unit as the stored sleepEnd values. The query
    // does not convert them.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSleepEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEnd");
      final int _cursorIndexOfSleepStart = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStart");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
      final int _cursorIndexOfHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "hrv");
      final int _cursorIndexOfBr = CursorUtil.getColumnIndexOrThrow(_cursor, "br");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfFtcBase = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcBase");
      final int _cursorIndexOfFtcAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcAvg");
      final int _cursorIndexOfFtcMax = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcMax");
      final int _cursorIndexOfFtcMin = CursorUtil.getColumnIndexOrThrow(_cursor, "ftcMin");
      final int _cursorIndexOfHrDip = CursorUtil.getColumnIndexOrThrow(_cursor, "hrDip");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfQualityDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityDuration");
      final int _cursorIndexOfDeepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepDuration");
      final int _cursorIndexOfEfficiency = CursorUtil.getColumnIndexOrThrow(_cursor, "efficiency");
      final int _cursorIndexOfSleepStages = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStages");
      final int _cursorIndexOfNap = CursorUtil.getColumnIndexOrThrow(_cursor, "nap");
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final long _tmpSleepEnd;
        _tmpSleepEnd = _cursor.getLong(_cursorIndexOfSleepEnd);
        final long _tmpSleepStart;
        _tmpSleepStart = _cursor.getLong(_cursorIndexOfSleepStart);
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
        final double _tmpHr;
        _tmpHr = _cursor.getDouble(_cursorIndexOfHr);
        final double _tmpHrv;
        _tmpHrv = _cursor.getDouble(_cursorIndexOfHrv);
        final double _tmpBr;
        _tmpBr = _cursor.getDouble(_cursorIndexOfBr);
        final Double _tmpSpo2;
        if (_cursor.isNull(_cursorIndexOfSpo2)) {
          _tmpSpo2 = null;
        } else {
          _tmpSpo2 = _cursor.getDouble(_cursorIndexOfSpo2);
        }
        final double _tmpFtcBase;
        _tmpFtcBase = _cursor.getDouble(_cursorIndexOfFtcBase);
        final double _tmpFtcAvg;
        _tmpFtcAvg = _cursor.getDouble(_cursorIndexOfFtcAvg);
        final double _tmpFtcMax;
        _tmpFtcMax = _cursor.getDouble(_cursorIndexOfFtcMax);
        final double _tmpFtcMin;
        _tmpFtcMin = _cursor.getDouble(_cursorIndexOfFtcMin);
        final double _tmpHrDip;
        _tmpHrDip = _cursor.getDouble(_cursorIndexOfHrDip);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpQualityDuration;
        _tmpQualityDuration = _cursor.getLong(_cursorIndexOfQualityDuration);
        final long _tmpDeepDuration;
        _tmpDeepDuration = _cursor.getLong(_cursorIndexOfDeepDuration);
        final double _tmpEfficiency;
        _tmpEfficiency = _cursor.getDouble(_cursorIndexOfEfficiency);
        final String _tmpSleepStages;
        if (_cursor.isNull(_cursorIndexOfSleepStages)) {
          _tmpSleepStages = null;
        } else {
          _tmpSleepStages = _cursor.getString(_cursorIndexOfSleepStages);
        }
        final Integer _tmpNap;
        if (_cursor.isNull(_cursorIndexOfNap)) {
          _tmpNap = null;
        } else {
          _tmpNap = _cursor.getInt(_cursorIndexOfNap);
        }
        _item = new SleepData(_tmpSleepEnd,_tmpSleepStart,_tmpDate,_tmpAccount,_tmpHr,_tmpHrv,_tmpBr,_tmpSpo2,_tmpFtcBase,_tmpFtcAvg,_tmpFtcMax,_tmpFtcMin,_tmpHrDip,_tmpDuration,_tmpQualityDuration,_tmpDeepDuration,_tmpEfficiency,_tmpSleepStages,_tmpNap);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long firstDataSleepEnd(final String account) {
    // Gives the earliest sleepEnd among the account's non-nap rows. Rows with nap 1 or NULL do not
    // count.
    final String _sql = "SELECT min(sleepEnd) FROM SleepData WHERE account = ? AND nap != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // An aggregate without GROUP BY returns one row even when nothing matches. That row holds
      // NULL, so the isNull branch, not the else branch, produces null for an empty table.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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
  public Long durationAverageOfTimeRange(final String account, final long startTime,
      final long endTime) {
    // Computes total duration divided by the number of distinct local days that have data, not by
    // the days in the range. For example, 21600 plus 25200 on one day and 28800 on another gives
    // 75600 / 2 = 37800. Both operands are integers, so the result is truncated, as in 100 / 3 =
    // 33. Naps are included here.
    final String _sql = "SELECT (sum(duration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) FROM SleepData WHERE account = ? AND sleepEnd BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // With no matching rows, sum is NULL and the method returns null. With rows whose date are
        // all NULL, count is 0, SQLite division by zero gives NULL, and null is returned as well.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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
  public Long qualityDurationAverageOfTimeRange(final String account, final long startTime,
      final long endTime) {
    // Same per-day average as the duration version, but over qualityDuration and with nap 1 or
    // NULL rows removed. Fewer rows can mean fewer distinct days in the divisor, so this is not
    // simply a fraction of the duration average.
    final String _sql = "SELECT (sum(qualityDuration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) FROM SleepData WHERE account = ? AND nap != 1 AND sleepEnd BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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
  public Long deepDurationAverageOfTimeRange(final String account, final long startTime,
      final long endTime) {
    // Per-day average of deepDuration over non-nap rows, with integer truncation and the same null
    // results for empty input.
    final String _sql = "SELECT (sum(deepDuration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) FROM SleepData WHERE account = ? AND nap != 1 AND sleepEnd BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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
  public double avgSleepHrv(final String account, final long startTime, final long endTime) {
    // Averages hrv per record, not per day: two records on one night weigh twice as much as a
    // single record on another night.
    final String _sql = "SELECT avg(hrv) FROM SleepData WHERE account = ? AND nap != 1 AND sleepEnd BETWEEN ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if (_cursor.moveToFirst()) {
        // Unlike the Long-returning averages, there is no isNull check here. An empty range, where
        // avg yields NULL, is read straight through getDouble and never returned as null.
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long avg7DaysSleepDuration(final String account) {
    // The window runs from six days before now, at the current local clock time, to one day after
    // now. The bounds are 'YYYY-MM-DD HH:MM:SS' strings compared with date as text, so they order
    // correctly only when date is stored in that layout. The divisor counts distinct local days,
    // and naps are not filtered out.
    final String _sql = "SELECT sum(qualityDuration) / count(DISTINCT strftime('%Y-%j', date, 'localtime')) FROM SleepData WHERE account = ? AND date BETWEEN datetime('now','localtime', '-6 days') AND datetime('now','localtime', '+1 days')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Read with getLong and no isNull check, so a NULL average for an empty window is not told
        // apart from a real value.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyDouble> loadDailyHrDipList(final String account) {
    // Each group is one local day identified by year and day-of-year. dayOfWeek is strftime('%w')
    // plus 1, so Sunday is 1 and Saturday is 7, the same numbering as Calendar.DAY_OF_WEEK.
    // Records with hrDip 0.0 or less are left out of the average. The sort uses a sleepEnd value
    // taken from one row of each group, so days come newest first.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, avg(hrDip) AS value FROM SleepData WHERE account = ? AND hrDip > 0.0 AND nap != 1 GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyDouble> _result = new ArrayList<SleepDailyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyDouble _item;
        final int _tmpYear;
        // year is text from strftime and is converted by getInt. day stays a zero-padded string
        // such as "045", so it must be parsed by the caller.
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        // day is NULL when the row's date is NULL or is not a time string SQLite understands. Such
        // rows form their own group with a null day.
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        // The value is already shifted to the range 1 to 7 in SQL, so no adjustment is made here.
        _tmpDayOfWeek = _cursor.getInt(2);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(3);
        _item = new SleepDailyDouble(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyDouble> loadDailyHrvList(final String account) {
    // Plain daily average of hrv over non-nap rows. There is no lower bound, so a stored 0.0 pulls
    // the day's value down.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, avg(hrv) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyDouble> _result = new ArrayList<SleepDailyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(2);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(3);
        _item = new SleepDailyDouble(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyLong> loadDailyQualityDurationList(final String account) {
    // Daily value is the sum, not the average, of qualityDuration for the day's non-nap records.
    // For example, two records of 10800 and 14400 on one day give 25200.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, sum(qualityDuration) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyLong> _result = new ArrayList<SleepDailyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(2);
        final long _tmpValue;
        // The summed value is read as long, because the durations are stored as integers.
        _tmpValue = _cursor.getLong(3);
        _item = new SleepDailyLong(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyLong> loadDailyDeepDurationList(final String account) {
    // Sum of deepDuration per local day over non-nap rows, read as long like the quality list.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, sum(deepDuration) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyLong> _result = new ArrayList<SleepDailyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(2);
        final long _tmpValue;
        _tmpValue = _cursor.getLong(3);
        _item = new SleepDailyLong(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyDouble> loadDailySpO2List(final String account) {
    // Averages spo2 per day using only readings above 70.0. Lower values and NULLs are left out,
    // and a day whose readings are all left out does not appear in the list.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, avg(spo2) AS value FROM SleepData WHERE account = ? AND spo2 > 70.0 AND nap != 1 GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyDouble> _result = new ArrayList<SleepDailyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(2);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(3);
        _item = new SleepDailyDouble(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyDouble> loadDailyBrList(final String account) {
    // Daily average breathing value over rows with br above 0.0 that are not naps.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, avg(br) AS value FROM SleepData WHERE account = ? AND br > 0.0 AND nap != 1 GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyDouble> _result = new ArrayList<SleepDailyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(2);
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(3);
        _item = new SleepDailyDouble(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyLong> loadDailyDurationList(final String account) {
    // The only daily list that keeps naps: the value is the total duration of every record on that
    // local day.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, sum(duration) AS value FROM SleepData WHERE account = ? GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyLong> _result = new ArrayList<SleepDailyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(2);
        final long _tmpValue;
        _tmpValue = _cursor.getLong(3);
        _item = new SleepDailyLong(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepDailyFtc> loadDailyFtcList(final String account) {
    // Each value is relative to the day's mean ftcBase. For example, ftcAvg 36.2 and 36.4 average
    // to 36.3, and with a mean ftcBase of 36.0 avgVal is 0.3. maxVal and minVal use the same mean
    // base, and each is averaged over the day's records.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%j', date, 'localtime') AS day, strftime('%w', date, 'localtime') + 1 AS dayOfWeek, avg(ftcAvg) - avg(ftcBase) AS avgVal, avg(ftcMax) - avg(ftcBase) AS maxVal, avg(ftcMin) - avg(ftcBase) AS minVal FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, day ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepDailyFtc> _result = new ArrayList<SleepDailyFtc>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDailyFtc _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpDay;
        if (_cursor.isNull(1)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(1);
        }
        final int _tmpDayOfWeek;
        _tmpDayOfWeek = _cursor.getInt(2);
        final double _tmpAvg;
        // Columns 3, 4 and 5 follow the SELECT order avgVal, maxVal and minVal. They are passed to
        // the SleepDailyFtc constructor in that order.
        _tmpAvg = _cursor.getDouble(3);
        final double _tmpMax;
        _tmpMax = _cursor.getDouble(4);
        final double _tmpMin;
        _tmpMin = _cursor.getDouble(5);
        _item = new SleepDailyFtc(_tmpYear,_tmpDay,_tmpDayOfWeek,_tmpAvg,_tmpMax,_tmpMin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepWeeklyDouble> loadWeeklyHrDipList(final String account) {
    // Groups by year and strftime('%W'), a week number from 00 to 53 in which weeks start on
    // Monday; days before the year's first Monday fall in week 00. Because the year is part of the
    // key, the last days of one year and the first of the next are in different groups even when
    // they share a week.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%W', date, 'localtime')  AS week, avg(hrDip) AS value FROM SleepData WHERE account = ? AND hrDip > 0.0 AND nap != 1 GROUP BY year, week ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepWeeklyDouble> _result = new ArrayList<SleepWeeklyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepWeeklyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpWeek;
        if (_cursor.isNull(1)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getString(1);
        }
        final double _tmpValue;
        // The value is column 2 here because weekly rows have no dayOfWeek column.
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepWeeklyDouble(_tmpYear,_tmpWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepWeeklyDouble> loadWeeklyHrvList(final String account) {
    // Weekly hrv average over non-nap rows, weighted per record and not per day.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%W', date, 'localtime')  AS week, avg(hrv) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, week ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepWeeklyDouble> _result = new ArrayList<SleepWeeklyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepWeeklyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpWeek;
        if (_cursor.isNull(1)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getString(1);
        }
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepWeeklyDouble(_tmpYear,_tmpWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepWeeklyLong> loadWeeklyQualityDurationList(final String account) {
    // The weekly value is the per-day average of qualityDuration over the days that have data in
    // that week, not a weekly total. For example, 75600 over 3 days gives 25200, while a week with
    // a single 30000 night gives 30000.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%W', date, 'localtime')  AS week, (sum(qualityDuration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, week ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepWeeklyLong> _result = new ArrayList<SleepWeeklyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepWeeklyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpWeek;
        if (_cursor.isNull(1)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getString(1);
        }
        final long _tmpValue;
        _tmpValue = _cursor.getLong(2);
        _item = new SleepWeeklyLong(_tmpYear,_tmpWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepWeeklyLong> loadWeeklyDeepDurationList(final String account) {
    // Same per-day weekly average as the quality list, over deepDuration, with integer truncation.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%W', date, 'localtime')  AS week, (sum(deepDuration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, week ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepWeeklyLong> _result = new ArrayList<SleepWeeklyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepWeeklyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpWeek;
        if (_cursor.isNull(1)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getString(1);
        }
        final long _tmpValue;
        _tmpValue = _cursor.getLong(2);
        _item = new SleepWeeklyLong(_tmpYear,_tmpWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepWeeklyDouble> loadWeeklySpO2List(final String account) {
    // Weekly SpO2 average with the same above-70.0 and nap filters as the daily list.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%W', date, 'localtime')  AS week, avg(spo2) AS value FROM SleepData WHERE account = ? AND spo2 > 70.0 AND nap != 1 GROUP BY year, week ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepWeeklyDouble> _result = new ArrayList<SleepWeeklyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepWeeklyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpWeek;
        if (_cursor.isNull(1)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getString(1);
        }
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepWeeklyDouble(_tmpYear,_tmpWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepWeeklyDouble> loadWeeklyBrList(final String account) {
    // Weekly breathing average over rows with br above 0.0 that are not naps.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%W', date, 'localtime') AS week, avg(br) AS value FROM SleepData WHERE account = ? AND br > 0.0 AND nap != 1 GROUP BY year, week ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepWeeklyDouble> _result = new ArrayList<SleepWeeklyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepWeeklyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpWeek;
        if (_cursor.isNull(1)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getString(1);
        }
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepWeeklyDouble(_tmpYear,_tmpWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepWeeklyLong> loadWeeklyDurationList(final String account) {
    // Per-day average of total duration within each week, naps included. Rows with NULL date add
    // to the sum but not to the day count of their group.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%W', date, 'localtime')  AS week, (sum(duration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) AS value FROM SleepData WHERE account = ? GROUP BY year, week ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepWeeklyLong> _result = new ArrayList<SleepWeeklyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepWeeklyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpWeek;
        if (_cursor.isNull(1)) {
          _tmpWeek = null;
        } else {
          _tmpWeek = _cursor.getString(1);
        }
        final long _tmpValue;
        _tmpValue = _cursor.getLong(2);
        _item = new SleepWeeklyLong(_tmpYear,_tmpWeek,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepMonthlyDouble> loadMonthlyBrList(final String account) {
    // Groups by year and strftime('%m'), a two-digit month string from "01" to "12". The month is
    // kept as a String while the year is read as int.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%m', date, 'localtime') AS month, avg(br) AS value FROM SleepData WHERE account = ? AND br > 0.0 AND nap != 1 GROUP BY year, month ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepMonthlyDouble> _result = new ArrayList<SleepMonthlyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepMonthlyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepMonthlyDouble(_tmpYear,_tmpMonth,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepMonthlyDouble> loadMonthlyHrvList(final String account) {
    // Monthly hrv average over non-nap rows.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%m', date, 'localtime') AS month, avg(hrv) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, month ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepMonthlyDouble> _result = new ArrayList<SleepMonthlyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepMonthlyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepMonthlyDouble(_tmpYear,_tmpMonth,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepMonthlyDouble> loadMonthlyHrDipList(final String account) {
    // Monthly hrDip average, counting only records whose hrDip is above 0.0 and that are not naps.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%m', date, 'localtime') AS month, avg(hrDip) AS value FROM SleepData WHERE account = ? AND hrDip > 0.0 AND nap != 1 GROUP BY year, month ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepMonthlyDouble> _result = new ArrayList<SleepMonthlyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepMonthlyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepMonthlyDouble(_tmpYear,_tmpMonth,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepMonthlyDouble> loadMonthlySpO2List(final String account) {
    // Monthly SpO2 average over readings above 70.0 that are not naps.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%m', date, 'localtime') AS month, avg(spo2) AS value FROM SleepData WHERE account = ? AND spo2 > 70.0 AND nap != 1 GROUP BY year, month ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepMonthlyDouble> _result = new ArrayList<SleepMonthlyDouble>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepMonthlyDouble _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        final double _tmpValue;
        _tmpValue = _cursor.getDouble(2);
        _item = new SleepMonthlyDouble(_tmpYear,_tmpMonth,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepMonthlyLong> loadMonthlyQualityDurationList(final String account) {
    // Per-day average of qualityDuration over the days with data in each month. For example, 30
    // nights totalling 756000 give 25200.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%m', date, 'localtime') AS month, (sum(qualityDuration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, month ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepMonthlyLong> _result = new ArrayList<SleepMonthlyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepMonthlyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        final long _tmpValue;
        _tmpValue = _cursor.getLong(2);
        _item = new SleepMonthlyLong(_tmpYear,_tmpMonth,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepMonthlyLong> loadMonthlyDeepDurationList(final String account) {
    // Per-day average of deepDuration over the days with data in each month, excluding naps.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%m', date, 'localtime') AS month, (sum(deepDuration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) AS value FROM SleepData WHERE account = ? AND nap != 1 GROUP BY year, month ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepMonthlyLong> _result = new ArrayList<SleepMonthlyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepMonthlyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        final long _tmpValue;
        _tmpValue = _cursor.getLong(2);
        _item = new SleepMonthlyLong(_tmpYear,_tmpMonth,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepMonthlyLong> loadMonthlyDurationList(final String account) {
    // Per-day average of total duration per month, with naps included.
    final String _sql = "SELECT strftime('%Y', date, 'localtime') AS year, strftime('%m', date, 'localtime') AS month, (sum(duration) / count(DISTINCT strftime('%Y-%j', date, 'localtime'))) AS value FROM SleepData WHERE account = ? GROUP BY year, month ORDER BY sleepEnd DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepMonthlyLong> _result = new ArrayList<SleepMonthlyLong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepMonthlyLong _item;
        final int _tmpYear;
        _tmpYear = _cursor.getInt(0);
        final String _tmpMonth;
        if (_cursor.isNull(1)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(1);
        }
        final long _tmpValue;
        _tmpValue = _cursor.getLong(2);
        _item = new SleepMonthlyLong(_tmpYear,_tmpMonth,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SleepFtcBase getCurrFtcBase(final String account) {
    // Takes sleepEnd and ftcBase from the newest record of the account, nap or not. Returns null
    // when the account has no rows.
    final String _sql = "SELECT sleepEnd, ftcBase FROM SleepData WHERE account = ? ORDER BY sleepEnd DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SleepFtcBase _result;
      if (_cursor.moveToFirst()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(0);
        final double _tmpBase;
        _tmpBase = _cursor.getDouble(1);
        // Column 0 is sleepEnd and column 1 is ftcBase, matching the SELECT order and the
        // SleepFtcBase constructor arguments.
        _result = new SleepFtcBase(_tmpTime,_tmpBase);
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
  public List<SleepCycle> sleepCycleListOfDay(final String account, final long dayStart,
      final long dayEnd) {
    // A record matches when its start or its end lies inside the inclusive day range. For example,
    // with a day from 100 to 200, a session from 50 to 150 matches, but one from 50 to 250 matches
    // neither test and is not returned. Results are sorted by start time, naps included.
    final String _sql = "SELECT sleepStart, sleepEnd FROM SleepData WHERE account = ? AND ((sleepStart >= ? AND sleepStart <= ?) OR (sleepEnd >= ? AND sleepEnd <= ?)) ORDER BY sleepStart ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    // dayStart and dayEnd are each bound twice, once for the sleepStart test and once for the
    // sleepEnd test. The number 5 given to acquire must keep matching the five placeholders.
    _statement.bindLong(_argIndex, dayStart);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dayEnd);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dayStart);
    _argIndex = 5;
    _statement.bindLong(_argIndex, dayEnd);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SleepCycle> _result = new ArrayList<SleepCycle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepCycle _item;
        final long _tmpSleepStart;
        _tmpSleepStart = _cursor.getLong(0);
        final long _tmpSleepEnd;
        _tmpSleepEnd = _cursor.getLong(1);
        _item = new SleepCycle(_tmpSleepStart,_tmpSleepEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
