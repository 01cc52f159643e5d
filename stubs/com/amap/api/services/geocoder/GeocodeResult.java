// Stand-in for the AMap search SDK (answers come from AMap's servers, which can't be had here): the answer
// type of forward geocoding, which the app only names in its listeners and never requests.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
