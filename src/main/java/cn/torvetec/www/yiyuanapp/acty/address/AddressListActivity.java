/*
 * Shows the address list for the key held in userBean and lets the user add, edit, delete or set a
 * default address. Each onResume rebuilds userBean from userSPF and reloads the list, so coming
 * back from AddAddressActivity shows fresh data. queryAddressList refills the shared aList and
 * refreshes mAdapter, whose row binding attaches the default, edit and delete listeners. Delete
 * and set-default first ask for confirmation in a dialog, then send a request and, when the reply
 * succeeds, call queryAddressList again. The query callbacks switch which one of the list, the
 * nodata panel and the errordata panel is visible.
 */
package cn.torvetec.www.yiyuanapp.acty.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.address.AddressBean;

import com.lib.utils.myutils.adapter.CommonAdapter;
import com.lib.utils.myutils.adapter.ViewHolder;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
展示地址列表
 */
public class AddressListActivity extends BaseActivity {
    private LinearLayout btn_addNewAddress;
    private ListView my_listview;
    /**
     * Backing list handed to mAdapter; queryAddressList clears and refills this same instance
     * rather than replacing it, so the adapter keeps reading the current data.
     */
    private List<AddressBean> aList = new ArrayList<>();
    private CommonAdapter<AddressBean> mAdapter;
    /**
     * Set in onResume and read by every request's parameter map, so it must be assigned before any
     * request is built.
     */
    private UserBean userBean;
    /**
     * Shown only after a successful load that returns zero addresses.
     */
    private LinearLayout nodata;
    /**
     * Shown when the list or delete request fails, and hidden again by the next successful load.
     */
    private LinearLayout errordata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // initData uses my_listview, which initView looks up, so initView has to run before
        // initData.
        initAll();//调用BaseActivity里面的方法
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);//标题栏
        my_listview = (ListView) V.f(this, R.id.my_listview);
        btn_addNewAddress = (LinearLayout) V.f(this, R.id.btn_addNewAddress);//新增地址
        nodata = (LinearLayout) V.f(this, R.id.nodata);
        errordata = (LinearLayout) V.f(this, R.id.errordata);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-created on every resume so the key sent reflects what is currently stored, and
        // assigned before queryAddressList because its parameter map reads it.
        userBean = new UserBean(userSPF);
        queryAddressList();

    }

    @Override
    public void initData() {

        mAdapter = new CommonAdapter<AddressBean>(context, aList, R.layout.address_item) {

            @Override
            public void convert(ViewHolder helper, final AddressBean item) {
                helper.setText(R.id.name_txt, item.getTrue_name());
                helper.setText(R.id.phone_txt, item.getMob_phone());
                // area_info and address are joined with no separator between them.
                helper.setText(R.id.address_txt, item.getArea_info() + item.getAddress());
                CheckBox checkBox = (CheckBox) helper.getView(R.id.ck_moren);
                // Any value other than "1" leaves the box unchecked; both branches set the state
                // explicitly because a recycled row view would otherwise keep the previous row's
                // check.
                if(item.getIs_default().equals("1")) {//等于1,是默认地址，ck选中
                    checkBox.setChecked(true);
                }else{//否则，不选
                    checkBox.setChecked(false);
                }


                LinearLayout btn_ck = (LinearLayout) helper.getView(R.id.btn_ck);//设为默认
                //默认事件
                btn_ck.setOnClickListener( new MyOnCheckClickListener(helper.getPosition()));


                LinearLayout btn_edit = (LinearLayout) helper.getView(R.id.btn_edit);//编辑
                //编辑点击事件
                btn_edit.setOnClickListener( new MyOnClickListener(item));

                LinearLayout btn_del = (LinearLayout) helper.getView(R.id.btn_del_address);//删除
                // The delete listener captures the bound item itself, so it sends that item's
                // address_id.
                btn_del.setOnClickListener(new MyDelOnClickListener(item));
            }
        };
        my_listview.setAdapter(mAdapter);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        // The activity is the listener; onClick picks the action by view id.
        btn_addNewAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //新增地址按钮
            case R.id.btn_addNewAddress:
                Intent intent = new Intent(context, AddAddressActivity.class);
                // "0" asks AddAddressActivity for a new address; the edit path passes "1" together
                // with the address extra.
                intent.putExtra("addoredit","0");//0新增，1编辑(0,1)
                startActivity(intent);
                break;
        }
    }
    //获取地址列表的数据
    private void queryAddressList() {
        // The chain sets the endpoint, the parameter map and both callbacks before
        // toQueryWithError sends the request; the only parameter is the user key.
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_address&op=address_list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "s");
                        try {
                            JSONObject jb = new JSONObject(s);
                            // Only code "200" changes the list and panels; any other code leaves
                            // the screen as it was, and a reply without a "code" field throws
                            // JSONException, which is only printed.
                            if (jb.get("code").toString().equals("200")) {
                                JSONArray ja = jb.getJSONObject("datas").getJSONArray("address_list");
                                // Clearing first makes a reload replace the rows instead of
                                // appending to the ones already shown.
                                aList.clear();
                                for (int i = 0; i < ja.length(); i++) {
                                    // Each array element is turned back into a JSON string and
                                    // parsed by gson into an AddressBean.
                                    AddressBean addressBean = gson.fromJson(ja.get(i).toString(), AddressBean.class);
                                    aList.add(addressBean);
                                }
                                mAdapter.notifyDataSetChanged();
                                // Hides any error panel left by an earlier failed request.
                                errordata.setVisibility(View.GONE);


                                //0条记录
                                if (aList.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                    my_listview.setVisibility(View.GONE);
                                } else {
                                    my_listview.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        // A failed load hides both the list and the empty panel so only the error
                        // panel remains.
                        errordata.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        my_listview.setVisibility(View.GONE);

                    }
                })
                .toQueryWithError();
    }

    //删除收货地址
    private class MyDelOnClickListener implements View.OnClickListener {

        private AddressBean item;

        public MyDelOnClickListener(AddressBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The OK button of the confirmation dialog gets its own listener, so the delete
            // happens only when OK is pressed.
            final ErrorDialog errorDialog = showDialog("确定要删除此收货地址吗?");
            errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelAddress(item.getAddress_id());
                    errorDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the user key and the address_id; a "200" reply triggers a full reload, and a failure
     * shows errordata like a failed load does.
     */
    private void DelAddress(final String aid) {
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_address&op=address_del")//删除收货地址
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("address_id", aid);
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "s");
                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString().equals("200")) {
                                // Reloading from the server, rather than removing the row locally,
                                // keeps aList in step with the server's list.
                                queryAddressList();

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        errordata.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                        my_listview.setVisibility(View.GONE);

                    }
                })
                .toQueryWithError();
    }


    //编辑收货地址
    private class MyOnClickListener implements View.OnClickListener {
        private AddressBean item;

        public MyOnClickListener(AddressBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, AddAddressActivity.class);
            intent.putExtra("addoredit","1");
            // putExtra accepts this object only because AddressBean is Serializable or Parcelable;
            // AddAddressActivity receives the bean with "addoredit" set to "1".
            intent.putExtra("address",item);
            startActivity(intent);

        }
    }

    //默认收货地址
    private class MyOnCheckClickListener implements View.OnClickListener {
        /**
         * Row index captured when the row was bound; it is used to index aList when the button is
         * clicked.
         */
        private int postion;

        public MyOnCheckClickListener(int position) {
            this.postion = position;
        }

        @Override
        public void onClick(View v) {
            final AddressBean item = aList.get(postion);
            // The update request is sent only after the user presses OK in this dialog.
            final ErrorDialog errorDialog = showDialog("确定要设置此地址为默认吗?");
            errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is resolved at click time, so a reload between the click and OK
                    // does not change which address is sent.
                    EditAddress(item);
                    errorDialog.dismiss();
                }
            });
        }
    }

    //默认收货地址的接口的数据
    private void EditAddress(final AddressBean addressBean) {
        // Resends every field of the bean with is_default forced to "1", so the saved address
        // keeps its other values and only becomes the default.
        new QueryMethod()
                .setUrl("https://www.mall.example/mobile2/index.php?act=member_address&op=address_edit")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("address_id",addressBean.getAddress_id());
                        map.put("true_name",addressBean.getTrue_name());
                        map.put("city_id",addressBean.getCity_id());
                        map.put("area_id",addressBean.getArea_id());
                        map.put("area_info",addressBean.getArea_info());
                        map.put("tel_phone",addressBean.getTel_phone());
                        map.put("mob_phone",addressBean.getMob_phone());
                        map.put("address",addressBean.getAddress());
                        map.put("is_default","1");//1默认
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean cache) {
                        Log.e("jia", "s1=" + s);
                        try {
                            JSONObject jb = new JSONObject(s);
                            // Success needs both code "200" and datas "1"; for example, code "200"
                            // with datas "0" shows no toast and does not reload.
                            if (jb.get("code").toString().equals("200") && jb.get("datas").toString().equals("1")) {
                                toastMy.toshow("设置默认地址成功!");
                                // Reloading refreshes every row's checkbox so the new default
                                // shows as checked.
                                queryAddressList();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {

                    }
                })
                .toQueryWithError();
    }


}
