/*
 * Runs a fullscreen splash screen that checks a fixed list of five permissions before moving on to
 * MainActivity. init fills needRequestPermissions, then checkPermissions finds the ones still
 * denied on Android 6.0 and later and asks for only those. It keeps that subset in needRPData so
 * that onRequestPermissionsResult can judge the system's answer. When nothing is missing, the API
 * level is older, or every requested permission is granted, jumpToMainActivity waits one second
 * and opens MainActivity. If any permission is denied, a toast is shown and the screen stays open.
 */
package com.calnovex.xxmdzs.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calnovex.xxmdzs.R;
import com.calnovex.xxmdzs.base.BaseActivity;
import com.calnovex.xxmdzs.mvp.BasePresenter;
import com.calnovex.xxmdzs.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    /**
     * Ties the requestPermissions call to its case in onRequestPermissionsResult; results with any
     * other code are ignored.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * 需要进行检测的权限数组
     */
    private List<String> needRequestPermissions = new ArrayList<>();

    /**
     * 还未开启的权限
     */
    private ArrayList<String> needRPData;

    @Override
    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before checkPermissions, or the list is empty, nothing is found missing and the
        // app jumps straight to the main screen.
        addPermissions();
        checkPermissions();
    }

    private void addPermissions(){
        LogUtil.i("addPermissions()");
        needRequestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        needRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        needRequestPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        needRequestPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        needRequestPermissions.add(Manifest.permission.READ_PHONE_STATE);
    }

    private void checkPermissions(){
        LogUtil.i("checkPermissions()");
        /**
         * 判断是否为android6.0系统版本，如果是，需要动态添加权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needRPData = checkAllPermissions();
            // An empty list means every listed permission is already granted, so no system dialog
            // is shown.
            if(needRPData == null || needRPData.size() == 0){
                jumpToMainActivity();
            }
            else {
                LogUtil.i("onCreate() 请求权限的数量为: " + needRPData.size());
                // needRPData was set just above, and the result handler compares the returned
                // permissions against it.
                requestPermissions(needRPData.toArray(new String[needRPData.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {
            jumpToMainActivity();
        }
    }

    /**
     * Keeps list order and returns only permissions that are still denied; for example, with both
     * storage permissions granted it returns network state, Wi-Fi state and phone state.
     */
    public ArrayList<String> checkAllPermissions(){
        LogUtil.i("checkAllPermissions()");
        ArrayList<String> needRPData = new ArrayList<>();
        for (String permission : needRequestPermissions) {
            if (checkMyPermission(permission)) {
                needRPData.add(permission);
            }
        }

        return needRPData;
    }
    /**
     *  检查指定的权限是否未被授予
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkMyPermission(String permission) {
        LogUtil.i("checkPermission() permission = " + permission);
        // Returns true when the permission is denied, which is what makes checkAllPermissions
        // collect it; checkSelfPermission needs API 23.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult() requestCode = " + requestCode);
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // The flag stays true only while no permission from needRPData
                // came back denied. grantResults is indexed in step with permissions. Empty arrays
                // leave it true, so the app also moves on to the main screen.
                boolean isAllGranted = true;
                for (int i=0; i < permissions.length; i++){
                    String permission = permissions[i];
                    if(!isAllGranted){
                        break;
                    }
                    // Only permissions that were asked for in needRPData can clear the flag.
                    for(String permissionTemp : needRPData){
                        if(permission.equals(permissionTemp) && grantResults[i] == PackageManager.PERMISSION_DENIED){
                            isAllGranted = false;
                            break;
                        }
                    }
                }
                if(isAllGranted){
                    jumpToMainActivity();
                }
                else {
                    // The activity stays open with no retry, so the user must grant access in
                    // settings and relaunch.
                    Toast.makeText(WelcomeActivity.this,"权限请求失败请进入设置界面授权",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void jumpToMainActivity(){
        LogUtil.i("jumpToMainActivity()");
        // The one-second delay keeps the splash visible, and finish stops Back from returning
        // here.
        new Handler().postDelayed(() -> {
            openActivity(MainActivity.class);
            finish();
        }, 1000);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected BasePresenter setPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
