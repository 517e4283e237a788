/*
 * Application subclass that turns on JPush debug logging and initialises the push SDK once, when
 * the app process starts.
 */
package EvteZa.com.YiZhiYunXingChen

import android.app.Application
import cn.jpush.android.api.JPushInterface

class App : Application() {
    override fun onCreate() {
        super.onCreate()

        InitJiGuang()
    }


    fun InitJiGuang() {
        //初始化，开启debug 在运行的时候会打印信息
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
    }
}
