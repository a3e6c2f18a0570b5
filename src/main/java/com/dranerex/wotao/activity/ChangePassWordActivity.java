/*
 * Lets a signed-in user change the password. Tapping the finish label reads the three fields,
 * strips their spaces and checks them in order. send then posts the user id with the old, new and
 * confirmed passwords to the change endpoint. A code 0 reply clears the shared user id, flags a
 * refresh and replaces this screen with the login screen; any other reply only shows a message.
 */
package com.dranerex.wotao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.dranerex.wotao.bean.ChangePassBean;
import com.dranerex.wotao.url.MyUrl;
import com.dranerex.wotao.utils.GetHttp;
import com.dranerex.wotao.utils.PublicStaticData;
import com.dranerex.wotao.utils.SystemUtils;

/**
 * 修改密码界面
 */
public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

  @InjectView(R.id.change_pass_activity_old_pass_edit)
  EditText changePassActivityOldPassEdit;
  @InjectView(R.id.change_pass_activity_new_pass_edit)
  EditText changePassActivityNewPassEdit;
  @InjectView(R.id.change_pass_activity_sure_pass_edit)
  EditText changePassActivitySurePassEdit;
  @InjectView(R.id.change_pass_activity_finish_tv)
  TextView changePassActivityFinishTv;
  /**
   * Hold the values read on the last finish tap, with spaces removed; each tap overwrites them,
   * and they reach send as arguments.
   */
  private String oldPass;
  private String newPass;
  private String surePass;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_change_pass_word);
    getMyTitle().setText(getString(R.string.change_pass_word_activity_title));
    ButterKnife.inject(this);
    // Attached only after ButterKnife.inject, since the field is null until then; this label is
    // the only view given a listener.
    changePassActivityFinishTv.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.change_pass_activity_finish_tv:
        // replace removes every space, not only leading and trailing ones, so an entry of "a b c"
        // is checked and sent as "abc".
        oldPass = changePassActivityOldPassEdit.getText().toString().replace(" ", "");
        newPass = changePassActivityNewPassEdit.getText().toString().replace(" ", "");
        surePass = changePassActivitySurePassEdit.getText().toString().replace(" ", "");
        // The checks run in order and only the first failure is shown: empty old, empty new, empty
        // confirmation, then new and confirmation not matching. Only input that passes all four
        // reaches send.
        if (oldPass.isEmpty()) {
          show(getString(R.string.change_pass_word_activity_old_pass_hint));
        } else if (newPass.isEmpty()) {
          show(getString(R.string.change_pass_word_activity_new_pass_hint));
        } else if (surePass.isEmpty()) {
          show(getString(R.string.change_pass_word_activity_sure_pass_hint));
        } else if (!(newPass.equals(surePass))) {
          show(getString(R.string.change_pass_word_activity_pass_error_hint));
        } else {
          send(oldPass, newPass, surePass);
        }
        break;
      default:
        break;
    }
  }

  private void send(String oldPass, String newPass, String surePass) {
    // Each callback dismisses this dialog first, before any parsing, so a thrown parse error
    // cannot leave it open.
    SystemUtils.showPD(this);
    RequestParams params = new RequestParams();
    params.addBodyParameter("userid", PublicStaticData.userId + "");
    params.addBodyParameter("password", oldPass);
    params.addBodyParameter("newpassword", newPass);
    params.addBodyParameter("repassword", surePass);
    GetHttp.getHttp().send(HttpRequest.HttpMethod.POST, MyUrl.CHANGE_PASS, params, new RequestCallBack<String>() {
      @Override
      public void onSuccess(ResponseInfo<String> responseInfo) {
        SystemUtils.dismissPD();
        String s = responseInfo.result;
        // A null body would throw at isEmpty. A parse error shows the network error text.
        if (!s.isEmpty()) {
          try {
            ChangePassBean wt = JSON.parseObject(s, ChangePassBean.class);
            if (wt.getCode() == 0) {
              show("" + wt.getMessage());
              // Clearing the static user id ends the signed-in state on this side, so the login
              // screen opened next starts without an id.
              PublicStaticData.userId = "";
              PublicStaticData.Refresh = true;
              Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
              startActivity(intent);
              finish();
            } else {
              show("" + wt.getMessage());
            }
          } catch (Exception e) {
            show("操作失败，请检查网络链接~~~");
          }
        } else {
          show("操作失败，请检查网络链接~~~");
        }
      }

      @Override
      public void onFailure(HttpException e, String s) {
        SystemUtils.dismissPD();
        show("操作失败，请检查网络链接~~~");
      }
    });
  }
}
