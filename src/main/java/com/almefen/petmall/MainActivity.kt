/*
 * Bridges the Flutter app to native Android. configureFlutterEngine opens the
 * flutter_android_native channel and routes each call to handleMethodCall, which answers with
 * identifiers, the channel name, screen and back-key settings, SDK setup and external app
 * launches. Identifier replies are asynchronous: OaidFetchCallback answers itself or hands the
 * pending result to PhonePermissionCallback. Lifecycle methods push events the other way on the
 * Tracking and MainApp channels and update isAppActive, which the handler reads.
 */
package com.almefen.petmall

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import app.ActivityHolder
import app.ImageViewStore
import buildinfo.BuildEnv
import cn.jiguang.api.utils.JCollectionAuth
import com.alibaba.fastjson.JSON
import com.heytap.msp.push.HeytapPushManager
import com.telsaria.FlutterMzqPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import java.util.Timer
import n9.c_2
import n9.d_2
import navview.YMapViewRegistry
import pb.y_2
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MainActivity:FlutterActivity(){
    companion object{
        const val CHANNEL = "flutter_android_native"

        /**
         * Dispatches on call.method and answers through result. Every branch except getDeviceId
         * replies before returning; getDeviceId hands result to OaidFetchCallback, which replies
         * later.
         */
        fun handleMethodCall(activity:MainActivity, call:MethodCall, result:MethodChannel.Result){
            when (call.method) {
                "getDeviceId" -> {
                    d_2.i(activity.application)
                    // The reply map starts with the channel name, and the callbacks add identifier
                    // keys to this same map, so every reply also carries channelLogo.
                    var map = hashMapOf<String, String>()
                    map["channelLogo"] = activity.getChannelName()
                    c_2.j(activity, OaidFetchCallback(
                        map, result, activity)
                    )
                }
                "appIsActive" -> {
                    result.success(activity.isAppActive)
                }
                "channelLogo" -> {
                    result.success(activity.getChannelName())
                }
                "keepScreenOn" -> {
                    // arguments must be a non-null Boolean; any other value makes this cast throw
                    // before a reply is sent.
                    if (call.arguments as Boolean) {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                    result.success(true)
                }

                "initNativeSdk" -> {
                    // Replies null only after both setup calls return, so the Dart call completes
                    // after the setup has run.
                    JCollectionAuth.enableAutoWakeup(
                        activity.applicationContext,
                        false
                    )
                    HeytapPushManager.init(activity.applicationContext, true)
                    result.success(null)
                }

                "changeKeyDownBackState" -> {
                    // Expects a map whose isLoading entry is a Boolean; a missing entry or another
                    // type makes the cast throw. The value decides whether onKeyDown swallows the
                    // back key.
                    val args = call.arguments as Map<*, *>
                    activity.loading = args["isLoading"] as Boolean
                    result.success(null)
                }
                "goTaobaoApp" -> {
                    // The argument is parsed as an intent: URI. A malformed string throws
                    // URISyntaxException, and an intent no activity can handle makes startActivity
                    // throw; in both cases success is never sent.
                    val intent: Intent = Intent.parseUri(call.arguments.toString(),
                        Intent.URI_INTENT_SCHEME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.addCategory("android.intent.category.BROWSABLE")
                    // Clearing the explicit component and selector, together with the BROWSABLE
                    // category, makes the system resolve the intent through its action and data,
                    // and only to activities that declare themselves browsable.
                    intent.component = null
                    intent.selector = null
                    activity.startActivity(intent)
                    result.success(null)
                }

            }
        }
    }
    /**
     * onResume sets this to true and onPause sets it to false; it starts true before the first
     * resume.
     */
    var isAppActive:Boolean = true

    /**
     * Null until configureFlutterEngine runs; onResume reuses it to notify Dart on the same
     * channel.
     */
    var methodChannel: MethodChannel? = null
    var loading:Boolean = false;
    var timer:Timer?=null;

    val debugMode = BuildEnv.isDebug()

    /**
     * Returns the manifest's CHANNEL_NAME meta-data, or allPlatforms when the key is absent or the
     * lookup throws NameNotFoundException.
     */
    fun getChannelName(): String {
        var channelName = "allPlatforms"
        try {
            // 获取AndroidManifest.xml中的metaData
            val ai: ApplicationInfo = this.packageManager.getApplicationInfo(
                this.packageName, PackageManager.GET_META_DATA
            )
            val bundle = ai.metaData
            channelName = bundle.getString("CHANNEL_NAME", channelName)
            println("CHANNEL_NAME:$channelName")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return channelName
    }
    /**
     * Each factory call inflates a new view from its layout, with no parent attached.
     */
    fun addPetMarkers() {
        // 宠物起点标记
        YMapViewRegistry.registerViewFactory("marker_pet_start") { _ ->
            layoutInflater.inflate(R.layout.view_marker_pet_start, null)
        }

        // 宠物终点标记
        YMapViewRegistry.registerViewFactory("marker_pet_end") { _ ->
            layoutInflater.inflate(R.layout.view_marker_pet_end, null)
        }
    }
    /**
     * Holds the map and result of one getDeviceId call; the reply is sent either here or through
     * PhonePermissionCallback.
     */
    class OaidFetchCallback(
        private val map: MutableMap<String, String>,
        private val result: MethodChannel.Result,
        private val activity: MainActivity
    ) : n9.e_2 {

        /**
         * Adds two keys to the map that already holds channelLogo, so Dart receives three entries.
         */
        override fun onOAIDGetComplete(oaid_result: String) {
            // 成功，返回一个非空的oaid
            map["AndroidOaid"] = oaid_result
            map["AndroidIdType"] = "OAID"
            Log.e("获取到的AndroidOaid", oaid_result)
            result.success(map)
        }

        /**
         * Does not reply with an error. It passes READ_PHONE_STATE and a PhonePermissionCallback
         * to the y_2 chain and leaves the reply to that callback.
         */
        override fun onOAIDGetError(error: Exception) {
            y_2.Z(activity.context).q(Manifest.permission.READ_PHONE_STATE).request(
                PhonePermissionCallback(
                    activity,
                    map,
                    result
                )
            )
        }

        class PhonePermissionCallback(
            private val activity: MainActivity,
            private val map: MutableMap<String, String>,
            private val result: MethodChannel.Result
        ) : pb.e_2 {

            override fun a(permissions: List<String>, flag: Boolean) {
                val id_pseudo =
                    c_2.l(activity.activity)
                // A hyphen is added only when the first part is non-empty: parts abc and xyz give
                // abc-xyz, while an empty first part gives just xyz.
                val id_unique_pseudo =
                    id_pseudo + (if (id_pseudo != "") "-" else "") + c_2.k()
                map["AndroidOaid"] = id_unique_pseudo
                map["AndroidIdType"] = "IMEI/MEID-PseudoID"
                Log.e("获取到的id_unique_pseudo", id_unique_pseudo)
                result.success(map)
            }

            /**
             * Replies with AndroidOaid set to an empty string and no AndroidIdType key.
             */
            override fun b(permissions: List<String>, flag: Boolean) {
                c_2.k()
                map["AndroidOaid"] = ""
                Log.e("获取到的id_pseudo", "")
                result.success(map)
            }
        }
    }


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        methodChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            CHANNEL
        )
        // Each call is routed to the companion handler together with this instance, so state such
        // as loading changes on this activity.
        methodChannel!!.setMethodCallHandler { call, result ->

            handleMethodCall(this, call, result)

        }
        PetMallPlugin.register(this,flutterEngine)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered so that SplashActivity can finish this instance before starting a new
        // MainActivity; onDestroy clears it.
        ActivityHolder.setActivity(this);
        FlutterMzqPlugin.Companion.registerMarkers(this)
       if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
           val params: WindowManager.LayoutParams = window.attributes
           params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
           window.attributes = params
       }
       // An image view left in ImageViewStore by an earlier creation is removed from this decor
       // view before being replaced.
       if (ImageViewStore.getImageView()!=null){
           (window.decorView as ViewGroup).removeView(ImageViewStore.getImageView())
       }
        // Covers the window with the full-screen, center-cropped launch image, added to the decor
        // view above the existing content.
        ImageViewStore.setImageView(ImageView(this));
        ImageViewStore.getImageView()!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        ImageViewStore.getImageView()!!.setImageResource(R.mipmap.launch_background)
        ImageViewStore.getImageView()!!.scaleType = ImageView.ScaleType.CENTER_CROP
        (window.decorView as ViewGroup).addView(ImageViewStore.getImageView())
        val intent = getIntent()
        handleIntent(intent)

        addPetMarkers()

    }

    override fun onDestroy() {
        // Cleared before super.onDestroy, so SplashActivity no longer reaches this finishing
        // instance.
        ActivityHolder.setActivity(null);
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Back presses are consumed while Dart has set loading through changeKeyDownBackState. All
     * other keys, and back when not loading, get default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // When loading is true, intercept the event; otherwise, proceed with default behavior
                return if (loading) {
                    true // Prevent Flutter from processing this event
                } else {
                    super.onKeyDown(keyCode, event) // Allow Flutter to handle the event
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The two extras are checked independently, so a single intent can trigger both
     * onNotificationTap and onNIMNotificationTap on the MainApp channel.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val url = intent.getStringExtra("url")
            if (url != null) {
                // The url extra holds JSON text, which is parsed into the call's argument map;
                // text that is not a JSON object makes the parse or cast throw.
                val map: Map<String, Any> = JSON.parse(url) as Map<String, Any>
                flutterEngine!!.apply {
                    MethodChannel(
                        this.dartExecutor.binaryMessenger,
                        "MainApp"
                    ).invokeMethod("onNotificationTap", map)
                }
            }
            val nimContent = intent.getStringExtra("nim_content")
            if (nimContent != null) {
                flutterEngine!!.apply {
                    MethodChannel(
                        this.dartExecutor.binaryMessenger,
                        "MainApp"
                    ).invokeMethod(
                        "onNIMNotificationTap",
                        mapOf("nim_content" to nimContent)
                    )
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        flutterEngine!!.apply {
            MethodChannel(
                this.dartExecutor.binaryMessenger, "Tracking"
            ).invokeMethod("onPause", null)
        }

        // Marked inactive only after the Tracking channel has been told about the pause.
        isAppActive = false;

    }
    /**
     * 仅限调试状态下刷新 Flutter 视图
     */
    override fun onRestart() {
        super.onRestart()

        Log.e("", "==================onRestart==================")
        if (debugMode) {
            val decorView: View = window.decorView
            decorView.visibility = View.INVISIBLE
            decorView.visibility = View.VISIBLE
            decorView.invalidate()
            decorView.postInvalidate()
            decorView.requestLayout()

            // Hiding, showing, invalidating and relayouting the decor view, the Flutter view and
            // its parent forces a full redraw.
            val flutterView: View? = findViewById(FlutterActivity.FLUTTER_VIEW_ID)
            flutterView!!.visibility = View.INVISIBLE
            flutterView!!.visibility = View.VISIBLE
            flutterView!!.invalidate()
            flutterView!!.postInvalidate()
            flutterView!!.requestLayout()

            val parent: View = flutterView.parent as View
            parent.visibility = View.INVISIBLE
            parent.visibility = View.VISIBLE
            parent.invalidate()
            parent.postInvalidate()
            parent.requestLayout()
            (parent as ViewGroup).removeView(flutterView)
            setContentView(flutterView)

        }
    }
    override fun onResume() {
        super.onResume()
        flutterEngine!!.apply {
            MethodChannel(
                this.dartExecutor.binaryMessenger, "Tracking"
            ).invokeMethod("onResume", null)

            // Relies on configureFlutterEngine having set methodChannel. After the Tracking event,
            // Dart also gets androidNativeOnResume on the main channel.
            methodChannel!!.invokeMethod("androidNativeOnResume", null)

        }
        isAppActive = true;
    }
}
