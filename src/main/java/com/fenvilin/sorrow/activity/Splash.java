/*
 * Shows a full-screen launch ad from one of two ad SDKs (GDT or ByteDance) and then closes itself.
 * onCreate builds the view tree in code and reads launch flags from the intent.
 * checkPrivacyAndShowAd then either shows the privacy dialog or hands the SplashHandler to
 * AdUtil.showSplashAdWithCfg. The handler turns SHOW_AD into a fetch code from an AdConfig, loads
 * that slot ID into a static field, sets the static channel, type and platform labels that
 * listeners and touch tracking read, and starts the fetch. A failure on one network falls back to
 * the other's splash image through a shared retry counter. Dismissal, skip, exhausted retries and
 * a resume after a counted pause post CLOSE_ADS, whose handler calls finish, and finish sets a
 * static finished flag.
 */
package com.fenvilin.sorrow.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.fenvilin.edifier.model.AdConfig;
import com.fenvilin.edifier.utils.AdConstants;
import com.fenvilin.edifier.utils.AdEventReporter;
import com.fenvilin.edifier.utils.AdUtil;
import com.fenvilin.edifier.utils.AppUtil;
import com.fenvilin.edifier.utils.MtaUtil;
import com.fenvilin.edifier.utils.PreferenceUtil;
import com.fenvilin.edifier.utils.PrivacyManager;
import com.fenvilin.edifier.utils.ToastUtil;
import com.fenvilin.edifier.utils.Util;
import com.fenvilin.sorrow.SdkInitializer;

import java.lang.ref.WeakReference;

public class Splash extends Activity {
	/**
	 * Message codes handled by SplashHandler. A SHOW_AD message is rewritten in place to NO_ADS or
	 * one of the fetch codes before the handler's switch runs.
	 */
	public static final int NO_ADS = 0;
	public static final int SHOW_AD = 1;
	public static final int CLOSE_ADS = 2;

	public static final int FETCH_GDT_ADS_IMAGE = 100;
	public static final int FETCH_BYTE_ADS_IMAGE = 101;

	public static final int FETCH_GDT_ADS_VIDEO = 200;
	public static final int FETCH_BYTE_ADS_VIDEO = 201;
    public static final int FETCH_ADINALL_ADS_VIDEO = 301;

    private static String testMediaName = "APP测试媒体";

	private static String pendingMediaId = "";

	/**
	 * Cap on fallback fetches. retrySplashOrClose and retryFetchSplash both count against it
	 * through retryCount.
	 */
	private static int maxRetries = 2;

	/**
	 * Slot IDs are static, so they outlive this instance. The handler's fetch cases reload an ID
	 * only when it is empty, so a fetch message sent without SHOW_AD or a retry reuses whatever ID
	 * is already stored.
	 */
	public static String mByteDanceMovieId = "";
	public static String mByteDanceSplashId = "";

	public static String mGdtMovieId = "";
	public static String mGdtSplashId = "";

	/**
	 * permissionsSettled decides in onPause whether a pause counts toward closing the splash.
	 * splashFinished is cleared in initData, set by finish and onDestroy, and read through
	 * getSplashActivityFinishState.
	 */
	private static boolean permissionsSettled = false;
	private static boolean splashFinished = false;

	/**
	 * Compared with currentPlatform in dispatchTouchEvent to pick an analytics call.
	 * currentPlatform starts as "default", which matches neither tag, so touches before a fetch
	 * begins go to no platform.
	 */
	private static String gdtPlatformTag = "ads_gdt";
	private static String bytePlatformTag = "ads_byte";
    private static String currentPlatform = "default";
    /**
     * Set by the handler just before each fetch and read by every SDK listener when it reports, so
     * after a fallback fetch, events carry the new network's labels.
     */
    private static String currentChannel = "";
    private static String currentAdType = "";

	private SplashAD gdtSplashAd;
	private UnifiedInterstitialAD gdtInterstitialAd;

	private TTAdNative ttAdNative;
	private TTFullScreenVideoAd fullScreenVideoAd;

	TextView skipView = null;
	ImageView splashImage = null;
	RelativeLayout adContainer = null;
	Handler handler = null;
	private boolean adClicked = false;
	/**
	 * Defaults to true when the intent lacks the "fromLaunch" extra. It is exposed through
	 * fromLaunch().
	 */
	private boolean fromLaunchFlag = true;

	/**
	 * isSplash03 selects the splash03 slot IDs and advertiser config instead of splash01. Either
	 * isSplash03 or fromFunction makes checkPrivacyAndShowAd skip the privacy and permission
	 * checks.
	 */
	private boolean isSplash03 = false;
	private boolean fromFunction = false;

	private RelativeLayout rootLayout = null;
	/**
	 * Counts fallback fetches across both networks for this instance. It is never reset, so the
	 * budget covers the whole lifetime of the activity.
	 */
	private int retryCount = 0;

	/**
	 * When true, the next onResume closes the splash. For example, leaving for an ad's landing
	 * page and coming back ends the splash instead of resuming the ad.
	 */
	private boolean hasPaused = false;

	private AdEventReporter adReporter = null;
	/**
	 * Limits dispatchTouchEvent's reporting to the first touch event the activity receives.
	 */
	private boolean hasReportedTouch = false;

	private PrivacyManager privacyManager = null;

    static String getCurrentChannel(){
        return currentChannel;
    }


    /**
     * Called once privacy consent is confirmed or the permission request chain ends. From then on,
     * every pause is counted by onPause.
     */
    public void markPermissionsSettled(){
		permissionsSettled = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Permission dialogs pause the activity. Until permissions are settled, by the flag or
        // because all are already granted, a pause is not counted, so returning from the dialog
        // does not close the splash.
        if (permissionsSettled ) {
			hasPaused = true;
		}else if (SdkInitializer.getInstance(this).hasAllPermissions(this)) {
			hasPaused = true;
		}else {
            hasPaused = false;
        }

		Log.d("app_Splash", "onPause HAS_PAUSE:" + hasPaused + " GREEN_PERMISSION:" + permissionsSettled);
	}

	public static boolean getSplashActivityFinishState() {
		return splashFinished;
	}

	/**
	 * Recording the finished state here covers every path that calls finish. onDestroy sets it
	 * again for destruction that happens without finish.
	 */
	@Override
	public void finish() {
		splashFinished = true;
		super.finish();
	}

	/**
	 * Picks the splash03 or splash01 GDT image slot ID. If AdUtil throws, the activity finishes
	 * and the field keeps its previous value.
	 */
	private void loadGdtSplashId() {
		try {
			if (isSplash03) {
				mGdtSplashId = AdUtil.getGdtSplash_03Id(getApplicationContext());
			} else {
				mGdtSplashId = AdUtil.getGdtSplash_01Id(getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			//读取广告信息失败，不给展示
			finish();
		}
	}

	/**
	 * Chooses among four GDT video slot IDs by screen orientation and splash variant. For example,
	 * a landscape splash01 reads the splash01 landscape ID. A read failure finishes the activity.
	 */
	private void loadGdtMovieId() {
		boolean portrait = AdUtil.isAppScreenPortrait(this);
		try {
			if (portrait) {
				if (isSplash03) {
					mGdtMovieId = AdUtil.getGdtSplash03AdsFullVideoPortraitId(this);
				} else {
					mGdtMovieId = AdUtil.getGdtSplash01AdsFullVideoPortraitId(this);
				}
			} else {
				if (isSplash03) {
					mGdtMovieId = AdUtil.getGdtSplash03AdsFullVideoLandscapeId(this);
				} else {
					mGdtMovieId = AdUtil.getGdtSplash01AdsFullVideoLandscapeId(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			//读取广告信息失败，不给展示
			finish();
		}

	}

	/**
	 * Same choice as loadGdtSplashId, made for the ByteDance splash image slot. A read failure
	 * finishes the activity.
	 */
	private void loadByteSplashId() {
		try {
			if (isSplash03) {
				mByteDanceSplashId = AdUtil.getBytedanceSplash_03Id(getApplicationContext());
			} else {
				mByteDanceSplashId = AdUtil.getBytedanceSplash_01Id(getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			//读取广告信息失败，不给展示
			finish();
		}

	}

	/**
	 * Chooses among four ByteDance video slot IDs by orientation and splash variant. It finishes
	 * the activity if the read throws.
	 */
	private void loadByteMovieId() {
		boolean portrait = AdUtil.isAppScreenPortrait(this);
		try {
			if (portrait) {
				if (isSplash03) {
					mByteDanceMovieId = AdUtil.getByteSplash03AdsFullVideoPortraitId(getApplicationContext());
				} else {
					mByteDanceMovieId = AdUtil.getByteSplash01AdsFullVideoPortraitId(getApplicationContext());
				}
			} else {
				if (isSplash03) {
					mByteDanceMovieId = AdUtil.getByteSplash03AdsFullVideoLandscapeId(getApplicationContext());
				} else {
					mByteDanceMovieId = AdUtil.getByteSplash01AdsFullVideoLandscapeId(getApplicationContext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			//读取广告信息失败，不给展示
			finish();
		}

	}


	/**
	 * The handler must exist before checkPrivacyAndShowAd, because the handler is passed to AdUtil
	 * to drive the ad flow. Missing extras keep their defaults: fromLaunch true, splash03 false,
	 * fromFunction false.
	 */
	private void initData(){
		splashFinished = false;
		adReporter = AdEventReporter.getInstance();
		Intent intent = getIntent();
		if (intent != null) {
			fromLaunchFlag = intent.getBooleanExtra("fromLaunch", true);
			isSplash03 = intent.getBooleanExtra("splash03", false);
			fromFunction = intent.getBooleanExtra("fromFunction", false);
			Log.d("app_Splash", "initData intent not null fromlaunch:" + fromLaunchFlag + " IsSlash03: " + isSplash03 + " fromFunction:" +fromFunction);
		}
		handler = new SplashHandler(this);
		// Stored before the privacy check, so the launch time is recorded even when only the
		// privacy dialog appears.
		PreferenceUtil.saveRecord(getApplicationContext(),"last_splash_show", System.currentTimeMillis());
		//check privacy and permission
		checkPrivacyAndShowAd();
	}

	public Handler getHandler(){
		return handler;
	}

	/**
	 * Launches marked splash03 or fromFunction go straight to the ad flow without checking consent
	 * or permissions.
	 */
	private void checkPrivacyAndShowAd(){
		if (isSplash03 || fromFunction) {
			AdUtil.showSplashAdWithCfg(getApplicationContext(), handler);
			return;
		}
		boolean isAgreePrivacy = PrivacyManager.getAgreePrivacyStatus(getApplicationContext());
		boolean hasAllPermission = SdkInitializer.getInstance(this).hasAllPermissions(this);
		// Without consent, no ad is requested here. With consent, both remaining branches settle
		// permissions and start the ad flow, so missing permissions do not block the ad.
		if (!isAgreePrivacy) {
			//弹出隐私声明弹窗，并且不展示广告
			PrivacyManager.getInstance(this).showPrivacyDialog();
		} else if(isAgreePrivacy && hasAllPermission) {
			markPermissionsSettled();
			AdUtil.showSplashAdWithCfg(getApplicationContext(), handler);
		} else if (isAgreePrivacy && !hasAllPermission) {
			markPermissionsSettled();
			AdUtil.showSplashAdWithCfg(getApplicationContext(), handler);
		}
	}

	public boolean fromLaunch() {
		return fromLaunchFlag;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (hasReportedTouch) {
			Log.d("app_Splash", "HAS_REPORT_TOUCH_EVENT");
			return super.dispatchTouchEvent(ev);
		} else {
			hasReportedTouch = true;
		}

		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			int downEventX = (int) ev.getRawX();
			int downEventY = (int) ev.getRawY();
			Log.d("app_Splash", "dispatchTouchEvent" + "screen_w:" + Util.getScreenWidth(this) + " downEventX:" + downEventX + " ," + "screen_h：" + Util.getScreenHeight(this) + " downEventY:" + downEventY + " cur_ads_platform:" + currentPlatform);
			// A down in the skip region reports a skip with the current labels plus the platform's
			// dismiss analytics. Any other down reports its raw coordinates to that platform's
			// analytics.
			boolean isClicked = isSkipClicked(downEventX, downEventY);
			if(isClicked){
				Log.d("app_Splash", "cur ad channel:" + currentChannel + " cur ad type:" + currentAdType + " onSkip click");
				adReporter.report(AdConstants.EVENT_SKIP, currentChannel, currentAdType, null,
						null);
				if(currentPlatform.equals(gdtPlatformTag)){
					MtaUtil.onSplashDismissGdt(Splash.this);
				} else if(currentPlatform.equals(bytePlatformTag)){
					MtaUtil.onSplashDismissByte(Splash.this);
				}
			} else {

				if(currentPlatform.equals(gdtPlatformTag)){
					MtaUtil.onSplashGdtOnTouch(Splash.this, downEventX, downEventY);
				} else if(currentPlatform.equals(bytePlatformTag)){
					MtaUtil.onSplashByteOnTouch(Splash.this, downEventX, downEventY);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * Treats the top-right corner of the screen, in raw pixels, as the skip button. If dip2px
	 * returns 150 for 50 and 75 for 25 on a screen 1080 wide, the region is x ≥ 1080 − (150 + 150)
	 * = 780 and y ≤ 150 + 75 = 225.
	 */
	private boolean isSkipClicked(int x, int y) {
		int screenWidth = Util.getScreenWidth(this);
		int screenHeight = Util.getScreenHeight(this);

		int skipWidth = 150;
		int skipHeight = 150;
		int margin_Width = 0;
		int margin_height = 0;
		int skipViewBottomX = screenWidth - margin_Width - (skipWidth + Util.dip2px(this, 50));
		Log.d("app_Splash", "skipViewBottomX:" + skipViewBottomX);
		int skipViewBottomy = 0 + skipHeight + margin_height + Util.dip2px(this, 25);
		Log.d("app_Splash", "skipViewBottomy:" + skipViewBottomy);

		boolean xLeft = x >= skipViewBottomX;
		boolean yLeft = y <= skipViewBottomy;
		if (xLeft && yLeft) {
			return true;
		}
		return false;
	}


	/**
	 * Layers the ad container at the bottom, a full-size splash image above it, and the skip text
	 * anchored top-right with 25px top and 20px end margins. Each call builds new views and sets a
	 * new content view. It is called again before GDT splash fetches because a loaded ByteDance
	 * splash replaces every root child.
	 */
	private void initViews(){
		AdUtil.setScreenOrientation(this);
		RelativeLayout.LayoutParams adsImageLp;
		rootLayout = new RelativeLayout(this);
		adContainer = new RelativeLayout(this);
		adsImageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		RelativeLayout.LayoutParams skipparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		skipparams.setMargins(0, 25, 20, 0);
		skipparams.addRule(RelativeLayout.ALIGN_PARENT_END);

		skipView = new TextView(this);
		skipView.setWidth(Util.dip2px(this, 50));
		skipView.setHeight(Util.dip2px(this, 25));
		skipView.setText("跳过");
		skipView.setTextColor(Color.parseColor("#9D9D9D"));
		skipView.setGravity(Gravity.CENTER);
		skipView.setBackgroundColor(Color.parseColor("#FFFF00"));
		skipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(Util.dip2px(getApplicationContext(), 16));
		drawable.setStroke(1, Color.parseColor("#9D9D9D"));
		skipView.setBackground(drawable);
		// The skip view stays hidden until a GDT splash fetch shows it. The ByteDance splash path
		// never makes it visible.
		skipView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams backgroudparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		splashImage = new ImageView(this);
		splashImage.setAdjustViewBounds(true);
		splashImage.setScaleType(ImageView.ScaleType.FIT_XY);

		rootLayout.addView(adContainer, adsImageLp);
		// The splash image covers the ad container until GDT's onADPresent makes it invisible.
		rootLayout.addView(splashImage, backgroudparam);
		rootLayout.addView(skipView, skipparams);

		AppUtil.setActivityFullScreen(this);
		setContentView(rootLayout, adsImageLp);

		privacyManager = PrivacyManager.getInstance(this);

	}


	/**
	 * Any earlier interstitial is closed and destroyed first, so the activity holds at most one.
	 * An empty video ID is reported but the ad is still created with it. A no-ad result falls back
	 * to a ByteDance splash image through retrySplashOrClose.
	 */
	private UnifiedInterstitialAD loadGdtInterstitialAd(boolean portrait) {
		if (this.gdtInterstitialAd != null) {
			gdtInterstitialAd.close();
			gdtInterstitialAd.destroy();
			gdtInterstitialAd = null;
		}

		if(TextUtils.isEmpty(mGdtMovieId)){
			Log.e("app_Splash", "mGdtMovieId is null");
			AdEventReporter.getInstance().report(AdConstants.EVENT_ERROR, AdConstants.CHANNEL_GDT, AdConstants.TYPE_VIDEO, AdConstants.ERROR_CODE_NO_ID, "GdtMovieId is null");
		}
		this.gdtInterstitialAd = new UnifiedInterstitialAD(this, mGdtMovieId, new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {
				// The media listener is attached once an ad is received. It reports a show event
				// when the video starts and reports playback errors with the SDK's error code.
				gdtInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
					@Override
					public void onVideoInit() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onVideoInit");
					}
					@Override
					public void onVideoLoading() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onVideoLoading");
					}
					@Override
					public void onVideoReady(long l) {
					}
					@Override
					public void onVideoStart() {
					    adReporter.report(AdConstants.EVENT_SHOW, getCurrentChannel(), currentAdType, null,
								null);
					}
					@Override
					public void onVideoPause() {
					}
					@Override
					public void onVideoComplete() {
					}
					@Override
					public void onVideoError(AdError adError) {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onVideoError");
						adReporter.report(AdConstants.EVENT_ERROR, getCurrentChannel(), currentAdType, String.valueOf(adError.getErrorCode()),
								adError.getErrorMsg());
					}
					@Override
					public void onVideoPageOpen() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onVideoPageOpen");
					}
					@Override
					public void onVideoPageClose() {
					}
				});

				// The ad is shown full screen as soon as it is received, right after the loaded
				// event is reported. loadFullScreenAD in fetchGdtMovieAd only starts the request.
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " gdt eCPM = " + gdtInterstitialAd.getECPM() + " , eCPMLevel = " + gdtInterstitialAd.getECPMLevel());
				//全屏广告展示
				adReporter.report(AdConstants.EVENT_LOADED, getCurrentChannel(), currentAdType, null,
						null);
				gdtInterstitialAd.showFullScreenAD(Splash.this);

			}

			@Override
			public void onVideoCached() {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onVideoCached");
			}

			@Override
			public void onNoAD(AdError adError) {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onNoAD:" + adError.getErrorMsg() + " errorCode:" + adError.getErrorCode());
				adReporter.report(AdConstants.EVENT_NO_AD, getCurrentChannel(), currentAdType, String.valueOf(adError.getErrorCode()),
						adError.getErrorMsg());
				 retrySplashOrClose();
			}

			@Override
			public void onADOpened() {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onADOpened");
			}

			@Override
			public void onADExposure() {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onADExposure");
			}

			@Override
			public void onADClicked() {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onADClicked");
				adReporter.report(AdConstants.EVENT_CLICK, getCurrentChannel(), currentAdType, null,
						null);
				adClicked = true;
			}

			@Override
			public void onADLeftApplication() {
			}

			@Override
			public void onADClosed() {
			}
		});
		return this.gdtInterstitialAd;
	}

	/**
	 * Rebuilding the views restores the ad container and skip view that a ByteDance splash may
	 * have removed. The GDT download directory is cleared before each splash fetch.
	 */
	private void fetchGdtSplashAd() {
		initViews();
		Log.d("app_Splash", "fetchGDTSplashAD");
		AdUtil.cleanGDTDownloadDir(getApplicationContext());
		skipView.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(mGdtSplashId)){
			Log.e("app_Splash", "gdtSplashId is null");
			AdEventReporter.getInstance().report(AdConstants.EVENT_ERROR, AdConstants.CHANNEL_GDT, AdConstants.TYPE_SPLASH, AdConstants.ERROR_CODE_NO_ID, "GdtSplashId is null");
		}
		// Posting to rootLayout delays creating the splash ad until the UI thread reaches the
		// posted task, after the new content view has been set.
		rootLayout.post(new Runnable() {
			@Override
			public void run() {
				Splash.this.gdtSplashAd = new SplashAD(Splash.this, skipView, AdUtil.getGdtAppId(Splash.this), mGdtSplashId, new SplashADListener() {
					@Override
					public void onADDismissed() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onADDismissed");
						closeGdtAd();
					}

					@Override
					public void onNoAD(AdError adError) {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " , errorCode:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
						adReporter.report(AdConstants.EVENT_NO_AD, getCurrentChannel(), currentAdType, String.valueOf(adError.getErrorCode()),
								adError.getErrorMsg());
						retrySplashOrClose();
					}

					@Override
					public void onADPresent() {
						// Hiding the cover image reveals the ad drawn in adContainer underneath.
						splashImage.setVisibility(View.INVISIBLE);
						adReporter.report(AdConstants.EVENT_SHOW, getCurrentChannel(), currentAdType, null,
								null);
					}

					@Override
					public void onADClicked() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onADClicked");
						adReporter.report(AdConstants.EVENT_CLICK, getCurrentChannel(), currentAdType, null,
								null);
						adClicked = true;
					}

					@Override
					public void onADTick(long l) {
						// Remaining time arrives in milliseconds and is shown rounded to whole
						// seconds: 3400 shows 3 and 3600 shows 4.
						skipView.setText("跳过 " + Math.round(l / 1000f));
						Log.d("app_Splash", "onADTick:" + Math.round(l / 1000f));
					}

					@Override
					public void onADExposure() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " splash ads onADExposure");
					}

					@Override
					public void onADLoaded(long expireTimestamp) {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " splash ads onADLoaded");
						adReporter.report(AdConstants.EVENT_LOADED, getCurrentChannel(), currentAdType, null,
								null);
					}

				}, 5000);
				Splash.this.gdtSplashAd.fetchAndShowIn(adContainer);
			}
		});
	}



	/**
	 * Requests a ByteDance splash with an accepted image size of 720x1280 and deep links allowed.
	 * Errors and timeouts report and then fall back to a GDT splash image through
	 * retryFetchSplash. Skip and time-over post CLOSE_ADS.
	 */
	private void fetchByteSplashAd() {
		Log.d("app_Splash", "fetchByteImageAD");
		initAdNative();

		if(TextUtils.isEmpty(mByteDanceSplashId)){
			Log.e("app_Splash", "ByteDanceSplashId is null");
			AdEventReporter.getInstance().report(AdConstants.EVENT_ERROR, AdConstants.CHANNEL_BYTE, AdConstants.TYPE_SPLASH, AdConstants.ERROR_CODE_NO_ID, "ByteDanceSplashId is null");
		}
		//step2:创建广告请求参数AdSlot
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(mByteDanceSplashId)
				.setImageAcceptedSize(720, 1280)
				.setSupportDeepLink(true)
				.build();
		//step3:创建广告请求回调监听
		ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

			@Override
			public void onError(int code, String message) {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " loadSplashAd onError:" + code + " msg:" + message);
				adReporter.report(AdConstants.EVENT_ERROR, getCurrentChannel(), currentAdType, String.valueOf(code),
						message);
				retryFetchSplash();
			}

			@Override
			public void onTimeout() {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + "  onTimeout");
				// A timeout has no SDK code, so it is reported with code 701 and the message "time
				// out".
				adReporter.report(AdConstants.EVENT_ERROR, getCurrentChannel(), currentAdType, String.valueOf(701),
						"time out");
				retryFetchSplash();
			}

			@Override
			public void onSplashAdLoad(TTSplashAd ad) {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + "  onSplashAdLoad");
				// A null ad closes the splash directly and spends no retry.
				if (ad == null) {
					closeByteAd();
					return;
				}
					adReporter.report(AdConstants.EVENT_LOADED, getCurrentChannel(), currentAdType, null,
							null);
					View splashView = ad.getSplashView();
					// Removing every child drops the splash image, ad container and skip view.
					// This is why a later GDT fetch calls initViews first.
					rootLayout.removeAllViews();

					//把SplashView 添加到ViewGroup中
					rootLayout.addView(splashView);
					ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
						@Override
						public void onAdClicked(View view, int type) {
							Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + "  onAdClicked");
							adReporter.report(AdConstants.EVENT_CLICK, getCurrentChannel(), currentAdType, null ,
									null);
						}

						@Override
						public void onAdShow(View view, int type) {
							Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + "  onAdShow");
							adReporter.report(AdConstants.EVENT_SHOW, getCurrentChannel(), currentAdType, null,
									null);
						}

						@Override
						public void onAdSkip() {
							Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + "  onAdSkip");
							adReporter.report(AdConstants.EVENT_SKIP, getCurrentChannel(), currentAdType, null,
									null);
							closeByteAd();
						}

						@Override
						public void onAdTimeOver() {
							Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + "  onAdTimeOver");
							closeByteAd();
						}
					});
			}

		}, 5000);
	}


	/**
	 * Sets the interstitial to autoplay muted with play policy 1, then starts loading. Showing
	 * happens in loadGdtInterstitialAd's onADReceive.
	 */
	private void fetchGdtMovieAd(boolean isportrait) {
		Log.d("app_Splash", "fetchGdtSplashVideoAD");
		gdtInterstitialAd = loadGdtInterstitialAd(isportrait);
		VideoOption videoOption = new VideoOption.Builder()
				.setAutoPlayMuted(true)
				.setAutoPlayPolicy(1)
				.build();
		gdtInterstitialAd.setVideoOption(videoOption);
		gdtInterstitialAd.setVideoPlayPolicy(1);
		gdtInterstitialAd.loadFullScreenAD();
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back keeps the user from leaving the splash by key. The splash then ends only
		// through the ad flow or a close message.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Called when a GDT ad fails. It falls back to a ByteDance splash image, reading this launch's
	 * splash01 or splash03 slot ID first. retryCount is shared with retryFetchSplash and maxRetries
	 * is 2, so the two networks alternate for at most two extra fetches. For example, GDT fails,
	 * ByteDance is tried (count 1) and fails, GDT is tried (count 2) and fails, and then the
	 * activity closes.
	 */
	private void retrySplashOrClose(){
		if(retryCount<maxRetries){
			retryCount++;
			loadByteSplashId();
			handler.sendEmptyMessage(FETCH_BYTE_ADS_IMAGE);
		} else {
			closeGdtAd();
		}
	}

	/**
	 * A counted pause means the user left, for example for an ad's landing page, so coming back
	 * closes the splash instead of resuming the ad.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (hasPaused) {
			Log.d("app_Splash", "onResume and HAS_PAUSE");
			closeAd();
		} else {
			Log.d("app_Splash", "onResume");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("app_Splash", "splash onStop()");
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("app_Splash", "splash onRestart()");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Releases the privacy manager and resets the SdkInitializer instance, so the next splash
	 * starts with new ones.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashFinished = true;
		PrivacyManager.release();
		SdkInitializer.resetInstance();
		Log.d("app_Splash", "Splash activity onDestory");
	}

	/**
	 * closeByteAd, closeGdtAd and closeAd all post CLOSE_ADS, so finish runs from the handler's
	 * queue rather than inside an SDK callback.
	 */
	private void closeByteAd() {
		Log.d("app_Splash", "closeByteAd");
		this.handler.sendEmptyMessage(CLOSE_ADS);
	}

	private void closeGdtAd() {
		Log.d("app_Splash", "closeGdtAd ");
		this.handler.sendEmptyMessage(CLOSE_ADS);
	}

	private void closeAd() {
		Log.d("app_Splash", "closeAd ");
		this.handler.sendEmptyMessage(CLOSE_ADS);
	}
	/**
	 * Called when a ByteDance ad fails. It falls back to a GDT splash image, reading this launch's
	 * slot ID first, and shares the retry budget with retrySplashOrClose. initViews runs first
	 * because a loaded ByteDance splash replaces every child of the old root layout.
	 */
	private void retryFetchSplash(){

		if(retryCount<maxRetries){
			retryCount++;
			initViews();
			loadGdtSplashId();
			handler.sendEmptyMessage(FETCH_GDT_ADS_IMAGE);
		} else {
			closeByteAd();
		}
	}

	/**
	 * One TTAdNative is created on first use and shared by the splash and video fetches.
	 */
	private void initAdNative() {
		if (ttAdNative == null) {
			ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
		}
	}


	/**
	 * The handler passes orientation 2 when portrait and 1 otherwise, and the slot accepts
	 * 1080x1920 images. A load error shows the SDK message in a toast and falls back to a GDT
	 * splash image. A click on the video bar reports a click and closes the splash.
	 */
	private void fetchByteMovieAd(String codeId, int orientation) {
		initAdNative();
		Log.d("app_Splash", "fetchByteVideoAds");
		if(TextUtils.isEmpty(codeId)){
			Log.e("app_Splash", "ByteDanceMovieId is null");
			AdEventReporter.getInstance().report(AdConstants.EVENT_ERROR, AdConstants.CHANNEL_BYTE, AdConstants.TYPE_VIDEO, AdConstants.ERROR_CODE_NO_ID, "ByteDanceMovieId is null");
		}
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setOrientation(orientation)
				.build();

		ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				ToastUtil.show(Splash.this, message);
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " FullVideoAd load error code:" + code + " message:" + message);
				adReporter.report(AdConstants.EVENT_ERROR, getCurrentChannel(), currentAdType, String.valueOf(code),
						message);
				retryFetchSplash();
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " FullVideoAd loaded");
				adReporter.report(AdConstants.EVENT_LOADED, getCurrentChannel(), currentAdType, null,
						null);
				// The loaded ad is stored but not shown yet. onFullScreenVideoCached shows it once
				// the video is cached.
				fullScreenVideoAd = ad;
				fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
					@Override
					public void onAdShow() {
						ToastUtil.show(Splash.this, "FullVideoAd show");
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onAdShow");
						adReporter.report(AdConstants.EVENT_SHOW, getCurrentChannel(), currentAdType, null,
								null);
					}

					@Override
					public void onAdVideoBarClick() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onAdVideoBarClick");
						ToastUtil.show(Splash.this, "FullVideoAd bar click");
						adReporter.report(AdConstants.EVENT_CLICK, getCurrentChannel(), currentAdType, null ,
								null);
						closeByteAd();
					}

					@Override
					public void onAdClose() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onAdClose");
						ToastUtil.show(Splash.this, "FullVideoAd close");
					}

					@Override
					public void onVideoComplete() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onVideoComplete");
						ToastUtil.show(Splash.this, "FullVideoAd complete");
					}

					@Override
					public void onSkippedVideo() {
						Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onSkippedVideo");
						ToastUtil.show(Splash.this, "FullVideoAd skipped");
						adReporter.report(AdConstants.EVENT_SKIP, getCurrentChannel(), currentAdType, null,
								null);
					}
				});
			}

			@Override
			public void onFullScreenVideoCached() {
				ToastUtil.show(Splash.this, "FullVideoAd video cached");
				Log.d("app_Splash", "cur ad channel:" + getCurrentChannel() + " cur ad type:" + currentAdType + " onFullScreenVideoCached");
				adReporter.report(AdConstants.EVENT_LOADED, getCurrentChannel(), currentAdType, null,
						null);
				if(fullScreenVideoAd != null) {
					Log.d("app_Splash", "mttFullVideoAd !=null ");
					// Clearing the field after showing means a second cached callback shows only a
					// toast instead of showing the ad again.
					fullScreenVideoAd.showFullScreenVideoAd(Splash.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
					fullScreenVideoAd = null;
				}else{
					ToastUtil.show(Splash.this, "请先加载广告");
				}
			}
		});
	}


	/**
	 * A two-step chain. Whether phone state is granted or denied, a missing storage permission is
	 * requested next; otherwise permissions are settled. A storage result settles them either way.
	 * Settling sets the pause flag and notifies SdkInitializer.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		if (permissions != null) {
			for (int i = 0; i < permissions.length; i++) {
				Log.d("app_Splash", "onRequestPermissionsResult permission:" + permissions[i]);
			}
		}

		if (requestCode == SdkInitializer.REQUEST_READ_PHONE_STATE) {
			// An empty grantResults array counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("app_Splash", "onRequestPermissionsResult read phone state granted");
				privacyManager.closeReadPhoneStateNoticeDialog();
				if (!SdkInitializer.getInstance(this).hasStoragePermission(this)) {
					SdkInitializer.getInstance(this).requestStoragePermission(this);
				} else {
					markPermissionsSettled();
                    SdkInitializer.getInstance(this).onPermissionsSettled();
				}
			} else {
				Log.d("app_Splash", "onRequestPermissionsResult read phone state failed");
				if (!SdkInitializer.getInstance(this).hasStoragePermission(this)) {
					SdkInitializer.getInstance(this).requestStoragePermission(this);
				} else {
					markPermissionsSettled();
                    SdkInitializer.getInstance(this).onPermissionsSettled();
				}
			}
		} else if (requestCode == SdkInitializer.REQUEST_STORAGE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("app_Splash", "onRequestPermissionsResult read write sdcard granted");
				SdkInitializer.getInstance(this).onPermissionsSettled();
				markPermissionsSettled();
			} else {
				Log.d("app_Splash", "onRequestPermissionsResult read write sdcard failed");
				markPermissionsSettled();
				SdkInitializer.getInstance(this).onPermissionsSettled();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	/**
	 * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
	 * activity alive. Once the reference is cleared, messages are dropped. It is created in
	 * onCreate, so it uses the main thread's looper.
	 */
	private static class SplashHandler extends Handler {
		WeakReference<Splash> activityRef;

		public SplashHandler(Splash splash) {
			activityRef = new WeakReference<>(splash);
		}

		@Override
		public void handleMessage(Message msg) {
			final Splash activity = activityRef.get();
			// Only SHOW_AD goes through this resolution. Other codes skip it and go straight to
			// the switch below.
			if (msg.what == SHOW_AD && activity != null) {
				// If the ad SDK is not initialised yet, the handler thread sleeps 500 ms and then
				// initialises it before reading the config.
				if(!AppUtil.getAdSdkInitStatus()){
					Log.d("app_Splash", "ads sdk not init");
					try{
						Thread.sleep(500);
						//init ads sdk
						AppUtil.adSdkInit(activity.getApplicationContext());
					}catch (InterruptedException e){
						e.printStackTrace();
					}
				}
				boolean useAds = AdUtil.getShowAdsStatus(activity.getApplicationContext());
				Log.d("app_Splash", "showAds:" + useAds);
				// Rewriting msg.what lets the one switch below run the resolved case in the same
				// call. For example, channel CHANNEL_GDT with TYPE_VIDEO becomes
				// FETCH_GDT_ADS_VIDEO after the GDT video ID is loaded.
				if (!useAds) {
					msg.what = NO_ADS;
				} else {
					final AdConfig cfg ;
					if(activity.isSplash03){
						cfg = AdUtil.generateSplash03Advertiser();
					} else {
						cfg = AdUtil.generateSplash01Advertiser();
					}
					Log.d("app_Splash", "adShowCfg:" + cfg.toString());
					String adSource = cfg.channel;
					String adType = cfg.adType;
					if (adSource.equals(AdConstants.CHANNEL_BYTE))
					{
						if (adType.equals(AdConstants.TYPE_VIDEO)) {
							msg.what = FETCH_BYTE_ADS_VIDEO;
							activity.loadByteMovieId();
						} else {
							msg.what = FETCH_BYTE_ADS_IMAGE;
							activity.loadByteSplashId();
						}
					}  else if (adSource.equals(AdConstants.CHANNEL_GDT)) {
						if (adType.equals(AdConstants.TYPE_VIDEO)) {
							msg.what = FETCH_GDT_ADS_VIDEO;
							activity.loadGdtMovieId();
						} else {
							msg.what = FETCH_GDT_ADS_IMAGE;
							activity.loadGdtSplashId();
						}
					} else if (adSource.equals(AdConstants.CHANNEL_ADINALL)) {
						if (adType.equals(AdConstants.TYPE_VIDEO)) {
							// Both ad types map to the same code, which the switch accepts without
							// starting a fetch.
							msg.what = FETCH_ADINALL_ADS_VIDEO;
						} else {
							msg.what = FETCH_ADINALL_ADS_VIDEO;
						}
					} else {
						// Any channel not matched above is treated as a ByteDance video.
						msg.what = FETCH_BYTE_ADS_VIDEO;
						activity.loadByteMovieId();
					}
				}
			}

			// Orientation is read once here. The video cases use it to pick the slot orientation
			// and the GDT ad.
			if (activity != null) {
				boolean isPortrait = AdUtil.isAppScreenPortrait(activity);
				Log.d("app_Splash", "portrait:" + isPortrait);
				switch (msg.what) {
					case NO_ADS:
						//延时关闭
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(2000);
									activity.finish();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						});
						t.start();
						break;
					// Each fetch case loads its slot ID only when the static field is still empty;
					// SHOW_AD and the retries have already read this launch's ID. If the ID is still
					// empty after loading, the activity finishes and no request is made.
					case FETCH_BYTE_ADS_IMAGE:
						if (TextUtils.isEmpty(mByteDanceSplashId)) {
							activity.loadByteSplashId();
						}

						if (TextUtils.isEmpty(mByteDanceSplashId)) {
							activity.finish();
							return;
						}
						//byte ad
						currentChannel = AdConstants.CHANNEL_BYTE;
						currentAdType = AdConstants.TYPE_SPLASH;
						currentPlatform = bytePlatformTag;
						activity.fetchByteSplashAd();
						break;
					case FETCH_GDT_ADS_IMAGE:
						if (TextUtils.isEmpty(mGdtSplashId)) {
							activity.loadGdtSplashId();
						}

						if (TextUtils.isEmpty(mGdtSplashId)) {
							activity.finish();
							return;
						}
						//gdt ad
						currentChannel = AdConstants.CHANNEL_GDT;
						currentAdType = AdConstants.TYPE_SPLASH;
						currentPlatform = gdtPlatformTag;
						activity.fetchGdtSplashAd();
						break;
					case FETCH_BYTE_ADS_VIDEO:
						if (TextUtils.isEmpty(mByteDanceMovieId)) {
							activity.loadByteMovieId();
						}

						if (TextUtils.isEmpty(mByteDanceMovieId)) {
							activity.finish();
							return;
						}

						//bytedance ad
						currentChannel = AdConstants.CHANNEL_BYTE;
						currentAdType = AdConstants.TYPE_VIDEO;
						currentPlatform = bytePlatformTag;
						if (isPortrait) {
							activity.fetchByteMovieAd(mByteDanceMovieId, 2);
						} else {
							activity.fetchByteMovieAd(mByteDanceMovieId, 1);
						}
						break;
					case FETCH_GDT_ADS_VIDEO:
						if (TextUtils.isEmpty(mGdtMovieId)) {
							activity.loadGdtMovieId();
						}

						if (TextUtils.isEmpty(mGdtMovieId)) {
							activity.finish();
							return;
						}
						//gdt ad
						currentChannel = AdConstants.CHANNEL_GDT;
						currentAdType = AdConstants.TYPE_VIDEO;
						currentPlatform = gdtPlatformTag;
						activity.fetchGdtMovieAd(isPortrait);
						break;
					case FETCH_ADINALL_ADS_VIDEO:
						break;
					// Every close path posts this code, and the splash ends here.
					case CLOSE_ADS:
						activity.finish();
						break;
				}
			}
		}
	}
}
