/*
 * Holds a MediaProjection handed in by the client and mirrors the screen onto one of two surfaces:
 * an ImageReader for still frames, or a MediaRecorder that encodes H.264 into an MPEG-4 file.
 * Clients bind through RecordBinder, then call setConfig, setMediaProject and setFileName before
 * initImageReader or startRecord, since both read these fields when they build their virtual
 * display. stopRecord tears down the recorder, the display and the projection, so a new projection
 * is needed before capturing again.
 */
package com.quick.screen.recorder;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Bound service that mirrors the screen through a MediaProjection: either into an mp4 file
 * (startRecord / stopRecord) or into an ImageReader whose latest frame getBitmap() returns.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenService extends Service {
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private boolean running;
    /**
     * Defaults used until setConfig is called.
     */
    private int width = 720;
    private int height = 1080;
    private int dpi = 1;
    private String fileName;

    public class RecordBinder extends Binder {
        public ScreenService getRecordService() {
            return ScreenService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public void setMediaProject(MediaProjection projection) {
        mediaProjection = projection;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isRunning() {
        return running;
    }

    /** Mirrors the screen into an ImageReader, for single frames through getBitmap(). */
    public void initImageReader() {
        if (mediaProjection == null) {
            return;
        }
        // Two buffers let acquireLatestImage drop an older frame and hand back the newest.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-capture", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    /** The latest mirrored frame, or null when none has arrived yet. */
    public Bitmap getBitmap() {
        if (imageReader == null) {
            return null;
        }
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return null;
        }
        try {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            // Rows may be padded. At width 720 with pixelStride 4, a rowStride of 2944 leaves 64
            // bytes, so the bitmap is made 736 pixels wide to hold whole rows.
            int rowPadding = plane.getRowStride() - pixelStride * image.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(image.getWidth() + rowPadding / pixelStride,
                    image.getHeight(), Bitmap.Config.ARGB_8888);
            // The buffer is copied as is, which is why the padded width is used; the next line
            // crops back to the image size.
            bitmap.copyPixelsFromBuffer(buffer);
            return Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight());
        } finally {
            // Closing frees the buffer; with only two in the reader, unclosed images would leave
            // it unable to hand out more.
            image.close();
        }
    }

    /** Starts writing the screen into fileName; false when no projection is set or it is already running. */
    public boolean startRecord() {
        if (mediaProjection == null || running) {
            return false;
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then file, size and encoder,
        // all before prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(fileName);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 5 * 1024 * 1024 is 5,242,880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed prepare the recorder is released and running stays false, so a later
            // call can try again.
            mediaRecorder.release();
            mediaRecorder = null;
            return false;
        }
        // getSurface is only valid after prepare, so the display is created here; recording starts
        // once the display feeds that surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-record", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        running = true;
        return true;
    }

    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        try {
            // stop throws when no frame was recorded, as after an immediate stop. It is caught so
            // the release steps below still run.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            // The projection is stopped and dropped, so initImageReader and startRecord both
            // return early until a new one is set.
            mediaProjection.stop();
            mediaProjection = null;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // stopRecord returns false when nothing is recording; the checks below then release what
        // initImageReader set up.
        stopRecord();
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (imageReader != null) {
            imageReader.close();
        }
        super.onDestroy();
    }
}
