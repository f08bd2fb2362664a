/*
 * Shows entry effects. playSvga parses the message, sets the caption text and colour, starts the
 * animation through the shared SVGAPlayUtil and hides the caption three seconds later. stopSvga
 * releases the player and hides the caption at once. play and stopPlay are the same calls under
 * other names.
 */
package com.calrovel.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrovel.live.R;
import com.calrovel.live.model.MsgModel;
import com.calrovel.live.utils.JsonUtil;
import com.calrovel.live.utils.SVGAPlayUtil;
import com.opensource.svgaplayer.SVGAImageView;

import org.json.JSONObject;

/**
 * The room's entry-effect layer: plays a user's entry SVGA with "name 进入直播间" in the user's
 * colour. The effect arrives as the IM message JSON whose "msg" holds a MsgModel (svga, nameColor,
 * nickname).
 */
public class SVGAplayer extends Fragment {
    private SVGAImageView svgaView;
    private TextView nameText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_svga_player, container, false);
        svgaView = view.findViewById(R.id.svga_entry);
        nameText = view.findViewById(R.id.tv_svga_name);
        return view;
    }

    public void playSvga(String param) {
        // Before onCreateView the views are null, so calls made then are dropped.
        if (svgaView == null) {
            return;
        }
        try {
            // optString gives "" when msg is absent; bad JSON throws and lands in the outer catch,
            // so no effect plays.
            MsgModel model = JsonUtil.getInstance().fromJson(new JSONObject(param).optString("msg"), MsgModel.class);
            if (model == null || TextUtils.isEmpty(model.svga)) {
                return;
            }
            nameText.setText(getString(R.string.svga_enter_room, model.nickname == null ? "" : model.nickname));
            // An empty colour leaves the text colour from the previous play; an unparseable one
            // falls back to white.
            if (!TextUtils.isEmpty(model.nameColor)) {
                try {
                    nameText.setTextColor(Color.parseColor(model.nameColor));
                } catch (IllegalArgumentException ignored) {
                    nameText.setTextColor(Color.WHITE);
                }
            }
            nameText.setVisibility(View.VISIBLE);
            SVGAPlayUtil.getInstance().playAnimation(getContext(), svgaView, model.svga);
            // The hide is posted on the caption's own view and runs after 3000 ms whether or not
            // the animation has finished.
            nameText.postDelayed(() -> nameText.setVisibility(View.GONE), 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play(String param) {
        playSvga(param);
    }

    public void stopSvga() {
        // Acts on the util's shared instance.
        SVGAPlayUtil.getInstance().release();
        if (nameText != null) {
            nameText.setVisibility(View.GONE);
        }
    }

    public void stopPlay() {
        stopSvga();
    }
}
