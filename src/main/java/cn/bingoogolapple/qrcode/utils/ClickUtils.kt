/*
 * Records the last call time for each integer key in a shared map and returns true only if at
 * least 1000 ms have passed since the previous call with that key. Every call stores its time,
 * including rejected calls.
 */
package cn.bingoogolapple.qrcode.utils

/**
 * @describe 防重复点击事件工具类
 */
object ClickUtils {
    @JvmStatic
    var map: MutableMap<Int, Long> = HashMap()

    @JvmStatic
    fun isFastClick(): Boolean {
        return isFastClick(0)
    }

    private const val MIN_CLICK_DELAY_TIME: Int = 1000

    //判断是否连续点击
    @JvmStatic
     fun isFastClick(key:Int): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        var flag = true
        // A key with no entry counts as time 0, so the first call for each key returns true.
        val lastClickTime = map.get(key) ?: 0L
        if ((currentTimeMillis - lastClickTime) >=
            MIN_CLICK_DELAY_TIME
        ) {
            flag= true
        }
        else{
            flag =  false
        }
        map.put(key, currentTimeMillis)
        return flag
    }
}
