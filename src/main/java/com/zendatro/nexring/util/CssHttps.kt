/*
 * Wraps the app's calls to the account, firmware and upload servers in one instance. The
 * companion's init creates that instance, singleton returns it, and destroy drops it, so init must
 * run before singleton is read. A CSSApi is built only for an email-style account, and getToken
 * depends on it. Firmware queries and historical uploads block the calling thread and return their
 * result. Each profile sync method starts its own Thread, reads the token saved in the "oauth"
 * preferences, exchanges the bound-device fields with AccountSp and passes a status code through
 * post to an optional callback.
 */
package com.zendatro.nexring.util

import android.annotation.SuppressLint
import android.content.Context
import com.zendatro.API.CSSApi
import com.zendatro.API.CSSHttpUtil
import com.zendatro.API.CSSResult
import com.zendatro.account.AccountInlet
import java.util.HashMap
import lib.linktop.carering.api.BleDevice
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

class CssHttps private constructor(
    private val context: Context, apiKey: String,
    apiSecret: String, account: String, password: String
) {
    private val tag = CssHttps::class.java.simpleName
    /**
     * Set once in init and null when the account is not an email address; getToken asserts it is
     * non-null.
     */
    private val cssApi: CSSApi?

    fun getToken(): CSSResult<Int, String> {
        return cssApi!!.account("token", null, true)
    }

    /**
     * Returns a code with, on success, the server version, sign, size and downloaded bytes. The
     * code is RESPOND_OK when the download checks out, 201 when the versions match, 202 when sign
     * or size differ, or otherwise the query's own HTTP code.
     */
    fun queryFirmwareUpgrade(cat: String, localVer: String): Pair<Int, Quadruple<String, String, Int, ByteArray>?> {
            val parameters = HashMap<String, String>()
            parameters["cat"] = cat
            parameters["ver"] = localVer
            parameters["pid"] = "30300000"
            val response =
                CSSHttpUtil.httpGet("http://${System.getProperty("nexring.server.host", "firmware.example")}:9037/query_upgrade", parameters, null, null)
            if (response.code == RESPOND_OK) {
                val jsonObject = JSONObject(response.content)
                val serviceVer = jsonObject.optString("ver")
                // This is a plain string comparison, so any version the server reports that
                // differs from localVer, older or newer, leads to a download.
                if (serviceVer == localVer) {
                    // already on the latest version
                    return Pair(201, null)
                }
                val desc = jsonObject.optString("desc")
                val uri = jsonObject.optString("uri")
                val serviceSign = jsonObject.optString("sign")
                val serviceSize = jsonObject.optInt("size")
                logi("queryFirmwareUpgrade prepare download file, url: $uri, desc: $desc, size: $serviceSize, md5: $serviceSign")
                // A second GET fetches the uri the server returned, and its bytes are read from
                // the response's file.
                val responseDown = CSSHttpUtil.httpGet(uri)
                val file = responseDown.file
                val localSize = file.size
                logi("queryFirmwareUpgrade download file, fileSize: $localSize")
                val localSign = md5Checker(file, localSize)
                // Both checks must pass: a server size of 1024 with 1000 bytes downloaded gives
                // 202 even when the signs match.
                return if ((serviceSign == localSign) and (serviceSize == localSize)) {
                    logi("queryFirmwareUpgrade file md5 & size check success")
                    Pair(
                        RESPOND_OK,
                        Quadruple(serviceVer, serviceSign, serviceSize, file)
                    )
                } else {
                    loge("queryFirmwareUpgrade file md5 & size check fail, md5-> service:$serviceSign, local:$localSign, size-> service:$serviceSize, local:$localSize")
                    Pair(202, null)
                }
            } else {
                loge("queryFirmwareUpgrade fail, code " + response.code)
                return Pair(response.code, null)
            }
    }

    /**
     * The profile read runs on a new Thread, so callers get the outcome only through the callback,
     * never as a return value.
     */
    fun syncDeviceProfileFromServer(callback: ((Int) -> Unit)? = null) {
        Thread {
            val token = context.applicationContext.getSharedPreferences("oauth", Context.MODE_PRIVATE)
                .getString("token", null)
            // Only whether a token exists is logged: "***" when present, "null" otherwise.
            logi("syncDeviceProfileFromServer token ${token?.let { "***" }}")
            val response = AccountInlet(context, 3).getProfile(token)
            logi("syncDeviceProfileFromServer code ${response.code}, content ${response.content}")
            // Yields RESPOND_OK after storing the profile, 199 for empty content or any missing or
            // mistyped field, and the server's code otherwise.
            val resultCode = if (response.code == RESPOND_OK) {
                if (response.content.isNotEmpty()) {
                    try {
                    val jsonObj = JSONObject(response.content)
                    // getString and getInt throw JSONException for a missing key, so every field
                    // except gen is required. All reads finish before the first AccountSp write,
                    // so a bad profile leaves stored values untouched.
                    val sn = jsonObj.getString("sn")
                    val chipMode = jsonObj.getInt("mchp")
                    val mac = jsonObj.getString("mac")
                    val size = jsonObj.getInt("sz")
                    val color = jsonObj.getInt("clr")
                    val generation = if (jsonObj.has("gen")) jsonObj.getInt("gen") else null
                    val firmware = jsonObj.getString("fv")
                    AccountSp.singleton.putSerialNumber(sn)
                    AccountSp.singleton.putBondBleDevice(mac, color, size, chipMode, generation)
                    AccountSp.singleton.putBondBleDeviceFirmwareVersion(firmware)
                    RESPOND_OK
                    } catch (e: JSONException) {
                        loge("syncDeviceProfileFromServer parse fail", e)
                        // unusable profile content
                        199
                    }
                } else {
                    // empty profile content
                    199
                }
            } else {
                response.code
            }
            // The stored BLE device is refreshed only on success, and before the callback runs, so
            // the callback sees the updated device.
            post {
                if (resultCode == RESPOND_OK) {
                    BleDevManager.singleton.refreshStorageBleDevice()
                }
                callback?.invoke(resultCode)
            }
        }.start()
    }

    fun syncDeviceProfileToServer(callback: ((Int) -> Unit)? = null) {
        Thread {
            val token = context.applicationContext.getSharedPreferences("oauth", Context.MODE_PRIVATE)
                .getString("token", null)
            logi("syncDeviceProfileToServer token ${token?.let { "***" }}")
            val accountInlet = AccountInlet(context, 3)
            val jsonObj = JSONObject()
            // sn is always sent, the device fields only when a bond device exists, and gen only
            // when it is non-null.
            jsonObj.put("sn", AccountSp.singleton.getSerialNumber())
            val bondBleDevice: BleDevice? = AccountSp.singleton.bondBleDevice
            if (bondBleDevice != null) {
                jsonObj.put("mchp", bondBleDevice.chipMode)
                jsonObj.put("mac", bondBleDevice.device.address)
                jsonObj.put("sz", bondBleDevice.size)
                jsonObj.put("clr", bondBleDevice.color)
                if (bondBleDevice.generation != null) {
                    jsonObj.put("gen", bondBleDevice.generation)
                }
            }
            jsonObj.put("fv", AccountSp.singleton.bondBleDeviceFirmwareVersion)
            val content = jsonObj.toString()
            logi("syncDeviceProfileToServer content $content")
            val response = accountInlet.setProfile(token, content)
            logi("syncDeviceProfileToServer code ${response.code}")
            post {
                // The callback receives the server's response code unchanged.
                callback?.invoke(response.code)
            }
        }.start()
    }

    /**
     * Returns true only when a non-empty token exists and the POST answers RESPOND_OK; any
     * exception gives false. It runs on the calling thread and uses the context passed in, not the
     * field.
     */
    fun uploadHistoricalData(context: Context, fileContent: ByteArray): Boolean {
        val sp = context.applicationContext.getSharedPreferences("oauth", Context.MODE_PRIVATE)
        val token = sp.getString("token", null)
        loge("uploadHistoricalData token ${token?.let { "***" }}")
        if (token != null && token.isNotEmpty()) {
            return try {
                val client = OkHttpClient()
                // Create request body with the provided content
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    fileContent
                )
                val request = Request.Builder()
                    .url("http://${System.getProperty("nexring.server.host", "upload.example")}:28738/ul?t=$token")
                    .post(requestBody)
                    .build()
                val response = client.newCall(request).execute()
                // The body is read here only to log it.
                logi("uploadHistoricalData code ${response.code()}, content ${response.body()?.string()}")
                response.code() == RESPOND_OK
            } catch (e: Exception) {
                loge("uploadHistoricalData Exception", e)
                false
            }
        }
        return false
    }

    companion object {
        /**
         * Holds a Context statically, so the lint warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private var cssHttps: CssHttps? = null
        const val RESPOND_NETWORK_DISCONNECT = -1
        const val RESPOND_OK = 200
        const val RESPOND_INVALID_TOKEN = 400
        const val RESPOND_ACC_OR_PWD_INCORRECT = 401
        fun init(
            context: Context, apiKey: String,
            apiSecret: String, account: String, password: String
        ) {
            cssHttps = CssHttps(context, apiKey, apiSecret, account, password)
        }

        /**
         * Clears the CSSApi cache and drops the instance; singleton throws until init runs again.
         */
        fun destroy(context: Context) {
            CSSApi.clearCache(context)
            cssHttps = null
        }

        val singleton: CssHttps
            get() = cssHttps!!
    }

    init {
        // isEmailAddress decides whether token requests are possible for this instance.
        cssApi = if (isEmailAddress(account)) {
            CSSApi(context, apiKey, apiSecret, account, password)
        } else {
            null
        }
    }
}
