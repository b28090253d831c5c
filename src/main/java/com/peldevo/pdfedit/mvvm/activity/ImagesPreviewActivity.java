/*
 * Displays image file paths as a vertical scrolling list. Callers build the launch intent with
 * newIntent, and onCreate reads the list back under the same extra key and hands it to a
 * PicAdapter.
 */
package com.peldevo.pdfedit.mvvm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.pdfedit.R;
import com.peldevo.pdfedit.mvvm.adapter.PicAdapter;

import java.util.ArrayList;

/** Shows a list of images (the pages of a PDF → images result, or a scan) one below the other. */
public class ImagesPreviewActivity extends AppCompatActivity {
    public static final String KEY_IMAGES = "key_images";

    public static Intent newIntent(Context context, ArrayList<String> images) {
        Intent intent = new Intent(context, ImagesPreviewActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar first, so the later getSupportActionBar calls
        // do not return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra becomes an empty list, so the adapter never receives null and the screen
        // opens with no rows.
        list.setAdapter(new PicAdapter(images == null ? new ArrayList<>() : images));
        // The title shows the image count, or 0 when the extra is missing, followed by a fixed
        // label.
        getSupportActionBar().setTitle((images == null ? 0 : images.size()) + " 张图片");
    }
}
