/*
 * Hosts the app's five main tabs in a swipe-locked pager and drives tab switching, login gating
 * and the cart badge. The pager adapter builds one fragment per position. Each tab handler resets
 * every icon and label through initTuBiao, then highlights its own tab and moves the pager.
 * onResume reloads the user from userSPF and syncs MyApplication's isLoging flag, which the cart,
 * community and user tab handlers read before letting the user in. getNum updates the cart badge,
 * and the back key needs two presses within two seconds to close the activity.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.fragment.NewFenLeiFragment;
import cn.torvetec.www.yiyuanapp.fragment.NewGouWuCheFragment;
import cn.torvetec.www.yiyuanapp.fragment.NewShouYeFragment;
import cn.torvetec.www.yiyuanapp.fragment.SheQuFragment;
import cn.torvetec.www.yiyuanapp.fragment.UserCenterFragment;
import cn.torvetec.www.yiyuanapp.inter.FragmentCallBack;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.app.MyApplication;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.myviews.NoScrollViewPager;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.DataCleanManager;
import com.lib.utils.myutils.util.V;

import java.io.File;

public class MainActivity extends BaseActivity implements FragmentCallBack{

    /**
     * Holds whichever fragment getItem built last; getItem returns this field, so a position
     * outside 0 to 4 hands back the previous fragment.
     */
    private Fragment myfragmet;
    private NoScrollViewPager my_viewpager;
    private ImageView shouye_pic,fenlei_pic,gouwuche_pic,user_pic,shequ_pic;
    private TextView shouye_txt,fenlei_txt,gouwuche_txt,shequ_txt,user_txt;
    /**
     * 当前登录用户
     */
    private UserBean user;
    public ImageView red_point;
    public TextView text_num;
    /**
     * Static, so another screen can set it before this activity resumes; onResume acts on it once,
     * switching to the first tab with an empty user, then clears it.
     */
    public static boolean islogout=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once, skipping the
        // layout and all view setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }else{
            setContentView(R.layout.activity_main);
            Log.e("xxxxxxxxxx", String.valueOf(getIntent().getFlags()));
            initAll();
            // Clears the files in the ContentData.BASE_PICS directory on each full start.
            DataCleanManager.deleteFilesByDirectory(new File(ContentData.BASE_PICS));
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current page is saved before initAll and restored after it, so re-initialising on a
        // new intent keeps the user on the same tab.
        int current=my_viewpager.getCurrentItem();
        initAll();
        my_viewpager.setCurrentItem(current);
        // A missing extra reads as 0; only 1 redirects, e.g. a caller passing flag=1 lands on page
        // 2 with the cart icon and label highlighted.
        int flag=intent.getIntExtra("flag", 0);
        if(flag==1){
            initTuBiao();
            initTiaozhuan();
        }
    }
    private void initTiaozhuan() {
        gouwuche_pic.setImageResource(R.mipmap.bql_btn_gwc_h);
        gouwuche_txt.setTextColor(getResources().getColor(R.color.sandybrown));
        my_viewpager.setCurrentItem(2);
    }

    @Override
    public void onResume() {
        super.onResume();
       // Rebuilt from the shared preferences on every resume, so a login or logout made on another
       // screen is picked up here.
       user=new UserBean(userSPF);
        if (islogout){
            user=new UserBean();
            Log.e("duke===",user.getPhoneKey());
            indexMethod();
            islogout=false;

        }
        // A non-empty phone key marks the app as logged in and an empty one as logged out; a null
        // key leaves isLoging as it was.
        if(user.getPhoneKey()!=null){
            if(!user.getPhoneKey().equals("")){
                MyApplication.getInstance().isLoging=true;
            }else{
                MyApplication.getInstance().isLoging=false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void initView() {
        my_viewpager=(NoScrollViewPager) V.f(this, R.id.my_viewpager);
        shouye_pic=(ImageView) V.f(this, R.id.shouye_pic);
        fenlei_pic=(ImageView) V.f(this, R.id.fenlei_pic);
        gouwuche_pic=(ImageView) V.f(this, R.id.gouwuche_pic);
        user_pic=(ImageView) V.f(this, R.id.user_pic);
        shouye_txt=(TextView) V.f(this, R.id.shouye_txt);
        fenlei_txt=(TextView) V.f(this, R.id.fenlei_txt);
        gouwuche_txt=(TextView) V.f(this, R.id.gouwuche_txt);

		shequ_pic=(ImageView)V.f(this,R.id.shequ_pic);
		shequ_txt=(TextView)V.f(this,R.id.shequ_txt);

        user_txt=(TextView) V.f(this, R.id.user_txt);
        red_point=(ImageView)findViewById(R.id.red_point_main);
        text_num=(TextView)findViewById(R.id.text_num_main);
    }

    @Override
    public void initData() {
        MyFragmentPagerAdapter fragmentPagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager());
        my_viewpager.setAdapter(fragmentPagerAdapter);
        // With only five pages, a limit of 5 keeps the other four pages' fragments attached from
        // any position, so switching tabs does not tear them down.
        my_viewpager.setOffscreenPageLimit(5);
        getHomeData();
    }
    /**
     * Double-back state: true from the first back press until the handler clears it 2000 ms later.
     */
    private boolean flag;
    @Override
    public void initViewData() {

    }
    @Override
    public void initEvent() {
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * FragmentCallBack entry point for the cart count: a positive count shows the red badge with
     * the number (3 shows "3"), zero hides both views, and a negative count leaves them as they
     * are.
     */
    @Override
    public void getNum(int num) {
        Log.e("========", "getNum: " + num);
        if(num>0){
            red_point.setVisibility(View.VISIBLE);
            text_num.setVisibility(View.VISIBLE);
            text_num.setText(""+num);
        }else if(num==0){
            red_point.setVisibility(View.GONE);
            text_num.setVisibility(View.GONE);
        }
    }

    /**
     * Maps pager positions 0 to 4 to NewShouYeFragment, NewFenLeiFragment, NewGouWuCheFragment,
     * SheQuFragment and UserCenterFragment in that order; the tab handlers pass these same indices
     * to setCurrentItem.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter{

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            switch(position){
                case 0:
                    myfragmet=NewShouYeFragment.newInstance();
                    break;
                case 1:
                    myfragmet=NewFenLeiFragment.newInstance();
                    break;
                case 2:
                    myfragmet=NewGouWuCheFragment.newInstance();
                    break;
                case 3:
                    myfragmet= SheQuFragment.newInstance();
                    break;
                case 4:
                    myfragmet=UserCenterFragment.newInstance();
                    break;
                default:
                    break;
            }
            return myfragmet;
        }

        @Override
        public int getCount() {
            return 5;
        }

    }

    public void toSonFragment(int sid){
    }

    /**
     * Puts every tab icon and label into its unselected look; each tab handler calls it first so
     * only the chosen tab ends up highlighted.
     */
    private void initTuBiao(){
        shouye_pic.setImageResource(R.mipmap.bql_btn_sy_n);
        fenlei_pic.setImageResource(R.mipmap.bql_btn_fl_n);
        gouwuche_pic.setImageResource(R.mipmap.bql_btn_gwc_n);
        user_pic.setImageResource(R.mipmap.bql_btn_grzx_n);
		shequ_pic.setImageResource(R.mipmap.tab_btn_sq_nor);
        shouye_txt.setTextColor(getResources().getColor(R.color.textGrey3));
        fenlei_txt.setTextColor(getResources().getColor(R.color.textGrey3));
        gouwuche_txt.setTextColor(getResources().getColor(R.color.textGrey3));
		shequ_txt.setTextColor(getResources().getColor(R.color.textGrey3));
        user_txt.setTextColor(getResources().getColor(R.color.textGrey3));
    }
    /**
     * No-argument form called from onResume after logout; it runs the same steps as the click
     * handler below.
     */
    public void indexMethod(){
        initTuBiao();
        shouye_pic.setImageResource(R.mipmap.bql_btn_sy_h);
        shouye_txt.setTextColor(getResources().getColor(R.color.sandybrown));
        my_viewpager.setCurrentItem(0);
    }

    public void indexMethod(View view){
        initTuBiao();
        shouye_pic.setImageResource(R.mipmap.bql_btn_sy_h);
        shouye_txt.setTextColor(getResources().getColor(R.color.sandybrown));
        my_viewpager.setCurrentItem(0);
    }
    public void fenleiMethod(View view){
        initTuBiao();
        fenlei_pic.setImageResource(R.mipmap.bql_btn_fl_h);
        fenlei_txt.setTextColor(getResources().getColor(R.color.sandybrown));
        my_viewpager.setCurrentItem(1);
    }
    /**
     * Gated tab: a null phone key only shows a toast. An empty key, or a cleared isLoging flag,
     * opens the login dialog. Only a non-empty key with isLoging set switches to page 2.
     * shequMethod and userMethod apply the same checks for pages 3 and 4.
     */
    public void gouwucheMethod(View view){
    Log.e("jia","user2="+user.getUsername());
        if(user.getPhoneKey()!=null){
            if(!user.getPhoneKey().equals("")){
                if(MyApplication.getInstance().isLoging){
                    initTuBiao();
                    gouwuche_pic.setImageResource(R.mipmap.bql_btn_gwc_h);
                    gouwuche_txt.setTextColor(getResources().getColor(R.color.sandybrown));
                    my_viewpager.setCurrentItem(2);
                }else{
                    getDialog();
                }
            }else{
                getDialog();
            }
        }else{
            Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
        }
    }
    public void shequMethod(View view){
        Log.e("jia","user2="+user.getUsername());
        if(user.getPhoneKey()!=null){
            if(!user.getPhoneKey().equals("")){
                if(MyApplication.getInstance().isLoging){
                    initTuBiao();
                    shequ_pic.setImageResource(R.mipmap.tab_btn_sq_sel);
                    shequ_txt.setTextColor(getResources().getColor(R.color.sandybrown));
                    my_viewpager.setCurrentItem(3);
                }else{
                    getDialog();
                }
            }else{
                getDialog();
            }
        }else{
            Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
        }
    }

    public void userMethod(View view){
        if(user.getPhoneKey()!=null){
            if(!user.getPhoneKey().equals("")){
                if(MyApplication.getInstance().isLoging){
                    initTuBiao();
                    user_pic.setImageResource(R.mipmap.bql_btn_grzx_h);
                    user_txt.setTextColor(getResources().getColor(R.color.sandybrown));
                    my_viewpager.setCurrentItem(4);
                }else{
                    Log.d("duke", "user.getUsername()=" + user.getUsername());
                    getDialog();
                }
            }else{
                getDialog();
            }
        }else{
            Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Each call returns a new QueryMethod, so callers never share request setup.
     */
    public QueryMethod getQueryMethod(){
        return new QueryMethod();
    }
    private void getHomeData() {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and never reaches super, so the only way it closes
        // the screen is through exit().
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }
    /**
     * The first press sets flag and schedules its reset after 2000 ms, and a second press while
     * flag is still set finishes the activity. For example, presses at 0 ms and 1500 ms close the
     * screen, while presses at 0 ms and 2500 ms only show the toast again.
     */
    private void exit() {
        if (!flag) {
            flag = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }
    /**
     * Any message clears flag; exit() is the only sender shown, posting its delayed message here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            flag = false;
        }
    };
    /**
     * showDialog comes from BaseActivity; its OK button is rewired to open LoginActivity and then
     * dismiss the dialog.
     */
    private void getDialog(){
        final ErrorDialog dialog=showDialog("请登录");
        dialog.btn_ok.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick( View v ){
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
    }
}
