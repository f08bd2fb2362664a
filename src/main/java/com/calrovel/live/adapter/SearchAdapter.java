/*
 * Renders user search results as rows with a nickname, an avatar, a treasure-level icon, a follow
 * button and a private-room marker, and wires two clicks per row. Tapping follow sends a follow
 * request through the shared HttpAction. On success it sets the model's follow flag and swaps the
 * button icon on the UI thread. Tapping the avatar hands the uid to the supplied callback. The
 * model is kept as the follow button's tag so that the late response can tell whether the row
 * still shows the same user.
 */
package com.calrovel.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.renleno.living.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.funaction.AdapterCallBack;
import com.calrovel.live.funaction.HttpAction;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.model.SearchModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.ScreenUtils;
import com.calrovel.live.utils.UserMemberLevel;
import com.galmeto.base.helper.UserInfoManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<SearchModel> {
	private Context context;
	private UserMemberLevel memberLevel;
	private AdapterCallBack callBack;
	private HttpAction httpAction;

	public SearchAdapter(Context context, int layoutId, List<SearchModel> datas,
			AdapterCallBack callBack) {
		super(context, layoutId, datas);
		memberLevel = new UserMemberLevel(context);
		httpAction = HttpAction.getInstance();
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	protected void convert(final ViewHolder holder, final SearchModel model, int i) {
		holder.setText(R.id.nickname, model.getNickname());
		String avatar = model.getAvatar();
		GlideHelper.loadAvatar((ImageView) holder.getView(R.id.headImg), avatar);
		String level = model.getLevel();

		// Level "0" hides the treasure icon. Any other level picks a drawable by name; for
		// example, level "3" looks up level_treasure_icon_3 among the drawable resources.
		if (level.equals("0")) {
			holder.setVisible(com.calrovel.live.R.id.iv_treasure,false);
		} else {
			holder.setVisible(com.calrovel.live.R.id.iv_treasure,true);
			int resId = ScreenUtils.getResourceId(context, "drawable", "level_treasure_icon_" + level);
			holder.setImageResource(com.calrovel.live.R.id.iv_treasure,resId);
		}

		if (!model.isFollow()) {
			holder.setImageResource(R.id.btnFollow, com.calrovel.live.R.drawable.search_follow_icon);
		} else {
			holder.setImageResource(R.id.btnFollow, com.calrovel.live.R.drawable.search_followed_icon);
		}
		// The private-room marker shows only when the model has an avroom whose room_password is
		// exactly "1". A missing room, a null password or any other value hides it, so a recycled
		// row is reset in every case.
		if(model.getAvroom()!=null){
			if(model.getAvroom().getRoom_password()!=null){
				if(model.getAvroom().getRoom_password().equals("1")){
					holder.getView(R.id.iv_private_room).setVisibility(View.VISIBLE);
				}else {
					holder.getView(R.id.iv_private_room).setVisibility(View.GONE);
				}
			}else {
				holder.getView(R.id.iv_private_room).setVisibility(View.GONE);
			}
		}else {
			holder.getView(R.id.iv_private_room).setVisibility(View.GONE);
		}
		// The tag is rewritten on every bind. Once the row is reused for another user, the tag no
		// longer matches the model the click captured, and the icon update is skipped.
		holder.getView(R.id.btnFollow).setTag(model);
		holder.setOnClickListener(R.id.btnFollow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				httpAction.updateFollow(AppConfig.followUrl, "follow",
						model.getUid(), "", UserInfoManager.INSTANCE.getUserIdtoString(),
						UserInfoManager.INSTANCE.getToken(), new HttpBusinessCallback() {
							@Override
							public void onSuccess(String s) {
								super.onSuccess(s);
								// Posting to the button runs the model and icon update on that
								// view's UI thread, whatever thread delivers the response.
								holder.getView(R.id.btnFollow).post(new Runnable() {
									@Override
									public void run() {
										model.setFollow(true);
										// The row may have been rebound to another user meanwhile.
										if (holder.getView(R.id.btnFollow).getTag() == model) {
											holder.setImageResource(R.id.btnFollow, com.calrovel.live.R.drawable.search_followed_icon);
										}
									}
								});
							}
						});
				NBSActionInstrumentation.onClickEventExit();
			}

		});

		holder.setOnClickListener(R.id.headImg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (callBack != null) {
					callBack.onSelected(model.getUid());
				}
				NBSActionInstrumentation.onClickEventExit();
			}

		});
	}

}
