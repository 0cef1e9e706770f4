/*
 * Upgrades schema version 3 to 4 by adding nullable rr to Historical and nap to SleepData;
 * existing rows get NULL in both.
 */
package com.zendatro.nexring.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class Migration34 extends Migration {
    public Migration34() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `Historical` ADD COLUMN `rr` INTEGER");
        database.execSQL("ALTER TABLE `SleepData` ADD COLUMN `nap` INTEGER");
    }
}
