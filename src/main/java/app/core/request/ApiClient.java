/*
 * Sends the app's question, answer, marquee, red packet, scratch, task and withdrawal requests.
 * Each public method fills a request with the EventLogger token and its arguments, wraps an
 * anonymous ResponseCallback that parses the body with fastjson into the expected response type,
 * and hands both to the shared HttpApiService from AppContext. A body that fails to parse becomes
 * null, which every onResponse here ignores, so neither the listener nor UserInfo hears of it. The
 * nested listener classes are the types callers pass in.
 */
package app.core.request;

import com.alibaba.fastjson.JSON;

import android.content.ContentValues;
import android.text.TextUtils;

import com.drabelix.base.HttpQuestionResponse;
import com.drabelix.provider.answer.AnswerRequest;
import com.drabelix.provider.answer.AnswerResponse;
import com.drabelix.provider.marquee.MarqueeRequest;
import com.drabelix.provider.marquee.MarqueeResponse;
import com.drabelix.provider.question.QuestionList;
import com.drabelix.provider.question.QuestionRequest;
import com.drabelix.provider.question.QuestionResponse;
import com.drabelix.provider.redpack.RedPacGetRequest;
import com.drabelix.provider.redpack.RedPacGetResponse;
import com.drabelix.provider.scratch.ScratchReportRequest;
import com.drabelix.provider.scratch.ScratchReportResponse;
import com.drabelix.provider.task.TaskReportRequest;
import com.drabelix.provider.task.TaskReportResponse;
import com.drabelix.provider.wd.WdRequest;
import com.drabelix.provider.wd.WdResponse;

import app.core.HongbaoPrefs;
import app.core.MarqueeManager;
import app.core.UserInfo;
import app.core.net.HttpApiService;
import app.core.preferences.AppContext;
import app.core.http.ResponseCallback;
import app.core.util.AdConfig;
import app.core.util.EventLogger;
import app.db.QuestionRepository;

/**
 * Builds request objects and sends them asynchronously through HttpApiService. Replies are handled in
 * per-call callbacks, and most of them finish by refreshing UserInfo.
 */
public class ApiClient {
    /**
     * Empty classes serve only as listener argument types; callback classes in this package such
     * as SignCallback and TaskResultHandler cast them to subclasses defined by the screens.
     */
    public static class ChatListener{}
    public static class TaskReportListener{
        /**
         * Called by reportTask, reportTaskWithReqId and TaskReportCallback after a task reply
         * parses.
         */
        public void onTaskDone() {}
    }
    /**
     * loadQuestions calls onLevelLoaded with the level of the last question in a non-empty batch,
     * before any rows are stored.
     */
    public static class LevelListener{
        public void onLevelLoaded(String level) {
            throw null;
        }
    }
    public static class BoosterListener{}
    public static class RetryListener{}
    public static class WithdrawGuideListener{}
    public static class TaskListListener{}
    public static class UnregisterListener{}
    public static class ScratchListener{
        /**
         * reportScratch passes the whole parsed ScratchReportResponse here.
         */
        public void scratchReport(ScratchReportResponse response) {
            throw null;
        }
    }
    public static class PredictListener{}
    public static class CashConfigListener{}
    public static class UserScoreListener{}
    public static class ScratchWdListener{}
    public static class LogoutListener{}


    /**
     * Shared sender for both answer outcomes. The wrappers below pass judge 1 for correct and 0
     * for wrong.
     */
    public final void submitAnswer(String id, String level, int judge, double money, int isForce,
                              int doubles, int isRevive ,String requestId) {

        // All values, including requestId, go into the request unchanged; the token is read when
        // the method is called.
        AnswerRequest answer = new AnswerRequest();
        answer.setId(id);
        answer.setToken(EventLogger.getToken());
        answer.setJudge(judge);
        answer.setLevel(level);
        answer.setMoney(money);
        answer.setIs_force(isForce);
        answer.setDoubles(doubles);
        answer.setIs_revive(isRevive);
        answer.setRequestId(requestId);

        HttpApiService apiClient = AppContext.getApiClient();
        // Raw ResponseCallback type; parseResponse logs and returns null on malformed JSON, and
        // normalize passes the body through unchanged.
        ResponseCallback callback = new ResponseCallback<AnswerResponse>(){

            @Override
            public HttpQuestionResponse parseResponse(String normalizedResp) {
                AnswerResponse response = null;
                try {
                    response = (AnswerResponse) JSON.parseObject(normalizedResp, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            public void onResponse(HttpQuestionResponse resp) {
                AdConfig adConfig = AdConfig.instance;

                if (resp != null && resp instanceof AnswerResponse) {
                    AnswerResponse quest = (AnswerResponse) resp;

                    // Without data or list, the prize and force_type_answer writes are skipped,
                    // but UserInfo is still refreshed from the reply.
                    if (quest.getData() == null || quest.getData().getList() == null) {
                        ;
                    } else {
                        // 更新钱
                        if (quest.getData().getList().getHongbao() != null &&
                            !TextUtils.isEmpty(quest.getData().getList().getHongbao().getMoney())) {
                            // Each prize field is set both on the HongbaoPrefs instance and in its
                            // editor, with one commit per key, so five separate commits run per
                            // reply.
                            HongbaoPrefs prefs = HongbaoPrefs.instance;
                            String hongbaoMoney = quest.getData().getList().getHongbao().getMoney();
                            prefs.money = hongbaoMoney;
                            prefs.editor.putString("money", hongbaoMoney).commit();
                            String hongbaoType = quest.getData().getList().getHongbao().getType();
                            prefs.type = hongbaoType;
                            prefs.editor.putString("type", hongbaoType).commit();
                            String hongbaoCode = quest.getData().getList().getHongbao().getCode();
                            prefs.editor.putString("code", hongbaoCode).commit();
                            prefs.code = hongbaoCode;
                            // Example: type2_num 5 and a user_status right_num of 40 store
                            // type_num 45.
                            int typeNum = quest.getData().getList().getHongbao().getType2_num() + resp.getUser_status().getRight_num();
                            prefs.editor.putInt("type_num", typeNum).commit();
                            prefs.typeNum = typeNum;
                            int force = quest.getData().getList().getHongbao().getForce();
                            prefs.editor.putInt("force", force).commit();
                            prefs.force = force;
                        }

                        // Any value other than 1 or 2 is stored as 0, so force_type_answer only
                        // holds 0, 1 or 2.
                        int forceType = quest.getData().getList().getForce_type();

                        if(forceType == 1){
                            adConfig.putInt("force_type_answer",1);
                        }else if(forceType == 2){
                            adConfig.putInt("force_type_answer",2);
                        }else{
                            adConfig.putInt("force_type_answer",0);
                        }
                    }
                    UserInfo.instance.updateFromResponse(resp);
                }
            }

            @Override
            public String normalize(String originResp) {
                return originResp;
            }
        };

        apiClient.send(answer, callback);
    }

    /**
     * isRevive is fixed at 0 for a correct answer.
     */
    public void submitCorrectAnswer(String id, String level, double money, int isForce,
                                    int doubles, String requestId) {
        submitAnswer(id, level, 1, money, isForce, doubles, 0,requestId);
    }

    /**
     * A wrong answer always sends isForce and doubles as 0; only isRevive is passed through.
     */
    public void submitWrongAnswer(String id, String level, double money, int isRevive, String requestId) {
        submitAnswer(id, level, 0, money, 0, 0, isRevive,requestId);
    }

    /**
     * Requests 20 marquee entries; a reply replaces MarqueeManager's data and resets its position
     * to 0, so display restarts at the first new entry.
     */
    public void loadMarquee() {
        MarqueeRequest req = new MarqueeRequest();
        req.setToken(EventLogger.getToken());
        req.setPnum(20);

        HttpApiService apiClient = AppContext.getApiClient();
        // No normalize override here, unlike the answer and question callbacks, so
        // ResponseCallback's own normalize is used.
        ResponseCallback callback = new ResponseCallback<MarqueeResponse>() {

            @Override
            public HttpQuestionResponse parseResponse(String normalizedResp) {
                MarqueeResponse response = null;
                try {
                    response = (MarqueeResponse) JSON.parseObject(normalizedResp, getType());
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return response;
            }

            @Override
            public void onResponse(HttpQuestionResponse resp) {
                if (resp != null && resp instanceof MarqueeResponse) {
                    // getData() is stored as is, so a reply without data leaves MarqueeManager
                    // holding null.
                    MarqueeManager.instance.data = ((MarqueeResponse) resp).getData();
                    MarqueeManager.instance.position = 0;
                    UserInfo.instance.updateFromResponse(resp);
                }
            }
        };

        apiClient.send(req, callback);
    }

    /**
     * Requests 10 questions for the level and writes them into the question table.
     */
    public void loadQuestions(int level, final LevelListener listener) {
        QuestionRequest request = new QuestionRequest();
        request.setToken(EventLogger.getToken());
        request.setLevel(level);
        request.setPnum(10);

        HttpApiService apiClient = AppContext.getApiClient();
        ResponseCallback callback = new ResponseCallback<QuestionResponse>(){

            @Override
            public HttpQuestionResponse parseResponse(String normalizedResp) {
                QuestionResponse response = null;
                try {
                    response = (QuestionResponse) JSON.parseObject(normalizedResp, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            public String normalize(String originResp) {
                return originResp;
            }


            @Override
            public void onResponse(HttpQuestionResponse resp) {
                if (resp != null && resp instanceof QuestionResponse) {
                    QuestionResponse ques = (QuestionResponse) resp;
                    // A reply without data or list (an error) goes to UserInfo for its code. An
                    // empty list returns early, skipping storage and the UserInfo refresh.
                    if (ques.getData() == null || ques.getData().getList() == null) {
                        UserInfo.instance.updateFromResponse(resp);
                        return;
                    }
                    int count = ques.getData().getList().size();
                    if (count == 0)
                        return;

                    // 最后一题的等级回调给调用方
                    listener.onLevelLoaded(ques.getData().getList()
                            .get(count - 1).getLevel());

                    QuestionRepository repo = QuestionRepository.getInstance(AppContext.context);
                    // Locking the shared repository instance serializes this loop with any other
                    // code that synchronizes on the same object.
                    synchronized (repo) {
                        // One try covers the whole loop: an exception on one item stops the
                        // remaining inserts, keeps the rows already written, and still lets
                        // UserInfo refresh below.
                        try {
                            for (QuestionList item : ques.getData().getList()) {
                                ContentValues quest = new ContentValues();
                                quest.put("can_double", item.getCan_double());
                                quest.put("force_money", item.getForce_money());
                                quest.put("id", item.getId());
                                quest.put("is_force", item.getIs_force());
                                quest.put("level", item.getLevel());
                                quest.put("q_audio", item.getQ_audio());
                                quest.put("q_option_a", item.getQ_option_a());
                                quest.put("q_option_b", item.getQ_option_b());
                                quest.put("q_option_c", item.getQ_option_c());
                                quest.put("q_title", item.getQ_title());
                                // reward_money is always stored as 0, whatever the reply holds.
                                quest.put("reward_money", 0);
                                quest.put("right_answer", item.getRight_answer());

                                // SQLiteDatabase.insert reports a failed row, such as a constraint
                                // clash, by returning -1 instead of throwing; the result is not
                                // checked, so such a row is skipped and the loop goes on.
                                repo.dbHelper.getWritableDatabase().insert("question", "id", quest);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    UserInfo.instance.updateFromResponse(resp);
                }
            }
        };

        apiClient.send(request, callback);
    }

    public static class RedPacketListener{
        /**
         * onRedPacket carries no data; the reply's figures reach the app only through UserInfo.
         */
        public void onRedPacket() {
            throw null;
        }
    }
    public static class WithdrawListener{
        /**
         * requestWithdraw passes the reply code and message here.
         */
        public void onWithdrawResult(int code, String message) {
            throw null;
        }
    }

    public static class WdRecordListener{}

    public void getRedPacket(final RedPacketListener listener, String code, String money, String type) {
        RedPacGetRequest request = new RedPacGetRequest();
        request.setCode(code);
        request.setMoney(money);
        request.setType(type);
        request.setToken(EventLogger.getToken());

        HttpApiService apiClient = AppContext.getApiClient();

        ResponseCallback callback = new ResponseCallback<RedPacGetResponse>() {
            @Override
            public HttpQuestionResponse parseResponse(String resultInfo) {

                RedPacGetResponse response = null;
                try {
                    // Parse errors are swallowed without logging here; the reply then reaches
                    // onResponse as null and is dropped.
                    response = (RedPacGetResponse) JSON.parseObject(resultInfo, getType());
                } catch (Exception e) {

                }
                return response;
            }

            @Override
            public void onResponse(HttpQuestionResponse resp) {

                if (resp != null && resp instanceof RedPacGetResponse ) {
                    // The listener runs before UserInfo is refreshed, so it still sees the user
                    // figures from before this reply.
                    listener.onRedPacket();
                    UserInfo.instance.updateFromResponse(resp);
                }
            }
        };

        apiClient.send(request, callback);

    }

    public static class SignListener {
    }


    /**
     * The only sender here that does not refresh UserInfo; the parsed reply goes straight to
     * listener.scratchReport.
     */
    public void reportScratch(final ScratchListener listener, String reqId, String ecpm, String defaultEcpm, String placementId, int money) {
        ScratchReportRequest request = new ScratchReportRequest();
        request.setToken(EventLogger.getToken());

        // ecpm and defaultEcpm are sent as the strings given; money is an int here, unlike the
        // string money of the other requests.
        request.setDefaultEcpm(defaultEcpm);
        request.setEcpm(ecpm);
        request.setReqId(reqId);
        request.setPlacementId(placementId);
        request.setMoney(money);

        HttpApiService apiClient = AppContext.getApiClient();

        ResponseCallback callback = new ResponseCallback<ScratchReportResponse>() {
            @Override
            public HttpQuestionResponse parseResponse(String resultInfo) {

                ScratchReportResponse response = null;
                try {
                    response = (ScratchReportResponse) JSON.parseObject(resultInfo, getType());
                } catch (Exception e) {

                }
                return response;
            }

            @Override
            public void onResponse(HttpQuestionResponse resp) {

                if (resp != null && resp instanceof ScratchReportResponse ) {
                    listener.scratchReport((ScratchReportResponse) resp);
                }
            }
        };

        apiClient.send(request, callback);
    }

    /**
     * Same handling as TaskReportCallback: onTaskDone first, then the UserInfo refresh.
     */
    public void reportTask(String code, String money, int doubles, final TaskReportListener listener) {
        TaskReportRequest request = new TaskReportRequest();
        request.setCode(code);
        request.setDoubles(doubles);
        request.setMoney(money);
        request.setToken(EventLogger.getToken());

        HttpApiService apiClient = AppContext.getApiClient();

        ResponseCallback callback = new ResponseCallback<TaskReportResponse>() {
            @Override
            public HttpQuestionResponse parseResponse(String resultInfo) {

                TaskReportResponse response = null;
                try {
                    response = (TaskReportResponse) JSON.parseObject(resultInfo, getType());
                } catch (Exception e) {

                }
                return response;
            }

            @Override
            public void onResponse(HttpQuestionResponse resp) {

                if (resp != null && resp instanceof TaskReportResponse ) {
                    listener.onTaskDone();
                    UserInfo.instance.updateFromResponse(resp);
                }
            }
        };

        apiClient.send(request, callback);
    }

    /**
     * Differs from reportTask only in also sending reqId and ecpm; the reply handling is the same.
     */
    public void reportTaskWithReqId(String code, String money, int doubles, String reqId, String ecpm, final TaskReportListener listener) {
        TaskReportRequest request = new TaskReportRequest();
        request.setCode(code);
        request.setDoubles(doubles);
        request.setMoney(money);
        request.setEcpm(ecpm);
        request.setReqId(reqId);
        request.setToken(EventLogger.getToken());

        HttpApiService apiClient = AppContext.getApiClient();

        ResponseCallback callback = new ResponseCallback<TaskReportResponse>() {
            @Override
            public HttpQuestionResponse parseResponse(String resultInfo) {

                TaskReportResponse response = null;
                try {
                    response = (TaskReportResponse) JSON.parseObject(resultInfo, getType());
                } catch (Exception e) {

                }
                return response;
            }

            @Override
            public void onResponse(HttpQuestionResponse resp) {

                if (resp != null && resp instanceof TaskReportResponse ) {
                    listener.onTaskDone();
                    UserInfo.instance.updateFromResponse(resp);
                }
            }
        };

        apiClient.send(request, callback);

    }

    public void requestWithdraw(String money, String id, String uniID, final WithdrawListener listener) {
        WdRequest request = new WdRequest();
        request.setMoney(money);
        // Withdrawal type is always "1" for this method.
        request.setType("1");
        request.setUniID(uniID);
        request.setId(id);
        request.setToken(EventLogger.getToken());

        HttpApiService apiClient = AppContext.getApiClient();
        ResponseCallback callback = new ResponseCallback<WdResponse>() {
            @Override
            public HttpQuestionResponse parseResponse(String normalizedResp) {
                WdResponse response = null;
                try {
                    response = (WdResponse) JSON.parseObject(normalizedResp, getType());
                } catch (Exception e) {

                }
                return response;
            }

            @Override
            public void onResponse(HttpQuestionResponse resp) {
                if (resp != null && resp instanceof WdResponse ) {
                    // The listener receives the code and message before UserInfo acts on the code,
                    // so for a code that exits the process the listener has already run.
                    listener.onWithdrawResult(resp.getCode(), ((WdResponse) resp).getMessage());
                    UserInfo.instance.updateFromResponse(resp);
                }
            }
        };

        apiClient.send(request, callback);
    }

    public static class WdRankingListener {
    }

    public static class SignInfoListener {
    }

}
