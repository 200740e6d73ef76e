/*
 * Puts a fetched prediction list on the WithdrawWatchVideo held by the handler, then calls
 * updateViews for that same screen, in that order, when run.
 */
package app.ads;

import com.drabelix.activity.WithdrawWatchVideo;
import com.drabelix.provider.predict.PredictList;

public class VideoUpdateTask implements Runnable {

    public final WithdrawWatchVideo.PredictHandler holder;
    public final PredictList list;

    public VideoUpdateTask(WithdrawWatchVideo.PredictHandler holder, PredictList list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void run() {
        holder.video.predictInfo = list;
        WithdrawWatchVideo.updateViews(holder.video);
    }

}
