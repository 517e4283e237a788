/*
 * Plain Flutter host activity that adds no channels or plugins of its own.
 */
package EvteZa.com.YiZhiYunXingChen

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
