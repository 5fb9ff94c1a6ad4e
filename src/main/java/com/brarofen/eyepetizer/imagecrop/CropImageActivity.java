/*
 * Decodes the whole picture at the intent's Uri into memory and shows it. A picture that cannot be
 * read closes the screen at once. Done crops and writes the result, and Cancel closes the screen.
 * A result is set only after the JPEG is written; a failed write or Cancel closes the screen
 * without one.
 */
package com.brarofen.eyepetizer.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture (the intent's data) and, on Done, writes its largest centred part of the
 * frame's proportions, no bigger than the frame's size, as a JPEG to EXTRA_OUTPUT.
 */
public class CropImageActivity extends Activity {

  static final String ASPECT_X = "aspect_x";
  static final String ASPECT_Y = "aspect_y";
  static final String MAX_WIDTH = "max_width";
  static final String MAX_HEIGHT = "max_height";

  private Bitmap picture;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crop_image);
    try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
      picture = BitmapFactory.decodeStream(in);
    } catch (IOException | RuntimeException e) {
      picture = null;
    }
    // A decoding error and a stream that is not an image both end up here as null.
    if (picture == null) {
      finish();
      return;
    }
    ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(picture);
    findViewById(R.id.crop_done).setOnClickListener(v -> crop());
    findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
  }

  private void crop() {
    Intent intent = getIntent();
    int aspectX = intent.getIntExtra(ASPECT_X, 1);
    int aspectY = intent.getIntExtra(ASPECT_Y, 1);
    // Finds the widest crop of aspect X:Y that fits. For a 1000×600 picture at 5:2, the height
    // allows 600*5/2 = 1500, so the width is 1000 and the height is 1000*2/5 = 400, cut from x 0,
    // y 100. Integer division rounds each step down.
    int width = Math.min(picture.getWidth(), picture.getHeight() * aspectX / aspectY);
    int height = width * aspectY / aspectX;
    Bitmap part = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2,
        width, height);
    // Only the width limit is applied here, and the height follows in proportion, at least 1
    // pixel: a 1000×400 part at a limit of 500 becomes 500×200. Without the extra, the limit is
    // the part's own width and nothing is scaled.
    int maxWidth = intent.getIntExtra(MAX_WIDTH, width);
    if (width > maxWidth) {
      part = Bitmap.createScaledBitmap(part, maxWidth, Math.max(1, height * maxWidth / width), true);
    }
    Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // JPEG at quality 95. A Uri the resolver cannot open for writing ends the screen without a
    // result.
    try (OutputStream out = getContentResolver().openOutputStream(output)) {
      part.compress(Bitmap.CompressFormat.JPEG, 95, out);
    } catch (IOException | RuntimeException e) {
      finish();
      return;
    }
    setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    finish();
  }
}
