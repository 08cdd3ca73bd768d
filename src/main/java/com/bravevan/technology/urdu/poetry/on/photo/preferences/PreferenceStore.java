/*
 * Persists the app's editing choices and counters in a private SharedPreferences file named
 * "EditPic". Each getter reads one key with a fixed default, and each setter writes one key and
 * calls commit, which writes synchronously before returning. A value set just before leaving a
 * screen can therefore be read on the next one. Any number of instances may be created, and they
 * all use the same file.
 */
package com.bravevan.technology.urdu.poetry.on.photo.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;




    /**
     * With a null context, prefs and editor stay null, so any later getter or setter throws
     * NullPointerException.
     */
    public PreferenceStore(Context context) {
        if (context != null) {
            this.prefs = context.getSharedPreferences("EditPic", Context.MODE_PRIVATE);
            this.editor = prefs.edit();
        }

    }

    public String getTodayNotification() {
        return prefs.getString("date", "defaultDate");
    }

    public void setTodayNotification(String date) {
        editor.putString("date", date);
        editor.commit();
    }

    public String getPoetry() {
        return prefs.getString("poetry", null);


    }public void setPoetry(String poetry) {

        editor.putString("poetry", poetry);
        editor.commit();
    }

    /**
     * Returns -1 when no colour was stored; read as an Android ARGB int, that is 0xFFFFFFFF,
     * opaque white.
     */
    public int getShadowColor() {
        return prefs.getInt("shadowColor", -1);
    }

    public void setShadowColor(int textColor) {
        editor.putInt("shadowColor", textColor);
        editor.commit();
    }

    public String getLastViewImage() {
        return prefs.getString("lastViewImage", "defaultImage");
    }

    public void setLastViewImage(String path) {
        editor.putString("lastViewImage", path);
        editor.commit();
    }

    /**
     * Reads a drawable resource ID stored under the key "backImgPath", and returns 0 when nothing
     * has been saved.
     */
    public int getBackGroundImg() {
        return prefs.getInt("backImgPath", 0);
    }

    public void setBackGroundImg(int drawableId) {
        editor.putInt("backImgPath", drawableId);
        editor.commit();
    }


    /**
     * The outline reads as enabled until setOutline(false) has been stored.
     */
    public boolean isOutLineEnable() {
        return prefs.getBoolean("outline", true);
    }

    public void setOutline(boolean isOutlineEnable) {
        editor.putBoolean("outline", isOutlineEnable);
        editor.commit();
    }

    /**
     * This counter and the rate click counter both read as 1, not 0, when unset.
     */
    public int getCount() {
        return prefs.getInt("count", 1);
    }


    public void setCount(int pref) {
        editor.putInt("count", pref);
        editor.commit();
    } public void setRateClickCount(int pref) {
        editor.putInt("rateCount", pref);
        editor.commit();
    }

    public int getRateClickCount() {
        return prefs.getInt("rateCount", 1);
    }


    public void setRefreshToken(String pref) {
        editor.putString("refreshToken", pref);
        editor.commit();
    }


    public String getRefreshToken() {
        return prefs.getString("refreshToken", null);
    }

    public boolean isPrivacyPolicyLinkChecked() {
        return prefs.getBoolean("privacyPolicyLink", false);
    }

    public void setPrivacyPolicyLinkChecked(boolean isLinkChecked) {
        editor.putBoolean("privacyPolicyLink", isLinkChecked);
        editor.commit();
    }
}
