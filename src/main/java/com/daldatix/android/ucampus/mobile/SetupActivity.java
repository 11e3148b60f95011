package com.daldatix.android.ucampus.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.daldatix.android.ucampus.mobile.Utils.SDCard;
import com.daldatix.android.ucampus.mobile.Utils.SharedPreferencesUtil;

/**
 * 설정 화면 ("prefix:DownDirSet"): the download path (0 = internal, 1 = external, offered only
 * when removable storage is writable) and Wi-Fi-only downloading (1 = on, 0 = off). Each change
 * is saved at once.
 */
public class SetupActivity extends AppCompatActivity {

    /**
     * Application context, set in onCreate before initView runs. The listeners keep it rather than
     * the activity.
     */
    private Context mContext = null;

    /**
     * initView
     */
    private void initView() {

        Button closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /* 다운로드 경로 start */
        RadioGroup pathGroup = findViewById(R.id.download_path_group);
        RadioButton internalRadio = findViewById(R.id.internal_path_radio);
        RadioButton externalRadio = findViewById(R.id.external_path_radio);

        internalRadio.setText(getString(R.string.internal_memory_path) + SDCard.getPlayPath(mContext));

        // Null when no mounted removable card is found.
        String extWritePath = SDCard.getExternalWritablePath(mContext);
        if (extWritePath != null && extWritePath.length() > 0) {
            externalRadio.setText(getString(R.string.external_memory_path) + SDCard.getExternalPlayPath(extWritePath));

            // The stored choice is shown only when a card is writable. Any value but 1 selects
            // internal.
            if (SharedPreferencesUtil.getInstance().getDownloadPathPref(mContext) == 1) {
                externalRadio.setChecked(true);
            } else {
                internalRadio.setChecked(true);
            }
        } else {
            // 외장 메모리가 없으면 내장만 선택 가능 (다운로드도 내장에 저장된다)
            externalRadio.setEnabled(false);
            // No listener is registered yet, so the stored path preference is not rewritten here.
            // A stored 1 stays 1 while no card is present.
            internalRadio.setChecked(true);
        }

        // 초기 선택 후에 등록해서 사용자가 바꾼 것만 저장
        pathGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button but the external one is saved as 0 (internal).
                int path = (checkedId == R.id.external_path_radio) ? 1 : 0;
                SharedPreferencesUtil.getInstance().setDownloadPathPref(mContext, path);
            }
        });
        /* 다운로드 경로 end */

        /* Wi-Fi에서만 다운로드 start */
        SwitchCompat wifiSwitch = findViewById(R.id.wifi_only_switch);

        // 1만 사용으로 본다 (MainActivity, VideoListActivity, WnManager, BroadcastReceiver와 같게)
        wifiSwitch.setChecked(SharedPreferencesUtil.getInstance().getWifiPref(mContext) == 1);

        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved as an int, 1 for on and 0 for off, the same form getWifiPref is read in
                // above.
                SharedPreferencesUtil.getInstance().setWifiPref(mContext, isChecked ? 1 : 0);
            }
        });
        /* Wi-Fi에서만 다운로드 end */
    }


    /**
     * Override method start
     ****************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        mContext = getApplicationContext();

        initView();
    }
}
