/*
 * On launch, decides between the four-page guide and going straight to ADActivity by comparing the
 * app's versionCode with the one stored in the "firststart" preferences. A mismatch, including a
 * first run where nothing is stored yet, builds the guide pages and saves the current code at
 * once. A match opens ADActivity and finishes. An instance that is not the root of its task
 * finishes immediately.
 */
package cn.torvetec.www.yiyuanapp.acty.welcome;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.ADActivity;
import cn.torvetec.www.yiyuanapp.adapter.MyFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActy extends FragmentActivity {
    private Context context;
    private List fragList;
    private ViewPager viewPage;
    private MyFragmentPageAdapter myFragmentPageAdapter;
    private List<Fragment> fragmentList;
    private FragmentManager manager;
    private int preVersion;//以前的应用版本号
    private int curVersion;//当前应用版本号
    private SharedPreferences isFirstSPF;
    private boolean isabout = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断是否为根Activity
        if (!isTaskRoot()) {
            // 如果不是根Activity  则结束Activity
            finish();
        }else {
            // 如果是根Activity  则继续加载必要操作
            setContentView(R.layout.welcome_acty);
            viewPage = (ViewPager) findViewById(R.id.am_viewPager);
            context = this;
            isabout = getIntent().getBooleanExtra("isabout", false);
            judgeIsFirstLogin();
            // For example, with 4 stored and 5 installed, the guide is shown and 5 is saved, and
            // on the next start both are 5, so the app goes straight to ADActivity. The value is
            // saved before the user reaches the last page, so leaving the guide early still counts
            // as having seen it.
            if (preVersion != curVersion) {
                initFragment(ADActivity.class, R.mipmap.yindao1, R.mipmap.yindao2, R.mipmap.yindao3, R.mipmap.yindao4);
                isFirstSPF.edit().putInt("preVersion", curVersion).commit();
            } else {
                // 实例化Intent对象
                Intent intent = new Intent(context, ADActivity.class);
                // 开启Activity
                startActivity(intent);
                // 销毁当前的Activity
                finish();
            }
        }

    }


    /**
     * 判断当前应用 前后版本号是否相等 来判断是否显示引导页
     */
    private void judgeIsFirstLogin() {
        isFirstSPF = getSharedPreferences("firststart", Context.MODE_PRIVATE);

        PackageInfo packageInfo = null; //程序包信息（记录版本名，版本号）
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        curVersion = packageInfo.versionCode; //当前版本号
        preVersion = 0;

        // With nothing stored, getInt returns -1, which never equals a positive versionCode, so a
        // first install shows the guide. If the stored value is not an int, getInt throws
        // ClassCastException and preVersion stays 0.
        try {
            preVersion = isFirstSPF.getInt("preVersion", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the fourth page gets the target class, the context and isLast, so it alone shows the
     * button that leaves the guide. The first three pages only show their images.
     */
    private void initFragment(Class turnTo, int pic1, int pic2, int pic3, int pic4) {
        fragmentList = new ArrayList<>();
        YinDaoFragment ydf1 = new YinDaoFragment();
        YinDaoFragment ydf2 = new YinDaoFragment();
        YinDaoFragment ydf3 = new YinDaoFragment();
        YinDaoFragment ydf4 = new YinDaoFragment();
        ydf1.setPic(pic1);
        ydf2.setPic(pic2);
        ydf3.setPic(pic3);
        ydf4.setPic(pic4);


        ydf4.setTurnTo(turnTo);
        ydf4.setIsLast(true);
        ydf4.setmContext(context);

        fragmentList.add(ydf1);
        fragmentList.add(ydf2);
        fragmentList.add(ydf3);
        fragmentList.add(ydf4);
        myFragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPage.setAdapter(myFragmentPageAdapter);
    }
}
