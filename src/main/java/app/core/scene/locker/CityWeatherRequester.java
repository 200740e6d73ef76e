package app.core.scene.locker;

import com.drabelix.scenes.lk.BaiduTabLockerActivity;

/**
 * Asks for the weather of a city once the city is known.
 */
public class CityWeatherRequester {
    public final BaiduTabLockerActivity activity;

    public CityWeatherRequester(BaiduTabLockerActivity activity) {
        this.activity = activity;
    }

    public void onCityReady(String city) {
        activity.requestWeather(city);
    }
}
