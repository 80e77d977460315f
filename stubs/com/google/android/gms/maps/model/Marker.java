/*
 * Stand-in for a Google Maps marker: its title, snippet, position and icon.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private LatLng position;

    public Marker(MarkerOptions options) {
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        position = options.position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stores the value, while the real marker also moves on the map.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }
}
