/*
 * Runs the reset-code entry screen. Six single-digit boxes move focus forward as digits are typed
 * and step back on delete, and a filter on the first box takes a pasted code. A full code, from
 * the button or from typing the last digit, goes to the backend one request at a time, guarded by
 * the busy flag. On success the boxes are tinted, then after a short delay the next screen opens
 * with the identifier and the code. A 60-second countdown runs before the resend link appears, and
 * each resend restarts it.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.pritetix.mobile.R;
import com.pritetix.mobile.model.ForgotPasswordRequest;
import com.pritetix.mobile.model.VerifyResetCodeRequest;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.utils.AuthInputUtils;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verify OTP — 6-digit code entry with auto-advance fields, backend
 * verification, and a 1:00 resend countdown. On success hands off the code
 * and identifier to AccountVerifiedActivity.
 */
public class VerifyOtpActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the verified code is handed to the next screen.
     */
    public static final String EXTRA_CODE = "code";

    /**
     * Countdown length before a resend is offered: 60 seconds, shown as 01:00 on the first tick.
     */
    private static final long RESEND_WAIT_MS = 60_000L;

    private String identifier;
    /**
     * One box per digit; the array length also defines a complete code, so codeIsComplete needs
     * exactly six characters.
     */
    private final EditText[] boxes = new EditText[6];
    private TextView tvResend, tvError;
    private View llErrorContainer;
    private MaterialButton btnVerify;
    private CountDownTimer resendTimer;
    /**
     * True while a verify request is in flight; verify returns early while it is set, so
     * auto-submit and a button tap cannot both send.
     */
    private boolean busy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        identifier = getIntent().getStringExtra("identifier");
        // Without an identifier there is nothing to verify or resend, so the screen closes before
        // any view is wired.
        if (identifier == null) { finish(); return; }

        int[] ids = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3,
                R.id.etOtp4, R.id.etOtp5, R.id.etOtp6};
        // Box order follows this id array, and auto-advance, backspace and paste all depend on
        // that order.
        for (int i = 0; i < ids.length; i++) boxes[i] = findViewById(ids[i]);
        tvResend = findViewById(R.id.tvResend);
        tvError = findViewById(R.id.tvError);
        llErrorContainer = findViewById(R.id.llErrorContainer);
        btnVerify = findViewById(R.id.btnVerify);

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        btnVerify.setOnClickListener(v -> verify());

        showSubtitle();
        setupBoxes();
        startResendTimer();
        boxes[0].requestFocus();
    }

    private void showSubtitle() {
        TextView tvSubtitle = findViewById(R.id.tvSubtitle);
        // Emails are masked before display and use the email message; any other identifier is
        // shown as given, with the generic message.
        String target = AuthInputUtils.isEmail(identifier)
                ? AuthInputUtils.maskEmail(identifier) : identifier;
        String full = getString(AuthInputUtils.isEmail(identifier)
                ? R.string.fp_code_sent_to : R.string.fp_code_sent_generic, target);
        SpannableString s = new SpannableString(full);
        // The target is searched for in the formatted text so that only that part is bolded and
        // colored; if the resource text doesn't contain it, indexOf returns -1 and no span is set.
        int start = full.indexOf(target);
        if (start >= 0) {
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.fp_body_strong)),
                    start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), start, start + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvSubtitle.setText(s);
    }

    // ── Auto-advance + paste ───────────────────────────────────────────────────

    private void setupBoxes() {
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            boxes[i].addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(Editable s) {
                    // Any edit hides a visible error and resets the box backgrounds, so the error
                    // disappears as soon as the code changes.
                    clearState();
                    // Focus moves on only when a digit was entered, and never past the last box.
                    if (s.length() == 1 && index < boxes.length - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    // Typing into the sixth box submits automatically, but only when every other
                    // box is filled too; otherwise the user has to press the button.
                    if (index == boxes.length - 1 && s.length() == 1 && codeIsComplete()) {
                        verify();
                    }
                }
            });
            boxes[i].setOnKeyListener((v, keyCode, event) -> {
                // Backspace in an empty box clears the previous box and moves focus there. Acting
                // only on key-down means one press acts once, and returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].getText().length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
        }

        // Paste / multi-char handling on the first box.
        boxes[0].setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // Non-digits are stripped from the inserted text, so "12-34 56" is treated as
                    // "123456".
                    String digits = source.subSequence(start, end).toString().replaceAll("\\D", "");
                    // More than one digit counts as a paste: the digits are spread across all
                    // boxes and nothing is inserted into this box directly.
                    if (digits.length() > 1) {
                        fillCode(digits);
                        return "";
                    }
                    // A single digit passes through. null leaves a deletion (empty source) as it
                    // is, and input with no digits is rejected with an empty string. The
                    // LengthFilter that follows still caps the box at one character.
                    return digits.length() == 1 ? digits : (end - start == 0 ? null : "");
                },
                new InputFilter.LengthFilter(1)
        });
    }

    private void fillCode(String digits) {
        // Posting delays the setText calls until this filter has returned, so the boxes aren't
        // rewritten while box 0's input is still being filtered.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < boxes.length; i++) {
                // Digits beyond six are ignored and boxes past the pasted length are emptied; e.g.
                // "1234" fills four boxes and clears the last two. Box 0's single digit passes
                // through the filter again as a lone digit.
                boxes[i].setText(i < digits.length() ? String.valueOf(digits.charAt(i)) : "");
            }
            // Focus lands on the box holding the last pasted digit: min(4,6)-1 = 3 for "1234",
            // min(8,6)-1 = 5 for eight digits.
            boxes[Math.min(digits.length(), boxes.length) - 1].requestFocus();
        });
    }

    private boolean codeIsComplete() {
        return getCode().length() == boxes.length;
    }

    private String getCode() {
        StringBuilder sb = new StringBuilder();
        // Trimming drops whitespace, so a box holding only a space does not count toward the six
        // characters.
        for (EditText box : boxes) sb.append(box.getText().toString().trim());
        return sb.toString();
    }

    // ── Verify ─────────────────────────────────────────────────────────────────

    private void verify() {
        if (busy) return;
        if (!codeIsComplete()) {
            // An incomplete code shows the message without marking the boxes, since none of them
            // is wrong yet.
            showError(getString(R.string.fp_err_code_incomplete), false);
            return;
        }
        // The code is captured before the call, so the value handed on after success is the exact
        // one that was sent.
        String code = getCode();
        setBusy(true);

        ApiClient.getApiService()
                .verifyResetCode(new VerifyResetCodeRequest(identifier, code))
                .enqueue(new Callback<ResponseBody>() {
                    @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        setBusy(false);
                        if (response.isSuccessful()) {
                            showSuccessThenContinue(code);
                        } else {
                            // The error text is taken from the response through AuthInputUtils,
                            // with the invalid-code string as fallback, and every box is marked.
                            showError(AuthInputUtils.errorMessage(response,
                                    getString(R.string.fp_err_code_invalid)), true);
                        }
                    }
                    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setBusy(false);
                        // A network failure leaves the boxes and error state untouched and only
                        // shows a toast.
                        Toast.makeText(VerifyOtpActivity.this, R.string.fp_network_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showSuccessThenContinue(String code) {
        llErrorContainer.setVisibility(View.GONE);
        for (EditText box : boxes) {
            box.setBackgroundResource(R.drawable.bg_fp_otp_success);
            // Disabling the boxes and the button blocks edits and re-submission during the 600 ms
            // pause before moving on.
            box.setEnabled(false);
        }
        btnVerify.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skips the handoff if the activity is already closing, e.g. the user went back during
            // the delay.
            if (isFinishing()) return;
            Intent i = new Intent(this, AccountVerifiedActivity.class);
            i.putExtra("identifier", identifier);
            i.putExtra(EXTRA_CODE, code);
            startActivity(i);
            finish();
        }, 600);
    }

    private void showError(String message, boolean markBoxes) {
        tvError.setText(message);
        llErrorContainer.setVisibility(View.VISIBLE);
        if (markBoxes) {
            for (EditText box : boxes) box.setBackgroundResource(R.drawable.bg_fp_otp_error);
        }
    }

    private void clearState() {
        // The reset happens only while an error is showing, so ordinary typing doesn't keep
        // reapplying backgrounds.
        if (llErrorContainer.getVisibility() == View.VISIBLE) {
            llErrorContainer.setVisibility(View.GONE);
            for (EditText box : boxes) box.setBackgroundResource(R.drawable.bg_fp_otp_box);
        }
    }

    private void setBusy(boolean b) {
        busy = b;
        btnVerify.setEnabled(!b);
        btnVerify.setText(b ? R.string.fp_verifying : R.string.fp_verify_code);
    }

    // ── Resend countdown ───────────────────────────────────────────────────────

    private void startResendTimer() {
        // Any running countdown is cancelled first, so two timers never write to the same label.
        if (resendTimer != null) resendTimer.cancel();
        // Dropping the movement method makes a previously shown resend link stop responding to
        // taps while the countdown runs.
        tvResend.setMovementMethod(null);
        resendTimer = new CountDownTimer(RESEND_WAIT_MS, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,001 ms left shows 01:00 and 59,000 ms shows
                // 00:59.
                long seconds = (millisUntilFinished + 999) / 1000;
                String countdown = String.format(Locale.US, "%02d:%02d",
                        seconds / 60, seconds % 60);
                SpannableStringBuilder sb = new SpannableStringBuilder(
                        getString(R.string.fp_resend_prefix));
                // The span starts after the prefix, so only the countdown part takes the link
                // color.
                int start = sb.length();
                sb.append(getString(R.string.fp_resend_in, countdown));
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                                VerifyOtpActivity.this, R.color.fp_link)),
                        start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvResend.setText(sb);
            }
            @Override public void onFinish() {
                showResendLink();
            }
        }.start();
    }

    private void showResendLink() {
        SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.fp_resend_prefix));
        int start = sb.length();
        sb.append(getString(R.string.fp_resend));
        sb.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) { resendCode(); }
            @Override public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(VerifyOtpActivity.this, R.color.fp_link));
                ds.setUnderlineText(true);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResend.setText(sb);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        tvResend.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void resendCode() {
        // restart countdown immediately, then re-request the code
        startResendTimer();
        // By this point the link no longer responds to taps, so repeated taps cannot queue more
        // requests while this one is pending.
        ApiClient.getApiService().forgotPassword(new ForgotPasswordRequest(identifier))
                .enqueue(new Callback<ResponseBody>() {
                    @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-2xx status means no new code was sent, so the boxes are kept.
                        if (!response.isSuccessful()) {
                            Toast.makeText(VerifyOtpActivity.this, AuthInputUtils.errorMessage(response,
                                    getString(R.string.fp_network_error)), Toast.LENGTH_LONG).show();
                            showResendLink();
                            return;
                        }
                        // The old digits belong to the previous code, so every box is emptied and
                        // focus goes back to the first one.
                        for (EditText box : boxes) box.setText("");
                        clearState();
                        boxes[0].requestFocus();
                        Toast.makeText(VerifyOtpActivity.this, R.string.fp_resent, Toast.LENGTH_SHORT).show();
                    }
                    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(VerifyOtpActivity.this, R.string.fp_network_error, Toast.LENGTH_LONG).show();
                        showResendLink();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating views of a destroyed activity.
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }
}
