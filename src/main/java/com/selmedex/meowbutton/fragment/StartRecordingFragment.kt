/*
 * A recording screen: the mic checkbox toggles a recorder that is kept in the activity-scoped
 * MainActivityViewModel, and a main-looper handler runs repeatTask once a second to fill the
 * circular progress and end the take. Recorder amplitude callbacks go through
 * model.visualizerProgress to the visualizer. After a stop, a player view plays the record file
 * with MediaPlayer while everySec moves the seek bar. The tick button renames the file to a free
 * "My Sound N.wav" in cacheDir, stores a Sounds row and shows an interstitial behind a progress
 * dialog; the cross discards. Flags in the view model let a recreated view pick up where it was,
 * and initViews must assign model before any of this runs.
 */
package com.selmedex.meowbutton.fragment

import android.app.ProgressDialog
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.applovin.sdk.AppLovinSdkUtils
import com.selmedex.meowbutton.R
import com.selmedex.meowbutton.db.AppDatabase
import com.selmedex.meowbutton.db.Sounds
import com.selmedex.meowbutton.recorder.Recorder
import com.selmedex.meowbutton.utils.checkAudioPermission
import com.selmedex.meowbutton.utils.checkWritePermission
import com.selmedex.meowbutton.utils.formatAsTime
import com.selmedex.meowbutton.utils.getRecordFile
import com.selmedex.meowbutton.viewmodels.MainActivityViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.imn.iivisu.RecorderVisualizer
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import java.io.File
import java.io.IOException

class StartRecordingFragment : Fragment() {
    var mediaProgress: SeekBar? = null
    private var progressDialog: ProgressDialog? = null
    var imageViewMic: ImageView? = null
    var txtMicStatus: TextView? = null
    var checkboxPlayer: CheckBox? = null
    var progressBar: CircularProgressBar? = null
    var ivOk: ImageView? = null
    var ivCross: ImageView? = null
    var visualizer: RecorderVisualizer? = null
    var textViewDuration: TextView? = null
    var textViewCurrentDuration: TextView? = null
    var micBackGround: CheckBox? = null
    /**
     * Assigned at the end of initViews, so every path that reads it (initializeRecorder, the
     * listeners, the runnables) depends on initViews having run first.
     */
    private lateinit var model: MainActivityViewModel
    /**
     * Bound to the main looper, so both runnables can touch views directly; both are also removed
     * through this handler in stopRecording, stopPlaying and onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isRecording = false
    /**
     * Stays null until a load succeeds; showInterstitialAd treats null as "no ad" and goes
     * straight to its callback.
     */
    private var mInterstitialAd: InterstitialAd? = null

    // Ticks once a second while recording and stops the recording after 59 ticks.
    var repeatTask: Runnable = object : Runnable {
        override fun run() {
            // The mic listener resets progress to 0 and posts the first tick after one second, so
            // ticks 1 to 59 raise it to 59 and the 60th tick, about 60 seconds in, takes the stop
            // branch.
            if (model.progress < 59) {
                model.progress += 1
                progressBar?.progress = model.progress.toFloat()
                handler.postDelayed(this, 1000)
                tvRecordingTime?.text =
                    model.recorder.currentTime.formatAsTime()
            } else {
                tvRecordingTime?.text = "00:00"
                // Setting isChecked in code does not reach the mic listener's body, which acts
                // only while the button is pressed, so the recorder is stopped explicitly on the
                // next line.
                micBackGround?.isChecked = false
                model.recorder.stopRecording()
                stopRecording()
            }
        }
    }
    /**
     * Reposts itself every second even while the player is paused, and counts only while it is
     * playing; it stops only through stopPlaying or onDestroy. One count per second matches the
     * seek bar max, which is the duration in whole seconds.
     */
    var everySec: Runnable = object : Runnable {
        override fun run() {
            model.mPlayer?.let {
                if (it.isPlaying) {
                    model.mediaDuration += 1
                    mediaProgress?.progress = model.mediaDuration
                }
            }
            handler.postDelayed(this, 1000)
        }
    }

    var tvRecordingTime: TextView? = null
    var tvPleasestartyour: TextView? = null
    var groupSaveStop: Group? = null
    var playerView: ConstraintLayout? = null
    var imageViewPlay: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?,
                              ): View? {
        return inflater.inflate(R.layout.fragment_recorder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val liveSounds: LiveData<List<Sounds>> =
            AppDatabase.getInstance(requireContext()).soundDao().liveSounds
        // The next save number starts one past the number of stored sounds; with 3 rows the first
        // name tried is "My Sound 4.wav".
        liveSounds.observe(viewLifecycleOwner) { sounds ->
            model.totalCount = sounds.size + 1
        }
        initViews(view)
        initListener()
        initializeRecorder()
        loadInterstitialAd()
        // Each amplitude pushed by the recorder callback is drawn with the recorder's tick
        // duration as its time step.
        model.visualizerProgress.observe(viewLifecycleOwner) {
            visualizer?.addAmp(it!!, model.recorder.tickDuration)
        }
    }

    /**
     * When no take is running, a fresh recorder is set up with its callbacks; otherwise the view
     * was recreated during a take (the view model outlived it), so the one-second tick is
     * restarted and the recording UI is restored.
     */
    private fun initializeRecorder() {
        if (!model.isAlreadyRecording) {
            resetAllView()
            val recorder = Recorder.getInstance(requireActivity().applicationContext).init()
            recorder.setOnStart { }

            recorder.setOnStop {
                visualizer?.clear()
            }
            recorder.setOnAmpListener { maxAmp ->
                AppLovinSdkUtils.runOnUiThread {
                    model.visualizerProgress.value = maxAmp
                }
            }
            model.recorder = recorder

        } else {
            handler.postDelayed(repeatTask, 1000)
            startRecording()
        }
        // Restores the review screen when the view was recreated while the player view was
        // showing; resetAllView then reaches showPlayerView because the flag is still true.
        if (model.isRecordingPlaying) {
            resetAllView()
            showPlayerView()
        }
    }

    private fun initViews(view: View) {
        mediaProgress = view.findViewById(R.id.progressBar2)
        micBackGround = view.findViewById(R.id.checkboxBackground)
        checkboxPlayer = view.findViewById(R.id.checkboxPlayer)
        progressBar = view.findViewById(R.id.progressBar)
        tvRecordingTime = view.findViewById(R.id.tvRecordingTime)
        tvPleasestartyour = view.findViewById(R.id.tvPleasestartyour)
        imageViewMic = view.findViewById(R.id.imageViewMic)
        imageViewPlay = view.findViewById(R.id.imageViewPlay)
        playerView = view.findViewById(R.id.playerView)
        ivOk = view.findViewById(R.id.ivOk)
        ivCross = view.findViewById(R.id.ivCross)
        visualizer = view.findViewById(R.id.visualizer)
        textViewDuration = view.findViewById(R.id.textViewDuration)
        textViewCurrentDuration = view.findViewById(R.id.textViewCurrentDuration)
        groupSaveStop = view.findViewById(R.id.groupSaveStop)
        model = ViewModelProvider(requireActivity())[MainActivityViewModel::class.java]
    }

    private fun initListener() {
        ivOk?.setOnClickListener {
            model.recorder.stopRecording()
            stopRecording()
            model.isRecordingPlaying = false
            hidePlayerView()
            resetAllView()
            micBackGround?.isChecked = false
            val file = getRecordFile(requireContext())
            if (file.exists()) {
                var count = model.totalCount
                // Skips names already taken; with totalCount 4 and "My Sound 4.wav" present, the
                // loop moves on and saves as "My Sound 5.wav" if that one is free.
                while (File(requireContext().cacheDir, "My Sound " + count + ".wav").exists()) count++
                val saveSound = File(requireContext().cacheDir, "My Sound " + count + ".wav")
                file.renameTo(saveSound)
                // The result of renameTo is not read, so the existence check decides whether a row
                // is inserted.
                if (saveSound.exists()) {
                    val sounds = Sounds()
                    sounds.path = saveSound.absolutePath
                    sounds.name = saveSound.nameWithoutExtension
                    AppDatabase.getInstance(context).soundDao().insertSound(sounds)
                    try {
                        // The dialog stays up until showInterstitialAd's callback runs, which
                        // happens after the ad is dismissed, after it fails to show, or at once
                        // when no ad is loaded.
                        showProgressDialog(R.string.save_sound_message)
                        showInterstitialAd { hideProgressDialog() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            groupSaveStop?.visibility = View.GONE
        }
        ivCross?.setOnClickListener {
            model.recorder.stopRecording()
            stopRecording()
            model.isRecordingPlaying = false
            hidePlayerView()
            resetAllView()
            micBackGround?.isChecked = false
            groupSaveStop?.visibility = View.GONE
        }
        checkboxPlayer?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView?.isPressed == true) {
                if (isChecked) {
                    imageViewPlay?.setImageResource(R.drawable.ic_pause)
                    // Playback always restarts from the beginning, so the elapsed-seconds counter
                    // is reset to match.
                    model.mediaDuration = 0
                    startPlaying(true)
                } else {
                    imageViewPlay?.setImageResource(R.drawable.ic_play)
                    stopPlaying()
                }
            }
        }

        micBackGround?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView?.isPressed == true) {
                isRecording = isChecked

                // With a permission missing the box is turned back off and the recorder is not
                // toggled, so the UI and recorder stay in step.
                if (!checkAudioPermission(requireActivity(), AUDIO_PERMISSION_REQUEST_CODE) || !checkWritePermission(requireActivity(),
                        AUDIO_PERMISSION_REQUEST_CODE)) {
                    micBackGround?.isChecked = false
                    return@setOnCheckedChangeListener
                }
                // toggleRecording flips the recorder's own state; the isChecked branch below
                // brings the UI and the tick in line with it.
                model.recorder.toggleRecording()
                if (isChecked) {
                    model.progress = 0
                    // Clearing first keeps a second tap from stacking two tick chains, which would
                    // count twice as fast.
                    handler.removeCallbacks(repeatTask)
                    handler.postDelayed(repeatTask, 1000)
                    startRecording()
                } else {
                    stopRecording()
                }

            }
        }
        mediaProgress?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Labels update only below 60 seconds, the length a take is capped at by
                // repeatTask.
                if (progress < 60) {
                    textViewCurrentDuration?.text = getSecond(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Both runnables hold references to this fragment's views, so they are removed when the
     * fragment goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(everySec)
        handler.removeCallbacks(repeatTask)
    }

    override fun onStop() {
        stopPlaying()
        // An ongoing take is not released here, so it survives a stop such as a rotation and
        // initializeRecorder resumes it through isAlreadyRecording.
        if (!model.isAlreadyRecording) {
            model.recorder.release()
        }
        super.onStop()
    }

    /**
     * A new MediaPlayer is built on each call and kept in the model so stopPlaying can release it.
     * prepare() runs synchronously; only IOException is caught and logged, while other exceptions
     * propagate to the caller.
     */
    private fun startPlaying(play: Boolean) {
        model.mPlayer = MediaPlayer()
        try {
            model.mPlayer?.setDataSource(getRecordFile(requireContext()).path)
            model.mPlayer?.prepare()
            val duration: Int = getDuration(getRecordFile(requireContext()).path)
            textViewDuration?.text = getSecond(duration)
            // The seek bar's maximum is in whole seconds, matching everySec's one-per-second
            // increments.
            mediaProgress?.max = duration
            mediaProgress?.progress = 0
            if (play) {
                model.mPlayer?.start()
                handler.postDelayed(everySec, 1000)
                model.mPlayer?.setOnCompletionListener {
                    checkboxPlayer?.isChecked = false
                    imageViewPlay?.setImageResource(R.drawable.ic_play)
                    stopPlaying()
                }
            }
        } catch (e: IOException) {
            Log.e("StartRecording", "prepare() failed:$e")
        }
    }

    /**
     * The tick is removed before the player is released, and a null player is simply skipped, so
     * this can be called more than once.
     */
    private fun stopPlaying() {
        handler.removeCallbacks(everySec)
        model.mPlayer?.release()
        model.mPlayer = null
    }

    /**
     * Returns 0 when the file is missing; otherwise reads the duration in milliseconds and
     * truncates it to seconds, so 4500 ms gives 4.
     */
    private fun getDuration(path: String): Int {
        val file = File(path)
        if (!file.exists()) return 0
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt()
        retriever.release()
        return duration / 1000
    }

    /**
     * Formats seconds as mm:ss; 75 gives "01:15", and hours are dropped, so 3675 also gives
     * "01:15".
     */
    private fun getSecond(secs: Int): String {
        val sec = secs % 60
        val min = secs % 3600 / 60
        return String.format("%02d:%02d", min, sec)
    }

    /**
     * Setting isAlreadyRecording makes onStop keep the recorder and lets initializeRecorder resume
     * the tick after a view is recreated.
     */
    private fun startRecording() {
        model.isAlreadyRecording = true
        progressBar?.progressBarColor = ContextCompat.getColor(requireContext(),
            R.color.colorAccent)
        tvPleasestartyour?.setText(R.string.recording_stop)
        tvPleasestartyour?.visibility = View.GONE
        imageViewMic?.setImageResource(R.drawable.ic_pause)
        visualizer?.visibility = View.VISIBLE
        groupSaveStop?.visibility = View.VISIBLE
        tvRecordingTime?.visibility = View.VISIBLE
        progressBar?.progress = model.progress.toFloat()
        // The flag is cleared first so hidePlayerView really hides the player instead of showing
        // it again.
        model.isRecordingPlaying = false
        hidePlayerView()
    }

    /**
     * The recorder itself is not stopped here; each caller stops or toggles it beforehand. The
     * view ends in player mode, and the save/discard group appears only if the record file exists.
     */
    private fun stopRecording() {
        model.visualizerProgress.value = 0
        model.isAlreadyRecording = false
        micBackGround?.isChecked = false
        handler.removeCallbacks(repeatTask)
        tvPleasestartyour?.visibility = View.VISIBLE
        model.progress = 0
        model.mediaDuration = 0
        progressBar?.progress = model.progress.toFloat()
        imageViewMic?.setImageResource(R.drawable.ic_mic)
        try {
            progressBar?.progressBarColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        } catch (e: Exception) {
            Log.e("StartRecording", "Exception:$e")
        }
        tvPleasestartyour?.setText(R.string.recording_start)
        if (getRecordFile(requireContext()).exists()) groupSaveStop?.visibility = View.VISIBLE
        visualizer?.visibility = View.GONE
        tvRecordingTime?.visibility = View.GONE
        showPlayerView()
    }

    private fun showPlayerView() {
        // Saved in the model so that initializeRecorder can bring this view back after recreation.
        model.isRecordingPlaying = true
        micBackGround?.visibility = View.GONE
        txtMicStatus?.visibility = View.INVISIBLE
        checkboxPlayer?.visibility = View.VISIBLE
        playerView?.visibility = View.VISIBLE
        imageViewPlay?.visibility = View.VISIBLE
        imageViewMic?.visibility = View.GONE
        progressBar?.visibility = View.INVISIBLE
        groupSaveStop?.visibility = View.VISIBLE
    }

    /**
     * Acts on the flag: while it is true this call shows the player instead, so callers that want
     * the recorder view clear the flag first, as ivOk, ivCross and startRecording do.
     */
    private fun hidePlayerView() {
        if (!model.isRecordingPlaying) {
            groupSaveStop?.visibility = View.GONE
            imageViewPlay?.setImageResource(R.drawable.ic_play)
            model.isRecordingPlaying = false
            stopPlaying()
            micBackGround?.visibility = View.VISIBLE
            txtMicStatus?.visibility = View.VISIBLE
            checkboxPlayer?.visibility = View.GONE
            playerView?.visibility = View.GONE
            imageViewPlay?.visibility = View.GONE
            imageViewMic?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE
        } else {
            showPlayerView()
        }
    }

    /**
     * Clears counters and labels, then hands off to hidePlayerView, whose outcome still depends on
     * isRecordingPlaying.
     */
    private fun resetAllView() {
        model.progress = 0
        model.mediaDuration = 0
        progressBar?.progress = model.progress.toFloat()
        textViewCurrentDuration?.text = "00:00"
        textViewDuration?.text = "00:00"
        tvPleasestartyour?.visibility = View.VISIBLE
        checkboxPlayer?.visibility = View.VISIBLE
        imageViewMic?.visibility = View.VISIBLE
        imageViewMic?.setImageResource(R.drawable.ic_mic)
        groupSaveStop?.visibility = View.GONE
        visualizer?.visibility = View.GONE
        tvRecordingTime?.visibility = View.GONE
        hidePlayerView()
    }

    /**
     * An interstitial can be shown only once, so this runs again after each dismissal; a failed
     * load leaves the previous value unchanged.
     */
    private fun loadInterstitialAd() {
        InterstitialAd.load(requireActivity(), getString(R.string.interstitial_save), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }

            }
        )
    }

    /**
     * On each path onDone is called once: after dismissal (with a reload first), after a failed
     * show, or at once when no ad has loaded.
     */
    private fun showInterstitialAd(onDone: () -> Unit){
        mInterstitialAd?.let { ad ->
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    loadInterstitialAd()
                    onDone.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    onDone.invoke()
                }
            }
            ad.show(requireActivity())
        } ?: run {
            onDone.invoke()
        }
    }


    private fun showProgressDialog(@StringRes stringId: Int) {
        // Any earlier dialog is dismissed first so two never stack; because it cannot be
        // cancelled, only hideProgressDialog closes it.
        hideProgressDialog()
        progressDialog = ProgressDialog(requireActivity())
        progressDialog?.setMessage(getString(stringId))
        progressDialog?.isIndeterminate = true
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    internal fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    companion object {
        /**
         * The same request code is passed to both the audio and the write permission checks.
         */
        private const val AUDIO_PERMISSION_REQUEST_CODE = 1
    }
}
