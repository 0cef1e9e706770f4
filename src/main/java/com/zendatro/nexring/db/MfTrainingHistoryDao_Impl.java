/*
 * Stores, deletes and observes training history rows in the MfTrainingHistory table through a Room
 * database. The constructor builds two statement adapters that the write methods reuse, and each
 * write runs inside its own transaction, so a failing statement rolls that write back. Reads go
 * through load, which returns a Flow that re-runs the per-account query whenever Room reports a
 * change to the table and maps each cursor row back into a MfTrainingHistory.
 */
package com.zendatro.nexring.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class MfTrainingHistoryDao_Impl implements MfTrainingHistoryDao {
  /**
   * Database that owns the connection and the transactions that every statement here runs on.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE makes an entity whose ts already exists overwrite that row instead of
   * failing; ts is the only key, so a row of another account with the same ts is replaced too.
   */
  private final EntityInsertionAdapter<MfTrainingHistory> __insertionAdapterOfMfTrainingHistory;

  /**
   * Matches rows by ts alone; the other fields of the passed entity play no part in the delete.
   */
  private final EntityDeletionOrUpdateAdapter<MfTrainingHistory> __deletionAdapterOfMfTrainingHistory;

  public MfTrainingHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMfTrainingHistory = new EntityInsertionAdapter<MfTrainingHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MfTrainingHistory` (`ts`,`date`,`account`,`duration`,`hr`,`ftc`,`spo`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MfTrainingHistory entity) {
        // Placeholder order must follow the column list in createQuery: 1 ts, 2 date, 3 account, 4
        // duration, 5 hr, 6 ftc, 7 spo.
        statement.bindLong(1, entity.getTs());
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
        statement.bindLong(4, entity.getDuration());
        statement.bindLong(5, entity.getHr());
        // ftc goes in as REAL through bindDouble, so its fraction is kept.
        statement.bindDouble(6, entity.getFtc());
        // spo is a nullable Integer; a null is bound as NULL instead of being unboxed, which would
        // throw NullPointerException.
        if (entity.getSpo() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSpo());
        }
      }
    };
    this.__deletionAdapterOfMfTrainingHistory = new EntityDeletionOrUpdateAdapter<MfTrainingHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MfTrainingHistory` WHERE `ts` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final MfTrainingHistory entity) {
        statement.bindLong(1, entity.getTs());
      }
    };
  }

  @Override
  public void insert(final MfTrainingHistory history) {
    // Room throws if this blocking call is made on a thread that holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached, which is
    // what happens when the insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMfTrainingHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final MfTrainingHistory... history) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and sums the rows each one changed: two
      // entities where only one ts exists give 1, and an empty array gives 0.
      _result += __deletionAdapterOfMfTrainingHistory.handleMultiple(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<MfTrainingHistory>> load(final String account) {
    // ts DESC puts the newest rows first.
    final String _sql = "SELECT * FROM MfTrainingHistory WHERE account = ? ORDER BY ts DESC";
    // The statement is bound once here and reused by every re-run of the query below, so it stays
    // acquired until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds NULL, and account = NULL matches no row in SQL, so the flow then emits
    // empty lists.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // false runs the query outside a transaction; the table-name array tells Room which
    // invalidations trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"MfTrainingHistory"},
      new Callable<List<MfTrainingHistory>>() {
        @Override
        public List<MfTrainingHistory> call() throws Exception {
          // Each run opens a fresh cursor on the shared statement and closes it in finally, even
          // if mapping a row throws.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are looked up by name on each run; a missing column throws rather
            // than reading the wrong field.
            final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
            final int _cursorIndexOfFtc = CursorUtil.getColumnIndexOrThrow(_cursor, "ftc");
            final int _cursorIndexOfSpo = CursorUtil.getColumnIndexOrThrow(_cursor, "spo");
            // The list is sized from getCount; an empty result yields an empty list, never null.
            final List<MfTrainingHistory> _result = new ArrayList<MfTrainingHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MfTrainingHistory _item;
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
              final long _tmpDuration;
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              final int _tmpHr;
              _tmpHr = _cursor.getInt(_cursorIndexOfHr);
              final double _tmpFtc;
              _tmpFtc = _cursor.getDouble(_cursorIndexOfFtc);
              final Integer _tmpSpo;
              // spo is the only numeric column checked for NULL, because getInt would return 0 for
              // a NULL and hide the missing value.
              if (_cursor.isNull(_cursorIndexOfSpo)) {
                _tmpSpo = null;
              } else {
                _tmpSpo = _cursor.getInt(_cursorIndexOfSpo);
              }
              _item = new MfTrainingHistory(_tmpTs,_tmpDate,_tmpAccount,_tmpDuration,_tmpHr,_tmpFtc,_tmpSpo);
              _result.add(_item);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        }

        @Override
        public void finalize() {
          // The shared statement goes back to Room's pool only when this Callable is garbage
          // collected, since the flow may re-run the query until then.
          _statement.release();
        }
      });
  }

  /**
   * No type converters are needed: every column maps to a primitive, a boxed Integer or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
