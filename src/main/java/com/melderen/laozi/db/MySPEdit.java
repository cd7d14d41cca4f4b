/*
 * Wraps one private SharedPreferences file as a single shared instance with typed getters and
 * setters for reader settings: font size, an app-font flag, day/night mode, a first-use flag, a
 * capped read counter and a pro flag. Every setter goes through the one Editor made in the
 * constructor and commits synchronously, so the value is stored before the call returns. Getters
 * return a fixed default whenever a key has never been written.
 */
package com.melderen.laozi.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class MySPEdit {
    /**
     * Created by the first getInstance call; that call's Context opens the preferences file.
     */
    private static MySPEdit _instance;
    private SharedPreferences sPreferences;
    /**
     * One Editor shared by every setter; each setter commits its own single change.
     */
    private SharedPreferences.Editor editor;

    @SuppressLint({"WorldWriteableFiles", "CommitPrefEdits"})
    private MySPEdit(Context context) {
        sPreferences = context.getSharedPreferences(
                "MySharedPreferencesEdit",
                // 除了本应用，所有应用都无权访问。
                // 可选的值：Context.MODE_PRIVATE
                //          Context.MODE_WORLD_READABLE
                //          Context.MODE_WORLD_WRITEABLE
                //          Context.MODE_APPEND
                //          Context.MODE_MULTI_PROCESS
                Context.MODE_PRIVATE
        );
        //使用edit方法获得上述设置好的对象的编辑模式。
        editor = sPreferences.edit();
    }

    /**
     * Lazily builds the instance on the first call. Later calls return that same object and ignore
     * their context argument.
     */
    public static MySPEdit getInstance(Context context) {
        if (_instance == null) {
            _instance = new MySPEdit(context);
        }
        return _instance;
    }

    public int getFontSize() {
        // Falls back to 22 until setFontSize has been called.
        return sPreferences.getInt("FontSize", 22);
    }

    public void setFontSize(int size) {
        editor.putInt("FontSize", size).commit();
    }

    public boolean isAppFont() {
        return sPreferences.getBoolean("isAppFont", true);
    }

    public void setIsAppFont(boolean isAppFont) {
        editor.putBoolean("isAppFont", isAppFont).commit();
    }

    public boolean getIsDayMode() {
        return sPreferences.getBoolean("IsDayMode", true);
    }

    public void setIsDayMode(boolean isDayMode) {
        editor.putBoolean("IsDayMode", isDayMode).commit();
    }

    public boolean getIsFirstUse() {
        return sPreferences.getBoolean("IsFirstUse", true);
    }

    public void setIsFirstUse(boolean isFirstUse) {
        editor.putBoolean("IsFirstUse", isFirstUse).commit();
    }

    /**
     * Returns the count stored before this call and bumps the stored value as a side effect,
     * stopping at 1000. Example: stored 5 returns 5 and stores 6; stored 1000 returns 1000 and
     * stays 1000. A fresh install returns 0.
     */
    public int getReadCount() {
        int count = sPreferences.getInt("ReadCount", 0);
        if (count < 1000) {
            setReadCount(count + 1);
        }
        return count;
    }

    private void setReadCount(int count) {
        editor.putInt("ReadCount", count).commit();
    }

    public boolean getProState() {
        // Defaults to false until setProState stores a value.
        return sPreferences.getBoolean("ProState", false);
    }

    public void setProState(boolean proState) {
        editor.putBoolean("ProState", proState).commit();
    }
}
