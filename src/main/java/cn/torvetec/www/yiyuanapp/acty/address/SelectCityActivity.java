/*
 * Shows a city picker, built from a bundled JSON resource, that lists hot cities first and then
 * cities grouped under letter headings. initView sets up the title bar and reads R.raw.citiesinfo
 * into data as text. initData parses that text with Gson into CityAllBean, inflates one section
 * per letter plus one for hot cities in iniViewAll, and then getFeilei filters the city list into
 * per-letter lists, binds them to grids and appends sections to the LinearLayout. initEvent
 * attaches tap handlers that read those same per-letter lists, so it needs initData to have run
 * first. A tap saves the chosen name and area_id through SPUtils, opens TestActivity with them and
 * closes this screen.
 */
package cn.torvetec.www.yiyuanapp.acty.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.Search_city_Activity;
import cn.torvetec.www.yiyuanapp.acty.newshouye.TestActivity;
import cn.torvetec.www.yiyuanapp.entity.CityAllBean;
import cn.torvetec.www.yiyuanapp.util.SPUtils;
import cn.torvetec.www.yiyuanapp.weight.MyGridView;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.V;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose state is one section view, heading, grid and city list per letter, all filled
 * once in initData and then read by the listeners from initEvent.
 */
public class SelectCityActivity extends BaseActivity{
    
    /**
     * Container the sections are appended to in getFeilei; the order of the addView calls is the
     * order the sections appear in.
     */
    private LinearLayout linear;
    /**
     * Section roots, each inflated from select_city_item_one in iniViewAll and holding one heading
     * and one grid; a separate inflation per section is needed because a view can have only one
     * parent.
     */
    private View hotcity,viewtopa,headerB,viewtopc,viewtopd,viewtope,
            headerF,viewtopg,viewtoph,viewtopi,headerJ,headerK,viewtopl,viewtopm,
            headerN,viewtopo,viewtopp,headerQ,viewtopr,viewtops,viewtopt,viewtopu,
            headerV,headerW,headerX,viewtopy, headerZ;
    /**
     * Grids found inside the section roots: hot shows hot cities, the lettered ones show the
     * cities filtered for that letter in getFeilei.
     */
    private MyGridView hot,gridA,gridB,gridC,gridD, gridE, gridF,gridG,gridH,gridI,
            gridJ,gridK,gridL,gridM,gridN,gridO,gridP,gridQ,gridR,gridS,gridT,gridU,
            gridV, gridW, gridX, gridY, gridZ;
    /**
     * Section headings set to the letter (or the hot-city label) in getFeilei; title is instead
     * the activity's title-bar text.
     */
    private TextView thot,titleA,titleB,titleC,titleD,titleE, 
            titleF, titleG,titleH,titleI,titleJ,titleK,
            titleL, titleM, titleN, titleO, titleP, titleQ, 
            titleR, titleS, titleT, titleU, titleV, titleW, titleX, 
            titleY, titleZ,title;
    /**
     * Title-bar icons; both are given this activity as click listener, so their taps arrive in
     * onClick.
     */
    private ImageView back, search;
    /**
     * Empty defaults that initData replaces with the lists from the parsed bean; the hot grid's
     * listener indexes this field directly.
     */
    private List<CityAllBean.HotCities> hotCities = new ArrayList<>();
    private List<CityAllBean.Cities> cities = new ArrayList<>(); 
    /**
     * Whole JSON text of the raw resource, produced in initView and consumed by initData.
     */
    private String data; 
    private CityAllBean allBean; 
    /**
     * Per-letter subsets of cities built in getFeilei; each list object is both the adapter's data
     * and what the matching listener indexes, so a grid position always maps back to the city
     * shown in that cell.
     */
    private List<CityAllBean.Cities> citiesLista,citiesListb,citiesListc,
            citiesListd,citiesListe, citiesListf, citiesListg,
            citiesListh, citiesListi, citiesListj, citiesListk,
            citiesListl,citiesListm,citiesListn, citiesListo, citiesListp, 
            citiesListq, citiesListr,citiesLists, citiesListt, citiesListu,
            citiesListv,citiesListw,citiesListx, citiesListy, citiesListz;
    /**
     * Shared by every listener; each tap builds a fresh Intent and overwrites this field before
     * starting it.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initAll, because initView looks up the title-bar views
        // and the container in it.
        setContentView(R.layout.select_city_activity);
        initAll();
    }
    /**
     * Finds the title-bar views and the container, wires the back and search icons to onClick, and
     * loads the city JSON into data.
     */
    @Override
    public void initView() {
        linear = V.f(this, R.id. select_city_ls);
        title = V.f(this, R.id.activity_title);
        back = V.f(this, R.id.back_title);
        back.setOnClickListener(this);
        search =  V.f(this, R.id.share);
        // The share view is reused as a search button: its image is replaced and it is made
        // visible here.
        search.setImageResource(R.mipmap.nav_btn_ss);
        search.setOnClickListener(this);
        search.setVisibility(View.VISIBLE);
        title.setText("选择城市");
        // The raw resource stream is handed to getString, which reads it to the end and closes it
        // through its reader.
        InputStream inputStream = getResources().openRawResource(R.raw.citiesinfo);
        data = getString(inputStream);
        
    }
    /**
     * Turns data into the bean and builds all sections; it relies on initView having filled data
     * first.
     */
    @Override
    public void initData() {
        // fromJson maps the JSON onto CityAllBean; its result field supplies the hot-city list and
        // the full city list used below.
        allBean = gson.fromJson(data, CityAllBean.class);
        hotCities = allBean.result.hotCities;
        cities = allBean.result.cities;
       // iniViewAll has to come first: getFeilei writes into the headings and grids that
       // iniViewAll finds, which are null before it runs.
       iniViewAll();
       getFeilei();
        
       
    }
    @Override
    public void initViewData() {
        
    }
    /**
     * Registers a tap handler on the lettered grids and the hot grid; the grids are assigned in
     * iniViewAll and the lists in getFeilei, so this must run after initData.
     */
    @Override
    public void initEvent() {
        // Position is the index of the tapped cell in the adapter's list, which is citiesLista
        // itself; for example, if cities holds A, B, A entries, a tap on position 1 reads the
        // second A entry, index 2 in cities.
        gridA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                // flag is put as the String "2", not an int, so the receiver has to read it as a
                // string extra.
                intent.putExtra("flag", "2");
                // The name and id go into the intent for TestActivity and, below, are also written
                // through SPUtils under the keys "city" and "cityid".
                intent.putExtra("cityName",
                        citiesLista.get(position).area_name);
                intent.putExtra("area_id",
                        citiesLista.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesLista.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesLista.get(position).area_id);
                // finish() after startActivity removes the picker, so going back from TestActivity
                // does not return to this list.
                startActivity(intent);
                finish();
                
            }
        });
        // Same handoff as gridA, with the position indexing citiesListb.
        gridB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListb.get(position).area_name);
                intent.putExtra("area_id", citiesListb.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListb.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListb.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        
        // Same handoff, reading citiesListc at the tapped position.
        gridC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListc.get(position).area_name);
                intent.putExtra("area_id", citiesListc.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListc.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListc.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListd.
        gridD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListd.get(position).area_name);
                intent.putExtra("area_id", citiesListd.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListd.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListd.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListe.
        gridE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListe.get(position).area_name);
                intent.putExtra("area_id", citiesListe.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListe.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListe.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListf.
        gridF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListf.get(position).area_name);
                intent.putExtra("area_id", citiesListf.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListf.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListf.get(position).area_id);
                startActivity(intent);
                finish();
            }
        }); 
        // Same handoff, reading citiesListg.
        gridG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListg.get(position).area_name);
                intent.putExtra("area_id", citiesListg.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListg.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListg.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListh.
        gridH.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListh.get(position).area_name);
                intent.putExtra("area_id", citiesListh.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListh.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListh.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListj.
        gridJ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListj.get(position).area_name);
                intent.putExtra("area_id", citiesListj.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListj.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListj.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListk.
        gridK.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListk.get(position).area_name);
                intent.putExtra("area_id", citiesListk.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListk.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListk.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListl.
        gridL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListl.get(position).area_name);
                intent.putExtra("area_id", citiesListl.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListl.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListl.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListm.
        gridM.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListm.get(position).area_name);
                intent.putExtra("area_id", citiesListm.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListm.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListm.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListn.
        gridN.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListn.get(position).area_name);
                intent.putExtra("area_id", citiesListn.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListn.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListn.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListp.
        gridP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListp.get(position).area_name);
                intent.putExtra("area_id", citiesListp.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListp.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListp.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListq.
        gridQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListq.get(position).area_name);
                intent.putExtra("area_id", citiesListq.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListq.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListq.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListr.
        gridR.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,
                        TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListr.get(position).area_name);
                intent.putExtra("area_id", citiesListr.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListr.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListr.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesLists.
        gridS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesLists.get(position).area_name);
                intent.putExtra("area_id", citiesLists.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesLists.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesLists.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        // Same handoff, reading citiesListt.
        gridT.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListt.get(position).area_name);
                intent.putExtra("area_id", citiesListt.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListt.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListt.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        
        // Same handoff, reading citiesListw.
        gridW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this, TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListw.get(position).area_name);
                intent.putExtra("area_id", citiesListw.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListw.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListw.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        
        // Same handoff, reading citiesListx.
        gridX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this, TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListx.get(position).area_name);
                intent.putExtra("area_id", citiesListx.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListx.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListx.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        
        // Same handoff, reading citiesListy.
        gridY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this, TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListy.get(position).area_name);
                intent.putExtra("area_id", citiesListy.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListy.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListy.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        
        // Same handoff, reading citiesListz.
        gridZ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this, TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", citiesListz.get(position).area_name);
                intent.putExtra("area_id", citiesListz.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        citiesListz.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        citiesListz.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
         
        // The hot grid reads hotCities, the same list given to FristBaseAdapter, so its positions
        // line up with the hot section's cells.
        hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(SelectCityActivity.this,TestActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cityName", hotCities.get(position).area_name);
                intent.putExtra("area_id", hotCities.get(position).area_id);
                SPUtils.put(SelectCityActivity.this,"city",
                        hotCities.get(position).area_name);
                SPUtils.put(SelectCityActivity.this,"cityid",
                        hotCities.get(position).area_id);
                startActivity(intent);
                finish();
            }
        });
        
    }
    /**
     * Receives taps from the back and search icons registered in initView, telling them apart by
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_title:
                // Back just closes the picker without saving anything.
                finish();
                break;
            case R.id.share:
                // Search opens Search_city_Activity and closes the picker, so returning from the
                // search does not land back on this list.
                startActivity(new Intent(SelectCityActivity.this,
                        Search_city_Activity.class));
                finish();
                break;
        }
        
    }
    
    /**
     * Reads the whole stream into one String, line by line, as UTF-8.
     */
    public String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            // The charset is named explicitly so the JSON's non-ASCII city names decode as UTF-8
            // whatever the device default is.
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine strips line terminators and the loop adds "\n" back after every line, so
            // the lines "a" and "b" come out as "a\nb\n", with a trailing newline even when the
            // source has none.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            // A read failure is only printed; whatever was appended before it is still returned.
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the InputStreamReader and the resource
                // stream beneath it.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For an empty stream the loop never runs and the result is the empty string.
        return sb.toString();
    }
    
    /**
     * Fills the hot section and the letter sections and appends them to linear; it uses views from
     * iniViewAll and must run only once, because adding an already attached section view again
     * throws.
     */
    private void getFeilei(){
        //小分组
        thot.setText("热门城市");
        // The hot section is added before any letter section, so it sits at the top of the
        // container.
        hot.setAdapter(new FristBaseAdapter(hotCities));
        linear.addView(hotcity);
        
        
        // Each letter makes its own full pass over cities, keeping entries whose p equals the
        // letter in their original order; cities with p of A, C, A give citiesLista the entries at
        // indexes 0 and 2.
        citiesLista = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            // equals is case-sensitive, so only an exact "A" matches; a lowercase "a" would fall
            // into no section.
            if (cities.get(i).p.equals("A")) {
                    citiesLista.add(cities.get(i));
            }
        }
        titleA.setText("A");
        gridA.setAdapter(new SecondBaseAdapter(citiesLista));
        // Sections are appended in the order of these calls, which gives the A-to-Z order on
        // screen.
        linear.addView(viewtopa);
        
        // Same filter for B; an empty result still gets a heading and an empty grid.
        citiesListb = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("B")) {
                    citiesListb.add(cities.get(i));
            }
        }
        titleB.setText("B");
        gridB.setAdapter(new SecondBaseAdapter(citiesListb));
        linear.addView(headerB);
        
        
        // Same filter for C.
        citiesListc = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("C")) {
                    citiesListc.add(cities.get(i));
            }
        }
        titleC.setText("C");
        gridC.setAdapter(new SecondBaseAdapter(citiesListc));
        linear.addView(viewtopc);
        
        
        // Same filter for D.
        citiesListd = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("D")) {
                    citiesListd.add(cities.get(i));
            }
        }
        titleD.setText("D");
        gridD.setAdapter(new SecondBaseAdapter(citiesListd));
        linear.addView(viewtopd);
        
        
        // Same filter for E.
        citiesListe = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("E")) {
                    citiesListe.add(cities.get(i));
            }
        }
        titleE.setText("E");
        gridE.setAdapter(new SecondBaseAdapter(citiesListe));
        linear.addView(viewtope);
        
        
        // Same filter for F.
        citiesListf = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("F")) {
                    citiesListf.add(cities.get(i));
            }
        }
        titleF.setText("F");
        gridF.setAdapter(new SecondBaseAdapter(citiesListf));
        linear.addView(headerF);
        
        
        // Same filter for G.
        citiesListg = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("G")) {
                    citiesListg.add(cities.get(i));
            }
        }
        titleG.setText("G");
        gridG.setAdapter(new SecondBaseAdapter(citiesListg));
        linear.addView(viewtopg);
        
        
        // Same filter for H.
        citiesListh = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("H")) {
                    citiesListh.add(cities.get(i));
            }
        }
        titleH.setText("H");
        gridH.setAdapter(new SecondBaseAdapter(citiesListh));
        linear.addView(viewtoph);
        
        
        citiesListi = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("I")) {
                    citiesListi.add(cities.get(i));
            }
        }
        titleI.setText("I");
        gridI.setAdapter(new SecondBaseAdapter(citiesListi));
        // Same filter for J, appended after H's section.
        citiesListj = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("J")) {
                    citiesListj.add(cities.get(i));
            }
        }
        titleJ.setText("J");
        gridJ.setAdapter(new SecondBaseAdapter(citiesListj));
        linear.addView(headerJ);
        
        
        // Same filter for K.
        citiesListk = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("K")) {
                    citiesListk.add(cities.get(i));
            }
        }
        
        titleK.setText("K");
        gridK.setAdapter(new SecondBaseAdapter(citiesListk));
        linear.addView(headerK);
        
        // Same filter for L.
        citiesListl = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("L")) {
                    citiesListl.add(cities.get(i));
            }
        }
        titleL.setText("L");
        gridL.setAdapter(new SecondBaseAdapter(citiesListl));
        linear.addView(viewtopl);
        
        // Same filter for M.
        citiesListm = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("M")) {
                    citiesListm.add(cities.get(i));
            }
        }
        titleM.setText("M");
        gridM.setAdapter(new SecondBaseAdapter(citiesListm));
        linear.addView(viewtopm);
        
        // Same filter for N.
        citiesListn = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("N")) {
                    citiesListn.add(cities.get(i));
            }
        }
        titleN.setText("N");
        gridN.setAdapter(new SecondBaseAdapter(citiesListn));
        linear.addView(headerN);
        

        
        citiesListo = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("O")) {
                    citiesListo.add(cities.get(i));
            }
        }
        
        titleO.setText("O");
        gridO.setAdapter(new SecondBaseAdapter(citiesListo));
        // Same filter for P, appended after N's section.
        citiesListp = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("P")) {
                    citiesListp.add(cities.get(i));
            }
        }
        titleP.setText("P");
        gridP.setAdapter(new SecondBaseAdapter(citiesListp));
        linear.addView(viewtopp);
        
        // Same filter for Q.
        citiesListq = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("Q")) {
                    citiesListq.add(cities.get(i));
            }
        }
        titleQ.setText("Q");
        gridQ.setAdapter(new SecondBaseAdapter(citiesListq));
        linear.addView(headerQ);

        // Same filter for R.
        citiesListr = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("R")) {
                    citiesListr.add(cities.get(i));
            }
        }
        titleR.setText("R");
        gridR.setAdapter(new SecondBaseAdapter(citiesListr));
        linear.addView(viewtopr);
        

        // Same filter for S.
        citiesLists = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("S")) {
                    citiesLists.add(cities.get(i));
            }
        }
        titleS.setText("S");
        gridS.setAdapter(new SecondBaseAdapter(citiesLists));
        linear.addView(viewtops);
        
        // Same filter for T.
        citiesListt = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("T")) {
                    citiesListt.add(cities.get(i));
            }
        }
        titleT.setText("T");
        gridT.setAdapter(new SecondBaseAdapter(citiesListt));
        linear.addView(viewtopt);
        

        
        citiesListu = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("U")) {
                    citiesListu.add(cities.get(i));
            }
        }
        
        titleU.setText("U");
        gridU.setAdapter(new SecondBaseAdapter(citiesListu));
        
        citiesListv = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("V")) {
                    citiesListv.add(cities.get(i));
            }
        }
 
        titleV.setText("V");
        gridV.setAdapter(new SecondBaseAdapter(citiesListv));
        

        // Same filter for W, appended after T's section.
        citiesListw = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("W")) {
                    citiesListw.add(cities.get(i));
            }
        }
        titleW.setText("W");
        gridW.setAdapter(new SecondBaseAdapter(citiesListw));
        linear.addView(headerW);
        

        // Same filter for X.
        citiesListx = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("X")) {
                    citiesListx.add(cities.get(i));
            }
        }
        titleX.setText("X");
        gridX.setAdapter(new SecondBaseAdapter(citiesListx));
        linear.addView(headerX);
        
        // Same filter for Y.
        citiesListy = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("Y")) {
                    citiesListy.add(cities.get(i));
            }
        }
        titleY.setText("Y");
        gridY.setAdapter(new SecondBaseAdapter(citiesListy));
        linear.addView(viewtopy);
        
        // Same filter for Z, the last section appended.
        citiesListz = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).p.equals("Z")) {
                    citiesListz.add(cities.get(i));
            }
        }
        titleZ.setText("Z");
        gridZ.setAdapter(new SecondBaseAdapter(citiesListz));
        linear.addView(headerZ);

       
        
    }
    
    /**
     * Inflates one section per letter plus one for hot cities from the same layout and pulls each
     * one's heading and grid out into fields.
     */
    private void iniViewAll(){
        // Inflating with a null parent leaves each section detached until getFeilei adds it to
        // linear.
        hotcity = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        
        viewtopa = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerB = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopc = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopd = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtope = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerF = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopg = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtoph = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopi = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerJ = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerK = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopl = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopm = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerN = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopo = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopp = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerQ = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopr = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtops = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopt = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopu = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerV = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerW = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerX = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        viewtopy = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        headerZ = LayoutInflater.from(this).inflate(R.layout.select_city_item_one, null);
        
        // Lookups are done on each section root rather than the activity, because every section
        // has the same two ids and only a root-scoped search finds that section's own widgets.
        hot = (MyGridView) hotcity.findViewById(R.id.select_city_item_gridView);
        thot = (TextView) hotcity.findViewById(R.id.select_city_top_title);
        titleA = (TextView) viewtopa.findViewById(R.id.select_city_top_title);
        gridA = (MyGridView) viewtopa.findViewById(R.id.select_city_item_gridView);
        titleB = (TextView) headerB.findViewById(R.id.select_city_top_title);
        gridB = (MyGridView) headerB.findViewById(R.id.select_city_item_gridView);
        titleC = (TextView) viewtopc.findViewById(R.id.select_city_top_title);
        gridC = (MyGridView) viewtopc.findViewById(R.id.select_city_item_gridView);
        titleD = (TextView) viewtopd.findViewById(R.id.select_city_top_title);
        gridD = (MyGridView) viewtopd.findViewById(R.id.select_city_item_gridView);
        titleE = (TextView) viewtope.findViewById(R.id.select_city_top_title);
        gridE = (MyGridView) viewtope.findViewById(R.id.select_city_item_gridView);
        titleF = (TextView) headerF.findViewById(R.id.select_city_top_title);
        gridF = (MyGridView) headerF.findViewById(R.id.select_city_item_gridView);
        titleG = (TextView) viewtopg.findViewById(R.id.select_city_top_title);
        gridG = (MyGridView) viewtopg.findViewById(R.id.select_city_item_gridView);
        titleH = (TextView) viewtoph.findViewById(R.id.select_city_top_title);
        gridH = (MyGridView) viewtoph.findViewById(R.id.select_city_item_gridView);
        titleI = (TextView) viewtopi.findViewById(R.id.select_city_top_title);
        gridI = (MyGridView) viewtopi.findViewById(R.id.select_city_item_gridView);
        titleJ = (TextView) headerJ.findViewById(R.id.select_city_top_title);
        gridJ = (MyGridView) headerJ.findViewById(R.id.select_city_item_gridView);
        titleK = (TextView) headerK.findViewById(R.id.select_city_top_title);
        gridK = (MyGridView) headerK.findViewById(R.id.select_city_item_gridView);
        titleL = (TextView) viewtopl.findViewById(R.id.select_city_top_title);
        gridL = (MyGridView) viewtopl.findViewById(R.id.select_city_item_gridView);
        titleM = (TextView) viewtopm.findViewById(R.id.select_city_top_title);
        gridM = (MyGridView) viewtopm.findViewById(R.id.select_city_item_gridView);
        titleN = (TextView) headerN.findViewById(R.id.select_city_top_title);
        gridN = (MyGridView) headerN.findViewById(R.id.select_city_item_gridView);
        titleO = (TextView) viewtopo.findViewById(R.id.select_city_top_title);
        gridO = (MyGridView) viewtopo.findViewById(R.id.select_city_item_gridView);
        titleP = (TextView) viewtopp.findViewById(R.id.select_city_top_title);
        gridP = (MyGridView) viewtopp.findViewById(R.id.select_city_item_gridView);
        titleQ = (TextView) headerQ.findViewById(R.id.select_city_top_title);
        gridQ = (MyGridView) headerQ.findViewById(R.id.select_city_item_gridView);
        titleR = (TextView) viewtopr.findViewById(R.id.select_city_top_title);
        gridR = (MyGridView) viewtopr.findViewById(R.id.select_city_item_gridView);
        titleS = (TextView) viewtops.findViewById(R.id.select_city_top_title);
        gridS = (MyGridView) viewtops.findViewById(R.id.select_city_item_gridView);
        titleT = (TextView) viewtopt.findViewById(R.id.select_city_top_title);
        gridT = (MyGridView) viewtopt.findViewById(R.id.select_city_item_gridView);
        titleU = (TextView) viewtopu.findViewById(R.id.select_city_top_title);
        gridU = (MyGridView) viewtopu.findViewById(R.id.select_city_item_gridView);
        titleV = (TextView) headerV.findViewById(R.id.select_city_top_title);
        gridV = (MyGridView) headerV.findViewById(R.id.select_city_item_gridView);
        titleW = (TextView) headerW.findViewById(R.id.select_city_top_title);
        gridW = (MyGridView) headerW.findViewById(R.id.select_city_item_gridView);
        titleX = (TextView) headerX.findViewById(R.id.select_city_top_title);
        gridX = (MyGridView) headerX.findViewById(R.id.select_city_item_gridView);
        titleY = (TextView) viewtopy.findViewById(R.id.select_city_top_title);
        gridY = (MyGridView) viewtopy.findViewById(R.id.select_city_item_gridView);
        titleZ = (TextView) headerZ.findViewById(R.id.select_city_top_title);
        gridZ = (MyGridView) headerZ.findViewById(R.id.select_city_item_gridView);
        
       
    }
    /**
     * Adapter for the hot grid; it holds the list it was given, the hotCities list itself, and
     * shows each entry's area_name in one text cell.
     */
    public class FristBaseAdapter extends BaseAdapter {
        public List<CityAllBean.HotCities> mdata;
        public FristBaseAdapter(List<CityAllBean.HotCities> citiesList) {
            this.mdata = citiesList;
        }
        @Override
        public int getCount() {
            // The cell count is the list size; an empty list gives an empty grid.
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return mdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so position 3 reports id 3; listeners use the position,
            // not this id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MySecHolder holder;
            // A null convertView means no recycled cell is available, so a new one is inflated and
            // its TextView cached in a holder.
            if (convertView == null) {
                holder = new MySecHolder();
                convertView = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.select_city_item_two, null);
                holder.tVtitle = (TextView) convertView.findViewById(R.id.select_city_tv);
                // Storing the holder as the tag lets a recycled cell skip findViewById on later
                // calls.
                convertView.setTag(holder);
            } else {
                holder = (MySecHolder) convertView.getTag();
            }
            // The text is set on every call, new or recycled, so a reused cell never keeps the
            // previous city's name.
            holder.tVtitle.setText(mdata.get(position).area_name);
            return convertView;
        }

        /**
         * Caches the single TextView of a cell.
         */
        public class MySecHolder {
            TextView tVtitle;
        }
    }
    
    /**
     * Adapter for the letter grids, identical to FristBaseAdapter apart from holding
     * CityAllBean.Cities entries; the list it holds is the same per-letter list the grid's
     * listener indexes.
     */
    public class SecondBaseAdapter extends BaseAdapter {
        public List<CityAllBean.Cities> mdata;
        public SecondBaseAdapter(List<CityAllBean.Cities> citiesList) {
            this.mdata = citiesList;
        }
        @Override
        public int getCount() {
            // Count equals the filtered list's size, so a letter with no cities renders no cells.
            return mdata.size();
        }

        @Override
        public Object getItem(int position) {
            return mdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as id, as in the hot adapter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MySecHolder holder;
            // Inflates and caches a cell only when nothing can be recycled.
            if (convertView == null) {
                holder = new MySecHolder();
                convertView = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.select_city_item_two, null);
                holder.tVtitle = (TextView) convertView.findViewById(R.id.select_city_tv);
                convertView.setTag(holder);
            } else {
                holder = (MySecHolder) convertView.getTag();
            }
            // Rebinds the name every time, since cells are reused across positions.
            holder.tVtitle.setText(mdata.get(position).area_name);
            return convertView;
        }

        /**
         * Holds the one TextView of a letter-grid cell.
         */
        public class MySecHolder {
            TextView tVtitle;
        }
    }
}
