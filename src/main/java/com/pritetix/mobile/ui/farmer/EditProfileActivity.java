/*
 * Lets the user whose id is stored in the session view and edit their profile. On creation it
 * loads the profile from the server and fills the form, with the NIC field locked. A photo can be
 * picked from the gallery or removed; selectedImageUri and photoRemoved record that choice and
 * decide whether the save sends a new image part, a remove flag, or neither. Saving checks the
 * name and phone, sends a multipart update, and on success copies the new name and phone into the
 * stored session user before closing.
 */
package com.pritetix.mobile.ui.farmer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.mobile.R;
import com.pritetix.mobile.databinding.ActivityEditProfileBinding;
import com.pritetix.mobile.model.FarmerProfileResponse;
import com.pritetix.mobile.model.User;
import com.pritetix.mobile.network.ApiClient;
import com.pritetix.mobile.network.ApiService;
import com.pritetix.mobile.utils.AuthInputUtils;
import com.pritetix.mobile.utils.RemoteImage;
import com.pritetix.mobile.utils.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivity extends AppCompatActivity {

    private ActivityEditProfileBinding binding;
    /**
     * Content URI of the last picked image. It is null when nothing has been picked or after
     * Remove is tapped, and both populateUI and saveProfile read it.
     */
    private Uri selectedImageUri = null;
    /** Remove photo was tapped after the last pick, so the save asks the server to drop its photo. */
    private boolean photoRemoved = false;
    private ApiService apiService;
    /**
     * Read from the session in onCreate and passed to both the profile fetch and the update, so it
     * must be set before either runs.
     */
    private String farmerId = "";

    // Activity Result launcher for picking image
    private final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only a successful pick that returns data replaces the URI, so cancelling the
                // picker keeps the earlier choice. Picking also clears photoRemoved, so a new
                // photo overrides an earlier Remove.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    selectedImageUri = result.getData().getData();
                    photoRemoved = false;
                    binding.ivProfileLarge.setImageURI(selectedImageUri);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager sessionManager = new SessionManager(this);
        farmerId = sessionManager.getUserId();

        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        apiService = ApiClient.getClient().create(ApiService.class);

        // Listeners are attached before the asynchronous fetch. The user can therefore pick or
        // remove a photo before the profile arrives, which is why populateUI checks that state.
        initListeners();
        fetchProfile();
    }

    private void initListeners() {
        binding.btnBack.setOnClickListener(v -> finish());

        // Open Image Picker
        binding.btnUploadPhoto.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            imagePickerLauncher.launch(intent);
        });

        // Remove Image
        binding.btnRemovePhoto.setOnClickListener(v -> {
            selectedImageUri = null;
            photoRemoved = true;
            binding.ivProfileLarge.setImageResource(R.drawable.ic_person);
        });

        // Update Password Dialog
        binding.btnUpdatePassword.setOnClickListener(v -> AccountDialogs.changePassword(this));

        // Save Changes
        binding.btnSaveChanges.setOnClickListener(v -> validateAndSave());
    }

    private void fetchProfile() {
        apiService.getFarmerProfile(farmerId).enqueue(new Callback<FarmerProfileResponse>() {
            @Override
            public void onResponse(Call<FarmerProfileResponse> call,
                    Response<FarmerProfileResponse> response) {
                // A non-success response or an empty body leaves the form unfilled without any
                // message; only a transport failure shows the toast.
                if (response.isSuccessful() && response.body() != null) {
                    populateUI(response.body());
                }
            }

            @Override
            public void onFailure(Call<FarmerProfileResponse> call, Throwable t) {
                Toast.makeText(EditProfileActivity.this, "Failed to load profile",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void populateUI(FarmerProfileResponse profile) {
        binding.etFullName.setText(profile.getFullName());
        binding.etEmail.setText(profile.getEmail());
        binding.etPhone.setText(profile.getPhoneNumber());
        binding.etNic.setText(profile.getNic());
        // The NIC can't be edited here, so the field is locked.
        binding.etNic.setEnabled(false);
        binding.tilNic.setHelperText("NIC is verified at registration and can't be changed here.");

        // Keep a freshly picked or removed photo instead of overwriting it with the remote one.
        if (selectedImageUri == null && !photoRemoved && profile.getProfilePhotoUrl() != null
                && !profile.getProfilePhotoUrl().isEmpty()) {
            RemoteImage.load(binding.ivProfileLarge, profile.getProfilePhotoUrl());
        }

        // The date is shown as the raw string from the response, and the label is left unchanged
        // when it is null.
        if (profile.getPasswordLastUpdated() != null) {
            binding.tvLastUpdated.setText("Last updated " + profile.getPasswordLastUpdated());
        }
    }

    private void validateAndSave() {
        String name = binding.etFullName.getText().toString().trim();
        String phone = binding.etPhone.getText().toString().trim();
        // The NIC is read from the disabled field, so the update sends back the value as loaded.
        String nic = binding.etNic.getText().toString().trim();

        // Old errors are cleared first so that a corrected field doesn't keep its message. Every
        // check runs, so name and phone errors can show together.
        binding.tilFullName.setError(null);
        binding.tilPhone.setError(null);
        binding.tilNic.setError(null);
        boolean isValid = true;

        if (name.isEmpty()) {
            binding.tilFullName.setError("Name is required");
            isValid = false;
        }

        // The phone number must be exactly 10 digits.
        if (!phone.matches("^\\d{10}$")) {
            // For example, "0771234567" passes. "+94771234567" fails because of the plus sign and
            // its 12 characters, and "077 123 4567" fails because of the spaces.
            binding.tilPhone.setError("Enter a 10-digit phone number, e.g. 0771234567");
            isValid = false;
        }

        if (isValid) {
            saveProfile(name, phone, nic);
        }
    }

    private void saveProfile(String name, String phone, String nic) {
        RequestBody rbName = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody rbPhone = RequestBody.create(MediaType.parse("text/plain"), phone);
        RequestBody rbNic = RequestBody.create(MediaType.parse("text/plain"), nic);
        // When no removal was requested this is null, and the update is called with no remove
        // value.
        RequestBody rbRemovePhoto = photoRemoved
                ? RequestBody.create(MediaType.parse("text/plain"), "true") : null;

        MultipartBody.Part photoPart = null;
        // A new photo and a removal can't both be pending: picking clears photoRemoved, and Remove
        // nulls this URI.
        if (selectedImageUri != null) {
            photoPart = photoPart(selectedImageUri);
            // A photo was chosen but could not be read (gone/revoked/too large) - don't
            // silently drop it and report success.
            if (photoPart == null) {
                Toast.makeText(this,
                        "Could not read that photo. Choose a JPG or PNG under 5 MB.",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Disabled so a second tap can't send a duplicate update while the call is running. Both
        // callbacks enable it again.
        binding.btnSaveChanges.setEnabled(false);
        apiService.updateFarmerProfile(farmerId, rbName, rbPhone, rbNic, rbRemovePhoto, photoPart)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {
                        binding.btnSaveChanges.setEnabled(true);
                        if (response.isSuccessful()) {
                            // Keep the stored session user in step with the new name/phone.
                            SessionManager sm = new SessionManager(EditProfileActivity.this);
                            User user = sm.getUser();
                            if (user != null) {
                                user.setFullName(name);
                                user.setMobileNumber(phone);
                                sm.saveUser(user);
                            }
                            Toast.makeText(EditProfileActivity.this, "Profile updated successfully",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // AuthInputUtils builds the message from the failed response, given
                            // "Failed to update profile" as the default text.
                            Toast.makeText(EditProfileActivity.this,
                                    AuthInputUtils.errorMessage(response, "Failed to update profile"),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        binding.btnSaveChanges.setEnabled(true);
                        Toast.makeText(EditProfileActivity.this, R.string.fp_network_error,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Multipart part for a chosen photo, typed with the photo's MIME type (JPEG when
     * unknown). Returns null when the file can't be read or is larger than 5 MB.
     */
    private MultipartBody.Part photoPart(Uri uri) {
        // Try-with-resources closes the stream on every path. Any exception, such as a revoked
        // permission or a missing file, makes the method return null.
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            if (is == null) return null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The limit is checked after each chunk of up to 8192 bytes is written. A file of
            // exactly 5 * 1024 * 1024 = 5,242,880 bytes passes, while one more byte fails once its
            // chunk lands.
            while ((n = is.read(buf)) > 0) {
                baos.write(buf, 0, n);
                // Give up once the photo exceeds 5 MB.
                if (baos.size() > 5 * 1024 * 1024) return null;
            }
            String mime = getContentResolver().getType(uri);
            // An unknown type or one that isn't an image is sent as image/jpeg.
            if (mime == null || !mime.startsWith("image/")) mime = "image/jpeg";
            RequestBody body = RequestBody.create(MediaType.parse(mime), baos.toByteArray());
            // The form field is named "photo". The file name is profile.png only when the type
            // ends in "png", such as image/png. Any other type, including image/webp, gets
            // profile.jpg.
            return MultipartBody.Part.createFormData("photo",
                    mime.endsWith("png") ? "profile.png" : "profile.jpg", body);
        } catch (Exception e) {
            return null;
        }
    }
}
