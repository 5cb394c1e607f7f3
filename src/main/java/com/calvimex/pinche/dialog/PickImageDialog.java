/*
 * Shows a bottom sheet that starts the camera or the gallery, can pass the chosen picture through
 * a crop screen, then fits it into outputX by outputY and writes it to the cache dir as a JPEG.
 * onClick starts the first activity. onActivityResult receives that result and, when cropping, a
 * second one under REQUEST_CROP, and hands a bitmap to complete. complete calls the listener and
 * dismisses, so every result except one that starts the crop screen ends the dialog. The setters
 * must be called before a result comes back, because each step reads the fields directly.
 */
package com.calvimex.pinche.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calvimex.pinche.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bottom sheet to take a photo with the camera or choose one from the album, optionally
 * cropped by the system crop screen to the aspect and output size. The image, scaled to fit
 * the output size, is saved as a JPEG under the cache dir and reported with its path; a pick
 * that returns no image reports (null, null).
 */
public class PickImageDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Only REQUEST_CAMERA falls back to cameraUri or deletes it, and only results not coded
     * REQUEST_CROP may start a crop.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CROP = 3;

    private int type;
    private boolean isCrop;
    /**
     * Passed to the crop screen only; the fit in complete keeps the bitmap's own aspect.
     */
    private int aspectX = 1, aspectY = 1;
    /**
     * One box serves three purposes: the crop target, the floor for the decode sample size, and
     * the fit in complete.
     */
    private int outputX = 300, outputY = 300;
    /**
     * Holds the empty media store row between onClick and onActivityResult. It is the source when
     * a camera result has no data Uri, and it is deleted when the capture is cancelled.
     */
    private Uri cameraUri;
    /**
     * Optional; when null the result is dropped but the dialog still dismisses.
     */
    private OnImagePickComplete onImagePickComplete;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is attached to the
        // dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pick_image, container, false);
        view.findViewById(R.id.pick_camera).setOnClickListener(this);
        view.findViewById(R.id.pick_album).setOnClickListener(this);
        view.findViewById(R.id.pick_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Full screen width, content height and the bottom edge give the sheet look.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_camera:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // An empty row in the external image store gives the camera a content Uri to
                    // write the full-size photo into.
                    cameraUri = getContext().getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                } catch (RuntimeException e) {
                    // no write access to the media store: the camera returns a thumbnail instead
                    cameraUri = null;
                }
                // insert may also return null; EXTRA_OUTPUT is then left out, as in the failure
                // branch.
                if (cameraUri != null) {
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                }
                start(camera, REQUEST_CAMERA);
                break;
            case R.id.pick_album:
                start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.pick_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * If no app handles the intent, a short toast is shown and the sheet stays open.
     */
    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, a cancelled crop included, ends in complete(null), which reports
        // (null, null). The camera placeholder row is deleted first so no empty entry stays in the
        // store.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraUri != null) {
                getContext().getContentResolver().delete(cameraUri, null, null);
            }
            complete(null);
            return;
        }
        // Sources are tried in order: the result's data Uri, then cameraUri for camera results,
        // then a bitmap in the "data" extra.
        Uri source = data != null ? data.getData() : null;
        Bitmap bitmap = null;
        if (source == null && requestCode == REQUEST_CAMERA) {
            source = cameraUri;
        }
        if (source == null && data != null) {
            bitmap = data.getParcelableExtra("data");
        }
        // A crop runs at most once, because its own result arrives as REQUEST_CROP. A pick that
        // gave only a bitmap is never cropped. If no crop app resolves, the uncropped image is
        // decoded below.
        if (requestCode != REQUEST_CROP && isCrop && source != null && crop(source)) {
            return;
        }
        // A bitmap from the extras is used as is; only a Uri is decoded.
        if (bitmap == null && source != null) {
            bitmap = decode(source);
        }
        complete(bitmap);
    }

    /**
     * Asks a crop screen for an aspectX:aspectY region scaled to outputX by outputY and returned
     * in "data". The read grant lets that app open a content Uri it does not own. Returns false
     * without starting anything when no activity handles the action.
     */
    private boolean crop(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            return false;
        }
        startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    /**
     * The first pass reads only the size; the second uses the largest power-of-two sample that
     * keeps both sides at or above the box. For 4000x3000 into 300x300, a sample of 8 gives
     * 500x375, while 16 would give a width of 250, so 8 is used. An IOException yields null.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            read(uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= outputX
                    && bounds.outHeight / (options.inSampleSize * 2) >= outputY) {
                options.inSampleSize *= 2;
            }
            return read(uri, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each pass opens a new stream, since the bounds pass consumes the first one. The stream is
     * closed even when decoding throws.
     */
    private Bitmap read(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void complete(Bitmap bitmap) {
        String path = null;
        if (bitmap != null) {
            // The smaller ratio keeps the whole image inside the box and may enlarge as well as
            // shrink: 500x375 into 300x300 gives min(0.6, 0.8) = 0.6, so 300x225. The max with 1
            // keeps a very thin image from rounding to zero.
            float scale = Math.min(outputX * 1f / bitmap.getWidth(), outputY * 1f / bitmap.getHeight());
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            if (w != bitmap.getWidth() || h != bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
            File file = new File(getContext().getCacheDir(),
                    "pick_" + type + "_" + System.currentTimeMillis() + ".jpg");
            // If the write fails, path stays null but the bitmap still goes to the listener.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                path = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (onImagePickComplete != null) {
            onImagePickComplete.onImagePickComplete(bitmap, path);
        }
        // Allowing state loss keeps the dismiss from throwing if the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    /** Names the saved file, so that pictures of different kinds on one screen stay apart. */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes effect only when the pick yields a Uri and a crop app is found.
     */
    public void setIsCrop(boolean isCrop) {
        this.isCrop = isCrop;
    }

    public void setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setOutputSize(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void setOnImagePickComplete(OnImagePickComplete onImagePickComplete) {
        this.onImagePickComplete = onImagePickComplete;
    }

    /**
     * bitmap is null when nothing was picked or decoding failed, and path is then null too. path
     * is also null when the JPEG could not be written.
     */
    public interface OnImagePickComplete {
        void onImagePickComplete(Bitmap bitmap, String path);
    }
}
