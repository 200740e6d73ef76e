/*
 * Shows the red-packet balance against a target of 300, lists withdraw tasks, and returns a result
 * to its caller. Withdraw gives result 1 when the balance is at least 300; the answer button and
 * back give 0. onCreate binds the views and fills the title and progress bar from
 * UserInfo.instance. It then hands the shared tasks list to a TaskAdapter and sends the task
 * request through WithdrawGuideCallback. The screen stays registered on EventBus from onCreate to
 * onDestroy, and any ChangeTypeEvent closes it.
 */
package com.drabelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabelix.LauncherActivity;
import com.drabelix.provider.withdrawtask.WdTastRequest;
import com.cy.androidacts.a.R;

import app.core.UserInfo;
import app.core.request.ApiClient;
import app.core.request.WithdrawGuideCallback;
import app.core.event.ChangeTypeEvent;
import app.core.preferences.AppContext;
import app.ads.AdBaseActivity;
import app.ads.WithdrawGuideClickListener;
import app.core.util.ActivityKeyReporter;
import app.core.util.EventLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class WithdrawGuideDialog extends AdBaseActivity implements View.OnClickListener {
    public TextView titleText;
    public ProgressBar progressBar;
    public TextView withdrawButton;
    public View answerButton;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public TaskAdapter adapter;
    /**
     * Shared with TaskAdapter by reference, so the adapter reads the entries held in this very
     * list.
     */
    public List<TaskEntry> tasks = new ArrayList<>();
    /**
     * Read from the "outer_com" intent extra. When true, the answer button opens LauncherActivity
     * before finishing and onCreate reports the "outer_g_d" key.
     */
    public boolean fromOuter;
    /**
     * When true at onResume, the tasks are requested again and the flag is cleared, so each
     * setting causes one reload.
     */
    public boolean refreshPending = false;

    /**
     * Takes the guide's task list for WithdrawGuideCallback.
     */
    public class GuideTaskListener extends ApiClient.WithdrawGuideListener {
        public final WithdrawGuideDialog dialog = WithdrawGuideDialog.this;
    }

    /**
     * WithdrawGuideCallback fills the task list through a GuideTaskListener.
     */
    public final void loadTasks() {
        final ApiClient apiClient = new ApiClient();
        ApiClient.WithdrawGuideListener listener = new GuideTaskListener();

        // The request carries only the EventLogger token; WithdrawGuideCallback is given a fresh
        // ApiClient and the listener created above.
        WdTastRequest taskRequest = new WdTastRequest();
        taskRequest.setToken(EventLogger.getToken());
        AppContext.getApiClient().send(taskRequest, new WithdrawGuideCallback(apiClient,listener));
    }

    @Override
    public void onClick(View v) {
        // With a balance of 300 or more the caller gets result 1 and the dialog closes. Below that
        // only a toast is shown and the dialog stays open.
        if (v == withdrawButton) {
            UserInfo userInfo = UserInfo.instance;
            if (userInfo.money >= 300) {
                setResult(1);
                finish();
            } else {
                Toast.makeText(this, "余额不足", Toast.LENGTH_LONG).show();
            }
        } else if (v == answerButton) {
            // A rapid repeat click is dropped before any result is set or any activity is started.
            if (isRapidClick()) {
                return;
            }
            setResult(0);
            // Result 0 is set either way; only an outer launch also starts LauncherActivity before
            // finishing.
            if (fromOuter) {
                Intent intent = new Intent();
                intent.setClass(this, LauncherActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // UserInfo.instance is read once and used for both the title and the progress.
        UserInfo userInfo = UserInfo.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_guide_dialog);
        fromOuter = getIntent().getBooleanExtra("outer_com", false);
        titleText = findViewById(R.id.title);


        progressBar = findViewById(R.id.progress_task);
        withdrawButton = findViewById(R.id.goto_wd);
        answerButton = findViewById(R.id.goto_answer);

        withdrawButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);

        StringBuilder stringBuilder = new StringBuilder();
        String title = stringBuilder.append("红包余额:").append(userInfo.money).append("元").toString();
        titleText.setText(title);


        // The bar shows 100 only when the percentage reaches 100; below that the truncated value
        // is used, so 99.7 shows 99. A balance of 450 gives 450 / 300 * 100 = 150, which takes the
        // else branch and shows 100.
        double percent = userInfo.money / 300 * 100;
        if (percent < 100) {
            int progress = (int) percent;
            if (progress > 99) {
                progress = 99;
            }
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress(100);
        }

        recyclerView = findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is attached before loadTasks sends its request, so the RecyclerView already
        // has it when the tasks list is filled.
        adapter = new TaskAdapter(this.tasks);
        recyclerView.setAdapter(adapter);

        loadTasks();

        // ChangeTypeEvent is subscribed sticky, so one already held by the bus finishes this
        // screen as soon as it registers here.
        EventBus.getDefault().register(this);
        if (fromOuter) {
            ActivityKeyReporter.report(this, "outer_g_d");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.refreshPending) {
            loadTasks();
            this.refreshPending = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a decline: result 0, like the answer button, but without opening
        // LauncherActivity.
        setResult(0);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes without setting a result, so the caller gets whatever result was last set.
     */
    @Subscribe(sticky = true)
    public void onEventChangeType(ChangeTypeEvent event) {
        this.finish();
    }

    /**
     * One task row: title, done and goal amounts for the progress, status for the button, and the
     * reward text.
     */
    public class TaskEntry {
        public String taskId;
        public String title;
        public int doneAmount;
        public int goalAmount;
        public int status;
        public String rewardText;
        public String subtitle;
        public int sortOrder;

        public TaskEntry(String taskId, int taskType, String title, int doneAmount, int goalAmount, int status, String rewardText, String subtitle, int sortOrder) {
            this.taskId = taskId;
            this.title = title;
            this.doneAmount = doneAmount;
            this.goalAmount = goalAmount;
            this.status = status;
            this.rewardText = rewardText;
            this.subtitle = subtitle;
            this.sortOrder = sortOrder;
        }
    }

    /**
     * Binds tasks to withdraw_task_item rows. Item ids are positions, and each row's button gets a
     * WithdrawGuideClickListener built from this adapter and the row position.
     */
    public class TaskAdapter extends RecyclerView.Adapter {
        public final WithdrawGuideDialog guideDialog = WithdrawGuideDialog.this;

        public class TaskViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView rewardText;
            public ProgressBar progressBar;
            public TextView progressText;
            public Button taskButton;


            public TaskViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                title = view.findViewById(R.id.title);
                rewardText = view.findViewById(R.id.reward_money);
                progressBar = view.findViewById(R.id.progress_task);
                progressText = view.findViewById(R.id.progress_text);
                taskButton = view.findViewById(R.id.task_button);
            }

        }

        /**
         * The same list instance as the enclosing dialog's tasks field.
         */
        public List<TaskEntry> tasks;

        public TaskAdapter(List<TaskEntry> taskItems) {
            this.tasks = taskItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.withdraw_task_item, parent, false);
            return new TaskViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A position at or past the list end leaves the holder unchanged.
            if (position < this.tasks.size()) {
                TaskViewHolder viewHolder = (TaskViewHolder) holder;
                viewHolder.icon.setImageResource(R.drawable.red_package);


                viewHolder.title.setText(tasks.get(position).title);
                // Done over goal as a percentage, computed in double and then truncated. 3 of 10
                // gives 30, and 7 of 3 gives 233, which ProgressBar clamps to its maximum.
                viewHolder.progressBar.setProgress((int) (tasks.get(position).doneAmount / (double) tasks.get(position).goalAmount * 100));
                // The empty-string prefix makes this String concatenation, e.g. "3/10".
                viewHolder.progressText.setText("" + tasks.get(position).doneAmount + "/" + tasks.get(position).goalAmount);
                viewHolder.rewardText.setText(tasks.get(position).rewardText);

                // Statuses 3, 2 and 1 each pick a label and a background. Any other status keeps
                // the text and background from the holder's earlier binding, because holders are
                // reused.
                if (tasks.get(position).status == 3) {
                    viewHolder.taskButton.setText("已提现");
                    viewHolder.taskButton.setBackgroundResource(R.drawable.task_finish_button_bg);
                } else if (tasks.get(position).status == 2) {
                    viewHolder.taskButton.setText("可提现");
                    viewHolder.taskButton.setBackgroundResource(R.drawable.task_success_button_bg);
                } else if (tasks.get(position).status == 1) {
                    viewHolder.taskButton.setText("待提现");
                    viewHolder.taskButton.setBackgroundResource(R.drawable.task_process_button_bg);
                }
                // A new listener is set on every bind, replacing the one left from the holder's
                // previous position.
                viewHolder.taskButton.setOnClickListener(new WithdrawGuideClickListener(this,position));
            }

        }

        @Override
        public long getItemId(int position) {
            // Position ids only take effect if stable ids are enabled, which this class does not
            // do.
            return position;
        }

        @Override
        public int getItemCount() {
            return this.tasks.size();
        }
    }
}
