/*
 * Stores a nickname in the local login_user row, keeping the uid there or creating one, then calls
 * signIn to set the comment service's account. Other screens call signIn with the same row. The
 * row is written before signIn, so screens that read it later see the same uid and name.
 */
package com.telriro.funtion;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telriro.adapter.Constants;
import com.telriro.adapter.DBManager;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.xmz.wq.R;

import java.util.Random;

/**
 * Login by nickname. The login_user row gets the name and a uid (its own when it has one, else a
 * guest id made as Funtion_Comment_list makes one), the comment service's account is set with
 * that uid, and the screen closes.
 */
public class LoginActivity extends Activity {

	EditText nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		nickname = (EditText) findViewById(R.id.nickname);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so a nickname of only spaces counts as empty.
				login(nickname.getText().toString().trim());
			}
		});
	}

	private void login(String name) {
		if (name.equals("")) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		DBManager dbHelper = new DBManager(this);
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getDatabase().rawQuery("select * from login_user", null);
		cursor.moveToNext();
		String uid = cursor.getString(cursor.getColumnIndex("uid"));
		String url = cursor.getString(cursor.getColumnIndex("url"));
		// An existing uid is kept across logins, so a rename stays on the same account; only a
		// null or empty uid is replaced.
		if (uid == null || uid.equals("")) {
			// nextInt(1000000000) gives 0 to 999999999, so the new uid lies from 100000 to
			// 1000099999.
			uid = (new Random().nextInt(1000000000) + 100000) + "";
		}
		cursor.close();
		// Without a WHERE clause every login_user row takes the name and uid.
		dbHelper.getDatabase().execSQL("UPDATE login_user SET name = ?, uid = ?",
				new Object[] { name, uid });
		dbHelper.closeDatabase();
		signIn(this, uid, name, url);
		finish();
	}

	/** Sets the comment service's account to the login_user row's uid, name and avatar url. */
	public static void signIn(Context context, String uid, String name, String url) {
		try {
			// Registration is tried on every call; if it throws, the exception is only printed and
			// the account is still set.
			CyanSdk.register(context, Constants.CY_APPID, Constants.CY_KEY, Constants.CY_URL,
					new Config());
		} catch (CyanException e) {
			e.printStackTrace();
		}
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.isv_refer_id = uid;
		accountInfo.nickname = name;
		accountInfo.img_url = url;
		// The outcome is only logged; signIn returns nothing, so callers go on without knowing it.
		CyanSdk.getInstance(context).setAccountInfo(accountInfo, new CallBack() {
			@Override
			public void success() {
				Log.i("login", "success");
			}

			@Override
			public void error(CyanException e) {
				Log.i("loginerror", e.error_msg);
			}
		});
	}
}
