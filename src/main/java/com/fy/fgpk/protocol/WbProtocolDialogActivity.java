/*
 * Shows a consent prompt as a centred, full-width window. onCreate fills in permission tips, a
 * linked agreement text, an age-rating image and three tagged buttons, and all of their taps go
 * through one onClick. The button's tag and the status from getAgreementFlag decide what a close
 * or decline does: it either denies at once through closeDialog or first opens a second confirm
 * dialog built by showCancelDialog and createMyDialog. Granting and denying both go through the
 * ConsentManager singleton, call its callback when one is set, and then finish the activity. The
 * main text and the confirm text both come from createSpannableString, whose fixed offsets must
 * fit the string resource it picks.
 */
package com.fy.fgpk.protocol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.fy.fgpk.mi.R;

import app.ui.ConsentManager;
import app.ui.dialog.SizedDialog;
import app.config.ui.ConfigManager;
import app.api.signed.RemoteConfig;
import sdk.core.base.service.stats.ActivityHolder;
import app.device.AppUtils;
import app.device.Logger2;
import sdk.text.codec.impl.strings.StringDecoder;
import sdk.text.codec.impl.strings.TextDecoder;

/**
 * The activity is its own click listener for the three buttons and the age image, and onClick
 * tells the buttons apart by their Integer tags, not by their ids.
 */
public class WbProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;

    /**
     * Made INVISIBLE while the confirm dialog is up and VISIBLE again when the user returns from
     * it.
     */
    private View rootView = null;
    /**
     * Holds the age level read in onCreate, and onClick later passes it to getAgeTipsLink so the
     * link matches the image shown.
     */
    public int flag = 0;
    private final String TAG = TextDecoder.decode(new byte[]{}, 135);
    /**
     * Kept in a field so the dialog's own button listeners can cancel it; they only run after
     * show(), by which time the field is assigned.
     */
    private Dialog cancelDialog;

    /**
     * Read from the launching intent, defaulting to 0, and passed to every link the agreement text
     * opens.
     */
    public int companyIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is applied before super.onCreate. The one case that skips it and only logs
        // is a target of API 28 or higher on a device running API 26 or 27; every other case
        // applies the ConfigManager orientation.
        int targetApi = this.getApplicationInfo().targetSdkVersion;
        if (targetApi >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Logger2.log(TextDecoder.decode(new byte[]{}, 188), TextDecoder.decode(new byte[]{}, 131));
            } else {
                setRequestedOrientation(ConfigManager.getInstance().getOrientation());
            }
        } else {
            setRequestedOrientation(ConfigManager.getInstance().getOrientation());
        }

        ConfigManager.getInstance().attach(this);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.fxn);
        // Full width and wrap-content height, centred, so the activity window sits like a dialog
        // over what is behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView tips1 = findViewById(R.id.u1s);
        TextView tips2 = findViewById(R.id.x08);
        TextView tips3 = findViewById(R.id.ihk);
        // All three tips start hidden, and only those matched by a configured permission are shown
        // again below.
        tips1.setVisibility(View.GONE);
        tips2.setVisibility(View.GONE);
        tips3.setVisibility(View.GONE);
        String[] permissions = ConfigManager.getInstance().getPermissions();
        // Each permission string is matched by substring against three keys, so one entry can
        // reveal more than one tip, and a repeated entry just sets the same text again. A null or
        // empty list shows tips2 alone as the default.
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < ConfigManager.getInstance().getPermissions().length; i++) {
                String perm = ConfigManager.getInstance().getPermissions()[i];
                if (perm.contains(StringDecoder.decode(new byte[]{}, 208))) {
                    tips2.setVisibility(View.VISIBLE);
                    tips2.setText(getResources().getString(R.string.gzr) + getResources().getString(R.string.kp4));
                }
                if (perm.contains(TextDecoder.decode(new byte[]{}, 207))) {
                    tips1.setVisibility(View.VISIBLE);
                    tips1.setText(getResources().getString(R.string.x5r) + getResources().getString(R.string.x0k));
                }
                if (perm.contains(StringDecoder.decode(new byte[]{}, 158))) {
                    tips3.setVisibility(View.VISIBLE);
                    tips3.setText(getResources().getString(R.string.ou3) + getResources().getString(R.string.bqe));
                }
            }
        } else {
            tips2.setVisibility(View.VISIBLE);
            tips2.setText(getResources().getString(R.string.gzr) + getResources().getString(R.string.kp4));
        }


        companyIndex = getIntent().getIntExtra(TextDecoder.decode(new byte[]{}, 130), 0);
        TextView contentText = findViewById(R.id.kkc);
        // LinkMovementMethod is what passes taps to the ClickableSpans; without it the links would
        // be coloured but inert.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 selects the offsets for the longer main-screen string.
        contentText.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.x7z);
        // Tags 1 (close), 3 (negative) and 2 (positive) are the switch keys in onClick. The age
        // image gets no tag, so its taps fall into onClick's else branch.
        closeBtn.setTag(1);
        negativeBtn = findViewById(R.id.z8h);
        negativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.h0p);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.cnn);
        Logger2.log(TextDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 110) + ConfigManager.getInstance().getAgeLevel());

        // Age levels 1 to 3 each pick an image; any other value hides the view, so its click
        // handling cannot fire.
        flag = ConfigManager.getInstance().getAgeLevel();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.mn7));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.vse));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.xwz));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The decline button is offered only for status 4, 5 or 6. Because getAgreementFlag maps
        // -1 to 6, an unset status also shows it.
        int status = getAgreementFlag();
        if (status == 4 || status == 5 || status == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        AppUtils.hideSystemUi(this);
        ActivityHolder.track(TextDecoder.decode(new byte[]{}, 100));

    }

    /**
     * Hides the main content and shows a confirm dialog that cannot be dismissed by Back or an
     * outside touch, so only its three views close it. Positive grants consent exactly like the
     * main positive button. Negative denies outright for status 3 or 6 and otherwise returns to
     * the main content, while the close image always returns to it.
     */
    private void showCancelDialog(int status) {
        ActivityHolder.track(StringDecoder.decode(new byte[]{}, 205));
        cancelDialog = createMyDialog(this, "", getString(R.string.bga),
                getString(R.string.wr8), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHolder.track(StringDecoder.decode(new byte[]{}, 168));
                        cancelDialog.cancel();
                        ConsentManager.getInstance(WbProtocolDialogActivity.this).grantConsent();
                        if (ConsentManager.getInstance(WbProtocolDialogActivity.this).callback != null) {
                            ConsentManager.getInstance(WbProtocolDialogActivity.this).callback.onGranted();
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHolder.track(StringDecoder.decode(new byte[]{}, 60));
                        if (status == 3 || status == 6) {
                            cancelDialog.cancel();
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityHolder.track(TextDecoder.decode(new byte[]{}, 89));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE rather than GONE keeps the view's space in the layout, so the wrap-content
        // window keeps its size behind the dialog.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shared deny path for the main screen and the confirm dialog: it clears consent, tells the
     * callback if one is set, and ends the activity.
     */
    private void closeDialog() {
        ConsentManager.getInstance(this).clearConsent();
        if (ConsentManager.getInstance(this).callback != null) {
            ConsentManager.getInstance(this).callback.onDenied();
        }
        finish();
    }

    /**
     * Builds the agreement text with two or three coloured, clickable ranges at fixed offsets into
     * the chosen string. For type 0 the ranges are [7,13), [14,20) and [21,29); for type 1 they
     * are [2,6), [7,11) and [12,18). The chosen string must reach the last end used (20 or 29 for
     * type 0), or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int dialogType) {
        String linkText;
        // start offsets and lengths of the linked parts of the text
        int aStart = 7;
        int aLength = 6;
        int bStart = 14;
        int bLength = 6;
        int cStart = 21;
        int cLength = 8;
        // An empty extra agreement selects a two-link string, and a non-empty one selects a
        // three-link string. The same test decides below whether the third span is added.
        String text = ConfigManager.getInstance().getExtraAgreement();
        if (TextUtils.isEmpty(text)) {
            linkText = getResources().getString(R.string.dv4);
        } else {
            linkText = getResources().getString(R.string.t4u);
        }
        // Type 1 is the shorter text used inside the confirm dialog from createMyDialog.
        if (dialogType == 1) {
            if (TextUtils.isEmpty(text)) {
                linkText = getResources().getString(R.string.prv);
            } else {
                linkText = getResources().getString(R.string.su_);
            }
            aStart = 2;
            aLength = 4;
            bStart = 7;
            bLength = 4;
            cStart = 12;
            cLength = 6;
        } else {
            aStart = 7;
            aLength = 6;
            bStart = 14;
            bLength = 6;
            cStart = 21;
            cLength = 8;
        }
        SpannableStringBuilder contentText = new SpannableStringBuilder();
        contentText.append(linkText);
        if (TextUtils.isEmpty(text)) {
            // Color.parseColor throws IllegalArgumentException if a decoded value is not a valid
            // colour string.
            contentText.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 48))), aStart, aStart + aLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            contentText.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 130))), bStart, bStart + bLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        } else {
            contentText.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 71))), aStart, aStart + aLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            contentText.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 97))), bStart, bStart + bLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            contentText.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 38))), cStart, cStart + cLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        // The first range opens the alternate page for companyIndex. updateDrawState sets its own
        // colour and removes the underline that the base ClickableSpan draws.
        contentText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityHolder.track(TextDecoder.decode(new byte[]{}, 245));
                RemoteConfig.obtain().openAlternate(WbProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 14)));
                ds.setUnderlineText(false);
            }
        }, aStart, aStart + aLength, 0);
        // The second range opens the native page for the same companyIndex.
        contentText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.obtain().openNative(WbProtocolDialogActivity.this, companyIndex);
                ActivityHolder.track(StringDecoder.decode(new byte[]{}, 49));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 119)));
                ds.setUnderlineText(false);
            }
        }, bStart, bStart + bLength, 0);
        // The third link exists only with an extra agreement, which matches the three-link string
        // picked above.
        if (!TextUtils.isEmpty(text)) {
            contentText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RemoteConfig.obtain().openLink(WbProtocolDialogActivity.this, companyIndex);
                    ActivityHolder.track(StringDecoder.decode(new byte[]{}, 37));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 132)));
                    ds.setUnderlineText(false);
                }
            }, cStart, cStart + cLength, 0);
        }
        return contentText;
    }

    /**
     * Builds the confirm dialog, fills its text with the type 1 agreement string, and labels both
     * buttons. Each listener is attached only when it is non-null, so passing null leaves that
     * view with no click action.
     */
    private Dialog createMyDialog(Context context, String content, String posBtnName,
                                  String negBtnName, View.OnClickListener posListener,
                                  View.OnClickListener negListener, View.OnClickListener cancelListener) {
        Dialog dialog = new SizedDialog(context, 330f, -2.0f, R.layout.gat, R.style.sbm);
        dialog.setContentView(R.layout.gat);
        TextView contentTV = dialog.findViewById(R.id.bkc);
        Button posBtn = dialog.findViewById(R.id.btn_positive);
        Button negBtn = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView cancelView = dialog.findViewById(R.id.bxo);
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        contentTV.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        posBtn.setText(posBtnName);
        negBtn.setText(negBtnName);
        if (posListener != null)
            posBtn.setOnClickListener(posListener);

        if (negListener != null)
            negBtn.setOnClickListener(negListener);

        if (cancelListener != null)
            cancelView.setOnClickListener(cancelListener);
        return dialog;
    }

    /**
     * Reads the status from RemoteConfig on every call and maps -1 to 6. Status 6 gets the
     * strictest handling: the decline button is shown, both close and decline open the confirm
     * dialog, and that dialog's negative button denies outright.
     */
    private int getAgreementFlag() {
        int status = RemoteConfig.obtain().getAgreementStatus();
        if (status == -1) {
            status = 6;
        }
        return status;
    }

    /**
     * Reports every touch that reaches the activity itself as unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * For close, status 2, 3, 5 or 6 opens the confirm dialog, and any other status denies at
     * once. Decline confirms only for 5 or 6; since it is visible only for 4 to 6, status 4 denies
     * immediately. Example: with status 5, close opens the dialog, and its negative button returns
     * to the content because 5 is neither 3 nor 6.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The cast relies on every tag being an Integer, which holds for the three set in
            // onCreate.
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 1:
                    ActivityHolder.track(TextDecoder.decode(new byte[]{}, 244));
                    int status = getAgreementFlag();
                    if (status == 2 || status == 3 || status == 5 || status == 6) {
                        showCancelDialog(status);
                    } else {
                        closeDialog();
                    }

                    break;
                case 2:
                    ActivityHolder.track(StringDecoder.decode(new byte[]{}, 161));
                    ConsentManager.getInstance(this).grantConsent();
                    if (ConsentManager.getInstance(this).callback != null) {
                        ConsentManager.getInstance(this).callback.onGranted();
                    }
                    finish();

                    break;
                case 3:
                    ActivityHolder.track(StringDecoder.decode(new byte[]{}, 154));
                    int status1 = getAgreementFlag();
                    if (status1 == 5 || status1 == 6) {
                        showCancelDialog(status1);
                    } else {
                        closeDialog();
                    }

                    break;
            }
        } else {
            // Of the untagged views, only the age image acts, and an empty link makes the tap do
            // nothing.
            if (v.getId() == R.id.cnn) {
                String ageTipsLink = ConfigManager.getInstance().getAgeTipsLink(this, flag);
                if (!TextUtils.isEmpty(ageTipsLink)) {
                    ConfigManager.getInstance().openAgeTips(this, ageTipsLink);
                }
            }

        }

    }

    /**
     * Back is consumed, so the prompt can only be left through one of its buttons; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
