/*
 * Stand-in for SQLCipher for Android's SupportFactory (net.zetetic:android-database-sqlcipher),
 * whose native library cannot load on the JVM. It hands every open helper to androidx.sqlite's
 * FrameworkSQLiteOpenHelperFactory; the passphrase is not applied, so the database is a plain
 * SQLite file.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory factory = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return factory.create(configuration);
    }
}
