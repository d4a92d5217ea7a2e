/*
 * Reads and writes camera-service users in the users table, one row per username, with tokens,
 * password, URL and protocol in their own columns. Lookups by login upper-case it to match the
 * stored key, while lookups by token compare the token text as given. insertUser replaces an
 * existing row with the same username, and findOne rebuilds a UcamsUser from the first matching
 * row.
 */
package ru.sybetra.ucamsmodule.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.sybetra.ucamsmodule.Models.UcamsUser;

/**
 * Camera-service users, one row per login (stored upper-cased, as UcamsUser keeps it).
 */
public class UserClass {

    private final SQLiteOpenHelper helper;

    UserClass(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public UcamsUser getUser(String login) {
        if (login == null) return null;
        // Upper-casing uses the default locale, the same conversion removeUser applies.
        return findOne("username = ?", login.toUpperCase());
    }

    /** The user whose token (as sent in the Authorization header) this is. */
    public UcamsUser getUserByToken(String token) {
        return findOne("token = ?", token);
    }

    public void insertUser(UcamsUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("token", user.getToken());
        values.put("token_sh", user.getTokenSH());
        values.put("password", user.getPassword());
        values.put("url", user.getUrl());
        values.put("protocol", user.getProtocol());
        // Saving a user whose username is already stored overwrites the whole row, including the
        // token.
        helper.getWritableDatabase().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeUser(String login) {
        if (login == null) return;
        helper.getWritableDatabase().delete("users", "username = ?", new String[]{login.toUpperCase()});
    }

    private UcamsUser findOne(String where, String arg) {
        try (Cursor c = helper.getReadableDatabase().query("users", null, where, new String[]{arg}, null, null, null)) {
            // No row gives null; if several rows match a token, only the first is returned.
            if (!c.moveToFirst()) return null;
            UcamsUser user = new UcamsUser();
            user.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
            user.setToken(c.getString(c.getColumnIndexOrThrow("token")));
            user.setTokenSH(c.getString(c.getColumnIndexOrThrow("token_sh")));
            user.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
            user.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
            user.setProtocol(c.getInt(c.getColumnIndexOrThrow("protocol")));
            return user;
        }
    }
}
