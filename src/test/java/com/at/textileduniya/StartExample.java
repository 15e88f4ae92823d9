package com.at.textileduniya;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import devicestub.ContactsProvider;
import devicestub.MediaStoreProvider;

/**
 * The start, not a test: does the host's part (the phone is Robolectric, the web service the
 * stand-in), launches SplashActivity, follows it to the screen it opens, prints that screen's
 * texts and saves it as target/start.png. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppDriver.start();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity first = AppDriver.next(splash, IntroActivity.class);
        View screen = first.getWindow().getDecorView();
        System.out.println("Screen: " + first.getClass().getSimpleName() + "\n" + AppDriver.texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }
}
