// Stand-in for the AMap search SDK (its servers can't be reached here): address lookup over the
// addresses of stubs/amap-places.tsv, answered later on the main thread to the listener set then.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<GeocodeAddress> found = new ArrayList<>();
            for (PoiItem item : PoiItem.load()) {
                if (item.inCity(query.getCity()) && item.address.contains(query.getLocationName())) {
                    found.add(new GeocodeAddress(item.latLonPoint));
                }
            }
            // Always code 1000, AMap's success code, even when nothing is found; the SDK reports
            // other codes on errors.
            listener.onGeocodeSearched(new GeocodeResult(found), 1000);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
