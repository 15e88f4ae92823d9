/*
 * Builds a news-feed post that holds one product with three images, shows
 * ImagePreviewDialogFragment for it at image index 2 inside a bare host activity, and checks the
 * pager size, the current page, the caption and how a page image handles horizontal scrolling. The
 * main looper is idled after show() so that the fragment transaction has committed before the
 * dialog's views are looked up.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.at.textileduniya.models.NewsFeedItemList;
import com.at.textileduniya.models.PortfolioImage;
import com.at.textileduniya.models.PortfolioItemList;
import com.at.textileduniya.widget.ExtendedViewPager;
import com.at.textileduniya.widget.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A tapped thumbnail opens the preview on that image of the item, news feed posts included.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewDialogFragmentTest {

    /**
     * AppCompatActivity requires a Theme.AppCompat theme, and it has to be set before
     * super.onCreate builds the window.
     */
    public static class TestActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void newsPostOpensAtTheTappedImageOfItsProduct() {
        ArrayList<PortfolioImage> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            images.add(new PortfolioImage(i, "http://www.fabric-market.example/ProductImages/full" + i + ".jpg", "D-" + i, "thumb" + i));
        }
        ArrayList<PortfolioItemList> products = new ArrayList<>();
        products.add(new PortfolioItemList(1, "3", "Saree", "", images, false, 0, 1, "Mills", ""));
        NewsFeedItemList post = new NewsFeedItemList(1, 1, 2, 3, "", "", "Co", "", 4, true, products, 0, false, 0);

        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Index 2 is the third and last image, so the pager must open on its last page.
        ImagePreviewDialogFragment.newInstance(post, 2).show(activity.getSupportFragmentManager(), "");
        // show() only queues the fragment transaction; idling the main looper runs it so
        // findFragmentByTag and getView return the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        ImagePreviewDialogFragment dialog = (ImagePreviewDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ExtendedViewPager pager = (ExtendedViewPager) dialog.getView().findViewById(R.id.vpImages);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // The caption joins the design number with two spaces and "(position/count)": index 2
        // becomes "(3/3)".
        assertEquals("D-2  (3/3)", ((TextView) dialog.getView().findViewById(R.id.tvDesignNo)).getText().toString());

        // An image that is not zoomed leaves the swipe to the pager.
        TouchImageView page = (TouchImageView) pager.getChildAt(0);
        // A large bitmap at base zoom must report no horizontal scroll either way, so the
        // ExtendedViewPager, not the image, takes the swipe.
        page.setImageBitmap(android.graphics.Bitmap.createBitmap(2000, 1000, android.graphics.Bitmap.Config.ARGB_8888));
        assertFalse(page.canScrollHorizontally(1) || page.canScrollHorizontally(-1));
    }
}
