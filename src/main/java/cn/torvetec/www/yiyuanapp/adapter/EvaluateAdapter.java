/*
 * Backs a ListView of rating rows for one of two item lists, chosen by flag: "0" draws
 * ExtendOrderGoods from list, and "1" draws DetitleGoodsLsit from detitleList. Each row shows the
 * item's image, five face buttons and a text box. A face tap stores a score from "1" to "5" on the
 * item and redraws the faces and stars, and typing stores the comment text on the item, so the
 * items themselves carry what the user entered. The activity supplies the lists through the
 * setters and loads the images. Row views are recycled, so getView rebuilds each row's rating,
 * focus and text watcher from its item every time.
 */
package cn.torvetec.www.yiyuanapp.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.setting.EvaluateActivity;
import cn.torvetec.www.yiyuanapp.entity.order.DetitleGoodsLsit;
import cn.torvetec.www.yiyuanapp.entity.order.ExtendOrderGoods;

import java.util.ArrayList;

/**
 * Project Name:YiYuanApp
 * Package Name:cn.torvetec.www.yiyuanapp.adapter
 * Description:评论
 */
public class EvaluateAdapter extends BaseAdapter{
    /**
     * Row source when flag is "0"; each row reads and writes the score and comment text on its
     * element.
     */
    private ArrayList<ExtendOrderGoods> list;
    /**
     * Row source when flag is "1"; each row reads and writes the detitle score and context fields
     * on its element.
     */
    private ArrayList<DetitleGoodsLsit> detitleList;
    private Context context;
    /**
     * Used only to load each row's image into its ImageView.
     */
    private EvaluateActivity activity;
    /**
     * "0" selects list and "1" selects detitleList; getCount returns 0 for any other value.
     */
    private String flag;

    /**
     * Starts at 0, so before any touch the first row's text box is the one that asks for focus
     * when drawn.
     */
    private int touchedPosition = 0;//记录当前的edittext的position
    /**
     * Shared by all rows and holds only the last score set anywhere, by a tap or a row drawn with
     * its item's rating. The per-row score lives in the item.
     */
    private String score;//记录分数

    /**
     * Both lists start null and are set through the setters; until then getCount returns 0 and no
     * row is drawn.
     */
    public EvaluateAdapter(Context context,EvaluateActivity activity,String flag) {
        this.context = context;
        this.activity = activity;
        this.flag = flag;
    }

    public ArrayList<DetitleGoodsLsit> getDetitleList() {
        return detitleList;
    }

    public void setDetitleList(ArrayList<DetitleGoodsLsit> detitleList) {
        this.detitleList = detitleList;
    }

    public ArrayList<ExtendOrderGoods> getList() {
        return list;
    }

    public void setList(ArrayList<ExtendOrderGoods> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Counts only the list the flag selects; a null list or an unknown flag gives 0 rows.
        int count = 0;
        if(flag.equals("0")){
            if(list != null){
                count = list.size();
            }
        }else{
            if(flag.equals("1")){
                if(detitleList != null){
                    count = detitleList.size();
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null, so rows can't be fetched through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            // Inflated with a null parent, so the row layout's root layout parameters are not
            // applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_activity,null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.edit_text = (EditText) convertView.findViewById(R.id.edit_text);

            holder.not_good_image = (ImageView) convertView.findViewById(R.id.not_good_image);
            holder.commonly_image = (ImageView) convertView.findViewById(R.id.commonly_image);
            holder.satisfied_image = (ImageView) convertView.findViewById(R.id.satisfied_image);
            holder.very_satisfied_image = (ImageView) convertView.findViewById(R.id.very_satisfied_image);
            holder.recommend_image = (ImageView) convertView.findViewById(R.id.recommend_image);

            holder.one_star = (ImageView) convertView.findViewById(R.id.one_star);
            holder.two_star = (ImageView) convertView.findViewById(R.id.two_star);
            holder.three_star = (ImageView) convertView.findViewById(R.id.three_star);
            holder.four_star = (ImageView) convertView.findViewById(R.id.four_star);
            holder.five_star = (ImageView) convertView.findViewById(R.id.five_star);

            // The holder rides on the view's tag so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        if(flag.equals("0")){
            if(!list.get(position).equals("")){
                // Loads the goods image URL with banner_mr as both the loading and the failure
                // image.
                activity.NetWorkImageView(list.get(position).getGoods_image_url(),holder.image, R.drawable.banner_mr,R.drawable.banner_mr);
            }
        }else{
            if(flag.equals("1")){
                if(!detitleList.get(position).equals("")){
                    // Same as above, but with the detitle item's 240 image URL.
                    activity.NetWorkImageView(detitleList.get(position).getImage_240_url(),holder.image, R.drawable.banner_mr,R.drawable.banner_mr);
                }
            }
        }

        // The click listeners capture this final copy so they redraw the row they were attached
        // to.
        final Holder finalHolder = holder;
        // All five face listeners follow one pattern: set the shared score to their value, store
        // it on the item at this position, set the faces' image levels, and show a number of stars
        // equal to the score.
        holder.not_good_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = "1";
                if(flag.equals("0")){
                    // position is the one captured when this listener was set; getView replaces
                    // the listener on every call, so it follows the row's current item.
                    list.get(position).setScore(score);
                }else{
                    if(flag.equals("1")){
                        detitleList.get(position).setDetitlescore(score);
                    }
                }

                // Level 1 goes on this face and on recommend_image, level 0 on the rest;
                // recommend_image gets level 1 in the first four listeners and 0 only in its own.
                finalHolder.not_good_image.setImageLevel(1);
                finalHolder.commonly_image.setImageLevel(0);
                finalHolder.satisfied_image.setImageLevel(0);
                finalHolder.very_satisfied_image.setImageLevel(0);
                finalHolder.recommend_image.setImageLevel(1);

                // Score 1 leaves a single star, three_star, visible.
                finalHolder.one_star.setVisibility(View.GONE);
                finalHolder.two_star.setVisibility(View.GONE);
                finalHolder.three_star.setVisibility(View.VISIBLE);
                finalHolder.four_star.setVisibility(View.GONE);
                finalHolder.five_star.setVisibility(View.GONE);
            }
        });

        holder.commonly_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = "2";
                if(flag.equals("0")){
                    list.get(position).setScore(score);
                }else{
                    if(flag.equals("1")){
                        detitleList.get(position).setDetitlescore(score);
                    }
                }

                finalHolder.not_good_image.setImageLevel(0);
                finalHolder.commonly_image.setImageLevel(1);
                finalHolder.satisfied_image.setImageLevel(0);
                finalHolder.very_satisfied_image.setImageLevel(0);
                finalHolder.recommend_image.setImageLevel(1);

                // Score 2 shows two stars: three_star and four_star.
                finalHolder.one_star.setVisibility(View.GONE);
                finalHolder.two_star.setVisibility(View.GONE);
                finalHolder.three_star.setVisibility(View.VISIBLE);
                finalHolder.four_star.setVisibility(View.VISIBLE);
                finalHolder.five_star.setVisibility(View.GONE);
            }
        });

        holder.satisfied_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = "3";
                if(flag.equals("0")){
                    list.get(position).setScore(score);
                }else{
                    if(flag.equals("1")){
                        detitleList.get(position).setDetitlescore(score);
                    }
                }

                finalHolder.not_good_image.setImageLevel(0);
                finalHolder.commonly_image.setImageLevel(0);
                finalHolder.satisfied_image.setImageLevel(1);
                finalHolder.very_satisfied_image.setImageLevel(0);
                finalHolder.recommend_image.setImageLevel(1);

                // Score 3 shows two_star through four_star.
                finalHolder.one_star.setVisibility(View.GONE);
                finalHolder.two_star.setVisibility(View.VISIBLE);
                finalHolder.three_star.setVisibility(View.VISIBLE);
                finalHolder.four_star.setVisibility(View.VISIBLE);
                finalHolder.five_star.setVisibility(View.GONE);
            }
        });

        holder.very_satisfied_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = "4";
                if(flag.equals("0")){
                    list.get(position).setScore(score);
                }else{
                    if(flag.equals("1")){
                        detitleList.get(position).setDetitlescore(score);
                    }
                }

                finalHolder.not_good_image.setImageLevel(0);
                finalHolder.commonly_image.setImageLevel(0);
                finalHolder.satisfied_image.setImageLevel(0);
                finalHolder.very_satisfied_image.setImageLevel(1);
                finalHolder.recommend_image.setImageLevel(1);

                // Score 4 shows two_star through five_star.
                finalHolder.one_star.setVisibility(View.GONE);
                finalHolder.two_star.setVisibility(View.VISIBLE);
                finalHolder.three_star.setVisibility(View.VISIBLE);
                finalHolder.four_star.setVisibility(View.VISIBLE);
                finalHolder.five_star.setVisibility(View.VISIBLE);
            }
        });

        holder.recommend_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = "5";
                if(flag.equals("0")){
                    list.get(position).setScore(score);
                }else{
                    if(flag.equals("1")){
                        detitleList.get(position).setDetitlescore(score);
                    }
                }

                finalHolder.not_good_image.setImageLevel(0);
                finalHolder.commonly_image.setImageLevel(0);
                finalHolder.satisfied_image.setImageLevel(0);
                finalHolder.very_satisfied_image.setImageLevel(0);
                finalHolder.recommend_image.setImageLevel(0);

                // Score 5 shows all five stars.
                finalHolder.one_star.setVisibility(View.VISIBLE);
                finalHolder.two_star.setVisibility(View.VISIBLE);
                finalHolder.three_star.setVisibility(View.VISIBLE);
                finalHolder.four_star.setVisibility(View.VISIBLE);
                finalHolder.five_star.setVisibility(View.VISIBLE);
            }
        });

        // A recycled row shows its own item's rating: the layout's unrated state, then the face of
        // the item's score as if tapped.
        String itemScore = flag.equals("0") ? list.get(position).getScore() : detitleList.get(position).getDetitlescore();
        // Ordered so that faces[n - 1] is the face whose listener stores score n; for example, a
        // stored "3" picks satisfied_image.
        ImageView[] faces = {holder.not_good_image, holder.commonly_image, holder.satisfied_image, holder.very_satisfied_image, holder.recommend_image};
        for (ImageView face : faces) face.setImageLevel(0);
        for (ImageView star : new ImageView[]{holder.one_star, holder.two_star, holder.three_star, holder.four_star, holder.five_star}) star.setVisibility(View.GONE);
        // callOnClick runs the listener set above, which writes the same score back to the item
        // and sets the shared score field; a null score leaves the row unrated. The stored value
        // must be "1" to "5" for the index to fall inside the array.
        if (itemScore != null) faces[Integer.parseInt(itemScore) - 1].callOnClick();

        // Records which row was last touched, on release. Returning false leaves the touch
        // unconsumed, so the EditText still handles it itself.
        holder.edit_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP)
                {
                    touchedPosition=position;
                }
                return false;
            }
        });
        // After a redraw, only the row at touchedPosition asks for focus, so focus stays with the
        // row the user touched and does not follow a recycled view.
        if(touchedPosition==position)
        {
            holder.edit_text.requestFocus();
        }else
        {
            holder.edit_text.clearFocus();
        }

        // The old watcher must be removed first. It writes to the position it was made for, and a
        // recycled EditText would otherwise keep sending its text to the previous row's item.
        holder.edit_text.removeTextChangedListener(holder.watcher);
        holder.watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Stores each edit on this row's item, so the text survives the row being scrolled
                // away and redrawn.
                if(flag.equals("0")){
                    list.get(position).setPingluncontext(edt.toString());
                }else{
                    if(flag.equals("1")){
                        detitleList.get(position).setDetitleContext(edt.toString());
                    }
                }
            }
        };
        holder.edit_text.addTextChangedListener(holder.watcher);
        // setText runs after the watcher is attached, so afterTextChanged fires and stores the
        // shown text back on the same item.
        if(flag.equals("0")){
            holder.edit_text.setText(list.get(position).getPingluncontext());
        }else{
            if(flag.equals("1")){
                holder.edit_text.setText(detitleList.get(position).getDetitleContext());
            }
        }
        return convertView;
    }

    /**
     * Per-row view cache; watcher is kept here so the next getView can detach it before attaching
     * a new one.
     */
    class Holder{
        ImageView image;
        EditText edit_text;
        TextWatcher watcher;
        ImageView not_good_image,one_star;
        ImageView commonly_image,two_star;
        ImageView satisfied_image,three_star;
        ImageView very_satisfied_image,four_star;
        ImageView recommend_image,five_star;
    }
}
