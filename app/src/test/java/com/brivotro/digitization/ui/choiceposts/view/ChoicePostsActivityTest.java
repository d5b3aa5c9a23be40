/*
 * Drives the post picker against the stub backend, which setUp starts and points the app at, so
 * the setup must run before any picker opens. Each test opens the picker with an intent carrying
 * the post ids already chosen and waits until the list holds four rows. It reads each row's check
 * mark from the drawable resource of its icon, then presses the title's back button and inspects
 * the result the picker sets.
 */
package com.brivotro.digitization.ui.choiceposts.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.brivotro.digitization.R;
import com.brivotro.digitization.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChoicePostsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The picker as the course form opens it, with the posts already chosen. */
    private static ChoicePostsActivity open(String postId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicePostsActivity.class)
                .putExtra("business", "1").putExtra("postId", postId);
        ChoicePostsActivity posts = Robolectric.buildActivity(ChoicePostsActivity.class, intent).setup().get();
        // The list fills asynchronously from the stub server, so the wait keeps running the main
        // looper until all four rows are there; rows read earlier would be missing.
        TestBackend.await(() -> posts.lv_choice.getAdapter().getCount() == 4);
        return posts;
    }

    private static int mark(ChoicePostsActivity posts, int row) {
        // getView with a null convertView builds a fresh row, so the mark reflects the adapter's
        // current state rather than a recycled view.
        ImageView check = posts.lv_choice.getAdapter().getView(row, null, posts.lv_choice).findViewById(R.id.iv_check);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chosenPostsStartCheckedTapsToggleAndBackReturnsThem() throws Exception {
        ChoicePostsActivity posts = open("2,4");
        assertEquals(R.mipmap.icon_notcheck, mark(posts, 0));
        assertEquals(R.mipmap.icon_check, mark(posts, 1));
        assertEquals(R.mipmap.icon_check, mark(posts, 3));
        // With "2,4" rows 1 and 3 start checked, so row i carries post i+1 here; tapping row 1
        // unchecks post 2 and tapping row 0 checks post 1, leaving 1 and 4 in list order.
        posts.lv_choice.performItemClick(null, 1, 1);
        posts.lv_choice.performItemClick(null, 0, 0);
        posts._title_back.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(posts).getResultCode());
        Intent result = shadowOf(posts).getResultIntent();
        assertEquals("1,4|店长,保安", result.getStringExtra("id") + "|" + result.getStringExtra("name"));
    }

    @Test
    public void backWithNothingCheckedSetsNoResult() throws Exception {
        // Back with no row checked finishes the picker but leaves the result at RESULT_CANCELED
        // with no intent.
        ChoicePostsActivity posts = open("");
        posts._title_back.performClick();
        assertTrue(posts.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(posts).getResultCode());
        assertNull(shadowOf(posts).getResultIntent());
    }
}
