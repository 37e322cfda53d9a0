package com.ralsavex.zzkit.entry.fileexplorer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsavex.zzkit.core.base.BaseDebugFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows the text of the file passed under "file_key"; only its first 512 KB are read.
 */
public class TextDetailFragment extends BaseDebugFragment {

    private static final int MAX_BYTES = 512 * 1024;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        textView.setTextIsSelectable(true);
        scrollView.addView(textView);
        Bundle args = getArguments();
        File file = args == null ? null : (File) args.getSerializable("file_key");
        textView.setText(file == null ? "" : readText(file));
        return scrollView;
    }

    private static String readText(File file) {
        byte[] buffer = new byte[(int) Math.min(file.length(), MAX_BYTES)];
        int read = 0;
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while (read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) != -1) {
                read += n;
            }
        } catch (IOException e) {
            return e.toString();
        }
        return new String(buffer, 0, read, StandardCharsets.UTF_8);
    }
}
