package com.calrovel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmeto.base.bean.AvRoomModel;
import com.galmeto.base.bean.live.AuthInfoModel;
import com.galmeto.base.bean.live.EndLiveModel;
import com.galmeto.base.bean.live.PushUrlModel;
import com.galmeto.base.bean.live.SetPkModel;
import com.galmeto.base.bean.live.StartLiveModel;
import com.galmeto.base.bean.pk.DisposePKResponseModel;
import com.galmeto.base.bean.pk.PKCurrentResultModel;
import com.galmeto.base.bean.pk.PKListModel;
import com.galmeto.base.bean.pk.PkRecordModel;
import com.galmeto.base.bean.pk.RequestPKModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.PkState;
import server.State;
import server.StubServer;
import server.User;

/**
 * The anchor's and PK answers of the server stand-in read into the app's own models, as Retrofit's Gson
 * reads them: go live, push URL, PK invitation answer, running PK, record, end live.
 */
public class AnchorPkModelsTest {

    private final Gson gson = new Gson();

    static JsonElement data(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer.get("data");
        }
    }

    private static User anchor(String name) throws Exception {
        StubServer.start();
        State st = StubServer.state();
        User u = st.addUser("136" + (10000000 + st.randomInt(89999999)), "pw", name);
        st.login(u);
        data("Openauth/cardRecognition", "uid=" + u.uid + "&token=" + u.token
                + "&name=Test&cardId=11010519491231002X&cellphone=13800000001");
        return u;
    }

    private String goLive(User u) throws Exception {
        AuthInfoModel auth = gson.fromJson(data("q100/getAuthInfo", "uid=" + u.uid), AuthInfoModel.class);
        assertEquals("已认证", auth.getAuthName());
        AvRoomModel room = gson.fromJson(data("live/avroom", "uid=" + u.uid + "&token=" + u.token), AvRoomModel.class);
        StartLiveModel started = gson.fromJson(data("live/startlive", "uid=" + u.uid + "&avRoomId=" + room.getAvRoomId()
                + "&chatRoomId=" + room.getAvRoomId() + "&title=hi"), StartLiveModel.class);
        assertEquals(Integer.parseInt(room.getAvRoomId()), started.getRid());
        return room.getAvRoomId();
    }

    @Test
    public void goLiveThenEndLive() throws Exception {
        User a = anchor("anchor");
        goLive(a);
        PushUrlModel push = gson.fromJson(data("slive/mypushurl", "uid=" + a.uid), PushUrlModel.class);
        assertTrue(push.pushUrl.contains("livepush"));
        a.shells += 12;
        EndLiveModel end = gson.fromJson(data("live/endlive", "uid=" + a.uid + "&watchCount=0&timeSpan=1"), EndLiveModel.class);
        assertEquals(String.valueOf(a.uid), end.getRecord().getHost().getUid());
        assertEquals("12", end.getCurrentLiveGain());
    }

    @Test
    public void pkFromInvitationToRecord() throws Exception {
        User a = anchor("left");
        User b = anchor("right");
        User fan = anchor("fan");
        goLive(a);
        goLive(b);
        PKListModel[] list = gson.fromJson(data("live/canPKLiveAnchorList", "uid=" + a.uid + "&type=1&search_uid=" + b.uid + "&cpi=1"), PKListModel[].class);
        assertEquals(String.valueOf(b.uid), list[0].getUid());

        RequestPKModel request = new RequestPKModel();
        request.setUid(String.valueOf(a.uid));
        request.setType("match");
        RequestPKModel received = gson.fromJson(gson.toJson(request), RequestPKModel.class);
        data("live/sendPKRequest", "uid=" + a.uid + "&ruid=" + b.uid + "&is_match_pattern=0");
        DisposePKResponseModel answer = gson.fromJson(data("live/receivePKRequest", "uid=" + received.getUid()
                + "&ruid=" + b.uid + "&status=1"), DisposePKResponseModel.class);
        assertTrue(Long.parseLong(answer.getTimeout()) > System.currentTimeMillis() / 1000L);

        b.shells += 20;
        PkState.contrib(StubServer.state(), b.uid).merge(fan.uid, 20L, Long::sum);
        PKCurrentResultModel now = gson.fromJson(data("live/getPKBuyGrabTopUid", "uid=" + fan.uid + "&token=" + fan.token
                + "&auid=" + b.uid + "&isPushTime=0"), PKCurrentResultModel.class);
        assertEquals("20", now.getThisUidData().getAll_shell());
        assertEquals("0", now.getOtherUidData().getAll_shell());
        assertEquals(String.valueOf(fan.uid), now.getThisUidData().getTopUid().get(0).getUid());
        assertNotNull(now.getOtherUidLiveRoom());

        data("live/endPKRequest", "auid=" + a.uid + "&is_abnormal=1");
        PkRecordModel record = gson.fromJson(data("live/myPKRecordList", "uid=" + b.uid + "&token=" + b.token), PkRecordModel.class);
        assertEquals("1", record.getMyResult().getPk_num());
        assertEquals("1", record.getMyList().get(0).getPkResult());

        SetPkModel set = gson.fromJson(data("live/closeTodayReceivePK", "uid=" + a.uid + "&type=1"), SetPkModel.class);
        assertEquals("1", set.getType());
    }
}
