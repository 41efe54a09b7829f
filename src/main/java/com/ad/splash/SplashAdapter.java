/*
 * Wires the BaseAdController lifecycle to the shared AdHelper instance. Loading, opening, closing
 * and timeout clearing are forwarded unchanged to AdHelper.getInstance(), while checkAD does
 * nothing. The lifecycle hooks add logging or teardown around the base-class calls. The only state
 * is the static isAcBackOpen flag, which loadAdSource sets from a server config comparison.
 */
package com.ad.splash;

import android.app.Activity;

import com.config.ServerConfig;

import app.device.Logger2;
import app.ads.util.AdHelper;
import app.text.codec.string.decode.StringDecoder;
import app.text.codec.string.decode.StringDecoder2;
import ads.core.ActivityProvider;
import sdk.ads.core.manager.AdManager2;
import app.ads.sdk.core.AdSource;
import ads.core.AdRequest;
import ads.core.BaseAdController;

public class SplashAdapter extends BaseAdController {

	public static final String adapterName = StringDecoder2.decode(new byte[]{}, 16);
	/**
	 * Public mutable static flag. It stays false until loadAdSource runs, then is true only when
	 * the config value equals the expected decoded string.
	 */
	public static boolean isAcBackOpen =false;
	public static final String TAG = StringDecoder2.decode(new byte[]{}, 139);

	@Override
	public String getName() {
		return StringDecoder2.decode(new byte[]{}, 182);
	}

	@Override
	public void onDestroy() {
		// The helper is torn down against whichever activity is on top right now, before the base
		// class cleans up.
		AdHelper.getInstance().destroy(AdManager2.instance().getTopActivity());
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 28) ,
				StringDecoder2.decode(new byte[]{}, 229));
	}
	@Override
	public boolean init(Activity activity) {
		// The base class initialises first, and the method then always reports success.
		super.init(activity);
		Logger2.logWarning(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 7));
		return true;
	}

	@Override
	public void loadAD(AdRequest request) {
		AdHelper.getInstance().load(request);
	}
	@Override
	public void loadAdSource(AdSource data) {
		AdHelper.getInstance().loadSource(data.getData());
		// This is recomputed on every source load. Because equals is called on the config value, a
		// null value from ServerConfig would throw here.
		isAcBackOpen=ServerConfig.getValue(StringDecoder.decode(new byte[]{}, 177)).equals(StringDecoder.decode(new byte[]{}, 83));
	}
	/**
	 * Left empty, so checking a request has no effect in this adapter.
	 */
	@Override
	public void checkAD(AdRequest request) {
	}

	@Override
	public void openAD(AdRequest request, ActivityProvider provider) {
		AdHelper.getInstance().open(request, provider);
	}

	@Override
	public void openSplash(String key, String placementId, String type, String time) {
		AdHelper.getInstance().openSplash(key, placementId, type, time);
	}

	/**
	 * This overload is not an override. It takes a prepared request and routes to showSplash
	 * instead of openSplash.
	 */
	public void openSplash(AdRequest request, String time) {
		AdHelper.getInstance().showSplash(request, time);
	}


	@Override
	public void closeAD(AdRequest request) {
		AdHelper.getInstance().close(request);
	}

	@Override
	public void clearTimeOutAd(AdRequest request) {
		AdHelper.getInstance().clearTimeOut(request);
	}
}
