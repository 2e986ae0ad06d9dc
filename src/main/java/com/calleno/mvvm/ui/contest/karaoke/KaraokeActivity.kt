/*
 * Runs a karaoke take for one contest: the view model loads the contest and downloads the
 * instrumental, an ExoPlayer plays it while a MediaRecorder writes the microphone to an AAC file
 * in the external cache, and a TimerRunnable moves the lyrics list along. onCreate reads the
 * contest id, builds the views, then checks permissions before prepareAndStart creates the players
 * and the recorder. startSinging, after a password check on the first take, goes through
 * startKaraoke and startRecordingPrepare to a delayed startRecording. The playback-ended listener
 * or finishSinging then leads to onKaraokeFinished, which enables listening, singing again and
 * moving on. Players and recorder are released on pause or stop, depending on API level, and
 * recreated on demand.
 */
package com.calleno.mvvm.ui.contest.karaoke

import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.calleno.app.R
import com.calleno.mvvm.ViewModelFactory
import com.calleno.mvvm.base.BaseActivity
import com.calleno.mvvm.sharing.SharingBottomSheet
import com.calleno.mvvm.binding.FragmentKaraokeBinding
import com.calleno.mvvm.data.model.contest.Contest
import com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncActivity
import com.calleno.mvvm.ui.main.MainActivity
import com.calleno.mvvm.ui.main.home.PasswordDialogFragment
import com.calleno.mvvm.utils.UnscrollableLinearLayoutManager
import com.androidnetworking.error.ANError
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class KaraokeActivity : BaseActivity<FragmentKaraokeBinding, KaraokeViewModel>(), KaraokeView {

    /**
     * createViewModel dereferences this with !!, so it has to be assigned before that call.
     */
    @JvmField
    var viewModelFactory: ViewModelFactory? = null

    /**
     * Stays 0 when the intent has no contest id extra, and that 0 is still logged and later passed
     * to loadContest.
     */
    private var contestId: Int = 0
    private var contest: Contest? = null
    /**
     * Cached by createViewModel; onCreate dereferences it right after super.onCreate, so it must
     * be set by then.
     */
    private var karaokeVM: KaraokeViewModel? = null
    private var binding: FragmentKaraokeBinding? = null
    private var recorder: MediaRecorder? = null
    /**
     * Guards stopRecording, because MediaRecorder.stop throws IllegalStateException when the
     * recorder was never started.
     */
    private var isRecording = false
    private var instructionDialog: AlertDialog? = null
    /**
     * Full path of the current .aac take, built by createRecorder; it is read by the preview
     * player, by onKaraokeFinished and by the sync screen.
     */
    private var recordingPath: String? = null
    private var player: SimpleExoPlayer? = null
    private var previewPlayer: SimpleExoPlayer? = null
    private var recordingLabel: TextView? = null
    private var recordingIndicator: ImageView? = null
    private var blinkAnimation: Animation? = null
    private var handler: Handler? = null
    private var timerRunnable: Runnable? = null
    private var recordingStartTime: Long = 0
    private var adapter: KaraokeAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Null until the dynamic link resolves; onPrepareOptionsMenu enables the share item only once
     * it is set.
     */
    private var shareLink: String? = null
    /**
     * Cleared by the first successful recorder start; it skips the password prompt on later takes
     * and picks the shorter recording delay.
     */
    private var firstRecording: Boolean = true

    /**
     * Nulling both players lets startKaraoke and playResult detect the release and rebuild them
     * through initPlayers.
     */
    private fun releasePlayers() {
        player?.release()
        player = null
        previewPlayer?.release()
        previewPlayer = null
    }

    /**
     * reset() returns the recorder to its initial state, so startRecordingPrepare must configure
     * it again before the next prepare. The indicator is hidden even when nothing was recording.
     */
    private fun stopRecording() {
        recorder?.takeIf { isRecording }?.run {
            stop()
            reset()
            isRecording = false
        }
        setRecordingIndicatorVisible(visible = false)
    }

    /**
     * Each run gets a fresh handler and a fresh counter shared only with its own TimerRunnable, so
     * a new take or playback does not continue from the previous position. The first tick runs at
     * once on the calling thread.
     */
    private fun startTimer() {
        stopTimer()
        adapter?.reset()
        layoutManager!!.scrollToPositionWithOffset(0, 0)
        val lyricIndex = AtomicInteger(-1)
        handler = Handler(Looper.getMainLooper())
        timerRunnable = TimerRunnable(lyricIndex, this)
        recordingStartTime = System.currentTimeMillis()
        timerRunnable?.run()
    }

    // read by TimerRunnable
    fun getPlaybackPosition(): Long = player?.currentPosition ?: 0
    /**
     * Empty until showContest has stored a contest.
     */
    fun getLyricLines(): List<List<Contest.LyricWord>> = contest?.lyricLines ?: emptyList()
    /**
     * Throws if read before setupRecycler has run.
     */
    fun getLyricsAdapter(): KaraokeAdapter = adapter!!
    fun getLyricsLayoutManager(): LinearLayoutManager = layoutManager!!
    /**
     * Throws if read before startTimer has created the handler.
     */
    fun getTimerHandler(): Handler = handler!!

    /**
     * The safe call skips the argument when handler is null, so timerRunnable!! is only evaluated
     * after startTimer has set both.
     */
    private fun stopTimer() {
        handler?.removeCallbacks(timerRunnable!!)
    }

    private fun bindViews() {
        recordingLabel = findViewById(R.id.recordingLabelTV)
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_recorder_blink)
        recordingIndicator = findViewById(R.id.recordingIndicatorIV)
    }

    private fun checkPermissionsAndStart() {
        if (hasPermission(WRITE_EXTERNAL_STORAGE) && hasPermission(RECORD_AUDIO)) {
            prepareAndStart()
        } else {
            // Request code 10001 is matched again in onRequestPermissionsResult.
            requestPermissionsCompat(arrayOf(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO), 10001)
        }
    }

    /**
     * The recorder is only created here; its source, format and output file are set later in
     * startRecordingPrepare.
     */
    private fun prepareAndStart() {
        showInstructionIfNeeded()
        initPlayers()
        createRecorder()
    }

    /**
     * Shared end of a take, reached from the playback-ended listener and from finishSinging. The
     * recorder is always stopped, but the recording Uri and button states are only set while the
     * activity is at least RESUMED.
     */
    private fun onKaraokeFinished() {
        karaokeVM!!.setSinging(false)
        contest?.run {
            logEventWithParam("contest_karaoke_finished", "contest_id", id.toString())
        }
        stopRecording()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            karaokeVM?.run {
                setRecordingUri(Uri.parse(recordingPath))
                statusText.set(R.string.karaoke_singAgain)
                singEnabled.set(true)
                nextEnabled.set(true)
            }
        }
    }

    /**
     * Runs from the delayed post in startRecordingPrepare. If the recorder was never prepared,
     * start throws IllegalStateException, which is swallowed; the flags, timer and indicator are
     * then left unchanged.
     */
    private fun startRecording() {
        try {
            recorder!!.start()
            isRecording = true
            firstRecording = false
            startTimer()
            setRecordingIndicatorVisible(true)
            // One second later playEnabled comes back on; startRecordingPrepare had turned it off.
            Handler(Looper.getMainLooper()).postDelayed({ markRecordingStarted() }, 1000)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * INVISIBLE keeps the label's layout space. bindViews must have run, or the !! dereferences
     * throw.
     */
    private fun setRecordingIndicatorVisible(visible: Boolean) {
        if (visible) {
            recordingLabel!!.visibility = View.VISIBLE
            recordingIndicator!!.visibility = View.VISIBLE
            recordingIndicator!!.startAnimation(blinkAnimation)
        } else {
            recordingLabel!!.visibility = View.INVISIBLE
            recordingIndicator!!.visibility = View.INVISIBLE
            recordingIndicator!!.clearAnimation()
        }
    }

    private fun markRecordingStarted() {
        karaokeVM!!.playEnabled.set(true)
    }

    /**
     * Records mono at 16000 Hz. Each new recorder gets a new file name, for example cache dir +
     * recording directory + "<millis>_cts42.aac" for contest 42, so earlier takes are not
     * overwritten.
     */
    private fun createRecorder() {
        recorder = MediaRecorder()
        recorder!!.setAudioSamplingRate(16000)
        recorder!!.setAudioChannels(1)
        recordingPath = getExternalCacheDir()!!.getAbsolutePath() + getString(R.string.localDirectory_recordingDirectory)
        if (recordingPath != null) {
            File(recordingPath).mkdirs()
            recordingPath = recordingPath + Date().time + "_cts" + contestId + ".aac"
        }
    }

    /**
     * Throws on a null Uri, for example when instrumentalUri is not yet set.
     */
    private fun createMediaSource(mediaUri: Uri?): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(this, "ExoPlayer")
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        return factory.createMediaSource(mediaUri!!)
    }

    /**
     * Without the extra it shows a toast and finishes via returnHome, but execution still
     * continues: the open event is logged with id 0 and onCreate goes on with setup.
     */
    private fun readContestIdFromIntent() {
        if (intent.hasExtra(getString(R.string.extra_contest_id))) {
            contestId = intent.getIntExtra(getString(R.string.extra_contest_id), 0)
        } else {
            Toast.makeText(this, getString(R.string.karaoke_invalidContestReturningHome), Toast.LENGTH_SHORT).show()
            returnHome()
        }
        logEventWithParam("contest_karaoke_page_opened", "contest_id", contestId.toString())
    }

    /**
     * The dialog cannot be cancelled, so only the sing-now button closes it; that button also
     * records in the session that the instructions were seen, which showInstructionIfNeeded
     * checks.
     */
    @SuppressLint("InflateParams")
    private fun setupInstructionDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_karaoke_instruction, null)
        instructionDialog = AlertDialog.Builder(this).create()
        instructionDialog!!.setView(dialogView)
        dialogView.findViewById<View>(R.id.singNowBt)!!.setOnClickListener { v: View? ->
            instructionDialog!!.dismiss()
            karaokeVM!!.sessionManager.setSingingInstructionSeen(true)
        }
        instructionDialog!!.setCancelable(false)
    }

    /**
     * Adapter and layout manager are kept in fields so startTimer and TimerRunnable, through the
     * getters, can reset and scroll the list.
     */
    private fun setupRecycler() {
        adapter = KaraokeAdapter()
        layoutManager = UnscrollableLinearLayoutManager(this)
        binding?.lyricList?.setLayoutManager(layoutManager)
        binding?.lyricList?.setAdapter(adapter)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding!!.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // Placeholder title; showContest replaces it with the contest name.
            setTitle(R.string.karaoke_loading_contest)
        }
    }

    /**
     * Builds a dynamic link whose path has the contest id formatted in, a store fallback for
     * Android and a social preview from the contest name and cover. The short link resolves
     * asynchronously; on success invalidateOptionsMenu lets onPrepareOptionsMenu enable sharing,
     * and on failure or cancel sharing stays disabled.
     */
    private fun shareContest() {
        val link = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse(String.format(getString(R.string.sharing_openSingleContestKaraokePath), contestId)))
            .setDomainUriPrefix(getString(R.string.global_dynamicLinkDomain))
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.calleno.app")
                .setFallbackUrl(Uri.parse(getString(R.string.global_playStoreLink))).build())
        val socialParams = DynamicLink.SocialMetaTagParameters.Builder()
        // The local copy lets the compiler treat contest as non-null after the first !!.
        val contest = contest
        val socialWithTitle = socialParams.setTitle(String.format(getString(R.string.sharing_previewTitleForSharingContest), contest!!.contestName))
        val socialWithDescription = socialWithTitle.setDescription(String.format(getString(R.string.sharing_previewDescriptionForSharingContest), contest.contestName))
        link.setSocialMetaTagParameters(socialWithDescription.setImageUrl(Uri.parse(contest.coverPicture)).build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this) { task ->
                    if (task.isSuccessful && task.result != null) {
                        val shortLink = task.result
                        if (shortLink!!.shortLink != null) {
                            shareLink = shortLink.shortLink.toString()
                            invalidateOptionsMenu()
                        }
                    }
                }
                .addOnFailureListener { }
                .addOnCanceledListener { }
    }

    /**
     * Reached only from the share menu item, which is enabled only once shareLink is set, so
     * shareLink!! holds on that path.
     */
    private fun shareKaraokeLink() {
        val contest = contest
        val shareText = String.format(getString(R.string.sharing_shareSingleContestKaraokeLink),
                contest!!.contestName, shareLink)
        val bottomSheet = SharingBottomSheet()
        bottomSheet.contestType = 200
        bottomSheet.userId = viewModel.sessionManager.currentUser.id
        bottomSheet.contestId = contest.id
        bottomSheet.link = shareLink!!
        bottomSheet.imageUrl = contest.coverPicture
        bottomSheet.contestName = contest.contestName
        bottomSheet.description = contest.celebrity.name
        bottomSheet.shareText = shareText
        bottomSheet.show(supportFragmentManager, "Sharing")
    }

    /**
     * Source must be set before output format, and format before encoder and output file, or
     * MediaRecorder throws IllegalStateException. An IOException from prepare is swallowed, which
     * leaves playback off and no recording scheduled.
     */
    private fun startRecordingPrepare() {
        if (recorder != null) {
            recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder!!.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder!!.setOutputFile(recordingPath)
        }
        try {
            karaokeVM!!.playEnabled.set(false)
            recorder!!.prepare()
            player!!.setPlayWhenReady(true)
            // Recording starts shortly after the instrumental begins playing
            val delay = if (firstRecording) 250L else 100L
            Handler(Looper.getMainLooper()).postDelayed({ this.startRecording() }, delay)
        } catch (ignored: IOException) {
        }
    }

    /**
     * The check keeps the menu item from showing the dialog a second time while it is already
     * open.
     */
    private fun showInstructionDialog() {
        if (instructionDialog!!.isShowing.not()) {
            instructionDialog!!.show()
        }
    }

    private fun showInstructionIfNeeded() {
        if (karaokeVM!!.sessionManager.isSingingInstructionSeen()
                .not()) {
            showInstructionDialog()
        }
    }

    /**
     * Only the main player, which plays the instrumental, has a listener. Its STATE_ENDED ends a
     * sung take or a listening session; the two checks are independent.
     */
    private fun initPlayers() {
        player = SimpleExoPlayer.Builder(this).build()
        player!!.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    if (karaokeVM!!.isSinging()) {
                        karaokeVM!!.setSinging(false)
                        onKaraokeFinished()
                    }
                    if (karaokeVM!!.isListening()) {
                        karaokeVM!!.setListening(false)
                        karaokeVM!!.updateButtons()
                    }
                }
            }
        })
        // Only the instrumental player is attached to the on-screen view; previewPlayer plays the
        // take without a view.
        binding!!.playerView.player = player
        previewPlayer = SimpleExoPlayer.Builder(this).build()
    }

    /**
     * Recreates players and recorder if onPause or onStop released them. The instrumental ends up
     * prepared and paused at position 0, and startRecordingPrepare then starts playback.
     */
    private fun startKaraoke() {
        if (player == null || previewPlayer == null) {
            initPlayers()
        }
        if (recorder == null) {
            createRecorder()
        }
        logEventWithParam("contest_karaoke_start", "contest_id", contest!!.id.toString())
        val mediaSource = createMediaSource(karaokeVM!!.instrumentalUri)
        player!!.seekTo(0)
        player!!.prepare(mediaSource, false, false)
        player!!.setPlayWhenReady(true)
        player!!.setPlayWhenReady(false)
        player!!.seekTo(0)
        startRecordingPrepare()
    }

    override fun getBindingVariable(): Int = 10


    override fun getLayoutId(): Int = R.layout.activity_karaoke


    /**
     * The view model is also kept in karaokeVM for direct use throughout the activity.
     */
    override fun createViewModel(): KaraokeViewModel {
            karaokeVM = ViewModelProvider(this, viewModelFactory!!).get<KaraokeViewModel>(KaraokeViewModel::class.java)
            return karaokeVM!!
        }

    /**
     * Called through KaraokeView and from onPause. It pauses and rewinds the instrumental and
     * stops the lyric timer before the shared finish path stops the recorder.
     */
    override fun finishSinging() {
        player!!.setPlayWhenReady(false)
        player!!.seekTo(0)
        karaokeVM!!.playEnabled.set(true)
        stopTimer()
        onKaraokeFinished()
    }

    /**
     * Plays the take and the instrumental together: both are prepared paused at 0, and after 500
     * ms both start and the lyric timer restarts. The timer follows the instrumental position
     * through getPlaybackPosition. Nothing plays if recordingPath is null, though the event is
     * still logged.
     */
    override fun playResult() {
        logEventWithParam("contest_karaoke_listened", "contest_id", contest!!.id.toString())
        if (player == null || previewPlayer == null) {
            initPlayers()
        }
        recordingPath?.run {
            previewPlayer!!.prepare(createMediaSource(Uri.parse(this)), false, false)
            previewPlayer!!.setPlayWhenReady(false)
            previewPlayer!!.seekTo(0)
            player!!.prepare(createMediaSource(karaokeVM!!.instrumentalUri))
            player!!.setPlayWhenReady(false)
            player!!.seekTo(0)
            Handler(Looper.getMainLooper()).postDelayed({
                previewPlayer!!.setPlayWhenReady(true)
                player!!.setPlayWhenReady(true)
                startTimer()
            }, 500)
        }
    }

    /**
     * A null contest sends the user home. Otherwise lyricLines are built before the adapter reads
     * them, and the song is downloaded into a subfolder of the external cache.
     */
    override fun showContest(contest: Contest?) {
        if (contest == null) {
            Toast.makeText(this, getString(R.string.karaoke_invalidContestReturningHome), Toast.LENGTH_SHORT).show()
            returnHome()
        } else {
            this.contest = contest
            shareContest()
            logEventWithParam("contest_karaoke_page_ready", "contest_id", contest.id.toString())
            binding!!.toolbar.title = String.format(getString(R.string.karaoke_contest_name), contest.contestName)
            karaokeVM!!.setContest(contest)
            karaokeVM!!.downloadSong(externalCacheDir!!.absolutePath + getString(R.string.localDirectory_downloadedSongsDirectory))
            contest.buildLyricLines()
            adapter?.setLines(contest.lyricLines)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A null error is ignored. Error code 0 gets the check-connection message, and any other code
     * gets the generic text, which is also the title.
     */
    override fun showError(error: ANError?) {
        if (error != null) {
            val bundle = Bundle()
            bundle.putString("network_error_code", error.errorCode.toString())
            bundle.putString("network_error_message", error.message)
            bundle.putString("network_error_details", error.errorDetail)
            logEvent("network_error", bundle)
            val message = if (error.errorCode == 0) {
                getString(R.string.check_networkConnection)
            } else {
                getString(R.string.network_error_generic_body_message)
            }
            AlertDialog.Builder(this).setTitle(R.string.network_error_generic_body_message)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.global_OK)) { dialog, _ -> dialog.dismiss() }
                    .show()
        }
    }

    /**
     * A wrong entry, compared by exact string equality, shows a toast, opens the main screen and
     * finishes this activity; a match starts the take.
     */
    override fun startSinging() {
        // The contest password is asked only before the first recording
        if (firstRecording.not() || contest?.password == null) {
            startKaraoke()
        } else {
            val dialogFragment = PasswordDialogFragment.Companion.newInstance(contest!!)
            dialogFragment.show(supportFragmentManager, "fragment_password")
            dialogFragment.setCancelable(false)
            dialogFragment.setListener(object : PasswordDialogFragment.PasswordListener {
                override fun onPasswordEntered(enteredPassword: String?) {
                    if (enteredPassword != contest?.password) {
                        Toast.makeText(this@KaraokeActivity, "Wrong password. Please try again.", Toast.LENGTH_LONG).show()
                        val homeIntent = MainActivity.createIntent(this@KaraokeActivity)
                        startActivity(homeIntent)
                        finish()
                    } else {
                        startKaraoke()
                    }
                }
            })
        }
    }


    /**
     * ClipDrawable levels run from 0 to 10000, so progress is scaled by 100: 45 becomes level 4500
     * and shows 45 % of the fill. At 100 the plain button background replaces the clip drawable.
     */
    override fun updateProgress(progress: Int) {
        val startStopKaraokeBt = findViewById<Button>(R.id.startStopKaraokeBt)!!
        if (progress == 100) {
            startStopKaraokeBt.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_pink_enabled_disabled_button, null)
        } else {
            startStopKaraokeBt.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_pink_clip_button, null)
            val layerDrawable = startStopKaraokeBt.background as LayerDrawable
            val scClip = layerDrawable.findDrawableByLayerId(R.id.clip_drawable) as ClipDrawable
            scClip.level = progress * 100
        }
    }

    /**
     * Hands the contest as JSON, the instrumental Uri as a string and the take's file path to the
     * sync screen. This activity is not finished.
     */
    override fun navigateToNextStep() {
        val intent = (KaraokeSyncActivity.Companion).createIntent(this)
        intent.putExtra(getString(R.string.extra_contest_object), Gson().toJson(contest))
        intent.putExtra(getString(R.string.extra_instrumental_dir_path), karaokeVM!!.instrumentalUri.toString())
        intent.putExtra(getString(R.string.extra_recording_dir_path), recordingPath)
        startActivity(intent)
    }

    /**
     * Pauses and rewinds both players and stops the lyric timer, so the next playResult starts
     * from the beginning.
     */
    override fun stopListening() {
        player!!.setPlayWhenReady(false)
        player!!.seekTo(0)
        previewPlayer!!.setPlayWhenReady(false)
        previewPlayer!!.seekTo(0)
        stopTimer()
    }

    private fun returnHome() {
        val homeIntent = MainActivity.createIntent(this)
        // Clearing the task keeps back navigation from returning here.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(homeIntent)
        finish()
    }

    /**
     * Stops any active take before release; nulling the recorder makes startKaraoke create a new
     * one with a new file name.
     */
    fun releaseRecorder() {
        if (recorder != null) {
            stopRecording()
            recorder!!.release()
            recorder = null
        }
    }

    override fun onBackPressed() {
        releasePlayers()
        releaseRecorder()
        super.onBackPressed()
    }

    /**
     * Toolbar, dialog, recycler and views must be ready before checkPermissionsAndStart, because
     * prepareAndStart may show the instruction dialog and attaches the player to the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBinding()
        karaokeVM!!.setView(this)
        readContestIdFromIntent()
        setupToolbar()
        setupInstructionDialog()
        setupRecycler()
        bindViews()
        checkPermissionsAndStart()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.karaoke_instruction) {
            showInstructionDialog()
            return true
        } else if (menuItem.itemId == R.id.karaoke_share) {
            shareKaraokeLink()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * When a player exists, finishSinging ends any take in progress, stopping the timer and the
     * recorder, even when nothing was being sung.
     */
    override fun onPause() {
        player?.setPlayWhenReady(false)
        previewPlayer?.setPlayWhenReady(false)
        if (player != null) {
            finishSinging()
        }
        karaokeVM!!.setListening(false)
        // Below API 24 resources are released here, otherwise in onStop
        if (Util.SDK_INT < 24) {
            releasePlayers()
            releaseRecorder()
        }
        super.onPause()
    }

    /**
     * The menu is rebuilt on each call, and item index 1 is treated as the share item. When no
     * link is ready it is disabled and its icon alpha is 64 of 255, about a quarter.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.menu_karaoke, menu)
        val shareEnabled = shareLink != null
        menu.getItem(1).isEnabled = shareEnabled
        menu.getItem(1).icon!!.alpha = if (shareEnabled) 255 else 64
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10001) {
            var permissionsHasBeenGranted = true
            // Any single denial blocks the start; an empty result array leaves the flag true.
            for (permissionResult in grantResults) if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                permissionsHasBeenGranted = false
            }
            // If permission is denied for good, nothing is prepared here; startKaraoke still
            // builds players and recorder on demand.
            if (permissionsHasBeenGranted) {
                prepareAndStart()
            } else if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
                // Ask again while the system may still ask the user; a permission denied for good is not asked for again
                checkPermissionsAndStart()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        karaokeVM!!.updateButtons()
        // Reloads the contest while the song has not finished downloading.
        if (karaokeVM!!.isDownloaded().not()) {
            karaokeVM!!.loadContest(contestId)
        }
    }

    override fun onStart() {
        super.onStart()
        // After a new start with no instrumental yet, the contest is loaded again.
        if (karaokeVM!!.instrumentalUri == null) {
            karaokeVM!!.loadContest(contestId)
        }
    }


    override fun onStop() {
        // From API 24 on, players and recorder are released here instead of in onPause.
        if (Util.SDK_INT >= 24) {
            releasePlayers()
            releaseRecorder()
        }
        super.onStop()
    }

    companion object {

        /**
         * The intent carries no extras; callers must add the contest id extra, or
         * readContestIdFromIntent sends the user home.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, KaraokeActivity::class.java)
        }

    }

}
