/*
 * Keeps one process-wide object that reacts to Firebase sign-in changes, merges the player's
 * coins, import and clear counts and enabled groups between local storage and the Realtime
 * Database node users/<uid>, and runs the invite reward flow. When the auth state changes,
 * onAuthStateChanged calls syncUserData, which on a brand-new account goes on to firstLogin, and
 * attaches a listener on the user's "invited" list. That listener fetches invitee names into
 * shared arrays that inviteHandler later turns into a broadcast. Download tasks are tracked in a
 * static id set and finished through finishDownload. Results reach the UI through broadcasts and
 * the optional handler installed by setHandler and dropped by release.
 */
package com.dradenex.ixvetix.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;

import com.dradenex.ixvetix.AppConfig;
import com.dradenex.ixvetix.AppStaticField;
import com.dradenex.ixvetix.KnittingApp;
import com.dradenex.ixvetix.R;
import com.dradenex.ixvetix.bean.User;
import com.dradenex.ixvetix.bean.UserData;
import com.dradenex.ixvetix.model.DownloadTask;
import com.dradenex.ixvetix.model.legacy.Group;
import com.dradenex.ixvetix.model.legacy.Work;
import com.dradenex.ixvetix.service.CategoryService;
import com.dradenex.ixvetix.service.DownloadTaskService;
import com.dradenex.ixvetix.i.GroupDao;
import com.dradenex.ixvetix.i.WorkDao;
import com.dradenex.ixvetix.util.FileUtil;
import com.dradenex.ixvetix.util.Init;
import com.dradenex.ixvetix.util.SharedPreferencesUtil;
import com.dradenex.ixvetix.util.UserDataUtil;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Registered as the Firebase auth listener in init, and as the connection-failure listener of the
 * Google client that logout builds.
 */
public class FirebaseHelper implements
        GoogleApiClient.OnConnectionFailedListener,
        FirebaseAuth.AuthStateListener {

    /**
     * Created on first use by download through initThreadPoolExecutor.
     */
    public Executor executor;
    private WorkDao workService;
    private GroupDao groupService;
    private CategoryService categoryService;
    private DownloadTaskService downloadTaskService;
    private AsyncHttpClient httpClient;
    private FirebaseAuth firebaseAuth;
    /**
     * Kept so that removeInvitedEventListener detaches from the same reference the listener was
     * added to.
     */
    private DatabaseReference invitedDbRef;
    /**
     * UI handler; every send checks it for null, so results are dropped while none is set. Codes
     * used: 0 after coin changes, 1 carrying the newly enabled group uuids under "set", 6 carrying
     * a finished group cover's "id".
     */
    private Handler handler;
    private static FirebaseHelper instance;

    /**
     * Record ids of download tasks handed to the executor; download skips an id already here, and
     * finishDownload or removeDownloading clear it.
     */
    private static Set<Long> downloadingIds;
    /**
     * The application context, so broadcasts do not depend on any activity being alive.
     */
    private Context context = KnittingApp.instance;

    /**
     * Cached signed-in user; set and cleared by onAuthStateChanged, rebuilt on demand by getUser.
     */
    private static User user;
    /**
     * Parallel arrays sized to the invitee count; InviteeNameEventListener fills slot i, and
     * inviteHandler acts only when every accepted flag is true.
     */
    private String[] inviteeNames;
    private boolean[] inviteeAccepted;

    private InvitedEventListener invitedEventListener;

    private FirebaseHelper() {
        init();
    }

    public static FirebaseHelper getInstance() {
        // The second null check under the class lock stops two threads that both saw null from
        // each constructing an instance.
        if (instance == null) {
            synchronized (FirebaseHelper.class) {
                if (instance == null) {
                    instance = new FirebaseHelper();
                }
            }
        }
        return instance;
    }

    private void init() {
        downloadTaskService = new DownloadTaskService();
        workService = new WorkDao();
        groupService = new GroupDao();
        categoryService = new CategoryService();
        firebaseAuth = FirebaseAuth.getInstance();
        // Firebase also calls an auth listener right after it is registered, so the current
        // sign-in state is processed without waiting for a change.
        firebaseAuth.addAuthStateListener(this);
        setupLoginState();
        downloadingIds = new HashSet<>();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * After this, results are no longer delivered to the UI; the invited listener is attached
     * again on the next sign-in through onAuthStateChanged.
     */
    public void release() {
        handler = null;
        removeInvitedEventListener();
    }

    private void setupLoginState() {
    }

    private void initThreadPoolExecutor() {
        // With 4 processors: core 5, maximum 9. Because the deque is unbounded, tasks beyond the
        // core threads wait in the queue instead of starting extra threads, and the 10-second idle
        // timeout applies only to threads above the core count.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        int corePoolSize = availableProcessors + 1;
        int maximumPoolSize = availableProcessors * 2 + 1;
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                return thread;
            }
        };
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 10L,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
    }

    /**
     * On sign-in, merges data, caches the user and starts watching its "invited" list. On
     * sign-out, it clears the user and stops watching. Either way, it broadcasts the change, with
     * the user as an extra only when one is signed in.
     */
    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        Intent intent = new Intent();
        if (firebaseUser != null) {
            syncUserData(firebaseUser);
            user = new User(firebaseUser);
            if (AppConfig.inviteAvailable) {
                // "invitedUId" holds the inviter's uid (firstLogin credits that node), so signing
                // in as that same account turns the invite offer off.
                if (firebaseUser.getUid().equals(SharedPreferencesUtil.getString(context, "invitedUId", null))) {
                    AppConfig.inviteAvailable = false;
                }
            }
            intent.putExtra("user", user);
            addInvitedEventListener(firebaseUser.getUid());
        } else {
            user = null;
            removeInvitedEventListener();
        }
        intent.setAction("com.dradenex.ixvetix.on_auth_state_changed_action");
        context.sendBroadcast(intent);
    }

    /**
     * Reads users/<uid> once. The merge runs on a new thread so the local store and DAO work stay
     * off the thread that delivers the callback.
     */
    private void syncUserData(final FirebaseUser firebaseUser) {
        final DatabaseReference userDbRef = FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(firebaseUser.getUid());
        userDbRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UserData userData = dataSnapshot.getValue(UserData.class);
                        // The flag is read and then cleared in memory and in preferences before
                        // either branch. Only the first sync of a fresh install pushes merged
                        // values into local storage.
                        boolean firstLogin = AppStaticField.first_login;
                        AppStaticField.first_login = false;
                        SharedPreferencesUtil.putBoolean(context, "first_login", false);
                        // No node means a new account: it is seeded from local values and then
                        // gets the first-login bonus.
                        if (userData == null) {
                            userData = new UserData();
                            userData.setCoins(UserDataUtil.getCoins());
                            userData.groupsSet(groupService.getEnableGroupUuidSet());
                            userData.setImports(UserDataUtil.getImportNum());
                            userData.setClears(UserDataUtil.getClearNum());
                            userData.setName(firebaseUser.getDisplayName());
                            userDbRef.setValue(userData);
                            firstLogin(firebaseUser.getUid());
                        } else {
                            if (AppConfig.loginState == 2) {
                                // inviteHandler ignores the message code, so this simply re-runs
                                // the invitee completion check.
                                inviteHandler.sendEmptyMessage(7);
                                AppConfig.loginState = 1;
                            }
                            UserDataUtil.setRemoteCoins(userData.getCoins());
                            int localCoins = UserDataUtil.getCoins();
                            // Keeps the larger count, e.g. remote 120 and local 300 give 300.
                            int totalCoins = userData.getCoins() >= localCoins ? userData.getCoins() : localCoins;
                            Set<Integer> localGroupsSet = groupService.getEnableGroupUuidSet();
                            Set<Integer> remoteGroupsSet = userData.groupsSet();
                            Set<Integer> updateSet = new HashSet<>();
                            // Union of groups: local {1,2} and remote {1,2,5} give updateSet {5}
                            // and local {1,2,5}. Null uuids are skipped.
                            for (Integer uuid : remoteGroupsSet) {
                                if (uuid != null && !localGroupsSet.contains(uuid)) {
                                    localGroupsSet.add(uuid);
                                    updateSet.add(uuid);
                                }
                            }
                            // Only on the first sync are local coins, imports and clears raised to
                            // the larger value, missing groups enabled and the UI told (0, then 1
                            // with the new uuids).
                            if (firstLogin) {
                                UserDataUtil.saveCoins(totalCoins);
                                UserDataUtil.saveImportNum(userData.getImports() >= UserDataUtil.getImportNum() ? userData.getImports() : UserDataUtil.getImportNum());
                                UserDataUtil.saveClearNum(userData.getClears() >= UserDataUtil.getClearNum() ? userData.getClears() : UserDataUtil.getClearNum());
                                groupService.setGroupEnable(updateSet);
                                UserDataUtil.coinsSynced = true;
                                Message message = new Message();
                                message.what = 1;
                                Bundle bundle = new Bundle();
                                // The cast holds because updateSet was created as a HashSet above.
                                bundle.putSerializable("set", (HashSet<Integer>) updateSet);
                                message.setData(bundle);
                                if (handler != null) {
                                    handler.sendEmptyMessage(0);
                                    handler.sendMessage(message);
                                }
                            }
                            // Writes the merged coins and group union back on every sync, so the
                            // remote node is never left below the local values.
                            userData.setCoins(totalCoins);
                            userData.groupsSet(localGroupsSet);
                            userDbRef.setValue(userData);
                        }
                    }
                }).start();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Grants the new-account bonus: 300 coins, plus AppConfig.invitee_coins when an inviter uid is
     * stored (e.g. 100 gives 400). It also appends this uid to the inviter's comma-separated
     * "invited" list.
     */
    private void firstLogin(final String currentUserId) {
        if (AppConfig.loginState == 2) {
            AppConfig.loginState = 0;
        }
        final String invitedUId = SharedPreferencesUtil.getString(context, "invitedUId", null);
        int coins = 300;
        if (invitedUId != null) {
            Init.initInviteConfig();
            coins = 300 + AppConfig.invitee_coins;
            // invited log
            FirebaseDatabase.getInstance().getReference()
                    .child("users")
                    .child(invitedUId)
                    .child("invited")
                    .runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            String invited = (String) mutableData.getValue();
                            // Missing or empty gives "uidB"; an existing "uidA" gives "uidA,uidB".
                            if (invited == null || "".equals(invited)) {
                                invited = currentUserId;
                            } else {
                                invited += "," + currentUserId;
                            }
                            mutableData.setValue(invited);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                            if (databaseError != null) {
                                databaseError.getMessage();
                            }
                        }
                    });
        }
        // The coins are credited, and the bonus dialog broadcast sent, only while a UI handler is
        // set.
        if (handler != null) {
            UserDataUtil.addCoins(coins);
            handler.sendEmptyMessage(0);
            Intent intent = new Intent();
            intent.putExtra("coins",coins);
            intent.setAction("com.dradenex.ixvetix.show_get_coins_dialog_action");
            context.sendBroadcast(intent);
        }
    }

    private void runDownload(DownloadTask downloadTask) {

    }

    private void handleDownloadFailure(DownloadTask downloadTask) {
    }

    /**
     * Lets a caller drop a task from the in-flight set without finishing it, so a later download
     * call for the same id is accepted again.
     */
    public void removeDownloading(DownloadTask downloadTask) {
        downloadingIds.remove(downloadTask.getId());
    }

    /**
     * getId is the DownloadTask record id, while getTaskId is the id of the group or work the file
     * belongs to. A group task stores the path as its cover and sends message 6. A work task
     * stores a "png" path as the pixel bitmap, decrypting it to read its size; any other path
     * becomes the source bitmap. Then the change is broadcast, the id leaves the in-flight set and
     * the task record is deleted.
     */
    public void finishDownload(final DownloadTask downloadTask, String srcBitmapPath) {
        if (downloadTask.isGroup() == 1) {
            Group group = groupService.findById(downloadTask.getTaskId());
            group.setCover(srcBitmapPath);
            groupService.update(group);
            final Message message = new Message();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putLong("id", downloadTask.getTaskId());
            message.setData(bundle);
            if (handler != null) {
                handler.sendMessage(message);
            }
        } else {
            final Work work = workService.findById(downloadTask.getTaskId());
            // Matches any path ending in the letters png, not only a ".png" extension.
            if (srcBitmapPath.endsWith("png")) {
                work.setPixelsBitmap(srcBitmapPath);
                Bitmap bitmap = FileUtil.decryptBitmap(srcBitmapPath);
                work.setWidth(bitmap.getWidth());
                work.setHeight(bitmap.getHeight());
            } else {
                work.setSrcBitmap(srcBitmapPath);
            }
            workService.update(work);
        }
        Intent intent = new Intent();
        intent.setAction("com.dradenex.ixvetix.group_work_update_action");
        intent.putExtra("cover", downloadTask.isGroup() == 1 ? true : false);
        intent.putExtra("id", downloadTask.getTaskId());
        context.sendBroadcast(intent);
        downloadingIds.remove(downloadTask.getId());
        downloadTaskService.delete(downloadTask);
    }

    /**
     * id selects the stored DownloadTask, and taskId is written onto it before it runs. Nothing
     * happens if the id is already in flight or has no record.
     */
    public void download(long id, final long taskId) {
        if (downloadingIds.contains(id)) return;
        final DownloadTask downloadTask = downloadTaskService.load(id);
        if (downloadTask == null) return;
        downloadTask.setTaskId(taskId);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runDownload(downloadTask);
            }
        };
        if (executor == null) {
            initThreadPoolExecutor();
        }
        executor.execute(runnable);
        downloadingIds.add(id);
    }

    /**
     * Signs out of Firebase first, then out of the provider chosen by the "loginWithGoogle"
     * preference, which defaults to Google.
     */
    public void logout(FragmentActivity activity) {
        boolean isGoogleSignIn = SharedPreferencesUtil.getBoolean(context, "loginWithGoogle", true);
        FirebaseAuth.getInstance().signOut();
        if (isGoogleSignIn) {
            // Google sign in
            boolean available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
            if (available) {
                try {
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(context.getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();
                    // enableAutoManage ties the client's connect and disconnect to the activity's
                    // lifecycle; sign-out is issued only once the client reports that it is
                    // connected.
                    final GoogleApiClient apiClient = new GoogleApiClient.Builder(context)
                            .enableAutoManage(activity, this)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build();
                    apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            Auth.GoogleSignInApi.signOut(apiClient);
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // facebook sign in
            LoginManager.getInstance().logOut();

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that first builds
     * the singleton. It does nothing until every invitee slot is marked accepted. Then it builds a
     * display text from the non-null names and the invitee count, and broadcasts it with the
     * reward total.
     */
    private Handler inviteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (inviteeAccepted == null || inviteeNames == null) {
                return;
            }
            boolean finished = true;
            for (boolean accepted : inviteeAccepted) {
                finished &= accepted;
            }
            if (finished) {
                List<String> names = new ArrayList<>(inviteeNames.length);
                int i = 0;
                while (i < inviteeNames.length) {
                    if (inviteeNames[i] != null) {
                        names.add(inviteeNames[i]);
                    }
                    i++;
                }
                String name;
                // E.g. 3 invitees with 2 names found: case 2, length not 2, so the "others" text
                // gets "A,B" and 1.
                switch (names.size()) {
                    case 0:
                        // No name was retrieved, so a generic friend or friends text is chosen by
                        // count.
                        name = inviteeNames.length != 1 ? context.getString(R.string.inviter_friends) : context.getString(R.string.inviter_friend);
                        break;
                    case 1:
                        if (inviteeNames.length == 1) {
                            name = names.get(0);
                        } else {
                            name = String.format(context.getString(R.string.inviter_others), names.get(0), inviteeNames.length - 1);
                        }
                        break;
                    case 2:
                        if (inviteeNames.length == 2) {
                            name = String.format(context.getString(R.string.inviter_and), names.get(0), names.get(1));
                        } else {
                            name = String.format(context.getString(R.string.inviter_others), names.get(0) + "," + names.get(1), inviteeNames.length - 2);
                        }
                        break;
                    case 3:
                        if (inviteeNames.length == 3) {
                            name = String.format(context.getString(R.string.inviter_and), names.get(0) + "," + names.get(1), names.get(2));
                        } else {
                            name = String.format(context.getString(R.string.inviter_others), names.get(0) +"," + names.get(1), inviteeNames.length - 2);
                        }
                        break;
                    default:
                        name = String.format(context.getString(R.string.inviter_others), names.get(0) +"," + names.get(1), inviteeNames.length - 2);
                        break;
                }
                Intent intent = new Intent();
                intent.setAction("com.dradenex.ixvetix.invite_action");
                // Invitee count times inviter_coins, the same amount InvitedEventListener
                // credited; e.g. 3 × 50 = 150.
                intent.putExtra("video_coins", inviteeAccepted.length * AppConfig.inviter_coins);
                intent.putExtra("name",name);
                context.sendBroadcast(intent);
            }
        }
    };

    /**
     * Returns the cached user, or builds it from the current Firebase user; null when nobody is
     * signed in.
     */
    public static User getUser() {
        if (user == null) {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser == null) {
                return null;
            }
            user = new User(firebaseUser);
        }
        return user;
    }

    public void addInvitedEventListener(String currentUserId) {
        invitedDbRef = FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(currentUserId)
                .child("invited");
        // Attaches at most one listener; removeInvitedEventListener must run before another can be
        // attached.
        if (invitedEventListener == null) {
            invitedEventListener = new InvitedEventListener();
            invitedDbRef.addValueEventListener(invitedEventListener);
        }
    }

    public void removeInvitedEventListener() {
        if (invitedEventListener != null && invitedDbRef != null) {
            invitedDbRef.removeEventListener(invitedEventListener);
            invitedEventListener = null;
        }
    }

    /**
     * Reacts to the comma-separated uid list in users/<uid>/invited. It sizes the name arrays,
     * starts the name lookups, credits one inviter reward per uid and then deletes the node. The
     * deletion fires this listener again with null, which the first check ignores.
     */
    private class InvitedEventListener implements ValueEventListener {

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Object invited = dataSnapshot.getValue();
            if (invited != null && user != null && !"".equals(invited)) {
                // E.g. "u1,u2" gives two slots and 2 × inviter_coins.
                String[] inviteeArray = ((String) invited).split(",");
                inviteeNames = new String[inviteeArray.length];
                inviteeAccepted = new boolean[inviteeArray.length];
                addInviteeNameEventListener(inviteeArray);
                Init.initInviteConfig();
                UserDataUtil.addCoins(inviteeArray.length * AppConfig.inviter_coins);
                FirebaseDatabase.getInstance().getReference()
                        .child("users")
                        .child(user.getUid())
                        .child("invited")
                        .removeValue();

            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * One single read per invitee name; the index travels with each listener so answers land in
     * the right slot whatever order they arrive in.
     */
    private void addInviteeNameEventListener(String[] inviteeArray) {
        DatabaseReference userDbRef = FirebaseDatabase.getInstance().getReference().child("users");
        for (int i = 0; i < inviteeArray.length; i++) {
            userDbRef.child(inviteeArray[i])
                    .child("name")
                    .addListenerForSingleValueEvent(new InviteeNameEventListener(i));
        }
    }

    private class InviteeNameEventListener implements ValueEventListener {

        private int inviteeIndex;

        public InviteeNameEventListener(int position) {
            this.inviteeIndex = position;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Guards against arrays replaced by a newer, shorter invitee list.
            if (inviteeIndex < inviteeAccepted.length) {
                inviteeNames[inviteeIndex] = (String) dataSnapshot.getValue();
                inviteeAccepted[inviteeIndex] = true;
                // Debounces: each arrival cancels the pending check and schedules a new one 200 ms
                // later, so a burst of names leads to one broadcast.
                inviteHandler.removeMessages(0);
                inviteHandler.sendEmptyMessageDelayed(0, 200);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A failed read still counts as answered, leaving its name null; no check is scheduled
            // here, so a later arrival or message 7 triggers it.
            if (inviteeIndex < inviteeAccepted.length) {
                inviteeAccepted[inviteeIndex] = true;
            }
        }
    }
}
