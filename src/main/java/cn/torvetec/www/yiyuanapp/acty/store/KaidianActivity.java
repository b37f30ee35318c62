/*
 * Runs a store-opening application form with three text fields (phone, contact name, company), a
 * list of chosen business categories, and a customer-service dial button. Categories come from a
 * JSON raw resource parsed in initData into pingzhongs_list, which must be loaded before
 * showDialog, because bindDialogEvent reads it to fill two linked wheels. Confirming a wheel pick,
 * or typing a custom entry in the second dialog, appends a label to the shared list, which backs
 * the ListView adapter and is also read at submit time. Submitting sends the three fields plus the
 * categories joined by "|" to the server, then finishes the activity when the response reports
 * success.
 */
package cn.torvetec.www.yiyuanapp.acty.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Chanpingtype;
import cn.torvetec.www.yiyuanapp.entity.Fenleilist;
import cn.torvetec.www.yiyuanapp.entity.Pingzhongslist;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.weight.MyListView;
import cn.torvetec.www.yiyuanapp.weight.NestedScrollViewBottom;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.V;
import com.lib.utils.myutils.widget.OnWheelChangedListener;
import com.lib.utils.myutils.widget.WheelView;
import com.lib.utils.myutils.widget.adapters.ArrayWheelAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnWheelChangedListener so that both wheels in the category dialog report their
 * changes to onChanged, which tells them apart by reference.
 */
public class KaidianActivity extends BaseActivity implements OnWheelChangedListener {
    private Button login_btn;
    private ImageView backImage;
    private TextView title;
    private EditText phone_num, edname, edco;
    private NestedScrollViewBottom scrollview;
    private ImageView icon;
    private TextView tv_phone_num, name, co;
    private UserBean bean;
    private View mDialogView;
    private View mDialogView2;
    private Dialog setHeadDialog;
    private Dialog setHeadDialog2;
    private MyListView right_list;
    /**
     * Raw JSON text read from the bundled resource, kept after parsing only for logging.
     */
    private String data;
    /**
     * Last label composed in the confirm handler, either a product name alone or the product and
     * sub-entry joined by "-".
     */
    String s;
    WheelView id_chanping, id_fenlei;
    /**
     * Product names for the first wheel, rebuilt from pingzhongs_list each time the category
     * dialog opens.
     */
    protected String[] mProvinceDatas;
    private String[] fenlei;
    /**
     * Chosen category labels, shared by the adapter, both dialogs and the submit parameters; every
     * add path checks contains first, so entries stay unique.
     */
    private List<String> list = new ArrayList<>();
    private List<Pingzhongslist> pingzhongs_list = new ArrayList<>();
    private List<Fenleilist> ffenleilist = new ArrayList<>();
    private int size;
    /**
     * Current selections of the two wheels, set to index 0 when the dialog is bound and updated in
     * onChanged; the confirm handler reads them.
     */
    private String chanpingname, fenlename;
    private listAdapetr adapter;
    /**
     * Number used by the dial action; taken from the launching intent.
     */
    private String service_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so the scroll view can still reach the
        // lower fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_kaidian);
        // Wraps userSPF and supplies the key sent with the submit request.
        bean = new UserBean(userSPF);
        service_phone = getIntent().getStringExtra("service_phone");
        initAll();
    }

    @Override
    public void initView() {
        scrollview = V.f(this, R.id.scrollview);
        right_list = V.f(this, R.id.right_list);
        title = V.f(this, R.id.activity_title);
        backImage = V.f(this, R.id.back_title);
        // Back and share icons both route to this activity's onClick, which dispatches on the view
        // id.
        backImage.setOnClickListener(this);
        title.setText("我要开店");
        tv_phone_num = V.f(this, R.id.activity_kaidian_tv1);
        name = V.f(this, R.id.activity_kaidian_tv2);
        co = V.f(this, R.id.activity_kaidian_tv3);
        phone_num = V.f(this, R.id.activity_kaidian_et1);
        edname = V.f(this, R.id.activity_kaidian_et2);
        edco = V.f(this, R.id.activity_kaidian_et3);
        login_btn = V.f(this, R.id.login_btn);
        icon = V.f(this, R.id.share);
        icon.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        // Shows the share slot with a customer-service icon; its clicks open the dial
        // confirmation.
        icon.setImageResource(R.mipmap.grzx_btn_kf);
        icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Reads the raw resource as UTF-8 text and parses it with gson; pingzhongs_list is
        // replaced only when state is "1" and a result is present, otherwise it stays the empty
        // list from its declaration.
        InputStream inputStream = getResources().openRawResource(R.raw.typeinfor);
        data = getString(inputStream);
        Log.d("duke", "書庫" + data);
        Chanpingtype chantyp = gson.fromJson(data, Chanpingtype.class);
        if (chantyp != null && !chantyp.equals("") && chantyp.getState().equals("1")) {
            if (chantyp.getResult() != null && !chantyp.getResult().equals("")) {
                pingzhongs_list = chantyp.getResult().getPingzhongs_list();
                Log.d("duke", "书库52" + pingzhongs_list.size());
            }
        }
    }

    /**
     * Opens a bottom action sheet with a free-text field, reached when the special 其他 product is
     * confirmed in the main dialog.
     */
    public void showDialog2() {
        setHeadDialog2 = new Dialog(this,
                R.style.ActionSheetDialogStyle);
        setHeadDialog2.show();
        // 引入窗口配置文件
        mDialogView2 = View.inflate(getApplicationContext(),
                R.layout.kaidian_dialog_view, null);
        // 设置对话框布局
        setHeadDialog2.getWindow().setContentView(mDialogView2);
        // 设置位置及大小
        Window dialogWindow = setHeadDialog2.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height with bottom gravity make the dialog sit as a sheet along
        // the screen bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        bindDialogEvent2();
    }


    private void bindDialogEvent2() {
        // Final so the confirm listener below can read the field.
        final EditText editText = mDialogView2.findViewById(R.id.et_kaidian_qita);
        TextView text_quxiao = mDialogView2.findViewById(R.id.text_quxiao);
        TextView text_queding2 = mDialogView2.findViewById(R.id.text_queding2);
        text_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadDialog2.dismiss();
            }
        });
        text_queding2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, then added only if it is non-empty and not already listed;
                // for example "  Tea " adds "Tea", and entering it again leaves the list
                // unchanged. The dialog closes in every case.
                String fenlei = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(fenlei)) {
                    if (!list.contains(fenlei)) {
                        list.add(fenlei);
                        // A fresh adapter over the same list is set, so the ListView redraws with
                        // the new row.
                        adapter = new listAdapetr(list, context);
                        right_list.setAdapter(adapter);
                    }
                }
                setHeadDialog2.dismiss();
            }
        });
    }

    public void showDialog() {
        setHeadDialog = new Dialog(this,
                R.style.ActionSheetDialogStyle);
        setHeadDialog.show();
        // 引入窗口配置文件
        mDialogView = View.inflate(getApplicationContext(),
                R.layout.kaidian_dialog_layout, null);
        // 设置对话框布局
        setHeadDialog.getWindow().setContentView(mDialogView);
        // 设置位置及大小
        Window dialogWindow = setHeadDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        bindDialogEvent();
    }


    /**
     * Fills the wheels each time the dialog opens, so selection always restarts at the first
     * product and its first sub-entry.
     */
    private void bindDialogEvent() {
        ImageView image = mDialogView.findViewById(R.id.img_shanchu);
        TextView text_quediong = mDialogView.findViewById(R.id.text_queding);
        id_chanping = mDialogView.findViewById(R.id.id_chanping);
        id_fenlei = mDialogView.findViewById(R.id.id_fenlei);
        mProvinceDatas = new String[pingzhongs_list.size()];
        for (int i = 0; i < pingzhongs_list.size(); i++) {
            mProvinceDatas[i] = pingzhongs_list.get(i).getPing_zhong_name();
        }
        // Sets the default product so that confirming without scrolling still has a name; this
        // reads index 0 of the array.
        chanpingname = mProvinceDatas[0];
        id_chanping.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
        // 设置可见条目数量
        id_chanping.setCurrentItem(0);
        id_chanping.setVisibleItems(7);
        // Fills the second wheel for product 0 and sets fenlename to its first entry.
        updateCities(0);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadDialog.dismiss();
            }
        });
        text_quediong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 其他 product does not add anything; it hands over to the free-text dialog and
                // closes this one.
                if (chanpingname.trim().equals("其他")) {
                    showDialog2();
                    setHeadDialog.dismiss();
                } else {
                    // Label rule: product "A" with sub-entry "B" gives "A-B"; an empty sub-entry
                    // name gives just "A".
                    if (fenlename.equals("")) {
                        s = chanpingname;
                    } else {
                        s = chanpingname + "-" + fenlename;
                    }
                    // A label already in the list only closes the dialog, keeping entries unique.
                    if (list.contains(s)) {
                        setHeadDialog.dismiss();
                    } else {
                        if (fenlename.equals("")) {
                            list.add(chanpingname);
                        } else {
                            list.add(chanpingname + "-" + fenlename);
                        }
                        Log.d("dike", "duke489654" + list.size());
                        adapter = new listAdapetr(list, context);
                        right_list.setAdapter(adapter);
                        setHeadDialog.dismiss();
                    }
                }
            }
        });
        //联动
        id_chanping.addChangingListener(this);
        id_fenlei.addChangingListener(this);

    }


    @Override
    public void initViewData() {
        // The scroll-to-bottom callback is registered but does nothing.
        scrollview.setScrollBottomListener(new NestedScrollViewBottom.ScrollBottomListener() {
            @Override
            public void scrollBottom() {

            }
        });
    }

    /**
     * 更新分类
     */
    private void updateCities(int index) {
        // Swaps ffenleilist to the sub-list of the product at index, rebuilds the second wheel's
        // names, and resets both the wheel and fenlename to entry 0; onChanged later indexes into
        // this same list.
        ffenleilist = pingzhongs_list.get(index).getFenlei_list();
        fenlei = new String[ffenleilist.size()];
        size = ffenleilist.size();
        for (int i = 0; i < size; i++) {
            fenlei[i] = ffenleilist.get(i).getArea_name();
        }
        fenlename = ffenleilist.get(0).getArea_name();
        id_fenlei.setViewAdapter(new ArrayWheelAdapter<String>(context, fenlei));
        // 设置可见条目数量
        id_fenlei.setCurrentItem(0);
        id_fenlei.setVisibleItems(7);
    }


    /*
       读取json文件中的数据
    */
    public String getString(InputStream inputStream) {
        // Decodes the stream as UTF-8 line by line, appending "\n" after each line, so the result
        // ends with a newline; an IOException is printed and the text read so far is returned.
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader in finally also closes the wrapped resource stream.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    public void initEvent() {

        // Each watcher toggles the label paired with its field and schedules keyboard hiding once
        // fields are filled.
        phone_num.addTextChangedListener(new MyWatcher(tv_phone_num));
        edname.addTextChangedListener(new MyWatcher(name));
        edco.addTextChangedListener(new MyWatcher(co));

    }

    @Override
    public void onClick(final View v) {
        //返回键
        if (v.getId() == R.id.back_title) {
            finish();
        }
        //提交按钮
        if (v.getId() == R.id.login_btn) {

            // Validation checks only for empty text, so whitespace-only input passes.
            if (phone_num.getText().toString().equals("") || edname.getText().toString().equals("") ||
                    edco.getText().toString().equals("")) {
                Toast.makeText(this, "请输入完整正确的信息", Toast.LENGTH_SHORT).show();
            } else {
                // The request is built fluently: endpoint, a parameter supplier, success and error
                // callbacks, then sent with toQueryWithError.
                new QueryMethod()
                        .setUrl("https://api.shop.example/mobile2/index.php?act=member_index&op=store_join")
                        .setParamsMap(new ParamsMap() {
                            @Override
                            public Map<String, String> getParam() {
                                // The parameters are built when getParam is called, so they
                                // reflect the field text and list at that moment.
                                Map<String, String> map = new HashMap<>();
                                map.put("key", bean.getPhoneKey());
                                map.put("phone_num", phone_num.getText().toString());
                                map.put("user_name", edname.getText().toString());
                                map.put("company_name", edco.getText().toString());
                                String fenlei = "";
                                // Joins the categories with "|": ["A-B", "C"] gives "A-B|C", and
                                // an empty list sends "".
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == 0) {
                                        fenlei = list.get(i).toString();
                                    } else {
                                        fenlei = fenlei + "|" + list.get(i).toString();
                                    }
                                }
                                map.put("fanwei", fenlei);
                                return map;
                            }
                        })
                        .setSuccessCallBack(new SuccessCallBack() {
                            @Override
                            public void success(String s, boolean cache) {
                                Log.e("xxxxxxx", s);
                                // A state of 1 shows a confirmation toast and finishes the
                                // activity; a code of 200 shows datas.error as a toast; other
                                // values do nothing, and a malformed body is only printed.
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.has("state")) {
                                        if (1 == jsonObject.getInt("state")) {
                                            Toast.makeText(KaidianActivity.this, "已提交开店申请", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } else if (jsonObject.has("code")) {
                                        if (200 == jsonObject.getInt("code")) {
                                            Toast.makeText(KaidianActivity.this, jsonObject.getJSONObject("datas").getString("error"), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setErrorCallBack(new ErrorCallBack() {
                            // Network errors leave the form unchanged with no message.
                            @Override
                            public void error() {

                            }
                        }).toQueryWithError();
            }
        }
        if (v.getId() == R.id.share) {
            final ErrorDialog dialog = showDialog("您确定要联系客服?");
            // A one-element array lets the anonymous listener assign the Intent, since captured
            // locals must be effectively final.
            final Intent[] intent = new Intent[1];
            dialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty number, the tap does nothing and the dialog stays open.
                    if (!service_phone.equals("")) {
                        // ACTION_DIAL opens the dialer with the number prefilled rather than
                        // placing the call.
                        intent[0] = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + service_phone));
                        startActivity(intent[0]);
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    //经营分类调用的方法
    public void jingyingMethod(View view) {
        // Opens the category picker dialog.
        showDialog();

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moving the product wheel to index 2 sets chanpingname to entry 2's name and reloads the
        // second wheel, which resets fenlename to that product's first sub-entry; the second wheel
        // changes only fenlename.
        if (wheel == id_chanping) {
            chanpingname = pingzhongs_list.get(newValue).getPing_zhong_name();
            updateCities(newValue);
        } else if (wheel == id_fenlei) {
            fenlename = ffenleilist.get(newValue).getArea_name();
        }
    }

    /*关闭软键盘*/
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hides the soft keyboard for the window that holds the given field.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    /*listview的
       adapter
    */
    class listAdapetr extends BaseAdapter {
        private List<String> listate;
        private Context contes;

        public listAdapetr(List<String> listate, Context contes) {
            this.listate = listate;
            this.contes = contes;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            // Rows are recycled through a holder stored in the view tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.kaidian_listview_item, null);
                viewholder = new ViewHolder();
                viewholder.text_fenlei = convertView.findViewById(R.id.text_fenlei);
                viewholder.img_del = convertView.findViewById(R.id.img_del);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.text_fenlei.setText(listate.get(position).toString());
            // The listener is reattached on every bind, so a recycled row deletes by its current
            // position; removal edits the shared list, then a new adapter is set.
            viewholder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.remove(position);
                    notifyDataSetChanged();
                    adapter = new listAdapetr(list, context);
                    right_list.setAdapter(adapter);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView text_fenlei;
            ImageView img_del;
        }
    }


    /*
       输入框内容变化的监听类
    */
    public class MyWatcher implements TextWatcher {
        private TextView mshow;

        public MyWatcher(TextView textView) {
            mshow = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE hides the label but keeps its layout space, so the form does not shift.
            if (s.toString().equals("")) {
                mshow.setVisibility(View.INVISIBLE);
            } else {
                mshow.setVisibility(View.VISIBLE);
            }
            // With all three fields filled, the keyboard is hidden three seconds later; every text
            // change that meets this posts another delayed runnable, and none are removed.
            if (!phone_num.getText().toString().equals("") && !edname.getText().toString().equals("") && !edco.getText().toString().equals("")) {
                // Created on the UI thread, where afterTextChanged runs, so the runnable executes
                // on the main looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeKeybord(edco, KaidianActivity.this);
                    }
                }, 3000);
            }
            // Filling only phone and name already schedules a hide; when all three are filled,
            // this and the check above both post.
            if (!phone_num.getText().toString().equals("") && !edname.getText().toString().equals("")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeKeybord(edname, KaidianActivity.this);
                    }
                }, 3000);
            }
        }
    }

}
