// Stand-in for uCrop's crop screen (com.yalantis:ucrop, served only built on the old support library): cuts the
// largest centred part of the source image at the asked aspect ratio, writes it as a JPEG to the destination and
// returns it with RESULT_OK; a failure returns RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
             OutputStream out = getContentResolver().openOutputStream(output)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            float ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
            int width = source.getWidth(), height = source.getHeight();
            if (ratio > 0) {
                width = Math.min(width, Math.round(height * ratio));
                height = Math.min(height, Math.round(width / ratio));
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
