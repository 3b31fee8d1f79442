// Stand-in for the Baidu search SDK's GeoCodeResult (not served by Maven Central): the result of
// an address-to-coordinate search, which this stand-in never produces.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
