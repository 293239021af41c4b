/*
 * Demo screen that loads and shows a rewarded video ad. The user types a placement id, or picks
 * one from the spinner, and presses load; load builds a fresh RewardVideoAD and requests it. The
 * activity is its own ad listener, so onADLoad and onVideoCached set the adLoaded and videoCached
 * flags. The show button checks adLoaded before it proceeds. Showing also needs an ad that has not
 * been shown yet and is not about to expire; otherwise a toast says which condition failed. A
 * third button switches the requested screen orientation.
 */
package com.fenvilin.sorrow.example;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ads.demo.R;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.fenvilin.edifier.utils.AdUtil;

import java.util.Map;

public class GdtRewardVideo extends Activity implements
    AdapterView.OnItemSelectedListener, RewardVideoADListener {

  private static final String TAG = "GdtRewardVideo";
  private EditText positionIdInput;
  private RewardVideoAD rewardVideoAD;
  /**
   * Set to false each time a load starts and to true only in onADLoad; the show button checks it.
   */
  private boolean adLoaded;
  private boolean videoCached;
  private Spinner spinner;
  private SpinnerAdapter adapter;

  /**
   * The spinner labels come from the reward_video array. Selecting one copies the entry at the
   * same index of reward_video_value into the id field, so the two arrays must stay aligned by
   * index.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mabi_activity_gdt_reward_video);
    positionIdInput = findViewById(R.id.position_id);
    spinner = findViewById(R.id.id_spinner);
    adapter = new SpinnerAdapter(
        this,
        android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.reward_video));
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(this);
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.load_ad_button:
        // Each load press replaces any previous ad object. The placement id text and the volume
        // checkbox are read at the moment of the press.
        rewardVideoAD = new RewardVideoAD(this,
            AdUtil.getGdtAppId(this),
            positionIdInput.getText().toString(), this,
            ((CheckBox) findViewById(R.id.volume_on_checkbox)).isChecked());
        // The flags are reset before loadAD, so a success from the previous ad cannot enable
        // showing the new one.
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
        break;
      case R.id.show_ad_button:
        if (adLoaded && rewardVideoAD != null) {
          if (!rewardVideoAD.hasShown()) {
            // Safety margin: the ad counts as expired 1000 ms before its expiry timestamp. For
            // example, with expiry at 50000 ms of elapsed realtime, showing works only while the
            // clock reads below 49000.
            long delta = 1000;
            // only show the ad while it has not expired yet
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
              rewardVideoAD.showAD();
            } else {
              Toast.makeText(this, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG)
                  .show();
            }
          } else {
            Toast.makeText(this, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
          }
        } else {
          Toast.makeText(this, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.change_orientation_button:
        // Only portrait and landscape are switched; any other reported orientation leaves the
        // requested orientation unchanged.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
          this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onReward(Map<String, Object> map) {
  }

  @Override
  public void onADLoad() {
    adLoaded = true;
    // The eCPM and eCPM level are read only after a successful load, then shown in a toast and
    // logged.
    Toast.makeText(
        this, "加载成功 eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = "
            + rewardVideoAD.getECPMLevel(), Toast.LENGTH_LONG).show();
    Log.d(TAG, "eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = "
        + rewardVideoAD.getECPMLevel());
  }

  @Override
  public void onVideoCached() {
    videoCached = true;
    Log.i(TAG, "onVideoCached");
  }

  @Override
  public void onADShow() {
    Log.i(TAG, "onADShow");
  }

  @Override
  public void onADExpose() {
    Log.i(TAG, "onADExpose");
  }

  @Override
  public void onADClick() {
    // Reads clickUrl from the ad's extras map; if the key is absent, the log shows null.
    String clickUrl = (String) rewardVideoAD.getExts().get("clickUrl");
    Log.i(TAG, "onADClick clickUrl: " + clickUrl);
  }

  @Override
  public void onVideoComplete() {
    Log.i(TAG, "onVideoComplete");
  }

  @Override
  public void onADClose() {
    Log.i(TAG, "onADClose");
  }

  @Override
  public void onError(AdError adError) {
    // Shows the error code and message in a retry toast. adLoaded stays false after a failed load,
    // because it was cleared when the load started, so showing stays blocked.
    Toast.makeText(
        this,
        "加载失败，请重新加载或过一会再加载，轻不要多次重复加载，"
            + "错误信息：error code:"
            + adError.getErrorCode()
            + " msg:"
            + adError.getErrorMsg(), Toast.LENGTH_LONG)
        .show();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The adapter records the selected position before the id field is overwritten.
    adapter.setSelectedPosition(position);
    positionIdInput.setText(
        getResources().getStringArray(R.array.reward_video_value)[position]);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
