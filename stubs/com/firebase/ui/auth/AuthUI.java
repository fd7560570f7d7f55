// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth), which the Maven registry does not serve.
// Builds the sign-in Intent; it starts the stand-in KickoffActivity, which signs in the local test user.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a sign-in Intent for KickoffActivity, which here signs in with the first offered provider
 * without showing a screen; theme, logo, policy links, Smart Lock and the method-screen flag are
 * only carried as extras.
 */
public final class AuthUI {

    private static AuthUI instance;

    private final Context context;

    private AuthUI(Context context) {
        this.context = context;
    }

    @NonNull
    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    @NonNull
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** One sign-in provider offered on the sign-in screen. */
    public static final class IdpConfig {

        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static final class GoogleBuilder {
            @NonNull
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static final class FacebookBuilder {
            @NonNull
            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }
    }

    /** Collects the sign-in screen's settings and puts them on the Intent for KickoffActivity. */
    public final class SignInIntentBuilder {

        private final ArrayList<String> providers = new ArrayList<>();
        private int theme;
        private int logo;
        private String tosUrl;
        private String privacyPolicyUrl;
        private boolean smartLockEnabled = true;
        private boolean alwaysShowSignInMethodScreen;

        SignInIntentBuilder() {
        }

        @NonNull
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            smartLockEnabled = enabled;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setAvailableProviders(@NonNull List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) {
                // Duplicate providers are kept here, whereas FirebaseUI rejects a provider that is
                // set twice.
                providers.add(config.providerId);
            }
            return this;
        }

        @NonNull
        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(@NonNull String tosUrl, @NonNull String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        @NonNull
        public SignInIntentBuilder setAlwaysShowSignInMethodScreen(boolean alwaysShow) {
            alwaysShowSignInMethodScreen = alwaysShow;
            return this;
        }

        @NonNull
        public Intent build() {
            Intent intent = new Intent(context, KickoffActivity.class);
            intent.putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, new ArrayList<>(providers));
            intent.putExtra(KickoffActivity.EXTRA_THEME, theme);
            intent.putExtra(KickoffActivity.EXTRA_LOGO, logo);
            intent.putExtra(KickoffActivity.EXTRA_TOS_URL, tosUrl);
            intent.putExtra(KickoffActivity.EXTRA_PRIVACY_URL, privacyPolicyUrl);
            intent.putExtra(KickoffActivity.EXTRA_SMART_LOCK, smartLockEnabled);
            intent.putExtra(KickoffActivity.EXTRA_ALWAYS_SHOW_METHODS, alwaysShowSignInMethodScreen);
            return intent;
        }
    }
}
