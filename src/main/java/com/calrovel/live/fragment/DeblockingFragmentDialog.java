/*
 * Shows a password prompt that unlocks the item set by setDeblockingInfo. The confirm button sends
 * the trimmed password, the item id, the user id and the token to checkPwdRoomUrl. The HTTP
 * callback posts to the handler: on code "200" it closes the dialog and passes type and id to the
 * listener, and otherwise it shows the server message in a toast. setDeblockingInfo and
 * setListener should be called before the dialog is shown, since the request and callbacks read
 * those fields.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.helper.UserInfoManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeblockingFragmentDialog extends DialogFragment implements View.OnClickListener{
    private ImageView closeButton;

    private EditText psdEditText;

    private Button affirmButton;

    /**
     * The id is sent to the server and passed back to the listener on success; deblockingType is
     * only passed through and never sent.
     */
    private String deblockingId;
    private int deblockingType;
    private String psd;

    private DeblockingDialogListener listener;

    /**
     * Messages run on the thread that constructed the dialog, so dismiss and Toast happen there;
     * what 1 is success and what 2 carries the error text.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    dismiss();
                    if(listener!=null){
                        listener.onDeblocked(deblockingType,deblockingId);
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private void initView(View view) {
        closeButton = (ImageView) view.findViewById(R.id.iv_close_deblocking_dialog);
        psdEditText = (EditText) view.findViewById(R.id.tv_import_deblocking_psd);
        affirmButton = (Button) view.findViewById(R.id.btn_affirm_deblocking);
    }

    private void submitDeblocking(){
        // Trimming drops surrounding spaces; an empty password is still submitted.
        psd = psdEditText.getText().toString().trim();
        HttpAction.getInstance().unlockWithPassword(AppConfig.checkPwdRoomUrl,psd, deblockingId, UserInfoManager.INSTANCE.getUserIdtoString(), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if(response!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        // The code is compared as a string, so a numeric 200 in the JSON still
                        // matches through optString; anything else, including a missing code that
                        // reads as "", goes to the error toast.
                        if (code.equals("200")) {//成功
                            if(handler!=null){
                                handler.obtainMessage(1).sendToTarget();
                            }
                        }else{
                            if(handler!=null){
                                handler.obtainMessage(2,message).sendToTarget();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMapResult(Map<String, ?> map) {
                super.onMapResult(map);

            }
        });
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        psdEditText.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close_deblocking_dialog:
                // Only this close icon calls onClose; a back-press cancel, allowed by
                // setCancelable, does not reach onClose in this class.
                dismiss();
                if(listener!=null) {
                    listener.onClose();
                }
                break;
            case R.id.btn_affirm_deblocking:
                submitDeblocking();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TranslucentNoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_deblocking_fragment,container,false);
        initView(view);
        setClickListeners();
        setCancelable(true);
        return view;
    }

    /**
     * Removes queued results and nulls the handler; the response callback checks for null, so a
     * reply that arrives after destruction neither dismisses nor shows a toast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
    }

    public void setListener(DeblockingDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The type is handed back through onDeblocked unchanged; the id is both sent with the request
     * and handed back.
     */
    public void setDeblockingInfo(int deblockingType , String deblockingId){
        this.deblockingType =deblockingType;
        this.deblockingId = deblockingId;
    }

    public interface DeblockingDialogListener{
        void onDeblocked(int type, String id);

        void onClose();
    }

}
