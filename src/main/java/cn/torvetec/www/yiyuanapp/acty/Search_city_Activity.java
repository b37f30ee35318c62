/*
 * Loads the whole city list once from a UTF-8 JSON raw resource, then filters it by substring each
 * time the search text changes. The filter keeps two parallel lists in step: found holds the
 * matching Cities and the adapter holds their names in the same order, so a tapped row position
 * indexes straight into found. Picking a city stores its name and id in shared preferences under
 * "city" and "cityid". It then opens TestActivity with flag "2" and the same name and id, and
 * closes the search.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.newshouye.TestActivity;
import cn.torvetec.www.yiyuanapp.entity.CityAllBean;
import cn.torvetec.www.yiyuanapp.util.SPUtils;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * City search opened from SelectCityActivity: lists the cities of R.raw.citiesinfo whose name
 * contains the typed text. Tapping one saves and opens it the way SelectCityActivity does.
 */
public class Search_city_Activity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private EditText search_edit;
    private ListView city_list;
    /**
     * Every city from the raw resource; initData replaces this empty list with the parsed one, and
     * each text change searches it.
     */
    private List<CityAllBean.Cities> cities = new ArrayList<>();
    /**
     * Matches for the current text, index-aligned with the adapter's rows; it is cleared and
     * rebuilt on every edit.
     */
    private List<CityAllBean.Cities> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_city_activity);
        initAll();
    }

    @Override
    public void initView() {
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        search_edit = V.f(this, R.id.search_edit);
        city_list = V.f(this, R.id.city_list);
        title.setText("搜索城市");
        // The adapter holds only display names, while the city beans themselves stay in found.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        city_list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        StringBuilder sb = new StringBuilder();
        try {
            // Lines are rejoined with "\n" only to rebuild the JSON text for gson; the line breaks
            // carry no meaning.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.citiesinfo), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The parsed shape expected is result.cities, each entry having area_name and area_id.
        CityAllBean allBean = gson.fromJson(sb.toString(), CityAllBean.class);
        cities = allBean.result.cities;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(this);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns a key of only spaces into "", and the check below then leaves the
                // list empty. Without that check, contains("") would match every city.
                String key = s.toString().trim();
                found.clear();
                adapter.clear();
                if (!key.equals("")) {
                    for (CityAllBean.Cities city : cities) {
                        // Matching is a plain substring test anywhere in the name, so a
                        // one-character key lists every city whose name contains that character.
                        if (city.area_name.contains(key)) {
                            found.add(city);
                            adapter.add(city.area_name);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is an adapter row, and rows were added in the same order as found, so
                // both refer to the same city.
                CityAllBean.Cities city = found.get(position);
                SPUtils.put(Search_city_Activity.this, "city", city.area_name);
                SPUtils.put(Search_city_Activity.this, "cityid", city.area_id);
                // TestActivity gets the city both through these extras and through the preferences
                // saved just above.
                Intent intent = new Intent(Search_city_Activity.this, TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", city.area_name);
                intent.putExtra("area_id", city.area_id);
                startActivity(intent);
                // Finishing here means Back from TestActivity does not return to the search.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }
}
