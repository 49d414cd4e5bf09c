// Temporary smallest form of the map part's first-commit UiSettings (com.fenrano.api.maps.UiSettings), not in this
// part's build yet. Deleted when the map part's UiSettings joins.
package com.fenrano.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }

    public boolean isCompassEnabled() { return compassEnabled; }
}
