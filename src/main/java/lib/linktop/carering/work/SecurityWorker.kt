/*
 * Runs the OEM vendor-verification and AES key provisioning handshakes with the ring over BLE.
 * Public entry points send a command and store a callback; replies come back either through
 * handleResponse (data[1] holds a response code) or through dispatchResult (data[2] holds the
 * echoed command code). Those handlers then advance the flow, often through Flow*Task runnables
 * posted on the main thread with a 300 ms delay. The shared state certificationState, vendorIndex
 * and aesIv decides which step comes next. The enable, disable and reset flows and the key-writing
 * flow all write aesIv, so one flow should finish before another starts.
 */
package lib.linktop.carering.work

import com.zendatro.oemauth.OemAuth
import lib.linktop.carering.CareRingApiImpl
import lib.linktop.carering.MainThread
import lib.linktop.carering.R
import lib.linktop.carering.api.SecurityApi
import lib.linktop.carering.ProtocolKt.formatBytes
import lib.linktop.carering.ProtocolKt.logVerbose
import lib.linktop.carering.ProtocolKt.logWarn
import lib.linktop.carering.ProtocolKt.packData
import lib.linktop.carering.ProtocolKt.packDataMulti
import lib.linktop.carering.ProtocolKt.padLeft
import lib.linktop.carering.ProtocolKt.parseHexBytes8

/**
 * 安全认证工作单元
 */
internal class SecurityWorker(manager: CareRingApiImpl) : CommandWorker(manager), SecurityApi {

    /**
     * Gets one reply, from response code -121, and is cleared after that reply.
     */
    private var certificationCallback: ((Pair<Boolean?, String>) -> Unit)? = null

    /**
     * Called with 1 when a flow starts and 2 when it finishes, or with -1 (empty serial), -2
     * (decrypt returned null) or -3 (every vendor was rejected).
     */
    private var setCallback: ((Int) -> Unit)? = null

    /**
     * Called with 1 after the key is acknowledged and 2 after the IV is acknowledged, or with -2
     * if no key could be derived.
     */
    private var aesKeyCallback: ((Int) -> Unit)? = null

    /** 0: 重置, 1: 开启, 2: 关闭 **/
    private var certificationState: Int? = null

    /**
     * Index into vendors for the name now being tried. Each verification round resets it to 0.
     */
    private var vendorIndex = 0

    private var tag = "SecurityWorker"

    /**
     * An 8-byte IV taken from the device serial. Verification uses it, and so does key writing.
     */
    private var aesIv = ByteArray(8)

    /**
     * Candidate vendor names, tried in array order until the device accepts one.
     */
    private val vendors = manager.bleManager.context.resources.getStringArray(R.array.oem_array)

    /**
     * Challenge bytes copied from the device's -115 response.
     */
    private val r1Bytes = ByteArray(16)

    /** 获取OEM认证开关状态 **/
    override fun getOemCertificationEnabled(callback: ((Pair<Boolean?, String>) -> Unit)?) {
        certificationCallback = callback
        sendCommand(15)
    }

    /** 设置OEM认证开关状态 **/
    override fun setOemCertificationEnabled(enabled: Boolean, callback: ((Int) -> Unit)?) {
        setCallback = callback
        // Reports 1 (started) before any command is sent.
        callback?.let { MainThread.post { it.invoke(1) } }
        if (enabled) {
            certificationState = 1
            nextSetOemCertificationEnabled2(true)
        } else {
            certificationState = 2
            // To disable, the device is verified first. Command 25 with 0 is sent only after a
            // vendor passes.
            nextGetSn2()
        }
    }

    /** 写AES_KEY **/
    override fun writeAesKeyAndIV(vendor: String, sn: String, callback: ((Int) -> Unit)?) {
        aesKeyCallback = callback
        // The serial goes through padLeft to width 16 (two hex digits per IV byte), and
        // parseHexBytes8 then turns it into the 8-byte IV.
        aesIv = parseHexBytes8(padLeft(sn, aesIv.size * 2))
        val aesKey = OemAuth.getKey(vendor.toByteArray(charset = Charsets.UTF_8), aesIv)
        if (aesKey != null) {
            // The IV is sent only after dispatchResult sees command 52 acknowledged.
            send(packDataMulti(52, aesKey))
        } else {
            logVerbose(tag, "writeAesKeyAndIV() fail, aesKey get null")
            aesKeyCallback?.let { MainThread.post { it.invoke(-2) } }
            aesKeyCallback = null
        }
    }

    private fun sendAesIv() {
        send(packDataMulti(53, aesIv))
    }

    private fun decryptAndGenerateR1() {
        logWarn(tag, "decryptAndGenerateR1, vendor is ${vendors[vendorIndex]}")
        // Uses the current vendor name, the serial-derived IV and the device challenge. The result
        // is sent back to the device as the answer.
        val result = OemAuth.decrypt(manager.bleManager.context, vendors[vendorIndex].toByteArray(charset = Charsets.UTF_8), aesIv, r1Bytes)
        if (result != null) {
            checkR2Pass(result)
        } else {
            logVerbose(tag, "nextVendorVerificationForOn LibOemAuth.decrypt fail, result is null")
            setCallback?.let { MainThread.post { it.invoke(-2) } }
            setCallback = null
        }
    }

    private fun checkR2Pass(r2: ByteArray) {
        logWarn(tag, "nextCheckR2Pass()")
        // The answer goes out 300 ms later as command 28, and the device replies with code -114.
        MainThread.postDelayed(Flow3Task(this, r2), 300L)
    }

    /** 构造Runnable的方式实现流程跳转 **/
    private class Flow3Task(private val manager: SecurityWorker, private val r2: ByteArray) : Runnable {
        override fun run() {
            manager.sendR2Command(r2)
        }
    }

    private fun sendR2Command(r2: ByteArray) {
        send(packDataMulti(28, r2))
    }

    private fun sendVendorQuery() {
        sendCommand(27)
    }



    /** 构造Runnable的方式实现流程跳转 **/
    private class Flow5Task(private val manager: SecurityWorker) : Runnable {
        override fun run() {
            manager.sendVendorQuery()
        }
    }

    private fun nextVendorVerification2() {
        logWarn(tag, "nextVendorVerification()")
        // Each round starts again from the first vendor name.
        vendorIndex = 0
        val runnable = Flow5Task(this)
        MainThread.postDelayed(runnable, 300L)
    }

    /** 构造Runnable的方式实现流程跳转 **/
    private class Flow6Task(private val manager: SecurityWorker) : Runnable {
        override fun run() {
            manager.disableOemCertification()
        }
    }

    private fun disableOemCertification() {
        nextSetOemCertificationEnabled2(false)
    }

    private fun nextSetOemCertificationEnabled2(enabled: Boolean) {
        logWarn(tag, "nextSetOemCertificationEnabled($enabled)")
        // For enable, the 25 acknowledgement starts the serial read and verification. For disable,
        // it finishes the flow.
        send(packData(25, *if (enabled) byteArrayOf(1) else byteArrayOf(0)))
    }

    /** 重置 oem 认证 **/
    fun resetOemCertification(callback: ((Int) -> Unit)?) {
        setCallback = callback
        callback?.let { MainThread.post { it.invoke(1) } }
        certificationState = 0
        // Reset runs the same verification as enable but sends no command 25. It reports 2 once a
        // vendor passes.
        nextGetSn2()
    }

    private fun nextGetSn2() {
        logWarn(tag, "nextGetSn()")
        manager.deviceApi().getSN { sn ->
            if (sn.isEmpty()) {
                logVerbose(tag, "nextGetSn() but null")
                setCallback?.let { MainThread.post { it.invoke(-1) } }
                setCallback = null
            } else {
                // Builds the IV the same way writeAesKeyAndIV does, so verification uses the IV
                // that was written.
                aesIv = parseHexBytes8(padLeft(sn, 16))
                nextVendorVerification2()
            }
        }
    }

    /** 返回厂商String **/
    override fun getOemString(): String? = try {
            // After all vendors fail, vendorIndex equals vendors.size, so this returns null.
            vendors[vendorIndex]
        } catch (e: Exception) {
            null
        }


    /** 回应处理 **/
    fun handleResponse(data: ByteArray) {
        when (data[1].toInt()) {
            -121 -> {
                // Byte 13 holds the switch state: 1 maps to true, 0 to false, and any other value
                // to null. The raw byte is also returned as formatted text.
                val state = when (data[13]) {
                    1.toByte() -> true
                    0.toByte() -> false
                    else -> null
                }
                val result = Pair(state, formatBytes(byteArrayOf(data[13])))
                certificationCallback?.let { MainThread.post { it.invoke(result) } }
                certificationCallback = null
            }
            -115 -> {
                // Copies 16 bytes, data[2] to data[17], so the response must be at least 18 bytes
                // long.
                System.arraycopy(data, 2, r1Bytes, 0, r1Bytes.size)
                decryptAndGenerateR1()
            }
            -114 -> {
                val pass = data[2].toInt() == 1
                logWarn(tag, "vendor verify pass ? $pass, vendor is ${vendors[vendorIndex]}")
                if (pass) {
                    // States 1 (enable) and 0 (reset) end here. State 2 (disable) goes on to
                    // switch verification off.
                    if (certificationState == 1 || certificationState == 0) {
                        setCallback?.let { MainThread.post { it.invoke(2) } }
                        setCallback = null
                    } else if (certificationState == 2) {
                        MainThread.postDelayed(Flow6Task(this), 300L)
                    }
                } else {
                    // With 3 vendors, failures move the index 0 → 1 → 2 → 3, and at 3 the flow
                    // reports -3.
                    vendorIndex += 1
                    if (vendorIndex >= vendors.size) {
                        setCallback?.let { MainThread.post { it.invoke(-3) } }
                        setCallback = null
                    } else decryptAndGenerateR1()
                }
            }
        }
    }

    /** 收到回应数据 **/
    override fun dispatchResult(data: ByteArray) {
        // Every acknowledgement still reaches super.dispatchResult after it is handled here.
        when (data[2].toInt()) {
            52 -> {
                logWarn(tag, "send command success: CMD_SET_AES_KEY")
                aesKeyCallback?.let { MainThread.post { it.invoke(1) } }
                // aesKeyCallback stays set so that the IV acknowledgement can report 2.
                MainThread.postDelayed(Flow1Task(this), 300L)
            }
            53 -> {
                logWarn(tag, "send command success: CMD_SET_AES_IV")
                aesKeyCallback?.let { MainThread.post { it.invoke(2) } }
                aesKeyCallback = null
                // Clears the IV so the next flow must derive it again.
                aesIv = ByteArray(8)
            }
            25 -> {
                logWarn(tag, "send command success: CMD_SET_VENDOR_VERIFY_STATE")
                // In state 0 or when certificationState is null, this acknowledgement does nothing
                // here.
                if (certificationState == 1) nextGetSn2()
                else if (certificationState == 2) {
                    setCallback?.let { MainThread.post { it.invoke(2) } }
                    setCallback = null
                }
            }
        }
        super.dispatchResult(data)
    }

    /** 构造Runnable的方式实现流程跳转 **/
    private class Flow1Task(private val manager: SecurityWorker) : Runnable {
        override fun run() {
            manager.sendAesIv()
        }
    }

}
