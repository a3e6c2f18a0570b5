/*
 * Shows the signed-in user's profile screen and routes its menu rows to other screens. onCreate
 * installs the layout, binds the views and attaches click listeners. initData then posts the user
 * id from PublicStaticData to the details endpoint and fills in the name, score, avatar and
 * sign-in label from the reply. onClick dispatches by view id: sign-in posts a check-in, the
 * collection row sets PublicStaticData.mainUrl before opening the web screen, and the exit row
 * posts a logout and resets the shared login state. Every request reads whatever static user id is
 * current when it is sent.
 */
package com.dranerex.wotao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dranerex.wotao.R;
import com.dranerex.wotao.bean.LogoutBean;
import com.dranerex.wotao.bean.SignBean;
import com.dranerex.wotao.bean.UserDetailsBean;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.GetHttp;
import com.dranerex.wotao.utils.PublicStaticData;
import com.dranerex.wotao.utils.SystemUtils;
import com.dranerex.wotao.view.CircleImageView;

public class CenterActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.center_activity_user_photo_civ)
    CircleImageView centerActivityUserPhotoCiv;
    @InjectView(R.id.center_activity_user_name_tv)
    TextView centerActivityUserNameTv;
    @InjectView(R.id.center_activity_user_code_tv)
    TextView centerActivityUserCodeTv;
    @InjectView(R.id.center_activity_sign_in_tv)
    TextView centerActivitySignInTv;
    @InjectView(R.id.center_activity_how_get_code_lay)
    LinearLayout centerActivityHowGetCodeLay;
    @InjectView(R.id.center_activity_what_code_lay)
    LinearLayout centerActivityWhatCodeLay;
    @InjectView(R.id.center_activity_my_collect_lay)
    LinearLayout centerActivityMyCollectLay;
    @InjectView(R.id.center_activity_exchange_code_lay)
    LinearLayout centerActivityExchangeCodeLay;
    @InjectView(R.id.center_activity_change_pass_lay)
    LinearLayout centerActivityChangePassLay;
    @InjectView(R.id.center_activity_help_lay)
    LinearLayout centerActivityHelpLay;
    @InjectView(R.id.center_activity_about_lay)
    LinearLayout centerActivityAboutLay;
    @InjectView(R.id.center_activity_exit_lay)
    LinearLayout centerActivityExitLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must come before ButterKnife.inject, because the injector looks up every bound
        // id in the layout passed to setView. initView then needs the injected fields, so running
        // it first would dereference null.
        setView(R.layout.activity_center);
        getMyTitle().setText(R.string.center_activity_title);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Loads the profile asynchronously, and only a reply with code 0 changes the views. A null
     * body or a non-zero code leaves the views as laid out and shows no message. A parse error or
     * a missing data object lands in the catch and shows the network error text.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", PublicStaticData.userId + "");
        GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.USER_DETAILS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("成功", "" + responseInfo.result);
                String s = responseInfo.result;
                try {
                    if (s != null) {
                        UserDetailsBean wt = JSON.parseObject(s, UserDetailsBean.class);
                        if (wt.getCode() == 0) {
                            // signstatus 0 gives the label 签到 and keeps it clickable; any other
                            // value, say 1, shows 已签到 and disables it. This runs in the callback,
                            // after initView's setOnClickListener has already made the label
                            // clickable, so the setClickable(false) here is the one that holds.
                            if (wt.getData().getSignstatus() == 0) {
                                centerActivitySignInTv.setText("签到");
                                centerActivitySignInTv.setClickable(true);
                            } else {
                                centerActivitySignInTv.setText("已签到");
                                centerActivitySignInTv.setClickable(false);
                            }
                            centerActivityUserNameTv.setText(wt.getData().getUsername() + "");
                            centerActivityUserCodeTv.setText("积分：" + wt.getData().getScore());
                            // The avatar URL is MyUrl.BIT_URL with the returned headpic path
                            // appended, loaded into the circular image view by the shared bitmap
                            // utility.
                            GetHttp.bitmapUtils(CenterActivity.this)
                                    .display(centerActivityUserPhotoCiv, MyUrl.BIT_URL + wt.getData().getHeadpic());
                        }
                    }
                } catch (Exception e) {
                    show("获取个人信息失败，请检查网络连接~~~");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                show("获取个人信息失败，请检查网络连接~~~");
            }
        });
    }


    private void initView() {
        centerActivityMyCollectLay.setOnClickListener(this);
        centerActivityChangePassLay.setOnClickListener(this);
        centerActivityHelpLay.setOnClickListener(this);
        centerActivityAboutLay.setOnClickListener(this);
        centerActivityExitLay.setOnClickListener(this);
        centerActivitySignInTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // initView gives this listener to six views, so only their ids reach this switch; any
        // other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.center_activity_sign_in_tv:
                signIn();
                break;
            case R.id.center_activity_my_collect_lay:
                // MainWebActivity gets its page from the static PublicStaticData.mainUrl rather
                // than from an Intent extra, so the URL must be assigned before startActivity.
                Intent intentCollect = new Intent(getApplicationContext(), MainWebActivity.class);
                PublicStaticData.mainUrl = MyUrl.MY_COLLECT + PublicStaticData.userId;        //我的收藏路径
                startActivity(intentCollect);
                break;
            case R.id.center_activity_change_pass_lay:
                Intent changeIntent = new Intent(getApplicationContext(), ChangePassWordActivity.class);
                startActivity(changeIntent);
                break;
            case R.id.center_activity_help_lay:
                // The help and about rows open the same WebViewActivity and differ only in the url
                // and title extras they pass.
                Intent intentHelp = new Intent(getApplicationContext(), WebViewActivity.class);
                intentHelp.putExtra("url", MyUrl.HELP_CENTER);
                intentHelp.putExtra("title", "帮助中心");
                startActivity(intentHelp);
                break;
            case R.id.center_activity_about_lay:
                Intent intentAbout = new Intent(getApplicationContext(), WebViewActivity.class);
                intentAbout.putExtra("url", MyUrl.ABOUT_APP);
                intentAbout.putExtra("title", "关于我们");
                startActivity(intentAbout);
                break;
            // Logout: the server logout request in exit() is sent while the id is still set, then
            // the id is cleared, a refresh is flagged and the cookie store is dropped before
            // returning to the main web page.
            case R.id.center_activity_exit_lay:
                exit();
                PublicStaticData.userId = "";
                PublicStaticData.Refresh = true;
                PublicStaticData.cookieStore = null;
                Intent intentExit = new Intent(getApplicationContext(), MainWebActivity.class);
                startActivity(intentExit);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog before the request and dismisses it first in both callbacks, so
     * every reply closes it; a null body then returns silently. With code 0 the server message is
     * shown, the label becomes 已签到 and unclickable, and the score line takes newscore, so newscore
     * 25 shows 积分：25 without reloading the profile. Any other code only shows the message, and a
     * parse failure shows the network error text.
     */
    private void signIn() {
        SystemUtils.showPD(this);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", PublicStaticData.userId);
        GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.SIGNIN, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SystemUtils.dismissPD();
                Log.e("签到成功", "" + responseInfo.result);
                String s = responseInfo.result;

                if (s != null) {
                    try {
                        SignBean wt = JSON.parseObject(s, SignBean.class);
                        if (wt.getCode() == 0) {
                            show("" + wt.getMessage());
                            centerActivitySignInTv.setText("已签到");
                            centerActivityUserCodeTv.setText("积分：" + wt.getData().getNewscore());
                            centerActivitySignInTv.setClickable(false);
                        } else {
                            show("" + wt.getMessage());
                        }
                    } catch (Exception e) {
                        show("操作失败，请检查网络连接~~~");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SystemUtils.dismissPD();
                show("操作失败，请检查网络连接~~~");
                Log.e("签到失败", "" + s);
            }
        });
    }

    /**
     * Must be called while PublicStaticData.userId still holds the id, because onClick clears it
     * right after this returns. The reply is handled asynchronously, so its message can appear
     * after finish has been called. A code 0 shows the server message, a non-zero code or parse
     * failure stays silent, and an empty body shows the network error text.
     */
    private void exit() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", PublicStaticData.userId + "");
        GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.LOGOUT, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result;
                if (!s.isEmpty()) {
                    try {
                        LogoutBean wt = JSON.parseObject(s, LogoutBean.class);
                        if (wt.getCode() == 0) {
                            show("" + wt.getMessage());
                        }
                    } catch (Exception e) {
                    }
                } else {
                    show("操作失败，请检查网络连接~~~");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                show("操作失败，请检查网络连接~~~");
            }
        });
    }

}
