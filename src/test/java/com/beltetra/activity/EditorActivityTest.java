/*
 * Drives the real activities the way a user would, under Robolectric with native graphics, so
 * bitmaps hold real pixels. openEditor goes from the launch screen through a faked picker reply
 * into the editor. tap, touch and addSticker then press bottom-bar items, send touches and place
 * stickers. Each test asserts on the editor's photo layout, the dialogs, the shared Constant
 * fields, toasts, broadcasts and saved files.
 */
package com.beltetra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetra.MyApp;
import com.beltetra.R;
import com.beltetra.stickerview.MyStickerImageView;
import com.beltetra.stickerview.MyStickerTextView;
import com.beltetra.stickerview.MyStickerView;
import com.beltetra.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    /**
     * An android.resource URI of one of the app's drawables, so the editor can open a real image
     * without any storage.
     */
    static final String PHOTO = "android.resource://com.beltetra/" + R.drawable.ic_filter;

    /** Starts the app, picks the photo and opens the editor that the launcher starts. */
    static EditorActivity openEditor() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnPickImage).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(PHOTO)));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("mainscreen", open.getStringExtra("flag"));
        return Robolectric.buildActivity(EditorActivity.class, open).setup().get();
    }

    /**
     * Matches labels exactly and clicks the icon, since the listener sits on the icon. Every
     * matching item is clicked, and a label with no match does nothing.
     */
    static void tap(Activity activity, String item) {
        LinearLayout items = activity.findViewById(R.id.ll_bottom);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i).findViewById(R.id.tvItemName)).getText().equals(item)) {
                items.getChildAt(i).findViewById(R.id.imgItemIcon).performClick();
            }
        }
    }

    /**
     * Idling first runs pending layout and posted work, so sizes are real when the event arrives.
     * The event's raw coordinates equal x and y, which is what MyStickerView.drag reads.
     */
    static void touch(View view, int action, float x, float y) {
        shadowOf(Looper.getMainLooper()).idle();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Stickers are added after this layout's first child, which is why tests look them up from
     * index 1.
     */
    static RelativeLayout photo(Activity editor) {
        return editor.findViewById(R.id.rl_content_root);
    }

    /**
     * Calls onActivityResult directly, skipping the picker screen; the newest sticker is the last
     * child.
     */
    static MyStickerView addSticker(EditorActivity editor, int drawableId) {
        editor.onActivityResult(EditorActivity.SELECT_STICKER_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("extra_sticker_id", drawableId));
        return (MyStickerView) photo(editor).getChildAt(photo(editor).getChildCount() - 1);
    }

    @Test
    public void startShowsPickedPhotoInEditor() {
        EditorActivity editor = openEditor();
        // Both interstitial fields are filled once MainActivity.onCreate has loaded them.
        assertEquals(MyApp.class, Constant.myApp.getClass());
        assertNotNull(Constant.myApp.mInterstitialAd);
        assertNotNull(Constant.myApp.fInterstitialAd);
        assertEquals(PHOTO, editor.getIntent().getStringExtra("img_uri"));
        assertNotNull(((ImageView) editor.findViewById(R.id.edited_image_view)).getDrawable());
    }

    @Test
    public void textStickerTakesTextFontAndColor() {
        EditorActivity editor = openEditor();
        tap(editor, "Text");
        MyStickerTextView sticker = (MyStickerTextView) photo(editor).getChildAt(1);
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals("Type Text...", sticker.getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edText = dialog.findViewById(R.id.edText);
        assertEquals("Type Text...", edText.getText().toString());
        LinearLayout fonts = dialog.findViewById(R.id.llContainer);
        // The font list holds 26 choices.
        assertEquals(26, fonts.getChildCount());
        dialog.findViewById(R.id.ivFont).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.srvFont).getVisibility());
        fonts.getChildAt(3).performClick();
        edText.setText("Hello");
        dialog.findViewById(R.id.ivColor).performClick();
        AlertDialog colors = (AlertDialog) ShadowDialog.getLatestDialog();
        // An x far past the right edge clamps to full saturation, and y 0 gives full brightness.
        // With hue 0, as for the initial black, this gives pure red, checked below.
        touch(colors.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 10000, 0);
        colors.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work the colour dialog posted, so the chosen colour reaches the text dialog before
        // saving.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ivSave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", sticker.getText());
        assertNotNull(text.getTypeface());
        // The sticker gets the very Typeface object the edit field shows.
        assertSame(edText.getTypeface(), text.getTypeface());
        assertEquals(Color.RED, text.getCurrentTextColor());

        // Cancel in the colour dialog keeps the colour taken before.
        tap(editor, "Text");
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivColor).performClick();
        colors = (AlertDialog) ShadowDialog.getLatestDialog();
        // y far below gives zero brightness, but Cancel discards it.
        touch(colors.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 0, 10000);
        colors.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ivSave).performClick();
        text = (TextView) ((MyStickerTextView) photo(editor).getChildAt(2)).getChildAt(0);
        assertEquals(Color.RED, text.getCurrentTextColor());

        // Empty text restores the default text, font and black.
        tap(editor, "Text");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edText)).setText("");
        dialog.findViewById(R.id.ivSave).performClick();
        sticker = (MyStickerTextView) photo(editor).getChildAt(3);
        // The fallback text differs from the first sticker's "Type Text...".
        assertEquals("Type text", sticker.getText());
        assertNull(((TextView) sticker.getChildAt(0)).getTypeface());
        assertEquals(Color.BLACK, ((TextView) sticker.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void pickedStickerIsPlacedAndBackAddsNothing() {
        EditorActivity editor = openEditor();
        // The counter rises by one for each tap that opens a sticker picker.
        int turns = Constant.myApp.adcounterGlobal;
        tap(editor, "Beard");
        assertEquals(turns + 1, Constant.myApp.adcounterGlobal);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("Beard", pick.getStringExtra("edit_type"));
        StickerSelectActivity picker = Robolectric.buildActivity(StickerSelectActivity.class, pick).setup().get();
        ((LinearLayout) picker.findViewById(R.id.llStickers)).getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the editor, as Android would.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The base child plus one sticker.
        assertEquals(2, photo(editor).getChildCount());
        MyStickerImageView sticker = (MyStickerImageView) photo(editor).getChildAt(1);
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
        // sameAs compares the pixels, not the objects.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.beard2)));

        // The next turn takes the other interstitial, and the picker still opens.
        tap(editor, "Beard");
        assertEquals(turns + 2, Constant.myApp.adcounterGlobal);
        pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        ActivityController<StickerSelectActivity> back = Robolectric.buildActivity(StickerSelectActivity.class, pick).setup();
        // Back leaves RESULT_CANCELED and no intent, so the editor adds nothing.
        back.get().onBackPressed();
        shadowOf(editor).receiveResult(pick, shadowOf(back.get()).getResultCode(), shadowOf(back.get()).getResultIntent());
        assertEquals(2, photo(editor).getChildCount());
    }

    @Test
    public void deleteHandleRemovesExactlyItsSticker() {
        EditorActivity editor = openEditor();
        tap(editor, "Text");
        View olderText = photo(editor).getChildAt(1);
        tap(editor, "Text");
        View newerText = photo(editor).getChildAt(2);
        MyStickerView olderImage = addSticker(editor, R.drawable.beard1);
        MyStickerView newerImage = addSticker(editor, R.drawable.cap1);
        ((MyStickerView) olderText).getChildAt(1).performClick();
        olderImage.getChildAt(1).performClick();
        assertEquals(3, photo(editor).getChildCount());
        assertSame(newerText, photo(editor).getChildAt(1));
        assertSame(newerImage, photo(editor).getChildAt(2));
    }

    @Test
    public void handlesHideOnPhotoTapAndStickerMovesAndResizes() {
        EditorActivity editor = openEditor();
        tap(editor, "Text");
        MyStickerView text = (MyStickerView) photo(editor).getChildAt(1);
        MyStickerView image = addSticker(editor, R.drawable.beard1);
        // A tap on the photo hides the handles of every sticker.
        photo(editor).performClick();
        assertEquals(View.INVISIBLE, text.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, image.getChildAt(2).getVisibility());

        // Touch-down shows only the touched sticker's handles.
        touch(image, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.VISIBLE, image.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, text.getChildAt(1).getVisibility());
        float x = image.getX(), y = image.getY();
        // From (50, 50) to (80, 90) is a move of 30 across and 40 down.
        touch(image, MotionEvent.ACTION_MOVE, 80, 90);
        assertEquals(x + 30, image.getX(), 0.01);
        assertEquals(y + 40, image.getY(), 0.01);

        int width = image.getWidth(), height = image.getHeight();
        // Child 2 is the resize handle. A drag of (20, 10) stays above the minimum size, so the
        // size grows by exactly that.
        touch(image.getChildAt(2), MotionEvent.ACTION_DOWN, 0, 0);
        touch(image.getChildAt(2), MotionEvent.ACTION_MOVE, 20, 10);
        // Lets the layout pass apply the new params before the sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(width + 20, image.getWidth());
        assertEquals(height + 10, image.getHeight());
    }

    @Test
    public void filterGreyOpensEditorWithGreySnapshot() {
        EditorActivity editor = openEditor();
        MyStickerView sticker = addSticker(editor, R.drawable.beard1);
        // The handles are hidden before the photo is captured into Constant.bitmap, and the editor
        // finishes.
        tap(editor, "Filter");
        assertEquals(View.INVISIBLE, sticker.getChildAt(1).getVisibility());
        assertTrue(editor.isFinishing());
        Bitmap snapshot = Constant.bitmap;
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        tap(filter, "Grey");
        filter.findViewById(R.id.tvDone).performClick();
        assertTrue(filter.isFinishing());
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals("filterscreen", next.getStringExtra("flag"));
        EditorActivity again = Robolectric.buildActivity(EditorActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) again.findViewById(R.id.edited_image_view)).getDrawable()).getBitmap();
        // The reopened editor shows the very bitmap the Grey thumbnail stored.
        assertSame(Constant.filterBitmap, shown);
        int before = snapshot.getPixel(snapshot.getWidth() / 2, snapshot.getHeight() / 2);
        int after = shown.getPixel(snapshot.getWidth() / 2, snapshot.getHeight() / 2);
        // Guards against a pixel that is already grey, which would pass trivially.
        assertTrue(Color.red(before) != Color.green(before));
        // Uses the luminance weights of a zero-saturation ColorMatrix, with a tolerance of 2 for
        // rounding. For (200, 100, 50): 42.6 + 71.5 + 3.6 = 117.7, which becomes 117.
        int grey = (int) (0.213 * Color.red(before) + 0.715 * Color.green(before) + 0.072 * Color.blue(before));
        assertEquals(grey, Color.red(after), 2);
        assertEquals(grey, Color.green(after), 2);
        assertEquals(grey, Color.blue(after), 2);
    }

    @Test
    public void doneSavesJpegAndCloses() throws Exception {
        EditorActivity editor = openEditor();
        editor.findViewById(R.id.tvDone).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoEditor").listFiles();
        assertEquals(1, saved.length);
        // The file name is PhotoEditor, then digits, then .jpg.
        assertTrue(saved[0].getName().matches("PhotoEditor\\d+\\.jpg"));
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(saved[0])));
        // Compares the toast text character for character.
        assertEquals("Image saved succefully", ShadowToast.getTextOfLatestToast());
        // The first broadcast carries the saved file's URI.
        assertEquals(Uri.fromFile(saved[0]), shadowOf(editor.getApplication()).getBroadcastIntents().get(0).getData());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void doneKeepsEditorOpenWhenSaveFails() throws Exception {
        EditorActivity editor = openEditor();
        // A plain file named PhotoEditor takes the folder's place, so the folder cannot be made
        // and saving fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoEditor").createNewFile());
        editor.findViewById(R.id.tvDone).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeDiscarding() {
        EditorActivity editor = openEditor();
        // Back opens a confirmation dialog. No closes it and keeps the editor; the back button
        // followed by Yes finishes it.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to discard?", ((TextView) dialog.findViewById(R.id.tvLabel)).getText().toString());
        dialog.findViewById(R.id.tvDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.imgBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogYes).performClick();
        assertTrue(editor.isFinishing());
    }
}
