package com.meltelix.homemaking.ui.activity;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.meltelix.homemaking.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Screen that takes a photo from the camera or the album and hands it on as a local file. The
 * files go to the app's own files dir (photo/), which the FileProvider in the manifest shares with
 * the camera app.
 */
public abstract class BasePhotoActivity extends BaseMVPActivity {

    /**
     * onActivityResult tells the two flows apart by these codes. A subclass using the same values
     * would have its results handled as photos.
     */
    private static final int REQUEST_PHOTO_CAMERA = 4001;
    private static final int REQUEST_PHOTO_ALBUM = 4002;

    /**
     * Where the camera app is told to write; kept until its result comes back.
     */
    private File captureFile;

    /**
     * Called with the photo as a local file.
     *
     * @param targetPath the local file to use
     * @param tempPath   where it came from: the camera's output file, or the picked content uri
     * @param rotate     clockwise degrees from the photo's EXIF orientation (0, 90, 180 or 270)
     */
    protected abstract void onPhotoResult(String targetPath, String tempPath, int rotate);

    /**
     * Bottom sheet with camera, album and cancel.
     */
    protected void showDefaultPhotoMenu() {
        ActionSheetDialog.SheetItem[] items = {
                new ActionSheetDialog.SheetItem(0, "拍照"),
                new ActionSheetDialog.SheetItem(1, "从相册选择"),
                new ActionSheetDialog.SheetItem(2, "取消")};
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setSheetItems(items, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void OnSheetItem(ActionSheetDialog.SheetItem item) {
                        if (item.getId() == 0) {
                            openPhotoCamera();
                        } else if (item.getId() == 1) {
                            openPhotoAlbum();
                        }
                    }
                })
                .show();
    }

    private void openPhotoCamera() {
        // Named by the current millisecond, so each shot gets a new file.
        captureFile = newPhotoFile("camera_");
        // The authority must match the FileProvider in the manifest, package name plus
        // ".fileprovider", or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to our content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_PHOTO_CAMERA);
    }

    private void openPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick ends here, and onPhotoResult is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A null captureFile means no camera launch is on record, so the result is dropped.
        if (requestCode == REQUEST_PHOTO_CAMERA && captureFile != null) {
            String path = captureFile.getAbsolutePath();
            // The camera wrote straight into this file, so both paths are the same.
            onPhotoResult(path, path, readRotation(path));
        } else if (requestCode == REQUEST_PHOTO_ALBUM && data != null && data.getData() != null) {
            // The picked content may live in another app, so it is copied to a file of our own.
            File target = newPhotoFile("album_");
            try {
                copy(data.getData(), target);
            } catch (IOException e) {
                // The partly written file is left behind, and onPhotoResult is not called.
                showToast("图片读取失败");
                return;
            }
            // Here tempPath is the content uri as text, not a file path.
            onPhotoResult(target.getAbsolutePath(), data.getData().toString(), readRotation(target.getAbsolutePath()));
        }
    }

    private File newPhotoFile(String prefix) {
        File dir = new File(getFilesDir(), "photo");
        // The result is ignored; mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private void copy(Uri uri, File target) throws IOException {
        // try-with-resources closes both streams, even when reading or writing fails.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * A missing tag counts as normal, and an unreadable file gives 0, so a rotation problem never
     * blocks the result. Flipped and transposed orientations also give 0.
     */
    private int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
