/*
 * Offers two ways to add pictures, both refused once the shared selection is full. The camera
 * button makes sure the camera permission is granted first, asking for it if needed and starting
 * the camera from the permission result. Picked images are copied one at a time until the list
 * ends or the limit is reached, and the activity then finishes so the caller can read the shared
 * list. A cancelled result leaves the activity open.
 */
package com.calvimex.pinche.ui.pinche;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.Bimp;
import com.renlavex.utils.ImageItem;
import com.renlavex.utils.PublicWay;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.Constants;
import com.calvimex.pinche.utils.PermissionUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds pictures for the feedback form: photos chosen from the device are copied into the cache and
 * added to Bimp.tempSelectBitmap (result 101, up to PublicWay.num in all); a photo taken with the
 * camera is handed back as the bitmap in "data" (result 6).
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the startActivityForResult code for the camera and as the permission request
     * code, so both callbacks check this one value.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        findViewById(R.id.album_back).setOnClickListener(this);
        findViewById(R.id.album_camera).setOnClickListener(this);
        findViewById(R.id.album_pick).setOnClickListener(this);
        ((TextView) findViewById(R.id.album_tip)).setText(
                "已选" + Bimp.tempSelectBitmap.size() + "张，最多" + PublicWay.num + "张");
        // A status other than 0 swaps in a different back icon and title-line colour.
        if (myApp.getStatus() != 0) {
            ((ImageView) findViewById(R.id.album_back_img)).setImageResource(R.mipmap.icon_fanhui);
            findViewById(R.id.album_title_line).setBackgroundColor(getResources().getColor(R.color.title_red));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_back:
                finish();
                break;
            case R.id.album_camera:
                // isFull is checked before the permission request, so a full selection never
                // brings up the permission dialog.
                if (isFull()) break;
                // the camera app may be started only once the declared camera permission is granted
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
                break;
            case R.id.album_pick:
                if (isFull()) break;
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // Lets the picker return several images in ClipData; a picker that returns a
                // single image in getData is handled in onActivityResult.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                start(pick, REQUEST_ALBUM);
                break;
        }
    }

    private boolean isFull() {
        // With a limit of 9 and 9 pictures held, both buttons show the limit toast and do nothing.
        if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
            Toast.makeText(this, "最多只能选择" + PublicWay.num + "张图片", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // The camera starts only when PermissionUtil accepts the grant results; otherwise a
            // toast appears and the user can tap again.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            // An intent that no app can handle throws ActivityNotFoundException, which becomes a
            // toast here rather than a crash.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a camera result without data, returns here and the activity stays
        // open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera's result intent is passed back unchanged under code 6.
            setResult(6, data);
            finish();
        } else if (requestCode == REQUEST_ALBUM) {
            List<Uri> uris = new ArrayList<Uri>();
            // A multiple selection arrives as ClipData and a single pick as getData; if both are
            // empty the list stays empty and the result is still 101.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Stops at the end of the list or when the selection fills; for example with a limit
            // of 9, 7 already held and 4 picked, only the first two are copied. A failed copy adds
            // nothing, so a later picture can take its place.
            for (int i = 0; i < uris.size() && Bimp.tempSelectBitmap.size() < PublicWay.num; i++) {
                // The index is appended after the timestamp digits, so with millis 5000 the
                // picture at index 2 is named 50002.jpg in the cache folder.
                String path = Constants.CACHE_IMAGE + "/" + System.currentTimeMillis() + i + ".jpg";
                if (copy(uris.get(i), path)) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    Bimp.tempSelectBitmap.add(item);
                }
            }
            // 101 is returned even when no copy succeeded.
            setResult(101);
            finish();
        }
    }

    private boolean copy(Uri uri, String path) {
        // try-with-resources closes both streams whether the copy finishes or fails.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop, and each write passes
            // on only the n bytes actually read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
