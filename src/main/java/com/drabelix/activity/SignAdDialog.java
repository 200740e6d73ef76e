/*
 * onCreate binds the seven day images, the pager and the action button. loadSignStatus then sends
 * a SignRequest carrying the token, with a SignResultListener whose dialog field points back at
 * this activity. A click on the action button plays a reward video, and its dismissal reports the
 * sign task with the ad's request id and pre-ecpm through SignDialogCallback. The main-thread
 * handler blinks the action button while pollState counts down.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cy.androidacts.a.R;
import com.drabelix.provider.sign.SignRequest;

import java.util.ArrayList;
import java.util.List;

import app.ad.reward.AdShowCallback;
import app.ads.AdBaseActivity;
import app.ads.SignDialogCallback;
import app.core.adapter.SignDayEntry;
import app.core.common.util.AdCacheUtil;
import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.request.SignCallback;
import app.core.util.EventLogger;

/**
 * The seven-day sign-in: a day is signed by watching its count of reward videos; each video
 * watched is reported as the sign-in task and the status is loaded again.
 */
public class SignAdDialog extends AdBaseActivity implements View.OnClickListener {
    /**
     * Days already signed; at 7 or more, every click just closes.
     */
    public int signedDays;
    public ImageView day1Image, day2Image, day3Image, day4Image, day5Image, day6Image, day7Image;
    public TextView actionButton;
    public ViewPager pager;
    public SignPagerAdapter adapter;
    /** How many more times the action button pulses to show today's sign-in is open. */
    public int pollState;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each message 1 takes one off pollState and sets alpha by its parity. For example, 4
            // goes 3 (0.5), 2 (1), 1 (0.5), 0 (1), and then stops, ending opaque.
            if (msg.what == 1 && pollState > 0) {
                pollState--;
                actionButton.setAlpha(pollState % 2 == 0 ? 1f : 0.5f);
                sendEmptyMessageDelayed(1, 400);
            }
        }
    };

    /**
     * Takes the sign-in status for SignCallback.
     */
    public class SignResultListener extends ApiClient.SignListener {
        public final SignAdDialog dialog = SignAdDialog.this;
    }

    /**
     * The days' pages; sections holds a marker for each entry.
     */
    public class SignPagerAdapter extends PagerAdapter {
        public final List<SignDayEntry> entries = new ArrayList<>();
        public final List<Object> sections = new ArrayList<>();

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the views themselves, since instantiateItem returns the inflated page as
            // its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.sign_day_item, container, false);
            SignDayEntry entry = entries.get(position);
            ((TextView) page.findViewById(R.id.day_title)).setText(entry.dayTitle);
            ((TextView) page.findViewById(R.id.day_desc)).setText(entry.desc);
            ((ProgressBar) page.findViewById(R.id.day_progress)).setProgress(entry.percent);
            ((TextView) page.findViewById(R.id.day_status)).setText(entry.statusText);
            // The page must be added to the container here; ViewPager only keeps the returned key.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new entries show
            // without tracking positions.
            return POSITION_NONE;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_ad_dialog);
        day1Image = findViewById(R.id.day1_image);
        day2Image = findViewById(R.id.day2_image);
        day3Image = findViewById(R.id.day3_image);
        day4Image = findViewById(R.id.day4_image);
        day5Image = findViewById(R.id.day5_image);
        day6Image = findViewById(R.id.day6_image);
        day7Image = findViewById(R.id.day7_image);
        pager = findViewById(R.id.sign_pager);
        adapter = new SignPagerAdapter();
        pager.setAdapter(adapter);
        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        findViewById(R.id.close_bt).setOnClickListener(this);
        loadSignStatus();
    }

    public void loadSignStatus() {
        SignRequest request = new SignRequest();
        request.setToken(EventLogger.getToken());
        AppContext.getApiClient().send(request, new SignCallback(new ApiClient(), new SignResultListener()));
    }

    @Override
    public void onClick(View v) {
        // Closes instead of playing a video when the close button is hit, when all seven days are
        // signed, or when the button's text equals the fixed string; contentEquals compares the
        // button's CharSequence with it.
        if (v.getId() == R.id.close_bt || signedDays >= 7 || "今日已签到".contentEquals(actionButton.getText())) {
            finish();
            return;
        }
        // The rapid-click guard comes after the close checks, so closing is never blocked.
        if (isRapidClick()) {
            return;
        }
        AdCacheUtil.showRewardAd(this, new AdShowCallback() {
            // A video that fails to show reports nothing.
            @Override
            public void onShowFail() {
            }

            @Override
            public void onShowSucceed() {
            }

            @Override
            public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                // Sends the task name sign with fixed zero values plus the ad's request id and
                // pre-ecpm; SignDialogCallback gets this dialog to act on the reply.
                new ApiClient().reportTaskWithReqId("sign", "0", 0, requestId, preEcpm, new SignDialogCallback(SignAdDialog.this));
            }
        });
    }
}
