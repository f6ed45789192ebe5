/*
 * Lets the user place image and text stickers over a photo and then flatten the layout into a
 * saved JPEG. onCreate loads the photo and builds a bottom toolbar from two lists matched by
 * index. Sticker categories and Filter set adflag and stickerType, then go through showAdd, which
 * may show an interstitial before nextActivity opens the picker or the filter screen. Picked
 * stickers return through onActivityResult and are added to mContentRootView and mViews. Text adds
 * a sticker and opens the static fontPicker dialog, which edits myStickerTextView through static
 * fields. Before any capture, every sticker's controls are hidden so its handles are not drawn
 * into the image.
 */
package com.beltetra.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetra.R;
import com.beltetra.stickerview.MyStickerImageView;
import com.beltetra.stickerview.MyStickerTextView;
import com.beltetra.stickerview.MyStickerView;
import com.beltetra.stickerview.MyTextStickerView;
import com.beltetra.util.Constant;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditorActivity extends AppCompatActivity {

    ImageView edited_image_view;
    TextView tvDone;
    /**
     * onActivityResult matches this code to recognise the sticker picker's reply.
     */
    public static final int SELECT_STICKER_REQUEST_CODE = 123;
    /**
     * The text sticker that the font dialog edits. addText points it at the newest one.
     */
    public static MyStickerTextView myStickerTextView;
    /**
     * Every image sticker on the canvas. The Done, Filter and background taps walk this list to
     * hide controls, and each sticker's delete listener removes its own entry.
     */
    private static ArrayList<MyStickerImageView> mViews;
    private static ArrayList<MyStickerTextView> mTextViews;
    /**
     * Parent of every sticker. Drawing it to a canvas captures the photo together with all
     * stickers.
     */
    static RelativeLayout mContentRootView;
    /**
     * Toolbar labels. Entry i pairs with icon i in iconArrayList, so both lists must keep the same
     * order and length.
     */
    ArrayList<String> arrayList;
    ArrayList<Integer> iconArrayList;
    ImageView imgBack;
    Uri myUri;
    /**
     * Static so that the static fontPicker and openColorPickerDialog can build dialogs and load
     * assets.
     */
    static Context context;
    static ScrollView srvFont;
    static LinearLayout llContainer;
    static LayoutInflater inflater;
    static EditText edText;
    static ImageView ivFont, ivKeyboard, ivSave, ivColor;
    Bitmap bitmap;
    /**
     * Tells nextActivity where to go, "sticker" or "filter". With the initial empty value it does
     * nothing.
     */
    String adflag = "";
    /**
     * Static, so the colour last picked carries over to the next text sticker's dialog.
     */
    static int fontColor = Color.BLACK;
    static ArrayList<String> fontList = new ArrayList<>();
    /**
     * Display names read at the same index as fontList's file names, so both must list the fonts
     * in the same order.
     */
    static String[] fontName = new String[]{"Aller_It", "Aller_Rg", "Allura-Regular", "BEBAS", "cac_champagne",
            "CaviarDreams_BoldItalic", "Lato-BoldItalic", "Lato-HairlineItalic", "OpenSans-ExtraBoldItalic",
            "OpenSans-Italic", "ostrich-regular", "OstrichSans-Bold", "OstrichSans-Heavy", "OstrichSansDashed-Medium",
            "Oswald-Demi-BoldItalic", "Oswald-Extra-LightItalic", "Oswald-LightItalic", "Oswald-RegularItalic",
            "Oswald-Stencil", "Pacifico", "Raleway-BoldItalic", "Raleway-ExtraBoldItalic", "Raleway-LightItalic",
            "Raleway-MediumItalic", "Raleway-SemiBoldItalic", "Raleway-ThinItalic"};
    /**
     * Sent to StickerSelectActivity as "edit_type" to choose the sticker category.
     */
    String stickerType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        context = EditorActivity.this;
        edited_image_view = findViewById(R.id.edited_image_view);
        tvDone = findViewById(R.id.tvDone);
        ImageView imgMore = findViewById(R.id.imgMore);
        imgMore.setVisibility(View.GONE);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        // "mainscreen" shows the image at the img_uri extra, and "filterscreen" shows the shared
        // Constant.filterBitmap. Any other value leaves the image view empty.
        String flag = getIntent().getStringExtra("flag");
        if (flag.equals("mainscreen")) {
            myUri = Uri.parse(getIntent().getStringExtra("img_uri"));
            edited_image_view.setImageURI(myUri);
        } else if (flag.equals("filterscreen")) {
            edited_image_view.setImageBitmap(Constant.filterBitmap);
        }

        arrayList = new ArrayList<>();
        iconArrayList = new ArrayList<>();
        arrayList.add("Text");
        arrayList.add("Filter");
        arrayList.add("Beard");
        arrayList.add("Glasses");
        arrayList.add("HairStyle");
        arrayList.add("Mustache");
        arrayList.add("Turbans");
        arrayList.add("Caps");
        arrayList.add("Tattoo");
        arrayList.add("Sticker");
        iconArrayList.add(R.drawable.ic_text_sticker);
        iconArrayList.add(R.drawable.ic_filter);
        iconArrayList.add(R.drawable.beard1);
        iconArrayList.add(R.drawable.glasses1);
        iconArrayList.add(R.drawable.hair_style1);
        iconArrayList.add(R.drawable.mustache1);
        iconArrayList.add(R.drawable.turbans1);
        iconArrayList.add(R.drawable.cap1);
        iconArrayList.add(R.drawable.tattoo1);
        iconArrayList.add(R.drawable.ic_smile);

        LinearLayout linearLayout = findViewById(R.id.ll_bottom);
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < arrayList.size(); i++) {
            View view = inflater.inflate(R.layout.item_layout, linearLayout, false);

            TextView tvItemName = view.findViewById(R.id.tvItemName);
            ImageView imgItemIcon = view.findViewById(R.id.imgItemIcon);
            tvItemName.setText(arrayList.get(i));
            imgItemIcon.setImageResource(iconArrayList.get(i));

            // Branches on the label text. Each category sets adflag and stickerType before
            // showAdd, because nextActivity reads them later, possibly only after an ad is closed.
            imgItemIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (tvItemName.getText().equals("Beard")) {
                        adflag = "sticker";
                        stickerType = "Beard";
                        showAdd();
                    } else if (tvItemName.getText().equals("Glasses")) {
                        adflag = "sticker";
                        stickerType = "Glasses";
                        showAdd();
                    } else if (tvItemName.getText().equals("HairStyle")) {
                        adflag = "sticker";
                        stickerType = "HairStyle";
                        showAdd();
                    } else if (tvItemName.getText().equals("Mustache")) {
                        adflag = "sticker";
                        stickerType = "Mustache";
                        showAdd();
                    } else if (tvItemName.getText().equals("Turbans")) {
                        adflag = "sticker";
                        stickerType = "Turbans";
                        showAdd();
                    } else if (tvItemName.getText().equals("Sticker")) {
                        adflag = "sticker";
                        stickerType = "Sticker";
                        showAdd();
                    } else if (tvItemName.getText().equals("Caps")) {
                        adflag = "sticker";
                        stickerType = "Caps";
                        showAdd();
                    } else if (tvItemName.getText().equals("Tattoo")) {
                        adflag = "sticker";
                        stickerType = "Tattoo";
                        showAdd();
                    } else if (tvItemName.getText().equals("Filter")) {
                        // Controls are hidden first so the selection handles are not drawn into
                        // the bitmap handed to the filter screen.
                        for (int i = 0; i < mViews.size(); i++) {
                            mViews.get(i).setControlItemsHidden(true);
                        }
                        for (int i = 0; i < mTextViews.size(); i++) {
                            mTextViews.get(i).setControlItemsHidden(true);
                        }
                        generateFilterBitmap();
                    } else if (tvItemName.getText().equals("Text")) {
                        // addText must run first, because fontPicker reads myStickerTextView to
                        // pre-fill its text box.
                        addText();
                        fontPicker();
                    }
                }
            });
            linearLayout.addView(view);
        }

        // These are created after the toolbar listeners, but those listeners fire only on taps
        // after onCreate returns, so the lists exist by then.
        mTextViews = new ArrayList<>();
        mViews = new ArrayList<>();

        mContentRootView = findViewById(R.id.rl_content_root);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < mViews.size(); i++) {
                    mViews.get(i).setControlItemsHidden(true);
                }
                for (int i = 0; i < mTextViews.size(); i++) {
                    mTextViews.get(i).setControlItemsHidden(true);
                }
                // The activity closes only when the save succeeded. On failure the user stays on
                // the editor with the controls already hidden.
                if (generateBitmap()) {
                    finish();
                }
            }
        });

        // A tap on the empty background deselects every sticker.
        mContentRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < mViews.size(); i++) {
                    mViews.get(i).setControlItemsHidden(true);
                }
                for (int i = 0; i < mTextViews.size(); i++) {
                    mTextViews.get(i).setControlItemsHidden(true);
                }
            }
        });
    }

    /**
     * Each new text sticker overwrites the static myStickerTextView, which the font dialog edits.
     * The delete listener captures this textSticker, so delete removes exactly the sticker that
     * was tapped.
     */
    private void addText() {
        final MyStickerTextView textSticker = new MyStickerTextView(context);
        myStickerTextView = textSticker;
        myStickerTextView.setText("Type Text...");
        mTextViews.add(myStickerTextView);
        mContentRootView.addView(myStickerTextView);
        myStickerTextView.setOperationListener(new MyTextStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mTextViews.remove(textSticker);
                mContentRootView.removeView(textSticker);
            }

            @Override
            public void onEdit(MyTextStickerView myStickerView) {
            }

            @Override
            public void onTop(MyTextStickerView myStickerView) {
            }
        });
    }

    /**
     * Adds an image sticker from a drawable resource. Its delete listener captures this
     * iv_sticker, so only that sticker leaves the list and the layout.
     */
    private void addStickerView(int stickerResId) {
        final MyStickerImageView iv_sticker = new MyStickerImageView(this);
        iv_sticker.setImageDrawable(getResources().getDrawable(stickerResId));
        mViews.add(iv_sticker);
        mContentRootView.addView(iv_sticker);
        iv_sticker.setOperationListener(new MyStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(iv_sticker);
                mContentRootView.removeView(iv_sticker);
            }

            @Override
            public void onEdit(MyStickerView myStickerView) {

            }

            @Override
            public void onTop(MyStickerView myStickerView) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted replies to the sticker request count. A missing extra gives the default 0,
        // which is skipped rather than used as a resource id.
        if (resultCode == RESULT_OK && requestCode == SELECT_STICKER_REQUEST_CODE) {
            if (data != null) {
                int stickerId = data.getIntExtra("extra_sticker_id", 0);
                if (stickerId != 0) {
                    addStickerView(stickerId);
                }
            }
        }
    }

    /**
     * Uses the root view's current size; if it hasn't been laid out yet, the width or height is 0
     * and createBitmap throws. Returns whether the image was saved.
     */
    private boolean generateBitmap() {
        bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContentRootView.draw(canvas);
        return saveImage(bitmap);
    }

    /**
     * Captures the current composition, stickers included, and stores the same Bitmap object in
     * both Constant fields. It then routes through showAdd with adflag "filter", so FilterActivity
     * opens and this screen finishes.
     */
    private void generateFilterBitmap() {
        bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mContentRootView.draw(canvas);
        Constant.bitmap = bitmap;
        Constant.filterBitmap = bitmap;
        adflag = "filter";
        stickerType = "Sticker";
        showAdd();
    }

    /**
     * The name is app_name plus a random 0..9999, e.g. "<app_name>42.jpg"; a number already in
     * use is drawn again, so an earlier image is never replaced. Returns whether it was saved.
     */
    public boolean saveImage(Bitmap showedImage) {
        // Uses a folder named after the app at the root of external storage. If the folder already
        // exists, mkdirs leaves it as it is.
        File myDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);

        String fname = getString(R.string.app_name) + n + ".jpg";
        File file = new File(myDir, fname);

        while (file.exists()) {
            fname = getString(R.string.app_name) + generator.nextInt(10000) + ".jpg";
            file = new File(myDir, fname);
        }
        boolean saved;
        // try-with-resources closes the stream even when compress throws. Quality 100 is JPEG's
        // highest setting, and any exception counts as not saved.
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = showedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        if (!saved) {
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(getApplicationContext(), "Image saved succefully", Toast.LENGTH_SHORT).show();

        // Broadcasts the saved file to the media scanner so it shows in the gallery.
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        getApplicationContext().sendBroadcast(mediaScanIntent);
        return true;
    }

    /**
     * Builds and shows a full-screen dialog for editing the current text sticker's text, font and
     * colour. Changes show only in the dialog's preview box until save copies them to
     * myStickerTextView.
     */
    public static void fontPicker() {
        // A one-element array so the anonymous listeners can record the chosen typeface. It stays
        // null until a font is tapped, so saving without a choice passes null.
        final Typeface[] fontStyle = {null};
        // Clearing first keeps the list at 26 entries. Appending on every open would grow it to
        // 52, and index 26 would then run past fontName's 26 names.
        fontList.clear();
        fontList.add("Aller_It.ttf");
        fontList.add("Aller_Rg.ttf");
        fontList.add("Allura-Regular.otf");
        fontList.add("BEBAS.ttf");
        fontList.add("cac_champagne.ttf");
        fontList.add("CaviarDreams_BoldItalic.ttf");
        fontList.add("Lato-BoldItalic.ttf");
        fontList.add("Lato-HairlineItalic.ttf");
        fontList.add("OpenSans-ExtraBoldItalic.ttf");
        fontList.add("OpenSans-Italic.ttf");
        fontList.add("ostrich-regular.ttf");
        fontList.add("OstrichSans-Bold.otf");
        fontList.add("OstrichSans-Heavy.otf");
        fontList.add("OstrichSansDashed-Medium.otf");
        fontList.add("Oswald-Demi-BoldItalic.ttf");
        fontList.add("Oswald-Extra-LightItalic.ttf");
        fontList.add("Oswald-LightItalic.ttf");
        fontList.add("Oswald-RegularItalic.ttf");
        fontList.add("Oswald-Stencil.ttf");
        fontList.add("Pacifico.ttf");
        fontList.add("Raleway-BoldItalic.ttf");
        fontList.add("Raleway-ExtraBoldItalic.ttf");
        fontList.add("Raleway-LightItalic.ttf");
        fontList.add("Raleway-MediumItalic.ttf");
        fontList.add("Raleway-SemiBoldItalic.ttf");
        fontList.add("Raleway-ThinItalic.ttf");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.font_color_picker);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        srvFont = dialog.findViewById(R.id.srvFont);
        llContainer = dialog.findViewById(R.id.llContainer);
        inflater = LayoutInflater.from(context);
        Log.e("fontList : ", "" + fontList.size());
        Log.e("fontName : ", "" + fontName.length);
        for (int i = 0; i < fontList.size(); i++) {
            final View view = inflater.inflate(R.layout.font_item, llContainer, false);
            TextView tvFontName = view.findViewById(R.id.tvFontName);
            tvFontName.setText(fontName[i]);
            // Each entry previews itself in its own font, loaded from the assets file named at the
            // same index.
            tvFontName.setTypeface(Typeface.createFromAsset(context.getAssets(), fontList.get(i)));

            final int finalI = i;
            tvFontName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a font changes only the preview text box. The sticker gets the font
                    // on save.
                    fontStyle[0] = Typeface.createFromAsset(context.getAssets(), fontList.get(finalI));
                    edText.setTypeface(fontStyle[0]);
                }
            });
            llContainer.addView(view);
        }

        edText = dialog.findViewById(R.id.edText);
        // The dialog starts from the sticker's current text, which is the placeholder for a new
        // sticker.
        edText.setText(myStickerTextView.getText());
        ivFont = dialog.findViewById(R.id.ivFont);
        ivFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the font list and hides the keyboard, so the list is not covered.
                if (srvFont.getVisibility() == View.VISIBLE) {
                    srvFont.setVisibility(View.GONE);
                } else {
                    srvFont.setVisibility(View.VISIBLE);
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        ivKeyboard = dialog.findViewById(R.id.ivKeyboard);
        ivKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard open for the text box and hides the font list, so the two
                // never show together.
                inputMethodManager.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                srvFont.setVisibility(View.GONE);
            }
        });

        ivSave = dialog.findViewById(R.id.ivSave);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edText.getText().toString();
                // Empty input resets the sticker to placeholder text, null typeface and black,
                // ignoring any chosen font or colour.
                if (str.isEmpty()) {
                    myStickerTextView.setText("Type text");
                    myStickerTextView.setTypeFace(null);
                    myStickerTextView.setColor(Color.BLACK);
                } else {
                    myStickerTextView.setText(str);
                    myStickerTextView.setTypeFace(fontStyle[0]);
                    myStickerTextView.setColor(fontColor);
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        ivColor = dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the colour picker without an alpha slider. The chosen colour reaches the
                // sticker only when the dialog is saved.
                openColorPickerDialog(false);
                srvFont.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        dialog.show();

    }

    private static void openColorPickerDialog(boolean AlphaSupport) {
        // The picker opens at the current fontColor. OK updates fontColor and the preview text,
        // and Cancel changes nothing.
        final AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(context, fontColor, AlphaSupport, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                fontColor = color;
                edText.setTextColor(fontColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPicker.show();
    }

    @Override
    public void onBackPressed() {
        // Back opens the discard prompt instead of closing at once. The activity ends only through
        // that dialog's Yes button.
        dialogExit();
    }

    public void dialogExit() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog_layout);
        TextView tvLabel = dialog.findViewById(R.id.tvLabel);
        TextView tvDialogNo = dialog.findViewById(R.id.tvDialogNo);
        TextView tvDialogYes = dialog.findViewById(R.id.tvDialogYes);
        TextView tvDialogReview = dialog.findViewById(R.id.tvDialogReview);

        tvLabel.setText("Do you want to discard?");
        tvDialogReview.setVisibility(View.GONE);

        tvDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The transition is overridden right after finish so the close uses the slide-out
                // animation.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        tvDialogReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    // Tries the store app's market link first and falls back to the store's web
                    // page when no app handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        dialog.show();
    }

    // Alternates between the AdMob and Facebook interstitials on each call
    private void showAdd() {
        // The counter lives outside this activity, so the alternation continues across screens.
        // For example, a count of 1 is odd and picks Facebook, and 2 is even and picks Google.
        Constant.myApp.adcounterGlobal = Constant.myApp.adcounterGlobal + 1;
        if (Constant.myApp.adcounterGlobal % 2 == 0) {
            if (Constant.myApp.mInterstitialAd.isLoaded()) {
                Constant.myApp.showInterstitial();
                // The listener is set after show. On close it loads a fresh ad for the next turn
                // and then continues. When no ad is loaded, the flow continues at once without
                // waiting.
                Constant.myApp.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Constant.myApp.loadInterAd();
                        nextActivity();
                    }
                });
            } else {
                nextActivity();
            }
        } else {
            if (Constant.myApp.fInterstitialAd.isAdLoaded()) {
                Constant.myApp.fshowInterstitial();
                Constant.myApp.fInterstitialAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        // floadInterAd replaces the ad object, so this dismissal listener is not
                        // attached to the next ad.
                        Constant.myApp.floadInterAd();
                        nextActivity();
                    }
                });
            } else {
                nextActivity();
            }
        }
    }

    /**
     * "sticker" opens the picker for a result with the chosen category. "filter" opens
     * FilterActivity and closes this editor, whose composition is already stored in Constant.
     */
    private void nextActivity() {
        if (adflag.equals("sticker")) {
            Intent intent = new Intent(getApplicationContext(), StickerSelectActivity.class);
            intent.putExtra("edit_type", stickerType);
            startActivityForResult(intent, SELECT_STICKER_REQUEST_CODE);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (adflag.equals("filter")) {
            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }
}
