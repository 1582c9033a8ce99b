/*
 * Runs a short-lived activity that, on API 23 and above, checks four runtime permissions, asks the
 * system for any that are missing, and closes once there is nothing to ask or the answer arrives.
 * onCreate picks the path by API level. checkAndRequestPermissions builds the missing list and
 * then either finishes or starts the request. onRequestPermissionsResult then tests only
 * phone-state and external-storage access; if either is still denied, it shows a toast and opens
 * this app's system settings page before finishing.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ApplyPermissions extends Activity {
    /**
     * Request code matched in onRequestPermissionsResult, so only answers to this activity's own
     * request are handled.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    //需要申请的权限
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * 检查并申请应用的各项权限
     */
    private void checkAndRequestPermissions() {
        // Each check adds one missing permission, so the list keeps this order: phone state,
        // storage, calendar, fine location. With all four granted it stays empty.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        //定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);


        //如果需要的权限都已经有了，那么直接调用SDK
        if (mNeedRequestPMSList.size() == 0) {
            Log.e("PermissionLog", "权限都已经有了，那么直接调用SDK请求广告。");
            finish();
        } else {
            //否则申请缺少的权限
            // The answer arrives in onRequestPermissionsResult with this code; when nothing is
            // missing, no request is made and that callback does not run.
            ActivityCompat.requestPermissions(this, mNeedRequestPMSList.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);

        }
    }

    /**
     * 判断是否已经赋予SDK必须的权限
     */
    private boolean hasNecessaryPMSGranted() {
        // Only these two of the four requested permissions decide success; calendar and location
        // may be denied without bringing up the settings prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        Log.e("PermissionLog", "Build.VERSION.SDK_INT" + Build.VERSION.SDK_INT);
        // Below API 23, permissions are granted at install time, so the activity closes without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            Log.i("Apply", "======  API < 23 " + Build.VERSION.SDK_INT);
        }else{
            checkAndRequestPermissions();

            Log.i("Apply", "======  API >= 23 " + Build.VERSION.SDK_INT);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers carrying any other request code are ignored, and the activity stays open.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {
                Log.e("PermissionLog", "应用已经获得SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限，直接请求广告。");
            } else {
                //无读取设备标识符权限，申请失败
                Toast.makeText(ApplyPermissions.this, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                //引导用户至设置界面打开相关权限
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" scheme plus this app's package name makes the app-details screen
                // open for this app instead of some other one.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }

            // Called on both outcomes, so the activity closes whether or not the permissions were
            // granted; a return from the settings screen is not observed here.
            finish();
        }
    }

}
