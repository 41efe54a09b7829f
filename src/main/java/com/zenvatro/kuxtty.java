/*
 * Runs a sign-up screen that collects a user name, a password entered twice, a phone number and an
 * ID card number, and submits them through ApiClient. Text watchers on three of the fields
 * debounce checks on the shared handler: each edit cancels the pending runnable and, unless the
 * input already passes, schedules it again three seconds later. The ID card watcher also stores
 * the validator's result in message, and register reads that value at submit time. Both buttons
 * are gated on the agreement checkbox, and the positive dialog choice ticks it before continuing.
 * The static accessors let the anonymous listeners reach the activity's fields and its register
 * method.
 */
package com.zenvatro;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.fgpk.mi.R;

import app.identity.validator.ApiClient;
import app.identity.validator.ToastActivity;
import app.identity.validator.IdCardValidator;
import sdk.platform.common.settings.agreement.Config;
import sdk.util.text.crypto.strings.StringDecoder;
import sdk.util.text.crypto.strings.StringDecoder2;

public class kuxtty extends ToastActivity {

    public EditText usernameEdit;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public EditText phoneEdit;
    public EditText idCardEdit;
    public ImageView backButton;
    public ImageView registerButton;
    public TextView agreementText;
    public CheckBox agreeCheckBox;
    /**
     * Used as the log tag in the user name watcher and read through getTag.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 17);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups; otherwise they return null and
        // initListeners would throw a NullPointerException on the first addTextChangedListener.
        setContentView(R.layout.activity_realname_register);

        backButton = (ImageView) findViewById(R.id.g0c);
        usernameEdit = (EditText) findViewById(R.id.n2w);
        passwordEdit = (EditText) findViewById(R.id.t26);
        confirmPasswordEdit = (EditText) findViewById(R.id.hnz);
        phoneEdit = (EditText) findViewById(R.id.xx);
        idCardEdit = (EditText) findViewById(R.id.h3z); // 身份证输入框
        registerButton = (ImageView) findViewById(R.id.tv_realname_register);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        agreeCheckBox = (CheckBox) findViewById(R.id.btf); // 用户协议checkbox

        // The no-argument constructor binds to the calling thread's Looper, here the main thread,
        // so every delayed check and result runnable later runs on the UI thread.
        handler = new Handler();

        // Runs only after every view field is assigned, because it dereferences all of them.
        initListeners();
    }

    /**
     * Wires the three text watchers, then both buttons, and finally turns the agreement text into
     * clickable links.
     */
    public final void initListeners() {
        // 用户名输入框的监听器
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the trimmed user name on every edit.
                Log.i(kuxtty.getTag(kuxtty.this), StringDecoder.decode(new byte[]{}, 173) + s.toString().trim());
                // Removing the pending runnable first keeps at most one check queued; for example,
                // three keystrokes within one second leave a single run 3000 ms after the last
                // one.
                handler.removeCallbacks(usernameCheckRunnable);
                // The check is not rescheduled when the trimmed name contains the decoded string,
                // so in that case the one just cancelled never runs.
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[]{}, 91))) {
                    handler.postDelayed(usernameCheckRunnable, 3000);
                }
            }
        });

        // 确认密码框的监听器
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(passwordCheckRunnable);
                // Compares the untrimmed confirm text with the password field, unlike register,
                // which trims both. With password "abc" and confirm "ab", the check is scheduled;
                // typing the final "c" cancels it and does not schedule it again.
                if (!kuxtty.getPasswordEdit(kuxtty.this).getText().toString().equals(s.toString())) {
                    handler.postDelayed(passwordCheckRunnable, 3000);
                }
            }
        });

        // 身份证号码输入框监听器（集成验证逻辑）
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 18 trimmed characters, the field and true are passed to
                // ApiClient.toggleKeyboard; shorter or longer input skips this call.
                if (s != null && s.toString().trim().length() == 18) {
                    ApiClient.toggleKeyboard(kuxtty.getIdCardEdit(kuxtty.this), true);
                }
                handler.removeCallbacks(idCardCheckRunnable); // 清除之前的检查任务
                // message is overwritten on every edit, including when the field is cleared, so
                // register always sees the result for the latest text.
                message = IdCardValidator.validateIdNumber(s.toString().trim()); // 调用验证工具
                // Only a result that differs from the decoded pass value schedules the delayed
                // check.
                if (!message.equals(StringDecoder2.decode(new byte[]{}, 165))) { // 验证未通过时延迟执行检查任务
                    handler.postDelayed(idCardCheckRunnable, 3000);
                }
            }
        });

        // 返回按钮的点击监听器
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped view from transparent to opaque over 300 ms as click feedback;
                // the animation runs while the click is handled.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                // With the box unticked, a non-cancelable dialog appears: the neutral button only
                // dismisses it and leaves the user on the screen, while the positive button ticks
                // the box and closes the activity.
                if (!kuxtty.getAgreeCheckBox(kuxtty.this).isChecked()) {
                    new AlertDialog.Builder(kuxtty.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 58))
                            .setMessage(StringDecoder2.decode(new byte[]{}, 49))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder2.decode(new byte[]{}, 200), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{}, 24), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    kuxtty.getAgreeCheckBox(kuxtty.this).setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // When the box is already ticked, the screen closes without a dialog.
                    finish();
                }
            }
        });

        // 提交按钮的点击监听器
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按钮动画
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();

                // Same gate as the back button, but the positive choice ticks the box and then
                // registers, so register runs only once the agreement is accepted.
                if (!kuxtty.getAgreeCheckBox(kuxtty.this).isChecked()) {
                    new AlertDialog.Builder(kuxtty.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 28))
                            .setMessage(StringDecoder2.decode(new byte[]{}, 22))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{}, 118), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder.decode(new byte[]{}, 143), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    kuxtty.getAgreeCheckBox(kuxtty.this).setChecked(true);
                                    dialog.dismiss();
                                    kuxtty.registerAndFinish(kuxtty.this);
                                }
                            })
                            .create()
                            .show();
                } else {
                    kuxtty.registerAndFinish(kuxtty.this);
                }
            }
        });

        // 设置协议链接
        setupAgreementLinks();
    }

    /**
     * Marks two fixed character ranges of the layout's agreement text as links that open the terms
     * and the privacy page through Config.
     */
    public final void setupAgreementLinks() {
        // 设置用户协议可点击
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText.getText().toString());
        
        // 用户协议点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 使用Config打开用户协议
                Config.getConfig().openTerms();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                // Because this overrides updateDrawState without calling super, the default link
                // color and underline are not applied; only the red color is set.
                ds.setColor(Color.RED);
            }
        };
        
        // 隐私政策点击事件
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 使用Config打开隐私政策
                Config.getConfig().openPrivacy();
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        
        // 设置用户协议链接
        spannableString.setSpan(userAgreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // 设置隐私政策链接
        spannableString.setSpan(privacyPolicySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        
        // 设置文本
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a single toast, so
     * the empty-field checks on the trimmed text always come before the content checks.
     */
    public final void register() {
        // 获取并校验所有输入框内容
        String name = usernameEdit.getText().toString().trim();
        if (name.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 173));
            return;
        }

        String password = passwordEdit.getText().toString().trim();
        if (password.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 6));
            return;
        }

        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 57));
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 25));
            return;
        }

        String idcard = idCardEdit.getText().toString().trim();
        if (idcard.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 68));
            return;
        }

        // The trimmed name must contain the decoded string, or registration stops here.
        if (!name.contains(StringDecoder2.decode(new byte[]{}, 205))) {
            showToast(StringDecoder.decode(new byte[]{}, 114));
            return;
        }

        // 校验两次密码是否一致
        if (!password.equals(confirmPassword)) {
            showToast(StringDecoder.decode(new byte[]{}, 190));
            return;
        }

        // 身份证验证结果判断
        if (!message.equals(StringDecoder2.decode(new byte[]{}, 198))) {
            showToast(message);
            return;
        }

        // 显示加载动画
        progressDialog = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[]{}, 203));

        // 提交注册请求
        ApiClient.getInstance().registerUser(name, password, phone, idcard, new ApiClient.ResultCallback() {
            @Override
            public void onResult(int code, final String msg, int id) {
                // The dialog is dismissed for every result code before the 1000 ms pause that
                // precedes the result toast.
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 is treated as success. Any other code shows the decoded prefix
                        // followed by the returned msg and leaves the screen open for a retry.
                        if (code == 0) {
                            showToast(StringDecoder.decode(new byte[]{}, 126));
                            // 延迟关闭Activity
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    messageCallback.onMessage(name);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            showToast(StringDecoder.decode(new byte[]{}, 23) + msg);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * The static accessors give the anonymous listener classes direct access to this activity's
     * fields.
     */
    public static String getTag(kuxtty activity) {
        return activity.tag;
    }

    public static CheckBox getAgreeCheckBox(kuxtty activity) {
        return activity.agreeCheckBox;
    }

    public static EditText getIdCardEdit(kuxtty activity) {
        return activity.idCardEdit;
    }

    public static EditText getPasswordEdit(kuxtty activity) {
        return activity.passwordEdit;
    }

    /**
     * Only calls register; the activity finishes later, and only on the success path inside the
     * request callback.
     */
    public static void registerAndFinish(kuxtty activity) {
        activity.register();
    }
}
