// Stand-in for the Baidu map SDK's MapStatusUpdate (not served by Maven Central): a change to
// apply to the map, here a whole new MapStatus.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
