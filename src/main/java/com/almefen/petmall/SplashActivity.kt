/*
 * Shows a launch image, clears all notifications, and after a short timer starts MainActivity. It
 * first finishes the MainActivity held in ActivityHolder, then copies the notification extras into
 * the new intent. ImageViewStore holds the launch image view, which MainActivity later removes and
 * replaces with its own.
 */
package com.almefen.petmall

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import app.ActivityHolder
import app.ImageViewStore
import java.util.Timer
import java.util.TimerTask

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                // Lays content out behind a transparent status bar and uses dark status-bar icons,
                // so the launch image fills the screen.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT;
        window.navigationBarColor = Color.BLACK
        // Stores the image view globally so that the next MainActivity can find it when it is
        // created.
        ImageViewStore.setImageView(ImageView(this));
        ImageViewStore.getImageView()!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ImageViewStore.getImageView()!!.setImageResource(R.mipmap.launch_background)
        ImageViewStore.getImageView()!!.scaleType = ImageView.ScaleType.CENTER_CROP
        (window.decorView as ViewGroup).addView(ImageViewStore.getImageView())
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // 清除所有通知
        notificationManager.cancelAll()

        // Runs navigateToMain once on the timer's background thread after 100 ms, then cancels the
        // timer so its thread ends.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                navigateToMain()
                timer.cancel()
            }
        }, 100)
    }

    fun navigateToMain() {
        try {
            // Finishes the registered MainActivity, if there is one, so that only the newly
            // started instance remains; any exception here is ignored.
            var activity = ActivityHolder.getActivity()
            activity?.finish()
        } catch (ex: Exception) {

        }
        // Only url and nim_content are copied, the two extras that MainActivity.handleIntent
        // reads.
        val url = intent.getStringExtra("url")
        val nimContent = intent.getStringExtra("nim_content")
        // 创建意图以启动MainActivity
        val mainIntent = Intent(this, MainActivity::class.java)
        url?.also {
            mainIntent.putExtra("url", it) // 将URL扩展传递给MainActivity
        }

        nimContent?.also {
            mainIntent.putExtra("nim_content", it) // 将nim_content扩展传递给MainActivity
        }
        startActivity(mainIntent) // 启动MainActivity
    }
}
