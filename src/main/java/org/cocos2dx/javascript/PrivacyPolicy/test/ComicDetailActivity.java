/*
 * Detail screen that shows a single comic title taken from the launching intent.
 */
package org.cocos2dx.javascript.PrivacyPolicy.test;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lu4.tiaoqi.R;

/**
 * Shows the comic whose title SecondFragment passes under "comic_title".
 */
public class ComicDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail);
        TextView title = findViewById(R.id.comic_title);
        // Without that extra, getStringExtra returns null and setText(null) leaves the view empty.
        title.setText(getIntent().getStringExtra("comic_title"));
    }
}
