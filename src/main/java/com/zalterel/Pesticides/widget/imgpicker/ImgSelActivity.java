/*
 * Loads image file paths from the MediaStore once read permission is granted and shows them in a
 * grid. mSelected keeps the ticked paths in the order they were ticked. The config and the last
 * returned choice live in static fields, set by startActivity and returnResult, so a later run can
 * pre-tick that choice when rememberSelected is on. Taps go through onImageClick, which either
 * returns at once or toggles a tick and then refreshes the grid and the count on the ok button.
 */
package com.zalterel.Pesticides.widget.imgpicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterel.Pesticides.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures on the device (newest first) in a grid. With single choice a tap returns the
 * picture at once; with multiple choice up to maxNum pictures are ticked and "确定" returns them.
 * The chosen file paths come back to the caller's onActivityResult as the string list extra
 * "result"; leaving with back returns no data.
 */
public class ImgSelActivity extends Activity {
    private static final String EXTRA_MAX = "maxNum";
    private static final int REQ_PERMISSION = 1;
    /** The config holds the caller's loader, which need not survive parcelling, so it stays here. */
    private static ImgSelConfig sConfig;
    /**
     * Copy of the last returned paths, shared across runs of the activity; a single-choice result
     * overwrites it too.
     */
    private static ArrayList<String> sLastSelected = new ArrayList<>();

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private ImgSelConfig mConfig;
    private int mMaxNum;
    private TextView mOk;
    private BaseAdapter mAdapter;

    /**
     * The picker must be opened through this method so that sConfig is set; maxNum travels in the
     * intent.
     */
    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode, int maxNum) {
        sConfig = config;
        Intent intent = new Intent(activity, ImgSelActivity.class);
        intent.putExtra(EXTRA_MAX, maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_img_sel_activity);
        // Without a stored config, defaults apply with no loader, so no thumbnails are drawn.
        mConfig = sConfig != null ? sConfig : new ImgSelConfig.Builder(this, null).build();
        // A maxNum below 1 is raised to 1; a missing extra gives 9.
        mMaxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 9));
        if (mConfig.rememberSelected) {
            // Paths kept from the last run are pruned in loadImages to those still present.
            mSelected.addAll(sLastSelected);
        }
        findViewById(R.id.img_sel_title).setBackgroundColor(mConfig.titleBgColor);
        findViewById(R.id.img_sel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOk = (TextView) findViewById(R.id.img_sel_ok);
        mOk.setVisibility(mConfig.multiSelect ? View.VISIBLE : View.GONE);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(mSelected);
            }
        });
        GridView grid = (GridView) findViewById(R.id.img_sel_grid);
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(mImages.get(position));
            }
        });
        updateOk();
        // Android 13 and later use the image-only media permission; older versions use the
        // external storage read permission.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Before Android 6 the permission is granted at install, so the images load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQ_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a denial and shows
        // the empty view.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            findViewById(R.id.img_sel_empty).setVisibility(View.VISIBLE);
        }
    }

    private void loadImages() {
        mImages.clear();
        // Sorted newest first by DATE_ADDED; only the DATA column is read, and rows with a null
        // path are skipped.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    mImages.add(path);
                }
            }
            cursor.close();
        }
        // Drops pre-ticked paths that are no longer in the list, so the count cannot include
        // images the grid does not show.
        mSelected.retainAll(mImages);
        findViewById(R.id.img_sel_empty).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        updateOk();
    }

    private void onImageClick(String path) {
        // With single choice, the tapped path is returned immediately as a one-element list.
        if (!mConfig.multiSelect) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            returnResult(one);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxNum) {
            Toast.makeText(this, "最多选择" + mMaxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateOk();
    }

    private void updateOk() {
        mOk.setText("确定(" + mSelected.size() + "/" + mMaxNum + ")");
    }

    private void returnResult(ArrayList<String> paths) {
        // Remembered for the next run, while the extra gets its own copy.
        sLastSelected = new ArrayList<>(paths);
        Intent data = new Intent();
        data.putStringArrayListExtra("result", new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public String getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are the FrameLayouts built below, with the image as child 0 and the
            // mark as child 1.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImgSelActivity.this);
                // Cell height is a third of the screen width in pixels, e.g. 360 px on a screen
                // 1080 px wide, and the mark is a quarter of that (90 px).
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                ImageView image = new ImageView(ImgSelActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(ImgSelActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                int markSize = size / 4;
                cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            }
            String path = getItem(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            if (mConfig.loader != null) {
                mConfig.loader.displayImage(ImgSelActivity.this, path, image);
            }
            TextView mark = (TextView) cell.getChildAt(1);
            int index = mSelected.indexOf(path);
            mark.setVisibility(mConfig.multiSelect ? View.VISIBLE : View.GONE);
            // The mark shows the 1-based order in which the path was ticked, on the title colour;
            // unticked cells show an empty, translucent dark square.
            mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            mark.setBackgroundColor(index >= 0 ? mConfig.titleBgColor : Color.argb(80, 0, 0, 0));
            return cell;
        }
    }
}
