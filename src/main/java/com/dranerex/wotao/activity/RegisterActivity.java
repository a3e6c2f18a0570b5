/*
 * Runs a registration screen that collects an email, user name, password and picture verification
 * code, checks them locally, then posts the account to the server. onCreate sets the layout, binds
 * the views with ButterKnife and calls initView. initView draws the first code image, stores its
 * expected text in realCode, and wires a clear icon with show/hide logic to each of the four
 * inputs. onClick handles every tap by view id. The confirm button validates the fields in a fixed
 * order and, only when all checks pass, calls register, which shows a progress dialog, sends the
 * POST and reports the server's message.
 */
package com.dranerex.wotao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dranerex.wotao.R;
import com.dranerex.wotao.bean.RegisterBean;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.Code;
import com.dranerex.wotao.utils.SystemUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * email, userName, code and pass hold the values read from the inputs when confirm is tapped,
     * with all spaces removed. realCode holds the text expected for the code image now on screen
     * and is replaced whenever a new image is drawn.
     */
    private String email, userName, code, pass, realCode;

    /**
     * Bound by ButterKnife.inject in onCreate; each of the four inputs has a matching close icon
     * that clears it.
     */
    @InjectView(R.id.register_activity_email_edit)
    EditText registerActivityEmailEdit;
    @InjectView(R.id.register_activity_email_close_iv)
    ImageView registerActivityEmailCloseIv;
    @InjectView(R.id.register_activity_user_name_edit)
    EditText registerActivityUserNameEdit;
    @InjectView(R.id.register_activity_user_name_close_iv)
    ImageView registerActivityUserNameCloseIv;
    @InjectView(R.id.register_activity_pass_edit)
    EditText registerActivityPassEdit;
    @InjectView(R.id.register_activity_pass_close_iv)
    ImageView registerActivityPassCloseIv;
    @InjectView(R.id.register_activity_code_edit)
    EditText registerActivityCodeEdit;
    @InjectView(R.id.register_activity_code_close_iv)
    ImageView registerActivityCodeCloseIv;
    @InjectView(R.id.register_activity_sure_lay)
    LinearLayout registerActivitySureLay;
    @InjectView(R.id.register_activity_login_tv)
    TextView registerActivityLoginTv;
    @InjectView(R.id.register_activity_qq_login_iv)
    ImageView registerActivityQqLoginIv;
    @InjectView(R.id.register_activity_weibo_login_iv)
    ImageView registerActivityWeiboLoginIv;
    @InjectView(R.id.register_activity_code_web)
    WebView registerActivityCodeWeb;
    @InjectView(R.id.register_activity_code_iv)
    ImageView registerActivityCodeIv;

    private WebSettings settings;

    private BitmapUtils bit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before injection because findRequiredView fails on any id the current
        // views do not contain; initView then relies on every bound field being non-null.
        setView(R.layout.activity_register);
        getMyTitle().setText(R.string.register_activity_title);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {

        // The bitmap and realCode are set as a pair, so the comparison in onClick checks against
        // the code that belongs to the image just drawn.
        registerActivityCodeIv.setImageBitmap(Code.getInstance().createBitmap());
        realCode = Code.getInstance().getCode();

        registerActivityCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces realCode, so text typed for the previous image no longer
                // matches.
                registerActivityCodeIv.setImageBitmap(Code.getInstance().createBitmap());
                realCode = Code.getInstance().getCode();
            }
        });


        // All of these taps go to onClick below, which tells them apart by view id.
        registerActivitySureLay.setOnClickListener(this);
        registerActivityEmailCloseIv.setOnClickListener(this);
        registerActivityUserNameCloseIv.setOnClickListener(this);
        registerActivityPassCloseIv.setOnClickListener(this);
        registerActivityCodeCloseIv.setOnClickListener(this);
        registerActivityLoginTv.setOnClickListener(this);
        registerActivityQqLoginIv.setOnClickListener(this);
        registerActivityWeiboLoginIv.setOnClickListener(this);
        // The four inputs share one pattern: a watcher toggles the close icon as the text changes,
        // and a focus listener shows the icon only while the field is focused and holds something
        // other than spaces.
        registerActivityEmailEdit.addTextChangedListener(new TextWatcher() {
            public CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence passed in before the edit; afterTextChanged sets the icon
                // from this stored reference, not from its own argument.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() != 0) {//如果长度有值，说明有内容
                    registerActivityEmailCloseIv.setVisibility(View.VISIBLE);
                } else {
                    registerActivityEmailCloseIv.setVisibility(View.GONE);

                }
            }
        });
        // On gaining focus, spaces are stripped before the emptiness test, so a field holding only
        // "   " keeps the icon hidden; losing focus always hides the icon, whatever the content.
        registerActivityEmailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (registerActivityEmailEdit.getText().toString().replace(" ", "").isEmpty()) {
                        registerActivityEmailCloseIv.setVisibility(View.GONE);
                    } else {
                        registerActivityEmailCloseIv.setVisibility(View.VISIBLE);

                    }
                } else {
                    registerActivityEmailCloseIv.setVisibility(View.GONE);
                }


            }
        });

        // Same behaviour as the email field, applied to the user name input and its icon.
        registerActivityUserNameEdit.addTextChangedListener(new TextWatcher() {
            public CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (temp.length() != 0) {//如果长度有值，说明有内容
                    registerActivityUserNameCloseIv.setVisibility(View.VISIBLE);
                } else {
                    registerActivityUserNameCloseIv.setVisibility(View.GONE);

                }
            }
        });
        registerActivityUserNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if (hasFocus) {
                    if (registerActivityUserNameEdit.getText().toString().replace(" ", "").isEmpty()) {
                        registerActivityUserNameCloseIv.setVisibility(View.GONE);
                    } else {
                        registerActivityUserNameCloseIv.setVisibility(View.VISIBLE);

                    }
                } else {
                    registerActivityUserNameCloseIv.setVisibility(View.GONE);
                }


            }
        });

        // Same behaviour as the email field, applied to the password input and its icon.
        registerActivityPassEdit.addTextChangedListener(new TextWatcher() {
            public CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (temp.length() != 0) {//如果长度有值，说明有内容
                    registerActivityPassCloseIv.setVisibility(View.VISIBLE);
                } else {
                    registerActivityPassCloseIv.setVisibility(View.GONE);

                }
            }
        });
        registerActivityPassEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (registerActivityPassEdit.getText().toString().replace(" ", "").isEmpty()) {
                        registerActivityPassCloseIv.setVisibility(View.GONE);
                    } else {
                        registerActivityPassCloseIv.setVisibility(View.VISIBLE);

                    }
                } else {
                    registerActivityPassCloseIv.setVisibility(View.GONE);
                }


            }
        });

        // Same behaviour as the email field, applied to the verification code input and its icon.
        registerActivityCodeEdit.addTextChangedListener(new TextWatcher() {
            public CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (temp.length() != 0) {//如果长度有值，说明有内容
                    registerActivityCodeCloseIv.setVisibility(View.VISIBLE);
                } else {
                    registerActivityCodeCloseIv.setVisibility(View.GONE);

                }
            }
        });
        registerActivityCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (registerActivityCodeEdit.getText().toString().replace(" ", "").isEmpty()) {
                        registerActivityCodeCloseIv.setVisibility(View.GONE);
                    } else {
                        registerActivityCodeCloseIv.setVisibility(View.VISIBLE);

                    }
                } else {
                    registerActivityCodeCloseIv.setVisibility(View.GONE);
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_activity_email_close_iv:
                registerActivityEmailEdit.setText("");
                registerActivityEmailCloseIv.setVisibility(View.GONE);
                break;
            case R.id.register_activity_user_name_close_iv:
                registerActivityUserNameEdit.setText("");
                registerActivityUserNameCloseIv.setVisibility(View.GONE);
                break;
            case R.id.register_activity_pass_close_iv:
                registerActivityPassEdit.setText("");
                registerActivityPassCloseIv.setVisibility(View.GONE);
                break;
            case R.id.register_activity_code_close_iv:
                registerActivityCodeEdit.setText("");
                registerActivityCodeCloseIv.setVisibility(View.GONE);
                break;
            case R.id.register_activity_sure_lay:
                email = registerActivityEmailEdit.getText().toString().replace(" ", "");
                userName = registerActivityUserNameEdit.getText().toString().replace(" ", "");
                code = registerActivityCodeEdit.getText().toString().replace(" ", "");
                pass = registerActivityPassEdit.getText().toString().replace(" ", "");

                // Only the first failing check shows a message, in this order: empty email, bad
                // email format according to SystemUtils.isEmail, empty user name, empty password,
                // empty code, code mismatch. The code test uses equals, so every character,
                // including its case, must match realCode; typing "ab12" against "AB12" fails.
                if (email.isEmpty()) {
                    show(getString(R.string.register_activity_email_empty_hint));
                } else if (!SystemUtils.isEmail(email)) {
                    show(getString(R.string.register_activity_email_error_hint));
                } else if (userName.isEmpty()) {
                    show(getString(R.string.register_activity_user_name_empty_hint));
                } else if (pass.isEmpty()) {
                    show(getString(R.string.register_activity_pass_empty_hint));
                } else if (code.isEmpty()) {
                    show(getString(R.string.register_activity_code_empty_hint));
                } else if (!code.equals(realCode)) {
                    show("验证码错误");
                } else {
                    // Reached only when all six checks pass.
                    register(email, userName, code, pass);
                }
                break;
            case R.id.register_activity_login_tv:

                // finish() after starting the login screen removes this screen, so pressing Back
                // from login does not return here.
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register_activity_qq_login_iv:
                break;
            case R.id.register_activity_weibo_login_iv:
                break;
        }
    }

    //注册请求
    private void register(String email, String userName, String code, String pass) {
        SystemUtils.showPD(this);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", userName);
        params.addBodyParameter("email", email);
        params.addBodyParameter("password", pass);
        params.addBodyParameter("repassword", pass);
        // The body parameters go as a POST to MyUrl.REGISTER, and the callback receives the
        // response body typed as a String.
        http.send(HttpRequest.HttpMethod.POST, MyUrl.REGISTER, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SystemUtils.dismissPD();
                        Log.e("注册成功", "" + responseInfo.result);
                        String result = responseInfo.result;
                        try {
                            // fastjson maps the reply into RegisterBean. Code 0 shows the server's
                            // message and closes this screen; any other code shows the message and
                            // leaves the form filled in for another try. A parse failure, or a
                            // null result that throws on getCode, falls into the catch and shows
                            // the same network error text as onFailure.
                            RegisterBean wt = JSON.parseObject(result, RegisterBean.class);
                            if (wt.getCode() == 0) {
                                // Prefixing "" turns a null message into the text "null" instead
                                // of passing null to show.
                                show("" + wt.getMessage());
                                finish();
                            } else {
                                show("" + wt.getMessage());
                            }

                        } catch (Exception e) {
                            show("注册失败，请检查网络连接~~~");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Reached on request failures rather than server rejections; neither error
                        // nor msg is shown to the user.
                        SystemUtils.dismissPD();
                        show("注册失败，请检查网络连接~~~");
                    }
                }
        );

    }

}
