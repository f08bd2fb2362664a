package com.calrovel.live.activity;

/**
 * The fragment host with a transparent window (its theme in the manifest); it turns FRAGMENTNAME
 * into the fragment as FragmentMgrActivity does.
 */
public class FragmentTransparentActivtiy extends FragmentMgrActivity {
}
