/*
 * Shows a three-column grid of nearby live streams once location access and GPS are available, and
 * opens a room when an item is tapped. Both onLazyLoad and onVisible run checkLocationPermission,
 * which either requests permissions or reaches updateNearbyView. updateNearbyView switches between
 * the grid and the permission layout, and fetches the list once per instance, guarded by
 * firstEnter. The fetch uses the last known location or stored coordinates and posts the raw reply
 * to the base class handler. onMessageReceived then parses that reply into liveModels, and a tap
 * checks room entry with the server before NewRoomActivity starts.
 */
package com.calrovel.live.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.calrovel.live.R;
import com.calrovel.live.activity.NewRoomActivity;
import com.calrovel.live.adapter.NearbyAdapter;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.funaction.HttpFunction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.MangerModel;
import com.calrovel.live.model.base.CommonListResult;
import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SharedPreferencesTool;
import com.calrovel.live.utils.ToastUtils;
import com.calrovel.live.view.CommDialog;
import com.calrovel.live.view.LinkMicDialog;
import com.calrovel.live.view.LoadingDialog;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class NearByFragment extends BaseLazyFragment {
    private static final String TAG = NearByFragment.class.getSimpleName();
    // GPS开启
    private static final int REQUEST_GPS_SETTINGS = 3;
    // 拉取附近直播列表
    private final static int MSG_NEARBY_LOADED = 200;
    XRecyclerView recyclerView;
    RelativeLayout permissionLayout;
    private NearbyAdapter adapter;
    /**
     * Backing list handed to the adapter in initRecyclerView. It is cleared and refilled in place,
     * so the adapter always sees the same object, and only notifyDataSetChanged is needed after a
     * change.
     */
    ArrayList<LiveModel> liveModels;
    /**
     * Item view from the latest tap. NewRoomActivity.start reads it after the room-check reply
     * arrives, so a second tap before that reply replaces it.
     */
    View clickedView;
    private Activity mActivity;
    /**
     * Set by getLastLocation and kept between calls; nothing in this class sets it back to null.
     */
    private String provider;
    // 初始化经纬度
    private double longitude = 116.39,latitude = 39.90;
    //只拉取一次
    private boolean firstEnter = true;

    /**
     * Request code matched in onRequestPermissionsResult; the permission layout's button also uses
     * it.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Order matters on the non-brand branch of onRequestPermissionsResult, where only
     * grantResults[0], the coarse permission, decides success.
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * True only when the location service exists and the GPS provider is enabled. A device with
     * only network location counts as off, so updateNearbyView shows the GPS dialog in that case.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * On the two brands matched in Build.BRAND, a request is made only when fine and coarse are
     * both denied, and a granted state also needs a cached network fix. On other devices both
     * permissions must be granted, or a request is made. Each path that finds access granted ends
     * in updateNearbyView; a missing LocationManager returns with no view change.
     */
    private void checkLocationPermission() {
            if("OPPO".equals(Build.BRAND) || "vivo".equals(Build.BRAND)){
                LocationManager mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                if(ContextCompat.checkSelfPermission(mActivity,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                    //申请定位权限
                    requestPermissions(locationPermissions,REQUEST_LOCATION_PERMISSION);
                }else {
                    if (null == mLocationManager){
                        return;
                    }else {
                        // A null cached network fix is treated as location still being blocked
                        // even though permission reads as granted. The user is then sent to the
                        // settings dialog instead of seeing the list.
                        if (null == mLocationManager.getLastKnownLocation("network")){
                            recyclerView.setVisibility(View.GONE);
                            permissionLayout.setVisibility(View.VISIBLE);
                            showPermissionDialog();
                        }else {
                            updateNearbyView();
                        }
                    }
                }
            }else {
                if(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    //申请定位权限
                    requestPermissions(locationPermissions, REQUEST_LOCATION_PERMISSION);
                }else {
                    updateNearbyView();
                }
            }
    }

    /**
     * Pull-to-refresh is on and load-more is off, so every reload goes through onRefresh and
     * replaces the whole list.
     */
    private void initRecyclerView() {
        liveModels = new ArrayList<>();
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        adapter = new NearbyAdapter(R.layout.item_nearby, liveModels);
        // GridLayoutManager is a subclass of LinearLayoutManager, which is why it fits this
        // variable type; items are laid out three per row.
        LinearLayoutManager nearbyLayoutManager = new GridLayoutManager(mActivity,3);
        recyclerView.setLayoutManager(nearbyLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Coordinates are chosen in this order: a cached fix from getLastLocation, which is also saved
     * under the user id; then the saved strings; then the current field values. For example, with
     * no fix and saved strings "10.5" and "20.25", longitude becomes 10.5 and latitude 20.25
     * before the request.
     */
    private void requestNearbyList() {
        Location location = getLastLocation(mActivity);
        if (null == location){
            //获取保存的上次定位值
            String long_str = SharedPreferencesTool.getString(mActivity,UserInfoManager.INSTANCE.getUserIdtoString(),"longitude"),lati_str = SharedPreferencesTool.getString(mActivity,UserInfoManager.INSTANCE.getUserIdtoString(),"latitude");
            // Both saved strings must be present, or the fields keep their previous values. The
            // strings parse because they were written with String.valueOf(double).
            if (null != long_str && null != lati_str){
                latitude = Double.parseDouble(lati_str);
                longitude = Double.parseDouble(long_str);
            }
        }else {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            SharedPreferencesTool.putString(mActivity,UserInfoManager.INSTANCE.getUserIdtoString(),"longitude",String.valueOf(longitude));
            SharedPreferencesTool.putString(mActivity,UserInfoManager.INSTANCE.getUserIdtoString(),"latitude",String.valueOf(latitude));
        }
            // The reply is passed to the handler, which calls onMessageReceived, instead of
            // changing views inside the callback. If the handler is null, the reply is dropped and
            // the refresh indicator is not stopped.
            HttpAction.getInstance().getNearbyList(AppConfig.geoCachingPriceUrl, UserInfoManager.INSTANCE.getUserIdtoString(), String.valueOf(longitude), String.valueOf(latitude), UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    if (null != NearByFragment.this.handler) NearByFragment.this.handler.obtainMessage(MSG_NEARBY_LOADED, response).sendToTarget();
                }
            });
    }

    /**
     * Only the first call made with GPS on fetches the list. Later calls only restore visibility,
     * so becoming visible again does not refetch. Pull-to-refresh calls requestNearbyList directly
     * and bypasses firstEnter.
     */
    private void updateNearbyView() {
        if (isGpsEnabled()) {
            permissionLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (firstEnter) {
                requestNearbyList();
                firstEnter = false;
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
            showGpsDialog();
        }
    }


    /**
     * Attaches an empty arguments Bundle; this class reads no arguments back.
     */
    public static NearByFragment newInstance() {
        NearByFragment fragment = new NearByFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setListeners() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestNearbyList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the network call so that enterRoom's UI-thread code can pass this
                // view to NewRoomActivity.
                clickedView = view;
                // The position is shifted down by one before it indexes liveModels, the same
                // offset NewFollowFragment applies to its list.
                enterRoom(1,UserInfoManager.INSTANCE.getUserIdtoString(), position - 1);
            }
        });
    }

    /**
     * Confirm opens the system location settings with REQUEST_GPS_SETTINGS, so onActivityResult
     * checks GPS again on return. Cancel leaves the permission layout showing.
     */
    private void showGpsDialog() {
        LinkMicDialog dialog = new LinkMicDialog();
        dialog.init(mActivity, "提示", "请开启GPS定位服务", "取消", "确定", new LinkMicDialog.Callback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_GPS_SETTINGS);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirm opens this app's details settings page only on the two brands matched in
     * Build.BRAND. On other devices both buttons just close the dialog.
     */
    private void showPermissionDialog(){
        LinkMicDialog dialog = new LinkMicDialog();
        dialog.init(mActivity, "提示", "位置信息功能无法正常使用，\n请从设置->权限管理界面开启", "取消", "确定", new LinkMicDialog.Callback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if("OPPO".equals(Build.BRAND) || "vivo".equals(Build.BRAND)) {
                    Intent localIntent = new Intent();
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(localIntent);
                }
            }
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onLazyLoad() {
        //判断权限是否开启定位权限
        checkLocationPermission();
    }

    /**
     * Repeats updateNearbyView's logic, except that GPS still being off does not reopen the GPS
     * dialog, so declining in settings does not loop back into it. resultCode is not read; the
     * provider state is checked directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GPS_SETTINGS) {
            if (isGpsEnabled()) {
                permissionLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (firstEnter) {
                    requestNearbyList();
                    firstEnter = false;
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                permissionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned here so it is set before onCreateView and the permission checks use it.
        mActivity = (Activity) context;
    }

    /**
     * On API 21 and up, lays content under the status bar and colors the bar; on 19 and 20, marks
     * the status bar translucent. It then binds views, the adapter and the listeners, which
     * checkLocationPermission and onMessageReceived rely on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = mActivity.getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_000000));
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = mActivity.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
        }
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);
        permissionLayout = view.findViewById(R.id.relativeLayout);
        recyclerView = view.findViewById(R.id.xrecyclerview);
        view.findViewById(R.id.bt_set_permission).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                onSetPermissionClick(view);
            }
        });

        initRecyclerView();
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:{
                // This mirrors checkLocationPermission for OPPO and vivo: it re-checks the actual
                // permission state rather than grantResults, and shows the settings hint while both
                // permissions are still denied.
                if("OPPO".equals(Build.BRAND) || "vivo".equals(Build.BRAND)){
                    LocationManager mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                    if(ContextCompat.checkSelfPermission(mActivity,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                        recyclerView.setVisibility(View.GONE);
                        permissionLayout.setVisibility(View.VISIBLE);
                        showPermissionDialog();
                    }else {
                        if (null == mLocationManager){
                            return;
                        }else {
                            if (null == mLocationManager.getLastKnownLocation("network")){
                                recyclerView.setVisibility(View.GONE);
                                permissionLayout.setVisibility(View.VISIBLE);
                                showPermissionDialog();
                            }else {
                                updateNearbyView();
                            }
                        }
                    }
                }else {
                    // Only the first result, coarse location given the array order, decides
                    // success on this branch.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        updateNearbyView();
                    }else {
                        recyclerView.setVisibility(View.GONE);
                        permissionLayout.setVisibility(View.VISIBLE);
                        // 请求被中断时权限数组为空
                        boolean isRationale = permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0]);
                        // After a denial, a false rationale is taken as the user having chosen not
                        // to be asked again, so only then does the settings dialog appear. An
                        // interrupted request with empty arrays counts as rationale, so no dialog
                        // appears.
                        if (!isRationale)
                            showPermissionDialog();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onVisible() {
        //判断权限是否开启定位权限
        checkLocationPermission();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onMessageReceived(Message msg) {
        if (msg.what == MSG_NEARBY_LOADED) {
            // Called before any parsing, so the refresh indicator stops even when the reply is
            // empty or does not parse.
            recyclerView.refreshComplete();
            if (null != msg.obj){
                String data = (String) msg.obj;
                CommonListResult commonListResult = (CommonListResult) JsonUtil.getInstance().fromJsonWithType(data, new TypeToken<CommonListResult<LiveModel>>() {
                }.getType());
                // The list is replaced only for a success code with non-null data; otherwise the
                // previous items stay on screen.
                if (null != commonListResult && HttpFunction.isSuccessCode(commonListResult.code) && null != commonListResult.data) {
                    liveModels.clear();
                    liveModels.addAll(commonListResult.data);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows the loading dialog and asks the server whether the user may enter the host's room; the
     * host uid fills both id parameters. On the UI thread it then either opens the room with the
     * whole list, shows a blocked dialog, or toasts the server message.
     */
    private void enterRoom(int live_type, String uid, int pos) {
        LoadingDialog.show(getActivity());
        final LiveModel model = liveModels.get(pos);
        if (model == null) return;
        HttpAction.getInstance().checkEnterRoom(AppConfig.enterRoomUrl, 0, model.getHost().getUid(), model.getHost().getUid(), UserInfoManager.INSTANCE.getToken(), live_type, 4,uid, new HttpBusinessCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LoadingDialog.dismiss();
                        DebugLogs.debug("response" + response);
                        CommonListResult commonParseModel = (CommonListResult) JsonUtil.getInstance().fromJsonWithType(response, new TypeToken<CommonListResult<MangerModel>>() {
                        }.getType());
                        if (commonParseModel == null) {
                            return;
                        }
                       if (HttpFunction.isSuccessCode(commonParseModel.code)){
                             // A countNum of zero allows entry. Any other value shows the
                             // blacklist dialog, and no room is opened.
                             if (commonParseModel.countNum==0){
                                 NewRoomActivity.start(getActivity(),clickedView,model,liveModels,null);
                             }else {
                                 CommDialog commDialog = new CommDialog();
                                 commDialog.show(getActivity(),"禁止进入","您已经被该房间列入黑名单了!",true, R.color.main_red,"确认","",null);

                             }
                        }else {
                          ToastUtils.showNonEmptyToast(getActivity(),commonParseModel.message);
                       }

                    }
                });
            }
        });

    }


    /**
     * Among the enabled providers, prefers network over GPS and returns that provider's cached fix
     * without asking for a new one, so the fix may be null or stale. Returns null when there is no
     * location service or no provider has been chosen.
     */
    private Location getLastLocation(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null){
            return null;
        }else{
            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是网络定位
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS定位
                provider = LocationManager.GPS_PROVIDER;
            }
            if (provider == null) {
                return null;
            }
            Location location = locationManager.getLastKnownLocation(provider);
            if(location != null){
                return location;
            }
            return null;
        }


    }

    /**
     * Bound to the permission layout's button in onCreateView. It asks for both permissions again,
     * and the outcome comes back through onRequestPermissionsResult.
     */
    public void onSetPermissionClick(View v){
        switch (v.getId()){
            case R.id.bt_set_permission:{
                requestPermissions(locationPermissions,REQUEST_LOCATION_PERMISSION);
            }
            default:
                break;
        }
    }
}
