/*
 * Applies a sign-in response to SignAdDialog. It stores the signed-day count and updates a run
 * counter kept in the "app_info" preferences as an int plus a write timestamp, but only when
 * today's task is done. It then rebuilds the adapter's day rows, marks day images as signed, and
 * sets the action button and pager. The entries and sections lists are filled in step, one null
 * section per entry. The run method touches views directly, so it has to run on the UI thread.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabelix.activity.SignAdDialog;
import com.drabelix.provider.sign.SignDayItem;
import com.drabelix.provider.sign.SignResponse;
import com.cy.androidacts.a.R;

import app.core.adapter.SignDayEntry;
import app.core.preferences.AppContext;
import app.core.util.ActivityKeyReporter;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SignUpdateTask implements Runnable {

    public final SignAdDialog.SignResultListener holder;
    public final SignResponse response;

    public SignUpdateTask(SignAdDialog.SignResultListener holder, SignResponse response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {
        // signedDays is set first because the image switch and the button choice below both read
        // it.
        holder.dialog.signedDays = response.getData().getList().getStatus().getDays();

        int finishToday = response.getData().getList().getStatus().getFinish_today();


        // The preference counter changes only when the server reports today's task finished (1);
        // any other value leaves it alone.
        if (finishToday == 1) {
            SharedPreferences sp = AppContext.context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
            int count = sp.getInt("s_c_c", 0);
            long time = sp.getLong("s_c_c_t", 0);
            // Both values at zero means nothing was ever stored, which falls to the first-time
            // branch that starts the count at 1.
            if (time != 0 || count != 0) {
                //不是首次打开
                if (time != 0) {
                    // The day after the stored write is compared with today, year included.
                    // Stored 10 Mar and now 11 Mar match, so the count goes up by 1.
                    Calendar tomorrow = Calendar.getInstance();
                    tomorrow.setTimeInMillis(time);
                    tomorrow.add(Calendar.DAY_OF_YEAR, 1);

                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(System.currentTimeMillis());
                    //明天和现在是同一天了 加1
                    if (ActivityKeyReporter.isSameDay(tomorrow.getTimeInMillis(), now.getTimeInMillis(), TimeZone.getDefault())) {
                        SharedPreferences.Editor e = sp.edit();
                        e.putInt("s_c_c", count + 1);
                        e.putLong("s_c_c_t", System.currentTimeMillis());
                        // commit writes synchronously, so the counter is saved before the UI work
                        // below.
                        e.commit();
                    } else {
                        if (time != 0 && ActivityKeyReporter.isSameDay(time, System.currentTimeMillis(), TimeZone.getDefault())) {
                            //count不变
                        } else {
                            SharedPreferences.Editor e = sp.edit();
                            e.putInt("s_c_c", 1);
                            e.putLong("s_c_c_t", System.currentTimeMillis());
                            e.commit();
                        }
                    }
                } else {
                    // A count with no timestamp cannot be checked for a consecutive day, so it
                    // restarts at 1.
                    SharedPreferences.Editor e = sp.edit();
                    e.putInt("s_c_c", 1);
                    e.putLong("s_c_c_t", System.currentTimeMillis());
                    e.commit();
                }
            } else {
                //首次打开
                SharedPreferences.Editor e = sp.edit();
                e.putInt("s_c_c", 1);
                e.putLong("s_c_c_t",System.currentTimeMillis());
                e.commit();
            }

        }

        // Both lists are cleared together so they stay the same length and line up index for
        // index.
        holder.dialog.adapter.entries.clear();
        holder.dialog.adapter.sections.clear();
        List<SignDayItem> dayItems = response.getData().getList().getList();
        for (SignDayItem item : dayItems) {

            SignDayEntry entry;
            // Progress as a whole percent, truncated: 3 of 5 ads gives 60, and 2 of 3 gives 66.
            int percent = (int)((((double) item.getSpeed_num()) / ((double) item.getNeed_num())) * 100d);
            // Only exactly 100 shows the signed label; any other percent shows the raw count, e.g.
            // "3/5".
            if (percent == 100)
                entry = new SignDayEntry("第" + item.getDay() + "天"
                    , "看" + item.getNeed_num() + "个视频广告", percent, "已签到");
            else
                entry = new SignDayEntry("第" + item.getDay() + "天"
                        , "看" + item.getNeed_num() + "个视频广告", percent, item.getSpeed_num() + "/" + item.getNeed_num());
            // A null section for every entry keeps sections aligned with entries.
            holder.dialog.adapter.sections.add(null);
            holder.dialog.adapter.entries.add(entry);
        }

        // Case n marks images 1 through n. Case 0 marks none, and any other value, e.g. 9, marks
        // all seven. Images already showing the signed drawable are never reset here.
        switch (holder.dialog.signedDays) {
            case 0:break;
            case 1:holder.dialog.day1Image.setImageResource(R.drawable.signed);break;
            case 2:holder.dialog.day2Image.setImageResource(R.drawable.signed);
                holder.dialog.day1Image.setImageResource(R.drawable.signed);break;
            case 3:holder.dialog.day3Image.setImageResource(R.drawable.signed);
                holder.dialog.day2Image.setImageResource(R.drawable.signed);
                holder.dialog.day1Image.setImageResource(R.drawable.signed);break;
            case 4:holder.dialog.day4Image.setImageResource(R.drawable.signed);
                holder.dialog.day3Image.setImageResource(R.drawable.signed);
                holder.dialog.day2Image.setImageResource(R.drawable.signed);
                holder.dialog.day1Image.setImageResource(R.drawable.signed);break;
            case 5:holder.dialog.day5Image.setImageResource(R.drawable.signed);
                holder.dialog.day4Image.setImageResource(R.drawable.signed);
                holder.dialog.day3Image.setImageResource(R.drawable.signed);
                holder.dialog.day2Image.setImageResource(R.drawable.signed);
                holder.dialog.day1Image.setImageResource(R.drawable.signed);break;
            case 6:holder.dialog.day6Image.setImageResource(R.drawable.signed);
                holder.dialog.day5Image.setImageResource(R.drawable.signed);
                holder.dialog.day4Image.setImageResource(R.drawable.signed);
                holder.dialog.day3Image.setImageResource(R.drawable.signed);
                holder.dialog.day2Image.setImageResource(R.drawable.signed);
                holder.dialog.day1Image.setImageResource(R.drawable.signed);break;
            case 7:holder.dialog.day7Image.setImageResource(R.drawable.signed);
                holder.dialog.day6Image.setImageResource(R.drawable.signed);
                holder.dialog.day5Image.setImageResource(R.drawable.signed);
                holder.dialog.day4Image.setImageResource(R.drawable.signed);
                holder.dialog.day3Image.setImageResource(R.drawable.signed);
                holder.dialog.day2Image.setImageResource(R.drawable.signed);
                holder.dialog.day1Image.setImageResource(R.drawable.signed);break;
            default : {
                holder.dialog.day2Image.setImageResource(R.drawable.signed);
                holder.dialog.day3Image.setImageResource(R.drawable.signed);
                holder.dialog.day4Image.setImageResource(R.drawable.signed);
                holder.dialog.day5Image.setImageResource(R.drawable.signed);
                holder.dialog.day6Image.setImageResource(R.drawable.signed);
                holder.dialog.day7Image.setImageResource(R.drawable.signed);
                holder.dialog.day1Image.setImageResource(R.drawable.signed);
            }
        }

        // The adapter is notified only after both lists are rebuilt, so it never draws half-filled
        // data.
        holder.dialog.adapter.notifyDataSetChanged();

        // Seven or more signed days switch the button to the recharge text and leave the pager
        // where it is.
        if (holder.dialog.signedDays >= 7) {
            holder.dialog.actionButton.setText("去充值");
        } else {
            // A finishToday other than 0 or 1 leaves both the button and the pager unchanged.
            if (finishToday == 1) {
                holder.dialog.actionButton.setText("今日已签到");
                // Pages are zero-based: with 3 signed days and today done, page 2, the third day,
                // is shown. The guard avoids page -1 when no day is signed.
                if (holder.dialog.signedDays >= 1)
                    holder.dialog.pager.setCurrentItem(holder.dialog.signedDays - 1);
            } else if (finishToday == 0) {
                // Today not done: the pager moves to the next day to sign, e.g. page 3 after three
                // signed days. pollState is set to 4 before message 1 is queued, so the handler
                // sees the new state when the message arrives 800 ms later.
                holder.dialog.pager.setCurrentItem(holder.dialog.signedDays);
                holder.dialog.pollState = 4;
                holder.dialog.handler.sendEmptyMessageDelayed(1, 800);
            }
        }
    }
}
