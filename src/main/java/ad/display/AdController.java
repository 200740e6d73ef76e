/*
 * Runs the shared load and show flow for one ad unit. Subclasses add per-format behaviour.
 * doLoadAd creates the loader and an event adapter that sends every loader event to a notify
 * method, and each notify method forwards to whichever listener is set. showAd hands the loader a
 * LockContext. tryShowAd renders at once, and if that render fails it saves the request in
 * tempShowParams and starts a preload, so the next load result either shows that ad or reports a
 * show failure. AdInfo wrappers are cached in adInfoList and rebound to the loader's impls after
 * each load.
 */
package ad.display;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.platform.core.base.LocalAdParams;
import com.platform.loader.AbsAdLoader;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.AdRenderImpl;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdRewardListener;
import com.platform.ta.api.event.OnAdShowListener;
import com.platform.ta.api.event.OnMultiAdLoadListener;

import app.ad.display.base.dislike.DislikeListener;
import sdk.ad.loader.IAdLoader;
import sdk.ad.show.display.callback.AdLockCallback;
import ad.loader.UnitAdLoader;
import app.ad.callback.AdEventAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽取其公有的能力, 各广告的逻辑区分交给对应的子模块
 */
public abstract class AdController {
	
	public OnAdLoadListener loadListener;
	public OnAdShowListener showListener;
	public DislikeListener dislikeListener;
	public OnAdRewardListener rewardListener;

	/**
	 * Set to true once tryShowAd runs. Nothing in this class resets it.
	 */
	public boolean hasTryShowAd = false;
	/**
	 * Stays null until doLoadAd runs. While it is set, loadAd does nothing, and every method that
	 * uses it casts it to AbsAdLoader.
	 */
	public IAdLoader adLoader;
	public String unitId;
	/**
	 * Non-null only between a failed tryShowAd render and the next load result, which clears it on
	 * success or failure.
	 */
	public TempShowParams tempShowParams;
	public LocalAdParams adParams;
	/**
	 * Wrappers around the loader's impls. The same wrapper objects are kept across reloads, so an
	 * AdInfo a caller already holds picks up the new impl.
	 */
	private List<AdInfo> adInfoList;

	/**
	 * A deferred show request: loadFirst makes the next load outcome go down the show path instead
	 * of to the load listener.
	 */
	public static class TempShowParams {
		public boolean loadFirst = false;
		public Activity activity;
		public AdRenderImpl renderImpl;
	}
	
	/**
	 * The show that asked a unit's loader to lock its ad.
	 */
	public static class LockContext implements AdLockCallback {
		public final AdController controller;
		public final Activity context;
		public final AdInfo adInfo;
		public final AdRenderImpl renderImpl;

		/**
		 * Carries this controller, the activity, the ad and its render to the loader, which
		 * receives it as an AdLockCallback.
		 */
		public LockContext(AdController controller, Activity context, AdInfo adInfo, AdRenderImpl renderImpl) {
			this.controller = controller;
			this.context = context;
			this.adInfo = adInfo;
			this.renderImpl = renderImpl;
		}
	}
	/**
	 * 是否显示
	 */
	public boolean isShown(AdInfo adInfo) {
		// With no loader, nothing can have been shown. A null adInfo passes a null impl to
		// getShowState, and any state other than none counts as shown.
		if (adLoader != null) {
			AdInfoImpl impl = adInfo != null ? adInfo.getAdInfoImpl() : null;
			AbsAdLoader.ShowState showState = ((AbsAdLoader) adLoader).getShowState(impl);
			return showState != null && showState != AbsAdLoader.ShowState.none;
		}
		return false;
	}
	
	/**
	 * 子类有需要再重写
	 */
	public void destroy(AdInfo adInfo) {
	}
	
	/**
	 * 是否已经加载过
	 */
	public boolean isLoaded() {
		if (adLoader == null) {
			return false;
		}
		return ((AbsAdLoader) adLoader).loadState == AbsAdLoader.LoadState.load_succeed;
	}
	
	/**
	 * 加载广告的能力
	 */
	public void doLoadAd(final Context context, final boolean isPreLoad) {
		// onAdListLoaded ignores the list it is given, because notifyAdLoadSuccess reads the impls
		// back from the loader.
		AdEventAdapter adCallback = new AdEventAdapter(){
			@Override
			public void onAdClicked(final AdInfoImpl adInfoImpl) {
				notifyAdClick(adInfoImpl);
			}

			@Override
			public void onAdDismissed(AdInfoImpl adInfoImpl) {
				notifyAdDismiss(adInfoImpl);
			}

			@Override
			public void onAdLoadFailed(AdError adError) {
				notifyAdLoadFail(adError);
			}

			@Override
			public void onAdListLoaded(List<AdInfoImpl> adInfos) {
				notifyAdLoadSuccess();
			}

			@Override
			public void onAdShowFailed(AdInfoImpl adInfoImpl, AdError error) {
				notifyAdShowFail(adInfoImpl, error);
			}

			@Override
			public void onAdRewarded(AdInfoImpl adInfoImpl) {
				notifyAdReward(adInfoImpl);
			}

			@Override
			public void onAdShown(AdInfoImpl adInfoImpl) {
				notifyAdShowSucceed(adInfoImpl);
			}

			@Override
			public void onAdSkipped(AdInfoImpl adInfoImpl) {
				notifyAdSkip(adInfoImpl);
			}

			@Override
			public void onDislikeDismissed(AdInfoImpl adInfoImpl) {
				notifyDislikeDismiss(adInfoImpl);
			}

			@Override
			public void onDislikeSelected(AdInfoImpl adInfoImpl, int code, String message) {
				notifyDislikeSelect(adInfoImpl, code, message);
			}

			@Override
			public void onDislikeShown(AdInfoImpl adInfoImpl) {
				notifyDislikeShow(adInfoImpl);
			}
		};
		// Replaces any earlier loader and its listener. isPreLoad is true when called from
		// tryShowAd's retry and false when called from loadAd.
		adLoader = new UnitAdLoader(context, unitId, adParams, isPreLoad, adCallback);
		((AbsAdLoader) adLoader).load(context);
	}

	public void doShowAd(Activity activity, AdRenderImpl adRenderImpl) {
		AbsAdLoader absAdLoader = (AbsAdLoader) adLoader;
		// The loader's context is switched to the showing Activity before rendering. adLoader must
		// already exist.
		absAdLoader.context = activity;
		absAdLoader.doRender(activity, adRenderImpl);
	}

	public void loadAd(Context context) {
		// A null or empty unit id fails through notifyAdLoadFail, so if a deferred show is pending
		// it reaches the show listener instead of the load listener.
		if (TextUtils.isEmpty(unitId)) {
			notifyAdLoadFail(new AdError(-11007, "广告位id为空"));
			return;
		}
		// While a loader exists, no further load is started, whatever the earlier load's outcome.
		if (adLoader != null) {
			return;
		}
		doLoadAd(context, false);
	}

	public void showAd(Activity activity, AdRender adRender) {
		// Shows the first ad, so the list must be non-null and non-empty, as it is after a
		// successful load.
		List<AdInfo> adInfos = getAdInfoList();
		showAd(activity, adRender, adInfos.get(0));
	}

	public void showAd(Activity activity, AdRender adRender, AdInfo adInfo) {
		showAd(activity, adInfo, new AdRenderImpl(adRender, adInfo.getAdInfoImpl()));
	}

	public void showAd(Activity activity, AdInfo adInfo, AdRenderImpl adRenderImpl) {
		if (adLoader == null) {
			return;
		}
		// Nothing is rendered here; the loader gets everything the later render needs through the
		// LockContext.
		adLoader.onAdLocked(activity, new LockContext(this, activity, adInfo, adRenderImpl));

	}

	/**
	 * 加载失败, 预览失败, 通知渲染失败
	 */
	public void notifyAdLoadFail(AdError error) {
		// A pending deferred show turns the load failure into a show failure of that render's ad.
		// The request is cleared before the listener is called.
		if (tempShowParams != null && tempShowParams.loadFirst) {
			AdRenderImpl adRenderImpl = tempShowParams.renderImpl;
			tempShowParams = null;
			notifyAdShowFail(adRenderImpl.getAdInfo(), error);
		} else {
			OnAdLoadListener listener = getLoadListener();
			if (listener != null) {
				listener.onAdLoadFail(error);
			}
		}
	}

	public void notifyAdLoadSuccess() {
		// The wrappers are refreshed before either branch reads them.
		updateAdInfoList();
		if (tempShowParams != null && tempShowParams.loadFirst) {
			// Cleared as on failure, so later loads reach the load listener again.
			TempShowParams showParams = tempShowParams;
			tempShowParams = null;
			// Shows the first ad of the fresh list with the saved activity and render, going
			// through the lock path in showAd.
			showAd(showParams.activity, getAdInfoList().get(0), showParams.renderImpl);
		} else {
			OnAdLoadListener listener = getLoadListener();
			if (listener != null) {
				List<AdInfo> adInfos = getAdInfoList();
				// A multi-ad listener gets the whole list; a plain listener gets only the first
				// entry.
				if (listener instanceof OnMultiAdLoadListener) {
					OnMultiAdLoadListener adLoadListener = (OnMultiAdLoadListener) listener;
					adLoadListener.onMultiAdLoadSuccess(adInfos);
				} else {
					listener.onAdLoadSuccess(adInfos.get(0));
				}
			}
		}
	}

	public void notifyAdShowFail(AdInfo adInfo, AdError error) {
		OnAdShowListener listener = getShowListener();
		if (listener != null) {
			listener.onAdShowFail(adInfo, error);
		}
	}

	public void notifyAdShowFail(AdInfoImpl adInfoImpl, AdError error) {
		notifyAdShowFail(getAdInfo(adInfoImpl), error);
	}

	public void notifyAdShowSucceed(AdInfoImpl adInfoImpl) {
		OnAdShowListener listener = getShowListener();
		if (listener != null) {
			listener.onAdShowSucceed(getAdInfo(adInfoImpl));
		}
	}

	public void notifyAdReward(AdInfoImpl adInfoImpl) {
		OnAdRewardListener listener = getRewardListener();
		if (listener != null) {
			listener.onAdReward(getAdInfo(adInfoImpl));
		}
	}
	public void notifyAdSkip(AdInfoImpl adInfoImpl) {
		OnAdShowListener listener = getShowListener();
		if (listener != null) {
			listener.onAdSkip(getAdInfo(adInfoImpl));
		}
	}

	public void notifyAdDismiss(AdInfoImpl adInfoImpl) {
		OnAdShowListener listener = getShowListener();
		if (listener != null) {
			listener.onAdDismiss(getAdInfo(adInfoImpl));
		}
	}

	public void notifyAdClick(AdInfoImpl adInfoImpl) {
		OnAdShowListener listener = getShowListener();
		if (listener != null) {
			listener.onAdClick(getAdInfo(adInfoImpl));
		}
	}

	/**
	 * The dislike show and dismiss hooks do nothing here, so subclasses can override them.
	 */
	public void notifyDislikeShow(AdInfoImpl adInfoImpl) {
	}

	public void notifyDislikeDismiss(AdInfoImpl adInfoImpl) {
	}

	public void notifyDislikeSelect(AdInfoImpl adInfoImpl, int code, String message) {
		DislikeListener dislikeListener = getDislikeListener();
		if (dislikeListener != null) {
			// 选择不喜欢后清空广告容器
			AdMore.DislikeHandler handler = (AdMore.DislikeHandler) dislikeListener;
			if (handler.adMore.adRender != null && handler.adMore.adRender.getAdContainer() != null) {
				handler.adMore.adRender.getAdContainer().removeAllViews();
			}
		}
	}

	public void tryShowAd(final Activity activity, final AdRenderImpl adRenderImpl) {
		// Renders with the existing loader after replacing its listener, so adLoader must be set.
		// The replacement has no load callbacks of its own.
		hasTryShowAd = true;
		AdEventAdapter adCallback = new AdEventAdapter(){
			@Override
			public void onAdShowFailed(AdInfoImpl adInfoImpl, AdError error) {
				// A failed render is not reported yet. The request is saved with loadFirst set,
				// and doLoadAd builds a new loader with isPreLoad true. notifyAdLoadSuccess or
				// notifyAdLoadFail then finishes the request.
				tempShowParams = new TempShowParams();
				tempShowParams.loadFirst = true;
				tempShowParams.activity = activity;
				tempShowParams.renderImpl = adRenderImpl;
				doLoadAd(activity, true);
			}

			@Override
			public void onAdClicked(AdInfoImpl adInfoImpl) {
				notifyAdClick(adInfoImpl);
			}

			@Override
			public void onAdDismissed(AdInfoImpl adInfoImpl) {
				notifyAdDismiss(adInfoImpl);
			}

			@Override
			public void onAdRewarded(AdInfoImpl adInfoImpl) {
				notifyAdReward(adInfoImpl);
			}

			@Override
			public void onAdShown(AdInfoImpl adInfoImpl) {
				notifyAdShowSucceed(adInfoImpl);
			}

			@Override
			public void onAdSkipped(AdInfoImpl adInfoImpl) {
				notifyAdSkip(adInfoImpl);
			}

			@Override
			public void onDislikeDismissed(AdInfoImpl adInfoImpl) {
				notifyDislikeDismiss(adInfoImpl);
			}

			@Override
			public void onDislikeSelected(AdInfoImpl adInfoImpl, int code, String message) {
				notifyDislikeSelect(adInfoImpl, code, message);
			}

			@Override
			public void onDislikeShown(AdInfoImpl adInfoImpl) {
				notifyDislikeShow(adInfoImpl);
			}
		};
		((AbsAdLoader)adLoader).adListener = adCallback;

		((AbsAdLoader)adLoader).context = activity;
		((AbsAdLoader)adLoader).doRender(activity, adRenderImpl);
	}

	/**
	 * A one-entry list returns that entry whatever the impl is; otherwise entries are matched by
	 * reference. The found wrapper is rebound to the given impl. For example, with three wrappers
	 * and an impl identical to the second one's, the second wrapper is returned.
	 */
	private AdInfo getAdInfo(AdInfoImpl adInfoImpl) {
		if (adInfoImpl == null) {
			return null;
		}
		AdInfo adInfo = null;
		List<AdInfo> adInfos = getAdInfoList();
		if (adInfos.size() == 1) {
			adInfo = adInfos.get(0);
		} else {
			for (AdInfo temp : adInfos) {
				if (temp.getAdInfoImpl() == adInfoImpl) {
					adInfo = temp;
					break;
				}
			}
		}
		adInfo.setAdInfoImpl(adInfoImpl);
		return adInfo;
	}

	public OnAdLoadListener getLoadListener() {
		return loadListener;
	}

	public void setLoadListener(OnAdLoadListener listener) {
		loadListener = listener;
	}

	public OnAdShowListener getShowListener() {
		return showListener;
	}

	public void setShowListener(OnAdShowListener listener) {
		showListener = listener;
	}

	private OnAdRewardListener getRewardListener() {
		return rewardListener;
	}

	public void setRewardListener(OnAdRewardListener listener) {
		rewardListener = listener;
	}

	public DislikeListener getDislikeListener() {
		return dislikeListener;
	}

	public void setDislikeListener(DislikeListener dislikeListener) {
		this.dislikeListener = dislikeListener;
	}

	public String getUnitId() {
		return unitId;
	}

	/**
	 * Needs adParams to be set.
	 */
	public String getAdScene() {
		return adParams.getAdScene();
	}

	public List<AdInfo> getAdInfoList() {
		// Built once from the loader's impls, and stays null while no loader exists. After that,
		// only updateAdInfoList changes it.
		if (adInfoList == null) {
			if (adLoader != null) {
				List<AdInfoImpl> adInfoImpls = adLoader.getAdInfoList();
				adInfoList = new ArrayList<>();
				for (AdInfoImpl impl : adInfoImpls) {
					AdInfo adInfo = new AdInfo();
					adInfo.setAdInfoImpl(impl);
					adInfoList.add(adInfo);
				}
			}
		}
		return adInfoList;
	}

	/**
	 * 缓存的 adInfo值直接复用
	 */
	public void updateAdInfoList() {
		// Reuses the cached wrappers, each rebound to the loader's impl at its index, with a new
		// wrapper for each further impl. With no cache, the next getAdInfoList builds one.
		if (adInfoList != null) {
			List<AdInfoImpl> adInfoImpls = adLoader.getAdInfoList();
			for (int i = 0; i < adInfoImpls.size(); i++) {
				// The cache grows one wrapper at a time: with 2 cached wrappers and 3 impls, index
				// 2 adds a new wrapper. Cached wrappers beyond the impl count are left as they
				// are.
				if (i == adInfoList.size()) {
					adInfoList.add(new AdInfo());
				}
				adInfoList.get(i).setAdInfoImpl(adInfoImpls.get(i));
			}
		}
	}

}
