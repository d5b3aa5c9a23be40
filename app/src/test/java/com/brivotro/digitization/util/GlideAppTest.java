/*
 * Loads a PNG copied from the app's resources into an ImageView through the generated GlideApp
 * request builder, then waits for the drawable to arrive.
 */
package com.brivotro.digitization.util;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivotro.digitization.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {

    @Test
    public void glideRequestsLoadAFileIntoAView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "bg.png");
        // The source path is relative to the module directory the tests run in.
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/bg.png"), picture.toPath());
        ImageView view = new ImageView(activity);
        // Fixed 64 by 36 layout params give Glide a target size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 36));

        GlideRequests requests = GlideApp.with(activity);
        requests.load(picture).into(view);
        // The load finishes asynchronously, so the test polls for the drawable.
        TestBackend.await(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());
    }
}
