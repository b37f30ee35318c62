/*
 * Base activity that sets up shared services for each screen before subclasses build their views:
 * preferences, a Volley queue and image loader, four xUtils databases, screen scale factors and
 * EventBus registration. Subclasses fill in four abstract hooks that initAll runs in a fixed
 * order, and they issue form POSTs through the inner QueryMethod builder. QueryMethod can deliver
 * a cached response from jsonDB before the network result, and it stores each network success back
 * into that database. onResume and onPause bracket each visit with an XWFXBean that gets a start
 * time and then an end time, and is saved in userDB. The dialog helpers scale their dialogs with
 * the same scaleWidth and scaleHeight values that setWindow computes.
 */
package com.lib.utils.myutils.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lib.utils.myutils.R;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.dialog.LoadingDialog;
import com.lib.utils.myutils.dialog.SucDialog;
import com.lib.utils.myutils.entity.CJUserBean;
import com.lib.utils.myutils.entity.JSONBean;
import com.lib.utils.myutils.entity.NetWorkState;
import com.lib.utils.myutils.entity.XWFXBean;
import com.lib.utils.myutils.myVolleyUtils.LruImageCache;
import com.lib.utils.myutils.myVolleyUtils.MyVolleyTools;
import com.lib.utils.myutils.myerror.MyErroUtil;
import com.lib.utils.myutils.myviews.SmartImageView;
import com.lib.utils.myutils.myviews.titlebar.MyToolbar;
import com.lib.utils.myutils.myviews.titlebar.StatusBarCompat;
import com.lib.utils.myutils.util.ActyCommonMethod;
import com.lib.utils.myutils.util.BitmapMyFactory;
import com.lib.utils.myutils.util.ConfigSPF;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.L;
import com.lib.utils.myutils.util.Toast_Dialog_My;
import com.lib.utils.myutils.util.V;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sobot.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 管理Activity基类
 * */
@SuppressLint("SimpleDateFormat")
public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Static, so every activity shares one Gson and one JsonParser instance.
     */
    public static Gson gson = new Gson();
    public static JsonParser jsonParser = new JsonParser();
    public SharedPreferences baseSPF;
    public SharedPreferences userSPF;
    public RequestQueue requestQueue;
    public DbManager userDB;
    public DbManager jsonDB;
    public DbManager apkDB;
    public DbManager pydjcDB;
    public ImageLoader imageLoader;
    /**
     * Zero means not measured yet, and setWindow only measures while either dimension is still
     * zero or below.
     */
    public int windowWidth = 0;
    public int windowHeight = 0;
    /**
     * Ratios of the real screen to a 720 x 1280 design size, which are passed to every dialog
     * built here.
     */
    public float scaleWidth;
    public float scaleHeight;
    public Context context;
    public Toast_Dialog_My toastMy;
    /**
     * One-button dialog reused by showOneBtnDialog, and toLogin later attaches the login redirect
     * to its OK button.
     */
    private ErrorDialog errorDialog;
    public DecimalFormat df;
    public MyToolbar ala_toolBar = null;
    private String actyName;

    /**
     * One HTTP client per activity, shared by all QueryMethod instances that this activity
     * creates.
     */
    AsyncHttpClient client = new AsyncHttpClient();

    private XWFXBean xwfxBean;
    private CJUserBean cjUserBean;
    /**
     * Passed with the short activity name to ActyCommonMethod.getActyCode, so a subclass can set
     * it to select a different visit code.
     */
    public String actytype = "";

    public abstract void initView();

    public abstract void initData();

    public abstract void initViewData();

    public abstract void initEvent();

    public interface ErrorCallBack {
        void error();
    }

    public interface SuccessCallBack {
        void success(String response, boolean fromCache);
    }

    /**
     * Looks up titleBarId through V.f, installs it as the support action bar, and only then
     * applies StatusBarCompat tinting to the status bar.
     */
    public void initTitleBar(int titleBarId) {
        ala_toolBar = V.f(this, titleBarId);
        setSupportActionBar(ala_toolBar);
        StatusBarCompat.compat(this);// StatusBarCompat状态着色
    }

    public interface ParamsMap {
        Map<String, String> getParam();
    }

    /**
     * Fluent request builder in which every setter returns this, so a call reads
     * setUrl(...).setParamsMap(...).setSuccessCallBack(...).toQuery(). A ParamsMap and a
     * SuccessCallBack must be set before any toQuery variant runs, because each variant calls both
     * without a null check.
     */
    public class QueryMethod {
        private String url;
        private ParamsMap paramsMap;
        private SuccessCallBack successCallBack;
        private ErrorCallBack errorCallBack;
        /**
         * Off by default, so no cached response is delivered unless the caller asks for one.
         */
        private boolean needCache = false;
        /**
         * On by default, so toLogin checks each successful response for the authentication-failure
         * text unless the caller turns this off.
         */
        private boolean needLogin = true;

        public boolean isNeedLogin() {
            return this.needLogin;
        }

        public QueryMethod setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        private String getUrl() {
            return url;
        }

        public QueryMethod setUrl(String url) {
            this.url = url;
            return this;
        }

        private ParamsMap getParamsMap() {
            return paramsMap;
        }

        public QueryMethod setParamsMap(ParamsMap paramsMap) {
            this.paramsMap = paramsMap;
            return this;
        }

        private SuccessCallBack getSuccessCallBack() {
            return successCallBack;
        }

        public QueryMethod setSuccessCallBack(SuccessCallBack successCallBack) {
            this.successCallBack = successCallBack;
            return this;
        }

        private ErrorCallBack getErrorCallBack() {
            return errorCallBack;
        }

        public QueryMethod setErrorCallBack(ErrorCallBack errorCallBack) {
            this.errorCallBack = errorCallBack;
            return this;
        }

        private boolean isNeedCache() {
            return needCache;
        }

        public QueryMethod setNeedCache(boolean needCache) {
            this.needCache = needCache;
            return this;
        }

        /**
         * The record key comes from MyVolleyTools.initParmas over the user preferences, the URL
         * and the parameters, so the same request maps to the same row and saveOrUpdate replaces
         * the older result. Any failure is printed and ignored, so the request still succeeds when
         * caching fails.
         */
        private void saveJSONBean(String result) {
            try {
                JSONBean entity = new JSONBean(MyVolleyTools.initParmas(userSPF, getUrl(), getParamsMap().getParam()), result);
                jsonDB.saveOrUpdate(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs synchronously, before the POST is sent, so a cached hit reaches the success
         * callback with fromCache true. The callback then fires a second time with fromCache false
         * when the network answers. A missing row or an empty stored result delivers nothing.
         */
        private void cacheMethod() {//缓存优先
            if (isNeedCache()) {//需要缓存
                try {
                    JSONBean jsonBean = jsonDB.findById(JSONBean.class, MyVolleyTools.initParmas(userSPF, getUrl(), getParamsMap().getParam()));
                    if (jsonBean != null && !jsonBean.getResult().equals("")) {
                        successCallBack.success(jsonBean.getResult(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Acts only when needLogin is set and the body contains the failure phrase. It shows the
         * shared one-button dialog and rewires its OK button to start a login activity loaded by
         * class name. If that class cannot be loaded, the trace is printed and the dialog is still
         * dismissed.
         */
        private void toLogin(String result) {
            if (needLogin && result.contains("用户鉴权失败")) {
                try {
                    showOneBtnDialog("用户鉴权失败,请重新登录");
                    errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                acty2LoginActy(Class.forName("cn.torvetec.www.yiyuanapp.acty.LoginActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            errorDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Builds form parameters from the map, then posts with a 10000 ms timeout. The handler
         * hops back to the UI thread, checks the login state, stores the body in the cache, and
         * calls the success callback, in that order. The success callback runs even when toLogin
         * has just shown its dialog. The body is decoded with the platform default charset.
         */
        public void toQuery() {
            cacheMethod();//缓存优先
            Map<String, String> tmap = getParamsMap().getParam();
            RequestParams params = new RequestParams();
            for (Map.Entry<String, String> entry : tmap.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
            client.setTimeout(10000);
            client.post(getUrl(), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(final int i, Header[] headers, final byte[] bytes) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String result = new String(bytes);
                                    toLogin(result);
                                    saveJSONBean(result);
                                    getSuccessCallBack().success(result, false);
                                }
                            });
                        }

                        // Failures produce no callback here, so on network errors the caller only
                        // ever sees a cached result, if one exists.
                        @Override
                        public void onFailure(final int i, Header[] headers, final byte[] bytes, final Throwable throwable) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    });
        }

        /**
         * Same flow as toQuery, except that a failed request also calls the error callback on the
         * UI thread, so an ErrorCallBack must be set before calling this.
         */
        public void toQueryWithError() {
            cacheMethod();
            Map<String, String> tmap = getParamsMap().getParam();
            RequestParams params = new RequestParams();
            for (Map.Entry<String, String> entry : tmap.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
            client.setTimeout(10000);
            client.post(getUrl(), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(final int i, Header[] headers, final byte[] bytes) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String result = new String(bytes);
                                    toLogin(result);
                                    saveJSONBean(result);
                                    getSuccessCallBack().success(result, false);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final int i, Header[] headers, final byte[] bytes, final Throwable throwable) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getErrorCallBack().error();
                                }
                            });
                        }
                    });
        }

        /**
         * Lighter variant: the response is neither checked for the login failure nor written to
         * jsonDB. It still reads the cache first when needCache is set, and it ignores failures.
         */
        public void toQueryWithError2() {
            cacheMethod();
            Map<String, String> tmap = getParamsMap().getParam();
            RequestParams params = new RequestParams();
            for (Map.Entry<String, String> entry : tmap.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
            client.setTimeout(10000);
            client.post(getUrl(), params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(final int i, Header[] headers, final byte[] bytes) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String result = new String(bytes);
                                    getSuccessCallBack().success(result, false);
                                }
                            });
                        }

                        @Override
                        public void onFailure(final int i, Header[] headers, final byte[] bytes, final Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Holds only the fallback bitmap from netSmartImageView's error path, which clears the
     * reference again once the view has it.
     */
    public Bitmap bitmap = null;


    /**
     * Order matters here: context must be set before the helpers that use it, and userSPF must be
     * loaded before the database configs, which read the stored uid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyErroUtil.setMyError(this);
        toastMy = new Toast_Dialog_My(this);
        // The queue is created before the ImageLoader that depends on it.
        requestQueue = getRequestQueue();
        LruImageCache lruImageCache = LruImageCache.instance(this);
        imageLoader = new ImageLoader(requestQueue, lruImageCache);
        // Registers with the application's activity list, and onDestroy removes it again.
        MyApplication.getInstance().addActivity(this);
        setWindow();
        df = new DecimalFormat("##0.00");
        getMyAppVerCode();// 获取应用版本号
        userSPF = getConfigSpfByName("user");
        baseSPF = getConfigSpfByName("baseData");
        setWindow();

        // Paired with the unregister call in onDestroy, so this activity gets NetWorkState events
        // between those two calls.
        EventBus.getDefault().register(this);
        actyName = ContentData.getRunningActivityName(context);

        // All four databases share one try, so an exception while opening one leaves it and every
        // later database field null.
        try {
            // The name is prefixed with the user's uid, so each user gets a separate response
            // cache file.
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName(userSPF.getString("uid", "") + "jsondb.db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
            jsonDB = x.getDb(daoConfig);

            DbManager.DaoConfig userDB_daoConfig = new DbManager.DaoConfig()
                    .setDbName("user.db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
            userDB = x.getDb(userDB_daoConfig);
//apk数据库
            DbManager.DaoConfig apkDB_daoConfig = new DbManager.DaoConfig()
                    .setDbName("installApk.db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setAllowTransaction(true)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
            apkDB = x.getDb(apkDB_daoConfig);


            // Also prefixed with the uid, so this database is per user as well.
            DbManager.DaoConfig pydjcdb = new DbManager.DaoConfig()
                    .setDbName(userSPF.getString("uid", "") + "pydjcdb.db")
                    .setDbDir(new File(ContentData.BASE_SUBJECT_DB))
                    .setDbVersion(1)
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
            pydjcDB = x.getDb(pydjcdb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the queue only if none exists, then starts it and queues a ClearCacheRequest on a
     * DiskBasedCache rooted at cacheDir/volley. That is the directory Volley.newRequestQueue uses
     * for its disk cache by default, so each activity start wipes cached HTTP responses.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        File cacheDir = new File(getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        requestQueue.start();
        requestQueue
                .add(new ClearCacheRequest(cache, null));
        return requestQueue;
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window with a bitmask, leaving the other
     * window flags unchanged.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Template order: views first, then data, then binding data to views, and finally the
     * listeners.
     */
    public void initAll() {
        initView();
        initData();
        initViewData();
        initEvent();
    }


    public SharedPreferences getConfigSpfByName(String spfName) {
        return ConfigSPF.getInstance().
                getConfigSPF(MyApplication.getInstance(), spfName);
    }

    /**
     * cancelAll(this) drops requests tagged with this activity. It runs on both the activity's
     * queue and the application's queue, each inside its own try, so a failure on one queue does
     * not stop the cancel on the other.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (requestQueue != null) {
                requestQueue.cancelAll(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (MyApplication.getInstance().requestQueue != null) {
                MyApplication.getInstance().requestQueue
                        .cancelAll(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().removeActivity(this);
        if (requestQueue != null) {
            requestQueue.stop();
        }
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
    }

    // 查看网络是否连接
    public void onEventMainThread(NetWorkState event) {
        if (event.isInternetConnected() == false) {
            toastMy.toDialog("网络链接不正常，请查看您的网络链接");
        }
    }

    /**
     * The version code is cached in a static field and looked up only while it is zero or below,
     * so only the first activity that runs pays for the PackageManager call.
     */
    public void getMyAppVerCode() {
        if (ContentData.myAppVerCode <= 0) {
            try {
                ContentData.myAppVerCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void myCloseActivity() {
        ((Activity) context).finish();
    }

    /**
     * Runs only while a dimension is unmeasured. For example, a 1080 x 1920 screen gives
     * scaleWidth 1080 / 720 = 1.5 and scaleHeight 1920 / 1280 = 1.5.
     */
    public void setWindow() {
        if (windowWidth <= 0 || windowHeight <= 0) {
            try {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                windowWidth = dm.widthPixels;
                windowHeight = dm.heightPixels;// 如果项目要适配，这的到屏幕宽高后,算出比例
                scaleWidth = windowWidth / 720f;
                scaleHeight = windowHeight / 1280f;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Strips the package from the running activity name, so a.b.MainActivity becomes MainActivity,
     * and maps that to a visit code. A record with the start time and the uid of the user stored
     * under id "1" is prepared only when the code is non-empty and that user exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        actyName = ContentData.getRunningActivityName(context);
        actyName = actyName.substring(actyName.lastIndexOf(".") + 1, actyName.length());
        String actycode = ActyCommonMethod.getActyCode(actyName, actytype);
        Log.e("jia", "code=" + actycode);
        try {
            cjUserBean = userDB.findById(CJUserBean.class, "1");
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (actycode != null && !actycode.equals("") && cjUserBean != null) {
            xwfxBean = new XWFXBean(actycode, ContentData.sdf.format(new Date()), "", cjUserBean.getUid());
        }
    }

    /**
     * Repeats the same code lookup and check, then stamps the end time on the record from onResume
     * and saves it in userDB, so each resume and pause pair yields one visit record.
     */
    @Override
    public void onPause() {
        super.onPause();
        actyName = ContentData.getRunningActivityName(context);
        actyName = actyName.substring(actyName.lastIndexOf(".") + 1, actyName.length());
        String actycode = ActyCommonMethod.getActyCode(actyName, actytype);

        if (actycode != null && !actycode.equals("") && cjUserBean != null) {
            try {
                xwfxBean.setEndTime(ContentData.sdf.format(new Date()));
                userDB.saveOrUpdate(xwfxBean);
                Log.e("jia", userDB.getDaoConfig().getDbName() + "," + xwfxBean.getTag() + "," + xwfxBean.getStartTime() + "," + xwfxBean.getStartTime() + "," + xwfxBean.getUid() + "code=" + userDB.findAll(XWFXBean.class).size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a new generic busy-network dialog through showDialog on each call.
     */
    public void alertError(Activity context) {
        showDialog("网络繁忙，请稍后重试！");
    }

    /**
     * @param imgUrl     图片地址
     * @param ad         显示图片的控件
     * @param loadingpic 加载中显示的图片
     * @param failpic    加载失败显示的图片
     */
    public void NetWorkImageView(String imgUrl, ImageView ad, final int loadingpic, final int failpic) {

        try {
            ImageLoader.getImageListener(ad, loadingpic, failpic);
            if (!imgUrl.equals("")) {
                Picasso.a(context)
                        .a(imgUrl)
                        .a(loadingpic)
                        .a(Bitmap.Config.RGB_565)
                        .a(loadingpic)
                        .a(ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty URL or a null view. The request is only built here, so the caller
     * must add it to a RequestQueue. Max sizes of 0 and 0 ask Volley not to downscale. When
     * isEnable is true the view gets ratio 1, otherwise it takes the image's width-to-height
     * ratio.
     */
    public ImageRequest netSmartImageView(final String url, final SmartImageView imageView, final int rID, final boolean isEnable) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return null;
        } else {
            ImageRequest request = new ImageRequest(url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            if (isEnable) {
                                imageView.setRatio(1);
                            } else {
                                imageView.setRatio(ratio(bitmap));
                            }
                            imageView.setImageBitmap(bitmap);
                        }
                    }, 0, 0, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure, the fallback resource rID is decoded and shown with the
                            // same ratio rule as a successful load.
                            bitmap = BitmapMyFactory.readBitMap(context, rID);

                            if (isEnable) {
                                imageView.setRatio(1);
                            } else {
                                imageView.setRatio(ratio(bitmap));
                            }
                            imageView.setImageBitmap(bitmap);

                            if (bitmap != null) {
                                if (!bitmap.isRecycled()) {
                                    bitmap = null;
                                }
                            }
                            System.gc();
                        }
                    });
            return request;
        }

    }

    // 图片宽高比
    private float ratio(Bitmap bitmap) {
        float w = 0;
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float hight = bitmap.getHeight();
            w = width / hight;
        }
        return w;
    }

    /**
     * Levels 1 to 4 map to error, warn, debug and plain logs, and any other level logs nothing.
     * The name is trimmed at its last dot and stored back, so after the first call lastIndexOf
     * returns -1, the start index is 0 and the name stays unchanged.
     */
    public void toLog(int level, String content) {
        int ac = actyName.lastIndexOf(".") + 1;
        actyName = actyName.substring(ac);
        switch (level) {
            case 1:
                L.errorLog(actyName + ":" + content);
                break;
            case 2:
                L.warnLog(actyName + ":" + content);
                break;
            case 3:
                L.deBugLog(actyName + ":" + content);
                break;
            case 4:
                L.showLog(actyName + ":" + content);
                break;
        }
    }

    public void acty2LoginActy(Class LoginActy) {
        Intent intent = new Intent(context, LoginActy);
        startActivity(intent);
    }

    // 弹出错误对话框
    public ErrorDialog showDialog(String c) {
        ErrorDialog ad = new ErrorDialog(context, R.style.MyDialog,
                c, scaleWidth, scaleHeight);
        if (ad != null) {
            ad.show();
        }
        return ad;
    }

    /**
     * Inflates a custom toast layout, puts msg into its text view and shows it centred for the
     * short duration.
     */
    public void toShowError(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.my_toast, null);
        TextView message = V.f(toastRoot, R.id.txt_str);
        message.setText(msg);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    // 弹出错误对话框
    public ErrorDialog showOneBtnDialog(String c) {
        try {
            if (errorDialog != null && errorDialog.isShowing()) {
            } else {
                if (errorDialog != null && !errorDialog.isShowing()) {
                    errorDialog.setData(c);
                    errorDialog.show();
                } else {
                    errorDialog = new ErrorDialog(context, R.style.MyDialog, c,
                            scaleWidth, scaleHeight, false);
                    if (errorDialog != null) {
                        if (!errorDialog.isShowing()) {
                            errorDialog.show();
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorDialog;
    }


    // 弹出加载对话框
    public LoadingDialog showLoading(String c) {
        LoadingDialog ad = new LoadingDialog(context, R.style.MyDialog,
                c, scaleWidth, scaleHeight);
        if (ad != null) {
            ad.show();
        }
        return ad;
    }

    // 弹出成功对话框
    public SucDialog showSucDialog(String c) {
        SucDialog ad = new SucDialog(context, R.style.MyDialog,
                c, scaleWidth, scaleHeight);
        ad.show();
        return ad;
    }

    /**
     * 解析网络请求返回结果
     *
     * @param text 网络请求返回字符串
     * @return state为1时的result对象，否则为null
     */
    public JSONObject connsuccess(String text) {
        JSONObject returnjb = null;
        try {
            JSONObject jb = new JSONObject(text);
            if (jb.get("state").toString().equals("1")) {

                returnjb = jb.getJSONObject("result");

            } else {
                showDialog(jb.get("error").toString());// 错误提示框
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showDialog("网络繁忙,请稍后重新尝试!");// 错误提示框
        } finally {
            return returnjb;
        }
    }

}
