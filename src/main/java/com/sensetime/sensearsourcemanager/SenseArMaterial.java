/*
 * Serializable value object describing one material as parsed from the server. The service fills
 * its public fields and an optional array of trigger actions, and toString flattens the result for
 * logging.
 */
package com.sensetime.sensearsourcemanager;

import java.io.Serializable;

public class SenseArMaterial implements Serializable {


    /**
     * ID of the material
     */

    public String id;

    /**
     * ID of associated file
     */
    public String materialFileId;

    public int type;

    /**
     * A list of trigger actions
     */
    public TriggerAction[] triggerActions;

    public String thumbnail;

    public String materials;

    /**
     * Local path of the downloaded material, set once it is cached
     */
    public String cachedPath;

    public String name;

    public String adSlogan;

    public String ideaId;

    public String materialInstructions;

    public String extendInfo;

    public String extendInfo2;

    public String adLink;
    public String extraInfo;
    public String coverImage;
    /**
     * Not read from the material JSON; the list fetch sets it to the requested group id, so it
     * stays null for materials from a single-material fetch.
     */
    public String groupId;

    public static class TriggerAction implements Serializable {
        /**
         * ID of the action
         */

        public int actionId;
        /**
         * Instructions about the action
         */

        public String actionTip;
    }

    @Override
    public String toString() {
        // Builds semicolon-terminated name=value pairs in a fixed order. cachedPath, extraInfo and
        // coverImage are not written, and a null field prints as the text null.
        StringBuffer sb = new StringBuffer();
        sb.append("id").append("=").append(id).append(";");
        sb.append("materialFileId").append("=").append(materialFileId).append(";");
        sb.append("groupId").append("=").append(groupId).append(";");
        sb.append("type").append("=").append(type).append(";");
        sb.append("materialInstructions").append("=").append(materialInstructions).append(";");
        sb.append("thumbnail").append("=").append(thumbnail).append(";");
        sb.append("materials").append("=").append(materials).append(";");
        sb.append("name").append("=").append(name).append(";");
        sb.append("adSlogan").append("=").append(adSlogan).append(";");
        sb.append("ideaId").append(ideaId).append(";");
        sb.append("extend_info").append("=").append(extendInfo).append(";");
        sb.append("extend_info2").append("=").append(extendInfo2).append(";");
        sb.append("adLink").append("=").append(adLink).append(";");
        // Trigger entries are written only when the array exists, one indexed pair per action. For
        // example, action 7 with tip smile at index 0 gives
        // triggerAction[0].actionId=7;triggerAction[0].actionTip=smile;.
        if(triggerActions!=null){
            for(int i=0;i<triggerActions.length;i++){
                sb.append("triggerAction").append("[").append(i).append("]").append(".").append("actionId").append("=").append(triggerActions[i].actionId).append(";");
                sb.append("triggerAction").append("[").append(i).append("]").append(".").append("actionTip").append("=").append(triggerActions[i].actionTip).append(";");
            }

        }
        return sb.toString();
    }

}
