/*
 * Keeps the user's account figures in one shared instance and refreshes them from server replies.
 * updateFromResponse copies the user_status block into the public fields, saves a few of them into
 * AdConfig and posts EventBus events. It may also send an upgrade request, and then it acts on the
 * reply code by posting a login event, showing a toast or exiting the process. Most request
 * callbacks pass their parsed replies here, so the fields hold whatever the last processed reply
 * carried.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Build;

import com.drabelix.activity.CenterToast;
import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.upgrade.UpgradeRequest;

import app.core.event.DotRefreshEvent;
import app.core.event.RefreshEvent;
import app.core.event.LoginRequiredEvent;
import app.core.net.HttpApiService;
import app.core.preferences.AppContext;
import app.core.request.upgrade.UpgradeCallback;
import app.core.request.upgrade.UpgradeState;
import app.core.util.AdConfig;
import app.core.util.EventLogger;
import app.core.widget.WidgetHelper;
import app.core.common.util.AdCacheUtil;

public class UserInfo {

    public static UserInfo instance = new UserInfo();


    public int isTipsCashout; //是否显示可提现
    public int code;    // 服务器返回码
    public int versionUp; // 0：不升级，1：升级，2：有bug升级

    public int rightNum=0; //答题正确数量
    public int rightNumToday=0; //今日答题正确数量

    public double money=0.0;//我的红包（元）
    public int level=1;//当前钞票等级
    /**
     * Epoch milliseconds of the last refresh that got past the one-second check; starting at 0
     * lets the first reply through.
     */
    public long lastUpdateTime = 0; //用户信息上次刷新时间

    public String headImage; // 头像
    public double tipsCashout; // 提示的提现额度
    public int hongbaoNeedNum; //下一级需要答对题目数
    public int hongbaoSpeed; //红包增长速度
    public int isForce; //是否为强制提现用户
    public int forceType; //强制提现类型
    public float forceTimes; //距离强制提现倒计时时间（天）
    public String isWeixin; //是否能提现到微信

    public double rewardMoney; //悬赏金额
    public int firstWdNum = 10; //首次提现所需要答对题目数量
    public float nextCashoutMoney; // 下次提现金额元
    public int rvNum; // 看广告提高提现额度次数
    public int rvLucyNum; // 看广告抽奖次数
    public int nextLevel; // 下一等级
    public int nextLevelNeedNum; // 下一等级需要次数

    public String fullName; // 用户中心姓名
   public int taskNum; //任务中心通知

    /**
     * Fields change only when the reply has user_status; without it, only the code checks at the
     * end run. Inside the block, the field copies, force_type_a, the dot event and the upgrade
     * request happen on every call, while the AdConfig strings, RefreshEvent and widget update are
     * throttled.
     */
    public void updateFromResponse(HttpQuestionResponse resp) {
        AdConfig adConfig = AdConfig.instance;

        code = resp.getCode();
        if(resp.getUser_status()!=null){
            headImage=resp.getUser_status().getHeadimage();
            rightNum=resp.getUser_status().getRight_num();//答题正确数量
            rightNumToday=resp.getUser_status().getRight_num_today();//今日答题正确数量
            money=resp.getUser_status().getMoney();
            level=resp.getUser_status().getLevel();
            tipsCashout =resp.getUser_status().getTips_cashout();
            isTipsCashout=resp.getUser_status().getIs_tips_cashout();
            hongbaoNeedNum=resp.getUser_status().getHongbao_need_num();
            hongbaoSpeed=resp.getUser_status().getHongbao_speed();
            isForce=resp.getUser_status().getIs_force();
            forceTimes=resp.getUser_status().getForce_times();
            isWeixin=resp.getUser_status().getIsWeixin();
            rewardMoney = resp.getUser_status().getReward_money();
            nextLevel = resp.getUser_status().getNext_level();
            nextLevelNeedNum = resp.getUser_status().getNext_level_need_num();
            fullName = resp.getUser_status().getFullname();
            taskNum = resp.getUser_status().getTask_num();
            versionUp = resp.getUser_status().getVersion_up();
            forceType = resp.getUser_status().getForce_type();
            firstWdNum = resp.getUser_status().getFirst_wd_num();
            nextCashoutMoney = resp.getUser_status().getNext_cashout_money();
            rvNum = resp.getUser_status().getRv_num();
            rvLucyNum = resp.getUser_status().getRv_lucy_num();

            adConfig.putInt("force_type_a", forceType);

            if (taskNum != 0) {
                EventBus.getDefault().post(new DotRefreshEvent());
            }
            // Reply code 30001, or versionUp 1 or 2, sends an upgrade request, and every such
            // reply sends its own, even inside the throttle window.
            if (code == 30001 || versionUp == 1 || versionUp == 2) {
                // 请求升级信息
                Context context = AppContext.context;
                UpgradeState upgradeListener = new UpgradeState() {};
                UpgradeRequest request = new UpgradeRequest();
                request.setBranch(Build.MANUFACTURER);
                request.setToken(EventLogger.getToken());
                request.setPackageName(context.getPackageName());
                request.setVersion_code((int) AdCacheUtil.getVersionCode(context));
                request.setVersion_name(AdCacheUtil.getVersionName(context));
                HttpApiService apiClient = AppContext.getApiClient();
                apiClient.send(request, new UpgradeCallback(upgradeListener));
            }
            long now = System.currentTimeMillis();
            // 一秒内重复刷新时直接返回
            if (now - lastUpdateTime <= 1000) {
                return;
            }
            lastUpdateTime = System.currentTimeMillis();

            // Numbers are saved as strings by concatenation, e.g. money 1.5 becomes "1.5"; readers
            // of these keys must parse them back.
            adConfig.putString("user_m",money+"");
            adConfig.putString("user_next_n",hongbaoNeedNum+"");
            adConfig.putString("user_next_cash_money",nextCashoutMoney+"");
            adConfig.putString("user_icon",headImage);
            adConfig.putString("user_name",fullName);
            // Posted after the AdConfig writes, so subscribers that read those keys see the new
            // values.
            EventBus.getDefault().post(new RefreshEvent());
            WidgetHelper.update(AppContext.context);
        }
        if (code == 10001) {
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
        if (code == 20003 || code == 20002) {
            CenterToast.startActivity(AppContext.context, resp.getMessage());
        }
        // System.exit(0) ends the process after any events above were already posted.
        if (code == 20001 || code == 20004) {
            System.exit(0);
        }

    }
}
