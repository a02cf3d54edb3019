/*
 * Holds state for a record-and-play screen, including recording and playback flags, an optional
 * player, counters, and progress that can be observed.
 */
package com.selmedex.meowbutton.viewmodels

import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selmedex.meowbutton.recorder.Recorder

class MainActivityViewModel : ViewModel() {
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recorder: Recorder
    var isAlreadyRecording: Boolean = false
    var isRecordingPlaying: Boolean = false
    var mPlayer: MediaPlayer? = null
    var totalCount = 0
    var progress = 0
    /**
     * Only this field notifies observers when it changes; the plain vars do not.
     */
    val visualizerProgress = MutableLiveData<Int>()
    var mediaDuration = 0

}
