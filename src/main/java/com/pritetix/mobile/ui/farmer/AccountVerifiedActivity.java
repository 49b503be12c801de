/*
 * Reads the identifier and reset code from the starting intent. On the button press it starts the
 * password screen with the same two extras and closes itself.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.databinding.ActivityAccountVerifiedBinding;

/**
 * Shown once the reset code is verified. The button carries the verified identifier and code on
 * to CreateNewPasswordActivity, which needs both.
 */
public class AccountVerifiedActivity extends AppCompatActivity {

    private ActivityAccountVerifiedBinding binding;
    private String identifier;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountVerifiedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The identifier uses the literal key "identifier", while the code uses
        // VerifyOtpActivity.EXTRA_CODE. The next screen receives the same pair of keys.
        identifier = getIntent().getStringExtra("identifier");
        code = getIntent().getStringExtra(VerifyOtpActivity.EXTRA_CODE);
        // The next step can't reset anything without both, so the screen closes.
        if (identifier == null || code == null) {
            finish();
            return;
        }

        binding.btnResetPassword.setOnClickListener(v -> {
            Intent i = new Intent(this, CreateNewPasswordActivity.class);
            i.putExtra("identifier", identifier);
            i.putExtra(VerifyOtpActivity.EXTRA_CODE, code);
            startActivity(i);
            // Finishing here removes this screen from the stack, so Back from the password screen
            // does not return to it.
            finish();
        });
    }
}
