/*
 * Fragment showing the stored user's profile. It reads the login_user row from the local database,
 * shows the avatar and name, and lets the user rename themselves, pick and crop a new avatar, open
 * comment lists and replies, and clear downloaded apk files. onCreateView caches the layout and
 * captures the host activity, onActivityCreated wires the buttons through that activity, and
 * onResume reloads name, uid and avatar url each time the fragment resumes. Changing the avatar
 * spans two activity results: a gallery pick starts a crop into a file, and the crop result
 * uploads that file through CyanSdk before saving the returned url. The fields name, uid, imgurl,
 * pathurl and imageUri carry state between these callbacks.
 */
package com.telriro.dqmrsc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.telriro.adapter.BitmapCache;
import com.telriro.adapter.Constants;
import com.telriro.adapter.CycommentAdapter;
import com.telriro.adapter.DBManager;
import com.telriro.adapter.MyImgScroll;
import com.telriro.funtion.CircleNetworkImage;
import com.telriro.funtion.DLoad_Game;
import com.telriro.funtion.LoginActivity;
import com.sohu.cyan.android.sdk.activity.RepliesActivity;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.AttachementResp;
import com.xmz.wq.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class User_Main extends Fragment {

    private View view;
    /**
     * Crop output size in pixels, read only by cropRawPhoto; the gallery flow in onActivityResult
     * passes 400 directly instead.
     */
    private static int output_X = 600;
    private static int output_Y = 600;
    public static final String PACKAGE_NAME = Constants.APP_PACKAGENAME;
    /**
     * Built from the platform data directory plus the package name; with a data directory of /data
     * this gives /data/data/<package>, which setImageToHeadView uses as its base folder.
     */
    public static final String PATH = "/data" + Environment.getDataDirectory().getAbsolutePath()
            + "/" + PACKAGE_NAME;
    private ImageView headImage = null;
    /**
     * Round network avatar view. It becomes visible together with usertxt and llsetuser, replacing
     * the userimg button, once a user with an avatar url is loaded.
     */
    CircleNetworkImage userurl;
    Button userimg;
    private List<View> listViews = null; // 图片组
    Button userchange;
    EditText usertxt;
    private Activity mActivity = null; // 当前上下文
    private MyImgScroll myPager;
    private LinearLayout ovalLayout; // 圆点图片
    /**
     * Relative path of the crop target under external storage, such as /temp/<millis>-image.jpg.
     * It is set when the gallery result arrives and read again when the crop result arrives, to
     * find the file to upload.
     */
    String pathurl;
    Button ssnxys;
    Button ssnxws;
    Button userset;
    Button clear;
    Button download;
    LinearLayout llsetuser;
    private CycommentAdapter adapter;
    Button replies;
    Button download2;
    Button download3;
    private String topicId = "com.xmz.wq.topic";
    private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
    List<Comment> cydata = new ArrayList<Comment>();
    long cytopicid = 0;
    int curPageNo = 1;
    private long replyId;
    private String userid = "";
    private String useridn = "";
    private long cycount = 0;
    /**
     * Profile of the stored user, refreshed from login_user by onResume and the userimg click. A
     * null name blocks renaming and replies, and in onResume it sends the user to login.
     */
    String name = null;
    String uid;
    /**
     * First created in onActivityCreated; the rename and upload paths replace it with new
     * instances. onResume relies on onActivityCreated having run first.
     */
    public DBManager dbHelper;
    Cursor cursor;
    /**
     * FileProvider uri of the crop target file, kept so that the crop result can be read back from
     * it.
     */
    private Uri imageUri;
    private int score;
    String imgurl;
    /**
     * Request codes that onActivityResult uses to tell the gallery result from the crop result.
     * The login request uses 1, which has no case there.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private RequestQueue queue;
    /**
     * Volley image loader backed by a BitmapCache; userurl.setImageUrl fetches the avatar through
     * it.
     */
    private ImageLoader imageLoader;
    String mystr;
    private String attachUrl;
    /**
     * Obtained right after CyanSdk.register in onActivityCreated, and used for the avatar upload
     * and the account update.
     */
    private CyanSdk sdk;

    /**
     * Runs after onCreateView, so mActivity is already set and the fragment layout is attached,
     * which is why controls can be found through mActivity.findViewById. Registers CyanSdk before
     * calling getInstance, builds the Volley queue and a gray-stroked pressed background shared by
     * three touch listeners, then attaches all the listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dbHelper = new DBManager(mActivity);
        Config config = new Config();
        final GradientDrawable drawable = new GradientDrawable();
        Log.i("cy----abc", "hello");
        Log.i("cy----efg", "hello");
        try {
            // A registration failure is only logged, and getInstance below is still called.
            CyanSdk.register(getActivity(), Constants.CY_APPID, Constants.CY_KEY, Constants.CY_URL, config);
        } catch (CyanException e) {
            e.printStackTrace();
        }
        sdk = CyanSdk.getInstance(getActivity());
        queue = Volley.newRequestQueue(mActivity);
        imageLoader = new ImageLoader(queue,new BitmapCache());
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(2, Color.GRAY);
        // 实例化公用控件
        userurl = (CircleNetworkImage) mActivity.findViewById(R.id.image);
        userimg = (Button) mActivity.findViewById(R.id.userimg);
        usertxt = (EditText) mActivity.findViewById(R.id.usertxt);
        ssnxys = (Button) mActivity.findViewById(R.id.ssnxys);
        ssnxws = (Button) mActivity.findViewById(R.id.ssnxws);
        userset = (Button) mActivity.findViewById(R.id.userset);
        userchange = (Button) mActivity.findViewById(R.id.userchange);
        clear = (Button) mActivity.findViewById(R.id.clear);
        replies = (Button) mActivity.findViewById(R.id.replies);
        llsetuser = (LinearLayout) mActivity.findViewById(R.id.llsetuser);
        download = (Button) mActivity.findViewById(R.id.download);
        download2 = (Button) mActivity.findViewById(R.id.download2);
        download3 = (Button) mActivity.findViewById(R.id.download3);
        // The shared flag is set to no just before it is tested, so on this path the three
        // download buttons are hidden.
        Constants.GAME_VISIBLE = "no";
        if (Constants.GAME_VISIBLE.equals("yes")){
            download.setVisibility(View.VISIBLE);
            download2.setVisibility(View.VISIBLE);
            download3.setVisibility(View.VISIBLE);
        }else {
            download.setVisibility(View.GONE);
            download2.setVisibility(View.GONE);
            download3.setVisibility(View.GONE);
        }
        // Each download button opens its game directly when a launch intent exists for its package
        // name. Otherwise it opens DLoad_Game, passing the matching download address in the url
        // extra.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("appname", Constants.APP_NAME);
                if (mActivity.getPackageManager()
                        .getLaunchIntentForPackage(Constants.APP_NAME) != null) {// app安装
                    // 直接打开
                    Intent intent = mActivity.getPackageManager()
                            .getLaunchIntentForPackage(Constants.APP_NAME);
                    mActivity.startActivity(intent);
                } else {// 没安装要打开网页下载
                    Intent intent = new Intent();
                    intent.putExtra("url", Constants.GAME_DOWNLOAD);
                    intent.setClass(mActivity, DLoad_Game.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        // Same pattern as download, using the second package name and download address.
        download2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.getPackageManager()
                        .getLaunchIntentForPackage(Constants.APP_NAME2) != null) {// app安装
                    // 直接打开
                    Intent intent = mActivity.getPackageManager()
                            .getLaunchIntentForPackage(Constants.APP_NAME2);
                    mActivity.startActivity(intent);
                } else {// 没安装要打开网页下载
                    Intent intent = new Intent();
                    intent.putExtra("url", Constants.GAME_DOWNLOAD2);
                    intent.setClass(mActivity, DLoad_Game.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        // Same pattern again, with the third package name and download address.
        download3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.getPackageManager()
                        .getLaunchIntentForPackage(Constants.APP_NAME3) != null) {// app安装
                    // 直接打开
                    Intent intent = mActivity.getPackageManager()
                            .getLaunchIntentForPackage(Constants.APP_NAME3);
                    mActivity.startActivity(intent);
                } else {// 没安装要打开网页下载
                    Intent intent = new Intent();
                    intent.putExtra("url", Constants.GAME_DOWNLOAD3);
                    intent.setClass(mActivity, DLoad_Game.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        replies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a non-empty name, as last read by onResume or the userimg click.
                if(name == null || name.equals("")){
                    Toast.makeText(mActivity,"请先登录~",Toast.LENGTH_SHORT).show();
                }else {
                    Intent i = new Intent(getActivity(), RepliesActivity.class);
                    startActivity(i);
                }
            }
        });
        // These touch listeners only swap the background between the pressed stroke and
        // R.drawable.normal. Returning false leaves the event unconsumed, so the click listeners
        // on the same buttons still fire.
        userimg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundDrawable(drawable);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setBackgroundResource(R.drawable.normal);
                }
                return false;
            }
        });
        ssnxys.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundDrawable(drawable);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setBackgroundResource(R.drawable.normal);
                }
                return false;
            }
        });
        ssnxws.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundDrawable(drawable);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setBackgroundResource(R.drawable.normal);
                }
                return false;
            }
        });
        // Login is started with request code 1, which onActivityResult ignores. The new user is
        // picked up instead when onResume rereads the database on return.
        userchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        userimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Runs the same query as onResume on demand, then swaps the userimg button for the
                // avatar, the name field and the settings row.
                dbHelper.openDatabase();
                String sql = "select * from login_user";
                cursor = dbHelper.getDatabase().rawQuery(sql, null);
                // Only the first row of login_user is read.
                cursor.moveToNext();
                name = cursor.getString(cursor.getColumnIndex("name"));
                uid = cursor.getString(cursor.getColumnIndex("uid"));
                imgurl = cursor.getString(cursor.getColumnIndex("url"));
                // The stored avatar url has its image host rewritten before it is shown. A null
                // url stays null.
                if (imgurl != null) {
                    imgurl = imgurl.replace("0d077ef9e74d8.cdn.sohucs.com", "img.itc.cn/comment");
                }
                Log.i("imgurl in db", "" + imgurl);
                cursor.close();
                dbHelper.closeDatabase();

                userimg.setVisibility(View.GONE);
                userurl.setVisibility(View.VISIBLE);
                usertxt.setVisibility(View.VISIBLE);
                llsetuser.setVisibility(View.VISIBLE);
                userurl.setImageUrl(imgurl, imageLoader);
                usertxt.setText(name + "");
            }
        });
        userset.setOnClickListener(new OnClickListener() {// 设置用户名
            @Override
            public void onClick(View arg0) {
                // Rename rules: a stored user must exist, and the text must be non-empty and at
                // most 15 characters. A 16-character name gets the too-long toast, and nothing is
                // written.
                if (name == null) {
                    Toast.makeText(mActivity, "请先登录。。~", Toast.LENGTH_SHORT).show();
                } else {
                    String str = usertxt.getText().toString();
                    if (str != null && !str.equals("")) {
                        if(str.length() > 15){
                            Toast.makeText(mActivity, "用户名太长了", Toast.LENGTH_SHORT).show();
                        }else{
                            dbHelper = new DBManager(mActivity);
                            dbHelper.openDatabase();
                            // Parameterized update keyed by uid, so only the current user's row
                            // changes. Afterwards the name field is made unfocusable and the set
                            // button is hidden.
                            String sql1 = "UPDATE login_user SET name = ? where uid= ?";
                            Log.i("sql1", "" + sql1);
                            dbHelper.getDatabase().execSQL(sql1, new Object[] { str, uid });
                            dbHelper.closeDatabase();
                            usertxt.setText(str);
                            usertxt.setFocusable(false);
                            usertxt.setFocusableInTouchMode(false);
                            userset.setVisibility(View.GONE);

                            // Writes the shared flag that onActivityCreated tests when choosing
                            // the download buttons' visibility.
                            Constants.GAME_VISIBLE = "yes";
                            Toast.makeText(mActivity, "设置成功~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, "用户名不能为空~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Both comment buttons open Cy_Activity_commentList with a fixed topic key and type user;
        // ssnxws differs only in its key.
        ssnxys.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("key", "com.xmz.wq.ssnxys");
                intent.putExtra("type", "user");
                intent.setClass(mActivity, Cy_Activity_commentList.class);
                mActivity.startActivity(intent);
            }
        });
        ssnxws.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("key", "com.xmz.wq.ssnxws");
                intent.putExtra("type", "user");
                intent.setClass(mActivity, Cy_Activity_commentList.class);
                mActivity.startActivity(intent);
            }
        });

        userurl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Constants.getSystem() chooses between a GET_CONTENT request for any image type
                // and a direct PICK from the media store. Both results come back under
                // CODE_GALLERY_REQUEST.
                if (Constants.getSystem()) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, CODE_GALLERY_REQUEST);
            }
        });
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Targets the apk folder under GDTDOWNLOAD on external storage. deleteAllFiles
                // removes its contents but keeps the folder itself, and the toast shows whether or
                // not anything was deleted.
                String apkpath = Environment.getExternalStorageDirectory()
                        + File.separator + "GDTDOWNLOAD" + File.separator + "apk"
                        + File.separator;
                Log.i("apkpath", apkpath);
                File apkfile = new File(apkpath);
                deleteAllFiles(apkfile);
                Toast.makeText(mActivity,"清理成功~",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Captures the host activity used throughout the fragment and inflates the layout only once.
     * On later calls the cached view is first detached from its old parent, because a view that
     * still has a parent cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.user_main, null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Recursively deletes everything under root, depth first, so each folder is emptied before it
     * is deleted itself. listFiles returns null for a plain file or a missing folder, so the
     * nested call on a file returns at once, and a missing root does nothing.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    /**
     * Second and third steps of the avatar change. A gallery result starts the system crop on the
     * picked uri; a successful crop result reads the cropped file, shows it and uploads it. Any
     * other request code, including the login code 1, only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("gwd-attachurl", "heool" + resultCode);
        Log.i("gwd-attachurl1", "heool" + requestCode);
        Bitmap bitmap;
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // A cancelled pick gives null data, so data.getData() throws; the catch ends the
                // case without starting a crop.
                try {
                    Intent intent = new Intent();
                    intent.putExtra("crop", "true");
                    intent.setAction("com.android.camera.action.CROP");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 400);
                    intent.putExtra("outputY", 400);
                    intent.setDataAndType(data.getData(), "image/*");
                    // The millisecond timestamp gives each crop its own file, and the parent
                    // folder is created if it is missing.
                    pathurl = "/temp/" + System.currentTimeMillis() + "-image.jpg";
                    File file = new File(Environment.getExternalStorageDirectory(), pathurl);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // The FileProvider uri of this file is kept for reading the result, while the
                    // crop activity gets a file uri as its output target. Both point at external
                    // storage plus pathurl.
                    imageUri = FileProvider.getUriForFile(mActivity,
                            Constants.APP_PACKAGENAME + ".fileprovider", file);
                    Log.i("imgurlmain00", imageUri.toString());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    intent.putExtra("return-data", false);// 不直接返回数据
                    intent.putExtra("noFaceDetection", true);// 不启用人脸识别
                    startActivityForResult(intent, CODE_RESULT_REQUEST);
                } catch (Exception e) {
                    break;
                }
                break;
            case CODE_RESULT_REQUEST:
                // Only RESULT_OK goes on to decode and upload; any other result shows the
                // cancelled toast.
                if (resultCode == Activity.RESULT_OK) {
                    bitmap = null;
                    try {
                        // If decoding fails, bitmap stays null and is still set on the view; the
                        // upload below works from the file path, not the bitmap.
                        InputStream in = mActivity.getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    userurl.setImageBitmap(bitmap);
                    String pathnew = Environment.getExternalStorageDirectory()
                            + pathurl;
                    try {
                        // The upload runs asynchronously. On success the returned url gets the
                        // same host rewrite used when reading the database, is written to
                        // login_user for uid, and is then sent with the name to the SDK account,
                        // so the database and the SDK hold the same url.
                        sdk.attachUpload(new File(pathnew), new CyanRequestListener<AttachementResp>() {
                            @Override
                            public void onRequestSucceeded(AttachementResp data) {
                                imgurl = data.url;
                                imgurl = imgurl.replace("0d077ef9e74d8.cdn.sohucs.com", "img.itc.cn/comment");

                                dbHelper = new DBManager(mActivity);
                                dbHelper.openDatabase();
                                String sql1 = "UPDATE login_user SET url = ? where uid= ?";
                                dbHelper.getDatabase().execSQL(sql1, new Object[] { imgurl, uid });
                                dbHelper.closeDatabase();
                                AccountInfo accountInfo = new AccountInfo();
                                accountInfo.isv_refer_id = uid;  // 要跟set的一样
                                accountInfo.nickname = name;
                                accountInfo.img_url = imgurl;
                                // The success toast appears only after the account update
                                // succeeds; an account update error is only logged.
                                sdk.setAccountInfo(accountInfo,new CallBack() {
                                    @Override
                                    public void success() {
                                        Log.i("imgurlhout", "success" + imgurl);
                                        Toast.makeText(mActivity, "后台更新成功~", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void error(CyanException e) {
                                        Log.i("loginerror", e.error_msg);
                                    }
                                });
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                                // On upload failure the SDK error message is shown, and the local
                                // row keeps its previous url.
                                Toast.makeText(mActivity,e.error_msg,Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (CyanException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, "已取消~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Queries the uri through the content resolver and returns the output column of the first row.
     * Returns null when there is no cursor or no row; getColumnIndexOrThrow throws if the column
     * is absent.
     */
    private String getAbsoluteImagePath(Uri uri) {
        String fileName = null;
        Cursor cursor = mActivity.getContentResolver().query(uri, null, null,
                null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow("output");
                fileName = cursor.getString(column_index);
                Log.i("gwd-filename", "" + fileName);
            }
        }
        return fileName;
    }

    /**
     * Starts the system crop for uri with a 1:1 aspect and an output_X by output_Y size, asking
     * for the bitmap in the result data rather than a file. Its result comes back under the same
     * CODE_RESULT_REQUEST as the gallery flow.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        Log.i("filecro", "162");
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Takes the bitmap from the data extra, shows it in userurl and writes it to
     * Ask/mnsjperson.jpg under PATH, creating the Ask folder first. It is compressed as PNG, a
     * lossless format that ignores the quality value 90; stream errors are only logged.
     */
    private void setImageToHeadView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            userurl.setImageBitmap(photo);
            File nf = new File(PATH + "/Ask");
            nf.mkdir();
            File f = new File(PATH + "/Ask", "mnsjperson.jpg");
            Log.i("file", "" + f.getPath().toString());
            try {
                FileOutputStream out = new FileOutputStream(f);
                photo.compress(Bitmap.CompressFormat.PNG, 90, out);
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED, so a read-only mount returns
     * false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Reloads the stored user each time the fragment resumes, including on return from
     * LoginActivity, using the dbHelper created in onActivityCreated. With no name it opens
     * LoginActivity. With a name but no avatar url it only shows a hint, leaving the userimg
     * button in place; otherwise it switches to the avatar view.
     */
    @Override
    public void onResume() {
        super.onResume();
        dbHelper.openDatabase();
        String sql = "select * from login_user";
        cursor = dbHelper.getDatabase().rawQuery(sql, null);
        cursor.moveToNext();
        name = cursor.getString(cursor.getColumnIndex("name"));
        uid = cursor.getString(cursor.getColumnIndex("uid"));
        imgurl = cursor.getString(cursor.getColumnIndex("url"));
        // Applies the same host rewrite as the userimg click and the upload callback, so the
        // avatar url is shown the same way on every path.
        if (imgurl != null) {
            imgurl = imgurl.replace("0d077ef9e74d8.cdn.sohucs.com", "img.itc.cn/comment");
        }
        Log.i("imgurl in db", "" + imgurl);
        cursor.close();
        dbHelper.closeDatabase();

        if (name == null
                || name.equals("")) { // 如果没有用户
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
        } else {
            if (imgurl == null
                    || imgurl.equals("")) { // 如果没有头像
                Toast.makeText(mActivity, "游客留言后会自动登陆哦~去聊聊天吧", Toast.LENGTH_SHORT).show();
            } else {
                userimg.setVisibility(View.GONE);
                userurl.setVisibility(View.VISIBLE);
                usertxt.setVisibility(View.VISIBLE);
                llsetuser.setVisibility(View.VISIBLE);
                userurl.setImageUrl(imgurl, imageLoader);
                usertxt.setText(name + "");
            }
        }
    }
}
