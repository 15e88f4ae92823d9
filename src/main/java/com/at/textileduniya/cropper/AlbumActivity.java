/*
 * Lists the device's image albums in a grid and passes the chosen album to a picker, either
 * returning one pick directly or building up a multi-image selection. onCreate sets up the grid,
 * loads one MediaStore row per bucket, and picks the mode from the Action.TAG extra: "1" means
 * multi-pick with incoming "path" and "name" lists, and anything else means single pick. A tap
 * starts either an ACTION_PICK activity or EditImage with request code 2000. In single mode that
 * result is passed straight back. In multi mode it is kept in mIntent, its arrays replace the held
 * lists, and it is returned when the user taps Done or goes back.
 */
package com.at.textileduniya.cropper;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.at.textileduniya.R;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.models.AlbumBucket;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Paths and names of the current multi-pick selection; set only in multi mode, sent to
     * EditImage on each album tap, and replaced by each of its results.
     */
    private ArrayList<String> selectedImagePath, AlreadyAvailableImageName;

    private List<AlbumBucket> bucketList;

    private AlbumGridAdapter albumGridAdapter;

    /**
     * Whether only a single image is picked
     */
    private boolean singleSelection = false;

    /**
     * Intent receive data
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        bucketList = new ArrayList<AlbumBucket>();

        GridView gridGallery = (GridView) findViewById(R.id.gridAlbumGallery);
        albumGridAdapter = new AlbumGridAdapter(AlbumActivity.this, 0, bucketList);
        gridGallery.setAdapter(albumGridAdapter);
        gridGallery.setOnItemClickListener(this);

        // Must run after the adapter is created, since it notifies albumGridAdapter once the list
        // is filled.
        getAlbumList();


        // Multi mode expects both string lists in the extras; onActivityResult later clears and
        // refills these same list objects.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(Action.TAG)
                && getIntent().getExtras().getString(Action.TAG)
                .equalsIgnoreCase("1")) {
            selectedImagePath = getIntent().getExtras().getStringArrayList("path");
            AlreadyAvailableImageName = getIntent().getExtras().getStringArrayList("name");
            singleSelection = false;
        } else {
            singleSelection = true;
        }

        /*****image done ****/

        Button btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mIntent stays null until EditImage returns a result, so finishing without one
                // leaves the default RESULT_CANCELED for the caller.
                if (mIntent != null) {
                    setResult(RESULT_OK, mIntent);
                }
                finish();
            }
        });
    }

    private void getAlbumList() {

        Uri mUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The selection text goes inside the provider's WHERE parentheses, which gives WHERE (1)
        // GROUP BY 1,(2): every image passes, and rows are grouped by bucket id and display name,
        // one row per album. Results are sorted by DATE_MODIFIED, descending.
        Cursor mCursor = getContentResolver().query(
                mUri,
                new String[]{MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATA},

                // Filter condition
                "1) GROUP BY 1,(2",
                null,

                // Order
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        if (mCursor != null) {
            int count = mCursor.getCount();
            if (count > 0) {
                // Each grouped row becomes one AlbumBucket holding the album name, one image file
                // path used as its thumbnail, and the bucket id.
                for (int i = 0; i < mCursor.getCount(); i++) {
                    mCursor.moveToPosition(i);
                    AlbumBucket mBucket = new AlbumBucket();
                    mBucket.setBucketName(mCursor
                            .getString(mCursor
                                    .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));

                    mBucket.setLastBucketImageUrl(mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA)));

                    mBucket.setBucketId(mCursor.getInt(mCursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));

                    bucketList.add(mBucket);
                }
            }
            mCursor.close();
        }
        // The adapter already wraps bucketList, so a change notice is enough to show the new rows.
        albumGridAdapter.notifyDataSetChanged();
        Log.d("test", "test");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (singleSelection) {
            // Single mode passes the bucket id to whatever activity handles ACTION_PICK, and
            // onActivityResult forwards its result unchanged.
            Intent mIntent = new Intent(Action.ACTION_PICK);
            mIntent.putExtra("bucketId", bucketList.get(position).getBucketId());
            startActivityForResult(mIntent, 2000);
        } else {
            Intent mIntent = new Intent(AlbumActivity.this, EditImage.class);
            mIntent.putExtra(Action.TAG, Action.TAG1);
            mIntent.putExtra("path", selectedImagePath);
            mIntent.putExtra("name", AlreadyAvailableImageName);
            // Slots left under a limit of 20 images: with 5 names already held, EditImage may add
            // 15.
            mIntent.putExtra(Action.TOTAL_AVAILABLE_IMAGES, 20 - AlreadyAvailableImageName.size());
            mIntent.putExtra("bucketId", bucketList.get(position).getBucketId());
            startActivityForResult(mIntent, 2000);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both modes use request code 2000; results other than RESULT_OK are ignored, which keeps
        // any earlier mIntent.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (!singleSelection) {
                try {
                    mIntent = data;
                    String[] All_Path = data.getStringArrayExtra("all_path");
                    String[] AlreadyAvailableImage = data.getStringArrayExtra("name");

                    // The held lists are emptied and refilled from the returned arrays, so the
                    // next album tap sends EditImage the updated selection.
                    selectedImagePath.clear();
                    AlreadyAvailableImageName.clear();
                    for (int i = 0; i < All_Path.length; i++) {
                        selectedImagePath.add(All_Path[i]);
                    }
                    for (int i = 0; i < AlreadyAvailableImage.length; i++) {
                        AlreadyAvailableImageName.add(AlreadyAvailableImage[i]);
                    }
                    String[] fileName = new String[selectedImagePath.size()];
                    fileName = selectedImagePath.toArray(fileName);
                    String[] imageName = new String[AlreadyAvailableImageName.size()];
                    imageName = AlreadyAvailableImageName.toArray(imageName);
                    // Writes the lists back into the kept intent under the same keys, so the
                    // intent returned on Done or back matches the held lists.
                    mIntent.putExtra("all_path", fileName);
                    mIntent.putExtra("name", imageName);

                } catch (Exception e) {
                    e.printStackTrace();
                    UTILS.appendLog(e.toString());
                }

            } else {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works like Done: a kept multi-pick result is returned; otherwise the activity
        // finishes with no result set.
        if (mIntent != null) {
            setResult(RESULT_OK, mIntent);
        }
        finish();
    }

    private class AlbumGridAdapter extends ArrayAdapter<AlbumBucket> {
        private Context mContext;
        private ImageLoader imageLoader;

        public AlbumGridAdapter(Context context, int layoutResourceId,
                                List<AlbumBucket> data) {
            super(context, layoutResourceId, data);
            mContext = context;

            // Images are cached on disk, scaled exactly to the target view, and decoded as
            // RGB_565, which uses two bytes per pixel instead of four.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    getBaseContext()).defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache()).build();

            // Sets up the shared ImageLoader singleton with a weak-reference memory cache, which
            // lets the garbage collector drop cached bitmaps when memory runs low.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final ViewHolder holder;

            // A row is inflated only when none is recycled; the holder stored in its tag saves
            // view lookups on reuse.
            if (row == null) {
                LayoutInflater inflater = ((AppCompatActivity) mContext)
                        .getLayoutInflater();
                row = inflater.inflate(R.layout.album_gallery_item, parent, false);
                holder = new ViewHolder();
                holder.tvAlbumName = (TextView) row
                        .findViewById(R.id.tvAlbumName);
                holder.imgQueue = (ImageView) row.findViewById(R.id.imgQueue);
                row.setTag(holder);

            } else {

                holder = (ViewHolder) row.getTag();
            }
            try {
                AlbumBucket bucket = getItem(position);

                imageLoader.displayImage("file://"
                                + bucket.getLastBucketImageUrl(), holder.imgQueue,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Shows the placeholder while loading, so a recycled row does not
                                // keep showing the previous album's thumbnail.
                                holder.imgQueue
                                        .setImageResource(R.drawable.no_image);
                                super.onLoadingStarted(imageUri, view);
                            }
                        });
                holder.tvAlbumName.setText(bucket.getBucketName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return row;
        }

        public class ViewHolder {
            TextView tvAlbumName;
            ImageView imgQueue;
        }
    }
}
