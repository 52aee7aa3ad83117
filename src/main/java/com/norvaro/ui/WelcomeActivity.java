/*
 * Splash screen that logs the push registration id and the UMENG_CHANNEL manifest value on
 * creation. Each time it resumes, it fades the logo in over 1.5 seconds. When the fade ends it
 * opens the login screen if no login key is stored, or the main screen if one is, and then
 * finishes. getVersionNameGamm reads the package version name into a local value.
 */
package com.norvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import norvaro.legacy.Ex;
import com.norvaro.R;
import com.norvaro.ui.base.BaseActivity;
import com.norvaro.ui.tab.MainActivity;
import com.norvaro.core.Const;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

public class WelcomeActivity extends BaseActivity  {

    private ImageView mImageView;
    private BitmapUtils mBitmapUtils;

    public static Context mCtx;
    private static final String PERMISSION_WRITEN = "com.android.launcher.permission.WRITE_SETTINGS";
    private RelativeLayout mNorvaroLogoLayout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvaro_welcome);
        mNorvaroLogoLayout = (RelativeLayout) findViewById(R.id.norvaro_welcome_first_entry);
        // Set before use, because the push id lookup here and the preference read at animation end
        // both take mCtx.
        mCtx=this;
        String str = JPushInterface.getRegistrationID(mCtx);
        LogUtils.e("--------str---"+str);
    	//获取友盟配置的渠道号
    	ApplicationInfo appInfo ;
			try {
				appInfo = this.getPackageManager()
				        .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				// The channel comes from the manifest meta-data read with GET_META_DATA, and it is
				// only logged.
				String msg=appInfo.metaData.getString("UMENG_CHANNEL");
				LogUtils.e(" msg=================== == "+msg);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} 
		
    }

    @Override
    protected void onResume() {
    	// Tells the push SDK that the screen has resumed, alongside the normal lifecycle call.
    	JPushInterface.onResume(this);
        super.onResume();
	    
        // Built anew on every resume, so returning to this screen replays the fade from fully
        // transparent to opaque over 1500 ms.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(1500);
		mNorvaroLogoLayout.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				//判断用户账号是否登录
				String key = Ex.Perference(mCtx).getString(Const.PREFENCES.LOGINKEY);
            	// StringUtils.isEmpty is true for null or "". The login key is written by the
            	// login screen after a successful login.
            	if(StringUtils.isEmpty(key)){
            		 Intent intent = new Intent(WelcomeActivity.this, NorvaroLoginActivity.class);
                     WelcomeActivity.this.startActivity(intent);  //进入登录页
            	}else{
                    Intent mIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                    WelcomeActivity.this.startActivity(mIntent);  //进入首页
            	}
            	// Finishing the splash keeps Back on the next screen from returning here.
            	WelcomeActivity.this.finish();
			}
		});
		
    }
    
    /**
    *获取版本号
    */
    public void getVersionNameGamm() {  
        try {  
            PackageManager pm = this.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);  
            // The version name is held only in this local variable.
            String version = pi.versionName;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
    }
	
	@Override
    protected void onPause() {
        super.onPause();
    }

	
}
