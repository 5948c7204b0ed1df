/*
 * Lets the user pick an image through the system's content picker, decodes it into
 * AppData.currentBitmap, and only then opens ImageActivity, which finds the photo there. A
 * cancelled or failed pick leaves the user on this screen.
 */
package com.belnetro.fakeinjurieseditor.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belnetro.fakeinjurieseditor.R;
import com.belnetro.fakeinjurieseditor.data.AppData;

import java.io.InputStream;

/** The start: the user picks a photo, which ImageActivity then opens on. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that marks the picker's answer in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a cancelled pick, opens nothing; LauncherTest checks that a cancel
        // starts no activity.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            AppData.currentBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        startActivity(new Intent(this, ImageActivity.class));
    }
}
