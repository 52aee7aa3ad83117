/*
 * Shows a web shop page inside the shop SDK's browser view and keeps the shop's signed-in user in
 * step with the app's. setupData loads the fixed shop address and subscribes to the browser's
 * user-info event. When the page asks for the user, a logged-in user is pushed to the SDK by
 * syncYzUser; otherwise the login screen is opened for a result. onActivityResult syncs after a
 * successful login, leaves the shop if login was cancelled, and passes any other result to the
 * browser. The hardware back key and the toolbar back both step back through the web history
 * before closing the screen.
 */
package norvaro.ui.tabMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvaro.R;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.UserInfoEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;

import norvaro.app.App;
import norvaro.base.BaseActivity;
import norvaro.base.BasePresenterActivity;
import norvaro.bean.User;
import norvaro.ui.login.LoginActivity;
import norvaro.util.LogUtils;
import norvaro.util.StringUtils;

public class ShopActivity extends BasePresenterActivity {

    private static final String TAG = ShopActivity.class.getSimpleName();
    private static final String shopUrl = "https://h5.koudaitong.com/v2/showcase/homepage?alias=1ehxzbvcc";
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.webview)
    YouzanBrowser webview;
    private BackListener backListener;
    /**
     * Request code for the login screen, so onActivityResult can tell a login result from the
     * browser's own results, which arrive under any other code.
     */
    public static final int REQUEST_LOGIN = 0x10;
    @Override
    public void setupView() {
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        // Handed to the toolbar so its back arrow moves through the web history the same way the
        // back key does.
        backListener = new BackListener();
        initToolbar("商城", backListener);
    }

    @Override
    public void setupListener() {

    }

    @Override
    public void setupData() {
        webview.loadUrl(shopUrl);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The browser raises this event when the shop page needs the user. It is answered here by
        // syncing, or later in onActivityResult once a login finishes.
        webview.subscribe(new UserInfoEvent() {
            @Override
            public void call(IBridgeEnv iBridgeEnv) {
                if (App.isLogin()) {
                    syncYzUser();
                }else{
                    Intent intent = new Intent(ShopActivity.this, LoginActivity.class);
                    startActivityForResult(intent,REQUEST_LOGIN);//返回进入商城
                }
            }
        });

    }

    @Override
    public void setPresenter(Object presenter) {

    }



    /**
     * 同步有赞商城登陆用户
     */
    private void syncYzUser() {

        // Reached only after an isLogin check or an OK login result, so an app user is expected to
        // be present here.
        User mUser = App.getmUser();

        YouzanUser user = new YouzanUser();
        // The numeric id is turned into text by concatenation, so id 42 is sent as "42".
        user.setUserId(mUser.getId() + "");
        // Blank nickname or phone values are left unset rather than sent empty; a nickname fills
        // both the nickname and the user name.
        if(!StringUtils.isEmpty(mUser.getNickName())){
            user.setNickName(mUser.getNickName());
            user.setUserName(mUser.getNickName());
        }
        if(!StringUtils.isEmpty(mUser.getMobilePhone())){
            user.setTelephone(mUser.getMobilePhone());
        }
        user.setGender(mUser.getGender());
        YouzanSDK.syncRegisterUser(webview, user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                syncYzUser();
            } else {
                // Without a login the shop cannot get its user, so the screen backs out.
                onBackPressed();
            }
        } else {
            webview.isReceiveFileForWebView(requestCode, data);// 处理选择文件的返回值；
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 处理Android返回键，调用有赞pageCanGoBack()页面内返回方法。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Key-down and repeat events are swallowed, so the step back happens once, on release.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            LogUtils.i(TAG, "goback:" + webview.pageCanGoBack());
            // Goes back inside the web history when there is a page to return to, and otherwise
            // closes the screen.
            if (webview != null && webview.pageCanGoBack()) {
                //返回上一个页面
                webview.pageGoBack();
            } else {
                finish();
            }
            // Returning true stops the default back handling, which would otherwise also close the
            // screen after a web step back.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Toolbar back action, passed to initToolbar in setupView; it mirrors the back-key logic in
     * dispatchKeyEvent.
     */
    private class BackListener implements  BaseActivity.InterBackListener{

        @Override
        public void back() {
            if (webview != null && webview.pageCanGoBack()) {
                //返回上一个页面
                webview.pageGoBack();
            } else {
                finish();
            }
        }
    }

}
