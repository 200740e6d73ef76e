/*
 * Builds the URL from getHost(), the weather path and the city, percent-encoded by Uri.encode so
 * spaces and non-ASCII names stay valid in the query, then appends getCommon().
 */
package com.drabelix.scenes.lk.data;

import android.net.Uri;

import com.drabelix.base.HttpQuestionRequest;

/**
 * A city's weather now.
 */
public class WeatherKeyRequest extends HttpQuestionRequest {
    private String city;

    @Override
    public String buildUrl() {
        return getHost() + "/weather/now.do?city=" + Uri.encode(city) + getCommon();
    }

    public void setCity(String city) {
        this.city = city;
    }
}
