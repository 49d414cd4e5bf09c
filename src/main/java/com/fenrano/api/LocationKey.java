/*
 * Key that pairs a listener with its location options, with room for a timestamp and the last
 * location delivered for that pair.
 */
package com.fenrano.api;

class LocationKey {

    private DidiLocationListener locType;

    private LocationOptions locSource;

    private long timestamp;

    @SuppressWarnings("WeakerAccess")
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private DidiLocation location;

    @SuppressWarnings("WeakerAccess")
    public LocationKey(DidiLocationListener locType, LocationOptions locSource) {
        this.locType = locType;
        this.locSource = locSource;
    }

    public LocationOptions getLocSource() {
        return locSource;
    }

    public void setLocSource(LocationOptions locSource) {
        this.locSource = locSource;
    }

    public DidiLocationListener getLocType() {
        return locType;
    }

    public void setLocType(DidiLocationListener locType) {
        this.locType = locType;
    }

    public DidiLocation getLocation() {
        return location;
    }

    public void setLocation(DidiLocation location) {
        this.location = location;
    }

    /**
     * Two keys match when their listeners are equal and their options carry the same mode value.
     * Timestamp and location play no part, so a key can still be found after they change.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || !(o instanceof LocationKey)) {
            return false;
        }

        return this.locType.equals(((LocationKey) o).getLocType())
                && this.locSource.getMode().getValue() == ((LocationKey) o).getLocSource().getMode().getValue();
    }

    /**
     * Hashes only the listener, which keeps equal keys (whose listeners must be equal) in the same
     * bucket. Keys that differ only in mode collide but still compare unequal.
     */
    @Override
    public int hashCode() {
        return this.locType.hashCode();
    }
}
