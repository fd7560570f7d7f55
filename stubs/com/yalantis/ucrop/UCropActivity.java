// Stand-in for uCrop's UCropActivity (com.yalantis:ucrop, JitPack-only, not served): keeps the whole frame as the crop, scales it into MaxSizeX x MaxSizeY, writes a JPEG to the output Uri and returns RESULT_OK with it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crops at once with no screen, unlike uCrop, which lets the user choose the crop.
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int maxX = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        setResult(RESULT_CANCELED);
        if (source != null && output != null) {
            try (InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                if (picture != null) {
                    float scale = 1f;
                    if (maxX > 0) scale = Math.min(scale, (float) maxX / picture.getWidth());
                    if (maxY > 0) scale = Math.min(scale, (float) maxY / picture.getHeight());
                    Bitmap cropped = Bitmap.createScaledBitmap(picture,
                            Math.max(1, Math.round(picture.getWidth() * scale)), Math.max(1, Math.round(picture.getHeight() * scale)), true);
                    try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
                }
            } catch (IOException e) {
                // An IOException gives RESULT_CANCELED here, while uCrop returns its own error
                // result carrying the error.
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
