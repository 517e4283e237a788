// Stand-in for the AMap search SDK (its servers can't be reached here): a nearby search over the
// places of stubs/amap-places.tsv, answered later on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // Always code 1000, AMap's success code; the SDK reports other codes on errors.
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(search(), 1000));
    }

    private PoiResult search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PoiItem.load()) {
            double distance = bound.center.distanceTo(item.latLonPoint);
            if (item.inCity(query.city) && item.name.contains(query.keyword) && distance < bound.radius) {
                item.distance = (int) Math.round(distance);
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt(item -> item.distance));
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /**
         * The type is ignored here, so only keyword, city and bound filter places, unlike AMap,
         * where it narrows results by category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
