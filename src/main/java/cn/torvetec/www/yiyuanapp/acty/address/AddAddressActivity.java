/*
 * Lets the user create a new delivery address or edit or delete an existing one. The "addoredit"
 * intent extra picks the mode: "0" means add, and anything else loads an AddressBean from the
 * "address" extra. The region picker is a three-level cascade of wheels (province, city,
 * district). Each level is filled by a request to the same area-list endpoint, sent with the
 * parent's area id, and each response fills the next list, selects its first entry and starts the
 * next request. The ids chosen this way (cid, did) and four text fields make up the form. A
 * watcher on every field keeps the save button's colour and the canSave flag in step. Save sends
 * either an add or an edit request, and a toolbar action in edit mode sends a delete request.
 */
package cn.torvetec.www.yiyuanapp.acty.address;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.entity.address.AddressBean;
import cn.torvetec.www.yiyuanapp.entity.address.CityModel;
import cn.torvetec.www.yiyuanapp.entity.address.DistrictModel;
import cn.torvetec.www.yiyuanapp.entity.address.ProvinceModel;
import cn.torvetec.www.yiyuanapp.entity.address.StreetModel;

import com.google.gson.JsonObject;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.V;
import com.lib.utils.myutils.widget.OnWheelChangedListener;
import com.lib.utils.myutils.widget.WheelView;
import com.lib.utils.myutils.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements OnWheelChangedListener {
    /**
     * Names of the top-level areas, in the same order as plist, so a province-wheel index can be
     * used on both.
     */
    protected String[] mProvinceDatas;
    /**
     * Names for the current selection, joined with spaces to form the area text. District starts
     * as "" so the joined text does not contain "null" before any district has loaded; province
     * and city start as null, and the focus listener checks for that.
     */
    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    /**
     * Area ids of the selected province, city and district. pid and cid also act as guards: a city
     * or district response is dropped unless its parent id still matches, so a slow reply to an
     * earlier wheel position cannot overwrite a newer one.
     */
    private String pid = "", cid = "", did = "";
    private EditText name, mobile, sel_adress, sel_jiedao;
    private LinearLayout sel_wheelview, ck_isdefault;
    private CheckBox btn_ck;
    private Button btn_add;
    private WheelView mViewProvince, mViewCity, mViewDistrict;
    private WheelView id_street;
    /**
     * True only in add mode until the first district list arrives; while it is true, that first
     * load does not write the area text, so the form stays incomplete until the user opens the
     * picker.
     */
    private Boolean isfrist = false;
    /**
     * In edit mode, holds the saved area text copied in onResume. While it is non-empty, the next
     * district load keeps the saved city and district ids instead of the wheel defaults, then
     * clears it.
     */
    private String s_location = "";
    /**
     * Set only by checkBtn, and true only when all four text fields are non-empty; the save click
     * does nothing while it is false.
     */
    private boolean canSave = false;
    private UserBean userBean;
    /**
     * Entries for each wheel level, index-aligned with the strings shown in that wheel, so
     * onChanged can map a wheel position back to an area id. Each list is cleared and refilled
     * when its level's response arrives.
     */
    private List<ProvinceModel> plist = new ArrayList<ProvinceModel>();
    private List<CityModel> clist = new ArrayList<CityModel>();
    private List<DistrictModel> dlist = new ArrayList<DistrictModel>();
    private List<StreetModel> slist = new ArrayList<StreetModel>();
    private AddressBean addressBean;
    /**
     * Mode flag from the intent: "0" for add, "1" for edit. Several checks compare it to "1"
     * rather than to "not 0", so another value gets add-style titles but edit-style saving.
     */
    private String addoredit;
    /**
     * Ensures the saved address is copied into the fields only on the first onResume, so coming
     * back to the screen does not overwrite what the user has typed since.
     */
    private boolean isFilled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        addoredit = getIntent().getStringExtra("addoredit");
        // Add mode needs no existing record; every other value reads the AddressBean that edit,
        // delete and the saved-id restore in updateAreas depend on.
        if (addoredit.equals("0")) {
            isfrist = true;
        } else {
            addressBean = (AddressBean) getIntent().getSerializableExtra("address");
        }
        initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once in edit mode, filling the form from the saved record rather than from the
        // wheels. The wheel-derived names are cleared, and the saved area text is shown as is. cid
        // and did are set to the saved ids, so saving without touching the picker sends the
        // original region.
        if (addoredit.equals("1") && !isFilled) {
            isFilled = true;
            try {
                name.setText(addressBean.getTrue_name());
                mobile.setText(addressBean.getMob_phone());
                s_location = addressBean.getArea_info();
                mCurrentProviceName = "";
                mCurrentCityName = "";
                mCurrentDistrictName = "";
                sel_adress.setText(s_location);
                sel_jiedao.setText(addressBean.getAddress());
                btn_ck.setChecked("1".equals(addressBean.getIs_default()));
                cid = addressBean.getCity_id();
                did = addressBean.getArea_id();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        initTitleBar(R.id.ala_toolBar);
        // The toolbar title depends on the mode; the right-hand delete action is added only in
        // edit mode.
        if (addoredit.equals("1")) {
            ala_toolBar.titleTV.setText("编辑地址");
        } else {
            ala_toolBar.titleTV.setText("新增地址");
        }
        name = V.f(this, R.id.name);
        mobile = V.f(this, R.id.mobile);
        sel_adress = V.f(this, R.id.sel_adress);
        // TYPE_NULL makes the area field accept no typed input; it is filled only from the wheel
        // selection and the saved record.
        sel_adress.setInputType(InputType.TYPE_NULL);
        sel_jiedao = V.f(this, R.id.sel_jiedao);
        sel_wheelview = V.f(this, R.id.sel_wheelview);
        ck_isdefault = V.f(this, R.id.ck_isdefault);
        btn_ck = V.f(this, R.id.btn_ck);
        btn_add = V.f(this, R.id.btn_add);

        mViewProvince = V.f(this, R.id.id_province);
        mViewCity = V.f(this, R.id.id_city);
        mViewDistrict = V.f(this, R.id.id_district);
        if (addoredit.equals("1")) {
            ala_toolBar.rightTV.setVisibility(View.VISIBLE);
            ala_toolBar.rightTV.setText("删除");
            // Deleting asks for confirmation first; only the dialog's OK button sends the delete
            // request, and then it closes the dialog.
            ala_toolBar.rightTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ErrorDialog errorDialog = showDialog("确定要删除此收货地址吗?");
                    errorDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DelAddress(addressBean.getAddress_id());
                            errorDialog.dismiss();
                        }
                    });
                }
            });
        }
    }
    /**
     * Sends a delete request for the given address id with the user's key. If the response code is
     * "200", it shows a toast and closes the screen. A network error shows a failure toast; any
     * other code leaves the screen open without a message.
     */
    private void DelAddress(final String aid) {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_address&op=address_del")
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
                    public void success(String s, boolean isCache) {
                        Log.e("jia", "s");
                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString().equals("200")) {
                               toastMy.toshow("删除成功");
                                finish();
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        toastMy.toshow("删除失败");
                    }
                })
                .toQueryWithError();
    }
    @Override
    public void initData() {
        // userBean must be built before any request, because every parameter map reads its key;
        // the province load then starts the whole wheel cascade.
        userBean = new UserBean(userSPF);
        initProvinceDatas();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        // Each of the four fields re-runs checkBtn on every change, so the button state follows
        // whatever was typed, set in code or filled by the wheels.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sel_adress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sel_jiedao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The three wheels share one listener, onChanged, which tells them apart by reference.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        // Focusing the area field shows the wheel panel and hides the soft keyboard; losing focus
        // hides the panel again. In add mode it also writes the current wheel names into the
        // field, once both province and city names exist. Because isfrist stopped the first
        // district load from writing the text, this is where the area text first appears in add
        // mode.
        sel_adress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sel_wheelview.setVisibility(View.VISIBLE);
                    if (addoredit.equals("0") && mCurrentProviceName != null && mCurrentCityName != null) {
                        sel_adress.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() is the area field at this point, since the listener only
                    // gets here when that field has just gained focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    sel_wheelview.setVisibility(View.GONE);
                }

            }
        });

        btn_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // A click on save is ignored unless checkBtn has marked all four fields non-empty;
                // then the mode picks the add or edit request.
                if (canSave) {
                    if (addoredit.equals("0")) {
                        AddAddress();
                    } else {
                        EditAddress();
                    }
                }
                break;
        }
    }

    /**
     * Marks the form as ready only when name, mobile, area text and street text are all non-empty,
     * and updates the button colours to match. For example, name "A", mobile "", area "X Y Z" and
     * street "5" gives f2 false, so the button turns grey and canSave becomes false. Whitespace
     * counts as content, so a field holding only " " passes.
     */
    private void checkBtn() {
        boolean f1, f2, f3, f4;
        if (!name.getText().toString().equals("")) {
            f1 = true;
        } else {
            f1 = false;
        }
        if (!mobile.getText().toString().equals("")) {
            f2 = true;
        } else {
            f2 = false;
        }
        if (!sel_adress.getText().toString().equals("")) {
            f3 = true;
        } else {
            f3 = false;
        }
        if (!sel_jiedao.getText().toString().equals("")) {
            f4 = true;
        } else {
            f4 = false;
        }
        if (f1 && f2 && f3 && f4) {
            btn_add.setBackgroundColor(getResources().getColor(R.color.sandybrown));
            btn_add.setTextColor(getResources().getColor(R.color.white));
            canSave = true;
        } else {
            btn_add.setBackgroundColor(Color.parseColor("#e1e1e1"));
            btn_add.setTextColor(Color.parseColor("#999999"));
            canSave = false;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moving a wheel updates that level's id and name and starts a request for the level
        // below. For example, turning the province wheel to index 2 sets pid and the province name
        // from plist entry 2 and calls updateCities with it. The area text written at the end of
        // this method then still shows the old city and district names until the new lists come
        // back.
        if (wheel == mViewProvince) {
            pid = plist.get(newValue).getArea_id();
            mCurrentProviceName = plist.get(newValue).getArea_name();
            updateCities(plist.get(newValue));
        } else if (wheel == mViewCity) {
            cid = clist.get(newValue).getArea_id();
            mCurrentCityName = clist.get(newValue).getArea_name();
            updateAreas(clist.get(newValue));
        } else if (wheel == mViewDistrict) {
            // cid is read again from the city wheel's current position, because an earlier city
            // selection whose district list never arrived could have left it out of step with the
            // visible city.
            cid = clist.get(mViewCity.getValue()).getArea_id();
            did = dlist.get(newValue).getArea_id();
            mCurrentDistrictName = dlist.get(newValue).getArea_name();
        }
        // Writes the joined names on every wheel change in both modes, which also triggers
        // checkBtn through the area field's watcher.
        sel_adress.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
    }

    /**
     * Requests the top-level areas with an empty area_id and fills plist and the province wheel.
     * The city and district wheels get a single empty entry so they show nothing until their data
     * arrives. It then selects the first province and starts the city request for it. A non-"200"
     * code, a parse error or a network error leaves the wheels unset.
     */
    private void initProvinceDatas() {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_address&op=area_list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("area_id", "");
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isCache) {
                        Log.e("jia", "s");
                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString().equals("200")) {
                                JSONArray ja = jb.getJSONObject("datas").getJSONArray("area_list");
                                plist.clear();
                                for (int i = 0; i < ja.length(); i++) {
                                    // Each element is turned back into text and re-parsed with
                                    // Gson's parser so it can be mapped straight onto the model
                                    // class; jsonParser and gson come from the base activity.
                                    JsonObject jbs = (JsonObject) jsonParser.parse(ja.getJSONObject(i).toString());
                                    ProvinceModel provinceModel = gson.fromJson(jbs, ProvinceModel.class);
                                    Log.e("jia", "s" + jbs);
                                    plist.add(provinceModel);
                                }

                                mProvinceDatas = new String[plist.size()];
                                for (int i = 0; i < plist.size(); i++) {
                                    mProvinceDatas[i] = plist.get(i).getArea_name();
                                }
                                mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
                                mViewProvince.setCurrentItem(0);
                                mViewProvince.setVisibleItems(7);
                                String[] city = {""};
                                mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, city));
                                mViewCity.setVisibleItems(7);
                                mViewCity.setCurrentItem(0);
                                String[] area = {""};
                                mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, area));
                                mViewDistrict.setVisibleItems(7);
                                mViewDistrict.setCurrentItem(0);


                                // pid must be set before updateCities is called, because the city
                                // response is dropped unless pid equals the requested province's
                                // id.
                                pid = plist.get(0).getArea_id();
                                updateCities(plist.get(0));
                                mCurrentProviceName = plist.get(0).getArea_name();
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

    /**
     * Loads the cities under one province and replaces clist and the city wheel. It then selects
     * the first city, sets cid and chains into the district request. A non-"200" code clears cid
     * and the city name but leaves the district state as it was.
     */
    private void updateCities(final ProvinceModel provinceModel) {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_address&op=area_list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("area_id", provinceModel.getArea_id());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isCache) {
                        Log.e("jia", "s");
                        // Drops the response if the user has moved to another province since this
                        // request was sent, so only the latest province's cities are shown.
                        if (!pid.equals(provinceModel.getArea_id())) {
                            return;
                        }
                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString().equals("200")) {
                                JSONArray ja = jb.getJSONObject("datas").getJSONArray("area_list");
                                clist.clear();
                                for (int i = 0; i < ja.length(); i++) {
                                    JsonObject jbs = (JsonObject) jsonParser.parse(ja.getJSONObject(i).toString());
                                    CityModel cityModel = gson.fromJson(jbs, CityModel.class);
                                    clist.add(cityModel);
                                }
                                String[] city = new String[clist.size()];
                                for (int i = 0; i < clist.size(); i++) {
                                    city[i] = clist.get(i).getArea_name();
                                }
                                mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, city));
                                mViewCity.setVisibleItems(7);
                                mViewCity.setCurrentItem(0);
                                mCurrentCityName = clist.get(0).getArea_name();
                                // cid is set before updateAreas so that the district response
                                // passes its matching check.
                                cid = clist.get(0).getArea_id();
                                updateAreas(clist.get(0));
                            } else {
                                cid = "";
                                mCurrentCityName = "";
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

    /**
     * Loads the districts under one city, fills dlist and the district wheel, and selects the
     * first entry as the current district. What happens next to the area text depends on the mode
     * flags below.
     */
    private void updateAreas(final CityModel cityModel) {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_address&op=area_list")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("area_id", cityModel.getArea_id());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isCache) {
                        Log.e("jia", "s3=" + s);
                        // Drops the response when cid no longer matches this city, which happens
                        // after the user picks another city or province.
                        if (!cid.equals(cityModel.getArea_id())) {
                            return;
                        }

                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString().equals("200")) {
                                JSONArray ja = jb.getJSONObject("datas").getJSONArray("area_list");
                                dlist.clear();
                                for (int i = 0; i < ja.length(); i++) {
                                    JsonObject jbs = (JsonObject) jsonParser.parse(ja.getJSONObject(i).toString());
                                    DistrictModel districtModel = gson.fromJson(jbs, DistrictModel.class);
                                    dlist.add(districtModel);
                                }
                                String[] districtAraay = new String[dlist.size()];
                                for (int i = 0; i < dlist.size(); i++) {
                                    districtAraay[i] = dlist.get(i).getArea_name();
                                }
                                mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(context, districtAraay));
                                mViewDistrict.setVisibleItems(7);
                                mViewDistrict.setCurrentItem(0);
                                // dlist.get(0) throws on an empty list. The broad catch below
                                // handles that by clearing the district and writing the area text
                                // with just province and city.
                                mCurrentDistrictName = dlist.get(0).getArea_name();
                                did = dlist.get(0).getArea_id();


                                // Decides whether this load may change the area text. Add mode
                                // skips the first completed load and only clears isfrist. After
                                // that, with no saved text pending, the wheel names are written.
                                // In edit mode the first load instead clears s_location and puts
                                // the saved city and district ids back, so the automatic first
                                // selection does not replace the region being edited.
                                if (!isfrist) {
                                    if (s_location.equals("")) {
                                        sel_adress.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
                                    } else {
                                        s_location = "";
                                        cid = addressBean.getCity_id();
                                        did = addressBean.getArea_id();
                                    }
                                } else {
                                    isfrist = false;
                                }
                            } else {
                                // A non-"200" code means this city has no district list: the
                                // district is cleared, and the text shows province and city
                                // followed by a trailing space.
                                mCurrentDistrictName = "";
                                did = "";
                                sel_adress.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            mCurrentDistrictName = "";
                            did = "";
                            sel_adress.setText(mCurrentProviceName + " " + mCurrentCityName + " " + mCurrentDistrictName);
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


    /**
     * Sends a new address built from the form, the selected cid and did, and the default checkbox
     * as "1" or "0"; tel_phone is always sent empty. With code "200", a body containing
     * "address_id" counts as success and closes the screen. If the text of the body contains
     * "error", the message under datas is shown. Both checks run, so a body with both shows both
     * toasts.
     */
    private void AddAddress() {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_address&op=address_add")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("true_name", name.getText().toString());
                        map.put("city_id", cid);
                        map.put("area_id", did);
                        map.put("area_info", sel_adress.getText().toString());
                        map.put("tel_phone", "");
                        Log.e("jia", "phone=" + mobile.getText().toString());
                        map.put("mob_phone", mobile.getText().toString());
                        map.put("address", sel_jiedao.getText().toString());
                        if (btn_ck.isChecked()) {
                            map.put("is_default", "1");
                        } else {
                            map.put("is_default", "0");
                        }
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isCache) {
                        Log.e("jia", "s1=" + s);
                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString().equals("200")) {
                                if (jb.toString().contains("address_id")) {
                                    toastMy.toshow("添加地址成功!");
                                    finish();
                                }
                                if (jb.toString().contains("error")) {
                                    // A plain-string datas value has no "error" object, so
                                    // getJSONObject throws here; that is caught below and shows
                                    // the generic failure toast.
                                    toastMy.toshow(jb.getJSONObject("datas").get("error").toString());
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            toastMy.toshow("添加地址失败");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        toastMy.toshow("添加地址失败");
                    }
                })
                .toQueryWithError();
    }

    /**
     * Like AddAddress but also sends the existing address id. Success here is a datas value of
     * exactly "1", which shows a toast and closes the screen; an "error" anywhere in the body
     * shows the server's message from datas.
     */
    private void EditAddress() {
        new QueryMethod()
                .setUrl("https://www.shop.example/mobile2/index.php?act=member_address&op=address_edit")
                .setParamsMap(new ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        // addressBean is present in edit mode only; this request is reached only
                        // when addoredit is not "0", which is the same case in which onCreate
                        // loaded it.
                        map.put("address_id", addressBean.getAddress_id());
                        map.put("true_name", name.getText().toString());
                        map.put("city_id", cid);
                        map.put("area_id", did);
                        map.put("area_info", sel_adress.getText().toString());
                        map.put("tel_phone", "");
                        map.put("mob_phone", mobile.getText().toString());
                        map.put("address", sel_jiedao.getText().toString());
                        if (btn_ck.isChecked()) {
                            map.put("is_default", "1");
                        } else {
                            map.put("is_default", "0");
                        }
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @Override
                    public void success(String s, boolean isCache) {
                        Log.e("jia", "s1=" + s);
                        try {
                            JSONObject jb = new JSONObject(s);
                            if (jb.get("code").toString().equals("200")) {
                                if (jb.get("datas").toString().equals("1")) {
                                    toastMy.toshow("修改成功!");
                                    finish();
                                }
                                if (jb.toString().contains("error")) {
                                    toastMy.toshow(jb.getJSONObject("datas").get("error").toString());
                                }
                            }
                        } catch (JSONException e1) {
                            // A parse failure, including a missing datas error object, is reported
                            // with the same toast as a network failure.
                            e1.printStackTrace();
                            toastMy.toshow("修改失败");
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        toastMy.toshow("修改失败");
                    }
                })
                .toQueryWithError();
    }
}
