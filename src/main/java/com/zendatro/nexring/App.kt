/*
 * Holds process-wide state for the app: the sign-in token, the account type, the locale, the
 * notification worker and the tracked activities. A lazily built preferences instance backs every
 * getSpValue, putSpValue and removeSpKeys call and, on first access, migrates or applies a stored
 * language tag. onCreate sets up the database and managers, reloads the token and, when it is
 * non-empty, initialises CssHttps and the account type from the saved account before registering
 * the lifecycle callback. updateCss repeats that setup and, for non-email accounts, logs in again
 * on a background thread to refresh the stored token.
 */
package com.zendatro.nexring

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDexApplication
import com.zendatro.API.HttpResponse
import com.zendatro.account.AccountInlet
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.ui.notification.NrWorkManger
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.ActivityLifecycleCb
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.CssHttps
import com.zendatro.nexring.util.asLocale
import com.zendatro.nexring.util.checkNotificationFeatureDisabled
import com.zendatro.nexring.util.DataSecurityToolsKt.createDefaultSharedPreferences
import com.zendatro.nexring.util.isEmailAddress
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.minutes
import com.zendatro.nexring.util.toLocaleListCompat
import lib.linktop.carering.api.CareRingManager
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * The listener interface is registered in the sp block, but onSharedPreferenceChanged is empty, so
 * preference changes trigger nothing.
 */
class App : MultiDexApplication(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null while notifications are off; toggleNotifications creates and starts it, and every
     * cancel path resets it to null so a later toggle builds a fresh one.
     */
    var mNrWorkManager: NrWorkManger? = null

    /**
     * Replaced whenever changeAccountType gets 0 or 1 and null until then, in which case
     * mobileLoginTask skips the login.
     */
    var accountInlet: AccountInlet? = null

    val mActivityLifecycleCb = ActivityLifecycleCb()

    /**
     * Passed to each new NrWorkManger; changed only by changeLanguage below Android 13 and by the
     * sp block.
     */
    var locale: Locale = Locale.getDefault()

    /**
     * Empty means signed out, as isSignIn tests; loaded in onCreate and replaced after a
     * successful mobile login.
     */
    var signInToken = ""

    var syncDeviceProfile = false

    var dayCount = 1L

    /**
     * Starts at 0 and is later set by changeAccountType.
     */
    val accountType = MutableLiveData(0)

    /**
     * Throws NullPointerException when either manifest entry is missing, and neither onCreate nor
     * updateCss catches it.
     */
    fun getAppKeySecret(): Pair<String, String> {
        val info: ApplicationInfo
        // API 33 added the ApplicationInfoFlags overload; older releases use the int-flag form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            info = packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            @Suppress("DEPRECATION")
            info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        }
        val key = info.metaData.getString("appkey")
        val secret = info.metaData.getString("appsecret")
        if (null == key || null == secret) {
            throw NullPointerException("Unable to read [appkey] and [appsecret], please configure them in AndroidManifest.xml.")
        }
        return Pair(key, secret)
    }

    fun canSyncHistoricalDataFromDevice(): Boolean {
        val sinceLastSyncMs = System.currentTimeMillis() - AccountSp.singleton.lastLoadHistoricalDataTs
        // After a return from the background the wait is 5 minutes and the flag is cleared on
        // success, so later checks use the 30-minute rule; e.g. 6 minutes since the last load
        // returns true in background mode but false in foreground mode.
        if (mActivityLifecycleCb.backgroundFlag) {
            if (sinceLastSyncMs >= minutes(5)) {
                mActivityLifecycleCb.backgroundFlag = false
                return true
            }
        } else {
            if (sinceLastSyncMs >= minutes(30)) {
                return true
            }
        }
        return false
    }

    fun changeAccountType() {
        // Toggles: null or any value other than 1 switches to 1, and 1 switches to 0.
        val accountType = this.accountType.value
        changeAccountType(if (null == accountType || accountType != 1) 1 else 0)
    }

    fun changeAccountType(type: Int) {
        accountType.value = type
        // Other values update the LiveData but leave accountInlet unchanged.
        when (type) {
            0 -> accountInlet = AccountInlet(this, 2)
            1 -> accountInlet = AccountInlet(this, 3)
        }
    }

    fun changeLanguage(newLang: String) {
        putSpValue("key_language", newLang)
        // On Android 13 and later this method only stores the tag; the sp block applies it on a
        // later process start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below Android 13, apply the new locale and recreate the notification worker.
            locale = asLocale(newLang)
            // Cancelling and clearing first makes toggleNotifications build a new worker with the
            // new locale instead of keeping the old one.
            mNrWorkManager?.cancel()
            mNrWorkManager = null
            toggleNotifications()
        }
    }

    fun containsActivity(actName: String): Boolean {
        var bRet = false
        // The loop does not stop at the first match; it only sets a flag.
        for (act in mActivityLifecycleCb.activities) {
            if (act.javaClass.name == actName) {
                bRet = true
            }
        }
        return bRet
    }

    fun finishIfExist(actName: String): Boolean {
        var bRet = false
        // Finishes every instance whose class name matches, not only the first, and returns
        // whether any matched.
        for (act in mActivityLifecycleCb.activities) {
            if (act.javaClass.name == actName) {
                act.finish()
                bRet = true
            }
        }
        return bRet
    }

    fun finishOtherActivities(currAct: Activity) {
        for (act in mActivityLifecycleCb.activities) {
            // Compares by equality, so every tracked activity except this instance is finished.
            if (act != currAct) {
                act.finish()
            }
        }
    }

    /**
     * The first call to getSpValue, putSpValue or removeSpKeys runs this block, so the language
     * migration happens before any preference is read or written through them.
     */
    private val sp: SharedPreferences by lazy {
        val preferences = createDefaultSharedPreferences(this)
        preferences.registerOnSharedPreferenceChangeListener(this)
        if (preferences.contains("key_language")) {
            val locale = preferences.getString("key_language", "") ?: ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 onwards, the stored key is dropped after migration.
                // Apply the stored language tag if no app locale is set yet.
                if (locale.isNotEmpty()) {
                    // An app locale that is already set wins over the stored tag; the key is
                    // removed either way, so this branch acts once.
                    if (AppCompatDelegate.getApplicationLocales().toLanguageTags().isEmpty()) {
                        toLocaleListCompat(locale)
                    }
                }
                preferences.edit().remove("key_language").apply()
            } else {
                // Android 12 and earlier (< Android 13)
                if (locale.isNotEmpty()) {
                    toLocaleListCompat(locale)
                    // Below Android 13 the field mirrors the stored tag on every process start.
                    this.locale = asLocale(locale)
                }
            }
        }
        preferences
    }

    /**
     * Defaults to true when the key has never been written.
     */
    var isFirstUse: Boolean
        get() = getSpValue("key_first_use_app", true)
        set(first) {
            putSpValue("key_first_use_app", first)
        }

    fun isSignIn(): Boolean {
        return signInToken.isNotEmpty()
    }

    /**
     * Empty string when no account has been saved.
     */
    val signInAccount: String
        get() = getSpValue("key_sign_in_account", "")

    fun isAppForeground(): Boolean {
        return mActivityLifecycleCb.isAppForeground()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getSpValue(key: String, defVal: T): T {
        var value: T = defVal
        val sp = this.sp
        if (defVal is Boolean) {
            val v = sp.getBoolean(key, defVal)
            value = v as T
        } else if (defVal is Int) {
            val v = sp.getInt(key, defVal)
            value = v as T
        } else if (defVal is Long) {
            val v = sp.getLong(key, defVal)
            value = v as T
        } else if (defVal is String) {
            val v = sp.getString(key, defVal)
            value = v as T
        } else {
            loge("getSpValue return null, key:" + key + ", defVal:" + defVal)
        }
        return value
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        // Database and ring manager are set up before the first preference read below.
        AppDatabase.init(this)
        CareRingManager.init(this)
        // A stored non-empty token means this start counts as signed in.
        signInToken = getSpValue("key_sign_in_token", "")
        if (isSignIn()) {
            val account = signInAccount
            val password = getSpValue("key_sign_in_password", "")
            val appKeySecret = getAppKeySecret()
            CssHttps.init(this, appKeySecret.component1(), appKeySecret.component2(), account, password)
            // Email-shaped accounts select type 0 and all others type 1, which also creates the
            // matching AccountInlet.
            if (isEmailAddress(account)) {
                changeAccountType(0)
            } else {
                changeAccountType(1)
            }
            // Per-account storage is opened only on a signed-in start.
            AccountSp.Companion.init(this, account)
        }
        BleDevManager.init(this)
        registerActivityLifecycleCallbacks(mActivityLifecycleCb)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // empty function
    }

    fun <T> putSpValue(key: String, value: T) {
        val editor: SharedPreferences.Editor? = sp.edit()
        if (editor != null) {
            var ret: SharedPreferences.Editor? = null
            // Accepts the same four types as getSpValue; any other type logs and writes nothing.
            if (value is Boolean) {
                ret = editor.putBoolean(key, value)
            } else if (value is Int) {
                ret = editor.putInt(key, value)
            } else if (value is Long) {
                ret = editor.putLong(key, value)
            } else if (value is String) {
                ret = editor.putString(key, value)
            } else {
                loge("putSpValue but object not match type, key:" + key + ", val:" + value)
            }
            if (ret != null) {
                // apply makes the value visible in memory at once but writes it to disk
                // asynchronously.
                ret.apply()
            }
        }
    }

    /**
     * All removals go into one editor and are committed with a single apply.
     */
    fun removeSpKeys(vararg keys: String) {
        val editor: SharedPreferences.Editor? = sp.edit()
        if (null != editor) {
            for (key in keys) {
                editor.remove(key)
            }
            editor.apply()
        }
    }

    fun toggleNotifications() {
        // Three outcomes: a disabled feature forces the account flag off and drops the worker, an
        // enabled flag starts a worker only if none exists so repeated calls start no duplicates,
        // and a disabled flag drops the worker.
        if (checkNotificationFeatureDisabled(this) /* Check if the notification function is disabled */) {
            // Disable notifications
            AccountSp.singleton.isNotificationEnabled = false
            mNrWorkManager?.cancel()
            mNrWorkManager = null
        } else if (AccountSp.singleton.isNotificationEnabled) {
            // Initialize worker manager on enabled
            if (null == mNrWorkManager) {
                // The worker keeps the locale current at creation; changeLanguage recreates it to
                // pick up a new one.
                val worker = NrWorkManger(this, locale)
                worker.start()
                mNrWorkManager = worker
            }
        } else {
            // Destroy worker manager on disabled
            mNrWorkManager?.cancel()
            mNrWorkManager = null
        }
    }

    fun updateCss() {
        // Tears down the previous client before re-initialising it with the saved credentials.
        CssHttps.destroy(this)
        val account = signInAccount
        val password = getSpValue("key_sign_in_password", "")
        val appKeySecret = getAppKeySecret()
        CssHttps.init(this, appKeySecret.component1(), appKeySecret.component2(), account, password)
        if (isEmailAddress(account)) {
            changeAccountType(0)
        } else {
            changeAccountType(1)
            // changeAccountType(1) has already set accountInlet, so the background task finds an
            // inlet to log in with.
            Thread { mobileLoginTask(this, account, password) }.start()
        }
    }

    private fun mobileLoginTask(app: App, account: String, password: String) {
        // Stays null when accountInlet is null, and then the method does nothing.
        var hr: HttpResponse? = null
        val accountInlet = app.accountInlet
        if (null != accountInlet) {
            hr = accountInlet.mobileLogin("+86", account, password)
        }
        // Only an HTTP 200 body is parsed; other codes are dropped without logging.
        if (null != hr && hr.code == 200) {
            try {
                val jsonString = hr.content
                val jsonObject = JSONObject(jsonString)
                // A missing state counts as 0 and is accepted; any other value leaves the token
                // unchanged.
                val state = jsonObject.optInt("state", 0)
                if (state == 0) {
                    // getString throws JSONException when the key is absent, which the catch below
                    // logs, so the old token is kept.
                    app.signInToken = jsonObject.getString("t")
                    app.putSpValue("key_sign_in_token", app.signInToken)
                    // The token is also written to the separate oauth preferences file under
                    // token, so both stores carry the new value.
                    app.getSharedPreferences("oauth", Context.MODE_PRIVATE).edit().putString("token", app.signInToken).apply()
                }
            } catch (e: JSONException) {
                loge("mobileLoginTask parse failed: " + e.message)
            }
        }
    }
}
