package com.mivoro.walid;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The recipes that ship with the app. The prebuilt database in the assets is copied once to the
 * app's database path, and every read runs on that copy.
 */
public class RecipeDatabase {

    private static final String DB_NAME = "recipes.db";

    private final Context context;
    private SQLiteDatabase database;

    public RecipeDatabase(Context context) {
        this.context = context;
    }

    /** Copies the bundled database from the assets, unless an earlier start already did. */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    /**
     * Opens the database, or takes one more hold on it while it is open: each open is paired with
     * one close, and the last close closes it, so a search started before the last one ended still
     * reads an open database.
     */
    public void openDatabase() throws SQLException {
        if (database != null && database.isOpen()) {
            database.acquireReference();
            return;
        }
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        database.close();
    }

    /**
     * Rows of [id, name, image, ready-in time] of the recipes whose name contains the query; an
     * empty query gives all of them.
     */
    public ArrayList<ArrayList<Object>> getRecipes(String query) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        Cursor cursor = database.rawQuery(
                "SELECT id, name, image, ready_in FROM recipes WHERE name LIKE ? ORDER BY id",
                new String[]{"%" + query + "%"});
        while (cursor.moveToNext()) {
            ArrayList<Object> row = new ArrayList<>();
            row.add(cursor.getInt(0));
            row.add(cursor.getString(1));
            row.add(cursor.getString(2));
            row.add(cursor.getString(3));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    /** The recipe with that id as [name, image, ready-in time, ingredients, steps]. */
    public ArrayList<Object> getRecipe(int id) {
        ArrayList<Object> recipe = new ArrayList<>();
        Cursor cursor = database.rawQuery(
                "SELECT name, image, ready_in, ingredients, steps FROM recipes WHERE id = ?",
                new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            for (int i = 0; i < 5; i++) {
                recipe.add(cursor.getString(i));
            }
        }
        cursor.close();
        return recipe;
    }
}
