package app.task

/* Imports of the actions kept as text below (2, 6 and 9): they name library internals that are not public, so they are not compiled either.
import B1.P_2
*/
import Jni.FFmpegCmd
/* Also kept as text, for actions 6 and 9:
import P.z_2
import T1.u_2
*/
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.viewpager.widget.ViewPager
import app.export.ExportCallback
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import app.runtime.FfmpegResultCallback
import app.storage.AppPaths
import app.ui.ActionClickListener
import app.ui.AdEventListener
import app.ui.MediaPrepareThread
import app.ui.MediaTaskThread
import app.ui.MusicSelectAdHandler
import app.ui.PhotoSelectAdListener
import app.ui.SavedVideoAdListener
import app.ui.ElderexAdCallback
import app.ui.SinglePhotoAdCallback
import app.ui.SinglePhotoCallback
import app.ui.AfterAdRunnable
import com.norvera.R
import com.norvera.activity.MusicSelectActivity
import com.norvera.activity.MusicTrimActivity
import com.norvera.activity.PhotoSelectActivity
import com.norvera.activity.SavedVideoActivity
import com.norvera.activity.ElderexActivity
import com.norvera.activity.SinglePhotoEffectActivity
import com.norvera.activity.SplashActivity
import com.norvera.activity.StartActivity
import com.norvera.activity.VideoEffectActivity
import com.norvera.activity.VideoPhotoActivity
import com.norvera.utils.MyApplication
import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Runnable that performs one of several actions on [target], selected by [action].
 */
class UiActionRunnable : Runnable {

    val action: Int
    val target: Any

    /**
     * The target must have the runtime type that the chosen action's branch casts it to. A wrong
     * pairing is not caught here: it fails with ClassCastException only when run() executes.
     */
    constructor(target: Any, action: Int) {
        this.action = action
        this.target = target

    }

    /* Unreachable library internals (constructor taking T1.j_2 and C1.g_2 types): they need library internals that are not public, so they are kept here as text and not compiled.
    /**
     * This pairing always selects action 10. The source argument is not stored.
     */
    constructor(source: T1.j_2, target: C1.g_2) : this(target, 10)
    */

    /**
     * This pairing always selects action 14. The exception is not stored; only the thread is kept
     * as the target.
     */
    constructor(mediaTaskThread: MediaTaskThread, e: IOException) : this(mediaTaskThread, 14)


    override fun run() {
        when (action) {

            /* Unreachable library internals (actions 0 to 3 on missing targets and hidden ViewPager members): they need library internals that are not public, so they are kept here as text and not compiled.
            0->{
                (target as ScheduledTask).runTask()
            }
            1 ->{
                Thread.currentThread()
                (target as B1.n_2).e()
            }
            2->{
                (target as P_2).x()
            }
            3 ->{
                val viewPager = target as ViewPager
                // Scroll state 0 is SCROLL_STATE_IDLE. The state is set before populate() so the
                // page layout is rebuilt as idle.
                viewPager.setScrollState(0)
                viewPager.populate()
            }
            */
            4 ->{
                val view = target as View
                val imm = (view.context.getSystemService("input_method") as InputMethodManager)
                // Flag 1 is SHOW_IMPLICIT.
                imm.showSoftInput(view, 1)
            }
            /* Unreachable library internals (actions 5 to 10 on loader, scroll helper and client types): they need library internals that are not public, so they are kept here as text and not compiled.
            5->
            {
                val loaderTask = target as O0.l_2
                loaderTask.h.d(loaderTask)
            }

            6->
            {
                // One step of the auto-scroll animation; reposts itself while scrolling continues
                val scrollHelper = target as S.h
                if (scrollHelper.t) {
                    val scroller = scrollHelper.f
                    // The flag r is consumed on the first frame: start, stop and last-frame times
                    // are reset, so elapsed time starts at zero.
                    if (scrollHelper.r) {
                        scrollHelper.r = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = startTime
                        scroller.g = -1L
                        scroller.f = startTime
                        scroller.h_2 = 0.5f
                    }
                    // Scrolling stops once a stop time g is set and its grace period i has passed,
                    // or as soon as h() reports nothing left to scroll.
                    if ((scroller.g > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i)
                        || !scrollHelper.h()
                    ) {
                        scrollHelper.t = false
                    } else {
                        val recyclerView = scrollHelper.h
                        // A synthetic ACTION_CANCEL (3) is sent once, so the RecyclerView drops
                        // any touch gesture it is tracking before the programmatic scroll moves
                        // it. The event is recycled right after use.
                        if (scrollHelper.s) {
                            scrollHelper.s = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val obtain = MotionEvent.obtain(
                                uptimeMillis,
                                uptimeMillis,
                                3,
                                0.0f,
                                0.0f,
                                0
                            )
                            recyclerView.onTouchEvent(obtain)
                            obtain.recycle()
                        }

                        // A zero timestamp means the reset block above never ran for this
                        // scroller.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis =
                            AnimationUtils.currentAnimationTimeMillis()
                        val f = scroller.a(currentAnimationTimeMillis)
                        val j =
                            currentAnimationTimeMillis - scroller.f
                        // The timestamp advances every frame, so the next delta covers only the
                        // time since this frame, not since start.
                        scroller.f = currentAnimationTimeMillis
                        val f2 =
                            j * (f * 4.0f + -4.0f * f * f) * scroller.d
                        val f2i =
                            f2.toInt()
                        S.i_2.b(scrollHelper.v, f2i)
                        z_2.m(recyclerView, this)
                    }
                }
            }

            7->{
                (target as T1.m_2).e()
            }
            8->{
                val client = ((target as ClientCallback).manager as T1.m_2).g
                client.e(client.javaClass.name
                        + " disconnecting because it was signed out.")
            }
            9->{
                val listener = (target as u_2).l
                listener.b(R1.b_2(4))
            }
            10->{
              throw   NullPointerException()
            }
            */
            11->{
                // Priority 10 is THREAD_PRIORITY_BACKGROUND. It applies to the calling thread and
                // stays in effect after the wrapped runnable returns.
                Process.setThreadPriority(10)
                (target as Runnable).run()
            }
            /* Unreachable library internals (action 12, the reference queue drain of a W2.g_2): they need library internals that are not public, so they are kept here as text and not compiled.
            12->{
                // Drains the reference queue until the thread is interrupted
                val queueOwner = target as W2.g_2
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued. Each one is handed to
                            // p() in arrival order.
                            val remove = (queueOwner.h_2 as ReferenceQueue<*>).remove() as U0.b_2

                            queueOwner.p(remove)
                        }
                    } catch (e: InterruptedException) {
                        // The interrupt flag is restored, and the drain ends.
                        Thread.currentThread().interrupt()
                        return
                    }
                }

            }
            */
            14->{
                val trimActivity = (target as MediaTaskThread).target as MusicTrimActivity
                android.widget.Toast.makeText(trimActivity, trimActivity.getResources().getText(R.string.str_104), android.widget.Toast.LENGTH_LONG).show()
            }
            13->{
                val consentManager = StartActivity.consentManager
                val musicSelectActivity = target as MusicSelectActivity
                // A banner is built only when the consent manager exists and ads may be requested;
                // otherwise the placeholder is set to GONE (8).
                if (consentManager != null && (consentManager.target as ConsentInformation).canRequestAds()) {
                    musicSelectActivity.adView = AdView(musicSelectActivity)
                    musicSelectActivity.adView!!.setAdUnitId(musicSelectActivity.getString(R.string.banner_ad_unit_id))
                    // The container is cleared before adding, so it never holds more than one
                    // banner.
                    musicSelectActivity.adContainer!!.removeAllViews()
                    musicSelectActivity.adContainer!!.addView(musicSelectActivity.adView)
                    musicSelectActivity.adView!!.setAdSize(musicSelectActivity.getAdSize())
                    val extras = Bundle()
                    // A collapsible = bottom extra goes with this request. Actions 16, 20 and 23
                    // send a request without it.
                    extras.putString("collapsible", "bottom")
                    val builder = AdRequest.Builder()
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    val request = builder.build()
                    musicSelectActivity.adView!!.loadAd(request)
                    musicSelectActivity.adView!!.setAdListener(
                        MusicSelectAdHandler(musicSelectActivity, 0)
                    )
                } else {
                    musicSelectActivity.findViewById<View>(R.id.adView).setVisibility(View.GONE)
                }
            }
            15->{
                val consentManager = StartActivity.consentManager
                val photoSelectActivity = target as PhotoSelectActivity
                if (consentManager != null && (consentManager.target as ConsentInformation).canRequestAds()) {
                    photoSelectActivity.adView = AdView(photoSelectActivity)
                    photoSelectActivity.adView!!.setAdUnitId(photoSelectActivity.getString(R.string.banner_ad_unit_id))
                    photoSelectActivity.adContainer!!.removeAllViews()
                    photoSelectActivity.adContainer!!.addView(photoSelectActivity.adView)
                    photoSelectActivity.adView!!.setAdSize(photoSelectActivity.getAdSize())
                    val extras = Bundle()
                    extras.putString("collapsible", "bottom")
                    val builder = AdRequest.Builder()
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    val request = builder.build()
                    photoSelectActivity.adView!!.loadAd(request)
                    photoSelectActivity.adView!!.setAdListener(
                        PhotoSelectAdListener(photoSelectActivity, 1)
                    )
                } else {
                    photoSelectActivity.findViewById<View>(R.id.adView).visibility = View.GONE
                }
            }
            16->{
                val consentManager = StartActivity.consentManager
                val savedVideoActivity = target as SavedVideoActivity
                if (consentManager != null && (consentManager.target as ConsentInformation).canRequestAds()) {
                    savedVideoActivity.adView = AdView(savedVideoActivity)
                    savedVideoActivity.adView!!.setAdUnitId(savedVideoActivity.getString(R.string.banner_ad_unit_id))
                    savedVideoActivity.adContainer!!.removeAllViews()
                    savedVideoActivity.adContainer!!.addView(savedVideoActivity.adView)
                    savedVideoActivity.adView!!.setAdSize(savedVideoActivity.getAdSize())
                    val builder = AdRequest.Builder()
                    val request = builder.build()
                    savedVideoActivity.adView!!.loadAd(request)
                    savedVideoActivity.adView!!.setAdListener(
                        SavedVideoAdListener(savedVideoActivity, 0)
                    )
                } else {
                    savedVideoActivity.findViewById<View>(R.id.adView).setVisibility(View.GONE)
                }
            }
            17->
            {
                val file = target as File
                AppPaths.deleteFile(file)

            }
            18->{
                val consentManager = StartActivity.consentManager
                val elderexActivity = target as ElderexActivity
                if (consentManager != null && (consentManager.target as ConsentInformation).canRequestAds()) {

                    elderexActivity.adView = AdView(elderexActivity)
                    elderexActivity.adView!!.setAdUnitId(elderexActivity.getString(R.string.banner_ad_unit_id))
                    elderexActivity.adContainer!!.removeAllViews()
                    elderexActivity.adContainer!!.addView(elderexActivity.adView)
                    elderexActivity.adView!!.setAdSize(elderexActivity.getAdSize())
                    val extras = Bundle()
                    extras.putString("collapsible", "bottom")
                    val builder = AdRequest.Builder()
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    val request = builder.build()
                    elderexActivity.adView!!.loadAd(request)
                    elderexActivity.adView!!.setAdListener(
                        ElderexAdCallback(elderexActivity, 0)
                    )
                } else {
                    elderexActivity.findViewById<View>(R.id.adView).visibility = View.GONE
                }
            }
            19->
            {
                val singlePhotoCallback = target as SinglePhotoCallback
                val photoEffectActivity = singlePhotoCallback.activity
                val frameNames = photoEffectActivity.frameNames
                val lastSelectedName = photoEffectActivity.lastSelectedName
                FFmpegCmd(3000.0f)
                // The export callback is created with action 10 and the last selected name.
                FFmpegCmd.exec(frameNames, ExportCallback(photoEffectActivity, lastSelectedName, 10, false))
            }
            20->
            {
                val consentManager = StartActivity.consentManager
                val photoEffectActivity = target as SinglePhotoEffectActivity
                if (consentManager == null || !(consentManager.target as ConsentInformation).canRequestAds()) {
                    photoEffectActivity.findViewById<View>(R.id.adView).visibility =
                        8
                } else {
                    photoEffectActivity.adView = AdView(photoEffectActivity)
                    photoEffectActivity.adView.setAdUnitId(photoEffectActivity.getString(R.string.banner_ad_unit_id))
                    photoEffectActivity.bannerContainer.removeAllViews()
                    photoEffectActivity.bannerContainer.addView(photoEffectActivity.adView)
                    photoEffectActivity.adView.setAdSize(photoEffectActivity.getAdSize())
                    val builder = AdRequest.Builder()
                    val request = builder.build()
                    photoEffectActivity.adView.loadAd(request)
                    photoEffectActivity.adView.setAdListener(
                        SinglePhotoAdCallback(photoEffectActivity, 3)
                    )
                }
            }
            21->
            {
                // Music is prepared before the theme handler starts.
                val mediaTaskThread = target as MediaTaskThread
                (mediaTaskThread.target as SinglePhotoEffectActivity).prepareMusic()
                (mediaTaskThread.target as SinglePhotoEffectActivity).previewPlayer.start()
            }
            22->
            {
                val splashActivity = target as SplashActivity
                val application = splashActivity.application
                val myApplication =
                    (application as MyApplication)
                myApplication.appOpenManager.showAd(splashActivity, AfterAdRunnable(splashActivity, 0))
            }
            23->
            {


                val consentManager = StartActivity.consentManager
                val videoEffectActivity = target as VideoEffectActivity
                if (consentManager == null || !(consentManager.target as ConsentInformation).canRequestAds()) {
                    videoEffectActivity.findViewById<View>(R.id.adView).visibility =
                        8
                } else {
                    videoEffectActivity.adView = AdView(videoEffectActivity)
                    videoEffectActivity.adView.setAdUnitId(videoEffectActivity.getString(R.string.banner_ad_unit_id))
                    videoEffectActivity.adContainer.removeAllViews()
                    videoEffectActivity.adContainer.addView(videoEffectActivity.adView)
                    videoEffectActivity.adView.setAdSize(videoEffectActivity.getAdSize())
                    val builder = AdRequest.Builder()
                    val request = builder.build()
                    videoEffectActivity.adView.loadAd(request)
                    videoEffectActivity.adView.setAdListener(
                        AdEventListener(videoEffectActivity, 2)
                    )
                }

            }
            24->
            {
                // Burns the watermark image into the video with FFmpeg
                val exportCallback = target as ExportCallback
                val videoEffectActivity = exportCallback.activity as VideoEffectActivity
                videoEffectActivity.themeProgressText.text = "Merging...."
                val outputFolder = File(AppPaths.outputDir, "Marriage Photo Effect Video")
                // mkdirs() also creates any missing parent folders under the output root.
                if (!outputFolder.exists()) {
                    outputFolder.mkdirs()
                    outputFolder.mkdir()
                }
                // The pattern has second resolution and uses the default locale and time zone.
                val timestamp =
                    SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

                // The output name is MarriageVideo followed by that timestamp and .mp4, placed in
                // the folder created above.
                val outputFile = File(outputFolder, "MarriageVideo" + timestamp + ".mp4")
                val watermarkFile =
                    File(AppPaths.tempDir, "bitmap_temp.png")
                val exportActivity = exportCallback.activity as VideoEffectActivity
                // scale2ref sizes the watermark to the input video, and setsar=1 makes its pixels
                // square. overlay=1:main_h-overlay_h-1 pins it 1 px from the left and bottom
                // edges. enable=not(between(t,10,210)) hides it from second 10 through second 210
                // of the output.
                val command = arrayOf<String>(
                    "ffmpeg",
                    "-i",
                    exportCallback.videoPath as String,
                    "-filter_complex",
                    "movie=" + watermarkFile.absolutePath
                            + "[watermark];[watermark][0]scale2ref=iw:ih[wm][v];[wm]setsar=1[logo];[v][logo] overlay=1:main_h-overlay_h-1:enable=not(between'(t,10,210)') "
                            ,"-c:v",
                    "libx264",
                    "-crf",
                    "24",
                    "-preset",
                    "ultrafast",
                    outputFile.absolutePath
                )
                val outputPath = outputFile.absolutePath
                FFmpegCmd(exportActivity.videoDurationSeconds.toFloat())
                FFmpegCmd.exec(command, FfmpegResultCallback(exportActivity, outputPath, 7, false))
            }
            25 ->
            {
                val resultCallback = target as FfmpegResultCallback
                val videoEffectActivity = resultCallback.activity as VideoEffectActivity
                val savedPath = resultCallback.outputPath as String
                videoEffectActivity.progressBar.visibility = View.VISIBLE
                videoEffectActivity.themeProgressText.text = "Your video was saved successfully."
                videoEffectActivity.cancelText.text = "Click the Play button to watch your beautiful video."
                videoEffectActivity.gifView.setImageResource(R.drawable.ic_play)
                // The click listener gets action 3 and the saved file path from the FFmpeg result.
                videoEffectActivity.percentText.setOnClickListener(
                    ActionClickListener(
                        3,
                        videoEffectActivity,
                        savedPath
                    )
                )
            }
            26->
            {
                var mediaPrepareThread = target as MediaPrepareThread
                // Music is prepared before the slideshow controller starts.
                mediaPrepareThread.activity.prepareMusic()
                mediaPrepareThread.activity.previewPlayer.start()
            }
            /* Unreachable library internals (actions 27, 28 and else on V.d_2, g.g_2 and b0.d_2 types): they need library internals that are not public, so they are kept here as text and not compiled.
            27->
            {
                (target as V.d_2).m(0)
            }
            28->
            {
                try {
                    b.g_2.j(target as g.g_2)
                } catch (e: IllegalStateException) {
                    // Only the state-loss error after onSaveInstanceState is ignored
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                }
            }


            else ->{
                // Every action number not matched above lands here, including values past 28, so
                // the target must then be a b0.d_2.
                val transition = target as b0.d_2
                transition.a.endViewTransition(transition.b)
                transition.c.d()
            }
            */
            }
        }



    }
