/*
 * Implements the workout record DAO on Room's SQLite layer. The constructor builds three statement
 * adapters, one each for insert, update and delete. They bind a record's seven columns or its
 * startTs, and each write method runs its adapter inside its own transaction. The reads bind the
 * account and day into pooled RoomSQLiteQuery objects, walk the cursor and rebuild WorkoutData
 * objects in the constructor's column order. The blocking reads release their query when they
 * finish, while load hands its query to a Flow that re-runs it whenever the WorkoutData table
 * changes.
 */
package com.zendatro.nexring.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class WorkoutDataDao_Impl implements WorkoutDataDao {
    /**
     * Database shared by every adapter and query; its transaction methods frame each write.
     */
    private final RoomDatabase __db;
    /**
     * Binds all seven columns in table order; INSERT OR ABORT makes a constraint violation, such
     * as a duplicate key, abort the statement and throw.
     */
    private final EntityInsertionAdapter<WorkoutData> __insertionAdapterOfWorkoutData;
    /**
     * Deletes rows matching the record's startTs only; the other fields of the passed record play
     * no part.
     */
    private final EntityDeletionOrUpdateAdapter<WorkoutData> __deletionAdapterOfWorkoutData;
    /**
     * Rewrites every column of the row whose startTs matches the record.
     */
    private final EntityDeletionOrUpdateAdapter<WorkoutData> __updateAdapterOfWorkoutData;

    public WorkoutDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWorkoutData = new EntityInsertionAdapter<WorkoutData>(__db) {
            public String createQuery() {
                return "INSERT OR ABORT INTO `WorkoutData` (`startTs`,`endTs`,`date`,`account`,`type`,`intensity`,`syncData`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, WorkoutData value) {
                statement.bindLong(1, value.getStartTs());
                statement.bindLong(2, value.getEndTs());
                // A null text value is bound as SQL NULL explicitly rather than passed to
                // bindString.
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
                statement.bindLong(5, value.getType());
                statement.bindLong(6, value.getIntensity());
                // syncData is a boxed Integer: null is stored as SQL NULL, otherwise its int value
                // is bound as a long.
                if (value.getSyncData() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getSyncData().intValue());
                }
            }
        };
        this.__deletionAdapterOfWorkoutData = new EntityDeletionOrUpdateAdapter<WorkoutData>(__db) {
            public String createQuery() {
                return "DELETE FROM `WorkoutData` WHERE `startTs` = ?";
            }

            public void bind(SupportSQLiteStatement statement, WorkoutData value) {
                statement.bindLong(1, value.getStartTs());
            }
        };
        this.__updateAdapterOfWorkoutData = new EntityDeletionOrUpdateAdapter<WorkoutData>(__db) {
            public String createQuery() {
                return "UPDATE OR ABORT `WorkoutData` SET `startTs` = ?,`endTs` = ?,`date` = ?,`account` = ?,`type` = ?,`intensity` = ?,`syncData` = ? WHERE `startTs` = ?";
            }

            public void bind(SupportSQLiteStatement statement, WorkoutData value) {
                statement.bindLong(1, value.getStartTs());
                statement.bindLong(2, value.getEndTs());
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
                statement.bindLong(5, value.getType());
                statement.bindLong(6, value.getIntensity());
                if (value.getSyncData() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getSyncData().intValue());
                }
                // Same value as placeholder 1, so the key column is written back unchanged and the
                // row is located by the record's current startTs; a record whose startTs was
                // altered after loading matches no row or a different one.
                statement.bindLong(8, value.getStartTs());
            }
        };
    }

    public void insert(WorkoutData data) {
        // Room throws here if the call comes from inside a suspending coroutine transaction, which
        // these blocking methods must not join.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfWorkoutData.insert(data);
            // Reached only if the insert did not throw; otherwise endTransaction in finally rolls
            // the insert back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void update(WorkoutData data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE once; a record whose startTs matches no row changes nothing
            // and raises no error.
            this.__updateAdapterOfWorkoutData.handle(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void update(WorkoutData[] data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All records are updated inside one transaction, so a failure on any of them rolls
            // back those already applied.
            this.__updateAdapterOfWorkoutData.handleMultiple(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public int delete(WorkoutData... data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple sums the rows each DELETE affected; two records whose startTs values
            // each match one row give 2, and an empty array gives 0.
            int _total = this.__deletionAdapterOfWorkoutData.handleMultiple(data) + 0;
            this.__db.setTransactionSuccessful();
            // Returning inside try still runs endTransaction after the success flag is set, so the
            // deletes commit.
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    public Flow<List<WorkoutData>> load(String account) {
        // The query comes from Room's shared pool and must be released once; here that happens
        // only when the callable is finalized, because the same bound query is re-executed on
        // every table change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WorkoutData WHERE account = ? ORDER BY startTs DESC", 1);
        // SQL NULL never equals anything, so a null account yields an empty list rather than rows
        // with a null account.
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }
        // false runs the query outside a transaction; the table array tells Room which table's
        // invalidation triggers a new emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"WorkoutData"}, new Callable<List<WorkoutData>>() {
            public void finalize() {
                _statement.release();
            }

            public List<WorkoutData> call() {
                // Runs once per emission; the cursor is not copied into memory and no cancellation
                // signal is given.
                Cursor _cursor = DBUtil.query(WorkoutDataDao_Impl.this.__db, _statement, false, null);
                try {
                    // Indices are looked up by name because SELECT * fixes no column order; a
                    // missing column throws instead of reading the wrong data.
                    int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
                    int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
                    int _cursorIndexOfSyncData = CursorUtil.getColumnIndexOrThrow(_cursor, "syncData");
                    // Pre-sizing to the row count avoids list growth; no matching rows give an
                    // empty list, never null.
                    List<WorkoutData> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
                        long _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
                        String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                        String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);
                        int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        int _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
                        // isNull is checked first because getInt does not report NULL, so a stored
                        // NULL stays null instead of becoming a number.
                        Integer _tmpSyncData = _cursor.isNull(_cursorIndexOfSyncData) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSyncData));
                        // Argument order must match the WorkoutData constructor: startTs, endTs,
                        // date, account, type, intensity, syncData.
                        _result.add(new WorkoutData(_tmpStartTs, _tmpEndTs, _tmpDate, _tmpAccount, _tmpType, _tmpIntensity, _tmpSyncData));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query stays bound for the next emission.
                    _cursor.close();
                }
            }
        });
    }

    public List<WorkoutData> getTodayWorkoutDataList(String account, String date) {
        // strftime parses the stored date, shifts it from UTC to local time and formats it as a
        // four-digit year, a dash and the day of the year from 001 to 366, for example 045 for the
        // 45th day. The date argument must use that same form, and a stored value SQLite cannot
        // parse yields NULL and never matches.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WorkoutData WHERE account = ? AND strftime('%Y-%j', date, 'localtime') = ? ORDER BY startTs DESC", 2);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }
        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
            int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");
            int _cursorIndexOfSyncData = CursorUtil.getColumnIndexOrThrow(_cursor, "syncData");
            List<WorkoutData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long _tmpStartTs = _cursor.getLong(_cursorIndexOfStartTs);
                long _tmpEndTs = _cursor.getLong(_cursorIndexOfEndTs);
                String _tmpDate = _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate);
                String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                int _tmpIntensity = _cursor.getInt(_cursorIndexOfIntensity);
                Integer _tmpSyncData = _cursor.isNull(_cursorIndexOfSyncData) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSyncData));
                _result.add(new WorkoutData(_tmpStartTs, _tmpEndTs, _tmpDate, _tmpAccount, _tmpType, _tmpIntensity, _tmpSyncData));
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike in load, this query is used once, so it goes back to the pool right after the
            // cursor closes.
            _statement.release();
        }
    }

    public Integer getTodayWorkoutDataCount(String account, String date) {
        // Same account and day filter as getTodayWorkoutDataList, without ORDER BY since only the
        // count is read.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM WorkoutData WHERE account = ? AND strftime('%Y-%j', date, 'localtime') = ?", 2);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }
        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }
        this.__db.assertNotSuspendingTransaction();
        Integer _result = null;
            Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

            try {
                // count(*) without GROUP BY returns exactly one row, so the result is the count, 0
                // when nothing matches; null remains only if that row is missing or NULL.
                if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                    _result = Integer.valueOf(_cursor.getInt(0));
                }
            } finally {
                _cursor.close();
                _statement.release();
            }
        return _result;
    }

    public WorkoutData getTodayLastWorkoutData(String account, String date) {
        // DESC with LIMIT 1 picks the record with the largest startTs for that account and day.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WorkoutData WHERE account = ? AND strftime('%Y-%j', date, 'localtime') = ? ORDER BY startTs DESC LIMIT 1", 2);
        if (account == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, account);
        }
        if (date == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, date);
        }
        this.__db.assertNotSuspendingTransaction();
        WorkoutData _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTs");
            int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "endTs");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "intensity");

            int _cursorIndexOfSyncData = CursorUtil.getColumnIndexOrThrow(_cursor, "syncData");
            // With no matching row _result stays null, so callers must handle null for a day
            // without workouts.
            if (_cursor.moveToFirst()) {
                _result = new WorkoutData(_cursor.getLong(_cursorIndexOfStartTs), _cursor.getLong(_cursorIndexOfEndTs), _cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getString(_cursorIndexOfDate), _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount), _cursor.getInt(_cursorIndexOfType), _cursor.getInt(_cursorIndexOfIntensity), _cursor.isNull(_cursorIndexOfSyncData) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSyncData)));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Empty because no column needs a Room type converter: every field maps to a plain long, int
     * or text column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
