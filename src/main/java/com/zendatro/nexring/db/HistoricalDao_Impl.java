/*
 * Each read binds its arguments into a pooled RoomSQLiteQuery in placeholder order, checks that no
 * suspending transaction is open, and runs on the calling thread through DBUtil. It then maps the
 * cursor rows into value objects and, in a finally block, closes the cursor and returns the
 * statement to the pool. Each of the four writes and the motion clean-up runs in its own
 * transaction, which is committed only when the adapter call returns without throwing.
 * Single-value reads answer null, 0 or false when the cursor has no row. The bounded overloads
 * without a band delegate to HistoricalDao.DefaultImpls and pass this DAO as the receiver of the
 * interface's default bodies.
 */
package com.zendatro.nexring.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.smartsleep.sleepstaging.HealthData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the Historical table, one row per ring sample keyed by ts. Every query filters by
 * account, and time ranges are inclusive at both ends. The bounded queries take the upper bound
 * before the lower one, as their callers pass them. hr, hrv, spo2, rr and skinTc hold 0 when the
 * ring measured nothing, so averages, extremes and lists of one of them leave those rows out. steps
 * is the ring's running total of the day, so the steps of a span are its largest total less its
 * smallest; the heart-rate rows a mindfulness session stores hold -1 there and are left out of
 * both. Rows recorded in workout mode have workout = 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoricalDao_Impl implements HistoricalDao {
  // All transactions and queries go through this database; the DAO keeps no other state.
  private final RoomDatabase __db;

  // Binds each entity through bindHistorical; given an array, it runs the insert once per element.
  private final EntityInsertionAdapter<Historical> __insertionAdapterOfHistorical;

  // Deletes by ts alone, so any entity carrying a stored ts removes that row, whatever its other
  // fields hold.
  private final EntityDeletionOrUpdateAdapter<Historical> __deletionAdapterOfHistorical;

  // Matches on the entity's own ts and sets ts to the same value, so update cannot move a row to a
  // new ts; that takes a delete and an insert.
  private final EntityDeletionOrUpdateAdapter<Historical> __updateAdapterOfHistorical;

  // Keeps the compiled motion clean-up so that repeated calls can reuse one statement.
  private final SharedSQLiteStatement __preparedStmtOfRemoveMotionError;

  public HistoricalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistorical = new EntityInsertionAdapter<Historical>(__db) {
      @Override
      public String createQuery() {
        // A sample read again from the ring replaces the stored row with the same ts.
        return "INSERT OR REPLACE INTO `Historical` (`ts`,`date`,`account`,`sourceBy`,`motion`,`hr`,`rawHr`,`hrv`,`spo2`,`steps`,`skinTc`,`rr`,`workout`,`fixedStepVer`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Historical value) {
        // Shared with the update adapter, so both column lists must keep the order that
        // bindHistorical uses.
        bindHistorical(statement, value);
      }
    };
    this.__deletionAdapterOfHistorical = new EntityDeletionOrUpdateAdapter<Historical>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Historical` WHERE `ts` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Historical value) {
        // Only the key is bound, so the other fields of the passed entity play no part in what is
        // deleted.
        statement.bindLong(1, value.getTs());
      }
    };
    this.__updateAdapterOfHistorical = new EntityDeletionOrUpdateAdapter<Historical>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Historical` SET `ts` = ?,`date` = ?,`account` = ?,`sourceBy` = ?,`motion` = ?,`hr` = ?,`rawHr` = ?,`hrv` = ?,`spo2` = ?,`steps` = ?,`skinTc` = ?,`rr` = ?,`workout` = ?,`fixedStepVer` = ? WHERE `ts` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Historical value) {
        bindHistorical(statement, value);
        // Position 15 is the WHERE placeholder after the 14 SET positions. It takes the same ts as
        // position 1, so the matched row keeps its key, and an entity whose ts is not stored
        // updates nothing.
        statement.bindLong(15, value.getTs());
      }
    };
    this.__preparedStmtOfRemoveMotionError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Motion is a non-negative level, so a negative value is a read error.
        final String _query = "DELETE FROM Historical WHERE motion < 0";
        return _query;
      }
    };
  }

  // Binds the 14 columns in the order of the insert and update column lists.
  private static void bindHistorical(SupportSQLiteStatement statement, Historical value) {
    statement.bindLong(1, value.getTs());
    // A text getter that returns null binds SQL NULL rather than any text.
    if (value.getDate() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getDate());
    }
    if (value.getAccount() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getAccount());
    }
    if (value.getSourceBy() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.getSourceBy());
    }
    // These columns are bound without a null check, so their getters must yield a number and this
    // path never stores NULL in them.
    statement.bindLong(5, value.getMotion());
    statement.bindLong(6, value.getHr());
    if (value.getRawHr() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getRawHr());
    }
    statement.bindLong(8, value.getHrv());
    statement.bindLong(9, value.getSpo2());
    statement.bindLong(10, value.getSteps());
    // skinTc is bound as a real, so the temperature queries compare it with double bounds and keep
    // its fraction.
    statement.bindDouble(11, value.getSkinTc());
    // rr, workout and fixedStepVer may be NULL. SQL comparisons with NULL are never true, so such
    // rows fail rr > 0 and workout = 1, and the step queries read a NULL fixedStepVer as false.
    if (value.getRr() == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, value.getRr());
    }
    if (value.getWorkout() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, value.getWorkout());
    }
    if (value.getFixedStepVer() == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, value.getFixedStepVer());
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // If the adapter throws, setTransactionSuccessful is skipped, endTransaction rolls the write
  // back, and the exception reaches the caller.
  @Override
  public void insert(final Historical record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistorical.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole array is written in one transaction.
  @Override
  public void insert(final Historical[] records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For the same reason, one failing element undoes the whole array; an empty array commits an
      // empty transaction.
      __insertionAdapterOfHistorical.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Historical... records) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows each record removed. A ts that is not stored counts 0, and a
      // duplicate in the array finds its row gone, so the total can be below records.length.
      _total +=__deletionAdapterOfHistorical.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Historical... record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each record is matched by ts, and one that matches no row changes nothing and raises no
      // error. OR ABORT only decides the response to a constraint conflict: that statement aborts,
      // and the exception skips the commit.
      __updateAdapterOfHistorical.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeMotionError() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so a failed delete still hands the
    // statement back for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveMotionError.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveMotionError.release(_stmt);
    }
  }

  @Override
  public List<Historical> load(final String account, final long date) {
    // All rows of the account from ts = date on, oldest first; date 0 gives every row.
    final String _sql = "SELECT * FROM Historical WHERE account = ? AND ts >= ? ORDER BY ts ASC";
    // Taken from Room's pool with room for two arguments, matching the placeholders; the release
    // in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null account binds NULL, and account = NULL is never true in SQL, so a null account gives
    // an empty or zero result here and in each query below. The lower bound is inclusive, so a row
    // whose ts equals date is returned, unlike loadForUploadService.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    // Fails fast with an exception when a suspending transaction is active on this thread.
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * fixes no column order, so each index is looked up by name once before the loop; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfSourceBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceBy");
      final int _cursorIndexOfMotion = CursorUtil.getColumnIndexOrThrow(_cursor, "motion");
      final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
      final int _cursorIndexOfRawHr = CursorUtil.getColumnIndexOrThrow(_cursor, "rawHr");
      final int _cursorIndexOfHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "hrv");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfSkinTc = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTc");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfWorkout = CursorUtil.getColumnIndexOrThrow(_cursor, "workout");
      final int _cursorIndexOfFixedStepVer = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedStepVer");
      // Presized from the row count; the list is empty, never null, when no row matches.
      final List<Historical> _result = new ArrayList<Historical>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Historical _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        final String _tmpDate;
        // Text columns go through isNull so that a stored NULL stays null in the entity.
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
        final String _tmpSourceBy;
        if (_cursor.isNull(_cursorIndexOfSourceBy)) {
          _tmpSourceBy = null;
        } else {
          _tmpSourceBy = _cursor.getString(_cursorIndexOfSourceBy);
        }
        final int _tmpMotion;
        // motion and hr are read without an isNull check, so a NULL in them would come back as 0.
        _tmpMotion = _cursor.getInt(_cursorIndexOfMotion);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(_cursorIndexOfHr);
        final String _tmpRawHr;
        if (_cursor.isNull(_cursorIndexOfRawHr)) {
          _tmpRawHr = null;
        } else {
          _tmpRawHr = _cursor.getString(_cursorIndexOfRawHr);
        }
        final int _tmpHrv;
        _tmpHrv = _cursor.getInt(_cursorIndexOfHrv);
        final int _tmpSpo2;
        _tmpSpo2 = _cursor.getInt(_cursorIndexOfSpo2);
        final int _tmpSteps;
        _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        final double _tmpSkinTc;
        _tmpSkinTc = _cursor.getDouble(_cursorIndexOfSkinTc);
        final Integer _tmpRr;
        // Read through isNull into an Integer so a stored NULL stays null instead of becoming the
        // 0 that getInt gives.
        if (_cursor.isNull(_cursorIndexOfRr)) {
          _tmpRr = null;
        } else {
          _tmpRr = _cursor.getInt(_cursorIndexOfRr);
        }
        final Integer _tmpWorkout;
        if (_cursor.isNull(_cursorIndexOfWorkout)) {
          _tmpWorkout = null;
        } else {
          _tmpWorkout = _cursor.getInt(_cursorIndexOfWorkout);
        }
        final Integer _tmpFixedStepVer;
        if (_cursor.isNull(_cursorIndexOfFixedStepVer)) {
          _tmpFixedStepVer = null;
        } else {
          _tmpFixedStepVer = _cursor.getInt(_cursorIndexOfFixedStepVer);
        }
        // The arguments follow the table's column order, the same order bindHistorical writes.
        _item = new Historical(_tmpTs,_tmpDate,_tmpAccount,_tmpSourceBy,_tmpMotion,_tmpHr,_tmpRawHr,_tmpHrv,_tmpSpo2,_tmpSteps,_tmpSkinTc,_tmpRr,_tmpWorkout,_tmpFixedStepVer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query to Room's pool, so _statement must not be used after it.
      _statement.release();
    }
  }

  // The bound is strictly greater, unlike load's inclusive one, so passing the ts of the last row
  // sent does not send it again. For example, start 500 returns rows from ts 501 on.
  @Override
  public List<Historical> loadForUploadService(final String account, final long start) {
    // Rows after the last uploaded ts (start), oldest first.
    final String _sql = "SELECT * FROM Historical WHERE account = ? AND ts > ? ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Mapped exactly as in load, so a column added to Historical must be read in both methods.
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfSourceBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceBy");
      final int _cursorIndexOfMotion = CursorUtil.getColumnIndexOrThrow(_cursor, "motion");
      final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
      final int _cursorIndexOfRawHr = CursorUtil.getColumnIndexOrThrow(_cursor, "rawHr");
      final int _cursorIndexOfHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "hrv");
      final int _cursorIndexOfSpo2 = CursorUtil.getColumnIndexOrThrow(_cursor, "spo2");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfSkinTc = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTc");
      final int _cursorIndexOfRr = CursorUtil.getColumnIndexOrThrow(_cursor, "rr");
      final int _cursorIndexOfWorkout = CursorUtil.getColumnIndexOrThrow(_cursor, "workout");
      final int _cursorIndexOfFixedStepVer = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedStepVer");
      final List<Historical> _result = new ArrayList<Historical>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Historical _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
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
        final String _tmpSourceBy;
        if (_cursor.isNull(_cursorIndexOfSourceBy)) {
          _tmpSourceBy = null;
        } else {
          _tmpSourceBy = _cursor.getString(_cursorIndexOfSourceBy);
        }
        final int _tmpMotion;
        _tmpMotion = _cursor.getInt(_cursorIndexOfMotion);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(_cursorIndexOfHr);
        final String _tmpRawHr;
        if (_cursor.isNull(_cursorIndexOfRawHr)) {
          _tmpRawHr = null;
        } else {
          _tmpRawHr = _cursor.getString(_cursorIndexOfRawHr);
        }
        final int _tmpHrv;
        _tmpHrv = _cursor.getInt(_cursorIndexOfHrv);
        final int _tmpSpo2;
        _tmpSpo2 = _cursor.getInt(_cursorIndexOfSpo2);
        final int _tmpSteps;
        _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        final double _tmpSkinTc;
        _tmpSkinTc = _cursor.getDouble(_cursorIndexOfSkinTc);
        final Integer _tmpRr;
        if (_cursor.isNull(_cursorIndexOfRr)) {
          _tmpRr = null;
        } else {
          _tmpRr = _cursor.getInt(_cursorIndexOfRr);
        }
        final Integer _tmpWorkout;
        if (_cursor.isNull(_cursorIndexOfWorkout)) {
          _tmpWorkout = null;
        } else {
          _tmpWorkout = _cursor.getInt(_cursorIndexOfWorkout);
        }
        final Integer _tmpFixedStepVer;
        if (_cursor.isNull(_cursorIndexOfFixedStepVer)) {
          _tmpFixedStepVer = null;
        } else {
          _tmpFixedStepVer = _cursor.getInt(_cursorIndexOfFixedStepVer);
        }
        _item = new Historical(_tmpTs,_tmpDate,_tmpAccount,_tmpSourceBy,_tmpMotion,_tmpHr,_tmpRawHr,_tmpHrv,_tmpSpo2,_tmpSteps,_tmpSkinTc,_tmpRr,_tmpWorkout,_tmpFixedStepVer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Only hr is sorted, so samples with equal hr come back in no set order. For example, hr 72, 0,
  // 58 and 65 in range give 58, 65 and 72: the first element is the lowest reading, the last the
  // highest.
  @Override
  public List<HrData> loadHrListOrderByHrAsc(final String account, final long start,
      final long end) {
    // Heart rates of the range, lowest first.
    final String _sql = "SELECT ts, hr FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hr > 0 ORDER BY hr ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HrData> _result = new ArrayList<HrData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HrData _item;
        final long _tmpTs;
        // Read by position: 0 is ts and 1 is hr, as listed in the SELECT, so reordering that list
        // breaks the mapping.
        _tmpTs = _cursor.getLong(0);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(1);
        _item = new HrData(_tmpTs,_tmpHr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The band arrives as max then min but binds min at 4 and max at 5, because BETWEEN needs the
  // low end first. With max 180 and min 40, rows with 40 ≤ hr ≤ 180 remain; values passed the
  // wrong way round match nothing.
  @Override
  public List<HealthData> loadCalcSleepParamV3(final String account, final long start,
      final long end, final int max, final int min) {
    // Samples for sleep staging whose heart rate lies within min..max, in time order.
    final String _sql = "SELECT ts, hr, motion FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hr BETWEEN ? AND ? ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindLong(_argIndex, min);
    _argIndex = 5;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HealthData> _result = new ArrayList<HealthData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HealthData _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(1);
        final int _tmpMotion;
        _tmpMotion = _cursor.getInt(2);
        // HealthData is built from ts, hr and motion, in the SELECT's order.
        _item = new HealthData(_tmpTs,_tmpHr,_tmpMotion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same SQL, band and binding as the banded loadCalcSleepParamV3; only the row type differs.
  @Override
  public List<CalcSleepParam> loadCalcSleepParam(final String account, final long start,
      final long end, final int max, final int min) {
    // Heart rate and motion samples whose heart rate lies within min..max, in time order.
    final String _sql = "SELECT ts, hr, motion FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hr BETWEEN ? AND ? ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindLong(_argIndex, min);
    _argIndex = 5;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CalcSleepParam> _result = new ArrayList<CalcSleepParam>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalcSleepParam _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(1);
        final int _tmpMotion;
        _tmpMotion = _cursor.getInt(2);
        _item = new CalcSleepParam(_tmpTs,_tmpHr,_tmpMotion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unbanded form: Kotlin's DefaultImpls holds the interface's default body and receives this DAO
  // as its receiver.
  @Override
  public List<HealthData> loadCalcSleepParamV3(final String account, final long start,
      final long end) {
    return HistoricalDao.DefaultImpls.loadCalcSleepParamV3(HistoricalDao_Impl.this, account, start, end);
  }

  @Override
  public List<CalcSleepParam> loadCalcSleepParam(final String account, final long start,
      final long end) {
    // Delegates to the interface default in the same way.
    return HistoricalDao.DefaultImpls.loadCalcSleepParam(HistoricalDao_Impl.this, account, start, end);
  }

  // DISTINCT gives one entry per day with data, and with no ORDER BY the entries come in no set
  // order.
  @Override
  public List<String> queryThisMonthWhichDaysHasData(final String account, final String date) {
    // The local days (year and three-digit day of year, as toYD gives) of the month date, written
    // as year and two-digit month (toYM), that hold at least one row.
    final String _sql = "SELECT DISTINCT strftime('%Y-%j', date, 'localtime') FROM Historical WHERE account = ? AND strftime('%Y-%m', date, 'localtime') = ?";
    // 'localtime' treats the stored date text as UTC and shifts it into the device's zone, so a
    // row near midnight UTC may count toward the neighbouring local day or month.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    // A null month binds NULL and matches nothing, giving an empty list.
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Items are never null here: a row passes the month filter only when its date parses, and
        // then the day format parses too.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StatisticsData statisticsHr(final String account, final long start, final long end,
      final int max, final int min) {
    // Average, highest and lowest heart rate within min..max. The aggregate row always exists; with
    // no matching sample its values read as 0.
    final String _sql = "SELECT avg(hr), max(hr), min(hr) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hr BETWEEN ? AND ?";
    // Binds min at 4 and max at 5, as loadCalcSleepParamV3 does. When min is above 0, zero
    // readings fall outside the band as well.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindLong(_argIndex, min);
    _argIndex = 5;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StatisticsData _result;
      // Because the aggregate row always exists, the null branch is not taken; avgHr is the form
      // that keeps the empty case as null.
      if (_cursor.moveToFirst()) {
        final double _tmpAvg;
        _tmpAvg = _cursor.getDouble(0);
        final double _tmpMax;
        _tmpMax = _cursor.getDouble(1);
        final double _tmpMin;
        _tmpMin = _cursor.getDouble(2);
        _result = new StatisticsData(_tmpAvg,_tmpMax,_tmpMin);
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
  public StatisticsData statisticsHr(final String account, final long start, final long end) {
    // Delegates to the interface default, which receives this DAO.
    return HistoricalDao.DefaultImpls.statisticsHr(HistoricalDao_Impl.this, account, start, end);
  }

  // workout = 1 drops rows whose workout is 0 or NULL. Without such rows the aggregate row holds
  // NULLs, each read as 0, so the result is not null.
  @Override
  public StatisticsData statisticsWorkoutHr(final String account, final long start,
      final long end) {
    // Average, highest and lowest heart rate of the workout-mode samples.
    final String _sql = "SELECT avg(hr), max(hr), min(hr) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND workout = 1 AND hr > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StatisticsData _result;
      if (_cursor.moveToFirst()) {
        final double _tmpAvg;
        _tmpAvg = _cursor.getDouble(0);
        final double _tmpMax;
        _tmpMax = _cursor.getDouble(1);
        final double _tmpMin;
        _tmpMin = _cursor.getDouble(2);
        _result = new StatisticsData(_tmpAvg,_tmpMax,_tmpMin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Newest row first, and only one. Samples with hr 0 are skipped, so the answer can be older than
  // the range's last sample.
  @Override
  public HrData lastHr(final String account, final long start, final long end) {
    // The latest heart rate of the range, or null.
    final String _sql = "SELECT ts, hr FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hr > 0 ORDER BY ts DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final HrData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(1);
        _result = new HrData(_tmpTs,_tmpHr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same rows that loadHrListOrderByHrAsc returns, here oldest first; e.g. hr 72 then 58 stay
  // in that order.
  @Override
  public List<HrData> loadHrData(final String account, final long start, final long end) {
    // Heart rates of the range in time order.
    final String _sql = "SELECT ts, hr FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hr > 0 ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HrData> _result = new ArrayList<HrData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HrData _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(1);
        _item = new HrData(_tmpTs,_tmpHr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like loadHrData, limited further to workout = 1, so rows with workout 0 or NULL drop out.
  @Override
  public List<HrData> loadWorkoutHrData(final String account, final long start, final long end) {
    // Heart rates of the workout-mode samples in time order.
    final String _sql = "SELECT ts, hr FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND workout = 1 AND hr > 0 ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HrData> _result = new ArrayList<HrData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HrData _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpHr;
        _tmpHr = _cursor.getInt(1);
        _item = new HrData(_tmpTs,_tmpHr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds min at 4 and max at 5. isNull keeps an empty band as null instead of 0. For example,
  // samples 60, 70 and 200 with max 180 and min 40 average 65.
  @Override
  public Double avgHr(final String account, final long start, final long end, final int max,
      final int min) {
    // Average heart rate within min..max, null when no sample is in that band.
    final String _sql = "SELECT avg(hr) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hr BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindLong(_argIndex, min);
    _argIndex = 5;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // Primitive result: getDouble turns a NULL average into 0, where avgRr and avgSpo2 return null.
  @Override
  public double avgHrv(final String account, final long start, final long end) {
    // Average HRV; 0 when there is none.
    final String _sql = "SELECT avg(hrv) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hrv > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // rr > 0 drops both zero and NULL rr, since NULL fails the comparison. With none left, the NULL
  // average comes back as null. Example: rr 14, 0, NULL and 16 average 15.
  @Override
  public Double avgRr(final String account, final long start, final long end) {
    final String _sql = "SELECT avg(rr) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND rr > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // As in avgRr, zero readings drop out and an empty range gives null; spo2 97, 0 and 95 average
  // 96.
  @Override
  public Double avgSpo2(final String account, final long start, final long end) {
    final String _sql = "SELECT avg(spo2) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND spo2 > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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
  public Double firstSkinTc(final String account, final long start, final long end) {
    // The earliest skin temperature of the range, or null.
    final String _sql = "SELECT skinTc FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND skinTc > 0 ORDER BY ts ASC LIMIT 1";
    // skinTc > 0 skips the unmeasured zeros, so the first reading returned can be later than
    // start.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Double _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getDouble(0);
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

  // The bounds bind as doubles, min at 4 and max at 5. With min 30.5 and max 42.0, readings with
  // 30.5 ≤ skinTc ≤ 42.0 remain, and any min above 0 also removes zero readings.
  @Override
  public List<TempData> loadSkinTcListAsc(final String account, final long start, final long end,
      final double max, final double min) {
    // Skin temperatures within min..max in time order.
    final String _sql = "SELECT ts, skinTc FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND skinTc BETWEEN ? AND ? ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, min);
    _argIndex = 5;
    _statement.bindDouble(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TempData> _result = new ArrayList<TempData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TempData _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final double _tmpSkinTc;
        _tmpSkinTc = _cursor.getDouble(1);
        _item = new TempData(_tmpTs,_tmpSkinTc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like loadSkinTcListAsc, with the band replaced by skinTc > 0.
  @Override
  public List<TempData> loadSkinTcList(final String account, final long start, final long end) {
    // Skin temperatures of the range in time order.
    final String _sql = "SELECT ts, skinTc FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND skinTc > 0 ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TempData> _result = new ArrayList<TempData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TempData _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final double _tmpSkinTc;
        _tmpSkinTc = _cursor.getDouble(1);
        _item = new TempData(_tmpTs,_tmpSkinTc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The lower bound is inclusive. With min 0 the zero readings count: 0, 36.0 and 36.4 average
  // about 24.13, with max 36.4 and min 0.
  @Override
  public StatisticsData statisticsTemp(final String account, final long start, final long end,
      final double min) {
    // Average, highest and lowest skin temperature from min up; all 0 when none.
    final String _sql = "SELECT avg(skinTc), max(skinTc), min(skinTc) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND skinTc >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, min);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StatisticsData _result;
      if (_cursor.moveToFirst()) {
        final double _tmpAvg;
        _tmpAvg = _cursor.getDouble(0);
        final double _tmpMax;
        _tmpMax = _cursor.getDouble(1);
        final double _tmpMin;
        _tmpMin = _cursor.getDouble(2);
        _result = new StatisticsData(_tmpAvg,_tmpMax,_tmpMin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same aggregates as the min form, with zero readings left out by skinTc > 0.
  @Override
  public StatisticsData statisticsTemp(final String account, final long start, final long end) {
    // Average, highest and lowest skin temperature; all 0 when none.
    final String _sql = "SELECT avg(skinTc), max(skinTc), min(skinTc) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND skinTc > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StatisticsData _result;
      if (_cursor.moveToFirst()) {
        final double _tmpAvg;
        _tmpAvg = _cursor.getDouble(0);
        final double _tmpMax;
        _tmpMax = _cursor.getDouble(1);
        final double _tmpMin;
        _tmpMin = _cursor.getDouble(2);
        _result = new StatisticsData(_tmpAvg,_tmpMax,_tmpMin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Example: totals 1200 and 3500 in range give 2300, and a single matching row gives 0.
  @Override
  public int loadStepsBetween(final String account, final long start, final long end) {
    // Steps walked within the range: the largest day total less the smallest; 0 without rows.
    final String _sql = "SELECT max(steps) - min(steps) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND steps >= 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // The newest row with steps >= 0. Its steps value is the day's running total at that ts, not a
  // difference.
  @Override
  public StepData lastSteps(final String account, final long start, final long end) {
    // The latest step total of the range, or null.
    final String _sql = "SELECT ts, steps, fixedStepVer FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND steps >= 0 ORDER BY ts DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StepData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpSteps;
        _tmpSteps = _cursor.getInt(1);
        final boolean _tmpIsFixedStepVer;
        final int _tmp;
        _tmp = _cursor.getInt(2);
        // getInt reads a NULL fixedStepVer as 0, so NULL and 0 both count as false and any other
        // value as true.
        _tmpIsFixedStepVer = _tmp != 0;
        _result = new StepData(_tmpTs,_tmpSteps,_tmpIsFixedStepVer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The start is inclusive and there is no upper bound, so the row found may lie any time after
  // start.
  @Override
  public StepData getStepData(final String account, final long start) {
    // The first step total from start on, or null.
    final String _sql = "SELECT ts, steps, fixedStepVer FROM Historical WHERE account = ? AND ts >= ? AND steps >= 0 ORDER BY ts ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StepData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpSteps;
        _tmpSteps = _cursor.getInt(1);
        final boolean _tmpIsFixedStepVer;
        final int _tmp;
        _tmp = _cursor.getInt(2);
        // The same NULL-as-false rule as in lastSteps.
        _tmpIsFixedStepVer = _tmp != 0;
        _result = new StepData(_tmpTs,_tmpSteps,_tmpIsFixedStepVer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // hrv > 0 keeps zeros out, so a real minimum is at least 1, and a result of 0 can only mean no
  // reading.
  @Override
  public int minHrv(final String account, final long start, final long end) {
    // Lowest HRV; 0 when there is none.
    final String _sql = "SELECT min(hrv) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hrv > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // As with minHrv, a result of 0 means the range has no reading.
  @Override
  public int maxHrv(final String account, final long start, final long end) {
    // Highest HRV; 0 when there is none.
    final String _sql = "SELECT max(hrv) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hrv > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // The same rows that minHrv and maxHrv reduce, oldest first.
  @Override
  public List<HrvData> loadHrvDataAsc(final String account, final long start, final long end) {
    // HRV values in time order.
    final String _sql = "SELECT ts, hrv FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND hrv > 0 ORDER BY ts ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<HrvData> _result = new ArrayList<HrvData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HrvData _item;
        final long _tmpTs;
        _tmpTs = _cursor.getLong(0);
        final int _tmpHrv;
        _tmpHrv = _cursor.getInt(1);
        _item = new HrvData(_tmpTs,_tmpHrv);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No value filter: zero readings and mindfulness rows count, so this can exceed the length of
  // any filtered list for the same range.
  @Override
  public int getCount(final String account, final long start, final long end) {
    // Number of rows of the range.
    final String _sql = "SELECT count(*) FROM Historical WHERE account = ? AND ts BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // Read as Long through isNull, so an account without rows gives null rather than 0.
  @Override
  public Long lastTs(final String account) {
    // Newest ts of the account, or null.
    final String _sql = "SELECT ts FROM Historical WHERE account = ? ORDER BY ts DESC LIMIT 1";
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

  // The same as lastTs, in ascending order.
  @Override
  public Long firstTs(final String account) {
    // Oldest ts of the account, or null.
    final String _sql = "SELECT ts FROM Historical WHERE account = ? ORDER BY ts ASC LIMIT 1";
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
  public boolean hasWorkoutData(final String account, final long start, final long end) {
    // Whether the range holds a sample recorded in workout mode.
    final String _sql = "SELECT count(*) > 0 FROM Historical WHERE account = ? AND ts BETWEEN ? AND ? AND workout = 1";
    // SQLite gives count(*) > 0 as 1 or 0 in its single aggregate row, read back here as a
    // boolean; rows with workout NULL or 0 do not count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
