/*
 * Lists the user's withdrawal records in a RecyclerView and offers an action for each row based on
 * its status. loadRecords sends a request carrying the token through the app's ApiService with a
 * WdRecordCallback. A handler message with what 0 that carries the WdRecordResponse rebuilds the
 * records list and refreshes the adapter. The adapter and the activity hold the same list object,
 * so it is changed in place rather than replaced. Any result for request code 2001 triggers a
 * fresh load.
 */
package com.drabelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabelix.provider.wdrecord.WdRecordItem;
import com.drabelix.provider.wdrecord.WdRecordRequest;
import com.drabelix.provider.wdrecord.WdRecordResponse;
import com.cy.androidacts.a.R;

import app.core.request.ApiClient;
import app.core.request.WdRecordCallback;
import app.core.util.EventLogger;
import app.ads.RetryClickListener;
import app.ads.WithdrawClickListener;
import app.ads.AdBaseActivity;
import app.core.preferences.AppContext;
import app.core.net.ApiService;

import java.util.ArrayList;
import java.util.List;

public class WithDrawRecordActivity extends AdBaseActivity {
    public RecyclerView recyclerView;
    public RecordAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Passed by reference to RecordAdapter, and onBindViewHolder also reads it directly. Assigning
     * a new list here would leave the adapter counting the old one.
     */
    public List<RecordItem> records = new ArrayList<>();
    public View backButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.with_draw_record_activity);
        recyclerView = findViewById(R.id.with_draw_recycle);
        backButton = findViewById(R.id.back_press);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecordAdapter(records);
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadRecords();
    }


    /**
     * Created with the activity, so record updates and adapter refreshes run on the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // Clearing first makes each response a full replacement: a reply with 3 items
                // after one with 5 leaves exactly 3 rows, not 8.
                records.clear();
                WdRecordResponse response = (WdRecordResponse) msg.obj;
                // Each server item keeps its money text, creation time, status text, status code,
                // reason text and id, in the order the RecordItem constructor takes them.
                for (WdRecordItem item : response.getData().getList()) {
                    RecordItem recordItem = new RecordItem(item.getMoneyTxt(), item.getCreatetime(), item.getStatusTxt(), item.getStat(), item.getResonTxt(), item.getId());
                    records.add(recordItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Each call builds a new request, listener and callback, and reads the token at call time.
     */
    public final void loadRecords() {
        ApiClient apiClient = new ApiClient();
        ApiClient.WdRecordListener listener = new RecordListener();
        WdRecordRequest wdRecordRequest = new WdRecordRequest();
        wdRecordRequest.setToken(EventLogger.getToken());
        ApiService apiService = AppContext.getApiClient();
        WdRecordCallback callback = new WdRecordCallback(apiClient, listener);
        apiService.send(wdRecordRequest, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 2001 reloads the list whatever its result code.
        if (requestCode == 2001) {
            loadRecords();
        }
    }

    /**
     * Takes the withdraw records for WdRecordCallback.
     */
    public class RecordListener extends ApiClient.WdRecordListener {
        public final WithDrawRecordActivity activity = WithDrawRecordActivity.this;
    }

    public class RecordAdapter extends RecyclerView.Adapter {
        public final WithDrawRecordActivity activity = WithDrawRecordActivity.this;
        public List<RecordItem> items;

        public RecordAdapter(List<RecordItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Positions double as item ids, which only matter when stable ids are turned on.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wd_record_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            // The text fields come from the outer records list, the same object as items.
            viewHolder.titleView.setText(records.get(position).money);
            viewHolder.timeView.setText(records.get(position).createTime);
            viewHolder.failReason.setText(records.get(position).reason);
            viewHolder.statusText.setText(records.get(position).statusText);
            // A reused holder may still show a failed record's icon, colour, reason and retry
            // button, so each row starts from the layout's look.
            viewHolder.statusIcon.setImageDrawable(null);
            // Copying the time view's colors restores the layout's default text color before any
            // status color is applied.
            viewHolder.statusText.setTextColor(viewHolder.timeView.getTextColors());
            viewHolder.failReason.setVisibility(View.VISIBLE);
            viewHolder.boosterButton.setVisibility(View.VISIBLE);
            viewHolder.boosterButton.setText("加速");
            viewHolder.boosterButton.setOnClickListener(null);

            // Status codes 3 and 2 show the success icon and color, with no button and no reason.
            // Code 5 shows the failed look, the reason and a retry button for this row's position.
            // Codes 1, 7 and 8 keep the default button text and attach a WithdrawClickListener.
            // Any other code keeps the reset look, with a visible button that has no click
            // listener.
            if ("3".equals(records.get(position).stat)) {
                viewHolder.boosterButton.setVisibility(View.GONE);
                viewHolder.failReason.setVisibility(View.GONE);
                viewHolder.statusIcon.setImageResource(R.drawable.wd_success);
                viewHolder.statusText.setTextColor(getResources().getColor(R.color.wd_record_success));
            } else if ("2".equals(records.get(position).stat)) {
                viewHolder.boosterButton.setVisibility(View.GONE);
                viewHolder.statusIcon.setImageResource(R.drawable.wd_success);
                viewHolder.statusText.setTextColor(getResources().getColor(R.color.wd_record_success));
                viewHolder.failReason.setVisibility(View.GONE);
            } else if ("5".equals(records.get(position).stat)) {
                viewHolder.statusIcon.setImageResource(R.drawable.wd_failed);
                viewHolder.statusText.setTextColor(getResources().getColor(R.color.wd_record_failed));
                viewHolder.failReason.setVisibility(View.VISIBLE);
                viewHolder.failReason.setText(records.get(position).reason);
                viewHolder.boosterButton.setVisibility(View.VISIBLE);
                viewHolder.boosterButton.setText("重新提现");
                // The listener gets the adapter and the position bound now. A reload rebinds the
                // row and replaces the listener.
                viewHolder.boosterButton.setOnClickListener(new RetryClickListener(this, position));
            } else if ("1".equals(records.get(position).stat) || "7".equals(records.get(position).stat) || "8".equals(records.get(position).stat)) {
                viewHolder.boosterButton.setVisibility(View.VISIBLE);
                viewHolder.boosterButton.setOnClickListener(new WithdrawClickListener(this, position));
            }
        }


        /**
         * Holds the row's six views, looked up once per inflated row, so binding needs no further
         * lookups.
         */
        public class RecordViewHolder extends RecyclerView.ViewHolder {
            public ImageView statusIcon;
            public TextView statusText;
            public TextView failReason;
            public TextView titleView;
            public TextView timeView;
            public TextView boosterButton;

            public RecordViewHolder(View itemView) {
                super(itemView);
                statusIcon = itemView.findViewById(R.id.stat_icon);
                statusText = itemView.findViewById(R.id.stat_tv);
                failReason = itemView.findViewById(R.id.fail_reason);
                titleView = itemView.findViewById(R.id.title);
                timeView = itemView.findViewById(R.id.time);
                boosterButton = itemView.findViewById(R.id.wd_booster);
            }
        }
    }


    /**
     * A flat copy of one server record. onBindViewHolder compares stat as a string code.
     */
    public class RecordItem {
        public String money;
        public String createTime;
        public String statusText;
        public String stat;
        public String reason;
        public String id;

        public RecordItem(String money, String createTime, String statusText, String stat, String reason, String id) {
            this.money = money;
            this.id = id;
            this.createTime = createTime;
            this.stat = stat;
            this.statusText = statusText;
            this.reason = reason;
        }
    }
}
