/*
 * Shows the task tab: a RecyclerView of TaskEntry rows, the user's level, today's correct-answer
 * count, avatar and a prompt about the next level. requestTasks sends a TastRequest, throttled to
 * one every 10 seconds, each time the fragment becomes visible; a TaskLoadListener inside
 * TaskResultHandler takes the reply, and AdapterRefreshTask reaches taskAdapter through such a
 * listener. The header is filled from the shared UserInfo whenever a sticky RefreshEvent arrives.
 * Taps switch MainActivity tabs or open SignAdDialog. The fragment takes MainActivity's apiClient
 * in onCreate and stays on the EventBus until onDestroy.
 */
package app.answer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.util.AdCacheUtil;
import app.core.UserInfo;
import app.core.event.RefreshEvent;
import app.core.util.EventLogger;
import app.core.net.ApiService;
import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.request.TaskResultHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.drabelix.MainActivity;
import com.drabelix.activity.SignAdDialog;
import com.drabelix.provider.task.TastRequest;
import com.drabelix.widget.DcTextViewRunNumber;
import com.cy.androidacts.a.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends VisibleHintFragment implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView taskList;
    public TextView levelText;
    public DcTextViewRunNumber moneyText;
    public ImageView userIcon;
    public LottieAnimationView goldAnimation;
    public LinearLayoutManager layoutManager;
    public TaskAdapter taskAdapter;
    public View nextWithdrawLayout;
    public TextView nextWithdrawMoney;
    public TextView nextWithdrawLeft;
    public TextView withDrawButton;
    public ApiClient apiClient;
    /**
     * This same list object is handed to TaskAdapter, so entries added here show after
     * notifyDataSetChanged without a new adapter.
     */
    public List<TaskEntry> taskItems = new ArrayList<>();
    public LottieAnimationView moneyIcon;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten from UserInfo.money on every RefreshEvent.
     */
    public float progress = 0;

    @Override
    public void initViews(View fragmentRootView) {
        taskList = fragmentRootView.findViewById(R.id.task_recycleview);
        layoutManager = new LinearLayoutManager(getActivity());
        taskList.setLayoutManager(layoutManager);
        taskList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built while the list may still be empty; it reads taskItems live.
        taskAdapter = new TaskAdapter(taskItems);
        taskList.setAdapter(taskAdapter);
        goldAnimation = fragmentRootView.findViewById(R.id.gold_gif);
        levelText = fragmentRootView.findViewById(R.id.user_level);
        moneyText = fragmentRootView.findViewById(R.id.user_money);
        userIcon = fragmentRootView.findViewById(R.id.user_icon);
        nextWithdrawLayout = fragmentRootView.findViewById(R.id.next_with_draw_layout);
        moneyIcon = fragmentRootView.findViewById(R.id.money_icon);
        nextWithdrawMoney = fragmentRootView.findViewById(R.id.next_with_draw_money);
        nextWithdrawLeft = fragmentRootView.findViewById(R.id.next_with_draw_left);
        withDrawButton = fragmentRootView.findViewById(R.id.with_draw_bt);
        withDrawButton.setOnClickListener(this);
        nextWithdrawLayout.setOnClickListener(this);
        moneyIcon.setOnClickListener(this);
        moneyIcon.setVisibility(View.VISIBLE);
        moneyIcon.setAnimation("money_icon.json");
        // The icon loops at half speed for as long as the view lives.
        moneyIcon.loop(true);
        moneyIcon.setSpeed(0.5f);
        moneyIcon.playAnimation();
        // register directly on the animator's listener set
        MoneyIconAnimatorListener listener = new MoneyIconAnimatorListener(this);
        moneyIcon.addAnimatorListener(listener);
    }


    /**
     * Takes the task list for TaskResultHandler.
     */
    public class TaskLoadListener extends ApiClient.TaskListListener {
        /**
         * Lets the result side, such as AdapterRefreshTask, reach taskAdapter and the fragment's
         * fields.
         */
        public final TaskFragment fragment = TaskFragment.this;
    }

    public final void requestTasks() {
        long current = System.currentTimeMillis();
        // Calls 10 s or less apart are dropped: a call 4 s after the last accepted one returns
        // without sending. lastRequestTime starts at 0, so the first call sends.
        boolean intervalPassed = (current - lastRequestTime) > 10000L;
        if (!intervalPassed) {
            return;
        }
        // The time is stored before sending, so the next 10 s are blocked whatever the outcome of
        // this request.
        lastRequestTime = current;
        // Falls back to a new client when the activity's apiClient was null in onCreate.
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        ApiClient.TaskListListener listener = new TaskLoadListener();
        TastRequest request = new TastRequest();
        request.setToken(EventLogger.getToken());
        ApiService service = AppContext.getApiClient();
        // Each call pairs the fragment's client with a new listener.
        TaskResultHandler resultHandler = new TaskResultHandler(apiClient, listener);
        service.send(request, resultHandler);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is handled: it plays the gold animation once and redraws the
        // task list, and resultCode 2 also asks MainActivity for an interstitial ad.
        if (requestCode == 10001) {
            goldAnimation.setVisibility(View.VISIBLE);
            goldAnimation.setImageAssetsFolder("a_gold");
            goldAnimation.setAnimation("gold.json");
            goldAnimation.loop(false);
            goldAnimation.playAnimation();
            GoldAnimatorListener listener = new GoldAnimatorListener(this);
            goldAnimation.addAnimatorListener(listener);
            // Locks the fragment itself, the same monitor the synchronized isTooClose uses.
            synchronized (this) {
                taskAdapter.notifyDataSetChanged();
            }

            if (resultCode == 2) {
                ((MainActivity) getActivity()).showInterstitialAd();
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Switches to tab 3 and posts a RefreshEvent so subscribers redraw from UserInfo.
        if (v == withDrawButton) {
            ((MainActivity) getActivity()).selectTab(3);
            EventBus.getDefault().post(new RefreshEvent());
        } else if (v == nextWithdrawLayout) {
            ((MainActivity) getActivity()).enabled = false;
            nextWithdrawLayout.setVisibility(View.GONE);
            ((MainActivity) getActivity()).selectTab(3);
        } else if (v == moneyIcon) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SignAdDialog.class);
            startActivityForResult(intent, 10019);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onVisible() {
        // A reload is tried on every show; the throttle in requestTasks drops repeats within 10 s.
        requestTasks();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Casts the host to MainActivity, so this fragment needs that activity as its host.
        apiClient = ((MainActivity) getActivity()).apiClient;
    }

    public long lastCheckTime = 0L;

    /**
     * Returns true within 2000 ms of the last accepted call; only an accepted call moves
     * lastCheckTime, so calls at 0, 1000 and 2000 ms are accepted at 0 and 2000.
     */
    public synchronized boolean isTooClose() {
        long current = System.currentTimeMillis();
        boolean tooClose = (current - lastCheckTime) < 2000L;
        if (!tooClose) {
            lastCheckTime = current;
        }
        return tooClose;
    }

    public long lastRequestTime = 0L;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEventRefresh(RefreshEvent event) {
        // Sticky, so the latest RefreshEvent posted before registration is delivered at once; a
        // detached fragment ignores it.
        if (getActivity() == null) return;
        // EventBus calls this subscriber on the posting thread by default, so the views are
        // updated on the UI thread instead.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfo info = UserInfo.instance;
                levelText.setText("等级:" + info.level + "级");
                moneyText.setText(info.rightNumToday + "题");
                // The withdraw button is hidden on every refresh.
                withDrawButton.setVisibility(View.GONE);

                progress = (float) info.money;

                // Checked again because the runnable can run after the fragment has detached.
                if (getActivity() != null) {
                    AdCacheUtil.loadImage(getActivity(), userIcon, info.headImage);
                    // The prompt shows only while MainActivity.enabled is true and isTipsCashout
                    // is 1; otherwise it is hidden.
                    if (((MainActivity) getActivity()).enabled && info.isTipsCashout == 1) {
                        nextWithdrawLayout.setVisibility(View.VISIBLE);
                        moneyIcon.setVisibility(View.VISIBLE);

                        // Html.fromHtml colours only the number: nextLevel 5 gives white text
                        // around an orange " 5 ".
                        String html = "<font color='white'>距离升级到</font><font color='#FF814D'> " + info.nextLevel + " </font><font color='white'>级</font>";
                        Spanned span = Html.fromHtml(html);
                        nextWithdrawMoney.setText(span);
                        html = "<font color='white'>还差答对</font><font color='#FF814D'> " + info.nextLevelNeedNum + " </font><font color='white'>题</font>";
                        span = Html.fromHtml(html);
                        nextWithdrawLeft.setText(span);
                    } else {
                        nextWithdrawLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Row data for TaskAdapter: status picks the button's text and background, and progress over
     * total sets the bar.
     */
    public class TaskEntry {
        public String name;
        public String title;
        public int progress;
        public int total;
        public int status;
        public String reward;

        /**
         * icon is not stored.
         */
        public TaskEntry(String name, int icon, String title, int progress, int total, int status, String reward) {
            this.name = name;
            this.title = title;
            this.progress = progress;
            this.total = total;
            this.status = status;
            this.reward = reward;
        }
    }

    /**
     * Binds taskItems into task_item rows and reports each row's position as its item id.
     */
    public class TaskAdapter extends RecyclerView.Adapter {
        public final TaskFragment fragment = TaskFragment.this;
        /**
         * Holds the list passed in, not a copy.
         */
        public List<TaskEntry> items;

        public class TaskViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView rewardText;
            public ProgressBar progressBar;
            public TextView progressText;
            public Button actionButton;

            public TaskViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
                rewardText = itemView.findViewById(R.id.reward_tv);
                progressBar = itemView.findViewById(R.id.progress_task);
                progressText = itemView.findViewById(R.id.progress_text);
                actionButton = itemView.findViewById(R.id.task_button);
            }


        }

        public TaskAdapter(List<TaskEntry> items) {
            this.items = items;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item, parent, false);
            return new TaskViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            // A position past the list end leaves the holder as it was.
            if (position < items.size()) {
                viewHolder.icon.setImageResource(R.drawable.red_package);
                viewHolder.title.setText(items.get(position).title);
                viewHolder.rewardText.setText(items.get(position).reward + "元");
                // Percent is computed in double: progress 3 of total 4 gives 75; a total of 0
                // yields infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                viewHolder.progressBar.setProgress((int) (0.0 + items.get(position).progress / (items.get(position).total * 1.0) * 100));
                viewHolder.progressText.setText("" + items.get(position).progress + "/" + items.get(position).total);
                // Status 1 shows claimed, 3 claim reward and 2 go answer; any other status keeps
                // the text and background the recycled view already had.
                if (items.get(position).status == 1) {
                    viewHolder.actionButton.setText("已领取");
                    viewHolder.actionButton.setBackgroundResource(R.drawable.task_finish_button_bg);
                } else if (items.get(position).status == 3) {
                    viewHolder.actionButton.setText("领取奖励");
                    viewHolder.actionButton.setBackgroundResource(R.drawable.task_success_button_bg);
                } else if (items.get(position).status == 2) {
                    viewHolder.actionButton.setText("去答题");
                    viewHolder.actionButton.setBackgroundResource(R.drawable.task_process_button_bg);
                }

                // A new TaskClickListener with the row's position is attached on every bind.
                viewHolder.actionButton.setOnClickListener(new TaskClickListener(this, position));
            }
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


    }
}
