// Stand-in for the ZXing Android library of yipianfengye (cn.yipianfengye.android:zxing-library 2.2),
// which no registry serves: the scan screen. There is no camera preview here: it decodes a QR image,
// either the one its intent names (data Uri, or extra "image_path" with a file path) or one the user
// picks from the gallery (layout zxing_capture), with ZXing core. It ends with RESULT_OK and extras
// result_type = 1 and result_string = the text, or result_type = 2 when no code is found. Back
// ends it without a result.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.quick.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {

    public static final String EXTRA_IMAGE_PATH = "image_path";
    private static final int PICK_IMAGE = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        findViewById(R.id.zxing_album).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.zxing_back).setOnClickListener(v -> finish());
        if (savedInstanceState != null) return;
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (getIntent().getData() != null) {
            decode(getIntent().getData());
        } else if (path != null) {
            decode(Uri.fromFile(new java.io.File(path)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decode(data.getData());
        }
    }

    private void decode(Uri uri) {
        Bitmap bitmap = load(uri);
        String text = bitmap == null ? null : CodeUtils.decode(bitmap);
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, text != null ? CodeUtils.RESULT_SUCCESS : CodeUtils.RESULT_FAILED);
        bundle.putString(CodeUtils.RESULT_STRING, text != null ? text : "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private Bitmap load(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= ZXingLibrary.screenWidth
                    || opts.outHeight / (sample * 2) >= ZXingLibrary.screenHeight) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            try (InputStream in = open(uri)) {
                return BitmapFactory.decodeStream(in, null, decode);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        return in;
    }
}
