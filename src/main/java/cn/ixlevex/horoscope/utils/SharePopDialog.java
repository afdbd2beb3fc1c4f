/*
 * Builds a share dialog from a layout, pinned to the bottom of the screen at full screen width,
 * with five share buttons and a cancel button. The constructor inflates the layout and looks up
 * the views, and only the cancel button gets a listener. showDialog sets the content and window,
 * shows the dialog, then runs two animations together. One makes the top layout dip and settle.
 * The other slides and fades in each child of popListView one after another, all timed by
 * animDuration.
 */
package cn.ixlevex.horoscope.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixlevex.horoscope.R;

/*
*
* 自定义分享弹窗对话框
* */
public class SharePopDialog {
        /**
         * The cancel listener reads this field at click time, so after setDialog it cancels
         * whichever dialog is current.
         */
        private Dialog dialog;
        /**
         * Set as content on every showDialog, but the buttons and lists held here were looked up
         * in the view the constructor inflated, so replacing it does not rebind them.
         */
        private View dialogView;
        private RelativeLayout ll_up;
        private LinearLayout popListView;

        private Activity activity;
        private ImageButton wxFriendShareView;
        private ImageButton wxCircleShareView;
        private ImageButton qqFriendsShareView;
        private ImageButton qqSpaceShareView;
        private ImageButton copySpaceView;
        private Button btn_cancel;

        /**
         * Milliseconds shared by both show animations; a change applies from the next showDialog.
         */
        private int animDuration = 500;


        public SharePopDialog(Activity activity) {

                dialog=new Dialog(activity, R.style.loading_dialog);
                // Inflated without a parent; showDialog attaches it as the dialog's content.
                dialogView= LayoutInflater.from(activity).inflate(R.layout.dialog_share_pop_v, null);
                popListView = dialogView.findViewById(R.id.popListView);
                ll_up=dialogView.findViewById(R.id.share11_up);
                this.activity=activity;


                wxFriendShareView = dialogView.findViewById(R.id.wx_frinends_share_turns_detail);
                wxCircleShareView = dialogView.findViewById(R.id.wx_circle_share_turns_detail);
                qqFriendsShareView = dialogView.findViewById(R.id.qq_frinends_share_turns_detail);
                qqSpaceShareView = dialogView.findViewById(R.id.qq_space_share_turns_detail);
                copySpaceView = dialogView.findViewById(R.id.copy_turns_detail);
                btn_cancel = dialogView.findViewById(R.id.btn_cancel);


                btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                dialog.cancel();
                        }
                });
        }

        public void showDialog(){
                dialog.setContentView(dialogView);
                // Touching outside or pressing back closes the dialog.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                Window window=dialog.getWindow();
                if (window!=null){
                        WindowManager.LayoutParams lp=window.getAttributes();
                        lp.gravity= Gravity.BOTTOM;
                        // Sets full screen width in pixels on the window's attribute object, with
                        // the dialog gravity at the bottom.
                        lp.width = getScreenPixelsWidth(activity);
                        window.setWindowAnimations(R.style.popwindow_anim_style);
                }
                // The animations start right after show, on views that are now attached.
                dialog.show();

                startAnimLayout();
                startAnim();
        }

        //获取屏幕宽度
        private int getScreenPixelsWidth(Context context) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                return dm.widthPixels;
        }

        //分享顶部布局向上动画效果
        private void startAnimLayout(){
                // Keyframes 1, 0, 1 over animDuration make the offset (1-value)*20 go from 0, to
                // 20 px down at the midpoint, then back to 0. The overshoot can carry value past 1
                // near the end, lifting the layout briefly above its place.
                ValueAnimator animator=ValueAnimator.ofFloat(1,0,1);
                animator.setDuration(animDuration);
                animator.setInterpolator(new OvershootInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float value=(float) valueAnimator.getAnimatedValue();
                                ll_up.setTranslationY((1-value)*20);
                        }
                });
                animator.start();
        }

        //分享item依次渐变动画。
        private void startAnim() {
                int length = popListView.getChildCount(); //获取子view的数量
                // All children are first hidden 600 px down and made transparent, so those still
                // waiting on their start delay do not show in place.
                for (int i = 0; i < length; i++) {
                        View v = popListView.getChildAt(i);
                        v.setTranslationY(600);
                        v.setAlpha(0);
                }

                long offset = 0;
                for (int i = 0; i < length; i++) {
                        // A final local lets each listener move its own child.
                        final View child = popListView.getChildAt(i);
                        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
                        animator.setDuration(animDuration);
                        animator.setInterpolator(new OvershootInterpolator());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        float value = (float) valueAnimator.getAnimatedValue();
                                        // value falls from 1 to 0, taking translation from 600 to
                                        // 0 px and alpha from 0 to 1. The overshoot can dip value
                                        // below 0, pushing the child slightly above its resting
                                        // spot.
                                        child.setTranslationY(value * 600);
                                        child.setAlpha(1 - value);
                                }
                        });
                        // Delays grow by 100 ms per child. With five children, for example, the
                        // last starts at 400 ms and, at 500 ms each, finishes at 900 ms.
                        animator.setStartDelay(offset);
                        animator.start();

                        offset += 100; //各分享方式动画时间间隔
                }

        }


        public Dialog getDialog() {
                return dialog;
        }

        public void setDialog(Dialog dialog) {
                this.dialog = dialog;
        }

        public View getDialogView() {
                return dialogView;
        }

        public void setDialogView(View dialogView) {
                this.dialogView = dialogView;
        }

        public RelativeLayout getLl_up() {
                return ll_up;
        }

        public void setLl_up(RelativeLayout ll_up) {
                this.ll_up = ll_up;
        }

        public LinearLayout getPopListView() {
                return popListView;
        }

        public void setPopListView(LinearLayout popListView) {
                this.popListView = popListView;
        }

        public Activity getActivity() {
                return activity;
        }

        public void setActivity(Activity activity) {
                this.activity = activity;
        }

        /**
         * Share buttons get no listeners in this class; callers reach them through these getters
         * to add their own.
         */
        public ImageButton getWxFriendShareView() {
                return wxFriendShareView;
        }

        public void setWxFriendShareView(ImageButton wxFriendShareView) {
                this.wxFriendShareView = wxFriendShareView;
        }

        public ImageButton getWxCircleShareView() {
                return wxCircleShareView;
        }

        public void setWxCircleShareView(ImageButton wxCircleShareView) {
                this.wxCircleShareView = wxCircleShareView;
        }

        public ImageButton getQqFriendsShareView() {
                return qqFriendsShareView;
        }

        public void setQqFriendsShareView(ImageButton qqFriendsShareView) {
                this.qqFriendsShareView = qqFriendsShareView;
        }

        public ImageButton getQqSpaceShareView() {
                return qqSpaceShareView;
        }

        public void setQqSpaceShareView(ImageButton qqSpaceShareView) {
                this.qqSpaceShareView = qqSpaceShareView;
        }

        public ImageButton getCopySpaceView() {
                return copySpaceView;
        }

        public void setCopySpaceView(ImageButton copySpaceView) {
                this.copySpaceView = copySpaceView;
        }

        public int getAnimDuration() {
                return animDuration;
        }

        /**
         * Takes effect on the next showDialog; animations already running keep their duration.
         */
        public void setAnimDuration(int animDuration) {
                this.animDuration = animDuration;
        }
}
