/*
 * Builds a confirmation dialog entirely in code. onCreate sizes a vertical LinearLayout as a
 * fraction of the system screen, then stacks an optional title with its divider, a ScrollView and
 * an optional row of cancel and confirm buttons. The ScrollView holds either a default text view
 * or a view the caller supplies. Every setting lives in plain fields that onCreate reads when it
 * builds the views, so settings must be made before the dialog is first shown. The nested Builder
 * writes into a MaterialDialogParams holder, and create() copies each value onto a new dialog.
 * Either button runs its listener with the button's TextView and then dismisses the dialog.
 */
package com.soldavio.okjoysdk.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Across the fields, an int or float of 0 means unset, and onCreate falls back to a built-in
 * value. So a color of 0 (fully transparent), a resource ID of 0 or a quota of 0 cannot be
 * requested explicitly.
 */
public class OperatorTipDialog extends Dialog {
    private String title;
    /**
     * Stays 0 unless onCreate finds a non-empty title, in which case it becomes dp(35). Only the
     * content height calculation reads it.
     */
    private float titleLayoutHeight ;
    /**
     * Pixel height of the action row, computed from the system display metrics when the dialog is
     * constructed. Button heights are derived from it by subtracting dp(2) or dp(4), and the
     * content height subtracts it in full.
     */
    private float actionLayoutHeight = dp(34);
    /**
     * Horizontal button margin in pixels. When the confirm button stands alone in the normal
     * style, it is doubled on each side.
     */
    private int actionMargin = (int) dp(20);
    /**
     * A pixel count from dp(5), truncated to int and later passed as an sp text size. At density 3
     * it is 15, so button text is 15sp, and the size grows with screen density.
     */
    private int actionTextSize = (int) dp(5);
    private String cancelText = "取消";
    private String ensureText = "确定";
    private String content;
    /**
     * Gravity flags for the default content text; 0 leaves gravity untouched. It has no effect
     * when a custom content view is supplied.
     */
    public int contentGravity;
    /**
     * When true, the cancel button is built and the action row is shown even if the confirm text
     * is empty.
     */
    private boolean showCancel = true;
    private View.OnClickListener onPositiveListener;
    private View.OnClickListener onNegativeListener;
    /**
     * Text colors are ARGB ints. A value of 0 selects the built-in color that onCreate hard-codes
     * for that text.
     */
    private int ensureTextColor;
    private int cancelTextColor;
    private int contentTextColor;
    private int titleTextColor;
    /**
     * False places the buttons as wrap-content text flush to the right. True gives each button an
     * equal weighted share of the row and a rounded background that changes when pressed.
     */
    private boolean useNormalActionStyle;
    /**
     * Drawable resource IDs, where 0 means the generated background is used. The two button IDs
     * apply only in the normal action style.
     */
    private int cancelDrawableBgResId;
    private int ensureDrawableBgResId;
    private int dialogDrawableBgResId;
    /**
     * When non-null, this view replaces the default text and becomes the only child of the content
     * ScrollView. content and contentGravity are then ignored.
     */
    private View contentView;
    /**
     * Fractions of the system screen's width and height, one pair for portrait and one for
     * landscape. With 0, portrait defaults to 0.75 of the width by 0.35 of the height, and
     * landscape to 0.35 of the width by 0.75 of the height.
     */
    private float portWidthQuota;
    private float portHeightQuota;
    private float landWidthQuota;
    private float landHeightQuota;
    /**
     * Fixed button widths in pixels, used only in the normal action style; 0 lets the button wrap
     * its text.
     */
    private int ensureWidth;
    private int cancelWidth;
    /**
     * Consulted only when a title is shown. The action-divider flag is consulted only when the
     * action row is built.
     */
    private boolean hideTitleDivider;
    private boolean hideActionLayoutDivider;
    /**
     * Used by both dividers; 0 selects the built-in divider color.
     */
    private int dividerColor;
    // 默认按钮背景, 取消和确定按钮共用
    private GradientDrawable normalDrawable;
    /**
     * Created lazily by whichever button is built first in the normal style without a custom
     * background, and used for the pressed state.
     */
    private GradientDrawable pressedDrawable;

    /**
     * Both the back key and touches outside the dialog are disabled as ways to cancel. The dialog
     * therefore closes through its buttons or an explicit dismiss() call.
     */
    public OperatorTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Overloads Dialog's setTitle(CharSequence) with a String parameter, so String arguments land
     * here. The value is only stored; onCreate shows it as a TextView, not as the window's own
     * title.
     */
    public void setTitle(String title){
        this.title = title;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getEnsureText() {
        return ensureText;
    }

    public void setEnsureText(String ensureText) {
        this.ensureText = ensureText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    public void setOnNegativeListener(View.OnClickListener onNegativeListener) {
        this.onNegativeListener = onNegativeListener;
    }

    public void setEnsureTextColor(int ensureTextColor) {
        this.ensureTextColor = ensureTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setUseNormalActionStyle(boolean useNormalActionStyle) {
        this.useNormalActionStyle = useNormalActionStyle;
    }

    public void setCancelDrawableBgResId(int cancelDrawableBgResId) {
        this.cancelDrawableBgResId = cancelDrawableBgResId;
    }

    public void setEnsureDrawableBgResId(int ensureDrawableBgResId) {
        this.ensureDrawableBgResId = ensureDrawableBgResId;
    }

    public void setDialogDrawableBgResId(int dialogDrawableBgResId) {
        this.dialogDrawableBgResId = dialogDrawableBgResId;
    }

    /**
     * Only stores the view for onCreate; unlike Dialog's two-argument addContentView, it adds
     * nothing to the window. The view must have no parent when onCreate adds it to the ScrollView,
     * or addView throws.
     */
    public void addContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setPortWidthQuota(float portWidthQuota) {
        this.portWidthQuota = portWidthQuota;
    }

    public void setPortHeightQuota(float portHeightQuota) {
        this.portHeightQuota = portHeightQuota;
    }

    public void setLandWidthQuota(float landWidthQuota) {
        this.landWidthQuota = landWidthQuota;
    }

    public void setLandHeightQuota(float landHeightQuota) {
        this.landHeightQuota = landHeightQuota;
    }

    public void setEnsureWidth(int ensureWidth) {
        this.ensureWidth = ensureWidth;
    }

    public void setCancelWidth(int cancelWidth) {
        this.cancelWidth = cancelWidth;
    }

    public void hideTitleDivider(boolean hideTitleDivider){
        this.hideTitleDivider = hideTitleDivider;
    }

    public void hideActionLayoutDivider(boolean hideActionLayoutDivider){
        this.hideActionLayoutDivider = hideActionLayoutDivider;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * Dialog calls onCreate once per instance, on its first show, so setter calls made later don't
     * change the displayed views. Views are appended to allView from top to bottom in this order:
     * title, title divider, content, action divider, action row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("xqx-test", "onCreate: call ......");
        Context context = getContext();
        // The sizes come from the system display metrics rather than from this dialog's window or
        // context, so they describe the whole screen.
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int orientation = Resources.getSystem().getConfiguration().orientation;
        int totalWidth;
        int totalHeight;
        // Example: a 1080x1920 portrait screen with no quotas gives 810 wide (1080*0.75) by 672
        // high (1920*0.35). Setting portWidthQuota to 0.9 instead gives 972 wide.
        if (orientation == Configuration.ORIENTATION_PORTRAIT){// 竖屏的
            totalWidth = (int) ((portWidthQuota != 0) ? (screenWidth * portWidthQuota) : screenWidth*0.75f);
            totalHeight = (int) ((portHeightQuota != 0) ? (screenHeight * portHeightQuota) : screenHeight*0.35f);
        }else {
            // In landscape the default fractions swap. A 1920x1080 screen with no quotas gives 672
            // wide (1920*0.35) by 810 high (1080*0.75), with the cast truncating any fraction.
            totalHeight = (int) ((landHeightQuota != 0) ? (screenHeight * landHeightQuota) : screenHeight*0.75f);
            totalWidth = (int) ((landWidthQuota != 0) ? (screenWidth * landWidthQuota) : screenWidth*0.35f);
        }
        // The same params object sizes allView here and is passed again to setContentView, which
        // centres the fixed-size box in the window's content frame.
        FrameLayout.LayoutParams allParams = new FrameLayout.LayoutParams(totalWidth, totalHeight);
        LinearLayout allView = new LinearLayout(context);
        allParams.gravity = Gravity.CENTER;
        allView.setLayoutParams(allParams);
        // With a custom background, the window's own background is made transparent so only the
        // drawable's shape shows. Otherwise allView gets a solid fill and the theme's window
        // background stays.
        if (dialogDrawableBgResId != 0){
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            allView.setBackground(context.getResources().getDrawable(dialogDrawableBgResId));
        }else {
            allView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        allView.setOrientation(LinearLayout.VERTICAL);
        // A null or empty title skips both the title and its divider. titleLayoutHeight then stays
        // 0, so the content receives that height instead.
        if (!TextUtils.isEmpty(title)){
            titleLayoutHeight = dp(35);
            // The title view's height is actionLayoutHeight, the same height as the button row.
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(totalWidth, (int) actionLayoutHeight);
            TextView titleView = new TextView(context);
            titleView.setLayoutParams(titleLayoutParams);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            if (titleTextColor != 0){
                titleView.setTextColor(titleTextColor);
            }else {
                titleView.setTextColor(Color.parseColor("#212121"));
            }
            allView.addView(titleView);
            if (!hideTitleDivider){
                View defaultDividerView = new View(context);
                defaultDividerView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, (int) dp(1)));
                if (dividerColor != 0){
                    defaultDividerView.setBackgroundColor(dividerColor);
                }else {
                    defaultDividerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                }
                allView.addView(defaultDividerView);
            }
        }
        // The content sits in a ScrollView, so text taller than the fixed box scrolls rather than
        // overflowing. The scroll bar is hidden.
        ScrollView contentParentView = new ScrollView(context);
        // The height left after the fixed rows. At density 3 with a title, 672 - 102 - 105 = 465
        // pixels. The action row's height is subtracted whether or not the row is built.
        int contentHeight = (int) (totalHeight - actionLayoutHeight - titleLayoutHeight);
        LinearLayout.LayoutParams contentParentParams = new LinearLayout.LayoutParams(totalWidth, contentHeight);
        contentParentView.setLayoutParams(contentParentParams);
        contentParentView.setVerticalScrollBarEnabled(false);
        /***********************************************contentView Start***************************************************/
        if (contentView == null){ // 设置默认的
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // FrameLayout.LayoutParams fit here because ScrollView extends FrameLayout. They also
            // let the gravity set below position the RelativeLayout inside the ScrollView.
            FrameLayout.LayoutParams relativeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(relativeLayoutParams);
            // contentGravity is applied three times: to where the RelativeLayout sits, to how the
            // RelativeLayout places its child, and to the text inside the TextView.
            if (contentGravity != 0){
                relativeLayoutParams.gravity = contentGravity;
                relativeLayout.setGravity(contentGravity);
            }
            contentParentView.addView(relativeLayout);

            TextView defaultContentTextView = new TextView(context);
            RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (contentGravity != 0){
                defaultContentTextView.setGravity(contentGravity);
            }
            // These margins are raw pixels, not dp, so they look smaller on denser screens.
            defaultParams.setMargins(10,10,10,10);
            defaultContentTextView.setLayoutParams(defaultParams);
            defaultContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            if (contentTextColor != 0){
                defaultContentTextView.setTextColor(contentTextColor);
            }else {
                defaultContentTextView.setTextColor(Color.parseColor("#212121"));
            }
            // A null content leaves the text view empty, but the default content box is still
            // built.
            defaultContentTextView.setText(content);
            relativeLayout.addView(defaultContentTextView);
        } else { // 把自定义的view添加进去布局
            // A ScrollView accepts a single direct child, so a custom view with several parts must
            // already be wrapped in one layout.
            contentParentView.addView(contentView);
        }
        allView.addView(contentParentView);
        /***********************************************contentView End***************************************************/
        if (!TextUtils.isEmpty(ensureText) || showCancel){
            LinearLayout.LayoutParams actionLayoutParams = new LinearLayout.LayoutParams(totalWidth, (int) actionLayoutHeight);
            LinearLayout actionLayout = new LinearLayout(context);
            actionLayout.setLayoutParams(actionLayoutParams);
            actionLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The default style pushes wrap-content buttons to the right end, while the normal
            // style centres the weighted slots.
            if (!useNormalActionStyle){
                actionLayout.setGravity(Gravity.CENTER|Gravity.RIGHT);
            }else {
                actionLayout.setGravity(Gravity.CENTER);
            }
            // Cancel is added to the row before confirm, so it sits on the left.
            if (showCancel){
                FrameLayout.LayoutParams cancelLayoutParams;
                // FrameLayout params fit here because, in the normal style, the text view lives
                // inside a FrameLayout slot. The other style replaces these params with
                // LinearLayout params, so cancelWidth takes effect only in the normal style.
                if (cancelWidth == 0){
                    cancelLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (actionLayoutHeight - dp(2)));
                }else {
                    cancelLayoutParams = new FrameLayout.LayoutParams(cancelWidth, (int) (actionLayoutHeight-dp(2)));
                }
                cancelLayoutParams.gravity = Gravity.CENTER;
                FrameLayout frameLayout = null;
                TextView cancelTextView = new TextView(context);
                if (useNormalActionStyle){
                    frameLayout = new FrameLayout(context);
                    // Width 0 with weight 1 gives each present button's slot an equal share of the
                    // row: half each with two buttons, the whole row with one.
                    LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(0, (int) (actionLayoutHeight - dp(4)));
                    frameLayoutParams.weight = 1;
                    frameLayoutParams.gravity = Gravity.CENTER;
                    // Margins of actionMargin on the left and right and dp(2) on the top and
                    // bottom inset the cancel text inside its slot. They apply whether or not
                    // cancelWidth is set.
                    cancelLayoutParams.setMargins(actionMargin, (int) dp(2), actionMargin, (int) dp(2));
                    cancelTextView.setLayoutParams(cancelLayoutParams);
                    if (cancelDrawableBgResId != 0){
                        cancelTextView.setBackground(context.getResources().getDrawable(cancelDrawableBgResId));
                    }else {
                        // The shared default background is created only if it is still null. This
                        // button uses the shared instances themselves, whereas the confirm button
                        // draws copies of them.
                        if (normalDrawable == null){
                            normalDrawable = new GradientDrawable();
                            normalDrawable.setShape(GradientDrawable.RECTANGLE);
                            normalDrawable.setCornerRadius(20);
                            normalDrawable.setColor(Color.parseColor("#90CAF9")); // normal 状态背景色
                        }
                        if (pressedDrawable == null){
                            pressedDrawable = new GradientDrawable();
                            pressedDrawable.setShape(GradientDrawable.RECTANGLE);
                            pressedDrawable.setCornerRadius(20);
                            pressedDrawable.setColor(Color.parseColor("#1976D2")); // pressed 状态背景色
                        }

                        // Each state set matches exactly one case, not pressed or pressed, so the
                        // order of the two addState calls doesn't change which drawable is shown.
                        StateListDrawable cancelDrawable = new StateListDrawable();
                        cancelDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                        cancelDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

                        cancelTextView.setBackground(cancelDrawable);
                    }
                    frameLayout.setLayoutParams(frameLayoutParams);
                    frameLayout.addView(cancelTextView);
                }else {
                    // The default style uses plain wrap-content text with start and end margins
                    // and no background, so cancelWidth and the drawables are not used here.
                    LinearLayout.LayoutParams cancelTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (actionLayoutHeight - dp(2)));
                    cancelTextLayoutParams.setMarginStart(actionMargin);
                    cancelTextLayoutParams.setMarginEnd(actionMargin);
                    cancelTextView.setLayoutParams(cancelTextLayoutParams);
                }
                cancelTextView.setText(cancelText);
                cancelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, actionTextSize);
                if (cancelTextColor != 0){
                    cancelTextView.setTextColor(cancelTextColor);
                }else {
                    cancelTextView.setTextColor(Color.parseColor("#1976D2"));
                }
                cancelTextView.setGravity(Gravity.CENTER);
                // The listener receives the TextView, which is also the clicked view. If the
                // listener throws, dismiss() is not reached; with no listener set, the click only
                // dismisses.
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onNegativeListener != null){
                            onNegativeListener.onClick(cancelTextView);
                        }
                        dismiss();
                    }
                });
                // The normal style adds the slot that wraps the text view, while the other style
                // adds the text view directly.
                if (useNormalActionStyle){
                    actionLayout.addView(frameLayout);
                }else {
                    actionLayout.addView(cancelTextView);
                }
            }
            // The confirm button is built only for non-empty text. A null or empty text omits it
            // and leaves cancel alone in the row.
            if (!TextUtils.isEmpty(ensureText)){
                FrameLayout frameLayout = null;
                TextView ensureTextView = new TextView(context);
                if (useNormalActionStyle){
                    frameLayout = new FrameLayout(context);
                    LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(0, (int) (actionLayoutHeight - dp(4)));
                    frameLayoutParams.weight = 1;
                    frameLayoutParams.gravity = Gravity.CENTER;
                    FrameLayout.LayoutParams ensureTextLayoutParams;
                    // Without a fixed width, the margins depend on whether cancel is present. Each
                    // side gets actionMargin when cancel is present and twice that when confirm
                    // stands alone. At density 3 that is 60 pixels per side with cancel and 120
                    // without.
                    if (ensureWidth == 0){
                        ensureTextLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (actionLayoutHeight - dp(2)));
                        if (showCancel){
                            ensureTextLayoutParams.setMargins(actionMargin, (int) dp(2), actionMargin, (int) dp(2));
                        }else {
                            ensureTextLayoutParams.setMargins(actionMargin * 2, (int) dp(2), actionMargin * 2, (int) dp(2));
                        }
                    }else {
                        // A fixed confirm width gets no margins at all, unlike the cancel button,
                        // which keeps its margins when it has a fixed width.
                        ensureTextLayoutParams = new FrameLayout.LayoutParams(ensureWidth, (int) (actionLayoutHeight -dp(2)));
                    }
                    ensureTextLayoutParams.gravity = Gravity.CENTER;
                    ensureTextView.setLayoutParams(ensureTextLayoutParams);
                    if (ensureDrawableBgResId != 0){
                        ensureTextView.setBackground(context.getResources().getDrawable(ensureDrawableBgResId));
                    }else {
                        // Same lazy creation as for the cancel button; whichever button is built
                        // first creates the drawables. This button draws copies of them, so each
                        // button keeps its own bounds.
                        if (normalDrawable == null){
                            normalDrawable = new GradientDrawable();
                            normalDrawable.setShape(GradientDrawable.RECTANGLE);
                            normalDrawable.setCornerRadius(20);
                            normalDrawable.setColor(Color.parseColor("#90CAF9")); // normal 状态背景色
                        }
                        if (pressedDrawable == null){
                            pressedDrawable = new GradientDrawable();
                            pressedDrawable.setShape(GradientDrawable.RECTANGLE);
                            pressedDrawable.setCornerRadius(20);
                            pressedDrawable.setColor(Color.parseColor("#1976D2")); // pressed 状态背景色
                        }

                        StateListDrawable ensureDrawable = new StateListDrawable();
                        ensureDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable.getConstantState().newDrawable());
                        ensureDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable.getConstantState().newDrawable());

                        ensureTextView.setBackground(ensureDrawable);
                    }
                    frameLayout.setLayoutParams(frameLayoutParams);
                    frameLayout.addView(ensureTextView);
                }else {
                    // As with cancel, the default style uses wrap-content text with start and end
                    // margins, and ensureWidth is not used.
                    LinearLayout.LayoutParams ensureTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (actionLayoutHeight - dp(2)));
                    ensureTextLayoutParams.setMarginStart(actionMargin);
                    ensureTextLayoutParams.setMarginEnd(actionMargin);
                    ensureTextView.setLayoutParams(ensureTextLayoutParams);
                }
                ensureTextView.setText(ensureText);
                ensureTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,actionTextSize);
                if (ensureTextColor != 0){
                    ensureTextView.setTextColor(ensureTextColor);
                }else {
                    ensureTextView.setTextColor(Color.parseColor("#1976D2"));
                }
                ensureTextView.setGravity(Gravity.CENTER);
                // The same pattern as cancel: the positive listener runs first with the TextView,
                // then the dialog dismisses.
                ensureTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onPositiveListener != null){
                            onPositiveListener.onClick(ensureTextView);
                        }
                        dismiss();
                    }
                });
                if (useNormalActionStyle){
                    actionLayout.addView(frameLayout);
                }else {
                    actionLayout.addView(ensureTextView);
                }
            }
            // This divider is added before the action row, so it appears above the buttons and
            // separates them from the content.
            if (!hideActionLayoutDivider){
                View defaultDividerView = new View(context);
                defaultDividerView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, (int) dp(1)));
                if (dividerColor != 0){
                    defaultDividerView.setBackgroundColor(dividerColor);
                }else {
                    defaultDividerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
                }
                allView.addView(defaultDividerView);
            }
            allView.addView(actionLayout);
        }
        // Passing allParams makes the window's content frame keep the computed size and the centre
        // gravity.
        setContentView(allView, allParams);
    }

    /**
     * Converts dp to pixels with the system display metrics; at density 3, dp(34) = 102.0 and
     * dp(20) = 60.0. Field initialisers call it during construction, which works because it reads
     * no instance state.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Collects settings in a MaterialDialogParams and copies them onto a new dialog in create().
     * Each setter returns this so calls can be chained.
     */
    public static class Builder{
        private MaterialDialogParams params;
        /**
         * -1 is a sentinel that tells the other constructor to pick a platform dialog theme.
         */
        public Builder(Context context){
            this(context,-1);
        }
        public Builder(Context context,int themeId){
            // Only -1 triggers the fallback; any other value, including 0, is passed to the Dialog
            // constructor unchanged. API 21 and later get the Material dialog theme without an
            // action bar, and older versions get the classic dialog theme.
            if (themeId == -1){
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    Log.i("xqx-test", "themeId = android.R.style.Theme_Material_Dialog_NoActionBar");
                    themeId = android.R.style.Theme_Material_Dialog_NoActionBar;
                }else {
                    Log.i("xqx-test", "themeId = android.R.style.Theme_Dialog");
                    themeId = android.R.style.Theme_Dialog;
                }
            }
            // The context and theme are held in the params until create() builds the dialog.
            params = new MaterialDialogParams(context,themeId);
        }
        /**
         * 设置对话框标题
         * @param title 标题
         */
        public Builder setTitle(String title) {
            params.setTitle(title);
            return this;
        }
        /**
         * 设置对话框取消按钮的文字
         * @param cancelText 取消按钮的文字
         */
        public Builder setCancelText(String cancelText) {
            params.setCancelText(cancelText);
            return this;
        }

        /**
         * 设置对话框确定按钮的文字
         * @param ensureText 确定按钮的文字
         */
        public Builder setEnsureText(String ensureText) {
            params.setEnsureText(ensureText);
            return this;
        }

        /**
         * 设置对话框内容
         * @param content 内容
         */
        public Builder setContent(String content) {
            params.setContent(content);
            return this;
        }

        /**
         * 设置对话框内容的显示位置
         */
        public Builder setContentGravity(int gravity) {
            params.setContentGravity(gravity);
            return this;
        }

        /**
         * 设置是否显示取消按钮
         */
        public Builder setShowCancel(boolean isShow) {
            params.setShowCancel(isShow);
            return this;
        }

        /**
         * Colors are ARGB ints, and 0 keeps the dialog's built-in color.
         */
        public Builder setEnsureTextColor(int color) {
            params.setEnsureTextColor(color);
            return this;
        }

        public Builder setCancelTextColor(int color) {
            params.setCancelTextColor(color);
            return this;
        }

        public Builder setContentTextColor(int color) {
            params.setContentTextColor(color);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            params.setTitleTextColor(color);
            return this;
        }

        public Builder setUseNormalActionStyle(boolean isNormal) {
            params.setUseNormalActionStyle(isNormal);
            return this;
        }

        /**
         * Background resource IDs apply to the buttons only when setUseNormalActionStyle(true) is
         * also called.
         */
        public Builder setCancelDrawableBgResId(int drawableRes) {
            params.setCancelDrawableBgResId(drawableRes);
            return this;
        }

        public Builder setEnsureDrawableBgResId(int drawableRes) {
            params.setEnsureDrawableBgResId(drawableRes);
            return this;
        }

        public Builder setDialogDrawableBgResId(int drawableRes) {
            params.setDialogDrawableBgResId(drawableRes);
            return this;
        }

        /**
         * Stores the view for the dialog to adopt. A view can have only one parent, so the same
         * view cannot sit in two dialogs at once.
         */
        public Builder addContentView(View contentView) {
            params.addContentView(contentView);
            return this;
        }

        /**
         * Quotas are fractions of the screen dimension, such as 0.8 for 80%, and 0 keeps the
         * dialog's default.
         */
        public Builder setPortWidthQuota(float quota) {
            params.setPortWidthQuota(quota);
            return this;
        }

        public Builder setPortHeightQuota(float quota) {
            params.setPortHeightQuota(quota);
            return this;
        }

        public Builder setLandWidthQuota(float quota) {
            params.setLandWidthQuota(quota);
            return this;
        }

        public Builder setLandHeightQuota(float quota) {
            params.setLandHeightQuota(quota);
            return this;
        }

        /**
         * Widths are in pixels and are used only with the normal action style.
         */
        public Builder setEnsureWidth(int width) {
            params.setEnsureWidth(width);
            return this;
        }

        public Builder setCancelWidth(int width) {
            params.setCancelWidth(width);
            return this;
        }

        /**
         * Hides the line under the title; it has no effect when no title is set.
         */
        public Builder hideTitleDivider(boolean hide){
            params.hideTitleDivider(hide);
            return this;
        }

        public Builder hideActionLayoutDivider(boolean hide){
            params.hideActionLayoutDivider(hide);
            return this;
        }

        public Builder setDividerColor(int dividerColor){
            params.setDividerColor(dividerColor);
            return this;
        }

        /**
         * 设置对话框确定按钮的点击事件
         */
        public Builder setOnPositiveListener(View.OnClickListener listener) {
            // The listener runs before the dialog dismisses itself.
            params.setOnPositiveListener(listener);
            return this;
        }

        /**
         * 设置对话框取消按钮的点击事件
         */
        public Builder setOnNegativeListener(View.OnClickListener listener) {
            params.setOnNegativeListener(listener);
            return this;
        }

        /**
         * 创建
         */
        public OperatorTipDialog create() {
            // Every value is copied, including unset ones. The cancel text starts as the dialog's
            // own default; a confirm text left unset is null and hides the confirm button.
            OperatorTipDialog operatorTipDialog = new OperatorTipDialog(params.getContext(), params.getThemeId());
            // The cancel text is copied as set, so a null or empty value gives an empty cancel
            // button while showCancel is true.
            operatorTipDialog.setCancelText(params.getCancelText());
            operatorTipDialog.setTitle(params.getTitle());
            operatorTipDialog.setEnsureText(params.getEnsureText());
            operatorTipDialog.setContent(params.getContent());
            operatorTipDialog.setContentGravity(params.contentGravity);
            operatorTipDialog.setShowCancel(params.isShowCancel());
            operatorTipDialog.setEnsureTextColor(params.ensureTextColor);
            operatorTipDialog.setCancelTextColor(params.cancelTextColor);
            operatorTipDialog.setContentTextColor(params.contentTextColor);
            operatorTipDialog.setTitleTextColor(params.titleTextColor);
            operatorTipDialog.setUseNormalActionStyle(params.useNormalActionStyle);
            operatorTipDialog.setCancelDrawableBgResId(params.cancelDrawableBgResId);
            operatorTipDialog.setEnsureDrawableBgResId(params.ensureDrawableBgResId);
            operatorTipDialog.setDialogDrawableBgResId(params.dialogDrawableBgResId);
            // Passes the stored view or null; null makes onCreate build the default text content.
            operatorTipDialog.addContentView(params.contentView);
            operatorTipDialog.setPortWidthQuota(params.portWidthQuota);
            operatorTipDialog.setPortHeightQuota(params.portHeightQuota);
            operatorTipDialog.setLandWidthQuota(params.landWidthQuota);
            operatorTipDialog.setLandHeightQuota(params.landHeightQuota);
            operatorTipDialog.setEnsureWidth(params.ensureWidth);
            operatorTipDialog.setCancelWidth(params.cancelWidth);
            operatorTipDialog.hideTitleDivider(params.hideTitleDivider);
            operatorTipDialog.hideActionLayoutDivider(params.hideActionLayoutDivider);
            operatorTipDialog.setDividerColor(params.dividerColor);
            // Null listeners are allowed, in which case the buttons only dismiss the dialog.
            operatorTipDialog.setOnPositiveListener(params.getOnPositiveListener());
            operatorTipDialog.setOnNegativeListener(params.getOnNegativeListener());
            return operatorTipDialog;
        }

        /**
         * 创建并显示
         */
        public OperatorTipDialog show() {
            // Showing the dialog triggers its onCreate on first display, which is when the layout
            // is built from the copied values.
            OperatorTipDialog operatorTipDialog = create();
            if (operatorTipDialog != null){
                operatorTipDialog.show();
            }
            // Returning the dialog lets the caller dismiss it later, since the back key and
            // outside touches don't cancel it.
            return operatorTipDialog;
        }
    }

    /**
     * Holds Builder values until create(); showCancel and the cancel text default to the dialog's
     * own values, while the other texts default to null.
     */
    private static class MaterialDialogParams{
        private String title;
        private String cancelText = "取消";
        private String ensureText;
        private String content;
        /**
         * create() reads this field and the others that lack getters directly, which the enclosing
         * class may do even with private members.
         */
        public int contentGravity;
        private boolean showCancel = true;
        private View.OnClickListener onPositiveListener;
        private View.OnClickListener onNegativeListener;
        /**
         * Fixed at construction and used only when create() builds the dialog.
         */
        private Context context;
        private int themeId;
        private int ensureTextColor;
        private int cancelTextColor;
        private int contentTextColor;
        private int titleTextColor;
        private boolean useNormalActionStyle;
        private int cancelDrawableBgResId;
        private int ensureDrawableBgResId;
        private int dialogDrawableBgResId;
        private View contentView;
        private float portWidthQuota;
        private float portHeightQuota;
        private float landWidthQuota;
        private float landHeightQuota;
        private int ensureWidth;
        private int cancelWidth;
        private boolean hideTitleDivider;
        private boolean hideActionLayoutDivider;
        private int dividerColor;

        public MaterialDialogParams(Context context,int themeId){
            this.context = context;
            this.themeId = themeId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCancelText() {
            return cancelText;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public String getEnsureText() {
            return ensureText;
        }

        public void setEnsureText(String ensureText) {
            this.ensureText = ensureText;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isShowCancel() {
            return showCancel;
        }

        public void setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
        }

        public View.OnClickListener getOnPositiveListener() {
            return onPositiveListener;
        }

        public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
            this.onPositiveListener = onPositiveListener;
        }

        public View.OnClickListener getOnNegativeListener() {
            return onNegativeListener;
        }

        public void setOnNegativeListener(View.OnClickListener onNegativeListener) {
            this.onNegativeListener = onNegativeListener;
        }

        public void setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
        }

        public void setEnsureTextColor(int ensureTextColor) {
            this.ensureTextColor = ensureTextColor;
        }

        public void setCancelTextColor(int cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
        }

        public void setContentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
        }

        public void setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
        }

        public void setUseNormalActionStyle(boolean useNormalActionStyle) {
            this.useNormalActionStyle = useNormalActionStyle;
        }

        public void setCancelDrawableBgResId(int cancelDrawableBgResId) {
            this.cancelDrawableBgResId = cancelDrawableBgResId;
        }

        public void setEnsureDrawableBgResId(int ensureDrawableBgResId) {
            this.ensureDrawableBgResId = ensureDrawableBgResId;
        }

        public void setDialogDrawableBgResId(int dialogDrawableBgResId) {
            this.dialogDrawableBgResId = dialogDrawableBgResId;
        }

        public void addContentView(View contentView) {
            this.contentView = contentView;
        }

        public void setPortWidthQuota(float portWidthQuota) {
            this.portWidthQuota = portWidthQuota;
        }

        public void setPortHeightQuota(float portHeightQuota) {
            this.portHeightQuota = portHeightQuota;
        }

        public void setLandWidthQuota(float landWidthQuota) {
            this.landWidthQuota = landWidthQuota;
        }

        public void setLandHeightQuota(float landHeightQuota) {
            this.landHeightQuota = landHeightQuota;
        }

        public void setEnsureWidth(int ensureWidth) {
            this.ensureWidth = ensureWidth;
        }

        public void setCancelWidth(int cancelWidth) {
            this.cancelWidth = cancelWidth;
        }

        public void hideTitleDivider(boolean hideTitleDivider){
            this.hideTitleDivider = hideTitleDivider;
        }

        public void hideActionLayoutDivider(boolean hideActionLayoutDivider){
            this.hideActionLayoutDivider = hideActionLayoutDivider;
        }

        public void setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
        }

        public Context getContext() {
            return context;
        }

        public int getThemeId() {
            return themeId;
        }
    }
}
