// Stand-in for the AMap search SDK: a reverse geocode's result, never asked for by this app.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
