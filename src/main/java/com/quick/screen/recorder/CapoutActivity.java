/*
 * Captures a single frame of the screen and displays it. On creation it binds ScreenService and
 * asks the user for screen-capture permission at the same time. It then hands the screen size,
 * density and granted MediaProjection to the service. A button click shows the service's current
 * bitmap in an ImageView. The binding and the permission result can arrive in either order, so
 * each callback passes the projection on and calls initImageReader once the other piece is
 * present.
 */
package com.quick.screen.recorder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quick.R;

public class CapoutActivity extends Activity {

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private ScreenService recordService;

    /**
     * Only matches the permission result in onActivityResult to the request made in onCreate; any
     * non-negative value works as long as both sides agree.
     */
    private static int RECORD_REQUEST_CODE = 5;

    Button mButton;
    ImageView mImageView;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Width, height and density are read from the default display at the moment the
            // service connects and handed to the service through setConfig.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ScreenService.RecordBinder binder = (ScreenService.RecordBinder) service;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            // If capture permission arrived before the bind completed, the stored projection is
            // handed over here; otherwise onActivityResult does it later.
            if (mediaProjection != null) {
                recordService.setMediaProject(mediaProjection);
                recordService.initImageReader();
            }
            // The button is enabled once recordService is set, since the click handler
            // dereferences it.
            mButton.setEnabled(true);
            mButton.setText(recordService.isRunning() ? "结束" : "开始");
        }

        // recordService is not cleared here, so after a disconnect, clicks still reach the old
        // service instance.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_test_2);
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

        mButton = findViewById(R.id.butview);
        mImageView = findViewById(com.quick.qymotor.R.id.img);

        Intent intent = new Intent(this, ScreenService.class);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);

        // The permission request is started right after the bind request; neither waits for the
        // other.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), RECORD_REQUEST_CODE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Bitmap bitmap=recordService.getBitmap();
               mImageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A denied or cancelled request leaves mediaProjection null, so the service never gets a
        // projection from this screen.
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            // If the service has not connected yet, onServiceConnected passes the stored
            // projection on instead.
            if (recordService != null) {
                recordService.setMediaProject(mediaProjection);
                recordService.initImageReader();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate; with BIND_AUTO_CREATE, the system may
        // destroy the service once no client remains bound.
        unbindService(mServiceConnection);
    }
}
