/*
 * Runs one community flow end to end against the backend rule. A logged-in user posts a photo, the
 * board lists it, the detail screen opens it, and a comment and a like reach the backend. Each
 * activity is built with Robolectric, and background work is drained with backend.runServices and
 * Host.idleUntil. The last checks read the backend directly through backend.call and compare it
 * with the detail screen's state.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.BackendRule;
import com.obvaza.Host;
import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.dialog.CommentDialogFragment;
import com.obvaza.model.LookupItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObvaZaApplication.class)
public class CommunityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void postedPhotoIsListedOpenedCommentedAndLiked() throws Exception {
        // logIn creates the account on the backend and stores it in the user prefs, so the post is
        // made as ann.
        backend.logIn("ann", "secret", "ann@example.org");
        HallOfFamePostActivity post = Robolectric.buildActivity(HallOfFamePostActivity.class).setup().get();
        post.titleInput.setText("My car");
        post.descriptionInput.setText("Freshly washed");
        // An 8 by 8 bitmap, transparent as created, fills the photo preview.
        post.photoPreview.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        post.findViewById(R.id.button_post).performClick();
        Host.idleUntil(post::isFinishing);
        // idleUntil ends without failing on timeout, so this assertion is what fails if the post
        // never finishes.
        assertTrue(post.isFinishing());

        CommunityActivity board = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        backend.runServices();
        // runServices runs the IntentServices the board started; the wait then covers their
        // results reaching the adapter.
        Host.idleUntil(() -> board.adapter.getCount() > 0);
        assertEquals(1, board.adapter.getCount());
        // The card fills in its title, poster and photo once comm_images/<id>.meta and .pstr are stored.
        Host.idleUntil(() -> card(board) != null && "My car".equals(cardTitle(board)) && cardPhoto(board).getScaleType() == ImageView.ScaleType.CENTER_CROP);
        assertEquals("My car", cardTitle(board));
        assertEquals("ann", ((TextView) card(board).findViewById(R.id.text_user_name)).getText().toString());
        assertEquals(ImageView.ScaleType.CENTER_CROP, cardPhoto(board).getScaleType());

        // Calls the item handler directly for position 0 with no parent or view, then builds the
        // detail activity from the intent it started.
        board.onItemClick(null, null, 0, 0);
        Intent open = shadowOf(board).getNextStartedActivity();
        HallOfFameDetailActivity detail = Robolectric.buildActivity(HallOfFameDetailActivity.class, open).setup().get();
        backend.runServices();
        // The id of the first listed item must match the entry the detail screen loaded, and the
        // entry's code holds the post title.
        int id = ((LookupItem) board.adapter.getItem(0)).getId();
        assertEquals(id, detail.entry.getId());
        assertEquals("My car", detail.entry.getCode());

        detail.findViewById(R.id.button_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = detail.getSupportFragmentManager().findFragmentByTag(CommentDialogFragment.TAG);
        ((EditText) dialog.getView().findViewById(R.id.comment_edit)).setText("Nice wheels");
        dialog.getView().findViewById(R.id.ok_button).performClick();
        detail.findViewById(R.id.button_like).performClick();
        backend.runServices();

        String comments = backend.call("getcarphotocomments", Map.of(), "{\"CPT_id\":" + id + "}");
        // The stored comment has its space written as '+'; the backend answer doubles as the
        // failure message.
        assertTrue(comments, comments.contains("Nice+wheels"));
        String posts = backend.call("getcommunitymeta", Map.of(), "{}");
        assertTrue(posts, posts.contains("\"lc\":1"));
        assertEquals(2, ((ListView) detail.findViewById(R.id.comment_list)).getCount());
        assertEquals(1, detail.entry.getEndYear());
    }

    private static View card(CommunityActivity board) {
        // First child of the list, which is the row for position 0 while the list is unscrolled.
        // It is null before the first layout, which is why the wait above checks for null.
        return ((ViewGroup) board.findViewById(R.id.auto_listView1)).getChildAt(0);
    }

    private static String cardTitle(CommunityActivity board) {
        return ((TextView) card(board).findViewById(R.id.text_review_title)).getText().toString();
    }

    private static ImageView cardPhoto(CommunityActivity board) {
        return (ImageView) card(board).findViewById(R.id.image_photo);
    }
}
