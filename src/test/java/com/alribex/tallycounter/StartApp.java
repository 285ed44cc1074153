/*
 * Renders the launcher screen into an offscreen bitmap. Native graphics mode lets View.draw
 * produce real pixels, and the 320dp square qualifier sets the decor view's size, which in turn
 * sets the bitmap's size.
 */
package com.alribex.tallycounter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: launches the app as the watch's launcher does, prints the texts on its
 * screen and saves a screenshot as target/start.png. Run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h320dp")
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Activity menu = new Watch().launch();
        View screen = menu.getWindow().getDecorView();
        for (String text : Watch.texts(menu))
        {
            System.out.println(text);
        }

        // Width and height come from the laid-out decor view; a zero size would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
