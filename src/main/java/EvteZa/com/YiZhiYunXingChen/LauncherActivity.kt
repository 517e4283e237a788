/*
 * Hosts the Flutter UI and acts as its native bridge over one string message channel.
 * configureFlutterEngine adds MyPlugin for the QR platform view, opens the channel, keeps it and
 * this activity in companion fields, and starts a background poll for the JPush registration ID.
 * Channel messages either start QrCodeActivity or, when they are JSON objects, are routed by their
 * key to an AMap POI search or an address geocode. Each of those answers later through the reply
 * handle, from inside an AMap listener.
 */
package EvteZa.com.YiZhiYunXingChen

import EvteZa.com.YiZhiYunXingChen.util.SpUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StringCodec


class LauncherActivity : FlutterActivity() {

    /**
     * Both lateinit fields are set only in configureFlutterEngine; reading either one before that
     * throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var mainChannel: BasicMessageChannel<String>
        lateinit var appActivity: Activity
        const val CHANNEL = "FlutterMainChannel"
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    //Flutter引擎一旦配置完成，注册的插件就位了
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Assigned before the handler is installed, because the handler uses appActivity as the
        // context for the QR intent.
        appActivity = this

        // Adding the plugin registers the factory that builds QrView for the Dart side's platform
        // view.
        val plugin = MyPlugin()
        flutterEngine.plugins.add(plugin)

        // The Dart side must open a channel with this same name and a string codec, or the
        // messages are never delivered.
        mainChannel = BasicMessageChannel(
            this.flutterEngine!!.dartExecutor.binaryMessenger,
                CHANNEL, StringCodec.INSTANCE
        )
        // 设置接收Flutter消息监听
        mainChannel.setMessageHandler { message, reply ->
            //设置能接收 Flutter 传来的数据
            //flutter 传递过来的数据
            if (message.equals("startQrcode")){
                val i = Intent(appActivity, QrCodeActivity::class.java)
                startActivity(i)
            }

            // Only messages that contain a closing brace are parsed as JSON, and they must be
            // objects with a string "key" and an object "value".
            if (message!!.contains('}')) {
                val data: JsonElement = JsonParser().parse(message)
                val jsonObject = data.asJsonObject
                val callbackMethod = jsonObject["key"]
                // Example request:
                // {"key":"mapSearch","value":{"search":"cafe","latitude":31.2,"longitude":121.5,"cityCode":"021"}};
                // every value field is required, because a missing one yields null and the
                // asString or asDouble call throws.
                if (callbackMethod.asString == "mapSearch") {
                    val value = jsonObject.getAsJsonObject("value")
                    val search = value["search"].asString
                    val latitude = value["latitude"].asDouble
                    val longitude = value["longitude"].asDouble
                    val cityCode = value["cityCode"].asString
                    search(search, latitude, longitude, cityCode, reply)
                } else if (jsonObject["key"].asString == "addByLatLon") {
                    val value = jsonObject.getAsJsonObject("value")
                    val address = value["address"].asString
                    val city = value["city"].asString

                    getLatLonPointByAddress(address, city, reply)
                }
            }

        }

        // Runs after the channel is set up, so the registration ID poll starts once per engine
        // configuration.
        initData()
    }


    fun initData() {
        Thread(
            Runnable {
                // Each attempt waits three seconds on its own background thread, so the UI thread
                // is never blocked; a retry starts a new thread rather than looping inside this
                // one.
                Thread.sleep(3000)

                val registrationID = JPushInterface.getRegistrationID(activity)
                // 还未获取到注册ID时稍后重试
                if (registrationID.length == 0) {
                    initData()
                    return@Runnable
                }
                SpUtils.spsPut("flutter.registrationID", registrationID)

                Log.i("JIGUANG-JPush", "RegistrationID: $registrationID")
            }
        ).start()
    }


    fun search(
        keyWord: String?, latitude: Double, longitude: Double,
        cityCode: String, reply: BasicMessageChannel.Reply<String>
    ) {

        // Only the first page of at most 10 items is requested, so any further matches are never
        // returned.
        val query = PoiSearch.Query(keyWord, "", cityCode)
        query.pageSize = 10//设置每页最多返回多少条poiitem
        query.pageNum = 0//设置查询页码
        val poiSearch = PoiSearch(this, query)
        // Restricts results to a 100 metre radius around the point that Flutter sent.
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latitude, longitude), 100)//设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
                // A failed search delivers no result; the reply is then an empty list.
                val pois = poiResult?.pois.orEmpty()
                // Gson serialises each PoiItem field by field, so the JSON the Dart side reads
                // mirrors the fields of the AMap class.
                val data = Gson().toJson(pois)
                reply.reply(data)
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {
                TODO("Not yet implemented")
            }
        })
        try {
            poiSearch.searchPOIAsyn()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Geocodes an address within a city and replies with {"longitude": x, "latitude": y} taken
     * from the first match, or with {} when nothing matches.
     */
    private fun getLatLonPointByAddress(address: String, city: String, reply: BasicMessageChannel.Reply<String>) {
        // Whitespace is trimmed from both address and city before the geocode query is built.
        val geocoderSearch = GeocodeSearch(context)
        geocoderSearch.getFromLocationNameAsyn(
            GeocodeQuery(address.trim(), city.trim())
        )
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {

            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, i: Int) {
                Log.d("gg", regeocodeResult.toString())
            }

            override fun onGeocodeSearched(geocodeResult:GeocodeResult?, i:Int) {
                val data = JsonObject()
                if (geocodeResult == null || geocodeResult.geocodeAddressList.isEmpty()) {
                    reply.reply(data.toString())
                    return
                }
                // Example: a first match at latitude 31.2 and longitude 121.5 produces the reply
                // {"longitude":121.5,"latitude":31.2}.
                data.addProperty(
                    "longitude",
                    geocodeResult.geocodeAddressList[0].latLonPoint.longitude
                )
                data.addProperty(
                    "latitude",
                    geocodeResult.geocodeAddressList[0].latLonPoint.latitude
                )
                reply.reply(data.toString())
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


}
