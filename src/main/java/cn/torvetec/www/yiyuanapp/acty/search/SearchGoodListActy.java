/*
 * Acts only as a container. initView puts one SearchFragmentForActivity in search_content with the
 * id and type extras as arguments, and the other init and click hooks are left empty.
 */
package cn.torvetec.www.yiyuanapp.acty.search;

import android.os.Bundle;
import android.view.View;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.fragment.search.SearchFragmentForActivity;

import com.lib.utils.myutils.app.BaseActivity;

/**
 * Goods search. SearchFragmentForActivity draws the whole screen (search bar, history, results);
 * this host hands it the "id" and "type" extras as its arguments and serves its requests.
 */
public class SearchGoodListActy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_good_list_acty);
        initAll();
    }

    @Override
    public void initView() {
        // On recreation the fragment manager has already restored the fragment, so returning here
        // avoids adding a duplicate and rebuilding its arguments.
        if (getSupportFragmentManager().findFragmentById(R.id.search_content) != null) {
            return;
        }
        SearchFragmentForActivity fragment = new SearchFragmentForActivity();
        Bundle bundle = new Bundle();
        // Absent extras go in as null.
        bundle.putString("id", getIntent().getStringExtra("id"));
        bundle.putString("type", getIntent().getStringExtra("type"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.search_content, fragment).commit();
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

    }

    /**
     * Each call builds a new QueryMethod; nothing is cached between calls.
     */
    public QueryMethod getQueryMethod() {
        return new QueryMethod();
    }
}
