/*
 * Holds app-wide static string lists. ExitActivity fills the three *_back lists in matching index
 * order, and BackActivityListAdapter and the grid click handler read them by position.
 */
package com.code.TouchonGirls;

import java.util.ArrayList;

public class Utils {

    public static String DEVICE_ID="DEVICE_ID";

    public static ArrayList<String> listIcon = new ArrayList<String>();
    public static ArrayList<String> listName = new ArrayList<String>();
    public static ArrayList<String> listUrl = new ArrayList<String>();

    public static ArrayList<String> listIcon_back = new ArrayList<String>();
    public static ArrayList<String> listName_back = new ArrayList<String>();
    public static ArrayList<String> listUrl_back = new ArrayList<String>();

}
