/*
 * Shows AppData.resultBitmap and, when the share button is pressed, offers the file at
 * AppData.savedImagePath to other apps through a chooser wrapping an ACTION_SEND intent. The save
 * step must set both values before this screen starts.
 */
package com.belnetro.fakeinjurieseditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.belnetro.fakeinjurieseditor.R;
import com.belnetro.fakeinjurieseditor.data.AppData;

import java.io.File;

/** Shows the saved picture and shares its JPEG file. */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.result)).setImageBitmap(AppData.resultBitmap);
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The JPEG goes as a file Uri in EXTRA_STREAM; SecondScreenTest expects exactly
        // Uri.fromFile of the saved path.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppData.savedImagePath)));
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }
}
