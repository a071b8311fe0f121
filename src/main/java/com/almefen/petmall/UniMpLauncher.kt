/*
 * Checks, downloads, unpacks and opens a uni-app mini program on behalf of an Activity, with
 * prompt dialogs and a spinner splash screen around it. A launch goes from startLaunch to
 * checkAndLaunch, which either calls openApp directly or first runs downloadWgt. downloadWgt
 * fetches the .wgt package with the shared HTTP client and releases it into the SDK's run path
 * before opening. Any failure shows a retry dialog that starts the whole check again. The
 * companion object holds the running mini program for every launcher, and initialize must have set
 * up the SDK in the main process before any launch.
 */
package com.almefen.petmall

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.FileUtils
import app.HudHelper
import app.VersionInfo

import fp.a_2

import io.dcloud.common.util.RuningAcitvityUtil
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView
import io.dcloud.feature.sdk.Interface.IUniMP
import io.dcloud.feature.unimp.DCUniMPJSCallback
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration

import java.io.File
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import org.apache.http.conn.ssl.SSLSocketFactory
import org.json.JSONObject

import wo.c_2

/**
 * activity hosts the dialogs and the mini program, path and extraData go into the open
 * configuration only when non-null, and eventCallback receives mini program events on the UI
 * thread with the app id first and the event name second.
 */
class UniMpLauncher(
    var activity: Activity,
    var path: String? = null,
    var appId: String = "__UNI__AAAAAAA",
    var launchArgument: String? = null,
    var extraData: JSONObject? = null,
    var eventCallback: ((String, String, Any?, DCUniMPJSCallback) -> Unit)? = null
) {

    /**
     * Created on first use by obtainHttpClient and then reused by every later download from this
     * launcher.
     */
    private var httpClient: c_2? = null

    companion object {
        /**
         * Shared by all launchers: openApp sets it, while close and the SDK close callback clear
         * it.
         */
        var runningUniAppModel: IUniMP? = null

        /**
         * Asks the current mini program to close, then drops the reference; with nothing running
         * it only leaves the field null.
         */
        fun close() {
            runningUniAppModel?.closeUniMP()
            runningUniAppModel = null
        }

        /**
         * Returns null when nothing is running, otherwise whatever the SDK reports for sending the
         * event.
         */
        fun sendEvent(event: String, data: String): Boolean? = runningUniAppModel?.sendUniMPEvent(event, data)

        /**
         * Skips any process whose name contains "unimp"; if the SDK reports failure, onInitialized
         * calls this again, so it keeps retrying with no limit or delay until it succeeds.
         */
        fun initialize(context: Context) {
            val processName = RuningAcitvityUtil.getAppName(context)
            // The mini program runs in its own process; only initialize the SDK in the main one
            if (!processName.contains("unimp")) {
                val config = DCSDKInitConfig.Builder()
                    .setCapsule(false)
                    .setEnableBackground(false)
                    .setUniMPFromRecents(false)
                    .build()
                DCUniMPSDK.getInstance().initialize(context, config) { isSuccess ->
                    onInitialized(context, isSuccess)
                }
            }
        }

        // Retries the initialization until it succeeds
        private fun onInitialized(context: Context, isSuccess: Boolean) {
            if (!isSuccess) {
                initialize(context)
            }
        }
    }

    fun inflateLayout(layoutId: Int): View {
        return activity.layoutInflater.inflate(layoutId, null)
    }

    fun runOnUiThread(action: Runnable?) {
        activity.runOnUiThread(action)
    }

    /**
     * Only the latest dialog is tracked, so showing a new one dismisses the previous one first.
     */
    private var dialog: AlertDialog? = null

    fun showOkCancelDialog(
        message: String?,
        okLabel: String?,
        okButtonListener: DialogInterface.OnClickListener?,
        cancelButtonListener: DialogInterface.OnClickListener?,
        isCancelable: Boolean
    ) {
        // Fixes the cancel label to "取消"; okLabel and the listeners pass through unchanged.
        showCustomDialog(message, okLabel, "取消", okButtonListener, cancelButtonListener, isCancelable)
    }

    fun showDefaultDialog(
        message: String?,
        okButtonListener: DialogInterface.OnClickListener?,
        cancelButtonListener: DialogInterface.OnClickListener?,
        value: Boolean
    ) {
        // Uses "确定" as the OK label, and value becomes the dialog's cancelable flag.
        showOkCancelDialog(message, "确定", okButtonListener, cancelButtonListener, value)
    }

    fun showCustomDialog(
        message: String?,
        okLabel: String?,
        cancelLabel: String?,
        okButtonListener: DialogInterface.OnClickListener?,
        cancelButtonListener: DialogInterface.OnClickListener?,
        isCancelable: Boolean,
    ) {
        // Posted to the UI thread so download and SDK callbacks can call it from any thread.
        runOnUiThread(Runnable {
            dialog?.dismiss()
            val builder = AlertDialog.Builder(activity)
                .setCustomTitle(createTitleView("提示", true))
                .setMessage(message)
                .setCancelable(isCancelable)

            // The OK button appears only with a listener, while a cancel button appears when there
            // is a listener or the dialog is cancelable; the retry dialog passes a null cancel
            // listener with true, so its cancel button just dismisses.
            okButtonListener?.let { builder.setPositiveButton(okLabel, it) }
            if (cancelButtonListener != null || isCancelable) {
                builder.setNegativeButton(cancelLabel, cancelButtonListener)
            }

            // If creating or showing throws, the exception is discarded and no dialog appears.
            try {
                val created = builder.create()
                dialog = created
                created.setCancelable(isCancelable)
                created.setCanceledOnTouchOutside(isCancelable)
                created.show()
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Inflates the shared title layout, sets the launcher icon and title text, and hides the icon
     * when showIcon is false.
     */
    fun createTitleView(title: String, showIcon: Boolean): View {
        val titleView = inflateLayout(R.layout.builder_title)
        val imageView = titleView.findViewById<View>(R.id.imageView_icon) as ImageView
        imageView.setImageResource(R.mipmap.ic_launcher)
        if (!showIcon) {
            titleView.findViewById<View>(R.id.imageView_icon)?.visibility = View.GONE
        }
        val textView = titleView.findViewById<View>(R.id.textView_title) as TextView
        textView.text = title
        return titleView
    }

    @Synchronized
    fun obtainHttpClient(uniappModel: VersionInfo): c_2? {

        if (httpClient == null) {
            httpClient = c_2()
        }
        httpClient!!.f(10)
        if (uniappModel.url?.startsWith("https://") == true) {
            try {
                val sf: SSLSocketFactory = SSLSocketFactory.getSocketFactory()
                httpClient!!.g(sf)
            } catch (e: Exception) {
            }
        }
        httpClient!!.h(30000)

        return httpClient
    }

    /**
     * Shows the HUD, then wipes and recreates the package folder so only the newest package stays;
     * with appId "X" and version "12" the file is …/YApp/Uniapp/X_12.wgt.
     */
    fun downloadWgt(uniappModel: VersionInfo) {

        HudHelper.INSTANCE.showOnUiThread(activity)
        val wgtDir = activity.getExternalFilesDir("/YFreeDir")!!.absolutePath + "/YApp/Uniapp"
        val dir = File(wgtDir)
        FileUtils.INSTANCE.deleteRecursively(dir)
        dir.mkdirs()
        val releaseConfiguration = UniMPReleaseConfiguration()
        releaseConfiguration.wgtPath = wgtDir + "/" + appId + "_" + uniappModel.version + ".wgt"
        // The timestamp keeps caches from serving an old package
        obtainHttpClient(uniappModel)!!.p(
            uniappModel.url + "?v" + Date().time,
            releaseConfiguration.wgtPath,
            object : a_2<File>() {
                // After the download completes, the package is released into the run path; SDK
                // code 1 opens the app, and any other code offers a retry with "加载数据失败".
                override fun f(t: File?) {
                    DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, releaseConfiguration) { code, _ ->
                        HudHelper.INSTANCE.dismissOnUiThread(activity)
                        if (code == 1) {
                            openApp()
                        } else {
                            showRetryDialog("加载数据失败", uniappModel)
                        }
                    }
                }

                // A failed download hides the HUD and offers a retry with "获取数据失败".
                override fun c(t: Throwable?, errorNo: Int, strMsg: String?) {
                    HudHelper.INSTANCE.dismissOnUiThread(activity)
                    showRetryDialog("获取数据失败", uniappModel)
                }
            })

    }


    /**
     * Routes the SDK's event and close callbacks to this launcher before opening.
     */
    fun openApp() {

        DCUniMPSDK.getInstance()
            .setOnUniMPEventCallBack { appId, event, data, callback ->
                onUniMPEvent(appId, event, data, callback)
            }
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack { appId ->
            onUniMPClose(appId)
        }

        val uniMPOpenConfiguration = UniMPOpenConfiguration()

        // Every branch uses SplashView; path and extraData are copied only when non-null, so the
        // four cases differ only in which of the two are set.
        if (path != null && extraData != null) {
            uniMPOpenConfiguration.splashClass = SplashView::class.java
            uniMPOpenConfiguration.path = path
            uniMPOpenConfiguration.extraData = extraData
        } else if (path == null && extraData != null) {
            uniMPOpenConfiguration.splashClass = SplashView::class.java
            uniMPOpenConfiguration.extraData = extraData
        } else if (path != null && extraData == null) {
            uniMPOpenConfiguration.splashClass = SplashView::class.java
            uniMPOpenConfiguration.path = path
        } else {
            uniMPOpenConfiguration.splashClass = SplashView::class.java
        }


        // A running mini program is closed first and reopened after a short delay
        if (runningUniAppModel != null && runningUniAppModel!!.isRunning || runningUniAppModel != null && runningUniAppModel!!.isRuning) {
            runningUniAppModel?.closeUniMP()
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    activity.runOnUiThread { runningUniAppModel = DCUniMPSDK.getInstance().openUniMP(activity, appId, uniMPOpenConfiguration) }
                    timer.cancel()
                }
            }, 1000)
        } else {
            runningUniAppModel = DCUniMPSDK.getInstance().openUniMP(activity, appId, uniMPOpenConfiguration)
        }
    }

    /**
     * Builds its view lazily on the first getSplashView call and returns that same view
     * afterwards.
     */
    class SplashView : IDCUniMPAppSplashView {
        var splashView: LinearLayout? = null

        override fun getSplashView(
            context: Context?,
            appid: String?,
            splashClass: String?,
            extraData: String?
        ): View {
            if (splashView == null) {
                splashView = LinearLayout(context!!).apply {
                    setBackgroundColor(Color.WHITE)
                    gravity = Gravity.CENTER
                }

                val imageView = ImageView(context).apply {
                    // 60 dp is scaled by the system density; at density 3 the icon is 180×180 px.
                    layoutParams = LinearLayout.LayoutParams(dpToPx(60).toInt(), dpToPx(60).toInt())
                    setImageResource(R.drawable.progress)
                }
                splashView!!.addView(imageView)

                // Pivot types 1 with 0.5f put the pivot at the image's own centre; it turns 0 to
                // 359 degrees every 3000 ms, repeating without end (-1) at constant speed.
                val rotateAnimation = RotateAnimation(
                    0f, 359f, 1, 0.5f, 1, 0.5f
                ).apply {
                    fillAfter = true
                    duration = 3000
                    repeatCount = -1
                    interpolator = LinearInterpolator()
                }

                imageView.startAnimation(rotateAnimation)
                // Swallows touches while the splash is shown
                splashView!!.setOnTouchListener { _, _ -> true }
            }
            return splashView!!
        }

        /**
         * Removes the cached view from its parent but keeps it, so a later getSplashView call on
         * this instance returns the same view.
         */
        override fun onCloseSplash(parent: ViewGroup?) {
            parent?.removeView(splashView)
        }

        /**
         * Uses the system display density rather than the passed context's.
         */
        fun dpToPx(dp: Int): Float {
            return dp * Resources.getSystem().displayMetrics.density
        }
    }

    /**
     * A debug value of "1" always downloads. Otherwise the installed "code" (0 if missing) is
     * compared with Integer.parseInt(version): installed 3 with version "4" downloads, and with
     * "3" opens. A non-numeric version throws NumberFormatException.
     */
    fun checkAndLaunch(uniappModel: VersionInfo) {
        if (uniappModel.debug == "1") {
            downloadWgt(uniappModel)
        } else {
            if (DCUniMPSDK.getInstance().isExistsApp(appId)) {
                val versionCode = DCUniMPSDK.getInstance().getAppVersionInfo(appId)["code"] ?: 0
                if (versionCode.toString().toInt() < Integer.parseInt(uniappModel.version)) {
                    downloadWgt(uniappModel)
                } else {
                    openApp()
                }
            } else {
                downloadWgt(uniappModel)
            }
        }
    }

    /**
     * Although the parameter defaults to null, the !! makes a null model throw, so callers must
     * always pass one.
     */
    fun startLaunch(uniappModel: VersionInfo? = null) {
        checkAndLaunch(uniappModel!!)
    }



    /**
     * Appends "，是否重试？" to the message; "重试" reruns the whole check with the same model, and
     * cancelling only dismisses.
     */
    fun showRetryDialog(message: String, uniappModel: VersionInfo?) {
        showOkCancelDialog(
            "$message，是否重试？",
            "重试",
            DialogInterface.OnClickListener { _, _ ->
                startLaunch(uniappModel)
            },
            null,
            true
        )
    }

    private fun onUniMPEvent(appId: String?, event: String?, data: Any?, callback: DCUniMPJSCallback?) {
        // SDK events are moved to the UI thread before they reach eventCallback.
        runOnUiThread(Runnable { invokeEventCallback(event, appId, data, callback) })
    }

    private fun invokeEventCallback(event: String?, appId: String?, data: Any?, callback: DCUniMPJSCallback?) {
        // A null app id, event or callback throws here through !!, but only when an eventCallback
        // is set.
        eventCallback?.invoke(appId!!, event!!, data, callback!!)
    }

    private fun onUniMPClose(appId: String?) {
        // Clears the shared reference whichever app id closed.
        runningUniAppModel = null
    }
}
