/*
 * Small helpers: runtime permission checks that request a permission when it is missing, a
 * milliseconds-to-minutes:seconds formatter, and the recorder's cache file.
 */
package com.selmedex.meowbutton.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File

fun checkAudioPermission(activity: Activity, requestCode: Int) =
    checkPermission(activity, Manifest.permission.RECORD_AUDIO, requestCode)

// Write permission only exists below Android 10
fun checkWritePermission(activity: Activity, requestCode: Int) =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode)

/**
 * Returns true only when the permission is already granted; otherwise it starts the system request
 * and returns false, and the answer arrives later in the activity's result callback under
 * requestCode.
 */
private fun checkPermission(activity: Activity, permission: String, requestCode: Int): Boolean {
    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        return true
    }
    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    return false
}

// Milliseconds as mm:ss
fun Long.formatAsTime(): String = String.format("%02d:%02d", this / 60000, this / 1000 % 60)

// The one file the recorder writes
fun getRecordFile(context: Context) = File(context.cacheDir, "recording.wav")
