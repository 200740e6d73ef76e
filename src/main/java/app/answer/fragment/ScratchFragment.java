/*
 * Shows a scratch card whose prize and the user's balance come from the server, and lets the user
 * withdraw that balance. requestScratch sends a ScratchRequest with a ScratchHandler, and
 * ScratchResultTask, built from such a handler, writes the reply into scratchCount, currentMoney
 * and the two money labels. Clearing the card plays a reward ad, and ScratchAdListener then
 * reports the scratch and asks for the next card. The withdraw button sends a ScratchWdRequest
 * keyed by requestId and clickIndex, answered through WithdrawCallback. The fragment is on the
 * EventBus from onCreate to onDestroy, and requestScratch also runs on a sticky login event.
 */
package app.answer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.event.LoginDoneEvent;
import app.core.util.EventLogger;
import app.core.net.ApiService;
import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.request.ScratchCallback;
import app.core.request.ScratchWdCallback;

import com.drabelix.MainActivity;
import com.drabelix.activity.CenterToast;
import com.drabelix.provider.scratch.ScratchReportResponse;
import com.drabelix.provider.scratch.ScratchRequest;
import com.drabelix.provider.scratchwd.wd.ScratchWdRequest;
import com.drabelix.reward.RewardAdManager;
import com.drabelix.widget.ScratchView;
import com.cy.androidacts.a.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.UUID;

public class ScratchFragment extends VisibleHintFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public ApiClient apiClient;
    public ScratchView scratchView;
    public TextView backMoneyText;
    public TextView currentMoneyText;
    /**
     * Prize of the current card in hundredths of a yuan, as ScratchResultTask divides it by 100
     * for display; 10 until the first reply arrives.
     */
    public int scratchCount = 10;
    /**
     * User's balance in the same hundredths; a withdrawal needs at least 30, that is 0.30.
     */
    public int currentMoney;
    /**
     * Set once per instance in onCreate; together with clickIndex it forms the withdrawal uniId.
     */
    public String requestId;
    /**
     * Appended to requestId after an underscore, so while it is 0 every uniId ends in "_0".
     */
    public int clickIndex = 0;
    public View withDrawButton;
    public View guideHand;

    public boolean awaitingReward = false;

    @Override
    public void initViews(View fragmentRootView) {
        scratchView = fragmentRootView.findViewById(R.id.scratch_id);
        backMoneyText = fragmentRootView.findViewById(R.id.back_money);
        guideHand = fragmentRootView.findViewById(R.id.guide_hand);
        currentMoneyText = fragmentRootView.findViewById(R.id.current_money);
        withDrawButton = fragmentRootView.findViewById(R.id.with_draw_bt);
        withDrawButton.setOnClickListener(this);
        // A card scratched clear plays a reward video; ScratchAdListener reports the scratch once
        // it closes.
        scratchView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            public void onProgress(float percent) {
                // The ad is requested only while the view marks the card erased and an activity is
                // still attached.
                if (scratchView.erased && getActivity() != null) {
                    RewardAdManager.instance.show(getActivity(), new ScratchAdListener(ScratchFragment.this));
                }
            }
        });


        guideHand.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // The hand slides right by four times its own width and back, each leg lasting 2000 ms,
        // repeating with no end.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 4f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f );
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // 防止动画结束后恢复原状
        set.setFillAfter(true);
        set.addAnimation(translateAnimation);

        guideHand.startAnimation(set);
        // The first card is requested as soon as the views exist; a sticky login event can request
        // again.
        requestScratch();
    }

    /**
     * Takes the scratch card's state for ScratchCallback.
     */
    public class ScratchHandler extends ApiClient.ScratchListener {
        /**
         * Gives ScratchResultTask a path back to this fragment's fields and views.
         */
        public final ScratchFragment fragment = ScratchFragment.this;
    }

    /**
     * ScratchCallback fills the fragment's fields through a ScratchHandler.
     */
    public final void requestScratch() {
        ApiClient client = getApiClient();
        ApiClient.ScratchListener listener = new ScratchHandler();
        ScratchRequest request = new ScratchRequest();
        request.setToken(EventLogger.getToken());
        ApiService service = AppContext.getApiClient();
        ScratchCallback callback = new ScratchCallback(client, listener);
        // The request goes through the app-wide AppContext service, while the callback holds this
        // fragment's lazily created client and a fresh listener.
        service.send(request, callback);
    }

    /**
     * Gives a fresh card: erased is cleared so the progress listener stops asking for ads, and a
     * full mask is rebuilt at the view's current size and redrawn.
     */
    public final void resetScratchView() {
        ScratchView view = scratchView;
        view.erased = false;
        view.createMask(view.getWidth(), view.getHeight());
        view.invalidate();
        view.resetErase();
    }


    @Override
    public void onClick(View v) {
        if (withDrawButton == v) {
            // The throttle runs before the balance check, so even a tap that only shows the
            // minimum toast starts the 1500 ms window.
            if (isTooClose()) return;
            // In hundredths, 29 (0.29) shows the minimum toast and 30 (0.30) goes on to a
            // withdrawal.
            boolean tooLittle = currentMoney < 30;
            if (tooLittle) {
                CenterToast.startActivity(getActivity(), "大于0.3元可提现");
            } else {
                ApiClient client = getApiClient();
                int money = currentMoney;
                // For example, a requestId of "<uuid>_<millis>" and clickIndex 0 give
                // "<uuid>_<millis>_0".
                String uniId = requestId + "_" + clickIndex;
                // Both money and number carry the whole current balance.
                int number = currentMoney;
                WithdrawCallback withdrawCallback = new WithdrawCallback(this);
                ScratchWdRequest request = new ScratchWdRequest();
                request.setMoney(money);
                request.setNumber(number);
                request.setType("1");
                request.setTask_id("94");
                request.setToken(EventLogger.getToken());
                request.setUniId(uniId);
                ApiService service = AppContext.getApiClient();
                ScratchWdCallback callback = new ScratchWdCallback(client, withdrawCallback);
                service.send(request, callback);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scratch;
    }

    /**
     * Creates the client on first use and reuses it; every request and report sent by this
     * fragment or ScratchAdListener goes through it.
     */
    public final ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code WithdrawSuccessTask opens WdSuccessDialog with; its result
        // switches MainActivity to tab 0 and skips the scratch handling below.
        if (requestCode == 2001) {
            ((MainActivity) getActivity()).selectTab(0);
            return;
        }
        if (requestCode != 1001) {
            return;
        }
        // Only resultCode 1 carries ad data to report; any other 1001 result just resets the card.
        if (resultCode == 1) {
            String ecpm = data.getStringExtra("ecpm");
            String defaultEcpm = data.getStringExtra("defaultEcpm");
            String placeId = data.getStringExtra("placeId");
            String requestId = data.getStringExtra("requestId");
            getApiClient().reportScratch(new ApiClient.ScratchListener() {
                @Override
                public void scratchReport(ScratchReportResponse response) {
                    // The report's reply loads the next card's prize.
                    requestScratch();
                }
            }, requestId, ecpm, defaultEcpm, placeId, scratchCount);
        }
        // Runs for every 1001 result, reported or not, so the card can be scratched again.
        resetScratchView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A random UUID plus the creation time in milliseconds, made once per instance, so all
        // uniIds from this instance share the prefix.
        requestId = UUID.randomUUID() + "_" + System.currentTimeMillis();
        // Registering here means a LoginDoneEvent already posted as sticky is delivered right
        // away.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void onEventLoginDone(LoginDoneEvent event) {
        requestScratch();
    }

    public long lastClickTime = 0;
    /**
     * Returns true for a tap within 1500 ms of the last accepted one, and only accepted taps move
     * lastClickTime: taps at 0, 500, 1000 and 1500 ms are accepted at 0 and 1500.
     */
    private boolean isTooClose() {
        synchronized (this) {
            long current = System.currentTimeMillis();
            boolean tooClose = (current - lastClickTime) < 1500;
            if (!tooClose) {
                lastClickTime = current;
            }
            return tooClose;
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        EventLogger.logEvent("scatch","resume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus drops this fragment.
        EventBus.getDefault().unregister(this);
    }
}
