/*
 * Shows a caller-supplied view as a bottom-anchored dialog and exposes its list, so callers can
 * attach an adapter, and its confirm view, so they can attach a click handler. Each convenience
 * constructor funnels into the view-based one, which sizes the window and looks up the child views
 * that changePic later fills from a GoodsDT. Some methods copy the PopupWindow API: the dismiss
 * listener is wrapped, and showAtLocation just shows the dialog.
 */
package cn.torvetec.www.yiyuanapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.torvetec.www.yiyuanapp.R;
import cn.torvetec.www.yiyuanapp.acty.goods.NewGoodsDetailActivity;
import cn.torvetec.www.yiyuanapp.entity.complexgoods.GoodsDT;

import com.lib.utils.myutils.myVolleyUtils.VolleyCom;
import com.lib.utils.myutils.util.ContentData;
import com.lib.utils.myutils.util.V;
import com.sobot.picasso.Picasso;

import java.io.File;

public class SelBottomDialog extends Dialog {

        private String TAG = "SelBottomDialog";
        private ListView right_list;
        private ImageView cancel;
        private ImageView cg_pic;
        private TextView price;
        private TextView guige;
        private TextView btn_ok;
        private TextView guige_tv;
        private Context context;
        /**
         * The last argument goes to Dialog as its theme resource; every other constructor passes
         * R.style.BottomDialog here.
         */
        public SelBottomDialog(View view, int widht, int height, int isAnimation) {
            super(view.getContext(), isAnimation);

            setContentView(view);
            Window window = getWindow();

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = widht;
            params.height = height;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);

            // This later call replaces the CENTER gravity set just above, so the dialog ends up at
            // the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);

            right_list = V.f(view, R.id.right_list);
            cancel = V.f(view, R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            cg_pic=V.f(view, R.id.cg_pic);
            price=V.f(view, R.id.price);
            guige=V.f(view, R.id.guige);
            btn_ok=V.f(view, R.id.btn_ok);
            guige_tv=V.f(view, R.id.guige_tv);

        }

        /**
         * @param context 上下文
         * @param layout    填充用的布局 ID
         * @param width             宽的像素数
         * @param height            高的像素数
         *
         */
        public SelBottomDialog(Activity context, int layout, int width, int height) {
            // Inflating with a null parent means the root layout's own size attributes are not
            // applied, so width and height here decide the window size.
            this(context.getLayoutInflater().inflate(layout, null), width, height);
        }

        /**
         * @param view              填充用的 View
         * @param width             宽的像素数
         * @param height            高的像素数

         */
        public SelBottomDialog(View view, int width, int height) {
            this(view, width, height, R.style.BottomDialog);
        }

        /**
         * @param view              填充用的 View
         * @param width             宽的像素数
         * @param height            高的像素数
         * @param context            用于加载图片的上下文
         *
         */
        public SelBottomDialog(View view, int width, int height, Context context) {
            this(view, width, height, R.style.BottomDialog);
            // Runs after the chained constructor and is the only place context is set; the other
            // constructors leave it null, and NetWorkImageView hands it to the image loader.
            this.context=context;
        }

        /**
         * 获取ListView用来设置Adapter
         *
         * @return listView
         */
        public ListView getListView() {
            return right_list;
        }

        /**
         * 设置确定按钮的监听器
         *
         * @param onClickListener 监听器
         */
        public void setBtnOkListener(View.OnClickListener onClickListener) {
            btn_ok.setOnClickListener(onClickListener);
        }

        public void setOutsideTouchable(boolean b) {
        }

        public void setBackgroundDrawable(Drawable drawable) {
        }

        public void setAnimationStyle(int animationStyle) {
        }

        /**
         * Wraps a PopupWindow listener in a DialogInterface listener, so it is called with no
         * arguments whenever the dialog is dismissed, including through the cancel image.
         */
        public void setOnDismissListener(final PopupWindow.OnDismissListener onDismissListener) {
            setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDismissListener.onDismiss();
                }
            });
        }

        /**
         * Parent, gravity and offsets are ignored; placement comes only from the window gravity
         * fixed in the constructor.
         */
        public void showAtLocation(View parent, int Gravity, int x, int y) {
            show();
        }

        public void changePic(GoodsDT gt){
            // The image address is stored in a static field of NewGoodsDetailActivity before it is
            // checked, so even an empty string is stored there.
            NewGoodsDetailActivity.goods_pic=gt.getGoods_image();
            // An empty image string skips loading, leaving whatever picture cg_pic already showed.
            if(!gt.getGoods_image().equals("")){
                NetWorkImageView(gt.getGoods_image(),cg_pic,R.mipmap.sy_fl_nz,R.mipmap.sy_fl_nz);
            }
            // Example: goods type "3" with promotion type "0" gets the promotion price here, and
            // the chain below leaves it, since its last branch excludes type "3".
            if(gt.getGoods_type().equals("3")){
                price.setText("￥"+gt.getGoods_promotion_price());
            }
            // Promotion types "1" and "2" show the promotion price; any other type shows the
            // regular goods price, except goods type "3", which keeps its promotion price.
            if (gt.getGoods_promotion_type().equals("1")) {
                price.setText("￥"+gt.getGoods_promotion_price());
            } else if (gt.getGoods_promotion_type().equals("2")) {

                price.setText("￥"+gt.getGoods_promotion_price());
            }else if (!gt.getGoods_type().equals("3")) {
                price.setText("￥"+gt.getGoods_price());
            }
            // With a storage value the label shows it and guige_tv is hidden; otherwise the goods
            // name is shown and guige_tv keeps its current visibility.
            if(!gt.getGoods_storage().equals("")){
                guige.setText("库存"+gt.getGoods_storage());
                guige_tv.setVisibility(View.GONE);
            }else{
                guige.setText(gt.getGoods_name());
            }
        }

    /**
     * Any exception, including a null imgUrl failing equals, is caught and printed, so it is not
     * thrown to the caller.
     */
    public void NetWorkImageView(String imgUrl,ImageView ad, int loadingpic, int failpic){
        try {

            if(!imgUrl.equals("")) {
                // 本地已缓存时从文件加载，否则从网络加载
                if (VolleyCom.isFileExist(imgUrl)&&!imgUrl.equals("")) {
                    // The cache file name is everything after the last slash, so
                    // "img/goods/p1.jpg" maps to BASE_PICS/p1.jpg; two addresses ending in the
                    // same name share one file.
                    String bitmapName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    File file = new File(ContentData.BASE_PICS+"/"+bitmapName);
                    Picasso.a(context).a(file).a(loadingpic).a(failpic).a(ad);
                } else {
                    Picasso.a(context).a(imgUrl).a(loadingpic).a(failpic).a(ad);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    }
