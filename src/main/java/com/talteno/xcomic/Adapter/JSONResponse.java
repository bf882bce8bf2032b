/*
 * Result type of RequestInterface.getJSON: the allbook and series arrays of Blog entries.
 */
package com.talteno.xcomic.Adapter;

public class JSONResponse {

    private Blog[] allbook;
    private Blog[] series;


    public Blog[] getAllbook() {
        return allbook;
    }
    public Blog[] getSeries() {
        return series;
    }
}
