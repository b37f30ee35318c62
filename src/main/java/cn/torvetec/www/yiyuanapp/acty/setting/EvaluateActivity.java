/*
 * Collects one review per ordered item and submits them all in one request. The "flag" extra
 * chooses the source: "0" reads ExtendOrderGoods items from the "data" extra, and "1" reads
 * DetitleGoodsLsit items. The same flag tells EvaluateAdapter which list it is showing. On submit
 * every item must have review text; the items are joined into one string and posted with order_id.
 * A successful reply sends a broadcast and closes the screen.
 */
package cn.torvetec.www.yiyuanapp.acty.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.adapter.EvaluateAdapter;
import cn.torvetec.www.yiyuanapp.entity.order.DetitleGoodsLsit;
import cn.torvetec.www.yiyuanapp.entity.order.ExtendOrderGoods;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {
	
	private TextView title;
	private ImageView back;
	private ListView listview;
	private TextView determine;
	private ArrayList<ExtendOrderGoods> list;
	private ArrayList<DetitleGoodsLsit> detitleList;
	
	private StringBuffer stringBuffer;
	/**
	 * A required extra: when it is null, the equals calls on it throw.
	 */
	private String flag;
	private String order_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate);
		stringBuffer =new StringBuffer();
		order_id = this.getIntent().getStringExtra("order_id");
		flag = this.getIntent().getStringExtra("flag");
		initAll();
	}

	@Override
	public void initView() {
		listview=(ListView)V.f(this, R.id.listView);
		title=(TextView)V.f(this, R.id.activity_title);
		back=(ImageView)V.f(this, R.id.back_title);
		title.setText("发表评价");
		determine = (TextView)V.f(this, R.id.determine);
		determine.setOnClickListener(this);
	}

	@Override
	public void initData() {
		list = new ArrayList<ExtendOrderGoods>();
		detitleList =  new ArrayList<DetitleGoodsLsit>();
		// Both lists are set to empty first, so the list the flag does not select is still
		// non-null when it is read later.
		if(flag.equals("0")){
			list = (ArrayList<ExtendOrderGoods>) this.getIntent().getSerializableExtra("data");
		}else if(flag.equals("1")){
			Log.d("duke", "wwwwwwwwwwwwwwwwwwwwwwwwwwww");
			detitleList = (ArrayList<DetitleGoodsLsit>) this.getIntent().getSerializableExtra("data");;
		}

		Log.d("duke", "list.size()="+detitleList.size());
	
	}

	@Override
	public void initViewData() {
		back.setOnClickListener(this);
	}

	@Override
	public void initEvent() {
		// The adapter is given the same item objects, so onClick reads whatever text and score
		// they hold at submit time.
		EvaluateAdapter adapter = new EvaluateAdapter(this, this,flag);
		if(flag.equals("0")){
			adapter.setList(list);
		}else if(flag.equals("1")){
			adapter.setDetitleList(detitleList);
		}
		
		listview.setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.back_title:
			this.finish();
			break;
			
		case R.id.determine:
			// rebuild the goods list from scratch on every submit
			stringBuffer.setLength(0);
			if(flag.equals("0")){
				for (int i = 0; i < list.size(); i++) {
					// The first item without text stops the submit with a toast and nothing is
					// sent. Entries already appended are cleared by setLength(0) on the next
					// submit.
					if(list.get(i).getPingluncontext() == null || list.get(i).getPingluncontext().equals("")){
						Toast.makeText(EvaluateActivity.this, "还有商品未评价", Toast.LENGTH_LONG).show();
						return;
					}else{
						// For example, goods 7 with score 5 and text "good,cheap" appends
						// "7|5|good，cheap,", so the text's comma can no longer split entries.
						stringBuffer.append(list.get(i).getGoods_id()+"|"
								+list.get(i).getScore()+"|"
								+list.get(i).getPingluncontext().replace(",", "，").replace("|", "｜")+",");
					}
				}
			}else if(flag.equals("1")){
				for(int i =0 ;i < detitleList.size();i++){
					if(detitleList.get(i).getDetitleContext() == null || detitleList.get(i).getDetitleContext().equals("")){
						Toast.makeText(EvaluateActivity.this, "还有商品未评价", Toast.LENGTH_LONG).show();
						return;
					}else{
						stringBuffer.append(detitleList.get(i).getGoods_id()+"|"
						+detitleList.get(i).getDetitlescore()+"|"
						+detitleList.get(i).getDetitleContext().replace(",", "，").replace("|", "｜")+",");
					}
				}
			}
			// Drops the trailing comma, so "7|5|a,8|4|b," becomes "7|5|a,8|4|b". An empty list, or
			// a flag other than "0" or "1", leaves the buffer empty, and substring(0, -1) then
			// throws StringIndexOutOfBoundsException.
			String s = stringBuffer.substring(0, stringBuffer.length()-1);
			getOrderList(s);
			Log.d("duke", "stringbuffer="+s);
			break;

		default:
			break;
		}
		
	}
	private void getOrderList(final String s){
		/* 订单评论提交, goods_lists: goods_id|score|content, ... (a review's own , and | are sent full-width) */
		new QueryMethod().
		setUrl("https://www.mall.example/mobile2/index.php?act=buycomments&op=add").
		setParamsMap(new ParamsMap(){

			@Override
			public Map<String, String> getParam() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("order_id", order_id);
				params.put("goods_lists", s);
				return params;
			}
			}).setSuccessCallBack(new SuccessCallBack(){

				@Override
				public void success(String data, boolean isChche) {
					try {
						JSONObject json = new JSONObject(data);
					
						// Success needs both state and result to read "1" as strings, so a numeric
						// 1 and a string "1" both pass. A missing key makes get throw
						// JSONException, which is shown as a failure.
						if(json.get("state").toString()==null||json.get("state").toString().equals("")|| !json.get("state").toString().equals("1")){
							Toast.makeText(EvaluateActivity.this, "评价失败!", Toast.LENGTH_LONG).show();
							return ;
						}
						if(json.get("result").toString()==null||json.get("result").toString().equals("")|| !json.get("result").toString().equals("1")){
							Toast.makeText(EvaluateActivity.this, "评价失败!", Toast.LENGTH_LONG).show();
							return ;
						}
						Toast.makeText(EvaluateActivity.this, "评价成功!", Toast.LENGTH_LONG).show();
						// A broadcast with this action lets any receiver registered for it react
						// to the new review. The intent carries no extras.
						Intent intent = new Intent("com.test.demo.LOCAL_RECEIVER");
                        sendBroadcast(intent);
						EvaluateActivity.this.finish();
						
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(EvaluateActivity.this, "评价失败!", Toast.LENGTH_LONG).show();
					}
					
				}
		
		}).setErrorCallBack(new ErrorCallBack(){
			
			// A failed request leaves the screen open and shows no message.
			@Override
			public void error() {

			}
		}).toQueryWithError();
	}

}
