/*
 * Loads a Xiaomi mediation splash ad into a full-screen FrameLayout and relays its lifecycle
 * events to an AdCallback. Control usually enters through setParent, which stores the callback and
 * then calls load with the callback's splash id. load finds an Activity, builds an MMAdConfig,
 * attaches the container and registers a listener. The listener forwards show, click, dismiss,
 * skip and error events to the parent if one is set, and otherwise logs a failure for a slot.
 * Dismiss, skip and error all end in dismiss, which unregisters the ad, closes the parent and
 * detaches the container.
 */
package ad.splash.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ads.core.ActivityProvider;
import ad.core.ads.api.AdCallback;
import ads.core.AdManager;
import ad.core.ads.api.SplashRegistry;
import app.device.Logger2;
import sdk.core.base.util.view.ViewUtils;
import app.config.ui.ConfigManager;
import app.ads.sdk.SdkManager;
import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * Loads and shows a Xiaomi mediation splash ad.
 */
public class AdHandler{
	/**
	 * Created on the first getInstance call. The class keeps its implicit public constructor, so
	 * other instances can also exist.
	 */
	public static AdHandler instance;

	/**
	 * Replaced on each load that finds an Activity, and detached by dismiss. It stays null until
	 * then.
	 */
	public FrameLayout container;

	/**
	 * Assigned only after an Activity is found, so the early failure log in load sees the id from
	 * an earlier load, or null.
	 */
	public String adId;

	public String logPrefix=StringDecoder.decode(new byte[]{},129);

	public AdCallback parent;

	/**
	 * These static accessors let the anonymous listener reach the outer instance's fields through
	 * AdHandler.this.
	 */
	public static AdCallback getParent(AdHandler h){
		return h.parent;
	}

	public static String getAdId(AdHandler h){
		return h.adId;
	}

	public static AdHandler getInstance(){
		if(instance==null){
			instance=new AdHandler();
		}
		return instance;
	}

	public static void destroy(AdHandler h){
		h.dismiss();
	}

	public static String getLogPrefix(AdHandler h){
		return h.logPrefix;
	}

	/**
	 * Both overloads store the callback before loading, so listener events and failure reports
	 * reach it. This overload passes no provider, so load uses the SdkManager activity and the
	 * AdManager container.
	 */
	public void setParent(AdCallback parent){
		this.parent=parent;
		load(parent.getSplashId(),null);
	}

	public void setParent(AdCallback parent,ActivityProvider provider){
		this.parent=parent;
		load(parent.getSplashId(),provider);
	}

	/**
	 * The provider, if given, supplies both the Activity and the place the container is attached.
	 * Otherwise SdkManager, ConfigManager and AdManager supply them.
	 */
	public final void load(String id,ActivityProvider provider){
		Activity activity;
		if(provider!=null){
			activity=provider.getActivity();
		}else{
			activity=SdkManager.getInstance().getActivity();
		}
		// With no Activity, no ad is requested. The failure is reported or logged, and dismiss
		// still runs, which closes the parent.
		if(activity==null){
			if(parent!=null){
				parent.reportError(StringDecoder.decode(new byte[]{},57),StringDecoder.decode(new byte[]{},168),"","");
			}else{
				AdCallback.Slot adType=AdCallback.Slot.defaultSlot;
				AdCallback.logFailure(StringDecoder.decode(new byte[]{},221),adType,adId);
			}
			dismiss();
			return;
		}
		adId=id;
		String adInfo=logPrefix+StringDecoder.decode(new byte[]{},86)+adId;
		Logger2.logNotice(StringDecoder.decode(new byte[]{},123),adInfo);
		MMAdSplash ad=new MMAdSplash(activity,adId);
		MMAdConfig config=new MMAdConfig();
		// The config asks for a 1080 by 1920 image, allows deeplinks and sets the splash timeout
		// to 6000.
		config.imageHeight=1920;
		config.imageWidth=1080;
		config.supportDeeplink=true;
		config.splashAdTimeOut=6000;
		config.setSplashActivity(activity);
		container=new FrameLayout(activity);
		// Attachment errors are only printed, so the ad is still requested. If attaching throws,
		// setSplashContainer is skipped and the config has no container.
		try{
			if(provider!=null){
				provider.attach(container,StringDecoder2.decode(new byte[]{},183));
			}else{
				// Without a provider, any view from ConfigManager fills the container as a
				// backdrop. The container is then added match-parent (-1, -1) to the AdManager
				// container.
				View bannerView=ConfigManager.getInstance().createView(SdkManager.getInstance().getConfigKey(),false);
				if(bannerView!=null){
					container.addView(bannerView,new FrameLayout.LayoutParams(-1,-1));
				}
				AdManager.getInstance().getContainer(StringDecoder2.decode(new byte[]{},17))
						.addView(container,new ViewGroup.LayoutParams(-1,-1));
			}
			config.setSplashContainer(container);
			config.sloganColor=Color.WHITE;
		}catch(Throwable t){
			t.printStackTrace();
		}
		String log=logPrefix+StringDecoder.decode(new byte[]{},244);
		Logger2.logInfo(StringDecoder.decode(new byte[]{},54),log);
		ad.load(config,new MMAdSplash.SplashAdInteractionListener(){
			@Override
			public void onAdDismissed(){
				String msg=getLogPrefix(AdHandler.this)+StringDecoder.decode(new byte[]{},212);
				Logger2.logInfo(StringDecoder.decode(new byte[]{},125),msg);
				if(getParent(AdHandler.this)!=null){
					getParent(AdHandler.this).onDismiss();
				}
				// Both dismissal and skip notify onDismiss and then tear down.
				destroy(AdHandler.this);
			}

			@Override
			public void onAdShow(){
				String msg=getLogPrefix(AdHandler.this)+StringDecoder2.decode(new byte[]{},197);
				Logger2.logInfo(StringDecoder2.decode(new byte[]{},55),msg);
				if(getParent(AdHandler.this)!=null){
					getParent(AdHandler.this).onShow();
					// A show calls the parent twice, onShow and then onDisplayed. With no parent,
					// failures are logged for both the show slot and the only slot.
					getParent(AdHandler.this).onDisplayed();
				}else{
					AdCallback.Slot adType=AdCallback.Slot.showSlot;
					AdCallback.logFailure(StringDecoder2.decode(new byte[]{},203),adType,getAdId(AdHandler.this));
					adType=AdCallback.Slot.onlySlot;
					AdCallback.logFailure(StringDecoder.decode(new byte[]{},89),adType,getAdId(AdHandler.this));
				}
			}

			@Override
			public void onAdClicked(){
				String msg=getLogPrefix(AdHandler.this)+StringDecoder.decode(new byte[]{},90);
				Logger2.logInfo(StringDecoder.decode(new byte[]{},210),msg);
				if(getParent(AdHandler.this)!=null){
					getParent(AdHandler.this).onClick();
				}else{
					AdCallback.Slot adType=AdCallback.Slot.clickSlot;
					AdCallback.logFailure(StringDecoder2.decode(new byte[]{},104),adType,getAdId(AdHandler.this));
				}
			}

			@Override
			public void onAdSkip(){
				String msg=getLogPrefix(AdHandler.this)+StringDecoder2.decode(new byte[]{},61);
				Logger2.logInfo(StringDecoder.decode(new byte[]{},231),msg);
				if(getParent(AdHandler.this)!=null){
					getParent(AdHandler.this).onDismiss();
				}
				destroy(AdHandler.this);
			}

			@Override
			public void onError(MMAdError err){
				String error=getLogPrefix(AdHandler.this)+StringDecoder.decode(new byte[]{},11)+err.errorCode+StringDecoder.decode(new byte[]{},244)+err.externalErrorCode+StringDecoder2.decode(new byte[]{},12)+err.errorMessage;
				Logger2.logInfo(StringDecoder.decode(new byte[]{},148),error);
				if(getParent(AdHandler.this)!=null){
					// The error code becomes the third argument, and the external code and message
					// are joined into the fourth.
					getParent(AdHandler.this).reportError(StringDecoder2.decode(new byte[]{},144),"",String.valueOf(err.errorCode),StringDecoder2.decode(new byte[]{},97)+err.externalErrorCode+StringDecoder.decode(new byte[]{},175)+err.errorMessage);
				}else{
					AdCallback.Slot adType=AdCallback.Slot.defaultSlot;
					AdCallback.logFailure(StringDecoder.decode(new byte[]{},133),adType,getAdId(AdHandler.this));
				}
				destroy(AdHandler.this);
			}
		});
	}

	/**
	 * Empty; the callback is ignored.
	 */
	public void onAttach(AdCallback parent){

	}

	/**
	 * Removes the parent's ad key from SplashRegistry before closing the parent. The container is
	 * detached in every case, including when no parent is set.
	 */
	public final void dismiss(){
		if(parent!=null){
			SplashRegistry.getInstance().removeAd(parent.getAdKey());
			parent.close();
		}else{
			AdCallback.Slot adType=AdCallback.Slot.splashSlot;
			AdCallback.logFailure(StringDecoder2.decode(new byte[]{},75),adType,adId);
		}
		ViewUtils.removeFromParent(container);
	}
}
