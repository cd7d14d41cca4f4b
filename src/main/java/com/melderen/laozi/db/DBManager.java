/*
 * Opens the database lazily through a static helper bound to the application context. On that
 * database it offers three operations: a part's chapter list, one full chapter by id, and setting
 * a chapter's read mark. Every public method goes through getDatabase, so the table and its rows
 * come into being on whichever call first touches the database.
 */
package com.melderen.laozi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melderen.laozi.bean.PoemBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The chapters and their read marks, in one SQLite table filled from assets/poems.tsv (title, text
 * and analysis, tab-separated) when it is first made. One helper serves every thread.
 */
public class DBManager {
    /**
     * Created on first use and kept for the life of the process; the tests reset it to null by
     * reflection.
     */
    private static SQLiteOpenHelper helper;

    private static synchronized SQLiteDatabase getDatabase(Context context) {
        if (helper == null) {
            // The application context is kept rather than the caller's, since the static helper
            // outlives any activity that first asked for it.
            final Context appContext = context.getApplicationContext();
            // onCreate runs only when poem.db does not exist yet, so the asset is read once per
            // install.
            helper = new SQLiteOpenHelper(appContext, "poem.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE poem (id INTEGER PRIMARY KEY, title TEXT, gushi TEXT,"
                            + " analysis TEXT, is_read INTEGER DEFAULT 0)");
                    // onCreate runs inside the helper's transaction, so the unchecked rethrow
                    // below aborts creation without leaving a half-filled table.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                            appContext.getAssets().open("poems.tsv"), "UTF-8"))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Each line must hold at least three tab-separated fields, the third
                            // non-empty, since split drops trailing empty strings. Ids are not in
                            // the file: the INTEGER PRIMARY KEY gives each row the next rowid, so
                            // ids follow line order, starting at 1.
                            String[] fields = line.split("\t");
                            ContentValues values = new ContentValues();
                            values.put("title", fields[0]);
                            values.put("gushi", fields[1]);
                            values.put("analysis", fields[2]);
                            db.insert("poem", null, values);
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * The chapters of one part, such as "道經", in chapter order, with title and read mark only.
     */
    public static ArrayList<PoemBean> getPoemList(Context context, String part) {
        ArrayList<PoemBean> list = new ArrayList<>();
        // The pattern is the part plus a full-width colon, so "道經" becomes "道經：%" and matches
        // "道經：第一章". ORDER BY id keeps file order.
        Cursor cursor = getDatabase(context).rawQuery(
                "SELECT id, title, is_read FROM poem WHERE title LIKE ? ORDER BY id",
                new String[]{part + "：%"});
        while (cursor.moveToNext()) {
            // Only id, title and is_read are read, so text and analysis stay null; is_read is
            // stored as 0 or 1.
            list.add(new PoemBean(cursor.getInt(0), cursor.getString(1), null, null,
                    cursor.getInt(2) == 1));
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the full row for the id, or null when no row has it.
     */
    public static PoemBean getOnePoemByID(Context context, int id) {
        Cursor cursor = getDatabase(context).rawQuery(
                "SELECT id, title, gushi, analysis, is_read FROM poem WHERE id = ?",
                new String[]{String.valueOf(id)});
        PoemBean bean = null;
        if (cursor.moveToFirst()) {
            bean = new PoemBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getInt(4) == 1);
        }
        cursor.close();
        return bean;
    }

    public static void updateRead(Context context, int id) {
        // Sets the mark to 1 and never back, so repeating the call changes nothing.
        getDatabase(context).execSQL("UPDATE poem SET is_read = 1 WHERE id = ?", new Object[]{id});
    }
}
