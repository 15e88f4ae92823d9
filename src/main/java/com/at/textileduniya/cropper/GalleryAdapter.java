/*
 * Backs a gallery grid. It holds CustomGallery items that addAll replaces as a whole, binds each
 * item to a recycled row whose thumbnail loads asynchronously from the item's file path, and keeps
 * a selection flag per item. changeSelection toggles one item and copies the change into the
 * caller's path and caption lists given at construction. selectAll, isAllSelected, isAnySelected
 * and getSelected work on the flags alone. Call setMultiplePick before rows are first inflated,
 * because the selection marker's visibility is fixed when a row is created.
 */
package com.at.textileduniya.cropper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.at.textileduniya.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	/**
	 * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById
	 * and changeSelection can reach the marker.
	 */
	public class ViewHolder {
		ImageView imgQueue;
		ImageView imgQueueMultiSelected;
	}

	private Context mContext;
	private LayoutInflater infalter;
	private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();
	ImageLoader imageLoader;
	/**
	 * Lists owned by the caller and kept in step with selection: changeSelection adds or removes
	 * the item's path here and its caption in mName.
	 */
	ArrayList<String> mSelectedImagePath;
	ArrayList<String> mName;

	private boolean isActionMultiplePick;

	public GalleryAdapter(Context c, ImageLoader imageLoader,
			ArrayList<String> mSelectedImagePath, ArrayList<String> mName) {
		infalter = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = c;
		this.imageLoader = imageLoader;
		this.mSelectedImagePath = mSelectedImagePath;
		this.mName = mName;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CustomGallery getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setMultiplePick(boolean isMultiplePick) {
		this.isActionMultiplePick = isMultiplePick;
	}

	public void selectAll(boolean selection) {
		// Only the flags change here; mSelectedImagePath and mName keep their current contents.
		for (int i = 0; i < data.size(); i++) {
			data.get(i).isSeleted = selection;
		}
		notifyDataSetChanged();
	}

	public boolean isAllSelected() {
		// Starts true, so an empty adapter counts as all selected, while isAnySelected returns
		// false for it.
		boolean isAllSelected = true;

		for (int i = 0; i < data.size(); i++) {
			if (!data.get(i).isSeleted) {
				isAllSelected = false;
				break;
			}
		}

		return isAllSelected;
	}

	public boolean isAnySelected() {
		boolean isAnySelected = false;

		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSeleted) {
				isAnySelected = true;
				break;
			}
		}

		return isAnySelected;
	}

	public ArrayList<CustomGallery> getSelected() {
		ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSeleted) {
				dataT.add(data.get(i));
			}
		}

		return dataT;
	}

	public void addAll(ArrayList<CustomGallery> files) {

		try {
			// Replaces rather than appends; if files is null, addAll throws, the catch swallows
			// it, and the list stays empty but the grid still refreshes.
			this.data.clear();
			this.data.addAll(files);

		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	/**
	 * v must be a row returned by getView, since its tag is cast to ViewHolder. Size is counted in
	 * whole kibibytes by integer division: 6,000,000 bytes gives 5859, which is over 5120, so a
	 * toast is shown and nothing changes. A missing file has length 0 and passes.
	 */
	public void changeSelection(View v, int position) {
		// Files larger than 5 MB cannot be selected
		if (((new File(data.get(position).sdcardPath)).length()) / 1024 > 5120) {
			Toast.makeText(mContext, mContext.getString(R.string.big_size),
					Toast.LENGTH_SHORT).show();
		} else {
			if (data.get(position).isSeleted) {
				data.get(position).isSeleted = false;
				// List.remove drops only the first equal entry, so a duplicated path or caption
				// loses one copy.
				mSelectedImagePath.remove(data.get(position).sdcardPath);
				mName.remove(data.get(position).caption);
			} else {
				data.get(position).isSeleted = true;
				mSelectedImagePath.add(data.get(position).sdcardPath);
				mName.add(data.get(position).caption);
			}

			((ViewHolder) v.getTag()).imgQueueMultiSelected
					.setSelected(data.get(position).isSeleted);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {

			// The marker's visibility is decided only here, for newly inflated rows; a recycled
			// row keeps the mode it was created in.
			convertView = infalter.inflate(R.layout.gallery_item, null);
			holder = new ViewHolder();

			holder.imgQueue = (ImageView) convertView
					.findViewById(R.id.imgQueue);
			holder.imgQueueMultiSelected = (ImageView) convertView
					.findViewById(R.id.imgQueueMultiSelected);

			if (isActionMultiplePick) {
				holder.imgQueueMultiSelected
						.setVisibility(convertView.VISIBLE);
			} else {
				holder.imgQueueMultiSelected.setVisibility(convertView.GONE);
			}
			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imgQueue.setTag(position);

		try {
			// The path becomes a file URI for the image loader; setting the placeholder when
			// loading starts stops a recycled view from showing the previous item's picture.
			imageLoader.displayImage("file://" + data.get(position).sdcardPath,
					holder.imgQueue, new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							holder.imgQueue
									.setImageResource(R.drawable.no_image);
							super.onLoadingStarted(imageUri, view);
						}
					});

			if (isActionMultiplePick) {

				holder.imgQueueMultiSelected
						.setSelected(data.get(position).isSeleted);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public void clearCache() {
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
	}

	/**
	 * Empties only the items; the caller's path and caption lists are left untouched.
	 */
	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

}
