/*
 * Exercises the picture board, a single post with its comments, and the update prompt, against a
 * comment service reached through the CyanSdk singleton. The Gallery provider answers media
 * queries with the path of a small PNG made in setUp, so picking a picture yields a real file to
 * upload. comment() posts from outside the screens, so refreshing and paging can be tested. pull()
 * sends a drag gesture to a pull-to-refresh list.
 */
package com.telriro.funtion;

import static com.telriro.TestSupport.await;
import static com.telriro.dqmrsc.UserTest.setLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.telriro.adapter.Constants;
import com.telriro.picdis.ImagePagerActivity;
import com.xmz.wq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	/** The gallery: every picture is the file picked last. */
	public static class Gallery extends ContentProvider {
		/**
		 * The path returned for every query; setting it to null makes the next pick yield a row
		 * with no file path.
		 */
		static String picked;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the uri, projection and selection: every query returns one row whose only
			// column, DATA, holds picked.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri reports a PNG type.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported, so insert, delete and update change nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Each test posts as a logged-in user with uid "51" and no avatar.
		setLogin("画家", "51", "");
		File picture = File.createTempFile("pic", ".png");
		// The image is 6 by 5, and that size identifies it later when the board shows the uploaded
		// picture.
		ImageIO.write(new BufferedImage(6, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
		Gallery.picked = picture.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Adds a comment to a topic as another screen of the app would. */
	private static void comment(String topic, final String text, final String attachUrl) throws Exception {
		// The topic must be loaded first to obtain its topic_id, so the comment is submitted from
		// inside the load's success callback.
		final CyanSdk sdk = CyanSdk.getInstance(RuntimeEnvironment.getApplication());
		// A one-element array lets the anonymous callback set the flag the wait below polls.
		final boolean[] done = { false };
		sdk.loadTopic(topic, " ", "title", null, 30, 1, null, 0, 0, new CyanRequestListener<TopicLoadResp>() {
			public void onRequestSucceeded(TopicLoadResp data) {
				try {
					sdk.submitComment(data.topic_id, text, 0, attachUrl, 43, 0, "", new CyanRequestListener<SubmitResp>() {
						public void onRequestSucceeded(SubmitResp resp) {
							done[0] = true;
						}

						public void onRequestFailed(CyanException e) {
						}
					});
				} catch (CyanException e) {
					throw new AssertionError(e);
				}
			}

			// Failures are ignored, so a failed load or submit leaves the flag false and the wait
			// below never sees it set.
			public void onRequestFailed(CyanException e) {
			}
		});
		await(() -> done[0]);
	}

	private static void pull(View view, float fromY, float toY) {
		// All events share one down time and are 10 ms apart: a down, a move to the midpoint, a
		// move to the end, then an up. Dragging from 10 to 600 pulls downward and refreshes from
		// the top; dragging from 600 to 10 pulls upward and loads more at the bottom.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void boardPostsAPictureOpensThePostAndReloadsWhenPulled() throws Exception {
		Funtion_Comment_list board = Robolectric.buildActivity(Funtion_Comment_list.class).setup().get();
		final PullToRefreshListView pullList = (PullToRefreshListView) board.findViewById(R.id.htmllistshow);
		final ListView list = pullList.getRefreshableView();
		// The list adapter is set only after the first load, so its count is recorded once the
		// adapter exists.
		await(() -> list.getAdapter() != null);
		final int before = list.getAdapter().getCount();

		board.findViewById(R.id.pic2).performClick();
		// Tapping the picture slot before anything is picked starts no activity.
		assertNull(shadowOf(board).getNextStartedActivity());
		((EditText) board.findViewById(R.id.edit)).setText("第一张图");
		board.findViewById(R.id.send).performClick();
		board.findViewById(R.id.refresh).performClick();
		// This refresh button starts an ACTION_PICK intent instead of reloading the list.
		Intent pick = shadowOf(board).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(board).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// Draining the looper lets the picked picture reach the slot, which then becomes visible.
		shadowOf(board.getMainLooper()).idle();
		assertEquals(View.VISIBLE, board.findViewById(R.id.pic2).getVisibility());
		board.findViewById(R.id.send).performClick();
		// Sending the post with its picture adds exactly one entry to the list.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == before + 1);

		list.performItemClick(null, 0, 0);
		Intent post = shadowOf(board).getNextStartedActivity();
		assertEquals(Funtion_Comment_Content_list.class.getName(), post.getComponent().getClassName());
		assertEquals("第一张图", post.getStringExtra("content"));
		assertEquals("画家", post.getStringExtra("name"));
		// The image extra is the URL of the upload on the local server.
		assertTrue(post.getStringExtra("image").startsWith("http://127.0.0.1:"));
		await(() -> {
			Drawable shown = ((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable();
			Bitmap bitmap = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : null;
			// The list row must eventually show the uploaded picture, recognised by its 6 by 5
			// size.
			return bitmap != null && bitmap.getWidth() == 6 && bitmap.getHeight() == 5;
		});
		list.getAdapter().getView(0, null, list).findViewById(R.id.image).performClick();
		assertEquals(ImagePagerActivity.class.getName(),
				shadowOf(board).getNextStartedActivity().getComponent().getClassName());

		// One post with an attachment and one without are added outside the board; a downward pull
		// then reloads the list and shows both.
		comment("nk.funtion.gwd.new", "别人的图", "file:///other.png");
		comment("nk.funtion.gwd.new", "只有文字", null);
		pull(pullList, 10, 600);
		await(() -> list.getAdapter().getCount() == before + 3);

		// With no file path returned for the pick, the test checks only that handling the result
		// does not throw.
		Gallery.picked = null;
		board.findViewById(R.id.refresh).performClick();
		shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/2")));
	}

	@Test
	public void postShowsItsHeaderCommentsAndNextPage() throws Exception {
		// Posts thirty-one comments, one more than a page of thirty.
		for (int i = 0; i < 31; i++) {
			comment("test.post", "评论" + i, null);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Funtion_Comment_Content_list.class)
				.putExtra("key", "test.post").putExtra("name", "阿强").putExtra("content", "看图")
				.putExtra("image", "http://127.0.0.1/a.png@gwd@http://127.0.0.1/b.png").putExtra("nameimage", "");
		Funtion_Comment_Content_list post = Robolectric.buildActivity(Funtion_Comment_Content_list.class, intent)
				.setup().get();
		final PullToRefreshListView pullList = (PullToRefreshListView) post.findViewById(R.id.listview);
		final ListView list = pullList.getRefreshableView();
		assertEquals("阿强", ((TextView) post.findViewById(R.id.name)).getText().toString());
		assertEquals("看图", ((TextView) post.findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, post.findViewById(R.id.imagecontent2).getVisibility());
		// The list holds the post header plus the first page of thirty comments.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 30);

		// Sending with an empty field adds nothing.
		post.findViewById(R.id.send).performClick();
		((EditText) post.findViewById(R.id.edit)).setText("好图");
		post.findViewById(R.id.send).performClick();
		// The new comment appears first after the header while the count stays at 1 + 30, so the
		// list still holds a single page.
		await(() -> list.getAdapter().getCount() == 1 + 30
				&& ((Comment) list.getAdapter().getItem(1)).content.equals("好图"));

		// Scrolling to the last row makes an upward pull load the next page; 32 comments now
		// exist, so 1 + 32 rows follow.
		list.setSelection(list.getCount() - 1);
		shadowOf(post.getMainLooper()).idle();
		pull(pullList, 600, 10);
		await(() -> list.getAdapter().getCount() == 1 + 32);
	}

	@Test
	public void updateOpensTheDownloadOrCloses() {
		update_app update = Robolectric.buildActivity(update_app.class).setup().get();
		// The update button starts the download screen with the app download URL; a second, fresh
		// instance checks that the close button finishes the screen.
		update.findViewById(R.id.update).performClick();
		Intent download = shadowOf(update).getNextStartedActivity();
		assertEquals(DLoad_Game.class.getName(), download.getComponent().getClassName());
		assertEquals(Constants.APP_DOWNLOAD, download.getStringExtra("url"));
		update = Robolectric.buildActivity(update_app.class).setup().get();
		update.findViewById(R.id.close).performClick();
		assertTrue(update.isFinishing());
	}
}
