package com.drabelix.scenes.lk.data;

import com.drabelix.base.HttpQuestionResponse;

/**
 * The weather of a city as one line of text, such as "晴 25℃".
 */
public class WeatherKeyResponse extends HttpQuestionResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String weather;

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }
}
