// Stand-in for the ImageSelector library (com.yuyh.imgsel:library 2.0.x), which no registry serves:
// the picture list (layout yuyh_imgsel_list). It lists the device's pictures from MediaStore (after
// asking for storage permission), newest first, shown with the app's ImageLoader. A tap picks or
// unpicks a picture (at most maxNum); with multiSelect off a tap returns at once. The confirm button
// returns RESULT_OK with extra "result", the list of picked file paths.
package com.yuyh.library.imgsel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quick.R;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class ISListActivity extends Activity {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ISListConfig config;
    private TextView confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra("config");
        if (config == null) config = new ISListConfig();
        setContentView(R.layout.yuyh_imgsel_list);
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(config.statusBarColor);
        findViewById(R.id.yuyh_title_bar).setBackgroundColor(config.titleBgColor);
        TextView title = findViewById(R.id.yuyh_title);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        ImageView back = findViewById(R.id.yuyh_back);
        if (config.backResId > 0) back.setImageResource(config.backResId);
        back.setOnClickListener(v -> finish());
        confirm = findViewById(R.id.yuyh_confirm);
        confirm.setBackgroundColor(config.btnBgColor);
        confirm.setTextColor(config.btnTextColor);
        confirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(v -> done());
        adapter = new Adapter();
        GridView grid = findViewById(R.id.yuyh_grid);
        grid.setAdapter(adapter);
        // Every cell here is a picture: even with needCamera set, this stub puts no camera cell at
        // the head of the grid as the library does, and it has no folder switcher.
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        updateConfirm();
        if (ContextCompat.checkSelfPermission(this, STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, STORAGE, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) load();
        else Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
    }

    private void load() {
        images.clear();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null) images.add(path);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // A single pick returns at once with no crop step even when needCrop is set; the library
        // would crop it first.
        if (!config.multiSelect) {
            selected.clear();
            selected.add(path);
            done();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
        confirm.setEnabled(!selected.isEmpty());
    }

    /**
     * The selection starts empty on each opening of this stub, whatever rememberSelected says, so
     * earlier picks are not shown as picked again as in the library.
     */
    private void done() {
        if (selected.isEmpty()) return;
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(selected)));
        finish();
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                TextView badge = new TextView(parent.getContext());
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(0xCC2F7AF5);
                badge.setGravity(Gravity.CENTER);
                int b = size / 5;
                cell.addView(badge, new FrameLayout.LayoutParams(b, b, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (ISNav.getInstance().getImageLoader() != null) {
                ISNav.getInstance().getImageLoader().displayImage(ISListActivity.this, path, image);
            }
            TextView badge = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(path);
            badge.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}
