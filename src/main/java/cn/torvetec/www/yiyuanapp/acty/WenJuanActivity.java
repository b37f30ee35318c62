/*
 * Loads a questionnaire for the signed-in user and builds one radio group per question at runtime.
 * As the user picks options it collects one questionId|optionId answer per question, then posts
 * them as a comma-separated string. Loading starts from initData, and the response is kept in
 * wenJuanDiaoCha so the submit check can compare the number of answers with the number of
 * questions. Each group's change listener edits the shared answer list, and the submit request
 * reads that list when it builds its parameters; a successful submit closes the screen.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Optionlist;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Questlist;
import cn.torvetec.www.yiyuanapp.entity.Shequ.WenJuanDiaoCha;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.dialog.ErrorDialog;
import com.lib.utils.myutils.util.V;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *问卷调查
 */

public class WenJuanActivity extends BaseActivity {


    private LinearLayout addview_layout;
    private ImageView back_image;
    private TextView tet_button,text_count;
    private WenJuanDiaoCha wenJuanDiaoCha;
    /**
     * Screen density, read in onCreate and used to turn the 6dp option margin into pixels.
     */
    private float density;
    /**
     * Holds answers as questionId|optionId strings. Each listener removes its question's previous
     * entry before adding the new one, so a question normally keeps a single entry.
     */
    private List<String> list=new ArrayList<>();
    private UserBean userBean;
    private StringBuffer buffer=new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initAll because the request parameters read the key and uid from it.
        userBean=new UserBean(userSPF);
        setContentView(R.layout.wenjuan_activity_layout);
        text_count= (TextView) V.f(this,R.id.text_count);
        addview_layout= (LinearLayout) V.f(this,R.id.addview_layout);
        back_image= (ImageView) V.f(this,R.id.back_image);
        tet_button= (TextView) V.f(this,R.id.tet_button);
        back_image.setOnClickListener(this);
        density = getResources().getDisplayMetrics().density;
        initAll();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
    }

    /**
     * Requests the questionnaire with the user's key and uid. When state is 1 it fills the count
     * text and adds one inflated block per question to addview_layout. The error callback is
     * empty, so a failed request leaves the screen blank.
     */
    private void getWenJuanDiao() {
        new QueryMethod()
                .setUrl("https://www.app-server.example/mobile2/index.php?act=shequ&op=wentixinxi")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", userBean.getPhoneKey());
                        map.put("uid", userBean.getUid());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void success(String json, boolean isCache) {
                        Log.e("jia","sssssssssssssssssss111"+json);
                            wenJuanDiaoCha=gson.fromJson(json,WenJuanDiaoCha.class);
                        if(Integer.parseInt(wenJuanDiaoCha.getState())==1){
                            if(wenJuanDiaoCha.getResult()!=null){
                                // Shows the count with the 个 suffix, so 5 becomes 5个; an empty
                                // value leaves the text as laid out.
                                if(wenJuanDiaoCha.getResult().getQuest_count()!=null&&!wenJuanDiaoCha.getResult().getQuest_count().equals("")){
                                    text_count.setText(wenJuanDiaoCha.getResult().getQuest_count()+"个");
                                }
                                if(wenJuanDiaoCha.getResult().getQuest_list()!=null&&wenJuanDiaoCha.getResult().getQuest_list().size()>0){
                                    for (int i = 0; i < wenJuanDiaoCha.getResult().getQuest_list().size(); i++) {
                                        View view= LayoutInflater.from(WenJuanActivity.this).inflate(R.layout.shequ_wenjuan_radiobutton_layout, null);
                                        TextView title= (TextView) view.findViewById(R.id.title);
                                        title.setText(wenJuanDiaoCha.getResult().getQuest_list().get(i).getQuest_name());
                                        LinearLayout layout_di=(LinearLayout) view.findViewById(R.id.layout_di);
                                        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
                                        // One LayoutParams is shared by all buttons of this
                                        // question; the margin is 6 × density, which gives 12 px
                                        // on a density-2.0 screen.
                                        RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
                                                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                                        int margin = (int) (6 * density);
                                        params_rb.setMargins(margin, margin, margin, margin);
                                        for (int j = 0; j < wenJuanDiaoCha.getResult().getQuest_list().get(i).getOption_list().size(); j++) {
                                            RadioButton radioButton=new RadioButton(WenJuanActivity.this);
                                            radioButton.setText(wenJuanDiaoCha.getResult().getQuest_list().get(i).getOption_list().get(j).getOption_name());
                                            // The tag carries the option id, which the listener
                                            // reads back from whichever button is checked.
                                            radioButton.setTag(wenJuanDiaoCha.getResult().getQuest_list().get(i).getOption_list().get(j).getOption_id());
                                            radioButton.setTextColor(getResources().getColor(R.color.textGrey));
                                            radioButton.setButtonDrawable(R.drawable.radiobutton1);
                                            radioButton.setPaddingRelative(5,0,0,0);
                                            radioGroup.addView(radioButton,params_rb);
                                            // Setting the listener inside the option loop replaces
                                            // the previous one each time, so the group keeps the
                                            // listener built for its last option. Its stored
                                            // option id only seeds the first removal, because the
                                            // real id comes from the checked button's tag.
                                            radioGroup.setOnCheckedChangeListener(new MyRadioGroupLister(radioButton,wenJuanDiaoCha.getResult().getQuest_list().get(i).getQuest_id(),wenJuanDiaoCha.getResult().getQuest_list().get(i).getOption_list().get(j).getOption_id()));
                                        }
                                        addview_layout.addView(view);
                                    }
                                }
                            }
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
     * Starts the questionnaire load; the views it fills were found in onCreate.
     */
    @Override
    public void initData() {
        getWenJuanDiao();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initEvent() {
        tet_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when there is at least one answer and no fewer answers than
                // questions, for example 3 entries for 3 questions; otherwise a dialog asks the
                // user to finish.
                if(list.size()>0&&list.size()>=wenJuanDiaoCha.getResult().getQuest_list().size()){
                    tijiaowen();
                }else{
                    final ErrorDialog rDialog=showDialog("还有没有回答的问题！");
                    // Hides cancel so the dialog offers only OK, which just closes it.
                    rDialog.btn_cancel.setVisibility(View.GONE);
                    rDialog.btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_image:
                finish();
                break;
        }
    }
    /**
     * Posts the answers with the user's key and uid. State 1 shows a success toast and closes the
     * screen, state 0 shows the server's error text, and any other state does nothing.
     */
    private void tijiaowen() {
        new QueryMethod()
                .setUrl("https://www.app-server.example/mobile2/index.php?act=shequ&op=tijiaowenjuan")
                .setParamsMap(new ParamsMap() {

                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<String, String>();
                        String string="";
                        // Joins entries in list order, which follows each question's latest
                        // choice, so ["7|22", "8|30"] becomes 7|22,8|30; an empty list gives an
                        // empty string.
                        for (int i = 0; i <list.size() ; i++) {
                            if(i==0){
                                string =list.get(i);
                            }else {
                                string=string+","+list.get(i);
                            }
                        }
                        map.put("key", userBean.getPhoneKey());
                        map.put("qust_answer", string);
                        map.put("uid", userBean.getUid());
                        return map;
                    }
                })
                .setSuccessCallBack(new SuccessCallBack() {

                    @Override
                    public void success(String json, boolean isCache) {
                        Log.d("duke", "banner==" + json);
                        // A body that is not JSON, or that lacks state or error where it is read,
                        // lands in the catch and shows the retry toast.
                        try {
                            JSONObject jsonObject=new JSONObject(json);
                            if(Integer.parseInt(jsonObject.get("state").toString())==1){
                                Toast.makeText(WenJuanActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
                                finish();
                            }else if (Integer.parseInt(jsonObject.get("state").toString())==0){
                                Toast.makeText(WenJuanActivity.this, jsonObject.get("error").toString(), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(WenJuanActivity.this, "提交失败，请重试！", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setErrorCallBack(new ErrorCallBack() {
                    @Override
                    public void error() {
                        Log.d("duke", "error");
                    }

                })
                .toQueryWithError();

    }

    /**
     * Listener for one group, where id2 is the question id and id is the option id last recorded
     * for it; note that the constructor takes id2 before id.
     */
    class MyRadioGroupLister implements RadioGroup.OnCheckedChangeListener {
        private RadioButton radioButton;
        private String id,id2;

        public MyRadioGroupLister(RadioButton radioButton,String id2,String id) {
            this.id = id;
            this.id2 = id2;
            this.radioButton = radioButton;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Looks up the checked button by the id the group reports and reads its option id from
            // the tag.
            RadioButton radbtn = (RadioButton) findViewById(checkedId);
            if (radbtn.isChecked()) {
                // Removes the question's previous answer before adding the new one, so question 7
                // moving from option 21 to 22 turns 7|21 into 7|22; removing a missing entry
                // changes nothing.
                list.remove(id2+"|"+id);
                id = (String) radbtn.getTag();
                list.add(id2+"|"+id);
            } else {
                // When the button is unchecked, drops this question's current answer.
                list.remove(id2+"|"+id);
            }
            Log.d("duke", "id====" +list.size());
            for (int i = 0; i <list.size() ; i++) {
                Log.d("duke", "id====" +i+list.get(i));
            }
        }
    }
}
