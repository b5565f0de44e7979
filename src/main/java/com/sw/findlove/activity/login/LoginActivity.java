/*
 * Entry login screen: its button opens MobileLoginActivity. Meanwhile it takes one AMap location
 * fix and stores it in UserConfig as "province-city" text. Permissions are asked in a chain,
 * storage first and then location from onRequestPermissionsResult. showLocation runs once location
 * is granted or when no request is needed. A static ACTIVITY reference lets later login screens
 * finish this one.
 */
package com.sw.findlove.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sw.findlove.R;
import com.sw.findlove.base.BaseActivity;
import com.sw.findlove.common.UserConfig;
import com.sw.findlove.presenter.LoginPresenter;
import com.sw.findlove.ui.LoginView;
import com.sw.findlove.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {

    private Button loginBtn;

    /**
     * Requested with code 100; location is requested separately with code 200.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public AMapLocationClient locationClient = null;

    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only successful fixes are stored, with the province and city suffixes stripped; e.g.
            // "广东省" and "广州市" become "广东-广州".
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                UserConfig.setSpLocation(aMapLocation.getProvince().replace("省", "") + "-" + aMapLocation.getCity().replace("市", ""));
            }
        }
    };

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Set in onCreate and cleared in onDestroy so that CodeLoginActivity can close this screen
     * after login.
     */
    public static LoginActivity ACTIVITY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ACTIVITY=this;
        bindView();
        Log.e("tete", getSHA1(getApplicationContext()));

        // API 22 and above go through the permission chain, while older versions start locating
        // directly.
        if (Build.VERSION.SDK_INT > 21) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // 定位权限在存储权限的结果回来后再申请(回调里),同时发出的第二个申请会被拒绝
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 100);
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Location is requested only when neither fine nor coarse is granted; either one
                // is enough to go straight to showLocation.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            } else {
                showLocation();
            }
        } else {
            showLocation();
        }
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    private void bindView() {
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        // Clears any stored location, so the value stays empty if locating is denied or fails.
        UserConfig.setSpLocation("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                MobclickAgent.onEvent(getApplicationContext(), "home_login_click");
                startActivity(new Intent(LoginActivity.this, MobileLoginActivity.class));
                break;
        }
    }

    public void showLocation() {
        // The client is kept in a field so that onDestroy can release it.
        locationClient = new AMapLocationClient(getApplicationContext());

        locationClient.setLocationListener(locationListener);

        mLocationOption = new AMapLocationClientOption();
        // Asks for a single fix with address lookup enabled, so province and city are filled, and
        // a 30-second HTTP timeout.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(30000);

        locationClient.setLocationOption(mLocationOption);

        locationClient.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the storage request (code 100), location is requested next if it is still missing;
        // otherwise locating starts. The storage result itself is not checked.
        if (requestCode == 100 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else if (requestCode == 100) {
            showLocation();
        }
        if (requestCode == 200) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLocation();
            } else {
                ToastUtil.getInstance().showShortToast("未开启定位权限,请手动到设置去开启权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // Cleared only if it still points to this instance, so a newer instance's reference
        // survives.
        if (ACTIVITY == this) {
            ACTIVITY = null;
        }
    }
}
