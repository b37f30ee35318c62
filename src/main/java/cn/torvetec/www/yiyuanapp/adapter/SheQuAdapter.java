/*
 * Renders community topic rows with the author's icon and nickname, the community name, read
 * count, time, title, a topic image, and praise, comment and collection counts. The praise and
 * collection icons follow the entry's has_praise and has_collection flags, which are numeric
 * strings where 1 means set. Taps on the praise and collect areas send requests through
 * MainActivity's query builder with the user's phone key and the topic id. When the reply's state
 * is 1, the success handler edits the Topiclist entry in place and updates the tapped row, so
 * later redraws keep the change. A tap on the comment area opens TuiJianYueDuDetitle for the
 * topic.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.shequ.TuiJianYueDuDetitle;
import cn.torvetec.www.yiyuanapp.entity.Shequ.Topiclist;
import cn.torvetec.www.yiyuanapp.entity.UserBean;
import cn.torvetec.www.yiyuanapp.weight.CircleImageView;

import com.lib.utils.myutils.app.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SheQuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Topics shown, one per row. The request callbacks change entries in this list by the index
     * captured at tap time.
     */
    private List<Topiclist> data;
    /**
     * Used for image loading, screen metrics, the query builder and starting the detail screen.
     */
    private MainActivity mainActivity;
    /**
     * Its phone key is sent as the "key" parameter of every request.
     */
    private UserBean user;

    public List<Topiclist> getData() {
        return data;
    }

    public void setData(List<Topiclist> data) {
        this.data = data;
    }

    public SheQuAdapter(Context context, MainActivity mainActivity, List<Topiclist> data, UserBean user) {
        this.mainActivity = mainActivity;
        this.data = data;
        this.context = context;
        this.user = user;
    }

    @Override
    public int getCount() {
        // Reads the size without a null check, so a list must be passed to the constructor or set
        // before the view asks for rows.
        return data.size();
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
        final SheQuHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.she_qu_item_layout, null);
            holder = new SheQuHolder();
            holder.dianzan_layout = (RelativeLayout) convertView.findViewById(R.id.dianzan_layout);
            holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            holder.dianzan_image = (ImageView) convertView.findViewById(R.id.dianzan_image);
            holder.shoucan_image = (ImageView) convertView.findViewById(R.id.shoucan_image);
            holder.pinlun_image = (ImageView) convertView.findViewById(R.id.pinlun_image);
            holder.user_ico = (CircleImageView) convertView.findViewById(R.id.user_ico);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time_age = (TextView) convertView.findViewById(R.id.time_age);
            holder.dianzan_text = (TextView) convertView.findViewById(R.id.dianzan_text);
            holder.pinlun_text = (TextView) convertView.findViewById(R.id.pinlun_text);
            holder.shoucan_text = (TextView) convertView.findViewById(R.id.shoucan_text);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.read_number = (TextView) convertView.findViewById(R.id.read_number);
            holder.shequ_text = (TextView)convertView.findViewById(R.id.shequ_text);
            holder.pinglun_layout = (RelativeLayout) convertView.findViewById(R.id.pinglun_layout);
            holder.shouchang_layout = (RelativeLayout) convertView.findViewById(R.id.shouchang_layout);
            convertView.setTag(holder);
        } else {
            holder = (SheQuHolder) convertView.getTag();
        }
        // A null or empty icon URL shows the default avatar without a request.
        if (data.get(position).getUser_icon() != null && !data.get(position).getUser_icon().equals("")) {
            mainActivity.NetWorkImageView(data.get(position).getUser_icon(), holder.user_ico, R.mipmap.tx_mr, R.mipmap.tx_mr);
        } else {
            holder.user_ico.setImageResource(R.mipmap.tx_mr);
        }
        // Integer.valueOf turns the flag string into a number, so "1" shows the selected icon and
        // "0" the normal one. A null or non-numeric flag throws NumberFormatException here.
        if (Integer.valueOf(data.get(position).getHas_praise()) == 1) {
            holder.dianzan_image.setImageResource(R.mipmap.btn_z_sel);
        } else {
            holder.dianzan_image.setImageResource(R.mipmap.btn_z_nor);
        }

        if (Integer.valueOf(data.get(position).getHas_collection()) == 1) {
            holder.shoucan_image.setImageResource(R.mipmap.btn_sc_sel);
        } else {
            holder.shoucan_image.setImageResource(R.mipmap.btn_sc_nor);
        }
        holder.name.setText(data.get(position).getUser_nickname());
        holder.shequ_text.setText(data.get(position).getComm_name());
        Log.d("duke", "testuser0000000");
        holder.read_number.setText(data.get(position).getRead_count());
        holder.time_age.setText(data.get(position).getTopic_time());
        holder.title.setText(data.get(position).getTopic_title());
        holder.img_title.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Width and height come from the activity's default display each time a row is bound.
        WindowManager windowManager = mainActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Topic image spans the screen width and a third of its height
        ViewGroup.MarginLayoutParams w_p = new ViewGroup.MarginLayoutParams(holder.img_title.getLayoutParams());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w_p);
        lp.height = height / 3;
        lp.width = width;
        holder.img_title.setLayoutParams(lp);
        // Same fallback as the icon: a null or empty topic image URL shows the default list
        // picture.
        if (data.get(position).getTopic_image() != null && !data.get(position).getTopic_image().equals("")) {
            mainActivity.NetWorkImageView(data.get(position).getTopic_image(), holder.img_title, R.mipmap.cp_lb_mr, R.mipmap.cp_lb_mr);
        } else {
            holder.img_title.setImageResource(R.mipmap.cp_lb_mr);
        }
        holder.dianzan_text.setText(data.get(position).getPraise_count());
        holder.pinlun_text.setText(data.get(position).getComment_count());
        holder.shoucan_text.setText(data.get(position).getCollection_count());
        // Only a has_praise of 0 sends a praise request. An already praised topic just shows the
        // selected icon again, and no unpraise call is made here.
        holder.dianzan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(data.get(position).getHas_praise()) == 0) {
                    getDianzhan(holder.dianzan_text, position,holder.dianzan_image);
                } else {
                    holder.dianzan_image.setImageResource(R.mipmap.btn_z_sel);
                }
            }
        });
        // Collection toggles: 0 sends the collect request and 1 sends the uncollect request. Any
        // other value does nothing.
        holder.shouchang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(data.get(position).getHas_collection()) == 0) {
                    getShouchang(holder.shoucan_text, position, holder.shoucan_image);
                } else if (Integer.parseInt(data.get(position).getHas_collection()) == 1) {
                    getQuxiaoShouchang(holder.shoucan_text, position,holder.shoucan_image);
                }
            }
        });
        // The comment count is refreshed from the stored entry, then the detail screen opens with
        // the topic id in the "topicid" extra.
        holder.pinglun_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.pinlun_text.setText(data.get(position).getComment_count());
                Intent intent = new Intent(mainActivity, TuiJianYueDuDetitle.class);
                intent.putExtra("topicid",data.get(position).getTopic_id());
                mainActivity.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Posts a collect request for the topic at index. When the reply's state is 1, the text shows
     * the stored count plus one and the icon turns selected. For example, "12" shows 13. The
     * Topiclist is updated too, so a redraw keeps the new state.
     */
    private void getShouchang(final TextView view,final int index, final ImageView img) {
        // The request is built as a chain ending in toQueryWithError. The error handler is empty,
        // so a failed request leaves the count, the icon and the stored entry as they were.
        mainActivity.getQueryMethod().setUrl("https://www.community.example/mobile2/index.php?act=shequ&op=shoucang")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        // Parameters are built when getParam is called, from the user's phone key
                        // and the id of the topic at index.
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("topic_id", data.get(index).getTopic_id().toString());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("duke", "dianzhanshuliang======" + s);
                try {
                    JSONObject result = new JSONObject(s);
                    // The state value is turned into text and parsed. A reply without "state", or
                    // one that is not valid JSON, raises JSONException, which is printed and
                    // changes nothing.
                    int state =Integer.valueOf( result.get("state").toString());
                    if (state == 1) {
                        // The count string is parsed, raised by one and stored back as text before
                        // the view shows it, so the view and the entry agree.
                        data.get(index).setCollection_count(""+(Integer.valueOf(data.get(index).getCollection_count())+1));
                        // Setting the flag to "1" makes the next tap on the collect area send the
                        // uncollect request.
                        data.get(index).setHas_collection("1");
                        view.setText(data.get(index).getCollection_count());
                        img.setImageResource(R.mipmap.btn_sc_sel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }

    /**
     * Posts an uncollect request. When the state is 1, the stored count drops by one and is shown,
     * the icon returns to normal and has_collection becomes "0". For example, "12" shows 11.
     */
    private void getQuxiaoShouchang(final TextView view,final int index, final ImageView img ) {

        // Built like the collect request, with the uncollect operation and the same key and
        // topic_id parameters.
        mainActivity.getQueryMethod().setUrl("https://www.community.example/mobile2/index.php?act=shequ&op=quxiaoshoucang")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("topic_id", data.get(index).getTopic_id().toString());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("duke", "qUXIAOshoudshangdianzhanshuliang======" + s);
                try {
                    JSONObject result = new JSONObject(s);
                    int state = Integer.valueOf(result.get("state").toString());
                    if (state == 1) {
                        // The stored count is parsed with Integer.valueOf, so it must be a decimal
                        // integer string.
                        data.get(index).setCollection_count(""+(Integer.valueOf(data.get(index).getCollection_count())-1));
                        // With the flag back at "0", the next tap sends the collect request again.
                        data.get(index).setHas_collection("0");
                        view.setText(data.get(index).getCollection_count());
                        img.setImageResource(R.mipmap.btn_sc_nor);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }

    /**
     * Posts a praise request. When the state is 1, the text shows the stored praise count plus
     * one, for example "7" shows 8, and the icon turns selected. The stored count and has_praise
     * are updated too.
     */
    private void getDianzhan(final TextView view,final int index, final ImageView img) {
        // Same request chain as collect, pointed at the praise operation. Failures go to the empty
        // error handler and change nothing.
        mainActivity.getQueryMethod().setUrl("https://www.community.example/mobile2/index.php?act=shequ&op=dianzan")
                .setParamsMap(new BaseActivity.ParamsMap() {
                    @Override
                    public Map<String, String> getParam() {
                        Map<String, String> map = new HashMap<>();
                        map.put("key", user.getPhoneKey());
                        map.put("topic_id", data.get(index).getTopic_id().toString());
                        return map;
                    }
                }).setSuccessCallBack(new BaseActivity.SuccessCallBack() {
            @Override
            public void success(String s, boolean b) {
                Log.d("duke", "dianzhanshuliang======" + s);
                try {
                    JSONObject result = new JSONObject(s);
                    int state= Integer.valueOf(result.get("state").toString());
                    if (state == 1) {
                        // The count is stored before it is shown, so a later rebind of the row
                        // shows the same number the tap did.
                        data.get(index).setPraise_count(""+(Integer.valueOf(data.get(index).getPraise_count())+1));
                        // A has_praise of "1" means later taps on the praise area send no request.
                        data.get(index).setHas_praise("1");
                        view.setText(data.get(index).getPraise_count());
                        img.setImageResource(R.mipmap.btn_z_sel);
                        Log.d("duke", "asdfghjk");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setErrorCallBack(new BaseActivity.ErrorCallBack() {
            @Override
            public void error() {

            }
        }).toQueryWithError();
    }

    /**
     * Views of one topic row, found once when the row is inflated and reused on each later bind.
     */
    class SheQuHolder {
        ImageView img_title;
        ImageView dianzan_image;
        ImageView shoucan_image;
        ImageView pinlun_image;
        CircleImageView user_ico;
        TextView name;
        TextView shequ_text;
        TextView time_age;
        TextView read_number;
        TextView dianzan_text;
        TextView pinlun_text;
        TextView shoucan_text;
        TextView title;
        RelativeLayout dianzan_layout;
        RelativeLayout shouchang_layout;
        RelativeLayout pinglun_layout;
    }
}
