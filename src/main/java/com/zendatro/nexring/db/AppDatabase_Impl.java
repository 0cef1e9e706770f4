/*
 * Implements AppDatabase on top of Room for a schema of five tables at version 5. Room calls
 * createOpenHelper when the database is set up, and the delegate inside it creates, drops and
 * checks those tables. Its onOpen stores the opened connection in mDatabase and starts change
 * tracking for the table names listed in createInvalidationTracker, which DAO queries depend on to
 * notify observers. The five volatile DAO fields are the only state held here; each DAO getter
 * fills its field once under this object's lock and then reuses it. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.zendatro.nexring.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "unchecked" suppression covers the raw HashSet types used for the empty foreign-key and
 * index sets in onValidateSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Stays null until getHistoricalDao first runs; volatile so that the getter's unlocked null
  // check sees a fully built instance created by another thread inside the synchronized block.
  private volatile HistoricalDao _historicalDao;

  private volatile SleepDataDao _sleepDataDao;

  private volatile SleepDataTagDao _sleepDataTagDao;

  private volatile MfTrainingHistoryDao _mfTrainingHistoryDao;

  private volatile WorkoutDataDao _workoutDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 5 passed to the delegate is the schema version. When the stored version differs, Room
    // either runs migrations or falls back to dropAllTables followed by createAllTables. The first
    // hash string after the delegate must equal the identity_hash written in createAllTables, or
    // Room treats the schema as changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Historical is keyed by ts alone, so two rows with the same ts conflict. Only sourceBy,
        // rawHr, rr, workout and fixedStepVer may be NULL. Any change here must also be made to
        // the matching columns in onValidateSchema, or opening the database fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Historical` (`ts` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `sourceBy` TEXT, `motion` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `rawHr` TEXT, `hrv` INTEGER NOT NULL, `spo2` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `skinTc` REAL NOT NULL, `rr` INTEGER, `workout` INTEGER, `fixedStepVer` INTEGER, PRIMARY KEY(`ts`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SleepData` (`sleepEnd` INTEGER NOT NULL, `sleepStart` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `hr` REAL NOT NULL, `hrv` REAL NOT NULL, `br` REAL NOT NULL, `spo2` REAL, `ftcBase` REAL NOT NULL, `ftcAvg` REAL NOT NULL, `ftcMax` REAL NOT NULL, `ftcMin` REAL NOT NULL, `hrDip` REAL NOT NULL, `duration` INTEGER NOT NULL, `qualityDuration` INTEGER NOT NULL, `deepDuration` INTEGER NOT NULL, `efficiency` REAL NOT NULL, `sleepStages` TEXT NOT NULL, `nap` INTEGER, PRIMARY KEY(`sleepEnd`))");
        // SleepDataTag is the only table whose key is assigned by SQLite (AUTOINCREMENT). The
        // other four are keyed by a timestamp column supplied by the caller.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SleepDataTag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `type` INTEGER NOT NULL, `tags` TEXT NOT NULL, `highLight` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MfTrainingHistory` (`ts` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `duration` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `ftc` REAL NOT NULL, `spo` INTEGER, PRIMARY KEY(`ts`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `WorkoutData` (`startTs` INTEGER NOT NULL, `endTs` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `type` INTEGER NOT NULL, `intensity` INTEGER NOT NULL, `syncData` INTEGER, PRIMARY KEY(`startTs`))");
        // Room reads the single row with id 42 on open to spot a schema that changed without a
        // version bump. INSERT OR REPLACE keeps exactly one such row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7cf443d8e070c5eb3829ded38f7c5df8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // No table here declares foreign keys, so the order of the drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `Historical`");
        db.execSQL("DROP TABLE IF EXISTS `SleepData`");
        db.execSQL("DROP TABLE IF EXISTS `SleepDataTag`");
        db.execSQL("DROP TABLE IF EXISTS `MfTrainingHistory`");
        db.execSQL("DROP TABLE IF EXISTS `WorkoutData`");
        // mCallbacks may be null, so each hook checks before notifying the registered
        // RoomDatabase.Callback objects in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Listeners hear about the destructive reset only after all five tables are gone.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Reached only for a brand-new database file, after the tables have been created, so
        // callbacks can seed data into the empty tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase has to be set before tracking starts and before any callback runs. Callbacks
        // run last, so they see a database whose invalidation tracking is already in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before a migration alters tables, so they cannot fire
        // partway through.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first table that differs stops the check and returns a failure with
        // Expected and Found text, which Room reports as a failed migration.
        final HashMap<String, TableInfo.Column> _columnsHistorical = new HashMap<>(14);
        // Column arguments are name, SQL type, notNull, position in the primary key (1 = first key
        // column, 0 = not a key column), default value, and origin (1 = declared by the entity).
        _columnsHistorical.put("ts", new TableInfo.Column("ts", "INTEGER", true, 1, null, 1));
        _columnsHistorical.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsHistorical.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, 1));
        _columnsHistorical.put("sourceBy", new TableInfo.Column("sourceBy", "TEXT", false, 0, null, 1));
        _columnsHistorical.put("motion", new TableInfo.Column("motion", "INTEGER", true, 0, null, 1));
        _columnsHistorical.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
        _columnsHistorical.put("rawHr", new TableInfo.Column("rawHr", "TEXT", false, 0, null, 1));
        _columnsHistorical.put("hrv", new TableInfo.Column("hrv", "INTEGER", true, 0, null, 1));
        _columnsHistorical.put("spo2", new TableInfo.Column("spo2", "INTEGER", true, 0, null, 1));
        _columnsHistorical.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        _columnsHistorical.put("skinTc", new TableInfo.Column("skinTc", "REAL", true, 0, null, 1));
        _columnsHistorical.put("rr", new TableInfo.Column("rr", "INTEGER", false, 0, null, 1));
        _columnsHistorical.put("workout", new TableInfo.Column("workout", "INTEGER", false, 0, null, 1));
        _columnsHistorical.put("fixedStepVer", new TableInfo.Column("fixedStepVer", "INTEGER", false, 0, null, 1));
        // Empty because Historical has no foreign keys or indices. Adding an index to the entity
        // needs a matching entry here, or validation fails.
        final HashSet _foreignKeysHistorical = new HashSet<>(0);
        final HashSet _indicesHistorical = new HashSet<>(0);
        final TableInfo _infoHistorical = new TableInfo("Historical", _columnsHistorical, _foreignKeysHistorical, _indicesHistorical);
        // Reads the live table definition from SQLite. TableInfo.equals compares the name, the
        // columns, the foreign keys and the indices.
        final TableInfo _existingHistorical = TableInfo.read(db, "Historical");
        // For example, a file where skinTc is stored as INTEGER instead of REAL makes this
        // comparison fail, and opening is rejected.
        if (!_infoHistorical.equals(_existingHistorical)) {
          return new RoomOpenHelper.ValidationResult(false, "Historical(com.zendatro.nexring.db.Historical).\n"
                  + " Expected:\n" + _infoHistorical + "\n"
                  + " Found:\n" + _existingHistorical);
        }
        final HashMap<String, TableInfo.Column> _columnsSleepData = new HashMap<>(19);
        _columnsSleepData.put("sleepEnd", new TableInfo.Column("sleepEnd", "INTEGER", true, 1, null, 1));
        _columnsSleepData.put("sleepStart", new TableInfo.Column("sleepStart", "INTEGER", true, 0, null, 1));
        _columnsSleepData.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsSleepData.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, 1));
        _columnsSleepData.put("hr", new TableInfo.Column("hr", "REAL", true, 0, null, 1));
        _columnsSleepData.put("hrv", new TableInfo.Column("hrv", "REAL", true, 0, null, 1));
        _columnsSleepData.put("br", new TableInfo.Column("br", "REAL", true, 0, null, 1));
        // spo2 here is a nullable REAL, unlike the NOT NULL INTEGER spo2 column in Historical.
        _columnsSleepData.put("spo2", new TableInfo.Column("spo2", "REAL", false, 0, null, 1));
        _columnsSleepData.put("ftcBase", new TableInfo.Column("ftcBase", "REAL", true, 0, null, 1));
        _columnsSleepData.put("ftcAvg", new TableInfo.Column("ftcAvg", "REAL", true, 0, null, 1));
        _columnsSleepData.put("ftcMax", new TableInfo.Column("ftcMax", "REAL", true, 0, null, 1));
        _columnsSleepData.put("ftcMin", new TableInfo.Column("ftcMin", "REAL", true, 0, null, 1));
        _columnsSleepData.put("hrDip", new TableInfo.Column("hrDip", "REAL", true, 0, null, 1));
        _columnsSleepData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsSleepData.put("qualityDuration", new TableInfo.Column("qualityDuration", "INTEGER", true, 0, null, 1));
        _columnsSleepData.put("deepDuration", new TableInfo.Column("deepDuration", "INTEGER", true, 0, null, 1));
        _columnsSleepData.put("efficiency", new TableInfo.Column("efficiency", "REAL", true, 0, null, 1));
        _columnsSleepData.put("sleepStages", new TableInfo.Column("sleepStages", "TEXT", true, 0, null, 1));
        _columnsSleepData.put("nap", new TableInfo.Column("nap", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysSleepData = new HashSet<>(0);
        final HashSet _indicesSleepData = new HashSet<>(0);
        final TableInfo _infoSleepData = new TableInfo("SleepData", _columnsSleepData, _foreignKeysSleepData, _indicesSleepData);
        final TableInfo _existingSleepData = TableInfo.read(db, "SleepData");
        if (!_infoSleepData.equals(_existingSleepData)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepData(com.zendatro.nexring.db.SleepData).\n"
                  + " Expected:\n" + _infoSleepData + "\n"
                  + " Found:\n" + _existingSleepData);
        }
        final HashMap<String, TableInfo.Column> _columnsSleepDataTag = new HashMap<>(6);
        // id is the primary key at position 1; its AUTOINCREMENT clause in createAllTables is not
        // part of what these column entries describe.
        _columnsSleepDataTag.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSleepDataTag.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsSleepDataTag.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, 1));
        _columnsSleepDataTag.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSleepDataTag.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        _columnsSleepDataTag.put("highLight", new TableInfo.Column("highLight", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSleepDataTag = new HashSet<>(0);
        final HashSet _indicesSleepDataTag = new HashSet<>(0);
        final TableInfo _infoSleepDataTag = new TableInfo("SleepDataTag", _columnsSleepDataTag, _foreignKeysSleepDataTag, _indicesSleepDataTag);
        final TableInfo _existingSleepDataTag = TableInfo.read(db, "SleepDataTag");
        if (!_infoSleepDataTag.equals(_existingSleepDataTag)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepDataTag(com.zendatro.nexring.db.SleepDataTag).\n"
                  + " Expected:\n" + _infoSleepDataTag + "\n"
                  + " Found:\n" + _existingSleepDataTag);
        }
        final HashMap<String, TableInfo.Column> _columnsMfTrainingHistory = new HashMap<>(7);
        _columnsMfTrainingHistory.put("ts", new TableInfo.Column("ts", "INTEGER", true, 1, null, 1));
        _columnsMfTrainingHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsMfTrainingHistory.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, 1));
        _columnsMfTrainingHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsMfTrainingHistory.put("hr", new TableInfo.Column("hr", "INTEGER", true, 0, null, 1));
        _columnsMfTrainingHistory.put("ftc", new TableInfo.Column("ftc", "REAL", true, 0, null, 1));
        _columnsMfTrainingHistory.put("spo", new TableInfo.Column("spo", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysMfTrainingHistory = new HashSet<>(0);
        final HashSet _indicesMfTrainingHistory = new HashSet<>(0);
        final TableInfo _infoMfTrainingHistory = new TableInfo("MfTrainingHistory", _columnsMfTrainingHistory, _foreignKeysMfTrainingHistory, _indicesMfTrainingHistory);
        final TableInfo _existingMfTrainingHistory = TableInfo.read(db, "MfTrainingHistory");
        if (!_infoMfTrainingHistory.equals(_existingMfTrainingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "MfTrainingHistory(com.zendatro.nexring.db.MfTrainingHistory).\n"
                  + " Expected:\n" + _infoMfTrainingHistory + "\n"
                  + " Found:\n" + _existingMfTrainingHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsWorkoutData = new HashMap<>(7);
        _columnsWorkoutData.put("startTs", new TableInfo.Column("startTs", "INTEGER", true, 1, null, 1));
        _columnsWorkoutData.put("endTs", new TableInfo.Column("endTs", "INTEGER", true, 0, null, 1));
        _columnsWorkoutData.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsWorkoutData.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, 1));
        _columnsWorkoutData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsWorkoutData.put("intensity", new TableInfo.Column("intensity", "INTEGER", true, 0, null, 1));
        _columnsWorkoutData.put("syncData", new TableInfo.Column("syncData", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysWorkoutData = new HashSet<>(0);
        final HashSet _indicesWorkoutData = new HashSet<>(0);
        final TableInfo _infoWorkoutData = new TableInfo("WorkoutData", _columnsWorkoutData, _foreignKeysWorkoutData, _indicesWorkoutData);
        final TableInfo _existingWorkoutData = TableInfo.read(db, "WorkoutData");
        if (!_infoWorkoutData.equals(_existingWorkoutData)) {
          return new RoomOpenHelper.ValidationResult(false, "WorkoutData(com.zendatro.nexring.db.WorkoutData).\n"
                  + " Expected:\n" + _infoWorkoutData + "\n"
                  + " Found:\n" + _existingWorkoutData);
        }
        // Reached only when all five tables match; the message is null because nothing failed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs restoring after a migration, so this hook is empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "7cf443d8e070c5eb3829ded38f7c5df8", "1d98de469efbdd4003ce487f38bc54bb");
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which SQLite implementation backs the
    // helper.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migration steps exist, so an upgrade from an older version depends on
    // migrations supplied through the builder or on a destructive fallback. Arrays.asList() with
    // no arguments returns a fixed-size empty list.
    final List<Migration> _autoMigrations = Arrays.asList();
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are needed, since no automatic migrations are declared.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. Room checks
    // this map against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoricalDao.class, HistoricalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDataDao.class, SleepDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDataTagDao.class, SleepDataTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MfTrainingHistoryDao.class, MfTrainingHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkoutDataDao.class, WorkoutDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these five tables are observed. A write to any of them notifies observers of queries
    // that read it, for example the Flow returned by MfTrainingHistoryDao.load.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Historical","SleepData","SleepDataTag","MfTrainingHistory","WorkoutData");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction, so either every table is emptied or, if one
      // statement fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Historical`");
      _db.execSQL("DELETE FROM `SleepData`");
      _db.execSQL("DELETE FROM `SleepDataTag`");
      _db.execSQL("DELETE FROM `MfTrainingHistory`");
      _db.execSQL("DELETE FROM `WorkoutData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even after a failed delete. The full WAL checkpoint moves
      // pages into the main file before VACUUM shrinks it. VACUUM is skipped when a caller's outer
      // transaction is still open, because SQLite forbids it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking. The first call builds one HistoricalDao_Impl bound to this database,
  // and every later call returns that same instance.
  @Override
  public HistoricalDao getHistoricalDao() {
    if (_historicalDao != null) {
      return _historicalDao;
    } else {
      synchronized(this) {
        if(_historicalDao == null) {
          _historicalDao = new HistoricalDao_Impl(this);
        }
        return _historicalDao;
      }
    }
  }

  // Same lazy single-instance pattern as getHistoricalDao, for SleepDataDao.
  @Override
  public SleepDataDao getSleepDataDao() {
    if (_sleepDataDao != null) {
      return _sleepDataDao;
    } else {
      synchronized(this) {
        if(_sleepDataDao == null) {
          _sleepDataDao = new SleepDataDao_Impl(this);
        }
        return _sleepDataDao;
      }
    }
  }

  // Same lazy single-instance pattern, for SleepDataTagDao.
  @Override
  public SleepDataTagDao getSleepDataTagDao() {
    if (_sleepDataTagDao != null) {
      return _sleepDataTagDao;
    } else {
      synchronized(this) {
        if(_sleepDataTagDao == null) {
          _sleepDataTagDao = new SleepDataTagDao_Impl(this);
        }
        return _sleepDataTagDao;
      }
    }
  }

  // Same lazy single-instance pattern, for MfTrainingHistoryDao.
  @Override
  public MfTrainingHistoryDao getMfTrainingHistory() {
    if (_mfTrainingHistoryDao != null) {
      return _mfTrainingHistoryDao;
    } else {
      synchronized(this) {
        if(_mfTrainingHistoryDao == null) {
          _mfTrainingHistoryDao = new MfTrainingHistoryDao_Impl(this);
        }
        return _mfTrainingHistoryDao;
      }
    }
  }

  // Same lazy single-instance pattern, for WorkoutDataDao.
  @Override
  public WorkoutDataDao getWorkoutData() {
    if (_workoutDataDao != null) {
      return _workoutDataDao;
    } else {
      synchronized(this) {
        if(_workoutDataDao == null) {
          _workoutDataDao = new WorkoutDataDao_Impl(this);
        }
        return _workoutDataDao;
      }
    }
  }
}
