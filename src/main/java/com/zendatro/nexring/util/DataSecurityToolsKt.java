package com.zendatro.nexring.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import androidx.room.RoomDatabase;

import com.zendatro.nexring.R;

import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import kotlinx.coroutines.w_2;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import t3.l_2;

import w3.a_2;

public final class DataSecurityToolsKt {
    public static final SharedPreferences createDefaultSharedPreferences(Context context) {
        // Stored in the file named after the package followed by "_preferences".
        return createSharePreference(context, "preferences");
    }

    public static final <T extends RoomDatabase> RoomDatabase.Builder createRoom(Context context, Class<T> klass, int id) {
        // SQLCipher's native libraries must be loaded before the passphrase is converted or the
        // factory is built.
        SQLiteDatabase.loadLibs(context);
        String pass = context.getString(R.string.config_db_passphrase);
        char[] pChars = pass.toCharArray();
        byte[] bytes = SQLiteDatabase.getBytes(pChars);
        SupportFactory supportFactory = new SupportFactory(bytes);
        String path = context.getString(id);
        RoomDatabase.Builder builder = w_2.C(context, klass, path);
        // The factory makes Room open the database through SQLCipher with this passphrase.
        builder.i = supportFactory;
        return builder;
    }

    /**
     * Creates shared preferences whose keys and values are encrypted with keysets protected by a key
     * kept in the Android keystore.
     */
    public static final SharedPreferences createSharePreference(Context context, String fileName) {
        try {
            String prefsFileName = context.getPackageName() + "_" + fileName;

            KeyGenParameterSpec fixedKey = q1.f_2.a;
            // The keystore key must be 256-bit AES-GCM, usable for encrypt and decrypt (purposes
            // 3), with no padding. If authentication is required, the validity period must be at
            // least one second. Any mismatch throws before a key or file is created.
            if (fixedKey.getKeySize() != 256) {
                throw new IllegalArgumentException("invalid key size, want 256 bits got " +
                        fixedKey.getKeySize() + " bits");
            } else if (!Arrays.equals(fixedKey.getBlockModes(), new String[]{"GCM"}))
                throw new IllegalArgumentException("invalid block mode, want GCM got "
                        + Arrays.toString(fixedKey.getBlockModes()));
            else if (fixedKey.getPurposes() != 3)
                throw new IllegalArgumentException("invalid purposes mode, want " +
                        "PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + fixedKey.getPurposes());
            else if (!Arrays.equals(fixedKey.getEncryptionPaddings(), new String[]{"NoPadding"}))
                throw new IllegalArgumentException("invalid padding mode, want NoPadding got "
                        + Arrays.toString(fixedKey.getEncryptionPaddings()));
            else if (fixedKey.isUserAuthenticationRequired() &&
                    fixedKey.getUserAuthenticationValidityDurationSeconds() < 1)
                throw new IllegalArgumentException("per-operation authentication is not supported " +
                        "(UserAuthenticationValidityDurationSeconds must be >0)");

            String keyAlias = fixedKey.getKeystoreAlias();

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The key is generated only on first use; later calls reuse the key under the same
            // alias.
            if (!keyStore.containsAlias(keyAlias)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                keyGenerator.init(fixedKey);
                keyGenerator.generateKey();
            }

            String masterKeyAlias = fixedKey.getKeystoreAlias();
            // Keys use AES256_SIV, which is deterministic, so the same preference name always
            // encrypts to the same stored name. Values use AES256_GCM.
            q1.c_2 keyScheme = q1.c_2.AES256_SIV;
            q1.d_2 valueScheme = q1.d_2.AES256_GCM;

            // Read only for its side effect of loading the class.
            int configMarker = a_2.a;
            l_2.e(new u3.f_2(9), true);
            l_2.f(new w3.c_2());
            u3.a_2.a();

            x3.a_2 keyBuilder = new x3.a_2();
            keyBuilder.e = keyScheme.a();
            keyBuilder.d(context, "__androidx_security_crypto_encrypted_prefs_key_keyset__", prefsFileName);

            String keyUri = "android-keystore://" + masterKeyAlias;
            if (!keyUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            keyBuilder.c = keyUri;

            x3.b_2 keyManager;
            synchronized (keyBuilder) {
                if (keyBuilder.c != null) {
                    keyBuilder.d = keyBuilder.c();
                }
                keyBuilder.f = keyBuilder.b();
                keyManager = new x3.b_2(keyBuilder);
            }
            c2.c_2 keyKeyset = keyManager.a();

            x3.a_2 valueBuilder = new x3.a_2();
            valueBuilder.e = valueScheme.a();
            valueBuilder.d(context, "__androidx_security_crypto_encrypted_prefs_value_keyset__", prefsFileName);
            String valueUri = "android-keystore://" + masterKeyAlias;
            if (!valueUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            valueBuilder.c = valueUri;
            c2.c_2 valueKeyset = valueBuilder.a().a();

            t3.b_2 keyCipher = (t3.b_2) keyKeyset.j(t3.b_2.class);
            t3.a_2 valueCipher = (t3.a_2) valueKeyset.j(t3.a_2.class);

            return new q1.e_2(prefsFileName, context.getSharedPreferences(prefsFileName, 0), valueCipher, keyCipher);
        } catch (Throwable throwable) {
            // Checked exceptions are rethrown unwrapped; nothing is swallowed.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
