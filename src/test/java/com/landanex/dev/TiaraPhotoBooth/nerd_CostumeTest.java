/*
 * Robolectric tests of the costume picker, using helpers from nerd_TestSupport. The first test
 * syncs against a stub backend, opens the editor and the picker, and taps the first costume. It
 * checks that the picker closes and the editor gains one layer as wide as the screen. Other tests
 * check the menu and the grid's column count at two screen sizes.
 */
package com.landanex.dev.TiaraPhotoBooth;

import static com.landanex.dev.TiaraPhotoBooth.nerd_TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_CostumeActivity;
import com.landanex.dev.TiaraPhotoBooth.nerd_editor.nerd_activities.nerd_MainActivity_new;
import com.landanex.dev.TiaraPhotoBooth.nerd_general.nerd_About_Us;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class nerd_CostumeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void a_tapped_costume_arrives_in_the_editor_at_screen_width() throws Exception {
        // The stub backend serves from a temporary folder and is stopped before the pickers open,
        // so the grid cannot fetch from it.
        StubBackend backend = start_backend(folder.newFolder("catalogue"));
        grant_permissions();
        set_online(true);
        sync_to_start_screen();
        backend.stop();
        nerd_MainActivity_new editor = start(nerd_MainActivity_new.class);
        FrameLayout editing_area = editor.findViewById(R.id.fl_editing_area);
        // Counted before the tap because the editing area already holds the photo and light views.
        int layers = editing_area.getChildCount();

        nerd_CostumeActivity picker = start(nerd_CostumeActivity.class);
        RecyclerView grid = picker.findViewById(R.id.recyclerview_frames);
        // The catalogue the stub backend served yields four costumes.
        assertEquals(4, grid.getAdapter().getItemCount());
        tap(grid, 0);

        assertTrue(picker.isFinishing());
        assertEquals(layers + 1, editing_area.getChildCount());
        // The new layer sits right after the existing children, at index layers.
        ImageView layer = (ImageView) editing_area.getChildAt(layers);
        // The costume's bitmap is scaled to the screen width in pixels.
        assertEquals(picker.getResources().getDisplayMetrics().widthPixels, ((BitmapDrawable) layer.getDrawable()).getBitmap().getWidth());
        assertEquals(0, nerd_MainActivity_new.selected_pos);
    }

    @Test
    public void the_menu_opens_about_us() {
        nerd_CostumeActivity picker = start(nerd_CostumeActivity.class);
        picker.findViewById(R.id.iv_menu).performClick();
        assertEquals(nerd_About_Us.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    int columns() {
        // Starts a fresh picker under the test's screen qualifiers and reads the span count of its
        // grid.
        RecyclerView grid = start(nerd_CostumeActivity.class).findViewById(R.id.recyclerview_frames);
        return ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void a_small_screen_has_three_columns() {
        assertEquals(3, columns());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void a_large_screen_has_one_column_per_100dp() {
        // At 800dp wide, the grid is expected to have 7 columns.
        assertEquals(7, columns());
    }
}
