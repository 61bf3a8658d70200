package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/** A sticker whose main view is an image. */
public class StickerImageView extends StickerView {

    // No initializer on purpose: getMainView() creates the view during the super constructor,
    // and an initializer would reset the field to null once that constructor returns.
    private ImageView imageView;

    public StickerImageView(Context context, StickerView.ControlListener listener) {
        super(context, listener);
    }

    @Override
    protected View getMainView() {
        // Repeat calls return the same view.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    public void setImageResource(int resId) {
        // imageView is set by now, because the StickerView constructor called getMainView.
        imageView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
