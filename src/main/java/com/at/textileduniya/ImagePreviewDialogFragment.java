/*
 * Shows an item's images in a full-screen pager dialog. The factory methods put the image list and
 * the start index into the arguments. onCreateView builds one TouchImageView page per image
 * through AQuery and keeps the design-no caption in step with the selected page. onStart stretches
 * the window.
 */
package com.at.textileduniya;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.models.NewsFeedItemList;
import com.at.textileduniya.models.PortfolioImage;
import com.at.textileduniya.models.PortfolioItemList;
import com.at.textileduniya.widget.ExtendedViewPager;
import com.at.textileduniya.widget.TouchImageView;

import java.util.ArrayList;

/**
 * Full-size pages of an item's images, opened at the tapped one, with its design no below; a
 * pinch zooms a page. Only the image list goes into the arguments (the items unparcel their lists
 * with the boot class loader), so the dialog survives re-creation.
 */
public class ImagePreviewDialogFragment extends DialogFragment {

	/** A news feed product post shows the images of its first product. */
	public static ImagePreviewDialogFragment newInstance(NewsFeedItemList item, int index) {
		// Precondition: the post has at least one product; get(0) throws on an empty list.
		return newInstance(item.getNewsProductItem().get(0), index);
	}

	public static ImagePreviewDialogFragment newInstance(PortfolioItemList item, int index) {
		Bundle args = new Bundle();
		args.putParcelableArrayList("images", item.getImages());
		args.putInt("index", index);
		ImagePreviewDialogFragment fragment = new ImagePreviewDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.diafrag_image_preview, container, false);
		final ArrayList<PortfolioImage> images = getArguments().getParcelableArrayList("images");
		final TextView tvDesignNo = (TextView) view.findViewById(R.id.tvDesignNo);
		final AQuery aq = new AQuery(getActivity());

		ExtendedViewPager vpImages = (ExtendedViewPager) view.findViewById(R.id.vpImages);
		vpImages.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TouchImageView page = new TouchImageView(container.getContext());
				// AQuery's two true flags keep the bitmap in its memory and file caches, so paging
				// back does not fetch it again.
				aq.id(page).image(images.get(position).getImagePath(), true, true);
				container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The pager keeps only pages near the current one; a page leaving that range is
				// removed here and rebuilt by instantiateItem when needed.
				container.removeView((View) object);
			}
		});
		vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvDesignNo.setText(caption(images, position));
			}
		});
		int index = getArguments().getInt("index");
		// false jumps straight to the tapped image without a scroll animation.
		vpImages.setCurrentItem(index, false);
		// The caption is set directly because opening at index 0 fires no page change.
		tvDesignNo.setText(caption(images, index));

		view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	/** E.g. "D-12  (2/5)". */
	private static String caption(ArrayList<PortfolioImage> images, int position) {
		// Position is 0-based, so the first of five images reads "(1/5)".
		return images.get(position).getDesignNo() + "  (" + (position + 1) + "/" + images.size() + ")";
	}

	@Override
	public void onStart() {
		super.onStart();
		// Whole screen, as ComponentPortfolioVisibleCompanyType sizes its window.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// MATCH_PARENT on both sides plus a transparent background lets the pages fill the screen;
		// this is done in onStart, when the dialog's window is about to show.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}
}
