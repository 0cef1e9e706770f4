/*
 * Upgrades schema version 4 to 5: Historical gains nullable workout and fixedStepVer columns, left
 * NULL in existing rows, and a WorkoutData table keyed by startTs is added.
 */
package com.zendatro.nexring.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class Migration45 extends Migration {
    public Migration45() {
        super(4, 5);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `Historical` ADD COLUMN `workout` INTEGER");
        database.execSQL("ALTER TABLE `Historical` ADD COLUMN `fixedStepVer` INTEGER");
        // syncData is the only nullable WorkoutData column; IF NOT EXISTS keeps this statement
        // from failing when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS `WorkoutData` (`startTs` INTEGER NOT NULL, `endTs` INTEGER NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `type` INTEGER NOT NULL, `intensity` INTEGER NOT NULL, `syncData` INTEGER, PRIMARY KEY(`startTs`))");
    }
}
