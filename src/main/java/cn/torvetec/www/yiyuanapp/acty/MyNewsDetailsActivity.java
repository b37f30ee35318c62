/*
 * Shows the text of one message passed in the launching intent, cut off at its first '<', and
 * sends that message's notify id to the server along with the user's key. onCreate reads both
 * extras and builds the user bean before calling initAll, so those fields are already set for
 * initView and getWeiduciaoxi.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.XiaoXiBiaoZhi;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNewsDetailsActivity extends BaseActivity {
    private TextView title, detail;
    private String details;
    private ImageView icon;
    private UserBean bean;
    private String notify_id="";
     @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        details = getIntent().getStringExtra("details");
        // The extra key is read as "nityid"; getStringExtra returns null when the extra is absent,
        // which replaces the "" default.
        notify_id=getIntent().getStringExtra("nityid");
        Log.d("duke", "88888888" +notify_id );
        bean=new UserBean(userSPF);
        initAll();
    }

    @Override
    public void initView() {
        title = (TextView) V.f(this, R.id.activity_title);
        detail = (TextView) V.f(this, R.id.activity_news_tv);
        icon= (ImageView) V.f(this,R.id.back_title);
        title.setText("消息详情");
        icon.setOnClickListener(this);
        String data= getNewString(details);
        detail.setText(data);
    }
    // Returns the text up to the first '<'
    private String getNewString(String a){
        // Splits the text into one-character strings, then appends each one until a "<" returns
        // early: "Hi there<br>x" gives "Hi there". Text without '<' comes back whole, and empty
        // text gives "". The argument must not be null, because a.length() dereferences it.
        List<String> list=new ArrayList<String>();
        for (int i=0;i<a.length();i++){
            String stree=a.substring(i,i+1);
            list.add(stree);
        }
        StringBuffer strb=new StringBuffer();
        String ba="<";
        for (int j=0;j<list.size();j++){
            String stra=list.get(j).toString();
            if (stra.equals(ba)){
                return strb.toString();
            }else {
                strb.append(stra);
            }
        }
        System.out.println(strb);
        return strb.toString();
    }
    @Override
    public void initData() {
        getWeiduciaoxi();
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
            case R.id.back_title:
                finish();
                break;
        }
    }
    /**
     * Posts the key and notify_id, then parses the response into XiaoXiBiaoZhi. The notify count
     * is read only when the code parses to 200 and datas is present; a non-numeric code makes
     * Integer.valueOf throw. Request errors are ignored.
     */
    public void getWeiduciaoxi() {
        new QueryMethod().setUrl("https://www.app-host.example/mobile2/index.php?act=member_index&op=xiaoxicheck").setParamsMap(new ParamsMap() {
            @Override
            public Map<String, String> getParam() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("key", bean.getPhoneKey());
                map.put("notify_id", notify_id);
                return map;
            }
        }).setSuccessCallBack(new SuccessCallBack() {
            @Override
            public void success(String response, boolean cache) {
                Log.d("duke", "222222222222222222" + response);

                XiaoXiBiaoZhi xiaoXiBiaoZhi = gson.fromJson(response,XiaoXiBiaoZhi.class);
                if (xiaoXiBiaoZhi != null && !xiaoXiBiaoZhi.equals("")) {
                    if (Integer.valueOf(xiaoXiBiaoZhi.getCode()) == 200){
                    if (xiaoXiBiaoZhi.getDatas()!= null && !xiaoXiBiaoZhi.getDatas().equals("")) {
                        xiaoXiBiaoZhi.getDatas().getResult().getNotify_count();
                    }
                   }
                }
            }
        }).setErrorCallBack(new ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }
}
