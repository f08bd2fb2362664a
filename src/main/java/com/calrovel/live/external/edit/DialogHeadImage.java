/*
 * Builds the app's small pop-up dialogs: a camera/album chooser, three list dialogs that return a
 * tapped string, a two-option sex picker and a privilege-tips box. Every show method stores its
 * dialog in the one shared field and does nothing when that field is already set; since dismissing
 * never clears it and reset is empty, an instance shows only its first dialog, and a new instance
 * is needed for the next. Each method follows the same order: create, remove the title, show, then
 * set the window's content view and look up views on the window.
 */
package com.calrovel.live.external.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.calrovel.live.R;
import com.calrovel.live.funaction.AdapterItemCallBack;
import com.calrovel.live.funaction.DialogCallback;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DialogHeadImage {

    /**
     * Shared by every show method and assigned once; later show calls test it against null and
     * return without doing anything.
     */
    private AlertDialog dialog = null;
    /**
     * context and sex are set only by showSexDialog; resetSexImages and the sex click handlers
     * read context from here.
     */
    private Context context;
    private ImageView maleImage;
    private ImageView femaleImage;
    private ImageView maleChooseImage;
    private ImageView femaleChooseImage;
    private String sex;

    public DialogHeadImage(){

    }


    /**
     * Empty: it neither dismisses nor clears the dialog field, so it does not let this instance
     * show another dialog.
     */
    public void reset(){
    }

    /**
     * Returns both sex icons to gray and both check marks to the default icon, so the highlight
     * applied next is the only one visible. It needs the four views and the context assigned by
     * showSexDialog; called earlier, those fields are still null.
     */
    private void resetSexImages(){
        maleImage.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.sex_male_gray));
        femaleImage.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.sex_female_gray));
        maleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.icon_defult));
        femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.icon_defult));
    }

    /**
     * Centered chooser with two rows. The camera row reports through onDismissed and the album row
     * through onRetry, so callers must map those callbacks to camera and album. A null callback is
     * allowed: each row then only closes the dialog.
     */
    public void showCameraDialog(Context mContext,final DialogCallback dialogCallback){
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext,R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            // show comes before setContentView because AlertDialog installs its own layout when
            // first shown; setting the window's content afterwards replaces that layout, which is
            // why the rows are then found through window.findViewById.
            dialog.show();
            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_show_camera);
            LinearLayout btnCameraLayout = (LinearLayout)window.findViewById(R.id.btnCamera);
            LinearLayout btnAlbumLayout = (LinearLayout)window.findViewById(R.id.btnAlbum);

            btnCameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each handler is wrapped by NetworkBench enter and exit calls; exit runs
                    // after the dismiss so the whole handler is measured.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(dialogCallback!=null){dialogCallback.onDismissed();}
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            btnAlbumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(dialogCallback!=null){dialogCallback.onRetry();}
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    /**
     * Bottom-anchored list that shows each string of strList as one row. Because the adapter is
     * built on the same list in the same order, the tapped position indexes strList directly:
     * tapping position 2 of ["a","b","c"] passes "c" to onItemSelected. Dismissal happens only
     * inside the callback check, so with a null callback a tap changes nothing and only an outside
     * touch closes the dialog.
     */
    public void showReportListDialog(final Context mContext, final AdapterItemCallBack callback, final List<String> strList) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext,R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.dialog_report);
            ListView listView = (ListView) window.findViewById(R.id.dialogList);

            CommonAdapter<String> adapter = new CommonAdapter<String>(mContext,R.layout.item_dialog,strList) {
                @Override
                protected void convert(ViewHolder holder, final String strParam, final int i) {
                    holder.setText(R.id.strItem,strParam);
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (callback != null) {
                        // The callback runs before dismiss, so it executes while the dialog is
                        // still showing.
                        callback.onItemSelected(strList.get(position));
                        dialog.dismiss();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }
    }

    /**
     * Same behavior as showReportListDialog, differing only in the dialog and row layouts it uses.
     */
    public void showReportDialog(final Context mContext, final AdapterItemCallBack callback, final List<String> strList) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext,R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.dialog_report1);
            ListView listView = (ListView) window.findViewById(R.id.dialogList);

            CommonAdapter<String> adapter = new CommonAdapter<String>(mContext,R.layout.item_dialog1,strList) {
                @Override
                protected void convert(ViewHolder holder, final String strParam, final int i) {
                    holder.setText(R.id.strItem,strParam);
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (callback != null) {
                        callback.onItemSelected(strList.get(position));
                        dialog.dismiss();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }
    }

    /**
     * Centered picker without the NormalDialog style. sex must not be null: "1" highlights male
     * and any other value, including an empty or unknown one, highlights female. The current
     * choice is reported at once, before any tap: sex "2" fires onNegative immediately. That call
     * is not null-checked, so callback must be non-null here even though the click handlers test
     * it. Tapping a row switches the highlight and reports again but leaves the dialog open.
     */
    public void showSexDialog(Context mContext, final DialogCallback callback, String sex){
        if (dialog == null) {
            this.context = mContext;
            this.sex = sex;
            dialog = new AlertDialog.Builder(mContext).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_show_sex);
            // Here btnCamera is the male row and btnAlbum the female row, as the click handlers
            // below show.
            LinearLayout btnCameraLayout = (LinearLayout)window.findViewById(R.id.btnCamera);
            LinearLayout btnAlbumLayout = (LinearLayout)window.findViewById(R.id.btnAlbum);
            maleImage = (ImageView)window.findViewById(R.id.image_male);
            maleChooseImage = (ImageView)window.findViewById(R.id.image_male_cloose);
            femaleImage = (ImageView)window.findViewById(R.id.image_famale);
            femaleChooseImage = (ImageView)window.findViewById(R.id.image_famale_choose);

            // Clears every icon first so that only one side ends up highlighted below.
            this.resetSexImages();

            // "1" 为男性，其余为女性
            if(this.sex.equals("1")){
                maleImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.sex_male));
                maleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.icon_man));
                callback.onPositive();
            } else {
                femaleImage.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.sex_female));
                femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(this.context,R.drawable.icon_famale));
                callback.onNegative();
            }

            btnCameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(callback!=null){
                        // Reset first so switching from female to male also removes the female
                        // highlight.
                        DialogHeadImage.this.resetSexImages();
                        maleImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context, R.drawable.sex_male));
                        maleChooseImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context,R.drawable.icon_man));
                        callback.onPositive();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            btnAlbumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(callback!=null){
                        DialogHeadImage.this.resetSexImages();
                        femaleImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context,R.drawable.sex_female));
                        femaleChooseImage.setImageDrawable(ContextCompat.getDrawable(DialogHeadImage.this.context,R.drawable.icon_famale));
                        callback.onNegative();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Like the other report lists, plus a cancel text that closes the dialog without calling the
     * callback, so the caller learns of no choice.
     */
    public void showLiveReportDialog(final Context mContext, final AdapterItemCallBack callback, final List<String> strList) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(mContext,R.style.NormalDialog).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setContentView(R.layout.dialog_live_report);
            ListView listView = (ListView) window.findViewById(R.id.dialogList);
            TextView tvReportCancel = (TextView)window.findViewById(R.id.tvReportCancel);


            CommonAdapter<String> adapter = new CommonAdapter<String>(mContext,R.layout.item_live_report_dialog,strList) {
                @Override
                protected void convert(ViewHolder holder, final String strParam, final int i) {
                    holder.setText(R.id.strItem,strParam);
                }
            };
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (callback != null) {
                        callback.onItemSelected(strList.get(position));
                        dialog.dismiss();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });

            tvReportCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }

    /**
     * Centered tips box whose two flags act independently. isNeedNoble swaps the title and shows
     * both privilege rows; isAnchor shows the rows and replaces their texts with the anti-kick and
     * anti-mute lines. With both false the layout's defaults stay as they are; with both true the
     * noble title and the anchor texts appear together. The button only closes the dialog.
     */
    public void showManagerTipsDialog(Context context, boolean isNeedNoble, boolean isAnchor){
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setAttributes(window.getAttributes());
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.dialog_tips_title);
            Button btn = (Button)window.findViewById(R.id.button);
            LinearLayout goOutLayout = (LinearLayout)window.findViewById(R.id.layout_go_out);
            LinearLayout messageLayout = (LinearLayout)window.findViewById(R.id.layout_message);
            TextView managerText = (TextView)window.findViewById(R.id.strManager);
            TextView managerNewText = (TextView)window.findViewById(R.id.strManagerNew);
            TextView strTitle = (TextView)window.findViewById(R.id.strTitle);
            if(isNeedNoble){
                strTitle.setText("成为贵族将获得以下特权");
                goOutLayout.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
            }
            if(isAnchor){
                goOutLayout.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
                managerText.setText("防主播踢人");
                managerNewText.setText("防主播禁言");
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
