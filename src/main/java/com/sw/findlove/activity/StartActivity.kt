/*
 * Splash screen that waits one second and then routes the user. If UserConfig reports a login, it
 * logs into Tencent IM with the stored id and credential. On IM success it goes to
 * LoginSexActivity or MainActivity depending on the stored sex. On failure it clears the stored
 * account values and goes to LoginActivity. Back presses are ignored, and every route finishes the
 * splash so it leaves the back stack.
 */
package com.sw.findlove.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.WindowManager

import com.sw.findlove.R
import com.sw.findlove.activity.login.LoginActivity
import com.sw.findlove.activity.login.LoginSexActivity
import com.sw.findlove.common.UserConfig
import com.sw.findlove.utils.ToastUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.log.QLog

class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation and fullscreen flag are set before setContentView so the first frame is
        // already laid out that way.
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_start)
        // A Handler built with no argument uses this thread's looper, which is the main thread in
        // onCreate, so the delayed block can start activities directly.
        Handler().postDelayed({
            if(UserConfig.isLogined()){
                // The IM identifier is "xunai" followed by the stored user id, so a stored id of
                // 42 gives xunai42. The stored value from getSpWy is passed as the login
                // signature.
                TIMManager.getInstance().login("xunai"+UserConfig.getSpUId(),  UserConfig.getSpWy(),object :
                        TIMCallBack {
                    // Resets token, find count, sex, user id and credential to empty or zero
                    // before returning to LoginActivity.
                    override fun onError(code: Int, desc: String) {
                        UserConfig.setRequestToken("")
                        UserConfig.setFindNum(0)
                        UserConfig. setSpSex(0)
                        UserConfig.setSpUId("")
                        UserConfig.setSpWy("")
                        ToastUtil.getInstance().showWarmToast("登录失败，请重试")
                        QLog.i("imLogin","imLogin onError="+code+":"+desc)
                        val intent = Intent(this@StartActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }

                    override fun onSuccess() {
                        UserConfig.getSpSex()
                        // Zero is the value written on reset. With it the user goes to
                        // LoginSexActivity, and with any other value to MainActivity.
                        if (UserConfig.getSpSex()==0){
                            val intent = Intent(this@StartActivity, LoginSexActivity::class.java)
                            startActivity(intent)
                            finish()
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }else{
                            val intent = Intent(this@StartActivity, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }

                    }
                })
            }else{
                val intent = Intent(this@StartActivity, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }
            // Applies to the logged-out branch; in the logged-in branch the next activity is started
            // later, from the IM callback, which sets the same fade itself.
            overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            )
        }, 1000)

        Log.e("22222222", "android")
    }

    override fun onBackPressed() {
        // back is ignored on the splash screen
    }

    /**
     * Runs only when an already running instance is reused for a new launch. The intent is not
     * used, and only a long toast is shown.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ToastUtil.getInstance().showLongToast("未知错误")
    }



    /**
     * Returns the installed versionCode, or 0 if the package lookup throws.
     */
    private fun getVersionCode(): Int {

        var versionCode = 0

        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode // 版本号
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return versionCode

    }
}
