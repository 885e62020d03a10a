// Stand-in for the crop-image intent builder library (com.android.camera.CropImageIntentBuilder),
// which no package registry serves. Builds the common "com.android.camera.action.CROP" intent: the
// source image as data, a fixed output size (and aspect), the file to write the crop to.
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImageIntentBuilder {
    private final int outputX, outputY;
    private final Uri saveUri;
    private int outlineColor;
    private Uri sourceImage;

    public CropImageIntentBuilder(int outputX, int outputY, Uri saveUri) {
        this.outputX = outputX;
        this.outputY = outputY;
        this.saveUri = saveUri;
    }

    public CropImageIntentBuilder setOutlineColor(int color) { outlineColor = color; return this; }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) { this.sourceImage = sourceImage; return this; }

    public Intent getIntent(Context context) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceImage, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("outlineColor", outlineColor);
        intent.putExtra("return-data", false);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, saveUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
