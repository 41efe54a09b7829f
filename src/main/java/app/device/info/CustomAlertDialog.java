/*
 * Builds a full-screen dialog that shows a message, a percentage and a pair of choice buttons,
 * choosing one of three layouts while it is being constructed. The constructor calls showDialog,
 * which looks up two layout resources by name and reads layoutMode from LayoutCache, then hands
 * off to setupSecondaryLayout, setupPrimaryLayout or setupSimpleLayout. Each setup method inflates
 * its layout, binds the shared view fields through resource identifiers found at runtime, wires
 * the close, left and right clicks, and configures the window. Callers then install the actions
 * behind those clicks with setLeftListener and setRightListener. setProgress and setTitle only
 * have views to write to once setupSimpleLayout has bound them.
 */
package app.device.info;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.fgpk.mi.R;

import java.text.DecimalFormat;

import app.device.LayoutCache;
import app.device.Logger2;
import app.ui.autosize.TextViewHelper;
import app.strings.text.codec.impl.StringDecoder;
import app.ads.util.StringDecoder2;

public class CustomAlertDialog extends Dialog {
    public ImageView closeButton;
    public ImageView confirmButton;
    /**
     * Actions installed by setLeftListener and setRightListener. Click handlers read these fields
     * at click time, so a listener set after construction still takes effect, and a click is
     * ignored while its field is null.
     */
    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;
    public LinearLayout containerLayout;
    /**
     * Selects which listener the secondary layout's confirm button calls: true calls leftListener
     * and false calls rightListener. It stays true unless layoutMode is 1 or the right card is
     * tapped.
     */
    public boolean leftSelected = true;
    public TextView messageView;
    public TextView percentView;
    public View leftButton;
    public View rightButton;
    public ImageView iconView;
    /**
     * Resource identifiers of the two containers in the primary layout. They are kept so a layout
     * rule can place one container below the other.
     */
    public int contentViewId;
    public int buttonViewId;
    /**
     * Set in showDialog before any setup method runs. In the primary layout, 0 and 1 choose the
     * stacking order of the two containers. In the secondary layout they choose which card starts
     * selected. Any other value keeps the arrangement from the XML.
     */
    public int layoutMode;
    public LinearLayout rightContainer;
    public LinearLayout leftContainer;
    /**
     * Bound only by setupSimpleLayout. setProgress makes both views visible together.
     */
    public ImageView progressIcon;
    public TextView progressView;
    public TextView titleView;

    /**
     * The whole view tree is built during construction, so the dialog is ready to show as soon as
     * the constructor returns.
     */
    public CustomAlertDialog(Context context, int progress, String message) {
        super(context);
        showDialog(context, progress, message);
    }

    /**
     * getIdentifier returns 0 when the package has no resource with that name and type, so a
     * positive id means that layout exists. layoutMode has to be read before dispatching, because
     * both XML-based setup methods branch on it.
     */
    public void showDialog(Context context, int progress, String message) {
        Resources resources = getContext().getResources();
        int simpleLayoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 126), getContext().getPackageName());
        resources = getContext().getResources();
        int secondaryLayoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 143), getContext().getPackageName());
        layoutMode = LayoutCache.getLayoutMode(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 127), 0);
        Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 139), StringDecoder2.decode(new byte[]{}, 71) + layoutMode + StringDecoder.decode(new byte[]{}, 182) + progress + StringDecoder.decode(new byte[]{}, 110) + simpleLayoutId + StringDecoder.decode(new byte[]{}, 229) + secondaryLayoutId);
        // Prefer the secondary layout, then the primary one, else the built-in layout
        if (secondaryLayoutId > 0) {
            setupSecondaryLayout(context, progress, message, secondaryLayoutId);
        } else if (simpleLayoutId > 0) {
            setupPrimaryLayout(context, progress, message, simpleLayoutId);
        } else {
            setupSimpleLayout(context, progress, message);
        }
    }

    /**
     * Inflates the given layout and looks up its views by name. It orders the two button
     * containers by layoutMode, fills in the percentage and the message, and forwards the left and
     * right clicks to the stored listeners. It then sizes the content block and the icon
     * differently for landscape and portrait, and shows the result in a transparent, undimmed,
     * full-window dialog.
     */
    public final void setupPrimaryLayout(Context context, int progress, String message, int rootViewId) {
        // The layout is inflated with a null root, so the XML root's own layout params are
        // dropped. setContentView below supplies MATCH_PARENT for both dimensions instead.
        RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(getContext()).inflate(rootViewId, null);
        int contentContainerId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 202), getContext().getPackageName());
        int iconViewId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 249), getContext().getPackageName());
        containerLayout = viewGroup.findViewById(contentContainerId);
        iconView = viewGroup.findViewById(iconViewId);
        messageView = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 53), getContext().getPackageName()));
        percentView = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 234), getContext().getPackageName()));
        leftButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 54), getContext().getPackageName()));
        rightButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 40), getContext().getPackageName()));
        closeButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 24), getContext().getPackageName()));
        contentViewId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 44), getContext().getPackageName());
        buttonViewId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 166), getContext().getPackageName());
        rightContainer = viewGroup.findViewById(contentViewId);
        leftContainer = viewGroup.findViewById(buttonViewId);
        RelativeLayout.LayoutParams layoutParams;
        // Mode 0 places leftContainer (the view with id buttonViewId) below the view with id
        // contentViewId. Mode 1 places rightContainer below leftContainer. Each gets a 10dp gap,
        // and the view it is placed below stays where the XML puts it.
        if (layoutMode == 0) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, contentViewId);
            layoutParams.topMargin = TextViewHelper.dpToPx(context, 10F);
            leftContainer.setLayoutParams(layoutParams);
        } else if (layoutMode == 1) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, buttonViewId);
            layoutParams.topMargin = TextViewHelper.dpToPx(context, 10F);
            rightContainer.setLayoutParams(layoutParams);
        }
        // The percentage is written only when progress is positive. progress is divided by 100
        // before formatting, so 2550 becomes 25.5, and a suffix string is then appended.
        if (progress > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 104));
            if (percentView != null) {
                String formattedProgress = decimalFormat.format((double) progress / 100);
                formattedProgress += StringDecoder2.decode(new byte[]{}, 64);
                percentView.setText(formattedProgress);
            }
        }
        // This calls length() on message directly, so it expects a non-null string. An empty
        // message leaves the layout's own text in place.
        if (message.length() > 0 && messageView != null) {
            messageView.setText(message);
            messageView.setHorizontallyScrolling(true);
            // A repeat limit of -1 makes a marquee scroll indefinitely. The clickable, focusable
            // and requestFocus calls give the TextView focus, which a marquee needs in order to
            // run.
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            // Tapping the message requests focus again, so the marquee restarts if focus has moved
            // to another view.
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This handler and the right-button handler below forward the click view to the stored
        // listener. Tapping either button does not dismiss the dialog; only the close button does.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        // Reads the default display size in pixels; landscape is detected when the width is
        // greater than the height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // 60dp is the icon height and the amount subtracted from the container. 350dp caps the
        // content height.
        int contentHeight = TextViewHelper.dpToPx(getContext(), 60);
        int maxContentHeight = TextViewHelper.dpToPx(getContext(), 350);
        Logger2.logNotice(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 171) + maxContentHeight + StringDecoder2.decode(new byte[]{}, 213) + screenWidth + StringDecoder.decode(new byte[]{}, 250) + screenHeight);
        if (screenWidth > screenHeight) {
            // Landscape: the screen height is capped at the maximum content height
            if (maxContentHeight <= screenHeight) {
                screenHeight = maxContentHeight;
            }
            // Worked example at density 3 with a 1080px-tall landscape screen: the cap is 1050px,
            // which is at most 1080, so screenHeight becomes 1050. containerHeight is 1050 - 180 =
            // 870, and containerWidth is 870 - 30 = 840.
            int containerHeight = screenHeight - contentHeight;
            int containerWidth = containerHeight - TextViewHelper.dpToPx(getContext(), 10F);
            // The first constructor argument is the width and the second is the height. In the
            // example above this gives a block 870px wide and 840px tall, centred in the parent,
            // with a bottom margin of -180px.
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(containerHeight, containerWidth);
            containerLayoutParams.bottomMargin = contentHeight * -1;
            containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.setLayoutParams(containerLayoutParams);
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 37) + screenHeight);
            Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 9) + contentHeight);
            int iconSize = TextViewHelper.dpToPx(getContext(), 70F);
            // The icon is as wide as the capped height minus two 70dp insets: 1050 - 2 * 210 =
            // 630px at density 3. It is 60dp tall, sits above the content container, and overlaps
            // it through a -34dp bottom margin.
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(screenHeight - iconSize * 2, contentHeight);
            iconLayoutParams.bottomMargin = TextViewHelper.dpToPx(getContext(), -34F);
            iconLayoutParams.topMargin = TextViewHelper.dpToPx(getContext(), 10F);
            iconLayoutParams.addRule(RelativeLayout.ABOVE, contentContainerId);
            iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconView.setLayoutParams(iconLayoutParams);
            int closeButtonSize = TextViewHelper.dpToPx(getContext(), 40F);
            RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
            // The 40dp close button is placed to the right of the icon, 10dp from it and 18dp from
            // the top, so it follows the icon's position.
            closeButtonLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
            closeButtonLayoutParams.leftMargin = TextViewHelper.dpToPx(getContext(), 10F);
            closeButtonLayoutParams.topMargin = TextViewHelper.dpToPx(getContext(), 18F);
            closeButton.setLayoutParams(closeButtonLayoutParams);
        } else {
            // Portrait: the content block fills the width except for 30dp on each side and is a
            // fixed 350dp tall, centred. The 60dp-tall icon is inset 70dp on each side and
            // overlaps the block by 22dp. In this branch the close button keeps its XML placement.
            int sideMargin = TextViewHelper.dpToPx(getContext(), 30F);
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxContentHeight);
            containerLayoutParams.rightMargin = sideMargin;
            containerLayoutParams.leftMargin = sideMargin;
            containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.setLayoutParams(containerLayoutParams);
            int iconMargin = TextViewHelper.dpToPx(getContext(), 70F);
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            iconLayoutParams.rightMargin = iconMargin;
            iconLayoutParams.leftMargin = iconMargin;
            iconLayoutParams.bottomMargin = TextViewHelper.dpToPx(getContext(), -22F);
            iconLayoutParams.addRule(RelativeLayout.ABOVE, contentContainerId);
            iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iconView.setLayoutParams(iconLayoutParams);
        }
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(viewGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The primary dialog shows no dimming and has a fully transparent background (colour
            // 0). Its window is stretched to the full screen so the layout's own positioning
            // decides where the content appears.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setDimAmount(0.0F);
        }
    }

    /**
     * Builds a two-card chooser. The left and right buttons only move the selection between the
     * cards by swapping their background drawables. The confirm button then calls the listener
     * that matches the selected card. The window is fullscreen and dims what lies behind it.
     */
    public final void setupSecondaryLayout(Context context, int progress, String message, int rootViewId) {
        RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(getContext()).inflate(rootViewId, null);
        containerLayout = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 48), getContext().getPackageName()));
        messageView = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 109), getContext().getPackageName()));
        percentView = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 78), getContext().getPackageName()));
        leftButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 139), getContext().getPackageName()));
        rightButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 91), getContext().getPackageName()));
        closeButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 253), getContext().getPackageName()));
        confirmButton = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 0), getContext().getPackageName()));

        // These are identifiers of the drawables that mark a card as selected or unselected. The
        // preselection below and both card click handlers apply them to the two cards.
        int selectedIconDrawable = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 213), getContext().getPackageName());
        int unselectedIconDrawable = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 162), getContext().getPackageName());
        int cardLeftId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 255), getContext().getPackageName());
        int cardRightId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 28), getContext().getPackageName());
        LinearLayout cardLeft = viewGroup.findViewById(cardLeftId);
        LinearLayout cardRight = viewGroup.findViewById(cardRightId);

        // The starting selection follows layoutMode. For values other than 0 and 1, leftSelected
        // keeps its current value and both cards keep their XML backgrounds.
        if (layoutMode == 0) {
            leftSelected = true;
            cardLeft.setBackgroundResource(selectedIconDrawable);
            cardRight.setBackgroundResource(unselectedIconDrawable);
        } else if (layoutMode == 1) {
            leftSelected = false;
            cardRight.setBackgroundResource(selectedIconDrawable);
            cardLeft.setBackgroundResource(unselectedIconDrawable);
        }

        // Same rule as the primary layout, except the extra string is placed before the number:
        // progress 2550 is formatted from 25.5.
        if (progress > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 137));
            if (percentView != null) {
                String formattedProgress = decimalFormat.format((double) progress / 100);
                percentView.setText(StringDecoder2.decode(new byte[]{}, 209) + formattedProgress);
            }
        }
        // TextUtils.isEmpty treats null as empty, so a null message is skipped here rather than
        // dereferenced.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike the primary layout, the left and right buttons never call a listener. They only
        // flip leftSelected and repaint both cards, so exactly one card shows the selected
        // drawable.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftSelected = true;
                cardLeft.setBackgroundResource(selectedIconDrawable);
                cardRight.setBackgroundResource(unselectedIconDrawable);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftSelected = false;
                cardRight.setBackgroundResource(selectedIconDrawable);
                cardLeft.setBackgroundResource(unselectedIconDrawable);
            }
        });
        // Confirm forwards the click to the listener of the selected card
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 38) + leftSelected);
                // If the selected side has no listener, confirming does nothing and the dialog
                // stays open.
                if (leftSelected) {
                    if (leftListener == null) {
                        return;
                    }
                    leftListener.onClick(v);
                } else {
                    if (rightListener == null) {
                        return;
                    }
                    rightListener.onClick(v);
                }
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int contentHeight = TextViewHelper.dpToPx(getContext(), 60);
        int maxContentHeight = TextViewHelper.dpToPx(getContext(), 350);
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 19) + maxContentHeight + StringDecoder.decode(new byte[]{}, 241) + screenHeight + StringDecoder.decode(new byte[]{}, 20) + screenWidth + StringDecoder.decode(new byte[]{}, 136) + contentHeight);
        // In landscape, two text views are set to 12sp, but only when both are found in the
        // layout. The content block then gets a fixed width of 320dp and wraps its height,
        // centred.
        if (screenWidth > screenHeight) {
            TextView messageTextView = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 10), getContext().getPackageName()));
            TextView messageBoxView = viewGroup.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 147), StringDecoder2.decode(new byte[]{}, 167), getContext().getPackageName()));
            if (messageTextView != null && messageBoxView != null) {
                messageTextView.setTextSize(12.0F);
                messageBoxView.setTextSize(12.0F);
                Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 172));
            }
            int baseHeight = screenHeight;
            int calculatedHeight = (int) ((double) baseHeight * 0.7);
            int minHeight = TextViewHelper.dpToPx(getContext(), 280F);
            if (calculatedHeight < minHeight) {
                calculatedHeight = minHeight;
            }
            int containerWidth = TextViewHelper.dpToPx(getContext(), 320F);
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 203) + containerWidth + StringDecoder.decode(new byte[]{}, 81) + calculatedHeight);
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.setLayoutParams(containerLayoutParams);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(viewGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // FLAG_FULLSCREEN hides the status bar while the dialog is shown. FLAG_DIM_BEHIND
            // together with a dim amount of 0.5 darkens the screen behind the dialog by half,
            // unlike the undimmed primary layout.
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.setDimAmount(0.5f);
        }
    }

    /**
     * Expects a fraction and shows it as a whole percentage between two strings. For example,
     * 0.42f is shown as 42, and 0.999f as 99 because the int cast truncates. Nothing changes when
     * progress is zero or negative, or when progressView is not bound.
     */
    public void setProgress(float progress) {
        if (progress > 0 && progressView != null) {
            progressView.setText(StringDecoder2.decode(new byte[]{}, 252) + (int) (100 * progress) + StringDecoder.decode(new byte[]{}, 65));
            progressView.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title returns early and keeps the current text. titleView is bound only by the
        // simple layout, so in the other layouts this method changes nothing.
        if (title.length() <= 0) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A null listener hides the button with GONE, so it takes up no space; a non-null one makes it
     * visible. In the secondary layout this hides or shows the card's button, while the confirm
     * button still reads the matching listener field. The setup method must have bound leftButton,
     * which the constructor guarantees.
     */
    public void setLeftListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        leftButton.setVisibility(visibility);
        leftListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        rightButton.setVisibility(visibility);
        rightListener = listener;
    }

    /**
     * Used when neither named layout exists. It shows a centred dialog that wraps its content,
     * fills in the percentage and message, and binds the progress, close, left, right and title
     * views.
     */
    public final void setupSimpleLayout(Context context, int progress, String message) {
        final String packageName = context.getPackageName();
        final Window dialogWindow = getWindow();
        // Window attributes are changed before setContentView, so the dialog is measured as
        // wrap-content and centred from the start.
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(windowParams);
        int layoutResId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 10), context.getPackageName());
        final ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutResId, null);
        // This view is looked up through the generated R class, not by name at runtime, and is
        // given a fixed string.
        TextView textView = viewGroup.findViewById(R.id.txt_kfdh);
        textView.setText(StringDecoder2.decode(new byte[]{}, 65));
        setContentView(viewGroup);
        int backgroundResId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 56), packageName);
        getWindow().setBackgroundDrawableResource(backgroundResId);
        if (progress > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 237));
            // From here on, views are found through the dialog's findViewById, which searches the
            // content set above. A missing view returns null, which the null checks then skip.
            TextView percentTextView = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 220), context.getPackageName()));
            if (percentTextView != null) {
                String formattedProgress = decimalFormat.format((double) progress / 100);
                percentTextView.setText(formattedProgress + StringDecoder2.decode(new byte[]{}, 208));
            }
        }
        if (message.length() > 0) {
            TextView messageTextView = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 86), context.getPackageName()));
            if (messageTextView != null) {
                messageTextView.setHorizontallyScrolling(true);
                messageTextView.setMarqueeRepeatLimit(-1);
                messageTextView.setClickable(true);
                messageTextView.setFocusableInTouchMode(true);
                messageTextView.requestFocus();
                messageTextView.setText(message);
            }
        }
        // These fields are what setProgress and setTitle later write to. They are only assigned in
        // this layout.
        progressView = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 104), context.getPackageName()));
        progressIcon = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 55), context.getPackageName()));
        ImageView closeImageView = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 164), context.getPackageName()));
        if (closeImageView != null) {
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        leftButton = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 205), context.getPackageName()));
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });
        }
        // Both choice buttons start hidden. They appear once a non-null listener is passed to
        // setLeftListener or setRightListener.
        leftButton.setVisibility(View.GONE);
        rightButton = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 181), context.getPackageName()));
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            });
        }
        rightButton.setVisibility(View.GONE);
        titleView = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 247), context.getPackageName()));
    }
}
