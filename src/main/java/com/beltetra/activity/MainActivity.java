/*
 * Launch screen. Its button asks the system for any image through ACTION_GET_CONTENT. When a URI
 * comes back, it opens EditorActivity with that URI as a string in "img_uri" and "mainscreen" in
 * "flag".
 */
package com.beltetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beltetra.R;
import com.beltetra.util.Constant;

public class MainActivity extends AppCompatActivity {

    /**
     * Checked in onActivityResult to tell the picker's reply from other results.
     */
    public static final int PICK_IMAGE_REQUEST_CODE = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The editor's showAdd reads both interstitials, so they are loaded before it opens.
        Constant.myApp.loadInterAd();
        Constant.myApp.floadInterAd();
        findViewById(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a URI, opens nothing and leaves this screen
        // showing.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CODE && data != null && data.getData() != null) {
            Intent intent = new Intent(getApplicationContext(), EditorActivity.class);
            intent.putExtra("flag", "mainscreen");
            intent.putExtra("img_uri", data.getData().toString());
            startActivity(intent);
            // This screen is not finished, so it stays under the editor in the task.
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }
}
