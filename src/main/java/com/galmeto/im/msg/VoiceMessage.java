/*
 * Voice message over a TIMSoundElem holding a path and a duration, built with both for sending or
 * filled by fillFromElem on receive. Fetching follows the base download() flow, writing into a
 * voice cache file and switching path on success, and getDurationText formats the duration for
 * display.
 */
package com.galmeto.im.msg;

import androidx.annotation.Nullable;

import com.quararen.ut.EncryptUtil;
import com.quararen.ut.constans.FileConstants;
import com.galmeto.im.call.FileDownloadCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

/**
 * Voice message; the duration is stored in both the field and the element.
 */
public class VoiceMessage extends BaseFileMessage<TIMSoundElem> {
    private long duration;

    public VoiceMessage(String filePath, long duration) {
        this.path = filePath;
        this.duration = duration;
        elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        timMessage.addElement(elem);
    }

    public VoiceMessage(TIMMessage message) {
        super(message);
    }

    @Override
    protected void fillFromElem(TIMSoundElem elem) {
        path = elem.getPath();
        // No file name or size is read for voice, so those base fields keep their defaults.
        duration = elem.getDuration();
    }

    @Override
    protected void downloadTo(String cachePath, @Nullable FileDownloadCallback downloadCallback) {
        elem.getSoundToFile(cachePath, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (downloadCallback != null) {
                    downloadCallback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                // path changes only on success; after a failure the next download() call fetches
                // again from the remote path.
                path = cachePath;
                if (downloadCallback != null) {
                    downloadCallback.onSuccess();
                }
            }
        });
    }

    @Override
    protected String getCachePath() {
        // Keyed on path plus message id inside a voice folder separate from the file folder, so a
        // voice cache name never matches a file cache name.
        return FileConstants.CACHE_DIR + "/tim/voice/" + EncryptUtil.encrypt(path + getMsgId());
    }

    public long getDuration() {
        return duration;
    }

    public String getDurationText() {
        // Treats duration as seconds: 0 or less gives an empty string, up to 60 gives seconds
        // only, so 45 becomes 45", and above 60 gives minutes then seconds without padding, so 125
        // becomes 2'5".
        if (duration <= 0) {
            return "";
        }
        String value = "";
        if (duration <= 60) {
            value = duration + "\"";
        } else if (duration > 60) {
            value = (duration / 60) + "\'";
            value += duration % 60 + "\"";
        } else {
            value = "";
        }
        return value;
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    @Override
    public TIMMessage toTIMMessage() {
        return timMessage;
    }

    @Override
    public void onPostProcess() {

    }


}
