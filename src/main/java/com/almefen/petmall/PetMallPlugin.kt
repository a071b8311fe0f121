/*
 * Bridges Flutter and native Android: a MethodChannel named "MyPlugin" takes calls from Dart and
 * runs native work for each method name. The calls close or open a mini app through UniMpLauncher,
 * register with the Xhs share SDK and share a note to it, move the app to the background, remove a
 * splash view, and report network state. The mini-app path also opens a second channel, "MiniApp",
 * so events from the mini app reach Dart and Dart's answers go back to the mini app. register must
 * run once before Dart's calls can reach handleMethodCall.
 */
package com.almefen.petmall

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.ViewGroup
import android.widget.Toast
import app.ImageViewStore
import app.VersionInfo
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class PetMallPlugin {
    /**
     * Holds no state of its own. The activity and engine live only in the handler closure that
     * register creates.
     */
    companion object PluginCompanion {
        fun register(
            activity: FlutterActivity,
            flutterEngine: FlutterEngine,
        ) {
            // Dart must use the same channel name, or its calls never reach this handler.
            val methodChannel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "MyPlugin")
            //监听flutter调用Android方法
            methodChannel.setMethodCallHandler { methodCall, result ->
                handleMethodCall(activity, flutterEngine, methodCall, result)
            }
        }

        /**
         * Replies exactly once through result for each known method name, and replies
         * notImplemented for any other name. The two SDK branches reply later, from their register
         * callbacks, not before this method returns.
         */
        fun handleMethodCall(activity: FlutterActivity,
                        flutterEngine: FlutterEngine, call: MethodCall, result: MethodChannel.Result) {
            // Becomes null when the arguments are not a map. The branches that read arguments then
            // throw at their !! accesses.
            val argumentsMap = call.arguments as? Map<*, *>
            when (call.method) {

                "quitMiniApp" -> {
                    UniMpLauncher.close()
                    result.success(null)
                }

                "goHome" -> {
                    activity.moveTaskToBack(true)
                    result.success(null)
                }

                "goMiniApp" -> {
                    // toString on a missing key gives the text "null". For example, a call without
                    // "debug" passes the string "null" to VersionInfo.
                    val page = argumentsMap!!["page"].toString()
                    val version = argumentsMap!!["version"].toString()
                    val url = argumentsMap!!["url"].toString()
                    val appid = argumentsMap!!["appid"].toString()
                    val debug = argumentsMap!!["debug"].toString()
                    // Only a HashMap is passed on as extraData. Any other map type, or no params
                    // at all, gives null.
                    val params = argumentsMap!!["params"] as? HashMap<*, *>
                    //打开
                    val launcher = UniMpLauncher(
                        activity,
                        page,
                        appid,
                        extraData = if (params != null) JSONObject(params) else null,
                        eventCallback = { _, event, args, callback ->
                            val uniMPLViewChannel = MethodChannel(
                                flutterEngine.dartExecutor.binaryMessenger,
                                "MiniApp"
                            )
                            uniMPLViewChannel.invokeMethod(event, args, object : MethodChannel.Result {
                                // Only a non-null reply from Dart reaches the mini app's callback.
                                // A null reply is dropped.
                                override fun success(result: Any?) {
                                    if (result != null) {
                                        callback.invoke(result)
                                    }
                                }

                                // An error or notImplemented reply from Dart is ignored, so the
                                // mini app's callback is never invoked for that event.
                                override fun error(
                                    errorCode: String,
                                    errorMessage: String?,
                                    errorDetails: Any?
                                ) {
                                }

                                override fun notImplemented() {
                                }
                            }
                            )
                        })
                    // Dart gets success as soon as the launch starts. It does not wait for the
                    // mini app to open or report its outcome.
                    launcher.startLaunch(VersionInfo(version, url, debug))
                    result.success(null)
                }

                "initRedBook" -> {
                    // The Dart call stays pending until the SDK invokes onSuccess or onError. Each
                    // of these replies exactly once.
                    XhsShareSdk.registerApp(
                        activity,
                        "YOUR_XHS_APP_KEY",
                        XhsShareGlobalConfig().setEnableLog(true)
                            .setClearCacheWhenShareComplete(true),
                        object : XhsShareRegisterCallback {
                            override fun onSuccess() {
                                result.success(null)
                            }
                            override fun onError(code: Int, errorMessage: String, ex: Exception?) {
                                // The SDK's integer code is turned into a string, because the
                                // channel's error code must be a String.
                                result.error(code.toString(), errorMessage, null)
                            }
                        })
                }

                "shareRedBook" -> {
                    // Registration is repeated here, and sharing happens only inside onSuccess. If
                    // registration fails, or the share app is missing, nothing is shared and Dart
                    // gets an error.
                    XhsShareSdk.registerApp(
                        activity,
                        "YOUR_XHS_APP_KEY",
                        XhsShareGlobalConfig().setEnableLog(true)
                            .setClearCacheWhenShareComplete(true),
                        object : XhsShareRegisterCallback {
                            override fun onSuccess() {
                                // 调用小红书分享图文示例
                                // 判断 小红书 是否安装
                                if (!XhsShareSdkTools.isXhsInstalled(activity)) {
                                    Toast.makeText(activity!!, "未安装小红书", Toast.LENGTH_LONG).show()
                                    result.error("uninstalled", "未安装小红书", null)
                                    return
                                }
                                // The note arguments are read only after registration succeeds and
                                // the app is found. A missing key still becomes the text "null",
                                // as in goMiniApp.
                                val title = argumentsMap!!["title"].toString()
                                val content = argumentsMap!!["content"].toString()
                                val imgUrl = argumentsMap!!["image"].toString()
                                val note = XhsNote().apply {
                                    this.title = title // 分享标题
                                    this.content = content // 分享内容
                                    // 设置 小红书 图片分享的图片内容
                                    imageInfo = XhsImageInfo(
                                        listOf(
                                            XhsImageResourceBean.fromUrl(imgUrl)
                                        )
                                    )
                                }
                                // 调用小红书分享
                                XhsShareSdk.shareNote(activity, note)
                                // Success here means the share was handed to the SDK, not that the
                                // user finished sharing.
                                result.success(null)
                            }

                            override fun onError(code: Int, errorMessage: String, ex: Exception?) {
                                result.error(code.toString(), errorMessage, null)
                            }
                        })
                }

                "dismissSplash" -> {
                    // Removes the view held in ImageViewStore.imageView from the window's root
                    // view.
                    val decorView = activity.getWindow().decorView as ViewGroup
                    decorView.removeView(ImageViewStore.imageView)
                    result.success(null)
                }

                "isNetAble" -> {
                    val connectMgr =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // The active network and the networks looked up by type 1 and type 0 may each
                    // be null. The safe calls below treat null as not available.
                    val mobNetInfo: NetworkInfo? = connectMgr.getActiveNetworkInfo()
                    val wifiNetInfo: NetworkInfo? = connectMgr.getNetworkInfo(1)
                    val mobileNetInfo: NetworkInfo? = connectMgr.getNetworkInfo(0)

                    // Reports false when the active network is not available, or when neither
                    // typed network is available. Example: active available, type 1 null and type
                    // 0 available gives true. Active null gives false whatever the other two are.
                    if (mobNetInfo?.isAvailable != true || (wifiNetInfo?.isAvailable != true && mobileNetInfo?.isAvailable != true)) {
                        //当前没有网络连接
                        result.success(false)
                    } else  {
                        //有网络
                        result.success(true)
                    }
                }

                else -> result.notImplemented()
            }
        }
    }
}
