// Stand-in for the AMap search SDK (its servers can't be reached here): a place of the data file
// stubs/amap-places.tsv (name, address, city name, city code, latitude, longitude).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    public final String name;
    public final String address;
    public final String cityName;
    public final String cityCode;
    public final LatLonPoint latLonPoint;
    public int distance;

    public PoiItem(String name, String address, String cityName, String cityCode, LatLonPoint latLonPoint) {
        this.name = name;
        this.address = address;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.latLonPoint = latLonPoint;
    }

    /** A city is given by its code or its name, with or without 市. */
    public boolean inCity(String city) {
        return city.equals(cityCode) || cityName.startsWith(city);
    }

    public static List<PoiItem> load() {
        List<PoiItem> items = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PoiItem.class.getResourceAsStream("/amap-places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\t");
                items.add(new PoiItem(f[0], f[1], f[2], f[3],
                        new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5]))));
            }
        } catch (Exception e) {
            throw new IllegalStateException("amap-places.tsv unreadable", e);
        }
        return items;
    }
}
