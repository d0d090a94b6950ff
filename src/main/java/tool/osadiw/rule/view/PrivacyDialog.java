/*
 * Shows a consent dialog that ignores back presses and outside taps, and keeps asking on later
 * calls until agreement is stored. showIfFirst reads the flag "first" from the "LuckyPrivacy"
 * preferences. While the flag is still true, it builds the dialog, attaches the callback and shows
 * it. The first show runs onCreate, which binds the views, builds the message with two tappable
 * titles and wires the buttons; show then rebuilds the message once more. Agreeing writes false to
 * the flag before calling onAgree, while disagreeing stores nothing and calls onDisagree.
 */
package tool.osadiw.rule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.activty.PrivacyActivity;

public class PrivacyDialog extends Dialog {


    /**
     * Returns whether the dialog was shown. When it returns false, no dialog exists and neither
     * callback method runs, so the caller must carry on by itself in that case.
     */
    public static boolean showIfFirst(Context context, PrivacyCallback callback) {
        // The flag defaults to true when the key has never been written, which is what makes the
        // first call show the dialog.
        boolean first = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
        if (first) {
            new PrivacyDialog(context)
                    .setListener(callback).show();
        }
        return first;
    }

    /**
     * May stay null: both button handlers check it before calling.
     */
    public PrivacyCallback listener;

    private Button negativeButton;

    private Button positiveButton;

    private TextView messageView;

    private View dividerView;

    private String messageText;
    /**
     * When true, refreshText hides the decline button and its divider; otherwise each refresh
     * makes both visible again.
     */
    private boolean hideButtons = false;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public PrivacyDialog setListener(PrivacyCallback privacyCallback) {
        this.listener = privacyCallback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        // With both flags off, back presses and outside taps leave the dialog open, so the user
        // can leave it only through the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Order matters: initViews must fill the view fields before refreshText and
        // setClickListeners dereference them.
        initViews();
        refreshText();
        setClickListeners();

    }

    private void setClickListeners() {
        this.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then stores agreement with apply. apply updates the in-memory
                // preferences at once and writes to disk in the background, so a showIfFirst call
                // made from onAgree already reads false.
                PrivacyDialog.this.dismiss();
                PrivacyDialog.this.getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
                if (listener != null)
                    listener.onAgree();
            }
        });

        this.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is stored here, so the next showIfFirst call shows the dialog again.
                PrivacyDialog.this.dismiss();
                if (listener != null)
                    listener.onDisagree();
            }
        });
    }

    private void initViews() {
        this.negativeButton = findViewById(R.id.negtive);
        this.positiveButton = findViewById(R.id.positive);
        TextView tips = findViewById(androidx.media.R.id.title);
        this.messageView = findViewById(R.id.message);
        this.dividerView = findViewById(R.id.column_line);


        // The spans below use fixed offsets into this text. Offsets 9 to 13 cover the four
        // characters inside the first 《》 pair, and 16 to 20 cover those inside the second. Any
        // change to the wording must update every offset here and in refreshText.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The user-agreement title opens PrivacyActivity with 1, and the privacy-policy
                // title opens it with 0.
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        builder.setSpan(userSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(builder);
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));

        builder.setSpan(userColorSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyColorSpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes taps on the text to the ClickableSpans; without it the
        // titles are colored but do nothing.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(builder);
    }

    /**
     * Rebuilds the same spanned message as initViews and then sets button visibility, so it can
     * run again on every show.
     */
    private void refreshText() {
        messageView.setText(messageText);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        builder.setSpan(userSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(builder);
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));

        builder.setSpan(userColorSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyColorSpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(builder);
        if (this.hideButtons) {
            this.dividerView.setVisibility(View.GONE);
            this.negativeButton.setVisibility(View.GONE);
            return;
        }
        this.negativeButton.setVisibility(View.VISIBLE);
        this.dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // super.show runs onCreate only the first time a dialog instance is shown. Refreshing here
        // also updates an instance that is shown again after being dismissed.
        super.show();
        refreshText();
    }

    /**
     * onAgree runs after the dialog is dismissed and the agreement is queued for storage;
     * onDisagree runs after dismissal only.
     */
    public static interface PrivacyCallback {
        void onAgree();

        void onDisagree();
    }
}
