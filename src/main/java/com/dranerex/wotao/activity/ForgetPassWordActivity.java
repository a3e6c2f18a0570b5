/*
 * Runs a forgot-password screen that reads an email, a verification code and a new password from
 * three inputs. onCreate sets the layout and title, fills the view fields, then initView routes
 * both clickable texts to onClick and builds a 60-second countdown. The get-code tap checks the
 * email and, if it passes, starts the countdown, which keeps the get-code text unclickable and
 * shows the seconds left until onFinish restores it. The finish tap checks the email, its format,
 * the code and the password in that order, showing a hint for the first that fails. onDestroy
 * cancels the countdown.
 */
package com.dranerex.wotao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranerex.wotao.R;
import com.dranerex.wotao.utils.SystemUtils;

/**
 * 忘记密码
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned directly by ForgetPassWordActivity$$ViewInjector, so they cannot
     * be private, and they stay null until ButterKnife.inject runs.
     */
    @InjectView(R.id.forget_pass_activity_email_edit)
    EditText forgetPassActivityEmailEdit;
    @InjectView(R.id.forget_pass_activity_code_edit)
    EditText forgetPassActivityCodeEdit;
    @InjectView(R.id.forget_pass_activity_get_code_tv)
    TextView forgetPassActivityGetCodeTv;
    @InjectView(R.id.forget_pass_activity_new_pass_edit)
    EditText forgetPassActivityNewPassEdit;
    @InjectView(R.id.forget_pass_activity_finish_tv)
    TextView forgetPassActivityFinishTv;
    /*****获取验证码倒计时******/
    private TimeCount timeCount;//控制获取验证码按钮的倒计时
    /*****点击获取验证码时取出的数据***/
    private String email;//邮箱
    /*****点击完成，取出数据***/
    private String code;//验证码
    private String pass;//新密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_forget_pass_word);
        getMyTitle().setText(R.string.forget_pass_word_activity_title);
        // This call fills the view fields, so initView, which dereferences them, has to come after
        // it.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        forgetPassActivityGetCodeTv.setOnClickListener(this);
        forgetPassActivityFinishTv.setOnClickListener(this);
        // Total of 60000 ms with a tick every 1000 ms. One instance is reused for every get-code
        // tap.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pass_activity_get_code_tv:
                email = forgetPassActivityEmailEdit.getText().toString().replace(" ",
                        "");
                // The empty check comes before isEmail, so blank input gets its own hint instead
                // of the format error.
                if (email.isEmpty()) {
                    show(getString(R.string.forget_pass_word_email_empty_hint));
                } else {
                    if (!SystemUtils.isEmail(email)) {
                        show(getString(R.string.forget_pass_word_email_error_hint));
                    } else {
                        // The countdown starts only after the email passes both checks.
                        timeCount.start();//开始倒数
                    }
                }
                break;

            // The email is re-read here rather than taken from the get-code tap, so edits made
            // after requesting a code are the ones checked.
            case R.id.forget_pass_activity_finish_tv:
                email = forgetPassActivityEmailEdit.getText().toString().replace(" ",
                        "");
                code = forgetPassActivityCodeEdit.getText().toString().replace(" ",
                        "");
                pass = forgetPassActivityNewPassEdit.getText().toString().replace(" ",
                        "");
                if (email.isEmpty()) {
                    show(getString(R.string.forget_pass_word_email_empty_hint));
                } else {
                    if (!SystemUtils.isEmail(email)) {
                        show(getString(R.string.forget_pass_word_email_error_hint));
                    } else {
                        if (code.isEmpty()) {
                            show(getString(R.string.forget_pass_word_code_empty_hint));
                        } else {
                            if (pass.isEmpty()) {
                                show(getString(R.string.forget_pass_word_pass_empty_hint));
                            }
                        }
                    }
                }
                break;

        }
    }




    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish no longer touch the views once the activity
        // is gone. timeCount is non-null here whenever initView ran in onCreate.
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * 倒数计时类
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            // The first argument is the total run time in ms and the second is the gap between
            // onTick calls.
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {// 计时完毕时触发
            // onFinish is the only place the view becomes clickable again, so another code can be
            // requested only after the full countdown.
            forgetPassActivityGetCodeTv.setText("获取验证码");
            forgetPassActivityGetCodeTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is set to false on every tick, so it stays off for the whole run.
            forgetPassActivityGetCodeTv.setClickable(false);
            // Integer division truncates; for example 42500 ms left gives 42, so the text reads
            // "42秒后重新获取".
            forgetPassActivityGetCodeTv.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }


    }
}
