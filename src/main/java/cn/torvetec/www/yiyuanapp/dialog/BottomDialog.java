/*
 * The constructor sizes the window, docks it at the bottom and wires the three buttons. Each
 * button first dismisses the sheet, and the photo and album buttons then start another activity
 * for a result on the given Activity.
 */
package cn.torvetec.www.yiyuanapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

import cn.torvetec.www.yiyuanapp.R;

/**
 * Bottom sheet for choosing a picture: take a photo (saved to outFilePath, answered to the
 * activity's onActivityResult with takePhotoCode), pick one from the album (answered with
 * pickImageCode, the picture in the result's data), or cancel. The view is the caller's inflated
 * R.layout.bottom_item_dialog.
 */
public class BottomDialog extends Dialog {

    private Activity mActivity;
    private String mOutFilePath;
    private int mTakePhotoCode;
    private int mPickImageCode;

    public BottomDialog(View view, int width, int height, Activity activity, String outFilePath,
                        int takePhotoCode, int pickImageCode) {
        super(activity, R.style.BottomDialog);
        mActivity = activity;
        mOutFilePath = outFilePath;
        mTakePhotoCode = takePhotoCode;
        mPickImageCode = pickImageCode;
        // The caller's view must contain the three button ids looked up below, or findViewById
        // returns null.
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        view.findViewById(R.id.appcls_bottom_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                takePhoto();
            }
        });
        view.findViewById(R.id.appcls_bottom_pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_PICK on the external image store lets the user choose a picture. Its
                // content Uri comes back as the result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(intent, mPickImageCode);
            }
        });
        view.findViewById(R.id.appcls_bottom_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void takePhoto() {
        File file = new File(mOutFilePath);
        // Creates any missing folders so the camera app has somewhere to write; an existing folder
        // is left as is.
        file.getParentFile().mkdirs();
        // The authority is the package name plus .appcls.fileprovider. It must match a
        // FileProvider declared for the app whose paths cover this file, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".appcls.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to the file, so the result is read
        // from outFilePath rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write to and read the content Uri it was handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, mTakePhotoCode);
    }
}
