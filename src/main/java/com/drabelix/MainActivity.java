/*
 * Hosts the app's main screen. onCreate builds one TabItem per tabIds entry, picks each one's
 * fragment by matching its title against string resources, and connects the items to a pager that
 * cannot be swiped and is linked to the tab layout. Each tab change goes through onTabSelected,
 * which records currentTab, switches the shared SoundManager's playback and tries an interstitial
 * ad limited by adShowing and lastAdShowTime. Dialog screens are started for a result, and
 * onActivityResult routes each result by request code, sometimes starting the next dialog in a
 * chain. onCreate must run before onResume and the event handlers, because they read currentTab
 * and tabViews, which it sets.
 */
package com.drabelix;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drabelix.activity.ChatActivity;
import com.drabelix.activity.HUserDialog;
import com.drabelix.activity.HUserSecondDialog;
import com.drabelix.activity.NewWdDialog;
import com.drabelix.activity.SmWdDialog;
import com.drabelix.activity.TodayWithDrawRemind;
import com.drabelix.activity.UnInstallActivity;
import com.drabelix.activity.UpgradeDialog;
import com.drabelix.activity.WithdrawGuideDialog;
import com.drabelix.activity.WxLoginDialog;
import com.drabelix.reward.InsertAdManager;
import com.drabelix.wallpaper.WallPaperActivity;
import com.drabelix.wallpaper.WallpaperService;
import com.drabelix.widget.DisableScrollViewPaper;
import com.drabelix.widget.WalkWidget;
import com.cy.androidacts.a.R;
import com.google.android.material.tabs.TabLayout;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.core.common.util.AdCacheUtil;
import app.core.request.ApiClient;
import app.core.request.report.ActiveReporter;
import app.core.request.report.LevelListener;
import app.core.util.ActivityKeyReporter;
import app.core.util.AdConfig;
import app.core.util.EventLogger;
import app.core.home.tab.TabItem;
import app.core.home.tab.TabPagerAdapter;
import app.wechat.WxAuthManager;
import app.core.preferences.AppContext;
import app.ads2.AdLauncher;
import app.calendar.CalendarHelper;
import app.config.AdConfigKeys;
import app.answer.fragment.AnswerFragment;
import app.answer.fragment.MineFragment;
import app.answer.fragment.ScratchFragment;
import app.answer.fragment.TaskFragment;
import app.answer.fragment.VisibleHintFragment;
import app.answer.fragment.WebPageFragment;
import app.core.event.ChangeTypeEvent;
import app.core.event.DotRefreshEvent;
import app.core.event.LoginRequiredEvent;
import app.core.event.UpgradeEvent;
import app.core.sdk.control.AdSdkControl;
import app.core.AdLoadCallback;
import app.core.AdLoadListener;
import app.core.AdShowListener;
import app.core.SoundManager;
import app.core.TabSwitchTask;
import app.core.UserInfo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Main screen: a tab pager plus the dialog and ad flows. Tab callbacks arrive through onTabSelected,
 * onTabUnselected and onTabReselected.
 * Sticky EventBus events arrive once the activity registers in onCreate, and stop after it
 * unregisters in onDestroy.
 */
public class MainActivity extends AppCompatActivity implements  TabLayout.OnTabSelectedListener, SensorEventListener {

    /**
     * The order here sets each TabItem's index. onBackPressed treats index 0 as home, and
     * onEventDotRefresh writes the task badge to position 1, the scratch card is selected at 2 and
     * the withdraw page at 3, so reordering changes them all.
     */
    public static final ArrayList<Integer> tabIds = new ArrayList<Integer>() {
        {
            // Each value is an array resource passed to TabItem as its third argument. The
            // fragment is chosen later from the item's title, not from this id.
            add(R.array.home_tab_answer);
            add(R.array.home_tab_task);
            add(R.array.home_tab_scatch);
            add(R.array.home_tab_mine);
            add(R.array.home_tab_paihang);
        }
    };

    /**
     * Built in onCreate after setContentView, because TabViews' field initializers call
     * findViewById and would not find the layout's views any earlier.
     */
    public TabViews tabViews;
    /**
     * Set to the first item in onCreate and replaced in onTabSelected. onResume, onEventDotRefresh
     * and onActivityResult read its fragment and assume it is non-null.
     */
    public TabItem currentTab;

    public View tabAnswer, tabTask, tabScratch, tabMine;
    /**
     * Read from the launching intent's show_ad extra, defaulting to false. When true, onCreate
     * loads the user_low ad.
     */
    public boolean showAd;
    /**
     * Read from the goto_group extra. When true, onCreate opens ChatActivity after a 1500 ms
     * delay.
     */
    public boolean gotoGroup;

    /**
     * Set once openWallpaperSettings has launched a wallpaper screen. From API 28 on, it keeps the
     * live-wallpaper chooser from being offered again during this instance's life.
     */
    public boolean wallpaperRequested;

    public ApiClient apiClient;

    /**
     * Acts only on message code 1, building and loading a fresh fullvideo_normal ad for each such
     * message. Other codes are ignored.
     */
    public Handler adHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            if (message.what == 1) {
                // load and show a full screen video ad
                AdConfig adConfig = AdConfig.instance;
                AdMore fullVideoAdMore = new AdMore();
                LocalAdParams localAdParams = new LocalAdParams();
                fullVideoAdMore.unitId = AdConfigKeys.validateKey("fullvideo_normal");
                localAdParams.setAdScene("fullvideo_normal");
                int supportAdType = 0;
                int[] fullVideoTypes = {4, 512, 64};
                for (int t : fullVideoTypes) {
                    // OR-ing the listed flags combines them into one mask: 4 | 512 | 64 = 580.
                    supportAdType |= t;
                }
                localAdParams.setSupportAdType(supportAdType);
                localAdParams.setAdWidth(adConfig.screenWidth - 20);
                // The size follows the screen width: on a 1080 px wide screen the width is 1060
                // and the height is (int)(1060 * 1.2) = 1272.
                localAdParams.setAdHeight((int) ((adConfig.screenWidth - 20) * 1.2));
                localAdParams.setExtras(null);
                fullVideoAdMore.adParams = localAdParams;
                // Both listeners are attached before loadAd so that the load and show results
                // reach them.
                fullVideoAdMore.setLoadListener(new AdLoadListener(MainActivity.this, fullVideoAdMore));
                fullVideoAdMore.setShowListener(new AdShowListener(MainActivity.this));
                fullVideoAdMore.loadAd(MainActivity.this);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Groups the tab strip and pager. Being an inner class, its initializers look the views up in
     * this activity's content at the moment it is constructed.
     */
    public class TabViews {
        public TabLayout tabLayout = findViewById(R.id.tab_layout);
        public DisableScrollViewPaper viewPager = findViewById(R.id.tab_pager);
    }

    /**
     * Tears down the shared SoundManager. It clears pending handler messages 1 to 4 so none fire
     * after this screen is gone. It stops each player only if it is playing, then releases it and
     * nulls the reference so later null checks skip it. Finally it drops the singleton instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop and release the sound players
        SoundManager soundManager = SoundManager.getInstance();
        soundManager.handler.removeMessages(1);
        soundManager.handler.removeMessages(2);
        soundManager.handler.removeMessages(3);
        soundManager.handler.removeMessages(4);
        if (soundManager.musicPlayer != null && soundManager.musicPlayer.isPlaying()) {
            soundManager.musicPlayer.stop();
        }
        if (soundManager.musicPlayer != null) {
            soundManager.musicPlayer.release();
            soundManager.musicPlayer = null;
        }
        if (soundManager.effectPlayer != null && soundManager.effectPlayer.isPlaying()) {
            soundManager.effectPlayer.stop();
        }
        if (soundManager.effectPlayer != null) {
            soundManager.effectPlayer.release();
            soundManager.effectPlayer = null;
        }
        soundManager.active = false;
        SoundManager.instance = null;
        EventBus.getDefault().unregister(this);
        // AdSdkControl is left enabled once this screen is destroyed, whatever state it was in
        // before.
        AdSdkControl.setEnabled(true);
    }

    /**
     * Filled in onCreate in tabIds order, so each item's list position equals its index and its
     * tab position.
     */
    public List<TabItem> tabItems = new ArrayList<>();
    /**
     * Bound to the main looper, so a task posted from an EventBus handler runs on the UI thread
     * whichever thread delivered the event.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Marks pendingResume so that onResume restarts sound only after a real stop. Unlike
     * onDestroy, it stops any playing player without releasing it, so the players can be started
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        SoundManager soundManager = SoundManager.getInstance();
        soundManager.pendingResume = true;
        if (soundManager.musicPlayer != null && soundManager.musicPlayer.isPlaying()) {
            soundManager.musicPlayer.stop();
        }
        if (soundManager.effectPlayer != null && soundManager.effectPlayer.isPlaying()) {
            soundManager.effectPlayer.stop();
        }
    }

    /**
     * Resumes music and effects only when the answer tab is current and a stop has happened. After
     * that, at most one forced withdraw screen opens per call, and each kind opens at most once
     * per activity instance.
     */
    @Override
    public void onResume() {
        AdConfig adConfig = AdConfig.instance;
        super.onResume();

        if (currentTab.fragment instanceof AnswerFragment) {
            SoundManager soundManager = SoundManager.getInstance();
            if (soundManager.pendingResume) {
                soundManager.pendingResume = false;
                soundManager.playMusic();
                soundManager.playEffects();
            }
        }

        // Example: with force_type_a 1 and force_type_answer 1, the first resume opens
        // TodayWithDrawRemind. Later resumes skip the second branch because forceTypeAShown is now
        // set, so NewWdDialog does not open. With force_type_answer 2, the third branch fires once
        // whatever forceTypeAShown holds.
        if (!forceTypeAShown && adConfig.getInt("force_type_a") == 1) {
            // Both screens reply under AnswerToWdActivity_REQUEST_CODE. A cancelled result makes
            // onActivityResult select tab 3.
            TodayWithDrawRemind.startActivity(MainActivity.this, AnswerToWdActivity_REQUEST_CODE);
            forceTypeAShown = true;
        } else if (!forceTypeAShown && !forceTypeAnswerShown && adConfig.getInt("force_type_answer") == 1) {
            NewWdDialog.startActivity(MainActivity.this, AnswerToWdActivity_REQUEST_CODE, false);
            forceTypeAnswerShown = true;
        } else if (!forceTypeAnswerSecondShown && adConfig.getInt("force_type_answer") == 2) {
            NewWdDialog.startActivity(MainActivity.this, AnswerToWdActivity_REQUEST_CODE, true);
            forceTypeAnswerSecondShown = true;
        }
    }

    public boolean enabled = true;
    /**
     * These guards live in the instance, so a recreated activity starts with them false again and
     * the forced screens can reappear.
     */
    public boolean forceTypeAShown = false;
    public boolean forceTypeAnswerShown = false;
    public boolean forceTypeAnswerSecondShown = false;

    /**
     * Uses the default posting thread, so this may run on the publisher's thread, or during
     * register() in onCreate for an event posted earlier. Posting the TabSwitchTask to mainHandler
     * moves the tab change onto the UI thread, after the current main-thread work such as onCreate
     * returns.
     */
    @Subscribe(sticky = true)
    public void onEventChangeType(ChangeTypeEvent changeTypeEvent){
        mainHandler.post(new TabSwitchTask(this, 3, changeTypeEvent.type));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Delivered on the main thread because it touches views. It returns early while the task tab
     * is showing or the count is 0, and a badge already shown then stays as it was. Otherwise tab
     * 1's dot_num badge is shown with the count as text, for example taskNum 3 shows "3".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventDotRefresh(DotRefreshEvent dotRefreshEvent){
        UserInfo userInfo = UserInfo.instance;
        if (currentTab.fragment instanceof TaskFragment || userInfo.taskNum == 0) {
            return;
        }
        if (tabViews == null || tabViews.tabLayout ==null) {
            return;
        }
        // This relies on tab 1 and its custom view being non-null. onCreate attaches every custom
        // view before it registers with EventBus, and only registration lets this handler run.
        tabViews.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.dot_num)
                .setVisibility(View.VISIBLE);
        ((TextView)tabViews.tabLayout.getTabAt(1)
                .getCustomView().findViewById(R.id.dot_num)).setText(userInfo.taskNum+"");
    }

    /**
     * Back on any other tab returns to tab 0 instead of leaving. On tab 0, the first press shows a
     * toast and records the time, and a second press within 2000 ms logs the event and exits.
     * Example: presses at t=0 and t=1500 exit. Presses at t=0 and t=2500 only show the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        if (currentTab != null && currentTab.index != 0) {
            tabViews.tabLayout.getTabAt(0).select();
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTimeMs > 2000) {
            Toast.makeText(AppContext.context, "   再按一次退出   ", Toast.LENGTH_LONG).show();
            lastBackPressTimeMs = System.currentTimeMillis();
            return;
        }
        EventLogger.logEvent("main", "back");
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Refuses while an ad is in flight or when the last attempt began 10000 ms or less ago. A call
     * exactly 10000 ms later returns false, and one at 10001 ms proceeds. The time is stamped
     * before showing, so a failed attempt still starts a new window. Only the fail and succeed
     * callbacks clear adShowing.
     */
    public boolean showInterstitialAd() {
        if (adShowing) {
            return false;
        }
        long current = System.currentTimeMillis();
        if (current - lastAdShowTime <= 10000) {
            return false;
        }
        lastAdShowTime = System.currentTimeMillis();
        adShowing = true;
        InsertAdManager.instance.show(this, new OnAdShowListener() {
            @Override
            public void onAdShowFail(AdInfo adInfo, AdError adError) {
                super.onAdShowFail(adInfo, adError);
                adShowing = false;
            }

            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                super.onAdShowSucceed(adInfo);
                adShowing = false;
            }

            @Override
            public void onAdClick(AdInfo adInfo) {
                super.onAdClick(adInfo);
            }

            @Override
            public void onAdDismiss(AdInfo adInfo) {
                super.onAdDismiss(adInfo);
            }

            @Override
            public void onAdSkip(AdInfo adInfo) {
                super.onAdSkip(adInfo);
            }
        });
        return true;
    }

    public final void setTabVisibility(int index) {
        tabAnswer.setVisibility(View.INVISIBLE);
    }

    // tab selected
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's tag holds the TabItem attached in onCreate. Tabs without one leave currentTab null and
        // skip the switch.
        this.currentTab = (TabItem) tab.getTag();

        if (currentTab != null) {
            currentTab.setSelected(true);
        }

        if (currentTab != null) {
            int tabIndex = currentTab.index;
            // Indices 0 to 3 each try an interstitial. Tab 0 starts music and effects, while tabs
            // 1 to 3 stop music. Index 4 (home_tab_paihang) falls to default, so it leaves the
            // sound unchanged, including music still playing from tab 0, and shows no ad.
            switch (tabIndex) {
                case 0: {
                    setTabVisibility(1);
                    SoundManager.getInstance().playMusic();
                    SoundManager.getInstance().playEffects();
                    showInterstitialAd();
                    break;
                }
                case 1: {
                    setTabVisibility(2);
                    SoundManager.getInstance().stopMusic();
                    showInterstitialAd();
                    break;
                }
                case 2: {
                    setTabVisibility(3);
                    SoundManager.getInstance().stopMusic();
                    showInterstitialAd();
                    break;
                }
                case 3: {
                    setTabVisibility(4);
                    SoundManager.getInstance().stopMusic();
                    showInterstitialAd();
                    break;
                }
                default: {
                }
            }
        }

    }

    // tab unselected
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // TabLayout calls this for the old tab before it calls onTabSelected for the new one, so
        // the previous item is deselected first.
        TabItem tabItem = (TabItem) tab.getTag();
        if (tabItem != null) {
            tabItem.setSelected(false);
        }
    }

    // tab reselected
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Starting at 0 means the first Back press on tab 0 always falls outside the 2000 ms window.
     */
    public long lastBackPressTimeMs = 0L;
    public boolean adShowing = false;
    /**
     * Stamped when an interstitial attempt starts, not when the ad finishes.
     */
    public long lastAdShowTime = 0L;

    /**
     * Replaces the app's dynamic shortcuts with the two entries id1 and id2. setDynamicShortcuts
     * overwrites any earlier set, so repeated calls do not add duplicates. Returns early below API
     * 25, where ShortcutManager is not available.
     */
    public final void addAppShortcuts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = AppContext.context.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> list = new ArrayList<>();
        // 申请详情, 跳转到启动加载页
        Intent detailIntent = new Intent(this, LauncherActivity.class);
        // ShortcutInfo requires every intent to carry an action, which is why ACTION_VIEW is set
        // on both intents.
        detailIntent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo detailShortcutInfo = new ShortcutInfo.Builder(this, "id1")
                .setShortLabel(getString(R.string.app_detail))
                .setLongLabel(getString(R.string.app_detail))
                // 设置ShortcutInfo对应的图标
                .setIcon(Icon.createWithResource(this, R.drawable.l_app_detail)).setIntent(detailIntent)
                .build();

        // 卸载入口
        Intent uninstallIntent = new Intent(this, UnInstallActivity.class);
        uninstallIntent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo uninstallShortcutInfo = new ShortcutInfo.Builder(this, "id2")
                .setShortLabel(getString(R.string.app_uninstall))
                .setLongLabel(getString(R.string.app_uninstall))
                // 设置ShortcutInfo对应的图标
                .setIcon(Icon.createWithResource(this, R.drawable.l_uninstall_icon)).setIntent(uninstallIntent)
                .build();

        list.add(detailShortcutInfo);
        list.add(uninstallShortcutInfo);
        shortcutManager.setDynamicShortcuts(list);
    }

    /**
     * Adds 30 one-hour calendar events at 08:45:00.000 local time, starting today and then once on
     * each following day, but only when WRITE_CALENDAR is already granted. An exception ends the
     * loop quietly, possibly after some events were added. Nothing here checks for events added by
     * an earlier call.
     */
    public void scheduleWithdrawReminders(Context context) {
        // calculate 8:45 am today
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 45);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // The first event uses today's 08:45 even if that time has already passed.
        long startTime = calendar.getTimeInMillis();
        boolean isPermissionGranted = false;
        try {
            // check if calendars write permission are granted
            isPermissionGranted = ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
            if (isPermissionGranted) {
                // one reminder a day for the next 30 days
                int n = 30;
                // Event i starts i * 86,400,000 ms after the first. The 1L makes the product a
                // long, because day 29 gives 2,505,600,000, which would overflow an int.
                for (int i = 0; i<n; i++) {
                    CalendarHelper.addCalendarEvent(
                            context,
                            "【提现提醒】今天可以提现1元",
                            "进入应用提现吧: \nhttps://www.quizhost.example/apps.do?apn=10077",
                            startTime + 1L * i * 24 * 60 * 60 * 1000,
                            60 * 60 * 1000L);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The order matters. The layout comes before TabViews. Tabs get their tags and custom views
     * after setupWithViewPager. EventBus registration comes after currentTab and the custom views
     * are set, because sticky events delivered during register() read them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AdConfig adConfig = AdConfig.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);

        tabAnswer = findViewById(R.id.tab_answer);
        tabTask = findViewById(R.id.tab_task);
        tabScratch = findViewById(R.id.tab_scetch);
        tabMine = findViewById(R.id.tab_mine);

        Intent intent = getIntent();
        showAd = intent.getBooleanExtra("show_ad", false);
        gotoGroup = getIntent().getBooleanExtra("goto_group", false);
        tabViews = new TabViews();
        // register this activity as a tab selection listener once
        tabViews.tabLayout.addOnTabSelectedListener(this);

        // A title that matches none of the five strings leaves that item's fragment null.
        for (int i = 0; i < tabIds.size(); i++) {
            View customView = getLayoutInflater().inflate(R.layout.view_tab_item_answer, null, false);
            TabItem tabItem = new TabItem(i, customView, tabIds.get(i));
            String title = tabItem.title;
            VisibleHintFragment fragment = null;
            if (TextUtils.equals(title, getString(R.string.home_tab_answer))) {
                fragment = new AnswerFragment();
            }else if (TextUtils.equals(title, getString(R.string.home_tab_scatch))) {
                fragment = new ScratchFragment();
            } else if(TextUtils.equals(title, getString(R.string.home_tab_paihang))) {
                WebPageFragment webPageFragment = new WebPageFragment();
                // The token is read once here, when the fragment is created, and concatenated into
                // the URL.
                webPageFragment.url = "https://web.quizhost.example/web/ranking.do?token=" + EventLogger.getToken();
                fragment = webPageFragment;
            } else if(TextUtils.equals(title, getString(R.string.home_tab_task))) {
                fragment = new TaskFragment();
            } else if(TextUtils.equals(title, getString(R.string.home_tab_mine))) {
                fragment = new MineFragment();
            }
            tabItem.fragment = fragment;
            tabItems.add(tabItem);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), tabItems);
        tabViews.viewPager.setAdapter(adapter);
        // With swiping off, pages change only through tab selection. The offscreen limit equals
        // the tab count (5), so every page's fragment is kept once created.
        tabViews.viewPager.setPagingEnabled(false);
        tabViews.viewPager.setOffscreenPageLimit(tabItems.size());
        // setupWithViewPager rebuilds the tabs from the adapter, dropping any tabs set up before.
        // That is why tags and custom views are attached after this call.
        tabViews.tabLayout.setupWithViewPager(tabViews.viewPager);

        // Each tab gets its TabItem as its tag and its custom view. Only the position already
        // selected after setup is marked selected.
        int selectIndex = tabViews.tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem tabItem = tabItems.get(i);
            TabLayout.Tab tab = tabViews.tabLayout.getTabAt(i);
            tab.setTag(tabItem);
            tab.setCustomView(tabItem.customView);
            if (i == selectIndex) {
                tabItem.setSelected(true);
            }
        }

        // If setup's initial selection reached onTabSelected, that tab had no tag yet and
        // currentTab came out null. Assigning item 0 here covers that case and matches the pager's
        // first page.
        currentTab = tabItems.get(0);
        setTabVisibility(1);

        apiClient = new ApiClient();
        EventBus.getDefault().register(this);

        initWechat();

        if (AdCacheUtil.shouldPadStatusBar(this)) {
            // Pushes the content frame down by the system status_bar_height dimension, which is
            // looked up by name in the android package at runtime.
            FrameLayout layout = findViewById(android.R.id.content);
            int resId = getResources().getIdentifier("status_bar_height","dimen","android");
            layout.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
        }

        ActiveReporter.instance.reportActive(new LevelListener() {
            @Override
            public void onLevel(int level) {

            }
        });
        // add shortcut to home
        if (AppContext.shouldAddShortcuts()) {
            try {
                addAppShortcuts();
            } catch (Exception e) {
            }
        }
        ActivityKeyReporter.report(AppContext.context, "phone_state_p", 3);
        // Runs with whatever calendar permission is held now. If the permission is granted later,
        // onRequestPermissionsResult schedules again.
        scheduleWithdrawReminders(this);
        EventLogger.logEvent("main", "create");

        AdLauncher.showAd("reward", this);

        // The user_high ad is only cached here, not shown. Its load callback receives skipAction
        // and showDialogAction, and the dialog opened by the latter replies under the
        // HighUserDialog codes.
        AdMore highUserAdMore = new AdMore();
        LocalAdParams localAdParams = new LocalAdParams();
        highUserAdMore.unitId = AdConfigKeys.validateKey("user_high");
        localAdParams.setAdScene("user_high");
        int supportAdType = 0;
        int[] highUserTypes = {64, 32, 512, 4};
        for (int t : highUserTypes) {
            // Mask 64 | 32 | 512 | 4 = 612. The height of 0 is set here, while the width follows
            // the screen.
            supportAdType |= t;
        }
        localAdParams.setSupportAdType(supportAdType);
        localAdParams.setAdWidth(adConfig.screenWidth - 20);
        localAdParams.setAdHeight(0);
        localAdParams.setExtras(null);
        highUserAdMore.adParams = localAdParams;

        Runnable skipAction = new Runnable() {
            @Override
            public void run() {
            }
        };
        // Opens one of two dialogs depending on hign_ad_show. Their results return with the
        // HighUserDialog request codes handled in onActivityResult.
        Runnable showDialogAction = new Runnable() {
            @Override
            public void run() {
                Intent dialogIntent;
                if (!adConfig.getBoolean("hign_ad_show")) {
                    dialogIntent = new Intent();
                    dialogIntent.setClass(MainActivity.this, HUserDialog.class);
                    startActivityForResult(dialogIntent, HighUserDialogToWd_REQUEST_CODE);
                } else {
                    dialogIntent = new Intent();
                    dialogIntent.setClass(MainActivity.this, HUserSecondDialog.class);
                    startActivityForResult(dialogIntent, HighUserDialog2ToWd_REQUEST_CODE);
                }
            }
        };
        highUserAdMore.setLoadListener(new AdLoadCallback(this, skipAction, showDialogAction));
        highUserAdMore.cacheAd(this);

        if (showAd) {
            // Built only when show_ad is set. It uses the same 612 mask, and both sides are inset
            // by 10 px, so a 1080 x 2340 screen gives 1070 x 2330.
            AdMore lowUserAdMore = new AdMore();
            LocalAdParams lowLocalAdParams = new LocalAdParams();
            lowUserAdMore.unitId = AdConfigKeys.validateKey("user_low");
            lowLocalAdParams.setAdScene("user_low");
            int lowUserSupportAdType = 0;
            int[] lowUserTypes = {64, 32, 512, 4};
            for (int t : lowUserTypes) {
                lowUserSupportAdType |= t;
            }
            lowLocalAdParams.setSupportAdType(lowUserSupportAdType);
            lowLocalAdParams.setAdWidth(adConfig.screenWidth - 10);
            lowLocalAdParams.setAdHeight(adConfig.screenHeight - 10);
            lowLocalAdParams.setExtras(null);
            lowUserAdMore.adParams = lowLocalAdParams;
            lowUserAdMore.setLoadListener(new AdLoadListener(this, lowUserAdMore));
            lowUserAdMore.setShowListener(new AdShowListener(this));
            lowUserAdMore.loadAd(this);
        }

        if (gotoGroup) {
            // Opens the chat screen 1500 ms after onCreate, on the looper of the thread running
            // onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent chatIntent = new Intent();
                    chatIntent.setClass(MainActivity.this, ChatActivity.class);
                    startActivity(chatIntent);
                }
            }, 1500);
        }
    }

    /**
     * Up to API 27 it always opens the in-app WallPaperActivity. From API 28 on, it opens the
     * system live-wallpaper chooser with WallpaperService preselected, but only if that wallpaper
     * is not already active and no request was made earlier in this instance. Either way, the
     * reply comes back under WallpaperSetting_REQUEST_CODE.
     */
    public void openWallpaperSettings() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            Intent wallpaperIntent = new Intent();
            wallpaperIntent.setClass(MainActivity.this, WallPaperActivity.class);
            startActivityForResult(wallpaperIntent, WallpaperSetting_REQUEST_CODE);
            if (AdCacheUtil.canRequestWallpaper()) {
                // wallpaperPending is raised only when AdCacheUtil allows the request, while
                // wallpaperRequested is set in every case.
                AppContext.wallpaperPending = true;
            }
            wallpaperRequested = true;
        } else {
            if (!AdCacheUtil.isWallpaperEnabled()) {
                if (!wallpaperRequested) {
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MainActivity.this, WallpaperService.class));
                    // Both flags are set before the launch, so a launch that throws and is
                    // swallowed still counts as requested.
                    try {
                        if (AdCacheUtil.canRequestWallpaper()) {
                            AppContext.wallpaperPending = true;
                        }
                        wallpaperRequested = true;
                        startActivityForResult(intent, WallpaperSetting_REQUEST_CODE);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays. Every granted WRITE_CALENDAR entry
        // triggers scheduling, whatever requestCode asked for it.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_CALENDAR.equals(permissions[i]) &&
                    grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                scheduleWithdrawReminders(MainActivity.this);
            }
        }
    }

    /**
     * EventBus keeps a sticky event after delivering it, so each new registration, such as a
     * recreated activity, gets it again and opens WxLoginDialog again.
     */
    @Subscribe(sticky = true)
    public void onEventLoginRequired(LoginRequiredEvent event) {
        Intent tmp = new Intent();
        tmp.setClass(MainActivity.this, WxLoginDialog.class);
        startActivity(tmp);
    }

    /**
     * A forced upgrade (force 1) always opens the dialog. Any other value is skipped when the
     * stored upgrade_key time falls on the current day in the default time zone. Example: force 0
     * with a time stored earlier today returns, while a stored 0 (never set) shows. This method
     * reads upgrade_key but does not write it.
     */
    @Subscribe(sticky = true)
    public void onEventUpgrade(UpgradeEvent event) {
        String url = event.url;
        String subTitle = event.desc;
        int force = event.force;
        int appStore = event.appStore;
        boolean shownToday = false;
        if (force != 1) {
            long currentTime = System.currentTimeMillis();
            long preTime = getSharedPreferences("app_info", Context.MODE_PRIVATE).getLong("upgrade_key", 0);
            shownToday = preTime != 0 && ActivityKeyReporter.isSameDay(preTime, currentTime, TimeZone.getDefault());
        }
        if (shownToday) {
            return;
        }
        Intent upgradeIntent = new Intent();
        upgradeIntent.setClass(MainActivity.this, UpgradeDialog.class);
        upgradeIntent.putExtra("url", url);
        upgradeIntent.putExtra("sub_title", subTitle);
        upgradeIntent.putExtra("force", force);
        upgradeIntent.putExtra("app_store", appStore);
        upgradeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(upgradeIntent);
    }

    /**
     * Request codes must stay distinct, because onActivityResult branches on them alone.
     */
    public static final int AnswerToWdActivity_REQUEST_CODE = 4001;
    public static final int HotUserToWd_REQUEST_CODE = 10004;
    public static final int WidgetToGuide_REQUEST_CODE = 10003;
    public static final int WidgetToAdDialog_REQUEST_CODE = 10010;
    public static final int RefreshToGuide_REQUEST_CODE = 10008;
    public static final int HomeToFinish_REQUEST_CODE = 10009;
    public static final int WallpaperSetting_REQUEST_CODE = 10007;
    public static final int HighUserDialogToWd_REQUEST_CODE = 10020;
    public static final int HighUserDialog2ToWd_REQUEST_CODE = 10021;

    /**
     * Several branches form chains. HotUserToWd leads to WithdrawGuideDialog under WidgetToGuide.
     * WidgetToAdDialog with result 1 or 2 leads to the guide under RefreshToGuide, which then
     * opens wallpaper settings. The wallpaper result is logged as wp_enable when the wallpaper is
     * active.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AnswerToWdActivity_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            // select() runs onTabSelected synchronously, so on the next line currentTab already
            // holds tab 3's item.
            selectTab(3);
            Fragment fragment = currentTab.fragment;
            if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).selectItemById(2);
            }
        } else if (requestCode == 100) {
            ActiveReporter.instance.reportActive(new LevelListener() {
            });
        } else if (requestCode == WidgetToGuide_REQUEST_CODE) {
            // Pinning needs API 26 or later and launcher support. When widget_enable is set, only
            // a log line is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AdConfig.instance.getBoolean("widget_enable")) {
                    Log.v("WalkWidgetManager", "已经添加到桌面");
                } else {
                    // ask the launcher to pin the walk widget
                    try {
                        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
                        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                            // The PendingIntent is the success callback, so the broadcast to
                            // WalkWidget is sent only if the user pins the widget.
                            appWidgetManager.requestPinAppWidget(new ComponentName(getApplicationContext(),
                                    WalkWidget.class), null,
                                    PendingIntent.getBroadcast(this, 0, new Intent(this, WalkWidget.class), 0));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Runs after the pin request whatever the result code, but only if the answer tab is
            // current.
            if (currentTab.fragment instanceof AnswerFragment) {
                AnswerFragment answerFragment =  (AnswerFragment) currentTab.fragment;
                answerFragment.showGuideHand();
                SoundManager.getInstance().playMusic();
                SoundManager.getInstance().playEffects();
                answerFragment.firstLoad = false;
            }
        } else if (requestCode == HotUserToWd_REQUEST_CODE) {
            // Result 1 reports s_c_c + 30 as text, so a stored 5 sends "35". Any result then opens
            // the guide under WidgetToGuide.
            if (resultCode == 1) {
                // 新增一次提现机会
                SharedPreferences sp = this.getSharedPreferences("app_info", Context.MODE_PRIVATE);
                int maxLeft = 30;
                int count = sp.getInt("s_c_c", 0);
                apiClient.reportTask((count + maxLeft) + "", "0", 1, new ApiClient.TaskReportListener());
            }
            Intent wdGuide = new Intent();
            wdGuide.setClass(this, WithdrawGuideDialog.class);
            startActivityForResult(wdGuide, WidgetToGuide_REQUEST_CODE);
        } else if(requestCode == WidgetToAdDialog_REQUEST_CODE) {
            if (resultCode == 1 || resultCode == 2) {
                Intent wdGuide = new Intent();
                wdGuide.setClass(this, WithdrawGuideDialog.class);
                startActivityForResult(wdGuide, RefreshToGuide_REQUEST_CODE);
            }
        } else if (requestCode == RefreshToGuide_REQUEST_CODE) {
            openWallpaperSettings();
        } else if (requestCode == WallpaperSetting_REQUEST_CODE) {
            if (AdCacheUtil.isWallpaperEnabled()) {
                MobclickAgent.onEvent(this, "wp_enable");
            }
        } else if (requestCode == HomeToFinish_REQUEST_CODE && resultCode == 1) {
            finish();
        } else if (requestCode == HighUserDialogToWd_REQUEST_CODE) {
            Intent wdToday = new Intent();
            wdToday.setClass(this, SmWdDialog.class);
            wdToday.putExtra("type", "1");
            wdToday.putExtra("money", "0.3元");
            wdToday.putExtra("code", "91");
            wdToday.putExtra("cashId", 91);
            wdToday.putExtra("video", false);
            startActivity(wdToday);
        } else if (requestCode == HighUserDialog2ToWd_REQUEST_CODE ) {
            if (resultCode == 1) {
                Intent wdHot = new Intent();
                wdHot.setClass(this, SmWdDialog.class);
                wdHot.putExtra("type", "1");
                wdHot.putExtra("money", "0.3元");
                wdHot.putExtra("code", "93");
                wdHot.putExtra("cashId", 93);
                wdHot.putExtra("video", false);
                startActivity(wdHot);
            }
        }
    }

    /**
     * Required by SensorEventListener. Both callbacks do nothing.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    /**
     * Stores the created API object on the WxAuthManager singleton, then registers through that
     * same object, so other code can reach it from there.
     */
    private void initWechat() {
        WxAuthManager wxAuthManager = WxAuthManager.getInstance();
        wxAuthManager.api = WXAPIFactory.createWXAPI(this, "", false);
        wxAuthManager.api.registerApp("");
    }

    /**
     * Selecting the tab triggers onTabSelected, which updates currentTab.
     */
    public void selectTab(int index) {
        // getTabAt returns null for a position outside 0 to count-1, so index must be a valid tab
        // position, 0 to 4 with the current tabIds.
        TabLayout.Tab tab = tabViews.tabLayout.getTabAt(index);
        tab.select();
    }
}
