/*
 * Checks three small parts of the app under Robolectric: the about screen's text and its back
 * handling, the colour picker dialog's starting colour and what OK and Cancel report, and the
 * helper that posts the weekly notification on its own channel. Each test stands alone. The only
 * shared code is shown_picker, which opens a colour dialog and finds the picker view inside it.
 */
package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.click;
import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_About_Us;
import com.landanex.dev.TiaraPhotoBooth.nerd_notification.nerd_NotificationHelper;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_ColorPicker;
import com.landanex.dev.TiaraPhotoBooth.nerd_utility.nerd_ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class nerd_SmallPartsTest {

    @Test
    public void about_us_tells_about_the_app_and_back_closes_it() {
        nerd_About_Us about = start(nerd_About_Us.class);
        // innerText gathers the text of every view under the decor view, so the asserts pass
        // whichever child view holds the app name and the about text.
        String text = ShadowView.innerText(about.getWindow().getDecorView());
        assertTrue(text.contains(about.getString(R.string.app_name)));
        assertTrue(text.contains(about.getString(R.string.about_text)));
        // Back is expected to finish the about screen itself, not just hide a part of it.
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    /**
     * Shows the dialog, lets the main looper run, then follows first children down from
     * android.R.id.custom until one is a nerd_ColorPicker. Every level must be a ViewGroup. A null
     * first child fails the instanceof test and is then cast and used, so the loop throws instead
     * of returning null.
     */
    nerd_ColorPicker shown_picker(nerd_ColorPickerDialog dialog) {
        dialog.show();
        // Running the looper for 100 ms lets the dialog be laid out, so the picker has a real
        // width and height before the test works out touch coordinates from them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup parent = (ViewGroup) dialog.findViewById(android.R.id.custom);
        while (!(parent.getChildAt(0) instanceof nerd_ColorPicker)) {
            parent = (ViewGroup) parent.getChildAt(0);
        }
        return (nerd_ColorPicker) parent.getChildAt(0);
    }

    @Test
    public void the_colour_picker_opens_on_the_callers_colour_and_ok_reports_the_touched_one() {
        Activity activity = start(nerd_About_Us.class);
        // Every colour the listener reports is appended here, so the list size shows how many
        // times OK reported and the entries show which colours.
        final List<Integer> reported = new ArrayList<>();
        nerd_ColorPickerDialog.OnColorSelectedListener listener = new nerd_ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                reported.add(color);
            }
        };
        // Green is the caller's colour, and the picker must open on it before anything is touched.
        nerd_ColorPickerDialog dialog = new nerd_ColorPickerDialog(activity, Color.GREEN, listener);
        nerd_ColorPicker picker = shown_picker(dialog);
        assertEquals(Color.GREEN, picker.getColor());

        // MotionEvent.obtain takes a down time and an event time; both come from the uptime clock,
        // which is the clock the view system uses.
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN two thirds across and a tenth down is enough to change the picker's
        // colour. The next asserts expect that point to give a colour whose blue channel is larger
        // than its red and green.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.getWidth() * 0.66f, picker.getHeight() * 0.1f, 0));
        int touched = picker.getColor();
        assertNotEquals(Color.GREEN, touched);
        assertTrue(Color.blue(touched) > Color.red(touched) && Color.blue(touched) > Color.green(touched));
        // OK must report the colour picked by the touch, exactly once.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, reported.size());
        assertEquals(touched, (int) reported.get(0));

        // The same listener is reused, so a list size still at one proves that Cancel reported
        // nothing.
        nerd_ColorPickerDialog cancelled = new nerd_ColorPickerDialog(activity, Color.RED, listener);
        // The returned picker is not needed here; the call only shows the dialog and lets it
        // settle.
        shown_picker(cancelled);
        click(cancelled, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, reported.size());
        assertTrue(!cancelled.isShowing());
    }

    @Test
    public void the_weekly_notification_is_posted_on_its_channel() {
        // The helper needs only the application context, not an activity.
        Context context = RuntimeEnvironment.getApplication();
        nerd_NotificationHelper helper = new nerd_NotificationHelper(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Building the helper is expected to create the channel already, before any notification
        // is posted.
        assertNotNull(manager.getNotificationChannel(nerd_NotificationHelper.CHANNEL_FIVE_ID));

        // This exact PendingIntent object is compared later with the posted notification's
        // contentIntent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, nerd_About_Us.class), PendingIntent.FLAG_IMMUTABLE);
        // Id 7 is the key the shadow NotificationManager uses to read the same notification back.
        helper.notify(7, helper.getWeeklyNotification("New costumes", "Come and try them", intent));

        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("New costumes", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and try them", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(nerd_NotificationHelper.CHANNEL_FIVE_ID, posted.getChannelId());
        assertEquals(intent, posted.contentIntent);
    }
}
