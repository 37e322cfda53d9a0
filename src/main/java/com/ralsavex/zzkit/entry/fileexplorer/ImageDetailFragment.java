package com.ralsavex.zzkit.entry.fileexplorer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsavex.zzkit.core.base.BaseDebugFragment;

import java.io.File;

/**
 * Shows the image file passed under "file_key", scaled down to about the screen width.
 */
public class ImageDetailFragment extends BaseDebugFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bundle args = getArguments();
        File file = args == null ? null : (File) args.getSerializable("file_key");
        if (file != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int screenWidth = inflater.getContext().getResources().getDisplayMetrics().widthPixels;
            int sample = 1;
            while (options.outWidth / (sample * 2) >= screenWidth) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }
}
