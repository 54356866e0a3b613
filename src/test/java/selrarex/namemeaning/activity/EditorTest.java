/*
 * Robolectric tests of the home screen's editing tools: dragging and pinch-zooming the name text,
 * adding, moving, resizing and deleting stickers, and picking backgrounds, text colours, fonts and
 * a gallery photo. Touches go through the Screens helpers with coordinates in the touched view's
 * space. Screens.idle is called after each step whose effect is checked later.
 */
package selrarex.namemeaning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import selrarex.namemeaning.Model.StickerImageView;
import selrarex.namemeaning.MyTouch.HorizontalListView;
import selrarex.namemeaning.R;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void textMovesAndZoomsByTouch() {
        HomeActivity home = Screens.startHome("Al");
        View text = home.findViewById(R.id.textview_main_data);
        // A one-finger drag of (+30, +20) must move the text by exactly that much.
        Screens.drag(text, 10, 10, 40, 30);
        assertEquals(30, text.getTranslationX(), 0.5);
        assertEquals(20, text.getTranslationY(), 0.5);
        Screens.touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        // The action code carries pointer index 1 in its index bits, which marks the second finger
        // going down; the fingers start 20 px apart.
        Screens.touch(text, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // Both fingers spread to 40 px apart on the same line around the same midpoint, so only
        // the scale changes: 40 / 20 = 2.
        Screens.touch(text, MotionEvent.ACTION_MOVE, 0, 10, 40, 10);
        assertEquals(2, text.getScaleX(), 0.01);
    }

    private static StickerImageView addSticker(HomeActivity home, int position) {
        // The sticker button opens the strip; 11 children means every sticker item was built.
        home.findViewById(R.id.Imagesticker).performClick();
        Screens.idle();
        HorizontalListView strip = home.findViewById(R.id.hlv);
        assertEquals(11, strip.getChildCount());
        View item = strip.getChildAt(position);
        // A press and release at the item's centre with no movement is a tap, which picks that
        // item and hides the strip.
        float x = (item.getLeft() + item.getRight()) / 2f;
        Screens.touch(strip, MotionEvent.ACTION_DOWN, x, 10);
        Screens.touch(strip, MotionEvent.ACTION_UP, x, 10);
        Screens.idle();
        assertEquals(View.GONE, strip.getVisibility());
        FrameLayout frame = home.findViewById(R.id.relative_screensave);
        // The new sticker is expected as the frame's last child, on top of the others.
        return (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static boolean controlsShown(StickerImageView sticker) {
        // Child 3 is the handle, the last control DemoStickerView adds.
        return sticker.getChildAt(3).getVisibility() == View.VISIBLE;
    }

    @Test
    public void stickerIsAddedMovedResizedAndDeleted() {
        HomeActivity home = Screens.startHome("Al");
        StickerImageView sticker = addSticker(home, 2);
        ImageView image = (ImageView) sticker.getChildAt(0);
        // Position 2 maps to st3, because item positions start at zero.
        assertEquals(R.drawable.st3, shadowOf(image.getDrawable()).getCreatedFromResId());

        int size = sticker.getWidth();
        View handle = sticker.getChildAt(3);
        // The handle's centre serves for both x and y because the sticker is square; dragging it
        // 40 px outward enlarges the sticker.
        float handleX = (handle.getLeft() + handle.getRight()) / 2f;
        Screens.drag(sticker, handleX, handleX, handleX + 40, handleX + 40);
        assertTrue(sticker.getWidth() > size);

        float middle = sticker.getWidth() / 2f;
        // A press at the centre lands on the main view, so the drag moves the sticker by the raw
        // 50 px.
        Screens.drag(sticker, middle, middle, middle + 50, middle);
        assertEquals(50, sticker.getTranslationX(), 0.5);
        // A press with no movement is a click on the body.
        Screens.drag(sticker, middle, middle, middle, middle);

        View delete = sticker.getChildAt(2);
        float deleteX = (delete.getLeft() + delete.getRight()) / 2f;
        // A still press on the delete square removes the sticker on release; isOn finds the
        // control only if it is visible at that moment.
        Screens.drag(sticker, deleteX, deleteX, deleteX, deleteX);
        assertNull(sticker.getParent());
    }

    @Test
    public void tappingAStickerShowsOnlyItsOwnControls() {
        HomeActivity home = Screens.startHome("Al");
        StickerImageView first = addSticker(home, 0);
        StickerImageView second = addSticker(home, 1);
        // Both stickers have the same size, so the first one's centre also serves for the second.
        float middle = first.getWidth() / 2f;
        // A still tap on one sticker must show its controls and hide the other's.
        Screens.drag(second, middle, middle, middle, middle);
        assertTrue(controlsShown(second));
        assertTrue(!controlsShown(first));
        Screens.drag(first, middle, middle, middle, middle);
        assertTrue(controlsShown(first));
        assertTrue(!controlsShown(second));
    }

    @Test
    public void backgroundGridSetsTappedBackground() {
        HomeActivity home = Screens.startHome("Al");
        home.findViewById(R.id.button_background).performClick();
        Screens.idle();
        GridView grid = home.findViewById(R.id.grid_bg);
        // 18 backgrounds are offered, and the grid must have laid out children, since the click
        // below passes one of them.
        assertEquals(18, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 0);
        // Position 4 maps to back5, and choosing it hides the grid.
        grid.performItemClick(grid.getChildAt(4), 4, 0);
        ImageView background = home.findViewById(R.id.imageview_background);
        assertEquals(R.drawable.back5, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, grid.getVisibility());
    }

    private static ViewGroup openColorPicker(HomeActivity home) {
        home.findViewById(R.id.button_color).performClick();
        Screens.idle();
        // The picker's dialog view holds the colour wheel as child 0 and a hex text field as child
        // 1.
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Each button click is followed by idle so that its effect lands before the checks.
        Screens.idle();
    }

    @Test
    public void colourPickerSetsTextColourOnOkOnly() {
        HomeActivity home = Screens.startHome("Al");
        TextView text = home.findViewById(R.id.textview_main_data);
        View wheel = openColorPicker(home).getChildAt(0);
        float right = wheel.getWidth() - 1;
        // A tap at the wheel's right edge, half way down, is expected to pick pure red.
        Screens.touch(wheel, MotionEvent.ACTION_DOWN, right, wheel.getHeight() / 2f);
        Screens.touch(wheel, MotionEvent.ACTION_UP, right, wheel.getHeight() / 2f);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, text.getCurrentTextColor());

        ((EditText) openColorPicker(home).getChildAt(1)).setText("#FF00FF00");
        // The typed hex 0xFF00FF00 is opaque green, applied on OK.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        ((EditText) openColorPicker(home).getChildAt(1)).setText("#FF0000FF");
        // Cancel must discard the typed blue and keep green.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.GREEN, text.getCurrentTextColor());
    }

    @Test
    public void fontListSetsTappedFont() {
        HomeActivity home = Screens.startHome("Al");
        home.findViewById(R.id.button_fonts).performClick();
        Screens.idle();
        ListView list = home.findViewById(R.id.listview_font);
        // 14 fonts are listed; picking position 2 must change the text's typeface and hide the
        // list.
        assertEquals(14, list.getAdapter().getCount());
        Typeface before = ((TextView) home.findViewById(R.id.textview_main_data)).getTypeface();
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertNotEquals(before, ((TextView) home.findViewById(R.id.textview_main_data)).getTypeface());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void pickedPhotoBecomesBackground() {
        HomeActivity home = Screens.startHome("Al");
        home.findViewById(R.id.button_gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The gallery button asks for any image through ACTION_PICK and waits for a result.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        ImageView background = home.findViewById(R.id.imageview_background);
        // A cancelled result must leave the background empty.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(background.getDrawable());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A stream is registered for the Uri so the content resolver can open it when the OK
        // result arrives.
        shadowOf(home.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(background.getDrawable());
    }
}
