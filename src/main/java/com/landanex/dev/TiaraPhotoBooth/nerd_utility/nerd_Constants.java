/*
 * Gathers values shared across the app. These are the runtime permission list, request codes,
 * preference and category keys, HTTP status codes, database and preference file names, the backend
 * base URL, and the drawable ids for the light effects. Every field is public static and none is
 * final, so any class can read or reassign them.
 */
package com.landanex.dev.TiaraPhotoBooth.nerd_utility;

import android.Manifest;

import com.landanex.dev.TiaraPhotoBooth.R;

public class nerd_Constants {


    /**
     * Lists storage read and write access plus camera access, so they can be requested together in
     * one permission request.
     */
    public static String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The three request codes are distinct (1001, 1002, 1003), so a result callback can tell which
     * permission, edit or image-pick request came back.
     */
    public static int REQUEST_CODE_GETPERMISSION = 1001;
    public static int REQUEST_CODE_EditImage = 1002;
    public static int PICK_IMAGE_SELECT = 1003;

    /**
     * Key string for a stored flag, used as given.
     */
    public static String KEY_app_opend = "app_opend";
    public static int TOTAL_EFFECTS = 17;

    public static String KEY_remove_ad = "remove_ad";
    /**
     * Standard HTTP status codes: 200 OK, 204 No Content, 404 Not Found and 406 Not Acceptable.
     */
    public static int API_RESPONSE200 = 200;
    public static int API_RESPONSE204 = 204;
    public static int API_RESPONSE404 = 404;
    public static int API_RESPONSE406 = 406;

    /**
     * Version number that goes with the database named by DB_NAME.
     */
    public static int DB_VERSION = 1;

    public static String frame_category = "frame_category";
    public static String sticker_category = "sticker_category";

    /**
     * Ends with a slash, so an endpoint path can be appended directly.
     */
    public static String BASE_URL = "https://backend.example/App_API/services_v2/";

    public static String DB_NAME = "db_app";
    /**
     * Name of the shared preferences file, used as given.
     */
    public static String SHAREDPREFRENCE_NAME = "sharedpreference_costume";

    /**
     * Key strings for a frame photo URL, a last-sync value and a category id.
     */
    public static String frame_photo_url = "frame_photo_url";
    public static String last_synced = "last_synced";
    public static String category_id = "category_id";

    public static String no_ads = "no_ads";

    /**
     * Holds 88 drawable ids, grouped by the last digit of the drawable number in the order 4, 5,
     * 6, 7, 8, 9, 0, 1, 2, 3, each group ascending by tens. The 9 and 0 groups have 8 entries each
     * and the others have 9. For example, index 0 is light_4, index 8 is light_84 and index 9 is
     * light_5, so an index chooses a drawable by this order, not by its number.
     */
    public static int[] effect = {
            R.drawable.light_4,
            R.drawable.light_14,
            R.drawable.light_24,
            R.drawable.light_34,
            R.drawable.light_44,
            R.drawable.light_54,
            R.drawable.light_64,
            R.drawable.light_74,
            R.drawable.light_84,
            R.drawable.light_5,
            R.drawable.light_15,
            R.drawable.light_25,
            R.drawable.light_35,
            R.drawable.light_45,
            R.drawable.light_55,
            R.drawable.light_65,
            R.drawable.light_75,
            R.drawable.light_85,
            R.drawable.light_6,
            R.drawable.light_16,
            R.drawable.light_26,
            R.drawable.light_36,
            R.drawable.light_46,
            R.drawable.light_56,
            R.drawable.light_66,
            R.drawable.light_76,
            R.drawable.light_86,
            R.drawable.light_7,
            R.drawable.light_17,
            R.drawable.light_27,
            R.drawable.light_37,
            R.drawable.light_47,
            R.drawable.light_57,
            R.drawable.light_67,
            R.drawable.light_77,
            R.drawable.light_87,
            R.drawable.light_8,
            R.drawable.light_18,
            R.drawable.light_28,
            R.drawable.light_38,
            R.drawable.light_48,
            R.drawable.light_58,
            R.drawable.light_68,
            R.drawable.light_78,
            R.drawable.light_88,
            R.drawable.light_9,
            R.drawable.light_19,
            R.drawable.light_29,
            R.drawable.light_39,
            R.drawable.light_49,
            R.drawable.light_59,
            R.drawable.light_69,
            R.drawable.light_79,
            R.drawable.light_10,
            R.drawable.light_20,
            R.drawable.light_30,
            R.drawable.light_40,
            R.drawable.light_50,
            R.drawable.light_60,
            R.drawable.light_70,
            R.drawable.light_80,
            R.drawable.light_1,
            R.drawable.light_11,
            R.drawable.light_21,
            R.drawable.light_31,
            R.drawable.light_41,
            R.drawable.light_51,
            R.drawable.light_61,
            R.drawable.light_71,
            R.drawable.light_81,
            R.drawable.light_2,
            R.drawable.light_12,
            R.drawable.light_22,
            R.drawable.light_32,
            R.drawable.light_42,
            R.drawable.light_52,
            R.drawable.light_62,
            R.drawable.light_72,
            R.drawable.light_82,
            R.drawable.light_3,
            R.drawable.light_13,
            R.drawable.light_23,
            R.drawable.light_33,
            R.drawable.light_43,
            R.drawable.light_53,
            R.drawable.light_63,
            R.drawable.light_73,
            R.drawable.light_83
    };


}
