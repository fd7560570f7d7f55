/*
 * Signs the user in to Firebase with a Google or Facebook account and closes the screen once
 * sign-in succeeds. checkGoogleAvailability stores whether Play services are usable, and both
 * bindViews and initListeners read that flag, so it must be set before them; without it the Google
 * button is hidden and no client is built. Google sign-in starts an intent with request code 66,
 * whose result returns through onActivityResult, while every other result goes to the Facebook
 * callback manager. A successful sign-in logs a login event, records in preferences whether Google
 * was used, and leaves via onBackPressed.
 */
package com.dradenex.ixvetix.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.util.SharedPreferencesUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built only when Play services are available; it stays null otherwise.
     */
    private GoogleApiClient googleApiClient;
    private FirebaseAuth firebaseAuth;
    private CallbackManager callbackManager;

    private LoginButton facebookButton;

    private boolean googleAvailable;

    @Override
    public void checkGoogleAvailability() {
        // Only a SUCCESS status counts as available; any other status hides Google sign-in.
        googleAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public void setupTitle() {
        actionBar.setTitle(R.string.login);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void bindViews() {
        // Without Play services, the Google button is removed from the layout rather than left
        // disabled.
        if (googleAvailable) {
            findViewById(R.id.google).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startGoogleSignIn();
                }
            });
        } else {
            findViewById(R.id.google).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        if (googleAvailable) {
            // requestIdToken with the web client id makes the returned account carry the ID token
            // that the Firebase credential needs.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            // enableAutoManage ties connecting and disconnecting to this activity's lifecycle,
            // with failures reported to onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        firebaseAuth = FirebaseAuth.getInstance();

        callbackManager = CallbackManager.Factory.create();
        facebookButton = findViewById(R.id.facebook);
        // Email and public profile are requested from Facebook.
        facebookButton.setReadPermissions("email", "public_profile");
        // These callbacks fire only when callbackManager receives the login result forwarded from
        // onActivityResult.
        facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                signInWithFacebook(loginResult.getAccessToken());
            }

            // Cancelling leaves the screen open without a message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                showAuthError(R.string.auth_failed);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the code used by startGoogleSignIn; every other result goes to the Facebook SDK.
        if (requestCode == 66) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A cancelled or failed Google sign-in shows the generic auth error.
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                signInWithGoogle(acct);
            } else {
                showAuthError(R.string.auth_failed);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Connection failures are ignored here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    // ==================== Google Sign-In ====================

    private void signInWithGoogle(GoogleSignInAccount account) {
        // Shows a spinner until Firebase answers; the listener is registered with this activity,
        // so it is dropped if the activity stops first.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // Only the ID token is passed; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "google");
                    FirebaseAnalytics.getInstance(LoginActivity.this).logEvent("login", bundle);
                    // Records that the session came from Google; the Facebook path stores false
                    // under the same key.
                    SharedPreferencesUtil.putBoolean(LoginActivity.this, "loginWithGoogle", true);
                    // After success, onBackPressed closes the screen and returns to the caller.
                    onBackPressed();
                } else {
                    showAuthError(R.string.auth_failed);
                }
                // The spinner is dismissed after either outcome.
                progressDialog.dismiss();
            }
        });
    }

    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 66);
    }

    // ==================== Facebook Sign-In ====================

    private void signInWithFacebook(AccessToken token) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        // Consuming every key stops the back key from dismissing the dialog while Firebase is
        // working.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        progressDialog.show();

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "facebook");
                    FirebaseAnalytics.getInstance(LoginActivity.this).logEvent("login", bundle);
                    // Stores false under the key that the Google path sets to true.
                    SharedPreferencesUtil.putBoolean(LoginActivity.this, "loginWithGoogle", false);
                    onBackPressed();
                }
                progressDialog.dismiss();
            }
        });
    }

    // ==================== Common ====================

    private void showAuthError(int msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok, null);
        AlertDialog dialog = builder.show();
        // getButton works only after show(), so the colour is set once the dialog is visible.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_posi));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
