/*
 * Shows the user's balance beside up to six cash-out tiles built from a server config, and sends a
 * withdrawal for the chosen tile. When the base fragment reports the page visible,
 * requestCashConfig asks for the config, at most once per ten seconds once a config is held; the
 * reply goes to CashConfigCallback along with a CashConfigHandler. Tile clicks set selectedIndex,
 * a 1-based position into cashConfig's list, and a click that does not return early posts message
 * 0 so handler calls refreshUi to redraw from cashConfig and userInfo. A granted withdrawal plays
 * a reward ad and then a success dialog, whose result (request 2001) switches MainActivity to its
 * first tab.
 */
package app.answer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabelix.MainActivity;
import com.drabelix.activity.CenterToast;
import com.drabelix.activity.RemindToast;
import com.drabelix.activity.SettingActivity;
import com.drabelix.activity.WdSuccessDialog;
import com.drabelix.activity.WithDrawRecordActivity;
import com.drabelix.provider.mine.CashConfigRequest;
import com.drabelix.provider.mine.CashConfigResponse;
import com.cy.androidacts.a.R;

import app.core.common.util.AdCacheUtil;
import app.core.UserInfo;
import app.ad.reward.AdShowCallback;
import app.core.net.ApiService;
import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.request.CashConfigCallback;
import app.core.util.ActivityKeyReporter;
import app.core.util.EventLogger;

import java.util.ArrayList;

public class MineFragment extends VisibleHintFragment implements View.OnClickListener {

    private TextView currentMoneyText;
    private TextView amountText1;
    private TextView amountText2;
    private TextView amountText3;
    private TextView amountText4;
    private TextView amountText5;
    private TextView amountText6;
    private View money1Layout;
    private View money2Layout;
    private View money3Layout;
    private View money4Layout;
    private View money5Layout;
    private View money6Layout;
    private ImageView newUserBg;
    private ImageView logo1;
    private ImageView logo2;
    private ImageView logo3;
    private ImageView logo4;
    private ImageView logo5;
    private ImageView logo6;
    private ImageView secondDayIcon;
    private ImageView everyDayIcon;
    private View hand1View;
    private View hand2View;
    private UserInfo userInfo;
    private View withDrawButton;
    private View withDrawRecordButton;
    private View settingsButton;
    /**
     * 1-based position of the chosen tile. The config list is read at selectedIndex - 1, so it
     * must stay between 1 and the list size whenever refreshUi or the withdraw click runs. Tile
     * clicks and selectItemById change it, and the highlight switch in refreshUi handles only 1 to
     * 6.
     */
    public int selectedIndex = 1;
    private View progressBgView;
    private TextView progressText;
    private ProgressBar withDrawProgress;
    private TextView labelsText;
    private TextView descTitle;
    private TextView descSubtitle;
    private TextView withDrawDescText;
    /**
     * Config the tiles are built from; no line in this class assigns it. While it is null,
     * requestCashConfig never throttles and selectItemById requests instead of selecting.
     * refreshUi and the withdraw click only toast for a null or empty list.
     */
    public CashConfigResponse cashConfig;


    public MineFragment() {
    }

    /**
     * Redraws the page from selectedIndex, cashConfig and userInfo. Tile highlighting is reset and
     * reapplied first, so the choice shows even when the config check below fails. Everything
     * after that check reads the entry at selectedIndex - 1, fills the per-tile amounts and
     * badges, and hides tiles that have no entry.
     */
    private void refreshUi() {
        money1Layout.setBackgroundResource(R.drawable.money_bg);
        money2Layout.setBackgroundResource(R.drawable.money_bg);
        money3Layout.setBackgroundResource(R.drawable.money_bg);
        money4Layout.setBackgroundResource(R.drawable.money_bg);
        money5Layout.setBackgroundResource(R.drawable.money_bg);
        money6Layout.setBackgroundResource(R.drawable.money_bg);
        logo1.setVisibility(View.GONE);
        logo2.setVisibility(View.GONE);
        logo3.setVisibility(View.GONE);
        logo4.setVisibility(View.GONE);
        logo5.setVisibility(View.GONE);
        logo6.setVisibility(View.GONE);
        // An index outside 1 to 6 matches no case, leaving every tile plain.
        switch (selectedIndex) {
            case 1:
                money1Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo1.setVisibility(View.VISIBLE);
                break;
            case 2:
                money2Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo2.setVisibility(View.VISIBLE);
                break;
            case 3:
                money3Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo3.setVisibility(View.VISIBLE);
                break;
            case 4:
                money4Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo4.setVisibility(View.VISIBLE);
                break;
            case 5:
                money5Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo5.setVisibility(View.VISIBLE);
                break;
            case 6:
                money6Layout.setBackgroundResource(R.drawable.money_bg_select);
                logo6.setVisibility(View.VISIBLE);
                break;
        }

        // A missing or empty list stops here with a long toast. The application context is used
        // when the fragment has no activity.
        if (cashConfig == null || cashConfig.getData() == null || cashConfig.getData().getList() == null || cashConfig.getData().getList().size() == 0) {
            Toast.makeText(getActivity() == null ? AppContext.context : getActivity(), "当前配置错误,请退出重新进入", Toast.LENGTH_LONG).show();
            return;
        }

        // Each label is followed by a newline, trailing one included: labels a and b become a,
        // newline, b, newline.
        ArrayList<String> subtitleLabels = cashConfig.getData().getList().get(selectedIndex - 1).getLables();
        StringBuilder labelBuilder = new StringBuilder();
        for (String label : subtitleLabels) {
            labelBuilder.append(label).append("\n");
        }
        descSubtitle.setText(labelBuilder.toString());
        // TextUtils.isEmpty is true for null as well as for an empty string, so either one hides
        // the title instead of showing a blank line.
        if (TextUtils.isEmpty(cashConfig.getData().getList().get(selectedIndex - 1).getTitle())) {
            descTitle.setVisibility(View.GONE);
        } else {
            descTitle.setVisibility(View.VISIBLE);
            descTitle.setText(cashConfig.getData().getList().get(selectedIndex - 1).getTitle());
        }
        // The amount string is used as given: for money 5 the heading reads 5元提现说明.
        withDrawDescText.setText(cashConfig.getData().getList().get(selectedIndex - 1).getMoney() + "元提现说明");
        // The balance comes from the shared UserInfo instance captured in onCreate, so it shows
        // whatever money held when this redraw ran.
        currentMoneyText.setText(this.userInfo.money + "元");
        // initViews looked up labelsText with the same id as descSubtitle, so this writes the same
        // joined labels to that view a second time.
        ArrayList<String> labels = cashConfig.getData().getList().get(selectedIndex - 1).getLables();
        StringBuilder builder = new StringBuilder();
        for (String label : labels) {
            builder.append(label).append("\n");
        }
        labelsText.setText(builder.toString());
        // A rate of -1 hides the whole progress block. Any other value drives both the bar and its
        // text, so a rate of 40 sets progress 40 and shows 40%.
        if (cashConfig.getData().getList().get(selectedIndex - 1).getRate() == -1) {
            progressBgView.setVisibility(View.GONE);
        } else {
            progressBgView.setVisibility(View.VISIBLE);
            withDrawProgress.setProgress(cashConfig.getData().getList().get(selectedIndex - 1).getRate());
            progressText.setText(cashConfig.getData().getList().get(selectedIndex - 1).getRate() + "%");
        }
        // Fills each tile's amount from the entry at the same position. Only the first three
        // entries also set a badge, on the fixed image views newUserBg, secondDayIcon and
        // everyDayIcon. Entries past the sixth match no case and are skipped.
        int listSize = cashConfig.getData().getList().size();
        for (int i = 1; i <= listSize; i++) {
            String text = cashConfig.getData().getList().get(i - 1).getMoney();
            int state = cashConfig.getData().getList().get(i - 1).getStat();
            String id = cashConfig.getData().getList().get(i - 1).getId();
            switch (i) {
                case 1:
                    setIconByState(id, state, newUserBg);
                    amountText1.setText(text + "元");
                    break;
                case 2:
                    setIconByState(id, state, secondDayIcon);
                    amountText2.setText(text + "元");
                    break;
                case 3:
                    setIconByState(id, state, everyDayIcon);
                    amountText3.setText(text + "元");
                    break;
                case 4:
                    amountText4.setText(text + "元");
                    break;
                case 5:
                    amountText5.setText(text + "元");
                    break;
                case 6:
                    amountText6.setText(text + "元");
                    break;
            }
        }
        // Tiles past the list are hidden but keep their layout space, so none can be picked.
        View[] tiles = {money1Layout, money2Layout, money3Layout, money4Layout, money5Layout, money6Layout};
        // Because the loop starts at listSize, four entries hide the fifth and sixth tiles, and a
        // list of six or more hides none.
        for (int i = listSize; i < tiles.length; i++) {
            tiles[i].setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Epoch milliseconds of the last withdraw click that was let through; the starting value of 0
     * lets the first click pass.
     */
    private long lastClickTime = 0;

    /**
     * Dispatches on which view was clicked. Tiles set selectedIndex, settings and record open
     * their activities, and the withdraw button runs its checks. Reaching the end posts message 0
     * so refreshUi redraws, while the early returns in the withdraw branch skip that redraw.
     */
    @Override
    public void onClick(View v) {
        if (v == money1Layout) {
            // On the first tile, a visible hand1 pointer is stopped and hidden and the pointer
            // restarts on hand2. hand2 keeps moving until message 2 clears it.
            if (hand1View.getVisibility() == View.VISIBLE) {
                hand1View.clearAnimation();
                hand1View.setVisibility(View.GONE);
                hand2View.setVisibility(View.VISIBLE);
                startHandAnimation(hand2View);
            }
            selectedIndex = 1;
        } else if (v == money2Layout) {
            selectedIndex = 2;
        } else if (v == money3Layout) {
            selectedIndex = 3;
        } else if (v == money4Layout) {
            selectedIndex = 4;
        } else if (v == money5Layout) {
            selectedIndex = 5;
        } else if (v == money6Layout) {
            selectedIndex = 6;
        } else if (v == settingsButton) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingActivity.class);
            // onActivityResult has no branch for request code 1007, so returning from settings
            // triggers nothing beyond the base call.
            startActivityForResult(intent, 1007);
        } else if (v == withDrawRecordButton) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WithDrawRecordActivity.class);
            startActivity(intent);
        } else if (v == withDrawButton) {
            // Locking on the fragment makes reading and updating lastClickTime one step. A click
            // within 1500 ms of the last accepted one returns without updating it: after an
            // accepted click at 10000, a click at 11000 is dropped and one at 11600 passes.
            synchronized (MineFragment.this) {
                long currentTimeMillis = System.currentTimeMillis();
                boolean isFastClick = currentTimeMillis - lastClickTime < 1500;
                if (!isFastClick) {
                    lastClickTime = currentTimeMillis;
                }
                if (isFastClick) {
                    return;
                }
            }
            if (cashConfig == null || cashConfig.getData() == null || cashConfig.getData().getList() == null || cashConfig.getData().getList().size() == 0) {
                Toast.makeText(getActivity() == null ? AppContext.context : getActivity(), "当前配置错误,请退出重新进入", Toast.LENGTH_LONG).show();
                return;
            }
            // All four values come from the entry at selectedIndex - 1. An empty money string
            // counts as 0, and any other string is parsed as a double.
            String money = cashConfig.getData().getList().get(selectedIndex - 1).getMoney();
            String errorTxt = cashConfig.getData().getList().get(selectedIndex - 1).getErrorTxt();
            String configId = cashConfig.getData().getList().get(selectedIndex - 1).getId();
            int state = cashConfig.getData().getList().get(selectedIndex - 1).getStat();
            double wdMoney = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
            double myMoney = userInfo.money;
            // States 0 and 2 block the withdrawal before the balance is compared, showing
            // RemindToast type 2 with the entry's errorTxt as the reason.
            if (state == 0 || state == 2) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RemindToast.class);
                intent.putExtra("type", 2);
                intent.putExtra("reason", errorTxt);
                startActivity(intent);
                return;
            }
            // With enough balance, an empty errorTxt sends the request and a non-empty one is
            // shown instead. With too little balance, RemindToast type 0 opens without a reason.
            // For money 0.3 and a balance of 0.5 the request is sent.
            if (wdMoney <= myMoney) {
                if (TextUtils.isEmpty(errorTxt)) {
                    // The third argument is an empty string. The listener returns early once the
                    // fragment has no activity, and posts all UI work through runOnUiThread so it
                    // runs on the main thread whichever thread delivers the result.
                    new ApiClient().requestWithdraw(money, configId, "", new ApiClient.WithdrawListener() {
                        @Override
                        public void onWithdrawResult(int state, String reason) {
                            // A page already left shows nothing of the result.
                            if (getActivity() == null) {
                                return;
                            }
                            ActivityKeyReporter.report(getActivity());
                            // State 1 is the success path: a reward ad and a CenterToast are shown
                            // together, and the success dialog waits until the ad is dismissed.
                            if (state == 1) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final AdShowCallback callback = new AdShowCallback() {
                                            @Override
                                            public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                                                // selectedIndex is read when the ad closes, not when
                                                // the request was sent, so a tile change during the
                                                // ad changes which dialog opens. Tile 2 gets the
                                                // plain dialog; other tiles get openFromFragment
                                                // with one follow-up message for tile 1 and another
                                                // for the rest.
                                                if (selectedIndex == 2) {
                                                    Intent intent = new Intent();
                                                    if (getActivity() != null) {
                                                        intent.setClass(getActivity(), WdSuccessDialog.class);
                                                        startActivityForResult(intent, 2001);
                                                    } else {
                                                        // Android requires FLAG_ACTIVITY_NEW_TASK when
                                                        // starting an activity from a non-activity context.
                                                        // A dialog started this way returns no result to
                                                        // onActivityResult.
                                                        intent.setClass(AppContext.context, WdSuccessDialog.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        AppContext.context.startActivity(intent);
                                                    }
                                                } else {
                                                    WdSuccessDialog.openFromFragment(MineFragment.this,
                                                            2001,
                                                            selectedIndex == 1 ? "再答30题,可再次提现" : "答题拆红包,可再次提现");
                                                }
                                                // Message 2 stops and hides the hand2 pointer once
                                                // the success flow is on screen.
                                                handler.sendEmptyMessage(2);
                                            }

                                            @Override
                                            public void onShowFail() {

                                            }

                                            @Override
                                            public void onShowSucceed() {

                                            }
                                        };
                                        AdCacheUtil.showRewardAd(getActivity(), callback);
                                        CenterToast.startActivity(getActivity(), "打款中，看个视频休息一下吧");
                                    }
                                });
                            } else if (state != 10001) {
                                // State 10001 shows nothing. Any other failing state still plays
                                // the ad, and after it closes it shows the server's reason in
                                // RemindToast type 2.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final AdShowCallback callback = new AdShowCallback() {
                                            @Override
                                            public void onShowSucceed() {

                                            }

                                            @Override
                                            public void onShowFail() {

                                            }

                                            @Override
                                            public void onDismissed(String requestId, boolean isRewardVerify, String preEcpm, String price, String posId) {
                                                // The ad may close after the page is left; without
                                                // an activity no reminder opens.
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), RemindToast.class);
                                                intent.putExtra("type", 2);
                                                intent.putExtra("reason", reason);
                                                startActivity(intent);
                                            }
                                        };
                                        AdCacheUtil.showRewardAd(getActivity(), callback);
                                        CenterToast.startActivity(getActivity(), "打款中，看个视频休息一下吧");
                                    }
                                });
                            }

                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RemindToast.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("reason", errorTxt);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RemindToast.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        }
        // Posting instead of calling refreshUi directly queues the redraw on the handler's thread
        // after this click handling finishes.
        handler.sendEmptyMessage(0);
    }

    /**
     * Binds every view the other methods use and registers this fragment as listener for the nine
     * clickable views. VisibleHintFragment calls it from onViewCreated, before any click or redraw
     * can happen.
     */
    @Override
    protected void initViews(View rootView) {
        money1Layout = rootView.findViewById(R.id.money_1_layout);
        money2Layout = rootView.findViewById(R.id.money_2_layout);
        money3Layout = rootView.findViewById(R.id.money_3_layout);
        money4Layout = rootView.findViewById(R.id.money_4_layout);
        money5Layout = rootView.findViewById(R.id.money_5_layout);
        money6Layout = rootView.findViewById(R.id.money_6_layout);
        secondDayIcon = rootView.findViewById(R.id.second_day_wd);
        everyDayIcon = rootView.findViewById(R.id.every_day_wd);
        newUserBg = rootView.findViewById(R.id.new_user_bg);
        withDrawProgress = rootView.findViewById(R.id.with_draw_progress);
        progressBgView = rootView.findViewById(R.id.with_draw_progress_bg);
        progressText = rootView.findViewById(R.id.progress_text);
        withDrawButton = rootView.findViewById(R.id.with_draw_bt);
        withDrawRecordButton = rootView.findViewById(R.id.with_draw_record);
        // This uses the same id as descSubtitle below, so both fields point at the one view this
        // lookup finds.
        labelsText = rootView.findViewById(R.id.desc_subtitle);
        currentMoneyText = rootView.findViewById(R.id.current_money_tv);
        amountText1 = rootView.findViewById(R.id.text_1);
        amountText2 = rootView.findViewById(R.id.text_2);
        amountText3 = rootView.findViewById(R.id.text_3);
        amountText4 = rootView.findViewById(R.id.text_4);
        amountText5 = rootView.findViewById(R.id.text_5);
        amountText6 = rootView.findViewById(R.id.text_6);
        hand1View = rootView.findViewById(R.id.hand_1);
        hand2View = rootView.findViewById(R.id.hand_2);
        settingsButton = rootView.findViewById(R.id.settings);
        withDrawDescText = rootView.findViewById(R.id.text_with_draw_desc);
        descTitle = rootView.findViewById(R.id.desc_title);
        descSubtitle = rootView.findViewById(R.id.desc_subtitle);
        logo1 = rootView.findViewById(R.id.logo_1);

        logo2 = rootView.findViewById(R.id.logo_2);
        logo3 = rootView.findViewById(R.id.logo_3);
        logo4 = rootView.findViewById(R.id.logo_4);
        logo5 = rootView.findViewById(R.id.logo_5);
        logo6 = rootView.findViewById(R.id.logo_6);
        money1Layout.setOnClickListener(this);
        money2Layout.setOnClickListener(this);
        money3Layout.setOnClickListener(this);
        money4Layout.setOnClickListener(this);
        money5Layout.setOnClickListener(this);
        money6Layout.setOnClickListener(this);
        withDrawButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        withDrawRecordButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // VisibleHintFragment.onCreateView inflates this layout.
        return R.layout.fragment_mine;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
        // Runs each time the base class sees the page become both resumed and visible, so the
        // config is requested again on every show, subject to the ten-second throttle. Null means
        // no entry is to be selected.
        requestCashConfig(null);
    }

    /**
     * Epoch milliseconds of the last config request started, including calls that sent nothing
     * because no activity was attached.
     */
    private long lastRequestTime = 0;

    /**
     * Takes the cash config for CashConfigCallback; selectedId is the amount to select in it.
     */
    public class CashConfigHandler extends ApiClient.CashConfigListener {
        /**
         * Exposes the enclosing fragment to holders of this listener; selectedId is null when it
         * is created from onVisible.
         */
        public final MineFragment fragment = MineFragment.this;
        public final String selectedId;

        public CashConfigHandler(String selectedId) {
            this.selectedId = selectedId;
        }
    }

    /**
     * Sends a config request unless a config is held and the last request was no more than 10
     * seconds ago. After a request at 0 ms, a call at 10000 is dropped and one at 10001 is sent.
     * While cashConfig is null, every call made with an activity sends.
     */
    private void requestCashConfig(String selectId) {
        if (cashConfig != null) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean isRequestingTooFast = currentTimeMillis - lastRequestTime <= 10 * 1000;
            if (isRequestingTooFast) {
                return;
            }
        }


        // The timestamp is taken before the activity check, so a call made while detached still
        // starts a new ten-second window.
        lastRequestTime = System.currentTimeMillis();
        if (getActivity() != null) {
            // Assumes the host is MainActivity. The request carries EventLogger's token and goes
            // out through AppContext's ApiService; CashConfigCallback receives the activity's
            // ApiClient and the handler that carries selectId.
            ApiClient apiClient = ((MainActivity) getActivity()).apiClient;
            ApiClient.CashConfigListener callback = new CashConfigHandler(selectId);
            CashConfigRequest request = new CashConfigRequest();
            request.setToken(EventLogger.getToken());
            ApiService apiService = AppContext.getApiClient();
            CashConfigCallback responseHandler = new CashConfigCallback(apiClient, callback);
            apiService.send(request, responseHandler);
        }
    }


    /**
     * id is the entry id. "1" always shows the badge, dimmed for state -1. "2" shows new_user_bg
     * for state 2, today_wd for 1, and second_day_wd otherwise. "3" always shows the every-day
     * badge. Any other id leaves the view unchanged.
     */
    private void setIconByState(String id, int state, ImageView view) {
        // Comparing from the literal keeps a null id from throwing; a null id matches no branch
        // and leaves the view as it was.
        if ("1".equals(id)) {
            view.setVisibility(View.VISIBLE);
            if (state == -1) {
                view.setImageResource(R.drawable.new_user_bg_diable);
            } else {
                view.setImageResource(R.drawable.new_user_bg);
            }
        } else if ("2".equals(id)) {
            if (state == 2) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(R.drawable.new_user_bg);

            } else {
                view.setVisibility(View.VISIBLE);
                if (state == 1) {
                    view.setImageResource(R.drawable.today_wd);
                } else {
                    view.setImageResource(R.drawable.second_day_wd);

                }
            }
        } else if ("3".equals(id)) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.every_day_wd);
        }

    }


    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment. Message 0 redraws, 1 may start the hand1 pointer and 2 stops the hand2
     * pointer; other codes do nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                refreshUi();
            } else if (msg.what == 1) {
                if (cashConfig == null || cashConfig.getData() == null || cashConfig.getData().getList() == null || cashConfig.getData().getList().size() == 0)
                    return;
                // This is a substring test on the first entry's amount text: 1, 10 and 0.1 all
                // start the pointer, while 0.5 does not.
                final boolean containsOne = cashConfig.getData().getList().get(0).getMoney().contains("1");
                if (containsOne) {
                    startHandAnimation(hand1View);
                }
            } else if (msg.what == 2) {
                hand2View.clearAnimation();
                hand2View.setVisibility(View.GONE);
            }
        }
    };


    /**
     * 通过配置ID选中item
     */
    public void selectItemById(int id) {
        // With no config yet, the id goes to requestCashConfig as the selection for the reply.
        // Otherwise the held config is searched, and this branch assumes its data and list are
        // present.
        if (cashConfig == null) {
            requestCashConfig("" + id);
        } else {
            int listSize = cashConfig.getData().getList().size();
            for (int i = 1; i <= listSize; i++) {
                String configId = cashConfig.getData().getList().get(i - 1).getId();
                // Ids are compared as strings. If several entries share the id, the last one wins;
                // with no match, selectedIndex keeps its value. For id 2 and entry ids 1, 2, 3,
                // selectedIndex becomes 2.
                if (("" + id).equals(configId)) {
                    this.selectedIndex = i;
                }
            }
            // This redraws directly instead of through handler, so callers must be on the main
            // thread, where views may be touched.
            refreshUi();
        }
    }

    /**
     * Shows the view and moves it up and down without end. Each 1000 ms pass moves it from half
     * its own height below its place back to its place, and REVERSE then plays the pass backward.
     * Only clearAnimation stops it; onClick and message 2 call it.
     */
    private void startHandAnimation(View targetView) {
        targetView.setVisibility(View.VISIBLE);
        ActivityKeyReporter.report(getActivity());
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0
        );
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        // fillAfter keeps the final offset when the set ends instead of snapping the view back.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(animation);
        targetView.startAnimation(animationSet);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2001, whatever its resultCode, moves MainActivity to tab 0. The
        // cast needs the fragment to still be attached.
        if (requestCode == 2001) {
            ((MainActivity) getActivity()).selectTab(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured on each creation. refreshUi and the withdraw check read money from this shared
        // instance, so they see its value at the time they run.
        userInfo = UserInfo.instance;
    }
}
