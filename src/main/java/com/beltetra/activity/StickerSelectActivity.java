/*
 * Lists the stickers of one category and returns the chosen one. The "edit_type" extra names the
 * category, and each sticker is shown as an ImageView. A tap sets RESULT_OK with that sticker's
 * drawable id in "extra_sticker_id" and closes the screen.
 */
package com.beltetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltetra.R;

import java.util.Arrays;

public class StickerSelectActivity extends AppCompatActivity {

    /**
     * Parallel to stickers: the name at index i selects row i, so both arrays must keep the same
     * order and length.
     */
    static final String[] stickerTypes = {"Beard", "Glasses", "HairStyle", "Mustache", "Turbans", "Caps", "Tattoo", "Sticker"};
    static final int[][] stickers = {{R.drawable.beard1, R.drawable.beard2}, {R.drawable.glasses1, R.drawable.glasses2},
            {R.drawable.hair_style1, R.drawable.hair_style2}, {R.drawable.mustache1, R.drawable.mustache2},
            {R.drawable.turbans1, R.drawable.turbans2}, {R.drawable.cap1, R.drawable.cap2},
            {R.drawable.tattoo1, R.drawable.tattoo2}, {R.drawable.ic_smile, R.drawable.ic_smile2}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_select);
        LinearLayout llStickers = findViewById(R.id.llStickers);
        // indexOf needs an exact, case-sensitive match, so the extra must be one of stickerTypes
        // for the row lookup below to work.
        int type = Arrays.asList(stickerTypes).indexOf(getIntent().getStringExtra("edit_type"));
        for (final int stickerId : stickers[type]) {
            ImageView imgSticker = new ImageView(this);
            imgSticker.setImageResource(stickerId);
            imgSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving by back sets no result, so the caller gets RESULT_CANCELED with no
                    // data.
                    setResult(RESULT_OK, new Intent().putExtra("extra_sticker_id", stickerId));
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            });
            llStickers.addView(imgSticker);
        }
    }
}
