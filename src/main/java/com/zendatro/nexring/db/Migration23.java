/*
 * Upgrades schema version 2 to 3 by adding the MfTrainingHistory table, keyed by ts, whose columns
 * match the ones the training history DAO inserts and reads; spo is the only nullable column.
 */
package com.zendatro.nexring.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class Migration23 extends Migration {
    public Migration23() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `MfTrainingHistory` (`ts` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `duration` INTEGER NOT NULL, `hr` INTEGER NOT NULL, `ftc` REAL NOT NULL, `spo` INTEGER, PRIMARY KEY(`ts`))");
    }
}
