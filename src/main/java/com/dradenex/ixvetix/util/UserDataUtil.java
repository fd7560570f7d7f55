/*
 * Holds the user's import count, clear count and coin balance in static fields, saves each change
 * to the preferences file, and mirrors it to the Firebase Realtime Database under users/<uid> when
 * a user is signed in. init must run first to load the fields. Coins live both as an int and as
 * the Base64DesUtil string stored under "video_coins", and most coin reads rebuild the int from
 * that string. Remote writes of imports and clears wait for coinsSynced, which the coin
 * reconciliation in saveCoins or setRemoteCoins sets.
 */
package com.dradenex.ixvetix.util;

import android.content.SharedPreferences;

import com.dradenex.ixvetix.KnittingApp;
import com.dradenex.ixvetix.bean.User;
import com.dradenex.ixvetix.helper.FirebaseHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class UserDataUtil {
    private static int importNum;
    private static int clearNum;
    private static String encryptedCoins;
    private static int coins;
    public static boolean coinsSynced;
    /**
     * -1 means the remote coin value has not been read yet, which makes the next saveCoins fetch
     * it instead of writing it.
     */
    private static int remoteCoins = -1;

    public static void init(){
        SharedPreferences sp = SharedPreferencesUtil.getInstance(KnittingApp.instance);
        try {
            // A missing key defaults to the encoded "-1", so with nothing stored coins starts at
            // -1.
            encryptedCoins = sp.getString("video_coins", Base64DesUtil.encrypt("-1"));
            coins = Integer.parseInt(Base64DesUtil.decrypt(encryptedCoins));
        }catch (ClassCastException ce){
            try {
                int oldCoins = sp.getInt("video_coins", -1);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("video_coins");
                encryptedCoins = Base64DesUtil.encrypt(oldCoins + "");
                editor.putString("video_coins", encryptedCoins);
                editor.commit();
                coins = oldCoins;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        clearNum = sp.getInt("clear_num", 0);
        // With no stored "import_num", the count comes from the "first_import" flag: absent or
        // true gives 1, false gives 0, and the derived value is not written back until a later
        // save.
        int oldImportNum = sp.getInt("import_num", -1);
        if(oldImportNum != -1){
            importNum = oldImportNum;
        }else{
            if(sp.getBoolean("first_import",true)){
                importNum = 1;
            }else{
                importNum = 0;
            }
        }
    }

    public static void addImportNum(int num){
        importNum += num;
        saveImportNum();
    }

    public static void reduceImportNum(){
        importNum -= 1;
        saveImportNum();
    }

    public static void saveImportNum(int num){
        importNum = num;
        saveImportNum();
    }

    public static void addClearNum(int num){
        clearNum += num;
        saveClearNum();
    }

    public static void reduceClearNum(){
        clearNum -= 1;
        saveClearNum();
    }

    public static void saveClearNum(int num){
        clearNum = num;
        saveClearNum();
    }

    public static void addCoins(int num){
       try {
            // The int is rebuilt from encryptedCoins before adding. If that string fails to decode
            // it is reloaded from preferences, and if that also fails the previous int is used
            // unchanged.
            coins = Integer.parseInt(Base64DesUtil.decrypt(encryptedCoins));
        }catch (Exception e) {
            encryptedCoins = SharedPreferencesUtil.getString(KnittingApp.instance, "video_coins", Base64DesUtil.encrypt("-1"));
            try {
                coins = Integer.parseInt(Base64DesUtil.decrypt(encryptedCoins));
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
        coins += num;
        saveCoins();
    }

    public static void useCoins(int num){
        try {
            coins = Integer.parseInt(Base64DesUtil.decrypt(encryptedCoins));
        }catch (Exception e) {
            encryptedCoins = SharedPreferencesUtil.getString(KnittingApp.instance, "video_coins", Base64DesUtil.encrypt("-1"));
            try {
                coins = Integer.parseInt(Base64DesUtil.decrypt(encryptedCoins));
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
        coins -= num;
        saveCoins();
    }

    public static void saveCoins(int num){
        coins = num;
        saveCoins();
    }

    private static void saveCoins(){
        try {
            encryptedCoins = Base64DesUtil.encrypt(coins+"");
            SharedPreferencesUtil.putString(KnittingApp.instance, "video_coins", encryptedCoins);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Local storage is written first, so the balance persists even when no user is signed in
        // or the remote step writes nothing.
        if(FirebaseHelper.getUser() == null)return;
        final User user = FirebaseHelper.getUser();
        // With a user present, the first call reads the remote value once. onDataChange stores it,
        // sets coinsSynced on equality and calls saveCoins again, which then takes the else
        // branch. If the node holds no value, remoteCoins stays -1 and the next save fetches
        // again.
        if(remoteCoins == -1){
            FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid()).child("coins")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if(snapshot == null)return;
                            if(snapshot.getValue() == null)return;

                            // The database hands back whole numbers as Long, so the value is
                            // unboxed as long before being narrowed to int.
                            remoteCoins = (int) ((long) snapshot.getValue());
                            if(remoteCoins == coins){
                                coinsSynced = true;
                            }
                            saveCoins();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }else{
            // The remote balance is overwritten only when it is lower than the local one or sync
            // is already established. Local 10 and remote 5 writes 10 and sets remoteCoins to 10.
            // Local 10 and remote 15 writes nothing and leaves coinsSynced false, so imports and
            // clears also stay local.
            if(remoteCoins < coins || coinsSynced) {
                coinsSynced = true;
                FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid()).child("coins").setValue(coins);
                remoteCoins = coins;
            }
        }
    }

    private static void saveImportNum(){
        SharedPreferencesUtil.putInt(KnittingApp.instance,"import_num",importNum);
        if(FirebaseHelper.getUser() == null)return;
        if (coinsSynced) {
            FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseHelper.getUser().getUid()).child("imports")
                    .setValue(importNum);
        }
    }

    private static void saveClearNum(){
        SharedPreferencesUtil.putInt(KnittingApp.instance,"clear_num",clearNum);
        if(FirebaseHelper.getUser() == null)return;
        if (coinsSynced) {
            FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseHelper.getUser().getUid()).child("clears")
                    .setValue(clearNum);
        }
    }

    /**
     * Lets other code supply the remote value directly, which skips the fetch in saveCoins; a
     * value equal to the local balance turns syncing on.
     */
    public static void setRemoteCoins(int remoteCoins) {
        UserDataUtil.remoteCoins = remoteCoins;
        if(UserDataUtil.remoteCoins == coins){
            coinsSynced = true;
        }
    }

    public static int getImportNum(){
        return importNum;
    }

    public static int getClearNum(){
        return clearNum;
    }

    /**
     * Returns -1 when neither the cached string nor the stored one can be decoded, the same value
     * a balance that was never set reports.
     */
    public static int getCoins(){
        try {
            coins = Integer.parseInt(Base64DesUtil.decrypt(encryptedCoins));
        }catch (Exception e) {
            try {
                encryptedCoins = SharedPreferencesUtil.getString(KnittingApp.instance, "video_coins", Base64DesUtil.encrypt("-1"));
                coins = Integer.parseInt(Base64DesUtil.decrypt(encryptedCoins));
            }catch (Exception e2){
                e2.printStackTrace();
                return -1;
            }
        }
        return coins;
    }
}
