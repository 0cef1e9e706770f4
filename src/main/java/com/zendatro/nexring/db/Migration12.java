/*
 * Upgrades schema version 1 to 2 by rebuilding SleepDataTag with an autoincrementing id and a
 * nullable highLight column.
 */
package com.zendatro.nexring.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class Migration12 extends Migration {
    public Migration12() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Recreates the tag table with an auto-increment id; existing rows are copied over with new ids.
        database.execSQL("CREATE TABLE IF NOT EXISTS `SleepDataTag_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `account` TEXT NOT NULL, `type` INTEGER NOT NULL, `tags` TEXT NOT NULL, `highLight` TEXT)");
        // highLight is not copied, so every carried-over row has it NULL.
        database.execSQL("INSERT INTO `SleepDataTag_new` (`date`, `account`, `type`, `tags`) SELECT `date`, `account`, `type`, `tags` FROM `SleepDataTag`");
        database.execSQL("DROP TABLE `SleepDataTag`");
        // Renaming last gives the rebuilt table the name queries use, after the old table is gone.
        database.execSQL("ALTER TABLE `SleepDataTag_new` RENAME TO `SleepDataTag`");
    }
}
