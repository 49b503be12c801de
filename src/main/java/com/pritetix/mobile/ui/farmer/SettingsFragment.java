/*
 * Shows the signed-in farmer's profile along with account actions. onCreateView reads the farmer
 * id from SessionManager and builds the ApiService with it. fetchProfile runs there and again on
 * every onResume, and each time it fills the header through updateUI. When the profile request
 * fails or returns no body, a profile built from the cached session user stands in, with the NIC
 * shown as a dash. The other rows open EditProfileActivity, AccountDialogs helpers, a language
 * notice, or a logout confirmation that clears the session and restarts at role selection.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pritetix.mobile.R;
import com.pritetix.mobile.model.FarmerProfileResponse;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.ui.common.RoleSelectionActivity;
import com.pritetix.mobile.utils.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends Fragment {

    private ImageView ivProfile;
    private TextView tvInitial, tvProfileName, tvProfilePhone, tvProfileNic, tvCurrentLanguage;
    private SessionManager sessionManager;
    private ApiService apiService;
    /**
     * Read once in onCreateView, so a later change of user in the session does not reach this
     * field until the view is created again.
     */
    private String farmerId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        sessionManager = new SessionManager(requireContext());
        farmerId = sessionManager.getUserId();
        // Built with the session and reused by every fetchProfile call for the life of this view.
        apiService = ApiClient.getClient(sessionManager).create(ApiService.class);

        initViews(view);
		fetchProfile();
		return view;
	}

	@Override
	public void onResume() {
		// On first display this follows the fetch from onCreateView, so two requests go out and
		// whichever answers last fills the header.
		super.onResume();
		// Re-fetch so changes saved on the Edit Profile screen appear as soon as we return here.
		fetchProfile();
	}

    private void initViews(View v) {
        ivProfile = v.findViewById(R.id.ivProfile);
        tvInitial = v.findViewById(R.id.tvInitial);
        tvProfileName = v.findViewById(R.id.tvProfileName);
        tvProfilePhone = v.findViewById(R.id.tvProfilePhone);
        tvProfileNic = v.findViewById(R.id.tvProfileNic);
        tvCurrentLanguage = v.findViewById(R.id.tvCurrentLanguage);

        v.findViewById(R.id.btnEditPhoto).setOnClickListener(view ->
                startActivity(new android.content.Intent(requireContext(), EditProfileActivity.class)));

        v.findViewById(R.id.rowChangePassword).setOnClickListener(view -> AccountDialogs.changePassword(requireContext()));
        v.findViewById(R.id.rowNotifications).setOnClickListener(view -> AccountDialogs.notificationPreferences(requireContext()));

        // The app is English-only.
        tvCurrentLanguage.setText("English");
        v.findViewById(R.id.rowLanguage).setOnClickListener(view -> showLanguageDialog());

        v.findViewById(R.id.rowHelp).setOnClickListener(view -> AccountDialogs.help(requireContext()));

        v.findViewById(R.id.btnLogout).setOnClickListener(view -> showLogoutConfirmation());
    }

	private void fetchProfile() {
		apiService.getFarmerProfile(farmerId).enqueue(new Callback<FarmerProfileResponse>() {
			@Override
			public void onResponse(@NonNull Call<FarmerProfileResponse> call, @NonNull Response<FarmerProfileResponse> response) {
				// A reply can arrive after the fragment is detached, and isAdded guards the view
				// and context use below.
				if (!isAdded()) return;
				// An unsuccessful status or an empty body falls back to the cached user; if the
				// session holds no user, the header keeps what it showed before.
				if (response.isSuccessful() && response.body() != null) {
					updateUI(response.body());
				} else
					// Fall back to the cached signup details when the profile request returns no profile.
					if (isAdded() && sessionManager.getUser() != null) updateUI(new FarmerProfileResponse(sessionManager.getUser().getFullName(), sessionManager.getUser().getEmail(), sessionManager.getUser().getMobileNumber(), "—", null, null));
            }

            @Override
            public void onFailure(@NonNull Call<FarmerProfileResponse> call, @NonNull Throwable t) {
				if (!isAdded()) return;
				if (sessionManager.getUser() != null) updateUI(new FarmerProfileResponse(sessionManager.getUser().getFullName(), sessionManager.getUser().getEmail(), sessionManager.getUser().getMobileNumber(), "—", null, null));
			}
        });
    }

	private void updateUI(FarmerProfileResponse profile) {
		tvProfileName.setText(profile.getFullName());
		tvProfilePhone.setText(profile.getPhoneNumber());
		// The prefix is added even in the fallback case, where the NIC is the dash placeholder, so
		// the text reads NIC: —.
		tvProfileNic.setText("NIC: " + profile.getNic());

		// Swap avatars based on whether we have a real photo URL or just letters
		if (profile.getProfilePhotoUrl() != null && !profile.getProfilePhotoUrl().isEmpty()) {
			ivProfile.setVisibility(View.VISIBLE);
			tvInitial.setVisibility(View.GONE);
			// Load the photo with the shared loader
			com.pritetix.mobile.utils.RemoteImage.load(ivProfile, profile.getProfilePhotoUrl());
		} else {
			// INVISIBLE rather than GONE keeps the image's space reserved in the layout while the
			// initials are shown.
			ivProfile.setVisibility(View.INVISIBLE);
			tvInitial.setVisibility(View.VISIBLE);
			// With no usable name the initials text is left as it was, either from the layout or
			// from an earlier update.
			if (profile.getFullName() != null && !profile.getFullName().isEmpty())
				tvInitial.setText(ChatActivity.initials(profile.getFullName()));
		}
	}

    private void showLanguageDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("App Language")
                .setMessage("PriteTix is available in English. Sinhala and Tamil are planned.")
                .setPositiveButton("OK", null)
                .show();
    }

    private void showLogoutConfirmation() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Log Out")
                .setMessage("Are you sure you want to log out?")
                .setPositiveButton("Log Out", (dialog, which) -> {
                    // The session is cleared before navigating, so RoleSelectionActivity starts
                    // with no logged-in user.
                    sessionManager.logoutUser();
                    Intent intent = new Intent(requireContext(), RoleSelectionActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the task and makes role selection
                    // its only activity, so Back cannot return to the farmer screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    requireActivity().finish();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
