/*
 * Runs the DLoad_Game activity under Robolectric against a file served by the test's own helper,
 * then checks the file it saves and the screen it opens next. download starts the activity with
 * the url as an intent extra. Each test waits on the text of the state label before asserting, so
 * the checks run only once the activity has reported how the download ended. setUp calls
 * keepExternalStorage before every test so that the saved file can be read back.
 */
package com.telriro.funtion;

import static com.telriro.TestSupport.await;
import static com.telriro.TestSupport.keepExternalStorage;
import static com.telriro.TestSupport.serve;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.xmz.wq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Before
	public void setUp() throws Exception {
		keepExternalStorage();
	}

	private static DLoad_Game download(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLoad_Game.class).putExtra("url", url);
		// The url travels as the "url" extra, and setup() takes the activity through create, start
		// and resume, so the download begins before the test gets the activity back.
		return Robolectric.buildActivity(DLoad_Game.class, intent).setup().get();
	}

	@Test
	public void downloadsIntoTheApkFolderThenAsksToInstall() throws Exception {
		// The body is 20000 bytes and its last byte is 7, so a copy that is cut short or left all
		// zeros fails the byte comparison below.
		byte[] apk = new byte[20000];
		apk[19999] = 7;
		final DLoad_Game activity = download(serve("/games/game.apk", apk, "application/octet-stream"));
		final TextView state = (TextView) activity.findViewById(R.id.state);
		await(() -> state.getText().toString().equals("下载完成"));
		// The test expects the file under GDTDOWNLOAD/apk on external storage, named by the last
		// path segment of the url (game.apk).
		File file = new File(Environment.getExternalStorageDirectory(), "GDTDOWNLOAD/apk/game.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		// When the download finishes the activity should open an installer: a view intent of the
		// package-archive type whose uri comes from the app's file provider rather than a plain
		// file uri.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("com.xmz.wq.fileprovider", install.getData().getAuthority());
	}

	@Test
	public void aFailedDownloadSaysWhy() throws Exception {
		// Only game.apk is served, and the activity is then sent to none.apk on the same server,
		// so the request gets a 404 and the label must show that status.
		String url = serve("/games/game.apk", new byte[1], "application/octet-stream");
		final TextView state = (TextView) download(url.replace("game.apk", "none.apk")).findViewById(R.id.state);
		await(() -> state.getText().toString().equals("下载失败：HTTP 404"));
	}
}
