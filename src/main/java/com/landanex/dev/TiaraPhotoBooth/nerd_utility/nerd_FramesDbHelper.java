/*
 * Keeps a local SQLite catalogue of frames, frame categories, sticker categories and stickers,
 * where every column except the auto_id key is TEXT. Each record goes through one of the four
 * insert methods, which update the row whose id matches or insert a new one, and its is_download
 * flag is later changed through the update_* methods. The get_* queries split rows into pending
 * ('0') and downloaded ('1') lists ordered by display_order; frames join their category through
 * category_id, stickers through cat_id. The two category delete methods also remove that
 * category's children, and every query hands back an open Cursor that the caller must close.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class nerd_FramesDbHelper extends SQLiteOpenHelper {

    Context context;

    /**
     * Each Frames row is one frame. auto_id is the local key, while id holds the record's own
     * identifier, and every lookup, update and delete in this class matches on id.
     */
    private static final String TABLE_Frames = "Frames";
    private static final String KEY_auto_id = "auto_id";
    private static final String KEY_id = "id";
    private static final String KEY_category_id = "category_id";
    private static final String KEY_name = "name";
    private static final String KEY_photo = "photo";
    private static final String KEY_is_delete = "is_delete";
    private static final String KEY_display_order = "display_order";
    private static final String KEY_is_download = "is_download";

    /**
     * The flag and order columns are TEXT, so is_delete and is_download are compared with the
     * strings '0' and '1', and display_order sorts as text: '10' comes before '2'.
     */
    private static final String CREATE_TABLE_Frames = "CREATE TABLE IF NOT EXISTS "
            + TABLE_Frames + "( " + KEY_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_id + " TEXT ," + KEY_category_id + " TEXT ," + KEY_name + " TEXT ," + KEY_photo + " TEXT ," + KEY_is_delete + " TEXT ," + KEY_display_order + " TEXT ," + KEY_is_download + " TEXT" + ")";

    /**
     * Frames_Category uses the same column names as Frames and adds photo_url and dir_name, which
     * the frame queries return as frame_photo_url and directory_name.
     */
    private static final String TABLE_Frames_Category = "Frames_Category";
    private static final String KEY_auto_framecatid = "auto_id";
    private static final String KEY_framecat_id = "id";
    private static final String KEY_framecat_name = "name";
    private static final String KEY_framecat_photo_url = "photo_url";
    private static final String KEY_framecat_photo = "photo";
    private static final String KEY_framecat_dir_name = "dir_name";
    private static final String KEY_framecat_is_delete = "is_delete";
    private static final String KEY_framecat_display_order = "display_order";
    private static final String KEY_framecat_is_download = "is_download";

    private static final String CREATE_TABLE_Frames_Category = "CREATE TABLE IF NOT EXISTS "
            + TABLE_Frames_Category + "( " + KEY_auto_framecatid + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_framecat_id + " TEXT ," + KEY_framecat_name + " TEXT ," + KEY_framecat_photo_url + " TEXT ," + KEY_framecat_photo + " TEXT ," + KEY_framecat_dir_name + " TEXT ," + KEY_framecat_is_delete + " TEXT ," + KEY_framecat_display_order + " TEXT ," + KEY_framecat_is_download + " TEXT" + ")";

    /**
     * Sticker_Category has the same columns as Frames_Category; its rows are read back with SELECT
     * *, so callers use these raw column names.
     */
    private static final String TABLE_sticker_Category = "Sticker_Category";

    private static final String KEY_stickercat_auto_id = "auto_id";
    private static final String KEY_stickercat_id = "id";
    private static final String KEY_stickercat_name = "name";
    private static final String KEY_stickercat_photo = "photo";
    private static final String KEY_stickercat_photo_url = "photo_url";
    private static final String KEY_STICKERCAT_dir_name = "dir_name";
    private static final String KEY_STICKERCAT_is_delete = "is_delete";
    private static final String KEY_stickercat_display_order = "display_order";
    private static final String KEY_stickercat_is_download = "is_download";

    private static final String CREATE_TABLE_StickerCategory = "CREATE TABLE IF NOT EXISTS "
            + TABLE_sticker_Category + "( " + KEY_stickercat_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_stickercat_id + " TEXT ," + KEY_stickercat_name + " TEXT ," + KEY_stickercat_photo + " TEXT ," + KEY_stickercat_photo_url + " TEXT ," + KEY_STICKERCAT_dir_name + " TEXT ," + KEY_STICKERCAT_is_delete + " TEXT ," + KEY_stickercat_display_order + " TEXT ," + KEY_stickercat_is_download + " TEXT" + ")";

    /**
     * Stickers point at their category through cat_id rather than category_id, and the sticker
     * joins and get_downloaded_stickersby_id filter on that name.
     */
    private static final String TABLE_sticker = "Sticker";
    private static final String KEY_sticker_auto_id = "auto_id";
    private static final String KEY_sticker_id = "id";
    private static final String KEY_sticker_name = "name";
    private static final String KEY_sticker_photo = "photo";
    private static final String KEY_sticker_category_id = "cat_id";
    private static final String KEY_sticker_is_delete = "is_delete";
    private static final String KEY_sticker_display_order = "display_order";
    private static final String KEY_sticker_is_download = "is_download";


    /**
     * Uses the sticker-category constants for is_delete and display_order; they hold the same
     * strings as the sticker keys, so the Sticker table still gets the is_delete and display_order
     * columns that the sticker queries read.
     */
    private static final String CREATE_TABLE_Sticker = "CREATE TABLE IF NOT EXISTS "
            + TABLE_sticker + "( " + KEY_sticker_auto_id + " INTEGER PRIMARY KEY AUTOINCREMENT ," + KEY_sticker_id + " TEXT ," + KEY_sticker_name + " TEXT ," + KEY_sticker_category_id + " TEXT ," + KEY_sticker_photo + " TEXT ," + KEY_STICKERCAT_is_delete + " TEXT ," + KEY_stickercat_display_order + " TEXT ," + KEY_sticker_is_download + " TEXT" + ")";

    /**
     * Name and version come from nerd_Constants. SQLiteOpenHelper opens the file lazily, so
     * onCreate runs on the first getReadableDatabase or getWritableDatabase call, not here.
     */
    public nerd_FramesDbHelper(Context context) {
        super(context, nerd_Constants.DB_NAME, null, nerd_Constants.DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_Frames);
        db.execSQL(CREATE_TABLE_Frames_Category);
        db.execSQL(CREATE_TABLE_StickerCategory);
        db.execSQL(CREATE_TABLE_Sticker);
    }


    /**
     * Upserts one frame category by id: a SELECT on id chooses between update and insert, and id
     * is put into the values only on insert, so an existing row keeps its id and auto_id. The
     * return value differs by branch: update gives the number of rows changed, insert gives the
     * new auto_id or -1 on failure. A null is_delete throws NullPointerException before the
     * database is touched.
     */
    public long insertFramesCategory(String id, String name, String photo_url, String photo, String dir_name, String is_delete, String display_order, String is_download) {
        // deleted entries are never marked as downloaded
        if (is_delete.equals("1")) {
            is_download = "0";
        }
        Cursor cursor;
        boolean itemExistOrNot = false;
        long id_check;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_framecat_name, name);
        contentValues.put(KEY_framecat_photo_url, photo_url);
        contentValues.put(KEY_framecat_photo, photo);
        contentValues.put(KEY_framecat_dir_name, dir_name);
        contentValues.put(KEY_framecat_is_delete, is_delete);
        contentValues.put(KEY_framecat_display_order, display_order);
        contentValues.put(KEY_framecat_is_download, is_download);
        // Only the row count is used, and the cursor is closed before the write so it does not
        // stay open across the update or insert.
        cursor = db.rawQuery("SELECT * FROM " + TABLE_Frames_Category + " WHERE " + KEY_framecat_id + "=?", new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            itemExistOrNot = true;
        }
        cursor.close();
        if (itemExistOrNot) {
            id_check = db.update(TABLE_Frames_Category, contentValues, KEY_framecat_id + "=?", new String[]{id});
        } else {
            contentValues.put(KEY_framecat_id, id);
            id_check = db.insert(TABLE_Frames_Category, null, contentValues);
        }
        return id_check;
    }

    /**
     * Same upsert against Frames. Every call overwrites category_id, name, photo and both flags,
     * so resending a frame with is_delete '1' turns an already downloaded frame back to
     * is_download '0'.
     */
    public long insertFrames(String id, String category_id, String name, String photo, String is_delete, String display_order, String is_download) {
        if (is_delete.equals("1")) {
            is_download = "0";
        }
        Cursor cursor;
        boolean itemExistOrNot = false;
        long id_check;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_category_id, category_id);
        contentValues.put(KEY_name, name);
        contentValues.put(KEY_photo, photo);
        contentValues.put(KEY_is_delete, is_delete);
        contentValues.put(KEY_display_order, display_order);
        contentValues.put(KEY_is_download, is_download);

        cursor = db.rawQuery("SELECT * FROM " + TABLE_Frames + " WHERE " + KEY_id + "=?", new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            itemExistOrNot = true;
        }
        cursor.close();
        if (itemExistOrNot) {
            id_check = db.update(TABLE_Frames, contentValues, KEY_id + "=?", new String[]{id});
        } else {
            contentValues.put(KEY_id, id);
            id_check = db.insert(TABLE_Frames, null, contentValues);
        }
        return id_check;
    }


    /**
     * Same upsert for Sticker_Category. The parameters take photo before photo_url, the reverse of
     * insertFramesCategory, so callers must pass them in this order.
     */
    public long insertSticker_category(String id, String name, String photo, String photo_url, String dir_name, String is_delete, String display_order, String is_download) {
        if (is_delete.equals("1")) {
            is_download = "0";
        }
        boolean itemExistOrNot = false;
        long id_check;
        Cursor cursor;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_stickercat_name, name);
        contentValues.put(KEY_stickercat_photo, photo);
        contentValues.put(KEY_stickercat_photo_url, photo_url);
        contentValues.put(KEY_STICKERCAT_dir_name, dir_name);
        contentValues.put(KEY_STICKERCAT_is_delete, is_delete);
        contentValues.put(KEY_stickercat_display_order, display_order);
        contentValues.put(KEY_stickercat_is_download, is_download);
        cursor = db.rawQuery("SELECT * FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_id + "=?", new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            itemExistOrNot = true;
        }
        cursor.close();
        if (itemExistOrNot) {
            id_check = db.update(TABLE_sticker_Category, contentValues, KEY_stickercat_id + "=?", new String[]{id});
        } else {
            contentValues.put(KEY_stickercat_id, id);
            id_check = db.insert(TABLE_sticker_Category, null, contentValues);
        }
        return id_check;
    }

    /**
     * Same upsert for Sticker, with category_id stored in the cat_id column. Here name comes
     * before category_id, the reverse of insertFrames.
     */
    public long insert_stickers(String id, String name, String category_id, String photo, String is_delete, String display_order, String is_download) {
        if (is_delete.equals("1")) {
            is_download = "0";
        }
        boolean itemExistOrNot = false;
        long id_check;
        Cursor cursor;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_sticker_name, name);
        contentValues.put(KEY_sticker_category_id, category_id);
        contentValues.put(KEY_sticker_photo, photo);
        contentValues.put(KEY_sticker_is_delete, is_delete);
        contentValues.put(KEY_sticker_display_order, display_order);
        contentValues.put(KEY_sticker_is_download, is_download);
        cursor = db.rawQuery(" SELECT * FROM " + TABLE_sticker + " WHERE " + KEY_sticker_id + " =?", new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            itemExistOrNot = true;
        }
        cursor.close();
        if (itemExistOrNot) {
            id_check = db.update(TABLE_sticker, contentValues, KEY_sticker_id + " =?", new String[]{id});
        } else {
            contentValues.put(KEY_sticker_id, id);
            id_check = db.insert(TABLE_sticker, null, contentValues);
        }

        return id_check;
    }


    /**
     * Changes only is_download for the frame with this id and returns the number of rows changed,
     * 0 when no frame has that id. The value is not checked, but the pending and downloaded
     * queries match only '0' and '1'.
     */
    public long update_frame_is_downloaded(String id, String is_download) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_is_download, is_download);
        return db.update(TABLE_Frames, contentValues, KEY_id + "=?", new String[]{id});
    }

    /**
     * Lists frames whose is_download is '0', each with its category's photo_url and dir_name.
     * is_delete is not filtered, so because the inserts force '0' for is_delete '1', frames marked
     * deleted also appear here. The LEFT JOIN keeps frames with no matching category, with those
     * two columns null, and callers must read the AS names such as frame_id.
     */
    public Cursor get_pending_downloaded_frame() {
        SQLiteDatabase db = this.getReadableDatabase();
        String pendingframes_query = "SELECT " +
                TABLE_Frames + "." + KEY_id + " AS frame_id" + ", " +
                TABLE_Frames + "." + KEY_category_id + " AS frame_category_id" + ", " +
                TABLE_Frames + "." + KEY_name + " AS frame_name" + ", " +
                TABLE_Frames + "." + KEY_photo + " AS frame_photo" + ", " +
                TABLE_Frames + "." + KEY_is_delete + " AS frame_is_delete" + ", " +
                TABLE_Frames + "." + KEY_display_order + " AS frame_display_order" + ", " +
                TABLE_Frames + "." + KEY_is_download + " AS frame_is_download" + "," +
                "Frames_cat." + KEY_framecat_photo_url + " AS frame_photo_url" + "," +
                "Frames_cat." + KEY_framecat_dir_name + " AS directory_name"
                + "  FROM " +
                TABLE_Frames + " AS Frames LEFT JOIN " +
                TABLE_Frames_Category + " AS Frames_cat ON Frames_cat." +
                KEY_framecat_id + " =Frames." + KEY_category_id +
                " WHERE Frames." + KEY_is_download + " = " + "'0' ORDER BY Frames." + KEY_display_order + " ASC";
        return db.rawQuery(pendingframes_query, null);
    }


    /**
     * Returns at most one row: the frame with the lowest auto_id, whatever its flags.
     * AUTOINCREMENT never reuses ids, so this is the oldest frame still stored; an empty table
     * gives an empty cursor.
     */
    public Cursor getFirstframe() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_Frames + " ORDER BY " + KEY_auto_id + " ASC LIMIT 1";
        return db.rawQuery(query, null);
    }

    /**
     * Counterpart of get_pending_downloaded_frame for is_download '1'. It adds frame_auto_id,
     * leaves out the category photo_url, and keeps the same LEFT JOIN and text ordering.
     */
    public Cursor get_downloaded_frame() {
        SQLiteDatabase db = this.getReadableDatabase();
        String downloaded_frame_query = "SELECT " +
                TABLE_Frames + "." + KEY_auto_id + " AS frame_auto_id" + ", " +
                TABLE_Frames + "." + KEY_id + " AS frame_id" + ", " +
                TABLE_Frames + "." + KEY_category_id + " AS frame_category_id" + ", " +
                TABLE_Frames + "." + KEY_name + " AS frame_name" + ", " +
                TABLE_Frames + "." + KEY_photo + " AS frame_photo" + ", " +
                TABLE_Frames + "." + KEY_is_delete + " AS frame_is_delete" + ", " +
                TABLE_Frames + "." + KEY_display_order + " AS frame_display_order" + "," +
                TABLE_Frames + "." + KEY_is_download + " AS frame_is_download" + "," +
                "Frames_cat." + KEY_framecat_dir_name + " AS directory_name"
                + "  FROM " +
                TABLE_Frames + " AS Frames LEFT JOIN " +
                TABLE_Frames_Category + " AS Frames_cat ON Frames_cat." +
                KEY_framecat_id + " =Frames." + KEY_category_id +
                " WHERE Frames." + KEY_is_download + " = '1' " + "ORDER BY Frames." + KEY_display_order + " ASC";
        return db.rawQuery(downloaded_frame_query, null);
    }

    /**
     * Sets is_download on the sticker category whose id matches and returns the number of rows
     * changed.
     */
    public long update_stickercat_is_downloaded(String id, String is_download) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_stickercat_is_download, is_download);
        return db.update(TABLE_sticker_Category, contentValues, KEY_stickercat_id + "=?", new String[]{id});
    }


    /**
     * Plain SELECT * with no join and no is_delete filter; rows come back ordered by display_order
     * as text.
     */
    public Cursor get_pending_downloaded_stickercat() {
        SQLiteDatabase db = this.getReadableDatabase();
        String pending_stickercat_query = "SELECT * FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_is_download + " = " + "'0' ORDER BY " + KEY_stickercat_display_order + " ASC";
        return db.rawQuery(pending_stickercat_query, null);
    }

    /**
     * Downloaded sticker categories, with the same columns and ordering as the pending query.
     */
    public Cursor get_downloaded_stickercat() {
        SQLiteDatabase db = this.getReadableDatabase();
        String downloaded_stickercat_query = "SELECT * FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_is_download + " = " + "'1' ORDER BY " + KEY_stickercat_display_order + " ASC";
        return db.rawQuery(downloaded_stickercat_query, null);
    }

    /**
     * Sets is_download on the sticker whose id matches and returns the number of rows changed, 0
     * when none match.
     */
    public long update_sticker_is_downloaded(String id, String is_download) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_sticker_is_download, is_download);
        return db.update(TABLE_sticker, contentValues, KEY_sticker_id + "=?", new String[]{id});
    }

    /**
     * Pending stickers of one category, with cat_id bound as a parameter. The join adds the
     * category's photo_url and name as sticker_photo_url and sticker_cat_name. Because the WHERE
     * tests Sticker.cat_id, a sticker whose category row is gone still appears, with those two
     * columns null.
     */
    public Cursor get_pending_downloaded_sticker(String cat_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String pendingsticker_query = "SELECT " +
                TABLE_sticker + "." + KEY_sticker_id + " AS sticker_id" + ", " +
                TABLE_sticker + "." + KEY_sticker_category_id + " AS sticker_cat_id" + ", " +
                TABLE_sticker + "." + KEY_sticker_name + " AS sticker_name" + ", " +
                TABLE_sticker + "." + KEY_sticker_photo + " AS sticker_photo" + ", " +
                TABLE_sticker + "." + KEY_sticker_is_delete + " AS sticker_is_delete" + ", " +
                TABLE_sticker + "." + KEY_sticker_display_order + " AS sticker_display_order" + ", " +
                TABLE_sticker + "." + KEY_sticker_is_download + " AS sticker_is_download" + ", " +
                "Sticker_Cat." + KEY_stickercat_photo_url + " AS sticker_photo_url" + ", " +
                "Sticker_Cat." + KEY_stickercat_name + " AS sticker_cat_name" +
                " FROM " + TABLE_sticker + " AS Sticker LEFT JOIN " +
                TABLE_sticker_Category + " AS Sticker_Cat ON Sticker_Cat." + KEY_stickercat_id +
                " = Sticker." + KEY_sticker_category_id +
                " WHERE Sticker." + KEY_sticker_category_id + " = ?" +
                " AND " + "Sticker." + KEY_sticker_is_download + " = " + "'0' ORDER BY Sticker." + KEY_sticker_display_order + " ASC";
        return db.rawQuery(pendingsticker_query, new String[]{String.valueOf(cat_id)});
    }


    /**
     * Identical to get_pending_downloaded_sticker except that it matches is_download '1'.
     */
    public Cursor getstickerstuffby_catid(String Sticker_category_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String downloaded_sticker_query = "SELECT " +
                TABLE_sticker + "." + KEY_sticker_id + " AS sticker_id" + ", " +
                TABLE_sticker + "." + KEY_sticker_category_id + " AS sticker_cat_id" + ", " +
                TABLE_sticker + "." + KEY_sticker_name + " AS sticker_name" + ", " +
                TABLE_sticker + "." + KEY_sticker_photo + " AS sticker_photo" + ", " +
                TABLE_sticker + "." + KEY_sticker_is_delete + " AS sticker_is_delete" + ", " +
                TABLE_sticker + "." + KEY_sticker_display_order + " AS sticker_display_order" + ", " +
                TABLE_sticker + "." + KEY_sticker_is_download + " AS sticker_is_download" + ", " +
                "Sticker_Cat." + KEY_stickercat_photo_url + " AS sticker_photo_url" + ", " +
                "Sticker_Cat." + KEY_stickercat_name + " AS sticker_cat_name" +
                " FROM " + TABLE_sticker + " AS Sticker LEFT JOIN " +
                TABLE_sticker_Category + " AS Sticker_Cat ON Sticker_Cat." + KEY_stickercat_id +
                " = Sticker." + KEY_sticker_category_id +
                " WHERE Sticker." + KEY_sticker_category_id + " = ?" +
                " AND " + "Sticker." + KEY_sticker_is_download + " = " + "'1' ORDER BY Sticker." + KEY_sticker_display_order + " ASC";
        return db.rawQuery(downloaded_sticker_query, new String[]{String.valueOf(Sticker_category_id)});
    }

    /**
     * The only query that also filters on is_delete. It keeps the downloaded stickers of one
     * category whose is_delete is '0', with no join, so the raw column names apply.
     */
    public Cursor get_downloaded_stickersby_id(String cat_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String downloaded_sticker_query = "SELECT * FROM " + TABLE_sticker + " WHERE is_download='1'" + " AND cat_id=?" + " AND is_delete='0' ORDER BY display_order ASC";
        return db.rawQuery(downloaded_sticker_query, new String[]{String.valueOf(cat_id)});
    }


    /**
     * Removes the category row, then every frame whose category_id equals cat_id. Only database
     * rows change; files on disk are left as they are.
     */
    public void deleteFrameCategory(String cat_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_Frames_Category + " WHERE " + KEY_framecat_id + " = ?", new Object[]{cat_id});
        db.execSQL("DELETE FROM " + TABLE_Frames + " WHERE " + KEY_category_id + " = ?", new Object[]{cat_id});
    }

    /**
     * Matches on the record id, not auto_id; an id that is not present deletes nothing and raises
     * no error.
     */
    public void delete_frame(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_Frames + " WHERE " + KEY_id + " = ?", new Object[]{id});
    }


    /**
     * Same two-step delete for stickers, matching the children on cat_id.
     */
    public void delete_stickercat_Category(String cat_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_sticker_Category + " WHERE " + KEY_stickercat_id + " = ?", new Object[]{cat_id});
        db.execSQL("DELETE FROM " + TABLE_sticker + " WHERE " + KEY_sticker_category_id + " = ?", new Object[]{cat_id});

    }

    /**
     * Deletes by sticker id; only the row goes, not any stored image.
     */
    public void delete_sticker(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_sticker + " WHERE " + KEY_sticker_id + " = ?", new Object[]{id});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
