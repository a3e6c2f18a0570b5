/*
 * Runs a login screen with account and password inputs that each have a clear icon, a
 * remember-password toggle, links to the forgot-password and register screens, and QQ and Weibo
 * authorization through UMShareAPI. onCreate sets the layout and title, fills the view fields,
 * then initView attaches listeners and prefills the saved account, plus the password when
 * remembering is on. The login tap strips spaces, checks both fields and posts them to MyUrl.LOGIN
 * using the HttpUtils from GetHttp. On response code 0 it stores the user id, a refresh flag and
 * the client's cookie store in PublicStaticData, saves the credentials if remembering is on, and
 * opens CenterActivity or MainWebActivity depending on the "flag" extra. onActivityResult hands
 * results to UMShareAPI, and umAuthListener reports authorization outcomes as toasts.
 */
package com.dranerex.wotao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dranerex.wotao.R;
import com.dranerex.wotao.bean.LoginBean;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.GetHttp;
import com.dranerex.wotao.utils.PublicStaticData;
import com.dranerex.wotao.utils.SystemUtils;

import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned directly by LoginActivity$$ViewInjector, so they cannot be
     * private, and they are null until ButterKnife.inject runs.
     */
    @InjectView(R.id.login_activity_account_edit)
    EditText loginActivityAccountEdit;
    @InjectView(R.id.login_activity_account_close_iv)
    ImageView loginActivityAccountCloseIv;
    @InjectView(R.id.login_activity_pass_edit)
    EditText loginActivityPassEdit;
    @InjectView(R.id.login_activity_pass_close_iv)
    ImageView loginActivityPassCloseIv;
    @InjectView(R.id.login_activity_remember_pass_iv)
    ImageView loginActivityRememberPassIv;
    @InjectView(R.id.login_activity_forget_pass_tv)
    TextView loginActivityForgetPassTv;
    @InjectView(R.id.login_activity_remember_pass_lay)
    LinearLayout loginActivityRememberPassLay;
    @InjectView(R.id.login_activity_login_lay)
    LinearLayout loginActivityLoginLay;
    @InjectView(R.id.login_activity_register_tv)
    TextView loginActivityRegisterTv;
    @InjectView(R.id.login_activity_qq_iv)
    ImageView loginActivityQqIv;
    @InjectView(R.id.login_activity_weibo_iv)
    ImageView loginActivityWeiboIv;
    /******获取到的东西***/
    private String account;//账号
    private String pass;//密码
    /**
     * Kept as a field so onSuccess can take the cookie store from the same client that sent the
     * login request.
     */
    private HttpUtils http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_login);
        getMyTitle().setText(R.string.login_activity_title);
        // The view fields are filled here, and initView dereferences them immediately, so the
        // order matters.
        ButterKnife.inject(this);
        initView();
    }

    /**
     * 初始化参数，加载点击事件
     */
    private void initView() {
        // All eight clickable views share one listener; onClick tells them apart by view id.
        loginActivityAccountCloseIv.setOnClickListener(this);
        loginActivityPassCloseIv.setOnClickListener(this);
        loginActivityRememberPassLay.setOnClickListener(this);
        loginActivityForgetPassTv.setOnClickListener(this);
        loginActivityLoginLay.setOnClickListener(this);
        loginActivityRegisterTv.setOnClickListener(this);
        loginActivityQqIv.setOnClickListener(this);
        loginActivityWeiboIv.setOnClickListener(this);

        //账号文本框的文字改变事件，获取文本框的字符数
        loginActivityAccountEdit.addTextChangedListener(new TextWatcher() {
            // temp is assigned in beforeTextChanged, which runs before afterTextChanged on every
            // edit, so it is set by the time it is read.
            public CharSequence temp;//监听前的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() != 0) {//有字符，显示关闭按钮
                    loginActivityAccountCloseIv.setVisibility(View.VISIBLE);
                } else {
                    loginActivityAccountCloseIv.setVisibility(View.GONE);
                }
            }
        });
        // While focused, the clear icon shows only when the text is non-empty after removing
        // spaces; for example "  " hides it. Losing focus always hides it.
        loginActivityAccountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果获取到焦点，显示清空文本按钮，否则不显示
                if (hasFocus) {
                    if (loginActivityAccountEdit.getText().toString().replace(" ", "").isEmpty()) {
                        loginActivityAccountCloseIv.setVisibility(View.GONE);
                    } else {
                        loginActivityAccountCloseIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    loginActivityAccountCloseIv.setVisibility(View.GONE);
                }
            }
        });

        //密码文本框的文字改变事件，获取文本框的字符数
        loginActivityPassEdit.addTextChangedListener(new TextWatcher() {
            // The same scheme as the account field, driving the password clear icon.
            public CharSequence temp;//监听前的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() != 0) {//有字符，显示关闭按钮
                    loginActivityPassCloseIv.setVisibility(View.VISIBLE);
                } else {
                    loginActivityPassCloseIv.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the account focus rule for the password field and its clear icon.
        loginActivityPassEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果获取到焦点，显示清空文本按钮，否则不显示
                if (hasFocus) {
                    if (loginActivityPassEdit.getText().toString().replace(" ", "").isEmpty()) {
                        loginActivityPassCloseIv.setVisibility(View.GONE);
                    } else {
                        loginActivityPassCloseIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    loginActivityPassCloseIv.setVisibility(View.GONE);
                }
            }
        });

        //获取上次保存的"账号"，和是否记住密码
        loginActivityAccountEdit.setText(SystemUtils.getAccount(this));
        // The TextWatchers are already attached, so the prefilled text runs them and updates the
        // clear icons. The password is restored only when the stored remember flag is true.
        if (SystemUtils.getIsRememb(this)) {
            loginActivityRememberPassIv.setBackgroundResource(R.mipmap.remember_pass_yes_iv);
            loginActivityPassEdit.setText(SystemUtils.getPass(this));
        } else {
            loginActivityRememberPassIv.setBackgroundResource(R.mipmap.remember_pass_no_iv);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_activity_account_close_iv://清除账号
                // Clearing the text also runs the TextWatcher; the explicit GONE hides the icon
                // regardless of its result.
                loginActivityAccountEdit.setText("");
                loginActivityAccountCloseIv.setVisibility(View.GONE);
                break;

            case R.id.login_activity_pass_close_iv://清除密码
                loginActivityPassEdit.setText("");
                loginActivityPassCloseIv.setVisibility(View.GONE);
                break;

            case R.id.login_activity_remember_pass_lay://记住密码
                // The toggle reads the stored flag rather than a field, so the icon always follows
                // the saved setting. It takes effect when login saves credentials after a
                // successful response.
                if (SystemUtils.getIsRememb(this)) {//如果是yes,改成no,，否则反之
                    SystemUtils.setIsRememb(false, this);//设置为false
                    loginActivityRememberPassIv.setBackgroundResource(R.mipmap.remember_pass_no_iv);
                } else {
                    SystemUtils.setIsRememb(true, this);//设置为true
                    loginActivityRememberPassIv.setBackgroundResource(R.mipmap.remember_pass_yes_iv);
                }
                break;

            case R.id.login_activity_forget_pass_tv://忘记密码
                Intent intent = new Intent(getApplicationContext(), ForgetPassWordActivity.class);
                startActivity(intent);
                break;

            case R.id.login_activity_login_lay://登录
                // The stripped values are both checked and sent, so spaces typed inside the
                // account or password never reach the server.
                account = loginActivityAccountEdit.getText().toString().replace(" ", "");
                pass = loginActivityPassEdit.getText().toString().replace(" ", "");
                // The account is checked before the password, so only the first missing field's
                // hint is shown.
                if (account.isEmpty()) {
                    show(getString(R.string.login_activity_account_empty_hint));
                } else {
                    if (pass.isEmpty()) {
                        show(getString(R.string.login_activity_pass_empty_hint));
                    } else {
                        /********登录*****/
                        login(account, pass);//登录
                    }
                }
                break;

            case R.id.login_activity_register_tv://注册
                // This reuses the intent declared in the forgot-password case: all cases of a
                // switch share one scope, so it is assigned here without a new declaration.
                intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.login_activity_qq_iv://QQ登录
                // QQ and Weibo (SINA) both report to the same umAuthListener, whose callbacks
                // receive the platform.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                break;

            case R.id.login_activity_weibo_iv://微博登录
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
        }
    }

    /**
     * 正常登录方法
     */
    private void login(final String account, final String pass) {
        // The progress dialog is shown before sending, and both onSuccess and onFailure dismiss it
        // first.
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        params.addBodyParameter("password", pass);
        // Assigned to the field before sending so that onSuccess reads the cookie store from this
        // same client.
        http = GetHttp.getHttp();

        // Sends username and password as POST body parameters to MyUrl.LOGIN.
        http.send(HttpRequest.HttpMethod.POST,
                MyUrl.LOGIN, params,
                new RequestCallBack<String>() {

                    //这里是返回正确时的方法
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SystemUtils.dismissPD();
                        String result = responseInfo.result;
                        // An empty body skips parsing, so no message is shown and only the log
                        // line below runs.
                        if (!result.isEmpty()) {
                            try {
                                // Any exception from parsing or from the steps after it in this
                                // block, including the client cast, lands in the catch and shows
                                // the network-failure hint.
                                LoginBean wt = JSON.parseObject(result, LoginBean.class);
                                // Code 0 counts as success; any other code just shows the server's
                                // message and stays on this screen.
                                if (wt.getCode() == 0) {
                                    // The string concatenation turns a null message into the text
                                    // "null" instead of throwing.
                                    show("" + wt.getMessage());
                                    PublicStaticData.userId = wt.getData().getUserid();
                                    PublicStaticData.Refresh = true;

                                    /*****设置是否记住密码*****/
                                    if (SystemUtils.getIsRememb(LoginActivity.this)) {
                                        SystemUtils.setAccount(account, LoginActivity.this);
                                        SystemUtils.setPass(pass, LoginActivity.this);
                                    }
                                    /***获取cookie***/
                                    DefaultHttpClient httpClient = (DefaultHttpClient) http.getHttpClient();
                                    PublicStaticData.cookieStore = httpClient.getCookieStore();
                                    Intent intent = null;
                                    // getIntExtra returns the default -1 when the extra is absent,
                                    // so a launch without "flag" goes to MainWebActivity; only the
                                    // value 1 chooses CenterActivity.
                                    if (getIntent().getIntExtra("flag", -1) == 1) {//flag为1时返回到个人中心
                                        intent = new Intent(getApplicationContext(), CenterActivity.class);
                                    } else {//否则默认返回到主页
                                        intent = new Intent(getApplicationContext(), MainWebActivity.class);
                                    }
                                    startActivity(intent);
                                    // Finishing removes the login screen, so going back from the
                                    // next screen does not return here.
                                    LoginActivity.this.finish();
                                } else {
                                    show("" + wt.getMessage());
                                }
                            } catch (Exception e) {
                                Log.e("出错了", "" + e.getMessage());
                                show("操作失败，请检查网络链接~~~");
                            }
                        }

                        // This runs after either branch, including an empty body or a non-zero
                        // code.
                        Log.e("登录成功", responseInfo.result);
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SystemUtils.dismissPD();
                        // Every transport failure shows the same generic hint; the error and msg
                        // are not shown to the user.
                        show("操作失败，请检查网络链接~~~");
                    }
                });
    }

    /**
     * Each outcome is only shown as a toast; onError also logs the action code.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.e("失败的原因", action + "");
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to UMShareAPI, which handles the authorization started
        // by doOauthVerify.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
