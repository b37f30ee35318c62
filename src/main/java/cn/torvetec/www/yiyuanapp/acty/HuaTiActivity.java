/*
 * Lets the user compose a community topic with a title, body text and up to four pictures, then
 * posts it as a multipart request. Tapping image_one opens BottomDialog with a fresh file path and
 * two request codes. onActivityResult turns the camera or gallery result into a File in picth and
 * adds a thumbnail view with its own delete button to layout. Tapping tv_fabu checks both text
 * fields, sends picth, the texts, commid and the stored key through upload(), and closes the
 * screen. HEAD_FILE_LOCATION is the state shared between the dialog launch and the result handler,
 * and it is saved and restored across recreation.
 */
package cn.torvetec.www.yiyuanapp.acty;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.dialog.BottomDialog;
import cn.torvetec.www.yiyuanapp.entity.UserBean;

import com.jw.userphotoupload.myviews.ClipImageLayout;
import com.lib.utils.myutils.app.BaseActivity;
import com.lib.utils.myutils.util.BitmapMyFactory;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HuaTiActivity extends BaseActivity {

    private LinearLayout edit_layout;
    private ImageView image_one;
    private ImageView image_two;
    private ImageView image_three;
    private ImageView image_four;
    private FrameLayout cut_pic_view;
    private ClipImageLayout mClipImageLayout;
    private RelativeLayout ea_rl_cutPic;
    /**
     * Scratch list: each result handler clears it and then adds one thumbnail, so its loop always
     * builds exactly one view.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private LinearLayout editlayout;
    private TextView quxiao;
    /**
     * Request codes handed to BottomDialog and matched in onActivityResult; START_PAIZHAO is the
     * branch that reads the photo back from HEAD_FILE_LOCATION, and START_PHONEIMG is the one that
     * resolves a gallery Uri.
     */
    private final static int START_PAIZHAO = 0x006f;
    private final static int START_PHONEIMG = 0x00de;
    private int height;
    /**
     * Static path of the next camera photo: ContentData.BASE_PICS plus a timestamp in
     * yyyyMMdd_hhmmss form and ".jpg". hh is the 12-hour clock, so the name carries no AM/PM. It
     * is regenerated on each image_one tap and overwritten with the picked path by the gallery
     * branch.
     */
    private static String HEAD_FILE_LOCATION = ContentData.BASE_PICS + DateFormat.format("yyyyMMdd_hhmmss",
        Calendar.getInstance(Locale.CHINA)) + ".jpg";
    private EditText edt;
    private EditText edt2;
    private Button btn_done;
    private TextView fabu;
    /**
     * Files queued for upload in the order they were added. Its size drives the four-picture cap
     * and the file1..file4 parameters, and delete buttons remove entries from it.
     */
    private List<File> picth = new ArrayList<>();
    private List<File> tulist = new ArrayList<>();

    private LinearLayout layout;

    /**
     * Community id from the launching Intent, sent as comm_id; it is null if the extra is absent.
     */
    private String commid;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huati_activity_layout);
        // Restores the photo path after recreation, since the camera result may reach a new
        // instance whose static field holds a different timestamp from class loading.
        if (savedInstanceState != null) {
            String savedLocation = savedInstanceState.getString("head_file_location");
            if (savedLocation != null) {
                HEAD_FILE_LOCATION = savedLocation;
            }
        }
        commid = getIntent().getStringExtra("commid");
        // height must be known before the view setup runs, because initView sizes edit_layout to a
        // third of it; a 1920-pixel-high display gives the box 640.
        WindowManager wm = this.getWindowManager();
        height = wm.getDefaultDisplay().getHeight();
        initAll();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("head_file_location", HEAD_FILE_LOCATION);
    }

    @Override public void initView() {
        quxiao = V.f(HuaTiActivity.this, R.id.quxiao);
        edit_layout = V.f(HuaTiActivity.this, R.id.edit_layout);
        cut_pic_view = V.f(HuaTiActivity.this, R.id.cut_pic_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit_layout.getLayoutParams();
        params.height = height / 3;
        edit_layout.setLayoutParams(params);
        editlayout = V.f(HuaTiActivity.this, R.id.editlayout);
        ea_rl_cutPic = V.f(HuaTiActivity.this, R.id.ea_rl_cutPic);
        image_one = V.f(HuaTiActivity.this, R.id.image_one);
        btn_done = V.f(HuaTiActivity.this,R.id.btn_done);
        btn_done.setOnClickListener(this);
        image_one.setOnClickListener(this);
        edt = V.f( HuaTiActivity.this, R.id.edt_title);
        edt2 = V.f( HuaTiActivity.this, R.id.tousu_content);
        fabu = V.f( HuaTiActivity.this, R.id.tv_fabu);
        fabu.setOnClickListener(this);

        layout = V.f(this, R.id.huaati_addView);
    }

    @Override public void initData() {

    }

    @Override public void initViewData() {

    }

    @Override public void initEvent() {
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Only the content field is watched; the title field has no watcher.
        edt2.addTextChangedListener( mTextWatcher );
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_fabu:
                // Both fields must be non-empty; text made only of spaces passes this check.
                if(edt.getText().toString() == null || edt.getText().toString().equals("") || edt2.getText().toString() == null || edt2.getText().toString().equals("")){
                    Toast.makeText(this,"请输入标题和内容！",Toast.LENGTH_LONG).show();
                }else{
                    // upload() only starts an asynchronous post, so finish() runs right away and
                    // the outcome is reported by toasts from the callback.
                    upload();
                    finish();
                }
                break;
            case R.id.image_one:
                // Caps the queue at four files, matching the four slots upload() can send; a fifth
                // tap only shows a toast.
                if(picth.size() < 4){
                    View view = getLayoutInflater().inflate(R.layout.bottom_item_dialog, null);
                    // A new timestamped path per tap gives each camera shot its own file name,
                    // unless two taps fall within the same second.
                    HEAD_FILE_LOCATION = ContentData.BASE_PICS + DateFormat.format("yyyyMMdd_hhmmss",
                        Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    BottomDialog bd = new BottomDialog(view, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, this, HEAD_FILE_LOCATION,START_PAIZHAO,START_PHONEIMG);
                    bd.show();
                }else{
                    Toast.makeText(this,"最多上传4张图片！",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Cancelled or failed results are ignored, so nothing is queued.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_PAIZHAO:
                    try {
                        // Clearing first leaves only this shot in bitmapList, so thumbnails
                        // already in layout are not added again.
                        bitmapList.clear();
                        // The File is queued before decoding; BitmapMyFactory.getBitmapFromFile is
                        // given 300 and 300 for the thumbnail size.
                        File file = new File(HEAD_FILE_LOCATION);
                        picth.add(file);
                        Bitmap bitmap = BitmapMyFactory.getBitmapFromFile(file, 300, 300);
                        bitmapList.add( bitmap );

                        for ( int i = 0 ; i < bitmapList.size() ; i++ ) {
                            View view1 = LayoutInflater.from( this ).inflate( R.layout.view_holder, null );
                            ImageView view_holder_iv = (ImageView) view1.findViewById(R.id.view_holder_iv);
                            ImageView shanchu_btn = (ImageView) view1.findViewById(R.id.shanchu_btn);
                            // Each delete button captures its own view1 and file, so it removes
                            // exactly the thumbnail and queued File it was created with;
                            // List.remove(Object) drops the first equal File.
                            shanchu_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    layout.removeView(view1);
                                    picth.remove(file);
                                }
                            });
                            view_holder_iv.setImageBitmap(bitmapList.get(i));
                            layout.addView(view1);
                        }
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                    break;
                case START_PHONEIMG:
                    Cursor cursor = null;
                    try {
                        Log.e("jw","相册" );
                        bitmapList.clear();
                        // The gallery Uri is resolved to a filesystem path through the MediaStore
                        // DATA column. A null data Intent, an empty cursor (moveToFirst returns
                        // false and getString throws) or a missing column all land in the catch
                        // and show the failure toast.
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        cursor = getContentResolver().query(originalUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        Log.e("jw","xc="+path);

                        // The picked path is also stored in HEAD_FILE_LOCATION; the next image_one
                        // tap replaces it with a new camera path before it is used.
                        HEAD_FILE_LOCATION = path;
                        File file = new File(HEAD_FILE_LOCATION);
                        picth.add(file);
                        Bitmap bitmap = BitmapMyFactory.getBitmapFromFile(file, 300, 300);
                        bitmapList.add(bitmap);
                        for ( int i = 0 ; i < bitmapList.size() ; i++ ) {
                            View view1 = LayoutInflater.from( this ).inflate( R.layout.view_holder, null );
                            ImageView view_holder_iv = (ImageView) view1.findViewById(R.id.view_holder_iv);
                            ImageView shanchu_btn = (ImageView) view1.findViewById(R.id.shanchu_btn);
                            shanchu_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    layout.removeView(view1);
                                    picth.remove(file);
                                }
                            });
                            view_holder_iv.setImageBitmap(bitmapList.get(i));
                            layout.addView(view1);
                        }
                        cursor.close();
                    } catch (Exception e) {
                        // cursor stays null when the query or an earlier step threw, so it is only
                        // closed if it was opened.
                        if (cursor != null) {
                            cursor.close();
                        }
                        e.printStackTrace();
                        Toast.makeText(this,"图片获取失败！",Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            super.onActivityResult( requestCode, resultCode, data );
        }
    }

    /**
     * Writes bitmap as a full-quality JPEG to fileName through a stream opened here, which
     * replaces the passed one, then shows it in image_one. Failures while displaying are logged
     * under the "error" tag and not thrown.
     */
    private void savePic( FileOutputStream fileOutputStream, String fileName, Bitmap bitmap ) {
        try {
            fileOutputStream = new FileOutputStream( fileName );
            bitmap.compress( Bitmap.CompressFormat.JPEG, 100, fileOutputStream );
        } catch ( FileNotFoundException e ) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
        try {
            image_one.setImageBitmap( bitmap );
            if(image_two.getDrawingCache() == null){
                image_three.setImageBitmap( bitmap );
            }
        } catch ( Exception e ) {
            Log.e( "error", e.getMessage() );
        }
    }

    private void upload(){
        // Multipart POST, so the queued Files go as file parts alongside the text fields.
        RequestParams params = new RequestParams("https://www.mall.example/mobile2/index.php?act=shequ&op=fabu");
        params.setMultipart(true);

        // Files are sent as file1..fileN in queue order; for example, three queued pictures give
        // file1, file2 and file3 and image_count "3". An empty queue adds no file parts and sends
        // image_count "0".
        if(picth.size() == 1){
            params.addBodyParameter("file1",picth.get(0));
             Log.d("duke","路径"+picth.get(0));
        }else if(picth.size() == 2){
            params.addBodyParameter("file1",picth.get(0));
            params.addBodyParameter("file2",picth.get(1));
        }else if(picth.size() == 3){
            params.addBodyParameter("file1",picth.get(0));
            params.addBodyParameter("file2",picth.get(1));
            params.addBodyParameter("file3",picth.get(2));
        }else if(picth.size() == 4){
            params.addBodyParameter("file1",picth.get(0));
            params.addBodyParameter("file2",picth.get(1));
            params.addBodyParameter("file3",picth.get(2));
            params.addBodyParameter("file4",picth.get(3));
        }
       params.addBodyParameter("comm_id",commid); params.addBodyParameter("topic_name",edt.getText().toString());
        params.addBodyParameter("topic_content",edt2.getText().toString());
        params.addBodyParameter("image_count",""+picth.size());
        // The key comes from a UserBean read from userSPF at send time, so it reflects the stored
        // login.
        params.addBodyParameter("key",new UserBean(userSPF).getPhoneKey());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The queue is cleared on any response, before the state is checked.
                picth.clear();
                try {
                    JSONObject js = new JSONObject(result);
                    String state = js.get("state").toString();
                    int ct = Integer.parseInt(state);
                    // Only state 1 shows the success toast; for any other value the raw response
                    // is only logged.
                    if(ct == 1){
                        Toast.makeText(HuaTiActivity.this,"发布成功！",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("duke","122235555588888"+result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Uses the application context because finish() was called right after upload()
                // started the request.
                Toast.makeText(getApplicationContext(),"发布失败！",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Holder that caches the view_holder_iv ImageView of a view_holder item for binding.
     */
    private class MyViewAdapterHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public MyViewAdapterHolder( View itemView ) {
            super( itemView );
            imageView = (ImageView) itemView.findViewById( R.id.view_holder_iv );
        }

    }

    private List<Bitmap> data = new ArrayList<>();
    private RecyclerView listview;

    private MyAdapter adapter;

    /**
     * Binds a list of bitmaps to view_holder items. getItemCount always reports 4, so
     * onBindViewHolder reads positions 0 to 3, and the list given to the constructor or setData
     * must hold at least four bitmaps.
     */
    private class MyAdapter extends RecyclerView.Adapter< MyViewAdapterHolder > {

        List< Bitmap > mdata;

        public MyAdapter( List< Bitmap > data ) {
            this.mdata = data;
        }

        @Override public MyViewAdapterHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.view_holder, null );
            return new MyViewAdapterHolder( view );
        }

        /**
         * Swaps in the new list reference without copying it, then redraws all items.
         */
        public void setData( List< Bitmap > data ) {
            this.mdata = data;
            notifyDataSetChanged();
        }

        @Override public void onBindViewHolder( MyViewAdapterHolder holder, int position ) {
            holder.imageView.setImageBitmap( mdata.get( position ) );
        }

        @Override public int getItemCount() {
            return 4;
        }

    }

    /**
     * Attached to edt2 in initEvent. onTextChanged keeps the latest text in temp, and
     * afterTextChanged then reads it for the same edit along with the current selection bounds.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart ;
        private int editEnd ;
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            editStart = edt2.getSelectionStart();
            editEnd = edt2.getSelectionEnd();
            if (temp.length() < 10) {
            }
        }
    };

}
