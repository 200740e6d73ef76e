/*
 * Run as a task: it asks the server for the city, stores it under a lock on CityLocator.class,
 * then gives it to the requester.
 */
package app.core.logging;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabelix.utils.CityLocator;

import app.core.net.HttpApiService;
import app.core.scene.locker.CityWeatherRequester;

/**
 * Finds the city of this device's IP address through the app's server, keeps it and hands it on.
 */
public class IpCityFetcher implements Runnable {
    public final Context context;
    public final CityWeatherRequester requester;

    public IpCityFetcher(Context context, CityWeatherRequester requester) {
        this.context = context;
        this.requester = requester;
    }

    @Override
    public void run() {
        try {
            // A reply without "data" leaves city null, and the run then ends without telling the
            // requester.
            JSONObject data = JSON.parseObject(HttpApiService.get(HttpApiService.host() + "/ip/city.do")).getJSONObject("data");
            String city = data == null ? null : data.getString("city");
            if (city == null || city.isEmpty()) {
                return;
            }
            synchronized (CityLocator.class) {
                CityLocator.city = city;
            }
            // The requester is called only after the city has been stored.
            requester.onCityReady(city);
        } catch (Exception e) {
            // Network, parse or callback failures are only logged, and the requester gets no call.
            Log.w("IpCityFetcher", "no city", e);
        }
    }
}
