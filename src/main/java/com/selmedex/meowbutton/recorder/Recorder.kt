/*
 * Records microphone audio into a single cache file as a WAV. Starting writes a placeholder
 * header, then a background thread reads PCM samples, appends them little-endian, updates
 * currentTime and reports the loudest sample of each 100 ms tick. Stopping clears the shared
 * volatile flag, waits for the thread and rewrites the header with the real data size. One
 * instance per process comes from getInstance, and callers register the start, stop and amplitude
 * callbacks on it before toggling.
 */
package com.selmedex.meowbutton.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.selmedex.meowbutton.utils.getRecordFile
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.max

// Records 16-bit mono PCM from the microphone into getRecordFile() as a WAV file.
class Recorder private constructor(private val context: Context) {
    /**
     * Length of one amplitude tick in milliseconds.
     */
    val tickDuration = 100
    /**
     * Milliseconds of audio written so far; written by the recording thread and read elsewhere,
     * hence volatile.
     */
    @Volatile
    var currentTime = 0L
        private set
    private var onStart: () -> Unit = {}
    private var onStop: () -> Unit = {}
    private var onAmpListener: (Int) -> Unit = {}
    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null
    @Volatile
    private var isRecording = false

    fun init(): Recorder {
        currentTime = 0
        return this
    }

    fun setOnStart(callback: () -> Unit) {
        onStart = callback
    }

    fun setOnStop(callback: () -> Unit) {
        onStop = callback
    }

    fun setOnAmpListener(listener: (Int) -> Unit) {
        onAmpListener = listener
    }

    fun toggleRecording() {
        if (isRecording) stopRecording() else startRecording()
    }

    @SuppressLint("MissingPermission")
    private fun startRecording() {
        // The buffer size is in bytes, and with 16-bit samples bufferSize / 2 is the number of
        // shorts writeSamples reads per call.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        val out = FileOutputStream(getRecordFile(context))
        // Zero sizes go in now; stopRecording overwrites these 44 bytes once the length is known.
        out.write(wavHeader(0))
        record.startRecording()
        audioRecord = record
        currentTime = 0
        isRecording = true
        thread = Thread {
            out.use { writeSamples(record, it, bufferSize / 2) }
        }.apply { start() }
        onStart()
    }

    // Reads the microphone until stopped; reports the largest amplitude of each tick
    private fun writeSamples(record: AudioRecord, out: FileOutputStream, size: Int) {
        val buffer = ShortArray(size)
        // At 44100 Hz and 100 ms this is 4410 samples, so onAmpListener fires about ten times a
        // second, on the recording thread.
        val samplesPerTick = SAMPLE_RATE * tickDuration / 1000
        var samples = 0L
        var tickSamples = 0
        var maxAmp = 0
        while (isRecording) {
            val read = record.read(buffer, 0, size)
            if (read <= 0) continue
            val bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until read) {
                bytes.putShort(buffer[i])
                maxAmp = max(maxAmp, abs(buffer[i].toInt()))
                if (++tickSamples == samplesPerTick) {
                    onAmpListener(maxAmp)
                    tickSamples = 0
                    maxAmp = 0
                }
            }
            out.write(bytes.array())
            samples += read
            // For example, 88200 samples give 2000 ms.
            currentTime = samples * 1000 / SAMPLE_RATE
        }
    }

    fun stopRecording() {
        if (!isRecording) return
        isRecording = false
        audioRecord?.stop()
        // Joining before the header rewrite makes sure the thread has finished and closed the
        // stream, so the file length counts every sample.
        thread?.join()
        audioRecord?.release()
        audioRecord = null
        RandomAccessFile(getRecordFile(context), "rw").use {
            // Data size is the file length minus the 44 header bytes; the RIFF size adds 36, so
            // 88200 data bytes give 88236.
            it.write(wavHeader((it.length() - 44).toInt()))
        }
        onStop()
    }

    fun release() {
        stopRecording()
    }

    private fun wavHeader(dataSize: Int): ByteArray =
        ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(dataSize)
            .array()

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        private var instance: Recorder? = null

        @JvmStatic
        fun getInstance(context: Context): Recorder =
            instance ?: Recorder(context.applicationContext).also { instance = it }
    }
}
