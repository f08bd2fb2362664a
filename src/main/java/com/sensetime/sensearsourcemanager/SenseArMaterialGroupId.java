package com.sensetime.sensearsourcemanager;

/**
 * As built by fetchMaterialGroups, groupId and groupName are never null. groupThumbnail and
 * groupDescription may be.
 */
public class SenseArMaterialGroupId {
    /**
     * ID of the group
     */

    public String groupId;

    /**
     * Name of the group
     */

    public String groupName;

    /**
     * Image of the group
     */

    public String groupThumbnail;

    /**
     * Intro of the group
     */
    public String groupDescription;


}
