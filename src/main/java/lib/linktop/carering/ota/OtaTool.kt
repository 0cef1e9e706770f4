package lib.linktop.carering.ota

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import java.util.UUID
import lib.linktop.carering.MainThread
import lib.linktop.carering.ProtocolKt.logVerbose
import lib.linktop.carering.ProtocolKt.logWarn
import lib.linktop.carering.api.UpgradeResult
import lib.linktop.carering.work.BleManager

/**
 * SUOTA firmware upgrade over the ring's OTA service (0xFEF5). OtaGattCallback turns the GATT
 * events into Intents for handleIntent. state is the current step: 1 enables notifications on
 * SERV_STATUS, 2 writes MEM_DEV (image in SPI flash), 3 the GPIO map, 4 PATCH_LEN (block size),
 * 5 sends the blocks chunk by chunk (the ring confirms each block with status 0x02), then the end
 * signal, whose 0x02 completes the upgrade. step counts the chunks of the block being sent and is
 * -1 between blocks. Results go to the callback on the main thread.
 */
class OtaTool(private val bleManager: BleManager, var callback: ((UpgradeResult) -> Unit)?) {

    private val tag = "OtaTool"
    var firmware: OtaFirmwareFile? = null
    var isRunning = false
    var state = 0
    var step = -1
    /** Set once the reboot signal is sent; failed writes after that are not errors. */
    var isGattOk = false
    private var blockIndex = 0
    private var gpioMapSent = false
    private var lastBlockSizeSent = false
    private var endSignalSent = false
    private var finished = false
    private var mtu = 23
    private var patchDataSize = 20

    /** Reads the image (with its XOR checksum byte appended) and splits it into blocks. */
    fun start() {
        val file = firmware ?: return
        file.readData(1)
        file.setBlockSize(BLOCK_SIZE, minOf(patchDataSize, mtu - 3))
        isRunning = true
    }

    @Synchronized
    fun handleIntent(intent: Intent) {
        if (!isRunning) return
        val error = intent.getIntExtra(KEY_ERROR, -1)
        val newStep = intent.getIntExtra(KEY_STEP, -1)
        if (error != -1) {
            fail(error)
            return
        }
        if (newStep < 0) {
            if (intent.hasExtra(KEY_OTA_MTU)) mtu = intent.getIntExtra(KEY_OTA_MTU, mtu)
            if (intent.hasExtra(KEY_OTA_PATCH_DATA_SIZE)) patchDataSize = intent.getIntExtra(KEY_OTA_PATCH_DATA_SIZE, patchDataSize)
            logVerbose(tag, "mtu $mtu, patch data size $patchDataSize")
            // The chunk size may still change while no block has been sent.
            if (state < 5) firmware?.setBlockSize(BLOCK_SIZE, minOf(patchDataSize, mtu - 3))
            return
        }
        state = newStep
        logVerbose(tag, "step $state")
        when (state) {
            1 -> {
                notifyResult(UpgradeResult(1, 0))
                if (!bleManager.enableNotify(tag, OTA_UUID_SERVICE, notifyUuid, true)) fail(65535)
            }
            2 -> write(dataUuid, MEM_DEV_SPI, BluetoothGattCharacteristic.FORMAT_UINT32)
            // Both the MEM_DEV write and the ring's 0x10 (image started) lead here.
            3 -> if (!gpioMapSent) {
                gpioMapSent = true
                write(controlUuid, GPIO_MAP, BluetoothGattCharacteristic.FORMAT_UINT32)
            }
            4 -> write(ackUuid, firmware!!.blockSize, BluetoothGattCharacteristic.FORMAT_UINT16)
            5 -> sendNext()
        }
    }

    private fun sendNext() {
        val file = firmware ?: return
        if (blockIndex < file.blockCount) {
            val blockLength = file.getBlock(blockIndex)!!.sumOf { it!!.size }
            if (blockLength != file.blockSize && !lastBlockSizeSent) {
                // A shorter last block gets its own PATCH_LEN first; that write leads back here.
                lastBlockSizeSent = true
                write(ackUuid, blockLength, BluetoothGattCharacteristic.FORMAT_UINT16)
            } else if (step == -1) {
                nextStep()
            }
        } else if (!endSignalSent) {
            endSignalSent = true
            write(dataUuid, END_SIGNAL, BluetoothGattCharacteristic.FORMAT_UINT32)
        } else if (!finished) {
            finished = true
            notifyResult(UpgradeResult(3, 100))
        }
    }

    /** Sends the next chunk of the current block to PATCH_DATA. */
    @Synchronized
    fun nextStep() {
        val file = firmware ?: return
        val block = file.getBlock(blockIndex) ?: return
        step++
        val chunk = block[step]!!
        if (step == block.size - 1) {
            step = -1
            blockIndex++
            notifyResult(UpgradeResult(2, blockIndex * 100 / file.blockCount))
        }
        bleManager.writeBytes(tag, OTA_UUID_SERVICE, resumeUuid, chunk)
    }

    /** Tells the ring to boot the new image. */
    fun reboot() {
        isGattOk = true
        bleManager.write(tag, OTA_UUID_SERVICE, dataUuid, REBOOT_SIGNAL, BluetoothGattCharacteristic.FORMAT_UINT32)
    }

    private fun write(uuid: UUID, value: Int, formatType: Int) {
        if (!bleManager.write(tag, OTA_UUID_SERVICE, uuid, value, formatType)) fail(65535)
    }

    private fun fail(error: Int) {
        logWarn(tag, "error $error at step $state")
        isRunning = false
        notifyResult(UpgradeResult(-1, error))
    }

    private fun notifyResult(result: UpgradeResult) {
        callback?.let { MainThread.post { it(result) } }
    }

    companion object uuids {
        const val KEY_STEP = "step"
        const val KEY_ERROR = "error"
        const val KEY_OTA_MTU = "otaMtu"
        const val KEY_OTA_PATCH_DATA_SIZE = "otaPathDataSize"

        @JvmField
        val OTA_UUID_SERVICE: UUID = UUID.fromString("0000fef5-0000-1000-8000-00805f9b34fb")
        /** SUOTA MEM_DEV */
        val dataUuid: UUID = UUID.fromString("8082caa8-41a6-4021-91c6-56f9b954cc34")
        /** SUOTA GPIO_MAP */
        val controlUuid: UUID = UUID.fromString("724249f0-5ec3-4b5f-8804-42345af08651")
        /** SUOTA MEM_INFO */
        val statusUuid: UUID = UUID.fromString("6c53db25-47a1-45fe-a022-7c92fb334fd4")
        /** SUOTA PATCH_LEN */
        val ackUuid: UUID = UUID.fromString("9d84b9a3-000c-49d8-9183-855b673fda31")
        /** SUOTA PATCH_DATA */
        val resumeUuid: UUID = UUID.fromString("457871e8-d516-4ca1-9116-57d0b17b9cb2")
        /** SUOTA SERV_STATUS */
        val notifyUuid: UUID = UUID.fromString("5f78df94-798c-46f5-990a-b3eb6a065c88")
        val versionUuid: UUID = UUID.fromString("64b4e8b5-0de5-401b-a21d-acc8db3b913a")
        /** SUOTA PATCH_DATA_CHAR_SIZE */
        val pathSizeUuid: UUID = UUID.fromString("42c3dfdd-77be-4d9c-8454-8f875267fb3b")
        val mtuUuid: UUID = UUID.fromString("b7de1eea-823d-43bb-a3af-c4903dfce23c")
        val psmUuid: UUID = UUID.fromString("61c8849c-f639-4765-946e-5c3419bebb2a")

        /** Image in external SPI flash (0x13), bank 0. */
        private const val MEM_DEV_SPI = 0x13000000
        /** MISO P0_5, MOSI P0_6, CS P0_3, SCK P0_0. */
        private const val GPIO_MAP = 0x05060300
        private const val END_SIGNAL = 0xFE000000.toInt()
        private const val REBOOT_SIGNAL = 0xFD000000.toInt()
        private const val BLOCK_SIZE = 240
    }
}
