/*
 * Covers the user page of the main screen and the screens it leads to: login, renaming, boards,
 * replies, downloads, cache clearing, avatar upload, and the reply format of the comment list. The
 * single login_user row is shared state: setLogin writes it before a screen opens and login reads
 * it back afterwards, so each test decides who is logged in. keepExternalStorage runs before every
 * test.
 */
package com.telriro.dqmrsc;

import static com.telriro.TestSupport.await;
import static com.telriro.TestSupport.keepExternalStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.telriro.funtion.DLoad_Game;
import com.telriro.funtion.LoginActivity;
import com.sohu.cyan.android.sdk.activity.RepliesActivity;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.xmz.wq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

	@Before
	public void setUp() throws Exception {
		keepExternalStorage();
	}

	/**
	 * The UPDATE has no WHERE clause, so it rewrites every row; with the single row created on
	 * first open, that row is the current login. Passing null stores SQL NULL, which the screens
	 * treat differently from an empty string.
	 */
	public static void setLogin(String name, String uid, String url) {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.openDatabase();
		db.getDatabase().execSQL("UPDATE login_user SET name = ?, uid = ?, url = ?",
				new Object[] { name, uid, url });
		db.closeDatabase();
	}

	/**
	 * Reads one column of the first login_user row; the cursor is moved only once, so this relies
	 * on that row existing.
	 */
	static String login(String column) {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.openDatabase();
		Cursor cursor = db.getDatabase().rawQuery("select * from login_user", null);
		cursor.moveToNext();
		String value = cursor.getString(cursor.getColumnIndex(column));
		db.closeDatabase();
		return value;
	}

	/**
	 * Opens the main screen and taps the user tab, draining the looper so that the fragment switch
	 * has happened before the test looks at its views.
	 */
	private static MainActivity openUserPage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tab_user).performClick();
		shadowOf(activity.getMainLooper()).idle();
		return activity;
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void nobodyLoggedInOpensLoginWhichSetsTheRow() {
		MainActivity main = openUserPage();
		Intent login = next(main);
		// Other activities may be started first, so intents are skipped until the login screen
		// appears; if it never does, the loop ends on null and the next assertion fails.
		while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
			login = next(main);
		}
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		main.findViewById(R.id.replies).performClick();
		// While nobody is logged in, the replies button only shows a toast.
		assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		activity.findViewById(R.id.login).performClick();
		// An empty nickname keeps the screen open and shows a toast.
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		((EditText) activity.findViewById(R.id.nickname)).setText("小明");
		activity.findViewById(R.id.login).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("小明", login("name"));
		// A new login receives a generated numeric uid of at least six digits.
		assertTrue(login("uid").matches("\\d{6,}"));

		// When a uid is already stored, logging in again replaces the name but keeps uid "77".
		setLogin("小明", "77", "");
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.nickname)).setText("大明");
		activity.findViewById(R.id.login).performClick();
		assertEquals("77", login("uid"));
		assertEquals("大明", login("name"));
	}

	@Test
	public void loggedInUserRenamesAndOpensBoardsRepliesAndDownloads() throws Exception {
		setLogin("小红", "42", "http://127.0.0.1/avatar.png");
		MainActivity main = openUserPage();
		EditText name = (EditText) main.findViewById(R.id.usertxt);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("小红", name.getText().toString());

		name.setText("");
		main.findViewById(R.id.userset).performClick();
		assertEquals("用户名不能为空~", ShadowToast.getTextOfLatestToast());
		// Sixteen characters are rejected as too long, while the three-character name that follows
		// is accepted.
		name.setText("一二三四五六七八九十一二三四五六");
		main.findViewById(R.id.userset).performClick();
		assertEquals("用户名太长了", ShadowToast.getTextOfLatestToast());
		name.setText("新名字");
		main.findViewById(R.id.userset).performClick();
		assertEquals("新名字", login("name"));

		main.findViewById(R.id.replies).performClick();
		assertEquals(RepliesActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.ssnxws).performClick();
		Intent board = next(main);
		assertEquals(Cy_Activity_commentList.class.getName(), board.getComponent().getClassName());
		// The board key is the package name followed by the button's id name.
		assertEquals("com.xmz.wq.ssnxws", board.getStringExtra("key"));
		assertEquals("user", board.getStringExtra("type"));
		main.findViewById(R.id.download2).performClick();
		Intent download = next(main);
		assertEquals(DLoad_Game.class.getName(), download.getComponent().getClassName());
		assertEquals(Constants.GAME_DOWNLOAD2, download.getStringExtra("url"));

		// The clear button must delete files under GDTDOWNLOAD/apk in external storage.
		File apk = new File(Environment.getExternalStorageDirectory(), "GDTDOWNLOAD/apk/old.apk");
		apk.getParentFile().mkdirs();
		new FileOutputStream(apk).close();
		main.findViewById(R.id.clear).performClick();
		assertFalse(apk.exists());
		assertEquals("清理成功~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userWithoutAvatarUrlGetsTheHintAndTheAvatarButtonShowsTheName() {
		// A null avatar URL makes the guest hint toast appear when the page opens.
		setLogin("小绿", "45", null);
		MainActivity main = openUserPage();
		assertEquals("游客留言后会自动登陆哦~去聊聊天吧", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.userimg).performClick();
		// Tapping the avatar leaves the stored name in the name field.
		assertEquals("小绿", ((EditText) main.findViewById(R.id.usertxt)).getText().toString());
	}

	@Test
	public void avatarIsPickedCroppedUploadedAndStored() throws Exception {
		setLogin("小红", "43", "");
		MainActivity main = openUserPage();
		main.findViewById(R.id.image).performClick();
		Intent pick = next(main);
		// The pick request targets external images; returning a media URI then starts a crop whose
		// output file lies in a temp directory.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = next(main);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(cropped.getPath().contains("/temp/"));
		// The test acts as the crop app, writing a 4 by 4 PNG to the requested output before it
		// reports success.
		FileOutputStream out = new FileOutputStream(cropped);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		await(() -> "后台更新成功~".equals(ShadowToast.getTextOfLatestToast()));
		// After the upload, the stored avatar URL points at the local test server.
		assertTrue(login("url").startsWith("http://127.0.0.1:"));
	}

	@Test
	public void commentListSendsAndRepliesInTheReplyFormat() throws Exception {
		setLogin("小红", "44", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cy_Activity_commentList.class)
				.putExtra("key", "test.commentlist").putExtra("type", "web");
		Cy_Activity_commentList activity = Robolectric.buildActivity(Cy_Activity_commentList.class, intent)
				.setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.cylist);
		EditText edit = (EditText) activity.findViewById(R.id.edit);
		// Sending with an empty field only shows a toast.
		activity.findViewById(R.id.send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

		edit.setText("你好");
		activity.findViewById(R.id.send).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		Comment first = (Comment) list.getAdapter().getItem(0);
		// Tapping the first comment makes the next send a reply to it.
		list.performItemClick(null, 0, 0);
		edit.setText("同意");
		activity.findViewById(R.id.send).performClick();
		await(() -> list.getAdapter().getCount() == 2);
		Comment reply = (Comment) list.getAdapter().getItem(0);
		// A reply's body joins the replier's name, the quoted original and the answer with
		// "@xmz@", in that order; its reply_id points at the comment that was tapped.
		assertEquals("小红@xmz@你好@xmz@同意", reply.content);
		assertEquals(first.comment_id, reply.reply_id);
		View row = list.getAdapter().getView(0, null, list);
		String shown = ((TextView) row.findViewById(R.id.content)).getText().toString();
		// The row shows the quoted original in single quotes and ends with the answer.
		assertTrue(shown, shown.contains("'你好'") && shown.endsWith("同意"));
	}
}
