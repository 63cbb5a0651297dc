/*
 * Shows the picture whose path arrives in the launching Intent, cropped to a requested aspect
 * ratio, and lets the user accept or cancel it. onCreate decodes the file, crops it once, and
 * keeps the path and the cropped bitmap in fields. The OK button's onClick then writes that same
 * bitmap back over the source file as a JPEG. Every exit, including a file that cannot be decoded
 * or written, ends the activity with a result set.
 */
package com.talvemex.mytune.telenor.mvp.myaccount.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

import mm.com.telenor.mytune.R;
import unnamed.Logger;

/**
 * Crop screen: shows the image at extra "image-path" cut to the centred aspectX:aspectY area. OK
 * writes the crop back to that path and returns RESULT_OK with "image-path"; cancel returns
 * RESULT_CANCELED.
 */
public class CropImage extends Activity implements View.OnClickListener {

    private static final Logger LOG = Logger.getLogger(CropImage.class);
    private String imagePath;
    private Bitmap cropped;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("image-path");
        // A missing extra skips decoding, so a null path and an unreadable file both lead to the
        // same cancelled exit below.
        Bitmap source = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (source == null) {
            LOG.error("CropImage: no image at " + imagePath);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // With neither aspect extra given, the ratio defaults to the source's own width and
        // height, and the crop becomes the whole image.
        int aspectX = getIntent().getIntExtra("aspectX", source.getWidth());
        int aspectY = getIntent().getIntExtra("aspectY", source.getHeight());
        // Largest centred area with the asked aspect.
        int width = source.getWidth();
        // Integer division truncates. For a 400x300 source and aspect 1:1, this gives height 400,
        // which is taller than the source, so the branch below sets height 300 and width 300.
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        // The offsets centre the crop. In the 400x300, 1:1 case the left edge is (400-300)/2 = 50
        // and the top edge is 0.
        cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        // A height of 0 with weight 1 lets the preview take all vertical space left over after the
        // two buttons.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        okButton = new Button(this);
        okButton.setText(R.string.g_ok);
        okButton.setOnClickListener(this);
        root.addView(okButton);
        Button cancelButton = new Button(this);
        cancelButton.setText(R.string.g_cancel);
        cancelButton.setOnClickListener(this);
        root.addView(cancelButton);
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        if (view == okButton) {
            try {
                // The original file is overwritten in place at quality 90, so the returned path
                // names the cropped image.
                FileOutputStream out = new FileOutputStream(imagePath);
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
            } catch (Exception e) {
                LOG.error("CropImage: could not write " + imagePath + ": " + e);
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        // Both buttons finish the activity; only a successful write yields RESULT_OK.
        finish();
    }
}
