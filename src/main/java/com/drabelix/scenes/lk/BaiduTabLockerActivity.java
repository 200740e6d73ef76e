package com.drabelix.scenes.lk;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabelix.scenes.lk.data.WeatherKeyRequest;
import com.drabelix.utils.CityLocator;
import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.cy.androidacts.a.R;

import app.core.common.util.AdCacheUtil;
import app.core.scene.locker.AdListener;
import app.core.scene.locker.CityWeatherRequester;
import app.core.scene.locker.WeatherKeyCallback;
import app.core.util.AdConfig;
import app.core.logging.IpCityFetcher;
import app.core.logging.SystemUtil;
import app.core.net.ApiService;
import app.core.preferences.AppContext;

import g.a.a.a.b.a;

import java.util.Calendar;

/**
 * 锁屏资讯页
 */
public class BaiduTabLockerActivity extends a {

    public static final int initialCode = 0;

    public TextView timeView, dateView, temperatureView;
    public ImageView weatherIcon;
    public CpuAdView adView;
    public String adPosId = null;

    public long lastUpdateTime;

    public boolean receiverRegistered = false;

    /**
     * ACTION_TIME_TICK arrives once a minute and only to receivers registered at runtime. The
     * clock therefore only advances while this receiver is registered.
     */
    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    updateTime();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaiduTabLockerActivity", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        setContentView(R.layout.activity_baidu_tab_news_locker);

        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_GREEN_THEME);

        AppActivity.canLpShowWhenLocked(true);
        adPosId = "";

        // The tag "locker" and id 111 must match the ones used when the notification was posted,
        // or nothing is cancelled.
        if (SystemUtil.shouldCancelNotification()) {
            NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notifyMgr.cancel("locker", 111);
        }

        boolean needShowWhenLocked = true;
        if (AdCacheUtil.isVivo()) {
            // 针对vivo特殊处理
            String pkgName = getPackageName();
            String VIVO_LOCKED_SCREEN_AUTHORITY = "com.vivo.permissionmanager.provider.permission";
            Uri lockscreenUri = Uri.parse("content://" + VIVO_LOCKED_SCREEN_AUTHORITY + "/"
                    + "control_locked_screen_action");
            String selection = "pkgname = ?";
            String[] selectionArgs = {pkgName};
            // The default of 1 means a failed query, a null cursor or no row all keep the page
            // from showing over the lock screen. Only a stored state other than 1 allows it.
            int currentstate = 1;
            try {
                Cursor cursor = getContentResolver().query(lockscreenUri, null, selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        currentstate = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    }
                    cursor.close();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (currentstate == 1) {
                needShowWhenLocked = false;
            }
        }
        if (needShowWhenLocked) {
            Window win = getWindow();
            // From API 27 setShowWhenLocked replaces FLAG_SHOW_WHEN_LOCKED. The keyguard and
            // screen-on flags are still applied as window flags on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            } else {
                win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        a.b.setEdgeTrackingEnabled(1);

        timeView = findViewById(R.id.time);
        dateView = findViewById(R.id.date);
        temperatureView = findViewById(R.id.weather_temperature);
        weatherIcon = findViewById(R.id.weather_type_image);

        // 以下为百度sdk
        final CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(fontSize) // 设置落地页的字体大小
                .setLpDarkMode(false)
                .setCityIfLocalChannel("北京")
                .addExtra("locknews", lockNewsFlag)
                .build();

        adView = new CpuAdView(
                this,
                adPosId,
                1022,
                requestParam,
                new AdListener(this));
        adView.requestData();

        int wrap = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout rootLayout = findViewById(R.id.parent_block);
        RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(wrap, wrap);
        adParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(adView, adParam);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();

        // 更新天气
        if (!AdCacheUtil.isWithinMinutes(lastUpdateTime, 10)) {
            AdConfig adConfig = AdConfig.instance;
            lastUpdateTime = System.currentTimeMillis();
            String weatherString = adConfig.getString("weather");
            boolean fetchWeather = true;
            if (weatherString != null) {
                long fetchTime;
                synchronized (adConfig) {
                    fetchTime = adConfig.preferences.getLong("weather_fetch_time", 0L);
                }
                // A cached weather string fetched within the last 60 minutes is reused without a
                // network request.
                if (AdCacheUtil.isWithinMinutes(fetchTime, 60)) { // 1小时内不重复拉取
                    fetchWeather = false;
                }
            }
            if (fetchWeather) {
                // 获取不到需要主动获取
                Context context = getApplicationContext();
                final CityWeatherRequester weatherRequester = new CityWeatherRequester(this);
                // 通过城市名称获取天气
                String locationCity;
                // CityLocator.city is read under the class lock, matching how it is guarded
                // elsewhere.
                synchronized (CityLocator.class) {
                    locationCity = CityLocator.city;
                }
                if (!TextUtils.isEmpty(locationCity)) {
                    weatherRequester.onCityReady(locationCity);
                } else {
                    // 主动获取城市名称
                    IpCityFetcher fetcher = new IpCityFetcher(context, weatherRequester);
                    Thread thread = new Thread(fetcher);
                    thread.start();
                }
            }
            // The cached value is shown at once with update=false, so the fetch timestamp is not
            // refreshed. A null or empty value hides the weather views.
            showWeather(weatherString, false);
        } else {
            Log.e("BaiduTabLockerActivity", "updateWeather: too frequency, ignore");
        }
        // Refreshing the time here covers the minutes missed while the receiver was unregistered.
        updateTime();
    }

    /**
     * Description: 注册监听器
     */
    private void registerReceiver() {
        // The flag keeps onResume from registering twice. It also keeps onPause from unregistering
        // a receiver that was never registered, which would throw IllegalArgumentException.
        if (receiverRegistered) {
            return;
        }

        receiverRegistered = true;

        // 监听每分钟一次的时间变化广播
        IntentFilter localIntentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, localIntentFilter);
    }

    /**
     * Description: 注销监听器
     */
    private void unregisterReceiver() {
        if (!receiverRegistered) {
            return;
        }

        receiverRegistered = false;

        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    /**
     * Description: 按城市请求天气
     */
    public final void requestWeather(String city) {
        // Null or empty cities are ignored, so no request is sent.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        WeatherKeyRequest request = new WeatherKeyRequest();
        request.setCity(city);
        ApiService apiClient = AppContext.getApiClient();
        WeatherKeyCallback callback = new WeatherKeyCallback(this);
        apiClient.send(request, callback);
    }

    /**
     * Description: 展示天气
     */
    public final void showWeather(final String weather, final boolean update) {
        // This may be called from a callback thread. The block touches views, so it runs directly
        // on the main thread or is posted there.
        Runnable action = new Runnable() {
            @Override
            public void run() {
                AdConfig adConfig = AdConfig.instance;
                if (TextUtils.isEmpty(weather)) {
                    temperatureView.setVisibility(View.GONE);
                    weatherIcon.setVisibility(View.GONE);
                } else {
                    // Only update=true writes the text and fetch time. A later resume within an
                    // hour then skips fetching.
                    if (update) {
                        adConfig.putString("weather", weather);
                        long currentTimeMillis = System.currentTimeMillis();
                        synchronized (adConfig) {
                            SharedPreferences.Editor editor = adConfig.preferences.edit();
                            editor.putLong("weather_fetch_time", currentTimeMillis);
                            editor.apply();
                        }
                    }
                    temperatureView.setText(weather);
                    temperatureView.setVisibility(View.VISIBLE);
                    weatherIcon.setVisibility(View.VISIBLE);

                    // 根据天气显示相应的图标
                    if (weather.contains("雨")) {
                        weatherIcon.setImageResource(R.drawable.weather_rain);
                    } else if (weather.contains("雪")) {
                        weatherIcon.setImageResource(R.drawable.weather_snow);
                    } else if (weather.contains("云")) {
                        weatherIcon.setImageResource(R.drawable.weather_cloud);
                    } else if (weather.contains("晴")) {
                        weatherIcon.setImageResource(R.drawable.weather_sun);
                    } else {
                        weatherIcon.setImageResource(R.drawable.weather_cloudy);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            runOnUiThread(action);
        }
    }

    /**
     * Description: 更新时间
     */
    public final void updateTime() {
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so January is 0 and is shown as 1.
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DATE);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). 1 maps to "天", giving "星期天".
        String weekStr = String.valueOf(ca.get(Calendar.DAY_OF_WEEK));// 星期几，1 为星期天
        if ("1".equals(weekStr)) {
            weekStr = "天";
        } else if ("2".equals(weekStr)) {
            weekStr = "一";
        } else if ("3".equals(weekStr)) {
            weekStr = "二";
        } else if ("4".equals(weekStr)) {
            weekStr = "三";
        } else if ("5".equals(weekStr)) {
            weekStr = "四";
        } else if ("6".equals(weekStr)) {
            weekStr = "五";
        } else if ("7".equals(weekStr)) {
            weekStr = "六";
        }
        StringBuilder sb = new StringBuilder();
        // Hours and minutes are zero-padded. For example, 9:05 shows as "09:05".
        if (hour < 10) {
            sb.append(0);
        }
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append(0);
        }
        sb.append(minute);
        timeView.setText(sb.toString());
        dateView.setText(month + "月" + day + "日" + "  " + "星期" + weekStr);
    }

    public CpuLpFontSize fontSize = CpuLpFontSize.LARGE;

    public String lockNewsFlag = "1";
}
