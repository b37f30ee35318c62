/*
 * Builds a "my community" screen with three sections, for posts, favourites and comments. Each
 * section is filled with four copies of the same item layout, which carry no data. The arrow next
 * to the posts section opens FaTieListActivity, and the back icon closes the screen. The fill
 * methods run only after initAll, because they add rows to the section containers.
 */
package cn.torvetec.www.yiyuanapp.acty.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.torvetec.www.yiyuanapp.R;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

public class MySheQuActivity extends BaseActivity{
    private LinearLayout my_fatielist;
    private LinearLayout my_shoucanlist;
    private LinearLayout my_pinglunlist;
    private ImageView more_fatie_image;
    private ImageView back_image;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shequ_activity_layout);
        initAll();
        // The three fill calls come after initAll, since they add rows to containers assigned in
        // initView.
        getFaTieList();
        getshoucanList();
        getpingjiaList();
    }

    @Override
    public void initView() {
        my_fatielist = (LinearLayout)V.f(this,R.id.my_fatielist);
        my_shoucanlist = (LinearLayout)V.f(this,R.id.my_shoucanlist);
        my_pinglunlist = (LinearLayout)V.f(this,R.id.my_pinglunlist);
        more_fatie_image = (ImageView) V.f(this,R.id.more_fatie_image);
        more_fatie_image.setOnClickListener(this);
        back_image = (ImageView) V.f(this,R.id.back_image);
        back_image.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
            case R.id.more_fatie_image:
                // Starts the post list screen without adding any extras.
                Intent fatie_intent = new Intent(MySheQuActivity.this,FaTieListActivity.class);
                startActivity(fatie_intent);
                break;
            default:
                break;
        }
    }

    private void getFaTieList(){
        // Inflating with a null parent ignores the item root's layout_ attributes, so addView
        // gives each row default LinearLayout params.
        for(int i = 0 ; i < 4 ; i ++ ){
            View v = LayoutInflater.from(this).inflate(R.layout.my_shequ_item_layout,null);
            my_fatielist.addView(v);
        }
    }

    private void getshoucanList(){
        for(int i = 0 ; i < 4 ; i ++ ){
            View v = LayoutInflater.from(this).inflate(R.layout.my_shequ_item_layout,null);
            my_shoucanlist.addView(v);
        }
    }

    private void getpingjiaList(){
        for(int i = 0 ; i < 4 ; i ++ ){
            View v = LayoutInflater.from(this).inflate(R.layout.my_shequ_item_layout,null);
            my_pinglunlist.addView(v);
        }
    }
}
