/*
 * Loads an OTA firmware image from a content URI or a file path, then slices its bytes into blocks
 * of fixed-size chunks for transfer. The call order is open, then readData to load the bytes (for
 * type 1 an XOR checksum byte is appended), then setBlockSize, which derives the block and chunk
 * geometry and builds the blocks table. Callers then read the layout through getBlock,
 * getBlockCount and getChunksPerBlock. All state lives in the mutable fields, and setBlockSize
 * does nothing but store sizes until data is loaded.
 */
package lib.linktop.carering.ota

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import lib.linktop.carering.ProtocolKt.logVerbose

class OtaFirmwareFile(@JvmField var stream: InputStream) {

    @JvmField
    var fileSize = stream.available()
    @JvmField
    var checksum: Byte = 0
    @JvmField
    var type: Int = 0
    @JvmField
    var data: ByteArray? = null

    /**
     * Indexed by block and then by chunk; the last block may hold fewer, shorter chunks.
     */
    @JvmField
    var blocks: Array<Array<ByteArray?>?>? = null
    /**
     * Counts chunks created by initBlocks, not whole blocks.
     */
    @JvmField
    var blocksWritten = 0
    @JvmField
    var blockCount = 0
    @JvmField
    var chunksPerBlock = 0
    @JvmField
    var blockSize = 0
    @JvmField
    var chunkSize = 0

    @Throws(IOException::class)
    fun readData(type: Int) {
        this.type = type

        // Type 1 gets an extra checksum byte appended after the data
        val bytes = stream.use { it.readBytes() }
        fileSize = bytes.size
        if (type == 1) {
            // copyOf pads the array with one zero byte, which then receives the XOR checksum of
            // the original bytes.
            data = bytes.copyOf(fileSize + 1)
            checksum =computeChecksum(data!!, fileSize)
            data!![fileSize] = checksum
        } else {
            data = bytes
        }
    }

    /**
     * XOR of the first length bytes, so appending the result makes the XOR of the whole array
     * zero.
     */
    fun computeChecksum(data: ByteArray, length: Int) : Byte {
        var checksum = 0
        for(i in 0 until length) {
            checksum = checksum xor data[i].toInt()
        }
        return checksum.toByte()
    }

    fun getChecksum() : Byte {
        return checksum
    }

    fun getBlock(blockIndex: Int) : Array<ByteArray?>? {
        return blocks?.get(blockIndex)
    }

    fun getChunksPerBlock() : Int {
        return chunksPerBlock
    }

    fun getBlockSize() : Int {
        return blockSize
    }

    fun getBlockCount() : Int {
        return blockCount
    }

    fun getDataSize() : Int {
        return data!!.size
    }

    fun initBlocks() {
        logVerbose("OtaWorker", "**initBlocksSuOta")
        blocksWritten = 0

        val newBlocks = arrayOfNulls<Array<ByteArray?>>(blockCount)

        var dataIndex = 0
        for(blockIndex in 0 until blockCount) {
            var targetBlockSize = blockSize
            var blockChunksCount = chunksPerBlock
            // For example, with 1000 bytes, blockSize 240 and chunkSize 20, the fifth block starts
            // at 960, so it gets 40 bytes in 2 chunks.
            if (dataIndex + targetBlockSize > data!!.size) {
                targetBlockSize = data!!.size % blockSize
                blockChunksCount = (targetBlockSize / chunkSize) +
                        if (targetBlockSize % chunkSize != 0) 1 else 0
            }

            var chunks = arrayOfNulls<ByteArray>(blockChunksCount)
            var chunkIndex = 0
            for (chunkSizeTemp in 0 until targetBlockSize step chunkSize) {
                var actualSize = chunkSize
                if (chunkSizeTemp + actualSize > targetBlockSize) {
                    // Only the final chunk of a short block is cut to the remainder.
                    actualSize = targetBlockSize % chunkSize
                }
                var buffer = data?.copyOfRange(dataIndex, dataIndex + actualSize)
                chunks[chunkIndex] = buffer
                chunkIndex++
                dataIndex += actualSize
                blocksWritten++
            }
            newBlocks[blockIndex] = chunks
        }
        blocks = newBlocks
    }

    fun setBlockSize(fileBlockSize : Int, fileChunkSize : Int) {
        // Block size is at least one chunk, and both sizes are clamped to the data length.
        blockSize = maxOf(fileBlockSize, fileChunkSize)
        chunkSize = fileChunkSize
        logVerbose("OtaWorker", "**setFileBlockSize, byte = ${data}")
        data?.let {
            val size = it.size
            logVerbose("OtaWorker", "**setFileBlockSize, fileBlockSize:${fileBlockSize}, size = ${size}")

            if(blockSize > size) {
                blockSize = size
                if (chunkSize > size) {
                    chunkSize = size
                }
            }
            // Both counts use ceiling division: 1000 bytes in 240-byte blocks gives 5 blocks.
            chunksPerBlock = blockSize / chunkSize +
                    if (blockSize % chunkSize != 0)1 else 0
            blockCount = size / blockSize +
                    if (size % blockSize == 0) 0 else 1

            initBlocks()
        }
    }

    companion object Factory {
        @Throws(IOException::class)
        fun open(context: Context, uri: Uri?, path: String?): OtaFirmwareFile? {
            var inputStream: InputStream? = null
            // A URI takes precedence over a path; with neither, or no stream returned, the result
            // is null.
            if (uri != null) {
                inputStream = context.contentResolver.openInputStream(uri)
            }
            else if (path != null) {
                inputStream = FileInputStream(path)
            }
            return inputStream?.let {
                return OtaFirmwareFile(it)
            }
        }
    }

}
