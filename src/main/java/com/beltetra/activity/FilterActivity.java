/*
 * Shows the photo held in Constant.bitmap under four colour filters. onCreate renders one
 * full-size filtered copy per ColorMatrix through applyFilter and puts each copy in the bottom
 * strip as a thumbnail under its name. Tapping a thumbnail stores that copy in
 * Constant.filterBitmap and shows it in the large preview. Done reopens EditorActivity with
 * "filterscreen" in "flag" and finishes this screen. Constant.bitmap must be set before this
 * activity starts, because the preview and every filter read it.
 */
package com.beltetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetra.R;
import com.beltetra.util.Constant;

public class FilterActivity extends AppCompatActivity {

    /**
     * Large preview, kept as a field so the click listeners created in the loop can replace its
     * bitmap.
     */
    ImageView ivFilterImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ivFilterImage = findViewById(R.id.ivFilterImage);
        ivFilterImage.setImageBitmap(Constant.bitmap);

        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        String[] filterNames = {"Original", "Grey", "Sepia", "Invert"};
        // Parallel to filterNames, index for index. Each ColorMatrix row (R, G, B, A) holds four
        // channel weights and an offset. The empty matrix is the identity, so "Original" is a
        // plain copy. Invert maps each colour to 255 minus itself, so red 200 becomes 55, and it
        // keeps alpha unchanged.
        ColorMatrix[] filters = {new ColorMatrix(), grey,
                new ColorMatrix(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}),
                new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})};

        LinearLayout linearLayout = findViewById(R.id.ll_bottom);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < filters.length; i++) {
            View view = inflater.inflate(R.layout.item_layout, linearLayout, false);
            TextView tvItemName = view.findViewById(R.id.tvItemName);
            ImageView imgItemIcon = view.findViewById(R.id.imgItemIcon);
            // Every filter is rendered at full size up front, so four bitmaps of the photo's size
            // are held at once. final lets the listener capture this iteration's copy.
            final Bitmap filtered = applyFilter(filters[i]);
            tvItemName.setText(filterNames[i]);
            imgItemIcon.setImageBitmap(filtered);
            imgItemIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.filterBitmap = filtered;
                    ivFilterImage.setImageBitmap(filtered);
                }
            });
            linearLayout.addView(view);
        }

        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EditorActivity.class);
                intent.putExtra("flag", "filterscreen");
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    private Bitmap applyFilter(ColorMatrix filter) {
        Bitmap filtered = Bitmap.createBitmap(Constant.bitmap.getWidth(), Constant.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter));
        // Drawing through the paint applies the colour filter to each pixel while copying, and
        // Constant.bitmap itself is left unchanged.
        new Canvas(filtered).drawBitmap(Constant.bitmap, 0, 0, paint);
        return filtered;
    }
}
