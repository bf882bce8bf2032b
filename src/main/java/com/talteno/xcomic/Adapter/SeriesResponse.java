/*
 * Holds a Blog array in series, returned as-is by getSeries.
 */
package com.talteno.xcomic.Adapter;

public class SeriesResponse {

    public Blog[] getSeries() {
        return series;
    }

    private Blog[] series;

}
