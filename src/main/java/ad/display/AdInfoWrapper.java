/*
 * Reads the ad type and pre-ecpm from the public impl, which must be set before either getter is
 * called.
 */
package ad.display;

import com.platform.ta.api.AdInfoImpl;

/**
 * 广告信息的封装
 */
public class AdInfoWrapper {

	public AdInfoImpl adInfoImpl;

	public int getAdType(){
		return adInfoImpl.getAdType();
	}

	public String getPreEcpm(){
		return adInfoImpl.getPreEcpm();
	}

}
