package app.core.scene.locker;

import com.alibaba.fastjson.JSON;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.scenes.lk.BaiduTabLockerActivity;
import com.drabelix.scenes.lk.data.WeatherKeyResponse;

import app.core.http.ResponseCallback;

/**
 * Shows a weather reply on the lock screen and keeps it.
 */
public class WeatherKeyCallback extends ResponseCallback<WeatherKeyResponse> {
    public final BaiduTabLockerActivity activity;

    public WeatherKeyCallback(BaiduTabLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(HttpQuestionResponse response) {
        if (response instanceof WeatherKeyResponse && ((WeatherKeyResponse) response).getData() != null) {
            activity.showWeather(((WeatherKeyResponse) response).getData().getWeather(), true);
        }
    }

    @Override
    public HttpQuestionResponse parseResponse(String text) {
        try {
            return JSON.parseObject(text, getType());
        } catch (Exception e) {
            return null;
        }
    }
}
