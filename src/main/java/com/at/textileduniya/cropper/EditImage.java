package com.at.textileduniya.cropper;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.at.textileduniya.R;
import com.at.textileduniya.components.commons.ComponentAttachmentNameDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The images of one album (extra "bucketId"), picked by tapping. Single pick (Action.ACTION_PICK)
 * returns the tapped file as "single_path". Multi pick (extra Action.TAG = "1", from AlbumActivity)
 * asks a design name, unique among "name", for each image picked; Done returns "all_path" (the
 * picked files) and "name" (the names received for kept images first, then one per picked file,
 * in the same order). The image loader is set up by AlbumActivity.
 */
public class EditImage extends AppCompatActivity implements AdapterView.OnItemClickListener,
		ComponentAttachmentNameDialog.onAttachmentNameDialogActionListener {

	private GridView gridGallery;
	private GalleryAdapter adapter;
	private boolean multiPick;
	// Picked files, and all names (kept images first, then one per picked file); the adapter
	// changes both in step.
	private ArrayList<String> selectedPaths = new ArrayList<String>(), names = new ArrayList<String>();
	private int namesAtStart, totalAvailable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_image);
		multiPick = Action.TAG1.equals(getIntent().getStringExtra(Action.TAG));
		if (multiPick) {
			selectedPaths.addAll(getIntent().getStringArrayListExtra("path"));
			names.addAll(getIntent().getStringArrayListExtra("name"));
			namesAtStart = names.size();
			totalAvailable = getIntent().getIntExtra(Action.TOTAL_AVAILABLE_IMAGES, 0);
		}

		gridGallery = (GridView) findViewById(R.id.gridGallery);
		adapter = new GalleryAdapter(this, ImageLoader.getInstance(), selectedPaths, names);
		adapter.setMultiplePick(multiPick);
		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(this);
		adapter.addAll(getGalleryPhotos(getIntent().getIntExtra("bucketId", 0)));

		Button btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setVisibility(multiPick ? View.VISIBLE : View.GONE);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("all_path", selectedPaths.toArray(new String[selectedPaths.size()]));
				data.putExtra("name", names.toArray(new String[names.size()]));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/** The album's images, newest first; files picked before come marked, with their names. */
	private ArrayList<CustomGallery> getGalleryPhotos(int bucketId) {
		ArrayList<CustomGallery> photos = new ArrayList<CustomGallery>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.ImageColumns.DATA},
				MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
				new String[]{String.valueOf(bucketId)},
				MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CustomGallery item = new CustomGallery();
				item.sdcardPath = cursor.getString(0);
				int picked = selectedPaths.indexOf(item.sdcardPath);
				if (picked >= 0) {
					item.isSeleted = true;
					item.caption = names.get(names.size() - selectedPaths.size() + picked);
				}
				photos.add(item);
			}
			cursor.close();
		}
		return photos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CustomGallery item = adapter.getItem(position);
		if (!multiPick) {
			setResult(RESULT_OK, new Intent().putExtra("single_path", item.sdcardPath));
			finish();
		} else if (item.isSeleted) {
			adapter.changeSelection(view, position);
		} else if (names.size() - namesAtStart >= totalAvailable) {
			Toast.makeText(this, "No more images can be added", Toast.LENGTH_SHORT).show();
		} else {
			// The name dialog rejects a name already in the list; the answer comes back with the
			// position as request id.
			Bundle extras = new Bundle();
			extras.putStringArrayList("display_name", new ArrayList<String>(names));
			ComponentAttachmentNameDialog.newInstance(true, position, extras, null, null, null)
					.show(getSupportFragmentManager(), "attachment_name");
		}
	}

	@Override
	public void onAttachmentNamePostiveButtonClicked(int mRequestId, Bundle mExtras, String filename) {
		adapter.getItem(mRequestId).caption = filename;
		adapter.changeSelection(gridGallery.getChildAt(mRequestId - gridGallery.getFirstVisiblePosition()), mRequestId);
	}

	@Override
	public void onAttachmentNameNegativeButtonClicked(int mRequestId, Bundle mExtras) {
	}
}
