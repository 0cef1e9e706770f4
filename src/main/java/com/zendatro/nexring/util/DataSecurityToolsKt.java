/*
 * Builds encrypted storage: Room databases opened through SQLCipher, and
 * EncryptedSharedPreferences files. createDefaultSharedPreferences is the preferences path with a
 * fixed name. sneakyThrow lets the preferences factory rethrow checked exceptions without
 * declaring them.
 */
package com.zendatro.nexring.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.zendatro.nexring.R;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

public final class DataSecurityToolsKt {
    public static final SharedPreferences createDefaultSharedPreferences(Context context) {
        // The resulting file is named after the package name, an underscore and "preferences".
        return createSharePreference(context, "preferences");
    }

    public static final <T extends RoomDatabase> RoomDatabase.Builder<T> createRoom(Context context, Class<T> klass, int id) {
        // SQLCipher's native libraries must be loaded before any database is opened.
        SQLiteDatabase.loadLibs(context);
        // The passphrase comes from a string resource and is turned into bytes for SupportFactory,
        // which makes Room open the file through SQLCipher.
        String pass = context.getString(R.string.config_db_passphrase);
        char[] pChars = pass.toCharArray();
        byte[] bytes = SQLiteDatabase.getBytes(pChars);
        SupportFactory supportFactory = new SupportFactory(bytes);
        // id is a string resource id holding the database file name. The builder is returned
        // unbuilt so callers can add options before build().
        String path = context.getString(id);
        RoomDatabase.Builder<T> builder = Room.databaseBuilder(context, klass, path);
        builder.openHelperFactory(supportFactory);
        return builder;
    }

    /**
     * Creates shared preferences whose keys and values are encrypted with keysets protected by a key
     * kept in the Android keystore.
     */
    public static final SharedPreferences createSharePreference(Context context, String fileName) {
        try {
            String prefsFileName = context.getPackageName() + "_" + fileName;
            // The keystore key is 256-bit AES-GCM; it is generated on first use and reused under
            // the same alias later.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            return EncryptedSharedPreferences.create(prefsFileName, masterKeyAlias, context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions from the keystore
     * or from file access escape undeclared. The method never returns; its RuntimeException return
     * type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
